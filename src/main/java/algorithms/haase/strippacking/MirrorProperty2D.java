package algorithms.haase.strippacking;

import algorithms.haase.strippacking.interfaces.IProperty2D;

import java.math.BigDecimal;

/**
 * Mirrors a IProperty2D instance.
 * 
 * 
 */
public class MirrorProperty2D extends Property2D implements IProperty2D {
	/**
	 * All overridden accessors delegate to this object with the axes swapped. The fields inherited
	 * from Property2D are not read by them.
	 */
	private IProperty2D prop = null;

	/**
	 * <b>Static method</b><br />
	 * Same functionality like constructor, but double mirroring in one step.<br />
	 * If prop is already a Mirror Property then the original IProperty2D is returned.
	 * 
	 * @param prop
	 * @return
	 */
	public static IProperty2D mirror(IProperty2D prop) {
		// mirror(mirror(p)) returns p itself, not a second wrapper.
		if (prop instanceof MirrorProperty2D) {
			return ((MirrorProperty2D) prop).getProperty2D();
		} else {
			return new MirrorProperty2D(prop);
		}
	}

	/**
	 * @param prop
	 *            , which is mirrored on the primary diagonal.
	 */
	public MirrorProperty2D(IProperty2D prop) {
		this.prop = prop;
	}

	/**
	 * 
	 * @return the inner IProperty2D
	 */
	public IProperty2D getProperty2D() {
		return this.prop;
	}

	
	/**
	 * {@inheritDoc}
	 * @see algorithms.haase.strippacking.interfaces.ISetter2D#getWidth()
	 */
	@Override
	public BigDecimal getWidth() {
		return prop.getHeight();
	}

	/**
	 * {@inheritDoc}
	 * @see algorithms.haase.strippacking.interfaces.ISetter2D#setWidth(java.math.BigDecimal)
	 */
	@Override
	public void setWidth(BigDecimal width) {
		prop.setHeight(width);
	}

	/**
	 * {@inheritDoc}
	 * @see algorithms.haase.strippacking.interfaces.ISetter2D#getHeight()
	 */
	@Override
	public BigDecimal getHeight() {
		return prop.getWidth();
	}

	/**
	 * {@inheritDoc}
	 * @see algorithms.haase.strippacking.interfaces.ISetter2D#setHeight(java.math.BigDecimal)
	 */
	@Override
	public void setHeight(BigDecimal height) {
		prop.setWidth(height);
	}

	/**
	 * {@inheritDoc}
	 * @see algorithms.haase.strippacking.interfaces.IProperty2D#getX()
	 */
	@Override
	public BigDecimal getX() {
		return prop.getY();
	}

	/**
	 * {@inheritDoc}
	 * @see algorithms.haase.strippacking.interfaces.IProperty2D#getY()
	 */
	@Override
	public BigDecimal getY() {
		return prop.getX();
	}

	
	/**
	 * {@inheritDoc}
	 * @see algorithms.haase.strippacking.interfaces.ISetter2D#setX(java.math.BigDecimal)
	 */
	@Override
	public void setX(BigDecimal x) {
		prop.setY(x);
	}

	/**
	 * {@inheritDoc}
	 * @see algorithms.haase.strippacking.interfaces.ISetter2D#setY(java.math.BigDecimal)
	 */
	@Override
	public void setY(BigDecimal y) {
		prop.setX(y);
	}

	/* (non-Javadoc)
	 * @see algorithms.haase.strippacking.interfaces.IProperty2D#surface()
	 */
	@Override
	public BigDecimal surface(){		
		// Passed through unchanged, because swapping width and height keeps the area.
		return prop.surface();
	}
	

}
