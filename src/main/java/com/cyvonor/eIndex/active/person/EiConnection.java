/*
 * Wraps a JDBC connection taken from a PooledConnection so that closing it returns it to the
 * owning EiServer's pool instead of closing the physical link. It also keeps prepared statements
 * for PredefinedStatement and RuntimeStatement keys open for reuse. A three-value state (READY,
 * INQUEUE, INVALID) guards most delegated calls through checkConnectionReady. close moves READY to
 * INQUEUE and pushes the wrapper onto eiServer.dbConnectionPool, EiServer.getConnection calls
 * readyConnection to move it back, and invalidateConnection marks it INVALID when the pool
 * listener reports an error. Both statement caches share one size limit, which enforceCacheSize
 * keeps by evicting the least recently accessed entry across the two tables.
 */
package com.cyvonor.eIndex.active.person;

import com.ddtek.jdbc.extensions.ExtEmbeddedConnection;
import com.cyvonor.eIndex.active.core.EiPreparedStatement;
import com.cyvonor.eIndex.active.core.EiServerProperties;
import com.cyvonor.eIndex.active.core.EiStatement;
import com.cyvonor.eIndex.active.core.EnumDatabaseType;
import com.cyvonor.eIndex.active.core.EnumTraceLevel;
import com.cyvonor.eIndex.active.core.PredefinedStatement;
import com.cyvonor.eIndex.active.core.RuntimeStatement;
import com.cyvonor.eIndex.active.core.Trace;
import com.cyvonor.eIndex.active.exception.EiException;
import com.cyvonor.eIndex.active.exception.EiRuntimeException;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.sql.Types;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;

import javax.sql.PooledConnection;

public class EiConnection implements Connection {
	static final String RCS_ID = "\nCopyright (c) 1996-2002 Example Software Inc.  " +
		"All Rights Reserved.\n$Id: EiConnection.java,v 1.5 2002/08/19 23:13:09 devuser1 Exp $";

	private PooledConnection pooledConnection;
	private Connection con;
	private final EiServer eiServer;
	private final Trace trace;
	private final EiServerProperties eiServerProperties;
	/**
	 * Maps each PredefinedStatement to a PreparedStatementContainer; its size counts together with
	 * runtimeStatementCache against maxStatementCacheSize.
	 */
	private final Hashtable predefinedStatementCache;
	private final Hashtable runtimeStatementCache;
	/**
	 * Prepared once in the constructor, with out parameter 1 registered as NUMERIC; it is handed
	 * out as-is by getStartTransactionStatement and never passes through the statement caches.
	 */
	private CallableStatement startTransactionCallable;
	private int maxStatementCacheSize;
	private EnumTraceLevel traceLevel;

    private final long connectionId;
	private static long connectionCount = 0;

	/**
	 * Cache entry pairing an open statement with its last access time and the key it is stored
	 * under, so eviction can find the oldest entry and remove it from its table by key.
	 */
	private class PreparedStatementContainer {
		PreparedStatement preparedStatement;
		Date lastAccess;
		Object statementKey;
		
		PreparedStatementContainer(PreparedStatement ps, Date accessTime, Object key) {
			preparedStatement = ps;
			lastAccess = accessTime;
			statementKey = key;
		}
	}
	
	
	/**
	 * READY while lent out to a caller, INQUEUE while sitting in the server pool, INVALID after
	 * invalidateConnection; only READY lets the checked delegated calls through.
	 */
	private static final int READY = 0;
	private static final int INQUEUE = 1;
	private static final int INVALID = 2;
	private int state = READY;
	
