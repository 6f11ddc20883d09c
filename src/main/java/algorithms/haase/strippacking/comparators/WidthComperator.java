package algorithms.haase.strippacking.comparators;

import algorithms.haase.strippacking.interfaces.IItem;

import java.util.Comparator;

/**
 * Sortiert absteigend nach der Breite, bei gleicher Breite aufsteigend nach der ID.
 */
public class WidthComperator implements Comparator<IItem> {

	public int compare(IItem o1, IItem o2) {
		// Larger width comes first; equal widths are ordered by ascending ID, so only equal IDs
		// compare as 0.
		int value = o2.getWidth().compareTo(o1.getWidth());
		if (value == 0) {
			return o1.getId().compareTo(o2.getId());
		}
		return value;
	}

}
