package com.JaldeLor.jdbc.base;

import com.JaldeLor.util.UtilDebug;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.Vector;

/**
The base implementation of java.sql.Statement.  
*/

public class BaseStatement implements Statement
{
    private static final String footprint = "$Revision:   3.11.1.1.1.1  $";

    /*
     * Driver and impl statement data members.
     */
     
    protected BaseConnection connection;
    protected BaseImplConnection implConnection;
    protected BaseSQL batchSQL;
    protected BaseImplStatement implStatement;
    protected BaseEscapeTranslator escapeTranslator;

    /*
     * State data members
     */
    
    protected static final int STATE_UNPREPARED = 1;
    protected static final int STATE_PREPARED   = 2;
    protected static final int STATE_EXECUTED   = 3;
    protected static final int STATE_CLOSED     = 4;
    /**
     * The state changes only through commonTransitionToState.
     */
    protected int state = STATE_UNPREPARED;

    protected static final int EXECUTE_STATE_IDLE      = 1;
    protected static final int EXECUTE_STATE_EXECUTING = 2;
    /**
     * The state is EXECUTING only between preImplExecute and postImplExecute, and cancel() reaches
     * the impl statement only in that window.
     */
    protected int executeState = EXECUTE_STATE_IDLE;

    protected static final int CS_NOT_SET        = 0;
    protected static final int CS_READONLY       = 1;
    protected static final int CS_NATIVE         = 2;
    protected static final int CS_ROWID          = 3;
    protected static final int CS_ALL_COLUMNS    = 4;
    /**
     * The fallback order is NATIVE, ROWID, ALL_COLUMNS, READONLY. The strategy is reset to
     * CS_NOT_SET on each move to STATE_UNPREPARED but kept across a retry.
     */
    protected int concurrencyStrategy = CS_NOT_SET;

    protected static final int SS_NOT_SET          = 0;
    protected static final int SS_FORWARD_ONLY     = 1;
    protected static final int SS_FRWK_INSENSITIVE = 2;
    protected static final int SS_NATIVE_INSENSITIVE = 3;
    protected static final int SS_FRWK_SENSITIVE   = 4;
    protected static final int SS_NATIVE_SENSITIVE = 5;
    /**
     * The fallback order is NATIVE_SENSITIVE, NATIVE_INSENSITIVE, FRWK_INSENSITIVE; FRWK_SENSITIVE
     * falls back to NATIVE_INSENSITIVE.
     */
    protected int scrollingStrategy = SS_NOT_SET;

    /**
     * This is -1 until key columns are added to the select list, and addRowIdToSelectList uses it
     * as an already-added guard.
     */
    private int firstUpdateKeyColumnIndex;
    /**
     * This is non-null only for a single-table query; describeColumns and
     * chainInServiceImplResultSets act on it.
     */
    private String tableSpecification;

    /*
     * Result set properties
     */
     
    int resultSetScrollType;
    int resultSetConcurrency;
    int resultSetFetchSize = 0;
    int fetchDirection = ResultSet.FETCH_UNKNOWN;
    int maxRows = 0;

    /*
     * Current results state.  Result type codes come from
     * implStatement.getNextResultType(); 2 is a result set, 3 an update count.
     * A rows affected count of -2 means it has not been fetched yet.
     */
     
    int currentResultType = 1;
    
    int currentRowsAffectedCount = -2;
    BaseResultSet currentResultSet;
    BaseColumns currentColumns;

    /*
     * Emulation of databse meta data result sets using jdbc 2 calls
     */
     
    private int databaseMetaDataKind = 0;
    /**
     * This is set when a meta-data query fails, so that an empty result set is returned instead of
     * the error.
     */
    private boolean generateEmptyDatabaseMetaDataResultSet = false;
    /**
     * A non-null value means the rows are produced in the driver rather than by the impl
     * statement.
     */
    private Object databaseMetaDataResultSetInfo;
    
    /*
     * Object state 
     */
     
    private int maxFieldSize = 0;
    protected BaseResultSetFilterDescriptor filterDescriptor;
    protected BaseResultSetSortDescriptor sortDescriptor;
    private int queryTimeout = 0;;
    /**
     * The enforcer is created only when the connection can cancel but has no native timeout.
     */
    BaseQueryTimeoutEnforcer queryTimeoutEnforcer;
    boolean timeoutEnforcerCanceledExecution = false;

    /*
     * Misc data members
     */
     
    protected BaseWarnings warnings;
    protected BaseExceptions exceptions;

    /**
    Called by the connection to create a statement.
    */

    public BaseStatement(BaseConnection connection, 
                         int resultSetScrollType, 
                         int resultSetConcurrency) throws SQLException
    {
        this.connection              = connection;
        // Scroll-sensitive cursors are downgraded to scroll-insensitive ones
        if (resultSetScrollType == ResultSet.TYPE_SCROLL_SENSITIVE) {
            resultSetScrollType = ResultSet.TYPE_SCROLL_INSENSITIVE;
        }

        // If we're updateable, we might overwrite rows if we're cloning the connection
        if (resultSetConcurrency == ResultSet.CONCUR_UPDATABLE
            && ((! connection.getAutoCommit()) && connection.performsConnectionCloning())) { 
            resultSetConcurrency = ResultSet.CONCUR_READ_ONLY;
        }
        
        // These are stored after the adjustments above, so getResultSetType and
        // getResultSetConcurrency report what the statement delivers, not what was asked.
        this.resultSetScrollType     = resultSetScrollType;
        this.resultSetConcurrency    = resultSetConcurrency;
        this.exceptions              = connection.exceptions;
        // The warnings must exist before setupImplStatement, which hands them to the impl
        // statement.
        this.warnings                = new BaseWarnings(connection.driverName);

        // The impl connection must be set up first, because the impl statement is created on it.
        setupImplConnection();
        setupImplStatement();
    }

    /**
    This method is used by the BaseDatabaseMetaData implementation to execute
    the SQL for JDBC 2 calls.  It is called in addition to prepareStatement() and then
    executeQuery().  It passed data about the present statement to the statement
    so that it can do result set fixups.
    */

    protected ResultSet executeDatabaseMetaDataQuery(
                            String sql,
                            BaseColumns currentColumns,
                            int databaseMetaDataKind,
                            BaseResultSetFilterDescriptor filterDescriptor,
                            BaseResultSetSortDescriptor sortDescriptor,
                            Object databaseMetaDataResultSetInfo )
    throws SQLException
    {
        // These fields must be set before execution. The move to STATE_EXECUTED keeps
        // currentColumns when databaseMetaDataKind is non-zero, and a non-null info object
        // switches execution to the in-driver emulation.
        this.currentColumns               = currentColumns;
        this.databaseMetaDataKind    = databaseMetaDataKind;
        this.filterDescriptor             = filterDescriptor;
        this.sortDescriptor               = sortDescriptor;
        this.databaseMetaDataResultSetInfo = databaseMetaDataResultSetInfo;
        implStatement.setupDatabaseMetaDataResultSet( databaseMetaDataKind,
                                                      filterDescriptor,
                                                      sortDescriptor );

        // With a null sql, the SQL already set on the impl statement is left as it is.
        if (sql != null) preProcessSQL(sql);
        return executeQueryInternal();
    }

    /*
    finalize
    */
    
