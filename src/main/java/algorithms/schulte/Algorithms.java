/*
 * Packs rectangular items into a strip of fixed width and open height with six heuristics, each
 * building a Solution that records, per item, a level number, the item's id and its lower-left
 * corner, and that ends with the packing height as its value. NFDH, FFDH, Sleator and Schiermeyer
 * are shelf methods that first reorder the items with mergeSort, which returns a new list sorted
 * descending by height, width or area. BL keeps the input order and slides each item down and left
 * against the items placed before it. Steinberg derives a height bound from the items' largest
 * width, largest height and total area, then has rekSteinberg recursively split the strip into
 * rectangles, keeping three differently sorted lists of the same items in step. No state is shared
 * between calls.
 */
package algorithms.schulte;

import java.util.ArrayList;

/**
 * All methods are static; each heuristic builds its own Solution, named after itself.
 */
class Algorithms {  
	//NFDH
	public static Solution NFDH(ArrayList<Item> items, double stripWidth){
		int level = 1;
		double x = 0.0;
		double y = 0.0;
		double height = 0.0;
		Solution solution = new Solution("NFDH");
		
		// Sorting tallest first makes the first item on each level its tallest, so a level's top
		// is its base plus that item's height; an empty list fails at the next get(0) with an
		// IndexOutOfBoundsException.
		items = mergeSort(items, "height");
		height = items.get(0).getHeight();
		for(int i = 0; i < items.size(); i++){
			// Only the current level is tried; once an item overflows it, earlier levels are never
			// revisited.
			if(items.get(i).getWidth() + x <= stripWidth){
				solution.setItem(level, items.get(i).getId(), x, y);
				x += items.get(i).getWidth();
			}
			else {
				level++;
				x = 0.0;
				// The new level starts at the top of the previous one. Example: strip 10, items
				// 6×5, 5×4, 3×2: the 6-wide item goes at x 0 on level 1, the 5-wide one overflows
				// (11 > 10) and opens level 2 at y 5, the 3-wide one joins it at x 5, and the
				// value is 5 + 4 = 9.
				y = height;
				solution.setItem(level, items.get(i).getId(), x, y);
				x += items.get(i).getWidth();
				height = y + items.get(i).getHeight();
			}
		}
		solution.setValue(height);
		return solution;
	}
	
	//FFDH
	public static Solution FFDH (ArrayList<Item> items, double stripWidth){
		// x holds the filled width of each level and y its base, both indexed by level minus one.
		ArrayList<Double> x = new ArrayList<Double>();
		ArrayList<Double> y = new ArrayList<Double>();
		int level = 1;
		x.add(new Double(0.0));
		y.add(new Double(0.0));
		double height = 0.0;
		Solution solution = new Solution("FFDH");
		
		items = mergeSort(items, "height");
		height = items.get(0).getHeight();
		for(int i = 0; i < items.size(); i++){
			// Levels are scanned from the lowest, so an item lands on the first level with room;
			// only when the last level also fails is a new one opened at the current top. With
			// strip 10 and items 6×5, 5×4, 3×2, the 3-wide item goes back to level 1 at x 6 (6 + 3
			// = 9).
			for(int l = 1; l <= level; l++){
				if(x.get(l-1) + items.get(i).getWidth() <= stripWidth){
					solution.setItem(l, items.get(i).getId(), x.get(l-1), y.get(l-1));
					x.set(l-1, new Double(x.get(l-1) + items.get(i).getWidth()));
					break;
				}
				else {
					if(l == level){
						level++;
						x.add(new Double(0.0));
						y.add(new Double(height));
						solution.setItem(level, items.get(i).getId(), x.get(level-1), y.get(level-1));
						x.set(level-1, new Double(x.get(level-1) + items.get(i).getWidth()));
						// height tracks the top of the highest level, set by the level's opener,
						// which is its tallest item because of the sort.
						height = y.get(level-1) + items.get(i).getHeight();
						break;
					}
				}
			}
		}
		solution.setValue(height);
		return solution;
	}
	
	//BL
	public static Solution BL(ArrayList<Item> items, double stripWidth){
		// gep counts the items placed so far; tl, tr and br hold the top-left, top-right and
		// bottom-right corners of each, filled in input order, and only the first gep rows are
		// read.
		int gep = 0;
		int n = items.size();
		double[][] tl = new double[n][2];
		double[][] tr = new double[n][2];
		double[][] br = new double[n][2];
		// atl, abl and abr are the top-left, bottom-left and bottom-right corners of the item
		// being placed, each as {x, y}.
		double[] atl = new double[2];
		double[] abl = new double[2];
		double[] abr = new double[2];
		double hAlt, wAlt;
		double value = 0.0;
		double w;
		double h;
		boolean down;
		Solution solution = new Solution("BL");
		
		for(int i = 0; i < n; i++){
			// The -1 sentinels differ from every h and w the scans can produce, since both start
			// at 0, so the first down move and the first left move always apply.
			hAlt = -1.0;
			wAlt = -1.0;
			down = true;
			// Each item starts at the strip's right edge, infinitely high, and moves down and left
			// in turn until a move computes the same stop as the previous move in that direction.
			atl[0] = stripWidth - items.get(i).getWidth();
			atl[1] = Double.POSITIVE_INFINITY;
			abl[0] = stripWidth - items.get(i).getWidth();
			abl[1] = Double.POSITIVE_INFINITY;
			abr[0] = stripWidth;
			abr[1] = Double.POSITIVE_INFINITY;
			while(true){
				if(down){
					h = 0.0;
					for(int j = 0; j < gep; j++){
						// Moving down, the item stops on the highest top edge among placed items
						// whose x span overlaps its own and which lie below its current top; with
						// none it drops to the floor at 0.
						if(((abl[0] < tr[j][0] && abl[0] >= tl[j][0]) || (abr[0] <= tr[j][0] && abr[0] > tl[j][0]) 
								|| (tl[j][0] > abl[0] && tl[j][0] < abr[0])) && tr[j][1] > h && tr[j][1] < atl[1]){
							h = tr[j][1];
						}
					}
					if(h != hAlt){
						hAlt = h;
						atl[1] = h + items.get(i).getHeight();
						abl[1] = h;
						abr[1] = h;
						down = false;
					}
					else{
						break;
					}
				}
				else{
					w = 0.0;
					for(int j = 0; j < gep; j++){
						// Moving left, it stops at the largest right edge among placed items whose
						// y span overlaps its own and which lie left of its right edge; with none
						// it slides to x 0.
						if(((abl[1] >= br[j][1] && abl[1] < tr[j][1]) || (atl[1] > br[j][1] && atl[1] <= tr[j][1])
								|| (br[j][1] > abl[1] && br[j][1] < atl[1])) && br[j][0] > w && br[j][0] < abr[0]){
							w = br[j][0];
						}
					}
					if(w != wAlt){
						wAlt = w;
						atl[0] = w;
						abl[0] = w;
						abr[0] = w + items.get(i).getWidth();
						down = true;
					}
					else{
						break;
					}
				}
			}
			// All items go on level 1. Example: strip 10, first item 4×3 starts at x 6, falls to
			// 0, slides to x 0, and the next down move finds 0 again, so it ends at (0, 0).
			solution.setItem(1, items.get(i).getId(), abl[0], abl[1]);
			tl[i][0] = atl[0];
			tl[i][1] = atl[1];
			tr[i][0] = atl[0] + items.get(i).getWidth();
			tr[i][1] = atl[1];
			br[i][0] = abr[0];
			br[i][1] = abr[1];
			gep++;
			// The value is the highest top edge over all items, or 0 for an empty list.
			if(value < atl[1]){
				value = atl[1];
			}
		}
		solution.setValue(value);
		return solution;
	}
	
