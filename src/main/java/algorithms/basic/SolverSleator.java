/*
 * Packs items in levels: each item wider than half the strip gets a level of its own, stacked from
 * y 0 in input order. The rest, sorted tallest first, fill one full-width level left to right.
 * After that the strip is split at the midline and each new level goes on whichever half is
 * currently lower. currentLevel, currentHeight and maxHeight are shared by both passes, so
 * packWideItems has to run first.
 */
package algorithms.basic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import telvoria.problems.strippacking.Item;
import telvoria.problems.strippacking.Level;
import telvoria.problems.strippacking.StrippackingAlgorithmSolution;
import telvoria.problems.strippacking.StrippackingSolution;

public final class SolverSleator extends Solver {

	public static void main(String[] args) {
		new SolverSleator().solveFromStdin();
	}

	@Override
	public String getName() {
		return StrippackingSolution.ALGORITHMS.Sleator.name();
	}
	
	@Override
	public void solveTo(final ArrayList<Item> algorithmInput,
			final StrippackingAlgorithmSolution algorithmSolution) {
		packWideItems(algorithmSolution, algorithmInput);
		packSmallItems(algorithmSolution, algorithmInput);
		algorithmSolution.setValue(maxHeight);
	}

	private int currentLevel = 0;
	private double currentHeight = 0d;
	private double maxHeight = 0d;

	void packSmallItems(StrippackingAlgorithmSolution algorithmSolution, ArrayList<Item> itemVector) {
		double leftHeight = 0;
		double rightHeight = 0;

		Level level = null;
		double levelX = 1;
		boolean isFirstLevel = true;
		boolean isRightSideUsed = false;
		sortItemsByHeight(itemVector);

		for (Item item : itemVector) {
			if (item.width > 0.5 * stripWidth) {
				continue;
			}

			/* First level is packed from left to right */
			if (isFirstLevel) {
				if (level == null) {
					levelX = 0;
					level = new Level(currentLevel++);
					algorithmSolution.addLevel(level);
				}

				// leftHeight becomes the first item's top, which is the height of the left half
				// after the first level.
				if (leftHeight == 0) {
					leftHeight = currentHeight + item.height;

				}

				if (levelX + item.width <= stripWidth) {
					level.addItem(item.id, levelX, currentHeight);
					levelX += item.width;

					// rightHeight is the top of the first item to cross the midline. An item that
					// does not fit can only come after levelX has passed the midline, so
					// rightHeight is set before the halves start.
					if (levelX > 0.5 * stripWidth && rightHeight == 0) {
						rightHeight = currentHeight + item.height;
					}

					if (maxHeight < currentHeight + item.height) {
						maxHeight = currentHeight + item.height;
					}
					continue;
				}
				isFirstLevel = false;
			}

			/*
			 * If we reach 0.5 the current level is filled and a new one is started
			 */
			if (levelX + item.width > 0.5 * stripWidth) {

				// The new level goes on the lower half, or on the left one on ties: with
				// leftHeight 0.6 and rightHeight 0.4 it starts at 0.4 on the right, and
				// rightHeight grows by the item height.
				if (leftHeight > rightHeight) {
					currentHeight = rightHeight;
					rightHeight += item.height;
					isRightSideUsed = true;
				} else {
					currentHeight = leftHeight;
					leftHeight += item.height;
					isRightSideUsed = false;
				}

				level = new Level(currentLevel++);
				algorithmSolution.addLevel(level);
				levelX = 0;
			}

			level.addItem(item.id, levelX + (isRightSideUsed ? 0.5 * stripWidth : 0), currentHeight);
			levelX += item.width;

			if (maxHeight < currentHeight + item.height) {
				maxHeight = currentHeight + item.height;
			}
		}
	}

	void packWideItems(StrippackingAlgorithmSolution algorithmSolution, ArrayList<Item> itemVector) {
		for (Item item : itemVector) {
			if (item.width > 0.5 * stripWidth) {
				Level level = new Level(currentLevel++);

				level.addItem(item.id, 0, currentHeight);
				currentHeight += item.height;

				algorithmSolution.addLevel(level);
				maxHeight += item.height;
			}
		}
	}

	void sortItemsByHeight(ArrayList<Item> itemVector) {
		Collections.sort(itemVector, new Comparator<Item>() {
			@Override
			public int compare(Item o1, Item o2) {
				return -1 * Double.compare(o1.height, o2.height);
			}
		});
	}

}
