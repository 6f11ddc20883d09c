/*
 * Holds the items placed in one level of a packing and writes them as a <level> XML element, with
 * each item nested through its own writeTo; toString gives only the level id.
 */
package telvoria.problems.strippacking;

import java.util.Vector;

import telvoria.problems.ProblemInstanz;

public class Level {
	protected final int id;
	protected Vector<Item> itemVector;
	
	public Level(int id) {
		this.id = id;
		this.itemVector = new Vector<Item>();
	}
	
	/**
	 * Only the position is stored here; width and height stay in the instance and are looked up
	 * there by the same id.
	 */
	public void addItem( int id, double x, double y ) {
		Item item = new Item( id );
		item.x = x;
		item.y = y;
		this.itemVector.add(item);
	}
	
	public Vector<Item> getItems() {
		return this.itemVector;
	}
	
	/* Methods to handle XML */
	
	public String toString() {
		StringBuffer stringBuffer = new StringBuffer();
		
		stringBuffer.append("Level ").append(this.id).append(ProblemInstanz.newline);
	
		return stringBuffer.toString();
	}
	
	public void writeTo( StringBuilder stringBuilder ) {
		
		stringBuilder.append("<level id=\"").append(this.id).append("\">").append(ProblemInstanz.newline);
		
		for( Item item : this.itemVector )
			item.writeTo(stringBuilder);
		
		stringBuilder.append("</level>").append(ProblemInstanz.newline);
	}
	
	/* Get-Methods */
	
	public int getId() {
		return this.id;
	}
	
}