	//Sleator
	public static Solution Sleator(ArrayList<Item> items, double stripWidth){
		int n = items.size();
		// Sorted widest first, the items wider than half the strip form a prefix, so the loop can
		// stop at the first narrower item and drop each stacked item from the front of the copy.
		items = mergeSort(items, "width");
		ArrayList<Item> remItems = (ArrayList<Item>)items.clone();
		int i;
		double h0 = 0.0;
		Solution solution = new Solution("Sleator");
		
		for(i = 0; i < n; i++){
			//2.) if width of item is greater then 1/2 * stripwidth
			if(items.get(i).getWidth() > 0.5 * stripWidth){
				// Wide items are stacked at x 0 from the floor up, and h0 ends at the stack's top.
				solution.setItem(1, items.get(i).getId(), 0.0, h0);
				h0 += items.get(i).getHeight();
				remItems.remove(0);
			}
			else{
				break;
			}
		}
		solution.setValue(h0);
		//check if all items are packed
		if(remItems.size() == 0){
			return solution;
		}
		
		// The rest go tallest first, so h1 is the first shelf's height.
		remItems = mergeSort(remItems, "height");
		double h1 = remItems.get(0).getHeight();
		double d1 = 0.0;
		boolean d1Set = false;
		double width = 0.0;
		double halfWidth = stripWidth / 2.0;
		//pack the first shelf
		n = remItems.size();
		for(i = 0; i < n; i++){
			// The first shelf is filled left to right and closed at the first item that does not
			// fit; that item then starts the two-half phase.
			if(width + remItems.get(i).getWidth() <= stripWidth){
				solution.setItem(1, remItems.get(i).getId(), width, h0);
				width += remItems.get(i).getWidth();
				// d1 is the height of the item that first crosses the midline; no item to its
				// right is taller, so h0 + d1 is a floor for the right half. It stays 0 if the
				// shelf never crosses the midline.
				if(!d1Set && width > halfWidth){
					d1 = remItems.get(i).getHeight();
					d1Set = true;
				}
			}
			else{
				break;
			}
		}
		// Example: h0 0, h1 5 and d1 3 give a left baseline of 5 and a right one of 3, so the
		// right half is filled first.
		double leftBaseLine = h0 + h1;
		double rightBaseLine = h0 + d1;
		double widthLeft = 0.0;
		double widthRight = halfWidth;
		// One newBaseLine serves both halves: sides switch only when a baseline changes, which
		// happens only on closing a shelf, and closing resets it to -1, so the first item on each
		// new shelf, its tallest, sets that shelf's top.
		double newBaseLine = -1.0;
		double totalHeight = leftBaseLine;
		//pack the remaining items on the left and right half of the strip
		for( ; i < n; i++){
			//pack stuff on the left shelf
			if(leftBaseLine <= rightBaseLine){
				if(widthLeft + remItems.get(i).getWidth() <= halfWidth){
					if(newBaseLine < 0.0){
						newBaseLine = leftBaseLine + remItems.get(i).getHeight();
						if(newBaseLine > totalHeight){
							totalHeight = newBaseLine;
						}
					}
					solution.setItem(1, remItems.get(i).getId(), widthLeft, leftBaseLine);
					widthLeft += remItems.get(i).getWidth();
				}
				else{
					// Closing a shelf moves the baseline to its top, and the item that did not fit
					// is retried on the new shelf by undoing the loop increment.
					leftBaseLine = newBaseLine;
					newBaseLine = -1.0;
					widthLeft = 0.0;
					i--;
				}
			}
			//pack stuff on the right shelf
			else{
				// The right half spans x from halfWidth to stripWidth, so widthRight starts and
				// resets at halfWidth.
				if(widthRight + remItems.get(i).getWidth() <= stripWidth){
					if(newBaseLine < 0.0){
						newBaseLine = rightBaseLine + remItems.get(i).getHeight();
						if(newBaseLine > totalHeight){
							totalHeight = newBaseLine;
						}
					}
					solution.setItem(1, remItems.get(i).getId(), widthRight, rightBaseLine);
					widthRight += remItems.get(i).getWidth();
				}
				else{
					rightBaseLine = newBaseLine;
					newBaseLine = -1.0;
					widthRight = halfWidth;
					i--;
				}
			}
		}
		// totalHeight is the highest shelf top seen, starting from the first shelf's top.
		solution.setValue(totalHeight);
		return solution;
	}
	
