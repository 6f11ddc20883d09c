/*
 * Keeps a free region of the strip as a ring of corners joined by axis-parallel edges, and finds
 * bottom-left positions for rectangular items in it. buildData drops collinear corners and finds
 * the left walls that open sub-holes. It then walks the floor to give each notch a right
 * extension, and the ceiling to give it a top extension. findPosition merges a ceiling step list
 * with a floor step list per sub-hole and keeps the lowest, then leftmost, fit. pack cuts the
 * placed rectangle out of the ring, splits off each further piece as a new hole, and rebuilds this
 * one.
 */
package algorithms.basic;

import java.util.ArrayList;
import java.util.LinkedList;

import telvoria.problems.strippacking.Item;

public class BLHole {
	private static class Coord {
		public double x;
		public double y;

		public Coord(double x, double y) throws Exception {
			this.x = x;
			this.y = y;
		}

		@Override
		public String toString() {
			return "<" + x + ", " + y + ">";
		}
	}

	/**
	 * Node of a circular doubly linked ring. topExt and rightExt are set only on notch vertices,
	 * and isTopExt marks the ceiling vertex a topExt points to.
	 */
	private static class Vertex {
		public double x;
		public double y;
		public Vertex next;
		public Vertex prev;
		public Vertex topExt;
		public Vertex rightExt;
		public boolean isTopExt;

		/**
		 * A new vertex is a ring of one, so addNext can splice into it at once.
		 */
		public Vertex(double x, double y) throws Exception {
			this.x = x;
			this.y = y;
			prev = this;
			next = this;
		}

		/**
		 * Returns the new vertex, so calls chain to lay out a ring in next order.
		 */
		public Vertex addNext(double x, double y) throws Exception {
			Vertex ret = new Vertex(x, y);
			ret.prev = this;
			ret.next = this.next;
			next.prev = ret;
			this.next = ret;

			return ret;
		}

		/**
		 * A second call does nothing because next is already null; removeRedundantVertices reads
		 * the null prev as a collapsed ring.
		 */
		public void remove() {
			if (next == null)
				return;

			prev.next = next;
			next.prev = prev;

			prev = null;
			next = null;
		}

		public boolean isOnLine(Coord c1, Coord c2) {

			return isOnLine(c1.x, c1.y, c2.x, c2.y);
		}

		public boolean isOnLine(Vertex v1, Vertex v2) {
			return isOnLine(v1.x, v1.y, v2.x, v2.y);
		}

		/**
		 * True when the point shares x with both points or y with both, anywhere on that line.
		 */
		public boolean isOnLine(double x1, double y1, double x2, double y2) {
			return (x == x1 && x == x2) || (y == y1 && y == y2);
		}

		/**
		 * Like isOnLine, but the point must also lie between the ends, ends included.
		 */
		public boolean isOnLineSegment(Vertex v1, Vertex v2) {
			if (x == v1.x && x == v2.x)
				return (y >= v1.y && y <= v2.y) || (y <= v1.y && y >= v2.y);
			else if (y == v1.y && y == v2.y)
				return (x >= v1.x && x <= v2.x) || (x <= v1.x && x >= v2.x);
			else
				return false;
		}

		@Override
		public String toString() {
			return "[Vertex " + coordString() + ", next " + next.coordString() + ", prev "
					+ prev.coordString() + "]";
		}

		private String coordString() {
			return String.format("(%.7f, %.7f)", x, y);
		}
	}

	/**
	 * Top vertex of each sub-hole's left wall, highest first; walks start there.
	 */
	private LinkedList<Vertex> leftMostEdges = new LinkedList<Vertex>();
	/**
	 * First ceiling vertex where the ceiling has dropped and then runs right; null if maxX is
	 * reached first.
	 */
	private Vertex fallingCorner;
	private double maxX;
	/**
	 * Every notch found by walkCCW, so clearAuxData can undo their extensions.
	 */
	private LinkedList<Vertex> notches = new LinkedList<Vertex>();
	private int failCount;
	/**
	 * Largest vertical gap, 0 until computed.
	 */
	private double maxHeight;

	/**
	 * The corners (0,height), (width,height), (width,0), (0,0) make next run along the top left to
	 * right, and prev along the bottom.
	 */
	public BLHole(double width, double height) throws Exception {
		buildData(new Vertex(0, height).addNext(width, height).addNext(width, 0).addNext(0, 0));
	}

	private BLHole(Vertex start) throws Exception {
		if (!buildData(start))
			throw new Exception("Improper start vertex");
	}

