package telvoria.utils;

import javax.swing.SwingUtilities;

/**
 * Runs construct in a thread of its own and finished afterwards on the event dispatch thread.
 */
public abstract class SwingWorker {
	private Thread thread;

	/** the work to be done off the event dispatch thread */
	public abstract Object construct();

	/** called on the event dispatch thread once construct has returned */
	public void finished() {
	}

	/** interrupts the worker thread */
	public void interrupt() {
		if (thread != null)
			thread.interrupt();
	}

	public void start() {
		thread = new Thread(new Runnable() {
			public void run() {
				construct();
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						finished();
					}
				});
			}
		});
		thread.start();
	}
}
