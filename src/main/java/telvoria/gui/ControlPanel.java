package telvoria.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import telvoria.Defaults;
import telvoria.problems.Problem;

/**
 * Control panel of TELVORIA. It contains the problem selection, the
 * implementation selection, the control buttons and the list of results
 * 
 */

public final class ControlPanel extends JPanel implements ActionListener {
	/**
	 * JLabel renders text starting with <html> as HTML, which gives a level-two heading.
	 */
	private static final String headline = "<html><h2>ORAKEL</h2></html>";

	// list of results/names of executed algorithms
	private final ResultList resultList;

	// panel to chose needed implementations
	private AlgorithmPanel algorithmenPanel;

	// panel to chose one problem
	private ProblemPanel problemPanel;

	// sets if an xml file shall be shown
	private JCheckBox showXML;

	/**
	 * buildControlPanel creates problemPanel, algorithmenPanel and showXML, which the button
	 * handlers use.
	 */
	public ControlPanel() {
		setBorder(BorderFactory.createEmptyBorder(0, 2, 1, 0));
		setBackground(Defaults.getBackgroundColor());
		setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
		JLabel headLineLabel = new JLabel(headline);
		headLineLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
		add(headLineLabel);
		JPanel panel = buildControlPanel();
		panel.setAlignmentX(Component.LEFT_ALIGNMENT);
		add(panel);
		add(Box.createVerticalStrut(5));
		resultList = new ResultList();
		JScrollPane scrollPane = new JScrollPane(resultList);
		scrollPane.setBackground(Defaults.getBackgroundColor());
		scrollPane.setAlignmentX(Component.LEFT_ALIGNMENT);
		add(scrollPane);
	}

	// creates up the ControlPanel with its content
	private JPanel buildControlPanel() {
		JPanel controlPanel = new JPanel();
		controlPanel.setBackground(Defaults.getBackgroundColor());
		controlPanel.setLayout(new BoxLayout(controlPanel, BoxLayout.PAGE_AXIS));
		// problem selection frame
		problemPanel = new ProblemPanel();
		problemPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		controlPanel.add(problemPanel);
		// add space between problemframe and algorithmbox
		controlPanel.add(Box.createVerticalStrut(10));
		// implementation selection frame
		algorithmenPanel = new AlgorithmPanel();
		algorithmenPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		controlPanel.add(algorithmenPanel);
		// expand the panel
		controlPanel.add(Box.createVerticalGlue());
		// add buttons
		JPanel buttonPanel = createButtonPanel();
		buttonPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		// Without a maximum size, BoxLayout would stretch the button panel.
		buttonPanel.setMaximumSize(new Dimension(300, 60));
		controlPanel.add(buttonPanel);
		// second panel for checkbox
		Box optionBox = Box.createVerticalBox();
		optionBox.setBackground(Defaults.getBackgroundColor());

		optionBox.setAlignmentX(Component.LEFT_ALIGNMENT);

		showXML = new JCheckBox("show XML");
		showXML.setBackground(Defaults.getBackgroundColor());
		showXML.setMnemonic(KeyEvent.VK_X);
		showXML.setAlignmentX(Component.LEFT_ALIGNMENT);
		// Restores the stored state. Any value other than "true" (case ignored) leaves the box
		// unchecked.
		showXML.setSelected(Boolean.parseBoolean(Defaults.XML_CHECKBOX_STATUS
				.getValue()));
		showXML.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (e.getSource() == showXML) {
					// The state is stored as "true" or "false" so the read above finds it.
					if (e.getStateChange() == ItemEvent.SELECTED) {
						Defaults.XML_CHECKBOX_STATUS.setValue("true");
					} else {
						Defaults.XML_CHECKBOX_STATUS.setValue("false");
					}
				}
			}
		});
		optionBox.add(showXML);
		controlPanel.add(optionBox);
		return controlPanel;
	}

	// creates the buttonpanel
	private JPanel createButtonPanel() {
		JPanel buttonpanel = new JPanel();
		buttonpanel.setBackground(Defaults.getBackgroundColor());
		buttonpanel.setLayout(new BoxLayout(buttonpanel, BoxLayout.Y_AXIS));
		// upper part consisting of add algorithm button
		Box upperBox = Box.createHorizontalBox();
		upperBox.setBackground(Defaults.getBackgroundColor());
		buttonpanel.add(upperBox);
		buttonpanel.add(Box.createVerticalStrut(5));
		// lower part consisting of ask oracle and clear list button
		Box lowerBox = Box.createHorizontalBox();
		lowerBox.setBackground(Defaults.getBackgroundColor());
		buttonpanel.add(lowerBox);
		// addcmdline
		JButton addcmdline = new JButton("add implementation class");
		addcmdline.addActionListener(this);
		addcmdline.setMnemonic(KeyEvent.VK_C);
		// Action commands must equal the strings tested in actionPerformed.
		addcmdline.setActionCommand("addcmdline");
		upperBox.add(addcmdline);
		// ask the oracle button
		JButton ask = new JButton("ask the oracle");
		ask.addActionListener(this);
		ask.setMnemonic(KeyEvent.VK_A);
		ask.setActionCommand("ask");
		// clear button
		JButton clear = new JButton("clear");
		clear.addActionListener(this);
		clear.setActionCommand("clear");
		clear.setMnemonic(KeyEvent.VK_L);
		lowerBox.add(ask);
		lowerBox.add(Box.createHorizontalStrut(5));
		lowerBox.add(clear);
		return buttonpanel;
	}

	// actionhandling for every button in controlPanel
	public void actionPerformed(ActionEvent event) {
		if (event.getActionCommand().equals("addcmdline")) {
			algorithmenPanel.addCommandLine();
			// Revalidating the parent lays out the new line; otherwise it may not appear until the
			// next layout pass.
			this.getParent().invalidate();
			this.getParent().validate();
		}
		if (event.getActionCommand().equals("clear")) {
			resultList.removeAllElements();
			Gui.getVizPanel().clearContent();
		}
		if (event.getActionCommand().equals("ask")) {
			// This also stores the first selected entry as LAST_ALGORITHM, before anything runs.
			Vector<String> commandLines = algorithmenPanel.getCommandLines();
			if (commandLines.size() == 0)
				Gui.showProblemWindow("Choose at least one implementation!");
			else {
				runAlgorithms(commandLines);
			}
		}
	}

	// starts the computation of all commandlines in vector
	private void runAlgorithms(Vector<String> commandLines) {
		// Each command line gets its own worker and progress frame, started in list order.
		for (String commandLine : commandLines)
			runAlgorithm(commandLine);
	}

	// starts the computation of the given commandline
	private void runAlgorithm(String commandLine) {
		// The problem instance and XML option are taken when the run starts, so later changes do
		// not affect it.
		TelvoriaWorker worker = new TelvoriaWorker(commandLine, problemPanel
				.getInstanz(), showXML.isSelected());
		worker.start();
	}

	/**
	 * adds a test cycle to ResultList and shows it in VizPanel
	 * 
	 * @param container
	 */
	public void addResult(ResultContainer container) {
		// Called by TelvoriaWorker.finished for each completed run.
		resultList.addResult(container);
		Gui.getVizPanel().show(container);
	}

	/**
	 * returns selected problem
	 * 
	 * @return problem
	 */
	public Problem getProblem() {
		return problemPanel.getProblem();
	}

}
