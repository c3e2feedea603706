package com.JaldeLor.jdbc.base;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Vector;

public class BasePreparedStatement extends BaseStatement implements PreparedStatement
{
  private static String footprint = "$Revision:   3.5.1.0.1.0  $";
  private Vector parameterSets;
  BaseParameters currentParameters;
  boolean parametersDescribed = false;
  private boolean doingBatch = false;
  private boolean internalAddBatchForNonBatchExecution = false;
  BasePreparedStatementPoolable poolWrapper;
  int requestedResultSetType = -1;
  int requestedResultSetConcurrency = -1;
  
  public BasePreparedStatement(BaseConnection connection, String sqlString, int type, int concurrency) throws SQLException
  {
    super(connection, type, concurrency);     // Super...
    // preProcessSQL must run before currentParameters is built, because the parameter count comes
    // from the processed SQL held by implStatement.
    commonValidateSQL(sqlString);             // Validate
    preProcessSQL(sqlString);                 // Transform
    parameterSets = new Vector();             // Parameter sets used for execution and batching
    currentParameters = 
      new BaseParameters(implStatement.sql.getParameterCount(), exceptions);    // Parameter sets/storage
    
    try 
    { 
      // prepare if we can do it here
      implStatement.prepare(currentParameters);
    }
    catch (SQLException e) // we had trouble preparing, but let's try downgrading below
    { 
      // Only a failure of the first prepare is handled here. A failure of the retry propagates out
      // of the constructor.
      downgradeAndRetryPrepare(e, sqlString);
    }
    
    
    // The state is advanced only after a prepare has succeeded, possibly after the downgrade
    // retry.
    commonTransitionToState(2);        // Advance state to prepared
    
    // Default result set concurrency and scroll type, derived from the strategies
    if (concurrencyStrategy == 1)
      resultSetConcurrency = ResultSet.CONCUR_READ_ONLY;
    else
      resultSetConcurrency = ResultSet.CONCUR_UPDATABLE;
    
    // The result set attributes reported by this statement come from the strategies, not from the
    // type and concurrency requested. Strategies 2 and 3 both map to scroll-insensitive, and any
    // value other than 1, 2 or 3 maps to scroll-sensitive.
    if (scrollingStrategy == 1)
      resultSetScrollType = ResultSet.TYPE_FORWARD_ONLY;
    else if (scrollingStrategy == 3 ||
             scrollingStrategy == 2)
      resultSetScrollType = ResultSet.TYPE_SCROLL_INSENSITIVE;
    else
      resultSetScrollType = ResultSet.TYPE_SCROLL_SENSITIVE;
    
    // save requested resultSet attributes
    this.requestedResultSetType        = type;
    this.requestedResultSetConcurrency = concurrency;
  }
  
  /**
   * Returns the pool wrapper if one is set, otherwise a reference to this.
   */
  PreparedStatement getExternalReference()
  {
    // poolWrapper is read once into a local, so the null check and the returned value see the same
    // reference.
    BasePreparedStatementPoolable tPoolWrapper = poolWrapper;
    if (tPoolWrapper != null)
      return tPoolWrapper;
    else
      return this;
  }
  /**
   * Downgrades and prepares again if possible, otherwise rethrows the prepare failure.
   * @param e the Exception that has caused a prepare failure
   * @param sqlString the SQL statement to convert
   */
  void downgradeAndRetryPrepare(SQLException e, String sqlString) throws SQLException
  {
    // If downgrade() fails, the original prepare exception is rethrown unchanged. If it succeeds,
    // the SQL is transformed again and prepared once more, this time without currentParameters. An
    // exception from that retry is not caught.
    if (downgrade())
    {
      preProcessSQL(sqlString); 
      implStatement.prepare();
    }
    else
    {
      throw e;
    }
  }
  /**
   * synchronized on connection to ensure thread safety
   *
   * @exception SQLException thrown on failure
   */

  public void close() throws SQLException
  {
    // All statement operations lock the shared connection, so calls on this and other statements
    // of the same connection run one at a time.
    synchronized(connection)
    {
      // clearParameters starts with validateClosedState, so it is called only when the state is
      // not 4.
      if (state != 4)
      {
        clearParameters();
      }
      super.close();
    }
  }

  /**
   *  synchronized on connection to ensure thread safety
   *
   * @return the query results
   * @exception SQLException thrown on failure
   */
  
  public ResultSet executeQuery() throws SQLException
  {
    synchronized(connection)
    {
      validateClosedState();
      // The statement is moved back to state 2 before each execution, whatever state the previous
      // execution left it in.
      commonTransitionToState(2);  // Transition from wherever to prepared
      return super.executeQueryInternal();
    }
  }

