/*
 * Builds Problem objects from strip-packing XML, one per probleminstance element, in document
 * order. Boolean flags record which section is open: startElement sets them and checks them in the
 * order information, data, solution, and endElement clears them. The same item tag therefore means
 * a data item with a size in data, and a placed item with a position in solution. Placed items
 * take width and height from the data item with the same id, so data must come before solution in
 * each instance. Parsed problems build up in a list that getProblems returns.
 */
package algorithms.haase.strippacking.parser;

import algorithms.haase.strippacking.Item;
import algorithms.haase.strippacking.ItemSet;
import algorithms.haase.strippacking.Problem;
import algorithms.haase.strippacking.Strip;
import algorithms.haase.strippacking.interfaces.IItem;
import algorithms.haase.strippacking.interfaces.ILevel;
import algorithms.haase.strippacking.interfaces.IStrip;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.LinkedList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX-Parser für Strip-Packing-Projekt
 */
public class StripPackingParser extends DefaultHandler {

	/**
	 * Each flag is set by its start tag and reset only by the matching end tag; endElement does no
	 * nesting checks.
	 */
	private boolean level = false;
	private boolean data = false;
	private boolean solution = false;
	private boolean information = false;
	private boolean informationDesc = false;
	private LinkedList<Problem> problems = new LinkedList<Problem>();
	private boolean algorithmus = false;
	private Problem currentProblem;
	private IStrip currentSolution;
	private ILevel currentLevel;
	// sammelt den Text der Beschreibung, da characters() mehrfach aufgerufen werden kann
	private StringBuilder description = new StringBuilder();

	/**
	 * {@inheritDoc}.
	 */
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {

		// Inside information only description is accepted; any other child element aborts parsing.
		if (information) {
			if (qName.equals("description")) {
				informationDesc = true;
				// Clears the buffer so that a second description does not append to the text of
				// the first.
				description.setLength(0);
			} else {
				throw new SAXException("Document isn't well formed");
			}
		} else if (data) {
			if (qName.equals("item")) {
				Item item = new Item(attributes.getValue("id"));
				// A missing attribute gives null and new BigDecimal then throws
				// NullPointerException; non-numeric text throws NumberFormatException.
				item.setWidth(new BigDecimal(attributes.getValue("width")));
				item.setHeight(new BigDecimal(attributes.getValue("height")));

				// Needs an earlier probleminstance start tag, otherwise currentProblem is still
				// null.
				currentProblem.getItemSet().add(item);
			} else if (qName.equals("strip")) {
				currentProblem.setStripWidth(new BigDecimal(attributes
						.getValue("width")));
			} else if (qName.equals("expectedAlgorithm")) {
				currentProblem.addExpectedAlgorithm(attributes.getValue("name"));
			} else {
				throw new SAXException("Document isn't well formed");
			}
		} else if (solution) {
			if (algorithmus) {
				if (level) {
					if (qName.equals("item")) {
						Item item = new Item(attributes.getValue("id"));
						item.setX(new BigDecimal(attributes.getValue("x")));
						item.setY(new BigDecimal(attributes.getValue("y")));

						// Breite und Höhe aus dem gleichnamigen Element in data übernehmen
						for (IItem pItem : currentProblem.getItemSet()) {
							// Linear search by id over the data items; if no id matches, this loop
							// sets no width or height on the item.
							if (pItem.getId().equals(item.getId())) {
								item.setHeight(pItem.getHeight());
								item.setWidth(pItem.getWidth());
							}
						}

						currentLevel.add(item);
					} else {
						throw new SAXException("Document isn't well formed " + qName);
					}
				} else if (qName.equals("level")) {
					// Stays true until the level end tag, so later item tags go to this level;
					// other tags inside an algorithm but outside a level are ignored without
					// error.
					level = true;
					currentLevel = currentSolution.newLevel();
					currentLevel.setLevelID(attributes.getValue("id"));
				}
			} else {
				if (qName.equals("algorithm")) {
					String name = attributes.getValue("name");
					// The name is the key under which the solution is stored, so a missing or
					// empty name is rejected.
					if (name == null || name.isEmpty()) {
						throw new SAXException("No or empty algorithmus name");
					}
					currentSolution = new Strip(name);

					currentProblem.addSolution(name, currentSolution);

					algorithmus = true;
				} else {
					throw new SAXException("Document isn't well formed ");
				}
			}
		} else {
			// Unknown tags at this depth, such as the root element, are ignored.
			if (qName.equals("probleminstance")) {
				String name = attributes.getValue("name");
				if (name == null || name.isEmpty()) {
					throw new SAXException("No or empty problem instance name");
				}
				currentProblem = new Problem(name);
				ItemSet set = new ItemSet();
				currentProblem.setItemSet(set);
				problems.add(currentProblem);
			} else if (qName.equals("data")) {
				data = true;
			} else if (qName.equals("solution")) {
				solution = true;
			} else if (qName.equals("information")) {
				information = true;
			}
		}
	}

	/**
	 * {@inheritDoc}.
	 */
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		if (qName.equals("solution")) {
			solution = false;
		} else if (qName.equals("algorithm")) {
			algorithmus = false;
		} else if (qName.equals("data")) {
			data = false;
		} else if (qName.equals("level")) {
			level = false;
		} else if (qName.equals("information")) {
			information = false;
		} else if (qName.equals("description")) {
			informationDesc = false;
		}
	}

	/**
	 * {@inheritDoc}.
	 */
	@Override
	public void characters(char[] ch, int start, int length) {
		if (informationDesc) {
			// SAX may deliver one text node in several chunks. The description is therefore reset
			// on each call to everything gathered so far, and it is complete once the end tag
			// arrives.
			description.append(ch, start, length);
			currentProblem.setDescription(description.toString());
		}
	}

	/**
	 * Liesert alle gepparsten <code>Problem</code>-Instanzen.
	 * 
	 * @return Collection mit allen gepparsten Problemen.
	 */
	public Collection<Problem> getProblems() {
		// Returns the internal list itself, so changes made by the caller show up here.
		return problems;
	}
}
