package dmc.jdbc;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.RowIdLifetime;
import java.sql.SQLException;

/**
 * DatabaseMetaData of a Conn. It answers from what the driver holds; its capability answers agree
 * with what Conn, Stmt and RS accept. The DMC protocol has no catalogue request, so the catalogue
 * queries are not supported.
 */
final class MetaData implements java.sql.DatabaseMetaData
{
	/**
	 * null once close() ran.
	 */
	private Conn _conn;

	MetaData(Conn conn)
	{
		_conn = conn;
	}

	void close()
	{
		_conn = null;
	}

	private void checkOpen() throws SQLException
	{
		if(_conn == null)
			throw new SQLException("database connection closed");
	}

	private boolean is(boolean answer) throws SQLException { checkOpen(); return answer; }
	private int num(int answer) throws SQLException { checkOpen(); return answer; }
	private String text(String answer) throws SQLException { checkOpen(); return answer; }

	private ResultSet catalogue() throws SQLException
	{
		checkOpen();
		throw new SQLException("not yet implemented by driver");
	}

	/**
	 * Conn.getDriverVersion() is the driver's name, a space and its version.
	 */
	private String driverVersion(boolean name) throws SQLException
	{
		String v = text(_conn.getDriverVersion());
		int i = v.lastIndexOf(' ');
		return name ? v.substring(0, i) : v.substring(i + 1);
	}

	/**
	 * Part i of the server's dotted version.
	 */
	private int libversion(int i) throws SQLException
	{
		checkOpen();
		return Integer.parseInt(_conn.libversion().split("\\.")[i]);
	}

	public Connection getConnection() throws SQLException { checkOpen(); return _conn; }
	public String getURL() throws SQLException { checkOpen(); return _conn.url(); }
	// The connection keeps no user name.
	public String getUserName() throws SQLException { return text(null); }
	public boolean isReadOnly() throws SQLException { checkOpen(); return _conn.isReadOnly(); }

	public String getDatabaseProductName() throws SQLException { return text("DMC"); }
	public String getDatabaseProductVersion() throws SQLException { checkOpen(); return _conn.libversion(); }
	public int getDatabaseMajorVersion() throws SQLException { return libversion(0); }
	public int getDatabaseMinorVersion() throws SQLException { return libversion(1); }
	public String getDriverName() throws SQLException { return driverVersion(true); }
	public String getDriverVersion() throws SQLException { return driverVersion(false); }
	public int getDriverMajorVersion() { return new DMCDriver().getMajorVersion(); }
	public int getDriverMinorVersion() { return new DMCDriver().getMinorVersion(); }
	public int getJDBCMajorVersion() throws SQLException { return num(4); }
	public int getJDBCMinorVersion() throws SQLException { return num(1); }

