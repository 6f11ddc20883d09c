/*
 * Loads the settings first, then builds and shows the main window on the Swing event thread.
 */
package telvoria;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import telvoria.gui.Gui;

public final class Telvoria {

	public static final String VERSION = "v 0.944 ";
	public static final String TIMESTAMP = " $Revision: 29 $ $Date: 2008-05-10 11:27:06 +0100 (\u00e5\u0085\u00ad, 10  5\u00e6\u009c\u0088 2008) $";
	
	private static void createAndShowGUI() {
		JFrame.setDefaultLookAndFeelDecorated(true);
		String antialising = "swing.aatext";
		// Enables text antialiasing only when no value was given, so a value set on the command
		// line is kept.
		if (null == System.getProperty(antialising))	System.setProperty(antialising, "true");

		//Create and set up the window.
		Gui frame = Gui.getInstance();
		//Display the window.
		frame.setVisible(true);
	}

	public static void main(String[] args) {
		Defaults.init();
	
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				createAndShowGUI();
            }
        });
    }
}
