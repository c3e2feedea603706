/*
 * Turns a forward-only result set beneath into a scroll-insensitive one by caching its rows.
 * fetchTo pulls rows from the layer beneath only as far as a move needs, copies every column of
 * each into a BaseData array, and keeps the arrays in order. Any row already reached can then be
 * revisited without asking the layer beneath again. Every move works on position alone, and last,
 * afterLast and negative absolute read to the end first. setSubResultSet must come before
 * setWarnings, postSetupInitialize and any move.
 */
package com.JaldeLor.jdbc.base;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * A scroll-insensitive result set kept by the driver: the rows of the result set beneath are
 * read as far as the cursor has gone and kept, every column of a row read into memory.
 */
public class BaseImplResultSetClientSideInsensitive extends BaseImplResultSet
{
    protected BaseImplResultSet subResultSet;
    protected BaseColumns columns;
    /** BaseData[] per row */
    protected Vector rows = new Vector();
    protected boolean allFetched;
    /** 0 before the first row, rows.size() + 1 after the last */
    protected int position;

    public void setSubResultSet(BaseImplResultSet subResultSet)
    {
        this.subResultSet = subResultSet;
    }

    public void setColumns(BaseColumns columns)
    {
        this.columns = columns;
    }

    public void setWarnings(BaseWarnings warnings)
    {
        super.setWarnings(warnings);
        subResultSet.setWarnings(warnings);
    }

    public void postSetupInitialize() throws SQLException
    {
        subResultSet.postSetupInitialize();
    }

    public int getScrollType()
    {
        return ResultSet.TYPE_SCROLL_INSENSITIVE;
    }

    public void close() throws SQLException
    {
        rows.removeAllElements();
        subResultSet.close();
    }

    /** Reads rows until there are n of them or none is left; true when there are n. */
    protected boolean fetchTo(int n) throws SQLException
    {
        while (rows.size() < n && !allFetched)
        {
            // The maxRows limit is applied here by counting kept rows, so reaching it counts as
            // the end, just like an exhausted result; allFetched then stops all further reading.
            if ((maxCursorPosition > 0 && rows.size() >= maxCursorPosition) || !subResultSet.next())
            {
                allFetched = true;
                break;
            }
            int count = columns.count(0);
            BaseData[] row = new BaseData[count];
            for (int i = 1; i <= count; i++)
            {
                row[i - 1] = subResultSet.getData(i, columns.get(i).baseDataType);
                // The layer beneath moves on at the next fetch, so each value is wrapped in a
                // BaseData of its own and materialized before the row is kept.
                row[i - 1] = new BaseData(row[i - 1].type, row[i - 1].data);
                row[i - 1].materialize(exceptions);
            }
            rows.addElement(row);
        }
        return rows.size() >= n;
    }

    public BaseData getData(int column, int javaType) throws SQLException
    {
        // Reads from the kept row; javaType is not used, because each value was read with its
        // column's own baseDataType.
        return ((BaseData[]) rows.elementAt(position - 1))[column - 1];
    }

    protected boolean isCursorPositionValid() throws SQLException
    {
        return position >= 1 && position <= rows.size();
    }

    protected int getRow() throws SQLException
    {
        return isCursorPositionValid() ? position : 0;
    }

    protected boolean next() throws SQLException
    {
        // Example with three rows, all read: at position 3, fetchTo(4) fails and position becomes
        // 4 (after the last row); at 4 the first test fails and position stays 4.
        if (position <= rows.size() && fetchTo(position + 1))
            position++;
        else
            position = rows.size() + 1;
        return isCursorPositionValid();
    }

    protected boolean previous() throws SQLException
    {
        // From the first row or from before it, the cursor goes to 0 (before the first row).
        position = (position > 1) ? position - 1 : 0;
        return isCursorPositionValid();
    }

    protected boolean first() throws SQLException
    {
        position = fetchTo(1) ? 1 : 0;
        return isCursorPositionValid();
    }

    protected boolean last() throws SQLException
    {
        // Reads every remaining row; if there are none, position becomes 0 and the call returns
        // false.
        fetchTo(Integer.MAX_VALUE);
        position = rows.size();
        return isCursorPositionValid();
    }

    protected void beforeFirst() throws SQLException
    {
        position = 0;
    }

    protected void afterLast() throws SQLException
    {
        fetchTo(Integer.MAX_VALUE);
        position = rows.size() + 1;
    }

    protected boolean absolute(int row) throws SQLException
    {
        if (row > 0)
        {
            // A row number past the end leaves the cursor after the last row.
            position = fetchTo(row) ? row : rows.size() + 1;
        }
        else if (row < 0)
        {
            fetchTo(Integer.MAX_VALUE);
            // Counts from the end: with 5 rows, -1 gives 5, and -6 or less gives 0 (before the
            // first row).
            position = Math.max(rows.size() + 1 + row, 0);
        }
        else
        {
            position = 0;
        }
        return isCursorPositionValid();
    }

    protected boolean relative(int rows) throws SQLException
    {
        // Here rows is the argument, not the field. Example: at position 2, relative(-5) gives -3
        // and moves before the first row; relative(2) goes through absolute(4).
        int target = position + rows;
        if (target <= 0)
        {
            position = 0;
            return false;
        }
        return absolute(target);
    }

    protected boolean isFirst() throws SQLException
    {
        return position == 1 && rows.size() >= 1;
    }

    protected boolean isLast() throws SQLException
    {
        // May read one row ahead to learn whether another row follows.
        return isCursorPositionValid() && !fetchTo(position + 1);
    }

    protected boolean isBeforeFirst() throws SQLException
    {
        // Fetches the first row if needed, so an empty result is never before its first row.
        return position == 0 && fetchTo(1);
    }

    protected boolean isAfterLast() throws SQLException
    {
        // An empty result is never after its last row.
        return position > rows.size() && rows.size() > 0;
    }

    protected void refreshRow() throws SQLException
    {
    }
}
