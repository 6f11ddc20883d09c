package telvoria.gui;

import java.awt.Color;
import java.io.IOException;
import java.net.MalformedURLException;

import javax.swing.JEditorPane;
import javax.swing.JFrame;

// shows a frame with help informations
public class HelpFrame extends JFrame {

	private JEditorPane editorPane;

	public HelpFrame() {
		super("Help");
		super.setBackground(Color.WHITE);
		setIconImage(Gui.ICON.getImage());
		setSize(400, 600);
		setLocation(50, 50);
		// uses helpfile stored in the same folder like this class
		try {
			// Loaded through the system class loader, so help.html must lie on the classpath under
			// telvoria/gui.
			editorPane = new JEditorPane(ClassLoader
					.getSystemResource("telvoria/gui/help.html"));
		} catch (MalformedURLException e) {
			Gui.showProblemWindow("can't load helpfile");
			return;
		} catch (IOException e) {
			Gui.showProblemWindow("can't load helpfile");
			return;
		}
		editorPane.setEditable(false);
		add(editorPane);
		setVisible(true);
	}
}
