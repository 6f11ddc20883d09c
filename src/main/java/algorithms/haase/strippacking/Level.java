package algorithms.haase.strippacking;

import algorithms.haase.strippacking.interfaces.IItem;
import algorithms.haase.strippacking.interfaces.ILevel;

import java.math.BigDecimal;
import java.util.Iterator;

/**
 * A Level contains items, which are placed into the level.
 * A Level is like an ItemSet, which knows how large it is.
 * 
 *
 */
public class Level extends ItemSet implements ILevel {


	private static final long serialVersionUID = 3292652249578665068L;
	private String id = "";
	

	
	
	/**
	 * This method gets the maximum Y coordinate of the whole level. <br>
	 * It is highly recommended to avoid using this method for solvers,<br>
	 * cause it interates over the whole item collection. 
	 */
	public BigDecimal getHeight() {
		// Top edge as the largest y + height; 0 for an empty level, and never below 0.
		Iterator<IItem> iterator = iterator();
		BigDecimal height = new BigDecimal(0);
		while (iterator.hasNext()) {
			IItem item = iterator.next();
			if (item.getHeight().add(item.getY()).compareTo(height) > 0) {
				height = item.getHeight().add(item.getY());
			}
		}
		return height;
	}

	
	
	
	/**
	 * This method gets the maximum X coordinate of the whole level. <br>
	 * It is highly recommended to avoid using this method for solvers,<br>
	 * cause it interates over the whole item collection. 
	 */
	public BigDecimal getWidth() {
		Iterator<IItem> iterator = iterator();
		BigDecimal width = new BigDecimal(0);
		while (iterator.hasNext()) {
			IItem item = iterator.next();
			if (item.getWidth().add(item.getX()).compareTo(width) > 0) {
				width = item.getWidth().add(item.getX());
			}
		}
		return width;
	}

	
	/**
	 * This method gets the minimum Height of the level. <br>
	 * The maximum Y-Coordinate of the area spanned by x and xWidth get returned.<br>
	 * It is highly recommended to avoid using this method for solvers,<br>
	 * cause it iterates over the whole item collection.
	 */
	public BigDecimal getMinHeight(BigDecimal x, BigDecimal width) {
		// Only items whose x-range overlaps [x, x+width) count. Example: x=0, width=0.5 ignores an
		// item at x=0.5, since touching edges do not overlap.
		BigDecimal xWidth = x.add(width);
		Iterator<IItem> iterator = iterator();
		ItemSet set = new ItemSet();
		while (iterator.hasNext()) {
			IItem item = iterator.next();
			BigDecimal itemX = item.getX();
			BigDecimal itemWidth = item.getWidth();
			BigDecimal itemXWidth = itemX.add(itemWidth);
			if (intersection(x, xWidth, itemX, itemXWidth)) {
				set.add(item);
			}
		}
		BigDecimal maxHeight = new BigDecimal(0);
		Iterator<IItem> setIter = set.iterator();
		while (setIter.hasNext()) {
			IItem tmp = setIter.next();
			if (tmp.getHeight().add(tmp.getY()).compareTo(maxHeight) > 0) {
				maxHeight = tmp.getHeight().add(tmp.getY());
			}
		}
		return maxHeight;
	}
	
	/**
	 * This method gets the minimum width in the y-coordinate range of [y, y+height-1].
	 * It is highly recommended to avoid using this method for solvers,<br>
	 * cause it iterates over the whole item collection.
	 * 
	 * @param y
	 * @param height
	 * @return
	 */
	public BigDecimal getMinWidth(BigDecimal y, BigDecimal height){
		BigDecimal yHeight = y.add(height);
		Iterator<IItem> iterator = iterator();
		ItemSet set = new ItemSet();
		while (iterator.hasNext()) {
			IItem item = iterator.next();
			BigDecimal itemY = item.getY();
			BigDecimal itemHeight = item.getHeight();
			BigDecimal itemYHeight = itemY.add(itemHeight);
			if (intersection(y, yHeight, itemY, itemYHeight)) {
				set.add(item);
			}
		}
		BigDecimal maxWitdh = new BigDecimal(0);
		Iterator<IItem> setIter = set.iterator();
		while (setIter.hasNext()) {
			IItem tmp = setIter.next();
			if (tmp.getWidth().add(tmp.getX()).compareTo(maxWitdh) > 0) {
				maxWitdh = tmp.getWidth().add(tmp.getX());
			}
		}
		return maxWitdh;
	}



	/**
	 * Overlap test for the intervals [a, b) and [c, d). Ranges that only touch do not intersect:
	 * [0,2) and [2,3) give false.
	 */
	private boolean intersection(BigDecimal a, BigDecimal b, BigDecimal c,
			BigDecimal d) {
		boolean intersect = false;
		if (a.compareTo(c) <= 0 && b.compareTo(c) > 0) {
			intersect = true;
		}
		if (a.compareTo(d) < 0 && b.compareTo(d) > 0) {
			intersect = true;
		}
		if (c.compareTo(a) <= 0 && d.compareTo(a) > 0) {
			intersect = true;
		}
		if (c.compareTo(b) < 0 && d.compareTo(b) > 0) {
			intersect = true;
		}
		return intersect;
	}

	/**
	 * Gets the complete height of a level.<br>
	 * Thereby it automatically assumes, that the level in filled<br>
	 * with items until there are no more possible free spaces. 
	 * 
	 * @return
	 */
	public BigDecimal getCurrentLevelHeight() {
		// Sums item heights regardless of position. Items with heights 0.3 and 0.4 give 0.7 even
		// when they sit side by side.
		Iterator<IItem> iterator = iterator();
		BigDecimal heigth = new BigDecimal(0);
		while (iterator.hasNext()) {
			IItem menge = iterator.next();
			heigth = heigth.add(menge.getHeight());
		}
		return heigth;
	}

	public BigDecimal getMinX_pos() {
		Iterator<IItem> iterator = iterator();
		// Starts at 1, so the result is never above 1, and an empty level returns 1; this fits
		// coordinates normalized to [0, 1].
		BigDecimal pos = new BigDecimal(1);

		while (iterator.hasNext()) {
			IItem next = iterator.next();
			if (pos.compareTo(next.getX()) == 1) {
				pos = next.getX();
			}
		}
		return pos;
	}

	/**
	 * Gets a rectangle, which contains the point [0.5, b<=0.5<=c]<br>
	 * That's why this method only works in normalized rectangles. 
	 * @param reverse Not evaluated; only the x coordinates are considered.
	 * @return The first rectangle, which were found in the set.
	 */
	public IItem getItemAtHalf(boolean reverse) {
		Iterator<IItem> iterator = iterator();
		while (iterator.hasNext()) {
			IItem next = iterator.next();
			// Strict on both sides: an item that starts or ends exactly at 0.5 is not returned.
			// new BigDecimal(0.5) is exact, because 0.5 is exact as a double.
			if (next.getX().compareTo(new BigDecimal(0.5)) == -1
					&& next.getX().add(next.getWidth()).compareTo(
							new BigDecimal(0.5)) == 1) {
				return next;
			}
		}
		return null;
	}

	public String getLevelID() {
		return id;
	}

	public void setLevelID(String id) {
		this.id = id;
	}

	
}
