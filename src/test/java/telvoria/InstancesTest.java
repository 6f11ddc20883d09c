/*
 * Checks what the window offers: the problem list, the instances of the first problem,
 * descriptions read from a file and written back as XML, and random instances. The problem names
 * come in a fixed order, one strip packing variant per algorithm. Shipped instances are listed
 * before the random ones, which come in sizes of 100 up to 30k, each also in a small variant.
 */
package telvoria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import org.junit.jupiter.api.Test;

import telvoria.problems.Problem;
import telvoria.problems.ProblemInstanz;
import telvoria.problems.strippacking.Item;
import telvoria.problems.strippacking.RandomNarrowInstanz;
import telvoria.problems.strippacking.StrippackingInstanz;
import telvoria.problems.strippacking.StrippackingSolution.ALGORITHMS;

/**
 * The problems and instances the window offers.
 */
class InstancesTest {

	@Test
	void everyProblemOffersTheShippedAndTheRandomInstances() {
		List<String> problems = new ArrayList<String>();
		for (Problem problem : Problem.getProblems())
			problems.add(problem.getName());
		// The order is checked as well as the names.
		assertEquals(List.of("Strippacking (NFDH)", "Strippacking (FFDH)", "Strippacking (Sleator)", "Strippacking (Steinberg)",
				"Strippacking (Schiermeyer)", "Strippacking (BL)"), problems);

		// The first problem stands for all here; only its instance list is checked.
		List<ProblemInstanz> instances = Problem.getProblems().get(0).getProblemInstances();
		List<String> names = new ArrayList<String>();
		for (ProblemInstanz instanz : instances)
			names.add(instanz.getInstanzName());
		assertEquals(List.of("simple", "simple2", "example1", "example2", "example3", "Random Example 100",
				"Random Example 100 (small)", "Random Example 1k", "Random Example 1k (small)", "Random Example 3k",
				"Random Example 3k (small)", "Random Example 10k", "Random Example 10k (small)", "Random Example 30k",
				"Random Example 30k (small)"), names);
		// Index 3 is example2, the fourth name above.
		assertEquals("Twenty narrow items", instances.get(3).getDescription());
		// Index 4 is example3, with 30 items; the one asked for as 29 carries id 29.
		StrippackingInstanz example3 = (StrippackingInstanz) instances.get(4);
		assertEquals(30, example3.getItemVector().size());
		assertEquals(29, example3.getItem(29).id);
	}

	@Test
	void descriptionsAreReadAloneAndWrittenAsXml() throws Exception {
		// N has a source element before its description
		StrippackingInstanz instanz = OracleRun.instance("instances/N.xml", ALGORITHMS.NFDH);
		assertEquals("Six items", instanz.getDescription());
		// An ampersand and angle brackets must be escaped when the instance is written as XML, or
		// the document is not well-formed.
		instanz.setDescription("wide & <alone>");
		// a document that is not well-formed would stop at the oracle's error window
		assertTimeoutPreemptively(Duration.ofSeconds(60),
				() -> OracleRun.assertAccepted(instanz, OracleRun.ask(instanz, "algorithms.basic.Solver")));
	}

	@Test
	void randomInstancesWriteTheirItems() {
		// 100 items, and BL as the only algorithm the instance expects.
		RandomNarrowInstanz instanz = new RandomNarrowInstanz(100, "Random Example 100 (small)", EnumSet.of(ALGORITHMS.BL));
		String xml = instanz.getXMLString();
		// The expected algorithm is written as an empty element holding its name.
		assertTrue(xml.contains("<expectedAlgorithm name=\"BL\"/>"), xml);
		assertEquals(100, instanz.getItemVector().size());
		// Each random item must be at most 1 wide, with width and height above zero.
		for (Item item : instanz.getItemVector())
			assertTrue(item.width > 0 && item.width <= 1 && item.height > 0, item.id + " " + item.width);
	}
}
