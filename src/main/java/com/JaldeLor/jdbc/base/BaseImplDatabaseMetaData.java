package com.JaldeLor.jdbc.base;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Driver side of DatabaseMetaData.
 * <ul>
 * <li>Scalar answers: the driver puts them into info under the name of the DatabaseMetaData
 * method (a String, Boolean or Integer); for a method with arguments the key is the name
 * followed by each argument in parentheses, e.g. "supportsTransactionIsolationLevel(2)".
 * Missing answers are false, 0 or null.</li>
 * <li>Result sets: for each kind below the driver gives SQL with one ? marker per argument of
 * the DatabaseMetaData method, in the method's order (String[] arguments are joined with
 * commas; null stays null); BaseDatabaseMetaData binds the arguments as strings and runs it
 * with the statement's databaseMetaDataKind set to the kind. A null SQL gives an empty
 * result. Kinds 3 and 4 are produced in the driver from getTypeInfos and getTableTypes.</li>
 * </ul>
 */
public abstract class BaseImplDatabaseMetaData
{
    public static final int TABLES = 1;
    public static final int COLUMNS = 2;
    public static final int TYPE_INFO = 3;
    public static final int TABLE_TYPES = 4;
    public static final int PROCEDURES = 5;
    public static final int PROCEDURE_COLUMNS = 6;
    public static final int BEST_ROW_IDENTIFIER = 7;
    public static final int CATALOGS = 8;
    public static final int PRIMARY_KEYS = 9;
    public static final int IMPORTED_KEYS = 10;
    public static final int EXPORTED_KEYS = 11;
    public static final int CROSS_REFERENCE = 12;
    public static final int INDEX_INFO = 13;
    public static final int COLUMN_PRIVILEGES = 14;
    public static final int SCHEMAS = 15;
    public static final int TABLE_PRIVILEGES = 16;
    public static final int UDTS = 17;
    public static final int VERSION_COLUMNS = 18;

    /** statements one connection may have open at once, 0 for no limit; null until known */
    public Integer maxStatements;
    protected BaseConnection connection;
    protected Hashtable info = new Hashtable();

    public void setup(BaseConnection connection)
    {
        this.connection = connection;
    }

    /**
     * Fills maxStatements and info. Level 101 is asked while the connection opens and needs
     * maxStatements only; BaseDatabaseMetaData asks level 100, for everything.
     */
    public void initializeNonResultSetMetaData(int level) throws SQLException
    {
        if (maxStatements == null)
            maxStatements = Integer.valueOf(1);
    }

    public Object getInfo(String key)
    {
        return info.get(key);
    }

    public String getDatabaseMetaDataSQL(int kind, String[] args) throws SQLException
    {
        return null;
    }

    public BaseTypeInfos getTypeInfos() throws SQLException
    {
        return new BaseTypeInfos();
    }

    public BaseTableTypes getTableTypes() throws SQLException
    {
        BaseTableTypes types = new BaseTableTypes();
        types.add("SYSTEM TABLE");
        types.add("TABLE");
        types.add("VIEW");
        return types;
    }
}
