package telvoria;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.xml.sax.InputSource;

import telvoria.problems.Solution;
import telvoria.problems.strippacking.StrippackingInstanz;
import telvoria.problems.strippacking.StrippackingSolution.ALGORITHMS;

/**
 * Runs an implementation as the oracle does: its own java process with this class path, the
 * instance on standard input, the solution read back and checked by the oracle's own code.
 */
public final class OracleRun {

	/** stdout, stderr and exit code of one run */
	public record Output(String out, String err, int exitCode) {
	}

	/** loads an instance from the class path, e.g. "instances/A.xml" */
	public static StrippackingInstanz instance(String resource, ALGORITHMS first, ALGORITHMS... rest) {
		return new StrippackingInstanz(resource, EnumSet.of(first, rest));
	}

	public static Output run(String input, String... commandLine) throws IOException, InterruptedException {
		ProcessBuilder builder = new ProcessBuilder(concat(List.of("java", "-cp", System.getProperty("java.class.path")), commandLine));
		Process process = builder.start();
		CompletableFuture<String> err = CompletableFuture.supplyAsync(() -> read(process.getErrorStream()));
		try (Writer writer = new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8)) {
			writer.write(input);
		}
		String out = read(process.getInputStream());
		return new Output(out, err.join(), process.waitFor());
	}

	/**
	 * runs the implementation on the instance and returns the solution the oracle read back; a
	 * run that fails or prints nothing fails here, before the oracle would show its error window
	 */
	public static Solution ask(StrippackingInstanz instanz, String... commandLine) throws IOException, InterruptedException {
		Output run = run(instanz.getXMLString(), commandLine);
		assertTrue(run.exitCode() == 0 && !run.out().isBlank(), run.err());
		return readBack(instanz, run.out());
	}

	public static Solution readBack(StrippackingInstanz instanz, String xml) {
		return instanz.readSolution(new InputSource(new StringReader(xml)));
	}

	/** asserts that the oracle's check accepts the solution */
	public static void assertAccepted(StrippackingInstanz instanz, Solution solution) {
		assertTrue(instanz.checkSolution(solution), solution.getMessage());
	}

	private static List<String> concat(List<String> head, String... tail) {
		List<String> all = new java.util.ArrayList<String>(head);
		all.addAll(Arrays.asList(tail));
		return all;
	}

	private static String read(java.io.InputStream stream) {
		try {
			return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new java.io.UncheckedIOException(e);
		}
	}
}
