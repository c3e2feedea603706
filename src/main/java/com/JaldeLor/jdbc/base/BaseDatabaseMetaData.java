/*
 * Answers JDBC metadata questions for one connection by three routes. Fixed facts about the driver
 * (name, version, JDBC level, result-set types and holdability) are answered in code. Scalar
 * database facts are looked up by key in the info of the BaseImplDatabaseMetaData, which is
 * initialized on the first lookup. Result-set methods build a read-only column list and run either
 * SQL the implementation supplies for each kind, with the caller's arguments bound as string
 * parameters, or driver-side data for type info and table types. The no-argument constructor
 * leaves both collaborators null, so info lookups yield false, 0 or null, and methods that use the
 * connection need the two-argument form.
 */
package com.JaldeLor.jdbc.base;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.RowIdLifetime;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Types;

/**
 * java.sql.DatabaseMetaData over the driver's BaseImplDatabaseMetaData: scalar answers come
 * from its info, result sets from the SQL it gives for each kind.
 */
public class BaseDatabaseMetaData implements DatabaseMetaData
{
    /**
     * Null when built by the no-argument constructor; getConnection then returns null and
     * getDriverName gives the generic name.
     */
    private BaseConnection connection;
    private BaseImplDatabaseMetaData implDatabaseMetaData;
    /**
     * Set after the first info lookup so initializeNonResultSetMetaData runs once per instance.
     */
    private boolean initialized;

    /** Without a connection: only the driver's own facts (version, name) can be asked. */
    public BaseDatabaseMetaData()
    {
    }

    public BaseDatabaseMetaData(BaseConnection connection, BaseImplDatabaseMetaData implDatabaseMetaData)
    {
        this.connection = connection;
        this.implDatabaseMetaData = implDatabaseMetaData;
    }

    private Object info(String key) throws SQLException
    {
        // Without an implementation there is no info, and the typed helpers below turn null into
        // false, 0 or null.
        if (implDatabaseMetaData == null)
            return null;
        if (!initialized)
        {
            // The flag is set only after initialization returns, so if it throws, the next lookup
            // tries again.
            implDatabaseMetaData.initializeNonResultSetMetaData(100);
            initialized = true;
        }
        return implDatabaseMetaData.getInfo(key);
    }

    private boolean getBoolean(String key) throws SQLException
    {
        Object o = info(key);
        // A missing key or a value of another type reads as false, so an unknown capability is
        // reported as unsupported.
        return (o instanceof Boolean) ? ((Boolean) o).booleanValue() : false;
    }

    private int getInt(String key) throws SQLException
    {
        Object o = info(key);
        // A missing or non-numeric value reads as 0, which the getMax methods pass on as their
        // answer.
        return (o instanceof Number) ? ((Number) o).intValue() : 0;
    }

    private String getString(String key) throws SQLException
    {
        Object o = info(key);
        // toString lets info stored in another form, such as a number, be returned as text.
        return (o == null) ? null : o.toString();
    }

    // ------------------------------------------------------------------ the driver's own answers

    public Connection getConnection() throws SQLException
    {
        return connection;
    }

    public String getDriverVersion() throws SQLException
    {
        // Built from the two version methods, giving "3.0".
        return getDriverMajorVersion() + "." + getDriverMinorVersion();
    }

    public String getDriverName() throws SQLException
    {
        // With a connection, its driverName is put into the middle of the name.
        return (connection == null) ? "JaldeLor JDBC Driver" : "JaldeLor " + connection.driverName + " JDBC Driver";
    }

    public int getDriverMajorVersion()
    {
        // The driver and JDBC version numbers are fixed in code and need neither a connection nor
        // an implementation.
        return 3;
    }

    public int getDriverMinorVersion()
    {
        return 0;
    }

    public int getJDBCMajorVersion() throws SQLException
    {
        return 3;
    }

    public int getJDBCMinorVersion() throws SQLException
    {
        return 0;
    }

    public String getURL() throws SQLException
    {
        // The URL comes from the implementation's info, not from the connection, so without an
        // implementation it is null.
        return getString("getURL");
    }

    public String getUserName() throws SQLException
    {
        // Takes the "user" entry of the connection's connect properties; null when none were kept.
        BaseConnectionProperties props = connection.getConnectProperties();
        return (props == null) ? null : props.get("user");
    }

    public boolean isReadOnly() throws SQLException
    {
        return connection.isReadOnly();
    }

    public String getIdentifierQuoteString() throws SQLException
    {
        String s = getString("getIdentifierQuoteString");
        // Falls back to the double quote when the info has no entry.
        return (s == null) ? "\"" : s;
    }

    /** Scroll-insensitive and updatable results are emulated in the driver when the database has none. */
    public boolean supportsResultSetType(int type) throws SQLException
    {
        // TYPE_SCROLL_SENSITIVE is the one standard type answered false.
        return type == ResultSet.TYPE_FORWARD_ONLY || type == ResultSet.TYPE_SCROLL_INSENSITIVE;
    }

    public boolean supportsResultSetConcurrency(int type, int concurrency) throws SQLException
    {
        // Both concurrencies are accepted for each supported type, so the answer depends only on
        // the type.
        return supportsResultSetType(type)
               && (concurrency == ResultSet.CONCUR_READ_ONLY || concurrency == ResultSet.CONCUR_UPDATABLE);
    }