	/**
	 * The order of steps matters: the Oracle block below calls createStatement and commit, which
	 * need eiServer, the caches and traceLevel already set and state still READY.
	 */
	EiConnection(EiServer eiServer, PooledConnection pooledConnection,
			int maxStatementCacheSize) throws SQLException {
		trace = Trace.getInstance(eiServer);
		eiServerProperties = EiServerProperties.getInstance(eiServer);
		traceLevel = eiServerProperties.getTraceLevel();
		this.pooledConnection = pooledConnection;
		con = pooledConnection.getConnection();

		EnumDatabaseType dbType = eiServer.getDBType();

		// On SQL Server with the embedded driver connection, the connection must be unlocked
		// before use; a failed unlock aborts construction with an SQLException.
		if (dbType == EnumDatabaseType.SQL_SERVER && con instanceof ExtEmbeddedConnection) {
        	ExtEmbeddedConnection embeddedCon = (ExtEmbeddedConnection) con;

			boolean unlocked = embeddedCon.unlock("UNLOCK_CODE");

			if (!unlocked) throw new SQLException("EiConnection: unable to unlock DataDirect driver.");
		}

		startTransactionCallable = con.prepareCall("{? = call ui_start_transaction(?,?,?,?,?,?,?,?)}");
		startTransactionCallable.registerOutParameter(1, Types.NUMERIC);
		// Auto-commit stays off for the life of the wrapper, so work done through it is only
		// persisted by an explicit commit.
		con.setAutoCommit(false);

		this.eiServer = eiServer;
		predefinedStatementCache = new Hashtable();
		runtimeStatementCache = new Hashtable();
		this.maxStatementCacheSize = maxStatementCacheSize;

		// For Oracle, the session date format is fixed to year-month-day hours:minutes:seconds,
		// and the change is committed because auto-commit is off.
		if (eiServerProperties.getDbType() == EnumDatabaseType.ORACLE) {
			Statement alterSession = createStatement();

			alterSession.executeUpdate("ALTER SESSION SET NLS_DATE_FORMAT = 'YYYY-MM-DD HH24:MI:SS'");
			alterSession.close();

			commit();
		}

        // The static counter is pre-incremented, so the first connection built gets id 1, the next
        // gets 2, and so on.
        connectionId = ++connectionCount;			
	}

	
	long getConnectionId() {
		return connectionId;
	}

	/**
	 * The same callable is returned every time; callers set input parameters 2 to 9 and read the
	 * NUMERIC result from parameter 1.
	 */
	public CallableStatement getStartTransactionStatement() {
		return startTransactionCallable;
	}
	
	/**
	 * Exposes the driver connection directly, bypassing the state checks and the statement caches.
	 */
	Connection getLogicalConnection() {
		return con;
	}

	PooledConnection getPooledConnection() {
		return pooledConnection;
	}
	
	/**
	 * Anything but INVALID counts as valid, so an INQUEUE wrapper popped from the pool can be
	 * reused by EiServer.getConnection.
	 */
	boolean isConnectionValid() {
		return state != INVALID;
	}

	/**
	 * Misuse of a pooled (INQUEUE) connection raises an unchecked EiRuntimeException, while an
	 * invalidated connection raises a checked SQLException the caller can handle.
	 */
	private void checkConnectionReady() throws SQLException {
		switch(state) 	{
		case READY:
			return;
		case INQUEUE:
			throw new EiRuntimeException( "checkConnectionReady(): Connection is not in ready state.");
		case INVALID:
			throw new SQLException( "checkConnectionReady(): Connection is invalid.");
		default:
			throw new EiRuntimeException( "checkConnectionReady(): Invalid state: " + state);
		}
	}

	/**
	 * Called by EiServer.getConnection after popping the wrapper from the pool; it moves INQUEUE
	 * back to READY and does nothing if the wrapper is already READY.
	 */
	void readyConnection() {
		switch(state) 	{
		case READY:
			return;
		case INQUEUE:
			state = READY;
			return;
		case INVALID:
			throw new EiRuntimeException("readyConnection(): Connection is invalid.");
		default:
			throw new EiRuntimeException("readyConnection(): Invalid state: " + state);
		}
	}

	
	/**
	 * Marks the wrapper unusable and closes the logical connection, swallowing close errors;
	 * EiServer.getConnection later discards the wrapper and lowers its allocated count.
	 */
	public void invalidateConnection() {
		state = INVALID;

		try { 
			if (!con.isClosed()) con.close();		
		} catch (SQLException e){}
	}

