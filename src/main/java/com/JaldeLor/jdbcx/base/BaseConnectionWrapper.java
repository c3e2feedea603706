/*
 * Wraps a driver JDBC connection and forwards every call to it, while handing out wrapped
 * statements and metadata and keeping track of them. Each statement or metadata object it creates
 * is registered in one of three BaseDependents lists, and result-set wrappers register themselves
 * through addDependent. Wrappers call back to report that they are unused or closed, and those
 * callbacks update the lists. A null realConnection means the connection is closed. Older methods
 * detect this by catching NullPointerException, while the JDBC 4 methods check through real(), and
 * both paths raise the exception from closedException. Subclasses provide close().
 */
package com.JaldeLor.jdbcx.base;

import com.JaldeLor.jdbc.base.BaseExceptions;
import com.merant.datadirect.jdbc.extensions.ExtEmbeddedConnection;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Savepoint;
import java.sql.Statement;
import java.util.Map;

/**
  * A light-weight wrapper around a <code>Connection</code> object.<br>
  * Passes method calls to underlying connection.
  * Tracks all dependent resources in order to shut
  * them off immediately when the underlying connection is closed.
  */
public abstract class BaseConnectionWrapper
  implements Connection,
    ExtEmbeddedConnection,
    com.ddtek.jdbc.extensions.ExtEmbeddedConnection {

  private static String footprint = "$Revision:   3.1.1.0  $";

  /** the real connection for all operations */
  protected Connection realConnection;
  /** additional warnings due to closed connection */
  protected SQLWarning warnings;
  /** all active statements, when <this> close, notify all of them that we closed */
  protected BaseDependents statementDependents;
  /** all active result sets, when <this> closed, notify all of them that we closed */
  protected BaseDependents resultSetDependents;
  /** all active meta data objects, when <this> closed, notify all of them that we closed */
  protected BaseDependents databaseMetaDataDependents;
  /** Exception map */
  BaseExceptions exceptions;

  /** Constructs <this> with specified connection */
  protected BaseConnectionWrapper(Connection conn, BaseExceptions exceptions) {
    // No check is made here, so a null conn makes the wrapper behave as closed from the start.
    realConnection = conn;
    this.exceptions = exceptions;

    // All three lists start empty and are never replaced, so the callbacks below can use them
    // without null checks.
    statementDependents = new BaseDependents();
    resultSetDependents = new BaseDependents();
    databaseMetaDataDependents = new BaseDependents();

  }

  public Statement createStatement ( ) throws SQLException {
    try {
      // The driver statement is created first, so a driver SQLException propagates unchanged and
      // nothing is registered. With a null realConnection this line throws NullPointerException,
      // which becomes the closed exception.
      Statement stmt = realConnection.createStatement();
      BaseStatementWrapper sw = new BaseStatementWrapper(this, stmt);
      // Registration lets the connection find and notify this wrapper later. Returning the raw
      // stmt instead would leave it untracked.
      statementDependents.add(sw);
      return sw;
    } catch(NullPointerException e) {
      throw closedException ( );
    }
  }

  public PreparedStatement prepareStatement (String sql) throws SQLException {
    try {
      PreparedStatement pstmt = realConnection.prepareStatement(sql);
      BasePreparedStatementWrapper psw = new BasePreparedStatementWrapper(this, pstmt);
      statementDependents.add(psw);
      return psw;
    } catch(NullPointerException e) {
      throw closedException ( );
    }
  }

  public CallableStatement prepareCall ( String sql) throws SQLException {
    try {
      CallableStatement pstmt = realConnection.prepareCall(sql);
      BaseCallableStatementWrapper csw = new BaseCallableStatementWrapper(this, pstmt);
      statementDependents.add(csw);
      return csw;
    } catch(NullPointerException e) {
      throw closedException ( );
    }
  }

  /**
   * Like most methods here, a plain pass-through whose only added behaviour is turning a closed
   * connection into a SQLException.
   */
  public String nativeSQL ( String sql) throws SQLException {
    try {
      return realConnection.nativeSQL(sql);
    } catch(NullPointerException e) {
      throw closedException ( );
    }
  }

  public void setAutoCommit (boolean autoCommit) throws SQLException {
    try {
      realConnection.setAutoCommit(autoCommit);
    } catch(NullPointerException e) {
      throw closedException ( );
    }
  }

  public boolean getAutoCommit ( ) throws SQLException {
    try {
      return realConnection.getAutoCommit();
    } catch(NullPointerException e) {
      throw closedException ( );
    }
  }

  public void commit ( ) throws SQLException {
    try {
      realConnection.commit();
    } catch(NullPointerException e) {
      throw  closedException ( );
    }
  }

  public void rollback ( ) throws SQLException {
    try {
      realConnection.rollback();
    } catch(NullPointerException e) {
      throw  closedException ( );
    }
  }

  /**
   * Subclasses decide how closing works, including how realConnection is released and what happens
   * to the registered dependents.
   */
  public abstract void close() throws SQLException;

  /**
   * Never throws for a closed wrapper. A null connection answers true instead of raising the
   * closed exception.
   */
  public boolean isClosed ( ) throws SQLException {
    try {
      return realConnection.isClosed();
    } catch(NullPointerException e) {
      return true;
    }
  }

  public DatabaseMetaData getMetaData ( ) throws SQLException {
    try {
      // The driver is asked each time, and the returned object is used as the key to find an
      // existing wrapper.
      DatabaseMetaData dmd = realConnection.getMetaData();
      BaseDatabaseMetaDataWrapper mdw = (BaseDatabaseMetaDataWrapper)databaseMetaDataDependents.getDependent(dmd);
      // Only a first-seen dmd creates and registers a wrapper. For example, two calls that both
      // get the same driver object X return the same wrapper, and the list holds one entry.
      if (mdw == null) {
        mdw = new BaseDatabaseMetaDataWrapper(dmd, this);
        databaseMetaDataDependents.add(mdw);
      }
      return mdw;
    } catch(NullPointerException e) {
      throw  closedException ( );
    }
  }

  public void setReadOnly (boolean readOnly) throws SQLException {
    try {
      realConnection.setReadOnly(readOnly);
    } catch(NullPointerException e) {
      throw closedException ( );
    }
  }

  public boolean isReadOnly ( ) throws SQLException {
    try {
      return realConnection.isReadOnly();
    } catch(NullPointerException e) {
      throw closedException ( );
    }
  }

  public void setCatalog (String catalog) throws SQLException {
    try {
      realConnection.setCatalog(catalog);
    } catch(NullPointerException e) {
      throw closedException ( );
    }
  }

  public String getCatalog ( ) throws SQLException {
    try {
      return realConnection.getCatalog();
    } catch(NullPointerException e) {
      throw closedException ( );
    }
  }

  public void setTransactionIsolation (int level) throws SQLException {
    try {
      realConnection.setTransactionIsolation(level);
    } catch(NullPointerException e) {
      throw closedException ( );
    }
  }

  public int getTransactionIsolation() throws SQLException {
    try {
      return realConnection.getTransactionIsolation();
    } catch(NullPointerException e) {
      throw closedException ( );
    }
  }

  /**
   * Unlike the other getters, a closed wrapper returns the stored warnings rather than throwing.
   */
  public SQLWarning getWarnings ( ) throws SQLException {
    try {
      return realConnection.getWarnings();
    } catch(NullPointerException e) {
      return warnings;
    }
  }

  public void clearWarnings ( ) throws SQLException {
    try {
      // When open, this leaves the warnings field as it is. It is only reset on the closed path
      // below.
      realConnection.clearWarnings();
    } catch(NullPointerException e) {
      warnings = null;
    }
  }

  /**
   * This and the later statement-creating overloads follow the same create, wrap, register and
   * return sequence as the no-argument version. Only the driver arguments differ.
   */
  public Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException {
    try {
      Statement stmt = realConnection.createStatement(resultSetType, resultSetConcurrency);
      BaseStatementWrapper sw = new BaseStatementWrapper(this, stmt);
      statementDependents.add(sw);
      return sw;
    } catch(NullPointerException e) {
      throw closedException ( );
    }
  }

  public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
    try {
      PreparedStatement pstmt = realConnection.prepareStatement(sql, resultSetType, resultSetConcurrency);
      BasePreparedStatementWrapper psw = new BasePreparedStatementWrapper(this, pstmt);
      statementDependents.add(psw);
      return psw;
    } catch(NullPointerException e) {
      throw closedException ( );
    }
  }

  public CallableStatement prepareCall (String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
    try {
      CallableStatement pstmt = realConnection.prepareCall(sql, resultSetType, resultSetConcurrency);
      BaseCallableStatementWrapper csw = new BaseCallableStatementWrapper(this, pstmt);
      statementDependents.add(csw);
      return csw;
    } catch(NullPointerException e) {
      throw closedException ( );
    }
  }

  public Map getTypeMap ( ) throws SQLException {
    try {
      return realConnection.getTypeMap();
    } catch(NullPointerException e) {
      throw closedException ( );
    }
  }

  public void setTypeMap (Map map) throws SQLException {
    try {
      realConnection.setTypeMap(map);
    } catch(NullPointerException e) {
      throw closedException ( );
    }
  }


  /** create an exception specifying that this connection is closed */
  protected SQLException closedException ( ) {
    // Looks up code 6009 in the exceptions map. A new lookup is made on each call, and the result
    // is returned so that callers can throw it.
    return exceptions.getException(6009);
  }

  /** set holdability - some JDBC 3.0 support */
  public void setHoldability(int holdability) throws SQLException {
    try {
      realConnection.setHoldability(holdability);
    } catch(NullPointerException e) {
      throw closedException ( );
    }
  }

  /** get holdability - some JDBC 3.0 support */
  public int getHoldability() throws SQLException {
    try {
      return realConnection.getHoldability();
    } catch(NullPointerException e) {
      throw  closedException ( );
    }
  }

  /** set savepoint */
  public Savepoint setSavepoint() throws SQLException {
    try {
      return realConnection.setSavepoint();
    } catch(NullPointerException e) {
      throw  closedException ( );
    }
  }

  /** set savepoint */
  public Savepoint setSavepoint(String name) throws SQLException {
    try {
      return realConnection.setSavepoint(name);
    } catch(NullPointerException e) {
      throw  closedException ( );
    }
  }

  /** rollback savepoint */
  public void rollback(Savepoint savepoint) throws SQLException {
    try {
      realConnection.rollback(savepoint);
    } catch(NullPointerException e) {
      throw closedException ( );
    }
  }

  /** release savepoint */
  public void releaseSavepoint(Savepoint savepoint) throws SQLException {
    try {
      realConnection.releaseSavepoint(savepoint);
    } catch(NullPointerException e) {
      throw closedException ( );
    }
  }

  /** create a statement */
  public Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
    try {
      Statement stmt = realConnection.createStatement(resultSetType, resultSetConcurrency, resultSetHoldability);
      BaseStatementWrapper sw = new BaseStatementWrapper(this, stmt);
      statementDependents.add(sw);
      return sw;
    } catch(NullPointerException e) {
      throw closedException ( );
    }
  }

  /** prepare a statement */
  public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
    try {
      PreparedStatement pstmt = realConnection.prepareStatement(sql, resultSetType,
      resultSetConcurrency, resultSetHoldability);
      BasePreparedStatementWrapper psw = new BasePreparedStatementWrapper(this, pstmt);
      statementDependents.add(psw);
      return psw;
    } catch(NullPointerException e) {
      throw closedException ( );
    }
  }

  /** prepare a call */
  public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
    try {
      CallableStatement pstmt = realConnection.prepareCall(sql, resultSetType, resultSetConcurrency,
      resultSetHoldability);
      BaseCallableStatementWrapper csw = new BaseCallableStatementWrapper(this, pstmt);
      statementDependents.add(csw);
      return csw;
    } catch(NullPointerException e) {
      throw closedException ( );
    }
  }

  /** prepare a statement */
  public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException {
    try {
      PreparedStatement pstmt = realConnection.prepareStatement(sql, autoGeneratedKeys);
      BasePreparedStatementWrapper psw = new BasePreparedStatementWrapper(this, pstmt);
      statementDependents.add(psw);
      return psw;
    } catch(NullPointerException e) {
      throw closedException ( );
    }
  }

  /** prepare a statement */
  public PreparedStatement prepareStatement(String sql, int columnIndexes[]) throws SQLException {
    try {
      PreparedStatement pstmt = realConnection.prepareStatement(sql, columnIndexes);
      BasePreparedStatementWrapper psw = new BasePreparedStatementWrapper(this, pstmt);
      statementDependents.add(psw);
      return psw;
    } catch(NullPointerException e) {
      throw closedException ( );
    }
  }

  /** prepare a statement */
  public PreparedStatement prepareStatement(String sql, String columnNames[]) throws SQLException {
    try {
      PreparedStatement pstmt = realConnection.prepareStatement(sql, columnNames);
      BasePreparedStatementWrapper psw = new BasePreparedStatementWrapper(this, pstmt);
      statementDependents.add(psw);
      return psw;
    } catch(NullPointerException e) {
      throw closedException ( );
    }
  }

  /**
   * Implements the extension interface for both declared packages by casting the driver connection
   * to the com.ddtek variant. A driver connection that lacks that interface gives a
   * ClassCastException, which is not translated.
   */
  public boolean unlock(String key) throws SQLException {
    try {
      return ((com.ddtek.jdbc.extensions.ExtEmbeddedConnection)realConnection).unlock(key);
    } catch(NullPointerException e) {
      throw closedException ( );
    }
  }

