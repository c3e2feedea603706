/*
 * Wraps a driver PreparedStatement so that each traced run can print the SQL with its bound values
 * spliced in. The constructor prepares the statement and sizes two parallel arrays by counting '?'
 * marks. The typed setters record a value and a java.sql.Types code at position index-1, then
 * forward to the driver. execute, executeQuery and executeUpdate log toString() at TRACE level
 * before running, and log again at ERROR level with the driver message if the driver throws. Other
 * calls go straight to the driver and leave the recorded values as they were. A wrapper flagged
 * with isCached(true) refuses close().
 */
package com.cyvonor.eIndex.active.core;

import com.cyvonor.eIndex.active.exception.EiRuntimeException;
import com.cyvonor.eIndex.active.person.EiServer;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;

/**
* EiPreparedStatement.java
* <p>Wraps a PreparedStatement and traces its SQL together with the bound
* parameter values.</p>
*/


public class EiPreparedStatement implements PreparedStatement {

   static final String RCS_ID =
        "\nCopyright (c) 1996-2002 Acme Widgets Inc." +
        "  All Rights Reserved.\n" +
        "$Id: EiPreparedStatement.java,v 1.1 2002/06/07 22:44:40 jdoe Exp $";

	private EiServer eiServer;
   private Trace trace;
   private Connection con;
   /**
    * Value recorded for each placeholder, indexed from 0 where JDBC counts from 1; an unset slot
    * stays null and prints as null in toString.
    */
   private Object[] parameters;
   /**
    * java.sql.Types code for each placeholder, kept parallel to parameters; toString quotes a
    * value only when its code is Types.VARCHAR, so an unset slot (default 0) and every other code
    * print unquoted.
    */
   private int[] parameterType;
	private PreparedStatement ps;
   /**
    * The SQL text, walked again by toString to put the recorded values in place of each '?'.
    */
   private String sql;
   /**
    * Number of '?' marks the constructor found; it sizes both arrays.
    */
   private int parameterCount;
   /**
    * Changed only through isCached(boolean); while true, close() throws instead of closing the
    * driver statement.
    */
   private boolean isCached;

   /**
    * The driver statement is prepared first, so if the driver fails the exception is thrown before
    * any array is built. Every '?' character in the text counts as a placeholder wherever it
    * appears: "UPDATE t SET a = ? WHERE b = ?" gives a count of 2 and two-slot arrays. SQL with no
    * '?' gives zero-length arrays, and any typed setter then throws
    * ArrayIndexOutOfBoundsException.
    */
   public EiPreparedStatement(EiServer eiServer,
                              Connection con,
                              String sql) throws SQLException {

      this.con = con;
      this.sql = sql;
      this.eiServer = eiServer;
      trace = Trace.getInstance(eiServer);
      ps = con.prepareStatement(sql);
      char[] charArray = sql.toCharArray();
      int parameterCount = 0;
      for (int i = 0; i < charArray.length; i++) {
         if (charArray[i] == '?') {
            parameterCount++;
         }
         // Reassigned on every pass, so after the last character the field holds the full count.
         this.parameterCount = parameterCount;
      } // End for Loop
      parameters = new Object [parameterCount];
      parameterType = new int [parameterCount];
	}



   /**
    * Marks or unmarks this wrapper as cached; the flag only changes how close() behaves.
    */
   public void isCached(boolean val) {
      isCached = val;
   }



   /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
   public String toString() {
      // Prefixes the connection's string form, then copies the SQL and swaps each '?' for the next
      // recorded value in order. Example: "SELECT * FROM t WHERE a = ? AND b = ?" after
      // setString(1, "x") and setInt(2, 5) yields "SQL TRACE (<connection>): SELECT * FROM t WHERE
      // a = 'x' AND b = 5".
      StringBuffer sb = new StringBuffer("SQL TRACE (");
      // A failing getConnection is ignored so that building the trace text does not throw; the
      // prefix then reads "SQL TRACE (): ".
      try {
         sb.append(getConnection());
      } catch (SQLException e) { }
      sb.append("): ");
      int paramIndex = 0;
      char[] charArray = sql.toCharArray();
      for (int i = 0; i < charArray.length; i++) {
         if (charArray[i] == '?') {
            // paramIndex moves on only at a '?', so the n-th mark takes parameters[n-1]; all other
            // characters are copied one by one.
            if (parameterType[paramIndex] == Types.VARCHAR) {
               sb.append("'").append(parameters[paramIndex++]).append("'");
            } else {
               sb.append(parameters[paramIndex++]);
            }
         } else {
            sb.append(charArray[i]);
         }
      }
      return sb.toString();
   }



