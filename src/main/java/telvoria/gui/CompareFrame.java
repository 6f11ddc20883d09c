/*
 * Builds an HTML page with a centered heading and one bullet per value, and shows it in a
 * read-only editor pane in a frame that becomes visible at construction.
 */
package telvoria.gui;

import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JFrame;

import telvoria.Defaults;

public class CompareFrame extends JFrame {
	private static final long serialVersionUID = 1L;

	public CompareFrame(Object[] values) {
		super("Compare Testcycles");
		setLocation(100, 100);
		setSize(400, 430);
		setBackground(Defaults.getBackgroundColor());
		ImageIcon icon = new ImageIcon("telvoria//images//icon.gif");
		setIconImage(icon.getImage());
		JEditorPane epane = new JEditorPane("text/html", buildText(values));
		epane.setEditable(false);
		getContentPane().add(epane);
		setVisible(true);
	}

	/**
	 * Each value's toString text is inserted unescaped, so any markup in it is rendered as HTML. A
	 * null element throws a NullPointerException.
	 */
	private String buildText(Object[] values) {
		StringBuilder buffer = new StringBuilder();
		buffer.append("<html><head></head><body>"
				+ "<h3 align =\"center\">Comparing Algorithms</h3> \n");
		buffer.append("<ul type =\"circle\">");
		for (int i = 0; i < values.length; i++) {
			buffer.append("<li>" + values[i].toString() + "</li>");
		}
		buffer.append("</ul>");
		buffer.append("</body></html>");
		return buffer.toString();
	}
}
