/*
 * Builds SQLWarning objects from numbered messages and chains them behind the first one; get
 * returns that head until clear drops the whole chain.
 */
package com.JaldeLor.jdbc.base;

import java.sql.SQLException;
import java.sql.SQLWarning;

/**
 * The warning chain of a connection, statement or result set. Texts come from BaseMessages by
 * number; the SQL state is the given one or 01000.
 */
public class BaseWarnings
{
    private BaseMessages messages;
    private SQLWarning first;

    public BaseWarnings(String driverName) throws SQLException
    {
        messages = new BaseMessages(driverName);
    }

    public SQLWarning get()
    {
        return first;
    }

    public void clear()
    {
        first = null;
    }

    public void add(int number)
    {
        add(number, null, null, 0);
    }

    public void add(int number, String sqlState)
    {
        add(number, null, sqlState, 0);
    }

    public void add(int number, String message, int vendorCode)
    {
        // The single message becomes the only argument of the numbered text.
        add(number, new String[] {message}, null, vendorCode);
    }

    public void add(int number, String[] args)
    {
        add(number, args, null, 0);
    }

    public void add(int number, String[] args, String sqlState, int vendorCode)
    {
        // Every overload ends here. A null or empty sqlState becomes 01000, so add(n) gives state
        // 01000 with vendor code 0.
        SQLWarning w = new SQLWarning(messages.getMessage(number, args, false),
                                      sqlState == null || sqlState.length() == 0 ? "01000" : sqlState,
                                      vendorCode);
        // setNextWarning appends at the end of the chain, so warnings stay in the order added.
        if (first == null)
            first = w;
        else
            first.setNextWarning(w);
    }
}
