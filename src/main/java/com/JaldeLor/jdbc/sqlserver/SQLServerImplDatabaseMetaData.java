/*
 * Supplies SQL Server answers for DatabaseMetaData. initializeNonResultSetMetaData fills the
 * inherited info map with fixed scalar answers, keyed by method name. getDatabaseMetaDataSQL gives
 * the catalog stored procedure call for each result set kind, and getTypeInfos builds the
 * getTypeInfo rows in the driver. The selectMethod connection property decides maxStatements,
 * while the full initialization reads the server version from the TDS connection and so needs that
 * connection.
 */
package com.JaldeLor.jdbc.sqlserver;

import com.JaldeLor.jdbc.base.BaseConnectionProperties;
import com.JaldeLor.jdbc.base.BaseImplDatabaseMetaData;
import com.JaldeLor.jdbc.base.BaseTypeInfos;
import com.JaldeLor.jdbc.sqlserver.tds.TDSConnection;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.sql.Types;

/**
 * SQL Server side of DatabaseMetaData: scalar answers, and the catalog stored procedures that
 * produce the result sets (their ODBC type codes are mapped by SQLServerImplResultSet).
 */
public class SQLServerImplDatabaseMetaData extends BaseImplDatabaseMetaData {

    /**
     * Connection properties; only selectMethod is read here.
     */
    BaseConnectionProperties connProps;

    public SQLServerImplDatabaseMetaData(BaseConnectionProperties connProps) {
        this.connProps = connProps;
    }

    //  Maps an ODBC 2 type code, as the catalog procedures return it, to java.sql.Types.

    public static short mapODBCTypeToJDBCType(short odbcType) {
        // ODBC 2 uses 9, 10 and 11 for date, time and timestamp where JDBC uses 91, 92 and 93, so
        // 11 becomes 93. Other codes that JDBC shares with ODBC, such as 4 for INTEGER, pass
        // through unchanged. The negative codes listed fold into the nearest JDBC character type.
        switch (odbcType) {
        case 9:   return (short) Types.DATE;
        case 10:  return (short) Types.TIME;
        case 11:  return (short) Types.TIMESTAMP;
        case -8:  return (short) Types.CHAR;         // nchar
        case -9:  return (short) Types.VARCHAR;      // nvarchar
        case -10: return (short) Types.LONGVARCHAR;  // ntext
        case -11: return (short) Types.CHAR;         // uniqueidentifier
        case -150: return (short) Types.VARCHAR;     // sql_variant
        default:  return odbcType;
        }
    }

