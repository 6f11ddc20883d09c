package telvoria.problems.strippacking;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.TreeSet;
import java.util.Vector;

import telvoria.problems.ProblemInstanz;

public class StrippackingAlgorithmSolution {
	/**
	 * Tolerance for float error: touching edges, and overlaps or bound excess up to 1e-6, do not
	 * count as errors.
	 */
	private static final double OVERLAP_FUZZ = 0.000001;
	
	/* XML-Elements */
	
	private Vector<Level> levelVector;
	private final String algorithmName;

	private double value;
	
	public StrippackingAlgorithmSolution(String algorithmName, double value) {
		this.algorithmName = algorithmName;
		this.value = value;
		
		this.levelVector = new Vector<Level>();
	}
	
	public void addLevel(Level level) {
		this.levelVector.add(level);
	}
	
	/* Methods to check algorithms solutions */
	
	public String getName(){
		return this.algorithmName;
	}
	
	protected double getValue() {
		return this.value;
	}
	
	/**
	 * Sweep over items sorted by y. checkedItems keeps only earlier items whose top edge lies
	 * above the current y. Every item is checked against those alone. An item whose top is at or
	 * below the current y is dropped for good, since all later items start at that y or higher.
	 * All errors are collected rather than stopping at the first.
	 */
	public boolean checkFeasibility(final StrippackingInstanz instanz, StringBuffer message) {
		boolean ret = true;	// Annahme, die Überprüfung ist erfolgreich, bis das Gegenteil bewiesen ist
		
		String prefix = "(" + this.getName() + ") ";
		
		/** ArrayList für Items 
		 * Fügt alle Items in eine ArrayList
		 * sortiert nach dem Y-Wert des Items
		 */
		ArrayList<Item> itemList = new ArrayList<Item>();
	
		for (Level level : this.levelVector) {
			itemList.addAll(level.getItems());
		}
		// Sortiert die Items nach den Y-Werten
		Collections.sort(itemList, new Comparator<Item>() {
			public int  compare(Item o1, Item o2) {
				return Double.compare(o1.y, o2.y);
			}
		});
		
		/** TreeSet zum Vergleich der Items 
		 * Enthält alle Items aus itemList, die bisher bei der Überprüfung berücksichtigt wurden
		 * sortiert nach den Bodenhöhen der Items (o1.y + instanz.getItem(o1.id).height)
		 */
		TreeSet<Item> checkedItems = new TreeSet<Item>(new Comparator<Item>() {
			public int  compare(Item o1, Item o2) {
				int ret = Double.compare(o1.y + instanz.getItem(o1.id).height, o2.y + instanz.getItem(o2.id).height);
				if (ret != 0)
					return ret;
				
				// The id tie-break keeps items with equal top edges apart, since a TreeSet drops
				// elements that compare as equal.
				return o1.id - o2.id;
			}
		});
		
		// Wenn Anzahl der Items aus der ItemList und aus dem itemVector nicht gleich sind
		if (instanz.itemVector.size() != itemList.size()) {
			ret &= false; // Die Überprüfung wird mit logischem UND verknüpft
			message.append(prefix + "ERR: Number of packed items ");
			message.append("is: ").append(itemList.size()).append(" expected: ").append(instanz.itemVector.size()).append(ProblemInstanz.newline);
		}					 

		// Ids run from 0 to size-1, so with the count above, an id packed once each covers all items
		HashSet<Integer> packedIds = new HashSet<Integer>();

		// Für jedes Item aus der itemList 
		for (int i = 0; i < itemList.size(); ++i) {
			Item item = itemList.get(i);
			if (!packedIds.add(item.id)) {
				ret &= false;
				message.append(prefix + "ERR: Packed twice: item ").append(item.id).append(ProblemInstanz.newline);
			}
			
			// Thread.interrupted clears the flag. On interrupt the result covers only the items
			// checked so far.
			if(Thread.interrupted()){
				message.append(prefix+"WNG: Interrupted checking").append(ProblemInstanz.newline);
				break;
			}
			
			// Überprüft, ob Items in Bounds sind, prüft x und y Werte 
			String reason = this.out_of_bound(instanz, item);
			
			if( reason != null ) {
				// überschreitung von Min. Max Lage Kriterien liegt vor
				ret &= false; // Überprüfung Fehlgeschlagen durch logisches UND
				// Meldung Ausgeben
				message.append(prefix + "ERR: Out of bound: item ").append(item.id).append(ProblemInstanz.newline);
				message.append("   ---").append(reason).append(ProblemInstanz.newline);
			}
			
			while (checkedItems.size() > 0) {
				Item firstItem = checkedItems.first();
				if ((firstItem.y + instanz.getItem(firstItem.id).height) > item.y) { 
					break;	// Beende While-Schleife wenn
							// Bodenhöhe des ERSTEN Items größer als
							// Y-Koord des aktuellen Items ist
				}

				checkedItems.remove(firstItem);
			}

			// Überprüft ob Items sich überschneiden
			for (Item checkItem : checkedItems) {
				reason = this.intersect(instanz, item, checkItem);
				
				if (reason != null) {
					ret &= false;
					message.append(prefix + "ERR: Overlapping: item ").append(item.id).append(" and item ").append(checkItem.id).append(ProblemInstanz.newline);
					message.append("   ---").append(reason).append(ProblemInstanz.newline);
				}
			}

			checkedItems.add(item);
		}
		
		return ret;
	}
	
