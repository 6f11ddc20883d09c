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

import java.math.BigDecimal;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

public class SchiermeyerSpecial implements Algorithm {
	
	private BigDecimal h_max = new BigDecimal(0);
	
	private FloatLevel floatLevel;
	
	private TreeSet<IItem> restAfterHoline;
	
	private Level level;

	private BigDecimal height;
	
	private BigDecimal firstHeight;
	
	private BigDecimal heigthOfReverseLevel;
	
	private FloatAwareLevel current;
		
	private FloatAwareLevel wholeLevelwidth;
	
	private boolean isPacked;

	private boolean lastLevelReverseLevel;
	
	private static BigDecimal SH;
	
	private int levelCount = 1;

	public IStrip run(IItemSet itemSet, IStrip strip) {
		// Half the strip width is used as the reverse-level limit. Dividing by 2 always gives an
		// exact decimal.
		SH = strip.getWidth().divide(new BigDecimal(2));
		
		// Step 1: If width is bigger than 0.5 then than put the item
		// directly onto the normal level.
		// Sort all elements after width
		TreeSet<IItem> sortedSet = new TreeSet<IItem>(new WidthComperator());
		sortedSet.addAll(itemSet);
		Iterator<IItem> iterator =  sortedSet.iterator();
				
		// Sort all elements after height
		TreeSet<IItem> treeHeight = new TreeSet<IItem>(new HeightComperator());		
		restAfterHoline = new TreeSet<IItem>(new HeightComperator());
		
		// put all elements with width > 0.5 (wide elements) directly
		// onto level
		level = (Level)strip.newLevel();
		while(iterator.hasNext()){
			IItem next  = iterator.next();
			//Cmp 1 for a > b, Cmp is -1 for a < b, and Cmp is O for a = b
			if(next.getWidth().compareTo(new BigDecimal(0.5)) == 1){
				next.setX(new BigDecimal(0));
				next.setY(level.getCurrentLevelHeight());
				level.add(next);
			} else {
				treeHeight.add(next);
			}
		}
		// If every item is wide, treeHeight is empty and the wide items are the whole packing.
		iterator = treeHeight.iterator();
		if(!iterator.hasNext()) return strip;
		
		// Step 1 done.
		
		// Step 2: Find the largest area (horizontal + vertical lane) on the item sequance
		// so that only normal lane is filled completely and put the sequence of items
		// on it.
		IItem first = iterator.next();
		
		// moving each item to a floatlevel (defining his own height)
		// creating a new strip
		floatLevel = new FloatLevel();
		//adding floatLevel as currentLevel to strip
		strip.setNewLevel(floatLevel);
		
		// setting the first Level and the current level on the beginning
		wholeLevelwidth = floatLevel.newFloatLevel(new BigDecimal(0), strip.getWidth(), new BigDecimal(0), first.getHeight());
		wholeLevelwidth.setLevelID("horiLinie");
		//adding the first item
		first.setX(new BigDecimal(0));
		first.setY(new BigDecimal(0));
		// h_max comes from the first item alone and becomes the base height of the first level
		// opened later.
		h_max = first.getHeight();
		wholeLevelwidth.add(first);

		while(iterator.hasNext()){
			IItem next = iterator.next();
				//add to current level
				if(next.getWidth().compareTo(
						strip.getWidth().subtract(wholeLevelwidth.getWidth())) <= 0){
					next.setX(wholeLevelwidth.getWidth());
					next.setY(new BigDecimal(0)); 
					wholeLevelwidth.add(next);
				
				}else {
					restAfterHoline.add(next);	
				}
		}
		
		height = h_max;
		iterator = restAfterHoline.iterator();
		heigthOfReverseLevel = height;
		while(iterator.hasNext()){
			IItem next = iterator.next();
			isPacked = false;
			// first fit over the existing float levels
			Iterator<FloatAwareLevel> levels = floatLevel.levelIterator();
			
			// First fit runs over all float levels, the horizontal level included.
			// lastLevelReverseLevel ends up holding the kind of the last level inspected, and that
			// decides the kind of any new level.
			while(levels.hasNext() && !isPacked){
				FloatAwareLevel level = levels.next();
				lastLevelReverseLevel = level.isReverseLevel();
				
				if(!level.isReverseLevel()){
					if((level.getWidth().add(next.getWidth())).compareTo(strip.getWidth()) <= 0){
						isPacked = true;
						next.setX(level.getWidth());
						next.setY(new BigDecimal(0));
						level.add(next);
					}
				
				}else {
					BigDecimal x_pos = level.getMinX_pos();
					// The test is strict, so a reverse level stops taking items once its leftmost
					// x is at or left of SH.
					if(x_pos.compareTo(SH) > 0){
						isPacked = true;
						next.setX(x_pos.subtract(next.getWidth()));
						// Items in a reverse level are top-aligned against the level height.
						next.setY(level.getHeight().subtract(next.getHeight()));
						level.add(next);
					}	
				}
			}
				if(!isPacked){
					// opening a new level on top of the previous levels
					current = floatLevel.newFloatLevel(new BigDecimal(0), strip.getWidth(), heigthOfReverseLevel, new BigDecimal(0));
							
					firstHeight = next.getHeight();
					current.setHeight(firstHeight);
					heigthOfReverseLevel = heigthOfReverseLevel.add(firstHeight);
					levelCount++;
					// New levels alternate in kind. Since the horizontal level is a normal level,
					// the first new level is a reverse one.
					if(lastLevelReverseLevel){
						current.setLevelID("normal Level ");
						isPacked = true;
						next.setX(new BigDecimal(0));
						next.setY(new BigDecimal(0));
					} else{
							isPacked = true;
							current.setLevelID("reverse Level");
							//setting the next Level as reverse Level
							current.setAsReverseLevel(true);
							next.setX(strip.getWidth().subtract(next.getWidth()));
							next.setY(new BigDecimal(0));
					}
					current.add(next);
				}
			}
		

		// adjusting level height on "Höholinie"
		Iterator<FloatAwareLevel> levels = floatLevel.levelIterator();
		
		//only for the first (other levels sense to adjust up or down by the cleaning
		// or by the existing candidate concept.
		BigDecimal putDown = new BigDecimal(0);
		Vector<BigDecimal> pos = new Vector<BigDecimal>();
		Hashtable<BigDecimal, BigDecimal> itemsOfANLevel = new Hashtable<BigDecimal, BigDecimal>();
		BigDecimal levelHeight = new BigDecimal(0);
		
		while(levels.hasNext()){
			FloatAwareLevel level = levels.next();
			// candidates are existence:
			// set the height of all Items on this level by difference
			// maximal (1 - width) and the probability which is smallest
			
			// candidates are not existing
			if(!level.isReverseLevel()){
				//TODO (shift Down till y=0) by using minimize(minAtX) and normal level iterator
				// put all normal to level down
				level.setY(level.getY().subtract(putDown));
				BigDecimal x1 = new BigDecimal(0);
				Iterator<IItem> iterator2 = level.iterator();
				levelHeight = level.getHeight();
				// put the flat of normal level in to iterator.
				itemsOfANLevel.clear();
				pos.clear();
				while(iterator2.hasNext()){
					IItem next = iterator2.next();
					x1 = x1.add(next.getWidth()); 
					// The key is the item's right edge and the value its height. For example,
					// widths 0.2 and 0.3 with heights 0.4 and 0.1 give 0.2 mapped to 0.4 and 0.5
					// mapped to 0.1.
					itemsOfANLevel.put(x1, next.getHeight()); // normal Level flat
				}
			} else {//candidates existence
				
				// put all normal to level above (by the entire set (iterator >rest))
				// move the second level (reverse level) downside till the first 
				// begin by finding future pairs (normal-reverse) with corr. positions.
				if(!itemsOfANLevel.isEmpty()){
					
					Iterator<IItem> reverseLevel = level.iterator();
					
					while(reverseLevel.hasNext()){
						IItem next = reverseLevel.next();
						Iterator<BigDecimal> keys = itemsOfANLevel.keySet().iterator();
						while(keys.hasNext()){
							BigDecimal KeyFirst = keys.next();
							//Hier zwei verschiedene Situationen zwischen 2 verschiedene Level (FF & Candidate)
							//Hier zwei verschiedene Situationen zwischen 1 derselben Level (Candidate)
							// individual
							if(KeyFirst.compareTo(next.getX()) < 0) continue;
							// The gap is the reverse y plus the empty space above the normal item
							// plus the drop already applied.
							pos.add(next.getY().add(levelHeight.subtract(itemsOfANLevel.get(KeyFirst))).add(putDown));
						}
					}
				}
				//finding minimum
				BigDecimal min = new BigDecimal(1);
				for (BigDecimal p :pos){
					min = min.min(p);
				}
				// min starts at 1. Only a positive minimum of measured gaps becomes putDown and lowers
				// this level.
				if(!pos.isEmpty() && min.compareTo(new BigDecimal(0)) > 0){
					putDown = min;
					level.setY(level.getY().subtract(putDown));
				}
			} } 
		//Schiermeyer calculating finished
		return  strip;
	}
}
