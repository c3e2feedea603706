/*
 * Every getException overload ends in the four-argument form, which looks up message text by
 * number and builds one SQLException. The chaining overloads then attach that exception to an
 * existing chain, and the Exception and UtilException overloads wrap a foreign exception, keeping
 * it as the cause. getMessageText serializes BaseMessages lookups on this object unless
 * setUnsyncLogExceptions(true) is in effect.
 */
package com.JaldeLor.jdbc.base;

import com.JaldeLor.util.UtilException;

import java.sql.SQLException;

/**
 * Builds the driver's SQLExceptions: the message text comes from BaseMessages by number,
 * the SQL state is the given one or HY000.
 */
public class BaseExceptions
{
    private BaseMessages messages;
    private boolean unsyncLogExceptions;

    public BaseExceptions(String driverName) throws SQLException
    {
        messages = new BaseMessages(driverName);
    }

    /**
     * While true (during a timed login) messages are built without taking this object's lock.
     */
    public void setUnsyncLogExceptions(boolean unsync)
    {
        unsyncLogExceptions = unsync;
    }

    String getMessageText(int number, String[] args)
    {
        // The flag is read once per call, so a message started before the flag changes finishes on
        // the path it chose.
        if (unsyncLogExceptions)
            return messages.getMessage(number, args, false);
        synchronized (this)
        {
            return messages.getMessage(number, args, false);
        }
    }

    public SQLException getException(int number)
    {
        return getException(number, (String[]) null, null);
    }

    public SQLException getException(int number, String sqlState)
    {
        return getException(number, (String[]) null, sqlState);
    }

    public SQLException getException(int number, String[] args)
    {
        return getException(number, args, null);
    }

    public SQLException getException(int number, String[] args, String sqlState)
    {
        return getException(number, args, sqlState, 0);
    }

    public SQLException getException(int number, String[] args, String sqlState, int vendorCode)
    {
        // A null state becomes the general-error state HY000. The vendor code defaults to 0 in the
        // shorter overloads.
        return new SQLException(getMessageText(number, args),
                                sqlState == null ? "HY000" : sqlState, vendorCode);
    }

    /**
     * Adds a new exception to the end of the chain headed by exception (kind 1) and returns
     * the head; with no chain yet the new exception is returned.
     */
    public SQLException getException(SQLException exception, int kind, int number)
    {
        return getException(exception, kind, number, (String[]) null, null, 0);
    }

    public SQLException getException(SQLException exception, int kind, int number, String sqlState)
    {
        return getException(exception, kind, number, (String[]) null, sqlState, 0);
    }

    public SQLException getException(SQLException exception, int kind, int number, String message,
                                     String sqlState, int vendorCode)
    {
        // The message becomes the single argument of message number, filling its first
        // placeholder.
        return getException(exception, kind, number, new String[] {message}, sqlState, vendorCode);
    }

    public SQLException getException(SQLException exception, int kind, int number, String[] args,
                                     String sqlState, int vendorCode)
    {
        SQLException e = getException(number, args, sqlState, vendorCode);
        if (exception == null)
            return e;
        // JDBC's setNextException appends to the tail of the chain, so the head stays the one
        // returned.
        exception.setNextException(e);
        return exception;
    }

    public SQLException getException(UtilException e)
    {
        // The cause's message is preferred when there is one. String.valueOf turns a null message
        // into the text "null" rather than failing.
        Throwable t = (e.getCause() != null) ? e.getCause() : e;
        // Utility failures are reported with the communication-link state 08S01, and the
        // exception's reason becomes the vendor code.
        SQLException sqle = getException(6090, new String[] {String.valueOf(t.getMessage())}, "08S01", e.getReason());
        sqle.initCause(e);
        return sqle;
    }

    public SQLException getException(Exception e)
    {
        // An SQLException is passed back unchanged, not wrapped again.
        if (e instanceof SQLException)
            return (SQLException) e;
        if (e instanceof UtilException)
            return getException((UtilException) e);
        SQLException sqle = getException(6001, new String[] {String.valueOf(e.getMessage())}, null);
        sqle.initCause(e);
        return sqle;
    }
}