/**
  * Add a dependent
  */
  void addDependent(BaseResultSetWrapper resultSetWrapper) {
    // Result-set wrappers register here themselves, so they can be reached through
    // resultSetDependents like the statement wrappers.
    resultSetDependents.add(resultSetWrapper);
  }

  /**
    * Callback from statement: I am no longer being used
    * (still exists, but has not been garbage collected yet)
    */
  void notifyStatementGarbage() {
    // These three garbage callbacks each pass the signal to the matching list's notifyGarbage and
    // do nothing else.
    statementDependents.notifyGarbage();
  }
  /**
    * Callback from result set: I am no longer being used
    * (still exists, but has not been garbage collected yet)
    */
  void notifyResultSetGarbage() {
    resultSetDependents.notifyGarbage();
  }
  /**
    * Callback from meta data: I am no longer being used
    * (still exists, but has not been garbage collected yet)
    */
  void notifyMetaDataGarbage() {
    databaseMetaDataDependents.notifyGarbage();
  }

  /**
    * Callback from statement: I no longer need to be synced with you
    * (maybe because the user called Statement.close)
    */
  void removeFromDependents(BaseStatementWrapper statement) {
    // Overload resolution uses the argument's compile-time type. A prepared or callable statement
    // wrapper reaches this version only if it is a subtype of BaseStatementWrapper.
    statementDependents.remove(statement);
  }
  /**
    * Callback from result set: I no longer need to be synced with you
    * (maybe because the user called ResultSet.close)
    */
  void removeFromDependents(BaseResultSetWrapper resultSet) {
    resultSetDependents.remove(resultSet);
  }
  /**
    * Callback from meta data: I no longer need to be synced with you
    * (maybe because the user called Connection.close)
    */
  void removeFromDependents(BaseDatabaseMetaDataWrapper metaData) {
    // Removing a metadata wrapper also drops it from the getMetaData cache, so the next call
    // builds and registers a new wrapper.
    databaseMetaDataDependents.remove(metaData);
  }

  // ------------------------------------------------------------------ JDBC 4.x

  private Connection real() throws SQLException {
  // The field is read once into a local, so the value tested for null is the same value returned.
  // This replaces the NullPointerException catch used by the older methods.
  Connection c = realConnection;
  if (c == null)
      throw closedException();
  return c;
  }

  public void abort(java.util.concurrent.Executor executor) throws SQLException {
    // The JDBC 4 methods below forward through real(). A closed wrapper therefore throws the
    // closed exception before the driver is reached, and the driver's results are returned
    // unwrapped and untracked.
    real().abort(executor);
  }

  public java.sql.Array createArrayOf(String typeName, Object[] elements) throws SQLException {
    return real().createArrayOf(typeName, elements);
  }

  public java.sql.Blob createBlob() throws SQLException {
    return real().createBlob();
  }

  public java.sql.Clob createClob() throws SQLException {
    return real().createClob();
  }

  public java.sql.NClob createNClob() throws SQLException {
    return real().createNClob();
  }

  public java.sql.SQLXML createSQLXML() throws SQLException {
    return real().createSQLXML();
  }

  public java.sql.Struct createStruct(String typeName, Object[] attributes) throws SQLException {
    return real().createStruct(typeName, attributes);
  }

  public java.util.Properties getClientInfo() throws SQLException {
    return real().getClientInfo();
  }

  public String getClientInfo(String name) throws SQLException {
    return real().getClientInfo(name);
  }

  public int getNetworkTimeout() throws SQLException {
    return real().getNetworkTimeout();
  }

  public String getSchema() throws SQLException {
    return real().getSchema();
  }

  public boolean isValid(int timeout) throws SQLException {
    // Reports false for a closed wrapper instead of throwing. Otherwise the driver's answer for
    // the given timeout is returned.
    return realConnection != null && realConnection.isValid(timeout);
  }

  public boolean isWrapperFor(Class<?> iface) throws SQLException {
    // The wrapper is checked first. For example, iface Connection.class gives true without
    // touching the driver, but an interface the wrapper lacks needs an open connection.
    return iface.isInstance(this) || real().isWrapperFor(iface);
  }

  public void setClientInfo(String name, String value) throws java.sql.SQLClientInfoException {
    try {
      // The signature allows only SQLClientInfoException. The driver's own SQLClientInfoException
      // is rethrown as is.
      real().setClientInfo(name, value);
    } catch (java.sql.SQLClientInfoException e) {
      throw e;
    } catch (SQLException e) {
      // Any other SQLException, including the closed exception from real(), is converted. Its
      // message is copied, the cause is kept, and the failed-properties map is null.
      throw new java.sql.SQLClientInfoException(e.getMessage(), null, e);
    }
  }

  public void setClientInfo(java.util.Properties properties) throws java.sql.SQLClientInfoException {
    try {
      real().setClientInfo(properties);
    } catch (java.sql.SQLClientInfoException e) {
      throw e;
    } catch (SQLException e) {
      // Uses the same conversion as the single-property version above.
      throw new java.sql.SQLClientInfoException(e.getMessage(), null, e);
    }
  }

  public void setNetworkTimeout(java.util.concurrent.Executor executor, int milliseconds) throws SQLException {
    real().setNetworkTimeout(executor, milliseconds);
  }

  public void setSchema(String schema) throws SQLException {
    real().setSchema(schema);
  }

  public <T> T unwrap(Class<T> iface) throws SQLException {
    // Returns this wrapper when it already implements iface. Only otherwise is the driver asked,
    // which needs an open connection.
    return iface.isInstance(this) ? iface.cast(this) : real().unwrap(iface);
  }
}
