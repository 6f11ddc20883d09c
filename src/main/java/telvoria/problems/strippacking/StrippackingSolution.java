/*
 * Collects one packing result per strip-packing algorithm, keyed by algorithm name, and judges a
 * proposed solution against this one. checkSolution looks up each expected algorithm in both maps
 * and passes the pair to checkAlgorithmSolution. That method tests the reported height, an exact
 * or bounded packing height and feasibility, and writes failures into the proposed solution's
 * message buffer. Name-based getters feed the Swing view that visualize opens.
 */
package telvoria.problems.strippacking;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import telvoria.gui.Gui;
import telvoria.problems.ProblemInstanz;
import telvoria.problems.Solution;

public class StrippackingSolution extends Solution
{
	/**
	 * Each constant's text is the key in the solution map and is matched against algorithm names
	 * read from XML.
	 */
	public enum ALGORITHMS
	{
		Sleator, BL,
		Steinberg, Schiermeyer,
		NFDH, FFDH;

		/**
		 * Filled from name() by the no-argument constructor that every constant uses, so it equals
		 * the identifier, e.g. "FFDH".
		 */
		private final String name;

		ALGORITHMS()
		{
			name = name();
		}

		ALGORITHMS(String name)
		{
			this.name = name;
		}

		@Override
		public String toString()
		{
			return this.name;
		}

		/**
		 * Case-sensitive linear search; a null or unmatched name returns null.
		 */
		public static ALGORITHMS getByName(String algName)
		{
			for (ALGORITHMS alg : values())
				if (alg.name.equals(algName))
					return alg;
			return null;
		}
	}

	private HashMap<String, StrippackingAlgorithmSolution> algorithmSolutionMap = new HashMap<String, StrippackingAlgorithmSolution>();
	/**
	 * Algorithms a proposed solution must contain to pass the check.
	 */
	protected EnumSet<ALGORITHMS> algorithms;

	public StrippackingSolution(ProblemInstanz instanz, EnumSet<ALGORITHMS> algorithms)
	{
		super(instanz);
		this.algorithms = algorithms;
	}

	@Override
	public boolean checkSolution(Solution solution)
	{
		// Messages go into the proposed solution's buffer, so the report travels with the checked
		// result.
		StrippackingSolution proposedSolution = (StrippackingSolution) solution;
		boolean result = true;

		for (ALGORITHMS alg : algorithms)
		{
			String algorithmName = alg.toString();

			StrippackingAlgorithmSolution proposedAlgorithmSolution = proposedSolution.algorithmSolutionMap.get(algorithmName);
			// A missing algorithm fails the check, but the loop continues so every missing one is
			// listed.
			if (proposedAlgorithmSolution == null)
			{
				proposedSolution.messageBuffer
						.append(
								"Algorithm ").append(
								algorithmName).append(
								": no solution found!").append(
								ProblemInstanz.newline);
				result = false;
				continue;
			}
			StrippackingAlgorithmSolution algorithmSolution = this.algorithmSolutionMap.get(algorithmName);
			// The placeholder value -1 makes checkAlgorithmSolution test bounds instead of an
			// exact height.
			if (algorithmSolution == null)
				algorithmSolution = new StrippackingAlgorithmSolution(algorithmName, -1);

			result &= this.checkAlgorithmSolution(algorithmSolution, proposedAlgorithmSolution, proposedSolution.messageBuffer);
		}

		return result;
	}