	/**
	 * Both walks start at leftMostEdges, and walkCW only queues vertices whose rightExt walkCCW
	 * set, so the order is fixed.
	 */
	private boolean buildData(Vertex start) throws Exception {
		start = removeRedundantVertices(start);

		if (start == null)
			return false;

		this.findAllLeftMostEdge(start);
		this.walkCCW();
		this.walkCW();

		return true;
	}

	/**
	 * After a removal it steps back one vertex so the neighbour is rechecked. A lap without
	 * removals returns a kept vertex. A last vertex is collinear with itself and is removed, and
	 * its null prev ends the loop with null.
	 */
	private Vertex removeRedundantVertices(Vertex start) throws Exception {
		Vertex curr = start;

		while (curr.prev != null) {
			if (curr.isOnLine(curr.prev, curr.next)) {
				Vertex newCurr = curr.prev;
				if (start == curr)
					start = newCurr;

				curr.remove();
				curr = newCurr;
			} else {
				curr = curr.next;
				if (curr == start)
					return start;
			}
		}

		return null;
	}

	/**
	 * For the strip only (0,height) qualifies, since (width,height) and (width,0) lie to the
	 * right. The rotation keeps the cyclic order.
	 */
	private void findAllLeftMostEdge(Vertex start) throws Exception {
		double highest = -1;
		leftMostEdges.clear();

		Vertex curr = start;
		maxX = 0;

		do {
			maxX = Math.max(maxX, curr.x);
			Vertex prev = curr.prev;
			if (curr.x == prev.x && curr.next.x > curr.x && prev.prev.x > prev.x) {
				highest = Math.max(highest, curr.y);
				leftMostEdges.addFirst(curr);
			}

			curr = curr.next;
		} while (curr != start);

		// rotate so that the highest left-most edge comes first
		while (leftMostEdges.getFirst().y != highest)
			leftMostEdges.add(leftMostEdges.removeFirst());
	}

	/**
	 * A notch is where the floor, coming from the left, drops straight down and then turns left,
	 * leaving a pocket under an overhang. The innermost notch gets as rightExt the first later
	 * vertex with a vertical edge back that is not below it.
	 */
	private void walkCCW() throws Exception {
		Vertex start = leftMostEdges.getFirst();
		LinkedList<Vertex> notchStack = new LinkedList<Vertex>();

		for (Vertex curr = start.prev; curr != start; curr = curr.prev) {
			if (!notchStack.isEmpty() && findRightExt(notchStack.getLast(), curr)) {
				notchStack.removeLast();
				// Moving forward makes the loop test this vertex again against the next notch on
				// the stack.
				curr = curr.next;
			} else {
				Vertex upcoming = curr.prev;
				if (curr.x == upcoming.x && curr.y > upcoming.y && curr.x > curr.next.x
						&& upcoming.x > upcoming.prev.x) {
					notchStack.addLast(curr);
					notches.addLast(curr);
				}
			}
		}

		if (!notchStack.isEmpty())
			throw new Exception("Top extension for some notches cannot be found");
	}

	private boolean findRightExt(Vertex notch, Vertex v) throws Exception {
		Vertex next = v.next;

		if (v.x == next.x && !(v.y < notch.y)) {
			notch.rightExt = v;
			return true;
		} else
			return false;
	}

	private void walkCW() throws Exception {
		fallingCorner = null;
		Vertex start = leftMostEdges.getLast();
		// Shadows the field; it only pairs notches with ceiling edges.
		LinkedList<Vertex> notches = new LinkedList<Vertex>();

		boolean findCorner = true;
		for (Vertex curr = start.next; curr != start; curr = curr.next) {
			if (findCorner) {
				if (curr.y < curr.prev.y && curr.x < curr.next.x) {
					findCorner = false;
					fallingCorner = curr;
				} else if (curr.x == maxX)
					findCorner = false;
			}

			if (!notches.isEmpty() && findTopExt(notches.getLast(), curr)) {
				notches.removeLast();
				// The loop then tests v again against the next notch.
				curr = curr.prev;
			} else if (curr.rightExt != null)
				notches.addLast(curr);
		}

		if (!notches.isEmpty())
			throw new Exception("Top extension for some notches cannot be found");
	}

	/**
	 * Inserts a vertex at (notch.x, v.y) when the edge ends right of the notch: notch x 4 and edge
	 * (2,7)-(6,7) gives (4,7).
	 */
	private boolean findTopExt(Vertex notch, Vertex v) throws Exception {
		Vertex prev = v.prev;

		if (v.y == prev.y && !(v.x < notch.x)) {
			Vertex topExt = v;
			if (v.x > notch.x)
				topExt = prev.addNext(notch.x, v.y);

			topExt.isTopExt = true;
			notch.topExt = topExt;
			return true;
		} else
			return false;
	}