    protected void finalize() throws Throwable {
        // Closing an already closed statement runs no cleanup again.
        try {
            close();
        } finally {
            super.finalize ();
        }
    }

    /**
    commonTransitionToState
    */

    protected void commonTransitionToState(int newState) throws SQLException {
        // From STATE_CLOSED every case takes break labels, so no cleanup runs and only the state
        // field is rewritten. Executed to executed also breaks out, so the next result type is not
        // read again.
        labels: {
        switch (newState) {
            case STATE_UNPREPARED :
                switch (state) {
                    case STATE_UNPREPARED  :
                        break;
                    // This falls through: the executed results are closed, and then the columns
                    // are dropped as for a prepared statement.
                    case STATE_EXECUTED :
                        closeCurrentResults();
                        currentResultType = 0;
                    case STATE_PREPARED:
                        currentColumns = null;
                        break;
                    default:
                        break labels;
                }
                concurrencyStrategy = CS_NOT_SET;
                scrollingStrategy = SS_NOT_SET;
                timeoutEnforcerCanceledExecution = false;
                break;

            case STATE_PREPARED :
                switch (state) {
                    case STATE_UNPREPARED:
                    case STATE_PREPARED :
                        break;
                    case STATE_EXECUTED:
                        closeCurrentResults();
                        timeoutEnforcerCanceledExecution = false;
                        break;
                    default:
                        break labels;
                }
                break;

            case STATE_EXECUTED :
                switch (state) {
                    case STATE_PREPARED:
                        break;
                    case STATE_UNPREPARED:
                        // Meta-data queries bring their own columns, so those columns are kept.
                        if (databaseMetaDataKind == 0) currentColumns = null;
                        break;
                    default:
                        break labels;
                }
                // An updatable request that ended up read-only only gets a warning, and execution
                // goes on.
                if (resultSetConcurrency == ResultSet.CONCUR_UPDATABLE
                    && concurrencyStrategy == CS_READONLY)
                    warnings.add(6047);
                // The first result's type is read right after execution; executeQuery and
                // executeUpdate rely on it.
                currentResultType = implStatement.getNextResultType();
                break;

            case STATE_CLOSED :
                switch (state) {
                    case STATE_PREPARED:
                    case STATE_UNPREPARED  :
                        break;
                    case STATE_EXECUTED:
                        if (currentResultSet != null) {
                            currentResultSet.close();
                            currentResultSet = null;
                        }
                        break;
                    default:
                        break labels;
                }
                implStatement.close();
                implStatement = null;
                implConnection.removeReference();
                implConnection = null;
                break;
        }
        }
        
        // This line is reached even after break labels, so the new state is always recorded.
        state = newState;
    }

    /*
     * java.sql.Statement
     */

    /**
    getConnection
    */

    public Connection getConnection() {
        return (Connection) connection;
    }

    /**
    getFetchSize
    */

    public int getFetchSize() throws SQLException {
        synchronized (connection) {
            validateClosedState();
            return this.resultSetFetchSize;
        }
    }

    /**
    setFetchSize
    */

    public void setFetchSize(int resultSetFetchSize) throws SQLException {
        synchronized (connection) {
            validateClosedState();
            validateNotNegativeParameter("Statement.setFetchSize", resultSetFetchSize);
            // The impl is updated first, so if it rejects the value the getter still returns the
            // old one.
            implStatement.setFetchSize(resultSetFetchSize);
            this.resultSetFetchSize = resultSetFetchSize;
        }
    }

    /**
    getMaxFieldSize
    */

    public int getMaxFieldSize() throws SQLException {
        synchronized (connection) {
            validateClosedState();
            return maxFieldSize;
        }
    }

    /**
    setMaxFieldSize
    */

    public void setMaxFieldSize(int maxFieldSize) throws SQLException  {
        synchronized (connection) {
            validateClosedState();
            validateNotNegativeParameter("Statement.setMaxFieldSize", maxFieldSize);
            implStatement.setMaxFieldSize(maxFieldSize);
            this.maxFieldSize = maxFieldSize;
        }
    }

    /**
    getMaxRows
    */

    public int getMaxRows() throws SQLException {
        synchronized (connection) {
            validateClosedState();
            return maxRows;
        }
    }

    /**
    setMaxRows
    */

    public void setMaxRows(int maxRows) throws SQLException  {
        synchronized (connection) {
            validateClosedState();
            validateNotNegativeParameter("Statement.setMaxRows", maxRows);
            implStatement.setMaxRows(maxRows);
            this.maxRows = maxRows;
        }
    }

    /**
    getQueryTimeout
    */

    public int getQueryTimeout() throws SQLException {
        synchronized (connection) {
            validateClosedState();
            return queryTimeout;
        }
    }

    /**
    setQueryTimeout
    */

    public void setQueryTimeout(int queryTimeout) throws SQLException  {
        synchronized (connection) {
            validateClosedState();
            // A native timeout is used when the impl supports one. Otherwise the enforcer is used
            // when the connection can cancel, and otherwise the call is unsupported.
            if (implConnection.supportsQueryTimeout()) {
                validateNotNegativeParameter("Statement.setQueryTimeout", queryTimeout);
                
                // Set the timeout on the impl statement
                this.queryTimeout = queryTimeout;
                implStatement.setQueryTimeout(this.queryTimeout);
                
            } else if (implConnection.supportsCancel()) {
                // A timeout of 0 leaves the enforcer idle in preImplExecute.
                validateNotNegativeParameter("Statement.setQueryTimeout", queryTimeout);
                this.queryTimeout = queryTimeout;
                // Only one enforcer is made per statement. It is created inside doPrivileged so
                // that the creation runs with this code's permissions rather than the caller's.
                if (queryTimeoutEnforcer == null) {
                    queryTimeoutEnforcer = (BaseQueryTimeoutEnforcer)
                        java.security.AccessController.doPrivileged
                        (new java.security.PrivilegedAction() {
                            public Object run() {
                                return new BaseQueryTimeoutEnforcer();
                            }
                        });
                }
                
            } else {
                String[] detailArray = {"Statement.setQueryTimeout",};
                throw connection.exceptions.getException(6003,
                                                               detailArray);
            }
        }
    }

    /**
    getResultSet
    */

    public ResultSet getResultSet() throws SQLException  {
        synchronized (connection) {
            validateClosedState();
            validateInExecutedState();
            // The result set is cached, so repeated calls return the same object.
            if (currentResultSet == null)
                currentResultSet = commonGetNextResultSet();
            return currentResultSet;
        }
    }

    /**
    setCursorName - currently unsupported
    */

    public void setCursorName(String cursorName) throws SQLException  {
        synchronized (connection) {
            validateClosedState();

            String[] detailArray = {"Statement.setCursorName",};
            throw connection.exceptions.getException(6003,
                                                           detailArray);
        }
    }

    /**
    setEscapeProcessing - a no-op.
    */

    public void setEscapeProcessing(boolean escapeProcessing) throws SQLException  {
        synchronized (connection) {
            validateClosedState();
        }
    }

    /**
    getFetchDirection - defaults to FETCH_UNKNOWN
    */

    public int getFetchDirection() throws SQLException  {
        synchronized (connection) {
            validateClosedState();
            return fetchDirection;
        }
    }

    /**
    setFetchDirection
    */

