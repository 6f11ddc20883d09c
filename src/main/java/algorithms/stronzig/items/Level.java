package algorithms.stronzig.items;

import java.util.LinkedList;

/**
 * Container for a set of functional boxes. Each level holds a linked list where
 * the boxes are saved. They are added one after another to fill space.
 *
 */
public class Level {

    /**
     * accumulated id-number
     */
    static int counter = 0;

    /**
     * id-number for each level, taken before the counter is incremented
     */
    int id = counter;

    /**
     * Space that is used by boxes
     */
    double usedspace;

    /**
     * Width of the level
     */
    double width;

    /**
     * Height of the level
     */
    double height;

    /**
     * baseline of the level
     */
    public double yCoordinate;

    public double xCoordinate;

    /**
     * Boxlist of the Level
     */
    LinkedList<Box> boxlist;

    /**
     * Basic constructor of the level class
     * defines width with 1 and baseline,height to 0
     */

    public Level() {
        // The id field initializer runs before this increment, so the first level after resetIds
        // gets id 0.
        counter++;
        boxlist = new LinkedList<Box>();
        usedspace = 0;
        height = 0;
        width = 1;
        xCoordinate = 0;

    }

    /**
     * Constructor with width w
     * @param w width of level
     * @param x x coordinate of the level
     */
    public Level(double w, double x) {
        counter++;
        boxlist = new LinkedList<Box>();
        usedspace = 0;
        height = 0;
        width = w;
        xCoordinate = x;
    }

    /**
     * adds a box to the boxlist and calculates new used space
     *
     * @param b A Box
     * @return  true if successful
     */
    public boolean addBox(Box b) {
        boolean result = false;
        double w = b.getWidth();
        // A box fits only while the total width stays within the level width. At width 1 with 0.6
        // used, a box of width 0.5 is rejected.
        if ((usedspace + w) <= this.width) {
            boxlist.add(b);
            // Boxes are placed left to right from the level's own x offset.
            b.setX(xCoordinate+usedspace); //Xcoord
            b.setY(yCoordinate); //Y-Coords
            usedspace += w;
            // The level height is taken from the first box added and then kept; later boxes do not
            // change it.
            if (height == 0) {
                this.height = b.getHeight();
            }
            result = true;
        }

        return result;
    }

    public boolean addBox(Box b,boolean d){
        boolean result = false;
        double w = b.getWidth();
        if ((usedspace + w) <= this.width) {
            boxlist.add(b);
            if(d){
                // This variant ignores xCoordinate and places boxes from x 0.
                b.setX(usedspace); //Xcoord
            } else {
                // Boxes are placed from the right edge at 1. With 0.2 used and width 0.3, x is
                // 0.5.
                b.setX(1-usedspace-w);
            }
            b.setY(yCoordinate); //Y-Coords
            usedspace += w;
            if (this.height == 0) {
                this.height = b.getHeight();
            }
            result = true;
        }

        return result;
    }

    /**
     * typical getter/setter
     * @return Boxlist of the instance
     */
    public LinkedList<Box> getBoxlist() {
        return boxlist;
    }

    /**
     * resets the id counter
     */
    public static void resetIds() {
        // Ids of levels created before the reset are kept, so they can repeat those of later
        // levels.
        counter = 0;
    }

    /**
     * @return Id of the level
     */
    public int getId() {
        return id;
    }

    public double getUsedspace() {
        return usedspace;
    }

    public void setUsedspace(double x) {
        usedspace = x;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double h) {
        this.height = h;
    }

    public double getY() {
        return yCoordinate;
    }

    public void setY(double y) {
        yCoordinate = y;
    }

    public boolean isEmpty(){
        return boxlist.isEmpty();
    }

    /**
     * Transformes the Level class into a xml output
     * @return xml String
     */
    public String toString() {
        String result = "<level id=\"" + this.id + "\">\n";

        for (Box b : boxlist) {
            result = result + b;
        }

        result = result + "</level>\n";

        return result;

    }

}
