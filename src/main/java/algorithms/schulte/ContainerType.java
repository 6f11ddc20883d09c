package algorithms.schulte;

// ContainerType - an object of this class conains all necessary 
//                 Information on which type of container the 
//                 algorithms are to be executed.
public class ContainerType {
	
	private String type; // strip, bins, knapsack
	private double width;
	private double height;
	private double precision;
	
	// initializer
	public ContainerType(double w){
		type = "strip";
		width = w;
	}
	
	public ContainerType(double w, double h){
		type = "bins";
		width = w;
		height = h;
	}
	
	public ContainerType(double w, double h, double p){
		type = "knapsack";
		width = w;
		height = h;
		precision = p;
	}
	
	// getter-methods
	public String getType(){ return type; }
	public double getWidth(){ return width; }
	public double getHeight(){ return height; }
	public double getPrecision(){ return precision; }
}
