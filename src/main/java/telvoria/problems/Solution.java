package telvoria.problems;

import telvoria.gui.Gui;

/**
 * This class describes a Solution for a problem instance and provides a method to check if a given solution is better than this one.
 */
public abstract class Solution {
	
	/**
	 * Public and shared: the XML handler and the parse error handler in ProblemInstanz append to
	 * it while a solution is read.
	 */
	public StringBuffer messageBuffer = new StringBuffer();

	private String errorString;

	private String solutionXmlString;

	private String instanzXmlString;
	
	protected ProblemInstanz instanz;
	
	// relative tolerance for comparing values
    protected final double TOLERANCE = 0.01;

	/** Constructor */
	public Solution(ProblemInstanz instanz) {
		this.instanz = instanz;
	}

	/**
	 * Returns true if the objective value of solution o is not better than of
	 * this Solution
	 */
	public abstract boolean checkSolution(Solution o);

	/** returns the instanz object for this solution */
	public abstract ProblemInstanz getInstanz();

	/** returns an info-message or an error-message */
	public String getMessage() {
		// Only null if a caller reassigned the public field.
		if (messageBuffer == null)
			return "no message";
		return messageBuffer.toString();

	}

	/** return the xml string of the instanz */
	public String getInstanzXmlString() {
		return instanzXmlString;
	}

	/** set the xml string of the instanz */
	public void setInstanzXmlString(String instanzXmlString) {
		this.instanzXmlString = instanzXmlString;
	}

	/** return the xml string of the solution */
	public String getSolutionXmlString() {
		return solutionXmlString;
	}

	/** set the xml string of the solution */
	public void setSolutionXmlString(String solutionXmlString) {
		this.solutionXmlString = solutionXmlString;
	}

	/** returns the error string */
	public String getErrorString() {
		return errorString;
	}

	/** sets the error string */
	public void setErrorString(String errorString) {
		this.errorString = errorString;
	}

	/** compare values, if they differ append msg and return false */
	protected boolean compare(String msg, int istWert, int sollWert,
			boolean withTolerance, StringBuffer messageBuffer) {

		boolean result = true;
		if (istWert != sollWert) {
			if (withTolerance) {
				// With ints any difference is at least 1, so it fails unless the expected value
				// exceeds 100: at 100 a difference of 1 fails, at 150 it passes with a warning. A
				// negative expected value makes every difference fail.
				if (Math.abs((istWert - sollWert)) < (TOLERANCE * sollWert))
					messageBuffer.append("WNG: Rounding error!").append(ProblemInstanz.newline);
				else {
					messageBuffer.append("ERR:").append(ProblemInstanz.newline);
					result = false;
				}
			}
			else {
				messageBuffer.append("ERR:").append(ProblemInstanz.newline);
				result = false;
			}
			// The detail line is written both for a rounding warning and for an error.
			messageBuffer.append(msg).append(": is ").append(istWert).append(
					", expected ").append(sollWert).append(ProblemInstanz.newline);
		}
		return result;
	}

	/** check if values are equal, if not append message */
	protected boolean assertEquals(String msg, int istWert, int sollWert,
			StringBuffer messageBuffer) {
		boolean result = true;
		if (istWert != sollWert) {
			messageBuffer.append("ERR! ");
			result = false;
			messageBuffer.append(msg).append(": is ").append(istWert).append(
					", expected ").append(sollWert).append(ProblemInstanz.newline);
		}
		return result;
	}

	/** check if values are equal, if not append message */
	protected boolean assertEquals(String msg, Object istWert, Object sollWert,
			StringBuffer messageBuffer) {
		boolean result = true;
		// istWert must not be null; sollWert may be.
		if (!istWert.equals(sollWert)) {
			messageBuffer.append("ERR! ");
			result = false;
			messageBuffer.append(msg).append(": is ").append(istWert).append(
					", expected ").append(sollWert).append(ProblemInstanz.newline);
		}
		return result;
	}
	
