/*
 * Answers java.sql.ResultSetMetaData calls from the BaseColumns set taken at construction, either
 * a result set's columns or a statement's current columns. Each per-column method first passes its
 * ordinal through column(), which checks it against that set, and then reads one field of the
 * BaseColumn or derives its answer from one.
 */
package com.JaldeLor.jdbc.base;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * java.sql.ResultSetMetaData over the visible columns of a result set or of a prepared
 * statement's result.
 */
public class BaseResultSetMetaData implements ResultSetMetaData
{
    /**
     * Held by reference from the source given to the constructor; when it is null, getColumnCount
     * returns 0 and every per-column call fails.
     */
    private BaseColumns columns;
    private BaseExceptions exceptions;

    public BaseResultSetMetaData(BaseResultSet resultSet, BaseExceptions exceptions)
    {
        this.columns = resultSet.columns;
        this.exceptions = exceptions;
    }

    public BaseResultSetMetaData(BaseStatement statement, BaseExceptions exceptions)
    {
        this.columns = statement.currentColumns;
        this.exceptions = exceptions;
    }

    /**
     * Raises message 6006 with SQLState 42S22 for an ordinal the column set rejects, or for any
     * ordinal when there is no column set, so the getters never work on a null column.
     */
    private BaseColumn column(int column) throws SQLException
    {
        if (columns == null || !columns.isValidColumnOrdinal(column))
            throw exceptions.getException(6006, new String[] {String.valueOf(column)}, "42S22");
        return columns.get(column);
    }

    public int getColumnCount() throws SQLException
    {
        return (columns == null) ? 0 : columns.count(1);
    }

    public boolean isAutoIncrement(int column) throws SQLException { return column(column).isAutoIncrement; }
    public boolean isCaseSensitive(int column) throws SQLException { return column(column).isCaseSensitive; }
    public boolean isSearchable(int column) throws SQLException { return column(column).isSearchable; }
    public boolean isCurrency(int column) throws SQLException { return column(column).isCurrency; }
    public int isNullable(int column) throws SQLException { return column(column).isNullable; }
    public boolean isSigned(int column) throws SQLException { return column(column).isSigned; }
    public int getColumnDisplaySize(int column) throws SQLException { return column(column).displaySize; }
    public String getColumnLabel(int column) throws SQLException { return column(column).label; }
    public String getColumnName(int column) throws SQLException { return column(column).name; }
    /**
     * The ordinal is checked even though the answer is always the empty string, so a bad column
     * raises 6006 here as in the other getters; getCatalogName below works the same way.
     */
    public String getSchemaName(int column) throws SQLException { column(column); return ""; }
    public int getPrecision(int column) throws SQLException { return column(column).precision; }
    public int getScale(int column) throws SQLException { return column(column).scale; }
    public String getTableName(int column) throws SQLException { return column(column).tableName; }
    public String getCatalogName(int column) throws SQLException { column(column); return ""; }
    public int getColumnType(int column) throws SQLException { return column(column).type; }
    public String getColumnTypeName(int column) throws SQLException { return column(column).typeName; }
    public boolean isReadOnly(int column) throws SQLException { return column(column).isReadOnly; }
    public boolean isWritable(int column) throws SQLException { return column(column).isWritable; }
    public boolean isDefinitelyWritable(int column) throws SQLException { return column(column).isDefinitelyWritable; }

    public String getColumnClassName(int column) throws SQLException
    {
        // The class name is not stored per column; it is looked up from the column's JDBC type
        // code.
        return BaseData.mapJDBCTypeToJavaObjectTypeName(column(column).type);
    }

    public <T> T unwrap(Class<T> iface) throws SQLException
    {
        // Only an interface this object itself implements can be unwrapped; anything else gives
        // message 6003 naming unwrap.
        if (iface.isInstance(this))
            return iface.cast(this);
        throw exceptions.getException(6003, new String[] {"unwrap"});
    }

    public boolean isWrapperFor(Class<?> iface) throws SQLException
    {
        return iface.isInstance(this);
    }
}
