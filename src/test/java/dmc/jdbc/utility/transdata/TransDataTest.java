/*
 * Exercises the TransData tree: building it from XML, showing it as table rows, editing it while a
 * listener records each change, deep-copying it, and the hex dump helpers. Each test builds its
 * own tree, so the tests share no state.
 */
package dmc.jdbc.utility.transdata;

import static org.junit.Assert.*;

import dmc.jdbc.utility.transdata.xml.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * TransData trees from XML, in a Swing table, edited with listeners, and the hex dumps.
 */
public class TransDataTest
{
	@Test
	public void xmlParsesIntoTree() throws Exception
	{
		// The parser class is given by name; element names become node types, and attributes
		// become properties.
		XMLDataParser parser = new XMLDataParser("com.sun.org.apache.xerces.internal.parsers.SAXParser");
		TransData root = parser.parseString("<list kind=\"a\"><item id=\"1\"><sub/></item><item id=\"2\"/></list>");
		assertEquals("list", root.getType());
		assertEquals("a", root.getProperty("kind"));
		assertEquals(2, root.getDataCount());
		assertEquals("2", root.getDataAt(1).getProperty("id"));
		assertEquals("sub", root.getDataAt(0).getDataAt(0).getType());
		assertEquals(0, root.getDataAt(1).getDataCount());
		try
		{
			// The unclosed item element must be reported as a ParseException.
			parser.parseString("<list><item></list>");
			fail("malformed XML");
		}
		catch(ParseException e)
		{
		}
	}

	/**
	 * props holds name and value pairs; an odd count would index past the end on the last name.
	 */
	static TransData node(String type, String... props)
	{
		TransData t = new TransData(type);
		for(int i = 0; i < props.length; i += 2) t.setProperty(props[i], props[i + 1]);
		return t;
	}

	@Test
	public void tableModelShowsRows() throws Exception
	{
		TransData columns = new TransData("Columns");
		columns.addData(node("Column", "fieldName", "id", "fieldTitle", "Number"));
		columns.addData(node("Column", "fieldName", "name", "fieldTitle", "Name"));
		TransData rows = new TransData("Rows");
		rows.addData(node("Row", "id", "1", "name", "one"));
		rows.addData(node("Row", "id", "2"));

		TdJTableModel model = new TdJTableModel(columns, rows);
		assertEquals(2, model.getColumnCount());
		assertEquals(2, model.getRowCount());
		assertEquals("Name", model.getColumnName(1));
		assertEquals("one", model.getValueAt(0, 1));
		// A row without a property for a column shows an empty string, not null.
		assertEquals("", model.getValueAt(1, 1));

		// A column with no fieldName makes the model constructor throw IllegalArgumentException.
		columns.addData(node("Column", "fieldTitle", "no name"));
		try
		{
			new TdJTableModel(columns, rows);
			fail();
		}
		catch(IllegalArgumentException e)
		{
		}
	}

	@Test
	public void editsReachListeners() throws Exception
	{
		TransData root = new TransData("Root");
		final List<String> events = new ArrayList<String>();
		root.addChangeListener(new TdChangeListener() {
			public void tdRemoveUpdate(TdChangeEvent e) { events.add("remove " + e.getRow()); }
			public void tdInsertUpdate(TdChangeEvent e) { events.add("insert " + e.getRow()); }
			public void tdChangeUpdate(TdChangeEvent e) { events.add("change " + e.getRow()); }
		});
		TransData a = node("A", "k", "v"), b = new TransData("B"), c = new TransData("C");
		a.addData(new TransData("Grandchild"));
		root.addData(a);
		root.addData(b);
		// c goes in before b at index 1, which pushes b to index 2; that is why removing b reports
		// row 2. Each event carries the child's index at that moment: a at 0, b at 1, c at 1, and
		// the replacement at 0.
		root.addBeforeData(b, c);
		root.setDataAt(0, new TransData("A2"));
		root.removeData(b);
		assertEquals("[insert 0, insert 1, insert 1, change 0, remove 2]", events.toString());
		assertEquals("C", root.getDataAt(1).getType());
		try
		{
			// c is already a child, so adding it again throws ValueExistsException.
			root.addBeforeData(c, c);
			fail();
		}
		catch(ValueExistsException e)
		{
		}
		root.addDataAt(new TransData("D"), 2);
		root.removeDataAt(0);
		// The first five events come from the edits above; the next two are the insert at index 2
		// and the removal at index 0.
		assertEquals("[insert 2, remove 0]", events.subList(5, 7).toString());

		TransData copy = a.copy();
		assertEquals("v", copy.getProperty("k"));
		// The copy is deep: the grandchild is a new object of the same type, and a's property
		// comes along.
		assertNotSame(a.getDataAt(0), copy.getDataAt(0));
		assertEquals("Grandchild", copy.getDataAt(0).getType());
		assertTrue(root.toString().contains("+-C()"));
	}

	@Test
	public void hexDumps() throws Exception
	{
		// Each char is printed as lowercase hex with no padding and is followed by a space.
		assertEquals("0x41 0xa ", StringUtils.toHexString("A\n"));
		// '中' takes three bytes in UTF-8.
		assertEquals("0x61 0xe4 0xb8 0xad ", StringUtils.toUTF8HexString("a中"));
		// Java's UTF-16 encoding writes the big-endian byte-order mark 0xfe 0xff first.
		assertEquals("0xfe 0xff 0x0 0x61 ", StringUtils.toUTF16HexString("a"));
	}
}
