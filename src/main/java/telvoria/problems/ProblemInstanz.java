package telvoria.problems;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import telvoria.gui.Gui;

import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * Subclasses supply the handler, the solution object and the data and solution XML; this class
 * owns the surrounding document layout.
 */
public abstract class ProblemInstanz {

	public static final String newline = System.getProperty("line.separator");

	/** the description of this instance **/
	private String description;

	/** the name of this instance **/
	private String instanzName;

	/** the name of this problem type **/
	private String problemName;

	/** the solution object for this instance **/
	protected Solution solution;

	/** protected constructor, called by derived classes **/
	protected ProblemInstanz() {
	}

	/**
	 * Protected constructor, called by derived classes @param xmlFileName The name
	 * of the resource containing the description of this instance.
	 **/
	protected ProblemInstanz(String xmlFileName) {
		// Parsing runs inside the constructor, so getXMLHandler and the callbacks it triggers run
		// before subclass field initializers and constructor bodies.
		parseXMLFile(xmlFileName);
	}

	/**
	 * Protected constructor, called by derived classes @param xmlfile The file
	 * containing the description of this instance.
	 **/
	protected ProblemInstanz(File xmlfile) {
		// Same ordering as above; a missing or unreadable file is only reported in a window,
		// leaving the fields that were set before the failure.
		parseXMLFile(xmlfile);
	}

	/**
	 * Returns the result of checkSolution of the solution
	 */
	public boolean checkSolution(Solution solution) {
		// Compares against this instance's own solution object, so getSolution must return a
		// non-null reference solution.
		return getSolution().checkSolution(solution);
	}

	/**
	 * Returns the description of this probleminstance.
	 */
	public final String getDescription() {
		return description;
	}

	/**
	 * Returns the name of this probleminstance.
	 */
	public final String getInstanzName() {
		return instanzName;
	}

	/**
	 * Returns the name of the problemtype of this probleminstance.
	 */
	public final String getProblemName() {
		return problemName;
	}

	/**
	 * Returns the solution object for this probleminstance with some default
	 * initializations
	 */
	public abstract Solution getSolution();

	/** @return The XMLHandler for this problem class */
	protected abstract XMLHandler getXMLHandler();

	/**
	 * Reads solution from the given InputSource @param inSource
	 * 
	 * @return The solution for this probleminstance provided by a solver. This
	 *         Solution is suitable to check against
	 */
	public final Solution readSolution(InputSource inSource) {
		// Parsing fills the object returned by getInstanz, not necessarily this one; its solution
		// is what gets returned.
		final ProblemInstanz instanz = getInstanz();
		try {
			XMLReader xr = XMLReaderFactory.createXMLReader();
			// External general and parameter entities are switched off so parsing does not read
			// other files or URLs named inside the document.
			xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
			xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			xr.setContentHandler(instanz.getXMLHandler());
			
			// parse problems are collected in the solution's message buffer
			xr.setErrorHandler(new ErrorHandler(){
				@Override
				public void warning(SAXParseException exception)
						throws SAXException {
					appendMessage("Warning", exception.getLocalizedMessage());
				}

				@Override
				public void error(SAXParseException exception)
						throws SAXException {
					appendMessage("Error", exception.getLocalizedMessage());
				}

				@Override
				public void fatalError(SAXParseException exception)
						throws SAXException {
					appendMessage("FatalError", exception.getLocalizedMessage());
				}
				
				private void appendMessage(String exceptionType, String message) {
					// Messages go into whatever getSolution returns at the time of the error, the
					// same object returned at the end.
					instanz.getSolution().messageBuffer.append("SAXParseException occurred ("+exceptionType+")").append(newline).append(message).append(newline);
				}
			});
			
			
			xr.parse(inSource);
		} catch (IOException e) {
			// Read and parse failures are only shown in a window; the solution is still returned,
			// possibly only partly filled.
			Gui.showProblemWindow("can't read possible solution - IOException"
					+ e);
		} catch (SAXException e) {
			Gui.showProblemWindow("can't parse possible Solution - SAXException"
					+ e);
		}
		// The back reference is set even when parsing failed.
		instanz.getSolution().instanz = this;
		return instanz.getSolution();
	}

	/**
	 * Returns the correct subclass of ProblemInstanz containing information
	 * from an xml file
	 */
	protected abstract ProblemInstanz getInstanz();

	/**
	 * Sets the description of this probleminstance.
	 */
	public void setDescription(String content) {
		description = content;
	}

	/**
	 * Sets the name of this probleminstance.
	 */
	public void setInstanzName(String name) {
		instanzName = name;
	}

	/**
	 * Sets the name of the problemtype of this probleminstance.
	 */
	public void setProblemName(String name) {
		problemName = name;
	}