    public boolean supportsResultSetHoldability(int holdability) throws SQLException
    {
        // No holdability is claimed, even though getResultSetHoldability reports close-at-commit
        // as the default.
        return false;
    }

    public int getResultSetHoldability() throws SQLException
    {
        return ResultSet.CLOSE_CURSORS_AT_COMMIT;
    }

    public int getDatabaseMajorVersion() throws SQLException
    {
        return getInt("getDatabaseMajorVersion");
    }

    public int getDatabaseMinorVersion() throws SQLException
    {
        return getInt("getDatabaseMinorVersion");
    }

    public int getSQLStateType() throws SQLException
    {
        // SQLSTATE values are reported in the SQL:1999 convention.
        return sqlStateSQL99;
    }

    public RowIdLifetime getRowIdLifetime() throws SQLException
    {
        return RowIdLifetime.ROWID_UNSUPPORTED;
    }

    // ------------------------------------------------------------------ result sets

    private static final int S = Types.VARCHAR;
    /**
     * Short names for the column types in the type arrays below; a null type array makes every
     * column VARCHAR (S).
     */
    private static final int I = Types.INTEGER;
    private static final int H = Types.SMALLINT;
    private static final int B = Types.BIT;

    private ResultSet query(int kind, String[] args, String names, int[] types) throws SQLException
    {
        // Both connection checks run before any column or statement is built, so a failing check
        // leaves nothing behind.
        connection.validateClosedState();
        connection.validatedUnlocked();
        // names is a comma list, and a type array, when given, needs an entry for each name, since
        // types[i] is read for each one.
        String[] n = names.split(",");
        BaseColumns columns = new BaseColumns();
        for (int i = 0; i < n.length; i++)
        {
            BaseColumn c = new BaseColumn();
            // Name and label are the same, and each column is marked read-only and not writable,
            // so the result set cannot be updated.
            c.name = c.label = n[i];
            c.setType(types == null ? S : types[i]);
            c.isWritable = false;
            c.isReadOnly = true;
            columns.add(c);
        }
        String sql = null;
        Object emulated = null;
        // Type info and table types come from the implementation as data; every other kind asks
        // for SQL, and for the first two sql stays null.
        if (kind == BaseImplDatabaseMetaData.TYPE_INFO)
            emulated = implDatabaseMetaData.getTypeInfos();
        else if (kind == BaseImplDatabaseMetaData.TABLE_TYPES)
            emulated = implDatabaseMetaData.getTableTypes();
        else
            sql = implDatabaseMetaData.getDatabaseMetaDataSQL(kind, args);
        // No SQL means emulated rows; if the implementation gave none either, a fresh
        // BaseTableTypes is used under the TABLE_TYPES kind whatever kind was asked, still with
        // the caller's columns.
        if (sql == null)
        {
            if (emulated == null)
            {
                kind = BaseImplDatabaseMetaData.TABLE_TYPES;
                emulated = new BaseTableTypes();
            }
            // Emulated rows go through a plain forward-only, read-only statement with no SQL text.
            BaseStatement s = new BaseStatement(connection, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
            return s.executeDatabaseMetaDataQuery(null, columns, kind, null, null, emulated);
        }
        BasePreparedStatement ps = new BasePreparedStatement(connection, sql,
                                                             ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
        // Binds arguments in order only up to the number of markers: e.g. getTables passes four
        // values, so SQL with three markers gets catalog, schema pattern and table pattern but
        // never the type list, and markers beyond the arguments stay unbound.
        int markers = ps.implStatement.sql.getParameterCount();
        for (int i = 0; i < markers && i < args.length; i++)
        {
            // A null argument is bound as SQL NULL of type VARCHAR, so the SQL can test for an
            // absent filter.
            if (args[i] == null)
                ps.setNull(i + 1, Types.VARCHAR);
            else
                ps.setString(i + 1, args[i]);
        }
        return ps.executeDatabaseMetaDataQuery(null, columns, kind, null, null, null);
    }

    private static String join(String[] values)
    {
        // Null stays null, so an absent type filter binds as SQL NULL; {"TABLE","VIEW"} gives
        // "TABLE,VIEW" with no spaces.
        if (values == null)
            return null;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < values.length; i++)
            sb.append(i == 0 ? "" : ",").append(values[i]);
        return sb.toString();
    }

    private static String str(Object o)
    {
        // Turns the boxed scope and flag arguments into text, since every argument is bound as a
        // string.
        return (o == null) ? null : o.toString();
    }

    public ResultSet getTables(String catalog, String schemaPattern, String tableNamePattern, String[] types)
        throws SQLException
    {
        // The type list is joined into one string and takes a single argument slot; with no type
        // array, all ten columns are VARCHAR.
        return query(BaseImplDatabaseMetaData.TABLES, new String[] {catalog, schemaPattern, tableNamePattern, join(types)},
                     "TABLE_CAT,TABLE_SCHEM,TABLE_NAME,TABLE_TYPE,REMARKS,TYPE_CAT,TYPE_SCHEM,TYPE_NAME,"
                     + "SELF_REFERENCING_COL_NAME,REF_GENERATION", null);
    }

    public ResultSet getColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern)
        throws SQLException
    {
        // Types follow the names position by position: 22 names and 22 types, ending with
        // SOURCE_DATA_TYPE as SMALLINT.
        return query(BaseImplDatabaseMetaData.COLUMNS, new String[] {catalog, schemaPattern, tableNamePattern, columnNamePattern},
                     "TABLE_CAT,TABLE_SCHEM,TABLE_NAME,COLUMN_NAME,DATA_TYPE,TYPE_NAME,COLUMN_SIZE,BUFFER_LENGTH,"
                     + "DECIMAL_DIGITS,NUM_PREC_RADIX,NULLABLE,REMARKS,COLUMN_DEF,SQL_DATA_TYPE,SQL_DATETIME_SUB,"
                     + "CHAR_OCTET_LENGTH,ORDINAL_POSITION,IS_NULLABLE,SCOPE_CATALOG,SCOPE_SCHEMA,SCOPE_TABLE,SOURCE_DATA_TYPE",
                     new int[] {S, S, S, S, I, S, I, I, I, I, I, S, S, I, I, I, I, S, S, S, S, H});
    }

