package telvoria.utils;

/**
 * Stop watch: the time between start and end in milliseconds.
 */
public class Time {
	private long start;
	private long end;

	public void start() {
		start = System.currentTimeMillis();
	}

	public void end() {
		end = System.currentTimeMillis();
	}

	/** @return the time measured between start and end in milliseconds */
	public long summe() {
		return end - start;
	}
}
