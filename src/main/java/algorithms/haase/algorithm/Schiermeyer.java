package algorithms.haase.algorithm;

import algorithms.haase.strippacking.FloatAwareLevel;
import algorithms.haase.strippacking.FloatLevel;
import algorithms.haase.strippacking.Level;
import algorithms.haase.strippacking.comparators.HeightComperator;
import algorithms.haase.strippacking.comparators.WidthComperator;
import algorithms.haase.strippacking.interfaces.Algorithm;
import algorithms.haase.strippacking.interfaces.IItem;
import algorithms.haase.strippacking.interfaces.IItemSet;
import algorithms.haase.strippacking.interfaces.IStrip;
import algorithms.haase.strippacking.util.Pair;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

public class Schiermeyer implements Algorithm {

	private BigDecimal h_max = new BigDecimal(0);
	
	private Level level;

	private FloatLevel floatLevel;
	
	private FloatLevel ffdhLevel;

	private TreeSet<IItem> FFDHItems;
	
	private BigDecimal height;

	private BigDecimal firstHeight;

	private BigDecimal heigthOfReverseLevel;
	
	private BigDecimal min;

	private BigDecimal m1;
	
	private BigDecimal m2;

	private BigDecimal vp;
	
	private FloatAwareLevel wholeLevelwidth;

	private FloatAwareLevel reverseLevel;

	private boolean isPacked;

	private static BigDecimal SH;

	private static BigDecimal Zero;

	private Vector<Pair> pairs;

	private Vector<Pair> candidates;

