package dmc.jdbc;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.ParameterMetaData;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;

/**
 * The java.sql methods that the driver does not support, shared by RS and by Stmt and PrepStmt:
 * each throws as Conn does for its own unsupported calls.
 */
abstract class Unsupported
{
	static SQLException unsupported()
	{
		return new SQLException("not yet implemented by driver");
	}

	// java.sql.ResultSet: scrolling, updates and the types RS does not read
	public boolean absolute(int row) throws SQLException { throw unsupported(); }
	public boolean first() throws SQLException { throw unsupported(); }
	public boolean last() throws SQLException { throw unsupported(); }
	public boolean previous() throws SQLException { throw unsupported(); }
	public boolean relative(int row) throws SQLException { throw unsupported(); }
	public InputStream getAsciiStream(int col) throws SQLException { throw unsupported(); }
	public InputStream getAsciiStream(String col) throws SQLException { throw unsupported(); }
	public InputStream getBinaryStream(int col) throws SQLException { throw unsupported(); }
	public InputStream getBinaryStream(String col) throws SQLException { throw unsupported(); }
	public InputStream getUnicodeStream(int col) throws SQLException { throw unsupported(); }
	public InputStream getUnicodeStream(String col) throws SQLException { throw unsupported(); }
	public Reader getCharacterStream(int col) throws SQLException { throw unsupported(); }
	public Reader getCharacterStream(String col) throws SQLException { throw unsupported(); }
	public <T> T getObject(int col, Class<T> type) throws SQLException { throw unsupported(); }
	public Object getObject(int col, java.util.Map<String,Class<?>> map) throws SQLException { throw unsupported(); }
	public <T> T getObject(String col, Class<T> type) throws SQLException { throw unsupported(); }
	public Object getObject(String col, java.util.Map<String,Class<?>> map) throws SQLException { throw unsupported(); }
	public BigDecimal getBigDecimal(int col) throws SQLException { throw unsupported(); }
	public BigDecimal getBigDecimal(int col, int scale) throws SQLException { throw unsupported(); }
	public BigDecimal getBigDecimal(String col) throws SQLException { throw unsupported(); }
	public BigDecimal getBigDecimal(String col, int scale) throws SQLException { throw unsupported(); }
	public URL getURL(int col) throws SQLException { throw unsupported(); }
	public URL getURL(String col) throws SQLException { throw unsupported(); }
	public Array getArray(int col) throws SQLException { throw unsupported(); }
	public Array getArray(String col) throws SQLException { throw unsupported(); }
	public Blob getBlob(int col) throws SQLException { throw unsupported(); }
	public Blob getBlob(String col) throws SQLException { throw unsupported(); }
	public Clob getClob(int col) throws SQLException { throw unsupported(); }
	public Clob getClob(String col) throws SQLException { throw unsupported(); }
	public Ref getRef(int col) throws SQLException { throw unsupported(); }
	public Ref getRef(String col) throws SQLException { throw unsupported(); }
	public void afterLast() throws SQLException { throw unsupported(); }
	public void beforeFirst() throws SQLException { throw unsupported(); }
	public void cancelRowUpdates() throws SQLException { throw unsupported(); }
	public void deleteRow() throws SQLException { throw unsupported(); }
	public void insertRow() throws SQLException { throw unsupported(); }
	public void moveToCurrentRow() throws SQLException { throw unsupported(); }
	public void moveToInsertRow() throws SQLException { throw unsupported(); }
	public void refreshRow() throws SQLException { throw unsupported(); }
	public void updateArray(int col, Array x) throws SQLException { throw unsupported(); }
	public void updateArray(String col, Array x) throws SQLException { throw unsupported(); }
	public void updateAsciiStream(int col, InputStream x, int length) throws SQLException { throw unsupported(); }
	public void updateAsciiStream(String col, InputStream x, int length) throws SQLException { throw unsupported(); }
	public void updateBigDecimal(int col, BigDecimal x) throws SQLException { throw unsupported(); }
	public void updateBigDecimal(String col, BigDecimal x) throws SQLException { throw unsupported(); }
	public void updateBinaryStream(int col, InputStream x, int length) throws SQLException { throw unsupported(); }
	public void updateBinaryStream(String col, InputStream x, int length) throws SQLException { throw unsupported(); }
	public void updateBlob(int col, Blob x) throws SQLException { throw unsupported(); }
	public void updateBlob(String col, Blob x) throws SQLException { throw unsupported(); }
	public void updateBoolean(int col, boolean x) throws SQLException { throw unsupported(); }
	public void updateBoolean(String col, boolean x) throws SQLException { throw unsupported(); }
	public void updateByte(int col, byte x) throws SQLException { throw unsupported(); }
	public void updateByte(String col, byte x) throws SQLException { throw unsupported(); }
	public void updateBytes(int col, byte[] x) throws SQLException { throw unsupported(); }
	public void updateBytes(String col, byte[] x) throws SQLException { throw unsupported(); }
	public void updateCharacterStream(int col, Reader x, int length) throws SQLException { throw unsupported(); }
	public void updateCharacterStream(String col, Reader x, int length) throws SQLException { throw unsupported(); }
	public void updateClob(int col, Clob x) throws SQLException { throw unsupported(); }
	public void updateClob(String col, Clob x) throws SQLException { throw unsupported(); }
	public void updateDate(int col, Date x) throws SQLException { throw unsupported(); }
	public void updateDate(String col, Date x) throws SQLException { throw unsupported(); }
	public void updateDouble(int col, double x) throws SQLException { throw unsupported(); }
	public void updateDouble(String col, double x) throws SQLException { throw unsupported(); }
	public void updateFloat(int col, float x) throws SQLException { throw unsupported(); }
	public void updateFloat(String col, float x) throws SQLException { throw unsupported(); }
	public void updateInt(int col, int x) throws SQLException { throw unsupported(); }
	public void updateInt(String col, int x) throws SQLException { throw unsupported(); }
	public void updateLong(int col, long x) throws SQLException { throw unsupported(); }
	public void updateLong(String col, long x) throws SQLException { throw unsupported(); }
	public void updateNull(int col) throws SQLException { throw unsupported(); }
	public void updateNull(String col) throws SQLException { throw unsupported(); }
	public void updateObject(int col, Object x) throws SQLException { throw unsupported(); }
	public void updateObject(int col, Object x, int scale) throws SQLException { throw unsupported(); }
	public void updateObject(String col, Object x) throws SQLException { throw unsupported(); }
	public void updateObject(String col, Object x, int scale) throws SQLException { throw unsupported(); }
	public void updateRef(int col, Ref x) throws SQLException { throw unsupported(); }
	public void updateRef(String col, Ref x) throws SQLException { throw unsupported(); }
	public void updateRow() throws SQLException { throw unsupported(); }
	public void updateShort(int col, short x) throws SQLException { throw unsupported(); }
	public void updateShort(String col, short x) throws SQLException { throw unsupported(); }
	public void updateString(int col, String x) throws SQLException { throw unsupported(); }
	public void updateString(String col, String x) throws SQLException { throw unsupported(); }
	public void updateTime(int col, Time x) throws SQLException { throw unsupported(); }
	public void updateTime(String col, Time x) throws SQLException { throw unsupported(); }
	public void updateTimestamp(int col, Timestamp x) throws SQLException { throw unsupported(); }
	public void updateTimestamp(String col, Timestamp x) throws SQLException { throw unsupported(); }

