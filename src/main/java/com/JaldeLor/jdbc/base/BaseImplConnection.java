/*
 * Base for database-specific connections: it holds the properties, warnings, exceptions and debug
 * objects that setup installs, counts references, and answers capability questions with defaults
 * that subclasses override. Subclasses must supply open, close, manual-transaction control and
 * statement creation, while savepoints, catalog and isolation have do-nothing defaults. setup must
 * run before addWarning, since warnings stays null until then.
 */
package com.JaldeLor.jdbc.base;

import com.JaldeLor.util.UtilDebug;

import java.sql.SQLException;

public abstract class BaseImplConnection
{
  private static String footprint = "$Revision:   3.1.1.0  $";

  // For usage in getEmptyRowInsertSyntax
  public static final int ERIS_NOT_SUPPORTED = 0; // default
  public static final int ERIS_SQL_92 = 1;
  public static final int ERIS_EMPTY_VALUES_LIST = 2;
  public static final int ERIS_DEFAULT_VALUES_LIST = 3;

  /**
   * Plain counter starting at 0; removeReference decrements it without a floor, so each call is
   * expected to match an earlier addReference.
   */
  private int             references;
  public BaseConnectionProperties      connectProps;
  protected boolean           readOnlyMode;
  public BaseWarnings         warnings;
  public BaseExceptions       exceptions;
  public UtilDebug            debug;
  /**
   * Defaults to a double quote; the field is public, so a subclass can switch it for its database.
   */
  public char                 quotingChar = '\"';
  /**
   * False until prepareForXA is called; nothing here clears it again.
   */
  protected boolean           isXAConnection;

  public BaseImplConnection()
  {
    references = 0;
  }

  public void addReference()
  {
    ++references;
  }

  public void removeReference() throws SQLException
  {
    --references;
  }

  public int getReferenceCount()
  {
    return references;
  }

  /**
   * Indicates whether a select list combining * with further columns is supported.
   * @return true or false
   */
  public boolean supportsSelectStarCommaColumn()
  {
    return true;
  }

  /**
   * retrieves the syntax the database supports for inserting a row with
   * defaults for all columns of the row.
   * @return 0 = Not supported, 1 = SQL-92 DEFAULT VALUES, 2 = EMPTY VALUES LIST, 3 = DEFAULT VALUES LIST
   */
  public int getEmptyRowInsertSyntax()
  {
    return ERIS_NOT_SUPPORTED;
  }

  /**
   * Capability defaults: guarding on, cancel and query timeout off; subclasses override these to
   * report what their database allows.
   */
  public boolean enableStatementPerConnectionGuarding()
  {
    return true;
  }

  public boolean supportsCancel()
  {
    return false;
  }

  public boolean supportsQueryTimeout()
  {
    return false;
  }

  /**
   * Maps driver type codes 1001 to 1013, 1020 and 1021 to java.sql.Types values; e.g. 1004 gives
   * INTEGER. Any other code leaves jdbcType at 0, which equals java.sql.Types.NULL.
   */
  public int mapJavaTypeToSQLType(int javaType)
  {
    int jdbcType = 0;

    switch (javaType)
    {
      case 1001:
        jdbcType = java.sql.Types.TINYINT;
        break;
      case 1002:
        jdbcType = java.sql.Types.BINARY;
        break;
      case 1003:
        jdbcType = java.sql.Types.SMALLINT;
        break;
      case 1004:
        jdbcType = java.sql.Types.INTEGER;
        break;
      case 1005:
        jdbcType = java.sql.Types.BIGINT;
        break;
      case 1006:
        jdbcType = java.sql.Types.REAL;
        break;
      case 1007:
        jdbcType = java.sql.Types.DOUBLE;
        break;
      case 1008:
        jdbcType = java.sql.Types.NUMERIC;
        break;
      case 1009:
        jdbcType = java.sql.Types.BIT;
        break;
      case 1010:
        jdbcType = java.sql.Types.CHAR;
        break;
      case 1011:
        jdbcType = java.sql.Types.DATE;
        break;
      case 1012:
        jdbcType = java.sql.Types.TIME;
        break;
      case 1013:
        jdbcType = java.sql.Types.TIMESTAMP;
        break;
      case 1020:
        jdbcType = java.sql.Types.BLOB;
        break;
      case 1021:
        jdbcType = java.sql.Types.CLOB;
        break;
      default:
    }

    return jdbcType;
  }

  public abstract void open() throws SQLException;
  public abstract void close() throws SQLException;

  /**
   * The optional hooks below default to doing nothing; getCatalog returns null and
   * getTransactionIsolation returns 0, the value of Connection.TRANSACTION_NONE.
   */
  public void reset() throws SQLException {}

  protected abstract void startManualTransactionMode() throws SQLException;
  protected abstract void rollbackTransaction() throws SQLException;
  protected abstract void commitTransaction() throws SQLException;
  protected void setSavepoint(String szSavepoint) throws SQLException {}
  protected void releaseSavepoint(String szSavepoint) throws SQLException {}
  protected void rollbackTransaction(String szSavepoint) throws SQLException {}
  protected void setCatalog(String catalog) throws SQLException {}
  protected String getCatalog() throws SQLException { return null; }
  protected int getTransactionIsolation() throws SQLException { return 0; }
  protected void setTransactionIsolation(int level) throws SQLException {}
  protected abstract void stopManualTransactionMode() throws SQLException;
  protected abstract BaseImplStatement createImplStatement(int resultSetType, int resultSetConcurrency) throws SQLException;

  /**
   * Final, so every subclass shares the same installation step; it also resets read-only mode to
   * false, so calling it after setReadOnly(true) undoes that setting.
   */
  protected final void setup(BaseConnectionProperties baseConnectionProperties, BaseWarnings baseWarnings, BaseExceptions baseExceptions, UtilDebug baseDebug)
  {
    this.connectProps = baseConnectionProperties;
    this.warnings = baseWarnings;
    this.exceptions = baseExceptions;
    this.debug = baseDebug;
    readOnlyMode = false;
  }

  public void setReadOnly(boolean readOnly)
  {
    readOnlyMode = readOnly;
  }

  public void addWarning(int warningCode, String warningMessage, int warningLevel)
  {
    warnings.add(warningCode, warningMessage, warningLevel);
  }

  protected void prepareForXA()
  {
    isXAConnection = true;
  }
}
