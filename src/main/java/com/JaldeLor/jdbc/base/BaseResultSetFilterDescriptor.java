package com.JaldeLor.jdbc.base;

/**
 * Restrictions a DatabaseMetaData result must meet. The driver adds none, so all of them are
 * satisfied by the database's SQL.
 */
public class BaseResultSetFilterDescriptor
{
    public boolean allRestrictionsSatisfied()
    {
        return true;
    }
}
