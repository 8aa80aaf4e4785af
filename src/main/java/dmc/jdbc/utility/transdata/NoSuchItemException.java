/*
 * Checked exception carrying a message; TdJTableModel turns it into IllegalArgumentException.
 */
package dmc.jdbc.utility.transdata;

public class NoSuchItemException extends Exception {
	public NoSuchItemException(String expName)
	{
		super( expName );
    }

}