    public ResultSet getTypeInfo() throws SQLException
    {
        // No arguments; rows come from the implementation's getTypeInfos rather than SQL, and the
        // flag columns such as CASE_SENSITIVE and AUTO_INCREMENT are typed BIT.
        return query(BaseImplDatabaseMetaData.TYPE_INFO, new String[0],
                     "TYPE_NAME,DATA_TYPE,PRECISION,LITERAL_PREFIX,LITERAL_SUFFIX,CREATE_PARAMS,NULLABLE,"
                     + "CASE_SENSITIVE,SEARCHABLE,UNSIGNED_ATTRIBUTE,FIXED_PREC_SCALE,AUTO_INCREMENT,LOCAL_TYPE_NAME,"
                     + "MINIMUM_SCALE,MAXIMUM_SCALE,SQL_DATA_TYPE,SQL_DATETIME_SUB,NUM_PREC_RADIX",
                     new int[] {S, I, I, S, S, S, H, B, H, B, B, B, S, H, H, I, I, I});
    }

    public ResultSet getTableTypes() throws SQLException
    {
        // Rows come from the implementation's getTableTypes, in a single VARCHAR column.
        return query(BaseImplDatabaseMetaData.TABLE_TYPES, new String[0], "TABLE_TYPE", null);
    }

    public ResultSet getProcedures(String catalog, String schemaPattern, String procedureNamePattern) throws SQLException
    {
        // Three arguments bind to the SQL's markers in the order catalog, schema pattern,
        // procedure name pattern.
        return query(BaseImplDatabaseMetaData.PROCEDURES, new String[] {catalog, schemaPattern, procedureNamePattern},
                     "PROCEDURE_CAT,PROCEDURE_SCHEM,PROCEDURE_NAME,NUM_INPUT_PARAMS,NUM_OUTPUT_PARAMS,NUM_RESULT_SETS,"
                     + "REMARKS,PROCEDURE_TYPE", new int[] {S, S, S, I, I, I, S, H});
    }

    public ResultSet getProcedureColumns(String catalog, String schemaPattern, String procedureNamePattern,
                                         String columnNamePattern) throws SQLException
    {
        // Four arguments, with COLUMN_TYPE and the scale, radix and nullable columns typed
        // SMALLINT.
        return query(BaseImplDatabaseMetaData.PROCEDURE_COLUMNS,
                     new String[] {catalog, schemaPattern, procedureNamePattern, columnNamePattern},
                     "PROCEDURE_CAT,PROCEDURE_SCHEM,PROCEDURE_NAME,COLUMN_NAME,COLUMN_TYPE,DATA_TYPE,TYPE_NAME,"
                     + "PRECISION,LENGTH,SCALE,RADIX,NULLABLE,REMARKS", new int[] {S, S, S, S, H, I, S, I, I, H, H, H, S});
    }

    public ResultSet getBestRowIdentifier(String catalog, String schema, String table, int scope, boolean nullable)
        throws SQLException
    {
        // Scope and nullable go in as text, e.g. scope 1 and true become "1" and "true".
        return query(BaseImplDatabaseMetaData.BEST_ROW_IDENTIFIER,
                     new String[] {catalog, schema, table, str(Integer.valueOf(scope)), str(Boolean.valueOf(nullable))},
                     "SCOPE,COLUMN_NAME,DATA_TYPE,TYPE_NAME,COLUMN_SIZE,BUFFER_LENGTH,DECIMAL_DIGITS,PSEUDO_COLUMN",
                     new int[] {H, S, I, S, I, I, H, H});
    }

    public ResultSet getVersionColumns(String catalog, String schema, String table) throws SQLException
    {
        // Same columns and types as the best-row query, but with only the three table identifiers
        // as arguments.
        return query(BaseImplDatabaseMetaData.VERSION_COLUMNS, new String[] {catalog, schema, table},
                     "SCOPE,COLUMN_NAME,DATA_TYPE,TYPE_NAME,COLUMN_SIZE,BUFFER_LENGTH,DECIMAL_DIGITS,PSEUDO_COLUMN",
                     new int[] {H, S, I, S, I, I, H, H});
    }

