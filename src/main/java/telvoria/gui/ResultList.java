/*
 * A list of ResultContainer entries with a right-click menu. The compare entry hands all selected
 * results to a CompareFrame, and Visualize Solution calls visualize on the single selected result.
 * Each time the menu opens, both actions are enabled or disabled from the current selection.
 */
package telvoria.gui;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import telvoria.Defaults;

public class ResultList extends JList {

	private final JPopupMenu popupMenu;
	private Action compareAction;
	private Action showAction;

	public ResultList() {
		super(new DefaultListModel());
		// createPopupMenu also assigns compareAction and showAction, which maybeShowPopup needs
		// before any mouse event arrives.
		popupMenu = createPopupMenu(this);
		setBackground(Defaults.getBackgroundColor());
		addMouseListener(new MouseAdapter() {
			// Both press and release are checked because platforms differ in which of the two
			// reports isPopupTrigger.
			public void mouseReleased(MouseEvent mouseEvent) {
				maybeShowPopup(mouseEvent);
			}

			public void mousePressed(MouseEvent mouseEvent) {
				maybeShowPopup(mouseEvent);
			}
		});
	}

	private void maybeShowPopup(MouseEvent mouseEvent) {
		if (mouseEvent.isPopupTrigger()) {
			// Comparing needs at least two selected results. Visualizing needs exactly one, and
			// its solution must be visualizable.
			compareAction.setEnabled(getSelectedIndices().length > 1);

			showAction.setEnabled(false);
			if (getSelectedIndices().length == 1) {
				if (((ResultContainer) getSelectedValue()).isVisualizable()) {
					showAction.setEnabled(true);
				}
			}

			popupMenu.show(mouseEvent.getComponent(), mouseEvent.getX(),
					mouseEvent.getY());
		}
	}

	public void removeAllElements() {
		((DefaultListModel) getModel()).removeAllElements();
	}

	private JPopupMenu createPopupMenu(final ResultList list) {
		JPopupMenu popupMenu = new JPopupMenu();

		compareAction = new AbstractAction("compare") {
			public void actionPerformed(ActionEvent e) {
				Object[] values = list.getSelectedValues();
				new CompareFrame(values);
			}
		};
		popupMenu.add(new JMenuItem(compareAction));

		showAction = new AbstractAction("Visualize Solution") {
			public void actionPerformed(ActionEvent e) {
				((ResultContainer) getSelectedValue()).visualize();
			}
		};
		popupMenu.add(new JMenuItem(showAction));

		return popupMenu;
	}

	/**
	 * Elements go into the DefaultListModel set in the constructor, and the casts here and in
	 * removeAllElements rely on that model.
	 */
	public void addResult(ResultContainer container) {
		((DefaultListModel) getModel()).addElement(container);
	}
}