	private boolean checkAlgorithmSolution(
			StrippackingAlgorithmSolution solution,
			StrippackingAlgorithmSolution proposedAlgorithmSolution,
			StringBuffer messageBuffer)
	{
		boolean result = true;
		String prefix = "(" + solution.getName() + ") ";
		// Height recomputed from the proposed layout, which the reported value must match.
		double maxH = proposedAlgorithmSolution.getMaxHeight(this.getInstanz());
		result &= this.assertEquals(prefix + "Reported height", proposedAlgorithmSolution.getValue(), maxH, true, messageBuffer);

		double area = this.getInstanz().getArea();
		double maxItemHeight = this.getInstanz().getMaxItemHeight();
		// Example: area 3 and tallest item 5 give max(5, 6) = 6, so the upper limits are 15 for
		// Sleator, 18 for BL, 6 for Schiermeyer and Steinberg, 13 for NFDH and about 9.57 for
		// FFDH.
		double upperBound = Math.max(maxItemHeight, 2 * area);
		// Any reference value other than -1 must be reproduced exactly.
		if (solution.getValue() != -1)
			result &= this.assertEquals(prefix + "Packing height", proposedAlgorithmSolution.getValue(), solution.getValue(), true, messageBuffer);
		else
		{
			result &= this.assertGreaterOrEqual(prefix + "Packing height, lower bound", proposedAlgorithmSolution.getValue(), area, true, messageBuffer);
			// A name matching no known algorithm only appends a warning and leaves the result
			// unchanged.
			if (ALGORITHMS.Sleator.name.equals(solution.getName()))
				result &= this.assertLessOrEqual(prefix + "Packing height, upper bound", proposedAlgorithmSolution.getValue(), 2.5 * upperBound, true, messageBuffer);
			else if (ALGORITHMS.BL.name.equals(solution.getName()))
				result &= this.assertLessOrEqual(prefix + "Packing height, upper bound", proposedAlgorithmSolution.getValue(), 3 * upperBound, true, messageBuffer);
			else if (ALGORITHMS.Schiermeyer.name.equals(solution.getName()))
				result &= this.assertLessOrEqual(prefix + "Packing height, upper bound", proposedAlgorithmSolution.getValue(), upperBound, true, messageBuffer);
			else if (ALGORITHMS.Steinberg.name.equals(solution.getName()))
				result &= this.assertLessOrEqual(prefix + "Packing height, upper bound", proposedAlgorithmSolution.getValue(), upperBound, true, messageBuffer);
			else if (ALGORITHMS.NFDH.name.equals(solution.getName()))
				result &= this.assertLessOrEqual(prefix + "Packing height, upper bound (2*(2*total area)+1)", proposedAlgorithmSolution.getValue(), 2 * upperBound + 1, true, messageBuffer);
			else if (ALGORITHMS.FFDH.name.equals(solution.getName()))
				result &= this.assertLessOrEqual(prefix + "Packing height, upper bound (10/7*(2*total area)+1)", proposedAlgorithmSolution.getValue(), 10.0 / 7.0 * upperBound + 1, true, messageBuffer);
			else
				messageBuffer.append("Warning: Algorithmus ").append(solution.getName()).append(" unknown!").append(ProblemInstanz.newline);
		}

		// Feasibility is checked even after a failed height check.
		result &= proposedAlgorithmSolution.checkFeasibility(this.getInstanz(), messageBuffer);
		return result;
	}

	@Override
	public StrippackingInstanz getInstanz()
	{
		return (StrippackingInstanz) this.instanz;
	}

	@Override
	public void writeTo(StringBuilder stringBuilder)
	{
		// HashMap iteration order is unspecified, so algorithms are written in no fixed order.
		for (StrippackingAlgorithmSolution algSolution: this.algorithmSolutionMap.values())
			algSolution.writeTo(stringBuilder);
	}

	public void addAlgorithmSolution(StrippackingAlgorithmSolution algorithmSolution)
	{
		// A later solution with the same name replaces the earlier one.
		this.algorithmSolutionMap.put(algorithmSolution.getName(), algorithmSolution);
	}

	// Visualisierung ------------------

	@Override
	public boolean isVisualizable()
	{
		return true;
	}

	@Override
	public void visualize()
	{
		// The visualization opens on the first algorithm name, so an empty map is handled here
		// with a message instead.
		if (algorithmSolutionMap.size() == 0)
			Gui.showProblemWindow("No solution found.");
		else
			new StrippackingVisualization(this);
	}

	public double getMaxHeight(String currentAlgorithmName)
	{
		// The name must be a map key, as listed by getAlgorithmNames; otherwise the lookup is null
		// and this call throws.
		return this.algorithmSolutionMap.get(currentAlgorithmName).getMaxHeight(this.getInstanz());
	}

	public List<Item> getItems(String currentAlgorithmName)
	{
		List<Item> itemList = this.algorithmSolutionMap.get(currentAlgorithmName).getItemList(this.getInstanz());
		return itemList;
	}

	/**
	 * 
	 * @return algorithmSolutionMap
	 */
	protected HashMap<String, StrippackingAlgorithmSolution> getAlgorithmSolutionMap()
	{
		return algorithmSolutionMap;
	}

	public Set<String> getAlgorithmNames()
	{
		return this.algorithmSolutionMap.keySet();
	}

	public double[] getLevel(String currentAlgorithmName)
	{
		return this.algorithmSolutionMap.get(currentAlgorithmName).getLevel(this.getInstanz());
	}

	public void setAlgorithms(EnumSet<ALGORITHMS> algorithms)
	{
		this.algorithms = algorithms;
	}

	public Vector<Level> getLevelObjects(String currentAlgorithmName)
	{
		// Returns the stored Level vector, while getLevel passes the instance and returns a double
		// array.
		return this.algorithmSolutionMap.get(currentAlgorithmName).getLevel();
	}
}
