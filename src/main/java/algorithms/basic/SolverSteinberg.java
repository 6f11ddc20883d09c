/*
 * Packs items into a strip of fixed width: the strip height is computed first, then four rules
 * place items into a free rectangle of u by v at (offsetX, offsetY), shrinking it until no item
 * remains. Remaining items sit in three descending linked lists, by width, height and area, that
 * share nodes, so placing an item drops it from all three. When a rule splits the rectangle, the
 * group with fewer items is packed by a nested instance whose levels and height are merged back.
 */
package algorithms.basic;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import telvoria.problems.strippacking.Item;
import telvoria.problems.strippacking.Level;
import telvoria.problems.strippacking.StrippackingAlgorithmSolution;
import telvoria.problems.strippacking.StrippackingSolution;

public final class SolverSteinberg extends Solver {

	/**
	 * These are indices into each item's three link arrays and the list heads, so they must stay
	 * 0, 1 and 2.
	 */
	public static final int WIDTH = 0;
	public static final int HEIGHT = 1;
	public static final int AREA = 2;
	
	public static void main(final String[] args) {
		new SolverSteinberg().solveFromStdin();
	}
	
	@Override
	public String getName() {
		return StrippackingSolution.ALGORITHMS.Steinberg.name();
	}

	@Override
	public void solveTo(final ArrayList<Item> items,
			final StrippackingAlgorithmSolution algorithmSolution) {
		// The first level is the whole strip; nested levels follow in the order splits created
		// them, and maxHeight is the highest item top among all of them.
		final Steinberg steinberg = new Steinberg(items, stripWidth);
		final Iterator<SteinbergLevel> levelIterator = steinberg.levelVector.iterator();
		while (levelIterator.hasNext()) {
			final Level level = levelIterator.next();
			algorithmSolution.addLevel(level);
		}
		algorithmSolution.setValue(steinberg.maxHeight);		
	}

	private final static class Steinberg {
		
		private final boolean logRules = false;
		private final boolean logPack = false;
		
		private int depth;
		private double maxHeight = 0;
		
		private SteinbergLists steinbergLists;
		/**
		 * u by v is the free rectangle still to fill, with its corner at (offsetX, offsetY); every
		 * rule shrinks or moves it.
		 */
		private double u;
		private double v;
		private double offsetX = 0;
		private double offsetY = 0;
		public ArrayList<SteinbergLevel> levelVector = new ArrayList<SteinbergLevel>();
		/**
		 * All items this instance places go into this level, even after the rectangle has moved.
		 */
		private SteinbergLevel currentLevel;
		
		public Steinberg(final List<Item> items, final double stripWidth) {
			this(items, 0, stripWidth, 0, 0, 0);
		}
		
		private Steinberg(final List<Item> items, final int depth, final double u, final double v, final double x, final double y) {
			this.depth = depth;
			this.setPackingArea(u, v, x, y);
			steinbergLists = new SteinbergLists(items);
			if (v == 0)
				this.v = calcInitialHeight();
			// Built after v is set, so the top level records the computed height rather than 0.
			currentLevel = new SteinbergLevel(depth,u,this.v, offsetX, offsetY);
			levelVector.add(currentLevel);
			steinberg();
		}
		
		private void setPackingArea(final double u, final double v, final double x, final double y) {
			this.u = u;
			this.v = v;
			this.offsetX = x;
			this.offsetY = y;
		}
		
		/**
		 * The height is 2S/u, plus an extra amount when the tallest item exceeds S/u and the
		 * widest exceeds u/2, and never below the tallest item. Example: u=10, S=30, b=5, a=8
		 * gives 6 + 2*0.75 = 7.5.
		 */
		private double calcInitialHeight() {
			return Math.max(steinbergLists.b_L(), 2.0 *
				steinbergLists.S_L() / u
			+ Math.max(steinbergLists.b_L() - steinbergLists.S_L() / u, 0) * 
				Math.max(2 - u / steinbergLists.a_L(), 0));				
		
		}
		
		private void check() {
			final double TOLERANCE = 1e-12;
			String message = "";
			if (steinbergLists.a_L() > u + TOLERANCE)
				message += "a_L too large\n";
			if (steinbergLists.b_L() > v + TOLERANCE)
				message += "b_L too large\n";
			if (2 * steinbergLists.S_L() > u*v + TOLERANCE -  Math.max(2 * steinbergLists.a_L()-u, 0) * Math.max(2*steinbergLists.b_L() -v, 0))
				message += "S_L too large\n";
			if (!message.equals("")) {
				System.err.println("a_L = "+steinbergLists.a_L()+", b_L = "+steinbergLists.b_L());
				System.err.println("u = "+u+", v = "+v);
				System.err.println("S_L = "+steinbergLists.S_L());
				System.err.print(message);
			}
		}
		
