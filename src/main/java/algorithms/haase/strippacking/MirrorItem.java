package algorithms.haase.strippacking;

import algorithms.haase.strippacking.interfaces.IItem;

import java.math.BigDecimal;

/**
 * Useful for mirror computation.
 * 
 */
public class MirrorItem implements IItem {
	/**
	 * Wrapped by reference, not copied. Every setter writes through to this item with the axes
	 * swapped.
	 */
	private IItem item = null;

	/**
	 * <b>Static method</b><br>
	 * Same functionality like constructor, but double mirroring in one step.<br>
	 * If item is already a Mirror Rectangle then the original rectangle is returned.
	 * 
	 * @param item
	 * @return
	 */
	public static IItem mirror(IItem item) {
		// mirror(mirror(i)) returns i itself, not a second wrapper.
		if (item instanceof MirrorItem) {
			return ((MirrorItem) item).getItem();
		} else {
			return new MirrorItem(item);
		}
	}

	/**
	 * @param item
	 *            , which is mirrored on the primary diagonal.
	 */
	public MirrorItem(IItem item) {
		this.item = item;
	}

	/**
	 * 
	 * @return the inner item
	 */
	public IItem getItem() {
		return this.item;
	}

	/**
	 * {@inheritDoc}
	 * @see algorithms.haase.strippacking.interfaces.IItem#getId()
	 */
	public String getId() {
		return item.getId();
	}

	/**
	 * {@inheritDoc}
	 * @see algorithms.haase.strippacking.interfaces.IItem#setId(java.lang.String)
	 */
	public void setId(String id) {
		item.setId(id);
	}

	/**
	 * {@inheritDoc}
	 * @see algorithms.haase.strippacking.interfaces.IProperty2D#getHeight()
	 */
	public BigDecimal getHeight() {
		return item.getWidth();
	}

	/**
	 * {@inheritDoc}
	 * @see algorithms.haase.strippacking.interfaces.IProperty2D#getWidth()
	 */
	public BigDecimal getWidth() {
		return item.getHeight();
	}

	/**
	 * {@inheritDoc}
	 * @see algorithms.haase.strippacking.interfaces.IProperty2D#getX()
	 */
	public BigDecimal getX() {
		return item.getY();
	}

	/**
	 * {@inheritDoc}
	 * @see algorithms.haase.strippacking.interfaces.IProperty2D#getY()
	 */
	public BigDecimal getY() {
		return item.getX();
	}

	/**
	 * {@inheritDoc}
	 * @see algorithms.haase.strippacking.interfaces.IProperty2D#setHeight(java.math.BigDecimal)
	 */
	public void setHeight(BigDecimal height) {
		item.setWidth(height);
	}

	/**
	 * {@inheritDoc}
	 * @see algorithms.haase.strippacking.interfaces.IProperty2D#setWidth(java.math.BigDecimal)
	 */
	public void setWidth(BigDecimal width) {
		item.setHeight(width);
	}

	/**
	 * {@inheritDoc}
	 * @see algorithms.haase.strippacking.interfaces.IProperty2D#setX(java.math.BigDecimal)
	 */
	public void setX(BigDecimal x) {
		item.setY(x);
	}

	/**
	 * {@inheritDoc}
	 * @see algorithms.haase.strippacking.interfaces.IProperty2D#setY(java.math.BigDecimal)
	 */
	public void setY(BigDecimal y) {
		item.setX(y);
	}

	/**
	 * {@inheritDoc}
	 * @see algorithms.haase.strippacking.interfaces.IProperty2D#surface()
	 */
	public BigDecimal surface() {
		// Passed through unchanged, because swapping width and height keeps the area.
		return item.surface();
	}

	/**
	 * Two mirrors of the same item are equal, so a mirror made anew finds the one in a set.
	 */
	@Override
	public boolean equals(Object o) {
		return o instanceof MirrorItem && ((MirrorItem) o).getItem().equals(this.item);
	}

	@Override
	public int hashCode() {
		return this.item.hashCode();
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// Clones the inner item and wraps the clone, so the result is still mirrored and shares
		// nothing with this wrapper's item.
		MirrorItem item = new MirrorItem((IItem) this.item.clone());
		return item;
	}

}
