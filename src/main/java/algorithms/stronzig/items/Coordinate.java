package algorithms.stronzig.items;

/**
 * Coordinate - a corner point (Ecke) read and moved through getX/getY and setX/setY
 */
public class Coordinate extends Ecke {

	/**
	 * the origin (0,0)
	 */
	public Coordinate() {
		this(0, 0);
	}

	public Coordinate(double x, double y) {
		super(x, y);
	}

	public double getX() {
		return getXCo();
	}

	public double getY() {
		return getYCo();
	}
}