  /**
   *  Add 1 set of bindings if we're not in a batch..
   */
  
  void preImplExecute() throws SQLException
  {
    // Outside a batch, exactly one parameter set must be queued. Any other count, including zero
    // or several left by addBatch calls, is replaced by currentParameters itself. If exactly one
    // set is already queued, for example from a single addBatch call, that set is executed and
    // currentParameters is not looked at.
    if (!doingBatch)
    {
      if (parameterSets.size() != 1)
      {
        // This flag makes addBatch store currentParameters by reference and drop any queued sets,
        // instead of appending a copy. It must be cleared straight after, or later public addBatch
        // calls would overwrite the queue.
        internalAddBatchForNonBatchExecution = true;
        addBatch();
        internalAddBatchForNonBatchExecution = false;
      }
    }
    // Every queued set must have its minimal bindings before anything reaches implStatement. One
    // incomplete set fails the whole execution with 07009.
    validateParameters();
    int size = parameterSets.size();
    // implStatement gets its own Vector holding the same set objects. clearBatch in
    // postImplExecute only empties parameterSets and leaves this copy intact.
    Vector batch = new Vector(size);
    for (int i=0; i<size; i++)
      batch.addElement(parameterSets.elementAt(i));
    implStatement.setParameters(batch);
    super.preImplExecute();
  }
  /**
   * Runs after every execution, batch or not. The queue is emptied so the next plain execute
   * starts with no sets and re-adds currentParameters.
   */
  void postImplExecute(boolean flag) throws SQLException
  {
    super.postImplExecute(flag);
    clearBatch();

  }
  /*=================================================PUBLIC METHODS=====================================*/
  
  /**
   * not allowed for this class
   *
   * @param sql -- SQL
   * @return the query result set
   * @exception SQLException thrown on failure
   */
  
  public ResultSet executeQuery(String sql) throws SQLException
  {
    String [] msgTokens = {"executeQuery(String sql)"};
    throw exceptions.getException(6011, msgTokens);
  }
  
  private void validateParameters() throws SQLException
  {
    int size = parameterSets.size();
    for (int i=0; i<size; i++)
      validateParameters((BaseParameters)parameterSets.elementAt(i));
  }

  private void validateParameters(BaseParameters parms) throws SQLException
  {
    // A null entry is treated as an incomplete one and both raise 6010 with SQLState 07009.
    if (parms !=null && parms.haveMinimalBindings()) return;
    throw exceptions.getException(6010, "07009");
  }

  /**
   * synchronized on connection to ensure thread safety
   * (container is transitioned to prepared state)
   *
   * @return the number of rows affected
   * @exception SQLException thrown on failure
   */
  
  public int executeUpdate() throws SQLException
  {
    synchronized(connection)
    {
      validateClosedState();
      commonTransitionToState(2);      // Transition from wherever to prepared
      return super.executeUpdateInternal();
    }
  }

  /**
   * not allowed for prepared statement
   * <P>
   * synchronized on connection to ensure thread safety
   *
   * @param sql -- the SQL text
   * @return the number of rows affected
   * @exception SQLException thrown on failure
   */
  
  public int executeUpdate(String sql) throws SQLException
  {
    synchronized(connection)
    {
      String [] msgTokens = {"executeUpdate(String sql)"};
      throw exceptions.getException(6011, msgTokens);
    }
  }

  /**
   * validates parameter ordinal for <code>setXXX</code> methods.
   * <P>NOTE: does not validates the type of parameter
   *
   * @param index -- parameter index
   * @exception SQLException thrown on failure
   */
  
  void validateParameterIndex(int index) throws SQLException
  {
    // The same error and SQLState as an incomplete binding set are used for an out-of-range
    // ordinal.
    if (!currentParameters.isValidOrdinal(index))
    {
      throw exceptions.getException(6010, "07009");
    }
  }

  /**
   * validates sql type for <code>setObject</code> methods.
   *
   * @param sqlType -- sql type
   * @exception SQLException thrown on failure
   */
  
  void validateSqlType(int sqlType) throws SQLException
  {
    // Only these SQL types are rejected, with HY004. Every other code passes, including values not
    // listed in java.sql.Types. Because NULL is rejected, setNull(i, Types.NULL) fails here.
    switch(sqlType) {
      case java.sql.Types.NULL:
      case java.sql.Types.OTHER:
      case java.sql.Types.JAVA_OBJECT:
      case java.sql.Types.DISTINCT:
      case java.sql.Types.STRUCT:
      case java.sql.Types.ARRAY:
      case java.sql.Types.REF:
        throw exceptions.getException(6022, "HY004");
    }
    return;
  }