    public void initializeNonResultSetMetaData(int level) throws SQLException {
        // With direct selects a connection carries one active statement; server cursors let
        // statements share it.
        String selectMethod = connProps.get("selectMethod");
        // selectMethod=cursor in any letter case gives 0; a missing value or any other value,
        // direct included, gives 1.
        maxStatements = Integer.valueOf(selectMethod != null && selectMethod.equalsIgnoreCase("cursor") ? 0 : 1);
        // At level 101 only maxStatements is set, before any server connection is touched.
        if (level == 101)
            return;

        // Major and minor version are those set when the login acknowledgement was read; 8 and 0
        // give the product version string 8.0.
        TDSConnection conn = ((SQLServerConnection) connection).implConnection.conn;
        info.put("getDatabaseProductName", "Microsoft SQL Server");
        info.put("getDatabaseProductVersion", conn.getDatabaseMajorVersion() + "." + conn.getDatabaseMinorVersion());
        info.put("getDatabaseMajorVersion", Integer.valueOf(conn.getDatabaseMajorVersion()));
        info.put("getDatabaseMinorVersion", Integer.valueOf(conn.getDatabaseMinorVersion()));
        info.put("getIdentifierQuoteString", "\"");
        info.put("getCatalogSeparator", ".");
        info.put("getCatalogTerm", "database");
        info.put("getSchemaTerm", "owner");
        info.put("getProcedureTerm", "stored procedure");
        info.put("getSearchStringEscape", "\\");
        info.put("getDefaultTransactionIsolation", Integer.valueOf(Connection.TRANSACTION_READ_COMMITTED));
        // The same Integer computed above, so the field and the map agree.
        info.put("getMaxStatements", maxStatements);
        info.put("getMaxColumnNameLength", Integer.valueOf(128));
        info.put("getMaxTableNameLength", Integer.valueOf(128));
        info.put("getMaxColumnsInTable", Integer.valueOf(1024));
        info.put("getMaxRowSize", Integer.valueOf(8060));
        info.put("getMaxStatementLength", Integer.valueOf(131072));
        String[] yes = { "supportsTransactions", "supportsStoredProcedures", "supportsOuterJoins",
                         "supportsFullOuterJoins", "supportsLimitedOuterJoins", "supportsMultipleResultSets",
                         "supportsBatchUpdates", "supportsColumnAliasing", "supportsGroupBy",
                         "supportsSubqueriesInExists", "supportsSubqueriesInIns", "supportsUnion", "supportsUnionAll",
                         "supportsSavepoints", "supportsMixedCaseQuotedIdentifiers", "supportsNonNullableColumns",
                         "supportsDataDefinitionAndDataManipulationTransactions", "supportsANSI92EntryLevelSQL",
                         "supportsMinimumSQLGrammar", "supportsCoreSQLGrammar", "supportsConvert",
                         "supportsExpressionsInOrderBy", "supportsLikeEscapeClause", "supportsCorrelatedSubqueries",
                         "supportsOpenStatementsAcrossCommit", "supportsOpenStatementsAcrossRollback",
                         "supportsSchemasInDataManipulation", "supportsSchemasInTableDefinitions",
                         "supportsCatalogsInDataManipulation", "supportsCatalogsInTableDefinitions",
                         "storesMixedCaseIdentifiers", "nullsAreSortedLow", "allTablesAreSelectable" };
        // Each listed method name answers TRUE.
        for (int i = 0; i < yes.length; i++)
            info.put(yes[i], Boolean.TRUE);
        // level2 doubles from 1 to 8: read uncommitted (1), read committed (2), repeatable read
        // (4) and serializable (8). Each key carries its argument, e.g.
        // supportsTransactionIsolationLevel(2).
        for (int level2 = Connection.TRANSACTION_READ_UNCOMMITTED; level2 <= Connection.TRANSACTION_SERIALIZABLE; level2 <<= 1)
            info.put("supportsTransactionIsolationLevel(" + level2 + ")", Boolean.TRUE);
        // Keys for 1003, 1004 and 1005: forward-only and both scrollable types.
        info.put("supportsResultSetType(" + java.sql.ResultSet.TYPE_FORWARD_ONLY + ")", Boolean.TRUE);
        info.put("supportsResultSetType(" + java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE + ")", Boolean.TRUE);
        info.put("supportsResultSetType(" + java.sql.ResultSet.TYPE_SCROLL_SENSITIVE + ")", Boolean.TRUE);
    }

    //  One ? per argument of the DatabaseMetaData method, in the method's order.

    public String getDatabaseMetaDataSQL(int kind, String[] args) throws SQLException {
        // Each ? is bound from the metadata method's arguments in order; any kind not listed gives
        // null.
        switch (kind) {
        case TABLES:
            return "EXEC sp_tables @table_qualifier = ?, @table_owner = ?, @table_name = ?, @table_type = ?";
        case COLUMNS:
            return "EXEC sp_columns @table_qualifier = ?, @table_owner = ?, @table_name = ?, @column_name = ?";
        case PROCEDURES:
            return "EXEC sp_stored_procedures @sp_qualifier = ?, @sp_owner = ?, @sp_name = ?";
        case PROCEDURE_COLUMNS:
            return "EXEC sp_sproc_columns @procedure_qualifier = ?, @procedure_owner = ?, @procedure_name = ?, @column_name = ?";
        case CATALOGS:
            return "EXEC sp_databases";
        case PRIMARY_KEYS:
            return "EXEC sp_pkeys @table_qualifier = ?, @table_owner = ?, @table_name = ?";
        // Imported and exported keys call the same procedure, filtering on the foreign-key table
        // or the primary-key table.
        case IMPORTED_KEYS:
            return "EXEC sp_fkeys @fktable_qualifier = ?, @fktable_owner = ?, @fktable_name = ?";
        case EXPORTED_KEYS:
            return "EXEC sp_fkeys @pktable_qualifier = ?, @pktable_owner = ?, @pktable_name = ?";
        case CROSS_REFERENCE:
            // Six placeholders: the primary-key table's three parts first, then the foreign-key
            // table's, the order of getCrossReference's arguments.
            return "EXEC sp_fkeys @pktable_qualifier = ?, @pktable_owner = ?, @pktable_name = ?, "
                 + "@fktable_qualifier = ?, @fktable_owner = ?, @fktable_name = ?";
        case COLUMN_PRIVILEGES:
            return "EXEC sp_column_privileges @table_qualifier = ?, @table_owner = ?, @table_name = ?, @column_name = ?";
        case TABLE_PRIVILEGES:
            return "EXEC sp_table_privileges @table_qualifier = ?, @table_owner = ?, @table_name = ?";
        case SCHEMAS:
            // No placeholders here: owner '%' with empty qualifier and table name is the sp_tables
            // form that lists owners rather than tables.
            return "EXEC sp_tables @table_name = '', @table_owner = '%', @table_qualifier = ''";
        default:
            return null;
        }
    }

