package dmc.jdbc.utility.transdata;

import java.io.InputStream;
import java.io.Reader;

/**
 * Format-specific reader of TransData trees; each method returns a whole tree or throws
 * ParseException.
 */
public abstract class DataParser {
	
	/**
	 * Creates a TransData from a string.
	 */
	public abstract TransData parseString (String str) 
		throws ParseException;

	/**
	 * Creates a TransData from a Reader, which may provide more functionality
	 * than an InputStream (e.g. a StringReader can use String.indexOf() )
	 */
	public abstract TransData parseReader (Reader streamReader) 
		throws ParseException;
	
	/**
	 * Creates a TransData from an input stream.
	 */
	public abstract TransData parseInputStream (InputStream inputStream)
		throws ParseException;

}