   /**
    * Each overload stores at index - 1, which maps the JDBC 1-based position to the array slot. An
    * index of 0, or one above parameterCount, throws ArrayIndexOutOfBoundsException before the
    * driver sees the call.
    */
   private void addToParameterVector(int index, Object value) {
      parameters[index - 1] = value;
   }

   /**
    * Primitive overloads box the value for printing. setInt, setShort and setByte also land here
    * because int, short and byte widen to long, so setInt(2, 5) stores Long 5 in parameters[1].
    */
   private void addToParameterVector(int index, long value) {
      parameters[index - 1] = new Long(value);
   }

   private void addToParameterVector(int index, float value) {
      parameters[index - 1] = new Float(value);
   }

   private void addToParameterVector(int index, double value) {
      parameters[index - 1] = new Double(value);
   }

   private void addToParameterVector(int index, boolean value) {
      parameters[index - 1] = new Boolean(value);
   }

   /**
    * In this overload and the next two the extra arguments are ignored; only the value is kept for
    * the trace.
    */
   private void addToParameterVector(int index, Object value, Object calendar) {
      parameters[index - 1] = value;
   }

   private void addToParameterVector(int index, Object value, int intValue) {
      parameters[index - 1] = value;
   }

   private void addToParameterVector(int index, Object value, int sqlType, int scaleOrLength) {
      parameters[index - 1] = value;
   }



   /* (non-Javadoc)
     * @see java.sql.PreparedStatement#execute()
     */
   public boolean execute() throws SQLException {
      // Logged before the driver runs, so the statement shows in the trace even when it then
      // fails.
      trace.traceln(EnumTraceLevel.TRACE, this);
      try {
         return ps.execute();
      } catch (SQLException e) {
         // On failure the driver message and the expanded SQL go out at ERROR level, and the same
         // exception is rethrown unchanged.
         trace.traceln(EnumTraceLevel.ERROR,
            "SQLException: " + e.getMessage() + " " + this);
         throw e;
      }
   }

   /* (non-Javadoc)
     * @see java.sql.PreparedStatement#setTime(int, java.sql.Time, java.util.Calendar)
     */
   public void setTime(int index, Time time, Calendar calendar) throws SQLException {
      // In this setter and most of the typed setters below, the value and its type code are
      // recorded before the driver call. If the driver rejects the value, toString still shows it.
      addToParameterVector(index, time, calendar);
      parameterType[index - 1] = Types.TIME;
      ps.setTime(index, time, calendar);
   }

   /* (non-Javadoc)
     * @see java.sql.PreparedStatement#setObject(int, java.lang.Object)
     */
   public void setObject(int index, Object value) throws SQLException {
      addToParameterVector(index, value);
      // -1 is not Types.VARCHAR, so a value set through this overload prints unquoted, even when
      // it is a String.
      parameterType[index - 1] = -1;
      ps.setObject(index, value);
   }

   /* (non-Javadoc)
     * @see java.sql.PreparedStatement#executeUpdate()
     */
   public int executeUpdate() throws SQLException {
      trace.traceln(EnumTraceLevel.TRACE, this);
      try {
         return ps.executeUpdate();
      } catch (SQLException e) {
         trace.traceln(EnumTraceLevel.ERROR,
            "SQLException: " + e.getMessage() + " " + this);
         throw e;
      }
   }

   /* (non-Javadoc)
     * @see java.sql.PreparedStatement#setCharacterStream(int, java.io.Reader, int)
     */
   public void setCharacterStream(int index, Reader reader, int length) throws SQLException {
      // The Reader itself is recorded, so the trace shows the Reader object's string form in
      // quotes, not its characters; the stream setters below behave the same way.
      addToParameterVector(index, reader, length);
      parameterType[index - 1] = Types.VARCHAR;
      ps.setCharacterStream(index, reader, length);
   }

