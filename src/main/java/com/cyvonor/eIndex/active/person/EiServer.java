/*
 * Sets up one named database server context from a Properties object. It registers the logical
 * name in a static table and reads connection settings. It then opens a first connection to
 * measure the offset between the local and database clocks and to synchronize rule files, and
 * finally builds the business-object factory. Its Stack dbConnectionPool is shared with
 * EiConnection: getConnection pops or creates wrappers, and EiConnection.close pushes them back.
 * Statement cache hits and misses are reported by EiConnection, and the counts are printed and
 * reset after every 10000 accesses.
 */
package com.cyvonor.eIndex.active.person;

import com.cyvonor.eIndex.active.core.EiServerProperties;
import com.cyvonor.eIndex.active.core.EnumDatabaseType;
import com.cyvonor.eIndex.active.core.EnumTraceLevel;
import com.cyvonor.eIndex.active.core.Trace;
import com.cyvonor.eIndex.active.dao.ControlRuleDAO;
import com.cyvonor.eIndex.active.exception.EiException;
import com.cyvonor.eIndex.active.exception.EiRuntimeException;
import com.cyvonor.eIndex.active.util.DateUtil;
import com.cyvonor.eIndex.active.util.PropUtil;

import java.io.IOException;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Stack;

import javax.sql.ConnectionEvent;
import javax.sql.ConnectionEventListener;
import javax.sql.ConnectionPoolDataSource;
import javax.sql.PooledConnection;

public class EiServer {
	static final String RCS_ID =
		"\nCopyright (c) 1996-2002 Example Software Inc.  All Rights Reserved." +
		"\n$Id: EiServer.java,v 1.5.14.1 2007/03/19 22:16:48 devuser2 Exp $";

	/**
	 * Source of the per-instance number used by hashCode and equals; each constructed instance
	 * gets its own number, so two servers are equal only when they are the same instance.
	 */
	private static int instanceCount = 0;
	private final int hashCode;
	private final EiBOFactory eiBOFactory;
	
	private final ConnectionPoolDataSource connectionPoolDataSource;
	private final String dbUserId;
	private final String dbPassword;
	private final int dbConnectionPoolMaxConn;
	private final int dbMaxStatementCacheSize;
	private final EnumDatabaseType dbType;

	private long dateCompensation;
	private int statementCacheHitCount = 0;
	private int statementCacheMissCount = 0;
	private int statementAccessCount = 0;

	final Stack dbConnectionPool;
	private int allocatedConnections = 0;
	private final Properties props;
	private final Trace trace;
	private final String logicalName;
	/**
	 * Static map from logical name to server, filled by the constructor and cleared per name by
	 * finalize; a name already present is rejected.
	 */
	private static final Hashtable nameTable = new Hashtable();
	
	public EiServer(String propertyFileName) {
		this(PropUtil.loadProps(propertyFileName));
	}

	public EiServer(Properties props) {
		try {
			this.props = props;
			dbConnectionPool = new Stack();

			logicalName = props.getProperty("logicalName");
			if (logicalName == null || logicalName.length() == 0) throw new EiRuntimeException("Logical name cannot be empty string.");
			if (nameTable.get(logicalName) != null) throw new EiRuntimeException("Logical name [" + logicalName + "] already in use.");
			nameTable.put(logicalName, this);					
			synchronized (EiServer.class) {
				hashCode = instanceCount++;
			}
			
			EiServerProperties eiServerProperties = EiServerProperties.getInstance(this);

			dbUserId = eiServerProperties.getDbUserId();
			dbPassword = eiServerProperties.getDbPassword();
			dbConnectionPoolMaxConn = eiServerProperties.getDbConnectionPoolMaxConn();
			dbMaxStatementCacheSize = eiServerProperties.getDbMaxStatementCacheSize();
			trace = Trace.getInstance(this);
			connectionPoolDataSource = eiServerProperties.getConnectionPoolDataSource();

			String dbStringType = props.getProperty("databaseVendor");
			dbType = EnumDatabaseType.getEnumeration(dbStringType);

			// getConnection needs the pool limit, data source, credentials and statement cache
			// size, and EiConnection needs dbType, so all of these are assigned before this call.
			EiConnection con = getConnection();

			DateUtil dateUtil = new DateUtil(eiServerProperties);
			Timestamp dbDate;
			try {
				dbDate = dateUtil.getDbTimestamp(con);
				synchronizeGalmebexFiles(con);
			} finally {
				// Closing puts the connection back in the pool for reuse, even when the timestamp
				// read or the file sync throws.
				con.close();
			}
			// Offset between the local clock and the database clock, used by getDbTimestamp()
			dateCompensation = System.currentTimeMillis() -
				dbDate.getTime();
			trace.traceln(EnumTraceLevel.INFO,
				"Date compensation (milliseconds): " + dateCompensation);

			eiBOFactory = new EiBOFactory(this);
		} catch (EiException e) {
			// Checked failures during setup are rethrown as unchecked EiRuntimeException, so
			// neither constructor declares exceptions.
			throw new EiRuntimeException(e);
		} catch (SQLException e) {
			throw new EiRuntimeException(e);
		} catch (IOException e) {
			throw new EiRuntimeException(e);
		}
	}

