package com.JaldeLor.jdbc.base;

import java.sql.SQLException;
import java.util.Vector;

/*******************************************************************
This object is used to manage and maintain the secondary
Connections for the BaseConnection object.
*******************************************************************/
public final class BaseConnectionPool
{
    private static String footprint = "$Revision:   3.0.1.0  $";

    /**
     * Holds only secondaries, never the primary. No method of this class removes an entry, not
     * even close().
     */
    Vector physicalConnectionPool;
    
    /*********************************************************************
    Constructor
    *********************************************************************/
    public BaseConnectionPool()
    {
        physicalConnectionPool = new Vector();
    }

    /*********************************************************************
    Close the unused connections on finalization
    *********************************************************************/
    protected void finalize()
    {
        // Calls close() again at collection, which touches only unreferenced connections.
        close();
    }

    /*********************************************************************
    Add a connection obtained from the driver.  Note the BaseConnection
    object maintains the maxConnections information, and it is therefore
    up to that object to give the implConnection to the caller.
    *********************************************************************/
    protected void add(BaseImplConnection implConnection)
    {
        // No limit is checked here. BaseConnection decides when a connection is added.
        physicalConnectionPool.addElement(implConnection);
    }

    /*********************************************************************
    Get access to a useable connection that is less than the limit.
    If none is found, the last connection in the pool is returned.
    *********************************************************************/
    protected BaseImplConnection getUseableConnection(int limit)
    {
        BaseImplConnection implConnection = null;

        int i, numberConnections;

        // get the number of connections 
        numberConnections = physicalConnectionPool.size();

        // search through all of the connections for one below the limit
        for (i=0; i < numberConnections; i++)
        {
            implConnection = (BaseImplConnection) physicalConnectionPool.elementAt(i);
    
            if (implConnection.getReferenceCount() < limit)
                break;
        }
    
        // Returns the first connection below the limit. If none qualifies, the last one is
        // returned regardless, and an empty pool gives null, so callers check
        // countUseableConnections() first.
        return implConnection;
    }

    /*********************************************************************
    Count the total number of connections, regardless of their state
    *********************************************************************/
    protected int count()
    {
        return physicalConnectionPool.size();
    }

    /*********************************************************************
    Count all connections whose reference count is below the limit.
    *********************************************************************/
    protected int countUseableConnections(int limit)
    {
        // Strictly below the limit: with a limit of 1, only connections with no references count.
        int numberFoundConnections = 0;

        BaseImplConnection implConnection;

        int i, numberConnections;

        // get the number of connections 
        numberConnections = physicalConnectionPool.size();

        // search through all of the implConnections in the pool
        for (i=0; i < numberConnections; i++)
        {
            implConnection = (BaseImplConnection) physicalConnectionPool.elementAt(i);

            // if the secondary connection still has room
            if (implConnection.getReferenceCount() < limit)
                numberFoundConnections++;
        }

        return numberFoundConnections;
    }

    /***********************************************************************
    Call getReferenceCount() on all connections and count the
    ones that have an ImplConnection.referenceCount > 0.
    ***********************************************************************/
    protected int countActiveConnections()
    {
        // Any reference at all counts as active, whatever the object limit.
        int numberFoundConnections = 0;

        BaseImplConnection implConnection;

        int i, numberConnections;

        // get the number of connections 
        numberConnections = physicalConnectionPool.size();

        // search through all of the implConnections in the pool
        for (i=0; i < numberConnections; i++)
        {
            implConnection = (BaseImplConnection) physicalConnectionPool.elementAt(i);

            // if the secondary connection is being used
            if (implConnection.getReferenceCount() > 0)
                numberFoundConnections++;
        }

        return numberFoundConnections;
    }

    /*********************************************************************
    Close all connections that can be closed in this list
    *********************************************************************/
    public void close() 
    {
        BaseImplConnection implConnection;
        int i, numberConnections;

        // get the number of connections 
        numberConnections = physicalConnectionPool.size();

        // search through all of the implConnections in the pool
        for (i=0; i < numberConnections; i++)
        {
            // Connections still referenced are left open. Close failures are swallowed so the
            // remaining connections are still tried.
            implConnection = (BaseImplConnection) physicalConnectionPool.elementAt(i);

            // if the secondary connection is not being used
            if (implConnection.getReferenceCount() == 0)
                try { implConnection.close(); } catch (SQLException e) {/* do nothing */}
        }
    }

    /*********************************************************************
    Set the catalog on each of the secondary connections
    *********************************************************************/
    public void setCatalog(String catalog) throws SQLException
    {
        BaseImplConnection implConnection;
        int i, numberConnections;

        // get the number of connections 
        numberConnections = physicalConnectionPool.size();

        // go through all of the implConnections in the pool
        for (i=0; i < numberConnections; i++)
        {
            implConnection = (BaseImplConnection) physicalConnectionPool.elementAt(i);
            // The first failure stops the loop, leaving the later connections on the old catalog.
            implConnection.setCatalog(catalog);
        }
    }

    /*************************************************************************
    set the transaction isolation of all secondary connections
    *************************************************************************/
    public void setTransactionIsolation(int level) throws SQLException 
    {
        BaseImplConnection implConnection;
        int i, numberConnections;

        // get the number of connections 
        numberConnections = physicalConnectionPool.size();

        // go through all of the implConnections in the pool
        for (i=0; i < numberConnections; i++)
        {
            implConnection = (BaseImplConnection) physicalConnectionPool.elementAt(i);
            // The first failure stops the loop, leaving the later connections on the old level.
            implConnection.setTransactionIsolation(level);
        }
    }

    /*********************************************************************
    Reset each of the connections in the pool.
    *********************************************************************/
    public void reset() throws SQLException
    {
        BaseImplConnection implConnection;
        int i, numberConnections;

        // get the number of connections 
        numberConnections = physicalConnectionPool.size();

        // go through all of the implConnections in the pool
        for (i=0; i < numberConnections; i++)
        {
            implConnection = (BaseImplConnection) physicalConnectionPool.elementAt(i);
            // The first failure stops the loop, and the later connections are not reset.
            implConnection.reset();
        }
    }
}