   /* (non-Javadoc)
     * @see java.sql.PreparedStatement#executeQuery()
     */
   public ResultSet executeQuery() throws SQLException {
      trace.traceln(EnumTraceLevel.TRACE, this);
      ResultSet retResultSet = null;
      try {
         retResultSet = ps.executeQuery();
         return retResultSet;
      } catch (SQLException e) {
         trace.traceln(EnumTraceLevel.ERROR,
            "SQLException: " + e.getMessage() + " " + this);
         throw e;
      }
   }

   /* (non-Javadoc)
     * @see java.sql.PreparedStatement#setTimestamp(int, java.sql.Timestamp, java.util.Calendar)
     */
   public void setTimestamp(int index, Timestamp timestamp, Calendar calendar) throws SQLException {
      addToParameterVector(index, timestamp, calendar);
      parameterType[index - 1] = Types.TIMESTAMP;
      ps.setTimestamp(index, timestamp, calendar);
   }

   /* (non-Javadoc)
     * @see java.sql.PreparedStatement#setClob(int, java.sql.Clob)
     */
   public void setClob(int index, Clob clob) throws SQLException {
      addToParameterVector(index, clob);
      parameterType[index - 1] = Types.CLOB;
      ps.setClob(index, clob);
   }

   /* (non-Javadoc)
     * @see java.sql.PreparedStatement#setArray(int, java.sql.Array)
     */
   public void setArray(int index, Array array) throws SQLException {
      addToParameterVector(index, array);
      parameterType[index - 1] = Types.ARRAY;
      ps.setArray(index, array);
   }

   /* (non-Javadoc)
     * @see java.sql.PreparedStatement#setBigDecimal(int, java.math.BigDecimal)
     */
   public void setBigDecimal(int index, BigDecimal value) throws SQLException {
      addToParameterVector(index, value);
      parameterType[index - 1] = Types.DECIMAL;
      ps.setBigDecimal(index, value);
   }

   /* (non-Javadoc)
     * @see java.sql.PreparedStatement#setLong(int, long)
     */
   public void setLong(int index, long value) throws SQLException {
      addToParameterVector(index, value);
      parameterType[index - 1] = Types.BIGINT;
      ps.setLong(index, value);
   }

   /* (non-Javadoc)
     * @see java.sql.PreparedStatement#setAsciiStream(int, java.io.InputStream, int)
     */
   public void setAsciiStream(int index, InputStream stream, int length) throws SQLException {
      addToParameterVector(index, stream, length);
      parameterType[index - 1] = Types.VARCHAR;
      ps.setAsciiStream(index, stream, length);
   }

   /* (non-Javadoc)
     * @see java.sql.PreparedStatement#setUnicodeStream(int, java.io.InputStream, int)
     */
   public void setUnicodeStream(int index, InputStream stream, int length) throws SQLException {
      addToParameterVector(index, stream, length);
      parameterType[index - 1] = Types.VARCHAR;
      ps.setUnicodeStream(index, stream, length);
   }

   /* (non-Javadoc)
     * @see java.sql.PreparedStatement#setObject(int, java.lang.Object, int, int)
     */
   public void setObject(int index, Object value, int targetSqlType, int scaleOrLength) throws SQLException {
      addToParameterVector(index, value, targetSqlType, scaleOrLength);
      // The caller's target type decides quoting: Types.VARCHAR quotes the value and any other
      // code does not.
      parameterType[index - 1] = targetSqlType;
      ps.setObject(index, value, targetSqlType, scaleOrLength);
   }

   /* (non-Javadoc)
     * @see java.sql.PreparedStatement#setObject(int, java.lang.Object, int)
     */
   public void setObject(int index, Object value, int targetSqlType) throws SQLException {
      addToParameterVector(index, value, targetSqlType);
      parameterType[index - 1] = targetSqlType;
      ps.setObject(index, value, targetSqlType);
   }

   /* (non-Javadoc)
     * @see java.sql.PreparedStatement#setNull(int, int, java.lang.String)
     */
   public void setNull(int index, int sqlType, String typeName) throws SQLException {
      // Records the text null with Types.NULL so the trace prints an unquoted null; sqlType and
      // typeName go only to the driver.
      addToParameterVector(index, new String("null"));
      parameterType[index - 1] = Types.NULL;
      ps.setNull(index, sqlType, typeName);
   }

