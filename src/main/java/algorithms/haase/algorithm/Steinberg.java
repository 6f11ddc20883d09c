/*
 * Packs rectangles into a strip by splitting it into regions. run derives a height from item areas
 * and maxima, checks a feasibility inequality, and then processProblem repeatedly picks a
 * procedure for the current region Q and the remaining list. Each procedure places items in a new
 * FloatAwareLevel and returns the leftover region. Selection and placement share the fields i, k
 * and m, so each runProcedure call must follow the selectProzedure call that set them. Mirrored
 * variants test the problem with width and height swapped, and level.mirrorMode marks that placed
 * items must be mirrored back; P3 recurses through processProblem on a sub-region.
 */
package algorithms.haase.algorithm;

import algorithms.haase.strippacking.FloatAwareLevel;
import algorithms.haase.strippacking.FloatLevel;
import algorithms.haase.strippacking.ItemSet;
import algorithms.haase.strippacking.MirrorItem;
import algorithms.haase.strippacking.MirrorProperty2D;
import algorithms.haase.strippacking.Property2D;
import algorithms.haase.strippacking.comparators.WidthComperator;
import algorithms.haase.strippacking.interfaces.Algorithm;
import algorithms.haase.strippacking.interfaces.IItem;
import algorithms.haase.strippacking.interfaces.IItemSet;
import algorithms.haase.strippacking.interfaces.IStrip;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.TreeSet;

public class Steinberg implements Algorithm {

	/**
	 * Created by run and set on the strip; every procedure opens its FloatAwareLevel through it,
	 * and its mirrorMode flag says whether placed items are mirrored before being added.
	 */
	private FloatLevel level;
	/**
	 * Items chosen by selectProzedure for P0 (i) and P2 (i below, k above); selectProzedureP2 also
	 * writes them while searching, so they change even when no pair is returned.
	 */
	private IItem i,k;
	/**
	 * Item set chosen for P1 or P3; for the mirrored variants it holds the mirrored items.
	 */
	private IItemSet m;

	/**
	 * Values ending in i run the same procedure on the mirrored problem, as runProcedure shows.
	 */
	private enum Prozedure{
		P3i, P2i, P1i, P0, P1, P2, P3
	}

	//Add all surfaces and return the sum
	private BigDecimal surface(IItemSet itemset){
		BigDecimal surface = new BigDecimal(0);

		for(Iterator<IItem> iterator = itemset.iterator();iterator.hasNext();){
			IItem item = iterator.next();

			surface = surface.add(item.getHeight().multiply(item.getWidth()));
		}

		return surface;
	}

	/**
	 * Starts at zero, so an empty set yields zero.
	 */
	private BigDecimal maxWidth(IItemSet itemset){
		BigDecimal maxWidth = new BigDecimal(0);

		for(Iterator<IItem> iterator = itemset.iterator();iterator.hasNext();){
			IItem item = iterator.next();
			if(maxWidth.compareTo(item.getWidth()) < 0){
				maxWidth = item.getWidth();
			}
		}

		return maxWidth;
	}

	private BigDecimal maxHeight(IItemSet itemset){
		BigDecimal maxHeight = new BigDecimal(0);

		for(Iterator<IItem> iterator = itemset.iterator();iterator.hasNext();){
			IItem item = iterator.next();
			if(maxHeight.compareTo(item.getHeight()) < 0){
				maxHeight = item.getHeight();
			}
		}

		return maxHeight;
	}

	private BigDecimal sumHeight(IItemSet itemset){
		BigDecimal h = BigDecimal.ZERO;
		for(IItem i : itemset)
			h = h.add(i.getHeight());
		return h;
	}

	/**
	 * Computes the area sum and the largest width and height from L itself.
	 */
	public boolean traceable(Property2D Q, IItemSet L){
		return traceable(Q, surface(L), maxWidth(L), maxHeight(L));
	}

