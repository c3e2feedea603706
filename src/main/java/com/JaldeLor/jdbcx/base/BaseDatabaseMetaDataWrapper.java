/*
 * Stands between a caller and a driver's DatabaseMetaData on behalf of a connection wrapper. The
 * gate is md(): it returns the real metadata or, once shutOff has cleared it, throws the exception
 * the connection wrapper builds, so nearly every method fails after shutOff. Each method that
 * yields a ResultSet passes the driver's result through wrap(), which puts it in a
 * BaseResultSetWrapper and registers that with the connection wrapper before returning it. shutOff
 * is the only change of state. The exceptions that never throw are getRealObject and the two
 * driver version getters, which return null or 0 instead.
 */
package com.JaldeLor.jdbcx.base;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The DatabaseMetaData handed out by a connection wrapper; its result sets come wrapped.
 */
public class BaseDatabaseMetaDataWrapper implements DatabaseMetaData, BaseDependent
{
    /**
     * The driver's object, or null after shutOff; null is the only closed marker this class keeps.
     */
    protected DatabaseMetaData realMetaData;
    /**
     * Supplies the closed exception, receives every wrapped result set, and is what getConnection
     * returns, so callers do not reach the driver's connection through this metadata.
     */
    protected BaseConnectionWrapper connectionWrapper;

    /**
     * No argument is checked; a null realMetaData makes the wrapper behave as closed from the
     * start, since md() then throws.
     */
    public BaseDatabaseMetaDataWrapper(DatabaseMetaData realMetaData, BaseConnectionWrapper connectionWrapper)
    {
        this.realMetaData = realMetaData;
        this.connectionWrapper = connectionWrapper;
    }

    /**
     * Reads the field once into a local, so the null check and the returned value are the same
     * reference even if shutOff runs between them.
     */
    DatabaseMetaData md() throws SQLException
    {
        DatabaseMetaData m = realMetaData;
        // The exception thrown is whatever closedException() returns; its type and message come
        // from the connection wrapper.
        if (m == null)
            throw connectionWrapper.closedException();
        return m;
    }

    /**
     * Every ResultSet-returning method below funnels through here, so this is the one place where
     * result sets handed out are wrapped and registered.
     */
    ResultSet wrap(ResultSet rs)
    {
        // A null from the driver stays null, so nothing is registered for it.
        if (rs == null)
            return null;
        BaseResultSetWrapper w = new BaseResultSetWrapper(rs, null, connectionWrapper);
        // Registers before returning, so the connection wrapper knows of each result set from the
        // moment the caller can use it.
        connectionWrapper.addDependent(w);
        return w;
    }

    /**
     * Reads the field directly rather than through md(), so it never throws and yields null after
     * shutOff.
     */
    public Object getRealObject()
    {
        return realMetaData;
    }

    /**
     * Only drops the reference: it neither closes the driver's metadata nor touches result sets
     * already wrapped, which were registered with the connection wrapper separately.
     */
    public void shutOff()
    {
        realMetaData = null;
    }

    /**
     * md() is called just for its closed check, and its result is discarded.
     */
    public Connection getConnection() throws SQLException
    {
        md();
        return connectionWrapper;
    }

    /**
     * The wrapper is checked first: unwrap(DatabaseMetaData.class) returns this wrapper, not the
     * driver's object, because this class implements that interface. Only other types reach the
     * driver, which after shutOff throws the closed exception.
     */
    public <T> T unwrap(Class<T> iface) throws SQLException
    {
        return iface.isInstance(this) ? iface.cast(this) : md().unwrap(iface);
    }

    /**
     * Short-circuits like unwrap: true for this class's own types even after shutOff, while any
     * other type needs md() and throws once closed.
     */
    public boolean isWrapperFor(Class<?> iface) throws SQLException
    {
        return iface.isInstance(this) || md().isWrapperFor(iface);
    }

    /**
     * Like every non-ResultSet method from here on, this asks md() and returns the driver's answer
     * unchanged.
     */
    public boolean allProceduresAreCallable() throws SQLException {
        return md().allProceduresAreCallable();
    }

