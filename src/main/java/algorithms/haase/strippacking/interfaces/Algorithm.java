package algorithms.haase.strippacking.interfaces;

/**
 * Schnittstelle für alle Algorithmen.
 */
public interface Algorithm {

	/**
	 * Hauptmethode des Algorithmuses.
	 * @param ItemSet IItemSet. Liste aller Elemente die auf dem Strip platziert werden sollen.
	 * @param strip Strip auf dem die Elemente platziert werden sollen.
	 * @return IStrip.
	 */
	IStrip run(IItemSet ItemSet, IStrip strip);
}
