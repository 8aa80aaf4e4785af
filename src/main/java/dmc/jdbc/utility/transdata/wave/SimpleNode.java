package dmc.jdbc.utility.transdata.wave;

import java.util.ArrayList;
import java.util.List;

/**
 * Node of the syntax tree that RawParser builds from WAVE text; WAVEDataParser walks it by its
 * type codes.
 */
public class SimpleNode {

	/**
	 * Callers compare these numbers directly, so changing a value changes how an existing tree is
	 * read.
	 */
	public static final int FILE = 0;
	public static final int STATEMENT = 1;
	public static final int NODE = 2;
	public static final int ARGUMENT_LIST = 3;
	public static final int ARGUMENT = 4;
	public static final int NAME = 5;
	/**
	 * A quoted string, kept with its quotes and escapes, or an unquoted word.
	 */
	public static final int STRING = 6;
	public static final int INTEGER = 7;

	private final int _type;
	private final String _value;
	/**
	 * Children stay in parse order. A STATEMENT's first child is always its NODE, followed by any
	 * nested statements.
	 */
	private final List _children = new ArrayList();

	/**
	 * The constructor and add() are package-private, so only code in this package builds trees.
	 */
	SimpleNode(int type, String value) {
		_type = type;
		_value = value;
	}

	void add(SimpleNode child) {
		_children.add(child);
	}

	public int getNodeType() {
		return _type;
	}

	/**
	 * The text of a name, string, word or integer; null for the other nodes.
	 */
	public Object getValue() {
		return _value;
	}

	public int jjtGetNumChildren() {
		return _children.size();
	}

	public SimpleNode jjtGetChild(int i) {
		return (SimpleNode) _children.get(i);
	}
}
