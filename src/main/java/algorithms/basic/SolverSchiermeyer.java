/*
 * Shelf packing in stages: items wider than half the strip each get their own level, stacked from
 * y 0. The rest are sorted with heightComparator and laid left to right on a first level, then a
 * second level is hung from above, right to left, over the first level's lower right end. Every
 * later level starts at the current height, beside any first-level items that still reach above
 * it. currentHeight, maxHeight and firstLevelItems carry state from one stage to the next, so the
 * stages must run in this order.
 */
package algorithms.basic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;

import telvoria.problems.strippacking.Item;
import telvoria.problems.strippacking.Level;
import telvoria.problems.strippacking.StrippackingAlgorithmSolution;
import telvoria.problems.strippacking.StrippackingSolution;

/*
 * Packs items into  shelves according to the Schiermeyer algorithm
 */
public class SolverSchiermeyer extends Solver {

	// Index is the level, result is a list of items on that level
	ArrayList<ArrayList<Item>> levels;
	// List of items in the first level
	LinkedList<Item> firstLevelItems;
	/*
	 * Height at which the current level starts.
	 */
	double currentHeight;
	/**
	 * Highest item top seen so far; it is reported as the value.
	 */
	double maxHeight;
	
	public static void main(String[] args) {
		new SolverSchiermeyer().solveFromStdin();
	}

	@Override
	public String getName() {
		return StrippackingSolution.ALGORITHMS.Schiermeyer.name();
	}
	
	@Override
	public void solveTo(final ArrayList<Item> algorithmInput,
			final StrippackingAlgorithmSolution algorithmSolution) {
		levels=new ArrayList<ArrayList<Item>>();
		maxHeight=0f;
		currentHeight=0f;
		LinkedList<Item> algorithmInputAsLinkedList=packWideItems(
				algorithmInput);
		Collections.sort(algorithmInputAsLinkedList, heightComparator);
		packFirstLevel(algorithmInputAsLinkedList);
		packSecondLevel(algorithmInputAsLinkedList);
		while(!algorithmInputAsLinkedList.isEmpty()) {
			packHighLevel(algorithmInputAsLinkedList);
		}
		reportTo(algorithmSolution);
		levels=null;
		firstLevelItems=null;
	}

	private LinkedList<Item> packWideItems(ArrayList<Item> algorithmInput) {
		LinkedList<Item> remainingItems = new LinkedList<Item>();
		for(Item item: algorithmInput) {
			if(item.width>stripWidth/2) {
				item.x=0;
				item.y=currentHeight;
				currentHeight+=item.height;
				maxHeight=currentHeight;
				ArrayList<Item> level = new ArrayList<Item>();
				levels.add(level);
				level.add(item);
			} else {
				remainingItems.add(item);
			}
		}
		return remainingItems;
	}
	
	private void packFirstLevel(LinkedList<Item> remainingItems) {
		if(remainingItems.isEmpty()) {
			return;
		}
		firstLevelItems=new LinkedList<Item>();
		ArrayList<Item> level = new ArrayList<Item>();
		levels.add(level);
		double x=0f;
		// The first level's height is its first item's; currentHeight is left unchanged, so the
		// second level is placed relative to this level's item tops.
		maxHeight+=remainingItems.getFirst().height;
		while(!remainingItems.isEmpty()) {
			Item item = remainingItems.getFirst();
			if(x+item.width>stripWidth) {
				break;
			}
			item.x=x;
			item.y=currentHeight;
			x+=item.width;
			level.add(item);
			firstLevelItems.add(item);
			remainingItems.removeFirst();
		}
	}

	private void packSecondLevel(LinkedList<Item> remainingItems) {
		if(remainingItems.isEmpty()) {
			return;
		}
		ArrayList<Item> level = new ArrayList<Item>();
		levels.add(level);
		double right=stripWidth;
		double ceiling=0f;
		LinkedList<Item> emergencyList = new LinkedList<Item>();
		// Items go right to left while the free right edge is still at or right of the midline.
		while(!remainingItems.isEmpty()&&right>=stripWidth/2) {
			Item item = remainingItems.removeFirst();
			right -= item.width;
			item.x=right;
			// Remove any blocking parts of the first level and update
			// the new 'ceiling' of the second level.
			double oldCeiling=ceiling; 
			emergencyList.clear();
			while(!firstLevelItems.isEmpty()) {
				Item check = firstLevelItems.getLast();
				if(check.x+check.width<=item.x) {
					break;
				}
				// The ceiling is the top of any first-level item this one overlaps horizontally
				// plus its own height: a first-level top of 0.5 and an item height of 0.3 give
				// 0.8.
				ceiling=Math.max(ceiling, check.y+check.height+item.height);
				emergencyList.addFirst(firstLevelItems.removeLast());
			}
			// An item reaching left of the midline is undone when it raised the ceiling by more
			// than its own height; the first-level items it removed and the item itself go back to
			// their lists.
			if(item.x<stripWidth/2&&ceiling-oldCeiling>item.height) {
				// New item is obstructed by this algorithm. Stop.
				ceiling=oldCeiling;
				for(Item item2: emergencyList) {
					firstLevelItems.addLast(item2);
				}
				remainingItems.addFirst(item);
				break;
			}
			level.add(item);
		}
		// All second-level items hang from the one final ceiling, so their tops line up.
		for(Item item: level) {
			item.y=ceiling-item.height;
		}
		maxHeight=Math.max(maxHeight, ceiling);
		currentHeight=ceiling;
	}
	
	private void packHighLevel(LinkedList<Item> remainingItems) {
		double x=0f;
		// First-level items whose tops lie at or below the current height are dropped from the
		// right end; the first one still reaching above it sets where this level starts.
		while(!firstLevelItems.isEmpty()) {
			// Assume all items on top of the 'current' level have been used
			Item firstLevelItem=firstLevelItems.getLast();
			if(firstLevelItem.y+firstLevelItem.height>currentHeight) {
				x=firstLevelItem.x+firstLevelItem.width;
				break;
			}
			firstLevelItems.removeLast();
		}
		ArrayList<Item> level = new ArrayList<Item>();
		levels.add(level);
		// Needs a non-empty list, which the loop in solveTo guarantees; the level's height is that
		// of its first item.
		double newCurrentHeight=currentHeight+remainingItems.getFirst().height;
		maxHeight=Math.max(maxHeight, newCurrentHeight);
		while(!remainingItems.isEmpty()) {
			Item item = remainingItems.getFirst();
			if(x+item.width>stripWidth) {
				break;
			}
			item.x=x;
			item.y=currentHeight;
			x+=item.width;
			level.add(item);
			remainingItems.removeFirst();
		}
		currentHeight=newCurrentHeight;
	}
	
	private void reportTo(StrippackingAlgorithmSolution algorithmSolution) {
		for(int i=0; i < levels.size(); i++) {
			Level level=new Level(i);
			algorithmSolution.addLevel(level);
			for(Item item:levels.get(i)) {
				level.addItem(item.id, item.x, item.y);
			}
		}
		algorithmSolution.setValue(maxHeight);
	}
}
