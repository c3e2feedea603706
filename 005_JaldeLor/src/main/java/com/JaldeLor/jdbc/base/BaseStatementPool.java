package com.JaldeLor.jdbc.base;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Vector;

/**
 * The idle prepared and callable statements of a connection (maxPooledStatements), found again
 * by their SQL, type and concurrency. When the pool is full the statement idle longest is
 * closed.
 */
public class BaseStatementPool
{
    private int maxSize;
    private Vector idle = new Vector();

    public BaseStatementPool(int maxSize)
    {
        this.maxSize = maxSize;
    }

    private static String key(String kind, String sql, int type, int concurrency)
    {
        return kind + type + "/" + concurrency + "/" + sql;
    }

    private synchronized BasePreparedStatementPoolable take(String key)
    {
        for (int i = 0; i < idle.size(); i++)
        {
            BasePreparedStatementPoolable p = (BasePreparedStatementPoolable) idle.elementAt(i);
            if (p.key.equals(key))
            {
                idle.removeElementAt(i);
                p.reopen();
                return p;
            }
        }
        return null;
    }

    public PreparedStatement getPreparedStatement(String sql, int type, int concurrency)
    {
        return take(key("P", sql, type, concurrency));
    }

    public CallableStatement getCallableStatement(String sql, int type, int concurrency)
    {
        return take(key("C", sql, type, concurrency));
    }

    public BasePreparedStatementPoolable makePreparedStatementPoolable(BasePreparedStatement statement)
        throws SQLException
    {
        return new BasePreparedStatementPoolable(this, statement,
            key("P", statement.implStatement.sql.getOriginal(), statement.requestedResultSetType,
                statement.requestedResultSetConcurrency));
    }

    public BasePreparedStatementPoolable makeCallableStatementPoolable(BaseCallableStatement statement)
        throws SQLException
    {
        return new BasePreparedStatementPoolable(this, statement,
            key("C", statement.implStatement.sql.getOriginal(), statement.requestedResultSetType,
                statement.requestedResultSetConcurrency));
    }

    void returnToPool(BasePreparedStatementPoolable statement) throws SQLException
    {
        BasePreparedStatementPoolable oldest = null;
        synchronized (this)
        {
            idle.addElement(statement);
            if (idle.size() > maxSize)
            {
                oldest = (BasePreparedStatementPoolable) idle.elementAt(0);
                idle.removeElementAt(0);
            }
        }
        if (oldest != null)
            oldest.statement.close();
    }

    /** Closes all idle statements. */
    public void empty()
    {
        Object[] all;
        synchronized (this)
        {
            all = idle.toArray();
            idle.removeAllElements();
        }
        for (int i = 0; i < all.length; i++)
        {
            try
            {
                ((BasePreparedStatementPoolable) all[i]).statement.close();
            }
            catch (SQLException e)
            {
            }
        }
    }
}
