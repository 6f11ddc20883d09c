/*
 * Places items bottom-left into a single level by keeping a list of free rectangular holes in the
 * strip. runBL sorts the input with the inherited widthComparator, opens one hole spanning the
 * full strip width, then packs the items in that order. For each item every hole is asked for a
 * position, the lowest one (leftmost on ties) is kept, and that hole is swapped for the holes its
 * pack call returns. solveTo then reads the coordinates written into the items and reports the
 * highest item top as the value.
 */
package algorithms.basic;

import java.util.ArrayList;
import java.util.Collections;

import telvoria.problems.strippacking.Item;
import telvoria.problems.strippacking.Level;
import telvoria.problems.strippacking.StrippackingAlgorithmSolution;
import telvoria.problems.strippacking.StrippackingSolution;

/*
 * Another version of the BL algorithm. Holes are rectangle spaces packable
 * by the algorithm.
 * 
 * The algorithm tracks the possible positions in the holes attribute. When an
 * item is packed, the hole used is replaced by the list of new holes it
 * returns.
 * 
 */
public class SolverBLFast extends Solver {

	public static void main(String[] args) {
		new SolverBLFast().solveFromStdin();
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
			// The value comes from item tops rather than from hole data, so an empty input reports
			// 0.
			double maxHeight = 0;
			runBL(algorithmInput);
			for(Item item: algorithmInput) {
				level.addItem(item.id, item.x, item.y);
				maxHeight = Math.max(maxHeight, item.y + item.height);
			}
			algorithmSolution.setValue(maxHeight);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private ArrayList<BLHole> holes;
	
	public void runBL(ArrayList<Item> in) throws Exception {
		Collections.sort(in, widthComparator);
		double maxItemHeight = 0;
		double totalArea = 0;
		for(Item item: in) {
			maxItemHeight = Math.max(maxItemHeight, item.height);
			totalArea += item.height * item.width;
		}
		// Initial hole height: with strip width 1, total area 0.5 and tallest item 0.4, the hole
		// is max(0.4, 1.0)*3 = 3.0 high.
		initHole(Math.max(maxItemHeight, 2*totalArea/stripWidth)*3);
		for(Item item: in) {
			packItem(item);
		}
		holes = null;
	}
	
	private void initHole(double height) throws Exception {
		holes = new ArrayList<BLHole>();
		BLHole firstHole = new BLHole(stripWidth, height);
		holes.add(firstHole);
	}
	
	private void packItem(Item item) throws Exception {
		double x=0, y=0;
		BLHole foundHole=null;
		for(BLHole hole: holes) {
			// After a true result the item's x and y hold that hole's candidate position; a lower
			// y wins, and an exactly equal y falls back to the smaller x.
			if(hole.findPosition(item)
				&& (foundHole==null || item.y<y
					   || (item.y==y && item.x<x))){
				x = item.x;
				y = item.y;
				foundHole = hole;
			}
		}
		if(foundHole==null) {
			throw new Exception("No hole fit item "+item.id);
		} else {
			ArrayList<BLHole> newHoles = foundHole.pack(item, x, y);
			// The used hole is removed before its remnants are appended, so later items no longer
			// see it.
			holes.remove(foundHole);
			holes.addAll(newHoles);
		}
	}
	
	private void print(String message) {
		System.err.println(message);
		for(int i=0; i < holes.size(); i++) {
			System.err.println("  Hole "+i+":");
			holes.get(i).dump("    ");
		}
	}
}