		/**
		 * Rules are tried as C1, C2, C0, C3 and the loop restarts after any success, so earlier
		 * rules always get the next chance; every success removes at least one item, so the loop
		 * ends.
		 */
		private void steinberg() {
			while (steinbergLists.size() > 0) {
				if (applyC1()) continue;
				if (applyC2()) continue;
				if (applyC0()) continue;
				if (applyC3()) continue;
				throw new RuntimeException("No Steinberg rule applies?!");
			}
		}

		/**
		 * Places the largest-area item in the corner and cuts its width off u, but only if its
		 * area is at least the remaining area minus uv/4. Example: u=v=8 and S=30 need area 14, so
		 * a 4 by 4 item qualifies and u drops to 4.
		 */
		private boolean applyC0() {
			
			double area = (steinbergLists.S_L() - u*v/4);
			SteinbergItem sItem = steinbergLists.first(AREA);
			
			if (sItem.item.width * sItem.item.height < area) 
				return false;
			
			if (logRules) System.err.println("- C0 applies!");
			packItem(sItem, offsetX, offsetY);
			offsetX += sItem.item.width;
			u -= sItem.item.width;
			return true;
		}
		
		/**
		 * Applies when some item is at least u/2 wide or v/2 tall; wide items are stacked at the
		 * left edge first, so an item both wide and tall goes there, then tall items are lined
		 * leftward from the right edge with far edges at offsetY plus v.
		 */
		private boolean applyC1() {
			
			if (2 * steinbergLists.a_L() < u &&  2 * steinbergLists.b_L() < v) 
				return false;
			
			if (logRules) System.err.println("- C1 applies!"); 
			
			double floor = offsetY;
			double rightEdge = offsetX + u;
						
			// all items which won't fit width-wise
			while (steinbergLists.size() > 0 && 2 * steinbergLists.a_L() >= u) {
				SteinbergItem sItem = steinbergLists.first(WIDTH);
				packItem(sItem, offsetX, floor);
				floor += sItem.item.height;
			}
			
			// all items which won't fit height-wise
			while (steinbergLists.size() > 0 && 2 * steinbergLists.b_L() >= v) {
				SteinbergItem sItem = steinbergLists.first(HEIGHT);
				rightEdge -= sItem.item.width;
				packItem(sItem, rightEdge, offsetY + v - sItem.item.height);
			}
			
			// Example: a 10 by 10 area with wide items 6 by 2 and 5 by 3 and a tall item 2 by 7
			// ends with floor 5 and rightEdge 8, leaving an 8 by 5 area at y=5.
			u = rightEdge - offsetX;
			v -= floor - offsetY;
			offsetY = floor;

			return (true);
		}
		
		/**
		 * Try to fit two items horizontally or vertically in the leftover area.
		 * Returns false if no pair of items fits.
		 */
		private boolean applyC2() {
			
			// Sorted by area, the scan stops at the first item below uv/16 and skips items under
			// u/4 wide or v/4 tall; it returns right after the first pair tryPackC2 places, so
			// links cut by packItem are never followed.
			for (SteinbergItem sItem1 = steinbergLists.first(AREA); 
					sItem1 != null && 16 * sItem1.item.width * sItem1.item.height >= u*v;
					sItem1 = sItem1.next(AREA)) {

				if (4 * sItem1.item.width < u || 4 * sItem1.item.height < v) continue;

				for (SteinbergItem sItem2 = sItem1.next(AREA); 
						sItem2 != null && 16 * sItem2.item.width * sItem2.item.height >= u*v;
						sItem2 = sItem2.next(AREA)) {
					
					if (4 * sItem2.item.width < u || 4 * sItem2.item.height < v) continue;
					
					if (!tryPackC2(sItem1, sItem2)) continue;
	
					if (logRules) {
						System.err.println("- C2 applies!"); 
					}
					return (true);	
				}
			}

			return (false);
		}

