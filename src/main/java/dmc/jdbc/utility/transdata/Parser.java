package dmc.jdbc.utility.transdata;

import java.io.InputStream;
import java.io.Reader;

/**
 * Front for a DataParser chosen by format name; only WAVE is built in.
 */
public class Parser implements ParseConstants {
	
	/***************************************************
	 * These are the names of the formats for which this
	 * Parser contains an internal parser.
	 */
	static final String[] formats = {WAVE_DATA_FORMAT};
	/**
	 * Kept index-aligned with formats; formatSupported returns an index into both.
	 */
	static final String[] descriptions = 
	{"Standard format for WAVE" };
	
	DataParser _parser;

	public Parser() throws UnknownFormatException {
		this(DEFAULT_DATA_FORMAT);
	}	
	
	/**
	 * @param format the name of a format; currently ignored, WAVE is always used
	 */
	public Parser (String format) throws UnknownFormatException {
		// The format argument is not checked, so no name ever throws here.
		_parser = new WAVEDataParser();
	}
	
	/***************************************************
	 * The following three methods call one of the corresponding methods of
	 * the internal WAVEDataParser.
	 ***************************************************/
	
	public TransData parseString (String str) throws ParseException
	{	
		return _parser.parseString(str);
	}
	
	/**
	 * Creates a TransData from a Reader, which may provide more functionality
	 * than an InputStream (e.g. a StringReader can use String.indexOf() )
	 */
	public TransData parseReader (Reader reader) throws ParseException
	{
		return _parser.parseReader(reader);		
	}
	
	/**
	 * Creates a TransData from an input stream.
	 */
	public TransData parseInputStream (InputStream inputStream)
		throws ParseException
	{
		return _parser.parseInputStream(inputStream);		
	}
	
	/**
	 * @return an array with the names of the formats recognized by this class
	 */
	public String[] getSupportedFormats() {
		// The shared static array is returned itself, so changes by a caller affect every
		// instance.
		return formats;
	}
	
	/**
	 * @return a String describing the supported format
	 */
	public String getFormatDescription (String format) throws UnknownFormatException
	{
		// Lookup is exact and case-sensitive; a null format is never matched.
		int i = formatSupported(format);
		
		if (i < 0) {
			throw new UnknownFormatException();
		}
		
		return descriptions[i];		
	}
	
	protected int formatSupported (String format) {
	
		for (int i = 0; i < formats.length; i++) {
			if (formats[i].equals(format)) {
				return i;				
			}
		}
		
		return -1;
	}
    
}
