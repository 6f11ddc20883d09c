/*
 * Represents one strip-packing instance: a strip of width 1.0, a list of items with their sizes,
 * and the algorithms expected to solve it. Adding an item adds to a running total area and marks
 * the id-indexed lookup array as stale, and getItem rebuilds that array on demand. writeData emits
 * the strip, the expected algorithms and the items as XML. The solution is created lazily with the
 * same algorithm set.
 */
package telvoria.problems.strippacking;

import java.io.File;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.Vector;

import telvoria.gui.Gui;
import telvoria.problems.ProblemInstanz;
import telvoria.problems.XMLHandler;
import telvoria.problems.strippacking.StrippackingSolution.ALGORITHMS;

/**
 * Class StrippackingInstanz
 * subclass of class ProblemInstanz
 */
public class StrippackingInstanz extends ProblemInstanz {
	
	protected Vector<Item> itemVector;
	
	/**
	 * Set by addItem so that the next getItem call rebuilds itemMap.
	 */
	private boolean changed;
	private transient Item[] itemMap;
	private transient double area;
	
	private double width = 1.0;
	private final EnumSet<StrippackingSolution.ALGORITHMS> algorithms = EnumSet.noneOf(ALGORITHMS.class);
	
	/**
	 * Constructor importXML
	 * @param xmlFileName XML-Filename
	 */
	public StrippackingInstanz(String xmlFileName, EnumSet<StrippackingSolution.ALGORITHMS> algorithms) {
		super(xmlFileName);
		// The algorithms are copied into this instance's own set, so later changes to the caller's
		// set do not affect it.
		this.algorithms.addAll(algorithms);
		this.getSolution().setAlgorithms(algorithms);
	}

	/**
	 * Constructor importXML
	 * @param xmlFileName XML-File
	 */
	protected StrippackingInstanz(File xmlFileName, EnumSet<StrippackingSolution.ALGORITHMS> algorithms) {
		super(xmlFileName);
		this.algorithms.addAll(algorithms);
		this.getSolution().setAlgorithms(algorithms);
	}
	
	protected StrippackingInstanz() {
		super();
		this.setProblemName( "strippacking" );
		this.algorithms.clear();
	}
	
	public StrippackingInstanz(EnumSet<StrippackingSolution.ALGORITHMS> algorithms){
		super();
		this.algorithms.addAll(algorithms);
		this.setProblemName( "strippacking" );
	}
	
	@Override
	public StrippackingSolution getSolution(){
		// The solution is created on first use and receives this instance's algorithm set.
		if( this.solution == null ) {
			this.solution = new StrippackingSolution( this, this.algorithms );
		}
		
		return (StrippackingSolution) this.solution;
	}
	
	protected XMLHandler getXMLHandler(){
		return new StrippackingXMLHandler( this );
	}
	
	@Override
	protected ProblemInstanz getInstanz(){
		return new StrippackingInstanz();
	}
	
	@Override
	protected void writeData( StringBuilder stringBuilder ) {
		
		stringBuilder.append( "<strip width=\"" ).append(this.width).append( "\" />\n" );
		
		if( this.algorithms != null )
			for( ALGORITHMS alg : this.algorithms )
				stringBuilder.append( "<expectedAlgorithm name=\"" ).append(alg.toString()).append( "\" />\n" );
		
		Item item;
		
		for( Iterator<Item> itemIterator = this.getItemVector().iterator(); itemIterator.hasNext(); ) {
			item = itemIterator.next();
			
			stringBuilder.append( "<item id=\"" ).append(item.id).append( "\" width=\"" ).append(item.width).append("\" height=\"").append(item.height).append("\" />").append(ProblemInstanz.newline);
		}
	}
	
	@Override
	protected void writeSolution( StringBuilder stringBuilder ) {
		this.solution.writeTo( stringBuilder );
	}
	
	/* Methods for import */
	
	public void addItem( int id, double width, double height ) {
		Item item = new Item( id );
		item.width = width;
		item.height = height;
		this.getItemVector().add( item );
		// For example, an item of width 0.5 and height 0.2 adds 0.1 to the area.
		this.area += item.width * item.height;
		this.changed = true;
	}
	
	/* Methods to control items */
	
	public Item getItem( int id ) {
		// Ids must run from 0 to size-1, because the lookup array has exactly one slot per item.
		if ( this.changed )
			this.createItemMap();
		
		return this.itemMap[id];
	}
	
	private void createItemMap() {
		this.itemMap = new Item[ this.itemVector.size() ];
		
		for ( Item item : this.itemVector ) {
			// An id beyond the end of the array, or one already taken, is reported in a problem
			// window.
			if ( this.itemMap.length <= item.id || this.itemMap[item.id] != null )
				Gui.showProblemWindow("Item id invalid: " + item.id);
			
			this.itemMap[item.id] = item;
		}
		
		this.changed = false;
	}
		
	/* Get-Methods */
	
	public Vector<Item> getItemVector() {
		// The list is created lazily, so addItem and the writers still work while itemVector is
		// null.
		if( this.itemVector == null )
			this.itemVector = new Vector<Item>();
		
		return this.itemVector;
	}
	
	protected final double getArea() {
		return this.area;
	}
	
	protected final double getMaxItemHeight() {
		double ret = 0.;
		for ( Item item : this.getItemVector() )
			if ( item.height > ret )
				ret = item.height;
		
		return ret;
	}
	
	public double getWidth() {
		return this.width;
	}

	public void addExpectedAlgorithm(ALGORITHMS algorithm) {
		this.algorithms.add(algorithm);
	}

	public EnumSet<ALGORITHMS> getAlgorithms() {
		// Returns the live set, so anything added to it also changes what writeData emits.
		return this.algorithms;
	}
	
}
