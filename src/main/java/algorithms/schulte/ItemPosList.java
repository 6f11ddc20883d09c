package algorithms.schulte;

import java.util.ArrayList;

// ItemPosList - object of this class contains a list of 
// 				 in a a solution used items with their respective
// 				 position.
class ItemPosList {
	
	private ArrayList<Integer> ids = new ArrayList<Integer>();
	private ArrayList<Double> xs = new ArrayList<Double>();
	private ArrayList<Double> ys = new ArrayList<Double>();
	
	public ItemPosList(){}
	
	// initializer - creates a new ItemPosList with one initial element
	public ItemPosList(int i, double x , double y){
		ids.add(new Integer(i));
		xs.add(new Double(x));
		ys.add(new Double(y));
	}
	
	// method to add a new Item to the list
	public void addItem(int i, double x, double y){
		ids.add(new Integer(i));
		xs.add(new Double(x));
		ys.add(new Double(y));
	}
	
	// getter-methods
	public int getId(int i){ return ids.get(i).intValue(); }
	public double getX(int i){ return xs.get(i).doubleValue(); }
	public double getY(int i){ return ys.get(i).doubleValue(); }
	public int getSize(){ return ids.size(); }
}
