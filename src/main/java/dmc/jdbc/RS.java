/*
 * Presents a forward-only, read-only JDBC result set over rows already held in a TransData object,
 * and serves as its own column metadata. initResultSet reads the column count and the labels from
 * row 0. openResultSet then decides whether there is anything to read, and next walks a cursor
 * over data rows 1 to the row count. Each typed getter fetches the cell text for the current row
 * and converts it, mapping unparseable numbers to zero and reading dates and times as epoch
 * seconds. Closing the set, running past the last row or opening an empty result passes the
 * statement's handle to the database object's reset.
 */
package dmc.jdbc;

import dmc.jdbc.utility.transdata.TransData;

import java.io.InputStream;
import java.io.Reader;
import java.sql.Date;
import java.sql.NClob;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;

/**
 * Implements ResultSet and ResultSetMetaData on one object, so getMetaData hands back this same
 * instance and the metadata calls read the same column labels that close clears.
 */
final class RS extends Unsupported implements ResultSet, ResultSetMetaData, Codes
{

	/**
	 * Statement that produced this result set, and its database handle.
	 */
	private final Stmt _stmt;
	/**
	 * Copied from the statement at construction; it supplies the charset for getBytes and resets
	 * the statement handle.
	 */
	private final DB _db;

	/**
	 * Resultset is open for business
	 */
	boolean _open = false;

	/**
	 * Column type and declaration info.
	 */
	boolean _meta[][] = null;

	/**
	 * Max number of rows to process (0 means no limit).
	 */
	int _maxRows = 0;

	/**
	 * Number of data rows received for this ResultSet.
	 */
	int _rowCount = 0;

	/**
	 * Column labels (for finding columns).
	 */
	String _cols[] = null;

	/**
	 * Column labels for meta data access.
	 */
	String _colsMeta[] = null;

	/**
	 * storage for unparsed _row data
	 */
	TransData _rowData = null;

	/**
	 * Fetch size limit on the number of rows returned (0 means no limit).
	 */
	private int _limitRows;

	/**
	 * Current row number, from 1 to rowCount. It's 0 before first row.
	 */
	private int _row = 0;

	/**
	 * Most recently accessed/marked column (-1 means none).
	 */
	private int _lastCol;


	RS(Stmt stmt)
	{
		this._stmt = stmt;
		// The database reference is copied once here, so the statement must already carry its
		// database object when a result set is built.
		this._db = stmt._db;
	}

	private String getColumnString(int rowNum, int columnNum) throws SQLException
	{
		// rowNum indexes TransData directly: row 0 holds the labels, so cursor value 1 reads the
		// first data row. columnNum is 0-based and is looked up as its decimal string, so the
		// caller's column 3 is key "2".
		String res = null;
		try {
			// Any failure here, including an absent row or cell (a null property makes equals
			// throw), is rethrown as SQLException carrying the original exception text.
			res = (String) _rowData.getDataAt(rowNum).getProperty(Integer.toString(columnNum));
			// A cell holding exactly this marker string stands for SQL NULL and is returned as
			// null; every getter depends on this to report nulls.
			if (res.equals("NUll1_nuLL2"))
				res = null;
		} catch (Exception e) {
			throw new SQLException(e.toString());
		}
		return res;
	}

	public void initResultSet(TransData trandata, boolean allowNoColumns) throws SQLException
	{
		TransData labelRow = null;
		try {
			// The column count arrives as a string property; a missing or non-numeric count or a
			// missing label throws inside the try, and the handler below turns it into the generic
			// invalid ResultSet error, including the SQLException raised just below.
			int fieldnum = Integer.parseInt((String) trandata.getProperty("ColumnCount"));
			// With allowNoColumns false a result without columns is rejected. With it true zero
			// columns are allowed, labelRow stays null and the label loop never runs.
			if (!allowNoColumns && fieldnum == 0)
				throw new SQLException("invalid ResultSet");

			_colsMeta = new String[fieldnum];

			if (fieldnum != 0)
				labelRow = trandata.getDataAt(0);

			// Labels come from row 0 under keys "0" to fieldnum-1, so a three-column result needs
			// keys "0", "1" and "2".
			for (int i = 0; i < fieldnum; i++)
				_colsMeta[i] = (String) labelRow.getProperty(Integer.toString(i));

			// Name lookup and metadata share one array here; close nulls both references, and next
			// later restores only the metadata one.
			_cols = _colsMeta;
			_rowData = trandata;
			// Subtracting one leaves out the label row: five rows in trandata give a row count of
			// 4.
			_rowCount = trandata.getDataCount() - 1;
		} catch (Exception e) {
			throw new SQLException("invalid ResultSet");
		}
	}

