package com.JaldeLor.jdbcx.base;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;

/**
 * A statement handed out by a connection wrapper: passes calls on to the driver's statement,
 * and hands out its result sets wrapped.
 */
public class BaseStatementWrapper implements Statement, BaseDependent
{
    protected BaseConnectionWrapper connectionWrapper;
    protected Statement realStatement;

    public BaseStatementWrapper(BaseConnectionWrapper connectionWrapper, Statement realStatement)
    {
        this.connectionWrapper = connectionWrapper;
        this.realStatement = realStatement;
    }

    Statement stmt() throws SQLException
    {
        Statement s = realStatement;
        if (s == null)
            throw connectionWrapper.closedException();
        return s;
    }

    ResultSet wrap(ResultSet rs)
    {
        if (rs == null)
            return null;
        BaseResultSetWrapper w = new BaseResultSetWrapper(rs, this, connectionWrapper);
        connectionWrapper.addDependent(w);
        return w;
    }

    public Object getRealObject()
    {
        return realStatement;
    }

    public void shutOff()
    {
        Statement s = realStatement;
        realStatement = null;
        try
        {
            if (s != null)
                s.close();
        }
        catch (SQLException e)
        {
        }
    }

    public Connection getConnection() throws SQLException
    {
        stmt();
        return connectionWrapper;
    }

    public void close() throws SQLException
    {
        Statement s = realStatement;
        if (s != null)
        {
            realStatement = null;
            connectionWrapper.removeFromDependents(this);
            s.close();
        }
    }

    public boolean isClosed() throws SQLException
    {
        Statement s = realStatement;
        return s == null || s.isClosed();
    }

    public <T> T unwrap(Class<T> iface) throws SQLException
    {
        return iface.isInstance(this) ? iface.cast(this) : stmt().unwrap(iface);
    }

    public boolean isWrapperFor(Class<?> iface) throws SQLException
    {
        return iface.isInstance(this) || stmt().isWrapperFor(iface);
    }

    public void addBatch(String p1) throws SQLException {
        stmt().addBatch(p1);
    }

    public void cancel() throws SQLException {
        stmt().cancel();
    }

    public void clearBatch() throws SQLException {
        stmt().clearBatch();
    }

    public void clearWarnings() throws SQLException {
        stmt().clearWarnings();
    }

    public void closeOnCompletion() throws SQLException {
        stmt().closeOnCompletion();
    }

    public boolean execute(String p1) throws SQLException {
        return stmt().execute(p1);
    }

    public boolean execute(String p1, int[] p2) throws SQLException {
        return stmt().execute(p1, p2);
    }

    public boolean execute(String p1, String[] p2) throws SQLException {
        return stmt().execute(p1, p2);
    }

    public boolean execute(String p1, int p2) throws SQLException {
        return stmt().execute(p1, p2);
    }

    public int[] executeBatch() throws SQLException {
        return stmt().executeBatch();
    }

    public java.sql.ResultSet executeQuery(String p1) throws SQLException {
        return wrap(stmt().executeQuery(p1));
    }

    public int executeUpdate(String p1) throws SQLException {
        return stmt().executeUpdate(p1);
    }

    public int executeUpdate(String p1, int[] p2) throws SQLException {
        return stmt().executeUpdate(p1, p2);
    }

    public int executeUpdate(String p1, String[] p2) throws SQLException {
        return stmt().executeUpdate(p1, p2);
    }

    public int executeUpdate(String p1, int p2) throws SQLException {
        return stmt().executeUpdate(p1, p2);
    }

    public int getFetchDirection() throws SQLException {
        return stmt().getFetchDirection();
    }

    public int getFetchSize() throws SQLException {
        return stmt().getFetchSize();
    }

    public java.sql.ResultSet getGeneratedKeys() throws SQLException {
        return wrap(stmt().getGeneratedKeys());
    }

    public int getMaxFieldSize() throws SQLException {
        return stmt().getMaxFieldSize();
    }

    public int getMaxRows() throws SQLException {
        return stmt().getMaxRows();
    }

    public boolean getMoreResults() throws SQLException {
        return stmt().getMoreResults();
    }

    public boolean getMoreResults(int p1) throws SQLException {
        return stmt().getMoreResults(p1);
    }

    public int getQueryTimeout() throws SQLException {
        return stmt().getQueryTimeout();
    }

    public java.sql.ResultSet getResultSet() throws SQLException {
        return wrap(stmt().getResultSet());
    }

    public int getResultSetConcurrency() throws SQLException {
        return stmt().getResultSetConcurrency();
    }

    public int getResultSetHoldability() throws SQLException {
        return stmt().getResultSetHoldability();
    }

    public int getResultSetType() throws SQLException {
        return stmt().getResultSetType();
    }

    public int getUpdateCount() throws SQLException {
        return stmt().getUpdateCount();
    }

    public java.sql.SQLWarning getWarnings() throws SQLException {
        return stmt().getWarnings();
    }

    public boolean isCloseOnCompletion() throws SQLException {
        return stmt().isCloseOnCompletion();
    }

    public boolean isPoolable() throws SQLException {
        return stmt().isPoolable();
    }

    public void setCursorName(String p1) throws SQLException {
        stmt().setCursorName(p1);
    }

    public void setEscapeProcessing(boolean p1) throws SQLException {
        stmt().setEscapeProcessing(p1);
    }

    public void setFetchDirection(int p1) throws SQLException {
        stmt().setFetchDirection(p1);
    }

    public void setFetchSize(int p1) throws SQLException {
        stmt().setFetchSize(p1);
    }

    public void setMaxFieldSize(int p1) throws SQLException {
        stmt().setMaxFieldSize(p1);
    }

    public void setMaxRows(int p1) throws SQLException {
        stmt().setMaxRows(p1);
    }

    public void setPoolable(boolean p1) throws SQLException {
        stmt().setPoolable(p1);
    }

    public void setQueryTimeout(int p1) throws SQLException {
        stmt().setQueryTimeout(p1);
    }

}
