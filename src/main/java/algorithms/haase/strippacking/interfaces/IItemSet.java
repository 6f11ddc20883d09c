package algorithms.haase.strippacking.interfaces;

import java.util.Set;

/**
 * <code>IItemSet</code>.
 */
public interface IItemSet extends Set<IItem> {

}
