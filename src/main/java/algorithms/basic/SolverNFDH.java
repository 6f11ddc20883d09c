package algorithms.basic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import telvoria.problems.strippacking.Item;
import telvoria.problems.strippacking.Level;
import telvoria.problems.strippacking.StrippackingAlgorithmSolution;
import telvoria.problems.strippacking.StrippackingSolution;

/*
 * Packs items into shelves according to Next Fit Decreasing Height
 */
public class SolverNFDH extends Solver {

	public static void main(String[] args) {
		new SolverNFDH().solveFromStdin();
	}

	
	@Override
	public String getName() {
		return StrippackingSolution.ALGORITHMS.NFDH.name();
	}
	
	@Override
	public void solveTo(final ArrayList<Item> algorithmInput,
			final StrippackingAlgorithmSolution algorithmSolution) {
		Collections.sort(algorithmInput, heightComparator);
		packItems(algorithmInput, algorithmSolution);
	}
	
	private void packItems(List<Item> in, 
			StrippackingAlgorithmSolution algorithmSolution) {
		// This way, the first item to be placed starts a new level.
		int levelId = -1;
		Level level = null;
		// Items wider than the strip still get their own level and extend past the right edge.
		double currX = 2*stripWidth;
		double currY = 0;
		double maxY = 0;
		for (Item item : in) {
			// Item would extend past the right end
			if (currX + item.width > stripWidth) {
				currX = 0;
				currY = maxY;
				// Each level is as tall as the item that opens it.
				maxY += item.height;
				level = new Level(++levelId);
				algorithmSolution.addLevel(level);
			}
			level.addItem(item.id, currX, currY);
			currX += item.width;
		}
		algorithmSolution.setValue(maxY);
	}
	
}
