/*
 * Runs one algorithm as a separate java process on one problem instance and keeps the outcome.
 * runAlgorithm writes the instance's XML to the child's standard input. It then reads the child's
 * whole standard output as the solution XML while a second thread collects standard error. The
 * instance parses and checks that solution, and the elapsed time is recorded. run adds a Swing
 * panel showing messages, errors and, optionally, both XML texts; stopThread destroys the child so
 * a blocked read ends. ProgressFrame shows the outcome through toString and isCorrect.
 */
package telvoria.gui;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.Writer;
import java.util.concurrent.CompletableFuture;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import telvoria.Defaults;
import telvoria.problems.ProblemInstanz;
import telvoria.problems.Solution;
import telvoria.utils.Time;

import org.xml.sax.InputSource;

public final class ResultContainer {

	private final ProblemInstanz instanz;
	private final boolean showXML;
	private final String commandLine;
	private JScrollPane contentPanel;
	private final TelvoriaWorker worker;

	public ResultContainer(ProblemInstanz instanz, String commandLine,
			boolean showxml,TelvoriaWorker worker) {
		this.instanz = instanz;
		this.commandLine = commandLine;
		this.showXML = showxml;
		this.worker = worker;
	}

	protected boolean isVisualizable() {
		// Until runAlgorithm has stored a solution, the answer is false.
		if (solution==null) return false;
		return solution.isVisualizable();
	}

	protected void visualize() {
		solution.visualize();
	}

