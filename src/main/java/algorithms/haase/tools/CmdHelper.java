/*
 * Reads strip-packing problems from XML and runs, for each problem, every algorithm that problem
 * names. readInput parses the source with a SAX handler and returns that handler's problems;
 * executeAlgorithms then turns each algorithm name into a class in the algorithms.haase.algorithm
 * package. Each run packs into its own Strip, which is stored on the problem as a solution, so
 * readInput must come first.
 */
package algorithms.haase.tools;

import algorithms.haase.strippacking.Problem;
import algorithms.haase.strippacking.Strip;
import algorithms.haase.strippacking.interfaces.Algorithm;
import algorithms.haase.strippacking.interfaces.IItemSet;
import algorithms.haase.strippacking.parser.StripPackingParser;

import java.io.IOException;
import java.util.Collection;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * this class provides some basic functionality
 */
public class CmdHelper {
	
	/**
	 * Reads Problems with expected algorithms and executes them
	 * and calculates solutions
	 */
	public static void executeAlgorithms(Collection<Problem> problems){
		// The name is joined to the package prefix, so "FFDH" loads
		// algorithms.haase.algorithm.FFDH; the class needs a public no-argument constructor for
		// newInstance.
		ClassLoader loader = ClassLoader.getSystemClassLoader();
		for(Problem problem : problems){
			Collection<String> expectedAlgorithms = problem.getExpectedAlgorithms();
			for(String alg : expectedAlgorithms){
				try{
					Class<Algorithm> aClass = (Class<Algorithm>) loader.loadClass("algorithms.haase.algorithm."+alg);
					Algorithm algObj = aClass.newInstance();
					Strip strip = new Strip(alg);
					strip.setWidth(problem.getStripWidth());
					// Each run gets a cloned item set, so one algorithm's changes to the items do
					// not carry over to the next algorithm on the same problem.
					IItemSet set = problem.getClonedItemSet();
					algObj.run(set, strip);
					strip.calculateValues();
					problem.addSolution(alg, strip);
				}catch(Exception e){
					// Any failure, including an unknown name or a class that is not an Algorithm,
					// is caught here. That skips only this algorithm, and the rest still run.
					System.err.println("Failed running "+alg);
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * reads input from InputSource and returns collection of problems
	 * @param source input data
	 * @return problems with expectedAlgorithms to execute
	 */
	public static Collection<Problem> readInput(InputSource source){
		StripPackingParser handler = new StripPackingParser();
		SAXParser parser = null;
		try{
			// Any configuration, parse or I/O error ends the process with status 2, so the parse
			// below only runs with a parser in place.
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			parser = factory.newSAXParser();
		}catch(ParserConfigurationException e){
			e.printStackTrace();
			System.exit(2);
		}catch(SAXException e){
			e.printStackTrace();
			System.exit(2);
		}
		try{
			parser.parse(source, handler);
		}catch(SAXException e){
			e.printStackTrace();
			System.exit(2);
		}catch(IOException e){
			e.printStackTrace();
			System.exit(2);
		}
		// The count only triggers a warning. Problems are returned even when no algorithms are
		// expected, and they are then written out without solutions.
		int expected = 0;
		for(Problem problem : handler.getProblems()){
			expected += problem.getExpectedAlgorithms().size();
		}
		if(expected == 0){
			System.err.println("No Algorithms expected!");
		}

		return handler.getProblems();
	}
}
