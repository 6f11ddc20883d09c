package telvoria.problems.strippacking;

import telvoria.problems.ProblemInstanz;

/**
 * One rectangle of a strip packing instance. In the instance it carries its size; inside a level
 * it carries its placement (x, y), while the size stays with the instance item of the same id.
 */
public class Item {
	public final int id;
	public double x;
	public double y;
	public double width;
	public double height;

	public Item(int id) {
		this.id = id;
	}

	/**
	 * Writes the placement as it stands inside a level element.
	 */
	public void writeTo(StringBuilder stringBuilder) {
		stringBuilder.append("<item id=\"").append(this.id).append("\" x=\"").append(this.x).append("\" y=\"").append(this.y).append("\" />").append(ProblemInstanz.newline);
	}
}
