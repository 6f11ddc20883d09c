package telvoria;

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
			"FFDH, algorithms.haase.tools.CmdLine, instances/H.xml" })
	void packingIsAccepted(ALGORITHMS algorithm, String implementation, String resource) throws Exception {
		StrippackingInstanz instanz = instance(resource, algorithm);
		assertAccepted(instanz, ask(instanz, implementation));
	}
}
