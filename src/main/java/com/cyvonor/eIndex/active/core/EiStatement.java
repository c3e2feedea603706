/*
 * Wraps a driver Statement and writes the SQL of each single-argument execute, executeQuery and
 * executeUpdate call to the Trace obtained for the EiServer. It logs at TRACE level before running
 * and at ERROR level when the driver throws, then rethrows the same exception. All other methods,
 * including batches and the key-returning overloads, forward to the wrapped statement without
 * tracing. Unlike the prepared-statement wrapper, close() always closes the driver statement.
 */
package com.cyvonor.eIndex.active.core;

import com.cyvonor.eIndex.active.person.EiServer;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;

/**
* EiStatement.java
* <p>Wraps a Statement and traces the SQL it runs.</p>
*/

public class EiStatement implements Statement {

   static final String RCS_ID =
        "\nCopyright (c) 1996-2002 Acme Widgets Inc." +
        "  All Rights Reserved.\n" +
        "$Id: EiStatement.java,v 1.1 2002/06/07 22:44:40 jdoe Exp $";

	/**
	 * Driver statement that every call is forwarded to; fixed at construction.
	 */
	private final Statement statement;
   private final EiServer eiServer;
   private final Trace trace;

   public EiStatement(EiServer eiServer, Statement statement) {

      this.eiServer = eiServer;
      this.statement = statement;
      // The Trace is fetched once here and reused by every traced call.
      trace = Trace.getInstance(eiServer);
   }

  	/* (non-Javadoc)
      * @see java.sql.Statement#getMaxRows()
      */
     public int getMaxRows() throws SQLException {
        return statement.getMaxRows();
     }

  	/* (non-Javadoc)
      * @see java.sql.Statement#getConnection()
      */
     public Connection getConnection() throws SQLException {
        // Also called to build the prefix of each trace line below.
        return statement.getConnection();
     }

  	/* (non-Javadoc)
      * @see java.sql.Statement#getResultSetType()
      */
     public int getResultSetType() throws SQLException {
        return statement.getResultSetType();
     }

  	/* (non-Javadoc)
  	 * @see java.sql.Statement#executeUpdate(java.lang.String)
  	 */
  	public int executeUpdate(String sql) throws SQLException {

   	// getConnection runs while the message is built, so if it throws, that SQLException leaves
   	// before the update runs and nothing is traced.
   	trace.traceln(EnumTraceLevel.TRACE, "SQL TRACE (" +
         getConnection() + "): " + sql);
      try {
         return statement.executeUpdate(sql);
      } catch (SQLException e) {
   		// The ERROR line holds the driver message followed directly by the same prefix and SQL
   		// used at TRACE level.
   		trace.traceln(EnumTraceLevel.ERROR,
            "SQLException: " + e.getMessage() + 
            "SQL TRACE (" + getConnection() + "): " + sql);
         throw e;
      }
  	}

  	/* (non-Javadoc)
  	 * @see java.sql.Statement#setFetchDirection(int)
  	 */
  	public void setFetchDirection(int direction) throws SQLException {
  		statement.setFetchDirection(direction);
  	}

  	/* (non-Javadoc)
  	 * @see java.sql.Statement#executeQuery(java.lang.String)
  	 */
  	public ResultSet executeQuery(String sql) throws SQLException {

   	// Same pre-run trace as executeUpdate; the ResultSet returned is the driver's own, not
   	// wrapped.
   	trace.traceln(EnumTraceLevel.TRACE, "SQL TRACE (" +
         getConnection() + "): " + sql);
          ResultSet retResultSet = null;
   	try {
         retResultSet = statement.executeQuery(sql);
         return retResultSet;
      } catch (SQLException e) {
   		// This ERROR line carries only the SQL text, without the driver message or the connection.
   		trace.traceln(EnumTraceLevel.ERROR,
            "SQLException: " + sql);
         throw e;
      }
  	}

  	/* (non-Javadoc)
  	 * @see java.sql.Statement#setCursorName(java.lang.String)
  	 */
  	public void setCursorName(String name) throws SQLException {
  		statement.setCursorName(name);
  	}

  	/* (non-Javadoc)
  	 * @see java.sql.Statement#getFetchSize()
  	 */
  	public int getFetchSize() throws SQLException {
  		return statement.getFetchSize();
  	}

  	/* (non-Javadoc)
  	 * @see java.sql.Statement#setFetchSize(int)
  	 */
  	public void setFetchSize(int rows) throws SQLException {
  		statement.setFetchSize(rows);
  	}

  	/* (non-Javadoc)
  	 * @see java.sql.Statement#setMaxRows(int)
  	 */
  	public void setMaxRows(int max) throws SQLException {
        statement.setMaxRows(max);
  	}

  	/* (non-Javadoc)
  	 * @see java.sql.Statement#setMaxFieldSize(int)
  	 */
  	public void setMaxFieldSize(int max) throws SQLException {
  		statement.setMaxFieldSize(max);
  	}

  	/* (non-Javadoc)
  	 * @see java.sql.Statement#executeBatch()
  	 */
  	public int[] executeBatch() throws SQLException {
  		// Batches added through addBatch run without any trace output.
  		return statement.executeBatch();
  	}

  	/* (non-Javadoc)
  	 * @see java.sql.Statement#clearBatch()
  	 */
  	public void clearBatch() throws SQLException {
  		statement.clearBatch();
  	}

