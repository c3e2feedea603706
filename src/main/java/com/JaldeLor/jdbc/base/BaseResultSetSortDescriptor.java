package com.JaldeLor.jdbc.base;

/**
 * The order a DatabaseMetaData result must have. The driver adds no sort columns, so the
 * database's SQL already gives that order.
 */
public class BaseResultSetSortDescriptor
{
    public boolean getSatisfied()
    {
        return true;
    }
}