	private void parseXMLFile(File xmlfile) {
		try (FileInputStream xmlStream = new FileInputStream(xmlfile)) {
			parseXMLFile(xmlStream);
		} catch (Exception e) {
			Gui.showProblemWindow("can't read/parse " + xmlfile + ": " + e);
		}
	}


	private void parseXMLFile(String xmlFileName) {
		try {
			// The name is resolved on the classpath through the system class loader, not as a file
			// path.
			parseXMLFile(ClassLoader.getSystemResourceAsStream(xmlFileName));
		} catch (Exception e) {
			Gui.showProblemWindow("can't read/parse " + xmlFileName + ": " + e);
		}
	}

	private void parseXMLFile(InputStream xmlStream) {
		try {
			XMLHandler handler = getXMLHandler();
			XMLReader xr = XMLReaderFactory.createXMLReader();
			xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
			xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			xr.setContentHandler(handler);
			xr.parse(new InputSource(xmlStream));
		} catch (IOException e) {
			Gui.showProblemWindow("can't read xmlInstanz " + xmlStream
					+ "\n - IOException " + e);
			e.printStackTrace();
		} catch (SAXException e) {
			Gui.showProblemWindow("can't parse xmlInstanz " + xmlStream
					+ "\n - SAXException " + e);
		}
	}

	/**
	 * Closes the two elements opened in writeHeader, in reverse order.
	 */
	private void writeFooter(StringBuilder stringBuilder) {
		stringBuilder.append("</probleminstance>");
		stringBuilder.append(newline);
		stringBuilder.append("</problem>");
		stringBuilder.append(newline);
	}

	private void writeHeader(StringBuilder stringBuilder) {
		stringBuilder.append("<?xml version=\"1.0\" ?>").append(newline);
		// Element and attribute names here must match what XMLHandler.startElement and endElement
		// look for, or a written document cannot be read back.
		stringBuilder.append("<problem name=\"").append(escape(getProblemName())).append(
				"\">").append(newline);
		stringBuilder.append("<probleminstance name=\"").append(escape(getInstanzName()))
				.append("\">").append(newline);
		stringBuilder.append("<information>").append(newline);
		stringBuilder.append("<description>");
		stringBuilder.append(escape(getDescription()));
		stringBuilder.append("</description>").append(newline);
		stringBuilder.append("</information>").append(newline);
	}

	/**
	 * The text with the characters that XML reserves written as entities; null stays "null".
	 */
	private static String escape(String text) {
		return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;");
	}

	/**
	 * write the problemdata (without solutiondata) to the given stringBuilder
	 */
	protected abstract void writeData(StringBuilder stringBuilder);

	/**
	 * write the solutiondata to the given stringBuilder
	 */
	protected abstract void writeSolution(StringBuilder stringBuilder);

	@Override
	public String toString() {
		return getInstanzName();
	}

	/**
	 * returns the problem instanz as a string in xml-format where solutiondata
	 * is not set.
	 */
	public final String getXMLString() {
		return getXMLString(false);
	}

	/**
	 * returns the problem instanz as a string in xml-format, with solutiondata
	 * if withSolution is true
	 */

	public final String getXMLString(boolean withSolution) {
		// Layout: header, data, optional solution, footer; writeData and writeSolution write only
		// the inner content of their sections.
		StringBuilder stringBuilder = new StringBuilder();
		writeHeader(stringBuilder);

		stringBuilder.append("<data>").append(newline);
		writeData(stringBuilder);
		stringBuilder.append("</data>").append(newline);

		if (withSolution) {
			stringBuilder.append("<solution>").append(newline);
			writeSolution(stringBuilder);
			stringBuilder.append("</solution>").append(newline);
		}

		writeFooter(stringBuilder);

		String xmlString = stringBuilder.toString();

		// A round trip through the transformer doubles as a well-formedness check; the returned
		// text is the transformer's output, which may differ from the input.
		String xmlDocument = checkXML(xmlString);

		if (xmlDocument != null) {
			return xmlDocument;
		}

		// Malformed output is still returned unchanged after the warning, so callers always get a
		// non-null string.
		Gui.showProblemWindow("Internal error:\nImproper XML document");
		return xmlString;
	}

	/**
	 * Check if given xmlString is a valid xml-document. Returns the document
	 * as rewritten by the transformer if successful, otherwise null.
	 */
	private String checkXML(String xmlString) {
		Transformer transformer;

		TransformerFactory transformerFactory = TransformerFactory.newInstance();
		try {
			StringWriter writer = new StringWriter();
			StreamResult result = new StreamResult(writer);
			// With no stylesheet this is an identity transform: it re-parses the string and writes
			// it back out, and malformed input throws TransformerException.
			transformer = transformerFactory.newTransformer();
			transformer.transform(new StreamSource(new StringReader(xmlString)),
					result);
			return writer.toString();
		} catch (TransformerConfigurationException e) {
			e.printStackTrace();
		} catch (TransformerException e) {
			e.printStackTrace();
		}
		return null;

	}

}
