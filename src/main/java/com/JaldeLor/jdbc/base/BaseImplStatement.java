package com.JaldeLor.jdbc.base;

import java.sql.SQLException;
import java.util.Vector;

/**
 * Driver side of a statement. BaseStatement hands it the processed SQL, the parameter sets and
 * the settings, and reads the results through it. Result types: 0 none yet, 1 no more results,
 * 2 a result set, 3 an update count.
 */
public abstract class BaseImplStatement
{
    public BaseImplConnection implConnection;
    protected BaseWarnings warnings;
    public BaseSQL sql;
    /** Vector of BaseParameters, one per parameter set; the first is used for a single execution */
    protected Vector parameterSets;
    protected int fetchSize;
    protected int maxFieldSize;
    protected int maxRows;
    protected int queryTimeout;
    protected BaseEscapeTranslator escapeTranslator;
    /** non-zero while this statement runs a DatabaseMetaData query; the kind of query */
    public int databaseMetaDataKind;
    protected BaseResultSetFilterDescriptor filterDescriptor;
    protected BaseResultSetSortDescriptor sortDescriptor;

    public void setup(BaseImplConnection implConnection, BaseWarnings warnings)
    {
        this.implConnection = implConnection;
        this.warnings = warnings;
    }

    public void setFetchSize(int fetchSize) throws SQLException
    {
        this.fetchSize = fetchSize;
    }

    public void setMaxFieldSize(int maxFieldSize) throws SQLException
    {
        this.maxFieldSize = maxFieldSize;
    }

    public void setMaxRows(int maxRows) throws SQLException
    {
        this.maxRows = maxRows;
    }

    public void setQueryTimeout(int queryTimeout) throws SQLException
    {
        this.queryTimeout = queryTimeout;
    }

    public void setSQL(BaseSQL sql) throws SQLException
    {
        this.sql = sql;
    }

    public void setParameters(Vector parameterSets) throws SQLException
    {
        this.parameterSets = parameterSets;
    }

    public void setEscapeTranslator(BaseEscapeTranslator escapeTranslator)
    {
        this.escapeTranslator = escapeTranslator;
    }

    public void setupDatabaseMetaDataResultSet(int kind,
                                               BaseResultSetFilterDescriptor filterDescriptor,
                                               BaseResultSetSortDescriptor sortDescriptor)
    {
        this.databaseMetaDataKind = kind;
        this.filterDescriptor = filterDescriptor;
        this.sortDescriptor = sortDescriptor;
    }

    /** SQL processing flags for BaseSQL: 1 escapes, 2 parameter markers, 4 everything incl. the select list. */
    public int getRequiredSQLProcessing(String sql)
    {
        return 3;
    }

    public String getRowIdColumnName() throws SQLException
    {
        return null;
    }

    public boolean supportsUpdates()
    {
        return false;
    }

    public boolean supportsScrolling(int resultSetType)
    {
        return false;
    }

    public boolean supportsBatchStatements()
    {
        return false;
    }

    public boolean supportsBatchParameters()
    {
        return false;
    }

    public int[] getBatchRowsAffectedCount() throws SQLException
    {
        return new int[0];
    }

    public void prepare() throws SQLException
    {
    }

    public void prepare(BaseParameters parameters) throws SQLException
    {
        prepare();
    }

    /**
     * Fills the parameter information from the values bound so far; drivers that can ask the
     * database override this.
     */
    public void describeParameters(BaseParameters parameters) throws SQLException
    {
        for (int i = 1; i <= parameters.count(); i++)
        {
            BaseParameter in = parameters.get(i, BaseParameter.DIR_IN);
            BaseParameter out = parameters.get(i, BaseParameter.DIR_OUT);
            BaseParameter p = (in != null) ? in : out;
            if (p == null)
                continue;
            BaseParameterInfo info = new BaseParameterInfo();
            info.setType(p.sqlType);
            info.mode = (in != null && out != null) ? java.sql.ParameterMetaData.parameterModeInOut
                      : (in != null) ? java.sql.ParameterMetaData.parameterModeIn
                      : java.sql.ParameterMetaData.parameterModeOut;
            info.nullable = java.sql.ParameterMetaData.parameterNullableUnknown;
            parameters.setParameterInfo(i - 1, info);
        }
    }

    public void cancel() throws SQLException
    {
    }

    /** Discards what is left of the latest execution. */
    public void reset() throws SQLException
    {
    }

    public void close() throws SQLException
    {
    }

    public abstract void execute() throws SQLException;

    public abstract int getNextResultType() throws SQLException;

    public abstract BaseImplResultSet getNextResultSet() throws SQLException;

    public abstract int getNextRowsAffectedCount() throws SQLException;

    /**
     * With null, returns the columns of the current result; otherwise completes the given columns
     * (of a DatabaseMetaData result) and returns them.
     */
    public abstract BaseColumns describeColumns(BaseColumns columns) throws SQLException;
}