	/**
	 *  Überprüft ob ein gesetztes Item im Streifen liegt (x >= 0, y >= 0, x + width <= 1)
	 *	
	 *	@return Beschreibung der Verletzung, null wenn das Item im Streifen liegt
	 */
	
	private String out_of_bound( StrippackingInstanz instanz, Item item ) {
		// Left and bottom bounds are exact. There is no upper y bound, as the strip is unbounded
		// upward.
		if(item.x < 0) return "x = " + item.x + " < 0";
		if(item.y < 0) return "y = " + item.y + " < 0";
		
		// The right edge is compared with 1 under tolerance, so x + w up to 1 + 1e-6 passes.
		if(fuzzyLess( 1, item.x + instanz.getItem(item.id).width ))
			return "x + w = " + item.x + " + " + instanz.getItem(item.id).width + " = " + (item.x + instanz.getItem(item.id).width) + " > 1";
		
		return null;
	}
	
	/**
	 * Checkt ob sich Items überlappen
	 * 
	 * @return Beschreibung der Koordinaten beider Items, null wenn sie sich nicht überlappen
	 */
	
	protected String intersect(StrippackingInstanz instanz, Item item1, Item item2) {
		double width1 = instanz.getItem(item1.id).width;
		double height1 = instanz.getItem(item1.id).height;
		double width2 = instanz.getItem(item2.id).width;
		double height2 = instanz.getItem(item2.id).height;

		if (fuzzyOverlapSegment(item1.x, width1, item2.x, width2) && fuzzyOverlapSegment(item1.y, height1, item2.y, height2))
			return ("coords x " + item1.x + "--" + (item1.x + width1) + "; y " + item1.y + "--" + (item1.y + height1) + "\n coords x " + item2.x + "--" + (item2.x + width2) + "; y " + item2.y + "--" + (item2.y + height2));
		else
			return null;
	}
	