	public IStrip run(IItemSet itemSet, IStrip strip) {
		// Half the strip width is used as the limit for the reverse level. Dividing by 2 always
		// gives an exact decimal, so this divide cannot throw.
		SH = strip.getWidth().divide(new BigDecimal(2));
		Zero = new BigDecimal(0);
		height = Zero;
		m1 = Zero;
		m2 = Zero;
		pairs = new Vector<Pair>();
		candidates = new Vector<Pair>();
		// Step 1: If width is bigger (must be) than 0.5 then than put the item
		// directly onto the normal level.
		// Sort all elements after width
		TreeSet<IItem> sortedSet = new TreeSet<IItem>(new WidthComperator());
		// Items that WidthComperator ranks equal collapse into one entry here.
		sortedSet.addAll(itemSet);
		Iterator<IItem> iterator = sortedSet.iterator();

		// Sort all elements after height
		TreeSet<IItem> treeHeight = new TreeSet<IItem>(new HeightComperator());
		FFDHItems = new TreeSet<IItem>(new HeightComperator());

		// at first all elements wih width > 0.5 (wide elements) will
		// be put onto level
		int breit = 0;
		level = (Level) strip.newLevel();
		while (iterator.hasNext()) {
			IItem next = iterator.next();
			// Cmp 1 for a > b, Cmp is -1 for a < b, and Cmp is O for a = b
			if (next.getWidth().compareTo(new BigDecimal(0.5)) == 1) {
				next.setX(new BigDecimal(0));
				// Each wide item gets a row of its own at x 0, stacked on the level's current
				// height.
				next.setY(level.getCurrentLevelHeight());
				level.add(next);
				breit++;
			} else {
				treeHeight.add(next);
			}
		}

		// set iterator to rest of it.
		iterator = treeHeight.iterator();
		// Step 1 done.

		// Step 2: Find the largest area (horizontal + vertical lane) on the
		// item sequence so that only normal lane is filled completely and put
		// the sequence of items
		// on it.

		// creating a new strip, mise au point the two (normal & reverse) floatLevels.
		floatLevel = new FloatLevel();
		int reverseInt = 0;
		int normalInt = 0;
		// adding floatLevel as currentLevel to strip
		strip.setNewLevel(floatLevel);

		// setting the normalLevel and the current level at the beginning
		wholeLevelwidth = floatLevel.newFloatLevel(new BigDecimal(0),
				strip.getWidth(), new BigDecimal(0), new BigDecimal(0));
		reverseLevel = floatLevel.newFloatLevel(new BigDecimal(0),
				strip.getWidth(), Zero, new BigDecimal(0));
		// The reverse level spans the full width and fills from the right edge toward the left.
		reverseLevel.setAsReverseLevel(true);
		boolean isFirstItemInRL = true;
		boolean isFirstItemInNL = true;

		while (iterator.hasNext()) {
			IItem next = iterator.next();
			boolean isPacked = false;

			// check if the item can be added on the normal Level
			if (strip.getWidth().subtract(wholeLevelwidth.getWidth()).compareTo(
							next.getWidth()) >= 0) {
				normalInt++;
				// starting to build the normal Level AND
				// the corresponding reverseLevel with initial height=0
				if (isFirstItemInNL) {
					isFirstItemInNL = false;
					wholeLevelwidth.setHeight(next.getHeight());
					next.setX(Zero);
					next.setY(Zero);
					isPacked = true;
					// The reverse level starts at the height of the first normal item.
					reverseLevel.setY(next.getHeight());
				} else {
					isPacked = true;
					next.setX(wholeLevelwidth.getWidth());
					next.setY(new BigDecimal(0));
					normalInt++;
				}
				wholeLevelwidth.add(next);
			}
			// lets go to next item if normal level's item is already packed
			// put then the rest (not packed items) into reverse level
			if (reverseLevel.getMinX_pos().compareTo(SH) >= 0 && !isPacked) {
				reverseInt++;
				// starting to put items into reverse level, AND, the main point
				// we have to chose the right first item height
				// (minimum with the same width),
				// Second item will be put as normal shifting-packing
				// compute the minimal (initial height) with the width of first item
				// and adding this IItem to the reverse level
				if (isFirstItemInRL) {
					isFirstItemInRL = false;
					reverseLevel.setHeight(next.getHeight());
					// The first reverse item is flush with the right edge of the strip.
					next.setX(strip.getWidth().subtract(next.getWidth()));
					next.setY(new BigDecimal(0));
					isPacked = true;
				} else {
					isPacked = true;
					// Later items go left of the leftmost reverse item and are top-aligned. For
					// example, level height 0.4 and item height 0.3 give y 0.1.
					next.setX(reverseLevel.getMinX_pos().subtract(
									next.getWidth()));
					next.setY(reverseLevel.getHeight().subtract(
							next.getHeight()));
				}
				reverseLevel.add(next);
			}
			if (!isPacked) {
				// step 3
				// inserting all free-space items into FFDH items or FFDH level:
				// should be packed later
				// packing
				// "m_2" items (the rest itemsss)
				FFDHItems.add(next);
				isPacked = true;
			}
		}
		// step 3: put the whole set "Q\S" into the strip using FFDH algorithm.
		// step 2 continue: adjusting downward-left to assure that no two
		// rectangle's overlap

		// After packing m_1 items normally and overwise m_2 items in reverse
		// direction,
		// we adjusting the left-down structure
		// finding the minimum with all possible pairs to shift down

		min = new BigDecimal(1);
		// min starts at 1, so if no pair forms, the reverse level is lowered by 1. A pair forms
		// when a normal item's right edge reaches a reverse item's x. Its distance is the normal
		// level height minus the normal item height plus the reverse y. For example, 0.5 - 0.3 +
		// 0.1 = 0.3.
		Iterator<IItem> normalLevel = wholeLevelwidth.iterator();
		pairs = new Vector<Pair>();
		while (normalLevel.hasNext()) {
			IItem normal = normalLevel.next();
			Iterator<IItem> revLevel = reverseLevel.iterator();
			while (revLevel.hasNext()) {
				IItem rev = revLevel.next();
				if (normal.getX().add(normal.getWidth()).compareTo(rev.getX()) >= 0) {
					BigDecimal pos = wholeLevelwidth.getHeight().subtract(normal.getHeight()).add(rev.getY());
					min = min.min(pos);
					Pair pair = new Pair(normal, rev);
					pair.setDistance(pos);
					pairs.add(pair);
				}
			}
		}
		
		// step 2
		// shifting down the reverse items by the smallest with normal level
		// items
		reverseLevel.setY(reverseLevel.getY().subtract(min));
		// First subroutine (starting with the most right (rm) item in the normal level in rather item pair
		// and so on to the left);
		calculateDownShift();

		// step 3: *** optional in case of having m2 items (FFDH)
		// FFDH level
		ffdhLevel = new FloatLevel();
		// The FFDH levels are kept in their own FloatLevel, which becomes the strip's current
		// level.
		strip.setNewLevel(ffdhLevel);
		
		iterator = FFDHItems.iterator();
		BigDecimal heigthOfFFDH = Zero;
		while (iterator.hasNext()) {
			IItem next = iterator.next();
			// This resets the field isPacked, not the local variable declared in the loop above.
			this.isPacked = false;
			// first fit over the existing FFDH levels
			Iterator<FloatAwareLevel> levels = ffdhLevel.levelIterator();
			while (levels.hasNext()) {
				FloatAwareLevel lev = levels.next();
				// The fit test is <=, so an exact fit is accepted. The break ends the scan at the
				// first level wide enough.
				if (next.getWidth().compareTo(strip.getWidth().subtract(lev.getWidth())) <= 0) {
					if (!isPacked) {
						next.setX(lev.getWidth());
						next.setY(new BigDecimal(0));
						lev.add(next);
						isPacked = true;
					}
					break;
				}
			}

			if (!isPacked) {
				// opening a new level on top of the previous FFDH levels
				FloatAwareLevel lev = ffdhLevel.newFloatLevel(Zero, strip
						.getWidth(), heigthOfFFDH, next.getHeight());
				heigthOfFFDH = heigthOfFFDH.add(next.getHeight());
				lev.setHeight(next.getHeight());
				next.setX(Zero);
				next.setY(Zero);
				lev.add(next);
				isPacked = true;
			}
		}
		return strip;
	}
	
