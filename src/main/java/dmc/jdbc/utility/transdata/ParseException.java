/*
 * Message-less checked exception thrown by the DataParser and Parser parse methods.
 */
package dmc.jdbc.utility.transdata;

public class ParseException extends Exception {
}