	// cursors, result sets and transactions, as Conn, Stmt and RS accept them
	public boolean supportsResultSetType(int t) throws SQLException { return is(t == ResultSet.TYPE_FORWARD_ONLY); }
	public boolean supportsResultSetConcurrency(int t, int c) throws SQLException
	{
		return is(t == ResultSet.TYPE_FORWARD_ONLY && c == ResultSet.CONCUR_READ_ONLY);
	}
	public boolean supportsResultSetHoldability(int h) throws SQLException { return is(h == ResultSet.CLOSE_CURSORS_AT_COMMIT); }
	public int getResultSetHoldability() throws SQLException { return num(ResultSet.CLOSE_CURSORS_AT_COMMIT); }
	public int getDefaultTransactionIsolation() throws SQLException { return num(_conn.getTransactionIsolation()); }
	public boolean supportsTransactionIsolationLevel(int level) throws SQLException
	{
		return is(level == Connection.TRANSACTION_SERIALIZABLE);
	}
	public boolean supportsTransactions() throws SQLException { return is(true); }
	public boolean supportsMultipleTransactions() throws SQLException { return is(false); }
	public boolean supportsDataDefinitionAndDataManipulationTransactions() throws SQLException { return is(false); }
	public boolean supportsDataManipulationTransactionsOnly() throws SQLException { return is(false); }
	public boolean dataDefinitionCausesTransactionCommit() throws SQLException { return is(false); }
	public boolean dataDefinitionIgnoredInTransactions() throws SQLException { return is(false); }
	public boolean supportsOpenCursorsAcrossCommit() throws SQLException { return is(false); }
	public boolean supportsOpenCursorsAcrossRollback() throws SQLException { return is(false); }
	public boolean supportsOpenStatementsAcrossCommit() throws SQLException { return is(true); }
	public boolean supportsOpenStatementsAcrossRollback() throws SQLException { return is(true); }
	public boolean supportsSavepoints() throws SQLException { return is(false); }
	public boolean supportsStoredProcedures() throws SQLException { return is(false); }
	public boolean allProceduresAreCallable() throws SQLException { return is(false); }
	public boolean supportsStoredFunctionsUsingCallSyntax() throws SQLException { return is(false); }
	public boolean supportsBatchUpdates() throws SQLException { return is(false); }
	public boolean supportsGetGeneratedKeys() throws SQLException { return is(false); }
	public boolean generatedKeyAlwaysReturned() throws SQLException { return is(false); }
	public boolean supportsNamedParameters() throws SQLException { return is(false); }
	public boolean supportsMultipleResultSets() throws SQLException { return is(false); }
	public boolean supportsMultipleOpenResults() throws SQLException { return is(false); }
	public boolean supportsStatementPooling() throws SQLException { return is(false); }
	public boolean supportsPositionedDelete() throws SQLException { return is(false); }
	public boolean supportsPositionedUpdate() throws SQLException { return is(false); }
	public boolean supportsSelectForUpdate() throws SQLException { return is(false); }
	public boolean autoCommitFailureClosesAllResultSets() throws SQLException { return is(false); }
	public boolean ownUpdatesAreVisible(int type) throws SQLException { return is(false); }
	public boolean ownDeletesAreVisible(int type) throws SQLException { return is(false); }
	public boolean ownInsertsAreVisible(int type) throws SQLException { return is(false); }
	public boolean othersUpdatesAreVisible(int type) throws SQLException { return is(false); }
	public boolean othersDeletesAreVisible(int type) throws SQLException { return is(false); }
	public boolean othersInsertsAreVisible(int type) throws SQLException { return is(false); }
	public boolean updatesAreDetected(int type) throws SQLException { return is(false); }
	public boolean deletesAreDetected(int type) throws SQLException { return is(false); }
	public boolean insertsAreDetected(int type) throws SQLException { return is(false); }
	public boolean locatorsUpdateCopy() throws SQLException { return is(false); }
	public RowIdLifetime getRowIdLifetime() throws SQLException { checkOpen(); return RowIdLifetime.ROWID_UNSUPPORTED; }
	public int getSQLStateType() throws SQLException { return num(sqlStateSQL); }

