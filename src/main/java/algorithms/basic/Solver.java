package algorithms.basic;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.EnumSet;

import telvoria.gui.Gui;
import telvoria.problems.strippacking.Item;
import telvoria.problems.strippacking.StrippackingAlgorithmSolution;
import telvoria.problems.strippacking.StrippackingInstanz;
import telvoria.problems.strippacking.StrippackingSolution;
import telvoria.problems.strippacking.StrippackingXMLHandler;

import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * Abstract Class for all Solver<br>
 * all Solver needs to make this Class as base-class <br>
 * <br>
 * 
 */
public abstract class Solver {

	/**
	 * Map which contains the ALGORITHM and such a instance of the
	 * algorithm<br>
	 * Key: ALGORITHM Object: instance of special algorithm
	 */
	static final EnumMap<StrippackingSolution.ALGORITHMS, Solver> solverMap = new EnumMap<StrippackingSolution.ALGORITHMS, Solver>(
			StrippackingSolution.ALGORITHMS.class);

	/**
	 * instanciates all implemented algorithm-objects<br>
	 * puts algorithm-objects in solverMap (key= algorithm)<br>
	 * <b>all new algorithm need to be added here</b> <br>
	 * 
	 */
	static {
		// main finds a solver only through this map; an algorithm without an entry is reported and
		// skipped. BL is served by SolverBLFast.
		solverMap.put(StrippackingSolution.ALGORITHMS.Sleator, new SolverSleator());
		solverMap.put(StrippackingSolution.ALGORITHMS.Steinberg, new SolverSteinberg());
		solverMap.put(StrippackingSolution.ALGORITHMS.Schiermeyer, new SolverSchiermeyer());
		solverMap.put(StrippackingSolution.ALGORITHMS.NFDH, new SolverNFDH());
		solverMap.put(StrippackingSolution.ALGORITHMS.FFDH, new SolverFFDH());
		solverMap.put(StrippackingSolution.ALGORITHMS.BL, new SolverBLFast());
	}

	/**
	 * Start-Method<br>
	 * liest ein XML-Dokument mit der Instanz und den benoetigten Algorithmen
	 * von stdin <br>
	 * Wird darin ein unbekannter Algorithmus referenziert, wird dies
	 * dem Nutzer mitgeteilt, alle anderen, darin angegebenen,
	 * Algorithmen werden ausgefuehrt
	 */
	public static void main(String[] args) {
		Solver solver;
		StrippackingInstanz instanz = readInstanzFromSTDIN();
		// the error has been shown; there is nothing to solve
		if (instanz == null)
			System.exit(1);

		for (StrippackingSolution.ALGORITHMS alg : instanz.getAlgorithms()) {
			if ((solver = solverMap.get(alg)) != null) {
				solver.solveInstanz(instanz);
			} else {
				System.err.printf("solver (%s) not found\n", alg.name());
			}
		}
		// All requested algorithms add their results to the same instance, which is printed once
		// at the end.
		System.out.println(instanz.getXMLString(true));
	}

	/**
	 * Strip-width default value 1 <br>
	 * Stripwidth given by the problem-instanz
	 */
	protected double stripWidth = 1;

	/**
	 * Comparator um eine Liste von Rec in der Breite zu sortieren
	 */
	protected static final Comparator<Item> widthComparator = new Comparator<Item>() {

		/**
		 * vergleicht zwei Items nach ihrer Breite, das breitere kommt zuerst
		 * 
		 * @param o1
		 *            Rec-Objekt 1
		 * @param o2
		 *            Rec-Objekt 2
		 * @return -1 falls o1 groesser ist als o2, 1 falls o2 groesser ist als
		 *         o1, 0 falls beide gleich sind
		 */
		public int compare(Item o1, Item o2) {
			// Using the sign of the difference, rather than casting it to int, keeps fractional
			// differences such as 0.3 from counting as equal. The widest item sorts first.
			double diff = o1.width - o2.width;
			if (diff < 0) {
				return 1;
			} else if (diff > 0) {
				return -1;
			}
			return 0;

		}
	};

	/**
	 * Comparator um eine Liste von Rec in der Hoehe zu sortieren
	 */
	protected static final Comparator<Item> heightComparator = new Comparator<Item>() {

		/**
		 * vergleicht zwei Items nach ihrer Hoehe, das hoehere kommt zuerst
		 * 
		 * @param o1
		 *            Rec-Objekt 1
		 * @param o2
		 *            Rec-Objekt 2
		 * @return -1 falls o1 groesser ist als o2, 1 falls o2 groesser ist als
		 *         o1, 0 falls beide gleich sind
		 */
		public int compare(Item o1, Item o2) {
			// Same scheme by height, tallest first.
			double diff = o1.height - o2.height;
			if (diff < 0) {
				return 1;
			} else if (diff > 0) {
				return -1;
			}
			return 0;

		}
	};

