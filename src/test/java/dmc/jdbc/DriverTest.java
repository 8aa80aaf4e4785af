/*
 * Runs the driver end to end through DriverManager against one server, started once for the whole
 * class on a port the system picks. start builds the URL from that port and loads the driver
 * class. Each test then opens its own connections through connect or DriverManager, so the tests
 * share the server but no connection. fails runs SQL that must be rejected and compares only the
 * start of the error message.
 */
package dmc.jdbc;

import static org.junit.Assert.*;

import dmcserver.DmcServer;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The driver as a program uses it: through DriverManager, against the DMC server
 * stand-in on a free loopback port.
 */
public class DriverTest
{
	static DmcServer server;
	static String url;

	@BeforeClass
	public static void start() throws Exception
	{
		// Port 0 lets the server take any free port, and getPort reports the one it took, so the
		// URL can only be built after the server is constructed.
		server = new DmcServer(0, "user1", "password", "GBK");
		url = "jdbc:dmc:user1/password@127.0.0.1:" + server.getPort();
		// Loads the driver class by name before any test asks DriverManager for a connection.
		Class.forName("dmc.jdbc.DMCDriver");
	}

	@AfterClass
	public static void stop() throws Exception
	{
		server.close();
	}

	static Connection connect() throws SQLException
	{
		return DriverManager.getConnection(url);
	}

	static void fails(String message, Statement st, String sql)
	{
		try
		{
			st.execute(sql);
			// fail throws an AssertionError, which the catch below doesn't take, so SQL that
			// succeeds fails the test instead of passing silently.
			fail(sql);
		}
		catch(SQLException e)
		{
			assertTrue(e.getMessage(), e.getMessage().startsWith(message));
		}
	}

	@Test
	public void connectsByUrlOrProperties() throws Exception
	{
		Connection c = connect();
		assertFalse(c.isClosed());
		c.close();

		// user and password in Properties win over the URL's
		Properties p = new Properties();
		p.setProperty("user", "user1");
		p.setProperty("password", "password");
		c = DriverManager.getConnection("jdbc:dmc:nobody/x@127.0.0.1:" + server.getPort(), p);
		c.close();

		try
		{
			DriverManager.getConnection("jdbc:dmc:user1/wrong@127.0.0.1:" + server.getPort());
			fail();
		}
		catch(SQLException e)
		{
			assertTrue(e.getMessage(), e.getMessage().startsWith("login error: "));
		}
		// A URL with no @host:port part gives null from connect rather than an exception, as
		// Driver.connect does for a URL the driver doesn't take.
		assertNull(DriverManager.getDriver(url).connect("jdbc:dmc:user1/password", new Properties()));
	}

	@Test
	public void updatesThenQueries() throws Exception
	{
		try(Connection c = connect(); Statement st = c.createStatement())
		{
			st.executeUpdate("CREATE TABLE q (id INT, name VARCHAR(20), at BIGINT)");
			// Row 2 holds NULLs and row 4 is deleted below, so the query sees ids 1 to 3.
			st.executeUpdate("INSERT INTO q VALUES (1, 'one', 86400), (2, NULL, NULL), (3, 'three', 0), (4, 'four', 0)");
			st.executeUpdate("UPDATE q SET name = 'ONE' WHERE id = 1");
			st.executeUpdate("DELETE FROM q WHERE id = 4");

			// The quoted alias gives the second column the label "q.name", yet the test also reads
			// it by the bare column name "name".
			ResultSet rs = st.executeQuery("SELECT id, name AS \"q.name\", at FROM q ORDER BY id");
			assertEquals(3, rs.getMetaData().getColumnCount());
			assertTrue(rs.next());
			assertEquals(1, rs.getInt(1));
			assertEquals("ONE", rs.getString("name"));
			// The BIGINT 86400 comes back from getDate as 86400000 ms, so the driver is expected
			// to read the number as seconds: 86400 × 1000 = 86400000, one day after the epoch.
			assertEquals(86400000L, rs.getDate("at").getTime());
			assertFalse(rs.wasNull());
			assertTrue(rs.next());
			assertNull(rs.getString("q.name"));
			assertTrue(rs.wasNull());
			// A NULL read as a number gives 0, and only wasNull tells it apart from a stored 0
			// such as the one in row 3.
			assertEquals(0, rs.getLong(3));
			assertTrue(rs.wasNull());
			assertTrue(rs.next());
			assertFalse(rs.next());
			// Reading past the last row closes the result set by itself.
			assertTrue(rs.isClosed());

			// With max rows set to 2, only two of the three rows come back.
			st.setMaxRows(2);
			rs = st.executeQuery("SELECT id FROM q");
			assertTrue(rs.next() && rs.next());
			assertFalse(rs.next());
			st.setMaxRows(0);
			// Max rows is back to 0, meaning no limit, yet a fetch size of 1 is expected to yield
			// just one row, so here fetch size also caps what the query returns.
			st.setFetchSize(1);
			rs = st.executeQuery("SELECT id FROM q");
			assertTrue(rs.next());
			assertFalse(rs.next());

			// The table doesn't exist, and the test expects the driver to report this with the
			// "syntax error: " prefix.
			fails("syntax error: ", st, "INSERT INTO nothere VALUES (1)");
		}
	}

