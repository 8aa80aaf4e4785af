package dmc.jdbc.utility.transdata;

/**
 * A collection of shared constants and possible hashtable keys, utilized when generating strings from objects
 * that could be represented by XML.
 *
 */
public interface DYWebXMLConstants {

    //Major version of the XML.
    static final int XMLMajorVersion = 1;

    //Minor version of the XML.
    static final int XMLMinorVersion = 0;

    //"Encoding" used by the XML.
    static final String ENCODING = "encoding";

    //Default public version of the encoding exception.
    static final String NOENCODING_EXCEPTION = "No encoding specified";

    // Some useful encodings

    //8-bit Unicode encoding.
    static final String UTF_8 = "UTF-8";

    //16-bit Unicode encoding.
    static final String UTF_16 = "UTF-16";

    //Standard encoding used in the US.
    static final String US_ASCII = "US-ASCII";

}
