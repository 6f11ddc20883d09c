/*
 * Places items bottom-left by brute force: candidate points are every pair of a stored x and y
 * coordinate. An item goes to the first pair, scanning lowest y first and then lowest x, where it
 * stays inside the strip and overlaps no item already placed. After each placement the item's
 * right edge and top edge join the coordinate sets. runBL returns the largest y stored, which is
 * the highest item top, or 0 for empty input.
 */
package algorithms.basic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.TreeSet;

import telvoria.problems.strippacking.Item;
import telvoria.problems.strippacking.Level;
import telvoria.problems.strippacking.StrippackingAlgorithmSolution;
import telvoria.problems.strippacking.StrippackingSolution;

/*
 * Another version of the BL algorithm.
 * 
 * The algorithm tracks the possible positions (the grid defined by Cartesian 
 * product of xCoords and yCoords) and tests them for feasibility.
 * New coordinates are obtained from the top right corners of each packed item.
 * 
 */
public class SolverBLSimple extends Solver {

	public static void main(String[] args) {
		new SolverBLSimple().solveFromStdin();
	}

	
	@Override
	public String getName() {
		return StrippackingSolution.ALGORITHMS.BL.name();
	}
	
	@Override
	public void solveTo(final ArrayList<Item> algorithmInput,
			final StrippackingAlgorithmSolution algorithmSolution) {
		Level level = new Level(0);
		algorithmSolution.addLevel(level);
		try {
			algorithmSolution.setValue(runBL(algorithmInput, level));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * TreeSets keep coordinates sorted ascending and drop duplicates, which gives packItem its
	 * bottom-then-left scan order.
	 */
	private TreeSet<Double> xCoords;
	private TreeSet<Double> yCoords;
	
	public double runBL(ArrayList<Item> in, Level result) throws Exception {
		Collections.sort(in, widthComparator);
		ArrayList<Item> packedItems = new ArrayList<Item>();
		xCoords = new TreeSet<Double>();
		yCoords = new TreeSet<Double>();
		xCoords.add(0.);
		yCoords.add(0.);
		for(Item item: in) {
			packItem(item, packedItems);
			result.addItem(item.id, item.x, item.y);
			xCoords.add(item.x+item.width);
			yCoords.add(item.y+item.height);
			packedItems.add(item);
		}
		double maxHeight = yCoords.last();
		yCoords = null;
		xCoords = null;
		return maxHeight;
	}
	
	private void packItem(Item item, ArrayList<Item> packedItems) 
			throws Exception {
		for(double yCoord: yCoords) {
			for(double xCoord: xCoords) {
				if(feasible(xCoord, yCoord, item, packedItems)) {
					item.x = xCoord;
					item.y = yCoord;
					return;
				}
			}
		}
		throw new Exception("Cannot pack item "+item.id);
	}

	public static boolean feasible(double xCoord, double yCoord, Item item, 
			ArrayList<Item> packedItems) {
		// The strip's right edge is taken as 1 here; an item of width 0.3 at x 0.8 ends at 1.1 and
		// is rejected.
		if(xCoord+item.width > 1) {
			return false;
		}
		for(Item packedItem: packedItems) {
			// x ranges overlap
			if(overlaps(xCoord, item.width, packedItem.x, packedItem.width)) {
				// y ranges overlap
				if(overlaps(yCoord, item.height, packedItem.y, 
						packedItem.height)) {
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * Intervals are half-open, so touching edges do not count: s1=0, w1=0.5, s2=0.5 gives maxS 0.5
	 * and minE 0.5, hence false.
	 */
	public static boolean overlaps(double s1, double w1, double s2, double w2) {
		double e1 = s1+w1;
		double e2 = s2+w2;
		double maxS = Math.max(s1,  s2);
		double minE = Math.min(e1, e2);
		return maxS < minE;
	}
	
}