    public ResultSet getCatalogs() throws SQLException
    {
        // No arguments, so any markers in the supplied SQL stay unbound.
        return query(BaseImplDatabaseMetaData.CATALOGS, new String[0], "TABLE_CAT", null);
    }

    public ResultSet getSchemas() throws SQLException
    {
        // Always unfiltered; the JDBC 4 form below accepts only null filters and then calls this.
        return query(BaseImplDatabaseMetaData.SCHEMAS, new String[0], "TABLE_SCHEM,TABLE_CATALOG", null);
    }

    public ResultSet getPrimaryKeys(String catalog, String schema, String table) throws SQLException
    {
        // KEY_SEQ is SMALLINT; every other column is text.
        return query(BaseImplDatabaseMetaData.PRIMARY_KEYS, new String[] {catalog, schema, table},
                     "TABLE_CAT,TABLE_SCHEM,TABLE_NAME,COLUMN_NAME,KEY_SEQ,PK_NAME", new int[] {S, S, S, S, H, S});
    }

    /**
     * Shared by the imported, exported and cross-reference queries, which differ only in kind and
     * arguments; 14 names match the 14 types below.
     */
    private static final String KEYS = "PKTABLE_CAT,PKTABLE_SCHEM,PKTABLE_NAME,PKCOLUMN_NAME,FKTABLE_CAT,"
        + "FKTABLE_SCHEM,FKTABLE_NAME,FKCOLUMN_NAME,KEY_SEQ,UPDATE_RULE,DELETE_RULE,FK_NAME,PK_NAME,DEFERRABILITY";
    private static final int[] KEY_TYPES = {S, S, S, S, S, S, S, S, H, H, H, S, S, H};

    public ResultSet getImportedKeys(String catalog, String schema, String table) throws SQLException
    {
        return query(BaseImplDatabaseMetaData.IMPORTED_KEYS, new String[] {catalog, schema, table}, KEYS, KEY_TYPES);
    }

    public ResultSet getExportedKeys(String catalog, String schema, String table) throws SQLException
    {
        return query(BaseImplDatabaseMetaData.EXPORTED_KEYS, new String[] {catalog, schema, table}, KEYS, KEY_TYPES);
    }

    public ResultSet getCrossReference(String parentCatalog, String parentSchema, String parentTable,
                                       String foreignCatalog, String foreignSchema, String foreignTable)
        throws SQLException
    {
        // The parent table's three identifiers bind first, then the foreign table's, in that
        // order.
        return query(BaseImplDatabaseMetaData.CROSS_REFERENCE,
                     new String[] {parentCatalog, parentSchema, parentTable, foreignCatalog, foreignSchema, foreignTable},
                     KEYS, KEY_TYPES);
    }

    public ResultSet getIndexInfo(String catalog, String schema, String table, boolean unique, boolean approximate)
        throws SQLException
    {
        // unique and approximate go in as "true" or "false"; NON_UNIQUE is typed BIT.
        return query(BaseImplDatabaseMetaData.INDEX_INFO,
                     new String[] {catalog, schema, table, str(Boolean.valueOf(unique)), str(Boolean.valueOf(approximate))},
                     "TABLE_CAT,TABLE_SCHEM,TABLE_NAME,NON_UNIQUE,INDEX_QUALIFIER,INDEX_NAME,TYPE,ORDINAL_POSITION,"
                     + "COLUMN_NAME,ASC_OR_DESC,CARDINALITY,PAGES,FILTER_CONDITION",
                     new int[] {S, S, S, B, S, S, H, H, S, S, I, I, S});
    }

    public ResultSet getColumnPrivileges(String catalog, String schema, String table, String columnNamePattern)
        throws SQLException
    {
        // All eight privilege columns are VARCHAR, since no type array is given.
        return query(BaseImplDatabaseMetaData.COLUMN_PRIVILEGES, new String[] {catalog, schema, table, columnNamePattern},
                     "TABLE_CAT,TABLE_SCHEM,TABLE_NAME,COLUMN_NAME,GRANTOR,GRANTEE,PRIVILEGE,IS_GRANTABLE", null);
    }

    public ResultSet getTablePrivileges(String catalog, String schemaPattern, String tableNamePattern)
        throws SQLException
    {
        // As for column privileges, without the COLUMN_NAME column and argument.
        return query(BaseImplDatabaseMetaData.TABLE_PRIVILEGES, new String[] {catalog, schemaPattern, tableNamePattern},
                     "TABLE_CAT,TABLE_SCHEM,TABLE_NAME,GRANTOR,GRANTEE,PRIVILEGE,IS_GRANTABLE", null);
    }

    public ResultSet getUDTs(String catalog, String schemaPattern, String typeNamePattern, int[] types)
        throws SQLException
    {
        String t = null;
        // The type codes become decimal text joined by commas, e.g. {Types.STRUCT, Types.DISTINCT}
        // gives "2002,2001"; a null array leaves the filter null.
        if (types != null)
        {
            String[] s = new String[types.length];
            for (int i = 0; i < types.length; i++)
                s[i] = String.valueOf(types[i]);
            t = join(s);
        }
        return query(BaseImplDatabaseMetaData.UDTS, new String[] {catalog, schemaPattern, typeNamePattern, t},
                     "TYPE_CAT,TYPE_SCHEM,TYPE_NAME,CLASS_NAME,DATA_TYPE,REMARKS,BASE_TYPE",
                     new int[] {S, S, S, S, I, S, H});
    }

