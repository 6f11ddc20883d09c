package algorithms.haase.strippacking;

import algorithms.haase.strippacking.interfaces.IItem;
import algorithms.haase.strippacking.interfaces.ILevel;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * This level class can be used for packing algorithms with float instead of a level concept. 
 * 
 * If there is a float aware level involved in the construction of this float level, the coordinates of the items,  
 * have Level relative positions instead of absolute. With calculateValues() you can transform the relative coordinates
 * to absolute coordinates by adding the level coordinate to the item coordinate.<br> 
 * The calculateValues-Method can only be called once, otherwise your positions gets again shifted.
 * 
 *
 */
public class FloatLevel implements ILevel {

	
	/*
	 * Impl-Notice: It is not possible, to instance a level similar to the default Level class, because
	 * the getHeight or getWidth methods are working in the current active level. If you want to get
	 * information over all primary levels you can use the levelIterator to iterate over all primary levels.
	 */
	
	private LinkedList<FloatAwareLevel> levels = new LinkedList<FloatAwareLevel>();
	/**
	 * The sub-level newFloatLevel made last; add() puts items into it, clear() resets it to null.
	 */
	private FloatAwareLevel currentLevel;
	
	private String id = "";
	/**
	 * Read only by newFloatLevel: when true, new sub-levels get x and y swapped, and width and
	 * height swapped.
	 */
	public boolean mirrorMode = false;
	/**
	 * Becomes true once calculateValues has shifted item coordinates by their sub-level position.
	 * It switches getHeight to the absolute formula and keeps a second shift from happening.
	 */
	private boolean absolute = false;

	public FloatLevel() {
		super();
	}

	/* (non-Javadoc)
	 * @see algorithms.haase.strippacking.interfaces.ILevel#getLevelID()
	 */
	public String getLevelID() {
		return id;
	}

	/* (non-Javadoc)
	 * @see algorithms.haase.strippacking.interfaces.ILevel#setLevelID(java.lang.String)
	 */
	public void setLevelID(String id) {
		this.id = id;
	}

	/**
	 * The height is a simple approximation concerning all items in this level.
	 */
	public BigDecimal getHeight() {
		// Before calculateValues, item y is relative, so a sub-level's top is its y plus its item
		// extent. Afterwards the item extent already includes y. Example: sub-level at y=2 with
		// one item at y=0, height 3 gives 5 in both cases. With no sub-levels the result is 0.
		Iterator<FloatAwareLevel> lvlIter = levels.iterator();
		BigDecimal height = new BigDecimal(0);
		if(!absolute){		
			while(lvlIter.hasNext()){
				FloatAwareLevel level= lvlIter.next();
				if( level.getY().add(level.getHeight()).compareTo(height) > 0 ){
					height = level.getY().add(level.getHeight());
				}
			}
		}else{
			while(lvlIter.hasNext()){
				FloatAwareLevel level= lvlIter.next();
				if( level.getHeight().compareTo(height) > 0 ){
					height = level.getHeight();
				}
			}
		}
		return height;
	}

	/**
	 * Rightmost edge over all sub-levels: level x plus the extent of its items. With no sub-levels
	 * the result is 0.
	 */
	public BigDecimal getWidth() {
		Iterator<FloatAwareLevel> lvlIter = levels.iterator();
		BigDecimal width = new BigDecimal(0);
		while(lvlIter.hasNext()){
			FloatAwareLevel level = lvlIter.next();
			if( level.getX().add(level.getWidth()).compareTo(width) > 0 ){
				width = level.getX().add(level.getWidth());
			}
		}
		return width;
	}

	

	/* (non-Javadoc)
	 * @see algorithms.haase.strippacking.interfaces.ILevel#add(algorithms.haase.strippacking.interfaces.IItem)
	 */
	public boolean add(IItem item) {
		// If currentLevel is null, the NullPointerException is caught here, so add returns false
		// instead of throwing.
		try{
			currentLevel.add(item);
			return true;
		}catch(Exception e){
			System.err.println("No Level in this Floating Level");
			return false;
		}
	}

	/* (non-Javadoc)
	 * @see algorithms.haase.strippacking.interfaces.ILevel#addAll(java.util.Collection)
	 */
	public boolean addAll(Collection<? extends IItem> c) {
		return false;
		
	}

	/* (non-Javadoc)
	 * @see algorithms.haase.strippacking.interfaces.ILevel#clear()
	 */
	public void clear() {
		// Drops all sub-levels and the current one; the items themselves are not touched.
		levels.clear();
		currentLevel = null;
	}

	/* (non-Javadoc)
	 * @see algorithms.haase.strippacking.interfaces.ILevel#contains(java.lang.Object)
	 */
	public boolean contains(Object o) {
		Iterator<FloatAwareLevel> lvlIter = levels.iterator();
		while(lvlIter.hasNext()){
			FloatAwareLevel level= lvlIter.next();
			if(level.contains(o)){
				return true;
			}
		}
		return false;
	}

	/* (non-Javadoc)
	 * @see algorithms.haase.strippacking.interfaces.ILevel#containsAll(java.util.Collection)
	 */
	public boolean containsAll(Collection<?> c) {
		// Every element of c must lie in one of the sub-levels, not all in the same one.
		for(Object o : c){
			if(!contains(o)){
				return false;
			}
		}
		return true;
	}

	/* (non-Javadoc)
	 * @see algorithms.haase.strippacking.interfaces.ILevel#isEmpty()
	 */
	public boolean isEmpty() {
		// Also true when there are no sub-levels at all.
		Iterator<FloatAwareLevel> lvlIter = levels.iterator();
		while(lvlIter.hasNext()){
			FloatAwareLevel level = lvlIter.next();
			if(!level.isEmpty()){
				return false;
			}
		}
		return true;
	}

