package algorithms.haase.strippacking;

import algorithms.haase.strippacking.interfaces.IProperty2D;

import java.math.BigDecimal;

/**
 * This Level can be used in FloatLevel instances.
 * 
 * This level does not override it's super classes addAll,iterator and toArray methods. 
 *
 */
public class FloatAwareLevel extends Level implements IProperty2D {

	private static final long serialVersionUID = 5606313747824596638L;
	/**
	 * Stored geometry of this level. getHeight and getWidth are inherited from Level and measure
	 * the placed items; the values given to setWidth and setHeight are read back through
	 * getSetWidth and getSetHeight.
	 */
	private Property2D property = new Property2D();
	
	
	/**
	 * This is a level in a mirror mode.
	 * This causes inverse inner placements.
	 * 
	 */
	private boolean isReverseLevel = false;

	public FloatAwareLevel() {
		super();
	}
	/* (non-Javadoc)
	 * @see algorithms.haase.strippacking.interfaces.IProperty2D#getX()
	 */
	public BigDecimal getX() {
		return property.getX();
	}

	/* (non-Javadoc)
	 * @see algorithms.haase.strippacking.interfaces.IProperty2D#getY()
	 */
	public BigDecimal getY() {
		return property.getY();
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see algorithms.haase.strippacking.interfaces.ISetter2D#setHeight(java.math.BigDecimal)
	 */
	public void setHeight(BigDecimal height) {
		property.setHeight(height);
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see algorithms.haase.strippacking.interfaces.ISetter2D#setWidth(java.math.BigDecimal)
	 */
	public void setWidth(BigDecimal width) {
		property.setWidth(width);
	}
	
	
	/**
	 * Returns the width passed to setWidth, not the extent of the items.
	 */
	public BigDecimal getSetWidth() {
		return property.getWidth();
	}
	
	public BigDecimal getSetHeight() {
		return property.getHeight();
	}

	/* (non-Javadoc)
	 * @see algorithms.haase.strippacking.interfaces.IProperty2D#setX(java.math.BigDecimal)
	 */
	public void setX(BigDecimal x) {
		property.setX(x);
	}

	/* (non-Javadoc)
	 * @see algorithms.haase.strippacking.interfaces.IProperty2D#setY(java.math.BigDecimal)
	 */
	public void setY(BigDecimal y) {
		property.setY(y);
	}
	
	/**
	 * Computed from the stored dimensions, not from the items.
	 */
	public BigDecimal surface(){
		return property.surface();
	}
	
	public void setAsReverseLevel(boolean reverse){
		isReverseLevel = reverse;
	}
	
	public boolean isReverseLevel(){
		return isReverseLevel;
	}

}