   /* (non-Javadoc)
     * @see java.sql.PreparedStatement#setDate(int, java.sql.Date, java.util.Calendar)
     */
   public void setDate(int index, Date date, Calendar calendar) throws SQLException {
      addToParameterVector(index, date, calendar);
      parameterType[index - 1] = Types.DATE;
      ps.setDate(index, date, calendar);
 	}

   /* (non-Javadoc)
     * @see java.sql.PreparedStatement#setTimestamp(int, java.sql.Timestamp)
     */
   public void setTimestamp(int index, Timestamp timestamp) throws SQLException {
      addToParameterVector(index, timestamp);
      parameterType[index - 1] = Types.TIMESTAMP;
      ps.setTimestamp(index, timestamp);
   }

   /* (non-Javadoc)
     * @see java.sql.PreparedStatement#setString(int, java.lang.String)
     */
   public void setString(int index, String value) throws SQLException {
      addToParameterVector(index, value);
      parameterType[index - 1] = Types.VARCHAR;
      ps.setString(index, value);
   }

   /* (non-Javadoc)
     * @see java.sql.PreparedStatement#setTime(int, java.sql.Time)
     */
   public void setTime(int index, Time time) throws SQLException {
      addToParameterVector(index, time);
      parameterType[index - 1] = Types.TIME;
      ps.setTime(index, time);
   }

   /* (non-Javadoc)
     * @see java.sql.PreparedStatement#getMetaData()
     */
   public ResultSetMetaData getMetaData() throws SQLException {
      return ps.getMetaData();
   }

   /* (non-Javadoc)
     * @see java.sql.PreparedStatement#setBlob(int, java.sql.Blob)
     */
   public void setBlob(int index, Blob blob) throws SQLException {
      addToParameterVector(index, blob);
      // Here the driver call comes before the type code is stored; if it throws, the value is
      // recorded but the slot keeps its earlier type code.
      ps.setBlob(index, blob);
      parameterType[index - 1] = Types.BLOB;
	}

   /* (non-Javadoc)
     * @see java.sql.PreparedStatement#setBytes(int, byte[])
     */
	public void setBytes(int index, byte[] value) throws SQLException {
		addToParameterVector(index, value);
		// The byte array object itself is recorded and quoted, so the trace shows the array's
		// default string form, not its bytes.
		parameterType[index - 1] = Types.VARCHAR;
		ps.setBytes(index, value);
	}

   /* (non-Javadoc)
     * @see java.sql.PreparedStatement#setFloat(int, float)
     */
	public void setFloat(int index, float value) throws SQLException {
		addToParameterVector(index, value);
		parameterType[index - 1] = Types.FLOAT;
		ps.setFloat(index, value);
	}

   /* (non-Javadoc)
     * @see java.sql.PreparedStatement#setRef(int, java.sql.Ref)
     */
	public void setRef(int index, Ref ref) throws SQLException {
      addToParameterVector(index, ref);
      parameterType[index - 1] = Types.REF;
		ps.setRef(index, ref);
	}

   /* (non-Javadoc)
     * @see java.sql.PreparedStatement#setNull(int, int)
     */
	public void setNull(int index, int sqlType) throws SQLException {
		addToParameterVector(index, new String("null"));
      parameterType[index - 1] = Types.NULL;
		ps.setNull(index, sqlType);
	}

   /* (non-Javadoc)
     * @see java.sql.PreparedStatement#setShort(int, short)
     */
	public void setShort(int index, short value) throws SQLException {
		addToParameterVector(index, value);
		// In this class the type code only steers quoting in toString, and any code other than
		// Types.VARCHAR, like this one or the 1 in setByte, leaves the value unquoted.
		parameterType[index - 1] = -6;
		ps.setShort(index, value);
	}

   /* (non-Javadoc)
     * @see java.sql.PreparedStatement#setDouble(int, double)
     */
	public void setDouble(int index, double value) throws SQLException {
		addToParameterVector(index, value);
		parameterType[index - 1] = Types.DOUBLE;
		ps.setDouble(index, value);
	}