	public void openResultSet() throws SQLException
	{
		// Requires a successful initResultSet first.
		if (_rowData == null) {
			throw new SQLException("no ResultSet available");
		}
		// An empty result never becomes open, so next returns false at once without reaching
		// close, and the statement handle is reset here instead.
		if (_rowCount == 0)
		{
			_open = false;
			_db.reset(_stmt._pointer);
		} else {
			_open = true;
		}
	}

	boolean isOpen()
	{
		return _open;
	}

	void checkOpen() throws SQLException
	{
		// Guards findColumn and, through markCol, every typed getter; metadata calls use checkCol
		// alone and so keep working after the rows run out.
		if (!_open)
			throw new SQLException("ResultSet closed");
	}

	/**
	 * Checks that the 1-based column index is in bounds and returns it 0-based.
	 */
	private int checkCol(int col) throws SQLException
	{
		// close() clears the labels, so metadata calls made after an explicit close end here.
		if (_colsMeta == null)
			throw new IllegalStateException("column MetaData is null");

		// With three columns, 0 and 4 are rejected and 3 yields index 2.
		if (col < 1 || col > _colsMeta.length)
			throw new SQLException("column " + col + " out of bounds [1," + _colsMeta.length + "]");
		return col - 1;
	}

	private int markCol(int col) throws SQLException
	{
		// The open check runs first, so a getter on an exhausted or closed set reports ResultSet
		// closed rather than a bounds error.
		checkOpen();
		checkCol(col);
		// Remembers the 1-based index for wasNull and returns it 0-based for getColumnString.
		return (_lastCol = col) - 1;
	}

	private void checkMeta() throws SQLException
	{
		// Checking column 1 only tests that labels exist and that at least one column is present;
		// with zero columns it throws an out-of-bounds SQLException.
		checkCol(1);
	}

	public boolean isClosed() throws SQLException
	{
		// True before openResultSet, for an empty result and after the cursor passes the last row,
		// not only after close.
		return !_open;
	}

	public void close() throws SQLException
	{

		// Resets every cursor and data field so the object answers like a closed, empty set; it
		// can run from next, from finalize or from the caller.
		_cols = null;
		_colsMeta = null;
		_rowData = null;
		_meta = null;
		_open = false;
		_rowCount = 0;
		_limitRows = 0;
		_row = 0;
		_lastCol = -1;

		if (_stmt == null) return;

		// release the statement handle
		if (_stmt._pointer != 0L) {
			_db.reset(_stmt._pointer);
		}
	}

	public int findColumn(String col) throws SQLException
	{
		// Needs an open set, since close and exhaustion null the lookup array.
		checkOpen();
		int c = -1;
		for (int i = 0; i < _cols.length; i++) {
			// A name matches a label equal to it ignoring case, or a label ending in it right
			// after a dot. For "name", the label "users.name" has length 10, ends with "NAME", and
			// charAt(10 - 4 - 1 = 5) is '.', so it matches; "username" fails the dot test.
			if (col.equalsIgnoreCase(_cols[i]) || (_cols[i].toUpperCase().endsWith(col.toUpperCase())
					&& _cols[i].length() > col.length()
					&& _cols[i].charAt(_cols[i].length() - col.length() - 1) == '.')) {
				// The whole array is scanned so a second match is caught: "id" against "a.id" and
				// "b.id" is ambiguous, as is "id" against "id" and "t.id".
				if (c != -1)
					throw new SQLException("ambiguous column: '" + col + "'");
				c = i;
			}
		}
		if (c == -1)
			throw new SQLException("no such column: '" + col + "'");
		// Converts the 0-based position back to the 1-based index the getters expect.
		return c + 1;
	}

	public boolean next() throws SQLException
	{
		// A set that was never opened or is already exhausted stays at false without moving the
		// cursor.
		if (!_open)
			return false;
		// Clearing the marked column leaves wasNull unusable until a getter reads a column of the
		// new row.
		_lastCol = -1;
		// The cursor advances before the limit checks, so with maxRows 2 the third call moves it
		// to 3 and returns false; the set stays open and each further call moves it again.
		_row++;
		if (_maxRows != 0 && _row > _maxRows)
			return false; // maxRows reached.
		if (_limitRows != 0 && _row > _limitRows)
			return false; // fetchSize reached.
		// Only running past the last received row closes the set and releases the statement
		// handle. The labels are kept, so the metadata stays readable as for an empty set.
		if (_row > _rowCount) {
			String labels[] = _colsMeta;
			close();
			_colsMeta = labels;
			return false;
		}
		return true;
	}

