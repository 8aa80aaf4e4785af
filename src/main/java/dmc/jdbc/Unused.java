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
abstract class Unused
{
	static SQLException unused()
	{
		return new SQLException("not yet implemented by driver");
	}

	// java.sql.ResultSet: scrolling, updates and the types RS does not read
	public boolean absolute(int row) throws SQLException { throw unused(); }
	public boolean first() throws SQLException { throw unused(); }
	public boolean last() throws SQLException { throw unused(); }
	public boolean previous() throws SQLException { throw unused(); }
	public boolean relative(int row) throws SQLException { throw unused(); }
	public InputStream getAsciiStream(int col) throws SQLException { throw unused(); }
	public InputStream getAsciiStream(String col) throws SQLException { throw unused(); }
	public InputStream getBinaryStream(int col) throws SQLException { throw unused(); }
	public InputStream getBinaryStream(String col) throws SQLException { throw unused(); }
	public InputStream getUnicodeStream(int col) throws SQLException { throw unused(); }
	public InputStream getUnicodeStream(String col) throws SQLException { throw unused(); }
	public Reader getCharacterStream(int col) throws SQLException { throw unused(); }
	public Reader getCharacterStream(String col) throws SQLException { throw unused(); }
	public <T> T getObject(int col, Class<T> type) throws SQLException { throw unused(); }
	public Object getObject(int col, java.util.Map<String,Class<?>> map) throws SQLException { throw unused(); }
	public <T> T getObject(String col, Class<T> type) throws SQLException { throw unused(); }
	public Object getObject(String col, java.util.Map<String,Class<?>> map) throws SQLException { throw unused(); }
	public BigDecimal getBigDecimal(int col) throws SQLException { throw unused(); }
	public BigDecimal getBigDecimal(int col, int scale) throws SQLException { throw unused(); }
	public BigDecimal getBigDecimal(String col) throws SQLException { throw unused(); }
	public BigDecimal getBigDecimal(String col, int scale) throws SQLException { throw unused(); }
	public URL getURL(int col) throws SQLException { throw unused(); }
	public URL getURL(String col) throws SQLException { throw unused(); }
	public Array getArray(int col) throws SQLException { throw unused(); }
	public Array getArray(String col) throws SQLException { throw unused(); }
	public Blob getBlob(int col) throws SQLException { throw unused(); }
	public Blob getBlob(String col) throws SQLException { throw unused(); }
	public Clob getClob(int col) throws SQLException { throw unused(); }
	public Clob getClob(String col) throws SQLException { throw unused(); }
	public Ref getRef(int col) throws SQLException { throw unused(); }
	public Ref getRef(String col) throws SQLException { throw unused(); }
	public void afterLast() throws SQLException { throw unused(); }
	public void beforeFirst() throws SQLException { throw unused(); }
	public void cancelRowUpdates() throws SQLException { throw unused(); }
	public void deleteRow() throws SQLException { throw unused(); }
	public void insertRow() throws SQLException { throw unused(); }
	public void moveToCurrentRow() throws SQLException { throw unused(); }
	public void moveToInsertRow() throws SQLException { throw unused(); }
	public void refreshRow() throws SQLException { throw unused(); }
	public void updateArray(int col, Array x) throws SQLException { throw unused(); }
	public void updateArray(String col, Array x) throws SQLException { throw unused(); }
	public void updateAsciiStream(int col, InputStream x, int length) throws SQLException { throw unused(); }
	public void updateAsciiStream(String col, InputStream x, int length) throws SQLException { throw unused(); }
	public void updateBigDecimal(int col, BigDecimal x) throws SQLException { throw unused(); }
	public void updateBigDecimal(String col, BigDecimal x) throws SQLException { throw unused(); }
	public void updateBinaryStream(int col, InputStream x, int length) throws SQLException { throw unused(); }
	public void updateBinaryStream(String col, InputStream x, int length) throws SQLException { throw unused(); }
	public void updateBlob(int col, Blob x) throws SQLException { throw unused(); }
	public void updateBlob(String col, Blob x) throws SQLException { throw unused(); }
	public void updateBoolean(int col, boolean x) throws SQLException { throw unused(); }
	public void updateBoolean(String col, boolean x) throws SQLException { throw unused(); }
	public void updateByte(int col, byte x) throws SQLException { throw unused(); }
	public void updateByte(String col, byte x) throws SQLException { throw unused(); }
	public void updateBytes(int col, byte[] x) throws SQLException { throw unused(); }
	public void updateBytes(String col, byte[] x) throws SQLException { throw unused(); }
	public void updateCharacterStream(int col, Reader x, int length) throws SQLException { throw unused(); }
	public void updateCharacterStream(String col, Reader x, int length) throws SQLException { throw unused(); }
	public void updateClob(int col, Clob x) throws SQLException { throw unused(); }
	public void updateClob(String col, Clob x) throws SQLException { throw unused(); }
	public void updateDate(int col, Date x) throws SQLException { throw unused(); }
	public void updateDate(String col, Date x) throws SQLException { throw unused(); }
	public void updateDouble(int col, double x) throws SQLException { throw unused(); }
	public void updateDouble(String col, double x) throws SQLException { throw unused(); }
	public void updateFloat(int col, float x) throws SQLException { throw unused(); }
	public void updateFloat(String col, float x) throws SQLException { throw unused(); }
	public void updateInt(int col, int x) throws SQLException { throw unused(); }
	public void updateInt(String col, int x) throws SQLException { throw unused(); }
	public void updateLong(int col, long x) throws SQLException { throw unused(); }
	public void updateLong(String col, long x) throws SQLException { throw unused(); }
	public void updateNull(int col) throws SQLException { throw unused(); }
	public void updateNull(String col) throws SQLException { throw unused(); }
	public void updateObject(int col, Object x) throws SQLException { throw unused(); }
	public void updateObject(int col, Object x, int scale) throws SQLException { throw unused(); }
	public void updateObject(String col, Object x) throws SQLException { throw unused(); }
	public void updateObject(String col, Object x, int scale) throws SQLException { throw unused(); }
	public void updateRef(int col, Ref x) throws SQLException { throw unused(); }
	public void updateRef(String col, Ref x) throws SQLException { throw unused(); }
	public void updateRow() throws SQLException { throw unused(); }
	public void updateShort(int col, short x) throws SQLException { throw unused(); }
	public void updateShort(String col, short x) throws SQLException { throw unused(); }
	public void updateString(int col, String x) throws SQLException { throw unused(); }
	public void updateString(String col, String x) throws SQLException { throw unused(); }
	public void updateTime(int col, Time x) throws SQLException { throw unused(); }
	public void updateTime(String col, Time x) throws SQLException { throw unused(); }
	public void updateTimestamp(int col, Timestamp x) throws SQLException { throw unused(); }
	public void updateTimestamp(String col, Timestamp x) throws SQLException { throw unused(); }

