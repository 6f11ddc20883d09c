package algorithms.schulte;

import java.util.ArrayList;

// Fit - Class contains main method.
public class Fit {

	public static void main(String[] args){
		
		// Parser - Object of this class contains all the information,
		// 			necessary for the execution of the implemented
		//			algorithms. Input will be read, checked and validated.
		Parser parser = new Parser();
		parser.parseInput();
		
		// get names of the algorithms, that are to be executed.
		ArrayList<String> algos = parser.getAlgos();
		
		// Solution - contains the result of each algorithm.
		// 			  Multiple solutions should be returned, one for
		// 			  each algorithm, that is to be executed.
		// Solution - array has same length as algos - array.
		Solution[] so = new Solution[algos.size()];
		
		// execute each algorithm that is to be executed and save
		// each result in the given array (at the same index).
		for(int i=0; i<algos.size(); i++){
			if(algos.get(i).equals("NFDH"))
				so[i] = Algorithms.NFDH(parser.getItems(), parser.getContType().getWidth());
			if(algos.get(i).equals("FFDH"))
				so[i] = Algorithms.FFDH(parser.getItems(), parser.getContType().getWidth());
			if(algos.get(i).equals("BL"))
				so[i] = Algorithms.BL(parser.getItems(), parser.getContType().getWidth());
			if(algos.get(i).equals("Sleator"))
				so[i] = Algorithms.Sleator(parser.getItems(), parser.getContType().getWidth());
			if(algos.get(i).equals("Steinberg"))
				so[i] = Algorithms.Steinberg(parser.getItems(), parser.getContType().getWidth());
			if(algos.get(i).equals("Schiermeyer"))
				so[i] = Algorithms.Schiermeyer(parser.getItems(), parser.getContType().getWidth());
		}
		
		// write the solution into an XML file and output it.
		parser.writeSolution(so);
	}
}
