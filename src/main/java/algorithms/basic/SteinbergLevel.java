/*
 * Describes one packed area for output: a level carrying the width, height and corner of the
 * rectangle it was built for, written as a level element that holds its items.
 */
package algorithms.basic;

import telvoria.problems.ProblemInstanz;
import telvoria.problems.strippacking.Item;
import telvoria.problems.strippacking.Level;

public class SteinbergLevel extends Level {

	public double h;
	public double w;
	public double offsetX;
	public double offsetY;
	
	public SteinbergLevel(int id, double width, double height, double offsetX, double offsetY) {
		super(id);
		this.h = height;
		this.w = width;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}

	@Override
	public void writeTo(StringBuilder stringBuilder) {
		// Attributes are written as id, h, w, offsetX and offsetY, each quoted, then each item in
		// itemVector writes itself before the closing tag.
		stringBuilder.append("<level id=\"").append(id).append("\" ");
		stringBuilder.append("h=\"").append(h).append("\" ");
		stringBuilder.append("w=\"").append(w).append("\" ");
		stringBuilder.append("offsetX=\"").append(offsetX).append("\" ");
		stringBuilder.append("offsetY=\"").append(offsetY).append("\" ");
		stringBuilder.append(">").append(ProblemInstanz.newline);
		for (Item item : this.itemVector) {
			item.writeTo(stringBuilder);
		}
		stringBuilder.append("</level>").append(ProblemInstanz.newline);		
	}
}