	/**
	 * Inserted top-extension vertices stay, collinear, for buildData to drop.
	 */
	private void clearAuxData() throws Exception {
		for (Vertex notch : notches) {
			notch.rightExt = null;
			notch.topExt.isTopExt = false;
			notch.topExt = null;
		}

		notches.clear();
	}

	/**
	 * findPositionSubHole overwrites item.x and item.y on every try, so the best is kept aside and
	 * written back.
	 */
	public boolean findPosition(Item item) throws Exception {
		boolean found = false;
		double bestX = 0;
		double bestY = 0;

		// after repeated failures, compute the maximum height once to reject items early
		if (this.maxHeight == 0 && this.failCount > 3) {
			// From the fifth call after four failures in a row, the largest gap is taken once.
			for (Vertex leftMost : leftMostEdges)
				this.maxHeight = Math.max(this.maxHeight, this.findMaxHeight(leftMost));
		}

		if (this.maxHeight > 0 && this.maxHeight < item.height)
			return false;

		for (Vertex leftMost : leftMostEdges) {
			if (findPositionSubHole(item, leftMost) && (!found || item.y < bestY || item.y == bestY && item.x < bestX)) {
				bestX = item.x;
				bestY = item.y;
				found = true;
			}
		}

		if (found) {
			item.x = bestX;
			item.y = bestY;

			this.failCount = 0;
		} else
			this.failCount++;

		return found;
	}

	/**
	 * Merges the ceiling chain (next-wards) with the floor chain (prev-wards), always advancing
	 * the smaller next x, and keeps the largest gap. It jumps across notches via topExt and leaves
	 * out the pocket under each. For the bare 10 by 5 strip the first gap, 5, is the answer.
	 */
	private double findMaxHeight(Vertex subhole) throws Exception {
		Vertex top = subhole;
		Vertex bottom = subhole.prev;

		Vertex nextTop = top.next;
		Vertex nextBottom = bottom.prev;

		double maxHeight = top.y - bottom.y;
		while (nextTop != null || nextBottom != null) {
			if (nextBottom == null || nextTop != null && nextTop.x < nextBottom.x) {
				Vertex lastTop = top;
				top = nextTop;
				if (top.x == maxX || lastTop.topExt != null && top.isTopExt)
					nextTop = null;
				else if (top.topExt != null)
					nextTop = top.topExt;
				else
					nextTop = top.next;
			} else {
				bottom = nextBottom;
				if (bottom.rightExt != null || bottom.x == maxX)
					nextBottom = null;
				else
					nextBottom = bottom.prev;
			}

			maxHeight = Math.max(maxHeight, top.y - bottom.y);
		}

		return maxHeight;
	}

	/**
	 * Merges the ceiling and floor step lists by x. At each step the item fits if floor plus
	 * height stays under the ceiling, placed at the larger of the two step starts. On equal x the
	 * ceiling step is taken first, so every floor step, the last one too, is tried under the
	 * ceiling that holds at its x.
	 */
	private boolean findPositionSubHole(Item item, Vertex subhole) throws Exception {
		// An empty ceiling list, when the item is wider than the room to maxX, leaves the loop
		// unrun.
		LinkedList<Coord> topList = this.getTopList(subhole, item.width);
		LinkedList<Coord> bottomList = this.getBottomList(subhole.prev, item.width);

		Coord top = null;
		Coord bottom = null;
		boolean found = false;
		while (!topList.isEmpty() && !bottomList.isEmpty()) {
			if (topList.getFirst().x <= bottomList.getFirst().x)
				top = topList.removeFirst();
			else
				bottom = bottomList.removeFirst();

			if (top == null || bottom == null)
				continue;

			// Strip 10 by 5, item 3 by 2: ceiling (0,5) is taken, then floor (0,0); 0 + 2 <= 5, so
			// the item goes to (0,0).
			double x = Math.max(top.x, bottom.x);
			if (bottom.y + item.height <= top.y
					&& (!found || bottom.y < item.y || bottom.y == item.y && x < item.x)) {
				found = true;
				item.x = x;
				item.y = bottom.y;
			}
		}

		return found;
	}

