package algorithms.schulte;

import java.util.ArrayList;

// Contains information about a solution:
class Solution {

	private String algoName;		// name which algorithm was used
	private double value;			// height of solution
	private ArrayList<ItemPosList> level = new ArrayList<ItemPosList>();
									// index 0 is an unused placeholder, levels start at 1
	
	public Solution(String aN){
		level.add(new ItemPosList());	// empty ItemPosList for level 0
		algoName = aN;
	}
	
	// adds an item at the given level, creating missing levels
	public void setItem(int l, int id, double x, double y){
		if(l >= level.size())
			for(int i=level.size(); i<=l; i++){
				level.add(i, new ItemPosList());
			}
		level.get(l).addItem(id, x, y);
	}
	
	public void setValue(double v){ value = v; }
	
	// getter - methods
	public ItemPosList getItemsAtLevel(int l){ return level.get(l); }
	public int getLevelCount(){ return level.size()-1; }
	public double getValue(){ return value; }
	public String getAlgoName(){ return algoName; }
}
