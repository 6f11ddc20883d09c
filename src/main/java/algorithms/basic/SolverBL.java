package algorithms.basic;

import java.util.ArrayList;
import java.util.Collections;

import telvoria.problems.strippacking.Item;
import telvoria.problems.strippacking.Level;
import telvoria.problems.strippacking.StrippackingAlgorithmSolution;
import telvoria.problems.strippacking.StrippackingSolution;

/*
 * This is a fairly naive implementation of the BL algorithm. All coordinates 
 * are molded to the grid (that is, if a strip fits a rectangle at, say, level 
 * 10, the coordinate will be exactly 10).
 * 
 * The algorithm tracks the possible positions in arrays: The xCoords array 
 * tracks columns, yCoords tracks rows, and ceilings are the ceiling values 
 * for each position.
 * 
 * The algorithm splits and deletes space:
 * * Splitting: When a new item is placed, we may find new corners. For 
 * * example, if we place an item of width 1 in an input of width 2, we will 
 * * reason that more rectangles can be put into the top right corner of this 
 * * new rectangle, so we add a new column and change the ceilings 
 * * accordingly.
 * * Deleting: When an item is placed, we will assume no more rectangles
 * * may be put *below* that item, so we will have to mark this position as 
 * * blocked. In this case we will call the item floor, and the positions 
 * * above will keep the old ceiling.
 * 
 * After each column/row creation, there may be empty columns/rows. As long as 
 * the item does not exceed the height bounds, they will stay *in between*
 * empty columns/rows, and as such be packable.
 * 
 */
public class SolverBL extends Solver {
	
	/**
	 * Sorted column boundaries. They start as [0, 1], so the strip is taken to be 1 wide here.
	 * Column c spans xCoords[c] to xCoords[c+1].
	 */
	private ArrayList<Double> xCoords;
	/**
	 * Sorted row boundaries. They start as [0, MAX_VALUE], so the top row is unbounded and the
	 * size() - 1 scans never run past the end.
	 */
	private ArrayList<Double> yCoords;
	/* Indexing: ceilings.get(y).get(x) */
	private ArrayList<ArrayList<Double>> ceilings;
	
	public static void main(String[] args) {
		new SolverBL().solveFromStdin();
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

	public double runBL(ArrayList<Item> in, Level result) throws Exception {
		Collections.sort(in, widthComparator);
		initMaps();
		for(Item item: in) {
			packItem(item);
			result.addItem(item.id, item.x, item.y);
		}
		// The last entry is the MAX_VALUE sentinel. Every item top becomes a row boundary, so the
		// entry before it is the packing height. With no items this is 0.
		final double maxHeight = yCoords.get(yCoords.size()-2);
		clearMaps();
		return maxHeight; 
	}
	
	private void initMaps() {
		xCoords = new ArrayList<Double>();
		yCoords = new ArrayList<Double>();
		ArrayList<Double> firstRow = new ArrayList<Double>();
		// A ceiling of MAX_VALUE means nothing is above the cell yet. A ceiling of -1 marks an
		// occupied cell.
		firstRow.add(Double.MAX_VALUE);
		ceilings = new ArrayList<ArrayList<Double>>();
		ceilings.add(firstRow);
		xCoords.add((double) 0);
		xCoords.add((double)1);
		yCoords.add((double)0);
		yCoords.add(Double.MAX_VALUE);
	}
	
	private void clearMaps() {
		yCoords = null;
		xCoords = null;
		ceilings = null;
	}
	
	/**
	 * Bottom-left first fit. Rows are scanned bottom-up and columns left-to-right. c1 is the start
	 * of the current run of columns whose ceiling admits the item's top y2.
	 */
	private void packItem(Item item) throws Exception {
		for(int r=0; r<yCoords.size()-1; r++) {
			double y2 = yCoords.get(r)+item.height;
			int c1 = -1;
			for(int c=0; c<xCoords.size()-1; c++) {
				// An occupied cell has ceiling -1, which is below any y2 >= 0, so it always breaks
				// the run.
				if(fuzzyCmp(y2, ceilings.get(r).get(c)) > 0) {
					c1 = -1;
				} else {
					if(c1==-1) {
						c1 = c;
					}
					if(fuzzyCmp(xCoords.get(c1)+item.width, xCoords.get(c+1)) 
							<= 0) {
						packItem(item, r, c1, c);
						return;
					}
				}
			}
		}
		// Reached when no run is wide enough, for example when the item is wider than 1.
		throw new Exception("Cannot pack item "+item.id);
	}
	
	/**
	 * Places the item on rows r1..r2 and columns c1..c2 and updates the grid around it.
	 */
	private void packItem(Item item, int r1, int c1, int c2) {
		double x1 = item.x = xCoords.get(c1);
		double y1 = item.y = yCoords.get(r1);
		// col2, 	row=r1
		// [-------,--------,---------]
		//    |    |        |    |
		//    0   x1       x2    1
		double x2 = x1+item.width;
		double y2 = y1+item.height;
		// Splitting first leaves the part of c2 right of the item as its own column, still holding
		// the old ceiling.
		if(fuzzyCmp(x2, xCoords.get(c2+1)) < 0) {
			splitColumn(c2, x2);
		}
		int r2 = r1;
		// Terminates because the last boundary is MAX_VALUE.
		while(fuzzyCmp(y2, yCoords.get(r2+1)) > 0) {
			r2++;
		}
		if(fuzzyCmp(y2, yCoords.get(r2+1)) < 0) {
			splitRow(r2, y2);
		}
		for(int r = r1; r <= r2; r++) {
			for(int c = c1; c <= c2; c++) {
				ceilings.get(r).set(c, -1.);
			}
		}
		for(int c = c1; c <= c2; c++) {
			// Cells below the item get its bottom y1 as ceiling. The walk stops at the first cell
			// whose ceiling is already <= y1, which includes occupied cells.
			for(int r = r1-1; (r >= 0) 
					&& fuzzyCmp(ceilings.get(r).get(c), y1) > 0; r--) {
				ceilings.get(r).set(c, y1);
			}
		}
	}

	private void splitColumn(int c, double x) {
		// The new column inherits column c's ceiling in every row.
		xCoords.add(c+1, x);
		for(int i=0; i < ceilings.size(); i++) {
			ceilings.get(i).add(c+1, ceilings.get(i).get(c));
		}
	}

	private void splitRow(int r, double y) {
		yCoords.add(r+1, y);
		// The clone gives the upper half its own list, so later set() calls on one row do not
		// change the other.
		ceilings.add(r+1, (ArrayList<Double>) ceilings.get(r).clone());
	}
	
	/**
	 * Sums such as 0.1 + 0.2 then match a boundary at 0.3 instead of missing it by rounding.
	 */
	private final double TOLERANCE=1E-12;
	private int fuzzyCmp(double v1, double v2) {
		if(Math.abs(v1-v2) < TOLERANCE) {
			return 0;
		} else {
			return v1 < v2 ? -1 : 1;
		}
	}

}