	// the SQL itself is the server's: the driver claims no more than the minimum
	public boolean allTablesAreSelectable() throws SQLException { return is(false); }
	public boolean nullsAreSortedHigh() throws SQLException { return is(false); }
	public boolean nullsAreSortedLow() throws SQLException { return is(false); }
	public boolean nullsAreSortedAtStart() throws SQLException { return is(false); }
	public boolean nullsAreSortedAtEnd() throws SQLException { return is(false); }
	public boolean usesLocalFiles() throws SQLException { return is(false); }
	public boolean usesLocalFilePerTable() throws SQLException { return is(false); }
	public boolean supportsMixedCaseIdentifiers() throws SQLException { return is(false); }
	public boolean storesUpperCaseIdentifiers() throws SQLException { return is(false); }
	public boolean storesLowerCaseIdentifiers() throws SQLException { return is(false); }
	public boolean storesMixedCaseIdentifiers() throws SQLException { return is(false); }
	public boolean supportsMixedCaseQuotedIdentifiers() throws SQLException { return is(false); }
	public boolean storesUpperCaseQuotedIdentifiers() throws SQLException { return is(false); }
	public boolean storesLowerCaseQuotedIdentifiers() throws SQLException { return is(false); }
	public boolean storesMixedCaseQuotedIdentifiers() throws SQLException { return is(false); }
	// PrepStmt reads double quotes as quoted text too
	public String getIdentifierQuoteString() throws SQLException { return text("\""); }
	public String getSQLKeywords() throws SQLException { return text(""); }
	public String getNumericFunctions() throws SQLException { return text(""); }
	public String getStringFunctions() throws SQLException { return text(""); }
	public String getSystemFunctions() throws SQLException { return text(""); }
	public String getTimeDateFunctions() throws SQLException { return text(""); }
	public String getSearchStringEscape() throws SQLException { return text(""); }
	public String getExtraNameCharacters() throws SQLException { return text(""); }
	public boolean supportsAlterTableWithAddColumn() throws SQLException { return is(false); }
	public boolean supportsAlterTableWithDropColumn() throws SQLException { return is(false); }
	// RS finds columns by their labels
	public boolean supportsColumnAliasing() throws SQLException { return is(true); }
	public boolean nullPlusNonNullIsNull() throws SQLException { return is(true); }
	public boolean supportsConvert() throws SQLException { return is(false); }
	public boolean supportsConvert(int from, int to) throws SQLException { return is(false); }
	public boolean supportsTableCorrelationNames() throws SQLException { return is(false); }
	public boolean supportsDifferentTableCorrelationNames() throws SQLException { return is(false); }
	public boolean supportsExpressionsInOrderBy() throws SQLException { return is(false); }
	public boolean supportsOrderByUnrelated() throws SQLException { return is(false); }
	public boolean supportsGroupBy() throws SQLException { return is(false); }
	public boolean supportsGroupByUnrelated() throws SQLException { return is(false); }
	public boolean supportsGroupByBeyondSelect() throws SQLException { return is(false); }
	public boolean supportsLikeEscapeClause() throws SQLException { return is(false); }
	public boolean supportsNonNullableColumns() throws SQLException { return is(false); }
	public boolean supportsMinimumSQLGrammar() throws SQLException { return is(true); }
	public boolean supportsCoreSQLGrammar() throws SQLException { return is(false); }
	public boolean supportsExtendedSQLGrammar() throws SQLException { return is(false); }
	public boolean supportsANSI92EntryLevelSQL() throws SQLException { return is(false); }
	public boolean supportsANSI92IntermediateSQL() throws SQLException { return is(false); }
	public boolean supportsANSI92FullSQL() throws SQLException { return is(false); }
	public boolean supportsIntegrityEnhancementFacility() throws SQLException { return is(false); }
	public boolean supportsOuterJoins() throws SQLException { return is(false); }
	public boolean supportsFullOuterJoins() throws SQLException { return is(false); }
	public boolean supportsLimitedOuterJoins() throws SQLException { return is(false); }
	public String getSchemaTerm() throws SQLException { return text("schema"); }
	public String getProcedureTerm() throws SQLException { return text("procedure"); }
	public String getCatalogTerm() throws SQLException { return text("catalog"); }
	public boolean isCatalogAtStart() throws SQLException { return is(false); }
	public String getCatalogSeparator() throws SQLException { return text("."); }
	public boolean supportsSchemasInDataManipulation() throws SQLException { return is(false); }
	public boolean supportsSchemasInProcedureCalls() throws SQLException { return is(false); }
	public boolean supportsSchemasInTableDefinitions() throws SQLException { return is(false); }
	public boolean supportsSchemasInIndexDefinitions() throws SQLException { return is(false); }
	public boolean supportsSchemasInPrivilegeDefinitions() throws SQLException { return is(false); }
	public boolean supportsCatalogsInDataManipulation() throws SQLException { return is(false); }
	public boolean supportsCatalogsInProcedureCalls() throws SQLException { return is(false); }
	public boolean supportsCatalogsInTableDefinitions() throws SQLException { return is(false); }
	public boolean supportsCatalogsInIndexDefinitions() throws SQLException { return is(false); }
	public boolean supportsCatalogsInPrivilegeDefinitions() throws SQLException { return is(false); }
	public boolean supportsSubqueriesInComparisons() throws SQLException { return is(false); }
	public boolean supportsSubqueriesInExists() throws SQLException { return is(false); }
	public boolean supportsSubqueriesInIns() throws SQLException { return is(false); }
	public boolean supportsSubqueriesInQuantifieds() throws SQLException { return is(false); }
	public boolean supportsCorrelatedSubqueries() throws SQLException { return is(false); }
	public boolean supportsUnion() throws SQLException { return is(false); }
	public boolean supportsUnionAll() throws SQLException { return is(false); }

