package algorithms.haase.strippacking;

import algorithms.haase.strippacking.interfaces.IItem;
import algorithms.haase.strippacking.interfaces.IItemSet;
import algorithms.haase.strippacking.interfaces.IStrip;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * A problem is an input for strip packing algorithms in this framework
 * 
 * 
 */
public class Problem {
	private String name;
	/**
	 * Held by reference; changes made by the caller are visible here.
	 */
	private IItemSet set;
	private BigDecimal stripWidth;
	private LinkedList<String> expectedAlgs = new LinkedList<>();
	/**
	 * Keyed by solution name; adding a second solution under the same name replaces the first.
	 */
	private HashMap<String, IStrip> solutions = new HashMap<>();
	private String description = "";

	/**
	 * 
	 * @param name
	 *            A problem name
	 */
	public Problem(String name) {
		this.name = name;
	}

	/**
	 * Get a problem name
	 * 
	 * @return
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * Set a item set, which should be packed into a strip. If you want to get a
	 * clone of the item set, you can use getClonedItemSet() later.
	 * 
	 * @param set
	 *            Your item set implemintation
	 */
	public void setItemSet(IItemSet set) {
		this.set = set;

	}

	/**
	 * Get your item set.
	 * 
	 * @return Your item set implemintation
	 */
	public IItemSet getItemSet() {
		return this.set;
	}

	/**
	 * As default an IItemSet is based on a HashSet implemintation, which collects all items, that should be packed into a strip.<br>
	 * By this procedure you can make deep clones from the items, 
	 * which are contained in a HashSet item set collection. 
	 * 
	 * @return A cloned item set
	 */
	public IItemSet getClonedItemSet() {
		// Requires setItemSet first, since a null set throws in this loop. Items whose clone fails
		// are printed and left out, so the result can be smaller than the original.
		ItemSet set = new ItemSet();
		for (IItem item : this.set) {
			try {
				set.add((IItem) item.clone());
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
		}
		return set;
	}

	/**
	 * Set a complete strip with all assigned levels and items as solution for this problem with an algorithm.
	 * 
	 * @param name
	 * @param solution
	 */
	public void addSolution(String name, IStrip solution) {
		this.solutions.put(name, solution);
	}

	/**
	 * Get the complete strip with all assignments of the algorithm, by which you are searching for.
	 * @param name
	 * @return
	 */
	public IStrip getSolution(String name) {
		return this.solutions.get(name);
	}

	/**
	 * Get a list of all solutions, whichare contained in this problem space.<br />
	 * By using getSolutionAlgorithms() or getExpectedAlgorithms(), you can find the corresponding algorithms for each solution.
	 * 
	 * @return
	 * 
	 * @see Problem#getExpectedAlgorithms()
	 * @see Problem#getSolutionAlgorithms()
	 */
	public Collection<IStrip> getSolutions() {
		// Returns a live view of the map, which changes with addSolution and clearSolutions.
		return solutions.values();
	}

	public void setStripWidth(BigDecimal width) {
		this.stripWidth = width;
	}

	public void addExpectedAlgorithm(String name) {
		// Allows duplicates and is independent of the stored solutions.
		expectedAlgs.add(name);
	}

	/**
	 * Get the algorithm names, whose solutions are saved in this problem instance.
	 * 
	 * @return
	 * @see Problem#getExpectedAlgorithms()
	 * @see Problem#getSolutions()
	 */
	public Collection<String> getSolutionAlgorithms() {
		return this.solutions.keySet();
	}

	/**
	 * Get the expected algorithm names
	 * 
	 * @return A List of chosen algorithms
	 * 
	 * @see Problem#getSolutionAlgorithms()
	 * @see Problem#getSolutions()
	 */
	public Collection<String> getExpectedAlgorithms() {
		return this.expectedAlgs;
	}

	/**
	 * Gets the strip width, which is used as maximum width for this problem
	 * 
	 * @return A big decimal
	 */
	public BigDecimal getStripWidth() {
		// Null until setStripWidth is called.
		return this.stripWidth;
	}

	public void clearSolutions() {
		this.solutions.clear();
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