	public int getFetchSize() throws SQLException
	{
		return _limitRows;
	}

	public void setFetchSize(int rows) throws SQLException
	{
		// Zero switches the limit off. When maxRows is set the fetch size may not exceed it, so
		// with maxRows 10 a value of 11 is rejected. The value caps how many rows next delivers,
		// counted from the first row.
		if (rows < 0 || (_maxRows != 0 && rows > _maxRows))
			throw new SQLException("fetch size " + rows + " out of bounds " + _maxRows);
		_limitRows = rows;
	}

	public int getFetchDirection() throws SQLException
	{
		checkOpen();
		// Only forward fetching exists, matching getType.
		return FETCH_FORWARD;
	}

	public void setFetchDirection(int d) throws SQLException
	{
		checkOpen();
		if (d != FETCH_FORWARD)
			throw new SQLException("only FETCH_FORWARD direction supported");
	}

	public boolean isAfterLast() throws SQLException
	{
		// Reads only the open flag, so a result that is empty or not yet opened also counts as
		// after last.
		return !_open;
	}

	public boolean isBeforeFirst() throws SQLException
	{
		// Requires the open flag, so an empty result is never before first.
		return _open && _row == 0;
	}

	public boolean isFirst() throws SQLException
	{
		// Does not check the open flag; close and exhaustion reset the cursor to 0, so this is
		// false afterwards.
		return _row == 1;
	}

	public boolean isLast() throws SQLException
	{
		// Throws on every call; callers find the end through next returning false or through
		// isAfterLast.
		throw new SQLException("not yet implemented by driver");
	}

	@Override
	protected void finalize() throws SQLException
	{
		// An unclosed set that is garbage collected still reaches close, which resets the
		// statement handle when its pointer is non-zero.
		close();
	}

	public int getRow() throws SQLException
	{
		// The cursor doubles as the TransData row index passed to getColumnString, because data
		// rows start at 1 after the label row.
		return _row;
	}

	public boolean wasNull() throws SQLException
	{
		// Re-reads the last column a getter marked and tests for the NULL marker. Right after
		// next, or before any getter, the marked column is -1, so checkCol throws an out-of-bounds
		// SQLException.
		return getString(_lastCol) == null;
	}

	public boolean getBoolean(int col) throws SQLException
	{
		// Any non-zero integer is true. Text that is not an integer, such as "true", and NULL both
		// become 0 in getInt and so give false.
		return getInt(col) != 0;
	}

	public boolean getBoolean(String col) throws SQLException
	{
		return getBoolean(findColumn(col));
	}

	public byte getByte(int col) throws SQLException
	{
		// Narrows the int by dropping the high bits: "300" gives 44.
		return (byte) getInt(col);
	}

	public byte getByte(String col) throws SQLException
	{
		return getByte(findColumn(col));
	}

	public byte[] getBytes(int col) throws SQLException
	{
		String result = getColumnString(getRow(), markCol(col));
		if (result == null)
			return null;
		byte[] r;
		try {
			// Encodes the text in the database charset; if getting or using that charset throws,
			// the platform default encoding is used instead.
			r = result.getBytes(_db.getCharset());
		} catch (Exception e) {
			r = result.getBytes();
		}
		return r;
	}

	public byte[] getBytes(String col) throws SQLException
	{
		return getBytes(findColumn(col));
	}

	public Date getDate(int col) throws SQLException
	{
		String result = getColumnString(getRow(), markCol(col));
		if (result == null) {
			return null;
		}
		long r;
		try {
			// The cell holds whole seconds since the epoch, so "86400" becomes 86400000 ms.
			// Non-integer text, including a fractional "1.5", falls back to 0, the epoch itself.
			r = Long.parseLong(result);
		} catch (Exception e) {
			r = 0L;
		}

		return new Date(r * 1000);
	}

	public Date getDate(int col, Calendar cal) throws SQLException
	{
		// A null calendar behaves exactly like the one-argument form.
		if (cal == null)
			return getDate(col);

		String result = getColumnString(getRow(), markCol(col));
		if (result == null) {
			return null;
		}
		
		long r;
		try {
			r = Long.parseLong(result);
		} catch (Exception e) {
			r = 0L;
		}

		// The calendar is set to the cell's instant and read straight back, so the returned date
		// holds the same milliseconds as the one-argument form, and the caller's calendar is left
		// at that instant.
		cal.setTimeInMillis(r * 1000);

		return new Date(cal.getTime().getTime());
	}

