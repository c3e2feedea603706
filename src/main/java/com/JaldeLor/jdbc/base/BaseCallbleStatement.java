package com.JaldeLor.jdbc.base;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The statement BaseConnection.prepareCall returns for its distributed transaction call text:
 * a callable statement on {call ddtc(?)}.
 */
public class BaseCallbleStatement extends BaseCallableStatement
{
    public BaseCallbleStatement(BaseConnection connection) throws SQLException
    {
        super(connection, "{call ddtc(?)}", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
    }
}
