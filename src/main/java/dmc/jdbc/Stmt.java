package dmc.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;

/**
 * JDBC statement of a Conn. Every execution prepares _sql on the DB worker and closes the result
 * set of the last one; only one result set is open at a time.
 */
class Stmt extends Unsupported implements java.sql.Statement
{
	final Conn _conn;

	/**
	 * Worker of the connection; null once this statement is closed.
	 */
	DB _db;

	/**
	 * SQL to run, and its handle on the worker (0 means not prepared).
	 */
	String _sql = null;
	long _pointer = 0;

	/**
	 * Result of the last execution: its result set, or its update count (-1 when there is none).
	 */
	RS _rs = null;
	int _updateCount = -1;

	/**
	 * Handed to each new result set; 0 means no limit.
	 */
	int _maxRows = 0;
	int _fetchSize = 0;

	Stmt(Conn conn)
	{
		_conn = conn;
		_db = conn.db();
	}

	void checkOpen() throws SQLException
	{
		// A closed connection has closed its worker too.
		if(_db == null || _db.isClosed())
			throw new SQLException("statement is closed");
	}

	/**
	 * Closes the result of the last execution.
	 */
	private void closeResult() throws SQLException
	{
		if(_rs != null) _rs.close();
		_rs = null;
		_updateCount = -1;
	}

	/**
	 * Closes the last result and prepares _sql for a new execution.
	 */
	void prepare() throws SQLException
	{
		checkOpen();
		closeResult();
		_db.prepare(this);
	}

	/**
	 * Runs the query, _sql or vals when given, and opens its result set.
	 */
	RS query(String vals) throws SQLException
	{
		RS rs = new RS(this);
		// The fetch size goes in before maxRows, so a later, smaller maxRows never makes it fail.
		rs.setFetchSize(_fetchSize);
		rs._maxRows = _maxRows;
		rs.initResultSet(_db.executeQuery(this, vals), false);
		rs.openResultSet();
		return _rs = rs;
	}

	int update(String vals) throws SQLException
	{
		return _updateCount = _db.executeUpdate(this, vals);
	}

	/**
	 * Runs _sql or vals as a query when the server names result columns for it, else as an
	 * update; true means a result set.
	 */
	boolean exec(String vals) throws SQLException
	{
		if(_db.executePrepare(this, vals).getDataCount() == 0)
		{
			update(vals);
			return false;
		}
		query(vals);
		return true;
	}

	public ResultSet executeQuery(String sql) throws SQLException
	{
		_sql = sql;
		prepare();
		return query(null);
	}

	public int executeUpdate(String sql) throws SQLException
	{
		_sql = sql;
		prepare();
		return update(null);
	}

	public boolean execute(String sql) throws SQLException
	{
		_sql = sql;
		prepare();
		return exec(null);
	}

	public ResultSet getResultSet() throws SQLException
	{
		checkOpen();
		return _rs;
	}

	public int getUpdateCount() throws SQLException
	{
		checkOpen();
		return _updateCount;
	}

	public boolean getMoreResults() throws SQLException
	{
		// There is never more than one result.
		checkOpen();
		closeResult();
		return false;
	}

	public void close() throws SQLException
	{
		if(_db == null) return;	// already closed
		closeResult();
		_db.finalize(this);
		_db = null;
	}

	public boolean isClosed() throws SQLException
	{
		return _db == null;
	}

	public java.sql.Connection getConnection() throws SQLException
	{
		checkOpen();
		return _conn;
	}

	public int getMaxRows() throws SQLException
	{
		checkOpen();
		return _maxRows;
	}

	public void setMaxRows(int max) throws SQLException
	{
		checkOpen();
		if(max < 0)
			throw new SQLException("max row count must be >= 0");
		_maxRows = max;
	}

	public int getFetchSize() throws SQLException
	{
		checkOpen();
		return _fetchSize;
	}

	public void setFetchSize(int rows) throws SQLException
	{
		checkOpen();
		// RS.setFetchSize checks the bounds against maxRows.
		RS rs = new RS(this);
		rs._maxRows = _maxRows;
		rs.setFetchSize(rows);
		_fetchSize = rows;
	}

	public int getQueryTimeout() throws SQLException
	{
		checkOpen();
		return _conn.getTimeout() / 1000;
	}

	public void setQueryTimeout(int seconds) throws SQLException
	{
		checkOpen();
		if(seconds < 0)
			throw new SQLException("query timeout must be >= 0");
		_conn.setTimeout(1000 * seconds);
	}

	public int getFetchDirection() throws SQLException
	{
		checkOpen();
		return ResultSet.FETCH_FORWARD;
	}

	public void setFetchDirection(int d) throws SQLException
	{
		checkOpen();
		if(d != ResultSet.FETCH_FORWARD)
			throw new SQLException("only FETCH_FORWARD direction supported");
	}

	public int getResultSetType() throws SQLException { return ResultSet.TYPE_FORWARD_ONLY; }
	public int getResultSetConcurrency() throws SQLException { return ResultSet.CONCUR_READ_ONLY; }
	public int getResultSetHoldability() throws SQLException { return ResultSet.CLOSE_CURSORS_AT_COMMIT; }

	public void clearWarnings() throws SQLException { ; }
	public SQLWarning getWarnings() throws SQLException { return null; }
}
