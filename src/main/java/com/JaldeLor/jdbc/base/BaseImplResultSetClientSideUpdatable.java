/*
 * Lets a read-only layer beneath act as an updatable one. Moves and reads go through to it, while
 * changed values wait in one of two tables, updates for the current row and inserts for the insert
 * row, chosen by the inserting flag. updateRow, deleteRow and insertRow write those values with an
 * UPDATE, DELETE or INSERT built here and run as a prepared statement on the same connection. Key
 * values for the WHERE clause are read from the layer beneath, so the row is found by its values
 * as read, even while a key column is being changed.
 */
package com.JaldeLor.jdbc.base;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Updates, inserts and deletes the rows of a read-only result set of one table through SQL
 * of the driver's own: UPDATE / DELETE find the row by its key columns (as the statement
 * marked them), INSERT names the columns given values. Moves go to the result set beneath.
 */
public class BaseImplResultSetClientSideUpdatable extends BaseImplResultSet
{
    private BaseImplResultSet subResultSet;
    private BaseConnection connection;
    private String table;
    private BaseColumns columns;
    private String quote;
    /** column ordinal (Integer) to its new BaseData, for the current row and the insert row */
    private Hashtable updates = new Hashtable();
    private Hashtable inserts = new Hashtable();

    public BaseImplResultSetClientSideUpdatable(BaseConnection connection, String table, BaseColumns columns,
                                                String quote)
    {
        this.connection = connection;
        this.table = table;
        this.columns = columns;
        // A null or blank quote leaves column names bare; otherwise the trimmed quote goes on both
        // sides of each name, so a backquote turns ID into `ID`.
        this.quote = (quote == null || quote.trim().length() == 0) ? "" : quote.trim();
    }

    public void setSubResultSet(BaseImplResultSet subResultSet)
    {
        this.subResultSet = subResultSet;
    }

    public void setWarnings(BaseWarnings warnings)
    {
        super.setWarnings(warnings);
        subResultSet.setWarnings(warnings);
    }

    public void setMaxCursorPosition(int maxCursorPosition)
    {
        // The limit is passed to the layer beneath, which does all the moving.
        subResultSet.setMaxCursorPosition(maxCursorPosition);
    }

    public void postSetupInitialize() throws SQLException
    {
        subResultSet.postSetupInitialize();
    }

    public void setFetchSize(int fetchSize) throws SQLException
    {
        subResultSet.setFetchSize(fetchSize);
    }

    public int getScrollType()
    {
        return subResultSet.getScrollType();
    }

    public int getConcurrency()
    {
        return ResultSet.CONCUR_UPDATABLE;
    }

    public int getColumnAccess()
    {
        // Values come from the two tables or from the layer beneath by ordinal, so columns may be
        // read in any order.
        return 2;
    }

    public BaseData getData(int column, int javaType) throws SQLException
    {
        // A pending value for the column wins over the value beneath it.
        BaseData updated = (BaseData) (inserting ? inserts : updates).get(Integer.valueOf(column));
        return (updated != null) ? updated : subResultSet.getData(column, javaType);
    }

    public void close() throws SQLException
    {
        subResultSet.close();
    }

    protected boolean next() throws SQLException { return subResultSet.next(); }
    protected boolean previous() throws SQLException { return subResultSet.previous(); }
    protected boolean first() throws SQLException { return subResultSet.first(); }
    protected boolean last() throws SQLException { return subResultSet.last(); }
    protected void beforeFirst() throws SQLException { subResultSet.beforeFirst(); }
    protected void afterLast() throws SQLException { subResultSet.afterLast(); }
    protected boolean absolute(int row) throws SQLException { return subResultSet.absolute(row); }
    protected boolean relative(int rows) throws SQLException { return subResultSet.relative(rows); }
    protected boolean isFirst() throws SQLException { return subResultSet.isFirst(); }
    protected boolean isLast() throws SQLException { return subResultSet.isLast(); }
    protected boolean isBeforeFirst() throws SQLException { return subResultSet.isBeforeFirst(); }
    protected boolean isAfterLast() throws SQLException { return subResultSet.isAfterLast(); }
    protected void refreshRow() throws SQLException { subResultSet.refreshRow(); }
    protected int getRow() throws SQLException { return subResultSet.getRow(); }
    protected boolean isCursorPositionValid() throws SQLException { return subResultSet.isCursorPositionValid(); }

    /**
     * Stores into inserts while on the insert row, otherwise into the current row's updates; a
     * second value for the same column replaces the first.
     */
    protected void updateData(int column, BaseData data) throws SQLException
    {
        (inserting ? inserts : updates).put(Integer.valueOf(column), data);
    }

    private boolean inserting;

    protected void prepareInsertRow() throws SQLException
    {
        // Starts the insert row empty, so values from an earlier insert row do not carry over.
        inserts.clear();
        inserting = true;
    }