	public void setCatalog(String catalog) throws SQLException {
		checkConnectionReady();

		con.setCatalog(catalog);
	}

	// Closing returns the connection to the server's pool instead of closing it.
	public void close() throws SQLException {
		// A READY wrapper becomes INQUEUE before being pushed, so later calls through it fail
		// checkConnectionReady. An INVALID wrapper is pushed unchanged and is dropped the next
		// time getConnection pops it. Closing an INQUEUE wrapper a second time throws.
		switch(state) 	{
		case READY:
			state = INQUEUE;
			eiServer.dbConnectionPool.push(this);
			return;
		case INQUEUE:
			throw new EiRuntimeException( "Can not close a connection that is in the pool.");
		case INVALID:
			eiServer.dbConnectionPool.push(this);
			return;
		default:
			throw new EiRuntimeException( "Invalid state: " + state);
		}
	}

	/**
	 * No state check is made, so EiServer.getConnection can clear warnings while the wrapper is
	 * still INQUEUE.
	 */
	public void clearWarnings() throws SQLException {
		con.clearWarnings();
	}

	public void rollback() throws SQLException {
		checkConnectionReady();
		
		trace.traceln(EnumTraceLevel.TRACE, 
			"SQL TRACE (" + con + "): Rollback issued");

		con.rollback();
	}

	public Map getTypeMap() throws SQLException {
		checkConnectionReady();

		return con.getTypeMap();
	}

	public int getTransactionIsolation() throws SQLException {
		checkConnectionReady();

		return con.getTransactionIsolation();
	}

	/**
	 * Each call returns a fresh EiPreparedStatement with the server's database timeout set;
	 * nothing is cached here, but the caching methods below build on it.
	 */
	public PreparedStatement prepareStatement(String sql) throws SQLException {
		checkConnectionReady();

		PreparedStatement ps = new EiPreparedStatement(eiServer, con, sql);
		ps.setQueryTimeout(eiServerProperties.getDbTimeout());
		return ps;
	}

	/**
	 * Shared body of the two PredefinedStatement overloads. On a miss it prepares the SQL, makes
	 * room with enforceCacheSize, inserts the entry and counts a miss. On a hit it returns the
	 * same open statement, refreshes its access time and counts a hit.
	 */
	private PreparedStatement _prepareStatement(PredefinedStatement predefinedStatement,
			boolean useTypeAndConcurrency, int resultSetType, int resultSetConcurrency)
			throws java.sql.SQLException {
		checkConnectionReady();

		PreparedStatement ps = null;
 		Object obj = predefinedStatementCache.get(predefinedStatement);
 		if (obj == null) {
 			String sqlString = predefinedStatement.getSql();
 			// Only the overload that takes result-set type and concurrency passes true here; the
 			// other passes false with zeros that are ignored.
 			if (useTypeAndConcurrency) {
 				ps = prepareStatement(sqlString, resultSetType, resultSetConcurrency);
 			} else {
				ps = prepareStatement(sqlString);
 			}
 			PreparedStatementContainer psc = new PreparedStatementContainer(ps, new Date(), predefinedStatement);
 			// Eviction runs before insertion so the combined size stays at the limit. For example,
 			// with a limit of 3 and 3 entries cached, one entry is closed and removed, and the new
 			// one brings the count back to 3.
 			enforceCacheSize();
 			predefinedStatementCache.put(predefinedStatement, psc);
 			eiServer.incrementStatementCacheMissCount();
		} else {
			PreparedStatementContainer psc = (PreparedStatementContainer) obj;
			ps = psc.preparedStatement;
			psc.lastAccess = new Date();
			eiServer.incrementStatementCacheHitCount();
		}

		((EiPreparedStatement) ps).isCached(true);
		return ps;
	}