   /* (non-Javadoc)
     * @see java.sql.PreparedStatement#setBoolean(int, boolean)
     */
	public void setBoolean(int index, boolean value) throws SQLException {
		addToParameterVector(index, value);
		parameterType[index - 1] = Types.BIT;
		ps.setBoolean(index, value);
	}

   /* (non-Javadoc)
     * @see java.sql.PreparedStatement#setByte(int, byte)
     */
	public void setByte(int index, byte value) throws SQLException {
		addToParameterVector(index, value);
		parameterType[index - 1] = 1;
		ps.setByte(index, value);
	}

   /* (non-Javadoc)
     * @see java.sql.PreparedStatement#setDate(int, java.sql.Date)
     */
	public void setDate(int index, Date date) throws SQLException {
		addToParameterVector(index, date);
		parameterType[index - 1] = Types.DATE;
		ps.setDate(index, date);
	}

   /* (non-Javadoc)
     * @see java.sql.PreparedStatement#addBatch()
     */
	public void addBatch() throws SQLException {
	  // Batch entries are not traced and the recorded values are not copied per entry, so toString
	  // only reflects the values set last.
	  ps.addBatch();
	}

   /* (non-Javadoc)
     * @see java.sql.PreparedStatement#setBinaryStream(int, java.io.InputStream, int)
     */
	public void setBinaryStream(int index, InputStream stream, int length) throws SQLException {
		addToParameterVector(index, stream, length);
		parameterType[index - 1] = Types.VARCHAR;
		ps.setBinaryStream(index, stream, length);
	}

   /* (non-Javadoc)
     * @see java.sql.PreparedStatement#clearParameters()
     */
	public void clearParameters() throws SQLException {
		// Only the driver's parameters are cleared; the recorded values and type codes stay and
		// keep appearing in toString until overwritten.
		ps.clearParameters();
	}

   /* (non-Javadoc)
     * @see java.sql.PreparedStatement#setInt(int, int)
     */
	public void setInt(int index, int value) throws SQLException {
		addToParameterVector(index, value);
		parameterType[index - 1] = Types.INTEGER;
		ps.setInt(index, value);
	}

   /* (non-Javadoc)
     * @see java.sql.Statement#getMaxRows()
     */
	public int getMaxRows() throws SQLException {
		return ps.getMaxRows();
	}

   /* (non-Javadoc)
     * @see java.sql.Statement#getConnection()
     */
	public Connection getConnection() throws SQLException {
      // This is the driver's connection, which toString prints in its prefix.
      return ps.getConnection();
	}

   /* (non-Javadoc)
     * @see java.sql.Statement#getResultSetType()
     */
	public int getResultSetType() throws SQLException {
		return ps.getResultSetType();
	}

	/* (non-Javadoc)
	 * @see java.sql.Statement#executeUpdate(java.lang.String)
	 */
	public int executeUpdate(String sql) throws SQLException {
		// The String-taking execute methods run the given SQL on the driver with no trace output.
		return ps.executeUpdate(sql);
	}

	/* (non-Javadoc)
	 * @see java.sql.Statement#setFetchDirection(int)
	 */
	public void setFetchDirection(int direction) throws SQLException {
		ps.setFetchDirection(direction);
	}

	/* (non-Javadoc)
	 * @see java.sql.Statement#executeQuery(java.lang.String)
	 */
	public ResultSet executeQuery(String sql) throws SQLException {
		return ps.executeQuery(sql);
	}

	/* (non-Javadoc)
	 * @see java.sql.Statement#setCursorName(java.lang.String)
	 */
	public void setCursorName(String name) throws SQLException {
		ps.setCursorName(name);
	}

	/* (non-Javadoc)
	 * @see java.sql.Statement#getFetchSize()
	 */
	public int getFetchSize() throws SQLException {
		return ps.getFetchSize();
	}

	/* (non-Javadoc)
	 * @see java.sql.Statement#setFetchSize(int)
	 */
	public void setFetchSize(int rows) throws SQLException {
		ps.setFetchSize(rows);
	}

	/* (non-Javadoc)
	 * @see java.sql.Statement#setMaxRows(int)
	 */
	public void setMaxRows(int max) throws SQLException {
      ps.setMaxRows(max);
	}

	/* (non-Javadoc)
	 * @see java.sql.Statement#setMaxFieldSize(int)
	 */
	public void setMaxFieldSize(int max) throws SQLException {
		ps.setMaxFieldSize(max);
	}

