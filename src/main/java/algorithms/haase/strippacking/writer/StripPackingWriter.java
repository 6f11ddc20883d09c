/*
 * Writes problems back as XML in the layout StripPackingParser reads. The file has a root problem
 * element and one probleminstance per problem, each holding information/description, data with the
 * strip width and item sizes, and solution with one algorithm element per stored solution. Each
 * algorithm element lists its levels and the item positions in them. A single DataWriter carries
 * all output, and write emits both startDocument and endDocument, so each call produces one full
 * document.
 */
package algorithms.haase.strippacking.writer;

import algorithms.haase.strippacking.Problem;
import algorithms.haase.strippacking.interfaces.IItem;
import algorithms.haase.strippacking.interfaces.ILevel;
import algorithms.haase.strippacking.interfaces.IStrip;

import com.megginson.sax.DataWriter;

import java.io.Writer;
import java.util.Collection;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * SAX-Writer für das Strip-Packing Projekt.
 */
public class StripPackingWriter {
	
	private DataWriter dataWriter;
	
	/**
	 * Konstruktor.
	 * @param writer Writer.
	 */
	public StripPackingWriter(Writer writer) {
		super();
		// The given Writer is wrapped, not closed, so the caller still owns it.
		dataWriter = new DataWriter(writer);
	}
	
	/**
	 * Schreibt das Problem.
	 * @param instances ProblemInstances des Problems.
	 * @throws SAXException Falls ein Fehler auftritt.
	 */
	public void write(Collection<Problem> instances) throws SAXException {
		dataWriter.startDocument();
		// Each nesting level is indented by two more spaces.
		dataWriter.setIndentStep(2);
		
		AttributesImpl atts = new AttributesImpl();
		// The root name attribute is always the fixed value strippacking.
		atts.addAttribute("", "name", "name", "CDATA", "strippacking");
		dataWriter.startElement("", "problem", "problem", atts);
		
		for (Problem problem : instances) {
			// Problems are written in the collection's iteration order.
			writeProblem(problem);
		}
		
		dataWriter.endElement("", "problem", "problem");
		dataWriter.endDocument();
	}

	/**
	 * Beschreibt eine ProblemInstanz.
	 *
	 * @param problem Problem
	 * @throws SAXException bei Fehler.
	 */
	private void writeProblem(Problem problem) throws SAXException {
		AttributesImpl atts = new AttributesImpl();
		atts.addAttribute("", "name", "name", "CDATA", problem.getName());
		dataWriter.startElement("", "probleminstance", "probleminstance", atts);
		
		dataWriter.startElement("information");
		dataWriter.startElement("description");
		dataWriter.characters(problem.getDescription());
		dataWriter.endElement("description");
		dataWriter.endElement("information");
		
		dataWriter.startElement("data");
		
		atts = new AttributesImpl();
		// BigDecimal.toString can use exponent notation, such as 1E+3 for a scale of -3, and new
		// BigDecimal in the parser reads that form back.
		atts.addAttribute("", "width", "width", "CDATA", problem.getStripWidth().toString());
		dataWriter.emptyElement("", "strip", "strip", atts);
		
		for (IItem item : problem.getItemSet()) {
			atts = new AttributesImpl();
			// Only id and size are written here; any x or y set on data items is dropped.
			atts.addAttribute("", "id", "id", "CDATA", item.getId());
			atts.addAttribute("", "width", "width", "CDATA", item.getWidth().toString());
			atts.addAttribute("", "height", "height", "CDATA", item.getHeight().toString());
			dataWriter.emptyElement("", "item", "item", atts);
		}
		
		dataWriter.endElement("data");
		
		dataWriter.startElement("solution");
		
		for (String algName : problem.getSolutionAlgorithms()) {
			// Names without a stored strip are skipped, so they produce no algorithm element at
			// all.
			IStrip strip = problem.getSolution(algName);
			if (strip != null) {
				atts = new AttributesImpl();
				atts.addAttribute("", "name", "name", "CDATA", algName);
				// The value attribute carries the strip height; the parser does not read it.
				atts.addAttribute("", "value", "value", "CDATA", strip.getHeight().toString());
				dataWriter.startElement("", "algorithm", "algorithm", atts);
				
				for (ILevel level : strip.getAllLevels()) {
					atts = new AttributesImpl();
					atts.addAttribute("", "id", "id", "CDATA", level.getLevelID());
					dataWriter.startElement("", "level", "level", atts);
					
					for (IItem item : level) {
						atts = new AttributesImpl();
						atts.addAttribute("", "id", "id", "CDATA", item.getId());
						// Placed items carry only id and position. On reading, the size is
						// restored from the data item with the same id.
						atts.addAttribute("", "x", "x", "CDATA", item.getX().toString());
						atts.addAttribute("", "y", "y", "CDATA", item.getY().toString());
						dataWriter.emptyElement("", "item", "item", atts);
					}
					
					dataWriter.endElement("", "level", "level");
				}
				
				dataWriter.endElement("", "algorithm", "algorithm");
			}
		}
		
		
		// The solution element is written even when no algorithm element was produced.
		dataWriter.endElement("solution");
		
		dataWriter.endElement("", "probleminstance", "probleminstance");
	}
}
