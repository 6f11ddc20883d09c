package telvoria.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JSplitPane;

import telvoria.Defaults;
import telvoria.Telvoria;

/**
 * Main interface controling all other functions in TELVORIA. Singleton.
 * 
 */

public final class Gui extends JFrame {

	private static final String TITLE = "TELVORIA " + Telvoria.VERSION + "(" + Telvoria.TIMESTAMP + ")";

	// icon shown in the window corners
	public static final ImageIcon ICON = new ImageIcon(ClassLoader
			.getSystemResource("telvoria/images/icon.gif"));

	private static Gui gui;

	private VizPanel vizPanel;

	private ControlPanel controlPanel;

	// getInstance representing the ordinary program path
	public static Gui getInstance() {
		// The static getters below dereference gui, so getInstance must have returned first. While
		// the constructor runs, gui is still null.
		if (gui == null)
			gui = new Gui();
		return gui;
	}

	// constructs the gui with standard tittle
	 private Gui() {
	 super(TITLE);
	 setIconImage(ICON.getImage());// icon showvn in the topleft corner
	 // windowadapter to close the programm
	 addWindowListener(new WindowAdapter() {
	 // dispose the window
	 @Override
	 public void windowClosing(WindowEvent event) {
	 // dispose fires windowClosed below, so both closing the window and the menu's exit save
	 // settings.
	 dispose();
	 }

	 // save settings and exit once the window is gone
	 @Override
	 public void windowClosed(WindowEvent e) {
	 Defaults.saveProperties();
	 System.exit(0);
	 }

	 });
	 setLocation(50, 50);
	 setSize(800, 600);
	 new SplashScreen("telvoria/images/splash-screen.png", this, 3000);
	 setJMenuBar(new Menu());
	 getContentPane().add(buildContent());
	 }

	// creates up the grafical interface
	private JSplitPane buildContent() {
		vizPanel = new VizPanel();
		controlPanel = new ControlPanel();
		JSplitPane leftSplitpane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
				true, controlPanel, vizPanel);
		leftSplitpane.setDividerSize(0);
		// The control panel gets 260 pixels, and resize weight 0 gives all extra width to
		// vizPanel.
		leftSplitpane.setDividerLocation(260);
		leftSplitpane.setResizeWeight(0.0);
		leftSplitpane.setOneTouchExpandable(true);
		return leftSplitpane;
	}

	/**
	 * returns contained VizPanel
	 * 
	 * @return vizPanel
	 */
	public static VizPanel getVizPanel() {
		return gui.vizPanel;
	}

	/**
	 * returns contained ControlPanel
	 * 
	 * @return ControlPanel
	 */
	public static ControlPanel getControlPanel() {
		return gui.controlPanel;
	}

	/**
	 * shows an errorwindow with the given message
	 * 
	 * @param errorMessage
	 *            (which will be the errormessage)
	 */
	public static void showProblemWindow(String errorMessage) {
		// The dialog is modal and has no parent frame, so this call blocks until the user
		// dismisses it.
		JOptionPane.showMessageDialog(null, errorMessage, "Error",
				JOptionPane.ERROR_MESSAGE);
	}
}
