package telvoria.problems;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * provides all necessary functions for XML parsing
 */
public class XMLHandler extends DefaultHandler {

  /**
   * Holds all character data since the last getContent or resetContent; starting an element other
   * than description does not clear it.
   */
  private StringBuffer content;
  protected  ProblemInstanz instanz;
  protected  Solution solution;

  /**
   * These flags tell subclasses which section of the document is currently open.
   */
  protected boolean inInformation = false;
  protected boolean inData = false;
  protected boolean inSolution = false;

  /**
   * Constructor
   * 
   * @param instanz the ProblemInstanz filled while the document is parsed
   * 
   */

  public XMLHandler(ProblemInstanz instanz) {
    this.instanz = instanz;
    // The solution is fetched once here, so instanz.getSolution must already work; attribute
    // messages go to this object.
    solution = instanz.getSolution();
  }

  @Override
  public void startDocument() throws SAXException {
    super.startDocument();
  }


  /**
   * Overwrites startElement of DefaultHandler to set instanz properties and dokument specific matters.
   * 
   * For the elements "problem" and "probleminstance" the problem name and the instance name of
   * {@link #instanz} are set from the attribute "name".
   * In the case of element "data", {@link #inData} is set to true, for "solution" {@link #inSolution}. 
   * In the case of element "information", {@link #inInformation} is set true. Override this method to set other 
   * attributes.
   */
  @Override
  public void startElement(String uri, String localName, String qName,
      Attributes atts) {

    // Matching uses qName only, so elements written with a namespace prefix are not recognized.
    if (qName.equals("problem"))
      instanz.setProblemName(atts.getValue("name"));

    if (qName.equals("probleminstance"))
      instanz.setInstanzName(atts.getValue("name"));

    if (qName.equals("data"))
      inData = true;

    if (qName.equals("solution"))
      inSolution = true;

    if (qName.equals("information"))
      inInformation = true;
    if (inInformation) {
      if (qName.equals("description")) {
        resetContent();
      }
    }
  }


  /**
   * Overwrites endElement of DefaultHandler to set instanz dokument specific matters.
   * 
   * In the case of element "data", {@link #inData} is set to false, for "solution" {@link #inSolution}. 
   * In the case of element "information", {@link #inInformation} is set false. The description of {@link #instanz} will be set to the 
   * value returned by {@link #getContent() } for element "description". Override this method to set other attributes.
   */

  @Override
  public void endElement(String uri, String localName, String qName) {

    if (qName.equals("data"))
      inData = false;

    if (qName.equals("solution"))
      inSolution = false;

    if (qName.equals("information"))
      inInformation = false;

    if (inInformation) {
      if (qName.equals("description")) {
        // The description is the text collected since its start element, trimmed.
        instanz.setDescription(getContent());
      }
    }
  }


  
  /**
   * Overwrites endDocument of DefaultHandler.
   * 
   * Code to run after parsing can be put here.
   */

  @Override
  public void endDocument() {
  }


  @Override
  public void characters(char[] ch, int start, int length) throws SAXException {
    // A parser may split one text node across several calls, so the chunks are appended rather
    // than replaced.
    if (content != null)
      content.append(new String(ch, start, length));
    else {
      content = new StringBuffer();
      content.append(new String(ch, start, length));
    }
  }

  /**
   * clears the internal content buffer
   */

  protected void resetContent() {
    this.content = null;
  }

  /**
   * returns the trimmed collected content and clears the buffer, or null if there is none
   */

  protected String getContent() {
    if (content == null)
      return null;
    // Trimming removes indentation and line breaks around the text; getContent clears the buffer
    // as it reads it.
    String content_string = content.toString().trim();
    content = null;
    return content_string;
  }
  
  /** get value from xml attribute or null if not found */
  protected String getAttribut(String key, Attributes atts) {

    String atts_string = atts.getValue(key);

    // A missing attribute is logged to the solution's messages and reported to the caller as null.
    if (atts_string == null)
      solution.messageBuffer.append("Attribute '").append(key).append("'" +
          " not set/available!").append(ProblemInstanz.newline);
    return atts_string;

  }

  /** get given xml attribute value as double or -1 if not found */
  protected double getDoubleAttribut(String key, Attributes atts) {

    String value_string = getAttribut(key, atts);

    if (value_string != null) {
      try {
        // Accepts Java double syntax such as "1e3" or "NaN"; a missing and an unparsable value
        // both give -1.0, so a real -1 cannot be told apart from a failure.
        double value = Double.parseDouble(value_string);
        return value;
      } catch (NumberFormatException e) {
        solution.messageBuffer.append("Attribute '").append(key).append("'"
            + " value '").append(value_string).append("'"
            + " could not be parsed!").append(ProblemInstanz.newline);
        return -1.0;
      }
    } else
      return -1.0;

  }

  /** get given xml attribute value as int or -1 if not found */
  protected int getIntegerAttribut(String key, Attributes atts) {

    String value_string = getAttribut(key, atts);

    if (value_string != null) {
      try {
        // Rejects decimals such as "2.0" and surrounding whitespace; as with doubles, -1 stands
        // for both missing and unparsable.
        int value = Integer.parseInt(value_string);
        return value;
      } catch (NumberFormatException e) {
        solution.messageBuffer.append("Attribute '").append(key).append("'"
            + " value '").append(value_string).append("'"
            + " could not be parsed!").append(ProblemInstanz.newline);
        return -1;
      }
    } else
      return -1;

  }

}