    // ------------------------------------------------------------------ answers from the driver's info

    public boolean allProceduresAreCallable() throws SQLException {
        // Each method below looks up the info under its own method name; a key missing from the
        // info gives false.
        return getBoolean("allProceduresAreCallable");
    }

    public boolean allTablesAreSelectable() throws SQLException {
        return getBoolean("allTablesAreSelectable");
    }

    public boolean autoCommitFailureClosesAllResultSets() throws SQLException {
        return getBoolean("autoCommitFailureClosesAllResultSets");
    }

    public boolean dataDefinitionCausesTransactionCommit() throws SQLException {
        return getBoolean("dataDefinitionCausesTransactionCommit");
    }

    public boolean dataDefinitionIgnoredInTransactions() throws SQLException {
        return getBoolean("dataDefinitionIgnoredInTransactions");
    }

    public boolean deletesAreDetected(int type) throws SQLException {
        // Methods with a result-set type append it in parentheses, e.g. deletesAreDetected(1003)
        // looks up "deletesAreDetected(1003)", so the info needs one entry per type asked.
        return getBoolean("deletesAreDetected(" + type + ")");
    }

    public boolean doesMaxRowSizeIncludeBlobs() throws SQLException {
        return getBoolean("doesMaxRowSizeIncludeBlobs");
    }

    public boolean generatedKeyAlwaysReturned() throws SQLException {
        return getBoolean("generatedKeyAlwaysReturned");
    }

    public String getCatalogSeparator() throws SQLException {
        // String answers are null when the key is missing, unlike getIdentifierQuoteString, which
        // has a default.
        return getString("getCatalogSeparator");
    }

    public String getCatalogTerm() throws SQLException {
        return getString("getCatalogTerm");
    }

    public String getDatabaseProductName() throws SQLException {
        return getString("getDatabaseProductName");
    }

    public String getDatabaseProductVersion() throws SQLException {
        return getString("getDatabaseProductVersion");
    }

    public int getDefaultTransactionIsolation() throws SQLException {
        // A missing entry reads as 0, the value of Connection.TRANSACTION_NONE.
        return getInt("getDefaultTransactionIsolation");
    }

    public String getExtraNameCharacters() throws SQLException {
        return getString("getExtraNameCharacters");
    }

    public int getMaxBinaryLiteralLength() throws SQLException {
        // The getMax methods give 0 whenever the info has no numeric entry.
        return getInt("getMaxBinaryLiteralLength");
    }

    public int getMaxCatalogNameLength() throws SQLException {
        return getInt("getMaxCatalogNameLength");
    }

    public int getMaxCharLiteralLength() throws SQLException {
        return getInt("getMaxCharLiteralLength");
    }

    public int getMaxColumnNameLength() throws SQLException {
        return getInt("getMaxColumnNameLength");
    }

    public int getMaxColumnsInGroupBy() throws SQLException {
        return getInt("getMaxColumnsInGroupBy");
    }

    public int getMaxColumnsInIndex() throws SQLException {
        return getInt("getMaxColumnsInIndex");
    }

    public int getMaxColumnsInOrderBy() throws SQLException {
        return getInt("getMaxColumnsInOrderBy");
    }

    public int getMaxColumnsInSelect() throws SQLException {
        return getInt("getMaxColumnsInSelect");
    }

    public int getMaxColumnsInTable() throws SQLException {
        return getInt("getMaxColumnsInTable");
    }

    public int getMaxConnections() throws SQLException {
        return getInt("getMaxConnections");
    }

    public int getMaxCursorNameLength() throws SQLException {
        return getInt("getMaxCursorNameLength");
    }

    public int getMaxIndexLength() throws SQLException {
        return getInt("getMaxIndexLength");
    }

    public int getMaxProcedureNameLength() throws SQLException {
        return getInt("getMaxProcedureNameLength");
    }

    public int getMaxRowSize() throws SQLException {
        return getInt("getMaxRowSize");
    }

    public int getMaxSchemaNameLength() throws SQLException {
        return getInt("getMaxSchemaNameLength");
    }

    public int getMaxStatementLength() throws SQLException {
        return getInt("getMaxStatementLength");
    }

    public int getMaxStatements() throws SQLException {
        return getInt("getMaxStatements");
    }

    public int getMaxTableNameLength() throws SQLException {
        return getInt("getMaxTableNameLength");
    }

    public int getMaxTablesInSelect() throws SQLException {
        return getInt("getMaxTablesInSelect");
    }

    public int getMaxUserNameLength() throws SQLException {
        return getInt("getMaxUserNameLength");
    }

    public String getNumericFunctions() throws SQLException {
        return getString("getNumericFunctions");
    }

    public String getProcedureTerm() throws SQLException {
        return getString("getProcedureTerm");
    }