	/* (non-Javadoc)
	 * @see algorithms.haase.strippacking.interfaces.ILevel#iterator()
	 */
	public Iterator<IItem> iterator() {
		// Iterates over a copy, so removing through this iterator does not change the sub-levels.
		LinkedList<IItem> list = new LinkedList<IItem>();
		Iterator<FloatAwareLevel> lvlIter = levels.iterator();
		while(lvlIter.hasNext()){
			FloatAwareLevel level = lvlIter.next();
			list.addAll(level);
		}
		return list.iterator();
	}
	
	public Iterator<FloatAwareLevel> levelIterator(){
		return levels.iterator();
	}

	/* (non-Javadoc)
	 * @see algorithms.haase.strippacking.interfaces.ILevel#remove(java.lang.Object)
	 */
	public boolean remove(Object o) {
		// True if a sub-level held o; it is removed from every sub-level that holds it.
		boolean status = false;
		Iterator<FloatAwareLevel> lvlIter = levels.iterator();
		while(lvlIter.hasNext()){
			FloatAwareLevel level = lvlIter.next();
			if(level.remove(o)){
				status = true;
			}
		}
		return status;
	}

	/* (non-Javadoc)
	 * @see algorithms.haase.strippacking.interfaces.ILevel#removeAll(java.util.Collection)
	 */
	public boolean removeAll(Collection<?> c) {
		// True if at least one sub-level changed.
		boolean status = false;
		Iterator<FloatAwareLevel> lvlIter = levels.iterator();
		while(lvlIter.hasNext()){
			FloatAwareLevel level = lvlIter.next();
			status |= level.removeAll(c);
		}
		return status;
	}

	/* (non-Javadoc)
	 * @see algorithms.haase.strippacking.interfaces.ILevel#retainAll(java.util.Collection)
	 */
	public boolean retainAll(Collection<?> c) {
		boolean status = false;
		Iterator<FloatAwareLevel> lvlIter = levels.iterator();
		while(lvlIter.hasNext()){
			FloatAwareLevel level = lvlIter.next();
			status |= level.retainAll(c);
		}
		return status;
	}

	/* (non-Javadoc)
	 * @see algorithms.haase.strippacking.interfaces.ILevel#size()
	 */
	public int size() {
		Iterator<FloatAwareLevel> lvlIter = levels.iterator();
		int size = 0;
		while(lvlIter.hasNext()){
			FloatAwareLevel level = lvlIter.next();
			size += level.size();
		}
		return size;
	}

	/* (non-Javadoc)
	 * @see algorithms.haase.strippacking.interfaces.ILevel#toArray()
	 */
	public Object[] toArray() {
		LinkedList<IItem> list = new LinkedList<IItem>();
		Iterator<FloatAwareLevel> lvlIter = levels.iterator();
		while(lvlIter.hasNext()){
			FloatAwareLevel level = lvlIter.next();
			list.addAll(level);
		}
		return list.toArray();
	}

	/* (non-Javadoc)
	 * @see algorithms.haase.strippacking.interfaces.ILevel#toArray(T[])
	 */
	public <T> T[] toArray(T[] a) {
		LinkedList<IItem> list = new LinkedList<IItem>();
		Iterator<FloatAwareLevel> lvlIter = levels.iterator();
		while(lvlIter.hasNext()){
			FloatAwareLevel level = lvlIter.next();
			list.addAll(level);
		}
		return  list.toArray(a);
	}
	
	
	/**
	 * Appends a new sub-level, makes it the current level and returns it. In mirror mode,
	 * x=0.2, width=0.5, y=0, height=0.3 gives a level at x=0, y=0.2 with width 0.3 and height 0.5.
	 */
	public FloatAwareLevel newFloatLevel(BigDecimal x, BigDecimal width, BigDecimal y, BigDecimal height){
		// Normale Arbeitsweise
		if(!mirrorMode){
			FloatAwareLevel level = new FloatAwareLevel();
			level.setX(x);
			level.setY(y);
			level.setWidth(width);
			level.setHeight(height);
			levels.add(level);
			currentLevel = level;
			return level;
		}
		//Berechnung der gespiegelten Koordinaten
		// Es wird nur die Größe der Ebenenränder vertauscht
		// Es bleibt also nur noch eine Ebene mit der Bezeichnung: Breite / Alles was vorher Breite war
		FloatAwareLevel level = new FloatAwareLevel();
		level.setX(y); // <- y, weil y immer 0 sein sollte bei genutzter Spiegelung
		level.setY(x); 
		level.setWidth(height);
		level.setHeight(width);
		levels.add(level);
		currentLevel = level;
		return level;

	}
	
	
	// Methoden speziell für dieses Level
	/**
	 * Transforms relative coordinates to absolute coordinates by adding the level position on the item position.
	 */
	public void calculateValues(){
		// Only the first call shifts anything. Example: an item at (0.1, 0) in a sub-level at
		// (0.5, 2) ends at (0.6, 2).
		if(!absolute){
			Iterator<FloatAwareLevel> lvlIter = levels.iterator();		
			while(lvlIter.hasNext()){
				FloatAwareLevel level = lvlIter.next();
				Iterator<IItem> iter = level.iterator();
				while(iter.hasNext()){
					IItem item = iter.next();
					item.setX(item.getX().add(level.getX()));
					item.setY(item.getY().add(level.getY()));
				}
			}
			absolute = true;
		}
	}
}