	// Shifting down the rest pairs
	private void calculateDownShift() {
		if (pairs.size() > 0) {
			// normalizing the distances by the minimum
			for (Pair p : pairs) {
				// After this, any pair whose distance equalled min reads exactly 0.
				p.setDistance(p.getDistance().subtract(min));
			}			
			// case of cleaned coordinates rm
			Pair selected = getSelectedPair(pairs, min);
			if (selected == null) return;
			// storing m1 and m2 for further computations
			m1 = selected.getMax();
			m2 = selected.getMin();
			
			// No further shift is made once the selected pair's smaller value reaches SH.
			if (m2.compareTo(SH) >= 0) return;
			
			// Selecting the items which cannot be shifted down
			BigDecimal x_pos = selected.getSecondItem().getX();
			for (Pair p : pairs) {
				//Joining all candidates for the subroutine1
				if (!p.compareTo(selected)) {
					if (p.getSecondItem().getX().compareTo(x_pos) > 0)
						this.candidates.add(p);
				}
			}
			
			// min2 starts at 1. If no candidate has a positive distance it stays 1, and no item is
			// shifted.
			BigDecimal min2 = new BigDecimal(1);
			for (Pair q : this.candidates) {
				if (q.getDistance().compareTo(Zero) > 0)
					min2 = min2.min(q.getDistance());
			}
			
			//shifting down substritute all candidates by the min2
			if (min2.compareTo(new BigDecimal(1)) < 0) {
				// an item in several pairs drops only once
				HashSet<IItem> shifted = new HashSet<IItem>();
				for (Pair p : candidates) {
					IItem second = p.getSecondItem();
					if (shifted.add(second))
						second.setY(second.getY().subtract(min2));
					p.setDistance(p.getDistance().subtract(min2));
				}
			}
			// Candidates whose distance equalled min2 now read 0 and can be selected.
			Pair selected2 = getSelectedPair(this.candidates, min2);
			
			if (selected2 != null) {
				if (min2.compareTo(selected2.getSecondItem().getHeight()) >= 0) {
					// If min2 equals the item's height exactly, the item moves so its right edge
					// is at 1. Otherwise it goes directly right of its normal item and is lowered
					// by min2 again.
					if (min2.compareTo(selected2.getSecondItem().getHeight()) == 0) {
						BigDecimal One = new BigDecimal(1);
						selected2.getSecondItem().setX(One.subtract(selected2.getSecondItem().getWidth()));
						return;
					} else {
						selected2.getSecondItem().setX(selected2.getFirstItem().getX().add(selected2.getFirstItem().getWidth()));
						selected2.getSecondItem().setY(selected2.getSecondItem().getY().subtract(min2));
						return;
					}
				}
			}
		}
	}
	
	// Selecting the pair with distance 0 whose max value is the largest
	private Pair getSelectedPair(Vector<Pair> toView, BigDecimal minimum) {
		// Returns null when no pair has distance exactly 0. Among ties on max, the strict
		// comparison keeps the first pair found.
		Pair selected = null;
		BigDecimal rightmost = new BigDecimal(0);
		if(toView.size() > 0) {
			for (Pair p : toView) {
				if (p.getDistance().compareTo(Zero) == 0) {
					if (rightmost.compareTo(p.getMax()) < 0) {
						rightmost = p.getMax();
						selected = p;			
					}					
				}
			}			
		} 
		return selected;
	}
}