	/**
	 *
	 * @param Q
	 * @param Sl
	 * @param aMax maximum widht
	 * @param bMax maximum height
	 * @return
	 */
	public boolean traceable(Property2D Q, BigDecimal Sl, BigDecimal aMax, BigDecimal bMax){
		// Example: with Q 1 wide and 2 high, aMax 0.6, bMax 1.5 and Sl 0.5, the penalty is
		// max(0,1.2-1)*max(0,3-2)=0.2, so 2*0.5=1 is compared with 2-0.2=1.8 and the result is
		// true. The penalty is nonzero only when aMax exceeds half of Q's width and bMax exceeds
		// half its height.
		if(	aMax.compareTo(Q.getWidth()) <= 0 &&
				bMax.compareTo(Q.getHeight()) <= 0 &&
				Sl.multiply(new BigDecimal(2)).compareTo(
						Q.getHeight().multiply(Q.getWidth()).subtract(
								aMax.multiply(new BigDecimal(2))
								.subtract(Q.getWidth())
								.max(BigDecimal.ZERO)
								.multiply(bMax
										.multiply(new BigDecimal(2))
										.subtract(Q.getHeight())
										.max(BigDecimal.ZERO)
								)
						)
				) <= 0){
			return true;
		}else{
			return false;
		}
	}


	public Prozedure selectProzedure(Property2D Q, IItemSet L){
		return selectProzedure(Q, L, surface(L), maxWidth(L), maxHeight(L));
	}

	/**
	 *
	 * @param Q
	 * @param L
	 * @param Sl
	 * @param aMax max Width
	 * @param bMax max Height
	 * @return
	 */
	public Prozedure selectProzedure(Property2D Q, IItemSet L, BigDecimal Sl, BigDecimal aMax, BigDecimal bMax){
		//Solve mirror problem
		Property2D IQ = (Property2D)MirrorProperty2D.mirror(Q);
		// IL holds a mirrored copy of every item, used for the i variants.
		ItemSet IL = new ItemSet();
		for(IItem item: L){
			IL.add(MirrorItem.mirror(item));
		}

		IItemSet m;
		// Procedures are tried in the fixed order P1, P1i, P3, P3i, P2, P2i, P0; the first that
		// finds items wins, and its items are removed from L and stored in fields for
		// runProcedure. The mirrored tries pass bMax and aMax swapped, because widths and heights
		// trade places.
		m = selectProzedureP1(Q, L, Sl, aMax, bMax);
		if(m != null){
			L.removeAll(m);
			this.m = m;
			return Prozedure.P1;
		}

		m = selectProzedureP1(IQ, IL, Sl, bMax, aMax);
		if(m != null){
			// For mirrored choices L still holds the unmirrored items, so each chosen item is
			// mirrored again before removal.
			for(IItem item:m)
				L.remove(MirrorItem.mirror(item));
			this.m = m;
			return Prozedure.P1i;
		}

		m = selectProzedureP3(Q, L, Sl, aMax, bMax);
		if(m != null){
			L.removeAll(m);
			this.m = m;
			return Prozedure.P3;
		}

		m = selectProzedureP3(IQ, IL, Sl, bMax, aMax);
		if(m != null){
			for(IItem item:m)
				L.remove(MirrorItem.mirror(item));
			this.m = m;
			return Prozedure.P3i;
		}

		IItem[] ik = selectProzedureP2(Q, L, Sl, aMax, bMax);
		if(ik != null){
			this.i = ik[0];
			this.k = ik[1];
			L.remove(i);
			L.remove(k);
			return Prozedure.P2;
		}

		ik = selectProzedureP2(IQ, IL, Sl, bMax, aMax);
		if(ik != null){
			this.i = ik[0];
			this.k = ik[1];
			L.remove(MirrorItem.mirror(i));
			L.remove(MirrorItem.mirror(k));
			return Prozedure.P2i;
		}

		//P0, no need for mirror (selefmirroring)
		IItem i = this.selectProzedureP0(Q, L, Sl, aMax, bMax);
		if(i != null){
			this.i = i;
			L.remove(i);
			return Prozedure.P0;
		}

		// Reached only when no procedure qualifies.
		return null;
	}