	/* (non-Javadoc)
	 * @see java.sql.Statement#executeBatch()
	 */
	public int[] executeBatch() throws SQLException {
		// Batches run without trace output, unlike the parameterless execute, executeQuery and
		// executeUpdate.
		return ps.executeBatch();
	}

	/* (non-Javadoc)
	 * @see java.sql.Statement#clearBatch()
	 */
	public void clearBatch() throws SQLException {
		ps.clearBatch();
	}

	/* (non-Javadoc)
	 * @see java.sql.Statement#execute(java.lang.String)
	 */
	public boolean execute(String sql) throws SQLException {
		return ps.execute(sql);
	}

	/* (non-Javadoc)
	 * @see java.sql.Statement#getQueryTimeout()
	 */
	public int getQueryTimeout() throws SQLException {
		return ps.getQueryTimeout();
	}

	/* (non-Javadoc)
	 * @see java.sql.Statement#getResultSetConcurrency()
	 */
	public int getResultSetConcurrency() throws SQLException {
		return ps.getResultSetConcurrency();
	}

	/* (non-Javadoc)
	 * @see java.sql.Statement#cancel()
	 */
	public void cancel() throws SQLException {
		ps.cancel();
	}

	/* (non-Javadoc)
	 * @see java.sql.Statement#getUpdateCount()
	 */
	public int getUpdateCount() throws SQLException {
		return ps.getUpdateCount();
	}

	/* (non-Javadoc)
	 * @see java.sql.Statement#addBatch(java.lang.String)
	 */
	public void addBatch(String sql) throws SQLException {
		ps.addBatch(sql);
	}

	/* (non-Javadoc)
	 * @see java.sql.Statement#getMaxFieldSize()
	 */
	public int getMaxFieldSize() throws SQLException {
		return ps.getMaxFieldSize();
	}

	/* (non-Javadoc)
	 * @see java.sql.Statement#setEscapeProcessing(boolean)
	 */
	public void setEscapeProcessing(boolean enable) throws SQLException {
		ps.setEscapeProcessing(enable);
	}

	/* (non-Javadoc)
	 * @see java.sql.Statement#getMoreResults()
	 */
	public boolean getMoreResults() throws SQLException {
		return ps.getMoreResults();
	}

	/* (non-Javadoc)
	 * @see java.sql.Statement#getResultSet()
	 */
	public ResultSet getResultSet() throws SQLException {
		return ps.getResultSet();
	}

	/* (non-Javadoc)
	 * @see java.sql.Statement#getWarnings()
	 */
	public SQLWarning getWarnings() throws SQLException {
		return ps.getWarnings();
	}

	/* (non-Javadoc)
	 * @see java.sql.Statement#clearWarnings()
	 */
	public void clearWarnings() throws SQLException {
		ps.clearWarnings();
	}

	/* (non-Javadoc)
	 * @see java.sql.Statement#setQueryTimeout(int)
	 */
	public void setQueryTimeout(int seconds) throws SQLException {
		ps.setQueryTimeout(seconds);
	}

	/* (non-Javadoc)
	 * @see java.sql.Statement#getFetchDirection()
	 */
	public int getFetchDirection() throws SQLException {
		return ps.getFetchDirection();
	}

	/* (non-Javadoc)
	 * @see java.sql.Statement#close()
	 */
	public void close() throws SQLException {
		// A cached wrapper throws the unchecked EiRuntimeException and leaves the driver statement
		// open; otherwise the driver statement is closed.
		if (isCached) {
         throw new EiRuntimeException("Cached statement can not be closed.");
		} else {
         ps.close();
      }
	}

   // JDBC 3.0 and 4.x methods: each hands the call on to the wrapped statement.

   public void setURL(int index, java.net.URL value) throws SQLException {
      // These setters skip the recording step, so toString shows whatever that slot held before,
      // or null if it was never set.
      ps.setURL(index, value);
   }

   public void setAsciiStream(int index, InputStream value) throws SQLException {
      ps.setAsciiStream(index, value);
   }

   public void setAsciiStream(int index, InputStream value, long length) throws SQLException {
      ps.setAsciiStream(index, value, length);
   }

