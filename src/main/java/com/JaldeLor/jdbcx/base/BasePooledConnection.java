/*
 * Lends out one connection handle at a time over a single driver connection. Handing out a new
 * handle, or closing the pooled connection, first closes the current handle without telling
 * listeners. Closing a handle shuts off its result sets, statements and metadata objects, resets
 * the driver connection and fires a connection event. getConnection, close and closeHandle share
 * this object's lock.
 */
package com.JaldeLor.jdbcx.base;

import com.JaldeLor.jdbc.base.BaseClassUtility;
import com.JaldeLor.jdbc.base.BaseConnection;
import com.JaldeLor.jdbc.base.BaseExceptions;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import javax.sql.ConnectionEvent;
import javax.sql.ConnectionEventListener;
import javax.sql.PooledConnection;
import javax.sql.StatementEventListener;

/**
 * A physical connection of the driver kept by a pool. getConnection hands out a connection
 * wrapper; closing the wrapper shuts off what it handed out, resets the physical connection
 * and tells the listeners the connection is free again.
 */
public class BasePooledConnection implements PooledConnection
{
    private Connection physicalConnection;
    private BaseExceptions exceptions;
    private Vector listeners = new Vector();
    private Vector statementListeners = new Vector();
    private Handle currentHandle;

    public BasePooledConnection(Connection physicalConnection) throws SQLException
    {
        this.physicalConnection = physicalConnection;
        // The driver connection must be a BaseConnection: the cast fails with ClassCastException
        // otherwise, and closeHandle relies on the same type to call reset.
        this.exceptions = new BaseExceptions(BaseClassUtility.getRootName((BaseConnection) physicalConnection));
    }

    public synchronized Connection getConnection() throws SQLException
    {
        // Once close has nulled the field, every later request throws the exception built by
        // exceptions.getException.
        if (physicalConnection == null)
            throw exceptions.getException(6009);
        // A second getConnection takes the connection from the earlier handle, which is closed
        // with notify false, so listeners hear nothing unless its reset fails.
        if (currentHandle != null)
            currentHandle.closeHandle(false);
        currentHandle = new Handle(physicalConnection, exceptions);
        return currentHandle;
    }

    public synchronized void close() throws SQLException
    {
        if (currentHandle != null)
            currentHandle.closeHandle(false);
        if (physicalConnection != null)
        {
            Connection c = physicalConnection;
            // The field is cleared before the driver close, so a repeated close, or one after a
            // failed driver close, does nothing.
            physicalConnection = null;
            c.close();
        }
    }

    public void addConnectionEventListener(ConnectionEventListener listener)
    {
        listeners.addElement(listener);
    }

    public void removeConnectionEventListener(ConnectionEventListener listener)
    {
        listeners.removeElement(listener);
    }

    public void addStatementEventListener(StatementEventListener listener)
    {
        statementListeners.addElement(listener);
    }

    public void removeStatementEventListener(StatementEventListener listener)
    {
        statementListeners.removeElement(listener);
    }

    private void fire(SQLException error)
    {
        // The listener list is copied first, so a listener that removes itself during its callback
        // doesn't shift the loop.
        Object[] all = listeners.toArray();
        ConnectionEvent event = new ConnectionEvent(this, error);
        for (int i = 0; i < all.length; i++)
        {
            // A null error means a normal close and goes to connectionClosed; any error goes to
            // connectionErrorOccurred with that exception in the event.
            if (error == null)
                ((ConnectionEventListener) all[i]).connectionClosed(event);
            else
                ((ConnectionEventListener) all[i]).connectionErrorOccurred(event);
        }
    }

    /** The connection the application holds. */
    private class Handle extends BaseConnectionWrapper
    {
        Handle(Connection connection, BaseExceptions exceptions)
        {
            super(connection, exceptions);
        }

        /**
         * @param notify true when the application closes it: the listeners are told
         */
        void closeHandle(boolean notify)
        {
            // Takes the outer pooled connection's lock, the same one getConnection and close hold,
            // so a handle can't be closed while another is being created.
            synchronized (BasePooledConnection.this)
            {
                // A handle already closed, by the application or by being replaced, returns here,
                // so repeated close calls do nothing.
                if (realConnection == null)
                    return;
                resultSetDependents.shutOffAll();
                statementDependents.shutOffAll();
                databaseMetaDataDependents.shutOffAll();
                BaseConnection physical = (BaseConnection) realConnection;
                realConnection = null;
                if (currentHandle == this)
                    currentHandle = null;
                SQLException error = null;
                try
                {
                    physical.reset();
                }
                catch (SQLException e)
                {
                    error = e;
                }
                // Listeners hear of an application close, and of any reset failure even when
                // getConnection or close closed the handle quietly.
                if (notify || error != null)
                    fire(error);
            }
        }

        public void close() throws SQLException
        {
            closeHandle(true);
        }
    }
}