  /**
   * synchronized on connection to ensure thread safety
   * executes all parameter sets at once as a batch.
   *
   * @exception SQLException thrown on failure
   */
  
  public int [] executeBatch() throws SQLException
  {
    int[] retval = null;
    synchronized(connection)
    {
      validateClosedState();
      // An empty queue returns a zero-length array without executing anything or changing state.
      if (parameterSets.size()==0) return new int[0];
      try
      {
        // doingBatch stays true for the whole run, so preImplExecute uses the queued sets as they
        // are instead of replacing them with currentParameters. The finally block resets it and
        // empties the queue even when the batch fails.
        doingBatch = true;
        // The driver's native batch path is used only when implStatement supports it and it is not
        // overridden. Otherwise each set is executed on its own.
        if (implStatement.supportsBatchParameters() && !overrideNativeBatchSupport())
        {
          // The native path executes in state 1, the state the emulation also uses per set, rather
          // than the state 2 used by the single execute methods.
          commonTransitionToState(1);
          commonExecute();
          retval = implStatement.getBatchRowsAffectedCount();
        }
        else
        {
          retval = executeBatchEmulation(); 
        }
      }
      finally
      {
        clearBatch();
        doingBatch = false;
      }
    }
    return retval;
  }
  
  protected int [] executeBatchEmulation() throws SQLException
  {
    int size = parameterSets.size();
    int [] rows = new int[size];
    // The real queue is parked so that each element can be executed alone as a one-set batch.
    // Every exit path puts it back into parameterSets.
    Vector batch = parameterSets;                 // Save the real batch
    parameterSets = new Vector();       // Put emulated batch in place
    BaseParameters realCurrent = currentParameters;                       // Save current parameters
    for (int i=0; i<size; i++)                          // Loop over all parms in batch
    {
      try
      {
        // The internal addBatch below makes this element the only queued set. It is passed by
        // reference, not copied.
        currentParameters = (BaseParameters)batch.elementAt(i);      // Slide set of values
        internalAddBatchForNonBatchExecution = true;
        addBatch();
        internalAddBatchForNonBatchExecution = false;
        commonTransitionToState(1);
        commonExecute();                                // Execute the simulation of the batch
        // Each emulated statement must give a row count or no result. A result set (type 2)
        // raises 6053, which the catch below turns into a batch failure.
        switch(currentResultType)                       // Only row counts allowed, no result sets.
        {
          case 3:
            rows[i] = implStatement.getNextRowsAffectedCount();
            break;
          case 0:
          case 1:
            // No count is available for this set, so the JDBC marker SUCCESS_NO_INFO is reported
            // instead.
            rows[i] = SUCCESS_NO_INFO;
            break;
          case 2:
            throw exceptions.getException(6053);
        }
      }
      catch (SQLException e)
      {
        // Only the counts of sets that finished are reported. For example, a failure at i = 2
        // yields {rows[0], rows[1]}, and a failure on the first set yields an empty array.
        int[] failureRows = new int[i];
        for (int j = 0; j < i; j++)
        {
          failureRows[j] = rows[j];
        }
        parameterSets = batch;                  // Restore real batch
        throw new BaseBatchUpdateException(e, failureRows);
      }
      finally
      {
        // This runs after every iteration, including a failing one, so the caller's unbatched
        // parameters survive the emulation.
        currentParameters = realCurrent;            // Restore real current parms
      }
    }
    parameterSets = batch;                          // Restore real batch
    return rows;
  }


  /**
   * sets the designated parameter to SQL NULL
   * <p><b>NOTE:</b> you must specify the parameter's SQL type.
   *
   * @param index  - the index in the insert statement
   * @param sqlType - the SQL type of the parameter
   * @exception SQLException throw on driver error
   */

  public void setNull(int index, int sqlType) throws SQLException
  {
    synchronized(connection)
    {
      // The value is null with java type 1019, and the caller's sqlType is kept as the declared
      // type of the null.
      setObjectInternal(index, null, 1019, sqlType, -1);
    }
  }

  /*================================setBoolean======================================*/

  /**
   * Sets the designated parameter to a boolean value.
   * <P>NOTE: use it to avoid metadata validation in static SQL
   *
   * @param index  - the index in the insert statement
   * @param value  - <code>true</code> or <code>false</code>
   * @exception SQLException throw on driver error
   */

  public void setBoolean(int index, boolean value) throws SQLException
  {
    synchronized(connection)
    {
      setObjectInternal(index, new Boolean(value), 1009, java.sql.Types.BIT, -1);
    }
  }