	public Date getDate(String col) throws SQLException
	{
		return getDate(findColumn(col));
	}

	public Date getDate(String col, Calendar cal) throws SQLException
	{
		return getDate(findColumn(col), cal);
	}

	public double getDouble(int col) throws SQLException
	{
		String result = getColumnString(getRow(), markCol(col));
		try {
			// A NULL cell reaches parseDouble as null, which throws and becomes 0 like any
			// unparseable text; wasNull tells a NULL apart from a stored zero.
			return Double.parseDouble(result);
		} catch (Exception e) {
			return 0D;
		}
	}

	public double getDouble(String col) throws SQLException
	{
		return getDouble(findColumn(col));
	}

	public float getFloat(int col) throws SQLException
	{
		String result = getColumnString(getRow(), markCol(col));
		try {
			// Uses the same fallbacks as getDouble; text beyond float range, such as "1e40",
			// parses to infinity instead of failing.
			return Float.parseFloat(result);
		} catch (Exception e) {
			return 0F;
		}
	}

	public float getFloat(String col) throws SQLException
	{
		return getFloat(findColumn(col));
	}

	public int getInt(int col) throws SQLException
	{
		String result = getColumnString(getRow(), markCol(col));
		try {
			// Out-of-range text such as "3000000000" throws NumberFormatException here and is
			// returned as 0, as is decimal text like "2.5".
			return Integer.parseInt(result);
		} catch (Exception e) {
			return 0;
		}
	}

	public int getInt(String col) throws SQLException
	{
		return getInt(findColumn(col));
	}

	public long getLong(int col) throws SQLException
	{
		String result = getColumnString(getRow(), markCol(col));
		try {
			// Decimal text is not truncated: "7.9" fails to parse and gives 0.
			return Long.parseLong(result);
		} catch (Exception e) {
			return 0L;
		}
	}

	public long getLong(String col) throws SQLException
	{
		return getLong(findColumn(col));
	}

	public short getShort(int col) throws SQLException
	{
		String result = getColumnString(getRow(), markCol(col));
		try {
			// Values outside -32768 to 32767 fail to parse and give 0 instead of wrapping, unlike
			// getByte.
			return Short.parseShort(result);
		} catch (Exception e) {
			return 0;
		}
	}

	public short getShort(String col) throws SQLException
	{
		return getShort(findColumn(col));
	}

	public String getString(int col) throws SQLException
	{
		// Returns the cell text unchanged, or null for the NULL marker; wasNull calls back into
		// this method.
		return getColumnString(getRow(), markCol(col));
	}

	public String getString(String col) throws SQLException
	{
		return getString(findColumn(col));
	}

	public Time getTime(int col) throws SQLException
	{
		String result = getColumnString(getRow(), markCol(col));
		if (result == null) {
			return null;
		}
		long r;
		try {
			// Uses the same seconds-based encoding as getDate; the returned value keeps the full
			// instant, date part included.
			r = Long.parseLong(result);
		} catch (Exception e) {
			r = 0L;
		}

		return new java.sql.Time(r * 1000);
	}

	public Time getTime(int col, Calendar cal) throws SQLException
	{
		if (cal == null)
			return getTime(col);

		String result = getColumnString(getRow(), markCol(col));
		if (result == null) {
			return null;
		}
		
		long r;
		try {
			r = Long.parseLong(result);
		} catch (Exception e) {
			r = 0L;
		}

		// As in getDate, the caller's calendar is left holding the cell's instant.
		cal.setTimeInMillis(r * 1000);

		return new java.sql.Time(cal.getTime().getTime());
	}

	public Time getTime(String col) throws SQLException
	{
		return getTime(findColumn(col));
	}

	public Time getTime(String col, Calendar cal) throws SQLException
	{
		return getTime(findColumn(col), cal);
	}

	public Timestamp getTimestamp(int col) throws SQLException
	{
		String result = getColumnString(getRow(), markCol(col));
		if (result == null)
			return null;
		
		double r;
		try {
			// Fractional seconds are kept: "1.5" becomes 1500 ms. The cast to long then drops any
			// fraction of a millisecond, rounding toward zero.
			r = Double.parseDouble(result) * 1000;
		} catch (Exception e) {
			r = 0;
		}
		
		return new java.sql.Timestamp((long) r);
	}

