package dmc.jdbc.utility.transdata;

import dmc.jdbc.utility.transdata.xml.XMLToNovaContentHandler;

import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * XML input data parser.
 * Parsing operations are synchronized.
 *
 */
public class XMLDataParser extends DataParser {

  protected String _XMLParserClass = null;
  protected XMLReader _parser = null;

  /**
   * Throws SAXException when the named parser class cannot be loaded.
   */
  public XMLDataParser(String parserClassName) throws SAXException {
    _XMLParserClass = parserClassName;
    _parser = XMLReaderFactory.createXMLReader(_XMLParserClass);
    // External entities and DTDs are turned off so that parsing does not fetch outside resources.
    disableFeature("http://xml.org/sax/features/external-general-entities");
    disableFeature("http://xml.org/sax/features/external-parameter-entities");
    disableFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd");
  }

  /**
   * Turns off a parser feature, ignoring parsers that do not know it.
   */
  private void disableFeature(String feature) {
    try {
      _parser.setFeature(feature, false);
    } catch (SAXException e) {
      // feature not supported by this parser
    }
  }

  /**
   * Parses as a XML data a textual String.
   *
   * @param s
   * @return TransData instance
   * @exception ParseException
   */
  public TransData parseString(String s) throws ParseException {
    return parseReader(new StringReader(s));
  }

  /**
   * Parses Nova as a XML data from a character reader stream.
   *
   * @param inputReader
   * @return TransData instance
   * @exception ParseException
   */
  public TransData parseReader(Reader inputReader) throws ParseException {
    XMLToNovaContentHandler handler = new XMLToNovaContentHandler();
    InputSource input = new InputSource(inputReader);
    return getNova(input, handler);
  }

  /**
   * Parses nova as a XML data from an input stream.
   *
   * @param is input stream
   * @return TransData instance
   * @exception ParseException
   */
  public TransData parseInputStream(InputStream is) throws ParseException {
    XMLToNovaContentHandler handler = new XMLToNovaContentHandler();
    InputSource input = new InputSource(is);
    return getNova(input, handler);
  }

  /**
   * Synchronized because the single XMLReader and its content handler are shared by every call.
   */
  protected synchronized TransData getNova(InputSource input,
      XMLToNovaContentHandler handler) throws ParseException {
    _parser.setContentHandler(handler);
    try {
      _parser.parse(input);
    } catch (Exception e) {
      // Parse errors are printed, then raised as ParseException.
      System.out.println(e.toString());
      throw new ParseException();
    }
    return handler.getNova();
  }
}
