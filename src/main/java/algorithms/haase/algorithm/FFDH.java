/*
 * Packs items level by level using first fit: items are visited in HeightComperator order, and
 * each joins the first existing level with enough free width, or a newly opened level otherwise.
 */
package algorithms.haase.algorithm;

import algorithms.haase.strippacking.comparators.HeightComperator;
import algorithms.haase.strippacking.interfaces.Algorithm;
import algorithms.haase.strippacking.interfaces.IItem;
import algorithms.haase.strippacking.interfaces.IItemSet;
import algorithms.haase.strippacking.interfaces.ILevel;
import algorithms.haase.strippacking.interfaces.IStrip;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Iterator;
import java.util.TreeSet;

/**
 * Implementation of the First - Fit Decreasing Heigth (FFDH) Strategy.
 * 
 * 
 */
public class FFDH implements Algorithm{
	
	public FFDH(){
	}

	public IStrip run(IItemSet itemSet, IStrip strip){	
		TreeSet<IItem> sortedSet = new TreeSet<IItem>(new HeightComperator());
		sortedSet.addAll(itemSet);
		Iterator<IItem> ite = sortedSet.iterator();
		while(ite.hasNext()){
			boolean isPacked = false;
			IItem item = ite.next();
			// Fetched again for each item, so levels opened for earlier items are also tried.
			Collection<ILevel> levels = strip.getAllLevels();
			
			for(ILevel level:levels){
				// An item that exactly fills the remaining width is placed here.
				if(item.getWidth().compareTo(strip.getWidth().subtract(level.getWidth()))<=0){
					// Read before add, so the item starts where the level's used width ends; for
					// example, with strip width 10 and used width 7, an item of width 3 fits at
					// x=7.
					item.setX(level.getWidth());
					item.setY(new BigDecimal(0));
					level.add(item);
					isPacked = true;
					break;
				}
			}
			if(!isPacked){
				ILevel level = strip.newLevel();
				item.setX(level.getWidth());
				item.setY(new BigDecimal(0));
				level.add(item);
				isPacked = true;
			}
		}
		return strip;
	}
}