	//Steinberg
	public static Solution Steinberg (ArrayList<Item> items, double stripWidth){
		Solution solution = new Solution("Steinberg");
		
		// a_L, b_L and S_L collect the largest width, the largest height and the total area of the
		// items.
		double a_L = 0.0;
		double b_L = 0.0;
		double[] s = new double[items.size()];
		double S_L = 0.0;
		double a;
		double b;
		double v;
		double t1, t2;

		for(int i = 0; i < items.size(); i++){
			a = items.get(i).getWidth();
			b = items.get(i).getHeight();
			if(a > a_L){
				a_L = a;
			}
			if(b > b_L){
				b_L = b;
			}
			s[i] = a * b;
			S_L += s[i];
		}
		
		double u = stripWidth;
		// v = 2*S_L/u + max(0, 2 - u/a_L) * max(0, b_L - S_L/u), raised to at least b_L. With u=1,
		// a_L=0.5, b_L=3 and S_L=2, t1 is 0 and v is 4.
		t1 = 2.0 - (u / a_L);
		t2 = b_L - S_L / u;
		if(t1 < 0) t1 = 0.0;
		if(t2 < 0) t2 = 0.0;
		v = (2.0 * S_L / u) + (t1 * t2);
		if(b_L > v){
			v = b_L;
		}
		
		// Three orderings of the same items, each a new list, are kept in step by rekSteinberg,
		// which removes each placed item from all three.
		ArrayList<Item> itemsW = mergeSort(items, "width");
		ArrayList<Item> itemsH = mergeSort(items, "height");
		ArrayList<Item> itemsA = mergeSort(items, "area");
		
		// The first call fills the u by v rectangle at the origin, all on level 1; its return code
		// is not used.
		rekSteinberg(solution, a_L, b_L, S_L, u, v, 0, 0, itemsW, itemsH, itemsA);
		
		double totalHeight = 0.0;
		// The height is recovered afterwards: for each placed id, the item's height is found by a
		// linear scan of the input and added to its y, and the largest sum is kept.
		ItemPosList ipl = solution.getItemsAtLevel(1);
		for(int i = 0; i < ipl.getSize(); i++){
			int id = ipl.getId(i);
			double y = 0.0;
			for(int j = 0; j < items.size(); j++){
				if(items.get(j).getId() == id){
					y = items.get(j).getHeight();
				}
			}
			if(y + ipl.getY(i) > totalHeight){
				totalHeight = y + ipl.getY(i);
			}
		}
		solution.setValue(totalHeight);
		return solution;
	}
	