    public void setFetchDirection(int fetchDirection) throws SQLException  {
        synchronized (connection) {
            validateClosedState();

            switch (fetchDirection) {
                case ResultSet.FETCH_FORWARD:
                case ResultSet.FETCH_REVERSE:
                case ResultSet.FETCH_UNKNOWN:
                    this.fetchDirection = fetchDirection;
                    break;
                default:
                    String[] detailArray = new String[1];
                	detailArray[0] = "setFetchDirection";
                    throw exceptions.getException(6002, detailArray);
            }
        }
    }

    /**
    getResultSetType
    */

    public int getResultSetType() throws SQLException  {
        synchronized (connection) {
            validateClosedState();
            return resultSetScrollType;
        }
    }

    /**
    getResultSetConcurrency
    */

    public int getResultSetConcurrency() throws SQLException  {
        synchronized (connection) {
            validateClosedState();
            return resultSetConcurrency;
        }
    }

    /**
    getWarnings
    */

    public SQLWarning getWarnings() throws SQLException {
        synchronized (connection) {
            return warnings.get();
        }
    }

    /**
    clearWarnings
    */

    public void clearWarnings() throws SQLException {
        synchronized (connection) {
            warnings.clear();
        }
    }

    /**
    close
    */

    public void close() throws SQLException {
        synchronized (connection) {
            commonTransitionToState(STATE_CLOSED);
        }
    }

    
    /*
     * Common helper methods below
     */


    /**
    Validate than an object is not closed
    */

    void validateClosedState() throws SQLException {
        // The connection is checked first, so a closed connection fails before the statement's own
        // check.
        connection.validateClosedState();
        if (state == STATE_CLOSED)
            throw exceptions.getException(6009);
    }

    /**
    Validate that a parameter is not negative.
    */

    void validateNotNegativeParameter(String method, int value) throws SQLException {
        if (value < 0) {
            String[] detailArray = new String[1];
        	detailArray[0] = method;
            throw exceptions.getException(6002, detailArray);
        }
    }

    /**
    validateInExecutedState
    */

    void validateInExecutedState() throws SQLException {
        if (state != STATE_EXECUTED)
            throw exceptions.getException(6014);
    }

    /*
     * More stuff from JDBC
     */
     
    /**
    @see java.sql.Statement
    
    @param sql the SQL statement to execute
    */
    
    public boolean execute(String sql) throws SQLException  {
        synchronized (connection) {
            validateClosedState();
            // Leaving STATE_EXECUTED first closes the open results. A move from executed straight
            // to executed would not read the new result type.
            commonTransitionToState(STATE_UNPREPARED);
            commonValidateSQL(sql);
            preProcessSQL(sql);
            return executeInternal();
        }
    }

    /**
     * Executes the processed SQL; on failure downgrades the concurrency strategy
     * if possible and retries.
     * @return true if the first result is a result set.
     */
    protected boolean executeInternal() throws SQLException {
        // Clear the batch before executing a sql
        clearBatch();

        // Only errors other than timeout and cancel reach the retry;
        // preprocessExceptionFromCommonExecute rethrows those two.
        try {
            commonExecute();
        } catch (SQLException ex) {
            preprocessExceptionFromCommonExecute (ex);
            return ((Boolean)downgradeAndRetryExecute (ex, 0)[0]).booleanValue ();
        }
        return (currentResultType == 2);
    }

    private void preprocessExceptionFromCommonExecute (SQLException ex) throws SQLException {
        // The finally block always resets executeState and the timeout enforcer without moving to
        // STATE_EXECUTED. A normal return means the error may still be retried with a downgraded
        // strategy.
        try {
            if (ex.getSQLState ().equals ("HYT00")) // timeout exceeded
                throw ex;
            else if (ex.getSQLState ().equals ("HY008")) { // operation cancelled
                if (timeoutEnforcerCanceledExecution) {
                    // A cancel caused by the timeout enforcer is reported as a timeout with
                    // SQLState HYT00.
                    ex= connection.exceptions.getException (6085, "HYT00");
                }
                throw ex;
            }
        } finally {
            // ensure the execution state is reset
            postImplExecute (false);
        }
    }

    private Object[] downgradeAndRetryExecute (SQLException ex, int callersExecuteMethod) throws SQLException {
        // This rethrows the original error once the strategy is NATIVE, READONLY or not set. Each
        // retry re-enters executeInternal or executeQueryInternal, which may downgrade again, so a
        // ROWID statement is retried at most twice.
        if (!downgrade ()) // false means we can't downgrade
            throw ex;
            
        // The rewrite starts again from the original SQL text under the downgraded strategy.
        String sql = implStatement.sql.getOriginal();
        // Set up the statement again with the downgraded strategy.
        Object[] retVal= new Object[1];
        // There is no move to STATE_UNPREPARED here, so the downgraded concurrencyStrategy
        // survives into preProcessSQL instead of being reset to CS_NOT_SET.
        preProcessSQL (sql);
        // Code 0 comes from executeInternal and gives a Boolean; code 1 comes from
        // executeQueryInternal and gives a ResultSet.
        switch (callersExecuteMethod) {
            case 0:
                retVal[0]= new Boolean (executeInternal ());
                break;
            case 1:
                retVal[0]= executeQueryInternal ();
                break;
        }
        return retVal;
    }
    
    /**
    Downgrades the concurrency strategy: ROWID -> ALL_COLUMNS -> READ-ONLY.
    @return true if downgrade successful. false, otherwise.
    */
    protected boolean downgrade () {
        boolean retVal= false;
        switch (concurrencyStrategy) {
            case CS_ROWID:
                concurrencyStrategy = CS_ALL_COLUMNS;
                retVal= true;
                break;
            case CS_ALL_COLUMNS:
                concurrencyStrategy = CS_READONLY;
                retVal= true;
                break;
        }
        return retVal;
    }

    /**
    Determine appropriate concurrency strategy, pick SQL processing flags, process
    SQL and set it into implStatement.
    
    @param sql the original SQL text
    */
    
    protected final void preProcessSQL(String sql) throws SQLException
    {
        // These are reset for each SQL text. The -1 lets addRowIdToSelectList add the rowid again,
        // and a leftover table would turn on client-side updating.
        firstUpdateKeyColumnIndex = -1;
        tableSpecification        = null;

        /*
         * Determine the concurrency and scrolling strategy and do any pre-processing
         * to SQL necessary for them.
         */

        determineConcurrencyStrategy();
        // Both strategies are settled before the BaseSQL is built, because the processing flags
        // depend on the concurrency strategy.
        determineScrollingStrategy();

        /*
         * Set SQL, including giving the implStatement the SQL processing flags
         * and, if necessary, an escape translator.  A new BaseSQL object is
         * set up every time.
         */

        BaseSQL processedSQL;
        processedSQL = new BaseSQL( sql,
                                    getRequiredSQLProcessing(sql),
                                    implConnection.quotingChar,
                                    getEscapeTranslator(sql),
                                    exceptions);

        /*
         * Now that we have the processed SQL, do further pre-processing as
         * required by the scrolling and concurrency strategy.
         */

        setupConcurrency(processedSQL);
        // Concurrency is set up first. If it already appended the rowid, framework scrolling finds
        // firstUpdateKeyColumnIndex set and adds nothing.
        setupScrolling(processedSQL);
        
        // This must come last, because getColumnList, used by the steps above, puts its own probe
        // SQL into the impl statement.
        implStatement.setSQL(processedSQL);
    }