    public boolean allTablesAreSelectable() throws SQLException {
        return md().allTablesAreSelectable();
    }

    public boolean autoCommitFailureClosesAllResultSets() throws SQLException {
        return md().autoCommitFailureClosesAllResultSets();
    }

    public boolean dataDefinitionCausesTransactionCommit() throws SQLException {
        return md().dataDefinitionCausesTransactionCommit();
    }

    public boolean dataDefinitionIgnoredInTransactions() throws SQLException {
        return md().dataDefinitionIgnoredInTransactions();
    }

    /**
     * The int is a ResultSet type constant such as TYPE_FORWARD_ONLY; it reaches the driver
     * unchecked, as in the other methods taking a type.
     */
    public boolean deletesAreDetected(int type) throws SQLException {
        return md().deletesAreDetected(type);
    }

    public boolean doesMaxRowSizeIncludeBlobs() throws SQLException {
        return md().doesMaxRowSizeIncludeBlobs();
    }

    public boolean generatedKeyAlwaysReturned() throws SQLException {
        return md().generatedKeyAlwaysReturned();
    }

    /**
     * All arguments, nulls included, go to the driver unchanged; only the returned result set is
     * wrapped.
     */
    public java.sql.ResultSet getAttributes(String catalog, String schemaPattern, String typeNamePattern, String attributeNamePattern) throws SQLException {
        return wrap(md().getAttributes(catalog, schemaPattern, typeNamePattern, attributeNamePattern));
    }

    public java.sql.ResultSet getBestRowIdentifier(String catalog, String schema, String table, int scope, boolean nullable) throws SQLException {
        return wrap(md().getBestRowIdentifier(catalog, schema, table, scope, nullable));
    }

    public String getCatalogSeparator() throws SQLException {
        return md().getCatalogSeparator();
    }

    public String getCatalogTerm() throws SQLException {
        return md().getCatalogTerm();
    }

    /**
     * Wrapped and registered, as is every ResultSet result below.
     */
    public java.sql.ResultSet getCatalogs() throws SQLException {
        return wrap(md().getCatalogs());
    }

    public java.sql.ResultSet getClientInfoProperties() throws SQLException {
        return wrap(md().getClientInfoProperties());
    }

    public java.sql.ResultSet getColumnPrivileges(String catalog, String schema, String table, String columnNamePattern) throws SQLException {
        return wrap(md().getColumnPrivileges(catalog, schema, table, columnNamePattern));
    }

