/*
 * Supplies the SQL Server driver's message texts as a resource bundle whose keys are message
 * numbers written as strings.
 */
package com.JaldeLor.jdbc.sqlserver;

import java.util.ListResourceBundle;

/**
 * The message texts of the SQL Server driver, keyed by the numbers in SQLServerLocalMessages.
 */
public class SQLServerLocal extends ListResourceBundle
{
    /**
     * ListResourceBundle reads this array to build its lookup table; the same static array is
     * returned each time.
     */
    protected Object[][] getContents()
    {
        return contents;
    }

    /**
     * Keys are strings, so a lookup for message 7003 uses "7003"; {0} marks where the first
     * message argument goes.
     */
    private static final Object[][] contents = {
        {"7000", "Error establishing socket to the server."},
        {"7001", "Error while closing the connection."},
        {"7002", "Error during the login attempt."},
        {"7003", "Unhandled token type: {0}"},
        {"7004", "Unexpected token type: {0}"},
        {"7005", "Unhandled data type: {0}"},
        {"7006", "User-defined types are not supported."},
        {"7007", "An unspecified database error occurred."},
        {"7008", "Fractional seconds were truncated to milliseconds."},
        {"7009", "Distributed transactions are not supported with selectMethod=direct."},
        {"7010", "Unexpected collation LCID: {0}"},
        {"7011", "Error fetching database metadata."},
        {"7012", "Invalid year: {0}"},
    };
}