	private JScrollPane createSolutionVizualisationPanel(Solution solution) {
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));
		panel.setBackground(Defaults.getBackgroundColor());

		JTextArea messageTextArea = new JTextArea(solution.getMessage());
		messageTextArea.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createLineBorder(Color.BLACK), "messages"));
		panel.add(messageTextArea);

		panel.add(Box.createVerticalStrut(5));

		JTextArea errorTextArea = new JTextArea(solution.getErrorString());
		errorTextArea.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createLineBorder(Color.BLACK), "errors"));
		panel.add(errorTextArea);

		// The two XML texts are added only when showXML was requested. A missing string is
		// replaced by a placeholder text.
		if (showXML) {
			panel.add(Box.createVerticalStrut(5));

			String xmlString = solution.getSolutionXmlString();
			if (xmlString == null) {
				xmlString = "Ouput not available!";
			}
			JTextArea xmlTextArea = new JTextArea(xmlString);
			xmlTextArea.setBorder(BorderFactory.createTitledBorder(
					BorderFactory.createLineBorder(Color.BLACK),
					"algorithm's output"));
			panel.add(xmlTextArea);

			panel.add(Box.createVerticalStrut(5));

			xmlString = solution.getInstanzXmlString();
			if (xmlString == null) {
				xmlString = "Instance not available!";
			}
			xmlTextArea = new JTextArea(xmlString);
			xmlTextArea.setBorder(BorderFactory.createTitledBorder(
					BorderFactory.createLineBorder(Color.BLACK), "instance"));
			panel.add(xmlTextArea);
		}

		JScrollPane scrollPane = new JScrollPane(panel);
		scrollPane.setBackground(Defaults.getBackgroundColor());

		return scrollPane;
	}

	protected JScrollPane getContentPanel() {
		return contentPanel;
	}

	private static final String pathSeperator = System.getProperty("path.separator");
	/**
	 * Runtime.exec with an environment array gives the child only these two variables. Its class
	 * path joins the CLASSPATH variable, this JVM's class path and the working directory; with ':'
	 * as separator it reads CLASSPATH=<env>:<jvm path>:./. DISPLAY is handed on so the child can
	 * reach the same X display.
	 */
	private static final String[] CLASSPATH = new String[] {
			"CLASSPATH=" + System.getenv("CLASSPATH") + pathSeperator
					+ System.getProperty("java.class.path") + pathSeperator
					+ "./", "DISPLAY=" + System.getenv("DISPLAY") };

	// process that runs the algorithm
	private Process process;

	// solution read from the algorithm's output
	private Solution solution = null;

	// if test correct?
	private boolean result = false;

	// how long did the test run?
	private long time;

	public void runAlgorithm() {
		try {
			// Create instance string
			String instanzString = instanz.getXMLString();

			Time totalTime = new Time();

			// Thread.interrupted clears the flag. A worker interrupted at this point starts no
			// process at all.
			if (Thread.interrupted())
				return;

			// exec splits the command on whitespace, so commandLine holds the class and its
			// arguments that follow java.
			process = Runtime.getRuntime().exec("java " + commandLine,
					CLASSPATH);

			Writer out = new OutputStreamWriter(process.getOutputStream());
			InputStream inStream = process.getInputStream();
			InputStream errStream = process.getErrorStream();
			// The error stream is read alongside, on a thread of its own, so a child that fills it
			// does not block, whatever other runs read at the same time.
			CompletableFuture<String> errString = CompletableFuture.supplyAsync(() -> readToString(errStream, null),
					task -> new Thread(task).start());

			// Timing starts just before the instance is written and ends once all output is read,
			// so it covers the child's run but not its launch.
			totalTime.start();

			// Write the instance to the programm
			out.write(instanzString);
			out.flush();
			// Closing standard input gives the child end of input. A child that reads until then
			// would otherwise keep waiting, and the read below would never end.
			out.close();

			// Read solution XML String
			String xmlString = readToString(inStream, null);

			// readToString returned only at end of stream, which comes when the child exits or
			// closes its output.
			InputSource inSource = new InputSource(new StringReader(xmlString));
			totalTime.end();

			// The worker is told the child has finished before the solution is parsed and checked.
			worker.notifyAlgorithmFinished();

			// create solution from XML String
			solution = instanz.readSolution(inSource);
			solution.setSolutionXmlString(xmlString);
			solution.setInstanzXmlString(instanzString);
			// join waits for the error thread, which ends when the child closes standard error.
			solution.setErrorString(errString.join());

			// see if solution is correct
			if (Thread.interrupted())
				return;

			// This runs only if no interrupt arrived during parsing; otherwise result stays false
			// and time stays 0.
			result = instanz.checkSolution(solution);

			// how long did the test run?
			time = totalTime.summe();

		} catch (IOException ioe) {
			// An IOException can come only from launching or from writing the instance, so
			// solution is still null and run builds no panel.
			Gui.showProblemWindow("probably wrong programname - IOException");
		}
	}

	public String getName() {
		return commandLine;
	}

	public void stopThread() {
		// Killing the child ends its output streams, so the reads in runAlgorithm return.
		if (process != null)
			process.destroy();
	}

	// read string from given stream and hand it back. errors will be appended
	// to errorStringBuffer;
	private static final String readToString(InputStream inStream,
			StringBuffer errorStringBuffer) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				inStream));
		StringBuilder stringBuilder = new StringBuilder();
		String zeile;
		try {
			// Each line gets ProblemInstanz.newline appended, so line endings become that
			// separator and even the last line ends with one. A read error stops reading and
			// returns what was collected, recording the message only when a buffer is given.
			while ((zeile = reader.readLine()) != null)
				stringBuilder.append(zeile).append(ProblemInstanz.newline);
		} catch (IOException e) {
			if (errorStringBuffer != null)//only possibly append errors
				errorStringBuffer.append(e.getMessage());
		}
		return stringBuilder.toString();
	}

	public void run() {
		runAlgorithm();
		// contentPanel stays null when no solution was read.
		if (solution != null) {
			contentPanel = createSolutionVizualisationPanel(solution);
		}
	}

	public ProblemInstanz getInstanz() {
		return instanz;
	}

	public boolean isCorrect() {
		return result;
	}

	public long getTime() {
		return time;
	}

	public String toString() {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("<html><font color=\"");
		stringBuilder.append(isCorrect() ? "GREEN" : "RED");
		stringBuilder.append("\">");

		stringBuilder.append("test <i>").append(commandLine).append("</i>");
		if (isCorrect()) {
			stringBuilder.append(" ok. ");
		} else {
			stringBuilder.append(" failed. ");
		}

		// time is treated as milliseconds: 1500 with seconds gives 1.50 s, and 90000 with minutes
		// gives 1.50 min.
		String choosentimeunit = Defaults.TIME_UNIT.getValue();
		double cTime = 0;
		String timeabbr = null;
		if (choosentimeunit.equals("minutes")) {
			cTime = time / (1000. * 60.);
			timeabbr = "min";
		}
		if (choosentimeunit.equals("seconds")) {
			cTime = time / 1000.;
			timeabbr = "s";
		}
		if (choosentimeunit.equals("milliseconds")) {
			cTime = time;
			timeabbr = "ms";
		}
		// String.format uses the default locale, so the decimal mark may be a comma.
		stringBuilder.append(" ( ").append(String.format("%.2f", cTime)).append(" ").append(timeabbr);
		stringBuilder.append(")");
		stringBuilder.append("</font>");
		return stringBuilder.toString();
	}

}