	/**
	 * Returns the first item (by width order) whose surface is at least
	 * S(L) - 1/4 * u(Q)*v(Q)
	 * @param Q
	 * @param L
	 * @return
	 */
	private IItem selectProzedureP0(Property2D Q, IItemSet L, BigDecimal Sl, BigDecimal aMax, BigDecimal bMax){
		TreeSet<IItem> sortL = new TreeSet<IItem>(new WidthComperator());
		sortL.addAll(L);
		// With Sl 1 and Q 1 by 2, p0Tiny is 1-0.5=0.5, so the first item of area at least 0.5 in
		// width order is returned.
		BigDecimal p0Tiny = Sl.subtract(new BigDecimal(0.25).multiply(Q.getHeight()).multiply(Q.getWidth()));
		int c = 0;
		BigDecimal sumSurface = new BigDecimal(0);
		IItem i = null;
		for(Iterator<IItem> iterator = sortL.iterator();iterator.hasNext();){
			IItem item = iterator.next();
			sumSurface = sumSurface.add(item.surface());
			if(	c < 1 && p0Tiny.compareTo(item.surface()) <= 0){
				i = item;
				return i;
			}
		}
		return null;
	}

	private IItemSet selectProzedureP1(Property2D Q, IItemSet L, BigDecimal Sl, BigDecimal aMax, BigDecimal bMax){
		TreeSet<IItem> sortL = new TreeSet<IItem>(new WidthComperator());
		sortL.addAll(L);
		IItemSet m = new ItemSet();
		// Applies only when aMax reaches half of Q's width; then every item at least that wide is
		// collected, so with width 1 and item widths 0.3, 0.5 and 0.7, m holds 0.5 and 0.7.
		if(aMax.compareTo(new BigDecimal(0.5).multiply(Q.getWidth())) >= 0){
			Iterator<IItem> iterator = sortL.iterator();
			IItem next = null;
			boolean run = true;
			while(iterator.hasNext() && run){
				next = iterator.next();
				if(next.getWidth().compareTo(Q.getWidth().divide(new BigDecimal(2))) >= 0){
					m.add(next);
				}
			}
			return m;
		}
		return null;
	}

	private IItem[] selectProzedureP2(Property2D Q, IItemSet L, BigDecimal Sl, BigDecimal aMax, BigDecimal bMax){
		TreeSet<IItem> sortL = new TreeSet<IItem>(new WidthComperator());
		sortL.addAll(L);
		BigDecimal uv = Q.getWidth().multiply(Q.getHeight());
		// Only items at least a quarter as wide and a quarter as high as Q can pair up.
		BigDecimal uTiny = Q.getWidth().divide(new BigDecimal(4));
		BigDecimal vTiny = Q.getHeight().divide(new BigDecimal(4));
		int c = 0;
		LinkedList<IItem> P2Items = new LinkedList<IItem>();
		BigDecimal sumSurface = new BigDecimal(0);

		Iterator<IItem> iterator = sortL.iterator();
		IItem next = null;

		while(iterator.hasNext() || next != null){
			IItem item;
			if(next == null){
				item = iterator.next();
			}else{
				item = next;
				next = null;
			}
			c++;
			sumSurface = sumSurface.add(item.surface());
			if(	uTiny.compareTo(item.getWidth()) <= 0 &&
					vTiny.compareTo(item.getHeight()) <= 0){
				// Each new candidate k is tested against the earlier candidates in list order; the
				// first fitting pair is returned, otherwise k joins the list. Example: Q 1 by 1,
				// Sl 0.5, i a 0.3 square and k a 0.4 square give 2*(0.5-0.16-0.09)=0.5 against
				// 1-0.4=0.6, so the pair is taken.
				if(P2Items.size() > 0){
					k = item;
					Iterator<IItem> p2iter = P2Items.iterator();
					BigDecimal smaller = (Sl.subtract(k.surface())).multiply((new BigDecimal(2)));
					BigDecimal two = new BigDecimal(2);
					while(p2iter.hasNext()){
						i = p2iter.next();
						// A pair fits when 2(S - s_k - s_i) <= uv - max(w_k, w_i)*v.
						if(	smaller.subtract(i.surface().multiply(two)).compareTo(
								uv.subtract((
										k.getWidth()
										.max(i.getWidth()))
										.multiply(Q.getHeight()))) <= 0){
							return new IItem[]{i,k};
						}
					}
				}
				P2Items.add(item);
			}
		}

		return null;
	}

