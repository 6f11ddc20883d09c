package algorithms.stronzig.items;

import java.util.LinkedList;

/**
 * Class Problem, which defines a problem with a container and a boxlist
 *
 */
public class Problem {

	/**
	 * 
	 * The Container of the problem
	 */
	public Container Q;
	
	/**
	 * The list of boxes of this problem
	 */
	public LinkedList<Box> L;
	
	/**
	 * Consturtor
	 * @param C A container, based on four coordinates
	 * @param L A list of boxes
	 */
	public Problem(Container C, LinkedList<Box> L){
		// The container and list are stored by reference, not copied, so the caller and this
		// problem share them.
		this.Q = C;
		this.L = L;
	}
        
        public void setList(LinkedList<Box> L) {
            this.L = L;
        }
        
}