	public PreparedStatement prepareStatement(PredefinedStatement predefinedStatement,
			int resultSetType, int resultSetConcurrency) throws java.sql.SQLException {
		 return _prepareStatement(predefinedStatement, true, resultSetType, resultSetConcurrency);
	}

	public PreparedStatement prepareStatement(PredefinedStatement predefinedStatement) throws
		java.sql.SQLException {
		return _prepareStatement(predefinedStatement, false, 0, 0);
	}

	/**
	 * Same hit and miss logic as _prepareStatement, but for RuntimeStatement keys kept in their
	 * own table and always prepared through prepareStatement(String).
	 */
	public PreparedStatement prepareStatement(RuntimeStatement runtimeStatement)
			throws java.sql.SQLException, EiException {
		checkConnectionReady();

		PreparedStatement ps = null;
		Object obj = runtimeStatementCache.get(runtimeStatement);
		if (obj == null) {
 			ps = prepareStatement(runtimeStatement.getSql());
 			PreparedStatementContainer psc = new PreparedStatementContainer(ps, new Date(), runtimeStatement);
 			enforceCacheSize();
 			runtimeStatementCache.put(runtimeStatement, psc);
 			eiServer.incrementStatementCacheMissCount();
		} else {
			PreparedStatementContainer psc = (PreparedStatementContainer) obj;
			ps = psc.preparedStatement;
			psc.lastAccess = new Date();
			eiServer.incrementStatementCacheHitCount();
		}

		((EiPreparedStatement) ps).isCached(true);
		return ps;
	}


	// When both caches together are full, evicts and closes the least recently used statement.
	private void enforceCacheSize() throws SQLException {
		// Runs only when the combined size equals the limit. It scans the predefined table and
		// then the runtime table, keeping the container with the earliest lastAccess and noting
		// which table held it. Example: predefined entries last used at times 10 and 30, a runtime
		// entry at 20; 10 wins, 20 is not earlier, so the predefined entry is removed.
		if ( (runtimeStatementCache.size() + predefinedStatementCache.size()) == maxStatementCacheSize) {
			Enumeration predefinedStatementEnum = null;
			if (predefinedStatementCache.size() != 0) {
				predefinedStatementEnum = predefinedStatementCache.elements();
			}
			Enumeration runtimeStatementEnum = null;
			if (runtimeStatementCache.size() != 0) {
				runtimeStatementEnum = runtimeStatementCache.elements();
			}

			PreparedStatementContainer leastRecentlyUsedContainer = null;
			boolean minInRuntimeCache = false;

			if (predefinedStatementEnum != null) {
				leastRecentlyUsedContainer = (PreparedStatementContainer) predefinedStatementEnum.nextElement();
				while (predefinedStatementEnum.hasMoreElements()) {
					PreparedStatementContainer nextContainer =
						(PreparedStatementContainer) predefinedStatementEnum.nextElement();
					if (nextContainer.lastAccess.before(leastRecentlyUsedContainer.lastAccess))
						leastRecentlyUsedContainer = nextContainer;
				}
			}
			// If the predefined table was empty, the first runtime entry seeds the search; the
			// runtime table is then non-empty whenever the combined size equals a positive limit.
			if (leastRecentlyUsedContainer == null) {
				leastRecentlyUsedContainer = (PreparedStatementContainer) runtimeStatementEnum.nextElement();
				minInRuntimeCache = true;
			}
			if (runtimeStatementEnum != null) {
				while (runtimeStatementEnum.hasMoreElements()) {
					PreparedStatementContainer nextContainer = (PreparedStatementContainer) runtimeStatementEnum.nextElement();
					if (nextContainer.lastAccess.before(leastRecentlyUsedContainer.lastAccess) ) {
						minInRuntimeCache = true;
						leastRecentlyUsedContainer = nextContainer;
					}
				}
			}

			// Removal uses the key stored in the container, so the entry leaves the table it was
			// found in.
			if (minInRuntimeCache) runtimeStatementCache.remove(leastRecentlyUsedContainer.statementKey);
			else 	predefinedStatementCache.remove(leastRecentlyUsedContainer.statementKey);

			((EiPreparedStatement) leastRecentlyUsedContainer.preparedStatement).isCached(false);
			leastRecentlyUsedContainer.preparedStatement.close();
		}
	}

