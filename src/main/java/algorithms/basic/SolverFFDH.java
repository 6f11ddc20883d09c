/*
 * Shelf packing that puts each item, taken in heightComparator order, on the lowest-numbered level
 * with enough free width, opening a new level on top when none has room. levelUsage holds the used
 * width per level, and minUsageTree holds minimum usages over power-of-two blocks of levels, so
 * the first fitting level is found by a descent instead of a scan. updateUsage must run after
 * every placement to keep those minima current.
 */
package algorithms.basic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import telvoria.problems.strippacking.Item;
import telvoria.problems.strippacking.Level;
import telvoria.problems.strippacking.StrippackingAlgorithmSolution;
import telvoria.problems.strippacking.StrippackingSolution;

/*
 * Packs items into shelves according to First Fit Decreasing Height
 */
public class SolverFFDH extends Solver {

	public static void main(String[] args) {
		new SolverFFDH().solveFromStdin();
	}

	
	@Override
	public String getName() {
		return StrippackingSolution.ALGORITHMS.FFDH.name();
	}
	
	@Override
	public void solveTo(final ArrayList<Item> algorithmInput,
			final StrippackingAlgorithmSolution algorithmSolution) {
		Collections.sort(algorithmInput, heightComparator);
		initData();
		algorithmSolution.setValue(packItems(algorithmInput));
		for(Level level: levelVector) {
			algorithmSolution.addLevel(level);
		}			
	}

	private double packItems(List<Item> in) {
		for(Item item: in) {
			int levelId = findFirstFitLevel(item.width, item.height);
			Level level = levelVector.get(levelId);
			level.addItem(item.id, levelUsage.get(levelId), 
					levelHeights.get(levelId));
			updateUsage(levelId, levelUsage.get(levelId)+item.width);
		}
		return maxH;
	}

	private ArrayList<Level> levelVector;
	private ArrayList<Double> levelHeights;
	/**
	 * Top of the highest level; each new level starts here and raises it by the height of the item
	 * that opened it.
	 */
	private double maxH;
	private ArrayList<Double> levelUsage;
	private ArrayList<Double> minUsageTree;
	/**
	 * Largest power of two not above the level count, or 0 before any level exists; node k whose
	 * lowest set bit is b covers levels k-b to k+b-1, so the root covers all of them.
	 */
	private int treeRoot;
	
	private void initData() {
		levelVector=new ArrayList<Level>();
		levelHeights=new ArrayList<Double>();
		maxH=0f;
		levelUsage=new ArrayList<Double>();
		minUsageTree=new ArrayList<Double>();
		minUsageTree.add(0.0);
		treeRoot=0;		
	}

	private int findFirstFitLevel(double width, double height) {
		if(treeRoot>0&&minUsageTree.get(treeRoot)+width<=stripWidth) {
			int curr=0;
			// Walks down from the root: if the left half of the current block has no level with
			// room, the search moves to the right half. Example with usages 0.9, 0.5, 0.8, 0.3,
			// strip width 1 and item width 0.4: nodes 2 and 1 both fit, so curr stays 0, and
			// because level 0 is full curr becomes 1.
			for(int currBit=treeRoot; currBit>1; currBit>>=1) {
				int node = curr+(currBit>>1);
				if(node<minUsageTree.size()) {
					if(minUsageTree.get(node)+width>stripWidth) {
						curr+=currBit;
					}
				}
			}
			if(levelUsage.get(curr)+width>stripWidth) {
				curr++;
			}
			return curr;
		} else {
			int levelId=levelVector.size();
			Level level = new Level(levelId);
			levelVector.add(level);
			levelHeights.add(maxH);
			maxH+=height;
			levelUsage.add(0.0);
			minUsageTree.add(0.0);
			if(treeRoot==0) {
				treeRoot=1;
			} else if((treeRoot<<1)==levelId+1) {
				treeRoot<<=1;
			}
			return levelId;
		}
	}

	private void updateUsage(int levelId, double usage) {
		levelUsage.set(levelId, usage);
		for(int currBit=1; currBit>0&&currBit<=treeRoot; currBit<<=1) {
			levelId&=~currBit;
			int node = levelId|currBit;
			if(node<minUsageTree.size()) {
				double minUsage;
				if(currBit!=1) {
					int childBit=currBit>>1;
					minUsage=minUsageTree.get(levelId|childBit);
					while(childBit>0) {
						int rightChild=(node|childBit);
						if(rightChild<minUsageTree.size()) {
							minUsage=Math.min(minUsage, 
									minUsageTree.get(rightChild));
							break;
						}
						childBit>>=1;
					}
				} else {
					minUsage=levelUsage.get(levelId);
					if((levelId|currBit)<levelUsage.size()) {
						minUsage=Math.min(minUsage,levelUsage.get(levelId|
								currBit));
					}
				}
				minUsageTree.set(node, minUsage);
			}
		}
	}
	
}
