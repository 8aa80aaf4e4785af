/*
 * Debug tool that reads a TransData from standard input, prints it as an indented tree, then
 * prints it back as a string via Storer.
 */
package dmc.jdbc.utility.transdata;

import java.util.Enumeration;

public class TdProbe {

	TransData _node;

	public TdProbe(TransData nova) {
		_node = nova;
	}

	public void printTree() {

		if (_node == null) {
			System.out.println("Null tree");
			return;
		}

		recursivePrintTree ("", _node);	
	}

	/**
	 * Walks depth-first: each node prints its type and name=value pairs, then its children with
	 * the prefix extended by "| ", so a grandchild line starts "| | +-".
	 */
	private void recursivePrintTree (String prefix, TransData nova) {

		int  childrenCount = nova.getDataCount();

		System.out.print(prefix + "+-" + nova.getType() + "(");
		Enumeration en = nova.getPropertyNames();
		// Pairs the n-th property name with the n-th property value.
		Enumeration ev = nova.getPropertyValues();

		while (en.hasMoreElements()) {
			System.out.print(en.nextElement()
					+ "=" + ev.nextElement() + ",");
		}

		System.out.println(")");

		for (int i = 0; i < childrenCount; i++) {

			recursivePrintTree (prefix + "| ", nova.getDataAt(i));
		}

	}

	
	public static void main(String[] args) {

		Parser aParser  = null;

		try
		{
			aParser = new Parser();
		} catch (UnknownFormatException ufe) {
		}

		try
		{
			TransData nova = aParser.parseInputStream(System.in);
			TdProbe novaprobe = new TdProbe(nova);
			System.out.println ("###################################");
			novaprobe.printTree();

			Storer store = null;

			try {
				store = new Storer();
            } catch (UnknownFormatException ufe) {
				ufe.printStackTrace();
			}

			String novaString = store.storeString(nova);

			System.out.println ("###################################");
			System.out.println(novaString);
		} catch (ParseException pe) {
			pe.printStackTrace();
		}
	}
}
