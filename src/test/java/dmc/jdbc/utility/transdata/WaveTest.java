/*
 * Round-trips TransData trees through WAVE text with Storer and Parser, checks that malformed text
 * is rejected, and runs TdProbe on text from standard input. tree supplies values that test
 * escaping and typing: quotes, a backslash, a line end and a tab; a negative Integer; an empty
 * string; a String of digits; row keys that are numbers; and a row with no properties or children.
 */
package dmc.jdbc.utility.transdata;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * WAVE text: Storer writes a tree, Parser reads it back, TdProbe shows both.
 */
public class WaveTest
{
	static TransData tree()
	{
		TransData root = new TransData("ResultSet");
		root.setProperty("text", "say \"hi\"\\ \n\tend");
		root.setProperty("count", Integer.valueOf(-42));
		root.setProperty("empty", "");
		root.setProperty("digits", "123");
		TransData row = new TransData("Row");
		row.setProperty("0", "a");
		row.setProperty("1", Integer.valueOf(7));
		TransData leaf = new TransData("Leaf");
		leaf.setProperty("x", "y");
		row.addData(leaf);
		root.addData(row);
		root.addData(new TransData("Row"));
		return root;
	}

	@Test
	public void storedTreeParsesBackTheSame() throws Exception
	{
		String wave = new Storer().storeString(tree());
		TransData back = new Parser().parseString(wave);

		// Storing what was parsed must reproduce the text exactly, with "123" coming back as a
		// String while -42 comes back as an Integer.
		assertEquals(wave, new Storer().storeString(back));
		assertEquals("say \"hi\"\\ \n\tend", back.getProperty("text"));
		assertEquals(Integer.valueOf(-42), back.getProperty("count"));
		assertEquals("123", back.getProperty("digits"));
		assertEquals(2, back.getDataCount());
		assertEquals(Integer.valueOf(7), back.getDataAt(0).getProperty("1"));
		assertEquals("Leaf", back.getDataAt(0).getDataAt(0).getType());

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new Storer().storeOutputStream(tree(), out);
		// The stream path must write and read the same text as the string path.
		assertEquals(wave, new Storer().storeString(new Parser().parseInputStream(new ByteArrayInputStream(out.toByteArray()))));
	}

	@Test
	public void malformedTextGivesParseException() throws Exception
	{
		// Each case breaks one rule: an unclosed list, an argument without '=', an unterminated
		// string, a missing '}', an empty name, a comma with no argument after it, and a stray
		// ')'.
		String[] bad = { "Root(a=1", "Root(a)", "Root(a=\"x)", "Root\n{\n  Child\n", "Root(=1)", "Root(a=1,)", ")" };
		for(String text : bad)
		{
			try
			{
				new Parser().parseString(text);
				fail(text);
			}
			catch(ParseException e)
			{
			}
		}
	}

	@Test
	public void tdProbePrintsTreeAndWave() throws Exception
	{
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		try
		{
			// TdProbe reads this text from standard input; both streams are swapped here and put
			// back in the finally block.
			System.setIn(new ByteArrayInputStream("Root(name=\"a\",count=2)\n{\n  Child(x=1)\n}\n".getBytes()));
			System.setOut(new PrintStream(printed, true));
			TdProbe.main(new String[0]);
		}
		finally
		{
			System.setIn(in);
			System.setOut(out);
		}
		String text = printed.toString();
		assertTrue(text, text.contains("+-Root("));
		// The tree view lists properties with a trailing comma, while the WAVE view repeats the
		// input's layout with a two-space indent.
		assertTrue(text, text.contains("| +-Child(x=1,)"));
		assertTrue(text, text.contains("Root(") && text.contains("{\n  Child(x=1)\n}"));
	}
}
