/*
 * Implements a JDBC connection that hands all database work to a DB worker, which it loads by
 * class name and then opens against a host and port. Both constructors create the worker before
 * logging in, because property handling and login both call into it. After a successful open, a
 * busy timeout of 3000 ms is set. Statements come back as Stmt or PrepStmt objects bound to this
 * connection, and the statement factories accept only forward-only, read-only cursors that close
 * at commit. Closing releases the metadata first, then the worker, and nulls the worker so that
 * later calls see the connection as closed.
 */
package dmc.jdbc;

import java.sql.SQLException;
import java.sql.SQLWarning;
import java.util.Map;

class Conn implements java.sql.Connection
{
	/**
	 * Built as "host:port" at login, for example "db1:5000", and returned by url().
	 */
	private String     _url;
	private boolean    _readOnly;
	
	/**
	 * Worker that every database call goes through. It is null after close(), and isClosed() tests
	 * exactly that.
	 */
	private DB         _db       = null;
	/**
	 * Created lazily by getMetaData() and closed together with the connection.
	 */
	private MetaData   _meta     = null;
	/**
	 * Auto-commit starts on, and commit() and rollback() throw for as long as it stays on.
	 */
	private boolean    _autoCommit = true;
	/**
	 * Last value given to setTimeout, in milliseconds.
	 */
	private int        _timeout = 0;

	public Conn(String host, String port, String user, String password, java.util.Properties info) throws SQLException
	{
		// The worker must exist before properties are applied, because the charset and write type
		// are set on it.
		createDBInstance();

		// apply any properties
		String charset = info.getProperty("charset");
		if(charset != null)
			_db.setCharset(charset);

		// write_type must parse as a decimal int, so "2" sets write type 2. A value such as "abc"
		// fails to parse, and this constructor leaves the write type untouched.
		String wtype = info.getProperty("write_type");
		if(wtype != null)
		{
			try
			{
				int value = Integer.parseInt(wtype);
				_db.setWriteType(value);

			}
			catch(NumberFormatException ne) 
			{
			}
		}

		// and finally, load the DMC
		loginDMC(host, port, user, password);
	}

	/**
	 * Same login path without properties, so this constructor sets neither charset nor write type.
	 */
	public Conn(String host, String port, String user, String password) throws SQLException
	{
		createDBInstance();
		loginDMC(host, port, user, password);
	}

	/**
	 * Loads dmc.jdbc.DMCDB by name and builds it with its no-argument constructor. Any failure,
	 * whether the class is missing, construction fails or the cast to DB fails, becomes the same
	 * SQLException.
	 */
	private void createDBInstance() throws SQLException
	{
		_readOnly = false;
		
		// create the DB worker instance
		try
		{
			_db = (DB)Class.forName("dmc.jdbc.DMCDB").newInstance();
		}
		catch(Exception e) 
		{ 
			throw new SQLException("no class DMCDB found"); 
		}
	}

	/**
	 * The URL is recorded before open runs, so url() holds host:port even if open throws. The 3000
	 * ms busy timeout is applied only after open returns.
	 */
	private void loginDMC(String host, String port, String user, String password) throws SQLException
	{
		_url = host + ":" + port;
		_db.open(this, host, port, user, password );
		setTimeout(3000);
	}

	int getTimeout() { return _timeout; }
	/**
	 * The local field is updated before the call to the worker, so _timeout holds the new value
	 * even if the worker call throws.
	 */
	void setTimeout(int ms) throws SQLException { _timeout = ms; _db.busy_timeout(ms); }

	String url() { return _url; }

	String libversion() throws SQLException {return _db.libversion();}

	DB db() { return _db; }

	
	/**
	 * Passes only when a worker exists and that worker reports itself open. Catalog, schema,
	 * holdability and auto-commit calls use it as their guard.
	 */
	private void checkOpen() throws SQLException
	{
		if(_db != null && !_db.isClosed()) return;
		throw new SQLException("database connection closed");
	}

	/**
	 * Checks type, then concurrency, then holdability, so the first mismatch in that order decides
	 * the message. Only one combination of the three passes.
	 */
	private void checkCursor(int rst, int rsc, int rsh) throws SQLException
	{
		if(rst != java.sql.ResultSet.TYPE_FORWARD_ONLY)
			throw new SQLException("driver only supports TYPE_FORWARD_ONLY cursors");
		if(rsc != java.sql.ResultSet.CONCUR_READ_ONLY)
			throw new SQLException("driver only supports CONCUR_READ_ONLY cursors");
		if(rsh != java.sql.ResultSet.CLOSE_CURSORS_AT_COMMIT)
			throw new SQLException("driver only supports CLOSE_CURSORS_AT_COMMIT");
	}

	/**
	 * close() returns at once when the worker is already null, so running it here after an
	 * explicit close does nothing more.
	 */
	public void finalize() throws SQLException
	{
		close();
	}