    /**
    determineConcurrencyStrategy
    */

    private final void determineConcurrencyStrategy() throws SQLException {
        validate_setConcurrencyStrategy: {
            // An already chosen strategy, such as one left by downgrade(), is checked again. The
            // loop ends because NATIVE can only move to ROWID, ROWID to ALL_COLUMNS, and
            // ALL_COLUMNS always exits.
            boolean needsValidation = true;
            if (concurrencyStrategy == CS_NOT_SET) {
                if (resultSetConcurrency == ResultSet.CONCUR_READ_ONLY) {
                    concurrencyStrategy = CS_READONLY;
                    needsValidation = false;
                } else {
                    concurrencyStrategy = CS_NATIVE;
                }
            }

            while (needsValidation) {
                switch (concurrencyStrategy) {
                    case CS_READONLY:
                    case CS_ALL_COLUMNS:
                        break validate_setConcurrencyStrategy;
                    case CS_NATIVE:
                        if (implStatement.supportsUpdates())
                            break validate_setConcurrencyStrategy;
                        else
                            concurrencyStrategy = CS_ROWID;
                        break;
                    case CS_ROWID:
                        if (implStatement.getRowIdColumnName() != null)
                            break validate_setConcurrencyStrategy;
                        else
                            concurrencyStrategy = CS_ALL_COLUMNS;
                        break;
                }
                
                // If we couldn't break out of that, loop again!
            }
        }
    }

    /**
    determineScrollingStrategy
    */

    private final void determineScrollingStrategy() throws SQLException {
        validateSetScrollingStrategy: {
            // Each failed check steps down through downgradeScrolling until FORWARD_ONLY or
            // FRWK_INSENSITIVE, which are accepted without a check, so the loop ends.
            // FRWK_SENSITIVE has no case here and is always stepped down.
            boolean needsValidation = true;
            if (scrollingStrategy == SS_NOT_SET) {
                if (resultSetScrollType == ResultSet.TYPE_FORWARD_ONLY) {
                    scrollingStrategy = SS_FORWARD_ONLY;
                    needsValidation = false;
                } else if (resultSetScrollType == ResultSet.TYPE_SCROLL_INSENSITIVE) {
                    scrollingStrategy = SS_NATIVE_INSENSITIVE;
                } else if (resultSetScrollType == ResultSet.TYPE_SCROLL_SENSITIVE) {
                    scrollingStrategy = SS_NATIVE_SENSITIVE;
                }
            }

            while (needsValidation) {
                switch (scrollingStrategy) {
                    case SS_FORWARD_ONLY:
                    case SS_FRWK_INSENSITIVE:
                        break validateSetScrollingStrategy;
                    case SS_NATIVE_INSENSITIVE:
                        if (implStatement.supportsScrolling(ResultSet.TYPE_SCROLL_INSENSITIVE))
                            break validateSetScrollingStrategy;
                            break;
                    case SS_NATIVE_SENSITIVE:
                        if (implStatement.supportsScrolling(ResultSet.TYPE_SCROLL_SENSITIVE))
                            break validateSetScrollingStrategy;
                        break;
                }
                
                // If we couldn't break out of that, loop again!
                downgradeScrolling();
            }
        }
    }

    private void downgradeScrolling()
    {
        // FORWARD_ONLY and FRWK_INSENSITIVE are left as they are; they are the floor of the chain.
        switch (scrollingStrategy) {
            case SS_NATIVE_SENSITIVE:
                scrollingStrategy = SS_NATIVE_INSENSITIVE;
                break;
            case SS_FRWK_SENSITIVE:
                scrollingStrategy = SS_NATIVE_INSENSITIVE;
                break;
            case SS_NATIVE_INSENSITIVE:
                scrollingStrategy = SS_FRWK_INSENSITIVE;
                break;
        }

        return;
    }
    
    /**
    getRequiredSQLProcessing
    */
    
    private final int getRequiredSQLProcessing(String sql) throws SQLException {
        int processingFlags;

        /*
         * Check whether we have to do rowid processing.
         */
         
        switch (concurrencyStrategy) {
            // ROWID and ALL_COLUMNS force processing flag 4 whatever the impl would ask for; other
            // strategies let the impl decide.
            case CS_ROWID:
            case CS_ALL_COLUMNS:
                processingFlags = 4;
                break;
            default:
                processingFlags = implStatement.getRequiredSQLProcessing(sql);
        }
        
        /*
         * Check whether we have to do allColumns processing.
         */
         
        if (processingFlags != 4) {
            switch (concurrencyStrategy) {
                case CS_ALL_COLUMNS:
                    processingFlags = 4;
                    break;
            }
        }
        
        return processingFlags;
    }

    /**
    Set up concurrency strategy appropriate additions to select list if the
    user has asked for updateable result sets.
    */

    private final void setupConcurrency(BaseSQL processedSQL) throws SQLException {
        /*
         * Set up tableSpecification for later use
         */
        
        if (concurrencyStrategy != CS_ROWID
            && concurrencyStrategy != CS_ALL_COLUMNS)
            return;
            
        // A query without one single table, or with GROUP BY, HAVING or a set operation, is made
        // read-only here.
        tableSpecification = processedSQL.getSingleTableFromSpecification();
        if (tableSpecification == null
            || processedSQL.hasGroupBy()
            || processedSQL.hasHaving()
            || processedSQL.hasSetOperation()) {
            tableSpecification = null;
            concurrencyStrategy = CS_READONLY;
            return;
        }
            
        if (concurrencyStrategy == CS_ROWID) {
            addRowIdToSelectList(processedSQL);
        }

        else if (concurrencyStrategy == CS_ALL_COLUMNS) {
            addAllColumnsToSelectList(processedSQL);
        }
    }

    /**
    addAllColumnsToSelectList
    */

    private final boolean addAllColumnsToSelectList(BaseSQL processedSQL) throws SQLException {
        /*
         * Find the last select column specification (they're in a stack)
         * and see if it's a *.  If it IS a star, then we don't need to add
         * anything.
         */

        int lastSelectColumnSpecificationIndex = processedSQL.getSelectColumnSpecificationCount() - 1;
        
        // Only the last select column specification is rewritten.
        Vector v = processedSQL.getSelectColumnSpecification(lastSelectColumnSpecificationIndex);

        // When "*" is already selected nothing is added. firstUpdateKeyColumnIndex then stays -1,
        // and describeColumns marks keys from column 1.
        if (processedSQL.selectColumnSpecificationContainsValue(v, "*"))
            return true;

        /*
         * We have to add all columns from the stated table
         */

        firstUpdateKeyColumnIndex = lastSelectColumnSpecificationIndex + 1;

        // The elements are joined with nothing inserted between them.
        int count = v.size();
        String temp, str = "";

        for (int i = 0; i < count; i++) {
            temp = (String) v.elementAt(i);
            str = str + temp;
        }

        String newSelectList;
        // This gives for example "a, b, * ". Drivers that reject that form get the table's columns
        // spelled out instead.
        if (implConnection.supportsSelectStarCommaColumn()) {
            newSelectList = str + ", * ";
        } else {
            /*
            We can't use "select * from table", we have to do some metadata-retrieval
            to get a column list and then tack that on to the select list.
            */
            
            String columnList = getColumnList(tableSpecification, processedSQL);
            newSelectList = str + ", " + columnList;
        }

        processedSQL.setSelectColumnSpecification(
                        lastSelectColumnSpecificationIndex, 
                        newSelectList);

        return true;
    }