    public java.sql.ResultSet getColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) throws SQLException {
        return wrap(md().getColumns(catalog, schemaPattern, tableNamePattern, columnNamePattern));
    }

    /**
     * Passes the six names in the same parent-then-foreign order the interface declares, so
     * swapping two here would silently change the query.
     */
    public java.sql.ResultSet getCrossReference(String parentCatalog, String parentSchema, String parentTable, String foreignCatalog, String foreignSchema, String foreignTable) throws SQLException {
        return wrap(md().getCrossReference(parentCatalog, parentSchema, parentTable, foreignCatalog, foreignSchema, foreignTable));
    }

    public int getDatabaseMajorVersion() throws SQLException {
        return md().getDatabaseMajorVersion();
    }

    public int getDatabaseMinorVersion() throws SQLException {
        return md().getDatabaseMinorVersion();
    }

    public String getDatabaseProductName() throws SQLException {
        return md().getDatabaseProductName();
    }

    public String getDatabaseProductVersion() throws SQLException {
        return md().getDatabaseProductVersion();
    }

    public int getDefaultTransactionIsolation() throws SQLException {
        return md().getDefaultTransactionIsolation();
    }

    /**
     * The interface declares no SQLException here, so md() cannot be used; after shutOff this
     * returns 0 while getDriverName throws.
     */
    public int getDriverMajorVersion() {
        return realMetaData == null ? 0 : realMetaData.getDriverMajorVersion();
    }

    /**
     * The same as getDriverMajorVersion: 0 once shut off, instead of throwing.
     */
    public int getDriverMinorVersion() {
        return realMetaData == null ? 0 : realMetaData.getDriverMinorVersion();
    }

    /**
     * Unlike the version numbers, this goes through md() and throws once shut off.
     */
    public String getDriverName() throws SQLException {
        return md().getDriverName();
    }

    public String getDriverVersion() throws SQLException {
        return md().getDriverVersion();
    }

    /**
     * Keys of other tables that refer to this table; wrapped like getImportedKeys below.
     */
    public java.sql.ResultSet getExportedKeys(String catalog, String schema, String table) throws SQLException {
        return wrap(md().getExportedKeys(catalog, schema, table));
    }

    public String getExtraNameCharacters() throws SQLException {
        return md().getExtraNameCharacters();
    }

    public java.sql.ResultSet getFunctionColumns(String catalog, String schemaPattern, String functionNamePattern, String columnNamePattern) throws SQLException {
        return wrap(md().getFunctionColumns(catalog, schemaPattern, functionNamePattern, columnNamePattern));
    }

    public java.sql.ResultSet getFunctions(String catalog, String schemaPattern, String functionNamePattern) throws SQLException {
        return wrap(md().getFunctions(catalog, schemaPattern, functionNamePattern));
    }

    public String getIdentifierQuoteString() throws SQLException {
        return md().getIdentifierQuoteString();
    }

    public java.sql.ResultSet getImportedKeys(String catalog, String schema, String table) throws SQLException {
        return wrap(md().getImportedKeys(catalog, schema, table));
    }

    public java.sql.ResultSet getIndexInfo(String catalog, String schema, String table, boolean unique, boolean approximate) throws SQLException {
        return wrap(md().getIndexInfo(catalog, schema, table, unique, approximate));
    }

    /**
     * The JDBC level the driver reports, returned unchanged.
     */
    public int getJDBCMajorVersion() throws SQLException {
        return md().getJDBCMajorVersion();
    }

    public int getJDBCMinorVersion() throws SQLException {
        return md().getJDBCMinorVersion();
    }

    public int getMaxBinaryLiteralLength() throws SQLException {
        return md().getMaxBinaryLiteralLength();
    }

    public int getMaxCatalogNameLength() throws SQLException {
        return md().getMaxCatalogNameLength();
    }

    public int getMaxCharLiteralLength() throws SQLException {
        return md().getMaxCharLiteralLength();
    }

    public int getMaxColumnNameLength() throws SQLException {
        return md().getMaxColumnNameLength();
    }

    public int getMaxColumnsInGroupBy() throws SQLException {
        return md().getMaxColumnsInGroupBy();
    }

    public int getMaxColumnsInIndex() throws SQLException {
        return md().getMaxColumnsInIndex();
    }

    public int getMaxColumnsInOrderBy() throws SQLException {
        return md().getMaxColumnsInOrderBy();
    }

    public int getMaxColumnsInSelect() throws SQLException {
        return md().getMaxColumnsInSelect();
    }

    public int getMaxColumnsInTable() throws SQLException {
        return md().getMaxColumnsInTable();
    }

    /**
     * A 0 from the driver is passed on as is; the interface uses it for no limit or unknown.
     */
    public int getMaxConnections() throws SQLException {
        return md().getMaxConnections();
    }

    public int getMaxCursorNameLength() throws SQLException {
        return md().getMaxCursorNameLength();
    }

    public int getMaxIndexLength() throws SQLException {
        return md().getMaxIndexLength();
    }

    public int getMaxProcedureNameLength() throws SQLException {
        return md().getMaxProcedureNameLength();
    }

    public int getMaxRowSize() throws SQLException {
        return md().getMaxRowSize();
    }

    public int getMaxSchemaNameLength() throws SQLException {
        return md().getMaxSchemaNameLength();
    }

    public int getMaxStatementLength() throws SQLException {
        return md().getMaxStatementLength();
    }

    public int getMaxStatements() throws SQLException {
        return md().getMaxStatements();
    }

    public int getMaxTableNameLength() throws SQLException {
        return md().getMaxTableNameLength();
    }

    public int getMaxTablesInSelect() throws SQLException {
        return md().getMaxTablesInSelect();
    }

    public int getMaxUserNameLength() throws SQLException {
        return md().getMaxUserNameLength();
    }

    /**
     * The driver's comma-separated list is returned unchanged, with no parsing here.
     */
    public String getNumericFunctions() throws SQLException {
        return md().getNumericFunctions();
    }

    public java.sql.ResultSet getPrimaryKeys(String catalog, String schema, String table) throws SQLException {
        return wrap(md().getPrimaryKeys(catalog, schema, table));
    }

    public java.sql.ResultSet getProcedureColumns(String catalog, String schemaPattern, String procedureNamePattern, String columnNamePattern) throws SQLException {
        return wrap(md().getProcedureColumns(catalog, schemaPattern, procedureNamePattern, columnNamePattern));
    }

    public String getProcedureTerm() throws SQLException {
        return md().getProcedureTerm();
    }

    public java.sql.ResultSet getProcedures(String catalog, String schemaPattern, String procedureNamePattern) throws SQLException {
        return wrap(md().getProcedures(catalog, schemaPattern, procedureNamePattern));
    }

    public java.sql.ResultSet getPseudoColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) throws SQLException {
        return wrap(md().getPseudoColumns(catalog, schemaPattern, tableNamePattern, columnNamePattern));
    }

    public int getResultSetHoldability() throws SQLException {
        return md().getResultSetHoldability();
    }

    /**
     * A RowIdLifetime enum constant, not a ResultSet, so nothing is wrapped.
     */
    public java.sql.RowIdLifetime getRowIdLifetime() throws SQLException {
        return md().getRowIdLifetime();
    }

    public String getSQLKeywords() throws SQLException {
        return md().getSQLKeywords();
    }

    public int getSQLStateType() throws SQLException {
        return md().getSQLStateType();
    }

    public String getSchemaTerm() throws SQLException {
        return md().getSchemaTerm();
    }

    /**
     * This overload and the next both wrap; neither narrows the other.
     */
    public java.sql.ResultSet getSchemas() throws SQLException {
        return wrap(md().getSchemas());
    }

    public java.sql.ResultSet getSchemas(String catalog, String schemaPattern) throws SQLException {
        return wrap(md().getSchemas(catalog, schemaPattern));
    }

    public String getSearchStringEscape() throws SQLException {
        return md().getSearchStringEscape();
    }

    public String getStringFunctions() throws SQLException {
        return md().getStringFunctions();
    }

    public java.sql.ResultSet getSuperTables(String catalog, String schemaPattern, String tableNamePattern) throws SQLException {
        return wrap(md().getSuperTables(catalog, schemaPattern, tableNamePattern));
    }

    public java.sql.ResultSet getSuperTypes(String catalog, String schemaPattern, String typeNamePattern) throws SQLException {
        return wrap(md().getSuperTypes(catalog, schemaPattern, typeNamePattern));
    }

    public String getSystemFunctions() throws SQLException {
        return md().getSystemFunctions();
    }

    public java.sql.ResultSet getTablePrivileges(String catalog, String schemaPattern, String tableNamePattern) throws SQLException {
        return wrap(md().getTablePrivileges(catalog, schemaPattern, tableNamePattern));
    }

    /**
     * Even this small fixed list comes back as a wrapped, registered result set.
     */
    public java.sql.ResultSet getTableTypes() throws SQLException {
        return wrap(md().getTableTypes());
    }

    /**
     * The types array is passed as the same reference, so null means whatever the driver makes of
     * it.
     */
    public java.sql.ResultSet getTables(String catalog, String schemaPattern, String tableNamePattern, String[] types) throws SQLException {
        return wrap(md().getTables(catalog, schemaPattern, tableNamePattern, types));
    }

    public String getTimeDateFunctions() throws SQLException {
        return md().getTimeDateFunctions();
    }

    public java.sql.ResultSet getTypeInfo() throws SQLException {
        return wrap(md().getTypeInfo());
    }

    /**
     * As in getTables, the int array goes to the driver as given.
     */
    public java.sql.ResultSet getUDTs(String catalog, String schemaPattern, String typeNamePattern, int[] types) throws SQLException {
        return wrap(md().getUDTs(catalog, schemaPattern, typeNamePattern, types));
    }

    /**
     * The URL the driver's metadata reports, not one built by BaseDataSource.getURL.
     */
    public String getURL() throws SQLException {
        return md().getURL();
    }

    public String getUserName() throws SQLException {
        return md().getUserName();
    }

    public java.sql.ResultSet getVersionColumns(String catalog, String schema, String table) throws SQLException {
        return wrap(md().getVersionColumns(catalog, schema, table));
    }

    public boolean insertsAreDetected(int type) throws SQLException {
        return md().insertsAreDetected(type);
    }

    public boolean isCatalogAtStart() throws SQLException {
        return md().isCatalogAtStart();
    }

    /**
     * Asked of the driver on each call; nothing is cached here.
     */
    public boolean isReadOnly() throws SQLException {
        return md().isReadOnly();
    }

    public boolean locatorsUpdateCopy() throws SQLException {
        return md().locatorsUpdateCopy();
    }

    public boolean nullPlusNonNullIsNull() throws SQLException {
        return md().nullPlusNonNullIsNull();
    }

    public boolean nullsAreSortedAtEnd() throws SQLException {
        return md().nullsAreSortedAtEnd();
    }

    public boolean nullsAreSortedAtStart() throws SQLException {
        return md().nullsAreSortedAtStart();
    }

    public boolean nullsAreSortedHigh() throws SQLException {
        return md().nullsAreSortedHigh();
    }

    public boolean nullsAreSortedLow() throws SQLException {
        return md().nullsAreSortedLow();
    }

    /**
     * The others and own visibility methods all pass their ResultSet type constant straight to the
     * driver.
     */
    public boolean othersDeletesAreVisible(int type) throws SQLException {
        return md().othersDeletesAreVisible(type);
    }

    public boolean othersInsertsAreVisible(int type) throws SQLException {
        return md().othersInsertsAreVisible(type);
    }

    public boolean othersUpdatesAreVisible(int type) throws SQLException {
        return md().othersUpdatesAreVisible(type);
    }

    public boolean ownDeletesAreVisible(int type) throws SQLException {
        return md().ownDeletesAreVisible(type);
    }

    public boolean ownInsertsAreVisible(int type) throws SQLException {
        return md().ownInsertsAreVisible(type);
    }

    public boolean ownUpdatesAreVisible(int type) throws SQLException {
        return md().ownUpdatesAreVisible(type);
    }

    public boolean storesLowerCaseIdentifiers() throws SQLException {
        return md().storesLowerCaseIdentifiers();
    }

    public boolean storesLowerCaseQuotedIdentifiers() throws SQLException {
        return md().storesLowerCaseQuotedIdentifiers();
    }

    public boolean storesMixedCaseIdentifiers() throws SQLException {
        return md().storesMixedCaseIdentifiers();
    }

    public boolean storesMixedCaseQuotedIdentifiers() throws SQLException {
        return md().storesMixedCaseQuotedIdentifiers();
    }

    public boolean storesUpperCaseIdentifiers() throws SQLException {
        return md().storesUpperCaseIdentifiers();
    }

    public boolean storesUpperCaseQuotedIdentifiers() throws SQLException {
        return md().storesUpperCaseQuotedIdentifiers();
    }

    public boolean supportsANSI92EntryLevelSQL() throws SQLException {
        return md().supportsANSI92EntryLevelSQL();
    }

    public boolean supportsANSI92FullSQL() throws SQLException {
        return md().supportsANSI92FullSQL();
    }

    public boolean supportsANSI92IntermediateSQL() throws SQLException {
        return md().supportsANSI92IntermediateSQL();
    }

    public boolean supportsAlterTableWithAddColumn() throws SQLException {
        return md().supportsAlterTableWithAddColumn();
    }

    public boolean supportsAlterTableWithDropColumn() throws SQLException {
        return md().supportsAlterTableWithDropColumn();
    }

    public boolean supportsBatchUpdates() throws SQLException {
        return md().supportsBatchUpdates();
    }

    public boolean supportsCatalogsInDataManipulation() throws SQLException {
        return md().supportsCatalogsInDataManipulation();
    }

    public boolean supportsCatalogsInIndexDefinitions() throws SQLException {
        return md().supportsCatalogsInIndexDefinitions();
    }

    public boolean supportsCatalogsInPrivilegeDefinitions() throws SQLException {
        return md().supportsCatalogsInPrivilegeDefinitions();
    }

    public boolean supportsCatalogsInProcedureCalls() throws SQLException {
        return md().supportsCatalogsInProcedureCalls();
    }

    public boolean supportsCatalogsInTableDefinitions() throws SQLException {
        return md().supportsCatalogsInTableDefinitions();
    }

    public boolean supportsColumnAliasing() throws SQLException {
        return md().supportsColumnAliasing();
    }

    public boolean supportsConvert() throws SQLException {
        return md().supportsConvert();
    }

    /**
     * Both ints are java.sql.Types codes, passed on unchanged.
     */
    public boolean supportsConvert(int fromType, int toType) throws SQLException {
        return md().supportsConvert(fromType, toType);
    }

    public boolean supportsCoreSQLGrammar() throws SQLException {
        return md().supportsCoreSQLGrammar();
    }

    public boolean supportsCorrelatedSubqueries() throws SQLException {
        return md().supportsCorrelatedSubqueries();
    }

    public boolean supportsDataDefinitionAndDataManipulationTransactions() throws SQLException {
        return md().supportsDataDefinitionAndDataManipulationTransactions();
    }

    public boolean supportsDataManipulationTransactionsOnly() throws SQLException {
        return md().supportsDataManipulationTransactionsOnly();
    }

    public boolean supportsDifferentTableCorrelationNames() throws SQLException {
        return md().supportsDifferentTableCorrelationNames();
    }

    public boolean supportsExpressionsInOrderBy() throws SQLException {
        return md().supportsExpressionsInOrderBy();
    }

    public boolean supportsExtendedSQLGrammar() throws SQLException {
        return md().supportsExtendedSQLGrammar();
    }

    public boolean supportsFullOuterJoins() throws SQLException {
        return md().supportsFullOuterJoins();
    }

    public boolean supportsGetGeneratedKeys() throws SQLException {
        return md().supportsGetGeneratedKeys();
    }

    public boolean supportsGroupBy() throws SQLException {
        return md().supportsGroupBy();
    }

    public boolean supportsGroupByBeyondSelect() throws SQLException {
        return md().supportsGroupByBeyondSelect();
    }

    public boolean supportsGroupByUnrelated() throws SQLException {
        return md().supportsGroupByUnrelated();
    }

    public boolean supportsIntegrityEnhancementFacility() throws SQLException {
        return md().supportsIntegrityEnhancementFacility();
    }

    public boolean supportsLikeEscapeClause() throws SQLException {
        return md().supportsLikeEscapeClause();
    }

    public boolean supportsLimitedOuterJoins() throws SQLException {
        return md().supportsLimitedOuterJoins();
    }

    public boolean supportsMinimumSQLGrammar() throws SQLException {
        return md().supportsMinimumSQLGrammar();
    }

    public boolean supportsMixedCaseIdentifiers() throws SQLException {
        return md().supportsMixedCaseIdentifiers();
    }

    public boolean supportsMixedCaseQuotedIdentifiers() throws SQLException {
        return md().supportsMixedCaseQuotedIdentifiers();
    }

    public boolean supportsMultipleOpenResults() throws SQLException {
        return md().supportsMultipleOpenResults();
    }

    public boolean supportsMultipleResultSets() throws SQLException {
        return md().supportsMultipleResultSets();
    }

    public boolean supportsMultipleTransactions() throws SQLException {
        return md().supportsMultipleTransactions();
    }

    public boolean supportsNamedParameters() throws SQLException {
        return md().supportsNamedParameters();
    }

    public boolean supportsNonNullableColumns() throws SQLException {
        return md().supportsNonNullableColumns();
    }

    public boolean supportsOpenCursorsAcrossCommit() throws SQLException {
        return md().supportsOpenCursorsAcrossCommit();
    }

    public boolean supportsOpenCursorsAcrossRollback() throws SQLException {
        return md().supportsOpenCursorsAcrossRollback();
    }

    public boolean supportsOpenStatementsAcrossCommit() throws SQLException {
        return md().supportsOpenStatementsAcrossCommit();
    }

    public boolean supportsOpenStatementsAcrossRollback() throws SQLException {
        return md().supportsOpenStatementsAcrossRollback();
    }

    public boolean supportsOrderByUnrelated() throws SQLException {
        return md().supportsOrderByUnrelated();
    }

    public boolean supportsOuterJoins() throws SQLException {
        return md().supportsOuterJoins();
    }

    public boolean supportsPositionedDelete() throws SQLException {
        return md().supportsPositionedDelete();
    }

    public boolean supportsPositionedUpdate() throws SQLException {
        return md().supportsPositionedUpdate();
    }

    /**
     * Type and concurrency are ResultSet constants; whether the pair is valid is left to the
     * driver.
     */
    public boolean supportsResultSetConcurrency(int type, int concurrency) throws SQLException {
        return md().supportsResultSetConcurrency(type, concurrency);
    }

    public boolean supportsResultSetHoldability(int holdability) throws SQLException {
        return md().supportsResultSetHoldability(holdability);
    }

    public boolean supportsResultSetType(int type) throws SQLException {
        return md().supportsResultSetType(type);
    }

    public boolean supportsSavepoints() throws SQLException {
        return md().supportsSavepoints();
    }

    public boolean supportsSchemasInDataManipulation() throws SQLException {
        return md().supportsSchemasInDataManipulation();
    }

    public boolean supportsSchemasInIndexDefinitions() throws SQLException {
        return md().supportsSchemasInIndexDefinitions();
    }

    public boolean supportsSchemasInPrivilegeDefinitions() throws SQLException {
        return md().supportsSchemasInPrivilegeDefinitions();
    }

    public boolean supportsSchemasInProcedureCalls() throws SQLException {
        return md().supportsSchemasInProcedureCalls();
    }

    public boolean supportsSchemasInTableDefinitions() throws SQLException {
        return md().supportsSchemasInTableDefinitions();
    }

    public boolean supportsSelectForUpdate() throws SQLException {
        return md().supportsSelectForUpdate();
    }

    public boolean supportsStatementPooling() throws SQLException {
        return md().supportsStatementPooling();
    }

    public boolean supportsStoredFunctionsUsingCallSyntax() throws SQLException {
        return md().supportsStoredFunctionsUsingCallSyntax();
    }

    public boolean supportsStoredProcedures() throws SQLException {
        return md().supportsStoredProcedures();
    }

    public boolean supportsSubqueriesInComparisons() throws SQLException {
        return md().supportsSubqueriesInComparisons();
    }

    public boolean supportsSubqueriesInExists() throws SQLException {
        return md().supportsSubqueriesInExists();
    }

    public boolean supportsSubqueriesInIns() throws SQLException {
        return md().supportsSubqueriesInIns();
    }

    public boolean supportsSubqueriesInQuantifieds() throws SQLException {
        return md().supportsSubqueriesInQuantifieds();
    }

    public boolean supportsTableCorrelationNames() throws SQLException {
        return md().supportsTableCorrelationNames();
    }

    /**
     * The level is a Connection isolation constant, passed on unchecked.
     */
    public boolean supportsTransactionIsolationLevel(int level) throws SQLException {
        return md().supportsTransactionIsolationLevel(level);
    }

    public boolean supportsTransactions() throws SQLException {
        return md().supportsTransactions();
    }

    public boolean supportsUnion() throws SQLException {
        return md().supportsUnion();
    }

    public boolean supportsUnionAll() throws SQLException {
        return md().supportsUnionAll();
    }

    public boolean updatesAreDetected(int type) throws SQLException {
        return md().updatesAreDetected(type);
    }

    public boolean usesLocalFilePerTable() throws SQLException {
        return md().usesLocalFilePerTable();
    }

    /**
     * The last pass-through; like the others, it throws the closed exception once shut off.
     */
    public boolean usesLocalFiles() throws SQLException {
        return md().usesLocalFiles();
    }

}