	/**
	 * Segments are [x, x+dx]. For [0,0.5] and [0.5,1], maxStart 0.5 is not fuzzily below minEnde
	 * 0.5, so there is no overlap. A segment shorter than the tolerance counts as a point and
	 * overlaps only if it lies strictly inside the other.
	 */
	private static boolean fuzzyOverlapSegment(double x1,double dx1,double x2, double dx2){
		double x1e = x1+dx1; 
		double x2e = x2+dx2;
		
		if(dx1 < StrippackingAlgorithmSolution.OVERLAP_FUZZ){ // dx1 quasi 0 -> Punkt
			// Ist x1 zwischen x2 und x2e???
			return fuzzyLess(x2, x1) && fuzzyLess(x1, x2e);
		} else if(dx2 < StrippackingAlgorithmSolution.OVERLAP_FUZZ){	// dx2 quasi 0 -> Punkt
			// Ist x2 zwischen x1 und x1e???
			return fuzzyLess(x1,x2) && fuzzyLess(x2, x1e);
		} 
		else {
			// zwei Strecken
			double maxStart = Math.max(x1, x2);	// Maximaler Startwert der Strecken
			double minEnde	= Math.min(x1e, x2e);	// Minimaler Endwert der Strecken
			// Maximaler Startwert vor minimaler Endwert???
			return fuzzyLess(maxStart, minEnde);
		}
	}	
	
	/**
	 * True only when y exceeds x by more than OVERLAP_FUZZ.
	 */
	private static boolean fuzzyLess(double x, double y) {
		return (x + OVERLAP_FUZZ) < y;
	}
	
	/**
	 * Bestimmt die Höhe des gesamten Pakets
	 * 
	 * @param instanz
	 * @return
	 */
	public double getMaxHeight(StrippackingInstanz instanz) {
		// An empty solution gives 0.
		double maxH = 0.;
		for( Level level : this.levelVector )
			for( Item item : level.getItems() ) {
				final double h = item.y + instanz.getItem(item.id).height;
				if( maxH < h )
					maxH = h;
			}
		
		return maxH;
	}
	
	public List<Item> getItemList(StrippackingInstanz instanz) {
		ArrayList<Item> itemList = new ArrayList<Item>();
		
		// Sorts the stored levels in place, which also changes the order used later by writeTo and
		// getLevel.
		Collections.sort(this.levelVector, new Comparator<Level>() {
			public int compare(Level o1, Level o2) {
				return o1.getId() - o2.getId();
			}
			
		});
		
		for( Level level : this.levelVector ) {
			for( Item item : level.getItems() ) {
				Item i2 = instanz.getItem(item.id);
				// The returned items are new objects that join the placement with the instance
				// size.
				Item newItem = new Item( item.id );
				newItem.height = i2.height;
				newItem.width = i2.width;
				newItem.x = item.x;
				newItem.y = item.y;
				
				itemList.add( newItem );
			}
		}
		
		return itemList;
	}

	public double[] getLevel(StrippackingInstanz instanz) {
		// Index 0 is the strip bottom and index i the top of the i-th level in current order. Two
		// levels with tops 0.3 and 0.7 give {0, 0.3, 0.7}; an empty level gives 0.
		double[] levelPosition = new double[ this.levelVector.size()+1 ];
		levelPosition[0] = 0.;
		int i = 0;
		
		for( Level level : this.levelVector ) {
			double maxY = 0.;
			for( Item item : level.getItems() ) {
				Item i2 = instanz.getItem(item.id);
				if( maxY < i2.height + item.y )
					maxY = i2.height + item.y;
			}
			++i;
			levelPosition[i] = maxY;
		}
		
		return levelPosition;
	}
	
	public Vector<Level> getLevel(){
		return this.levelVector;
	}
	
	public void setValue(double maxHeight) {
		this.value = maxHeight;
	}

	/* Methods to handle XML */
	
	public void writeTo( StringBuilder stringBuilder ) {
		
		stringBuilder.append("<algorithm name=\"").append(this.algorithmName).append("\" value=\"").append(this.getValue()).append("\">").append(ProblemInstanz.newline);
		
		for( Level level : this.levelVector )
			level.writeTo(stringBuilder);
		
		stringBuilder.append("</algorithm>").append(ProblemInstanz.newline);
	}
	
}