	/**
	 * Past limit, the item's right side would reach fallingCorner, so the ceiling there is capped
	 * at the corner's height until maxX.
	 */
	private LinkedList<Coord> getTopList(Vertex node, double width) throws Exception {
		LinkedList<Coord> ret = new LinkedList<Coord>();
		double currX = 0;
		// Twice maxX lies above any vertex x when maxX is positive, so without a corner the cap is
		// skipped and fallingCorner is not read.
		double limit = maxX * 2;
		if (fallingCorner != null)
			limit = fallingCorner.x - width;

		if (node.x + width > maxX)
			return ret;
		else if (node.x >= limit && node.y >= fallingCorner.y) {
			ret.add(new Coord(node.x, fallingCorner.y));
			ret.add(new Coord(maxX, fallingCorner.y));
			return ret;
		}

		do {
			currX = Math.max(currX, node.x);
			if (currX >= limit && node.y >= fallingCorner.y) {
				ret.add(new Coord(limit, fallingCorner.y));
				ret.add(new Coord(maxX, fallingCorner.y));
				return ret;
			} else
				ret.add(new Coord(node.x, node.y));

			node = node.next;
			if (node.isTopExt)
				break;
			else if (node.topExt != null)
				node = node.topExt;
		} while (node.x >= currX);

		ret.add(new Coord(node.x, node.y));

		return ret;
	}

	/**
	 * Lists floor steps keyed by the item's left x. A rise at x counts from x minus width, while a
	 * drop counts only from x and waits in stair. A notch ends the walk at its rightExt. For strip
	 * 10 by 5 and width 3 this gives (0,0), then (7,5) where the right wall comes within reach.
	 */
	private LinkedList<Coord> getBottomList(Vertex node, double width) throws Exception {
		LinkedList<Coord> ret = new LinkedList<Coord>();
		ret.add(new Coord(node.x - width, node.y));

		LinkedList<Coord> stair = new LinkedList<Coord>();
		double currX = node.x;
		Vertex curr = node.prev;

		while (curr.x >= currX) {
			boolean useExt = false;
			if (curr.rightExt != null) {
				useExt = true;
				currX = Math.min(curr.x + width, maxX);
				curr = curr.rightExt;
			} else
				currX = curr.x;

			commitStairs(stair, ret, width, curr.x);

			if (!useExt) {
				updateStairs(stair, ret, width, curr.x, curr.y);
				curr = curr.prev;
			} else {
				if (curr.x < currX) {
					updateStairs(stair, ret, width, curr.x, curr.y);
					this.commitStairs(stair, ret, width, currX);
				}

				break;
			}
		}

		if (!ret.isEmpty()) {
			Coord c = ret.getLast();
			ret.add(new Coord(currX - width, c.y));
		}

		trimBottomList(ret, node.x);

		return ret;
	}

	/**
	 * A pending drop is final once the scan passes its x plus width without a higher floor.
	 */
	private void commitStairs(LinkedList<Coord> stair, LinkedList<Coord> target, double width, double x)
			throws Exception {
		while (!stair.isEmpty() && stair.getFirst().x + width <= x) {
			Coord first = stair.removeFirst();
			target.add(first);
		}
	}

	/**
	 * Cancels pending drops lower than y. A higher y is listed at x minus width. A lower y is
	 * queued at x, or at a cancelled drop's x, raised to y.
	 */
	private void updateStairs(LinkedList<Coord> stair, LinkedList<Coord> target, double width, double x, double y)
			throws Exception {

		Coord removed = null;
		while (!stair.isEmpty() && stair.getLast().y < y)
			removed = stair.removeLast();

		double lastY = target.getLast().y;
		if (!stair.isEmpty())
			lastY = stair.getLast().y;

		if (lastY == y)
			return;
		else if (lastY < y)
			target.add(new Coord(x - width, y));
		else if (removed == null)
			stair.add(new Coord(x, y));
		else {
			removed.y = y;
			stair.add(removed);
		}
	}

	/**
	 * Keeps the last dropped step, moved to start: (-3,0),(7,5) with start 0 becomes (0,0),(7,5).
	 */
	private void trimBottomList(LinkedList<Coord> target, double start) throws Exception {
		Coord removed = null;
		while (!target.isEmpty() && target.getFirst().x < start)
			removed = target.removeFirst();

		if (target.isEmpty())
			return;

		removed.x = start;
		target.addFirst(removed);
	}

