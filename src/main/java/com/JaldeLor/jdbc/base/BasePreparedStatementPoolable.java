package com.JaldeLor.jdbc.base;

import java.sql.CallableStatement;

/**
 * The form in which a pooled prepared or callable statement is handed out: calls go to the
 * statement, and close() gives it back to the connection's pool instead of closing it. Its
 * instances are proxies made by BaseStatementPool.
 */
public interface BasePreparedStatementPoolable extends CallableStatement
{
}