	// limits: 0 means none or unknown; a request packet holds at most 65535 bytes of SQL
	public int getMaxStatementLength() throws SQLException { return num(DMCDB.MAX_REQUEST_PACKET_LENGTH); }
	public int getMaxBinaryLiteralLength() throws SQLException { return num(0); }
	public int getMaxCharLiteralLength() throws SQLException { return num(0); }
	public int getMaxColumnNameLength() throws SQLException { return num(0); }
	public int getMaxColumnsInGroupBy() throws SQLException { return num(0); }
	public int getMaxColumnsInIndex() throws SQLException { return num(0); }
	public int getMaxColumnsInOrderBy() throws SQLException { return num(0); }
	public int getMaxColumnsInSelect() throws SQLException { return num(0); }
	public int getMaxColumnsInTable() throws SQLException { return num(0); }
	public int getMaxConnections() throws SQLException { return num(0); }
	public int getMaxCursorNameLength() throws SQLException { return num(0); }
	public int getMaxIndexLength() throws SQLException { return num(0); }
	public int getMaxSchemaNameLength() throws SQLException { return num(0); }
	public int getMaxProcedureNameLength() throws SQLException { return num(0); }
	public int getMaxCatalogNameLength() throws SQLException { return num(0); }
	public int getMaxRowSize() throws SQLException { return num(0); }
	public boolean doesMaxRowSizeIncludeBlobs() throws SQLException { return is(false); }
	public int getMaxStatements() throws SQLException { return num(0); }
	public int getMaxTableNameLength() throws SQLException { return num(0); }
	public int getMaxTablesInSelect() throws SQLException { return num(0); }
	public int getMaxUserNameLength() throws SQLException { return num(0); }

	// catalogue queries
	public ResultSet getProcedures(String c, String s, String p) throws SQLException { return catalogue(); }
	public ResultSet getProcedureColumns(String c, String s, String p, String col) throws SQLException { return catalogue(); }
	public ResultSet getTables(String c, String s, String t, String[] types) throws SQLException { return catalogue(); }
	public ResultSet getSchemas() throws SQLException { return catalogue(); }
	public ResultSet getSchemas(String c, String s) throws SQLException { return catalogue(); }
	public ResultSet getCatalogs() throws SQLException { return catalogue(); }
	public ResultSet getTableTypes() throws SQLException { return catalogue(); }
	public ResultSet getColumns(String c, String s, String t, String col) throws SQLException { return catalogue(); }
	public ResultSet getColumnPrivileges(String c, String s, String t, String col) throws SQLException { return catalogue(); }
	public ResultSet getTablePrivileges(String c, String s, String t) throws SQLException { return catalogue(); }
	public ResultSet getBestRowIdentifier(String c, String s, String t, int scope, boolean n) throws SQLException { return catalogue(); }
	public ResultSet getVersionColumns(String c, String s, String t) throws SQLException { return catalogue(); }
	public ResultSet getPrimaryKeys(String c, String s, String t) throws SQLException { return catalogue(); }
	public ResultSet getImportedKeys(String c, String s, String t) throws SQLException { return catalogue(); }
	public ResultSet getExportedKeys(String c, String s, String t) throws SQLException { return catalogue(); }
	public ResultSet getCrossReference(String pc, String ps, String pt, String fc, String fs, String ft) throws SQLException { return catalogue(); }
	public ResultSet getTypeInfo() throws SQLException { return catalogue(); }
	public ResultSet getIndexInfo(String c, String s, String t, boolean u, boolean a) throws SQLException { return catalogue(); }
	public ResultSet getUDTs(String c, String s, String t, int[] types) throws SQLException { return catalogue(); }
	public ResultSet getSuperTypes(String c, String s, String t) throws SQLException { return catalogue(); }
	public ResultSet getSuperTables(String c, String s, String t) throws SQLException { return catalogue(); }
	public ResultSet getAttributes(String c, String s, String t, String a) throws SQLException { return catalogue(); }
	public ResultSet getClientInfoProperties() throws SQLException { return catalogue(); }
	public ResultSet getFunctions(String c, String s, String f) throws SQLException { return catalogue(); }
	public ResultSet getFunctionColumns(String c, String s, String f, String col) throws SQLException { return catalogue(); }
	public ResultSet getPseudoColumns(String c, String s, String t, String col) throws SQLException { return catalogue(); }

	public boolean isWrapperFor(Class<?> iface) throws SQLException
	{
		throw new SQLException("not yet implemented by driver");
	}

	public <T> T unwrap(Class<T> iface) throws SQLException
	{
		throw new SQLException("not yet implemented by driver");
	}
}