  /*===============================setByte=========================================*/

  /**
   * sets the designated parameter to a Java byte value.  The driver converts this
   * to an SQL TINYINT value when it sends it to the database.
   * <P>NOTE: use it to avoid metadata validation in static SQL
   *
   * @param index - the index in the insert statement
   * @param value - the value to set
   * @exception SQLException throw on driver error
   */

  public void setByte(int index, byte value) throws SQLException
  {
    synchronized(connection)
    {
      setObjectInternal(index, new Byte(value), 1001, java.sql.Types.TINYINT, -1);
    }
  }

  /*================================setShort======================================*/

  /**
   * sets the designated parameter to a Java short value.  The driver converts this
   * to an SQL SMALLINT value when it sends it to the database.
   * <P>NOTE: use it to avoid metadata validation in static SQL
   *
   * @param index - the index in the insert statement
   * @param value - the value to set
   * @exception SQLException throw on driver error
   */

  public void setShort(int index, short value) throws SQLException
  {
    synchronized(connection)
    {
      setObjectInternal(index, new Short(value), 1003, java.sql.Types.SMALLINT, -1);
    }
  }

  /*===================================setInt======================================*/

  /**
   * Sets the designated parameter to an Java int value.  The driver converts this
   * to an SQL INTEGER value when it sends it to the database.
   * <P>NOTE: use it to avoid metadata validation in static SQL
   *
   * @param index - the index in the insert stmt.
   * @param value - the value to set
   * @exception SQLException throw on driver error
   */

  public void setInt(int index, int value) throws SQLException
  {
    synchronized(connection)
    {
      setObjectInternal(index, new Integer(value), 1004, java.sql.Types.INTEGER, -1);
    }
  }

  /*===================================setLong======================================*/

  /**
   * Sets the designated parameter to an Java Long value.  The driver converts this
   * to an SQL BIGINT value when it sends it to the database.
   * <P>NOTE: use it to avoid metadata validation in static SQL
   *
   * @param index - the index in the insert stmt.
   * @param value - the value to set
   * @exception SQLException throw on driver error
   */

  public void setLong(int index, long value) throws SQLException
  {
    synchronized(connection)
    {
      setObjectInternal(index, new Long(value), 1005, java.sql.Types.BIGINT, -1);
    }
  }

  /*===============================setFloat=========================================*/

  /**
   * sets the designated parameter to a Java float value.  The driver converts this
   * to an SQL REAL value when it sends it to the database.
   * <P>NOTE: use it to avoid metadata validation in static SQL
   *
   * @param index  - the parameter indexed (one based)
   * @param value  - the value to set
   * @exception SQLException throw on driver error
   */

  public void setFloat(int index, float value) throws SQLException
  {
    synchronized(connection)
    {
      setObjectInternal(index, new Float(value), 1006, java.sql.Types.REAL, -1);
    }
  }

  /*===============================setDouble=========================================*/

  /**
   * sets the designated parameter to a Java double value.  The driver converts this
   * to an SQL DOUBLE value when it sends it to the database.
   * <P>NOTE: use it to avoid metadata validation in static SQL
   *
   * @param index  - the index in the insert statement
   * @param value  - the value to set
   * @exception SQLException throw on driver error
   */

  public void setDouble(int index, double value) throws SQLException
  {
    synchronized(connection)
    {
      setObjectInternal(index, new Double(value), 1007, java.sql.Types.DOUBLE, -1);
    }
  }

  /*============================setBigDecimal==========================================*/

  /**
   * Sets the designated parameter to a BigDecimal value.  The driver converts this
   * to an SQL NUMERIC value when it sends it to the database.
   * <P>NOTE: use it to avoid metadata validation in static SQL
   *
   * @param index  - the index in the insert statement
   * @param value  - the value to set
   * @exception SQLException throw on driver error
   */
  
  public void setBigDecimal(int index, BigDecimal value) throws SQLException
  {
    synchronized(connection)
    {
      setObjectInternal(index, value, 1008, java.sql.Types.NUMERIC, -1);
    }
  }

  /*=============================setString========================================*/

  /**
   * Sets the designated parameter to a Java string value.  The driver converts this
   * to an SQL VARCHAR value when it sends it to the database.
   * <P>NOTE: use it to avoid metadata validation in static SQL
   *
   * @param index - the index in the insert statement
   * @param value - the value to set
   * @exception SQLException throw on driver error
   */

  public void setString(int index, String value) throws SQLException
  {
    synchronized(connection)
    {
      setObjectInternal(index, value, 1010, java.sql.Types.VARCHAR, -1);
    }
  }

  /*===============================setBytes=========================================*/

