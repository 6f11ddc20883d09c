/*
 * A hash set of items with nothing added: equal items collapse to one, and Level and cloned
 * problem sets build on it.
 */
package algorithms.haase.strippacking;

import algorithms.haase.strippacking.interfaces.IItem;
import algorithms.haase.strippacking.interfaces.IItemSet;

import java.util.HashSet;

/**
 * Default implementation of an Item Set.
 *
 */
public class ItemSet extends HashSet<IItem> implements IItemSet {

	private static final long serialVersionUID = 811581614857222264L;

	public ItemSet() {
		super();
	}

}