	public void setTransactionIsolation(int level) throws SQLException {
		checkConnectionReady();

		con.setTransactionIsolation(level);
	}

	public boolean isClosed() throws SQLException {
		return con.isClosed();
	}

	/**
	 * In TRACE mode the driver statement is wrapped in EiStatement, otherwise it is returned
	 * directly. traceLevel is only assigned in the constructor, so the choice is fixed for the
	 * wrapper's lifetime.
	 */
	public Statement createStatement() throws SQLException {
		checkConnectionReady();

        Statement statement;

        if (traceLevel == EnumTraceLevel.TRACE) {
            statement = new EiStatement(eiServer, con.createStatement());
		} else {
            statement = con.createStatement();
	    }
		
	    statement.setQueryTimeout(eiServerProperties.getDbTimeout());
	
	    return statement;
	}

	public Statement createStatement(int resultSetType, int resultSetConcurrency) throws
			SQLException {
		checkConnectionReady();
		
        Statement statement;

		if (traceLevel == EnumTraceLevel.TRACE) {
        	statement = new EiStatement(eiServer, con.createStatement(resultSetType, resultSetConcurrency));
		} else {
			statement = con.createStatement(resultSetType, resultSetConcurrency);
		}
		
		statement.setQueryTimeout(eiServerProperties.getDbTimeout());
		
		return statement;
    }

	public void setAutoCommit(boolean autoCommit) throws SQLException {
		checkConnectionReady();

		con.setAutoCommit(autoCommit);
	}