	// java.sql.Statement: batches, generated keys, cancel, cursor names and the like
	public boolean execute(String sql, int keys) throws SQLException { throw unused(); }
	public boolean execute(String sql, int[] cols) throws SQLException { throw unused(); }
	public boolean execute(String sql, String[] cols) throws SQLException { throw unused(); }
	public boolean getMoreResults(int current) throws SQLException { throw unused(); }
	public boolean isCloseOnCompletion() throws SQLException { throw unused(); }
	public boolean isPoolable() throws SQLException { throw unused(); }
	public boolean isWrapperFor(Class<?> iface) throws SQLException { throw unused(); }
	public int executeUpdate(String sql, int keys) throws SQLException { throw unused(); }
	public int executeUpdate(String sql, int[] cols) throws SQLException { throw unused(); }
	public int executeUpdate(String sql, String[] cols) throws SQLException { throw unused(); }
	public int getMaxFieldSize() throws SQLException { throw unused(); }
	public int[] executeBatch() throws SQLException { throw unused(); }
	public <T> T unwrap(Class<T> iface) throws SQLException { throw unused(); }
	public ResultSet getGeneratedKeys() throws SQLException { throw unused(); }
	public void addBatch(String sql) throws SQLException { throw unused(); }
	public void cancel() throws SQLException { throw unused(); }
	public void clearBatch() throws SQLException { throw unused(); }
	public void closeOnCompletion() throws SQLException { throw unused(); }
	public void setCursorName(String name) throws SQLException { throw unused(); }
	public void setEscapeProcessing(boolean x) throws SQLException { throw unused(); }
	public void setMaxFieldSize(int max) throws SQLException { throw unused(); }
	public void setPoolable(boolean x) throws SQLException { throw unused(); }

	// java.sql.PreparedStatement: streams, large objects, arrays, refs and parameter metadata
	public ParameterMetaData getParameterMetaData() throws SQLException { throw unused(); }
	public void addBatch() throws SQLException { throw unused(); }
	public void setArray(int pos, Array x) throws SQLException { throw unused(); }
	public void setAsciiStream(int pos, InputStream x) throws SQLException { throw unused(); }
	public void setAsciiStream(int pos, InputStream x, int length) throws SQLException { throw unused(); }
	public void setAsciiStream(int pos, InputStream x, long length) throws SQLException { throw unused(); }
	public void setBinaryStream(int pos, InputStream x) throws SQLException { throw unused(); }
	public void setBinaryStream(int pos, InputStream x, int length) throws SQLException { throw unused(); }
	public void setBinaryStream(int pos, InputStream x, long length) throws SQLException { throw unused(); }
	public void setBlob(int pos, InputStream x) throws SQLException { throw unused(); }
	public void setBlob(int pos, InputStream x, long length) throws SQLException { throw unused(); }
	public void setBlob(int pos, Blob x) throws SQLException { throw unused(); }
	public void setCharacterStream(int pos, Reader x) throws SQLException { throw unused(); }
	public void setCharacterStream(int pos, Reader x, int length) throws SQLException { throw unused(); }
	public void setCharacterStream(int pos, Reader x, long length) throws SQLException { throw unused(); }
	public void setClob(int pos, Reader x) throws SQLException { throw unused(); }
	public void setClob(int pos, Reader x, long length) throws SQLException { throw unused(); }
	public void setClob(int pos, Clob x) throws SQLException { throw unused(); }
	public void setNCharacterStream(int pos, Reader x) throws SQLException { throw unused(); }
	public void setNCharacterStream(int pos, Reader x, long length) throws SQLException { throw unused(); }
	public void setNClob(int pos, Reader x) throws SQLException { throw unused(); }
	public void setNClob(int pos, Reader x, long length) throws SQLException { throw unused(); }
	public void setNClob(int pos, NClob x) throws SQLException { throw unused(); }
	public void setNString(int pos, String x) throws SQLException { throw unused(); }
	public void setRef(int pos, Ref x) throws SQLException { throw unused(); }
	public void setRowId(int pos, RowId x) throws SQLException { throw unused(); }
	public void setSQLXML(int pos, SQLXML x) throws SQLException { throw unused(); }
	public void setURL(int pos, URL x) throws SQLException { throw unused(); }
	public void setUnicodeStream(int pos, InputStream x, int length) throws SQLException { throw unused(); }
}
