package algorithms.haase.strippacking;

import algorithms.haase.strippacking.interfaces.IItem;

/**
 * Default implementation of an item. Equality is identity, so an item stays findable in an
 * ItemSet while its position changes.
 */
public class Item extends Property2D implements IItem {
	private String id;

	public Item(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * The copy shares no state with this item: all its values are immutable.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
