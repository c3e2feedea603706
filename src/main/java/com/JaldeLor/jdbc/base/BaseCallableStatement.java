/*
 * Implements JDBC callable statements on top of the driver's prepared statement, supporting out
 * parameters addressed by index only. A caller registers an out parameter, which stores an empty
 * parameter object in currentParameters; after execution, each working index-based getter locks
 * the connection, checks the statement is open and fetches that object through
 * getAndValidateOutParameter. That helper drains pending results until the out values have been
 * filled in. Each of those getters also records in lastGetWasNull whether the parameter carries
 * type 1019, and wasNull reports that flag. Name-based access and several value kinds raise errors
 * instead of returning values.
 */
package com.JaldeLor.jdbc.base;

import java.io.Reader;
import java.math.BigDecimal;
import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Date;
import java.sql.Ref;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

/**
 * Inherits connection, exceptions, warnings, currentParameters and the result-walking methods from
 * BasePreparedStatement, and adds only out-parameter retrieval and registration.
 */
public class BaseCallableStatement extends BasePreparedStatement
                                   implements CallableStatement {
    private static String footprint = "$Revision:   3.1.1.0  $";


    /**
     * Holds the null state of the most recent successful out-parameter lookup on this statement;
     * the index-based getters and the character-stream getter overwrite it, and wasNull reads it.
     */
    boolean lastGetWasNull;

    /**
     * Starts with the flag false, so wasNull called before any getter returns false rather than a
     * leftover value.
     */
    public BaseCallableStatement(BaseConnection con, 
                                 String sql, 
                                 int resultSetType, 
                                 int resultSetConcurrency) throws SQLException {
        super(con, sql, resultSetType, resultSetConcurrency);
        lastGetWasNull = false;
    }
    
    /**
     * Array out parameters are not read; the call raises error 6003 with the method name as its
     * argument.
     */
    public Array getArray(int i)
            throws SQLException {
        // The lock is taken even though nothing is read, matching the other index-based getters
        // that share the connection monitor.
        synchronized(connection) {
                  String[] args= { "CallableStatement.getArray" }; //NOT YET AVAIL
                  throw exceptions.getException(6003,args);
        }
    }

    /**
     * Pattern shared by the typed getters below: lock the connection, reject a closed statement,
     * fetch the registered parameter (which may consume pending results), set the null flag, then
     * let the parameter convert its value.
     */
    public BigDecimal getBigDecimal(int i)
            throws SQLException {
        synchronized(connection) {
            validateClosedState();
            BaseData param = getAndValidateOutParameter(i);
            // The flag is written before conversion, so if the conversion throws, wasNull still
            // reports on this parameter; if the lookup itself throws, the flag keeps its earlier
            // value.
            lastGetWasNull = (param.type == 1019);
            return param.getBigDecimal(exceptions);
        }
    }

    /**
        @deprecated */
    public BigDecimal getBigDecimal(int i, int scale)
            throws SQLException {
        // Same path as the one-argument form; the scale is handed to the parameter's conversion
        // unchanged.
        synchronized(connection) {
            validateClosedState();
            BaseData param = getAndValidateOutParameter(i);
            lastGetWasNull = (param.type == 1019);
            return param.getBigDecimal(scale,exceptions);
        }
    }

    public Blob getBlob(int i)
            throws SQLException {
        synchronized(connection) {
            validateClosedState();
            BaseData param = getAndValidateOutParameter(i);
            lastGetWasNull = (param.type == 1019);
            // The connection is passed so the parameter can build a Blob tied to it.
            return param.getBlob(connection,exceptions);
        }
    }

    public boolean getBoolean(int i)
            throws SQLException {
        synchronized(connection) {
            validateClosedState();
            BaseData param = getAndValidateOutParameter(i);
            lastGetWasNull = (param.type == 1019);
            return param.getBoolean(exceptions);
        }
    }

    public byte getByte(int i)
            throws SQLException {
        synchronized(connection) {
            validateClosedState();
            BaseData param = getAndValidateOutParameter(i);
            lastGetWasNull = (param.type == 1019);
            return param.getByte(exceptions);
        }
    }

    public byte[] getBytes(int i)
            throws SQLException {
        synchronized(connection) {
            validateClosedState();
            // Declared as BaseParameter rather than BaseData because getTransliterator is called
            // on it in the conversion below.
            BaseParameter param = getAndValidateOutParameter(i);
            lastGetWasNull = (param.type == 1019);
            // Passes -1 and the parameter's own transliterator to the byte conversion.
            return param.getBytes(-1,param.getTransliterator(),exceptions);
        }
    }

   public Clob getClob(int i)
            throws SQLException {
        synchronized(connection) {
            validateClosedState();
            BaseData param = getAndValidateOutParameter(i);
            lastGetWasNull = (param.type == 1019);
            // Like getBlob, the Clob is built with the statement's connection.
            return param.getClob(connection,exceptions);
        }
    }

    public Date getDate(int i)
            throws SQLException {
        synchronized(connection) {
            validateClosedState();
            BaseData param = getAndValidateOutParameter(i);
            lastGetWasNull = (param.type == 1019);
            // Uses the parameter's conversion without a Calendar; the overload below passes the
            // caller's Calendar through.
            return param.getDate(exceptions);
        }
    }

    public Date getDate(int i, Calendar cal)
            throws SQLException {
        synchronized(connection) {
            validateClosedState();
            BaseData param = getAndValidateOutParameter(i);
            lastGetWasNull = (param.type == 1019);
            return param.getDate(cal,exceptions);
        }
    }

    public double getDouble(int i)
            throws SQLException {
        synchronized(connection) {
            validateClosedState();
            BaseData param = getAndValidateOutParameter(i);
            lastGetWasNull = (param.type == 1019);
            return param.getDouble(exceptions);
        }
    }

    public float getFloat(int i)
            throws SQLException {
        synchronized(connection) {
            validateClosedState();
            BaseData param = getAndValidateOutParameter(i);
            lastGetWasNull = (param.type == 1019);
            return param.getFloat(exceptions);
        }
    }

    public int getInt(int i)
            throws SQLException {
        synchronized(connection) {
            validateClosedState();
            BaseData param = getAndValidateOutParameter(i);
            lastGetWasNull = (param.type == 1019);
            // The int result comes from the parameter's getInteger conversion.
            return param.getInteger(exceptions);
        }
    }

    public long getLong(int i)
            throws SQLException {
        synchronized(connection) {
            validateClosedState();
            BaseData param = getAndValidateOutParameter(i);
            lastGetWasNull = (param.type == 1019);
            return param.getLong(exceptions);
        }
    }

    /**
     * Unlike the typed getters, this chooses the Java type from the parameter's own sqlType rather
     * than from the method called.
     */
    public Object getObject(int i) throws SQLException {
        synchronized(connection) {
            validateClosedState();
            BaseParameter param = getAndValidateOutParameter(i);
            lastGetWasNull = (param.type == 1019);
            // A parameter of type 1019 yields null here directly, so no type mapping or conversion
            // is attempted for it.
            if (lastGetWasNull)
                return null;
            // BaseData maps the registered JDBC type to a Java object type code, which then drives
            // getObject's conversion with -1 and the connection.
            int javaType = BaseData.mapJDBCTypeToJavaObjectType(param.sqlType);
            return param.getObject(javaType,-1,connection,exceptions);
        }
    }

    /**
     * Delegates to getObject(i), so the map argument does not affect the result; the nested
     * synchronized block on the same connection is allowed because Java monitors are reentrant.
     */
    public Object getObject(int i, Map map)  throws SQLException {
        synchronized(connection) {  
            return getObject(i);
        }
    }

    /**
     * Ref out parameters raise error 6003 with the method name, like getArray.
     */
    public Ref getRef(int i)
            throws SQLException {
        synchronized(connection) {
                String args[] = { "CallableStatement.getRef" }; //NOT YET AVAIL
                throw exceptions.getException(6003, args);
        }
    }

    public short getShort(int i)
            throws SQLException {
        synchronized(connection) {
            validateClosedState();
            BaseData param = getAndValidateOutParameter(i);
            lastGetWasNull = (param.type == 1019);
            return param.getShort(exceptions);
        }
    }

    public String getString(int i)
            throws SQLException {
        synchronized(connection) {
            validateClosedState();
            BaseData param = getAndValidateOutParameter(i);
            lastGetWasNull = (param.type == 1019);
            // Passes -1 to the string conversion, as getCharacterStream does for its reader.
            return param.getString(-1,exceptions);
        }
    }

    public Time getTime(int i)
            throws SQLException {
        synchronized(connection) {
            validateClosedState();
            BaseData param = getAndValidateOutParameter(i);
            lastGetWasNull = (param.type == 1019);
            return param.getTime(exceptions);
        }
    }


    public Time getTime(int i, Calendar cal)
            throws SQLException {
        synchronized(connection) {
            validateClosedState();
            BaseData param = getAndValidateOutParameter(i);
            lastGetWasNull = (param.type == 1019);
            // The caller's Calendar goes to the parameter's time conversion; the timestamp
            // overload below does the same.
            return param.getTime(cal,exceptions);
        }
    }

    public Timestamp getTimestamp(int i)
            throws SQLException {
        synchronized(connection) {
            validateClosedState();
            BaseData param = getAndValidateOutParameter(i);
            lastGetWasNull = (param.type == 1019);
            return param.getTimestamp(exceptions);
        }
    }

    public Timestamp getTimestamp(int i, Calendar cal)
            throws SQLException {
        synchronized(connection) {
            validateClosedState();
            BaseData param = getAndValidateOutParameter(i);
            lastGetWasNull = (param.type == 1019);
            return param.getTimestamp(cal,exceptions);
        }
    }

    /**
     * Registration replaces whatever sits in the out slot for index i, so registering an index
     * twice keeps only the last type.
     */
    public void registerOutParameter(int i, int type)
            throws SQLException {
        synchronized(connection) {
            validateClosedState();
            // The SQL type is checked before the index, so an invalid type is reported even when
            // the index is also out of range.
            validateSqlType(type);
            validateParameterIndex(i);
            // The new parameter carries the requested type, 1000 and null data; that null data is
            // what makes the first getter call go through the result-draining path in
            // getAndValidateOutParameter.
            BaseParameter p = new BaseParameter(type,
                                                        1000,
                                                        null);	
            // Slot 2 of currentParameters is the same slot getAndValidateOutParameter reads with
            // get(i,2).
            currentParameters.set(i,2,p);

        }
    }

    /**
     * Builds the same empty out parameter as the two-argument form, adding the scale to the
     * BaseParameter constructor.
     */
    public void registerOutParameter(int i, int type, int scale)
            throws SQLException {
        synchronized(connection) {
            validateClosedState();
            validateParameterIndex(i);
            BaseParameter p = new BaseParameter(type,
                                                        1000,
                                                        null,
                                                        scale);	
            currentParameters.set(i,2,p);
        }
    }

    public void registerOutParameter(int i,
                                     int type,
                                     String s)
            throws SQLException {
        // The type name s is not used; the call delegates to the two-argument form, so the SQL
        // type and index checks happen there.
        synchronized(connection) {    
            // TODO validate this call...
            registerOutParameter(i, type); 
        }
    }

    /**
     * Fails on a closed statement like the getters, otherwise reports the flag left by the last
     * getter that got past the lookup.
     */
    public boolean wasNull()
            throws SQLException {
        synchronized(connection) {    
            validateClosedState();
            return lastGetWasNull;
        }
    }

    // "Simple" method to acquire a reference to a specific out
    // parameter.  Doesn't simply return a reference, but completes
    // a more expensive "close" on existing statements if necessary.
    BaseParameter  getAndValidateOutParameter(int i) 
        throws SQLException {
        // Index checking comes first, so a bad index fails before any result is closed or skipped.
        validateParameterIndex(i);
        // A null here means no out parameter was registered at index i, reported as error 6010
        // with the argument 07009.
        BaseParameter param = currentParameters.get(i,2); 
            if (param==null) 
                throw exceptions.getException(6010,"07009");
        // The expensive path runs only when the value is still missing; a parameter already
        // holding data, or one of type 1019, is returned immediately.
        if ((param.type != 1019) && (param.data == null)) {
            // The open result is closed before walking on, because the loop below moves past
            // current results with getNextResultType.
            closeCurrentResults();
            // The loop exits only once currentResultType is 1; for example, pending results of
            // types 3 then 2 add warning 6084 and then 6083, advancing after each, and stop when
            // type 1 comes up.
            while (currentResultType != 1) {
		// Whatever the statement has other than a finalized
		// resultset, we go to the next result, and generate a warning.
		if (currentResultType==3) 
                    warnings.add(6084);
                else
                    warnings.add(6083);
                // The result itself is discarded; only the advance matters, since it moves the
                // statement toward the point where the out values are filled in.
                getNextResultType();  // we don't need the result
            }
  		    // At this time each out parameter should have a value...
            if ((param.type != 1019) && (param.data == null))
                throw exceptions.getException(6025);	
        }
        // The returned object is the one stored in currentParameters, not a copy made here, so its
        // type and data are what the getters read.
        return param;
    }
    
    /**
     * Name-based registration is not available in this class; each registerOutParameter overload
     * taking a String name raises error 6003.
     */
    public void registerOutParameter(String s, int i) throws SQLException {
        String args[] = { "CallableStatement.registerOutParameter" }; //NOT YET AVAIL
        throw exceptions.getException(6003, args);
    }    
    
    public void registerOutParameter(String s, int i, int j) throws SQLException
    {
        String args[] = { "CallableStatement.registerOutParameter" }; //NOT YET AVAIL
        throw exceptions.getException(6003, args);
    }
    
    public void registerOutParameter(String s, int i, String s1) throws SQLException
    {
        String args[] = { "CallableStatement.registerOutParameter" }; //NOT YET AVAIL
        throw exceptions.getException(6003, args);
    }
    
    /**
     * From here through setNull(String, int, String), every setter addressed by parameter name
     * raises error 6003 with its own method name, without locking or checking the closed state.
     */
    public void setURL(String s, java.net.URL url) throws SQLException
    {
        String args[] = { "CallableStatement.setURL" }; //NOT YET AVAIL
        throw exceptions.getException(6003, args);
    }
    
    /**
     * The SQL type argument is never examined, since the method throws right away.
     */
    public void setNull(String s, int i) throws SQLException
    {
        String args[] = { "CallableStatement.setNull" }; //NOT YET AVAIL
        throw exceptions.getException(6003, args);
    }
    
    public void setBoolean(String s, boolean flag) throws SQLException
    {
        String args[] = { "CallableStatement.setBoolean" }; //NOT YET AVAIL
        throw exceptions.getException(6003, args);
    }
    
    public void setByte(String s, byte value) throws SQLException
    {
        String args[] = { "CallableStatement.setByte" }; //NOT YET AVAIL
        throw exceptions.getException(6003, args);
    }
    
    public void setShort(String s, short value) throws SQLException
    {
        String args[] = { "CallableStatement.setShort" }; //NOT YET AVAIL
        throw exceptions.getException(6003, args);
    }
    
    public void setInt(String s, int i) throws SQLException
    {
        String args[] = { "CallableStatement.setInt" }; //NOT YET AVAIL
        throw exceptions.getException(6003, args);
    }
    
    public void setLong(String s, long l) throws SQLException
    {
        String args[] = { "CallableStatement.setLong" }; //NOT YET AVAIL
        throw exceptions.getException(6003, args);
    }
    
    public void setFloat(String s, float f) throws SQLException
    {
        String args[] = { "CallableStatement.setFloat" }; //NOT YET AVAIL
        throw exceptions.getException(6003, args);
    }
    
    public void setDouble(String s, double d) throws SQLException
    {
        String args[] = { "CallableStatement.setDouble" }; //NOT YET AVAIL
        throw exceptions.getException(6003, args);
    }
    
    public void setBigDecimal(String s, BigDecimal bigdecimal)
        throws SQLException
    {
        String args[] = { "CallableStatement.setBigDecimal" }; //NOT YET AVAIL
        throw exceptions.getException(6003, args);
    }
    
    /**
     * As with the other name-based setters, the value is not stored in currentParameters.
     */
    public void setString(String s, String s1) throws SQLException
    {
        String args[] = { "CallableStatement.setString" }; //NOT YET AVAIL
        throw exceptions.getException(6003, args);
    }
    
    public void setBytes(String s, byte bytes[]) throws SQLException
    {
        String args[] = { "CallableStatement.setBytes" }; //NOT YET AVAIL
        throw exceptions.getException(6003, args);
    }
    
    public void setDate(String s, Date date) throws SQLException
    {
        String args[] = { "CallableStatement.setDate" }; //NOT YET AVAIL
        throw exceptions.getException(6003, args);
    }
    
    public void setTime(String s, Time time) throws SQLException
    {
        String args[] = { "CallableStatement.setTime" }; //NOT YET AVAIL
        throw exceptions.getException(6003, args);
    }
    
    public void setTime(String s, Time time,Calendar cal) throws SQLException
    {
        String args[] = { "CallableStatement.setTime" }; //NOT YET AVAIL
        throw exceptions.getException(6003, args);
    }
    
    public void setTimestamp(String s, Timestamp timestamp)
        throws SQLException
    {
        String args[] = { "CallableStatement.setTimestamp" }; //NOT YET AVAIL
        throw exceptions.getException(6003, args);
    }
    
    public void setTimestamp(String s, Timestamp timestamp,Calendar cal) throws SQLException
    {
        String args[] = { "CallableStatement.setTimestamp" }; //NOT YET AVAIL
        throw exceptions.getException(6003, args);
    }
    
    public void setAsciiStream(String s, java.io.InputStream inputstream, int i)
        throws SQLException
    {
        String args[] = { "CallableStatement.setAsciiStream" }; //NOT YET AVAIL
        throw exceptions.getException(6003, args);
    }
    
    public void setBinaryStream(String s, java.io.InputStream inputstream, int i)
        throws SQLException
    {
        String args[] = { "CallableStatement.setBinaryStream" }; //NOT YET AVAIL
        throw exceptions.getException(6003, args);
    }
    
    /**
     * All three setObject-by-name overloads report the same method name, so the error does not say
     * which overload was called.
     */
    public void setObject(String s, Object obj, int i, int j)
        throws SQLException
    {
        String args[] = { "CallableStatement.setObject" }; //NOT YET AVAIL
        throw exceptions.getException(6003, args);
    }
    
    public void setObject(String s, Object obj, int i) throws SQLException
    {
        String args[] = { "CallableStatement.setObject" }; //NOT YET AVAIL
        throw exceptions.getException(6003, args);
    }
    
    public void setObject(String s, Object obj) throws SQLException
    {
        String args[] = { "CallableStatement.setObject" }; //NOT YET AVAIL
        throw exceptions.getException(6003, args);
    }
    
    public void setCharacterStream(String s, Reader reader, int i)
        throws SQLException
    {
        String args[] = { "CallableStatement.setCharacterStream" }; //NOT YET AVAIL
        throw exceptions.getException(6003, args);
    }
    
    public void setDate(String s, Date date, Calendar cal) throws SQLException
    {
        String args[] = { "CallableStatement.setDate" }; //NOT YET AVAIL
        throw exceptions.getException(6003, args);
    }
    
    public void setNull(String s, int i, String s1) throws SQLException
    {
        String args[] = { "CallableStatement.setNull" }; //NOT YET AVAIL
        throw exceptions.getException(6003, args);
    }
    
    /**
     * Name-based getters likewise raise error 6003, so lastGetWasNull is not touched by them and
     * wasNull keeps the result of the last index-based get.
     */
    public String getString(String s) throws SQLException
    {
        String args[] = { "CallableStatement.getString" }; //NOT YET AVAIL
        throw exceptions.getException(6003, args);
    }
    
    public boolean getBoolean(String s) throws SQLException
    {
        String args[] = { "CallableStatement.getBoolean" }; //NOT YET AVAIL
        throw exceptions.getException(6003, args);
    }
    
    public byte getByte(String s) throws SQLException
    {
        String args[] = { "CallableStatement.getByte" }; //NOT YET AVAIL
        throw exceptions.getException(6003, args);
    }
    
    public short getShort(String s) throws SQLException
    {
        String args[] = { "CallableStatement.getShort" }; //NOT YET AVAIL
        throw exceptions.getException(6003, args);
    }
    
    public int getInt(String s) throws SQLException
    {
        String args[] = { "CallableStatement.getInt" }; //NOT YET AVAIL
        throw exceptions.getException(6003, args);
    }
    
    public long getLong(String s) throws SQLException
    {
        String args[] = { "CallableStatement.getLong" }; //NOT YET AVAIL
        throw exceptions.getException(6003, args);
    }
    
    public float getFloat(String s) throws SQLException
    {
        String args[] = { "CallableStatement.getFloat" }; //NOT YET AVAIL
        throw exceptions.getException(6003, args);
    }
    
    public double getDouble(String s) throws SQLException
    {
        String args[] = { "CallableStatement.getDouble" }; //NOT YET AVAIL
        throw exceptions.getException(6003, args);
    }
    
    public byte[] getBytes(String s) throws SQLException
    {
        String args[] = { "CallableStatement.getBytes" }; //NOT YET AVAIL
        throw exceptions.getException(6003, args);
    }
    
    public Date getDate(String s) throws SQLException
    {
        String args[] = { "CallableStatement.getDate" }; //NOT YET AVAIL
        throw exceptions.getException(6003, args);
    }
    
    public Time getTime(String s) throws SQLException
    {
        String args[] = { "CallableStatement.getTime" }; //NOT YET AVAIL
        throw exceptions.getException(6003, args);
    }
    
    public Timestamp getTimestamp(String s) throws SQLException
    {
        String args[] = { "CallableStatement.getTimestamp" }; //NOT YET AVAIL
        throw exceptions.getException(6003, args);
    }
    
    /**
     * Both name-based getObject overloads report the same name; the Map form below ignores its map
     * as well.
     */
    public Object getObject(String s) throws SQLException
    {
        String args[] = { "CallableStatement.getObject" }; //NOT YET AVAIL
        throw exceptions.getException(6003, args);
    }
    
    public BigDecimal getBigDecimal(String s) throws SQLException
    {
        String args[] = { "CallableStatement.getBigDecimal" }; //NOT YET AVAIL
        throw exceptions.getException(6003, args);
    }
    
    public Object getObject(String s, Map map) throws SQLException
    {
        String args[] = { "CallableStatement.getObject" }; //NOT YET AVAIL
        throw exceptions.getException(6003, args);
    }
    
    public Ref getRef(String s) throws SQLException
    {
        String args[] = { "CallableStatement.getRef" }; //NOT YET AVAIL
        throw exceptions.getException(6003, args);
    }
    
    public Blob getBlob(String s) throws SQLException
    {
        String args[] = { "CallableStatement.getBlob" }; //NOT YET AVAIL
        throw exceptions.getException(6003, args);
    }
    
    public Clob getClob(String s) throws SQLException
    {
        String args[] = { "CallableStatement.getClob" }; //NOT YET AVAIL
        throw exceptions.getException(6003, args);
    }
    
    public Array getArray(String s) throws SQLException
    {
        String args[] = { "CallableStatement.getArray" }; //NOT YET AVAIL
        throw exceptions.getException(6003, args);
    }
    
    public Date getDate(String s, Calendar cal) throws SQLException
    {
        String args[] = { "CallableStatement.getDate" }; //NOT YET AVAIL
        throw exceptions.getException(6003, args);
    }
    
    public Time getTime(String s, Calendar cal) throws SQLException
    {
        String args[] = { "CallableStatement.getTime" }; //NOT YET AVAIL
        throw exceptions.getException(6003, args);
    }
    
    public Timestamp getTimestamp(String s, Calendar cal) throws SQLException
    {
        String args[] = { "CallableStatement.getTimestamp" }; //NOT YET AVAIL
        throw exceptions.getException(6003, args);
    }

    /**
     * URL retrieval raises error 6003 for both index and name, unlike the other index-based
     * getters.
     */
    public java.net.URL getURL(int i) throws SQLException
    {
        String args[] = { "CallableStatement.getURL" }; //NOT YET AVAIL
        throw exceptions.getException(6003, args);
    }

    public java.net.URL getURL(String s) throws SQLException
    {
        String args[] = { "CallableStatement.getURL" }; //NOT YET AVAIL
        throw exceptions.getException(6003, args);
    }

    // ------------------------------------------------------------------ JDBC 4.x

    public Reader getCharacterStream(int i) throws SQLException {
        // Follows the same locked lookup as the typed getters, so a missing value triggers the
        // same result draining and the null flag is updated.
        synchronized(connection) {
            validateClosedState();
            BaseData param = getAndValidateOutParameter(i);
            lastGetWasNull = (param.type == 1019);
            // The reader is built by the parameter with -1, the connection and the exception
            // factory.
            return param.getCharacterStreamReader(-1, connection, exceptions);
        }
    }

    /**
     * No separate national-character handling: this returns the same reader as getCharacterStream,
     * including its locking and flag update.
     */
    public Reader getNCharacterStream(int i) throws SQLException {
        return getCharacterStream(i);
    }

    /**
     * Delegates to getString(i), so it shares that method's lock, lookup and null-flag behaviour.
     */
    public String getNString(int i) throws SQLException {
        return getString(i);
    }

    /**
     * Typed getObject is rejected for both index and name by throwing the exception that
     * notSupported builds.
     */
    public <T> T getObject(int i, Class<T> type) throws SQLException {
        throw notSupported("CallableStatement.getObject");
    }

    public <T> T getObject(String name, Class<T> type) throws SQLException {
        throw notSupported("CallableStatement.getObject");
    }

    /**
     * Only the index-based character stream getter works; the name-based one and its N variant
     * throw.
     */
    public Reader getCharacterStream(String name) throws SQLException {
        throw notSupported("CallableStatement.getCharacterStream");
    }

    public Reader getNCharacterStream(String name) throws SQLException {
        throw notSupported("CallableStatement.getNCharacterStream");
    }

    public String getNString(String name) throws SQLException {
        throw notSupported("CallableStatement.getNString");
    }

    /**
     * NClob, RowId and SQLXML out parameters are rejected for both index and name.
     */
    public java.sql.NClob getNClob(int i) throws SQLException {
        throw notSupported("CallableStatement.getNClob");
    }

    public java.sql.NClob getNClob(String name) throws SQLException {
        throw notSupported("CallableStatement.getNClob");
    }

    public java.sql.RowId getRowId(int i) throws SQLException {
        throw notSupported("CallableStatement.getRowId");
    }

    public java.sql.RowId getRowId(String name) throws SQLException {
        throw notSupported("CallableStatement.getRowId");
    }

    public java.sql.SQLXML getSQLXML(int i) throws SQLException {
        throw notSupported("CallableStatement.getSQLXML");
    }

    public java.sql.SQLXML getSQLXML(String name) throws SQLException {
        throw notSupported("CallableStatement.getSQLXML");
    }

    /**
     * The JDBC 4 name-based setters below throw through notSupported rather than the 6003
     * exception used by the older ones.
     */
    public void setRowId(String name, java.sql.RowId x) throws SQLException {
        throw notSupported("CallableStatement.setRowId");
    }

    public void setNString(String name, String x) throws SQLException {
        throw notSupported("CallableStatement.setNString");
    }

    public void setNCharacterStream(String name, Reader x, long length) throws SQLException {
        throw notSupported("CallableStatement.setNCharacterStream");
    }

    public void setNCharacterStream(String name, Reader x) throws SQLException {
        throw notSupported("CallableStatement.setNCharacterStream");
    }

    public void setNClob(String name, java.sql.NClob x) throws SQLException {
        throw notSupported("CallableStatement.setNClob");
    }

    public void setNClob(String name, Reader x, long length) throws SQLException {
        throw notSupported("CallableStatement.setNClob");
    }

    public void setNClob(String name, Reader x) throws SQLException {
        throw notSupported("CallableStatement.setNClob");
    }

    /**
     * The three setClob and three setBlob name overloads each throw, whether given a Reader, a
     * stream with or without length, or a ready object.
     */
    public void setClob(String name, Reader x, long length) throws SQLException {
        throw notSupported("CallableStatement.setClob");
    }

    public void setClob(String name, Reader x) throws SQLException {
        throw notSupported("CallableStatement.setClob");
    }

    public void setClob(String name, Clob x) throws SQLException {
        throw notSupported("CallableStatement.setClob");
    }

    public void setBlob(String name, java.io.InputStream x, long length) throws SQLException {
        throw notSupported("CallableStatement.setBlob");
    }

    public void setBlob(String name, java.io.InputStream x) throws SQLException {
        throw notSupported("CallableStatement.setBlob");
    }

    public void setBlob(String name, Blob x) throws SQLException {
        throw notSupported("CallableStatement.setBlob");
    }

    public void setSQLXML(String name, java.sql.SQLXML x) throws SQLException {
        throw notSupported("CallableStatement.setSQLXML");
    }

    /**
     * Stream setters by name throw regardless of whether a length is given.
     */
    public void setAsciiStream(String name, java.io.InputStream x, long length) throws SQLException {
        throw notSupported("CallableStatement.setAsciiStream");
    }

    public void setAsciiStream(String name, java.io.InputStream x) throws SQLException {
        throw notSupported("CallableStatement.setAsciiStream");
    }

    public void setBinaryStream(String name, java.io.InputStream x, long length) throws SQLException {
        throw notSupported("CallableStatement.setBinaryStream");
    }

    public void setBinaryStream(String name, java.io.InputStream x) throws SQLException {
        throw notSupported("CallableStatement.setBinaryStream");
    }

    public void setCharacterStream(String name, Reader x, long length) throws SQLException {
        throw notSupported("CallableStatement.setCharacterStream");
    }

    /**
     * The last name-based setter, like the rest, never reaches the connection or the parameter
     * list.
     */
    public void setCharacterStream(String name, Reader x) throws SQLException {
        throw notSupported("CallableStatement.setCharacterStream");
    }
}
