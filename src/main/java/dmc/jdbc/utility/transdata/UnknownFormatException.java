package dmc.jdbc.utility.transdata;

/**
 * This class is used for indicating that there was an error in parsing.
 */
public class UnknownFormatException extends Exception
{

}
