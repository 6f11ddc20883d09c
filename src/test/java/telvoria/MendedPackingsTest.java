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
	@CsvSource({ "algorithms.haase.tools.CmdLine, instances/A.xml", "algorithms.haase.tools.CmdLine, instances/B.xml",
			"algorithms.haase.tools.CmdLine, instances/C.xml", "algorithms.haase.tools.CmdLine, instances/D.xml",
			"algorithms.schulte.Fit, instances/E.xml", "algorithms.basic.SolverSteinberg, instances/F.xml" })
	void steinbergPacksWithinTheBound(String implementation, String resource) throws Exception {
		StrippackingInstanz instanz = instance(resource, Steinberg);
		assertAccepted(instanz, ask(instanz, implementation));
	}
}