    //  The SQL Server data types.

    public BaseTypeInfos getTypeInfos() throws SQLException {
        // Each row holds name, JDBC type, precision, literal prefix, literal suffix and create
        // params; the other getTypeInfo columns are derived below from the prefix and type.
        Object[][] types = {
            // name, JDBC type, precision, literal prefix/suffix, create params, case sensitive, searchable
            { "bit", Types.BIT, 1, null, null, null },
            { "tinyint", Types.TINYINT, 3, null, null, null },
            { "smallint", Types.SMALLINT, 5, null, null, null },
            { "int", Types.INTEGER, 10, null, null, null },
            { "bigint", Types.BIGINT, 19, null, null, null },
            { "decimal", Types.DECIMAL, 38, null, null, "precision,scale" },
            { "numeric", Types.NUMERIC, 38, null, null, "precision,scale" },
            { "money", Types.DECIMAL, 19, "$", null, null },
            { "smallmoney", Types.DECIMAL, 10, "$", null, null },
            { "real", Types.REAL, 7, null, null, null },
            { "float", Types.FLOAT, 15, null, null, null },
            { "char", Types.CHAR, 8000, "'", "'", "length" },
            { "varchar", Types.VARCHAR, 8000, "'", "'", "max length" },
            { "text", Types.LONGVARCHAR, Integer.MAX_VALUE, "'", "'", null },
            { "nchar", Types.CHAR, 4000, "N'", "'", "length" },
            { "nvarchar", Types.VARCHAR, 4000, "N'", "'", "max length" },
            { "ntext", Types.LONGVARCHAR, 1073741823, "N'", "'", null },
            { "uniqueidentifier", Types.CHAR, 36, "'", "'", null },
            { "binary", Types.BINARY, 8000, "0x", null, "length" },
            { "varbinary", Types.VARBINARY, 8000, "0x", null, "max length" },
            { "image", Types.LONGVARBINARY, Integer.MAX_VALUE, "0x", null, null },
            { "timestamp", Types.BINARY, 8, "0x", null, null },
            { "smalldatetime", Types.TIMESTAMP, 16, "'", "'", null },
            { "datetime", Types.TIMESTAMP, 23, "'", "'", null },
        };
        BaseTypeInfos infos = new BaseTypeInfos();
        for (int i = 0; i < types.length; i++) {
            Object[] t = types[i];
            int type = ((Integer) t[1]).intValue();
            // A prefix ending in a quote marks character-like types, the date types and
            // uniqueidentifier included. A null or $ prefix marks numeric types. Types with a 0x
            // prefix are neither.
            boolean character = t[3] != null && ((String) t[3]).endsWith("'");
            boolean numeric = t[3] == null || t[3].equals("$");
            boolean exact = type == Types.DECIMAL || type == Types.NUMERIC;
            // text, ntext and image get typePredChar, searchable only with LIKE; every other type
            // is fully searchable.
            boolean isLong = type == Types.LONGVARCHAR || type == Types.LONGVARBINARY;
            // Builds the 18 getTypeInfo columns. UNSIGNED_ATTRIBUTE is true only for tinyint,
            // FIXED_PREC_SCALE only for money and smallmoney, and AUTO_INCREMENT is false for
            // numerics. Scales run 0 to 38 for decimal and numeric and 0 to 4 for money; they are
            // null for character-like types and 0 to 0 otherwise. Radix is 10 for numerics. So
            // varchar gets null unsigned, auto-increment, scales and radix.
            infos.add(new Object[] {
                t[0], Short.valueOf((short) type), t[2], t[3], t[4], t[5],
                Short.valueOf((short) DatabaseMetaData.typeNullable),
                Boolean.FALSE,
                Short.valueOf((short) (isLong ? DatabaseMetaData.typePredChar : DatabaseMetaData.typeSearchable)),
                numeric ? Boolean.valueOf(type == Types.TINYINT) : null,
                Boolean.valueOf(t[3] != null && t[3].equals("$")),
                numeric ? Boolean.FALSE : null,
                t[0],
                exact ? Short.valueOf((short) 0) : (character ? null : Short.valueOf((short) 0)),
                exact ? Short.valueOf((short) 38) : (t[3] != null && t[3].equals("$") ? Short.valueOf((short) 4) : (character ? null : Short.valueOf((short) 0))),
                null, null,
                numeric ? Integer.valueOf(10) : null });
        }
        return infos;
    }
}