	@Test
	public void fetchSizeStaysWithinMaxRows() throws Exception
	{
		try(Connection c = connect(); Statement st = c.createStatement())
		{
			st.setMaxRows(5);
			try
			{
				// A fetch size above the max rows of 5 is rejected, and the failed call leaves the
				// fetch size at its default of 0.
				st.setFetchSize(6);
				fail();
			}
			catch(SQLException e)
			{
				assertEquals(0, st.getFetchSize());
			}
		}
	}

	@Test
	public void packedUpdateRunsEachPart() throws Exception
	{
		Properties p = new Properties();
		// With write_type 2, executeUpdate takes packed text; the test expects both '#'-separated
		// inserts to run, giving a count of 2.
		p.setProperty("write_type", "2");
		try(Connection c = DriverManager.getConnection(url, p); Statement st = c.createStatement())
		{
			st.executeUpdate("CREATE TABLE packed (id INT)");
			st.executeUpdate("INSERT INTO packed VALUES (1)#INSERT INTO packed VALUES (2) ; Map('#')");
			ResultSet rs = st.executeQuery("SELECT COUNT(*) FROM packed");
			assertTrue(rs.next());
			assertEquals(2, rs.getInt(1));
		}
	}

	@Test
	public void largeSelectArrivesWhole() throws Exception
	{
		try(Connection c = connect(); Statement st = c.createStatement())
		{
			// 4000 rows, each checked in order, show that the whole result arrives with no row
			// lost or repeated.
			ResultSet rs = st.executeQuery("SELECT X, 'row ' || X FROM SYSTEM_RANGE(1, 4000)");
			int n = 0;
			while(rs.next())
			{
				n++;
				assertEquals("row " + n, rs.getString(2));
			}
			assertEquals(4000, n);
		}
	}

	@Test
	public void executeTellsQueryFromUpdate() throws Exception
	{
		try(Connection c = connect(); Statement st = c.createStatement())
		{
			// An update makes execute return false, with update count 0 and no result set; a query
			// returns true, with update count -1.
			assertFalse(st.execute("CREATE TABLE e (id INT)"));
			assertEquals(0, st.getUpdateCount());
			assertNull(st.getResultSet());

			assertTrue(st.execute("SELECT 7"));
			assertEquals(-1, st.getUpdateCount());
			ResultSet rs = st.getResultSet();
			assertTrue(rs.next());
			assertEquals(7, rs.getInt(1));

			// Moving to the next result closes the open one, and with no more results the update
			// count stays -1.
			assertFalse(st.getMoreResults());
			assertTrue(rs.isClosed());
			assertEquals(-1, st.getUpdateCount());
		}
	}

