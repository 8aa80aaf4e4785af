/*
 * Abstract worker between Conn and a concrete database binding. Subclasses supply the low-level
 * operations, such as open, prepare, finalize, reset, execute, changes, timeout and charset, and
 * the final methods here add locking and statement bookkeeping. Each prepared handle is kept in a
 * table keyed by its pointer, so close() can finalize every open one before the low-level close
 * runs. open() must be called first, because it binds the owning Conn.
 */
package dmc.jdbc;

import dmc.jdbc.utility.transdata.TransData;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

abstract class DB implements Codes
{
	/**
	 * Owning connection, set by open().
	 */
	Conn _conn     = null;  // JDBC Connection object

	/**
	 * Handles for the begin and commit statements. Zero means none, and close() finalizes any
	 * handle that is nonzero.
	 */
	long _begin    = 0;     // begin statement
	long _commit   = 0;     // commit statement

	// list of statements
	private Map  _stmts  = new Hashtable();
	
	protected abstract void     _open(String host, String port, String user, String password) throws SQLException;
	protected abstract void     _close() throws SQLException;
	protected abstract boolean  _isClosed();
	protected abstract int shared_cache(boolean b) throws SQLException;
	protected abstract long prepare(String sql) throws SQLException;
	protected abstract int step      (long pointer) throws SQLException;	
	protected abstract int finalize  (long pointer) throws SQLException;	
	protected abstract int reset     (long pointer) throws SQLException;
	protected abstract int  executeUpdate(String sql) throws SQLException;
	protected abstract TransData  executeQuery(String sql) throws SQLException;
	protected abstract TransData  executePrepare(String sql) throws SQLException;
	protected abstract int  changes() throws SQLException;
	protected abstract String libversion() throws SQLException;
	protected abstract void busy_timeout(int ms) throws SQLException;
	protected abstract void free_functions() throws SQLException;
	protected abstract void setCharset(String charset);
	protected abstract String getCharset();
	protected abstract void setWriteType(int type);
	protected abstract int getWriteType();
	/**
	 * The connection is stored before the low-level open, so it is set even if that open throws.
	 */
	final synchronized void open(Conn conn, String host, String port, String user, String password)  throws SQLException
	{
		_conn = conn;

		// call the low-level open
		_open(host, port, user, password);
	}
	
	final synchronized void close() throws SQLException
	{
		// The table is locked as well as the worker, because prepare() and finalize(Stmt) change
		// it without holding the worker's lock.
		synchronized(_stmts)
		{
			// finalize all associated statement objects
			Iterator i = _stmts.entrySet().iterator();
			for(; i.hasNext(); )
			{
				Map.Entry entry = (Map.Entry)i.next();
				Stmt      stmt  = (Stmt)entry.getValue();

				// Each handle is finalized and its Stmt's pointer set to 0, so a later
				// finalize(Stmt) on that Stmt returns 0 at once. Removing through the iterator
				// keeps the iteration valid.
				finalize(((Long)entry.getKey()).longValue());
				if(stmt != null) stmt._pointer = 0;
				i.remove();
			}
		}

		// Functions are freed after the statements, then the begin and commit handles, and the
		// low-level close comes last.
		free_functions();

		// finalize the begin and commit stmts
		if(_begin != 0) { 
			finalize(_begin); 
			_begin = 0; 
		}

		if(_commit != 0) { 
			finalize(_commit); 
			_commit = 0;
		}

		// call the low-level close
		_close();
	}
	
	final synchronized boolean  isClosed()
	{
		return _isClosed();
	}

	/**
	 * A Stmt that already holds a handle is finalized first, which also drops its table entry. For
	 * example, pointer 7 is finalized and removed, then the new pointer 9 is stored under key 9.
	 */
	final void prepare(Stmt stmt) throws SQLException
	{
		// check if already prepared
		if(stmt._pointer != 0) finalize(stmt);

		// ok, prepare the statement
		stmt._pointer = prepare(stmt._sql);

		// add object to map/hash table for close notification
		_stmts.put(new Long(stmt._pointer), stmt);
	}

	final int finalize(Stmt stmt) throws SQLException
	{
		// Zero means the Stmt is unprepared or already finalized, so 0 is returned without calling
		// the subclass.
		if(stmt._pointer == 0) return 0;

		// finalize
		int rc = 1;
		// The finally block removes the entry and zeroes the pointer even if the low-level
		// finalize throws, so this Stmt's handle is never finalized twice through here.
		try
		{
			rc = finalize(stmt._pointer);
		}
		finally
		{
			_stmts.remove(new Long(stmt._pointer));
			stmt._pointer = 0;
		}
		return rc;
	}

	/**
	 * When vals is given it runs in place of the Stmt's own SQL, and vals == null runs stmt._sql.
	 * The handle is then reset, and the worker's change count is returned.
	 */
	final synchronized int executeUpdate(Stmt stmt, String vals) throws SQLException
	{
		// fairly simple, not much to do...
		if(vals == null) executeUpdate(stmt._sql);
		else             executeUpdate(vals);

		// done... reset stmt
		reset(stmt._pointer);

		return changes();
	}

	/**
	 * Chooses between vals and stmt._sql the same way as executeUpdate, with no reset, and returns
	 * the subclass's TransData unchanged.
	 */
	final synchronized TransData executeQuery(Stmt stmt, String vals) throws SQLException
	{
		TransData rowData = null;
		if(vals == null)
		{
			rowData = executeQuery(stmt._sql);
		}
		else
		{
			rowData = executeQuery(vals);
		}
		return rowData;
	}

	/**
	 * Same choice between vals and stmt._sql, sent to the subclass's prepare execution instead of
	 * its query execution.
	 */
	final synchronized TransData executePrepare(Stmt stmt, String vals) throws SQLException
	{
		TransData rowData = null;
		if(vals == null)
		{
			rowData = executePrepare(stmt._sql);
		}
		else
		{
			rowData = executePrepare(vals);
		}
		return rowData;
	}
	
}
