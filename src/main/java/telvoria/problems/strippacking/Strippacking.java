/*
 * Gathers the strip-packing test instances under one problem and names it after the chosen
 * algorithms. The constructor stores the algorithm set first and then fills the instance list, and
 * every instance receives that set. The list holds five bundled XML files, an optional
 * customInstance.xml from the working directory, and pairs of uniform and narrow random instances
 * from 100 to 30000 items.
 */
package telvoria.problems.strippacking;

import java.io.File;
import java.util.EnumSet;
import java.util.Vector;

import telvoria.problems.Problem;
import telvoria.problems.ProblemInstanz;
import telvoria.problems.strippacking.StrippackingSolution.ALGORITHMS;

public class Strippacking extends Problem {
	private final EnumSet<ALGORITHMS> algorithms;
	private final Vector<ProblemInstanz> problemInstances = new Vector<ProblemInstanz>();
	
	private void createInstances() {
		String pathName = "telvoria/problems/strippacking/xml/";
		
		this.problemInstances.add(new StrippackingInstanz(pathName + "simple.xml", this.algorithms));
		this.problemInstances.add(new StrippackingInstanz(pathName + "simple2.xml", this.algorithms));
		this.problemInstances.add(new StrippackingInstanz(pathName + "example1.xml", this.algorithms));
		this.problemInstances.add(new StrippackingInstanz(pathName + "example2.xml", this.algorithms));
		this.problemInstances.add(new StrippackingInstanz(pathName + "example3.xml", this.algorithms));
		
		// Any failure while loading the custom file is printed to standard error and that instance
		// is skipped, so the other instances still load.
		try {
			// The relative name is resolved against the current working directory.
			File fi = new File("customInstance.xml");
			if(fi.exists()){
				StrippackingInstanz spi = new StrippackingInstanz(fi, this.algorithms);
				if(spi != null)
					this.problemInstances.add(spi);
			}
		} catch (Exception e) {
			System.err.println("custom instance: " + e);
		}
		
		// Creating the large random instances here costs little, because their items are only
		// generated when they are first written.
		this.problemInstances.add(new RandomStrippackingInstanz(100, "Random Example 100", this.algorithms));
		this.problemInstances.add(new RandomNarrowInstanz(100, "Random Example 100 (small)", this.algorithms));
		
		this.problemInstances.add(new RandomStrippackingInstanz(1000, "Random Example 1k", this.algorithms));
		this.problemInstances.add(new RandomNarrowInstanz(1000, "Random Example 1k (small)", this.algorithms));
		
		this.problemInstances.add(new RandomStrippackingInstanz(3000, "Random Example 3k", this.algorithms));
		this.problemInstances.add(new RandomNarrowInstanz(3000, "Random Example 3k (small)", this.algorithms));

		this.problemInstances.add(new RandomStrippackingInstanz(10000, "Random Example 10k", this.algorithms));
		this.problemInstances.add(new RandomNarrowInstanz(10000, "Random Example 10k (small)", this.algorithms));

		
		this.problemInstances.add(new RandomStrippackingInstanz(30000, "Random Example 30k", this.algorithms));
		this.problemInstances.add(new RandomNarrowInstanz(30000, "Random Example 30k (small)", this.algorithms));
	}
	
	public Strippacking(EnumSet<ALGORITHMS> algorithms) {
		this.algorithms = algorithms;
		
		// This call must come after the algorithms field is set, since every created instance is
		// given that set.
		this.createInstances();
	}

	public String getName() {
		StringBuilder sb = new StringBuilder("Strippacking (");
		for (ALGORITHMS alg : this.algorithms) {
			sb.append(alg.toString()).append(", ");
		}
		// Removes the trailing ", ", so algorithms A and B give "Strippacking (A, B)".
		sb.delete( sb.length()-2, sb.length() );
		sb.append(")");
		return sb.toString();
	}

	public String getDescription() {
		StringBuilder sb = new StringBuilder();
		sb.append("Strippacking\n\n");
		sb.append("Algorithmen:\n");
		for(ALGORITHMS alg : this.algorithms){
			sb.append("\t").append(alg.toString()).append("\n");
		}
		return sb.toString();
	}

	public Vector<ProblemInstanz> getProblemInstances() {
		return this.problemInstances;
	}

}
