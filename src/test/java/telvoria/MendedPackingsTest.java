package telvoria;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static telvoria.OracleRun.assertAccepted;
import static telvoria.OracleRun.ask;
import static telvoria.OracleRun.instance;
import static telvoria.problems.strippacking.StrippackingSolution.ALGORITHMS.BL;
import static telvoria.problems.strippacking.StrippackingSolution.ALGORITHMS.Schiermeyer;
import static telvoria.problems.strippacking.StrippackingSolution.ALGORITHMS.Steinberg;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import telvoria.problems.strippacking.StrippackingInstanz;
import telvoria.problems.strippacking.StrippackingSolution.ALGORITHMS;

/**
 * Packings the oracle once rejected, on the instances of src/test/resources/instances.
 */
class MendedPackingsTest {

	@Test
	void stronzigRunsFurtherAlgorithmsAfterSteinberg() throws Exception {
		StrippackingInstanz instanz = instance("instances/A.xml", Steinberg, BL, Schiermeyer);
		// the oracle lists BL before Steinberg; here Steinberg comes first, as another caller may write it
		String steinberg = "<expectedAlgorithm name=\"Steinberg\"/>";
		String xml = instanz.getXMLString().replace(steinberg, "").replace("<expectedAlgorithm name=\"BL\"/>", steinberg + "<expectedAlgorithm name=\"BL\"/>");
		OracleRun.Output run = OracleRun.run(xml, "algorithms.stronzig.algorithms.TelvoriaFrontend");
		assertAccepted(instanz, OracleRun.readBack(instanz, run.out()));
	}

	@ParameterizedTest
	@CsvSource({ "Steinberg, algorithms.haase.tools.CmdLine, instances/A.xml",
			"Steinberg, algorithms.haase.tools.CmdLine, instances/B.xml",
			"Steinberg, algorithms.haase.tools.CmdLine, instances/C.xml",
			"Steinberg, algorithms.haase.tools.CmdLine, instances/D.xml", "Steinberg, algorithms.schulte.Fit, instances/E.xml",
			"Steinberg, algorithms.basic.SolverSteinberg, instances/F.xml",
			"Schiermeyer, algorithms.basic.SolverSchiermeyer, instances/G.xml",
			"Schiermeyer, algorithms.haase.tools.CmdLine, instances/E.xml",
			"Steinberg, algorithms.haase.tools.CmdLine, instances/I.xml",
			"Steinberg, algorithms.haase.tools.CmdLine, instances/J.xml",
			"Schiermeyer, algorithms.schulte.Fit, instances/D.xml",
			// H carries a reference packing: an item that fills the rest of a level exactly stays on it
			"NFDH, algorithms.haase.tools.CmdLine, instances/H.xml",
			"FFDH, algorithms.haase.tools.CmdLine, instances/H.xml",
			// K holds a single item, wider than half the strip
			"Sleator, algorithms.haase.tools.CmdLine, instances/K.xml", "Steinberg, algorithms.schulte.Fit, instances/K.xml",
			"Schiermeyer, algorithms.schulte.Fit, instances/E.xml", "Schiermeyer, algorithms.schulte.Fit, instances/L.xml",
			"Schiermeyer, algorithms.schulte.Fit, instances/M.xml",
			"Schiermeyer, algorithms.stronzig.algorithms.TelvoriaFrontend, instances/N.xml",
			"Schiermeyer, algorithms.stronzig.algorithms.TelvoriaFrontend, instances/O.xml",
			"Schiermeyer, algorithms.stronzig.algorithms.TelvoriaFrontend, instances/P.xml",
			// Q holds an item as wide as the strip; in R an item fits a gap's height exactly, against its left wall
			"BL, algorithms.basic.Solver, instances/Q.xml", "BL, algorithms.basic.Solver, instances/R.xml" })
	void packingIsAccepted(ALGORITHMS algorithm, String implementation, String resource) throws Exception {
		StrippackingInstanz instanz = instance(resource, algorithm);
		assertAccepted(instanz, ask(instanz, implementation));
	}

	@Test
	void schulteSteinbergSizesItsRegionByTheStripWidth() throws Exception {
		// on a strip 2 wide the region is 2S/u + (2 - u/a)(b - S/u) = 1.743 high, not 3.28
		String items = "<item id=\"0\" width=\"1.0\" height=\"0.6\"/><item id=\"1\" width=\"0.6\" height=\"1.0\"/>"
				+ "<item id=\"2\" width=\"1.4\" height=\"0.2\"/><item id=\"3\" width=\"0.4\" height=\"0.4\"/>";
		String xml = "<problem name=\"strippacking\"><probleminstance name=\"wide\"><data><strip width=\"2.0\"/>"
				+ "<expectedAlgorithm name=\"Steinberg\"/>" + items + "</data></probleminstance></problem>";
		String out = OracleRun.run(xml, "algorithms.schulte.Fit").out();
		double value = Double.parseDouble(out.replaceAll("(?s).*<algorithm name=\"Steinberg\" value=\"([^\"]*)\".*", "$1"));
		assertTrue(value < 1.75, out);
	}
}