	private IItemSet selectProzedureP3(Property2D Q, IItemSet L, BigDecimal Sl, BigDecimal aMax, BigDecimal bMax){
		TreeSet<IItem> sortL = new TreeSet<IItem>(new WidthComperator());
		sortL.addAll(L);
		BigDecimal uv = Q.getWidth().multiply(Q.getHeight());
		BigDecimal p0Tiny = Sl.subtract(new BigDecimal(0.25).multiply(Q.getHeight()).multiply(Q.getWidth()));
		// Three eighths of Q's area; the division is exact because 3/8 terminates.
		BigDecimal uvHuge = uv.multiply((new BigDecimal(3).divide(new BigDecimal(8))));
		BigDecimal uTiny = Q.getWidth().divide(new BigDecimal(4));
		int c = 0;
		int mInt = 0;
		IItem mItem = null;
		BigDecimal sumSurface = new BigDecimal(0);


		Iterator<IItem> iterator = sortL.iterator();
		IItem next = null;
		IItemSet m = new ItemSet();

		while(iterator.hasNext() || next != null){

			IItem item;
			if(next == null){
				item = iterator.next();
			}else{
				item = next;
				next = null;
			}
			c++;
			sumSurface = sumSurface.add(item.surface());
			// The prefix area must lie between Sl - uv/4 and 3uv/8, and the following item must be
			// at most u/4 wide. Peeking takes that item from the iterator, so it is held in next
			// and handled in the following round. Later matches overwrite earlier ones, so the
			// last qualifying prefix wins.
			if(	iterator.hasNext() && //Item must have another item (k)
					p0Tiny.compareTo(sumSurface) <= 0 && //Surface of items up to this one must reach Sl - uv/4
					sumSurface.compareTo(uvHuge) <= 0
					) {
			    next = iterator.next();
				if(next.getWidth().compareTo(uTiny) <= 0){
					mInt = c;
					mItem = item;

				}
			}
		}

		// subSet excludes mItem and is empty when mItem is the first item, hence both are added
		// and m is the prefix up to and including mItem. Example: with uv 1, Sl 0.5 and prefix
		// areas 0.1, 0.3, 0.45, only 0.3 lies in [0.25, 0.375], so if the third item is narrow
		// enough, m holds the first two.
		if(mInt != 0){
			m.addAll(sortL.subSet(sortL.first(), mItem));
			m.add(sortL.first());
			m.add(mItem);
			return m;
		}else{
			return null;
		}
	}

	private BigDecimal minimalHeight(IItemSet L){
		BigDecimal bMax = maxHeight(L);
		// Throws ArithmeticException when the widest item has width 0, including on an empty set.
		// The quotient is rounded down, so the height is never below the one traceable needs.
		BigDecimal aMax = new BigDecimal(1).divide(maxWidth(L), new MathContext(34, RoundingMode.DOWN));
		BigDecimal SL = surface(L);
		// Height is max(bMax, 2SL + max(0, 2 - 1/w)*max(0, bMax - SL)), with w the widest item's
		// width, since aMax here holds 1/w. Example: w 0.5 makes the factor zero, so SL 0.3 and
		// bMax 0.4 give 0.6.
		BigDecimal other = SL.multiply(new BigDecimal(2)).add(((new BigDecimal(0)).max(new BigDecimal(2).subtract(aMax))).multiply((new BigDecimal(0)).max(bMax.subtract(SL))));
		return other.max(bMax);
	}

