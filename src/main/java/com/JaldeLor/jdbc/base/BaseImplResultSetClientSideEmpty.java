package com.JaldeLor.jdbc.base;

import java.sql.SQLException;

/**
 * A result set without rows, for a DatabaseMetaData query the database could not answer.
 */
public class BaseImplResultSetClientSideEmpty extends BaseImplResultSet
{
    public BaseData getData(int column, int javaType) throws SQLException
    {
        throw exceptions.getException(6004, "24000");
    }
}