		/**
		 * A column of width max_width is used if twice the area left is at most the narrowed
		 * rectangle's area, else a row of height max_height by the same test; otherwise nothing is
		 * packed. Example: u=v=8, S=40, items 4 by 4 and 3 by 4 give new_S=12, new_u=4 and 24 ≤
		 * 32, so they are stacked and u becomes 4.
		 */
		private boolean tryPackC2(final SteinbergItem sItem1, final SteinbergItem sItem2) {
			final double s_i = sItem1.item.width * sItem1.item.height;
			final double s_k = sItem2.item.width * sItem2.item.height;
			
			final double new_S = steinbergLists.S_L() - s_i - s_k;
			
			final double max_width = Math.max(sItem1.item.width, sItem2.item.width);
			final double new_u = u - max_width;
			final double max_height = Math.max(sItem1.item.height, sItem2.item.height);
			final double new_v = v - max_height;
			
			if (2 * new_S <= new_u * v) {
				packItem(sItem1, offsetX, offsetY);
				packItem(sItem2, offsetX, offsetY + sItem1.item.height);
				u = new_u;
				offsetX += max_width;
			} else if (2 * new_S <= u * new_v) {			
				packItem(sItem1, offsetX, offsetY);
				packItem(sItem2, offsetX + sItem1.item.width, offsetY);
				v = new_v;
				offsetY += max_height;
			} else {
				return false; // no space for another item!!
			}
			return true;
		}

		/**
		 * Seeks a prefix of the widest or tallest items with area between S minus uv/4 and 3uv/8,
		 * where the next item is at most u/4 wide or v/4 tall; the prefix gets a vertical or
		 * horizontal strip of the rectangle and the other items the remainder.
		 */
		private boolean applyC3() {
			
			final double areaL = steinbergLists.S_L() - u*v/4;
			final double areaU = 3*u*v/8;
			double areaW = 0, areaH = 0;
			
			List<Item> partItems = null;
			
			int boundary = 0;
			
			double u1 = u, v1 = v, x1 = offsetX, y1 = offsetY;
			double u2 = u, v2 = v, x2 = offsetX, y2 = offsetY;

			SteinbergItem sItem = null;
			SteinbergItem sItemW = steinbergLists.first(WIDTH);
			SteinbergItem sItemH = steinbergLists.first(HEIGHT);

			int chosen = WIDTH;
			int split = 0;
			// The bound leaves an item after the current one, so next(WIDTH) and next(HEIGHT) in
			// the tests are never null; width prefixes are tested first.
			while (split < steinbergLists.size() - 1) {
					
				areaW += sItemW.item.height * sItemW.item.width;
				areaH += sItemH.item.height * sItemH.item.width;
				
				if (areaL <= areaW && areaU >= areaW 
						&& 4 * sItemW.next(WIDTH).item.width <= u) {
					sItem = sItemW;					
					split++;  // we want item to go in the first partition
					chosen = WIDTH;
					// split the area vertically
					u1 = Math.max(0.5 * u, 2 * areaW / v);
					u2 = u - u1;
					x2 += u1;
					break;
				}
				
				if (areaL <= areaH && areaU >= areaH
						&& 4 * sItemH.next(HEIGHT).item.height <= v) {
					sItem = sItemH;
					split++;
					chosen = HEIGHT;
					// split the area horizontally
					v1 = Math.max(0.5 * v, 2 * areaH / u);
					v2 = v - v1;
					y2 += v1;
					break;
				}
				
				split++;
				sItemW = sItemW.next(WIDTH); 
				sItemH = sItemH.next(HEIGHT);
			}
			if (sItem == null) return false;

			if (logRules) System.err.println("-> applying C3 in "+depth+" Level!");
			
			// pack the smaller part recursively and continue with the rest
			if (split <= steinbergLists.size() - split) {				 
				SteinbergItem SBoundary = sItem.next(chosen);
				ArrayList<Item> sub = new ArrayList<Item>();
				while (steinbergLists.first(chosen) != SBoundary) {
					SteinbergItem sImove = steinbergLists.first(chosen);
					sub.add(sImove.item);
					steinbergLists.remove(sImove);
				}
				Steinberg s = new Steinberg(sub, depth+1, u1,v1,x1,y1);
				levelVector.addAll(s.levelVector);
				maxHeight = Math.max(maxHeight, s.maxHeight);
				setPackingArea(u2, v2, x2, y2);
			} else {
				sItem = sItem.next(chosen);
				ArrayList<Item> sub = new ArrayList<Item>();
				while (sItem != null) {
					sub.add(sItem.item);
					final SteinbergItem sNext = sItem.next(chosen);
					steinbergLists.remove(sItem);
					sItem = sNext;
				}
				Steinberg s = new Steinberg(sub, depth+1, u2,v2,x2,y2);
				levelVector.addAll(s.levelVector);
				maxHeight = Math.max(maxHeight, s.maxHeight);
				setPackingArea(u1, v1, x1, y1);		
			}
			
			return (true);
		}
		