    /**
    addRowIdToSelectList
    */

    private final void addRowIdToSelectList(BaseSQL processedSQL) throws SQLException {
        /*
        Don't add rowid if it's already present.
        */

        if (firstUpdateKeyColumnIndex != -1)
            return;

        /*
        We need to use the implStatement to figure out what the rowid column name
        is.
        */
        
        String rowIdColumnName = implStatement.getRowIdColumnName();

        // The rowid is appended directly unless this is the only specification, the driver rejects
        // "*, column", and the list contains "*".
        int lastSelectColumnSpecificationIndex = processedSQL.getSelectColumnSpecificationCount() - 1;
        
        Vector v = processedSQL.getSelectColumnSpecification(lastSelectColumnSpecificationIndex);

        if (lastSelectColumnSpecificationIndex != 0
            || implConnection.supportsSelectStarCommaColumn()
            || !processedSQL.selectColumnSpecificationContainsValue(v, "*")) {
            /*
             * Insert it into the select list.
             */

            firstUpdateKeyColumnIndex = lastSelectColumnSpecificationIndex + 1;

            int count = v.size();
            String temp, str = "";

            for (int i = 0; i < count; i++) {
                temp = (String) v.elementAt(i);
                str = str + temp;
            }

            // Appends ", " and the rowid column name, so "a, b" becomes "a, b, <rowid name>".
            processedSQL.setSelectColumnSpecification(
                            lastSelectColumnSpecificationIndex, 
                            str + ", " + rowIdColumnName);
        }
        else {
            /*
             * Rewrite the select list to make explicit the columns we are selecting,
             * then try to approach the problem again.
             */

            processedSQL.setSelectColumnSpecification(
                            lastSelectColumnSpecificationIndex,
                            getColumnList(tableSpecification, processedSQL));

            // The index is still -1 here, so this call is not stopped by the guard and works on
            // the now explicit column list.
            addRowIdToSelectList(processedSQL);
        }
    }

    /**
    setupScrolling
    @param processedSQL SQL has already been processed for concurrency strategy.
    */

    private final void setupScrolling(BaseSQL processedSQL) throws SQLException
    {
        /*
         * Framework sensitivity needs a single table and a rowid in the select
         * list; otherwise the scrolling strategy is downgraded.
         */
         
        if (scrollingStrategy == SS_FRWK_SENSITIVE) {
            // Any failure steps the scrolling strategy down and starts over. The recursion ends
            // once the strategy is no longer FRWK_SENSITIVE, because nothing is done then.
            tableSpecification = processedSQL.getSingleTableFromSpecification();
            if (tableSpecification == null) {
                downgradeScrolling();
                determineScrollingStrategy();
                setupScrolling(processedSQL);
            } else {
                try {
                    // If the concurrency setup already added the rowid, this returns without
                    // change.
                    addRowIdToSelectList(processedSQL);
                } catch (SQLException ex) {
                    downgradeScrolling();
                    determineScrollingStrategy();
                    setupScrolling(processedSQL);
                }
            }
        }
    }

    /**
    getColumnList
    
    @param tableName the name of the table whose columns we want
    @return a list of columns names which is valid for use in a select statement.
    */

    private final String getColumnList(String tableName, BaseSQL originalSQL) 
        throws SQLException 
    {
        /*
         * Create a "dummy" SQL object so that we can use prepare without
         * without having implStatement release resources that the using
         * context needs to still be hanging onto.
         */
                 
        BaseSQL dummySQL = new BaseSQL("select * from " + tableName + " where 0=1", originalSQL);
        // The condition 0=1 matches no rows, so prepare and describe give the column list without
        // reading data. This replaces the impl statement's SQL, and preProcessSQL sets the real
        // SQL afterwards. The table name goes into the text exactly as given.
        implStatement.setSQL(dummySQL);
        implStatement.prepare(new BaseParameters(0, exceptions));
        BaseColumns tempColumns = implStatement.describeColumns(null);
        
        int count = tempColumns.count(1);
        StringBuffer sb = new StringBuffer();

        for (int i = 1; i <= count; i++) {
            if (i != 1)
                sb.append(", ");
            // Columns A, B and C give "A, B, C".
            sb.append(tempColumns.get(i).name);
        }

        return sb.toString();
    }

    /**
    commonValidateSQL
    @param sql the SQL statement to execute - subclasses of BaseStatement don't override this method
    */
    
    protected final void commonValidateSQL(String sql) throws SQLException
    {
        // Only null and the exact empty string are rejected; blank SQL passes on to the database.
        if ( sql == null )
        {
            throw exceptions.getException(6018);
        }
        else if ( sql.equals("") )
        {
            String[] detailArray = new String[3];
            detailArray[0] = "0";
            detailArray[1] = "0";
            detailArray[2] = "0";
            throw exceptions.getException(
                    6036, 
                    detailArray, 
                    "42000" );
        }    
    }

    /**
    getNextResultType
    */

    boolean getNextResultType() throws SQLException {
        boolean retVal= false;
        currentResultType = implStatement.getNextResultType();

        // Only a result set (type 2) returns true. Type 1 also sets the count to -1.
        switch (currentResultType) {
            case 1:
                currentRowsAffectedCount = -1;
                retVal= false;
                break;
            case 2:
                retVal= true;
                break;
            case 3:
                retVal= false;
                break;
        }
        return retVal;
    }

    /**
    executeQuery
    @param sql the SQL query to execute
    */
    
    public ResultSet executeQuery(String sql) throws SQLException
    {
        synchronized (connection) {
            validateClosedState();
            commonTransitionToState(STATE_UNPREPARED);
            commonValidateSQL(sql);
            preProcessSQL(sql);
            return executeQueryInternal ();
        }
    }

    /**
     * Executes the processed SQL; on failure downgrades the concurrency strategy
     * if possible and retries.
     * @return the result set of the query.
     */
    protected ResultSet executeQueryInternal() throws SQLException {
        // Clear the batch before executing a sql
        clearBatch();

        try {
            commonExecute();
        } catch (SQLException ex) {
            preprocessExceptionFromCommonExecute (ex);
            return (ResultSet)downgradeAndRetryExecute (ex, 1)[0];
        }        

        // Update counts that come before the first result set are skipped, each with a warning.
        while (currentResultType == 3) {
            warnings.add(6084);
            getNextResultType();
        }

        // Type 1 is an error for executeQuery.
        switch (currentResultType) {
            case 1: 
                throw exceptions.getException(6012);
            case 2: 
                currentResultSet = commonGetNextResultSet();
                break;
        }

        // This marks the results of a meta-data query, so closing such a result set closes this
        // statement through resultSetClosed.
        if (currentResultSet != null && databaseMetaDataKind != 0) {
            currentResultSet.databaseMetaDataResultSet = true;   
        }
        
        return currentResultSet;
    }

    /**
    Internal execute support.  Sets up the statement and executes it.
    */