	public EnumDatabaseType getDBType() {
		return dbType;
	}
	
	public int hashCode() {
		return hashCode;
	}

	public String getLogicalName(){
		return logicalName;
	}

	public static EiServer lookupEiServer(String logicalName) {
		return (EiServer) nameTable.get(logicalName);
	}
	
	public boolean equals(Object obj) {
		if (!(obj instanceof EiServer)) return false;
		EiServer other = (EiServer) obj;

		return hashCode == other.hashCode;
	}

	public Properties getProperties() {
		return props;
	}

	private void synchronizeGalmebexFiles(EiConnection con)
		throws SQLException, EiException, IOException {

		ControlRuleDAO controlRuleDAOObj = ControlRuleDAO.getInstance(this);
		int fileCount = controlRuleDAOObj.synchronizeRuleFiles(con);

		if (fileCount > 0) {
			trace.traceln(EnumTraceLevel.INFO, "Galmebex files synchronized: " + fileCount);
		} else {
			trace.traceln(EnumTraceLevel.INFO, "Galmebex files synchronization not needed");
		}
	}

	/**
	 * Attached to each new pooled connection in getConnection. On a driver-reported error it
	 * invalidates the wrapper so that the next pop discards it. Close events are ignored, since
	 * EiConnection.close never closes the physical connection.
	 */
	class EiConnectionEventListener implements ConnectionEventListener {

		private EiConnection eiConnection;

		EiConnectionEventListener(EiConnection connection) {
			if (connection == null)
				throw new EiRuntimeException("EiConnection cannot be null.");

			eiConnection = connection;
		}

		public void connectionClosed(ConnectionEvent connectionEvent){}

		public void connectionErrorOccurred(ConnectionEvent connectionEvent) {
			trace.traceln(EnumTraceLevel.ERROR, "connectionErrorOccurred(): invalidating connection");
			eiConnection.invalidateConnection();
		}
	}

