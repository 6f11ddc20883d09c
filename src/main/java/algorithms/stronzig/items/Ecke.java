package algorithms.stronzig.items;

/**
 * Ecke - CornerpointDataObjekt (Corner Datastructure)
 *
 *
 */
public class Ecke {

	/**
	 * Coordinates are public and can also be changed directly, bypassing the setters.
	 */
	public double xCo;
    public double yCo;

	public Ecke(double a, double b) {
		this.xCo = a;
		this.yCo = b;
	}

	public double getXCo() {
		return xCo;
	}

	public double getYCo() {
		return yCo;
	}
	
	/**
	 * Changes Y - will not change X
	 * @param z new y coordinate
	 */
	public void setY( double z ) {
		this.yCo = z;
	}

	/**
	 * Changes X - will not change Y
	 * @param z new x coordinate
	 */
	public void setX( double z ) {
		this.xCo = z;
	}
	
	public String toString() {
		String res;
		// The two coordinates are separated by a tab.
		res = "Xco=" + xCo + "\t" + "Yco=" + yCo;
		return res;
	}
	
}