    void commonExecute() throws SQLException
    {
        // Warnings from the previous execution are dropped first.
        warnings.clear();
        
        // Emulated meta-data never touches the impl statement, so the state is not moved to
        // STATE_EXECUTED.
        if (emulatedDatabaseMetaDataResultSet()) {
            currentResultType = 2;
        } else {
            try {
                preImplExecute();
                implStatement.execute();
                postImplExecute(true);
            } catch (SQLException sqlex) {
                /*
                For a database meta data query we can't just throw an error
                because the underlying object may simply not exist.  So, if a
                SQL error occurs we return a non-NULL empty result set.
                */

                if (databaseMetaDataKind == 0) {
                    throw sqlex;
                } else {
                    generateEmptyDatabaseMetaDataResultSet = true;
                    currentResultType = 2;
                }
            }
        }
    }

    void preImplExecute() throws SQLException {
        // This is set before execute so cancel() can reach the impl statement while it runs.
        executeState = EXECUTE_STATE_EXECUTING;
        if (queryTimeout != 0 && queryTimeoutEnforcer != null) {
            // With a timeout of 0 or no enforcer, nothing is timed.
            queryTimeoutEnforcer.startTimeoutPeriod(this, queryTimeout);
        }
    }

    void postImplExecute(boolean commit) throws SQLException {
        // A false argument, used on failure, resets only the execute state and the timer and
        // leaves the statement state alone.
        if (commit) {
            commonTransitionToState(STATE_EXECUTED);
        }
        executeState = EXECUTE_STATE_IDLE;
        if (queryTimeout != 0 && queryTimeoutEnforcer != null) queryTimeoutEnforcer.resetTimeoutPeriod();
    }

    /**
    Close current results
    */

    protected void closeCurrentResults() throws SQLException {
        // Columns are dropped only together with a result set. The count of -2 makes
        // getUpdateCount fetch it again.
        if (currentResultSet != null) {
            currentResultSet.close();
            currentResultSet = null;
            currentColumns = null;
        }
        currentRowsAffectedCount = -2;
    }

    /*
    called by non-chained statements
    */
    
    private BaseResultSet commonGetNextResultSet() throws SQLException
    {
        BaseResultSet retVal = null;
        // Only type 2 builds a result set; any other type returns null.
        if (currentResultType == 2) {
            BaseImplResultSet implResultSet;
            // A failed meta-data query yields an empty result set, which is not described and is
            // left unwrapped by chainInServiceImplResultSets.
            if (generateEmptyDatabaseMetaDataResultSet) {
                implResultSet = new BaseImplResultSetClientSideEmpty();   
            } else {
                implResultSet = getNextImplResultSet();

                // Only call describeColumns if we haven't already done so.
                if (implResultSet != null) describeColumns();
            }
            
            /*
            Wrap the impl result set in client-side filtering, sorting,
            insensitivity and updatability as needed.
            */
            
            implResultSet = chainInServiceImplResultSets(implResultSet);

            currentResultSet = new BaseResultSet(this, currentColumns, implResultSet);

            /*
            Now that we have a result set, let's inform it about max field sizes.
            */
            
            currentResultSet.setMaxFieldSize (maxFieldSize);
            retVal = currentResultSet;
        }

        return retVal;
    }

    /**
    chain in client-side insensitivity, sensitivity, etc.
    */
    
    BaseImplResultSet chainInServiceImplResultSets(BaseImplResultSet implResultSet) 
        throws SQLException 
    {
        /*
        An empty placeholder result set is returned unattached as-is.
        */

        if (implResultSet instanceof BaseImplResultSetClientSideEmpty)
           return implResultSet;

        // The wrappers stack from the inside out: filter, then insensitive plus sorter, then
        // insensitive for scrolling, and updatable outermost.
        BaseImplResultSet retVal = implResultSet;

        BaseImplResultSetClientSideFilter filter = null;
        
        if (filterDescriptor != null && ! filterDescriptor.allRestrictionsSatisfied()) {
            filter = new BaseImplResultSetClientSideFilter();
            filter.setImplStatement(implStatement);
            filter.setSubResultSet(retVal);
            filter.setColumns(currentColumns);
            filter.setFilterCriteria(filterDescriptor);
            retVal = filter;
        }
        
        BaseImplResultSetClientSideInsensitive insensitive = null;
        BaseImplResultSetClientSideSorter sorter = null;

        // The sorter always sits on a client-side insensitive layer, and that layer stops a second
        // one being added below.
        if (sortDescriptor != null && ! sortDescriptor.getSatisfied()) {
            insensitive = new BaseImplResultSetClientSideInsensitive();
            insensitive.setImplStatement(implStatement);
            insensitive.setSubResultSet(retVal);
            insensitive.setColumns(currentColumns);
            retVal = insensitive;

            sorter = new BaseImplResultSetClientSideSorter();
            sorter.setImplStatement(implStatement);
            sorter.setSubResultSet(retVal);
            sorter.setColumns(currentColumns);
            sorter.setSortCriteria(sortDescriptor);
            retVal = sorter;
        }

        /*
        If the user asked for a scroll-insensitive cursor and the impl result set
        isn't one, then wrap it in a client-side scroll insensitive cursor.
        */
        
        if (resultSetScrollType == ResultSet.TYPE_SCROLL_INSENSITIVE
            && implResultSet.getScrollType() != ResultSet.TYPE_SCROLL_INSENSITIVE
            && insensitive == null) {

            // The impl result set's own scroll type decides this, not the wrappers; only one
            // insensitive layer is ever added.
            insensitive = new BaseImplResultSetClientSideInsensitive();
            insensitive.setImplStatement(implStatement);
            insensitive.setSubResultSet(retVal);
            insensitive.setColumns(currentColumns);
            retVal = insensitive;
        }
        
        /*
        If an update table was found and the impl result set is read-only, wrap the
        returned result set in a BaseImplResultSetClientSideUpdatable object so that
        updates are done by the client side.
        */
        
        if (tableSpecification != null) {
            // Client-side updating is added only when the impl result set itself is read-only.
            if (implResultSet.getConcurrency() == ResultSet.CONCUR_READ_ONLY) {
                // Need to wrap in an updatable result set.
                BaseImplResultSetClientSideUpdatable updatable = 
                    new BaseImplResultSetClientSideUpdatable
                        (connection,
                         tableSpecification,
                         currentColumns,
                         connection.getMetaData().getIdentifierQuoteString() );
                updatable.setImplStatement(implStatement);
                updatable.setSubResultSet(retVal);
                retVal = (BaseImplResultSet) updatable;
            }
        }

        return retVal;
    }

    /**
    describeColumns
    */

    protected BaseColumns describeColumns() throws SQLException {
        // Columns are described once per result. Meta-data queries instead pass their given
        // columns to the impl to be filled in.
        if (currentColumns == null) {
            currentColumns = implStatement.describeColumns(null);
            if (tableSpecification != null) {
                if (concurrencyStrategy == CS_ROWID) {
                    currentColumns.markColumnsAsKeyStartingAt(
                        currentColumns.count(0),
                        true);
                }
                else if (concurrencyStrategy == CS_ALL_COLUMNS) {
                    // A value of -1 means the columns came from "*", so marking starts at column 1
                    // with flag false. Otherwise marking starts one past the index with flag true;
                    // the index is the count of columns the query selected, so marking starts at the first added.
                    currentColumns.markColumnsAsKeyStartingAt(
                        (firstUpdateKeyColumnIndex == -1) ? 1 : firstUpdateKeyColumnIndex + 1,
                        (firstUpdateKeyColumnIndex == -1) ? false : true);
                }
            }
        } else if (databaseMetaDataKind != 0) {
            currentColumns = implStatement.describeColumns(currentColumns);
        }
        return currentColumns;
    }