	public Timestamp getTimestamp(int col, Calendar cal) throws SQLException
	{
		if (cal == null)
			return getTimestamp(col);

		String result = getColumnString(getRow(), markCol(col));
		if (result == null)
			return null;
		
		double r;
		try {
			r = Double.parseDouble(result) * 1000;
		} catch(Exception e) {
			r = 0;
		}

		// Unlike getDate and getTime, the seconds may be fractional here, so "1.5" sets the
		// calendar to 1500 ms before the same read-back.
		cal.setTimeInMillis((long) r);
		return new java.sql.Timestamp(cal.getTime().getTime());
	}

	public Timestamp getTimestamp(String col) throws SQLException
	{
		return getTimestamp(findColumn(col));
	}

	public Timestamp getTimestamp(String col, Calendar cal) throws SQLException
	{
		return getTimestamp(findColumn(col), cal);
	}

	public Object getObject(int col) throws SQLException
	{
		// Each column is handed out as its String text, matching getColumnClassName and
		// getColumnType.
		String result = getColumnString(getRow(), markCol(col));
		if (result == null)
			return null;
		return result;
	}

	public Object getObject(String col) throws SQLException
	{
		return getObject(findColumn(col));
	}

	public Statement getStatement()
	{
		return _stmt;
	}

	public String getCursorName() throws SQLException
	{
		// No named cursor exists; the same empty string is returned on every call.
		return "";
	}

	public SQLWarning getWarnings() throws SQLException
	{
		// Warnings are never collected, so this is always null and clearWarnings has nothing to
		// clear.
		return null;
	}

	public void clearWarnings() throws SQLException
	{
		return;
	}

	public String getColumnName(int col) throws SQLException
	{
		// Works without an open set, so labels stay readable after next has run past the last row;
		// after an explicit close, checkCol throws IllegalStateException.
		return _colsMeta[checkCol(col)];
	}

	public int getColumnCount() throws SQLException
	{
		// A zero-column result makes checkMeta throw instead of this returning 0.
		checkMeta();
		return _colsMeta.length;
	}

	public String getColumnClassName(int col) throws SQLException
	{
		// Only the bounds are checked, so an invalid index still fails while each valid column
		// reports String.
		checkCol(col);
		return "java.lang.String";
	}

	public ResultSetMetaData getMetaData() throws SQLException
	{
		return this;
	}

	/**
	 * ResultSetMetaData functions.
	 */
	public String getCatalogName(int col) throws SQLException
	{
		return "";
	}

	public int getColumnDisplaySize(int col) throws SQLException
	{
		// No width is tracked, so every column claims the maximum int.
		return Integer.MAX_VALUE;
	}

	public String getColumnLabel(int col) throws SQLException
	{
		// Labels and names are the same strings, taken from row 0.
		return getColumnName(col);
	}

	public int getColumnType(int col) throws SQLException
	{
		// The same constant comes back for any index, without the bounds check that getColumnName
		// applies.
		return Types.VARCHAR;
	}

	public String getColumnTypeName(int col) throws SQLException
	{
		return "text";
	}

	public int getPrecision(int col) throws SQLException
	{
		return 0;
	}

	public String getTableName(int col) throws SQLException
	{
		return "";
	}

	public int getScale(int col) throws SQLException
	{
		return 0;
	}

	public String getSchemaName(int col) throws SQLException
	{
		return "";
	}

	public int isNullable(int col) throws SQLException
	{
		// Any column may hold the NULL marker, so each one reports nullable.
		return columnNullable;
	}

	public boolean isAutoIncrement(int col) throws SQLException
	{
		return false;
	}

	public boolean isCaseSensitive(int col) throws SQLException
	{
		return true;
	}

	public boolean isCurrency(int col) throws SQLException
	{
		return false;
	}

	public boolean isDefinitelyWritable(int col) throws SQLException
	{
		return true;
	}

	public boolean isReadOnly(int col) throws SQLException
	{
		return false;
	}

	public boolean isSearchable(int col) throws SQLException
	{
		return true;
	}

	public boolean isSigned(int col) throws SQLException
	{
		return false;
	}

	public boolean isWritable(int col) throws SQLException
	{
		return true;
	}

	public int getType() throws SQLException
	{
		// Matches next, which only ever moves forward.
		return TYPE_FORWARD_ONLY;
	}

	public int getConcurrency() throws SQLException
	{
		// Each update method in this class throws, so the set is read-only, and rowDeleted,
		// rowInserted and rowUpdated below always return false.
		return CONCUR_READ_ONLY;
	}

	public boolean rowDeleted() throws SQLException
	{
		return false;
	}

	public boolean rowInserted() throws SQLException
	{
		return false;
	}

	public boolean rowUpdated() throws SQLException
	{
		return false;
	}