	/**
	 * Fills the u by v rectangle whose lower-left corner is (posX, posY) with the items in the
	 * three lists, which hold the same items sorted by width, height and area, descending; a_L and
	 * b_L are their widest width and tallest height and S_L their total area. The rules are tried
	 * in order, and the return value names the one applied: 1 or -1 for the wide or tall stack, 3
	 * or -3 for a split, 2 or -2 for a pair, 0 for a single large item, and 4711 when none
	 * applies. Except in the split rules, the lists passed in are shrunk in place.
	 */
	public static int rekSteinberg(Solution solution, double a_L, double b_L, double S_L, double u, double v, 
			double posX, double posY, ArrayList<Item> itemsW, ArrayList<Item> itemsH, ArrayList<Item> itemsA){
		double a, b, ak, bk, ai, bi, si, sk;
		double x, y;
		
		// Wide rule: every item at least half as wide as the rectangle lies in a prefix of itemsW
		// and is stacked at the left edge from the bottom up.
		if(a_L >= 0.5 * u){
			double height = 0.0;
			for(int i = 0; i < itemsW.size(); i++){
				if(itemsW.get(i).getWidth() >= 0.5 * u){
					solution.setItem(1, itemsW.get(i).getId(), posX + 0.0, posY + height);
					height += itemsW.get(i).getHeight();
					S_L -= (itemsW.get(i).getHeight() * itemsW.get(i).getWidth());
					int id = itemsW.get(i).getId();
					itemsW.remove(i);
					// the next item has moved up to index i
					i--;
					for(int j = 0; j < itemsH.size(); j++){
						if(itemsH.get(j).getId() == id){
							itemsH.remove(j);
						}
					}
					for(int j = 0; j < itemsA.size(); j++){
						if(itemsA.get(j).getId() == id){
							itemsA.remove(j);
						}
					}
				}
				else{
					break;
				}
			}
			// v_strich is the height left above the stack; if the tallest remaining item fits
			// there, the rest goes into the u by v_strich rectangle on top of the stack.
			if(!itemsW.isEmpty()){
				double v_strich = v - height;
				if(itemsH.get(0).getHeight() <= v_strich){
					rekSteinberg(solution, itemsW.get(0).getWidth(), itemsH.get(0).getHeight(), S_L, u, v_strich, posX, posY + height, itemsW, itemsH, itemsA);
				}
				else{
					// Otherwise each item taller than v_strich, a prefix of itemsH, is placed with
					// its top-right corner at the rectangle's top-right corner, width loses its
					// width, and the rest goes into a width by v_strich rectangle above the stack.
					double width = u;
					for(int i = 0; i < itemsH.size(); i++){
						if(itemsH.get(i).getHeight() > v_strich){
							b = itemsH.get(i).getHeight();
							a = itemsH.get(i).getWidth();
							solution.setItem(1, itemsH.get(i).getId(), posX + u - a, posY + v - b);
							width -= a;
							S_L -= (b * a);
							int id = itemsH.get(i).getId();
							itemsH.remove(i);
							// the next item has moved up to index i
							i--;
							for(int j = 0; j < itemsW.size(); j++){
								if(itemsW.get(j).getId() == id){
									itemsW.remove(j);
								}
							}
							for(int j = 0; j < itemsA.size(); j++){
								if(itemsA.get(j).getId() == id){
									itemsA.remove(j);
								}
							}
						}
						else{
							break;
						}
					}
					if(!itemsW.isEmpty()){
						rekSteinberg(solution, itemsW.get(0).getWidth(), itemsH.get(0).getHeight(), S_L, width, v_strich, posX, posY + height, itemsW, itemsH, itemsA);
					}
				}
			}
			return 1;
		}
		else if (b_L >= 0.5 * v){
			double width = 0.0;
			for(int i = 0; i < itemsH.size(); i++){
				if(itemsH.get(i).getHeight() >= 0.5 * v){
					solution.setItem(1, itemsH.get(i).getId(), posX + width, posY + 0.0);
					width += itemsH.get(i).getWidth();
					S_L -= (itemsH.get(i).getHeight() * itemsH.get(i).getWidth());
					int id = itemsH.get(i).getId();
					itemsH.remove(i);
					// the next item has moved up to index i
					i--;
					for(int j = 0; j < itemsW.size(); j++){
						if(itemsW.get(j).getId() == id){
							itemsW.remove(j);
						}
					}
					for(int j = 0; j < itemsA.size(); j++){
						if(itemsA.get(j).getId() == id){
							itemsA.remove(j);
						}
					}
				}
				else{
					break;
				}
			}
			if(!itemsW.isEmpty()){
				double u_strich = u - width;
				if(itemsW.get(0).getWidth() <= u_strich){
					rekSteinberg(solution, itemsW.get(0).getWidth(), itemsH.get(0).getHeight(), S_L, u_strich, v, posX + width, posY, itemsW, itemsH, itemsA);
				}
				else{
					// Otherwise each item wider than u_strich is placed with its top-right corner
					// at the rectangle's top-right corner, height loses its height, and the rest
					// goes into a u_strich by height rectangle right of the row.
					double height = v;
					for(int i = 0; i < itemsW.size(); i++){
						if(itemsW.get(i).getWidth() > u_strich){
							b = itemsW.get(i).getHeight();
							a = itemsW.get(i).getWidth();
							solution.setItem(1, itemsW.get(i).getId(), posX + u - a, posY + v - b);
							height -= b;
							S_L -= (b * a);
							int id = itemsW.get(i).getId();
							itemsW.remove(i);
							// the next item has moved up to index i
							i--;
							for(int j = 0; j < itemsH.size(); j++){
								if(itemsH.get(j).getId() == id){
									itemsH.remove(j);
								}
							}
							for(int j = 0; j < itemsA.size(); j++){
								if(itemsA.get(j).getId() == id){
									itemsA.remove(j);
								}
							}
						}
						else{
							break;
						}
					}
					if(!itemsW.isEmpty()){
						rekSteinberg(solution, itemsW.get(0).getWidth(), itemsH.get(0).getHeight(), S_L, u_strich, height, posX + width, posY, itemsW, itemsH, itemsA);
					}
				}
			}
			return -1;
		}
		else if(a_L <= 0.5 * u && b_L <= 0.5 * v && itemsW.size() > 1){ //condition 3 is satisfied
			// Vertical split: Z is the area of the m+1 widest items; the first m that keeps Z
			// between S_L - uv/4 and 3uv/8, with the next item at most u/4 wide, sends those m+1
			// items to a left strip and the rest to a right strip of the same height.
			for(int m = 0; m < itemsW.size() - 1; m++){
				double Z = 0.0;
				double S_L_A = 0.0;
				for(int i = 0; i <= m; i++){
					Z += (itemsW.get(i).getWidth() * itemsW.get(i).getHeight());
				}
				S_L_A = Z;
				if((S_L - (0.25 * u * v) <= S_L_A && S_L_A <= (0.375*u*v)) && itemsW.get(m+1).getWidth() <= 0.25 * u){
					// Example: u = v = 4, S_L = 6 and Z = 3 pass (2 ≤ 3 ≤ 6); 2Z/v = 1.5 is raised
					// to u_strich 2, and 4 - 1.5 = 2.5 is cut to u_dstrich 2, so the right strip
					// starts at posX + 2.
					double u_strich = 2.0 * Z / v;
					if(u_strich < 0.5 * u){
						u_strich = 0.5 * u;
					}
					double u_dstrich = u - (2.0 * Z / v);
					if(u_dstrich > 0.5 * u){
						u_dstrich = 0.5 * u;
					}
					double S_L1 = S_L;
					double S_L2 = S_L;
					// Each side works on shallow copies, so in this rule the caller's lists keep
					// their items; the Item objects themselves are shared.
					ArrayList<Item> itemsW1 = (ArrayList<Item>)itemsW.clone();
					ArrayList<Item> itemsW2 = (ArrayList<Item>)itemsW.clone();
					ArrayList<Item> itemsH1 = (ArrayList<Item>)itemsH.clone();
					ArrayList<Item> itemsH2 = (ArrayList<Item>)itemsH.clone();
					ArrayList<Item> itemsA1 = (ArrayList<Item>)itemsA.clone();
					ArrayList<Item> itemsA2 = (ArrayList<Item>)itemsA.clone();

					int i;
					// itemsW2 keeps the items after index m by dropping the front m+1 times,
					// itemsW1 keeps indices 0 to m by dropping index m+1 until the tail is gone,
					// and the matching entries leave the other lists by id.
					for(i = 0; i <= m; i++){
						int id = itemsW.get(i).getId();
						S_L2 -= (itemsW.get(i).getHeight() * itemsW.get(i).getWidth());
						itemsW2.remove(0);
						for(int j = 0; j < itemsH2.size(); j++){
							if(itemsH2.get(j).getId() == id){
								itemsH2.remove(j);
							}
						}
						for(int j = 0; j < itemsA2.size(); j++){
							if(itemsA2.get(j).getId() == id){
								itemsA2.remove(j);
							}
						}
					}
					for( ; i < itemsW.size(); i++){
						int id = itemsW.get(i).getId();
						S_L1 -= (itemsW.get(i).getHeight() * itemsW.get(i).getWidth());
						itemsW1.remove(m+1);
						for(int j = 0; j < itemsH1.size(); j++){
							if(itemsH1.get(j).getId() == id){
								itemsH1.remove(j);
							}
						}
						for(int j = 0; j < itemsA1.size(); j++){
							if(itemsA1.get(j).getId() == id){
								itemsA1.remove(j);
							}
						}
					}
					rekSteinberg(solution, itemsW1.get(0).getWidth(), itemsH1.get(0).getHeight(), S_L1, u_strich, v, posX, posY, itemsW1, itemsH1, itemsA1);
					rekSteinberg(solution, itemsW2.get(0).getWidth(), itemsH2.get(0).getHeight(), S_L2, u_dstrich, v, posX + u_strich, posY, itemsW2, itemsH2, itemsA2);
					return 3;
				}
			}
		}
		//horizontal
		if(a_L <= 0.5 * u && b_L <= 0.5 * v && itemsH.size() > 1){ //condition 4
			// Horizontal split, the mirror of the vertical one over itemsH: the m+1 tallest items
			// go to a full-width bottom band of height v_strich and the rest to a band of height
			// v_dstrich above it.
			for(int m = 0; m < itemsH.size() - 1; m++){
				double Z = 0.0;
				double S_L_A = 0.0;
				for(int i = 0; i <= m; i++){
					Z += (itemsH.get(i).getWidth() * itemsH.get(i).getHeight());
				}
				S_L_A = Z;
				if((S_L - (0.25 * u * v) <= S_L_A && S_L_A <= (0.375*u*v)) && itemsH.get(m+1).getHeight() <= 0.25 * v){
					double v_strich = 2.0 * Z / u;
					if(v_strich < 0.5 * v){
						v_strich = 0.5 * v;
					}
					double v_dstrich = v - (2.0 * Z / u);
					if(v_dstrich > 0.5 * v){
						v_dstrich = 0.5 * v;
					}
					double S_L1 = S_L;
					double S_L2 = S_L;
					ArrayList<Item> itemsW1 = (ArrayList<Item>)itemsW.clone();
					ArrayList<Item> itemsW2 = (ArrayList<Item>)itemsW.clone();
					ArrayList<Item> itemsH1 = (ArrayList<Item>)itemsH.clone();
					ArrayList<Item> itemsH2 = (ArrayList<Item>)itemsH.clone();
					ArrayList<Item> itemsA1 = (ArrayList<Item>)itemsA.clone();
					ArrayList<Item> itemsA2 = (ArrayList<Item>)itemsA.clone();

					int i;
					for(i = 0; i <= m; i++){
						int id = itemsH.get(i).getId();
						S_L2 -= (itemsH.get(i).getHeight() * itemsH.get(i).getWidth());
						itemsH2.remove(0);
						for(int j = 0; j < itemsW2.size(); j++){
							if(itemsW2.get(j).getId() == id){
								itemsW2.remove(j);
							}
						}
						for(int j = 0; j < itemsA2.size(); j++){
							if(itemsA2.get(j).getId() == id){
								itemsA2.remove(j);
							}
						}
					}
					for( ; i < itemsH.size(); i++){
						int id = itemsH.get(i).getId();
						S_L1 -= (itemsH.get(i).getHeight() * itemsH.get(i).getWidth());
						itemsH1.remove(m+1);
						for(int j = 0; j < itemsW1.size(); j++){
							if(itemsW1.get(j).getId() == id){
								itemsW1.remove(j);
							}
						}
						for(int j = 0; j < itemsA1.size(); j++){
							if(itemsA1.get(j).getId() == id){
								itemsA1.remove(j);
							}
						}
					}
					rekSteinberg(solution, itemsW1.get(0).getWidth(), itemsH1.get(0).getHeight(), S_L1, u, v_strich, posX, posY, itemsW1, itemsH1, itemsA1);
					rekSteinberg(solution, itemsW2.get(0).getWidth(), itemsH2.get(0).getHeight(), S_L2, u, v_dstrich, posX, posY + v_strich, itemsW2, itemsH2, itemsA2);
					return -3;
				}
			}
		}
		// Stacked pair rule: two items, each at least a quarter of u wide and of v tall, qualify
		// when the area left after them is at most half the area to the right of the wider one;
		// the wider goes at the bottom-left, the other on top of it, and the rest fills the
		// rectangle to their right.
		if(a_L <= 0.5 * u && b_L <= 0.5 * v){
			for(int i = 0; i < itemsW.size(); i++){
				for(int k = 0; k < itemsW.size(); k++){
					if(i != k){
						ai = itemsW.get(i).getWidth();
						bi = itemsW.get(i).getHeight();
						ak = itemsW.get(k).getWidth();
						bk = itemsW.get(k).getHeight();
						si = ai * bi;
						sk = ak * bk;
						double max = ai >= ak ? ai : ak;
						if(ai >= 0.25 * u && ak >= 0.25 * u && bi >= 0.25 * v && bk >= 0.25 * v &&
								(2.0 * (S_L - si - sk)) <= (u - max) * v){
							x = posX;
							double u_strich = u;
							if(ai >= ak){
								solution.setItem(1, itemsW.get(i).getId(), posX, posY);
								solution.setItem(1, itemsW.get(k).getId(), posX, posY + bi);
								x += ai;
								u_strich -= ai;
							}
							else{
								solution.setItem(1, itemsW.get(i).getId(), posX, posY + bk);
								solution.setItem(1, itemsW.get(k).getId(), posX, posY);
								x += ak;
								u_strich -= ak;
							}
							// Removing index i first shifts later entries, so k is found again by
							// id rather than by index.
							int idi = itemsW.get(i).getId();
							int idk = itemsW.get(k).getId();
							itemsW.remove(i);
							for(int j = 0; j < itemsW.size(); j++){
								if(itemsW.get(j).getId() == idk){
									itemsW.remove(j);
								}
							}
							for(int j = 0; j < itemsH.size(); j++){
								if(itemsH.get(j).getId() == idi){
									itemsH.remove(j);
								}
							}
							for(int j = 0; j < itemsH.size(); j++){
								if(itemsH.get(j).getId() == idk){
									itemsH.remove(j);
								}
							}
							for(int j = 0; j < itemsA.size(); j++){
								if(itemsA.get(j).getId() == idi){
									itemsA.remove(j);
								}
							}
							for(int j = 0; j < itemsA.size(); j++){
								if(itemsA.get(j).getId() == idk){
									itemsA.remove(j);
								}
							}
							if(itemsW.size() > 0){
								rekSteinberg(solution, itemsW.get(0).getWidth(), itemsH.get(0).getHeight(), (S_L - si - sk), u_strich, v, x, posY, itemsW, itemsH, itemsA);
							}
							return 2;
						}
					}
				}
			}
		}
		// Side-by-side pair rule, the mirror of the stacked pair: the taller item goes at the
		// bottom-left, the other to its right, and the rest fills the band above the taller one.
		if(a_L <= 0.5 * u && b_L <= 0.5 * v){
			for(int i = 0; i < itemsW.size(); i++){
				for(int k = 0; k < itemsW.size(); k++){
					if(i != k){
						ai = itemsW.get(i).getWidth();
						bi = itemsW.get(i).getHeight();
						ak = itemsW.get(k).getWidth();
						bk = itemsW.get(k).getHeight();
						si = ai * bi;
						sk = ak * bk;
						double max = bi >= bk ? bi : bk;
						if(ai >= 0.25 * u && ak >= 0.25 * u && bi >= 0.25 * v && bk >= 0.25 * v &&
								(2.0 * (S_L - si - sk)) <= (v - max) * u){
							y = posY;
							double v_strich = v;
							if(bi >= bk){
								solution.setItem(1, itemsW.get(i).getId(), posX, posY);
								solution.setItem(1, itemsW.get(k).getId(), posX + ai, posY);
								y += bi;
								v_strich -= bi;
							}
							else{
								solution.setItem(1, itemsW.get(i).getId(), posX + ak, posY);
								solution.setItem(1, itemsW.get(k).getId(), posX, posY);
								y += bk;
								v_strich -= bk;
							}
							int idi = itemsW.get(i).getId();
							int idk = itemsW.get(k).getId();
							itemsW.remove(i);
							for(int j = 0; j < itemsW.size(); j++){
								if(itemsW.get(j).getId() == idk){
									itemsW.remove(j);
								}
							}
							for(int j = 0; j < itemsH.size(); j++){
								if(itemsH.get(j).getId() == idi){
									itemsH.remove(j);
								}
							}
							for(int j = 0; j < itemsH.size(); j++){
								if(itemsH.get(j).getId() == idk){
									itemsH.remove(j);
								}
							}
							for(int j = 0; j < itemsA.size(); j++){
								if(itemsA.get(j).getId() == idi){
									itemsA.remove(j);
								}
							}
							for(int j = 0; j < itemsA.size(); j++){
								if(itemsA.get(j).getId() == idk){
									itemsA.remove(j);
								}
							}
							if(itemsW.size() > 0){
								rekSteinberg(solution, itemsW.get(0).getWidth(), itemsH.get(0).getHeight(), (S_L - si - sk), u, v_strich, posX, y, itemsW, itemsH, itemsA);
							}
							return -2;
						}
					}
				}
			}
		}
		// Single-item rule: the first item in width order whose area is at least S_L - uv/4 goes
		// at the bottom-left corner, and the rest fills the rectangle of width u - ai to its
		// right.
		if(a_L <= 0.5 * u && b_L <= 0.5 * v){
			for(int i = 0; i < itemsW.size(); i++){
				ai = itemsW.get(i).getWidth();
				bi = itemsW.get(i).getHeight();
				si = ai * bi;
				if((S_L - 0.25 * u * v) <= si){
					int id = itemsW.get(i).getId();
					solution.setItem(1, id, posX, posY);
					itemsW.remove(i);
					for(int j = 0; j < itemsH.size(); j++){
						if(itemsH.get(j).getId() == id){
							itemsH.remove(j);
						}
					}
					for(int j = 0; j < itemsA.size(); j++){
						if(itemsA.get(j).getId() == id){
							itemsA.remove(j);
						}
					}
					if(itemsW.size() > 0){
						rekSteinberg(solution, itemsW.get(0).getWidth(), itemsH.get(0).getHeight(), (S_L - si), (u - ai), v, posX + ai, posY, itemsW, itemsH, itemsA);
					}
					return 0;
				}
			}
		}
		// No rule applied, so this call places nothing and the remaining items stay in the lists.
		return 4711;
	}
	
