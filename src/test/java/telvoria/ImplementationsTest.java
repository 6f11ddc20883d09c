/*
 * Runs each shipped implementation as a separate java process through OracleRun and judges its
 * answer with the oracle's own check. The first test asks four programs for all six algorithms of
 * one instance at once. The second runs entry points that answer for a single algorithm, some with
 * an argument naming it. The last two drive the command line tool through its file options, its
 * help and a missing input file.
 */
package telvoria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static telvoria.OracleRun.assertAccepted;
import static telvoria.OracleRun.ask;
import static telvoria.OracleRun.instance;
import static telvoria.problems.strippacking.StrippackingSolution.ALGORITHMS.BL;
import static telvoria.problems.strippacking.StrippackingSolution.ALGORITHMS.FFDH;
import static telvoria.problems.strippacking.StrippackingSolution.ALGORITHMS.NFDH;
import static telvoria.problems.strippacking.StrippackingSolution.ALGORITHMS.Schiermeyer;
import static telvoria.problems.strippacking.StrippackingSolution.ALGORITHMS.Sleator;
import static telvoria.problems.strippacking.StrippackingSolution.ALGORITHMS.Steinberg;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.ValueSource;

import telvoria.problems.strippacking.StrippackingInstanz;
import telvoria.problems.strippacking.StrippackingSolution;
import telvoria.problems.strippacking.StrippackingSolution.ALGORITHMS;

/**
 * Each shipped implementation, run as the oracle runs it, on all six algorithms at once.
 */
class ImplementationsTest {

	/**
	 * Class path resource shared by the first two tests; OracleRun.instance loads it with the
	 * algorithms each test asks for.
	 */
	private static final String EXAMPLE = "telvoria/problems/strippacking/xml/example1.xml";

	@ParameterizedTest
	@ValueSource(strings = { "algorithms.basic.Solver", "algorithms.haase.tools.CmdLine", "algorithms.schulte.Fit",
			"algorithms.stronzig.algorithms.TelvoriaFrontend" })
	void everyAlgorithmOfTheInstanceIsAccepted(String implementation) throws Exception {
		// The instance expects six algorithms, so an answer naming fewer fails at the size check
		// below, with the message the read-back solution holds.
		StrippackingInstanz instanz = instance(EXAMPLE, NFDH, FFDH, Sleator, Steinberg, Schiermeyer, BL);
		StrippackingSolution solution = (StrippackingSolution) ask(instanz, implementation);
		assertEquals(6, solution.getAlgorithmNames().size(), solution.getMessage());
		// Only after the count matches does the oracle check each packing.
		assertAccepted(instanz, solution);
	}

	/**
	 * Rows with an empty third column give a null argument, so the program is started with no
	 * extra word; Serie1 and Serie2 each answer for one of two algorithms, chosen by that word.
	 */
	@ParameterizedTest
	@CsvSource({ "NFDH, algorithms.basic.SolverNFDH,", "FFDH, algorithms.basic.SolverFFDH,",
			"Sleator, algorithms.basic.SolverSleator,", "Steinberg, algorithms.basic.SolverSteinberg,",
			"Schiermeyer, algorithms.basic.SolverSchiermeyer,", "BL, algorithms.basic.SolverBL,",
			"BL, algorithms.basic.SolverBLFast,", "BL, algorithms.basic.SolverBLSimple,",
			"NFDH, algorithms.stronzig.algorithms.Serie1, nfdh", "FFDH, algorithms.stronzig.algorithms.Serie1, ffdh",
			"BL, algorithms.stronzig.algorithms.Serie2, bl", "Sleator, algorithms.stronzig.algorithms.Serie2, sleator",
			"Steinberg, algorithms.stronzig.algorithms.Serie3,", "Schiermeyer, algorithms.stronzig.algorithms.Serie4," })
	void singleAlgorithmMainsAreAccepted(ALGORITHMS algorithm, String implementation, String argument) throws Exception {
		StrippackingInstanz instanz = instance(EXAMPLE, algorithm);
		// The argument, when present, follows the class name on the command line.
		assertAccepted(instanz, argument == null ? ask(instanz, implementation) : ask(instanz, implementation, argument));
	}

	@Test
	void cmdLineReadsAndWritesFilesAndLoadsAlgorithmsByName(@TempDir Path dir) throws Exception {
		// The file holds only the Schiermeyer entry, renamed below before it is written.
		StrippackingInstanz instanz = instance(EXAMPLE, Schiermeyer);
		Path in = dir.resolve("in.xml");
		Path out = dir.resolve("out.xml");
		// SchiermeyerSpecial is no algorithm of the oracle's; the class is found by its name alone
		Files.writeString(in, instanz.getXMLString().replace("\"Schiermeyer\"", "\"SchiermeyerSpecial\""));
		// Input comes from the file option, so standard input gets an empty string.
		OracleRun.Output run = OracleRun.run("", "algorithms.haase.tools.CmdLine", "--infile", in.toString(), "--outfile", out.toString());
		// A nonzero exit shows the tool's error output as the failure message.
		assertEquals(0, run.exitCode(), run.err());
		// The answer carries the renamed algorithm, showing the tool used the name it read.
		assertTrue(Files.readString(out).contains("<algorithm name=\"SchiermeyerSpecial\""));
	}

	@Test
	void cmdLineHelpAndMissingInfile(@TempDir Path dir) throws Exception {
		// The help option prints the options and ends with exit code 0.
		OracleRun.Output help = OracleRun.run("", "algorithms.haase.tools.CmdLine", "-h");
		assertEquals(0, help.exitCode());
		assertTrue(help.out().contains("--infile"), help.out());

		// A path inside the fresh temporary directory does not exist, so the tool must end with
		// exit code 1.
		OracleRun.Output missing = OracleRun.run("", "algorithms.haase.tools.CmdLine", "--infile", dir.resolve("none.xml").toString());
		assertEquals(1, missing.exitCode());
		// The text matched is the tool's error message as it stands.
		assertTrue(missing.err().contains("dosn't exists"), missing.err());
	}
}