	/* (non-Javadoc)
	 * @see java.sql.ResultSet#getHoldability()
	 */
	public int getHoldability() throws SQLException
	{
		// This method and each one after it, down to unwrap, throws SQLException on every call, so
		// callers cannot use holdability, national-character reads, RowId, SQLXML, or stream and
		// LOB updates.
		throw new SQLException("not yet implemented by driver");
	}

	/* (non-Javadoc)
	 * @see java.sql.ResultSet#getNCharacterStream(int)
	 */
	public Reader getNCharacterStream(int columnIndex) throws SQLException
	{
		throw new SQLException("not yet implemented by driver");
	}

	/* (non-Javadoc)
	 * @see java.sql.ResultSet#getNCharacterStream(java.lang.String)
	 */
	public Reader getNCharacterStream(String columnLabel) throws SQLException
	{
		throw new SQLException("not yet implemented by driver");
	}

	/* (non-Javadoc)
	 * @see java.sql.ResultSet#getNClob(int)
	 */
	public NClob getNClob(int columnIndex) throws SQLException
	{
		throw new SQLException("not yet implemented by driver");
	}

	/* (non-Javadoc)
	 * @see java.sql.ResultSet#getNClob(java.lang.String)
	 */
	public NClob getNClob(String columnLabel) throws SQLException
	{
		throw new SQLException("not yet implemented by driver");
	}

	/* (non-Javadoc)
	 * @see java.sql.ResultSet#getNString(int)
	 */
	public String getNString(int columnIndex) throws SQLException
	{
		throw new SQLException("not yet implemented by driver");
	}

	/* (non-Javadoc)
	 * @see java.sql.ResultSet#getNString(java.lang.String)
	 */
	public String getNString(String columnLabel) throws SQLException
	{
		throw new SQLException("not yet implemented by driver");
	}

	/* (non-Javadoc)
	 * @see java.sql.ResultSet#getRowId(int)
	 */
	public RowId getRowId(int columnIndex) throws SQLException
	{
		throw new SQLException("not yet implemented by driver");
	}

	/* (non-Javadoc)
	 * @see java.sql.ResultSet#getRowId(java.lang.String)
	 */
	public RowId getRowId(String columnLabel) throws SQLException
	{
		throw new SQLException("not yet implemented by driver");
	}

	/* (non-Javadoc)
	 * @see java.sql.ResultSet#getSQLXML(int)
	 */
	public SQLXML getSQLXML(int columnIndex) throws SQLException
	{
		throw new SQLException("not yet implemented by driver");
	}

	/* (non-Javadoc)
	 * @see java.sql.ResultSet#getSQLXML(java.lang.String)
	 */
	public SQLXML getSQLXML(String columnLabel) throws SQLException
	{
		throw new SQLException("not yet implemented by driver");
	}

	/* (non-Javadoc)
	 * @see java.sql.ResultSet#updateAsciiStream(int, java.io.InputStream)
	 */
	public void updateAsciiStream(int columnIndex, InputStream x) throws SQLException
	{
		throw new SQLException("not yet implemented by driver");
	}

	/* (non-Javadoc)
	 * @see java.sql.ResultSet#updateAsciiStream(java.lang.String, java.io.InputStream)
	 */
	public void updateAsciiStream(String columnLabel, InputStream x) throws SQLException
	{
		throw new SQLException("not yet implemented by driver");
	}

	/* (non-Javadoc)
	 * @see java.sql.ResultSet#updateAsciiStream(int, java.io.InputStream, long)
	 */
	public void updateAsciiStream(int columnIndex, InputStream x, long length) throws SQLException
	{
		throw new SQLException("not yet implemented by driver");
	}

	/* (non-Javadoc)
	 * @see java.sql.ResultSet#updateAsciiStream(java.lang.String, java.io.InputStream, long)
	 */
	public void updateAsciiStream(String columnLabel, InputStream x, long length) throws SQLException
	{
		throw new SQLException("not yet implemented by driver");
	}

	/* (non-Javadoc)
	 * @see java.sql.ResultSet#updateBinaryStream(int, java.io.InputStream)
	 */
	public void updateBinaryStream(int columnIndex, InputStream x) throws SQLException
	{
		throw new SQLException("not yet implemented by driver");
	}

	/* (non-Javadoc)
	 * @see java.sql.ResultSet#updateBinaryStream(java.lang.String, java.io.InputStream)
	 */
	public void updateBinaryStream(String columnLabel, InputStream x) throws SQLException
	{
		throw new SQLException("not yet implemented by driver");
	}