	//Schiermeyer
	public static Solution Schiermeyer (ArrayList<Item> items, double stripWidth){
		Solution solution = new Solution("Schiermeyer");
		int i, j, n;
		
		//Execution of Algorithm 1.1
		n = items.size();
		// As in Sleator, the wide items form a prefix after sorting widest first; this loop does
		// not stop at the first narrow item, but only the prefix matches, so removing from the
		// front drops exactly the stacked ones.
		items = mergeSort(items, "width");
		ArrayList<Item> remItems = (ArrayList<Item>)items.clone();
		double h0 = 0.0;
		for(i = 0; i < n; i++){
			if(items.get(i).getWidth() > 0.5 * stripWidth){
				solution.setItem(1, items.get(i).getId(), 0.0, h0);
				h0 += items.get(i).getHeight();
				remItems.remove(0);
			}
		}
		solution.setValue(h0);
		if(remItems.size() == 0) return solution;
		remItems = mergeSort(remItems, "height");
		double hmax = remItems.get(0).getHeight();
		double width = 0.0;
		
		//Execution of Algorithm 1.2
		n = remItems.size();
		// fstl_h, fstl_lc and fstl_rc record each first-shelf item's top, left and right edges in
		// placement order, so both edge lists grow with the index.
		ArrayList<Double> fstl_h = new ArrayList<Double>();
		ArrayList<Double> fstl_lc = new ArrayList<Double>();
		ArrayList<Double> fstl_rc = new ArrayList<Double>();
		for(i = 0; i < n; i++){
			if(width + remItems.get(i).getWidth() <= stripWidth){
				solution.setItem(1, remItems.get(i).getId(), width, h0);
				fstl_h.add(new Double(h0 + remItems.get(i).getHeight()));
				fstl_lc.add(new Double(width));
				width += remItems.get(i).getWidth();
				fstl_rc.add(new Double(width));
			}
			else{
				break;
			}
		}
		solution.setValue(h0 + hmax);
		// When i reaches n, every item fit on the first shelf.
		if(i == n) return solution; //Only ShelfFirstFit is used
		
		//Execution of Algorithm 1.3 Part 1
		double d1 = remItems.get(i).getHeight();
		double h_srl = h0 + hmax + d1;
		double width_srl = stripWidth;
		ArrayList<Integer> ids = new ArrayList<Integer>();
		ArrayList<Double> xs = new ArrayList<Double>();
		ArrayList<Double> ys = new ArrayList<Double>();
		ArrayList<Double> ws = new ArrayList<Double>();
		ArrayList<Double> hs = new ArrayList<Double>();
		ArrayList<Double> sp = new ArrayList<Double>();
		ids.add(new Integer(remItems.get(i).getId()));
		ws.add(new Double(remItems.get(i).getWidth()));
		hs.add(new Double(remItems.get(i).getHeight()));
		width_srl -= remItems.get(i).getWidth();
		// xs and ys hold each hanging item's left and bottom edges; the first item sits exactly on
		// the first shelf's top, h0 + hmax.
		xs.add(new Double(width_srl));
		ys.add(new Double(h0 + hmax));
		i++;
		for( ; i < n; i++){
			// Later items still go on the first shelf when they fit; otherwise they hang left of
			// the previous one, and hanging stops once its left edge passes the midline.
			if(width + remItems.get(i).getWidth() <= stripWidth){
				solution.setItem(1, remItems.get(i).getId(), width, h0);
				fstl_h.add(new Double(h0 + remItems.get(i).getHeight()));
				fstl_lc.add(new Double(width));
				width += remItems.get(i).getWidth();
				fstl_rc.add(new Double(width));
			}
			else{
				ids.add(new Integer(remItems.get(i).getId()));
				ws.add(new Double(remItems.get(i).getWidth()));
				hs.add(new Double(remItems.get(i).getHeight()));
				width_srl -= remItems.get(i).getWidth();
				xs.add(new Double(width_srl));
				ys.add(new Double(h_srl - remItems.get(i).getHeight()));
				if(width_srl < 0.5 * stripWidth){
					break;
				}
			}
		}
		// i moves past the last item looked at; if none remain, the hanging items go on level 2
		// unchanged and the ceiling is the height.
		i++;
		if(i >= n){
			for(j = 0; j < ids.size(); j++){
				solution.setItem(2, ids.get(j).intValue(), xs.get(j).doubleValue(), ys.get(j).doubleValue());
			}
			solution.setValue(h_srl);
			return solution;
		}
		
		//Execution of Algorithm 1.3 Part 2
		double e1 = h_srl;
		double space;
		int c1 = -1;
		int c2 = -1;
		// For each hanging item, the first-shelf item under its left edge gives the gap stored in
		// sp (the spans are half-open and adjacent, so at most one matches); with none under it,
		// the gap is measured down to h0. e1, the smallest gap to a first-shelf item, capped by
		// h_srl, is how far the whole hanging row can drop.
		for(int k = 0; k < ids.size(); k++){
			boolean sp_set = false;
			for(j = 0; j < fstl_h.size(); j++){
				if(xs.get(k).doubleValue() >= fstl_lc.get(j).doubleValue() && 
						xs.get(k).doubleValue() < fstl_rc.get(j).doubleValue()){
					sp_set = true;
					space = ys.get(k).doubleValue() - fstl_h.get(j).doubleValue();
					sp.add(new Double(space));
					if(space < e1){
						e1 = space;
					}
				}
			}
			if(!sp_set){
				sp.add(new Double(ys.get(k).doubleValue() - h0));
			}
		}
		// c1 and c2 are the first-shelf item and the hanging item whose gap equals e1, with
		// first-shelf items scanned from the right.
		for(int k = 0; k < ids.size(); k++){
			boolean br = false;
			for(j = fstl_h.size()-1; j >= 0; j--){
				// The gap is computed as e1 was, so the first-shelf item c1 and the hanging item c2
				// that touch after the drop compare exactly.
				if(ys.get(k).doubleValue() - fstl_h.get(j).doubleValue() == e1){
					c1 = j;
					c2 = k;
					br = true;
					break;
				}
			}
			if(br) break;
		}
		for(int k = 0; k < ids.size(); k++){
			double y = ys.get(k).doubleValue() - e1;
			ys.set(k, new Double(y));
		}
		double h2 = 0.0;
		// m2 is the smaller right edge of the two items that now touch; the row drops further only
		// when it lies left of the midline.
		double b1 = fstl_rc.get(c1).doubleValue();
		double b2 = xs.get(c2).doubleValue() + ws.get(c2).doubleValue();
		double m2 = b1 > b2 ? b2 : b1;
		if(m2 < 0.5 * stripWidth){
			// h2, the smallest remaining gap among all hanging items but the last, capped by
			// h_srl, is how far those items drop again; the last, leftmost item is handled
			// separately.
			h2 = h_srl;
			// sp was measured before the drop by e1
			for(int k = 0; k < ids.size()-1; k++){
				if(sp.get(k).doubleValue() - e1 < h2){
					h2 = sp.get(k).doubleValue() - e1;
				}
			}
			for(int k = 0; k < ids.size()-1; k++){
				double y = ys.get(k).doubleValue() - h2;
				ys.set(k, new Double(y));
			}
			// If the further drop equals the last item's height, that item, which was not lowered
			// by h2, slides left to the right edge of the nearest first-shelf item at or left of
			// c1 whose top is above its bottom, or to x 0 if there is none.
			if(h2 == hs.get(hs.size()-1).doubleValue()){
				for(j = c1; j >= 0; j--){
					if(ys.get(ys.size()-1).doubleValue() < fstl_h.get(j).doubleValue()){
						xs.set(xs.size()-1, new Double(fstl_rc.get(j).doubleValue()));
						break;
					}
					else if(j == 0){
						xs.set(xs.size()-1, new Double(0.0));
					}
				}
			}
			// When h2 exceeds the last item's height, that item leaves the hanging row, sits on
			// the line h_srl - e1 - h2 right of item c1, and counts as level 3.
			double t3l = h_srl - e1 - h2;
			if(h2 > hs.get(hs.size()-1).doubleValue()){
				ys.set(ys.size()-1, new Double(t3l));
				xs.set(xs.size()-1, new Double(fstl_rc.get(c1).doubleValue()));
			}
		}
		
		//Execution of Algorithm 1.4
		for(int k = 0; k < ids.size(); k++){
			if(h2 > hs.get(hs.size()-1).doubleValue() && k == ids.size()-1){
				solution.setItem(3, ids.get(k).intValue(), xs.get(k).doubleValue(), ys.get(k).doubleValue());
			}
			else{
				solution.setItem(2, ids.get(k).intValue(), xs.get(k).doubleValue(), ys.get(k).doubleValue());
			}
		}
		// line is the top of the hanging row after both drops, where level 3 starts.
		double line = h_srl - e1 - h2;
		ArrayList<Double> x = new ArrayList<Double>();
		ArrayList<Double> y = new ArrayList<Double>();
		int level = 3;
		// Level 3 starts right of the nearest first-shelf item at or left of c1 that still reaches
		// above the line, or at x 0.
		for(j = c1; j >= 0; j--){
			if(fstl_h.get(j).doubleValue() > line){
				x.add(new Double(fstl_rc.get(j).doubleValue()));
				break;
			}
			else if(j == 0){
				x.add(new Double(0.0));
			}
		}
		y.add(new Double(line));
		double packheight = line;
		if(h2 > hs.get(hs.size()-1).doubleValue()){
			double t = x.get(0).doubleValue();
			x.set(0, new Double(t + ws.get(ws.size()-1).doubleValue()));
			packheight = line + hs.get(hs.size()-1).doubleValue();
		}
		if(!(h2 > hs.get(hs.size()-1).doubleValue())){
			packheight += remItems.get(i).getHeight();
			// The last hanging item stays on level 2 and reaches h2 above the line, so level 3
			// starts right of it and the next level above it.
			if(h2 > 0){
				x.set(0, new Double(Math.max(x.get(0).doubleValue(), xs.get(xs.size()-1).doubleValue() + ws.get(ws.size()-1).doubleValue())));
				packheight = Math.max(packheight, line + h2);
			}
		}
		// The remaining items are packed first fit on levels 3 and up, with x and y indexed by
		// level minus 3; each new level starts at packheight, right of the nearest first-shelf
		// item at or left of c1 that reaches above it.
		for( ; i < n; i++){
			for(int l = 3; l <= level; l++){
				if(x.get(l-3) + remItems.get(i).getWidth() <= stripWidth){
					solution.setItem(l, remItems.get(i).getId(), x.get(l-3), y.get(l-3));
					x.set(l-3, new Double(x.get(l-3) + remItems.get(i).getWidth()));
					break;
				}
				else{
					if(l == level){
						level++;
						for(j = c1; j >= 0; j--){
							if(fstl_h.get(j).doubleValue() > packheight){
								x.add(new Double(fstl_rc.get(j).doubleValue()));
								break;
							}
							else if(j == 0){
								x.add(new Double(0.0));
							}
						}
						y.add(new Double(packheight));
						solution.setItem(level, remItems.get(i).getId(), x.get(level-3), y.get(level-3));
						x.set(level-3, new Double(x.get(level-3) + remItems.get(i).getWidth()));
						packheight = y.get(level-3) + remItems.get(i).getHeight();
						break;
					}
				}
			}
		}
		// The height is never below the first shelf's top.
		if(h0 + hmax > packheight) packheight = h0 + hmax;
		solution.setValue(packheight);
		return solution;
	}
	
