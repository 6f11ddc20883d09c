package algorithms.haase.algorithm;

import algorithms.haase.strippacking.comparators.HeightComperator;
import algorithms.haase.strippacking.interfaces.Algorithm;
import algorithms.haase.strippacking.interfaces.IItem;
import algorithms.haase.strippacking.interfaces.IItemSet;
import algorithms.haase.strippacking.interfaces.ILevel;
import algorithms.haase.strippacking.interfaces.IStrip;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.TreeSet;

/**
 * Implementation of the Next Fit Decreasing Height Strategy (NFDH)
 * first step sorting all items (descending by there height values), than try to put 
 * the item from the top of the packed stripped in the actual level. If the item cannot be fit in the level, then open a new level. 
 */
public class NFDH implements Algorithm{
	
	public NFDH(){
		super();
	}

	public IStrip run(IItemSet itemSet, IStrip strip){
		// A TreeSet keeps only one of several items that HeightComperator ranks equal.
		TreeSet<IItem> sortedSet = new TreeSet<IItem>(new HeightComperator());
		sortedSet.addAll(itemSet);
		Iterator<IItem> iterator = sortedSet.iterator();
		ILevel level = strip.newLevel();		
		
		while(iterator.hasNext()){
			IItem item = iterator.next();
			// Only the current level is checked. An item wider than the space left opens a new
			// level, and earlier levels are never revisited.
			if(item.getWidth().compareTo(strip.getWidth().subtract(level.getWidth()))>0){
				level = strip.newLevel();
			}
			item.setY(new BigDecimal(0));
			// x is the level's filled width before adding, so items line up from the left edge.
			item.setX(level.getWidth());
			level.add(item);
		}
		return  strip;
	}
	
}
