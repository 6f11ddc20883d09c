package algorithms.schulte;

// Item - one rectangle of the input with its id, size and
//        the optional profit (null if the input has none).
public class Item {
	
	private int id;
	private double width;
	private double height;
	private Double profit;
	
	// initializer
	public Item(int id, double width, double height, Double profit){
		this.id = id;
		this.width = width;
		this.height = height;
		this.profit = profit;
	}
	
	// getter-methods
	public int getId(){ return id; }
	public double getWidth(){ return width; }
	public double getHeight(){ return height; }
}
