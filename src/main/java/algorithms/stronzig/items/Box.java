package algorithms.stronzig.items;

/**
 * Class for a Box with an id, a size and the coordinates of its lower left corner
 *
 */
public class Box implements Comparable<Box>  {

    /**
     * The id is the tie-breaker in compareTo, so boxes with equal height order by ascending id.
     */
    int id;

    /**
     *  Height of the box
     */
    double height;

    /**
     *  Width of the box
     */
    double width;

    /**
     * x coordinate of the left lower corner of the box
     */
    double x;

    /**
     * y coordinate of the left lower corner of the box
     */
    double y;

    /**
     * Constructor of the Box
     * @param i id-number
     * @param h height
     * @param w width
     */
    public Box(int i, double h, double w) {
        id = i;
        height = h;
        width = w;
    }

    /**
     * Only id and size are copied; x and y start at 0.0 and are not taken from b.
     */
    public Box(Box b) {
        id = b.getId();
        height = b.getHeight();
        width = b.getWidth();

    }

    /**
     * Sets the x coordinate of the object
     *
     * @param xcoord x coordinate
     */
    public void setX(double xcoord) {
        x = xcoord;
    }

    /**
     * Sets the y coordinate of the object
     *
     * @param ycoord y coordinate
     */
    public void setY(double ycoord) {
        y = ycoord;
    }

    /**
     * @return the X-coordinate
     */
    public double getX() {
        return x;
    }

    /**
     * @return the Y-coordinate
     */
    public double getY() {
        return y;
    }

    /**
     * @return the height
     */
    public double getHeight() {
        return height;
    }

    /**
     * @return the width
     */
    public double getWidth() {
        return width;
    }

    public double getArea() {
        // Example: height 2 and width 3 give area 6.
        return height*width;
    }

    /**
     * Natural Sorting will be decreasing height
     * @param b1 Object
     * @return comparison result, -1 if this box is higher, 1 if it is lower,
     *         the difference of the ids for equal heights
     */
    public int compareTo(Box b1) {

        // First Sort by height, then by id
        int result = 1;
        // Taller boxes sort first; a box of height 5 comes before one of height 3.
        if (b1.height < this.height) {
            result = -1;
        } else if (b1.height > this.height) {
            result = 1;
        } else
        // for equal boxes one cannot be considered as smaller
        {
            // Equal heights order by ascending id, and give 0 only when the ids are equal too.
            result = this.id - b1.id;
        }

        return result;
    }


    public String toString() {
        return "<item id=\"" + id + "\" x=\"" + x + "\" y=\"" + y + "\" />\n";
    }

    public int getId() {
        return id;
    }
}