	// java.sql.Statement: batches, generated keys, cancel, cursor names and the like
	public boolean execute(String sql, int keys) throws SQLException { throw unsupported(); }
	public boolean execute(String sql, int[] cols) throws SQLException { throw unsupported(); }
	public boolean execute(String sql, String[] cols) throws SQLException { throw unsupported(); }
	public boolean getMoreResults(int current) throws SQLException { throw unsupported(); }
	public boolean isCloseOnCompletion() throws SQLException { throw unsupported(); }
	public boolean isPoolable() throws SQLException { throw unsupported(); }
	public boolean isWrapperFor(Class<?> iface) throws SQLException { throw unsupported(); }
	public int executeUpdate(String sql, int keys) throws SQLException { throw unsupported(); }
	public int executeUpdate(String sql, int[] cols) throws SQLException { throw unsupported(); }
	public int executeUpdate(String sql, String[] cols) throws SQLException { throw unsupported(); }
	public int getMaxFieldSize() throws SQLException { throw unsupported(); }
	public int[] executeBatch() throws SQLException { throw unsupported(); }
	public <T> T unwrap(Class<T> iface) throws SQLException { throw unsupported(); }
	public ResultSet getGeneratedKeys() throws SQLException { throw unsupported(); }
	public void addBatch(String sql) throws SQLException { throw unsupported(); }
	public void cancel() throws SQLException { throw unsupported(); }
	public void clearBatch() throws SQLException { throw unsupported(); }
	public void closeOnCompletion() throws SQLException { throw unsupported(); }
	public void setCursorName(String name) throws SQLException { throw unsupported(); }
	public void setEscapeProcessing(boolean x) throws SQLException { throw unsupported(); }
	public void setMaxFieldSize(int max) throws SQLException { throw unsupported(); }
	public void setPoolable(boolean x) throws SQLException { throw unsupported(); }

