package algorithms.haase.strippacking.interfaces;

import java.math.BigDecimal;

/**
 * <code>ILevel</code>.
 */
public interface ILevel extends IItemSet {

	/**
	 * Liefert die Höhe.
	 * @return {@inheritDoc} BigDecimal
	 */
	BigDecimal getHeight();

	/**
	 *	Liefert die Breite.
	 * @return {@inheritDoc} BigDecimal
	 */
	BigDecimal getWidth();

	/**
	 *	Setzt die Level ID.
	 * @param levelId Level ID
	 */
	void setLevelID(String levelId);
	
	/**
	 * Liefert die Level ID.
	 * @return {@inheritDoc} String
	 */
	String getLevelID();
}
