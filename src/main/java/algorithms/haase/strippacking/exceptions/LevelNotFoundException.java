package algorithms.haase.strippacking.exceptions;

/**
 * <code>LevelNotFoundException</code>.
 */
public class LevelNotFoundException extends Exception {
	/**
	 * serialVersionUID.
	 */
	private static final long serialVersionUID = 9053818074136937856L;
}