	/**
	 * In the 10 by 5 strip, a 3 by 2 item at (0,0) adds corners (3,0), (3,2), (0,2) and a copy of
	 * (0,0). buildData then drops both (0,0) vertices as collinear, leaving an L-shaped hole.
	 */
	public ArrayList<BLHole> pack(Item item, double x, double y) throws Exception {
		item.x = x;
		item.y = y;
		double x2 = x + item.width;
		double y2 = y + item.height;

		this.clearAuxData();

		ArrayList<BLHole> ret = new ArrayList<BLHole>();
		Vertex firstVertex = leftMostEdges.getFirst();
		Vertex curr;

		// Noding
		if (isOnRect(firstVertex, x, y, x2, y2))
			curr = firstVertex;
		else
			curr = this.findRectEntry(firstVertex, x, y, x2, y2);

		curr = removeRectangle(curr, x, y, x2, y2);

		// every further entry into the rectangle splits off a separate hole
		while (true) {
			Vertex reentry = this.findRectEntry(curr, x, y, x2, y2);
			if (reentry == null)
				break;

			// Splicing reentry.prev to start closes the path from start to reentry into its own
			// ring; reentry stays with firstVertex.
			Vertex start = backtraceRectVertex(reentry, curr);
			joinVertices(reentry.prev, start);
			curr = reentry;

			ret.add(new BLHole(start));
		}

		if (this.buildData(firstVertex))
			ret.add(this);

		return ret;
	}

	private static boolean isOnRect(Vertex v, double x, double y, double x2, double y2) throws Exception {
		return v.x >= x && v.x <= x2 && (v.y == y || v.y == y2) || v.y >= y && v.y <= y2
				&& (v.x == x || v.x == x2);
	}

	/**
	 * Returns the first border contact before firstVertex: an inserted crossing vertex, or the
	 * next vertex if on the border.
	 */
	private Vertex findRectEntry(Vertex v, double x, double y, double x2, double y2) throws Exception {
		Vertex firstVertex = leftMostEdges.getFirst();
		while (isOnRect(v, x, y, x2, y2)) { // start outside rect
			v = v.next;
			if (v == firstVertex)
				return null;
		}

		do {
			Vertex next = v.next;

			if (v.x == next.x) {
				if ((v.x == x || v.x == x2) && btw(v.y, y, next.y))
					return v.addNext(v.x, y);
			} else if ((v.y == y || v.y == y2) && btw(v.x, x, next.x))
				return v.addNext(x, v.y);

			if (isOnRect(next, x, y, x2, y2))
				return next;

			v = next;
		} while (v != firstVertex);

		return null;
	}

	private static boolean btw(double d1, double d2, double d3) {
		return d1 < d2 && d2 < d3 || d1 > d2 && d2 > d3;
	}

	/**
	 * Rotates the corners until v lies on the last-to-first side, then inserts them and a copy of
	 * v, skipping repeats. The returned vertex is at v's point.
	 */
	private static Vertex removeRectangle(Vertex v, double x, double y, double x2, double y2)
			throws Exception {
		if (!isOnRect(v, x, y, x2, y2))
			throw new Exception("Vertex (" + v.x + ", " + v.y + ") not on rectangle (" + x + ", " + y
					+ ")--(" + x2 + ", " + y2);

		LinkedList<Coord> schedule = new LinkedList<Coord>();
		schedule.add(new Coord(x, y));
		schedule.add(new Coord(x2, y));
		schedule.add(new Coord(x2, y2));
		schedule.add(new Coord(x, y2));

		while (!v.isOnLine(schedule.getFirst(), schedule.getLast()))
			schedule.add(schedule.removeFirst());

		Coord curr = new Coord(v.x, v.y);
		schedule.add(curr);

		for (Coord next : schedule) {
			if (next.x == curr.x && next.y == curr.y)
				continue;

			curr = next;
			v = v.addNext(next.x, next.y);
		}

		return v;
	}

	/**
	 * Reaching the first left-most edge means target is not on the walked path.
	 */
	private Vertex backtraceRectVertex(Vertex target, Vertex from) throws Exception {
		while (true) {
			Vertex prev = from.prev;

			if (prev.x == target.x && prev.y == target.y)
				return prev;
			else if (target.isOnLineSegment(from, prev))
				return prev.addNext(target.x, target.y);
			else if (prev == leftMostEdges.getFirst())
				throw new Exception("Cannot backtrace to (" + target.x + ", " + target.y + ")");

			from = prev;
		}
	}

	/**
	 * Within one ring this cuts it in two, each closed by one new link.
	 */
	private static void joinVertices(Vertex from, Vertex to) throws Exception {
		from.next.prev = to.prev;
		to.prev.next = from.next;
		from.next = to;
		to.prev = from;
	}

	public void dump(String prefix) {
		Vertex curr = leftMostEdges.getFirst();
		do {
			System.err.println(prefix + curr.coordString()
					+ ((curr.topExt == null) ? "" : ", top ext " + curr.topExt.coordString())
					+ ((curr.rightExt == null) ? "" : ", right ext " + curr.rightExt.coordString()));

			curr = curr.next;
		} while (curr != leftMostEdges.getFirst());
	}
}