	private Property2D runProcedure(Prozedure P, Property2D Q){
		switch(P){
			case P0:
				return ProcedureP0(Q);
			case P1:
				return ProcedureP1(Q);
			case P1i:
				Property2D Q1inverted = (Property2D) MirrorProperty2D.mirror(Q);
				// Mirrored cases toggle mirrorMode and mirror Q, then reuse the plain procedure on
				// the items chosen from the mirrored list. processProblem mirrors the result back.
				level.mirrorMode = !level.mirrorMode;

				return ProcedureP1(Q1inverted);
			case P2:
				return ProcedureP2(Q);
			case P2i:
				Property2D Q2inverted = (Property2D) MirrorProperty2D.mirror(Q);
				level.mirrorMode = !level.mirrorMode;

				return ProcedureP2(Q2inverted);
			case P3:
				return ProcedureP3(Q);
			case P3i:
				Property2D Q3inverted = (Property2D) MirrorProperty2D.mirror(Q);
				level.mirrorMode = !level.mirrorMode;

				return ProcedureP3(Q3inverted);
			// Q comes back unchanged, so nothing is placed.
			default:
				System.err.println("Chosse Procedure ("+P+") not implemented");
				return Q;
		}
	}

	private Property2D ProcedureP0(Property2D Q){
		// The level sits at Q's corner and is exactly as big as i; i's own position is relative to
		// that level, hence zero.
		FloatAwareLevel lvl = level.newFloatLevel(Q.getX(),i.getWidth(),Q.getY(),i.getHeight());
		i.setX(BigDecimal.ZERO);
		i.setY(BigDecimal.ZERO);
		lvl.add(level.mirrorMode ? MirrorItem.mirror(i) : i);

		// The rest of Q lies to the right of i: with Q at x 0, 1 wide, and i 0.4 wide, the new
		// region starts at x 0.4, is 0.6 wide and is as high as before.
		Property2D Q2 = new Property2D();
		Q2.setX(Q.getX().add(i.getWidth()));
		Q2.setY(Q.getY());
		Q2.setWidth(Q.getWidth().subtract(i.getWidth()));
		Q2.setHeight(Q.getHeight());

		return Q2;
	}

	/**
	 * Stacks m at x 0 in width order. The region above the stack, as wide as Q, is returned.
	 */
	private Property2D ProcedureP1(Property2D Q){
		BigDecimal w = maxWidth(m);
		BigDecimal h = sumHeight(m);

		FloatAwareLevel lvl = level.newFloatLevel(Q.getX(),w,Q.getY(),h);
		TreeSet<IItem> sortL = new TreeSet<IItem>(new WidthComperator());
		sortL.addAll(m);
		Iterator<IItem> iter = sortL.iterator();
		// y accumulates heights, so each item sits on the previous one inside the level; heights
		// 0.2 and 0.3 give y 0 and 0.2, and Q2 starts 0.5 higher and is 0.5 lower.
		BigDecimal y = BigDecimal.ZERO;
		while(iter.hasNext()){
			IItem i = iter.next();
			i.setX(BigDecimal.ZERO);
			i.setY(y);
			y = y.add(i.getHeight());
			lvl.add(level.mirrorMode ? MirrorItem.mirror(i) : i);
		}

		Property2D Q2 = new Property2D();
		Q2.setX(Q.getX());
		Q2.setY(Q.getY().add(h));
		Q2.setWidth(Q.getWidth());
		Q2.setHeight(Q.getHeight().subtract(h));

		return Q2;
	}

