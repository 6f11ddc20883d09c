package telvoria.gui;

import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

import telvoria.Defaults;

/**
 * One test system row: a checkbox choosing it and an editable field holding the class name.
 * AlgorithmPanel reads both.
 */
class Commandline extends JPanel {
	// shown in oder to select/deselect test system
	private JCheckBox checkbox;
	// contains the path of the classfile of the test system
	private JTextField textfield;

	// constructs new test line
	public Commandline() {
		this("");
	}

	public void setSelected(boolean selected) {
		checkbox.setSelected(selected);
	}

	public boolean isSelected() {
		return checkbox.isSelected();
	}

	public String getCommandline() {
		return textfield.getText();
	}

	// constructs a test line with given path
	public Commandline(String commandline) {
		setBackground(Defaults.getBackgroundColor());
		setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
		checkbox = new JCheckBox();
		checkbox.setBackground(Defaults.getBackgroundColor());
		add(checkbox);
		textfield = new JTextField(commandline);
		// Caps the field so the horizontal BoxLayout does not stretch it to fill the row.
		textfield.setMaximumSize(new Dimension(300, 100));
		add(textfield);
		textfield
				.setToolTipText("command to start your algorithm");
	}

}