    /**
    executeUpdate
    
    @param sql the SQL string to execute
    */
    
    public int executeUpdate(String sql) throws SQLException {
        synchronized (connection) {
            validateClosedState();
            commonTransitionToState(STATE_UNPREPARED);
            commonValidateSQL(sql);
            preProcessSQL(sql);
            return executeUpdateInternal();
        }
    }

    protected int executeUpdateInternal() throws SQLException {
        int retVal = -1;
        boolean rsHadWarning = false;
        
        // Clear the batch before executing a sql
        clearBatch();

        try {
            commonExecute();
        } catch (SQLException ex) {
            // Unlike execute and executeQuery, a failure here is not retried with a downgraded
            // strategy.
            preprocessExceptionFromCommonExecute (ex);
            throw ex;
        }

        // Result sets that come before the first count are skipped with a warning.
        while (currentResultType != 3
               && currentResultType != 1) 
        {
            rsHadWarning = true;
            warnings.add(6083);
            getNextResultType();
        }
        
        // Reaching type 1 after skipping result sets is an error; with no result at all the count
        // is 0.
        if (currentResultType == 3) {
            retVal = commonGetUpdateCount();
        } else {
            if (rsHadWarning) {
                throw exceptions.getException(6013);
            }
        }

        // A count of -1 from the impl is returned as 0.
        if (retVal == -1) retVal = 0;
        
        return retVal;
    }

    /**
    getUpdateCount
    */
    
    public int getUpdateCount() throws SQLException  {
        synchronized (connection) {
            validateClosedState();
            validateInExecutedState();

            // Types 2 and 1 report -1. A count is fetched from the impl only once per result, and
            // later calls return the cached value until closeCurrentResults resets it to -2.
            switch (currentResultType) {
                case 2: 
                    currentRowsAffectedCount = -1;
                    break;
                case 1: 
                    currentRowsAffectedCount = -1;
                    break;
                case 3: 
                    if (currentRowsAffectedCount == -2)
                        currentRowsAffectedCount = commonGetUpdateCount();
                    break;
            }
            
            return currentRowsAffectedCount;
        }
    }

    private int commonGetUpdateCount() throws SQLException {
        int value = -1;
        switch (currentResultType) {
            case 2: 
                value = -1;
                break;
            case 1: 
                value = -1;
                break;
            case 3: 
                value= implStatement.getNextRowsAffectedCount();
                break;
        }
                
        return value;
    }

    /**
     * @return an array of update counts
     */
    public int[] executeBatch() throws SQLException {
        synchronized (connection) {
            try {
                validateClosedState();
                commonTransitionToState(STATE_UNPREPARED);

                // If addBatch was never called, this returns an empty array without executing. A
                // batch that was cleared keeps its object, so it passes this check.
                if (batchSQL == null) return new int[0];
                if (implStatement.supportsBatchStatements() && ! overrideNativeBatchSupport()) {
                    implStatement.setSQL(batchSQL);
                    commonExecute();
                    return implStatement.getBatchRowsAffectedCount();
                } else {
                    return executeBatchEmulation();
                }
            } finally {
                // Clear the batch after running executeBatch
                clearBatch();
            }
        }
    }

    /**
     * Return true if batch statements should be emulated instead of using the
     * native batch support: the connection's batches are not JDBC compliant and
     * the "batchPerformanceWorkaround" property is "false".
     * @return boolean
     */
    protected boolean overrideNativeBatchSupport () {
        boolean val = false;
        if (! connection.getBatchIsJDBCCompliant()) {
            String perf= connection.connectProps.get("batchPerformanceWorkaround");
            if (perf != null && perf.equalsIgnoreCase("false")) {
                val = true;
            }
        } 
        return val;
    }

    /**
     * Execute the batched statements one at a time on the server, using
     * SUCCESS_NO_INFO for statements that give no result.
     */
    protected int[] executeBatchEmulation() throws SQLException {
        // Each statement runs on its own. The move to STATE_UNPREPARED before each one closes the
        // previous results so that the next type is read.
        int size = batchSQL.batchSize();
        int [] updateCount = new int[size];

        int i = 0;
        try {
            for (; i < size; i++) {
                batchSQL.nextBatchStatement();
                implStatement.setSQL(batchSQL);
                
                commonTransitionToState(STATE_UNPREPARED);
                commonExecute();

                /*
                A result set in a batch is an error.
                */
                switch (currentResultType) {
                    case 2:
                        // A result set ends the batch as a failure.
                        throw exceptions.getException(6053);
                    case 3: 
                        updateCount[i] = implStatement.getNextRowsAffectedCount();
                        break;
                    case 0:
                    case 1:
                        updateCount[i] = SUCCESS_NO_INFO;
                        break;
                }
            }
        } catch (SQLException ex) {
            // Create an array of the right size.
            int[] updateCountTmp = new int[i];
            // Only the counts of statements finished before the failure are kept; a failure at the
            // third statement (i = 2) gives two counts.
            for (int j= 0; j < i; j++) updateCountTmp[j] = updateCount[j];
            updateCount = null;
            throw new BaseBatchUpdateException (ex, updateCountTmp);
        }
        return updateCount;
    }

    /*
     * Statement state changes.  Higher layers than Statement will have
     * to get the equivalent state change on the resultset!  The resultset
     * should be got after a call to one of these if the user wants it.
     */

    public boolean getMoreResults() throws SQLException  {
        synchronized (connection) {
            validateClosedState();
            validateInExecutedState();
            // The current result set is closed before moving on, as getMoreResults() requires.
            closeCurrentResults();
            // Columns are dropped even when there was no result set, so the next result is
            // described again.
            currentColumns = null;

            /*
            getNextResultType sets up currentResultType for executeQuery() and
            executeUpdate().
            */
            
            return getNextResultType();
        }
    }

    /**
     * @see java.sql.Statement#addBatch
     */
    public void addBatch(String sql) throws SQLException {
        synchronized (connection) {
            validateClosedState();
            // This is created on the first addBatch, so the escape translator is looked up from
            // that first SQL text only.
            if (batchSQL == null) {
                batchSQL = new BaseSQL(
                                    implConnection.quotingChar,
                                    getEscapeTranslator(sql),
                                    exceptions);
            }

            commonValidateSQL(sql);
            // Batched statements get the impl's processing flags, not the concurrency-driven ones
            // of preProcessSQL.
            batchSQL.addToBatch(sql, implStatement.getRequiredSQLProcessing(sql));
        }
    }

    /**
     * @see java.sql.Statement#clearBatch
     */
    public void clearBatch() throws SQLException {
        synchronized (connection) {
            validateClosedState();
            if (batchSQL != null) batchSQL.clearBatch();
        }
    }

    /**
    cancel
    */
        public void cancel() throws SQLException {
        // After close implConnection is null, so this check is skipped and the state check below
        // makes cancel do nothing.
        if (implConnection != null && ! implConnection.supportsCancel()) {
            String[] detailArray = {"Statement.cancel",};
            throw connection.exceptions.getException(6003,
                                                           detailArray);
        }
        
        // We don't care about synchronization for cancel, just want to cancel as fast as we can.
        if ( this.state != STATE_CLOSED  &&  ! connection.isClosedUnSync() ) {
            // This cancels only while an execute is in progress.
            if (executeState == EXECUTE_STATE_EXECUTING) implStatement.cancel();
        }
    }

