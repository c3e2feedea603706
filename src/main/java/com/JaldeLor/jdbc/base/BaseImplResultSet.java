/*
 * Gives the driver's result-set layers a common forward-only cursor. next() numbers rows from 1
 * and stops at the statement's maxRows limit, or when fetchAtPosition reports no further row;
 * after that it never fetches again. Each subclass supplies getData. Every scrolling move fails
 * with error 6003 and every update method with 6054 until a subclass overrides it.
 * setImplStatement also supplies the exceptions object those errors are built from, so it must
 * come before any of these calls.
 */
package com.JaldeLor.jdbc.base;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Driver side of a result set. The base is a forward-only, read-only cursor that moves with
 * fetchAtPosition; scrolling and updating kinds override the moves. Row positions start at 1.
 */
public abstract class BaseImplResultSet
{
    public static final int FETCH_NEXT = 1;

    protected BaseImplStatement implStatement;
    protected BaseWarnings warnings;
    protected BaseExceptions exceptions;
    /** current row, 0 before the first */
    protected int cursorPosition = 0;
    /** last row the application may see (the statement's maxRows), -1 for no limit */
    protected int maxCursorPosition = -1;
    /**
     * onRow is true only while the cursor stands on a fetched row; pastEnd stays true once the end
     * or the row limit has been reached.
     */
    private boolean onRow;
    private boolean pastEnd;

    public void setImplStatement(BaseImplStatement implStatement)
    {
        this.implStatement = implStatement;
        // An exceptions object that is already set is kept; without one, the unsupported and
        // not-updatable methods below would have nothing to build their error from.
        if (implStatement != null && implStatement.implConnection != null && exceptions == null)
            exceptions = implStatement.implConnection.exceptions;
    }

    public void setWarnings(BaseWarnings warnings)
    {
        this.warnings = warnings;
    }

    public void setMaxCursorPosition(int maxCursorPosition)
    {
        this.maxCursorPosition = maxCursorPosition;
    }

    /** Called once BaseResultSet has handed over its settings. */
    public void postSetupInitialize() throws SQLException
    {
    }

    public void setFetchSize(int fetchSize) throws SQLException
    {
    }

    public int getScrollType()
    {
        return ResultSet.TYPE_FORWARD_ONLY;
    }

    public int getConcurrency()
    {
        return ResultSet.CONCUR_READ_ONLY;
    }

    /** 1 when columns must be read in increasing order (streamed rows), 2 for any order. */
    public int getColumnAccess()
    {
        // The base cursor lets columns be read in any order.
        return 2;
    }

    /** Moves to the next row of the underlying results; false when there is none. */
    public boolean fetchAtPosition(int direction) throws SQLException
    {
        return false;
    }

    public abstract BaseData getData(int column, int javaType) throws SQLException;

    public void close() throws SQLException
    {
    }

    protected boolean next() throws SQLException
    {
        // Once past the end, no further fetch reaches the underlying results, even if the caller
        // keeps calling next().
        if (pastEnd)
            return false;
        // A limit of 0 or less means no limit. Example with maxCursorPosition 2: the first two
        // calls fetch rows 1 and 2; the third sees 2 >= 2 and ends without calling
        // fetchAtPosition, so a third row beneath is never read.
        if (maxCursorPosition > 0 && cursorPosition >= maxCursorPosition)
        {
            onRow = false;
            pastEnd = true;
            return false;
        }
        onRow = fetchAtPosition(FETCH_NEXT);
        if (onRow)
            cursorPosition++;
        else
            pastEnd = true;
        return onRow;
    }

    protected boolean isCursorPositionValid() throws SQLException
    {
        return onRow;
    }

    protected int getRow() throws SQLException
    {
        // Gives 0 both before the first row and past the end.
        return onRow ? cursorPosition : 0;
    }

    /**
     * Builds message 6003 with the method's name as its argument.
     */
    private SQLException unsupported(String method)
    {
        return exceptions.getException(6003, new String[] {method});
    }

    protected boolean previous() throws SQLException { throw unsupported("ResultSet.previous"); }
    protected boolean first() throws SQLException { throw unsupported("ResultSet.first"); }
    protected boolean last() throws SQLException { throw unsupported("ResultSet.last"); }
    protected void beforeFirst() throws SQLException { throw unsupported("ResultSet.beforeFirst"); }
    protected void afterLast() throws SQLException { throw unsupported("ResultSet.afterLast"); }
    protected boolean absolute(int row) throws SQLException { throw unsupported("ResultSet.absolute"); }
    protected boolean relative(int rows) throws SQLException { throw unsupported("ResultSet.relative"); }
    protected boolean isFirst() throws SQLException { throw unsupported("ResultSet.isFirst"); }
    protected boolean isLast() throws SQLException { throw unsupported("ResultSet.isLast"); }
    protected boolean isBeforeFirst() throws SQLException { throw unsupported("ResultSet.isBeforeFirst"); }
    protected boolean isAfterLast() throws SQLException { throw unsupported("ResultSet.isAfterLast"); }
    protected void refreshRow() throws SQLException { throw unsupported("ResultSet.refreshRow"); }

    /**
     * Each update method fails with 6054, the result set is not updatable.
     */
    protected void updateData(int column, BaseData data) throws SQLException { throw exceptions.getException(6054); }
    protected void updateRow() throws SQLException { throw exceptions.getException(6054); }
    protected void insertRow() throws SQLException { throw exceptions.getException(6054); }
    protected void deleteRow() throws SQLException { throw exceptions.getException(6054); }
    protected void prepareInsertRow() throws SQLException { throw exceptions.getException(6054); }

    /**
     * Leaving the insert row and dropping pending changes have nothing to undo here, so these two
     * do nothing instead of throwing.
     */
    protected void cancelInsertRow() throws SQLException
    {
    }

    protected void cancelUpdates() throws SQLException
    {
    }
}
