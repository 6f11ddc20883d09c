/*
 * Shows results as closable tabs. addContent turns a Solution into a scrollable column of titled
 * text areas, and show adds a ready-made panel; either way the new tab is selected. A right-click
 * popup offers three close actions, which actionPerformed tells apart by their menu text.
 */
package telvoria.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

import telvoria.Defaults;
import telvoria.problems.Solution;

public class VizPanel extends JPanel implements ActionListener {

	private JTabbedPane tabPane;
	private JPopupMenu popupMenu;

	public VizPanel() {
		this.setBackground(Defaults.getBackgroundColor());
		this.setLayout(new BorderLayout());
		this.initPopupMenu();
		this.initTabbedPane();
		this.add(tabPane, BorderLayout.CENTER);
	}

	private void initTabbedPane() {

		tabPane = new JTabbedPane(JTabbedPane.TOP);
		// The popup trigger is checked on both press and release, because Swing platforms differ
		// in which of the two events reports isPopupTrigger.
		tabPane.addMouseListener(new MouseAdapter() {
			public void mouseReleased(MouseEvent mouseEvent) {
				maybeShowPopup(mouseEvent);
			}

			public void mousePressed(MouseEvent mouseEvent) {
				maybeShowPopup(mouseEvent);
			}

			private void maybeShowPopup(MouseEvent mouseEvent) {
				// The menu only opens while at least one tab exists, so the close actions always
				// have a tab to act on.
				if (!mouseEvent.isPopupTrigger() || tabPane.getTabCount() <= 0)
					return;
				popupMenu.show(mouseEvent.getComponent(), mouseEvent.getX(),
						mouseEvent.getY());
			}
		});

	}

	private void initPopupMenu() {
		popupMenu = new JPopupMenu();
		// Each item's action command defaults to its label, so these labels must match the strings
		// tested in actionPerformed.
		JMenuItem closeTab = new JMenuItem("Close");
		closeTab.addActionListener(this);
		popupMenu.add(closeTab);
		JMenuItem closeOtherTabs = new JMenuItem("Close other");
		closeOtherTabs.addActionListener(this);
		popupMenu.add(closeOtherTabs);
		JMenuItem closeAllTabs = new JMenuItem("Close All");
		closeAllTabs.addActionListener(this);
		popupMenu.add(closeAllTabs);
	}

	public void show(ResultContainer resultContainer) {
		tabPane.add(resultContainer.getName(), resultContainer
				.getContentPanel());
		// The new tab is always appended last, so the count minus one selects it; adding a third
		// tab selects index 2.
		tabPane.setSelectedIndex(tabPane.getTabCount() - 1);
	}

	public void addContent(String prog, String alg, Solution solution,
			boolean showXML) {
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));
		panel.setBackground(Defaults.getBackgroundColor());

		JTextArea messageTextArea = new JTextArea(solution.getMessage());
		messageTextArea.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createLineBorder(Color.BLACK), "messages"));
		panel.add(messageTextArea);
		panel.add(Box.createVerticalStrut(5));

		JTextArea errorTextArea = new JTextArea(solution.getErrorString());
		errorTextArea.setBorder(BorderFactory.createTitledBorder(BorderFactory
				.createLineBorder(Color.BLACK), "errors"));
		panel.add(errorTextArea);

		if (showXML) {
			panel.add(Box.createVerticalStrut(5));
			String xmlString = solution.getSolutionXmlString();
			// A null XML string is replaced with placeholder text, so the area shows a notice
			// rather than being empty.
			if (xmlString == null) {
				xmlString = "Ouput not available!";
			}
			JTextArea xmlTextArea = new JTextArea(xmlString);
			xmlTextArea.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.BLACK), "algorithm's output"));
			panel.add(xmlTextArea);

			panel.add(Box.createVerticalStrut(5));
			xmlString = solution.getInstanzXmlString();
			if (xmlString == null) {
				xmlString = "Instance not available!";
			}
			xmlTextArea = new JTextArea(xmlString);
			xmlTextArea.setBorder(BorderFactory
					.createTitledBorder(BorderFactory.createLineBorder(Color.BLACK), "instance"));
			panel.add(xmlTextArea);
		}

		JScrollPane scrollPane = new JScrollPane(panel );
		scrollPane.setBackground(Defaults.getBackgroundColor());
		// The tab title joins prog and alg with one space.
		tabPane.addTab(prog + " " + alg, scrollPane);
		tabPane.setSelectedIndex(tabPane.getTabCount() - 1);
	}

	public void clearContent() {
		tabPane.removeAll();
	}

	public void actionPerformed(ActionEvent ae) {
		// The branch is chosen by the clicked item's text, which comes from the labels set in
		// initPopupMenu.
		if (ae.getActionCommand().equals("Close All")) {
			tabPane.removeAll();
		} else if (ae.getActionCommand().equals("Close")) {
			tabPane.removeTabAt(tabPane.getSelectedIndex());
		} else if (ae.getActionCommand().equals("Close other")) {
			int index = tabPane.getSelectedIndex();
			// The selected component and its title are read before removeAll, which drops every
			// tab; the saved pair is then re-added as the only tab.
			Component selectedComponent = tabPane.getComponentAt(index);
			String title = tabPane.getTitleAt(index);
			tabPane.removeAll();
			tabPane.addTab(title, selectedComponent);
		}
	}
}
