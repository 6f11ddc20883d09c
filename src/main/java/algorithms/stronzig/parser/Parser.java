package algorithms.stronzig.parser;

import algorithms.stronzig.items.Box;

import java.util.LinkedList;
import java.util.SortedSet;
import java.util.TreeSet;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * Parser for Input-file
 */
public class Parser extends DefaultHandler
{
	/**
	 * The lists are static and shared; parse() replaces them, and before the first parse the
	 * getters return null.
	 */
	private static LinkedList<Box> unsortedBoxes;
        private static LinkedList<String> algorithms;

	/*
	 * This method parses the xml problem description from standard input.
	 */
	public static void parse() throws Exception
	{
		XMLReader xr = XMLReaderFactory.createXMLReader();
		// do not resolve external entities
		xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
		xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		Parser handle = new Parser();
		xr.setContentHandler(handle);
		xr.setErrorHandler(handle);

		unsortedBoxes = new LinkedList<Box>();
                algorithms = new LinkedList<String>();
		
		// Input is read from standard input, and parse errors and number format errors end the
		// parse with an exception.
		xr.parse(new InputSource(System.in));
	}
	
	/**
	 * Items are read only while inside a data element; item tags elsewhere are ignored.
	 */
	private boolean data = false;
	
	/*
	 * This method fills the structure unsortedBoxes with the Boxes and the list
	 * of expected algorithms from our parsed xml-file.
	 */
	@Override
	public void startElement(String uri, String name, String qName, Attributes atts)
	{
		//start a new data-tag
		if ("data".equals(qName)) data = true;
		
		// start a new item-tag and get data
                if ("item".equals(qName) && data)
		{
			// A missing or non-numeric id, height or width attribute throws and ends the parse.
			int id = Integer.parseInt(atts.getValue("id"));
                        double height = Double.parseDouble(atts.getValue("height"));
                        double width = Double.parseDouble(atts.getValue("width"));
			
			unsortedBoxes.add(new Box(id,height,width));
		}

                if ("expectedAlgorithm".equals(qName))
                {
			// The name attribute is added as given, so a missing name adds null.
			algorithms.add(atts.getValue("name"));
                }

	}

	@Override
	public void endElement(String uri, String name, String qName)
	{
		//end data-tag thus
		if ("data".equals(qName)) data = false;
	}

    public static LinkedList<String> getAlgorithms() {
		return algorithms;
    }

        /*
	 * returns: an unsorted List of boxes, extracted from a xml-file
	 */
	public static LinkedList<Box> getUnsortedBoxes()
	{
		return unsortedBoxes;
	}
	
	/*
	 * returns: an sorted Set (sorted for height) of boxes,
	 * extracted from a xml-file
	 */
	public static SortedSet<Box> getSortedBoxes()
	{
		//TreeSet implements SortedSet
		SortedSet<Box> ret = new TreeSet<Box>();
		// Copies are stored so that positions set on them do not change the unsorted list. The
		// TreeSet keeps only one box when two have the same height and id.
		for (Box b: unsortedBoxes)
			ret.add(new Box(b));
		return ret;
	}
}