    public String getSQLKeywords() throws SQLException {
        return getString("getSQLKeywords");
    }

    public String getSchemaTerm() throws SQLException {
        return getString("getSchemaTerm");
    }

    public String getSearchStringEscape() throws SQLException {
        return getString("getSearchStringEscape");
    }

    public String getStringFunctions() throws SQLException {
        return getString("getStringFunctions");
    }

    public String getSystemFunctions() throws SQLException {
        return getString("getSystemFunctions");
    }

    public String getTimeDateFunctions() throws SQLException {
        return getString("getTimeDateFunctions");
    }

    public boolean insertsAreDetected(int type) throws SQLException {
        // Keyed per result-set type like deletesAreDetected, so a type with no entry is answered
        // false.
        return getBoolean("insertsAreDetected(" + type + ")");
    }

    public boolean isCatalogAtStart() throws SQLException {
        return getBoolean("isCatalogAtStart");
    }

    public boolean locatorsUpdateCopy() throws SQLException {
        return getBoolean("locatorsUpdateCopy");
    }

    public boolean nullPlusNonNullIsNull() throws SQLException {
        return getBoolean("nullPlusNonNullIsNull");
    }

    public boolean nullsAreSortedAtEnd() throws SQLException {
        return getBoolean("nullsAreSortedAtEnd");
    }

    public boolean nullsAreSortedAtStart() throws SQLException {
        return getBoolean("nullsAreSortedAtStart");
    }

    public boolean nullsAreSortedHigh() throws SQLException {
        return getBoolean("nullsAreSortedHigh");
    }

    public boolean nullsAreSortedLow() throws SQLException {
        return getBoolean("nullsAreSortedLow");
    }

    public boolean othersDeletesAreVisible(int type) throws SQLException {
        // The six visibility methods key on the result-set type the same way, each type needing
        // its own entry.
        return getBoolean("othersDeletesAreVisible(" + type + ")");
    }

    public boolean othersInsertsAreVisible(int type) throws SQLException {
        return getBoolean("othersInsertsAreVisible(" + type + ")");
    }

    public boolean othersUpdatesAreVisible(int type) throws SQLException {
        return getBoolean("othersUpdatesAreVisible(" + type + ")");
    }

    public boolean ownDeletesAreVisible(int type) throws SQLException {
        return getBoolean("ownDeletesAreVisible(" + type + ")");
    }

    public boolean ownInsertsAreVisible(int type) throws SQLException {
        return getBoolean("ownInsertsAreVisible(" + type + ")");
    }

    public boolean ownUpdatesAreVisible(int type) throws SQLException {
        return getBoolean("ownUpdatesAreVisible(" + type + ")");
    }

    public boolean storesLowerCaseIdentifiers() throws SQLException {
        return getBoolean("storesLowerCaseIdentifiers");
    }

    public boolean storesLowerCaseQuotedIdentifiers() throws SQLException {
        return getBoolean("storesLowerCaseQuotedIdentifiers");
    }

    public boolean storesMixedCaseIdentifiers() throws SQLException {
        return getBoolean("storesMixedCaseIdentifiers");
    }

    public boolean storesMixedCaseQuotedIdentifiers() throws SQLException {
        return getBoolean("storesMixedCaseQuotedIdentifiers");
    }

    public boolean storesUpperCaseIdentifiers() throws SQLException {
        return getBoolean("storesUpperCaseIdentifiers");
    }

    public boolean storesUpperCaseQuotedIdentifiers() throws SQLException {
        return getBoolean("storesUpperCaseQuotedIdentifiers");
    }

    public boolean supportsANSI92EntryLevelSQL() throws SQLException {
        return getBoolean("supportsANSI92EntryLevelSQL");
    }

    public boolean supportsANSI92FullSQL() throws SQLException {
        return getBoolean("supportsANSI92FullSQL");
    }

    public boolean supportsANSI92IntermediateSQL() throws SQLException {
        return getBoolean("supportsANSI92IntermediateSQL");
    }

    public boolean supportsAlterTableWithAddColumn() throws SQLException {
        return getBoolean("supportsAlterTableWithAddColumn");
    }

    public boolean supportsAlterTableWithDropColumn() throws SQLException {
        return getBoolean("supportsAlterTableWithDropColumn");
    }

    public boolean supportsBatchUpdates() throws SQLException {
        return getBoolean("supportsBatchUpdates");
    }

    public boolean supportsCatalogsInDataManipulation() throws SQLException {
        return getBoolean("supportsCatalogsInDataManipulation");
    }

    public boolean supportsCatalogsInIndexDefinitions() throws SQLException {
        return getBoolean("supportsCatalogsInIndexDefinitions");
    }

    public boolean supportsCatalogsInPrivilegeDefinitions() throws SQLException {
        return getBoolean("supportsCatalogsInPrivilegeDefinitions");
    }

    public boolean supportsCatalogsInProcedureCalls() throws SQLException {
        return getBoolean("supportsCatalogsInProcedureCalls");
    }

    public boolean supportsCatalogsInTableDefinitions() throws SQLException {
        return getBoolean("supportsCatalogsInTableDefinitions");
    }

    public boolean supportsColumnAliasing() throws SQLException {
        return getBoolean("supportsColumnAliasing");
    }

