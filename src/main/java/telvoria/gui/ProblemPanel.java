/*
 * Lets the user pick a problem and then one of its instances from two stacked combo boxes.
 * Choosing a problem refills the instance box with that problem's instances and stores the
 * problem's name in Defaults.LAST_PROBLEM. getInstanz stores the chosen instance's name in
 * Defaults.LAST_INSTANCE. Each fill preselects the entry whose name matches the stored value, so
 * the stored choice is shown again.
 */
package telvoria.gui;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import telvoria.Defaults;
import telvoria.problems.Problem;
import telvoria.problems.ProblemInstanz;

public final class ProblemPanel extends JPanel implements ActionListener {

	private JComboBox instanzComboBox;
	private JComboBox problemComboBox;

	public ProblemPanel() {
		super();
		setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));

		setBackground(Defaults.getBackgroundColor());

		JLabel label = new JLabel("Choose Problem");
		// Every child uses LEFT_ALIGNMENT because a page-axis BoxLayout lines children up by their
		// x alignment, and mixed values would shift them sideways.
		label.setAlignmentX(LEFT_ALIGNMENT);
		add(label);

		add(Box.createVerticalStrut(5));

		problemComboBox = createProblemComboBox();
		// Without a maximum size, BoxLayout would stretch the box to the panel's full width and
		// height; 300 by 20 caps it.
		problemComboBox.setMaximumSize(new Dimension(300, 20));
		problemComboBox.setAlignmentX(LEFT_ALIGNMENT);
		add(problemComboBox);

		add(Box.createVerticalStrut(5));

		label = new JLabel("Choose Instanz");
		label.setAlignmentX(LEFT_ALIGNMENT);
		add(label);

		add(Box.createVerticalStrut(5));

		instanzComboBox = new JComboBox();
		instanzComboBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				int selectedIndex = instanzComboBox.getSelectedIndex();
				ProblemInstanz instance = (ProblemInstanz) instanzComboBox
						.getSelectedItem();
				// Right after removeAllItems nothing is selected and the index is -1, so the
				// description is read only when an item is actually chosen.
				if (selectedIndex > -1)
					instanzComboBox.setToolTipText(instance.getDescription());
			}
		});
		instanzComboBox.setMaximumSize(new Dimension(300, 20));
		instanzComboBox.setAlignmentX(LEFT_ALIGNMENT);
		// This has to run after problemComboBox exists, because it reads that box's selection to
		// fill this one.
		resetInstanzComboBox();
		add(instanzComboBox);
	}

	private JComboBox createProblemComboBox() {
		JComboBox comboBox = new JComboBox();
		for (Problem problem : Problem.getProblems()) {
			comboBox.addItem(problem);
			if (problem.getName().equals(Defaults.LAST_PROBLEM.getValue())) {
				comboBox.setSelectedItem(problem);
			}
		}
		// The listener is added only after filling, so the selections made while adding items
		// cannot call resetInstanzComboBox while instanzComboBox is still null.
		comboBox.addActionListener(this);
		return comboBox;
	}

	public void actionPerformed(ActionEvent e) {
		resetInstanzComboBox();
		Defaults.LAST_PROBLEM
				.setValue(((Problem) problemComboBox.getSelectedItem()).getName());
	}

	private void resetInstanzComboBox() {
		Object selectedItem = problemComboBox.getSelectedItem();
		if (selectedItem == null) {
			System.err.println("No selected item?");
		} else {
			// Adding the first item to the emptied box selects it, so if no name matches, the
			// first instance stays chosen. Each add and each select also fires the tooltip
			// listener.
			instanzComboBox.removeAllItems();
			for (ProblemInstanz instanz : ((Problem) selectedItem)
					.getProblemInstances()) {
				instanzComboBox.addItem(instanz);
				if (instanz.getInstanzName()
						.equals(Defaults.LAST_INSTANCE.getValue())) {
					instanzComboBox.setSelectedItem(instanz);
				}
			}
		}
		revalidate();
	}

	public ProblemInstanz getInstanz() {
		ProblemInstanz instance = (ProblemInstanz) instanzComboBox
				.getSelectedItem();
		// Reading the instance also saves its name, and resetInstanzComboBox matches against that
		// name on its next refill.
		Defaults.LAST_INSTANCE.setValue(instance.getInstanzName());
		return instance;
	}

	public Problem getProblem() {
		return (Problem) problemComboBox.getSelectedItem();
	}
}
