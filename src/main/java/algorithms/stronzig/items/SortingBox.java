/*
 * Sorts a box list in place by decreasing height or width and returns that same list object. Boxes
 * of equal size compare as 0, and Collections.sort is stable, so ties keep their input order
 * rather than being ordered by id as in Box.compareTo.
 */
package algorithms.stronzig.items;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;

/**
 * Sorts box lists by decreasing height or decreasing width
 *
 */
public class SortingBox {
    
    public static LinkedList<Box> sortByHeight(LinkedList<Box> boxes) {
        // The comparators are inner classes, so an enclosing SortingBox instance is needed to
        // create one.
        SortingBox blist = new SortingBox();
        Collections.sort(boxes, blist.new BoxComparatorByHeight());
        return boxes;
    }

    public static LinkedList<Box> sortByWidth(LinkedList<Box> boxes) {
        SortingBox blist = new SortingBox();
        Collections.sort(boxes, blist.new BoxComparatorByWidth());
        return boxes;
    }
    
    /**
     * Comparator for decreasing height
     *
     */
    public class BoxComparatorByHeight implements Comparator<Box> {
        public int compare(Box b1, Box b2) {
            
            // Starts at 0 so equal heights tie; a taller b1 gives -1 and moves toward the front.
            int result = 0;
            if (b1.getHeight() > b2.getHeight()) {
                result = -1;
            } else if (b1.getHeight() < b2.getHeight()) {
                result = 1;
            } 
            
            return result;
        }
    }

    /**
     * Comparator for decreasing width
     *
     */
    public class BoxComparatorByWidth implements Comparator<Box> {
        public int compare(Box b1, Box b2) {
            
            int result = 0;
            if (b1.getWidth() > b2.getWidth()) {
                result = -1;
            } else if (b1.getWidth() < b2.getWidth()) {
                result = 1;
            } 
            
            return result;
        }
    }

}