	private Property2D ProcedureP2(Property2D Q){
		// The column is as wide as the wider of i and k and as high as both together; k is set at
		// i's height, above i.
		BigDecimal w = i.getWidth().max(k.getWidth());
		BigDecimal h = i.getHeight().add(k.getHeight());
		FloatAwareLevel lvl = level.newFloatLevel(Q.getX(),w,Q.getY(),h);
		i.setX(BigDecimal.ZERO);
		i.setY(BigDecimal.ZERO);
		lvl.add(level.mirrorMode ? MirrorItem.mirror(i) : i);
		k.setX(BigDecimal.ZERO);
		k.setY(i.getHeight());
		lvl.add(level.mirrorMode ? MirrorItem.mirror(k) : k);

		Property2D Q2 = new Property2D();
		// The remaining region lies to the right of the column, at full height.
		Q2.setX(Q.getX().add(w));
		Q2.setY(Q.getY());
		Q2.setWidth(Q.getWidth().subtract(w));
		Q2.setHeight(Q.getHeight());

		return Q2;
	}

	private Property2D ProcedureP3(Property2D Q){
		BigDecimal Z = surface(m);
		BigDecimal two = new BigDecimal(2);
		BigDecimal widthHalf = Q.getWidth().divide(two);
		// rounded up, so that Q1 is never narrower than m needs
		BigDecimal Z2dHeight = Z.multiply(two).divide(Q.getHeight(), new MathContext(34, RoundingMode.UP));

		// Q1 gets width max(u/2, 2Z/v) and Q2 beside it gets min(u/2, u - 2Z/v). Example: u 1, v 2
		// and Z 0.6 give 0.6 and 0.4; Z 0.3 gives 0.5 each.
		BigDecimal u1 = widthHalf.max(Z2dHeight);
		BigDecimal u2 = widthHalf.min(Q.getWidth().subtract(Z2dHeight));

		Property2D Q1 = new Property2D();
		Q1.setHeight(Q.getHeight());
		Q1.setWidth(u1);
		Q1.setX(Q.getX());
		Q1.setY(Q.getY());
		Property2D Q2 = new Property2D();
		Q2.setHeight(Q.getHeight());
		Q2.setWidth(u2);
		Q2.setX(Q.getX().add(u1));
		Q2.setY(Q.getY());
		// Packs m into Q1 recursively; this empties m, and the nested selections overwrite m, i
		// and k, so Q2 is built beforehand and nothing later reads those fields.
		processProblem(Q1, m);

		return Q2;
	}

	private void processProblem(Property2D Q, IItemSet L){
		int size = L.size();
		int i = 0;
		boolean mirrorMode = level.mirrorMode;
		// Rounds are capped at size + 1, since i runs from 0 to size before the test fails: 3
		// items allow at most 4 rounds. Each round removes the chosen items from L and narrows Q.
		while(L.size() > 0 && i++ <= size){
			Prozedure P = selectProzedure(Q, L);
			Q = runProcedure(P, Q);
			// A mirrored procedure toggles the mode, so the region it returns is mirrored back and
			// the entry mode restored before the next round; nested calls from P3 do the same for
			// their own entry mode.
			if(level.mirrorMode != mirrorMode){
				Q = (Property2D) MirrorProperty2D.mirror(Q);
				level.mirrorMode = mirrorMode;
			}
		}
	}

	@Override
	public IStrip run(IItemSet L, IStrip strip){
		BigDecimal height = minimalHeight(L);
		// Q spans the full strip width from the origin, with the derived height.
		Property2D Q = new Property2D();
		Q.setHeight(height);
		Q.setWidth(strip.getWidth());
		Q.setX(new BigDecimal(0));
		Q.setY(new BigDecimal(0));
		// If the inequality fails, nothing is placed and the strip comes back as it was. Otherwise
		// a fresh FloatLevel is set on the strip before packing, and processProblem removes items
		// from L as it places them.
		if(traceable(Q, L)){
			level = new FloatLevel();
			strip.setNewLevel(level);
			processProblem(Q, L);
		}else{
			System.err.println("Problem not solvable?!");
		}

		return strip;
	}

}
