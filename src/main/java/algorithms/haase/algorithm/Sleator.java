package algorithms.haase.algorithm;

import algorithms.haase.strippacking.FloatAwareLevel;
import algorithms.haase.strippacking.FloatLevel;
import algorithms.haase.strippacking.Level;
import algorithms.haase.strippacking.comparators.HeightComperator;
import algorithms.haase.strippacking.interfaces.Algorithm;
import algorithms.haase.strippacking.interfaces.IItem;
import algorithms.haase.strippacking.interfaces.IItemSet;
import algorithms.haase.strippacking.interfaces.IStrip;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Iterator;
import java.util.TreeSet;

/**
 * Items wider than 0.5 are stacked at x 0, the rest are laid out on one full-width level, and the
 * leftovers go onto two half-width piles.
 */
public class Sleator implements Algorithm {

		/*
		Items wider than 1/2 are stacked first. The remaining items, sorted by
		height, are placed side by side on a first level as long as they fit.
		Everything left over is distributed onto two piles, each half the strip
		wide. We always continue on the lower pile and open a new shelf on it
		when the current one has no more room.
		 */

	private BigDecimal h_1 = new BigDecimal(0);
	private BigDecimal d_1 = new BigDecimal(0);

	private HashSet<IItem> restAfterHoline = new HashSet<IItem>();

	FloatLevel floatLevel;

	public IStrip run(IItemSet itemSet, IStrip strip){

		Iterator<IItem> iterator = itemSet.iterator();

		//Sortiert nach Höhe
		TreeSet<IItem> treeHeight = new TreeSet<IItem>(new HeightComperator());

		Level level = (Level)strip.newLevel();

		//Place oversize items first
		while(iterator.hasNext()){
			IItem next = iterator.next();
			// The width is compared with the fixed value 0.5, not with half of strip.getWidth().
			if(next.getWidth().compareTo(new BigDecimal(0.5)) > 0){
				//Oversize detected
				next.setX(new BigDecimal(0));
				next.setY(level.getCurrentLevelHeight());
				level.add(next);
			}else{
				treeHeight.add(next);
			}
		}

		//Phase 1
		iterator = treeHeight.iterator();
		floatLevel = new FloatLevel();
		boolean firstItemLeft = true;
		BigDecimal firstRightHeight = new BigDecimal(0);
		BigDecimal firstLeftHeight = new BigDecimal(0);

		// With no item of width at most 0.5 left, the wide items are the whole packing.
		if(!iterator.hasNext()) return strip;
		IItem first = iterator.next();
		strip.setNewLevel(floatLevel);
		FloatAwareLevel wholeLevelwidth = floatLevel.newFloatLevel(new BigDecimal(0),strip.getWidth(),new BigDecimal(0),new BigDecimal(0));
		first.setX(new BigDecimal(0));
		first.setY(new BigDecimal(0));
		// The left pile starts at the height of the first item in HeightComperator order.
		h_1 = first.getHeight();
		wholeLevelwidth.add(first);

		boolean over05 = false;

		while(iterator.hasNext()){
			IItem next = iterator.next();

			if(next.getWidth().compareTo(strip.getWidth().subtract(wholeLevelwidth.getWidth())) <= 0){
				//Zieh auf!
				next.setX(wholeLevelwidth.getWidth());
				next.setY(new BigDecimal(0));
				wholeLevelwidth.add(next);
				// d_1 is set only once, from the item whose placement pushes the filled width past
				// 0.5. If that never happens, d_1 stays 0 and the right pile starts at the bottom.
				if(!over05 && wholeLevelwidth.getWidth().compareTo(new BigDecimal(0.5)) > 0){
					//Set d_1
					d_1 = next.getHeight();
					over05 = true;
				}
			}else{
				restAfterHoline.add(next);
			}
		}

		BigDecimal halfStrip = strip.getWidth().divide(new BigDecimal(2));

		FloatAwareLevel left = floatLevel.newFloatLevel(new BigDecimal(0),halfStrip,h_1,new BigDecimal(0));
		FloatAwareLevel right = floatLevel.newFloatLevel(halfStrip,halfStrip,d_1,new BigDecimal(0));

		TreeSet<IItem> treeHeightRest = new TreeSet<IItem>(new HeightComperator());
		// Leftovers are collected in a HashSet, so they are sorted by height again before being
		// distributed.
		treeHeightRest.addAll(restAfterHoline);
		iterator = treeHeightRest.iterator();

		boolean firstItemInRight = true;

		while (iterator.hasNext()){
			IItem next = iterator.next();

			//ensure, that this packed into a stack
			boolean isPacked = false;
			// This loop ends only when the item fits, so every leftover item must be no wider than
			// halfStrip, even on an empty shelf.
			while(!isPacked){
				// Work continues on the lower pile. On a tie (h_1 equal to d_1) the right pile is
				// used.
				if(h_1.compareTo(d_1) >= 0){
					//check for right
					if(next.getWidth().compareTo(halfStrip.subtract(right.getWidth())) <= 0){
						next.setX(right.getWidth());
						next.setY(new BigDecimal(0));
						right.add(next);
						isPacked = true;
						if(firstItemInRight){
							firstRightHeight = next.getHeight();
							firstItemInRight = false;
						}
					}else{
						// The new right shelf sits on top of the old one, raised by the height of
						// the first item placed on the old shelf.
						d_1 = d_1.add(firstRightHeight);
						right = floatLevel.newFloatLevel(strip.getWidth().divide(new BigDecimal(2)),strip.getWidth().divide(new BigDecimal(2)),d_1,new BigDecimal(0));
						firstItemInRight = true;
					}
				}else{
					//check for left
					if(next.getWidth().compareTo(halfStrip.subtract(left.getWidth())) <= 0){
						next.setX(left.getWidth());
						next.setY(new BigDecimal(0));
						left.add(next);
						isPacked = true;
						if(firstItemLeft){
							firstLeftHeight = next.getHeight();
							firstItemLeft = false;
						}
					}else{
						h_1 = h_1.add(firstLeftHeight);
						left = floatLevel.newFloatLevel(new BigDecimal(0),strip.getWidth().divide(new BigDecimal(2)),h_1,new BigDecimal(0));
						firstLeftHeight = new BigDecimal(0);
						firstItemLeft = true;
					}
				}
			}
		}



		return strip;
	}




}
