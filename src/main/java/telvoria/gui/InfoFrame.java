/*
 * Shows a fixed HTML information page, with the program version appended, in a read-only editor
 * pane on a white panel. The frame becomes visible at the end of the constructor.
 */
package telvoria.gui;

import java.awt.Color;
import java.io.IOException;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JPanel;

import telvoria.Telvoria;

public class InfoFrame extends JFrame {

	/**
	 * The page text is assembled once per frame, and Telvoria.VERSION is concatenated into the
	 * last heading.
	 */
	private final String html = "<html> "
			+ "<head> <title>TELVORIA INFO</title> </head>"
			+ "<body>"
			+ "<h3 align=\"center\"> (fORtgeschrittenen prAKtikum Effiziente aLgorithmen) </h3>"
			+ "<h4 align=\"center\">TELVORIA</h4>" 
			+ "<center><p>Wintersemester 2005/2006 <br>Christian - Albrechts - Universit&auml;t Kiel <br>Institut f\u00fcr Informatik <br>Arbeitsgruppe: Theorie der Parallelit&auml;t <br></p>"
			+ "<h5 align=\"center\">" + Telvoria.VERSION + "</h4>" + "</body> </html>";

	private JPanel pane;

	private JEditorPane text;

	/**
	 * The declared IOException makes callers such as Menu catch it, even though the body builds
	 * the pane from an in-memory string.
	 */
	public InfoFrame() throws IOException {
		super("Informations about TELVORIA");
		setLocation(200, 200);
		setIconImage(Gui.ICON.getImage());
		setSize(400, 250);
		pane = new JPanel();
		pane.setBackground(Color.WHITE);
		// The "text/html" content type makes the pane render the string as HTML instead of plain
		// text.
		text = new JEditorPane("text/html", getInfoString());
		text.setEditable(false);
		pane.add(text);
		add(pane);
		setVisible(true);
	}

	private String getInfoString() {
		return html;
	}
}
