package dmc.jdbc.utility.transdata;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;

/**
 * Front for a DataStorer chosen by format name; only WAVE is built in.
 */
public class Storer implements ParseConstants {
	
	/***************************************************
	 * These are the names of the formats for which this
	 * Storer contains an internal storer.
	 */
	static final String[] formats = {WAVE_DATA_FORMAT};
	/**
	 * Kept index-aligned with formats for getFormatDescription.
	 */
	static final String[] descriptions = 
	{"Standard format for WAVE" };
	
	DataStorer _storer;
	
	public Storer() throws UnknownFormatException
	{
		this(DEFAULT_DATA_FORMAT);
	}
	
	/**
	 * @param format the name of a format; currently ignored, WAVE is always used
	 */
	public Storer(String format) throws UnknownFormatException
	{
		// The format argument is not checked; WAVEDataStorer is always used.
		_storer = new WAVEDataStorer();			
	}
	
	/**
	 * @return an array with the names of the formats recognized by this class
	 */
	public String[] getSupportedFormats() {
		// The shared static array is returned, not a copy.
		return formats;
	}
	
	/**
	 * @return a String describing the supported format
	 */
	public String getFormatDescription(String format) throws UnknownFormatException
	{
		int i = formatSupported(format);
		
		if (i < 0) {
			throw new UnknownFormatException();
		}
		
		return descriptions[i];		
	}
	
	protected int formatSupported(String format) {
	
		for (int i = 0; i < formats.length; i++) {
			if (formats[i].equals(format)) {
				return i;				
			}
		}
		
		return -1;
	}
    
	/***************************************************
	 * The following three methods call one of the corresponding methods of
	 * the internal WAVEDataStorer.
	 ***************************************************/
	
	public String storeString(TransData nova)
	{	
		return _storer.storeString(nova);
	}
	
	public void storeWriter(TransData nova, Writer streamWriter) 
	
		 throws IOException
	{
		_storer.storeWriter(nova, streamWriter);
	}
			
	public void storeOutputStream(TransData nova, OutputStream outputStream) throws IOException
	{
		_storer.storeOutputStream(nova, outputStream);	
	}
	
}
