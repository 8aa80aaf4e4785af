package dmc.jdbc.utility.transdata;

import dmc.jdbc.utility.transdata.wave.RawParser;
import dmc.jdbc.utility.transdata.wave.SimpleNode;

import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;

/**
 * Wave parser, simple character string and stream parsing.
 *
 */
public class WAVEDataParser extends DataParser {

  /**
   * Parses a String object.
   *
   * @param s input String
   * @return TransData tree representation
   * @exception ParseException
   */
  public TransData parseString(String s) throws ParseException {
    /* Creates a StringReader for s. */
    return parseReader(new StringReader(s));
  }

  /**
   * Parses an input data from Reader.
   *
   * @param input Reader stream
   * @return TransData tree representation
   * @exception ParseException
   */
  public TransData parseReader(Reader input) throws ParseException {
    /* Parses an input stream from a Reader stream. */

    RawParser parser = new RawParser(input);
    TransData root = new TransData();
    try {
      SimpleNode node = parser.parseTree();

      /* Start processing tree at root. */
      visitSimpleNode(node, root);
    } catch (Exception e) {
      // The cause and its message are dropped, so callers see only a bare ParseException.
      throw new ParseException();
    }
    return root;
  }

  /**
   * Parses input data from a InputStream.
   *
   * @param input Stream
   * @return TransData tree representation
   * @exception ParseException
   */
  public TransData parseInputStream(InputStream input) throws ParseException {
    /* Parses an input stream from an InputStream stream. */

    RawParser parser = new RawParser(input);
    TransData root = new TransData();
    try {
      SimpleNode node = parser.parseTree();

      /* Start processing tree at root. */
      visitSimpleNode(node, root);
    } catch (Exception e) {
      throw new ParseException();
    }
    return root;
  }

  /**
   * Recursive top-down tree visitor.
   */
  private void visitSimpleNode(SimpleNode node, TransData data) {
    // Node type codes are SimpleNode's; codes not listed here are ignored without error.
    switch (node.getNodeType()) {
    case SimpleNode.FILE:
      visitFileNode(node, data);
      break;
    case SimpleNode.STATEMENT:
      visitStatementNode(node, data);
      break;
    case SimpleNode.NODE:
      visitNodeNode(node, data);
      break;
    case SimpleNode.ARGUMENT_LIST:
      visitArgumentListNode(node, data);
      break;
    case SimpleNode.ARGUMENT:
      visitArgumentNode(node, data);
      break;
    case SimpleNode.NAME:
      visitNameNode(node, data);
      break;
    }
  }

  private void visitFileNode(SimpleNode node, TransData data) {
    int size = node.jjtGetNumChildren();
    if (size > 0) {
      if (size != 1) {
        // With several top-level statements, the first one fills the root itself and each later
        // one becomes a new child of the root.
        visitSimpleNode(node.jjtGetChild(0), data);
        TransData d;
        for (int i = 1; i < size; i++) {
          d = new TransData();
          visitSimpleNode(node.jjtGetChild(i), d);
          data.addData(d);
        }
      } else {
        visitSimpleNode(node.jjtGetChild(0), data);
      }
    }
  }

  private void visitStatementNode(SimpleNode node, TransData data) {
    int size = node.jjtGetNumChildren();
    if (size < 1) {
      return;
    }
    // The first child, the node part, describes this node itself; each following statement becomes
    // a new child node.
    visitSimpleNode(node.jjtGetChild(0), data);

    TransData d;
    for (int i = 1; i < size; i++) {
      d = new TransData();
      visitSimpleNode(node.jjtGetChild(i), d);
      data.addData(d);
    }
  }

  private void visitNodeNode(SimpleNode node, TransData data) {
    int size = node.jjtGetNumChildren();
    if (size < 1) {
      return;
    }
    // All children fill the same node, so the name and argument list both land on data.
    visitSimpleNode(node.jjtGetChild(0), data);

    for (int i = 1; i < size; i++) {
      visitSimpleNode(node.jjtGetChild(i), data);
    }
  }

  private void visitNameNode(SimpleNode node, TransData data) {
    String name = (String) node.getValue();
    // setType throws NullPointerException on a null name, which parseReader turns into
    // ParseException.
    data.setType(name);
  }

  private void visitArgumentListNode(SimpleNode node, TransData data) {
    int s = node.jjtGetNumChildren();
    for (int i = 0; i < s; i++) {
      visitSimpleNode(node.jjtGetChild(i), data);
    }
  }

  private void visitArgumentNode(SimpleNode node, TransData data) {
    if (data == null) {
      throw new NullPointerException();
    }

    String keyName = null;
    Object value = null;

    // Only one name and value allowed.
    if (node.jjtGetNumChildren() != 2) {
      return;
    }

    SimpleNode n;
    for (int i = 0; i < 2; i++) {
      n = node.jjtGetChild(i);

      switch (n.getNodeType()) {
      case SimpleNode.NAME:
        keyName = (String) n.getValue();
        break;

      // An integer literal that does not fit in an int is stored as its original string.
      case SimpleNode.INTEGER:
        try {
          int v = Integer.parseInt((String) n.getValue());
          value = new Integer(v);
        } catch (NumberFormatException e) {
          value = n.getValue();
        }
        break;

      default:

        // If none of the above, it must be a string.
        value = processString(n.getValue().toString());
        break;
      }
    }

    // A missing name leaves the property unset instead of storing a partial pair.
    if (keyName == null || value == null) {
      return;
    }
    data.setProperty(keyName, value);
  }

  /**
   * Process a string into the format which should be stored.
   * The escaped characters are recognized and put into the
   * string instead of the escape sequence.
   */
  private String processString(String inputstring) {
    if (inputstring == null) {
       return null;
    }
    int cursor = 0;
    int nextbackslash = 0;
    StringBuffer sb = null;
    String str = inputstring;
    boolean string_builder_on = false;

    /* First, get rid of quotes */
    if (str.charAt(0) == '"') {
      str = str.substring(1, str.length()-1);
    }
     while ((nextbackslash = str.indexOf('\\', cursor)) != -1) {
       if (!string_builder_on) {
         sb = new StringBuffer(inputstring.length());
         string_builder_on = true;
       }
       sb.append(str.substring(cursor, nextbackslash));
       try {
         switch (str.charAt(nextbackslash+1)) {
         case 'n':
           sb.append('\n');
           break;
         case '"':
           sb.append('"');
           break;
         case '\\':
           sb.append('\\');
           break;
         case 'u':
           {
             int uCode = 0;
             String s;
             try {
               s = str.substring(nextbackslash+2, nextbackslash+6);
               uCode = Integer.parseInt(s, 16);
               sb.append((char) uCode);
             } catch (NumberFormatException e) {
               // not a hex number, the escape is dropped
             }
             // Together with the +2 below, the cursor moves past the backslash, the u and the four
             // digits.
             nextbackslash += 4;
             break;
           }
         default:
           // Any other escaped character stands for itself, so \x becomes x.
           sb.append(str.charAt(nextbackslash + 1));
         }
       } catch (IndexOutOfBoundsException e) {
       /* There can be the backslash as a last character; it and what follows are kept as they are. */
	cursor = nextbackslash;
	break;
       }
       cursor = nextbackslash + 2;
     }
     if (string_builder_on) {
       // Appends the text after the last escape sequence.
       sb.append(str.substring(cursor));
     }
     if (sb != null) {
       return sb.toString();
     } else {
       return str;
     }
  }
}