	// java.sql.PreparedStatement: streams, large objects, arrays, refs and parameter metadata
	public ParameterMetaData getParameterMetaData() throws SQLException { throw unsupported(); }
	public void addBatch() throws SQLException { throw unsupported(); }
	public void setArray(int pos, Array x) throws SQLException { throw unsupported(); }
	public void setAsciiStream(int pos, InputStream x) throws SQLException { throw unsupported(); }
	public void setAsciiStream(int pos, InputStream x, int length) throws SQLException { throw unsupported(); }
	public void setAsciiStream(int pos, InputStream x, long length) throws SQLException { throw unsupported(); }
	public void setBinaryStream(int pos, InputStream x) throws SQLException { throw unsupported(); }
	public void setBinaryStream(int pos, InputStream x, int length) throws SQLException { throw unsupported(); }
	public void setBinaryStream(int pos, InputStream x, long length) throws SQLException { throw unsupported(); }
	public void setBlob(int pos, InputStream x) throws SQLException { throw unsupported(); }
	public void setBlob(int pos, InputStream x, long length) throws SQLException { throw unsupported(); }
	public void setBlob(int pos, Blob x) throws SQLException { throw unsupported(); }
	public void setCharacterStream(int pos, Reader x) throws SQLException { throw unsupported(); }
	public void setCharacterStream(int pos, Reader x, int length) throws SQLException { throw unsupported(); }
	public void setCharacterStream(int pos, Reader x, long length) throws SQLException { throw unsupported(); }
	public void setClob(int pos, Reader x) throws SQLException { throw unsupported(); }
	public void setClob(int pos, Reader x, long length) throws SQLException { throw unsupported(); }
	public void setClob(int pos, Clob x) throws SQLException { throw unsupported(); }
	public void setNCharacterStream(int pos, Reader x) throws SQLException { throw unsupported(); }
	public void setNCharacterStream(int pos, Reader x, long length) throws SQLException { throw unsupported(); }
	public void setNClob(int pos, Reader x) throws SQLException { throw unsupported(); }
	public void setNClob(int pos, Reader x, long length) throws SQLException { throw unsupported(); }
	public void setNClob(int pos, NClob x) throws SQLException { throw unsupported(); }
	public void setNString(int pos, String x) throws SQLException { throw unsupported(); }
	public void setRef(int pos, Ref x) throws SQLException { throw unsupported(); }
	public void setRowId(int pos, RowId x) throws SQLException { throw unsupported(); }
	public void setSQLXML(int pos, SQLXML x) throws SQLException { throw unsupported(); }
	public void setURL(int pos, URL x) throws SQLException { throw unsupported(); }
	public void setUnicodeStream(int pos, InputStream x, int length) throws SQLException { throw unsupported(); }
}
