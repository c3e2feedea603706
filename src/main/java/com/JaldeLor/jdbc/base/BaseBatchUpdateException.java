package com.JaldeLor.jdbc.base;

import java.sql.BatchUpdateException;
import java.sql.SQLException;

/**
 * The failure of a batch, with the update counts of the statements run before it.
 */
public class BaseBatchUpdateException extends BatchUpdateException
{
    public BaseBatchUpdateException(SQLException cause, int[] updateCounts)
    {
        super(cause.getMessage(), cause.getSQLState(), cause.getErrorCode(), updateCounts);
        setNextException(cause);
    }
}