	/**
	 * Comparator um eine Liste von Rec in der Flaeche zu sortieren
	 */
	protected static final Comparator<Item> areaComparator = new Comparator<Item>() {
		/***
		 * vergleicht zwei Items nach ihrer Flaeche, das groessere kommt zuerst
		 * 
		 * @param o1
		 *            Rec-Objekt 1
		 * @param o2
		 *            Rec-Objekt 2
		 * @return -1 falls o1 groesser ist als o2, 1 falls o2 groesser ist als
		 *         o1, 0 falls beide gleich sind
		 */
		public int compare(Item o1, Item o2) {

			// Same scheme by area, width times height, largest first.
			double diff = (o1.width * o1.height) - (o2.width * o2.height);
			if (diff < 0) {
				return 1;
			} else if (diff > 0) {
				return -1;
			}
			return 0;
		}
	};

	/**
	 * Loest die Instanz mit dem Algorithmus dieses Solvers
	 * 
	 * @param instanz
	 *            Instanz die geloest werden soll
	 * @return Loesung der Instanz, um das Ergebnis dieses Solvers ergaenzt
	 * 
	 */
	public StrippackingSolution solveInstanz(StrippackingInstanz instanz) {
		// Set before solveTo runs, so subclasses see the instance's width instead of the default
		// 1.
		this.stripWidth = instanz.getWidth();
		StrippackingSolution solution = instanz.getSolution();
		StrippackingAlgorithmSolution algorithmSolution = new StrippackingAlgorithmSolution(this.getName(),
				-1.0);

		// Added before solving; solveTo writes its result into this same object.
		solution.addAlgorithmSolution(algorithmSolution);

		// make copy of items
		// from the packing instance. Needed so the original instance is not
		// messed up
		ArrayList<Item> items = new ArrayList<Item>(instanz.getItemVector());
		// The copy covers the list only; it holds the same Item references that getItemVector
		// returned.
		this.solveTo(items, algorithmSolution);

		return solution;
	}

	public void solveFromStdin() {
		StrippackingInstanz instanz = readInstanzFromSTDIN();
		if (instanz == null)
			System.exit(1);
		this.solveInstanz(instanz);
		System.out.println(instanz.getXMLString(true));
	}

	/**
	 * Name die diesem Solver zugeordnet wird damit System weis welcher Algorithmus geloest wurde
	 *
	 * @return Algorithmname
	 */
	abstract public String getName();

	/**
	 * Loest die bereitgestellte Liste von items und traegt die Loesung ein 
	 *
	 * @param items Items die geloest werden sollen
	 * @param solutionTO StrippackingAlgorithmSolution wo Loesung eingetragen wird bzw. zu der diese hinzugefuegt wird
	 */
	abstract public void solveTo(ArrayList<Item> items, StrippackingAlgorithmSolution solutionTO);

	/**
	 * Liest Instanz aus stdin
	 * 
	 * @return eingelesene Instanz, null bei einem Fehler
	 */
	protected static StrippackingInstanz readInstanzFromSTDIN() {
		EnumSet<StrippackingSolution.ALGORITHMS> algNameSet = EnumSet.noneOf(StrippackingSolution.ALGORITHMS.class);
		StrippackingInstanz instanz = new StrippackingInstanz(algNameSet);
		StrippackingXMLHandler handler = new StrippackingXMLHandler(instanz);
		try {
			XMLReader xr = XMLReaderFactory.createXMLReader();
			try {
				// Switches off external entities for the document read from stdin. A parser that
				// lacks these features still goes on parsing.
				xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException e) {
				// parser does not support these features
			}
			xr.setContentHandler(handler);
			xr.setErrorHandler(new ErrorHandler() {

				public void warning(SAXParseException exception) throws SAXException {
					appendMessage("Warning", exception.getLocalizedMessage());
				}

				public void error(SAXParseException exception) throws SAXException {
					appendMessage("Error", exception.getLocalizedMessage());
				}

				public void fatalError(SAXParseException exception) throws SAXException {
					appendMessage("FatalError", exception.getLocalizedMessage());
				}

				private void appendMessage(String exceptionType, String message) {
				}
			});
			// Reads the whole document from System.in before the filled instance is returned.
			xr.parse(new InputSource(System.in));
			return instanz;
		} catch (IOException e) {
			Gui.showProblemWindow("can't read possible solution - IOException");
		} catch (SAXException e) {
			Gui.showProblemWindow("can't parse possible Solution - SAXException");
		}
		// Reached only after a read or parse error has been shown in a problem window.
		return null;
	}

}
