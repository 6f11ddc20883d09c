/*
 * Reads a strip-packing XML file through SAX callbacks. Items and expected algorithms from the
 * data section go into the instance, and per-algorithm solutions are built from the solution
 * section. Flags set in startElement and cleared in endElement track whether parsing is inside an
 * algorithm and inside a level. These flags send each item element either to the instance or to
 * the current level.
 */
package telvoria.problems.strippacking;

import telvoria.problems.ProblemInstanz;
import telvoria.problems.XMLHandler;

import org.xml.sax.Attributes;

public class StrippackingXMLHandler extends XMLHandler
{
	/** Gibt an, ob wir gerade in einem Algorithmus-Knoten sind */
	private boolean inAlgorithm;
	/** Die aktuelle Loesung fuer den momentanen Algorithmus */
	private StrippackingAlgorithmSolution algorithmSolution;
	/**
	 * True between a level's start and end tags inside an algorithm; decides where item elements
	 * go.
	 */
	private boolean inLevel;
	private Level level;

	/** Initialisiert einen neuen SAX Handler fuer das Strippacking-Problem auf Basis einer
	 * ProblemInstanz (fuer Instanzbeschreibung)
	 * @param instanz
	 */
	public StrippackingXMLHandler(ProblemInstanz instanz)
	{
		super(instanz);
	}

	private StrippackingInstanz getInstanz()
	{
		return (StrippackingInstanz) this.instanz;
	}

	private StrippackingSolution getSolution()
	{
		return (StrippackingSolution) this.solution;
	}

	/* (non-Javadoc)
	 * @see org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
	 */
	@Override
	public void startElement(String uri, String localName, String qName, Attributes atts)
	{
		super.startElement(uri, localName, qName, atts);

		// Wir sind im Loesungselement? (relevant fuer provided solution)
		if (qName.equals("solution"))
			solution = this.getInstanz().getSolution();

		if (this.inData)
			if (qName.equals("item"))
				try
				{
					// A bad or missing attribute is reported with the item id, and parsing
					// continues.
					this.getInstanz().addItem(this.getIntegerAttribut("id", atts),
											  this.getDoubleAttribut("width", atts),
											  this.getDoubleAttribut("height", atts));
				}
				catch (Exception e)
				{
					this.getSolution().messageBuffer.append(" Item incorrect: ").append(atts.getValue("id")).append(ProblemInstanz.newline).append(e.toString());
				}
			else if (qName.equals("expectedAlgorithm"))
			{
				String algName = atts.getValue("name");
				if (algName != null)
				{
					// Missing or unknown names are skipped without a message.
					StrippackingSolution.ALGORITHMS algorithm = StrippackingSolution.ALGORITHMS.getByName(algName);
					if (algorithm != null)
					{
						this.getInstanz().addExpectedAlgorithm(algorithm);
					}
				}
			}

		if (this.inSolution)
		{
			if (qName.equals("algorithm"))
			{
				this.inAlgorithm = true;
				String algorithmName = this.getAttribut("name", atts);
				double value = this.getDoubleAttribut("value", atts);
				// The solution is registered at once and filled by the following level elements
				// until the algorithm's end tag.
				this.algorithmSolution = new StrippackingAlgorithmSolution(algorithmName, value);
				this.getSolution().addAlgorithmSolution(algorithmSolution);
			}

			if (inAlgorithm)
			{
				if (qName.equals("level"))
				{
					this.inLevel = true;
					level = new Level(this.getIntegerAttribut("id", atts));
					// The level is attached before its items are read; later item elements append
					// to it through this.level.
					algorithmSolution.addLevel(this.level);
				}

				if (this.inLevel)
					if (qName.equals("item"))
						try
						{
							this.level.addItem(this.getIntegerAttribut("id", atts),
											   this.getDoubleAttribut("x", atts),
											   this.getDoubleAttribut("y", atts));
						}
						catch (Exception e)
						{
							this.getSolution().messageBuffer.append(" Item incorrect").append(ProblemInstanz.newline).append(e.toString());
						}
			}
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
	{
		super.endElement(uri, localName, qName);

		if (inSolution)
		{
			if (qName.equals("algorithm"))
			{
				// Resetting these means level and item elements outside an algorithm are ignored.
				this.inAlgorithm = false;
				this.algorithmSolution = null;
			}

			if (this.inAlgorithm)
				if (qName.equals("level"))
				{
					this.inLevel = false;
					this.level = null;
				}
		}
	}

}
