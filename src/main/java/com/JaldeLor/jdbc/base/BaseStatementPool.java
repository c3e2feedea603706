/*
 * Keeps a connection's idle prepared and callable statements for reuse, keyed by kind, result set
 * type, concurrency and original SQL. makePreparedStatementPoolable or
 * makeCallableStatementPoolable wraps a statement in a dynamic proxy. Closing that proxy clears
 * the statement and appends it to the idle vector instead of closing it. getPreparedStatement or
 * getCallableStatement later removes the first idle entry with a matching key and reopens that
 * same proxy. Overflow closes the oldest idle entry, and empty closes all that remain.
 */
package com.JaldeLor.jdbc.base;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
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
    /**
     * Most idle statements kept; with 0, every statement given back is closed at once.
     */
    private int maxSize;
    /**
     * Ordered oldest first: returnToPool appends at the end and evicts index 0, and entries with
     * equal keys may sit here together.
     */
    private Vector idle = new Vector();

    public BaseStatementPool(int maxSize)
    {
        this.maxSize = maxSize;
    }

    private static String key(String kind, String sql, int type, int concurrency)
    {
        // For example, a forward-only, read-only prepared statement on SELECT 1 gets
        // "P1003/1007/SELECT 1"; the P or C prefix keeps a prepared and a callable statement on
        // the same SQL apart.
        return kind + type + "/" + concurrency + "/" + sql;
    }

    private synchronized BasePreparedStatementPoolable take(String key)
    {
        for (int i = 0; i < idle.size(); i++)
        {
            Poolable p = (Poolable) idle.elementAt(i);
            if (p.key.equals(key))
            {
                idle.removeElementAt(i);
                // Reopens the proxy so its calls reach the statement again; the caller gets back
                // the same proxy object that was last closed.
                p.closed = false;
                return p.proxy;
            }
        }
        // Null when no idle entry has the key.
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
        return new Poolable(statement,
            key("P", statement.implStatement.sql.getOriginal(), statement.requestedResultSetType,
                statement.requestedResultSetConcurrency)).proxy;
    }

    public BasePreparedStatementPoolable makeCallableStatementPoolable(BaseCallableStatement statement)
        throws SQLException
    {
        return new Poolable(statement,
            key("C", statement.implStatement.sql.getOriginal(), statement.requestedResultSetType,
                statement.requestedResultSetConcurrency)).proxy;
    }

    void returnToPool(Poolable statement) throws SQLException
    {
        Poolable oldest = null;
        synchronized (this)
        {
            // With maxSize 2 and two idle entries, a third return evicts the front one. The
            // evicted statement is closed directly rather than through its proxy, so it does not
            // come back here, and that close runs outside the lock.
            idle.addElement(statement);
            if (idle.size() > maxSize)
            {
                oldest = (Poolable) idle.elementAt(0);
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
            // Copies and clears the vector under the lock and closes afterwards; a failing close
            // is ignored so each remaining statement still gets its own close.
            all = idle.toArray();
            idle.removeAllElements();
        }
        for (int i = 0; i < all.length; i++)
        {
            try
            {
                ((Poolable) all[i]).statement.close();
            }
            catch (SQLException e)
            {
            }
        }
    }

    /**
     * One pooled statement and the proxy it is handed out as: every call goes to the statement
     * until the proxy is closed, and close() gives it back to the pool.
     */
    private class Poolable implements InvocationHandler
    {
        final BasePreparedStatement statement;
        final String key;
        final BasePreparedStatementPoolable proxy;
        boolean closed;

        Poolable(BasePreparedStatement statement, String key)
        {
            this.statement = statement;
            this.key = key;
            proxy = (BasePreparedStatementPoolable) Proxy.newProxyInstance(BasePreparedStatementPoolable.class.getClassLoader(),
                new Class[] { BasePreparedStatementPoolable.class }, this);
            statement.poolWrapper = proxy;
        }

        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
        {
            String name = method.getName();
            if (method.getDeclaringClass() == Object.class)
            {
                // equals and hashCode go by the proxy's identity; other Object methods such as
                // toString run on this handler.
                if (name.equals("equals"))
                    return Boolean.valueOf(proxy == args[0]);
                if (name.equals("hashCode"))
                    return Integer.valueOf(System.identityHashCode(proxy));
                return method.invoke(this, args);
            }
            if (name.equals("close"))
            {
                close();
                return null;
            }
            if (name.equals("isClosed"))
                return Boolean.valueOf(closed || statement.isClosed());
            // unwrap and isWrapperFor answer with the proxy itself for an interface it implements;
            // any other class falls through to the statement.
            if (name.equals("unwrap") && ((Class) args[0]).isInstance(proxy))
                return proxy;
            if (name.equals("isWrapperFor") && ((Class) args[0]).isInstance(proxy))
                return Boolean.TRUE;
            // Once closed, every other call fails with message 6009 instead of reaching a
            // statement that may already be back in the idle vector.
            if (closed)
                throw statement.exceptions.getException(6009);
            try
            {
                return method.invoke(method.getDeclaringClass().cast(statement), args);
            }
            catch (InvocationTargetException e)
            {
                // Unwraps the reflective wrapper so callers see the statement's own exception.
                throw e.getCause();
            }
        }

        private void close() throws SQLException
        {
            // A second close does nothing, so one proxy never puts its statement into the idle
            // vector twice.
            if (closed)
                return;
            closed = true;
            // An underlying statement that is already closed is dropped, not pooled.
            if (statement.isClosed())
                return;
            // Clears bound parameters and batched commands so the next user of the statement
            // starts without them.
            statement.clearParameters();
            statement.clearBatch();
            returnToPool(this);
        }
    }
}