  /**
   * sets the designated parameter to a byte array value.  The driver converts this
   * to an SQL VARBINARY when it sends it to the database.
   * <P>NOTE: use it to avoid metadata validation in static SQL
   *
   * @param index -- the index in the insert statement
   * @param bytes -- the byte array
   * @exception SQLException throw on driver error
   */

  public void setBytes(int index, byte[] bytes) throws SQLException
  {
    synchronized(connection)
    {
      setObjectInternal(index, bytes, 1002, java.sql.Types.VARBINARY, -1);
    }
  }

  /*==============================setDate===========================================*/

  /**
   * sets the designated parameter to a java.sql.Date value.  The driver converts this
   * to an SQL DATE value when it sends it to the database.
   * <P>NOTE: use it to avoid metadata validation in static SQL
   *
   * @param index -- the index in the insert statement
   * @param value -- the value to set
   * @exception SQLException throw on driver error
   */

  public void setDate(int index, java.sql.Date value) throws SQLException
  {
    synchronized(connection)
    {
      setObjectInternal(index, value, 1011, java.sql.Types.DATE, -1);
    }
  }

  /*===============================setTime=========================================*/

  /**
   * sets the designated parameter to a java.sql.Time value.  The driver converts this
   * to an SQL TIME value when it sends it to the database.
   * <P>NOTE: use it to avoid metadata validation in static SQL
   *
   * @param index -- the index in the insert statement
   * @param value -- the value to set
   * @exception SQLException throw on driver error
   */

  public void setTime(int index, java.sql.Time value) throws SQLException
  {
    synchronized(connection)
    {
      setObjectInternal(index, value, 1012, java.sql.Types.TIME, -1);
    }
  }

  /*===============================setTimestamp=========================================*/

  /**
   * sets the designated parameter to a java.sql.Timestamp value.  The driver converts this
   * to an SQL TIMESTAMP value when it sends it to the database.
   * <P>NOTE: use it to avoid metadata validation in static SQL
   *
   * @param index  - the index in the insert statement
   * @param value  - the value to set
   * @exception SQLException throw on driver error
   */
  
  public void setTimestamp(int index, java.sql.Timestamp value) throws SQLException
  {
    synchronized (connection)
    {
      setObjectInternal(index, value, 1013, java.sql.Types.TIMESTAMP, -1);
    }
  }

  /*===============================setAsciiStream=========================================*/

  public void setAsciiStream(int index, java.io.InputStream input, int length) throws SQLException
  {
    synchronized(connection)
    {
      // The int length is widened to long for the wrapper. setIsInputStream marks the wrapper as a
      // parameter source before it is bound.
      BaseInputStreamWrapper bs = new BaseInputStreamWrapper(input, (long)length, connection, exceptions);
      
      bs.setIsInputStream();
      setObjectInternal(index, bs, 1015, java.sql.Types.LONGVARCHAR, -1);
    }
  }

  /*================================setUnicodeStream======================================*/

  public void setUnicodeStream(int index, java.io.InputStream input, int length) throws SQLException
  {
    synchronized(connection)
    {
      String [] msgTokens = {"PreparedStatement.setUnicodeStream"};
      throw exceptions.getException(6003, msgTokens);
    }
  }

  /*===============================setBinaryStream=========================================*/

  public void setBinaryStream(int index, java.io.InputStream input, int length) throws SQLException
  {
    synchronized(connection)
    {
      BaseInputStreamWrapper bs = new BaseInputStreamWrapper(input, (long)length, connection, exceptions);

      bs.setIsInputStream();
      setObjectInternal(index, bs, 1014, java.sql.Types.LONGVARBINARY, -1);
    }
  }

  /*================================clearParameters=======================================*/

  /**
   * Clears the current input parameters.
   *
   * @exception SQLException thrown on failure
   */

  public void clearParameters() throws SQLException
  {
    synchronized(connection)
    {
      validateClosedState();
      int size = parameterSets.size();
      // Only the unbatched bindings are cleared. Sets already queued by addBatch stay queued until
      // execution or clearBatch.
      currentParameters.clearInput();
    }
  }

  /*==============================setObjectInternal========================================*/

  /**
   * sets the designated parameter to an Object.
   *
   * @param index    - the parameter index
   * @param javaObject  - the object to set
   * @param javaType - java object type
   * @param sqlType  - sql object type (from java.sql.Types, inside)
   * @param scale    - used only for Numeric objects
   * @exception SQLException throw on driver error
   */