	/**
	 * Returns the items in descending order of the key d, always as a new list; the input list is
	 * left unchanged.
	 */
	public static ArrayList<Item> mergeSort(ArrayList<Item> items, String d){
		// Lists of zero or one item are copied too, so callers never get their argument back.
		if (items.size() <= 1) {
			return new ArrayList<Item>(items);
		}
		ArrayList<Item> left = new ArrayList<Item>();
		ArrayList<Item> right = new ArrayList<Item>();
		int i;
		// For odd sizes the right half gets the extra item.
		for (i = 0; i < items.size() / 2; i++) {
			left.add(items.get(i));
		}
		for ( ; i < items.size(); i++) {
			right.add(items.get(i));
		}
		left = mergeSort(left, d);
		right = mergeSort(right, d);
		return merge(left, right, d);
	}
	
	/**
	 * Repeatedly takes the larger of the two heads, emptying both lists as it goes; on equal keys
	 * it takes from r, so equal items do not keep their input order. Only the keys height, width
	 * and area move an item, so d must be one of them, and each remove(0) shifts the remaining
	 * entries.
	 */
	private static ArrayList<Item> merge(ArrayList<Item> l, ArrayList<Item> r, String d) {
		ArrayList<Item> m = new ArrayList<Item>();
		while (l.size() > 0 && r.size() > 0) {
			if (d.equals("height")) {
				if (l.get(0).getHeight() > r.get(0).getHeight()) {
					m.add(l.get(0));
					l.remove(0);
				} else {
					m.add(r.get(0));
					r.remove(0);
				}
			}
			if (d.equals("width")) {
				if (l.get(0).getWidth() > r.get(0).getWidth()) {
					m.add(l.get(0));
					l.remove(0);
				} else {
					m.add(r.get(0));
					r.remove(0);
				}
			}
			if (d.equals("area")) {
				if( (l.get(0).getWidth() * l.get(0).getHeight()) > (r.get(0).getWidth() * r.get(0).getHeight()) ){
					m.add(l.get(0));
					l.remove(0);
				}
				else{
					m.add(r.get(0));
					r.remove(0);
				}
			}
			
		}
		while (l.size() > 0) {
			m.add(l.get(0));
			l.remove(0);
		}
		while (r.size() > 0) {
			m.add(r.get(0));
			r.remove(0);
		}
		return m;
	}
}