    protected void cancelInsertRow() throws SQLException
    {
        inserts.clear();
        // Leaving the insert row keeps the current row's pending updates.
        inserting = false;
    }

    protected void cancelUpdates() throws SQLException
    {
        updates.clear();
    }

    private String name(int column)
    {
        return quote + columns.get(column).name + quote;
    }

    /** Appends " WHERE k1 = ? AND ..." for the key columns and returns their values. */
    private BaseData[] where(StringBuffer sql) throws SQLException
    {
        java.util.Vector values = new java.util.Vector();
        String sep = " WHERE ";
        for (int i = 1; i <= columns.count(0); i++)
        {
            if (!columns.get(i).isKey)
                continue;
            BaseData value = subResultSet.getData(i, columns.get(i).baseDataType);
            value = new BaseData(value.type, value.data);
            value.materialize(exceptions);
            // Example with key column ID read as 7 and key column CODE read as null: appends "
            // WHERE ID = ? AND CODE IS NULL" and returns only 7, because a null key is matched by
            // IS NULL and has no marker to bind.
            sql.append(sep).append(name(i)).append(value.data == null ? " IS NULL" : " = ?");
            if (value.data != null)
                values.addElement(value);
            sep = " AND ";
        }
        // sep is still " WHERE " only when no column is marked as a key; without a key the row
        // cannot be found, so the result set counts as not updatable (6054).
        if (sep.equals(" WHERE "))
            throw exceptions.getException(6054);
        BaseData[] result = new BaseData[values.size()];
        values.copyInto(result);
        return result;
    }

    private int run(String sql, BaseData[] values) throws SQLException
    {
        PreparedStatement ps = connection.prepareStatement(sql);
        try
        {
            for (int i = 0; i < values.length; i++)
            {
                // A null value is bound as a null VARCHAR; any other value goes through setObject
                // with its own Java type.
                if (values[i].data == null)
                    ps.setNull(i + 1, java.sql.Types.VARCHAR);
                else
                    ps.setObject(i + 1, values[i].data);
            }
            return ps.executeUpdate();
        }
        finally
        {
            // The statement is closed even when binding or running fails.
            ps.close();
        }
    }

    protected void updateRow() throws SQLException
    {
        // With nothing changed, no SQL is run.
        if (updates.isEmpty())
            return;
        StringBuffer sql = new StringBuffer("UPDATE ").append(table).append(" SET ");
        java.util.Vector values = new java.util.Vector();
        String sep = "";
        for (int i = 1; i <= columns.count(0); i++)
        {
            BaseData v = (BaseData) updates.get(Integer.valueOf(i));
            if (v == null)
                continue;
            sql.append(sep).append(name(i)).append(" = ?");
            values.addElement(v);
            sep = ", ";
        }
        // Key markers come after the SET markers, so values are added in that order. Example:
        // changes to B and C of table T with key ID give "UPDATE T SET B = ?, C = ? WHERE ID = ?",
        // bound with B, C and the key value.
        BaseData[] keys = where(sql);
        for (int i = 0; i < keys.length; i++)
            values.addElement(keys[i]);
        BaseData[] all = new BaseData[values.size()];
        values.copyInto(all);
        run(sql.toString(), all);
        // Cleared only after the update has run; if it throws, the pending values stay for another
        // try or for cancelUpdates.
        updates.clear();
    }

    protected void deleteRow() throws SQLException
    {
        StringBuffer sql = new StringBuffer("DELETE FROM ").append(table);
        BaseData[] keys = where(sql);
        // Deletes every row whose key columns match the values read from the current row.
        run(sql.toString(), keys);
    }

    protected void insertRow() throws SQLException
    {
        StringBuffer sql = new StringBuffer("INSERT INTO ").append(table).append(" (");
        StringBuffer marks = new StringBuffer();
        java.util.Vector values = new java.util.Vector();
        for (int i = 1; i <= columns.count(0); i++)
        {
            BaseData v = (BaseData) inserts.get(Integer.valueOf(i));
            if (v == null)
                continue;
            // Only columns given a value are named, in ordinal order; values set on columns 1 and
            // 3 of A, B, C give "INSERT INTO T (A, C) VALUES (?, ?)".
            sql.append(values.isEmpty() ? "" : ", ").append(name(i));
            marks.append(values.isEmpty() ? "?" : ", ?");
            values.addElement(v);
        }
        // An insert row without any value is refused with 6010 and SQL state 07009.
        if (values.isEmpty())
            throw exceptions.getException(6010, "07009");
        sql.append(") VALUES (").append(marks).append(")");
        BaseData[] all = new BaseData[values.size()];
        values.copyInto(all);
        run(sql.toString(), all);
    }
}