		/**
		 * Records the position on the item and in the level, raises maxHeight to its top, then
		 * unlinks it; callers may still read sItem.item after this.
		 */
		private void packItem(final SteinbergItem sItem, final double x, final double y) {
			if (logPack) System.err.println("packing Item "+sItem.item.id+" at "+x+","+y+", height = "+sItem.item.height);
			sItem.item.x = x;
			sItem.item.y = y;
			currentLevel.addItem(sItem.item.id, sItem.item.x, sItem.item.y);
			maxHeight = Math.max(maxHeight, sItem.item.y + sItem.item.height);
			steinbergLists.remove(sItem);						
		}
		
	}
	
	/**
	 * Holds the remaining items with their count and total area. The item list must not be empty,
	 * since buildList reads sItems[0].
	 */
	private static class SteinbergLists {
		public SteinbergLists(final List<Item> items) {			
			size = items.size();
					
			// build the lists sorted by width, height and area
			SteinbergItem[] sItems = new SteinbergItem[size];
			int curr = 0;
			for (final Item item : items) 
				sItems[curr++] = new SteinbergItem(item);
			
			// Arrays.sort on objects is stable, so height ties keep width order and area ties keep
			// height order.
			Arrays.sort(sItems, wc);
			buildList(sItems, WIDTH);
			Arrays.sort(sItems, hc);
			buildList(sItems, HEIGHT);			
			Arrays.sort(sItems, ac);
			buildList(sItems, AREA);
			
			totalArea = 0;
			for (SteinbergItem sItem = lists[AREA]; sItem != null; sItem = sItem.next(AREA))
				totalArea += sItem.item.width * sItem.item.height;
		}
		
		private void buildList(final SteinbergItem[] sItems, final int which) {
			lists[which] = sItems[0];
			for (int i = 0; i < size - 1; i++) {
				sItems[i].nexts[which] = sItems[i+1];
				sItems[i+1].prevs[which] = sItems[i];
			}	
		}
		
		/**
		 * The node must still be linked. In each list a head only advances the head; any other
		 * node is spliced out and its links cleared.
		 */
		public void remove(final SteinbergItem sItem) {
			size--;
			totalArea -= sItem.item.width * sItem.item.height;
			for (int i = 0; i < 3; i++) {
				if (lists[i] == sItem) {
					lists[i] = sItem.next(i);
				} else {
					sItem.prev(i).nexts[i] = sItem.next(i);
					if (sItem.next(i) != null)
						sItem.next(i).prevs[i] = sItem.prev(i); 
					sItem.clear(i);
				}
			}
		}

		public double size() {
			return size;
		}
		/**
		 * a_L and b_L read list heads, so they need at least one item left.
		 */
		public double a_L() {
			return lists[WIDTH].item.width;
		}
		public double b_L() {
			return lists[HEIGHT].item.height;
		}
		public double S_L() {			
			return totalArea;
		}
		public SteinbergItem first(int which) {
			return lists[which];
		}

		static final Comparator<SteinbergItem> wc = new Comparator<SteinbergItem>() {
			public int compare(final SteinbergItem sItem1, final SteinbergItem sItem2) {
				return (Double.compare(sItem2.item.width, sItem1.item.width));
			}
		};

		static final Comparator<SteinbergItem> hc = new Comparator<SteinbergItem>() {
			public int compare(final SteinbergItem sItem1, final SteinbergItem sItem2) {
				return(Double.compare(sItem2.item.height, sItem1.item.height));
			}
		};

		static final Comparator<SteinbergItem> ac = new Comparator<SteinbergItem>() {
			public int compare(final SteinbergItem sItem1, final SteinbergItem sItem2) {
				return (Double.compare(sItem2.item.width * sItem2.item.height, sItem1.item.width * sItem1.item.height));
			}
		};



		private int size;
		private double totalArea;
		private SteinbergItem[] lists = new SteinbergItem[3];
	}
	
	/**
	 * prevs and nexts hold one link per list, indexed by WIDTH, HEIGHT and AREA.
	 */
	private static class SteinbergItem {
		public Item item;

		public SteinbergItem(final Item item) {
			this.item = item;
		}
		public SteinbergItem prev(final int which) {			
			return (prevs[which]);
		}
		public SteinbergItem next(final int which) {
			return (nexts[which]);	
		}
		public void clear(final int which) {
			prevs[which] = nexts[which] = null;
		}
		private SteinbergItem[] prevs = new SteinbergItem[3];
		private SteinbergItem[] nexts = new SteinbergItem[3];
	}
}