	@Test
	public void preparedStatementBindsValues() throws Exception
	{
		try(Connection c = connect(); Statement st = c.createStatement())
		{
			st.executeUpdate("CREATE TABLE p (id INT, name VARCHAR(20), note VARCHAR(20), d BIGINT, ok INT, t DOUBLE)");
			PreparedStatement ps = c.prepareStatement("INSERT INTO p VALUES (?, ?, ?, ?, ?, ?)");
			java.sql.Date day = java.sql.Date.valueOf("2024-02-29");
			java.sql.Timestamp at = new java.sql.Timestamp(1700000000250L);
			ps.setInt(1, 5);
			// The quote and question mark inside the bound string must survive as data, neither
			// ending the literal nor becoming a parameter.
			ps.setString(2, "it's '?'");
			ps.setNull(3, java.sql.Types.VARCHAR);
			ps.setDate(4, day);
			ps.setBoolean(5, true);
			ps.setTimestamp(6, at);
			// The test expects executeUpdate to report 0 here, although one row is inserted.
			assertEquals(0, ps.executeUpdate());

			// The '?' inside quotes is text, so this statement has exactly one parameter:
			// executing before index 1 is set fails, and setting index 2 fails.
			ps = c.prepareStatement("SELECT name, note, d, ok, t FROM p WHERE id = ? AND name <> '?'");
			// Metadata is available before execution, and the label of d comes back upper-cased as
			// "D".
			ResultSetMetaData md = ps.getMetaData();
			assertEquals(5, md.getColumnCount());
			assertEquals("D", md.getColumnLabel(3));
			try
			{
				ps.executeQuery();
				fail("parameter 1 is unset");
			}
			catch(SQLException e)
			{
			}
			try
			{
				ps.setInt(2, 1);
				fail("there is one parameter");
			}
			catch(SQLException e)
			{
			}
			ps.setObject(1, Integer.valueOf(5));
			ResultSet rs = ps.executeQuery();
			assertTrue(rs.next());
			assertEquals("it's '?'", rs.getString(1));
			assertNull(rs.getString(2));
			// The date and the timestamp read back equal from the BIGINT and DOUBLE columns they
			// were stored in, down to the timestamp's 250 ms.
			assertEquals(day, rs.getDate(3));
			assertTrue(rs.getBoolean(4));
			assertEquals(at, rs.getTimestamp(5));
			assertFalse(rs.next());
		}
	}

	@Test
	public void connectionRules() throws Exception
	{
		Connection c = connect();
		try
		{
			// Only forward-only cursors are accepted.
			c.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			fail("scrollable cursor");
		}
		catch(SQLException e)
		{
		}
		try
		{
			c.commit();
			fail("commit in auto-commit mode");
		}
		catch(SQLException e)
		{
		}
		// Commit and rollback are allowed only once auto-commit is off; changing the isolation
		// level is refused.
		c.setAutoCommit(false);
		c.commit();
		c.rollback();
		try
		{
			c.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
			fail();
		}
		catch(SQLException e)
		{
		}

		Statement st = c.createStatement();
		// The timeout is kept on the statement and read back as it was set.
		st.setQueryTimeout(5);
		assertEquals(5, st.getQueryTimeout());
		c.close();
		assertTrue(c.isClosed());
		try
		{
			// A statement made before close stops working once its connection is closed.
			st.executeQuery("SELECT 1");
			fail("the connection is closed");
		}
		catch(SQLException e)
		{
		}
	}

	@Test
	public void metaDataAgreesWithConnection() throws Exception
	{
		Connection c = connect();
		DatabaseMetaData md = c.getMetaData();
		// getURL gives only the host and port, without the jdbc:dmc: prefix or the credentials.
		assertEquals("127.0.0.1:" + server.getPort(), md.getURL());
		assertEquals("DMC", md.getDatabaseProductName());
		assertEquals("1.5.0", md.getDatabaseProductVersion());
		assertEquals("DMC JDBC", md.getDriverName());
		assertEquals("1.5.0", md.getDriverVersion());
		assertEquals(1, md.getDriverMajorVersion());
		assertEquals(c, md.getConnection());

		assertTrue(md.supportsResultSetConcurrency(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY));
		assertFalse(md.supportsResultSetType(ResultSet.TYPE_SCROLL_INSENSITIVE));
		// The metadata reports the same holdability and isolation as the connection it came from.
		assertEquals(c.getHoldability(), md.getResultSetHoldability());
		assertEquals(c.getTransactionIsolation(), md.getDefaultTransactionIsolation());
		assertFalse(md.supportsTransactionIsolationLevel(Connection.TRANSACTION_READ_COMMITTED));
		assertFalse(md.supportsStoredProcedures());
		assertFalse(md.supportsSavepoints());
		c.close();
		try
		{
			// Metadata calls fail once the connection behind them is closed.
			md.getURL();
			fail("the connection is closed");
		}
		catch(SQLException e)
		{
		}
	}
}