	/** check if the value istWert is equal to the value sollWert,
	 * if not append message
	 * if withTolerance is true compare numbers with the predefined tolerance
	 */
	protected boolean assertEquals(String msg, double istWert, double sollWert,
			boolean withTolerance, StringBuffer messageBuffer) {
		boolean result = true;
		if (istWert != sollWert) {
			if (withTolerance) {
				// Unlike compare, a value inside the tolerance passes silently, with no warning
				// and no detail line.
				if (Math.abs((istWert - sollWert)) < (TOLERANCE * sollWert))
					return result;
				else {
					messageBuffer.append("ERR!").append(ProblemInstanz.newline);
					result = false;
				}
			}
			else {
				messageBuffer.append("ERR!").append(ProblemInstanz.newline);
				result = false;
			}
			messageBuffer.append(msg).append(": is ").append(istWert).append(
					", expected ").append(sollWert).append(ProblemInstanz.newline);
		}
		return result;
	}
	
	/** check if istWert is less or equal to sollWert, if not append message */
	protected boolean assertLessOrEqual(String msg, int istWert, int sollWert,
			StringBuffer messageBuffer) {
		boolean result = true;
		if (istWert > sollWert) {
			messageBuffer.append("ERR!").append(ProblemInstanz.newline);
			messageBuffer.append(msg).append(": is ").append(istWert).append(
					", expected ").append(sollWert).append(ProblemInstanz.newline);
			result = false;
		}
		return result;
	}

	
	/** check if the value istWert is less or equal to the value sollWert,
	 * if not append message
	 * if withTolerance is true compare numbers with the predefined tolerance
	 */
	protected boolean assertLessOrEqual(String msg, double istWert,
			double sollWert, boolean withTolerance, StringBuffer messageBuffer) {
		boolean result = true;
		if (istWert > sollWert) {
			if (withTolerance) {
				// Passes when istWert < sollWert * 1.01: expected 100, actual 100.5 warns and
				// passes, while 101 fails because the check is strict.
				if (istWert - TOLERANCE * sollWert < sollWert)
					messageBuffer.append("WNG: Rounding error!").append(ProblemInstanz.newline);
				else {
					messageBuffer.append("ERR!").append(ProblemInstanz.newline);
					result = false;
				}
			}
			else {
				messageBuffer.append("ERR!").append(ProblemInstanz.newline);
				result = false;
			}
			messageBuffer.append(msg).append(": is ").append(istWert).append(
					", expected ").append(sollWert).append(ProblemInstanz.newline);
		}
		return result;
	}

	/** check if the value istWert is greater or equal to the value sollWert,
	 * if not append message
	 * if withTolerance is true compare numbers with the predefined tolerance
	 **/
	protected boolean assertGreaterOrEqual(String msg, double istWert,
			double sollWert, boolean withTolerance, StringBuffer messageBuffer) {
		boolean result = true;
		if (istWert < sollWert) {
			if (withTolerance) {
				// Passes when istWert > sollWert * 0.99: expected 100, actual 99.5 warns and
				// passes, while 99 fails.
				if (istWert + TOLERANCE * sollWert > sollWert)
					messageBuffer.append("WNG: Rounding error!").append(ProblemInstanz.newline);
				else {
					messageBuffer.append("ERR!").append(ProblemInstanz.newline);
					result = false;
				}
			}
			else {
				messageBuffer.append("ERR!").append(ProblemInstanz.newline);
				result = false;
			}
			messageBuffer.append(msg).append(": is ").append(istWert).append(
					", expected ").append(sollWert).append(ProblemInstanz.newline);
		}
		return result;
	}

	abstract public void writeTo(StringBuilder printBuffer);

	/**
	 * returns true if this object can use Visualizer interface to visualize
	 * solution otherwise false
	 */
	public boolean isVisualizable() {
		// Subclasses that return true here must also override visualize.
		return false;
	}

	/** opens a visualization window with this solution */
	public void visualize() {
		Gui.showProblemWindow("Visualization not implemented");
	}
	
}
