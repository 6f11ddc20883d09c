package telvoria.gui;

import java.awt.Component;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

import telvoria.Defaults;

/**
 * algorithm choosing panel in TELVORIA. It presents test systems in a list
 */

public final class AlgorithmPanel extends JPanel {
	// maximum number of test systems which can be added
	private static final int maxCommandlines = 5;
	// contains current test systems
	private Vector<Commandline> commandlineVector;

	// consturcts the panel
	public AlgorithmPanel() {
		setBackground(Defaults.getBackgroundColor());
		setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
		commandlineVector = new Vector<Commandline>();
		JLabel label = new JLabel("Choose implementation");
		label.setAlignmentX(Component.LEFT_ALIGNMENT);
		add(label);
		Commandline commandline;
		// mark last algorithm being used
		commandline = new Commandline(Defaults.LAST_ALGORITHM.getValue());
		if (!"".equals(Defaults.LAST_ALGORITHM.getValue())) {
			commandline.setSelected(true);
			addLine(commandline);
		}
		commandline = new Commandline("algorithms.basic.Solver");
		addLine(commandline);
		commandline = new Commandline("algorithms.haase.tools.CmdLine");
		addLine(commandline);
		commandline = new Commandline("algorithms.schulte.Fit");
		addLine(commandline);
		commandline = new Commandline(
				"algorithms.stronzig.algorithms.TelvoriaFrontend");
		addLine(commandline);
	}

	// adds the given string to the list of test systems
	private void addLine(Commandline commandline) {
		// A line is refused only once more than maxCommandlines exist, so six fit. After four
		// fixed lines and a remembered one, one more can still be added.
		if (commandlineVector.size() > maxCommandlines)
			Gui.showProblemWindow("Maximum number of implementation class reached!");
		else {
			commandlineVector.add(commandline);
			commandline.setAlignmentX(Component.LEFT_ALIGNMENT);
			add(commandline);
		}

	}

	// adds a new empty test line to the list
	public void addCommandLine() {
		Commandline commandline = new Commandline();
		addLine(commandline);
		add(Box.createVerticalStrut(2));
	}

	// returns all test systems whith selection box marked
	public Vector<String> getCommandLines() {
		Vector<String> commandlines = new Vector<String>();
		for (Commandline commandline : commandlineVector)
			if (commandline.isSelected()) {
				// Surrounding blanks are dropped, and blank entries are skipped even when checked.
				String command = commandline.getCommandline().trim();
				if (!command.equals(""))
					commandlines.add(command);
			}
		// Only the first selected entry in list order is remembered. Nothing is stored when none
		// is selected.
		if (commandlines.size() > 0)
			Defaults.LAST_ALGORITHM.setValue(commandlines.get(0));
		return commandlines;
	}

}