	public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency)
			throws SQLException {
		checkConnectionReady();

		return con.prepareCall(sql, resultSetType, resultSetConcurrency);
	}

	public void commit() throws SQLException {
		checkConnectionReady();
		
		trace.traceln(EnumTraceLevel.TRACE, "SQL TRACE (" + con + "): Commit issued");

		con.commit();
	}

	public String getCatalog() throws SQLException {
		checkConnectionReady();

		return con.getCatalog();
	}

	/**
	 * Unlike prepareStatement(String), this returns the driver's statement directly, with only the
	 * query timeout set.
	 */
	public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency)
			throws SQLException {
		checkConnectionReady();

		PreparedStatement ps = con.prepareStatement(sql, resultSetType, resultSetConcurrency);
		ps.setQueryTimeout(eiServerProperties.getDbTimeout());
		return ps;
	}

	public boolean isReadOnly() throws SQLException {
		checkConnectionReady();

		return con.isReadOnly();
	}

	public DatabaseMetaData getMetaData() throws SQLException {
		checkConnectionReady();

		return con.getMetaData();
	}

	public void setReadOnly(boolean readOnly) throws SQLException {
		checkConnectionReady();

		con.setReadOnly(readOnly);
	}

	public boolean getAutoCommit() throws SQLException {
		checkConnectionReady();

		return con.getAutoCommit();
	}

	public String nativeSQL(String sql) throws SQLException {
		checkConnectionReady();

		return con.nativeSQL(sql);
	}

	/**
	 * Callable statements are neither wrapped nor given the query timeout.
	 */
	public CallableStatement prepareCall(String sql) throws SQLException {
		checkConnectionReady();

		return con.prepareCall(sql);
	}

	public void setTypeMap(Map map) throws SQLException {
		checkConnectionReady();

		con.setTypeMap(map);
	}

	public SQLWarning getWarnings() throws SQLException {
		checkConnectionReady();

		return con.getWarnings();
	}

	public EiServer getEiServer() {
		return eiServer;
	}

	// JDBC 3.0 and 4.x methods: each hands the call on to the wrapped connection.

	public boolean isValid(int timeout) throws SQLException {
		// Like abort and both setClientInfo overloads, this makes no state check, so it also
		// answers for a pooled or invalidated wrapper.
		return con.isValid(timeout);
	}

	public void abort(java.util.concurrent.Executor executor) throws SQLException {
		con.abort(executor);
	}

	public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
		checkConnectionReady();
		return con.prepareCall(sql, resultSetType, resultSetConcurrency, resultSetHoldability);
	}

	/**
	 * Unlike the shorter createStatement overloads, this one never wraps in EiStatement and sets
	 * no query timeout.
	 */
	public Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
		checkConnectionReady();
		return con.createStatement(resultSetType, resultSetConcurrency, resultSetHoldability);
	}

	public void rollback(java.sql.Savepoint savepoint) throws SQLException {
		checkConnectionReady();
		con.rollback(savepoint);
	}

	public PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException {
		checkConnectionReady();
		return con.prepareStatement(sql, columnNames);
	}

	public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException {
		checkConnectionReady();
		return con.prepareStatement(sql, autoGeneratedKeys);
	}

	public PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws SQLException {
		checkConnectionReady();
		return con.prepareStatement(sql, columnIndexes);
	}

	public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
		checkConnectionReady();
		return con.prepareStatement(sql, resultSetType, resultSetConcurrency, resultSetHoldability);
	}

	public void setHoldability(int holdability) throws SQLException {
		checkConnectionReady();
		con.setHoldability(holdability);
	}

	public int getHoldability() throws SQLException {
		checkConnectionReady();
		return con.getHoldability();
	}

	public java.sql.Savepoint setSavepoint(String name) throws SQLException {
		checkConnectionReady();
		return con.setSavepoint(name);
	}

	public java.sql.Savepoint setSavepoint() throws SQLException {
		checkConnectionReady();
		return con.setSavepoint();
	}

	public void releaseSavepoint(java.sql.Savepoint savepoint) throws SQLException {
		checkConnectionReady();
		con.releaseSavepoint(savepoint);
	}

	public java.sql.Clob createClob() throws SQLException {
		checkConnectionReady();
		return con.createClob();
	}

	public java.sql.Blob createBlob() throws SQLException {
		checkConnectionReady();
		return con.createBlob();
	}

	public java.sql.NClob createNClob() throws SQLException {
		checkConnectionReady();
		return con.createNClob();
	}

	public java.sql.SQLXML createSQLXML() throws SQLException {
		checkConnectionReady();
		return con.createSQLXML();
	}

	public void setClientInfo(java.util.Properties properties) throws java.sql.SQLClientInfoException {
		con.setClientInfo(properties);
	}

	public void setClientInfo(String name, String value) throws java.sql.SQLClientInfoException {
		con.setClientInfo(name, value);
	}

	public java.util.Properties getClientInfo() throws SQLException {
		checkConnectionReady();
		return con.getClientInfo();
	}

	public String getClientInfo(String name) throws SQLException {
		checkConnectionReady();
		return con.getClientInfo(name);
	}

	public java.sql.Array createArrayOf(String typeName, Object[] elements) throws SQLException {
		checkConnectionReady();
		return con.createArrayOf(typeName, elements);
	}

	public java.sql.Struct createStruct(String typeName, Object[] attributes) throws SQLException {
		checkConnectionReady();
		return con.createStruct(typeName, attributes);
	}

	public void setSchema(String schema) throws SQLException {
		checkConnectionReady();
		con.setSchema(schema);
	}

	public String getSchema() throws SQLException {
		checkConnectionReady();
		return con.getSchema();
	}

	public void setNetworkTimeout(java.util.concurrent.Executor executor, int milliseconds) throws SQLException {
		checkConnectionReady();
		con.setNetworkTimeout(executor, milliseconds);
	}

	public int getNetworkTimeout() throws SQLException {
		checkConnectionReady();
		return con.getNetworkTimeout();
	}

	public <T> T unwrap(Class<T> iface) throws SQLException {
		checkConnectionReady();
		return con.unwrap(iface);
	}

	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		checkConnectionReady();
		return con.isWrapperFor(iface);
	}
}
