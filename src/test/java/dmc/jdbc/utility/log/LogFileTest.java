/*
 * Checks the static logger in two ways: writing to a size-limited file that rotates into numbered
 * copies, and a test mode that prints to standard output instead of to any file.
 */
package dmc.jdbc.utility.log;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LogFileTest
{
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void logsToRotatingFile() throws Exception
	{
		File file = new File(dir.getRoot(), "driver.log");
		// The logger's state is static and shared across tests; resetting it lets setLogging start
		// over.
		LogFile._logState = LogFile.LOG_INIT;
		// The test expects level 3 messages to be dropped at level 2, the file to stay within 100
		// bytes, and older lines to move to .1 and then .2.
		LogFile.setLogging(file.getPath(), 2, 100, 3);
		LogFile.println(3, "dropped");
		LogFile.println(1, "first line of text");
		assertTrue(new String(Files.readAllBytes(file.toPath())).endsWith("first line of text\n"));
		for(int i = 0; i < 5; i++) LogFile.println(2, "line " + i + " of the log");
		// Closing the writer flushes the last lines before the files are read.
		LogFile.getWriter().close();

		String rotated = new String(Files.readAllBytes(new File(file.getPath() + ".1").toPath()));
		assertFalse(rotated.contains("dropped"));
		assertTrue(rotated, rotated.contains("line 2 of the log"));
		assertTrue(new File(file.getPath() + ".2").isFile());
		assertTrue(file.length() <= 100);
	}

	@Test
	public void testModePrintsToStandardOutput() throws Exception
	{
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		try
		{
			LogFile.enableTestMode();
			LogFile.setLogging(new File(dir.getRoot(), "unused.log").getPath(), 1, 0, 1);
			// Standard output is swapped after setLogging, yet the line still lands in the new
			// stream, so test mode is expected to look up System.out at print time.
			System.setOut(new PrintStream(printed, true));
			LogFile.println(1, "to the console");
		}
		finally
		{
			System.setOut(out);
		}
		assertTrue(printed.toString().endsWith("to the console" + System.lineSeparator()));
		assertFalse(new File(dir.getRoot(), "unused.log").exists());
	}
}