    public boolean supportsConvert() throws SQLException {
        return getBoolean("supportsConvert");
    }

    public boolean supportsConvert(int fromType, int toType) throws SQLException {
        // Both codes go in their own parentheses, e.g. INTEGER to VARCHAR looks up
        // "supportsConvert(4)(12)".
        return getBoolean("supportsConvert(" + fromType + ")(" + toType + ")");
    }

    public boolean supportsCoreSQLGrammar() throws SQLException {
        return getBoolean("supportsCoreSQLGrammar");
    }

    public boolean supportsCorrelatedSubqueries() throws SQLException {
        return getBoolean("supportsCorrelatedSubqueries");
    }

    public boolean supportsDataDefinitionAndDataManipulationTransactions() throws SQLException {
        return getBoolean("supportsDataDefinitionAndDataManipulationTransactions");
    }

    public boolean supportsDataManipulationTransactionsOnly() throws SQLException {
        return getBoolean("supportsDataManipulationTransactionsOnly");
    }

    public boolean supportsDifferentTableCorrelationNames() throws SQLException {
        return getBoolean("supportsDifferentTableCorrelationNames");
    }

    public boolean supportsExpressionsInOrderBy() throws SQLException {
        return getBoolean("supportsExpressionsInOrderBy");
    }

    public boolean supportsExtendedSQLGrammar() throws SQLException {
        return getBoolean("supportsExtendedSQLGrammar");
    }

    public boolean supportsFullOuterJoins() throws SQLException {
        return getBoolean("supportsFullOuterJoins");
    }

    public boolean supportsGetGeneratedKeys() throws SQLException {
        return getBoolean("supportsGetGeneratedKeys");
    }

    public boolean supportsGroupBy() throws SQLException {
        return getBoolean("supportsGroupBy");
    }

    public boolean supportsGroupByBeyondSelect() throws SQLException {
        return getBoolean("supportsGroupByBeyondSelect");
    }

    public boolean supportsGroupByUnrelated() throws SQLException {
        return getBoolean("supportsGroupByUnrelated");
    }

    public boolean supportsIntegrityEnhancementFacility() throws SQLException {
        return getBoolean("supportsIntegrityEnhancementFacility");
    }

    public boolean supportsLikeEscapeClause() throws SQLException {
        return getBoolean("supportsLikeEscapeClause");
    }

    public boolean supportsLimitedOuterJoins() throws SQLException {
        return getBoolean("supportsLimitedOuterJoins");
    }

    public boolean supportsMinimumSQLGrammar() throws SQLException {
        return getBoolean("supportsMinimumSQLGrammar");
    }

    public boolean supportsMixedCaseIdentifiers() throws SQLException {
        return getBoolean("supportsMixedCaseIdentifiers");
    }

    public boolean supportsMixedCaseQuotedIdentifiers() throws SQLException {
        return getBoolean("supportsMixedCaseQuotedIdentifiers");
    }

    public boolean supportsMultipleOpenResults() throws SQLException {
        return getBoolean("supportsMultipleOpenResults");
    }

    public boolean supportsMultipleResultSets() throws SQLException {
        return getBoolean("supportsMultipleResultSets");
    }

    public boolean supportsMultipleTransactions() throws SQLException {
        return getBoolean("supportsMultipleTransactions");
    }

    public boolean supportsNamedParameters() throws SQLException {
        return getBoolean("supportsNamedParameters");
    }

    public boolean supportsNonNullableColumns() throws SQLException {
        return getBoolean("supportsNonNullableColumns");
    }

    public boolean supportsOpenCursorsAcrossCommit() throws SQLException {
        return getBoolean("supportsOpenCursorsAcrossCommit");
    }

    public boolean supportsOpenCursorsAcrossRollback() throws SQLException {
        return getBoolean("supportsOpenCursorsAcrossRollback");
    }

    public boolean supportsOpenStatementsAcrossCommit() throws SQLException {
        return getBoolean("supportsOpenStatementsAcrossCommit");
    }

    public boolean supportsOpenStatementsAcrossRollback() throws SQLException {
        return getBoolean("supportsOpenStatementsAcrossRollback");
    }

    public boolean supportsOrderByUnrelated() throws SQLException {
        return getBoolean("supportsOrderByUnrelated");
    }

    public boolean supportsOuterJoins() throws SQLException {
        return getBoolean("supportsOuterJoins");
    }

    public boolean supportsPositionedDelete() throws SQLException {
        return getBoolean("supportsPositionedDelete");
    }

    public boolean supportsPositionedUpdate() throws SQLException {
        return getBoolean("supportsPositionedUpdate");
    }

    public boolean supportsSavepoints() throws SQLException {
        return getBoolean("supportsSavepoints");
    }

    public boolean supportsSchemasInDataManipulation() throws SQLException {
        return getBoolean("supportsSchemasInDataManipulation");
    }

    public boolean supportsSchemasInIndexDefinitions() throws SQLException {
        return getBoolean("supportsSchemasInIndexDefinitions");
    }

    public boolean supportsSchemasInPrivilegeDefinitions() throws SQLException {
        return getBoolean("supportsSchemasInPrivilegeDefinitions");
    }

