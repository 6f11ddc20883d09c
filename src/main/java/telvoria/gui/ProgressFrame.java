/*
 * Shows one test run in a small window. While the TelvoriaWorker runs, the window has an
 * indeterminate bar and an HTML text pane. Once showResult is called, the bar fills and turns
 * green or red, and the pane shows the result text. The cancel button interrupts the worker and
 * puts the window into its finished state; the done button, enabled only in that state, closes it.
 * A static count of open frames staggers each new window so windows do not stack exactly.
 */
package telvoria.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;

import telvoria.Defaults;

public final class ProgressFrame extends JFrame implements ActionListener {

	/**
	 * Counts the frames currently open. The constructor raises it, closeWindow lowers it, and its
	 * value sets how far the next window is offset diagonally.
	 */
	private static int instanzCounter = 0;

	private JProgressBar progressBar;
	private final JEditorPane textpane;
	private final JButton done;
	private final JButton cancel;
	private final TelvoriaWorker worker;

	public ProgressFrame(String title, TelvoriaWorker worker) {
		super(title);

		this.worker = worker;

		instanzCounter++;

		setIconImage(Gui.ICON.getImage());
		setSize(250, 250);
		// Each open frame moves the next one 20 pixels down and right: the first opens at 220,220
		// and a second at 240,240.
		setLocation(200 + 20 * instanzCounter, 200 + 20 * instanzCounter);

		setLayout(new BorderLayout());

		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.setBackground(Defaults.getBackgroundColor());

		progressBar = new JProgressBar(JProgressBar.HORIZONTAL);
		progressBar.setValue(0);
		// With string painting on, this empty string replaces the percentage text the bar would
		// otherwise draw.
		progressBar.setString("");
		progressBar.setStringPainted(true);
		progressBar.setIndeterminate(true);
		progressBar.setBorder(BorderFactory.createEmptyBorder(20, 0, 20, 0));
		progressBar.setBackground(Defaults.getBackgroundColor());
		panel.add(progressBar, BorderLayout.PAGE_START);

		// The pane renders HTML because ResultContainer.toString builds its text as HTML markup.
		textpane = new JEditorPane("text/html", null);
		textpane.setEditable(false);
		panel.add(new JScrollPane(textpane), BorderLayout.CENTER);

		panel.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));

		JPanel buttonpanel = new JPanel();
		buttonpanel.setBackground(Defaults.getBackgroundColor());

		done = new JButton("done");
		done.addActionListener(this);
		done.setActionCommand("done");
		done.setEnabled(false);
		done.setToolTipText("Close this window.");
		buttonpanel.add(done);

		cancel = new JButton("cancel");
		cancel.addActionListener(this);
		cancel.setActionCommand("cancel");
		cancel.setToolTipText("Stops test (kill thread).");
		buttonpanel.add(cancel);

		add(buttonpanel, BorderLayout.SOUTH);

		add(panel);
		setVisible(true);

		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				super.windowClosing(e);
				// Closing from the title bar also goes through closeWindow, so the counter stays
				// in step with the frames that are open.
				closeWindow();
			}
		});
	}

	private void closeWindow() {
		instanzCounter--;
		dispose();
	}

	public void actionPerformed(ActionEvent ae) {
		if (ae.getActionCommand().equals("cancel")) {
			// Cancel only interrupts the worker. The frame stays open with done enabled, so the
			// user closes it.
			worker.interrupt();
			done();
		} else if (ae.getActionCommand().equals("done")) {
			closeWindow();
		}
	}

	private void done() {
		// Leaving indeterminate mode with the value at maximum shows a full bar, which showResult
		// then colors.
		progressBar.setValue(progressBar.getMaximum());
		progressBar.setIndeterminate(false);
		progressBar.setString("");
		done.setEnabled(true);
		cancel.setEnabled(false);
	}

	public void showResult(ResultContainer resultContainer) {
		done();

		textpane.setText(resultContainer.toString());

		if (resultContainer.isCorrect()) {
			progressBar.setForeground(Color.GREEN);
		} else {
			progressBar.setForeground(Color.RED);
		}
	}

	public void setInfo(String infoText) {
		textpane.setText(infoText);
	}
}
