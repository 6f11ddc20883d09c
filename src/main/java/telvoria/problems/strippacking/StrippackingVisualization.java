/*
 * Shows one strip-packing solution in a Swing window. A combo box picks the algorithm whose
 * packing is drawn, a spinner limits how many items appear, two buttons jump to all or none, and a
 * check box overlays levels. The controls share the current algorithm name and its item list, and
 * they act through changeAlgorithmVisualisation, setVisibleItems and the draw panel. The control
 * panel must be built before the first algorithm loads, because loading sets the spinner and reads
 * the check box.
 */
package telvoria.problems.strippacking;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import telvoria.gui.visualization.RectangleDrawPanel;

public class StrippackingVisualization extends JFrame
{
	private RectangleDrawPanel drawPanel;
	private String currentAlgorithmName = null;
	private final StrippackingSolution solution;
	private Vector<String> algorithmNameVector;
	private SpinnerNumberModel spinnerModel;
	private JCheckBox showLevelCheckBox;
	private List<Item> currentItems;

	public StrippackingVisualization(StrippackingSolution solution)
	{
		super("Strippacking solution");

		this.solution = solution;

		this.setLocation(50, 50);
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// The window covers 90% of the screen in each direction; closing it disposes only this
		// frame.
		this.setSize((int) (screenSize.width * 0.9), (int) (screenSize.height * 0.9));
		this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		drawPanel = new RectangleDrawPanel();
		this.getContentPane().add(drawPanel, BorderLayout.CENTER);

		// Names are copied once, so solutions added later do not reach the combo box.
		this.algorithmNameVector = new Vector<String>(solution.getAlgorithmNames());
		this.getContentPane().add(this.createControlPanel(), BorderLayout.PAGE_START);

		this.setVisible(true);

		// Needs at least one name, since firstElement throws on an empty vector.
		this.changeAlgorithmVisualisation(this.algorithmNameVector.firstElement());
	}

	private Component createControlPanel()
	{
		JPanel panel = new JPanel();
		panel.setLayout(new FlowLayout(FlowLayout.CENTER));

		// Selection of the displayed algorithm
		JComboBox algorithmList = new JComboBox(algorithmNameVector);
		algorithmList.setSelectedIndex(0);
		algorithmList.setToolTipText(this.getAlgorithmInfo());
		// The listener is attached after the initial selection, so the first load comes only from
		// the constructor's explicit call.
		algorithmList.addActionListener(
				new ActionListener()
				{
					@SuppressWarnings("unchecked")
					public void actionPerformed(ActionEvent e)
					{
						JComboBox cb = (JComboBox) e.getSource();
						String algorithmName = (String) cb.getSelectedItem();
						changeAlgorithmVisualisation(algorithmName);
					}
				});
		panel.add(algorithmList);

		//Spinner for the number of visible items
		this.spinnerModel = new SpinnerNumberModel(0, 0, 0, 1);
		JSpinner spinner = new JSpinner(spinnerModel);
		spinner.setPreferredSize(new Dimension(50, 20));
		spinner.addChangeListener(new ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				setVisibleItems();
			}
		});
		panel.add(spinner);

		//button voor show all
		JButton showAllButton = new JButton("show all");
		showAllButton.setMnemonic(KeyEvent.VK_A);
		showAllButton.addActionListener(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						spinnerModel.setValue(spinnerModel.getMaximum());
					}
				});
		panel.add(showAllButton);

		//button voor show none
		JButton showNoneButton = new JButton("show none");
		showNoneButton.setMnemonic(KeyEvent.VK_K);
		showNoneButton.addActionListener(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						spinnerModel.setValue(0);
					}
				});
		panel.add(showNoneButton);

		this.showLevelCheckBox = new JCheckBox("show levels", false);
		// A button's ChangeListener also fires on hover and press, not only on toggling; the
		// outcome depends only on isSelected, so repeated calls set the same value.
		this.showLevelCheckBox.addChangeListener(new ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				if (showLevelCheckBox.isSelected())
				{
					double[] level = solution.getLevel(currentAlgorithmName);
					drawPanel.setLevel(level);
				}
				else
					drawPanel.setLevel(null);

			}
		});
		panel.add(showLevelCheckBox);

		return panel;
	}

	private String getAlgorithmInfo()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("<html><body>");
		// The tooltip lists every algorithm with its reported value, one HTML line each.
		for (String algName : this.algorithmNameVector)
		{
			StrippackingAlgorithmSolution algorithmSolution = this.solution.getAlgorithmSolutionMap().get(algName);
			builder.append("Algorithm: ").append(algName).append("<br>");
			builder.append("\t value: ").append(algorithmSolution.getValue()).append("<br>");
		}
		builder.append("</body></html>");
		return builder.toString();
	}

	protected void setVisibleItems()
	{
		this.drawPanel.setNumberOfVisibleItems((Integer) spinnerModel.getValue());
	}

	/** use the given algorithm solution for visualization 
	 * @param algorithmName
	 */
	protected void changeAlgorithmVisualisation(String algorithmName)
	{
		// Re-selecting the same name is ignored, so it does not reset the spinner to show every
		// item.
		if (!algorithmName.equals(this.currentAlgorithmName))
		{
			this.currentAlgorithmName = algorithmName;
			this.currentItems = this.solution.getItems(this.currentAlgorithmName);
			// The maximum is set before the value. For example, 12 items give maximum 12 and value
			// 12, so all 12 are shown.
			this.spinnerModel.setMaximum(this.currentItems.size());
			this.spinnerModel.setValue(this.currentItems.size());
			this.updateView();
		}
	}

	private void updateView()
	{
		this.drawPanel.setMaxHeight(this.solution.getMaxHeight(this.currentAlgorithmName));
		this.setItems(this.currentItems);
		// Applied after setItems so the count refers to the new list.
		this.setVisibleItems();
		if (this.showLevelCheckBox.isSelected())
		{
			double[] level = this.solution.getLevel(this.currentAlgorithmName);
			this.drawPanel.setLevel(level);
		}
		else
			this.drawPanel.setLevel(null);

	}

	private void setItems(List<Item> itemList)
	{
		this.drawPanel.setItems(itemList);
	}
}