  	/* (non-Javadoc)
  	 * @see java.sql.Statement#execute(java.lang.String)
  	 */
  	public boolean execute(String sql) throws SQLException {

   	// Same tracing pattern as executeQuery; the boolean is the driver's answer on whether the
   	// first result is a ResultSet.
   	trace.traceln(EnumTraceLevel.TRACE, "SQL TRACE (" +
         getConnection() + "): " + sql);
         boolean retBool = false;
   	try {
         retBool = statement.execute(sql);
         return retBool;
      } catch (SQLException e) {
   		trace.traceln(EnumTraceLevel.ERROR,
            "SQLException: " + sql);
         throw e;
      }
  	}

  	/* (non-Javadoc)
  	 * @see java.sql.Statement#getQueryTimeout()
  	 */
  	public int getQueryTimeout() throws SQLException {
  		return statement.getQueryTimeout();
  	}

  	/* (non-Javadoc)
  	 * @see java.sql.Statement#getResultSetConcurrency()
  	 */
  	public int getResultSetConcurrency() throws SQLException {
  		return statement.getResultSetConcurrency();
  	}

  	/* (non-Javadoc)
  	 * @see java.sql.Statement#cancel()
  	 */
  	public void cancel() throws SQLException {
  		statement.cancel();
  	}

  	/* (non-Javadoc)
  	 * @see java.sql.Statement#getUpdateCount()
  	 */
  	public int getUpdateCount() throws SQLException {
  		return statement.getUpdateCount();
  	}

  	/* (non-Javadoc)
  	 * @see java.sql.Statement#addBatch(java.lang.String)
  	 */
  	public void addBatch(String sql) throws SQLException {
  		// Batched SQL is traced neither when added nor when the batch runs.
  		statement.addBatch(sql);
  	}

  	/* (non-Javadoc)
  	 * @see java.sql.Statement#getMaxFieldSize()
  	 */
  	public int getMaxFieldSize() throws SQLException {
  		return statement.getMaxFieldSize();
  	}

  	/* (non-Javadoc)
  	 * @see java.sql.Statement#setEscapeProcessing(boolean)
  	 */
  	public void setEscapeProcessing(boolean enable) throws SQLException {
  		statement.setEscapeProcessing(enable);
  	}

  	/* (non-Javadoc)
  	 * @see java.sql.Statement#getMoreResults()
  	 */
  	public boolean getMoreResults() throws SQLException {
  		return statement.getMoreResults();
  	}

  	/* (non-Javadoc)
  	 * @see java.sql.Statement#getResultSet()
  	 */
  	public ResultSet getResultSet() throws SQLException {
  		return statement.getResultSet();
  	}

  	/* (non-Javadoc)
  	 * @see java.sql.Statement#getWarnings()
  	 */
  	public SQLWarning getWarnings() throws SQLException {
  		return statement.getWarnings();
  	}

  	/* (non-Javadoc)
  	 * @see java.sql.Statement#clearWarnings()
  	 */
  	public void clearWarnings() throws SQLException {
  		statement.clearWarnings();
  	}

  	/* (non-Javadoc)
  	 * @see java.sql.Statement#setQueryTimeout(int)
  	 */
  	public void setQueryTimeout(int seconds) throws SQLException {
  		statement.setQueryTimeout(seconds);
  	}

  	/* (non-Javadoc)
  	 * @see java.sql.Statement#getFetchDirection()
  	 */
  	public int getFetchDirection() throws SQLException {
  		return statement.getFetchDirection();
  	}

  	/* (non-Javadoc)
  	 * @see java.sql.Statement#close()
  	 */
  	public void close() throws SQLException {
  		// Always closes the wrapped statement; this class has no cached flag.
  		statement.close();
  	}

   // JDBC 3.0 and 4.x methods: each hands the call on to the wrapped statement.

   public boolean execute(String sql, int[] columnIndexes) throws SQLException {
      // The key-returning execute and executeUpdate overloads skip tracing, unlike the
      // single-argument forms above.
      return statement.execute(sql, columnIndexes);
   }

   public boolean execute(String sql, int autoGeneratedKeys) throws SQLException {
      return statement.execute(sql, autoGeneratedKeys);
   }

   public boolean execute(String sql, String[] columnNames) throws SQLException {
      return statement.execute(sql, columnNames);
   }

   public boolean getMoreResults(int current) throws SQLException {
      return statement.getMoreResults(current);
   }

   public ResultSet getGeneratedKeys() throws SQLException {
      return statement.getGeneratedKeys();
   }

   public int getResultSetHoldability() throws SQLException {
      return statement.getResultSetHoldability();
   }

   public void setPoolable(boolean poolable) throws SQLException {
      statement.setPoolable(poolable);
   }

   public boolean isPoolable() throws SQLException {
      return statement.isPoolable();
   }

   public void closeOnCompletion() throws SQLException {
      statement.closeOnCompletion();
   }

   public boolean isCloseOnCompletion() throws SQLException {
      return statement.isCloseOnCompletion();
   }

   public int executeUpdate(String sql, int autoGeneratedKeys) throws SQLException {
      return statement.executeUpdate(sql, autoGeneratedKeys);
   }

   public int executeUpdate(String sql, int[] columnIndexes) throws SQLException {
      return statement.executeUpdate(sql, columnIndexes);
   }

   public int executeUpdate(String sql, String[] columnNames) throws SQLException {
      return statement.executeUpdate(sql, columnNames);
   }

   public boolean isClosed() throws SQLException {
      // Reports the wrapped statement's closed state.
      return statement.isClosed();
   }

   public <T> T unwrap(Class<T> iface) throws SQLException {
      // Answered by the wrapped statement, so this wrapper class itself is not taken into account.
      return statement.unwrap(iface);
   }

   public boolean isWrapperFor(Class<?> iface) throws SQLException {
      return statement.isWrapperFor(iface);
   }
}
