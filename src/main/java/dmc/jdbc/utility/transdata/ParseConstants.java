package dmc.jdbc.utility.transdata;

/**
 * Names of data formats understood by Parser and Storer.
 */
public interface ParseConstants {
	
	/**
	 * This is the format used for WAVE transfer
	 */
	public static final String WAVE_DATA_FORMAT = "WAVE";
	
	/**
	 * The format passed by the no-argument Parser and Storer constructors.
	 */
	public static final String DEFAULT_DATA_FORMAT = WAVE_DATA_FORMAT;
	
}
