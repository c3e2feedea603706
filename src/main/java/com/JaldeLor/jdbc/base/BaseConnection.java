package com.JaldeLor.jdbc.base;

import com.JaldeLor.util.UtilDebug;
import com.ddtek.jdbc.extensions.ExtEmbeddedConnection;

import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Savepoint;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

/**********************************************************************
The BaseConnection class is the base class for the corresponding 
JDBC class.  It should only be extended by corresponding Impl classes.

This class does the following:
1.  Perform all of the JDBC checking in order to avoid putting this
    burden on the extended Impl classes.  
2.  Performs verification of properties prior to submitting them to the 
    driver.
3.  Throws all of the exceptions for all invalid access states.
**********************************************************************/
public abstract class BaseConnection implements Connection, ExtEmbeddedConnection,
com.merant.datadirect.jdbc.extensions.ExtEmbeddedConnection
{
    private static String footprint = "$Revision:   3.11.1.1.1.0  $";

    protected String driverName;  // driver name

    // Connection Properties
    // Technically, the connectProps are not in a valid state until open() is called
    protected BaseConnectionProperties connectProps;

    /**************************************************************
    The following members are members that are set up in the open() 
    call and are not valid until then unless stated otherwise.
    **************************************************************/

    // Debug utility passed in on open()
    UtilDebug debug;

    // Primary Implementation Connection
    // It is always used by default for any new Statement, PrepareStatement,
    // and CallableStatement objects.
    private BaseImplConnection primaryImplConnection;  

    // number of objects (Statement, PrepareStatement, and CallableStatement) 
    // allowed for each connection.  The number is pulled from the driver
    // metadata because some drivers may only allow one opened statement per
	// connection, while others may allow several.  A value of 0 reported by
	// the driver is mapped to Integer.MAX_VALUE.
	private int numberOpenObjectsPerConnection;

	// These connections are ones that have been opened up as required.  Their
    // use is not guaranteed.  The driver has dictated that there must be multiple
    // connections opened to work around limitations on numberOpenObjectsPerConnection.
    private BaseConnectionPool secondaryImplConnections;

    // Limit on the number of connections that may be opened, where 0 means
    // no limit.
    private int maxConnections;

    // This is a single BaseDatabaseMetaData object that is used for
    // all databaseMetaData requests.
    private BaseDatabaseMetaData databaseMetaData;

    // The following boolean is true to indicate that the connection is
    // in manual commit (i.e. autocommit == false).
    private boolean inManualTransactionMode;

    // The following boolean is true to indicate that the connection is
    // read only (i.e. true).
    private boolean readOnlyMode;

	// This is a String used by both statements to get a hold of the current catalog
	private String currentCatalog;
	private String originalCatalog;

    // This value is used for the current Transaction Isolation level, where
    // -1 means it has not assigned yet.
    private int currentTransactionIsolation = -1;
    private int originalTransactionIsolation = -1;

    // This variable stores all warnings for this connection.
    // This value is passed to the corresponding BaseStatement 
    // upon creation
    protected BaseWarnings warnings;

    // This variable stores exceptions and provides an interface to native
    // exception handler and generate exceptions
    protected BaseExceptions exceptions;

	// This boolean is used to indicate if this connection is locked from
	// Embedding of spy driver, replication, etc.  It is set in open()
	// using BaseLicenseUtility.isLocked(this).
	protected boolean lockedEmbedding;

	// This variable keeps track of a statementPool for getCallableStatement
	// and getPreparedStatement calls.  It is set on a per connection basis.
	BaseStatementPool statementPool;

	// A flag to indicate if support for savepoint has already been checked
    private int        supportsSavepoints = -1;
    // The collection of valid savepoints
    private BaseSavepoints savepoints;

    // True if we are a connection object being used for xa
    protected boolean isXAConnection;

    /******************************************************************   
    Cleanup and reclaim.

    Users often don't opt to call close() or even closeXA() 
    before getting rid of the connection.
    
    Let's close the connection to cleanup all open transactions,
    statements, result sets, etc.
    ******************************************************************/
    protected void finalize() throws Throwable {
        try {
            // close() is a no-op when the connection is already closed. Exceptions thrown from
            // finalize() are ignored by the runtime, and super.finalize() runs either way.
            close();
        } finally {
            super.finalize();
        }
    }

    /********************************************************************************************
    Provide a list of properties that may be set by this connection.

    Subclasses add their own properties through getImplPropertyInfo.
    ********************************************************************************************/
    public final BaseDriverPropertyInfos getPropertyInfo()
    {
        // Create properties object
        BaseDriverPropertyInfos infos;
        infos = new BaseDriverPropertyInfos();

        // Only the subclass callback runs under this lock.
        synchronized(this)
        {
            // Allow subclasses to add on to the default properties
            getImplPropertyInfo(infos);
        }

		// Add the batch performance workaround info if necessary
		if (!getBatchIsJDBCCompliant())
		{
			// batchPerformanceWorkaround is listed only when getBatchIsJDBCCompliant() returns
			// false.
			infos.put("batchPerformanceWorkaround", "Batch Performance Workaround", "false", null, false);
		}

		// Add maxPooledStatements
		infos.put("maxPooledStatements", "Maximum number of PreparedStatement objects to pool.", "0", null, false);
		// Returned property info is only in English with basic description

		// Return the values
		return infos;
    }

    /********************************************************************
    Open up a connection.

    This method should be called after BaseConnection loads the 
    connectProperties.  It is up to the main class to do verification on the
    properties prior to calling open.
    ********************************************************************/
    public final void open(
        BaseConnectionProperties connectProps,
        BaseExceptions exceptions,
        UtilDebug debug
    ) throws SQLException
    {
        synchronized(this)
        {
            // get information about the driver name
            driverName = BaseClassUtility.getRootName(this);

            // save properties, exceptions, and debug
            this.connectProps = connectProps;
            this.exceptions = exceptions;
            this.debug  = debug;

            // create a warnings object
             warnings = new BaseWarnings(driverName);

            // zero out the access numbers;
            maxConnections = 0;
            readOnlyMode = false;
            inManualTransactionMode = false;

            // We need a placeholder connection object to start with
            secondaryImplConnections = new BaseConnectionPool();

            // Extract timeout from properties, default is 0 for no timeout
            int timeout = 0;
            // A non-numeric loginTimeout throws NumberFormatException, not SQLException. Only a
            // value above 0 takes the timed startup path.
            if(connectProps.get("loginTimeout") != null)
                timeout = Integer.valueOf(connectProps.get("loginTimeout"));

            // set up the primary implConnection and adjust the number of open statements
            // allowed for each Connection
            primaryImplConnection = getNewImplConnection(true, timeout);
            // This is the connection's own reference on the primary. It keeps the primary's count
            // at 1 while no statement uses it, and commonClose removes it.
            primaryImplConnection.addReference();

            // Runs once the primary is assigned. Before that, isClosedUnSync() reports this
            // connection as closed.
            setupNumberObjectsPerConnection();

			// Do we want to lock embedding of this connection?
			lockedEmbedding = BaseLicenseUtility.isLocked(this);

			// Check if we support a statementPool
			String maxStatements = connectProps.get("maxPooledStatements");
			if (maxStatements != null)
			{
				// we confirmed a not-null maxPooledStatements value is present
				// now check if it actually does anything
				int maxSize = Integer.parseInt(maxStatements);
				// A value of 0 or below leaves statementPool null, so no statements are pooled. A
				// non-numeric value throws NumberFormatException.
				if (maxSize > 0)
				{
					statementPool = new BaseStatementPool(maxSize);
				}
			}
        }

    }

    /***********************************************************
    Setup the numberOpenObjectsPerConnection.  Use the properties
    rather than a variable setup during connection establishment
    because the properties might change the setting during the
    open phase.
    ***********************************************************/
    private final void setupNumberObjectsPerConnection() throws SQLException
    {
        // The default setting
        numberOpenObjectsPerConnection = 1;

        // The user might have changed this with properties.
        // Create the metadata object in order to call the setup 
        // specific notification
        BaseImplDatabaseMetaData databaseMetaData;
        // This local shadows the databaseMetaData field, so the object built here is not the one
        // cached by getMetaData(). A reported maxStatements of 0 becomes Integer.MAX_VALUE below,
        // and every statement then shares the primary.
        databaseMetaData = createImplDatabaseMetaData(connectProps);

        // Give the object minial information, so that specific methods
        // work and others fail
        databaseMetaData.setup(this);

        // the value returned maxStatements may change as a result
        // of the post connection setup
        if (databaseMetaData.maxStatements == null)
        {
            // At least minimal version of the driver will be connected now
            databaseMetaData.initializeNonResultSetMetaData(101);
        }

        // maxStatements would have been initialized parsing the properties,
        // and it may have been changed in the post connection portion of the open
        numberOpenObjectsPerConnection = databaseMetaData.maxStatements.intValue();

        // if the driver allows unlimited per connection, map that to
        // Integer.MAX_VALUE
        if (numberOpenObjectsPerConnection == 0)
            numberOpenObjectsPerConnection = Integer.MAX_VALUE;
    }

    /*************************************************************
    Reset the connection.  This method resets the connection as 
    though it was just opened.  All cursors are cleaned up, all
    warnings are cleared, etc.
    *************************************************************/
    public final synchronized void reset() throws SQLException
    {
        // On a closed connection this does nothing. The rollback-and-clear step comes first, so
        // nothing is pending when commonReset switches autocommit back on.
        if (!isClosedUnSync())
        {
            // commonCloseReset clears warnings and forces a rollback
            // if it is in manual transaction commit mode
            commonCloseReset();
    
            // commonReset resets the connection properties that can be modified
            commonReset();
        }
    }

    /*************************************************************
    Reset the xa connection.  This method resets the connection
    as though it was just opened.  All cursors are cleaned up, all
    warnings are cleared, etc.  If there is an on-going transaction associated
    with the connection, it is retained when keepTransaction is true and
    rolled back otherwise.
    *************************************************************/
    public final synchronized void resetXA(boolean keepTransaction) throws SQLException
    {
        // Even with keepTransaction true, commonReset still calls setAutoCommit(true) when the
        // connection is in manual mode.
        if (!isClosedUnSync())
        {
            // commonCloseResetXA clears warnings and forces a rollback
            // if it is in manual transaction commit mode
            commonCloseResetXA(keepTransaction);
    
            // commonReset resets the connection properties that can be modified
            commonReset();
        }
    }
    
    // This function (the equivalent of getImplConnection() for any Statements) is called
    // whenever any Statement, PreparedStatement, or CallableStatement object retrieves 
    // its impl object.
    final synchronized BaseImplConnection getImplConnection(boolean flagTimedLogin) throws SQLException
    {
        // The reference added just before returning is what BaseConnectionPool counts. Until it is
        // removed, that slot stays taken.
        BaseImplConnection implConnection = null;

        // First find if only the primary connection is used.
        if (primaryImplConnection.getReferenceCount() <= numberOpenObjectsPerConnection)
        {
            // The primary's count includes the reference taken in open(), so it is shared only
            // while that count stays within the limit. With a limit of 1, the first statement
            // finds the count at 1 and raises it to 2, so the next statement skips this branch. A
            // reported 0 was mapped to Integer.MAX_VALUE, so every statement lands here.
            implConnection = primaryImplConnection;
        }
        // The primaryImplConnection is used.  However, within a manual
        // transaction, only a single statement is allowed to exist (this
        // also checks for the case where numberOpenObjectsPerConnection == 1).
        else if (inManualTransactionMode)
        {
            // However, if all of the other secondary connections are closed
            // then we can reuse the primaryImplConnection.
            if (primaryImplConnection.getReferenceCount() == 1 && 
                secondaryImplConnections.countActiveConnections() == 0)
            {
                // Work inside a manual transaction runs only on the primary, so no secondary
                // connection is handed out while manual commit mode is on.
                implConnection = primaryImplConnection;
            }
            // A new connection cannot be opened when in manual commit mode
            else if (numberOpenObjectsPerConnection == 1)
            {
                // 6021 is raised for drivers allowing one object per connection and 6023 for all
                // others. Both carry SQLState 08007.
                throw exceptions.getException(6021, "08007");
            }
            // Any other driver that doesn't allow multiple cursors in manual commit gives a slightly
            // different error
            else
            {   
                throw exceptions.getException(6023, "08007");
            }
    
        }
        // The primaryImplConnection is used.
        // Get an old connection that may be available from the secondary pool.
        else if (secondaryImplConnections.countUseableConnections(
            numberOpenObjectsPerConnection) > 0)
        {
            // a secondaryImplConnection is available for use
            implConnection = secondaryImplConnections.getUseableConnection(numberOpenObjectsPerConnection);
        }
        // Use a new connection from the pool.
        // We must have already updated the secondary connections
        // by the time this function is called.
        else if ((  // no connection limit
                    (maxConnections == 0) 
                    // add a new secondary connection
                ||  (maxConnections > (secondaryImplConnections.count() + 2) )  ) && 
                    // only drivers allowing a single object per connection get new ones
                numberOpenObjectsPerConnection==1)
        {
            // obtain a new implConnection without a timeout
            implConnection = getNewImplConnection(flagTimedLogin, 0 /*no timeout*/);

            // stuff must be restored from the primaryImplConnection.
            if (currentCatalog != null && originalCatalog != null) 
            {
                // A new secondary starts from the database defaults, so a catalog or isolation
                // level changed on this connection is copied onto it.
                if (!currentCatalog.equals(originalCatalog)) 
                {
                    implConnection.setCatalog(currentCatalog);
                }
            }

            // If the transaction isolation level has been changed
            if (originalTransactionIsolation != -1 &&
                originalTransactionIsolation != currentTransactionIsolation)
            {
                implConnection.setTransactionIsolation(currentTransactionIsolation);
            }

            // add it to the secondary pool
            secondaryImplConnections.add(implConnection);
        }
        // The maximum number of connections have been opened.
        // The user has overstepped the number.
        else
        {   // we exhausted the number of statements allowed per connection 
            // Reached when no secondary has room and either the object limit is above 1 or the
            // connection limit is reached. With maxConnections 3, a secondary is added while the
            // pool holds 0 (3 > 2) but not once it holds 1 (3 > 3 fails).
            throw exceptions.getException(6023);
        }

        // The selected connection is used, so indicate that this particular
        // implConnection object is being used 
        implConnection.addReference();
		
		return implConnection;
    }
    
    /*****************************************************************************
    Get a new connection from the driver.  This method is called by
    getImplConnection on demand.
    *****************************************************************************/
    private BaseImplConnection getNewImplConnection(boolean flagTimedLogin, int loginTimeout) throws SQLException
    {
        // Read-only mode is applied before the connection is opened, so a secondary created later
        // follows the mode set on this connection.
        BaseImplConnection implConnection = createImplConnection(connectProps);

        // setup all of the post-constructor properties that the implConnection object needs
        implConnection.setup(connectProps,warnings, exceptions, debug);

        // set the implConnection to match the read-only mode of the connection
        implConnection.setReadOnly(readOnlyMode);

        // With flagTimedLogin false, the impl connection is returned set up but not opened here.
        if (flagTimedLogin)
        {
            if (loginTimeout > 0)
            {
                try
                {
                    // Save for use by inner class.
                    final BaseImplConnection fImplConnection = implConnection;
                    final int fTimeout = loginTimeout;
                    final BaseExceptions fExceptions = exceptions;
                    
                    // A positive timeout hands the opening to BaseConnectionStartup, built inside
                    // doPrivileged. The returned object is not kept.
                    BaseConnectionStartup baseConnectionStartup =
                        (BaseConnectionStartup) AccessController.doPrivileged(new PrivilegedExceptionAction() 
                    {
                        public Object run() throws SQLException
                        {
                            return (new BaseConnectionStartup(
                                        fImplConnection,
                                        fTimeout,
                                        fExceptions));
                        }
                    });
                }
                catch(PrivilegedActionException privilegedActionException)
                {
                    // run() declares only SQLException, and PrivilegedActionException wraps only
                    // checked exceptions, so this cast holds.
                    throw ((SQLException)privilegedActionException.getException());
                }
            }
            else
            {
                // prepareForXA is called before open() on the impl connection.
                if (isXAConnection)
                   implConnection.prepareForXA();
                implConnection.open();
            }
        }

        // return the new connection
        return implConnection;
    }

    /***********************************************************************
    This method returns true if only a single open object is allowed per
    connection, so that additional connections must be cloned.
    ***********************************************************************/
    boolean performsConnectionCloning()
    {
        // True only for a limit of exactly 1. A reported 0 was mapped to Integer.MAX_VALUE, so it
        // returns false.
        if (numberOpenObjectsPerConnection == 1)
        {
            return true;
        }

        return false;
    }
    
    /***************************************************************************
    Clear all warnings that have been seen so far.
    ***************************************************************************/
    public final synchronized void clearWarnings() throws SQLException 
    {
        warnings.clear();
    }
    
    /***************************************************************************
    All open transactions are cleaned up before closing, the connection is
    then cleaned up as well and is essentially destroyed.
    ***************************************************************************/
    public final synchronized void close() throws SQLException 
    {
        // A second close() is a no-op, so the finalize() call after an explicit close does
        // nothing.
        if (!isClosedUnSync())
        {
            // commonCloseReset rolls back through rollback(), which calls validateClosedState().
            // It must run before commonClose nulls the primary.
            commonCloseReset();
            commonClose();
        }
    }

    /***************************************************************************
    All open transactions are cleaned up before closing, the connection is
    then cleaned up as well and is essentially destroyed.  If there is an 
    on-going transaction associated with the connection, it is retained when
    keepTransaction is true and rolled back otherwise.  Locked connections
    are not closed.
    ***************************************************************************/
    public final synchronized void closeXA(boolean keepTransaction) throws SQLException
    {
        // A locked connection is left open, and closeXA returns without an error.
        if (!isClosedUnSync() && !lockedEmbedding)
        {
            commonCloseResetXA(keepTransaction);
            commonClose();
        }
    }

    /**
     * Callers hold this object's lock and have already seen the connection open. The primary is
     * dereferenced without a check.
     */
    final void commonClose() throws SQLException
    {
        // remove our own reference to indicate to the primaryImplConnection
        // that we are done with it
        primaryImplConnection.removeReference();

        // the actual implementation will decide if calls can be made
        // after this point or if it will do a shell teardown
        primaryImplConnection.close();

        // zero out the primary connection so that isClosedUnSync()
        // will return true.
        primaryImplConnection = null;

        // All of the secondary close connections will go as well
        secondaryImplConnections.close(); 
        // BaseConnectionPool.close() skips secondaries that still hold references, so those are
        // not closed here.
        secondaryImplConnections = null; 

        // clean up statementPool if necessary
        if (statementPool != null)
        {
			statementPool.empty();
			statementPool = null;
        }
    }
    
    /***************************************************************************
    Setup all of the changeable properties (i.e. catalog etc.) 
    back to their original value for use on both primary and
    secondary connections.
    
    Note: DO CALL commonCloseReset() prior to this in most cases.
    ***************************************************************************/
    final void commonReset() throws SQLException
    {
        // set the catalog
        if (originalCatalog != null && 
            currentCatalog != null &&
            !originalCatalog.equals(currentCatalog))
        {
            // These calls go through the public setters, which call validateClosedState().
            // commonReset must therefore run while the primary is still set. setCatalog and
            // setTransactionIsolation also update every secondary.
            setCatalog(originalCatalog);
        }

        // Set transaction isolation to the original value
        if  (originalTransactionIsolation != -1 &&
             originalTransactionIsolation != currentTransactionIsolation) 
        {
            setTransactionIsolation(originalTransactionIsolation);
        }

        // set autocommit
        if (inManualTransactionMode) 
        {
            // Ends manual mode on the primary and clears savepoints through setAutoCommit.
            setAutoCommit(true);
        }

        // Restore the read-only mode so that pooled and reused implConnection
        // objects serve new connection requests in their default state.
        setReadOnly(false);

        // call the reset function which is used for pooled connections to reset the
        // underlying connection
        primaryImplConnection.reset();

        // All of the secondary reset connections will go as well
        secondaryImplConnections.reset(); 
    }

    /*********************************************************************
    Perform a rollback if necessary, but most importantly perform all
    warnings clearing, etc. that we expect to be cleaned upon reset.
    *********************************************************************/
    final void commonCloseReset() throws SQLException
    {
        // clear warnings here as they should not be valid
        // anymore once the connection it reset
        clearWarnings();

        // roll back any open manual transaction, ignoring failures
        if (inManualTransactionMode)
            try { rollback(); } catch (SQLException e) {}
    }

    /*********************************************************************
    Performs same function as commonCloseReset with the exception that it
    is used for XA connections and will only rollback when keepTransaction
    is false.
    *********************************************************************/
    final void commonCloseResetXA(boolean keepTransaction) throws SQLException
    {
        // clear warnings here as they should not be valid
        // anymore once the connection it reset
        clearWarnings();

        // roll back any open manual transaction, ignoring failures
        if (!keepTransaction && inManualTransactionMode)
            try { rollback(); } catch (SQLException e) {}
    }

    /***********************************************************************
    Common function that is used by all other function in order to
    validate that the connection is still open prior to performing 
    any ofter operations.
    **********************************************************************/
    final synchronized void validateClosedState() throws SQLException
    {
        if (isClosedUnSync())
            throw exceptions.getException(6009);
    }
	//Methods to handle some locked operations
	final void validatedUnlocked() throws SQLException
    {
		//If the connection is locked - driver functionality is disabled.
		if(lockedEmbedding)
			throw exceptions.getException(6050);
    }
    /*************************************************************
    Validate whether the parameter
    input savepoint is a valid Savepoint object
    *************************************************************/
    final void validateSavepoint(String methodName, Savepoint savepoint, boolean mustExist)
      throws SQLException
    {
        // Lazily determine whether savepoints are supported
        if (supportsSavepoints == -1)
          supportsSavepoints = getMetaData().supportsSavepoints() ? 1 : 0;
        // supportsSavepoints is -1 until the first check and then 1 or 0, so getMetaData() is
        // asked only once per connection.
        if (supportsSavepoints == 0)
          throw exceptions.getException(6003,
            new String[] { methodName });

        // If no savepoint yet created
        if (savepoints == null)
          savepoints = new BaseSavepoints(exceptions, this);

        // if a valid (i.e. living) savepoint was specified yet
        // one doesn't exist (or did exist earlier but was released
        // or committed)
        if (savepoint != null && !savepoints.isValid(savepoint, mustExist))
          throw exceptions.getException(6082);

    }

    /***********************************************************************
    Commits all open transactions to the database and releases any database 
    locks currently held by the Connection object.
    
    Throws: A SQLException is thrown if the commit fails.
    ***********************************************************************/
    public final synchronized void commit() throws SQLException 
    {
        validateClosedState();
    
        // Commit and rollback in autocommit mode are refused with SQLState 25S01 rather than
        // ignored.
        if (! inManualTransactionMode)
        {
            throw exceptions.getException(6027, "25S01");
        }

        // If users create savepoints but do a commit (and not rollback) we should 
        // invalidate the savepoint, too
        if (savepoints != null)
          savepoints.remove();

        // All savepoints are dropped before the commit is sent, so they are gone even if the
        // commit fails.
        primaryImplConnection.commitTransaction();
    }
    
    /***********************************************************************
    Creates a Statement object for sending SQL statements to the database.
    ***********************************************************************/
    public final Statement createStatement() throws SQLException 
    {
        return createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
    }

    /***********************************************************************
    Creates a Statement object for sending SQL statements to the database.
    ***********************************************************************/
    public final synchronized Statement createStatement(
        int resultSetType,
        int resultSetConcurrency
    ) throws SQLException 
    {
        // Checks run in this order: closed (6009), locked (6050), then type and concurrency
        // (6002).
        validateClosedState();
		validatedUnlocked();
        validateTypeAndConcurrency("createStatement", resultSetType, resultSetConcurrency);

        Statement statement = new BaseStatement(this, resultSetType, resultSetConcurrency);
        // The statement may settle on a different type or concurrency than requested. That
        // difference is reported as a warning on this connection, not as an error.
        postDownGradeWarnings(statement, resultSetType, resultSetConcurrency);

        return statement;
    }

    /***********************************************************************
    Validates <code>resultSetType</code> and <code>resultSetConcurrency</code> input
    values against all valid values in JDBC. Throws an exception if either
    is invalid.
    ***********************************************************************/
    final void validateTypeAndConcurrency(String methodName, int resultSetType, int resultSetConcurrency) throws SQLException
    {
        // Both values are checked before throwing, and a single 6002 error names the calling
        // method either way.
        boolean flagThrowException = false;

        switch(resultSetType)
        {
            case ResultSet.TYPE_FORWARD_ONLY:
            case ResultSet.TYPE_SCROLL_INSENSITIVE:
            case ResultSet.TYPE_SCROLL_SENSITIVE:
            break;
            default: 
                flagThrowException = true;
        }
        
        switch(resultSetConcurrency)
        {
            case ResultSet.CONCUR_READ_ONLY:
            case ResultSet.CONCUR_UPDATABLE:
            break;
            default:
                flagThrowException = true;
        }
        
        if (flagThrowException)
        {
            throw exceptions.getException(6002, new String[] { methodName });
        }
    }
    
    /************************************************************************
    Post warning if the newResultSetType and newResultSetConcurrency settings 
    differ from what was requested by the user.  All warnings for ResultSet
    are posted to the warning chained off of the Connection instead of a
    particular Statement.
    ************************************************************************/
    private void postDownGradeWarnings(Statement Statement, int resultSetType, int resultSetConcurrency) throws SQLException 
    {
        // If changes were made due what this driver supports, then post warnings
        if (resultSetType != Statement.getResultSetType())
        {
            warnings.add(6046, "01000");
        }

        if (resultSetConcurrency != Statement.getResultSetConcurrency())
        {
            warnings.add(6047, "01000");
        }
    }
    
    /***********************************************************************
    Retrieves the current auto-commit mode for this Connection object. 
    ***********************************************************************/
    public final synchronized boolean getAutoCommit() throws SQLException 
    {
        validateClosedState();
        return (! inManualTransactionMode);
    }
    
    /***********************************************************************
    Retrieves this Connection object's current catalog name. 
    ***********************************************************************/
    public final synchronized String getCatalog() throws SQLException 
    {
        validateClosedState();

        // Once the connection navigates here....
        if (currentCatalog == null)
        {
            // The catalog is read once from the primary and cached. originalCatalog is fixed on
            // the first read so commonReset can restore it.
            currentCatalog = primaryImplConnection.getCatalog();

            // If the original catalog has not been saved yet, now is the
            // time to save it.
            if (originalCatalog == null)
                originalCatalog = currentCatalog;
        }

        return currentCatalog;
    }
    
    /***********************************************************************
    Retrieves a DatabaseMetaData object that contains metadata about the 
    database to which this Connection object represents a connection. 
    ***********************************************************************/
    public final synchronized DatabaseMetaData getMetaData() throws SQLException 
    {
        validateClosedState(); // If closed I can't do getImplConnection anyway
        // One BaseDatabaseMetaData is built per connection and reused, including by
        // validateSavepoint.
        if (databaseMetaData == null)
        {
            BaseImplDatabaseMetaData implDatabaseMetaData = createImplDatabaseMetaData(connectProps);
            implDatabaseMetaData.setup(this);

            // wrap the impl object in a new DatabaseMetaData object
            databaseMetaData = new BaseDatabaseMetaData(this, implDatabaseMetaData);
        }
        
        return databaseMetaData;
    }
    
    /***********************************************************************
    Retrieves this Connection object's current transaction isolation level.
    ***********************************************************************/
    public final synchronized int getTransactionIsolation() throws SQLException 
    {
        validateClosedState();

        if (currentTransactionIsolation == -1) // if the current isolation level hasn't been set yet
        {
            // The level is read once from the primary and cached, with -1 meaning not yet read.
            // The first value read also becomes the original for commonReset.
            currentTransactionIsolation = primaryImplConnection.getTransactionIsolation();

            // If the current isolation level set from the
            // implementation connection is saved as the original isolation level
            if (originalTransactionIsolation == -1)
                originalTransactionIsolation = currentTransactionIsolation;
        }
        return currentTransactionIsolation;
    }
    
    /***********************************************************************
    Retrieves the Map object associated with this Connection object. 
    This method is not currently supported.
    ***********************************************************************/
    public final Map getTypeMap() throws SQLException 
    {
        // do nothing, we get no warning
        return new HashMap();
    }

    /*******************************************************************************
    Retrieves the first warning reported by calls on this Connection object. 
    *******************************************************************************/
    public final synchronized SQLWarning getWarnings() 
    {
        return (warnings.get());
    }
    
    /*******************************************************************************
    Check the closed state of the connection without all of the checking and 
    exception processing.
    
    Note: This method returns true in the same circumstances as validateClosedState()
    throws.
    *******************************************************************************/
    public final synchronized boolean isClosed() 
    {
        return isClosedUnSync();
    }

    final boolean isClosedUnSync() 
    {
        // primaryImplConnection is nulled only in commonClose and is null before open(), so it
        // serves as the single open/closed flag.
        return primaryImplConnection == null;
    }

    /***********************************************************************
    Retrieves whether this Connection object is in read-only mode. 
    ***********************************************************************/
    public final synchronized boolean isReadOnly() throws SQLException 
    {
        validateClosedState();
        return (readOnlyMode);
    }
    
    /***********************************************************************
    Converts the given SQL statement into the system's native SQL grammar.
    This method is not currently supported.
    ***********************************************************************/
    public final String nativeSQL(String sql) throws SQLException 
    {
        validateClosedState();
        // The SQL is returned unchanged, and only the closed check applies.
        return sql;
    }

    /*************************************************************************
    Creates a CallableStatement object for sending SQL stored procedure calls 
    to the database.
    *************************************************************************/
    public final CallableStatement prepareCall(String sql) throws SQLException 
    {
        // Only a string with '-' at index 0 and '!' at index 2 is compared with the exact literal
        // below. A match returns a BaseCallbleStatement built from this connection alone, without
        // the closed, lock or type checks of the other overload.
        if ((sql != null) && sql.charAt(0)=='-' && sql.charAt(2)=='!' ) {
			if (sql.equals("--!ddtc!\n{call ddtc(?)}")) {
			    return(new BaseCallbleStatement(this));
			}
        }
        return prepareCall(sql, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
    }
    
    /***********************************************************************
    Creates a CallableStatement object for sending SQL stored procedure calls 
    to the database.
    ***********************************************************************/
    public final synchronized CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency) throws SQLException
    {
        validateClosedState();
		validatedUnlocked();
        validateTypeAndConcurrency("prepareCall", resultSetType, resultSetConcurrency);

		CallableStatement preparedStatement = null;

		// Check for statement pool
		if (statementPool != null)
		{
			// A pooled statement matching sql, type and concurrency is reused. On a miss, a new
			// one is created and wrapped by the pool when pooling is on, so the returned object
			// may not be a BaseCallableStatement.
			preparedStatement =
				statementPool.getCallableStatement(sql, resultSetType, resultSetConcurrency);
		}

		if (preparedStatement == null)
		{
			BaseCallableStatement callableStatement = new BaseCallableStatement(this, sql, resultSetType, resultSetConcurrency);
			// Check if we need to make poolable
			if (statementPool != null)
			{
				preparedStatement = (CallableStatement) statementPool.makeCallableStatementPoolable(callableStatement);
			}
			else
			{
				preparedStatement = callableStatement;
			}
		}

		// Warnings are posted for reused pooled statements as well.
		postDownGradeWarnings(preparedStatement, resultSetType, resultSetConcurrency);

		return preparedStatement;
    }
    
    /***********************************************************************
    Creates a PreparedStatement object for sending parameterized 
    SQL statements to the database.  
    ***********************************************************************/
    public final PreparedStatement prepareStatement(String sql) throws SQLException 
    {
		return prepareStatement(sql, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
    }

    /***********************************************************************
    Creates a PreparedStatement object for sending parameterized SQL statements 
    to the database.  
    ***********************************************************************/
    public final synchronized PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency) throws SQLException
    {
        validateClosedState();
		validatedUnlocked();
        validateTypeAndConcurrency("prepareStatement", resultSetType, resultSetConcurrency);

		PreparedStatement preparedStatement = null;

		// Now check for statement pool
		if (statementPool != null)
		{
			// Same reuse-or-wrap rule as prepareCall: the lookup key is sql, type and concurrency.
			preparedStatement = 
				statementPool.getPreparedStatement(sql, resultSetType, resultSetConcurrency);
		}

		if (preparedStatement == null)
		{
			BasePreparedStatement basePreparedStatement = new BasePreparedStatement(this, sql, resultSetType, resultSetConcurrency);
			if (statementPool != null)
			{
				preparedStatement = (PreparedStatement) statementPool.makePreparedStatementPoolable(basePreparedStatement);
			}
			else
			{
				preparedStatement = basePreparedStatement;
			}

		}

        postDownGradeWarnings(preparedStatement, resultSetType, resultSetConcurrency);

		return preparedStatement;
    }                  
    
    /*************************************************************************
    Rolls back all changes made in the current transaction.
    **************************************************************************/
    public final synchronized void rollback() throws SQLException 
    {
        validateClosedState();
    
        if (! inManualTransactionMode)
        {
            throw exceptions.getException(6027, "25S01");
        }

        // If users create savepoints and do a rollback, we should invalidate
        // the savepoint from the list
        if (savepoints != null)
          savepoints.remove();

        primaryImplConnection.rollbackTransaction();
    }    

    /*************************************************************************
    Sets this Connection object's auto-commit mode. 
    *************************************************************************/
    public final synchronized void setAutoCommit(boolean autocommit) throws SQLException 
    {
		// Locking is not preformed because execution of this method
		// against a locked connection is harmless as well as allows
		// explicit transaction managemnt
        validateClosedState();

        // If a request is explicitely made to put the connection in autocommit mode
        if (autocommit) 
        {
            // stop manual transaction commit mode if the autocommit
            // request is for the automatic mode.
            if (inManualTransactionMode) 
            {
                // Returning to autocommit also invalidates every living savepoint. A call that
                // requests the current mode does nothing.
                primaryImplConnection.stopManualTransactionMode(); 
                inManualTransactionMode = false;

                // Invalidate all of the living save points
                if (savepoints != null)
                  savepoints.remove();
            }
        }
        // An explicit request to put the connection in manual transaction
        // commit mode... only allow this if
        else if (!inManualTransactionMode) // (!autocommit)
        {
            // Manual commit mode cannot start while secondary connections are in use
            if (secondaryImplConnections.countActiveConnections() > 0)
            {
                // getImplConnection refuses secondaries in manual mode. Manual mode therefore
                // starts only while no secondary holds a reference, and fails with 6026 otherwise.
                throw exceptions.getException(6026);
            }
            primaryImplConnection.startManualTransactionMode(); 
            inManualTransactionMode = true;            
        }
    }    
    
    /***********************************************************************
    Sets the given catalog name in order to select a subspace of 
    this Connection object's database in which to work.
    ***********************************************************************/
    public final synchronized void setCatalog(String catalog) throws SQLException 
    {
        validateClosedState();
        // An equal catalog returns early with no database call. The check uses only the cached
        // value, so before the first read a call with the same name still reaches the database.
        if (currentCatalog != null && currentCatalog.equals(catalog)) 
        {
            return;
        }
        // If the original catalog has not been saved yet, now is the
        // time to save it.
        if (originalCatalog == null)
            originalCatalog = getCatalog();

        // The primary changes first and then each secondary. If a secondary throws, currentCatalog
        // keeps its old value.
        primaryImplConnection.setCatalog(catalog); 
        secondaryImplConnections.setCatalog(catalog);
        currentCatalog = new String(catalog);
    }
    
    /***********************************************************************
    Puts this connection in read-only mode as a hint to the driver to enable 
    database optimizations. 
    
    Note:  If this method should be called when in manual transaction commit 
           mode, a commit should be made prior to calling this method.
    ***********************************************************************/
    public final synchronized void setReadOnly(boolean readOnly) throws SQLException
    {
		// Locking is not preformed because execution of this method
		// against a locked connection is harmless.
        validateClosedState();

        readOnlyMode = readOnly;
        // Only the primary is changed here. Existing secondaries keep their mode, while
        // secondaries created later take readOnlyMode in getNewImplConnection.
        primaryImplConnection.setReadOnly(readOnly);
    }
    
    /************************************************************************
    Try to unlock a connection that is locked against embedding of the spy
    driver, java replication, etc.  Returns true if the connection is
    unlocked afterwards.
    ************************************************************************/
	public boolean unlock(String licenseInput) throws SQLException
	{
		synchronized(this)
		{
			// BaseLicenseUtility.unlock returning true means success, hence the negation. An
			// already unlocked connection returns true without that call.
			if (lockedEmbedding)
			{
				// Try to unlock the connection
				// the result of the method invocation neesds to be
				// the opposite, since this was a locked (true) connection
				// and locked is defined by unlock returning false
				lockedEmbedding = !BaseLicenseUtility.unlock(licenseInput);
			}

			// code is prohibited from being used when lockedEmbedding is true
			return !lockedEmbedding;
		}
	}

    /*************************************************************************
    Sets the given transaction isolation level to the Connection object's
    current transaction isolation level. 
    *************************************************************************/
    public final synchronized void setTransactionIsolation(int level) throws SQLException 
    {
		// Locking must be checked here differently that in other
		// cases to allow unlocking to occur
		if (level == 2112)
		{
			// Level 2112 is handled before the closed check. It clears the embedding lock without
			// any database call, even on a closed connection.
			lockedEmbedding = false;
			return;
		}

		// Locking is not preformed because execution of this method
		// against a locked connection is harmless.
        validateClosedState();

        // If the current transaction isolation level hasn't been set yet,
        // then save the current transaction level for reset.
        if (originalTransactionIsolation == -1)
            originalTransactionIsolation = primaryImplConnection.getTransactionIsolation();

        // The original level is read from the primary before the first change, so commonReset can
        // restore it.
        primaryImplConnection.setTransactionIsolation(level); 
        secondaryImplConnections.setTransactionIsolation(level);
        // The primary changes first and then each secondary. If a secondary throws,
        // currentTransactionIsolation keeps its old value.
        currentTransactionIsolation = level;
    }
    
    /************************************************************************
    Installs the given TypeMap object as this Connection object's type map.
    This method is not currently supported.
    ************************************************************************/
    public final void setTypeMap(Map map) throws SQLException 
    {
    }

    // *************************************************************************
    // Connectivity-specific methods
    // *************************************************************************

	/**********************************************************************
	Driver specific property list.  This list may differ depending on
	the driver and version number.
	**********************************************************************/
    protected abstract void getImplPropertyInfo(BaseDriverPropertyInfos infos);
    
    /**********************************************************************
    This method constructs ImplConnection Objects.
    **********************************************************************/
    protected abstract BaseImplConnection createImplConnection(BaseConnectionProperties connectProps) throws SQLException;
    /**********************************************************************
    This method constructs ImplDatabaseMetaData Objects.
    **********************************************************************/
    public abstract BaseImplDatabaseMetaData createImplDatabaseMetaData(BaseConnectionProperties connectProps) throws SQLException;

    /**********************************************************************
    This method returns the escapeTranslator appropriate for this connection.
    By default, there is no escapeTranslator.  Subclasses that wish to support
    escape translation should override this method.
    **********************************************************************/
    public BaseEscapeTranslator createEscapeTranslator() throws SQLException
    {
        return null;
    }

    /************************************************************************
    Caching method used to retrieve the single instance of the escapeTranslator
    for this connection.
    ************************************************************************/
    BaseEscapeTranslator escapeTranslator;
    public final BaseEscapeTranslator getEscapeTranslator() throws SQLException
    {
        // A null result is not cached, so createEscapeTranslator() is called again on each request
        // while no translator exists.
        if (escapeTranslator == null)
            escapeTranslator = createEscapeTranslator();
            
        return escapeTranslator;
    }
    
    /************************************************************************
    Returns whether batch() is JDBC compliant for this driver/connection.
    ************************************************************************/
	public boolean getBatchIsJDBCCompliant()
	{
		return true;
	}

	public static Properties makeSpyProperties(String spyArguments)
	{
		// Convert the ';' delimited spyArguments into a property list of
		// key, value pairs.  Tokens without an '=' are ignored.

		Properties properties = new Properties();
		// Example: "a=1;b;c=x=y" gives a=1 and c=x=y, while b has no '=' and is dropped. Empty
		// tokens are skipped, and a later duplicate key replaces an earlier one.
		StringTokenizer tokens = new StringTokenizer(spyArguments, ";");
		while(tokens.hasMoreTokens())
		{
			String token = tokens.nextToken();

			// Split the token into key and value at the first '='
			int indexOfEquals = token.indexOf('=');
			if (indexOfEquals != -1)
			{
				// Splitting at the first '=' keeps any further '=' in the value. A token starting
				// with '=' gives an empty key.
				properties.put(token.substring(0, indexOfEquals), token.substring(indexOfEquals + 1));
			}
		}

		return properties;
	}

	public BaseConnectionProperties getConnectProperties()
	{
		return connectProps;
	}

	// Returns the empty row insert syntax used by the primary connection.
	int getEmptyRowInsertSyntax()
	{
		return primaryImplConnection.getEmptyRowInsertSyntax();
    }

	// ************************************************************************
	// Below are added to implement the JDBC 3.0 interface

    public void setHoldability(int holdability)
      throws SQLException {
      // Always throws 6003, even on a closed connection.
      String[] mparam = { "Connection.setHoldability" };
      throw exceptions.getException(6003, mparam);
    }
  
    public int getHoldability() throws SQLException {
      String[] mparam = { "Connection.getHoldability" };
      throw exceptions.getException(6003, mparam);
    }
  
    public Savepoint setSavepoint() throws SQLException {
      synchronized (this) {

          // Passing null only checks savepoint support and creates the collection. When savepoints
          // are unsupported, 6003 is thrown before the manual-mode check.
          validateSavepoint("Connection.setSavepoint", null, false);

          Savepoint oSavepoint = null;

          if (inManualTransactionMode) {
            // create an unnamed savepoint
            oSavepoint = savepoints.createSavepoint(null);

            // The unnamed savepoint takes its name from the collection. The named overload sends
            // the caller's name directly.
            try {
              // set the savepoint in the database
              primaryImplConnection.setSavepoint(savepoints.getName(oSavepoint));
            } catch (SQLException e) {
              // Savepoint is not valid if it cannot be created on the server
              // side.
              savepoints.remove(oSavepoint, false);
              // A savepoint the server rejects is removed from the collection again before the
              // exception is rethrown.
              throw e;
            }
          } else {
            // No savepoint for this connection since not in manual transaction mode
            throw exceptions.getException(6027, "25S01");
          } // else
          return oSavepoint;
      }
    }
    
    public Savepoint setSavepoint(String name) throws SQLException {
      synchronized (this) {
        validateSavepoint("Connection.setSavepoint", null, false);

        Savepoint oSavepoint = null;

        if (inManualTransactionMode) {
          // create a named savepoint
          oSavepoint = savepoints.createSavepoint(name);
          try {
            // set the savepoint in the database
            primaryImplConnection.setSavepoint(name);
          } catch (SQLException e) {
            // Savepoint is not valid if it cannot be created on the server
            // side.
            savepoints.remove(oSavepoint, false);
            throw e;
          }
        } else {
          throw exceptions.getException(6027, "25S01");
        } //else
        return oSavepoint;
      }
    }

    public void rollback(Savepoint savepoint) throws SQLException {
      synchronized (this) {
        // mustExist true requires the savepoint to be living in the collection. The 6027 check
        // comes after that validation.
        validateSavepoint("Connection.rollback(Savepoint)", savepoint, true);

        if (inManualTransactionMode) {
          // get the save point's name from the savepoint
          String name = savepoints.getName(savepoint);
          
          // remove the savepoint from the collection
          savepoints.remove(savepoint, true);
          // The savepoint leaves the collection before the server call, so it is gone even if this
          // rollback throws.
          primaryImplConnection.rollbackTransaction(name);
          // the above code does the transaction rollback in the database

        } else {
          throw exceptions.getException(6027, "25S01");
        }
      }
    }

    public void releaseSavepoint(Savepoint savepoint) throws SQLException {
      synchronized (this) {
        validateSavepoint("releaseSavepoint.rollback", savepoint, true);

        // 'RELEASE SAVEPOINT' is considered a transaction operation. Every
        // savepoint is valid only inside a transaction.
        if (!inManualTransactionMode)
          throw exceptions.getException(6027, "25S01");

        // get the savepoint's name from the savepoint
        String name = savepoints.getName(savepoint);

        // remove the savepoint from the collection
        savepoints.remove(savepoint, true);

        // The savepoint leaves the collection before the server call, so it is gone even if the
        // release throws.
        primaryImplConnection.releaseSavepoint(name);
        // the above code discards a savepoint from the current transaction
        

      }
    }

    public Statement createStatement(int resultSetType, int resultSetConcurrency,
      int resultSetHoldability) throws SQLException {
      // These JDBC 3.0 overloads always throw 6003 naming the method, without checking the closed
      // state.
      String[] mparam = { "Connection.createStatement" };
      throw exceptions.getException(6003, mparam);
    }

    public PreparedStatement prepareStatement(String sql, int resultSetType,
      int resultSetConcurrency,
      int resultSetHoldability
    ) throws SQLException {
      String[] mparam = { "Connection.prepareStatement" };
      throw exceptions.getException(6003, mparam);
    }

    public CallableStatement prepareCall(String sql, int resultSetType,
      int resultSetConcurrency, int resultSetHoldability)
    throws SQLException {
      String[] mparam = { "Connection.prepareCall" };
      throw exceptions.getException(6003, mparam);
    }

    public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys)
    throws SQLException {
      String[] mparam = { "Connection.prepareStatement" };
      throw exceptions.getException(6003, mparam);
    }

    public PreparedStatement prepareStatement(String sql, int[] columnIndexes)
    throws SQLException {
      String[] mparam = { "Connection.prepareStatement" };
      throw exceptions.getException(6003, mparam);
    }

    public PreparedStatement prepareStatement(String sql, String[] columnNames)
    throws SQLException {
      String[] mparam = { "Connection.prepareStatement" };
      throw exceptions.getException(6003, mparam);
    }

    /**************************************************************************
    Prepare for XA transaction mode.  Marks this connection as being used for
    xa, so that newly opened impl connections are prepared for XA as well.
    **************************************************************************/
    public void prepareForXA() {
		// Only impl connections created after this call see the flag, and nothing in this class
		// clears it.
		isXAConnection = true;
    }

    // ************************************************************************
    // JDBC 4.x

    private java.sql.SQLFeatureNotSupportedException notSupported(String method)
    {
        return new java.sql.SQLFeatureNotSupportedException(
            exceptions.getException(6003, new String[] { method }).getMessage(), "0A000");
    }

    public java.sql.Clob createClob() throws SQLException
    {
        throw notSupported("Connection.createClob");
    }

    public java.sql.Blob createBlob() throws SQLException
    {
        throw notSupported("Connection.createBlob");
    }

    public java.sql.NClob createNClob() throws SQLException
    {
        throw notSupported("Connection.createNClob");
    }

    public java.sql.SQLXML createSQLXML() throws SQLException
    {
        throw notSupported("Connection.createSQLXML");
    }

    public java.sql.Array createArrayOf(String typeName, Object[] elements) throws SQLException
    {
        throw notSupported("Connection.createArrayOf");
    }

    public java.sql.Struct createStruct(String typeName, Object[] attributes) throws SQLException
    {
        throw notSupported("Connection.createStruct");
    }

    public boolean isValid(int timeout) throws SQLException
    {
        if (timeout < 0)
            throw exceptions.getException(6002, new String[] { "Connection.isValid" });
        return !isClosed();
    }

    public void setClientInfo(String name, String value) throws java.sql.SQLClientInfoException
    {
        throw new java.sql.SQLClientInfoException(notSupported("Connection.setClientInfo").getMessage(), "0A000", null);
    }

    public void setClientInfo(Properties properties) throws java.sql.SQLClientInfoException
    {
        throw new java.sql.SQLClientInfoException(notSupported("Connection.setClientInfo").getMessage(), "0A000", null);
    }

    public String getClientInfo(String name) throws SQLException
    {
        throw notSupported("Connection.getClientInfo");
    }

    public Properties getClientInfo() throws SQLException
    {
        throw notSupported("Connection.getClientInfo");
    }

    /** The driver has no schemas: setting one is ignored, as JDBC allows. */
    public void setSchema(String schema) throws SQLException
    {
        validateClosedState();
    }

    public String getSchema() throws SQLException
    {
        validateClosedState();
        return null;
    }

    public void abort(java.util.concurrent.Executor executor) throws SQLException
    {
        throw notSupported("Connection.abort");
    }

    public void setNetworkTimeout(java.util.concurrent.Executor executor, int milliseconds) throws SQLException
    {
        throw notSupported("Connection.setNetworkTimeout");
    }

    public int getNetworkTimeout() throws SQLException
    {
        throw notSupported("Connection.getNetworkTimeout");
    }

    public <T> T unwrap(Class<T> iface) throws SQLException
    {
        if (iface.isInstance(this))
            return iface.cast(this);
        throw notSupported("Connection.unwrap");
    }

    public boolean isWrapperFor(Class<?> iface) throws SQLException
    {
        return iface.isInstance(this);
    }
}
