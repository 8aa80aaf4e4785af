package dmc.jdbc.utility.transdata;

import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.Writer;
import java.util.Enumeration;

/**
 *
 * Wave storer, when given TransData object, it writes this object in
 * wave form to character stream, character string or output stream.
 *
 */
public class WAVEDataStorer extends DataStorer {

  /**
   * String store.
   *
   * @param data TransData object
   * @return String wave representation of an object
   */
  public String storeString(TransData data) {
    StringBuffer sb = new StringBuffer();
    buildString(data, sb, "");
    return sb.toString();
  }

  /**
   * Writes an object in wave form to Writer stream.
   *
   * @param data TransData object
   * @param output Writer stream
   * @exception IOException
   */
  public void storeWriter(TransData data, Writer output) throws IOException {
    String s = storeString(data);
    output.write(s);
  }

  /**
   * Writes an object in wave form to OutputStream stream.
   *
   * @param data TransData object
   * @param output OutputStream stream
   * @exception IOException
   */
  public void storeOutputStream(TransData data, OutputStream output) throws IOException {
    String s = storeString(data);
    // Uses the platform default charset, so the reader must decode with the same one.
    output.write(s.getBytes());
  }

  /**
   * Wave string builder.
   *
   * @param data TransData object
   * @param sb output string
   * @param indent indentation prefix
   */
  private synchronized void buildString(TransData data, StringBuffer sb, String indent) {
    sb.append(indent);
    String typeStr = data.getType();
    sb.append(typeStr);

    String argName;
    Object argValue;
    if (data.getPropertyCount() > 0) {
      /* First append arguments in parentheses. */
      sb.append("(");
      Enumeration names = data.getPropertyNames();
      Enumeration values = data.getPropertyValues();
      if (names.hasMoreElements()) {
        argName = (String) names.nextElement();
        argValue = values.nextElement();
        sb.append(argName);
        sb.append("=");
        // Only String values are quoted and escaped; other values are written with toString.
        if (argValue instanceof String) {
          sb.append(checkString((String) argValue));
        } else {
          sb.append(argValue);
        }
      }
      while (names.hasMoreElements()) {
        argName = (String) names.nextElement();
        argValue = values.nextElement();
        sb.append(",");
        sb.append(argName);
        sb.append("=");
        if (argValue instanceof String) {
     	  sb.append(checkString((String) argValue));
        } else {
          sb.append(argValue);
        }
      }
      sb.append(")");
    }
    sb.append("\n");

    if (data.getDataCount() > 0) {
      sb.append(indent);
      sb.append("{\n");
      String recindent = indent + "  ";
      TransData t;
      Enumeration children = data.getData();
      while (children.hasMoreElements()) {
        t = (TransData) children.nextElement();
        buildString(t, sb, recindent);
      }
      sb.append(indent);
      sb.append("}\n");
    }
  }

  /**
   * Check a string for illegal characters.
   *
   * @param str input string
   * @return string possible with escaped characters
   */
  private String checkString(String str) {
    // Starts as true, so every string ends up quoted; the unquoted-word path is never reached as
    // written.
    boolean quotes = true; // true, if a string should be surrounded with quotes
    StringBuffer newstr = new StringBuffer(str.length() + 15);
    StringReader stringReader = new StringReader(str);
    int i;
    while (true) {
      try {
	  i = stringReader.read();
        if (i == -1) break;
      } catch (IOException e) {
        return str;
      }
      switch(i) {
      case ' ':
        quotes = true;
        newstr.append(' ');
        break;
      case '\n':
        quotes = true;
        newstr.append("\\n");
        break;
      case '\"':
        quotes = true;
        newstr.append("\\\"");
        break;
      case '\\':
        quotes = true;
        newstr.append("\\\\");
        break;
      default:
	    /* Numbers can not be included into unquoted words. */
        if ((i >= 'a' && i <= 'z') ||
               (i >= 'A' && i <= 'Z') ||
               (i == '_')) {
          newstr.append((char) i);
          break;
        }
        quotes = true;
        if (charSanityCheck((char) i)) {
          newstr.append("\\u" + fourCharHex(i));
        } else {
          newstr.append((char) i);
        }
        break;
      }
    }
    // An empty string is always quoted so that it still shows up as a value.
    if (quotes || newstr.length() == 0) {
      newstr.insert(0, '\"');
      newstr.append('\"');
    }
    return newstr.toString();
  }

  /**
   * Convert character to hexadecimal (Hex) representation.
   *
   * @param c character
   * @return String representation
   */
  private String fourCharHex(int c) {
    // Pads to four digits: 10 becomes "a" and then "000a". Values above 0xffff cannot come from a
    // char.
    String s = Integer.toString(c, 16);
    int l = 4 - s.length();
    switch (l) {
    case 3:
      s = "000" + s;
      break;
    case 2:
      s = "00" + s;
      break;
    case 1:
      s = "0" + s;
      break;
    case 0:
    }
    return s;
  }

  /**
   * Is the character a control or other predefined character?
   *
   * @param c character
   * @return false if not printable
   */
  private boolean charSanityCheck(char c) {
    // True for control characters, which are the ones that get escaped.
    if (Character.isISOControl(c) ) {
      return true;
    } else {
      return false;
    }
  }
}