    /*
     * Association between ImplConnection and ImplStatement
     */

    /**
    setupImplConnection
    */

    private final void setupImplConnection() throws SQLException {
        // At construction databaseMetaDataResultSetInfo is still null, so the argument is true.
        implConnection = connection.getImplConnection(! emulatedDatabaseMetaDataResultSet());
    }

    /**
    setupImplStatement
    */

    private final void setupImplStatement() throws SQLException {
        // This pushes the current settings, which are all 0 by default, so the impl matches the
        // getters from the start.
        implStatement = implConnection.createImplStatement(resultSetScrollType,
                                                           resultSetConcurrency);
        implStatement.setup(implConnection, warnings);
        implStatement.setFetchSize(resultSetFetchSize);
        implStatement.setMaxFieldSize(maxFieldSize);
        implStatement.setMaxRows(maxRows);
    }

    /**
    Get a reference to the escape translator.
    */

    private final BaseEscapeTranslator getEscapeTranslator(String sql) throws SQLException
    {
        // The translator is looked up only once some SQL contains '{', and is then kept for later
        // statements. If the connection returns none, the impl is given null and the lookup is
        // repeated next time.
        if (escapeTranslator == null
                && sql.indexOf('{') != -1)
        {
            escapeTranslator = connection.getEscapeTranslator();
            if (escapeTranslator != null) {
                escapeTranslator.setWarnings(warnings);
                escapeTranslator.setExceptions(exceptions);
            }
            implStatement.setEscapeTranslator(escapeTranslator);
        }

        if (escapeTranslator != null)
            escapeTranslator.setImplStatement(implStatement);

        return escapeTranslator;
    }

    /**
     * Returns the next impl result set, either emulated or from the impl statement.
     */
    
    public BaseImplResultSet getNextImplResultSet() throws SQLException {
        BaseImplResultSet implResultSet;
        if (emulatedDatabaseMetaDataResultSet()) {
            implResultSet = getEmulatedDatabaseMetaDataImplResultSet();
        } else {
            implResultSet = implStatement.getNextResultSet();
        }

        if (implResultSet != null) implResultSet.setImplStatement (implStatement);
        return implResultSet;
    }

    /**
     * Called when a result set of this statement is closed.
     */

    protected void resultSetClosed(BaseResultSet result) {
        // A result set other than the current one must already be closed.
        if (result == currentResultSet) {
            currentResultSet = null;
        } else {
            UtilDebug.assert_("Bug in BaseStatement.resultSetClosed", result.isClosed());
        }

        // A meta-data statement lives only as long as its result set; errors from closing are
        // ignored.
        if (databaseMetaDataKind != 0) {
            try {
                close();
            } catch (SQLException ignore) {}
        }
    }

    /**
     * Create a (jdbc independent) impl result set for an emulated database meta data result set.
     */
    BaseImplResultSet getEmulatedDatabaseMetaDataImplResultSet() throws SQLException {
        BaseImplResultSet tmpRS = null;
        // Only kinds 3 and 4 are emulated, and the info object must be of the matching type.
        switch (databaseMetaDataKind) {
            case 3:
                tmpRS = new BaseTypeInfoImplResultSet((BaseTypeInfos)databaseMetaDataResultSetInfo);
                break;
            case 4:
                tmpRS = new BaseTableTypesImplResultSet((BaseTableTypes)databaseMetaDataResultSetInfo);
                break;
        }
        tmpRS.setImplStatement(implStatement);
        return tmpRS;
    }
    
    private boolean emulatedDatabaseMetaDataResultSet() {
        return databaseMetaDataResultSetInfo != null;
    }

    /**
     * @see java.sql.Statement#getGeneratedKeys()
     */
    public ResultSet getGeneratedKeys() throws SQLException {
        String[] detailArray = {"Statement.getGeneratedKeys",};
        throw exceptions.getException(6003, detailArray);
    }
    /**
     * @see java.sql.Statement#getMoreResults(int)
     */
    public boolean getMoreResults(int current) throws SQLException {
        String[] detailArray = {"Statement.getMoreResults",};
        throw exceptions.getException(6003, detailArray);
    }
    /**
     * @see java.sql.Statement#getResultSetHoldability()
     */
    public int getResultSetHoldability() throws SQLException {
        String[] detailArray = {"Statement.getResultSetHoldability",};
        throw exceptions.getException(6003, detailArray);
    }
    /**
     * @see java.sql.Statement#executeUpdate(java.lang.String, int)
     */
    public int executeUpdate(String sql, int autoGeneratedKeys) throws SQLException {
        String[] detailArray = {"Statement.executeUpdate",};
        throw exceptions.getException(6003, detailArray);
    }
    /**
     * @see java.sql.Statement#executeUpdate(java.lang.String, int[])
     */
    public int executeUpdate(String sql, int[] columnIndexes) throws SQLException {
        String[] detailArray = {"Statement.executeUpdate",};
        throw exceptions.getException(6003, detailArray);
    }
    /**
     * @see java.sql.Statement#executeUpdate(java.lang.String, java.lang.String[])
     */
    public int executeUpdate(String sql, String[] columnNames) throws SQLException {
        String[] detailArray = {"Statement.executeUpdate",};
        throw exceptions.getException(6003, detailArray);
    }
    /**
     * @see java.sql.Statement#execute(java.lang.String, int)
     */
    public boolean execute(String sql, int autoGeneratedKeys) throws SQLException {
        String[] detailArray = {"Statement.execute",};
        throw exceptions.getException(6003, detailArray);
    }
    /**
     * @see java.sql.Statement#execute(java.lang.String, int[])
     */
    public boolean execute(String sql, int[] columnIndexes) throws SQLException {
        String[] detailArray = {"Statement.execute",};
        throw exceptions.getException(6003, detailArray);
    }
    /**
     * @see java.sql.Statement#execute(java.lang.String, java.lang.String[])
     */
    public boolean execute(String sql, String[] columnNames) throws SQLException {
        String[] detailArray = {"Statement.execute",};
        throw exceptions.getException(6003, detailArray);
    }

    // ------------------------------------------------------------------ JDBC 4.x

    java.sql.SQLFeatureNotSupportedException notSupported(String method) {
        return new java.sql.SQLFeatureNotSupportedException(
            exceptions.getException(6003, new String[] {method}).getMessage(), "0A000");
    }

    public boolean isClosed() throws SQLException {
        synchronized (connection) {
            return state == STATE_CLOSED || connection.isClosed();
        }
    }

    public void setPoolable(boolean poolable) throws SQLException {
        throw notSupported("Statement.setPoolable");
    }

    public boolean isPoolable() throws SQLException {
        throw notSupported("Statement.isPoolable");
    }

    public void closeOnCompletion() throws SQLException {
        throw notSupported("Statement.closeOnCompletion");
    }

    public boolean isCloseOnCompletion() throws SQLException {
        validateClosedState();
        return false;
    }

    public <T> T unwrap(Class<T> iface) throws SQLException {
        if (iface.isInstance(this))
            return iface.cast(this);
        throw notSupported("Statement.unwrap");
    }

    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        return iface.isInstance(this);
    }
}
