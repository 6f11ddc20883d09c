package algorithms.haase.strippacking;

import algorithms.haase.strippacking.exceptions.LevelNotFoundException;
import algorithms.haase.strippacking.interfaces.IItem;
import algorithms.haase.strippacking.interfaces.ILevel;
import algorithms.haase.strippacking.interfaces.IStrip;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * This class represents a strip for the supporting strip packing framework.<br>
 * Please avoid using direct references to this kind of class, 
 * because there are several conditions, which has to be concerned in implementations
 * of nested packages of the algorithm solving packages.
 * However, you can replace this class with an own strip class. 
 * 
 *
 */
public class Strip implements IStrip {

	private LinkedList<ILevel> levels = new LinkedList<ILevel>();
	/**
	 * Only set through setWidth; getWidth never derives it from the levels.
	 */
	private BigDecimal width;
	private String aName;
	private boolean calc = false;
	
	public Strip(String algName){
		this.aName = algName;
	}
	
	public Level newLevel() {
		Level level = new Level();
		setNewLevel(level);
		return level;
	}

	public void setNewLevel(ILevel level) {
		levels.add(level);
		// IDs are 1-based and taken from the size after adding, while getLevel takes a 0-based
		// index. Example: the first level gets ID "1" and sits at index 0.
		level.setLevelID(new Integer(levels.size()).toString());
	}

	/* (non-Javadoc)
	 * @see algorithms.haase.strippacking.interfaces.IStrip#getLevel(int)
	 */
	public ILevel getLevel(int id) throws LevelNotFoundException {
		// Only the upper bound is checked; a negative id reaches LinkedList.get and throws
		// IndexOutOfBoundsException there.
		if ((levels.size()) <= id) {
			throw new LevelNotFoundException();
		}
		return levels.get(id);
	}

	/* (non-Javadoc)
	 * @see algorithms.haase.strippacking.interfaces.IStrip#numLevels()
	 */
	public int numLevels() {
		return levels.size();
	}

	/* (non-Javadoc)
	 * @see algorithms.haase.strippacking.interfaces.IStrip#getWidth()
	 */
	public BigDecimal getWidth() {
		return width;
	}

	/* (non-Javadoc)
	 * @see algorithms.haase.strippacking.interfaces.IStrip#getHeight()
	 */
	public BigDecimal getHeight() {
		BigDecimal height = new BigDecimal(0);
		Iterator<ILevel> iter= levels.iterator();
		while(iter.hasNext()){
			ILevel level = iter.next();
			// Before calculateValues, levels are stacked, so their heights add up. Afterwards,
			// item y already includes the offset, so the top is the maximum. Levels of heights 2
			// and 3 give 5 either way.
			if(calc){
				if(level.getHeight().compareTo(height)>0){
					height = level.getHeight();
				}
			}else{
				height = height.add(level.getHeight());
			}
		}
		return height;
	}

	public void setWidth(BigDecimal width) {
		this.width = width;
	}

	public String getAlgorithmusName() {
		return aName;
	}

	public void setAlgorithmusName(String name) {
		this.aName = name;
	}

	public Collection<ILevel> getAllLevels() {
		return levels;
	}

	public void calculateValues() {
		if(!calc){
			BigDecimal global = new BigDecimal(0);
			Iterator<ILevel> iter= levels.iterator();
			while(iter.hasNext()){
				ILevel level = iter.next();
				// Read before any shift: the level's height still reflects unshifted coordinates,
				// and a FloatLevel's height changes once its calculateValues has run.
				BigDecimal newglobal = global.add( level.getHeight() );
				if(level instanceof FloatLevel){
					FloatLevel lvl = (FloatLevel)level;
					lvl.calculateValues();
				}
				Iterator<IItem> iterator = level.iterator();
				while (iterator.hasNext()) {
					IItem item = iterator.next();
					// Moves each item up by the summed height of all earlier levels. With heights
					// 2 and 3, the second level's items move up by 2.
					item.setY(item.getY().add(global));
				}
				global = newglobal;
			}
			calc = true;
		}
	}
		

}
