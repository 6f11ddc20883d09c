package algorithms.haase.strippacking.comparators;

import algorithms.haase.strippacking.interfaces.IItem;

import java.util.Comparator;

/**
 * Sortiert absteigend nach der Höhe, bei gleicher Höhe aufsteigend nach der ID.
 */
public class HeightComperator implements Comparator<IItem> {

	public int compare(IItem o1, IItem o2) {
		// Swapping the arguments sorts larger heights first; equal heights fall back to ascending
		// ID, so only equal IDs compare as 0.
		int value = o2.getHeight().compareTo(o1.getHeight());
		if (value == 0) {
			return o1.getId().compareTo(o2.getId());
		}
		return value;
	}

}
