/*
 * Checked exception with a message, thrown by TransData.addBeforeData when the new child is
 * already attached.
 */
package dmc.jdbc.utility.transdata;

public class ValueExistsException extends Exception
{
  public ValueExistsException(String o) {
    super(o);
  }
}
