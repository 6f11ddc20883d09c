package algorithms.haase.algorithm;

import algorithms.haase.strippacking.Level;
import algorithms.haase.strippacking.interfaces.Algorithm;
import algorithms.haase.strippacking.interfaces.IItem;
import algorithms.haase.strippacking.interfaces.IItemSet;
import algorithms.haase.strippacking.interfaces.IStrip;

import java.math.BigDecimal;
import java.util.Iterator;

/**
 * Implementation of the Bottom Left Strategie
 * 
 */
public class BL implements Algorithm{

	/**
	 * Packs each item at the lowest, then leftmost, spot that the level reports. The strip is
	 * returned with the items placed on its single level.
	 */
	public IStrip run(IItemSet itemSet, IStrip strip) {
		Level level = (Level)strip.newLevel();
		
		Iterator<IItem> iter = itemSet.iterator();
		while(iter.hasNext()){
			IItem item = iter.next();
		    // The starting altitude is the lowest height over the rightmost span the item can
		    // occupy, which starts at W - w and is w wide.
		    BigDecimal y = level.getMinHeight(strip.getWidth().subtract(item.getWidth()), item.getWidth()); // (W - w, w)
		    BigDecimal x = level.getMinWidth(y, item.getHeight()); // (0, W - w), h
		    boolean loop = true;
		    // Alternates between dropping the item at x and sliding it left at that altitude. The
		    // loop ends as soon as either step fails to strictly decrease its value.
		    while(loop){
			    BigDecimal newC = level.getMinHeight(x, item.getWidth()); // (x, w)
			    if(newC.compareTo(y) < 0) { 
			    	y = newC; 
			    } else {
			    	// if the new altitude is bigger than the previous, then we are done
			    	loop = false;
			    	// This skips the x update for the final pass. Since loop is false, the while
			    	// ends.
			    	continue;
			    }
			    
			    newC = level.getMinWidth(y, item.getHeight()); // (0 , W - w ), h
			    if(newC.compareTo(x) < 0) { 
			    	x = newC;
			    } else {
			    	loop = false;
		    	}
		    }
			
		    // setting item position
			item.setX(x);
			item.setY(y);
		    // adding item to the current Level
	    	level.add(item);
		}
	    return strip;
	}
}