    public boolean supportsSchemasInProcedureCalls() throws SQLException {
        return getBoolean("supportsSchemasInProcedureCalls");
    }

    public boolean supportsSchemasInTableDefinitions() throws SQLException {
        return getBoolean("supportsSchemasInTableDefinitions");
    }

    public boolean supportsSelectForUpdate() throws SQLException {
        return getBoolean("supportsSelectForUpdate");
    }

    public boolean supportsStatementPooling() throws SQLException {
        return getBoolean("supportsStatementPooling");
    }

    public boolean supportsStoredFunctionsUsingCallSyntax() throws SQLException {
        return getBoolean("supportsStoredFunctionsUsingCallSyntax");
    }

    public boolean supportsStoredProcedures() throws SQLException {
        return getBoolean("supportsStoredProcedures");
    }

    public boolean supportsSubqueriesInComparisons() throws SQLException {
        return getBoolean("supportsSubqueriesInComparisons");
    }

    public boolean supportsSubqueriesInExists() throws SQLException {
        return getBoolean("supportsSubqueriesInExists");
    }

    public boolean supportsSubqueriesInIns() throws SQLException {
        return getBoolean("supportsSubqueriesInIns");
    }

    public boolean supportsSubqueriesInQuantifieds() throws SQLException {
        return getBoolean("supportsSubqueriesInQuantifieds");
    }

    public boolean supportsTableCorrelationNames() throws SQLException {
        return getBoolean("supportsTableCorrelationNames");
    }

    public boolean supportsTransactionIsolationLevel(int level) throws SQLException {
        // The level is appended, e.g. TRANSACTION_READ_COMMITTED looks up
        // "supportsTransactionIsolationLevel(2)".
        return getBoolean("supportsTransactionIsolationLevel(" + level + ")");
    }

    public boolean supportsTransactions() throws SQLException {
        return getBoolean("supportsTransactions");
    }

    public boolean supportsUnion() throws SQLException {
        return getBoolean("supportsUnion");
    }

    public boolean supportsUnionAll() throws SQLException {
        return getBoolean("supportsUnionAll");
    }

    public boolean updatesAreDetected(int type) throws SQLException {
        return getBoolean("updatesAreDetected(" + type + ")");
    }

    public boolean usesLocalFilePerTable() throws SQLException {
        return getBoolean("usesLocalFilePerTable");
    }

    public boolean usesLocalFiles() throws SQLException {
        return getBoolean("usesLocalFiles");
    }

    // ------------------------------------------------------------------ JDBC 4.x

    /** Only unfiltered, as getSchemas(): the schema list cannot be narrowed. */
    public ResultSet getSchemas(String catalog, String schemaPattern) throws SQLException
    {
        // Any non-null filter is refused, an empty string included; only null for both gives the
        // getSchemas() result.
        if (catalog != null || schemaPattern != null)
            throw new SQLFeatureNotSupportedException("DatabaseMetaData.getSchemas");
        return getSchemas();
    }

    public ResultSet getAttributes(String catalog, String schemaPattern, String typeNamePattern,
                                   String attributeNamePattern) throws SQLException
    {
        // This and the JDBC 4 result-set methods after it are refused with
        // SQLFeatureNotSupportedException, naming the method.
        throw new SQLFeatureNotSupportedException("DatabaseMetaData.getAttributes");
    }

    public ResultSet getSuperTypes(String catalog, String schemaPattern, String typeNamePattern) throws SQLException
    {
        throw new SQLFeatureNotSupportedException("DatabaseMetaData.getSuperTypes");
    }

    public ResultSet getSuperTables(String catalog, String schemaPattern, String tableNamePattern) throws SQLException
    {
        throw new SQLFeatureNotSupportedException("DatabaseMetaData.getSuperTables");
    }

    public ResultSet getClientInfoProperties() throws SQLException
    {
        throw new SQLFeatureNotSupportedException("DatabaseMetaData.getClientInfoProperties");
    }

    public ResultSet getFunctions(String catalog, String schemaPattern, String functionNamePattern) throws SQLException
    {
        throw new SQLFeatureNotSupportedException("DatabaseMetaData.getFunctions");
    }

    public ResultSet getFunctionColumns(String catalog, String schemaPattern, String functionNamePattern,
                                        String columnNamePattern) throws SQLException
    {
        throw new SQLFeatureNotSupportedException("DatabaseMetaData.getFunctionColumns");
    }

    public ResultSet getPseudoColumns(String catalog, String schemaPattern, String tableNamePattern,
                                      String columnNamePattern) throws SQLException
    {
        throw new SQLFeatureNotSupportedException("DatabaseMetaData.getPseudoColumns");
    }

    public <T> T unwrap(Class<T> iface) throws SQLException
    {
        // Succeeds only for a type this object already is, such as DatabaseMetaData itself;
        // nothing else is exposed.
        if (iface.isInstance(this))
            return iface.cast(this);
        throw new SQLFeatureNotSupportedException("DatabaseMetaData.unwrap");
    }

    public boolean isWrapperFor(Class<?> iface) throws SQLException
    {
        // True in exactly the cases where unwrap succeeds.
        return iface.isInstance(this);
    }
}
