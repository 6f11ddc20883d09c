/*
 * Holds an element's position and size as BigDecimal values, each starting at zero, with plain
 * accessors and a surface computed from width and height.
 */
package algorithms.haase.strippacking;

import algorithms.haase.strippacking.interfaces.IProperty2D;

import java.math.BigDecimal;

/**
 * Default implementation of a two dimensional element: position and size.
 */
public class Property2D implements IProperty2D {
	private BigDecimal x = BigDecimal.ZERO;
	private BigDecimal y = BigDecimal.ZERO;
	private BigDecimal width = BigDecimal.ZERO;
	private BigDecimal height = BigDecimal.ZERO;

	public BigDecimal getWidth() {
		return width;
	}

	public void setWidth(BigDecimal width) {
		this.width = width;
	}

	public BigDecimal getHeight() {
		return height;
	}

	public void setHeight(BigDecimal height) {
		this.height = height;
	}

	public BigDecimal getX() {
		return x;
	}

	public void setX(BigDecimal x) {
		this.x = x;
	}

	public BigDecimal getY() {
		return y;
	}

	public void setY(BigDecimal y) {
		this.y = y;
	}

	/**
	 * Reads through the getters, so a subclass overriding them changes the result; for 0.5 by 0.4
	 * multiply gives 0.20, its scale being both scales added.
	 */
	public BigDecimal surface() {
		return getWidth().multiply(getHeight());
	}
}
