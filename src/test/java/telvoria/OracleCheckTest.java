/*
 * Builds answers by hand for the instance simple and feeds them to the oracle's checkSolution,
 * which must accept the right one and reject each faulty one with its own message. All cases share
 * three placed items and differ in the fourth item, the reported height or the algorithm named.
 */
package telvoria;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static telvoria.OracleRun.instance;
import static telvoria.problems.strippacking.StrippackingSolution.ALGORITHMS.NFDH;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import telvoria.problems.Solution;
import telvoria.problems.strippacking.StrippackingInstanz;

/**
 * The oracle's check on hand-made answers for the instance simple: items 0 and 1 are 0.5 wide
 * and 0.4 and 0.3 high, items 2 and 3 are 0.25 wide and 0.1 high.
 */
class OracleCheckTest {

	/**
	 * Wraps the items into one level of one algorithm's solution, in the form readSolution takes.
	 */
	private static String answer(String algorithm, String value, String items) {
		return "<problem name=\"strippacking\"><probleminstance name=\"simple\"><solution>"
				+ "<algorithm name=\"" + algorithm + "\" value=\"" + value + "\"><level id=\"0\">" + items
				+ "</level></algorithm></solution></probleminstance></problem>";
	}

	/**
	 * Items 0 and 1 lie side by side on the floor at x 0 and 0.5; item 2 lies on item 0 at height
	 * 0.4.
	 */
	private static final String PACKED = "<item id=\"0\" x=\"0\" y=\"0\"/><item id=\"1\" x=\"0.5\" y=\"0\"/>"
			+ "<item id=\"2\" x=\"0\" y=\"0.4\"/>";

	/**
	 * Columns are algorithm, reported height, fourth item and expected message; an empty message
	 * column becomes null and means acceptance. Height 0.5 is item 0's 0.4 plus item 2's 0.1. Item
	 * 3 at x 0.2 overlaps item 2, which spans 0 to 0.25; at x 0.8 it ends at 1.05.
	 */
	@ParameterizedTest
	@CsvSource(delimiter = '|', value = {
			"NFDH | 0.5 | <item id=\"3\" x=\"0.25\" y=\"0.4\"/> | ",
			"NFDH | 0.5 | <item id=\"3\" x=\"0.2\" y=\"0.4\"/> | Overlapping: item 3 and item 2",
			"NFDH | 0.5 | <item id=\"3\" x=\"0.8\" y=\"0.4\"/> | Out of bound: item 3",
			"NFDH | 0.5 | | Number of packed items is: 3 expected: 4",
			"NFDH | 0.5 | <item id=\"2\" x=\"0.25\" y=\"0.4\"/> | Packed twice: item 2",
			"NFDH | 0.9 | <item id=\"3\" x=\"0.25\" y=\"0.4\"/> | Reported height: is 0.9, expected 0.5",
			"FFDH | 0.5 | <item id=\"3\" x=\"0.25\" y=\"0.4\"/> | Algorithm NFDH: no solution found!" })
	void checkRejectsFaultyPackingsWithTheirMessage(String algorithm, String value, String lastItem, String message) {
		StrippackingInstanz instanz = instance("telvoria/problems/strippacking/xml/simple.xml", NFDH);
		// A blank fourth item column is null, so only three items are placed.
		Solution solution = OracleRun.readBack(instanz, answer(algorithm, value, PACKED + (lastItem == null ? "" : lastItem)));
		boolean accepted = instanz.checkSolution(solution);
		// Acceptance is asserted with the oracle's message, so a wrong rejection shows why.
		if (message == null) {
			assertTrue(accepted, solution.getMessage());
		} else {
			assertFalse(accepted);
			// The message must contain the expected text, not equal it.
			assertTrue(solution.getMessage().contains(message), solution.getMessage());
		}
	}
}