  public void setObjectInternal(int index, Object javaObject, int javaType, int sqlType, int scale) throws SQLException
  {
    synchronized(connection)
    {
      validateClosedState();
      validateParameterIndex(index);         // Validate parameter index
      // The index and SQL type are checked before anything is stored, so a rejected call leaves
      // currentParameters unchanged.
      validateSqlType(sqlType);
      // A scale of -1 means no scale was given. Any other value converts the object to a
      // BigDecimal with that scale, and the stored java type becomes 1008, the code setBigDecimal
      // uses.
      if (scale != -1)                        // If they passed a scale then..
      {
        javaObject = new BaseData(javaType, javaObject).getBigDecimal(scale, exceptions);       // Apply the scale
        javaType = 1008;       // The value is now a BigDecimal
      }
      // The value replaces the binding in currentParameters only. Sets already queued by addBatch
      // are separate copies and are not affected.
      currentParameters.set(index, 1,
                            new BaseParameter(sqlType, javaType, javaObject));   // Save for execute
    }
  }

  /*===============================setObject=========================================*/

  /**
   * sets the parameter value for a Java object.
   *
   * @param index      - the index in the insert statement
   * @param javaObject - the value to set
   * @param sqlType    - sql object type (from java.sql.Types, inside)
   * @param scale      - used only for Numeric objects
   * @exception SQLException throw on driver error
   */

  public void setObject(int index, java.lang.Object javaObject, int sqlType, int scale) throws SQLException
  {
    synchronized(connection)
    {
      int javaType = BaseData.getJavaObjectType(javaObject, sqlType);
      // A java type of 1000 means the object could not be classified for this SQL type. This
      // overload reports it as 6069, while the others use 6033.
      if (javaType == 1000) {
        throw exceptions.getException(6069);
      }
      // Streams and readers passed to setObject are wrapped with an unknown length (-1), unlike
      // the explicit-length setters.
      setObjectInternal(index, wrapStreamFromSetObject(javaObject), javaType, sqlType, scale);
    }
  }

  /*===============================setObject=========================================*/

  /**
   * sets the parameter value for a Java object.
   *
   * @param index - the index in the insert statement
   * @param javaObject - the value to set
   * @param sqlType - sql object type (from java.sql.Types, inside)
   * @exception SQLException throw on driver error
   */

  public void setObject(int index, java.lang.Object javaObject, int sqlType) throws SQLException
  {
    synchronized(connection)
    {
      int javaType = BaseData.getJavaObjectType(javaObject, sqlType);
      if (javaType == 1000) {
        throw exceptions.getException(6033);
      }
      setObjectInternal(index, wrapStreamFromSetObject(javaObject), javaType, sqlType, -1);
    }
  }

  /*==============================setObject========================================*/

  /**
   * Sets the parameter value for a Java object.
   *
   * @param index  - the index of the BaseParameter to set
   * @param javaObject  -  the data to set the parameter to
   * @exception SQLException throw on driver error
   */

  public void setObject(int index, java.lang.Object javaObject) throws SQLException
  {
    synchronized(connection)
    {
      // No SQL type is given here, so 0 is used for classification and the connection then maps
      // the java type to the SQL type that is bound.
      int javaType = BaseData.getJavaObjectType(javaObject, 0);
      if (javaType == 1000) {
        throw exceptions.getException(6033);
      }
      setObjectInternal(index, wrapStreamFromSetObject(javaObject), javaType,
               implStatement.implConnection.mapJavaTypeToSQLType(javaType), -1);
    }
  }

  /*===============================execute=========================================*/

  /**
   *  executes the statement.
   *
   * @return the query results
   * @exception SQLException thrown on failure
   */
  
  public boolean execute() throws SQLException
  {
    synchronized(connection)
    {
      validateClosedState();
      commonTransitionToState(2);  // Transition from wherever to prepared
      return super.executeInternal();
    }
  }

  /**
   *  not allowed for prepared statements.  throws exceptions.getException()
   *
   * @param sql -- SQL text
   * @return the query results
   * @exception SQLException thrown on failure
   */

  public boolean execute(String sql) throws SQLException
  {
    synchronized(connection)
    {
      String [] msgTokens = {"execute(String sql)"};
      throw exceptions.getException(6011, msgTokens);
    }
  }

  // synchronized on underlying connection to ensure thread safety
  
  public void addBatch() throws SQLException
  {
    synchronized(connection)
    {
      validateClosedState();
      // The internal path, used by preImplExecute and executeBatchEmulation, queues the live
      // currentParameters as the single set. The public path appends an independent copy, so later
      // setXXX calls do not change rows already queued.
      if(internalAddBatchForNonBatchExecution)
      {
        parameterSets.removeAllElements();
        parameterSets.addElement(currentParameters);
      }
      else
      {
        BaseParameters parameters = new BaseParameters(currentParameters, exceptions);
        parameterSets.addElement(parameters);
      }
    }
  }
  