	/* (non-Javadoc)
	 * @see java.sql.ResultSet#updateBinaryStream(int, java.io.InputStream, long)
	 */
	public void updateBinaryStream(int columnIndex, InputStream x, long length) throws SQLException
	{
		throw new SQLException("not yet implemented by driver");
	}

	/* (non-Javadoc)
	 * @see java.sql.ResultSet#updateBinaryStream(java.lang.String, java.io.InputStream, long)
	 */
	public void updateBinaryStream(String columnLabel, InputStream x, long length) throws SQLException
	{
		throw new SQLException("not yet implemented by driver");
	}

	/* (non-Javadoc)
	 * @see java.sql.ResultSet#updateBlob(int, java.io.InputStream)
	 */
	public void updateBlob(int columnIndex, InputStream inputStream) throws SQLException
	{
		throw new SQLException("not yet implemented by driver");
	}

	/* (non-Javadoc)
	 * @see java.sql.ResultSet#updateBlob(java.lang.String, java.io.InputStream)
	 */
	public void updateBlob(String columnLabel, InputStream inputStream) throws SQLException
	{
		throw new SQLException("not yet implemented by driver");
	}

	/* (non-Javadoc)
	 * @see java.sql.ResultSet#updateBlob(int, java.io.InputStream, long)
	 */
	public void updateBlob(int columnIndex, InputStream inputStream, long length) throws SQLException
	{
		throw new SQLException("not yet implemented by driver");
	}

	/* (non-Javadoc)
	 * @see java.sql.ResultSet#updateBlob(java.lang.String, java.io.InputStream, long)
	 */
	public void updateBlob(String columnLabel, InputStream inputStream, long length) throws SQLException
	{
		throw new SQLException("not yet implemented by driver");
	}

	/* (non-Javadoc)
	 * @see java.sql.ResultSet#updateCharacterStream(int, java.io.Reader)
	 */
	public void updateCharacterStream(int columnIndex, Reader x) throws SQLException
	{
		throw new SQLException("not yet implemented by driver");
	}

	/* (non-Javadoc)
	 * @see java.sql.ResultSet#updateCharacterStream(java.lang.String, java.io.Reader)
	 */
	public void updateCharacterStream(String columnLabel, Reader reader) throws SQLException
	{
		throw new SQLException("not yet implemented by driver");
	}

	/* (non-Javadoc)
	 * @see java.sql.ResultSet#updateCharacterStream(int, java.io.Reader, long)
	 */
	public void updateCharacterStream(int columnIndex, Reader x, long length) throws SQLException
	{
		throw new SQLException("not yet implemented by driver");
	}

	/* (non-Javadoc)
	 * @see java.sql.ResultSet#updateCharacterStream(java.lang.String, java.io.Reader, long)
	 */
	public void updateCharacterStream(String columnLabel, Reader reader, long length) throws SQLException
	{
		throw new SQLException("not yet implemented by driver");
	}

	/* (non-Javadoc)
	 * @see java.sql.ResultSet#updateClob(int, java.io.Reader)
	 */
	public void updateClob(int columnIndex, Reader reader) throws SQLException
	{
		throw new SQLException("not yet implemented by driver");
	}

	/* (non-Javadoc)
	 * @see java.sql.ResultSet#updateClob(java.lang.String, java.io.Reader)
	 */
	public void updateClob(String columnLabel, Reader reader) throws SQLException
	{
		throw new SQLException("not yet implemented by driver");
	}

	/* (non-Javadoc)
	 * @see java.sql.ResultSet#updateClob(int, java.io.Reader, long)
	 */
	public void updateClob(int columnIndex, Reader reader, long length) throws SQLException
	{
		throw new SQLException("not yet implemented by driver");
	}

	/* (non-Javadoc)
	 * @see java.sql.ResultSet#updateClob(java.lang.String, java.io.Reader, long)
	 */
	public void updateClob(String columnLabel, Reader reader, long length) throws SQLException
	{
		throw new SQLException("not yet implemented by driver");
	}

	/* (non-Javadoc)
	 * @see java.sql.ResultSet#updateNCharacterStream(int, java.io.Reader)
	 */
	public void updateNCharacterStream(int columnIndex, Reader x) throws SQLException
	{
		throw new SQLException("not yet implemented by driver");
	}

	/* (non-Javadoc)
	 * @see java.sql.ResultSet#updateNCharacterStream(java.lang.String, java.io.Reader)
	 */
	public void updateNCharacterStream(String columnLabel, Reader reader) throws SQLException
	{
		throw new SQLException("not yet implemented by driver");
	}