   public void setBinaryStream(int index, InputStream value) throws SQLException {
      ps.setBinaryStream(index, value);
   }

   public void setBinaryStream(int index, InputStream value, long length) throws SQLException {
      ps.setBinaryStream(index, value, length);
   }

   public void setCharacterStream(int index, Reader value, long length) throws SQLException {
      ps.setCharacterStream(index, value, length);
   }

   public void setCharacterStream(int index, Reader value) throws SQLException {
      ps.setCharacterStream(index, value);
   }

   public void setBlob(int index, InputStream value) throws SQLException {
      ps.setBlob(index, value);
   }

   public void setBlob(int index, InputStream value, long length) throws SQLException {
      ps.setBlob(index, value, length);
   }

   public void setClob(int index, Reader value) throws SQLException {
      ps.setClob(index, value);
   }

   public void setClob(int index, Reader value, long length) throws SQLException {
      ps.setClob(index, value, length);
   }

   public java.sql.ParameterMetaData getParameterMetaData() throws SQLException {
      // Parameter metadata comes from the driver, not from the '?' count made in the constructor.
      return ps.getParameterMetaData();
   }

   public void setRowId(int index, java.sql.RowId value) throws SQLException {
      ps.setRowId(index, value);
   }

   public void setNString(int index, String value) throws SQLException {
      ps.setNString(index, value);
   }

   public void setNCharacterStream(int index, Reader value) throws SQLException {
      ps.setNCharacterStream(index, value);
   }

   public void setNCharacterStream(int index, Reader value, long length) throws SQLException {
      ps.setNCharacterStream(index, value, length);
   }

   public void setNClob(int index, Reader value, long length) throws SQLException {
      ps.setNClob(index, value, length);
   }

   public void setNClob(int index, java.sql.NClob value) throws SQLException {
      ps.setNClob(index, value);
   }

   public void setNClob(int index, Reader value) throws SQLException {
      ps.setNClob(index, value);
   }

   public void setSQLXML(int index, java.sql.SQLXML value) throws SQLException {
      ps.setSQLXML(index, value);
   }

   /**
    * These execute and executeUpdate overloads with key options skip tracing, just like the plain
    * String forms.
    */
   public boolean execute(String sql, int[] columnIndexes) throws SQLException {
      return ps.execute(sql, columnIndexes);
   }

   public boolean execute(String sql, int autoGeneratedKeys) throws SQLException {
      return ps.execute(sql, autoGeneratedKeys);
   }

   public boolean execute(String sql, String[] columnNames) throws SQLException {
      return ps.execute(sql, columnNames);
   }

   public boolean getMoreResults(int current) throws SQLException {
      return ps.getMoreResults(current);
   }

   public ResultSet getGeneratedKeys() throws SQLException {
      return ps.getGeneratedKeys();
   }

   public int getResultSetHoldability() throws SQLException {
      return ps.getResultSetHoldability();
   }

   public void setPoolable(boolean poolable) throws SQLException {
      ps.setPoolable(poolable);
   }

   public boolean isPoolable() throws SQLException {
      return ps.isPoolable();
   }

   public void closeOnCompletion() throws SQLException {
      ps.closeOnCompletion();
   }

   public boolean isCloseOnCompletion() throws SQLException {
      return ps.isCloseOnCompletion();
   }

   public int executeUpdate(String sql, int autoGeneratedKeys) throws SQLException {
      return ps.executeUpdate(sql, autoGeneratedKeys);
   }

   public int executeUpdate(String sql, int[] columnIndexes) throws SQLException {
      return ps.executeUpdate(sql, columnIndexes);
   }

   public int executeUpdate(String sql, String[] columnNames) throws SQLException {
      return ps.executeUpdate(sql, columnNames);
   }

   public boolean isClosed() throws SQLException {
      // Reports the driver statement's state, so a cached wrapper whose close() threw still reads
      // as open unless the driver statement was closed some other way.
      return ps.isClosed();
   }

   public <T> T unwrap(Class<T> iface) throws SQLException {
      // Unwrapping is answered by the driver statement, so this wrapper class is not itself taken
      // into account.
      return ps.unwrap(iface);
   }

   public boolean isWrapperFor(Class<?> iface) throws SQLException {
      return ps.isWrapperFor(iface);
   }
}