  /**
   * not allowed for prepared statement
   */
  
  public final void addBatch(String sql) throws SQLException
  {
    String [] tokens = {"addBatch(String sql)"};
    throw exceptions.getException(6011, tokens);
  }

  public void clearBatch() throws SQLException
  {
    // This empties the queue only. Both executeBatch and postImplExecute rely on it to leave no
    // sets behind.
    parameterSets.removeAllElements();
  }

  /*======================setCharacterStream=======================================*/

  /**
   * Sets the designated parameter to the given reader,
   * which will have the specified length.
   * <p>NOTE: sets inner stream as the stream with character data.
   *
   * @param  index -  the first parameter is 1, the second is 2, ...
   * @param  input  -  the Java Reader object that contains the UniCode data
   * @param  length  -  the length of the stream
   * @exception  SQLException  -  if an error occurs
   */

  public void setCharacterStream(int index, java.io.Reader input, int length) throws SQLException
  {
    synchronized(connection)
    {
      // The Reader is wrapped with the given length and bound as LONGVARCHAR under java type 1018.
      BaseCharacterStreamWrapper cs = new BaseCharacterStreamWrapper(input, (long)length, connection, exceptions);
      cs.setIsInputStream();
      setObjectInternal(index, cs, 1018, java.sql.Types.LONGVARCHAR, -1);
    }
  }

  /**
   * Sets a REF(<structured-type>) argument.
   * <P>Not supported; always throws an exception.
   *
   * @param i            the first parameter is 1, the second is 2, ...
   * @param x            the parameter value
   * @exception  SQLException  always
   */

  public void setRef(int i, Ref x) throws SQLException
  {
    synchronized(connection)
    {
      String [] msgTokens = {"PreparedStatement.setRef"};
      throw exceptions.getException(6003, msgTokens);
    }
  }

  /**
   * Writes a BLOB to the table column.
   *
   * @param parameterIndex -  the first parameter is 1, the second is 2, ...
   * @param x              -- the input data
   * @exception  SQLException  - if a database access error occurs
   */

  public void setBlob(int parameterIndex, Blob x) throws SQLException
  {
    synchronized(connection)
    {
      setObjectInternal(parameterIndex, x, 1020, java.sql.Types.BLOB, -1);
    }
  }

  /**
   * Writes a CLOB to the table column.
   *
   * @param parameterIndex  -  the first parameter is 1, the second is 2, ...
   * @param x  -  the CLOB object to be stored
   * @exception  SQLException  if a database access error occurs
   */

  public void setClob(int parameterIndex, Clob x) throws SQLException
  {
    synchronized(connection)
    {
      setObjectInternal(parameterIndex, x, 1021, java.sql.Types.CLOB, -1);
    }
  }

  /**
   * sets SQL ARRAY on input parameter.
   *
   * @param i      -  the first parameter is 1, the second is 2, ...
   * @param x      -  array object
   * @exception  SQLException  -  if an error occurs
   */

  public void setArray(int i, Array x) throws SQLException
  {
    synchronized(connection)
    {
      String [] msgTokens = {"PreparedStatement.setArray"};
      throw exceptions.getException(6003, msgTokens);
    }
  }

  /**
   * Retrieves a ResultSetMetaData object for the ResultSet that will be
   * returned when this PreparedStatement object is executed.
   *
   * @return the description of a ResultSet's columns
   * @exception SQLException  - if a database-access error occurs
   */

  public ResultSetMetaData getMetaData() throws SQLException
  {
    synchronized(connection)
    {
      validateClosedState();
      // Column descriptions are fetched once and cached in currentColumns. If describing yields
      // nothing, null is returned and the describe is tried again on the next call.
      if (currentColumns == null)
        currentColumns = describeColumns();             // query
      if (currentColumns == null)
        return null;
      return new BaseResultSetMetaData(this, exceptions);
    }
  }

  // Sets a date parameter after applying the calendar

  public void setDate(int parameterIndex, java.sql.Date x, Calendar cal)
    throws SQLException
  {
    synchronized(connection)
    {
      setObjectInternal(parameterIndex, BaseData.applyCalendar(x, cal, true), 1011, java.sql.Types.DATE, -1);
    }
  }

  // Sets a time parameter after applying the calendar

  public void setTime(int parameterIndex, Time x, Calendar cal)
    throws SQLException
  {
    synchronized(connection)
    {
      setObjectInternal(parameterIndex, BaseData.applyCalendar(x, cal, true), 1012, java.sql.Types.TIME, -1);
    }
  }

