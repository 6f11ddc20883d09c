/*
 * Builds the menu bar: a left "menu" with reset, a time-unit submenu, color choice and exit, and a
 * right-aligned "help" menu with help and info. Every item registers this object as its listener,
 * so actionPerformed dispatches on the action command string. Items without an explicit command
 * use their label instead. The time-unit radio items read their initial state from
 * Defaults.TIME_UNIT and write the user's choice back to it.
 */
package telvoria.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

import telvoria.Defaults;

/**
 * Menu of TELVORIA. It contains a optionenmenu (colorchoosing) and a helpmenu
 * (instructions about TELVORIA)
 * 
 */

public class Menu extends JMenuBar implements ActionListener {
	private static final long serialVersionUID = 1L;

	// constructs the menu
	public Menu() {
		setBackground(Defaults.getBackgroundColor());
		JMenu optionmenu = new JMenu("menu");
		JMenuItem reset = new JMenuItem("reset settings");
		reset.addActionListener(this);
		reset.setActionCommand("reset");
		reset.setBackground(Defaults.getBackgroundColor());
		reset.setToolTipText("delete all settings");
		optionmenu.add(reset);
		optionmenu.add(buildTimeMenu());
		JMenuItem coloritem = new JMenuItem("choose color");
		coloritem.setBackground(Defaults.getBackgroundColor());
		coloritem.addActionListener(this);
		coloritem.setActionCommand("color");
		coloritem.setToolTipText("let you choose the background color");
		optionmenu.add(coloritem);
		JMenuItem exititem = new JMenuItem("exit");
		exititem.addActionListener(this);
		exititem.setBackground(Defaults.getBackgroundColor());
		exititem.setToolTipText("exits TELVORIA and save all settings");
		optionmenu.add(exititem);
		add(optionmenu);
		JMenu helpmenu = new JMenu("help");
		// info window
		JMenuItem infoitem = new JMenuItem("info");
		infoitem.setToolTipText("information about TELVORIA");
		infoitem.addActionListener(this);
		infoitem.setBackground(Defaults.getBackgroundColor());
		// help window
		JMenuItem helpitem = new JMenuItem("help");
		helpitem.addActionListener(this);
		helpitem.setToolTipText("shows the help window");
		helpitem.setBackground(Defaults.getBackgroundColor());

		// Help is added before info, so it appears first in the menu.
		helpmenu.add(helpitem);
		helpmenu.add(infoitem);
		// The glue takes up the spare width, pushing the help menu to the right edge of the bar.
		add(Box.createHorizontalGlue());
		add(helpmenu);
	}

	// returns timeunit selection menu
	private JMenu buildTimeMenu() {
		JMenu timemenu = new JMenu("timeunit");
		timemenu.setBackground(Defaults.getBackgroundColor());
		timemenu.setToolTipText("let you choose the time unit");

		JRadioButtonMenuItem minutes = new JRadioButtonMenuItem("minutes");
		minutes.setBackground(Defaults.getBackgroundColor());
		minutes.addActionListener(this);
		minutes.setActionCommand("minutes");

		JRadioButtonMenuItem seconds = new JRadioButtonMenuItem("seconds");
		seconds.setBackground(Defaults.getBackgroundColor());
		seconds.addActionListener(this);
		seconds.setActionCommand("seconds");
		JRadioButtonMenuItem milliseconds = new JRadioButtonMenuItem(
				"milliseconds");
		milliseconds.setBackground(Defaults.getBackgroundColor());
		milliseconds.addActionListener(this);
		milliseconds.setActionCommand("milliseconds");

		// The group makes the three units mutually exclusive, so selecting one deselects the
		// others.
		ButtonGroup group = new ButtonGroup();
		String timeUnitString = Defaults.TIME_UNIT.getValue();
		// If the stored unit matches none of the three strings, no radio item starts selected
		// until the user picks one.
		if (timeUnitString.equals("minutes"))
			minutes.setSelected(true);
		else if (timeUnitString.equals("seconds"))
			seconds.setSelected(true);
		else if (timeUnitString.equals("milliseconds"))
			milliseconds.setSelected(true);

		group.add(minutes);
		group.add(seconds);
		group.add(milliseconds);
		timemenu.add(minutes);
		timemenu.add(seconds);
		timemenu.add(milliseconds);
		return timemenu;
	}

	public void actionPerformed(ActionEvent event) {
		// Each command matches at most one branch, so the unit checks being an else-if chain while
		// later checks are separate ifs does not change the result.
		if (event.getActionCommand().equals("minutes")) {
			Defaults.TIME_UNIT.setValue("minutes");
		} else if (event.getActionCommand().equals("seconds"))
			Defaults.TIME_UNIT.setValue("seconds");
		else if (event.getActionCommand().equals("milliseconds"))
			Defaults.TIME_UNIT.setValue("milliseconds");
		// shows the colorframe
		if (event.getActionCommand().equals("color"))
			new ColorFrame();
		// shows the info window
		if (event.getActionCommand().equals("info"))
			try {
				// If InfoFrame throws an IOException, the catch discards it, so no window and no
				// message appear.
				new InfoFrame();
			} catch (IOException e) {
			}
		// shows the help window
		if (event.getActionCommand().equals("help"))
			new HelpFrame();
		if (event.getActionCommand().equals("reset")) {
			Defaults.resetProperties();
		}
		// The exit item sets no command, so its label "exit" is what arrives here. Disposing the
		// Gui singleton fires its windowClosed handler, which saves the properties and ends the
		// process.
		if (event.getActionCommand().equals("exit")) {
			Gui.getInstance().dispose();
		}
	}
}
