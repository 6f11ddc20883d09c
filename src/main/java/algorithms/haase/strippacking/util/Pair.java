package algorithms.haase.strippacking.util;

import algorithms.haase.strippacking.interfaces.IItem;

import java.math.BigDecimal;

/**
 * <code>Pair</code> enthält zwei Items. <code>Id</code>, die Angabe ob diese sich überlappen und
 * (optional) die Distanz zwischen beiden.
 */
public class Pair {

	private IItem firstItem;
	private IItem secondItem;
	private BigDecimal distance;

	/**
	 * Standardkonstruktor.
	 */
	public Pair() {
		super();
	}

	/**
	 * Konstruktor.
	 * @param first IItem
	 * @param second IItem
	 */
	public Pair(IItem first, IItem second) {
		super();
		firstItem = first;
		secondItem = second;
	}

	public IItem getFirstItem() {
		return firstItem;
	}

	public void setFirstItem(IItem firstItem) {
		this.firstItem = firstItem;
	}

	public IItem getSecondItem() {
		return secondItem;
	}

	public void setSecondItem(IItem secondItem) {
		this.secondItem = secondItem;
	}

	/**
	 * Liefert true, wenn sich beide Objekte überdecken.
	 * 
	 * @return boolean
	 */
	public boolean isCovered() {
		BigDecimal x_1 = firstItem.getX();
		BigDecimal x_2 = secondItem.getX();
		// This checks overlap along x only. The left item's right edge must lie past the other
		// item's x. Touching edges, such as x 0 with width 5 next to x 5, do not count.
		if (x_1.compareTo(x_2) < 0) {
			return x_1.add(firstItem.getWidth()).compareTo(x_2) > 0;
		} else {
			return x_2.add(secondItem.getWidth()).compareTo(x_1) > 0;
		}

	}

	/**
	 * Liefert die kleinere rechte Kante (x-Koordinate plus Breite) beider Elemente.
	 * 
	 * @return BigDecimal
	 */
	public BigDecimal getMin() {
		// Together with getMax this gives the shared x-range: items at 0–5 and 3–8 give max x 3
		// and min right edge 5.
		return firstItem.getX().add(firstItem.getWidth())
		        .min(secondItem.getX().add(secondItem.getWidth()));
	}

	/**
	 * Liefert die grösste x-Koordinate beider Elemente.
	 * 
	 * @return BigDecimal
	 */
	public BigDecimal getMax() {
		return firstItem.getX().max(secondItem.getX());
	}

	/**
	 * Liefert die Distanz.
	 * 
	 * @return BigDecimal
	 */
	public BigDecimal getDistance() {
		return distance;
	}

	/**
	 * Setzt die Distance.
	 * 
	 * @param distance Distance
	 */
	public void setDistance(BigDecimal distance) {
		this.distance = distance;
	}

	/**
	 * Vergleicht zwei Pairs.
	 * 
	 * @param p Pair
	 * @return Liefer true, wenn beide Pairs die gleichen id, in der gleichen Reihenfolge besitzen.
	 */
	public boolean compareTo(Pair p) {
		String firstId = p.getFirstItem().getId();
		String secondId = p.getSecondItem().getId();

		// The comparison ignores case but keeps order: (a,B) matches (A,b) but not (b,a).
		return (firstItem.getId().equalsIgnoreCase(firstId) && secondItem.getId()
		        .equalsIgnoreCase(secondId));
	}

}
