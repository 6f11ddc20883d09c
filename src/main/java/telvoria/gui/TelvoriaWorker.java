package telvoria.gui;

import telvoria.problems.ProblemInstanz;
import telvoria.utils.SwingWorker;

public class TelvoriaWorker extends SwingWorker {
	// contains the results of finished test system call
	ResultContainer resultContainer;

	// path to the classfile
	private final String commandLine;

	// shows ths current state of computation while algorithm is running
	private final ProgressFrame progressFrame;

	// contains problem being tested
	private final ProblemInstanz instanz;
	
	private final boolean showXML;

	public TelvoriaWorker(String commandLine, ProblemInstanz instanz, boolean showXML) {
		this.commandLine = commandLine;
		// The progress frame is made when the worker is created, before start.
		progressFrame = new ProgressFrame("Working on: " + commandLine, this);
		this.instanz = instanz;
		this.showXML = showXML;
	}

	@Override
	public Object construct() {
		// resultContainer stays null until construct runs, and interrupt and stopThread
		// dereference it.
		resultContainer = new ResultContainer(instanz, commandLine, showXML, this);
		resultContainer.run();
		return resultContainer;
	}
	
	@Override
	public void finished() {
		// Shows the result in the progress frame, then adds it to the result list and the
		// visualization.
		super.finished();
		progressFrame.showResult(resultContainer);
		Gui.getControlPanel().addResult(resultContainer);
	}
	
	@Override
	public void interrupt() {
		resultContainer.stopThread();
		super.interrupt();
	}
	
	/*
	 * stops the thread but will thread still returning the (incomplete)
	 * ResultContainer, still using finished() to notify the ControlPanel
	 */
	public void stopThread() {
		resultContainer.stopThread();
	}
	
	public void notifyAlgorithmFinished() {
		progressFrame.setInfo("Algorithm finished.\nParsing/Checking solution ...");
	}

}
