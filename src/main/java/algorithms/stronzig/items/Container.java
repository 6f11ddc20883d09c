package algorithms.stronzig.items;

/**
 * This class is needed for a container and can be used for a box as well. The
 * constructor is based on four coordinates in 2D
 *
 */
public class Container {

    /**
     * leftDown coordinate is the origin/entry for every algorithm
     */
    Coordinate leftDown;
    /**
     * rightUp coordinate is the stopping corner for every algorithm
     */
    Coordinate rightUp;
    /**
     * leftUp coordinate is needed for the container
     */
    Coordinate leftUp;
    /**
     * rightDown coordinate is needed for the container
     */
    Coordinate rightDown;

    /**
     * Constructor of the Container class 
     * @param co coordinate of the lower left corner
     * @param height height of the container 
     * @param width width of the container
     */
    public Container(Coordinate co, double height, double width) {
        // The given corner is kept by reference, not copied, so later changes to co move this
        // container.
        leftDown = co;
        leftUp = new Coordinate(co.getX(), co.getY() + height);
        // Example: corner (1,2), height 3, width 4 give an upper right corner of (5,5).
        rightUp = new Coordinate(co.getX() + width, co.getY() + height);
        rightDown = new Coordinate(co.getX() + width, co.getY());
    }

    /**
     * Constructor, plain coordinates
     * @param x1 x coordinate of the lower left corner
     * @param y1 y coordinate of the lower left corner
     * @param x2 x coordinate of the upper right corner
     * @param y2 y coordinate of the upper right corner
     */
    public Container(double x1, double y1, double x2, double y2) {
        // The other two corners are built from the x of one corner and the y of the other.
        leftDown = new Coordinate(x1, y1);
        rightUp = new Coordinate(x2, y2);
        leftUp = new Coordinate(x1, y2);
        rightDown = new Coordinate(x2, y1);
    }

    /**
     * Constructor
     * @param lD left down coordinate
     * @param rU right upper coordinate
     */
    public Container(Coordinate lD, Coordinate rU) {
        // Both given corners are kept by reference; only leftUp and rightDown are new objects.
        leftDown = lD;
        rightUp = rU;
        leftUp = new Coordinate(lD.getX(),rU.getY());
        rightDown = new Coordinate(rU.getX(),lD.getY());
    }

    public double getWidth() {
        // Width and height come from the two stored corners only, so they are negative if rU lies
        // left of or below lD.
        return rightUp.getX()-leftDown.getX();
    }

    public double getHeight() {
        return rightUp.getY()-leftDown.getY();
    }

    public Coordinate getLeftDown() {
        return leftDown;
    }

    public Coordinate getRightUp() {
        return rightUp;
    }

    public Coordinate getRightDown() {
        return rightDown;
    }

    public Coordinate getLeftUp() {
        return leftUp;
    }

}
