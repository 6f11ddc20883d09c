package algorithms.haase.strippacking.interfaces;

/**
 * <code>IItem</code>.
 */
public interface IItem extends Cloneable, IProperty2D {
	
	/**
	 * Liefert die ID.
	 * @return String
	 */
	String getId();

	/** 
	 * Setzt die ID.
	 * @param id String
	 */
	void setId(String id);

	/**
	 * Liefert eine Kopie.
	 *
	 * @return {@inheritDoc} Object
	 * @throws CloneNotSupportedException bei Fehler.
	 */
	Object clone() throws CloneNotSupportedException;
}