	public void close() throws SQLException
	{
		// _db serves as the open flag, so a second close() returns without touching the worker.
		if(_db == null) return;	// already closed

		// Metadata is closed first, while the worker is still open, and the worker reference is
		// nulled only after its own close returns.
		if(_meta != null) _meta.close();
		_db.close();
		_db = null;
	}
	
	public java.sql.DatabaseMetaData getMetaData()
	{
		// One MetaData per connection, built on the first request and reused after that.
		if(_meta == null) _meta = new MetaData(this);
		return _meta;
	}
	
	public boolean isClosed() throws SQLException
	{
		// Unlike checkOpen, this checks only that the worker reference exists and does not ask the
		// worker whether it is closed.
		if(_db == null) return true;
		return false;
	}
	
	/**
	 * The catalog is reported as an empty string once the open check passes, and setCatalog
	 * accepts any name after the same check.
	 */
	public String getCatalog() throws SQLException
	{
		checkOpen();
		return "";
	}
	
	public void setCatalog(String catalog) throws SQLException
	{
		checkOpen();
	}

	public String getSchema() throws SQLException
	{
		checkOpen();
		return "";
	}

	public void setSchema(String schema) throws SQLException
	{
		checkOpen();
	}

	public void abort(java.util.concurrent.Executor executor) throws SQLException
	{
		throw new SQLException("not yet implemented by driver");
	}

	public void setNetworkTimeout(java.util.concurrent.Executor executor, int ms) throws SQLException
	{
		throw new SQLException("not yet implemented by driver");
	}

	public int getNetworkTimeout() throws SQLException
	{
		throw new SQLException("not yet implemented by driver");
	}
	
	/**
	 * The holdability is fixed and matches the only value that setHoldability and checkCursor
	 * accept.
	 */
	public int getHoldability() throws SQLException
	{
		checkOpen();
		return java.sql.ResultSet.CLOSE_CURSORS_AT_COMMIT;
	}
	
	public void setHoldability(int h) throws SQLException
	{
		checkOpen();
		if(h != java.sql.ResultSet.CLOSE_CURSORS_AT_COMMIT)
			throw new SQLException(
					"driver only supports CLOSE_CURSORS_AT_COMMIT");
	}
	
	/**
	 * Isolation is fixed at serializable, and setTransactionIsolation rejects every other level.
	 */
	public int getTransactionIsolation()
	{
		return java.sql.Connection.TRANSACTION_SERIALIZABLE;
	}
	
	public void setTransactionIsolation(int level) throws SQLException
	{
		if(level != java.sql.Connection.TRANSACTION_SERIALIZABLE) 
			throw new SQLException(
					"driver only supports TRANSACTION_SERIALIZABLE");
	}
	
	public java.util.Map getTypeMap() throws SQLException
	{
		throw new SQLException("not yet implemented by driver");
	}

	public boolean isReadOnly() throws SQLException { return _readOnly; }
	public void setReadOnly(boolean ro) throws SQLException { ; }

	public String nativeSQL(String sql) { return sql; }
	
	public void clearWarnings() throws SQLException { ; }
	public SQLWarning getWarnings() throws SQLException { return null; }

	public boolean getAutoCommit() throws SQLException
	{
		checkOpen();
		return _autoCommit;
	}

	/**
	 * Only the flag changes and no call reaches the worker, so within this class the mode affects
	 * only commit() and rollback().
	 */
	public void setAutoCommit(boolean ac) throws SQLException
	{
		checkOpen();

		if(_autoCommit == ac) return;
		_autoCommit = ac;
	}

	/**
	 * Valid only after setAutoCommit(false). In auto-commit mode it throws, and rollback() follows
	 * the same rule.
	 */
	public void commit() throws SQLException
	{
		checkOpen();

		if(_autoCommit) 
			throw new 
				SQLException("database in auto-commit mode");
	}
	
	public void rollback() throws SQLException
	{
		checkOpen();

		if(_autoCommit) 
			throw new 
				SQLException("database in auto-commit mode");
	}

	/**
	 * The no-argument and two-argument forms fill in the one supported cursor setting and pass
	 * into the three-argument form, which validates it.
	 */
	public java.sql.Statement createStatement() throws SQLException
	{
		return createStatement(java.sql.ResultSet.TYPE_FORWARD_ONLY,
				java.sql.ResultSet.CONCUR_READ_ONLY,
				java.sql.ResultSet.CLOSE_CURSORS_AT_COMMIT);
	}
	
	public java.sql.Statement createStatement(int rsType, int rsConcurr)
	throws SQLException
	{
		return createStatement(rsType, rsConcurr,
				java.sql.ResultSet.CLOSE_CURSORS_AT_COMMIT);
	}
	
	public java.sql.Statement createStatement(int rst, int rsc, int rsh)
	throws SQLException
	{
		// Each call builds a new Stmt for this connection once the cursor settings pass the check.
		checkCursor(rst, rsc, rsh);
		return new Stmt(this);
	}
	
	/**
	 * Every prepareCall form ends in the four-argument one, which throws.
	 */
	public java.sql.CallableStatement prepareCall(String sql)
	throws SQLException
	{
		return prepareCall(sql, java.sql.ResultSet.TYPE_FORWARD_ONLY,
				java.sql.ResultSet.CONCUR_READ_ONLY,
				java.sql.ResultSet.CLOSE_CURSORS_AT_COMMIT);
	}
	
