/*
 * Supplies the message texts of the driver's errors through the standard ResourceBundle lookup,
 * keyed by message number as a string, such as "6054" for the not-updatable error raised by the
 * result-set layers. The {0}, {1} and {2} places are filled from the arguments passed with the
 * number; getException(6003, new String[] {method}) passes a method name this way. A bundle named
 * after this class with a locale suffix would take precedence for that locale, with these texts as
 * the fallback for any key it lacks.
 */
package com.JaldeLor.jdbc.base;

import java.util.ListResourceBundle;

/**
 * The shared message texts of the base driver, keyed by message number.
 */
public class BaseLocal extends ListResourceBundle
{
    /**
     * ListResourceBundle calls this to build its key table; each entry is a key String followed by
     * its text.
     */
    protected Object[][] getContents()
    {
        return contents;
    }

    /**
     * Numbers are looked up as strings, so gaps in the sequence do no harm, but a number used
     * without an entry here gets no text from this bundle.
     */
    private static final Object[][] contents = {
        {"6001", "{0}"},
        {"6002", "Invalid parameter value in {0}."},
        {"6003", "Unsupported method: {0}"},
        {"6004", "The cursor is not on a valid row."},
        {"6005", "Column not found: {0}"},
        {"6006", "Invalid column index: {0}"},
        {"6007", "Column {0} was read out of order; with this access mode columns must be read in increasing order."},
        {"6009", "The object has been closed."},
        {"6010", "Invalid parameter binding(s)."},
        {"6011", "The method {0} is not allowed on a prepared statement."},
        {"6012", "No result set was produced."},
        {"6013", "No update count was produced."},
        {"6014", "The statement has not been executed."},
        {"6016", "Driver version: {0}"},
        {"6018", "The SQL statement is null."},
        {"6021", "A new connection cannot be opened while in manual transaction mode."},
        {"6022", "Unsupported SQL type."},
        {"6023", "The number of statements allowed on this connection has been reached."},
        {"6025", "The output parameter values are not available."},
        {"6026", "Manual transaction mode cannot start while other statements are open."},
        {"6027", "The operation is not valid in auto-commit mode."},
        {"6030", "Invalid connection URL or connection properties."},
        {"6033", "Unsupported object type."},
        {"6036", "Syntax error in SQL statement at line {0}, column {1}, position {2}."},
        {"6041", "Invalid row number for absolute positioning."},
        {"6042", "The cursor is not on a row; relative positioning is not possible."},
        {"6046", "The requested result set type is not supported; another type is used."},
        {"6047", "The requested concurrency is not supported; another concurrency is used."},
        {"6049", "The login timeout expired."},
        {"6050", "This connection is locked: the driver may only be used by the application it is embedded in."},
        {"6053", "A statement in the batch produced a result set."},
        {"6054", "The result set is not updatable."},
        {"6055", "The column is not updatable."},
        {"6058", "The operation is not valid on the insert row."},
        {"6061", "The cursor is not on the insert row."},
        {"6066", "The requested clob data is too large."},
        {"6068", "The clob position is too large."},
        {"6069", "The object type cannot be converted to the requested SQL type."},
        {"6078", "The operation was cancelled."},
        {"6082", "Invalid savepoint."},
        {"6083", "A result set was skipped."},
        {"6084", "An update count was skipped."},
        {"6085", "The query timeout expired."},
        {"6088", "No parameter information is available."},
        {"6089", "Value cannot be converted to the requested type."},
        {"6090", "I/O error: {0}"},
        {"6091", "Invalid escape clause: {0}"},
    };
}