  // Sets a timestamp parameter after applying the calendar

  public void setTimestamp(int parameterIndex, Timestamp x, Calendar cal)
    throws SQLException
  {
    synchronized(connection)
    {
      setObjectInternal(parameterIndex, BaseData.applyCalendar(x, cal, true), 1013, java.sql.Types.TIMESTAMP, -1);
    }
  }

  // The type name is ignored

  public void setNull(int parameterIndex, int sqlType, String typeName)
    throws SQLException
  {
    synchronized(connection)
    {
      setNull(parameterIndex, sqlType);
    }
  }

  //Wraps the object if this is an InputStream or a Reader
  Object wrapStreamFromSetObject(Object x)
  {
    Object object = x;
      
    // InputStream is tested before Reader. Any other object, and null, is returned unchanged.
    if ((object != null) && (object instanceof InputStream))
    {
      BaseInputStreamWrapper bs = new BaseInputStreamWrapper((InputStream)x, -1, connection, exceptions);
      bs.setIsInputStream();
      object = bs;
    }
    
    else if ((object != null) &&(object instanceof Reader))
    {
      BaseCharacterStreamWrapper cs = new BaseCharacterStreamWrapper((Reader)x, -1, connection, exceptions);
      cs.setIsInputStream();
      object = cs;
    }
    return object;
  }

  // Not supported; always throws an exception

  public void setURL(int parameterIndex, URL x) throws SQLException
  {
    String [] msgTokens = {"PreparedStatement.setURL"};
    throw exceptions.getException(6003, msgTokens);
  }

  public ParameterMetaData getParameterMetaData() throws SQLException
  {
    synchronized(connection)
    {
      validateClosedState();
      // Parameters are described against currentParameters at most once per statement. Nothing
      // shown here resets the flag.
      if(!parametersDescribed) // save lots of subsequent describe calls 
      {
        implStatement.describeParameters(currentParameters);
        parametersDescribed = true;
      }
      return BaseParameterMetaDataFactory.getMetaData(currentParameters);
    }
  }

  // ------------------------------------------------------------------ JDBC 4.x

  private static int length(long length) throws SQLException
  {
    if (length > Integer.MAX_VALUE)
      throw new java.sql.SQLFeatureNotSupportedException("Stream lengths above 2 GB", "0A000");
    return (int) length;
  }

  public void setAsciiStream(int index, InputStream x) throws SQLException
  {
    setAsciiStream(index, x, -1);
  }

  public void setAsciiStream(int index, InputStream x, long length) throws SQLException
  {
    setAsciiStream(index, x, length(length));
  }

  public void setBinaryStream(int index, InputStream x) throws SQLException
  {
    setBinaryStream(index, x, -1);
  }

  public void setBinaryStream(int index, InputStream x, long length) throws SQLException
  {
    setBinaryStream(index, x, length(length));
  }

  public void setCharacterStream(int index, Reader x) throws SQLException
  {
    setCharacterStream(index, x, -1);
  }

  public void setCharacterStream(int index, Reader x, long length) throws SQLException
  {
    setCharacterStream(index, x, length(length));
  }

  public void setBlob(int index, InputStream x) throws SQLException
  {
    setBinaryStream(index, x, -1);
  }

  public void setBlob(int index, InputStream x, long length) throws SQLException
  {
    setBinaryStream(index, x, length(length));
  }

  public void setClob(int index, Reader x) throws SQLException
  {
    setCharacterStream(index, x, -1);
  }

  public void setClob(int index, Reader x, long length) throws SQLException
  {
    setCharacterStream(index, x, length(length));
  }

  public void setNString(int index, String x) throws SQLException
  {
    setString(index, x);
  }

  public void setNCharacterStream(int index, Reader x) throws SQLException
  {
    setCharacterStream(index, x, -1);
  }

  public void setNCharacterStream(int index, Reader x, long length) throws SQLException
  {
    setCharacterStream(index, x, length(length));
  }

  public void setNClob(int index, java.sql.NClob x) throws SQLException
  {
    setClob(index, x);
  }

  public void setNClob(int index, Reader x) throws SQLException
  {
    setCharacterStream(index, x, -1);
  }

  public void setNClob(int index, Reader x, long length) throws SQLException
  {
    setCharacterStream(index, x, length(length));
  }

  public void setRowId(int index, java.sql.RowId x) throws SQLException
  {
    throw notSupported("PreparedStatement.setRowId");
  }

  public void setSQLXML(int index, java.sql.SQLXML x) throws SQLException
  {
    throw notSupported("PreparedStatement.setSQLXML");
  }
}