	/* (non-Javadoc)
	 * @see java.sql.ResultSet#updateNCharacterStream(int, java.io.Reader, long)
	 */
	public void updateNCharacterStream(int columnIndex, Reader x, long length) throws SQLException
	{
		throw new SQLException("not yet implemented by driver");
	}

	/* (non-Javadoc)
	 * @see java.sql.ResultSet#updateNCharacterStream(java.lang.String, java.io.Reader, long)
	 */
	public void updateNCharacterStream(String columnLabel, Reader reader, long length) throws SQLException
	{
		throw new SQLException("not yet implemented by driver");
	}

	/* (non-Javadoc)
	 * @see java.sql.ResultSet#updateNClob(int, java.sql.NClob)
	 */
	public void updateNClob(int columnIndex, NClob nClob) throws SQLException
	{
		throw new SQLException("not yet implemented by driver");
	}

	/* (non-Javadoc)
	 * @see java.sql.ResultSet#updateNClob(java.lang.String, java.sql.NClob)
	 */
	public void updateNClob(String columnLabel, NClob nClob) throws SQLException
	{
		throw new SQLException("not yet implemented by driver");
	}

	/* (non-Javadoc)
	 * @see java.sql.ResultSet#updateNClob(int, java.io.Reader)
	 */
	public void updateNClob(int columnIndex, Reader reader) throws SQLException
	{
		throw new SQLException("not yet implemented by driver");
	}

	/* (non-Javadoc)
	 * @see java.sql.ResultSet#updateNClob(java.lang.String, java.io.Reader)
	 */
	public void updateNClob(String columnLabel, Reader reader) throws SQLException
	{
		throw new SQLException("not yet implemented by driver");
	}

	/* (non-Javadoc)
	 * @see java.sql.ResultSet#updateNClob(int, java.io.Reader, long)
	 */
	public void updateNClob(int columnIndex, Reader reader, long length) throws SQLException
	{
		throw new SQLException("not yet implemented by driver");
	}

	/* (non-Javadoc)
	 * @see java.sql.ResultSet#updateNClob(java.lang.String, java.io.Reader, long)
	 */
	public void updateNClob(String columnLabel, Reader reader, long length) throws SQLException
	{
		throw new SQLException("not yet implemented by driver");
	}

	/* (non-Javadoc)
	 * @see java.sql.ResultSet#updateNString(int, java.lang.String)
	 */
	public void updateNString(int columnIndex, String nString) throws SQLException
	{
		throw new SQLException("not yet implemented by driver");
	}

	/* (non-Javadoc)
	 * @see java.sql.ResultSet#updateNString(java.lang.String, java.lang.String)
	 */
	public void updateNString(String columnLabel, String nString) throws SQLException
	{
		throw new SQLException("not yet implemented by driver");
	}

	/* (non-Javadoc)
	 * @see java.sql.ResultSet#updateRowId(int, java.sql.RowId)
	 */
	public void updateRowId(int columnIndex, RowId x) throws SQLException
	{
		throw new SQLException("not yet implemented by driver");
	}

	/* (non-Javadoc)
	 * @see java.sql.ResultSet#updateRowId(java.lang.String, java.sql.RowId)
	 */
	public void updateRowId(String columnLabel, RowId x) throws SQLException
	{
		throw new SQLException("not yet implemented by driver");
	}

	/* (non-Javadoc)
	 * @see java.sql.ResultSet#updateSQLXML(int, java.sql.SQLXML)
	 */
	public void updateSQLXML(int columnIndex, SQLXML xmlObject) throws SQLException
	{
		throw new SQLException("not yet implemented by driver");
	}

	/* (non-Javadoc)
	 * @see java.sql.ResultSet#updateSQLXML(java.lang.String, java.sql.SQLXML)
	 */
	public void updateSQLXML(String columnLabel, SQLXML xmlObject) throws SQLException
	{
		throw new SQLException("not yet implemented by driver");
	}

	/* (non-Javadoc)
	 * @see java.sql.Wrapper#isWrapperFor(java.lang.Class)
	 */
	public boolean isWrapperFor(Class<?> iface) throws SQLException
	{
		// Generic code that probes for other interfaces through isWrapperFor gets an exception
		// here instead of false.
		throw new SQLException("not yet implemented by driver");
	}

	/* (non-Javadoc)
	 * @see java.sql.Wrapper#unwrap(java.lang.Class)
	 */
	public <T> T unwrap(Class<T> iface) throws SQLException
	{
		// Throws for any requested interface, including this class's own interfaces.
		throw new SQLException("not yet implemented by driver");
	}
}