	// Takes a valid pooled connection, opens a new one while under the limit, otherwise waits and retries.
	public EiConnection getConnection()	throws SQLException {
		EiConnection con = null;
		// Loops until it has a connection. First it drains the pool, discarding closed or invalid
		// wrappers and lowering allocatedConnections for each. Next, if allocatedConnections is
		// below dbConnectionPoolMaxConn, it creates a new one; otherwise it sleeps 50 ms and tries
		// again. Example: with a limit of 2, both connections lent out and an empty pool, the
		// thread polls until one is closed back into the pool.
		while (con == null) {
			synchronized(dbConnectionPool) {
				while (!dbConnectionPool.empty()) {
					con = (EiConnection) dbConnectionPool.pop();
					if (con.isClosed() == false && con.isConnectionValid()) {
						con.clearWarnings();
						// Moves the wrapper from INQUEUE to READY so the caller's calls pass its
						// state check.
						con.readyConnection();
						break;
					} else {
						allocatedConnections--;
						trace.traceln(EnumTraceLevel.INFO, "Invalid connection removed from connection pool data source.  Total allocated: " +
							allocatedConnections);					
						con = null;
					}
				}				
			}
		
			if (con == null) {
				synchronized(dbConnectionPool) {
					if (allocatedConnections < dbConnectionPoolMaxConn) {
						trace.traceln(EnumTraceLevel.INFO, "Establishing new connection... ");
						PooledConnection pooledConnection = connectionPoolDataSource.getPooledConnection(dbUserId, dbPassword);
						allocatedConnections++;
						trace.traceln(EnumTraceLevel.INFO, "New connection retrieved from connection pool data source.  Total allocated: " + allocatedConnections);
						if (pooledConnection != null) {
							con = new EiConnection(this, pooledConnection, dbMaxStatementCacheSize);
							// The listener is bound to this wrapper, so an error on this physical
							// connection invalidates exactly this wrapper.
							pooledConnection.addConnectionEventListener(new EiConnectionEventListener(con));
						} else {
							throw new EiRuntimeException("Connection returned from connection pool data source is null.");
						}						
					}
				}
				if (con == null) {
					try{
						Thread.currentThread().sleep(50);
					} catch (Exception e){
						throw new EiRuntimeException("InterruptedException throw: " + e.getMessage());
					}
				}
			}
		}
		return con;
	}

	/**
	 * Prints the hit percentage as a float; for example, 7500 hits in 10001 accesses prints about
	 * 74.99%. Nothing is printed when no accesses were counted.
	 */
	void outputStatistics() {
		if (statementAccessCount > 0) {
 			trace.traceln(EnumTraceLevel.INFO, "Prepared statement cache hit percentage: " + ((statementCacheHitCount * 100.0f)/statementAccessCount) + "%");
 		}
	}

	protected void finalize() {
		trace.traceln(EnumTraceLevel.INFO, "Finalizing EiServer");
		trace.traceln(EnumTraceLevel.INFO, "Total connections allocated: " + dbConnectionPool.size());
		nameTable.remove(logicalName);
		try {
			while (!dbConnectionPool.empty()) 	{
				EiConnection con = (EiConnection) dbConnectionPool.pop();
				con.getPooledConnection().close();
			}
		} catch (SQLException e) {
			throw new EiRuntimeException(e);
		}
	}
		
	/**
	 * Closes the physical pooled connection of every wrapper now in the pool and lowers the
	 * allocated count for each; wrappers lent out at that moment are left alone.
	 */
	public void closeAllConnections() {
		try {
			synchronized (dbConnectionPool) {
				while (!dbConnectionPool.empty()) 	{
					EiConnection con = (EiConnection) dbConnectionPool.pop();
					allocatedConnections--;
					con.getPooledConnection().close();
				}
			}
		} catch (SQLException e) {
			throw new EiRuntimeException(e);
		}
	}	
	

	/**
	 * Estimates the database's current time from the local clock: if the local clock ran 2000 ms
	 * ahead of the database at startup, this returns now minus 2000 ms.
	 */
	public Timestamp getDbTimestamp() {
		return new Timestamp(System.currentTimeMillis() - dateCompensation);
	}

	/**
	 * Synchronized on this server because wrappers on different threads report here; the reset
	 * check runs inside the same lock.
	 */
	synchronized void incrementStatementCacheHitCount() {
		statementCacheHitCount++;
		statementAccessCount++;
		checkStatisticsReset();
	}

	synchronized void incrementStatementCacheMissCount() {
		statementCacheMissCount++;
		statementAccessCount++;
		checkStatisticsReset();
	}
	
	/**
	 * Once the access count passes 10000, that is on the 10001st access, it prints the percentage
	 * and zeroes all three counters, so each report covers one window.
	 */
	private void checkStatisticsReset() {
		if (statementAccessCount > 10000) {
			outputStatistics();
			statementCacheMissCount = 0;
			statementCacheHitCount = 0;
			statementAccessCount = 0;
		}
	}

	public EiBOFactory getEiBOFactory() {
		return eiBOFactory;
	}	
}