	public java.sql.CallableStatement prepareCall(String sql,
			int rst, int rsc)
	throws SQLException
	{
		return prepareCall(sql, rst, rsc,
				java.sql.ResultSet.CLOSE_CURSORS_AT_COMMIT);
	}
	
	public java.sql.CallableStatement prepareCall(String sql,
			int rst, int rsc, int rsh)
	throws SQLException
	{
		throw new SQLException(
				"Database does not support Stored Procedures");
	}
	
	public java.sql.PreparedStatement prepareStatement(String sql)
	throws SQLException
	{
		// Passes through the three- and four-argument forms, so the cursor checks run before a
		// PrepStmt is built from the SQL.
		return prepareStatement(sql, java.sql.ResultSet.TYPE_FORWARD_ONLY,
				java.sql.ResultSet.CONCUR_READ_ONLY);
	}
	
	public java.sql.PreparedStatement prepareStatement(
			String sql, int rst, int rsc)
	throws SQLException
	{
		return prepareStatement(sql, rst, rsc,
				java.sql.ResultSet.CLOSE_CURSORS_AT_COMMIT);
	}

	/**
	 * The generated-key forms, by flag, by column indexes or by column names, all throw.
	 */
	public java.sql.PreparedStatement prepareStatement(
			String sql, int autoC)
	throws SQLException
	{
		throw new SQLException("NYI");
	}

	public java.sql.PreparedStatement prepareStatement(
			String sql, int [] cInds)
	throws SQLException
	{
		throw new SQLException("NYI");
	}

	public java.sql.PreparedStatement prepareStatement(
			String sql, String [] cNames)
	throws SQLException
	{
		throw new SQLException("NYI");
	}

	public java.sql.PreparedStatement prepareStatement(
			String sql, int rst, int rsc, int rsh)
	throws SQLException
	{
		checkCursor(rst, rsc, rsh);
		return new PrepStmt(this, sql);
	}

	String getDriverVersion() {return "DMC JDBC 1.5.0";}

	/**
	 * Creating, releasing and rolling back to a savepoint all throw.
	 */
	public java.sql.Savepoint setSavepoint() throws
		SQLException
	{
		throw new SQLException(
				"not yet implemented by driver: savepoints");
	}

	public java.sql.Savepoint setSavepoint(String name) throws
		SQLException
	{
		throw new SQLException(
				"not yet implemented by driver: savepoints");
	}

	public void releaseSavepoint(java.sql.Savepoint sp) throws
		java.sql.SQLException
	{
		throw new SQLException(
				"not yet implemented by driver: savepoints");
	}

	public void   rollback(java.sql.Savepoint sp) throws
		java.sql.SQLException
	{
		throw new SQLException(
				"not yet implemented by driver: savepoints");
	}

	public java.sql.Struct createStruct(
			String typeName,
			Object [] attr)
	throws SQLException
	{
		throw new SQLException("not yet implemented by driver");
	}
	
	public java.sql.Array createArrayOf(
			String typeName,
			Object [] elements)
	throws SQLException
	{
		throw new SQLException("not yet implemented by driver");
	}

	public java.sql.Blob createBlob() throws
		SQLException
	{
		throw new SQLException("not yet implemented by driver");
	}
	
	public java.sql.Clob createClob() throws
		SQLException
	{
		throw new SQLException("not yet implemented by driver");
	}
	
	public java.sql.NClob createNClob() throws
		SQLException
	{
		throw new SQLException("not yet implemented by driver");
	}
	
	public java.sql.SQLXML createSQLXML() throws
		SQLException
	{
		throw new SQLException("not yet implemented by driver");
	}
	
	public java.util.Properties getClientInfo()
	throws SQLException
	{
		throw new SQLException("not yet implemented by driver");
	}
	
	public String getClientInfo(String name)
	throws SQLException
	{
		throw new SQLException("not yet implemented by driver");
	}
	
	public boolean isValid(int timeout)
	throws SQLException
	{
		throw new SQLException("not yet implemented by driver");
	}
	
	/**
	 * The client-info setters accept their input and drop it, while both getters throw.
	 */
	public void setClientInfo(java.util.Properties properties)
	throws java.sql.SQLClientInfoException { 
	}
	
	public void setClientInfo(String name, String value)
	throws java.sql.SQLClientInfoException {
	}
	
	public void setTypeMap(Map<String,Class<?>> map)
	throws SQLException
	{
		throw new SQLException("not yet implemented by driver");
	}

	/**
	 * Both wrapper methods throw, so callers cannot unwrap this connection.
	 */
	public boolean isWrapperFor(Class<?> iface)
	throws SQLException
	{
		throw new SQLException("not yet implemented by driver");
	} 

	public <T> T unwrap(Class<T> iface)
	throws SQLException
	{
		throw new SQLException("not yet implemented by driver");
		
	}
}
