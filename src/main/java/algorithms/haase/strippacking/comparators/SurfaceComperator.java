package algorithms.haase.strippacking.comparators;

import algorithms.haase.strippacking.interfaces.IItem;

import java.util.Comparator;

/**
 * Klasse zum vergleichen von zwei Objekte anhand der Fläche
 */
public class SurfaceComperator implements Comparator<IItem> {

	/** {@inheritDoc} */
	public int compare(IItem o1, IItem o2) {
		// Larger surface comes first; equal surfaces are ordered by ascending ID, so only equal
		// IDs compare as 0.
		int value = o2.surface().compareTo(o1.surface());
		if (value == 0) {
			return o1.getId().compareTo(o2.getId());
		}
		return value;
	}

}
