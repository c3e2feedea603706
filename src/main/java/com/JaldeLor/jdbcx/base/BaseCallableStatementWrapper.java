/*
 * Hands out a CallableStatement that forwards every call unchanged to the statement returned by
 * cs(), passing back its results and exceptions as they are. Prepared-statement behaviour comes
 * from BasePreparedStatementWrapper. This class declares only the methods CallableStatement adds:
 * the output-parameter getters, the registerOutParameter overloads, the setters addressed by
 * parameter name, and wasNull. It keeps no state of its own, so every value comes from the wrapped
 * statement at the moment of the call.
 */
package com.JaldeLor.jdbcx.base;

import java.sql.CallableStatement;
import java.sql.SQLException;

/**
 * A callable statement handed out by a connection wrapper.
 */
public class BaseCallableStatementWrapper extends BasePreparedStatementWrapper implements CallableStatement
{
    /**
     * The wrapped statement is handed to the superclass as is, and this class never stores it
     * separately.
     */
    public BaseCallableStatementWrapper(BaseConnectionWrapper connectionWrapper, CallableStatement realStatement)
    {
        super(connectionWrapper, realStatement);
    }

    /**
     * Each method calls this anew rather than caching the result, so whatever stmt() checks or
     * throws applies on every call. The cast succeeds only while stmt() yields a
     * CallableStatement.
     */
    CallableStatement cs() throws SQLException
    {
        return (CallableStatement) stmt();
    }

    /**
     * The index overloads and the name overloads in this class forward to the matching overloads
     * of the wrapped statement, so the rules for naming versus numbering parameters come from that
     * statement.
     */
    public java.sql.Array getArray(int parameterIndex) throws SQLException {
        return cs().getArray(parameterIndex);
    }

    public java.sql.Array getArray(String parameterName) throws SQLException {
        return cs().getArray(parameterName);
    }

    public java.math.BigDecimal getBigDecimal(int parameterIndex) throws SQLException {
        return cs().getBigDecimal(parameterIndex);
    }

    /**
     * This is the JDBC overload that takes a scale and is deprecated. It is forwarded as is, so
     * the scale is applied by the wrapped statement.
     */
    public java.math.BigDecimal getBigDecimal(int parameterIndex, int scale) throws SQLException {
        return cs().getBigDecimal(parameterIndex, scale);
    }

    public java.math.BigDecimal getBigDecimal(String parameterName) throws SQLException {
        return cs().getBigDecimal(parameterName);
    }

    public java.sql.Blob getBlob(int parameterIndex) throws SQLException {
        return cs().getBlob(parameterIndex);
    }

    public java.sql.Blob getBlob(String parameterName) throws SQLException {
        return cs().getBlob(parameterName);
    }

    /**
     * For primitive getters, JDBC returns false or 0 when the value is SQL NULL, so callers must
     * use wasNull to tell the two apart.
     */
    public boolean getBoolean(int parameterIndex) throws SQLException {
        return cs().getBoolean(parameterIndex);
    }

    public boolean getBoolean(String parameterName) throws SQLException {
        return cs().getBoolean(parameterName);
    }

    public byte getByte(int parameterIndex) throws SQLException {
        return cs().getByte(parameterIndex);
    }

    public byte getByte(String parameterName) throws SQLException {
        return cs().getByte(parameterName);
    }

    /**
     * The byte array comes straight from the wrapped statement, and the wrapper neither copies it
     * nor checks its length.
     */
    public byte[] getBytes(int parameterIndex) throws SQLException {
        return cs().getBytes(parameterIndex);
    }

    public byte[] getBytes(String parameterName) throws SQLException {
        return cs().getBytes(parameterName);
    }

    /**
     * The Reader comes from the wrapped statement, whose rules govern how long it stays readable.
     */
    public java.io.Reader getCharacterStream(int parameterIndex) throws SQLException {
        return cs().getCharacterStream(parameterIndex);
    }

    public java.io.Reader getCharacterStream(String parameterName) throws SQLException {
        return cs().getCharacterStream(parameterName);
    }

    public java.sql.Clob getClob(int parameterIndex) throws SQLException {
        return cs().getClob(parameterIndex);
    }

    public java.sql.Clob getClob(String parameterName) throws SQLException {
        return cs().getClob(parameterName);
    }

    public java.sql.Date getDate(int parameterIndex) throws SQLException {
        return cs().getDate(parameterIndex);
    }

    /**
     * The Calendar overloads pass the caller's Calendar through, so time-zone handling is done by
     * the wrapped statement.
     */
    public java.sql.Date getDate(int parameterIndex, java.util.Calendar cal) throws SQLException {
        return cs().getDate(parameterIndex, cal);
    }

    public java.sql.Date getDate(String parameterName) throws SQLException {
        return cs().getDate(parameterName);
    }

    public java.sql.Date getDate(String parameterName, java.util.Calendar cal) throws SQLException {
        return cs().getDate(parameterName, cal);
    }

    public double getDouble(int parameterIndex) throws SQLException {
        return cs().getDouble(parameterIndex);
    }

    public double getDouble(String parameterName) throws SQLException {
        return cs().getDouble(parameterName);
    }

    public float getFloat(int parameterIndex) throws SQLException {
        return cs().getFloat(parameterIndex);
    }

    public float getFloat(String parameterName) throws SQLException {
        return cs().getFloat(parameterName);
    }

    public int getInt(int parameterIndex) throws SQLException {
        return cs().getInt(parameterIndex);
    }

    public int getInt(String parameterName) throws SQLException {
        return cs().getInt(parameterName);
    }

    public long getLong(int parameterIndex) throws SQLException {
        return cs().getLong(parameterIndex);
    }

    public long getLong(String parameterName) throws SQLException {
        return cs().getLong(parameterName);
    }

    /**
     * The N-variants read national-character data; they are forwarded the same way as their plain
     * counterparts.
     */
    public java.io.Reader getNCharacterStream(int parameterIndex) throws SQLException {
        return cs().getNCharacterStream(parameterIndex);
    }

    public java.io.Reader getNCharacterStream(String parameterName) throws SQLException {
        return cs().getNCharacterStream(parameterName);
    }

    public java.sql.NClob getNClob(int parameterIndex) throws SQLException {
        return cs().getNClob(parameterIndex);
    }

    public java.sql.NClob getNClob(String parameterName) throws SQLException {
        return cs().getNClob(parameterName);
    }

    public String getNString(int parameterIndex) throws SQLException {
        return cs().getNString(parameterIndex);
    }

    public String getNString(String parameterName) throws SQLException {
        return cs().getNString(parameterName);
    }

    public Object getObject(int parameterIndex) throws SQLException {
        return cs().getObject(parameterIndex);
    }

    /**
     * The generic Class overloads let the wrapped statement convert to the requested type and
     * return the result already typed as T.
     */
    public <T> T getObject(int parameterIndex, Class<T> type) throws SQLException {
        return cs().getObject(parameterIndex, type);
    }

    /**
     * The type map is passed through unmodified, so custom type mappings are resolved by the
     * wrapped statement.
     */
    public Object getObject(int parameterIndex, java.util.Map<String, Class<?>> map) throws SQLException {
        return cs().getObject(parameterIndex, map);
    }

    public Object getObject(String parameterName) throws SQLException {
        return cs().getObject(parameterName);
    }

    public <T> T getObject(String parameterName, Class<T> type) throws SQLException {
        return cs().getObject(parameterName, type);
    }

    public Object getObject(String parameterName, java.util.Map<String, Class<?>> map) throws SQLException {
        return cs().getObject(parameterName, map);
    }

    public java.sql.Ref getRef(int parameterIndex) throws SQLException {
        return cs().getRef(parameterIndex);
    }

    public java.sql.Ref getRef(String parameterName) throws SQLException {
        return cs().getRef(parameterName);
    }

    public java.sql.RowId getRowId(int parameterIndex) throws SQLException {
        return cs().getRowId(parameterIndex);
    }

    public java.sql.RowId getRowId(String parameterName) throws SQLException {
        return cs().getRowId(parameterName);
    }

    public java.sql.SQLXML getSQLXML(int parameterIndex) throws SQLException {
        return cs().getSQLXML(parameterIndex);
    }

    public java.sql.SQLXML getSQLXML(String parameterName) throws SQLException {
        return cs().getSQLXML(parameterName);
    }

    public short getShort(int parameterIndex) throws SQLException {
        return cs().getShort(parameterIndex);
    }

    public short getShort(String parameterName) throws SQLException {
        return cs().getShort(parameterName);
    }

    public String getString(int parameterIndex) throws SQLException {
        return cs().getString(parameterIndex);
    }

    public String getString(String parameterName) throws SQLException {
        return cs().getString(parameterName);
    }

    public java.sql.Time getTime(int parameterIndex) throws SQLException {
        return cs().getTime(parameterIndex);
    }

    public java.sql.Time getTime(int parameterIndex, java.util.Calendar cal) throws SQLException {
        return cs().getTime(parameterIndex, cal);
    }

    public java.sql.Time getTime(String parameterName) throws SQLException {
        return cs().getTime(parameterName);
    }

    public java.sql.Time getTime(String parameterName, java.util.Calendar cal) throws SQLException {
        return cs().getTime(parameterName, cal);
    }

    public java.sql.Timestamp getTimestamp(int parameterIndex) throws SQLException {
        return cs().getTimestamp(parameterIndex);
    }

    public java.sql.Timestamp getTimestamp(int parameterIndex, java.util.Calendar cal) throws SQLException {
        return cs().getTimestamp(parameterIndex, cal);
    }

    public java.sql.Timestamp getTimestamp(String parameterName) throws SQLException {
        return cs().getTimestamp(parameterName);
    }

    public java.sql.Timestamp getTimestamp(String parameterName, java.util.Calendar cal) throws SQLException {
        return cs().getTimestamp(parameterName, cal);
    }

    public java.net.URL getURL(int parameterIndex) throws SQLException {
        return cs().getURL(parameterIndex);
    }

    public java.net.URL getURL(String parameterName) throws SQLException {
        return cs().getURL(parameterName);
    }

    /**
     * Under JDBC, every output parameter must be registered before the statement executes; the
     * wrapper passes the call on and leaves the enforcement to the wrapped statement.
     */
    public void registerOutParameter(int parameterIndex, int sqlType) throws SQLException {
        cs().registerOutParameter(parameterIndex, sqlType);
    }

    /**
     * The scale overloads matter for NUMERIC and DECIMAL output, where they set the number of
     * digits after the point that a later getter returns.
     */
    public void registerOutParameter(int parameterIndex, int sqlType, int scale) throws SQLException {
        cs().registerOutParameter(parameterIndex, sqlType, scale);
    }

    /**
     * The typeName overloads name a user-defined or reference type for the output parameter.
     */
    public void registerOutParameter(int parameterIndex, int sqlType, String typeName) throws SQLException {
        cs().registerOutParameter(parameterIndex, sqlType, typeName);
    }

    public void registerOutParameter(String parameterName, int sqlType) throws SQLException {
        cs().registerOutParameter(parameterName, sqlType);
    }

    public void registerOutParameter(String parameterName, int sqlType, int scale) throws SQLException {
        cs().registerOutParameter(parameterName, sqlType, scale);
    }

    public void registerOutParameter(String parameterName, int sqlType, String typeName) throws SQLException {
        cs().registerOutParameter(parameterName, sqlType, typeName);
    }

    /**
     * The named setters bind values by parameter name. Where a name does not match, the wrapped
     * statement reports the error, not this wrapper.
     */
    public void setAsciiStream(String parameterName, java.io.InputStream x) throws SQLException {
        cs().setAsciiStream(parameterName, x);
    }

    public void setAsciiStream(String parameterName, java.io.InputStream x, int length) throws SQLException {
        cs().setAsciiStream(parameterName, x, length);
    }

    /**
     * The long-length overloads take the same path as the int-length ones above; the length type
     * is passed through to the wrapped statement.
     */
    public void setAsciiStream(String parameterName, java.io.InputStream x, long length) throws SQLException {
        cs().setAsciiStream(parameterName, x, length);
    }

    public void setBigDecimal(String parameterName, java.math.BigDecimal x) throws SQLException {
        cs().setBigDecimal(parameterName, x);
    }

    public void setBinaryStream(String parameterName, java.io.InputStream x) throws SQLException {
        cs().setBinaryStream(parameterName, x);
    }

    public void setBinaryStream(String parameterName, java.io.InputStream x, int length) throws SQLException {
        cs().setBinaryStream(parameterName, x, length);
    }

    public void setBinaryStream(String parameterName, java.io.InputStream x, long length) throws SQLException {
        cs().setBinaryStream(parameterName, x, length);
    }

    /**
     * The InputStream form of setBlob has no length here; the length-taking form follows it, and
     * both leave reading the stream to the wrapped statement.
     */
    public void setBlob(String parameterName, java.io.InputStream inputStream) throws SQLException {
        cs().setBlob(parameterName, inputStream);
    }

    public void setBlob(String parameterName, java.io.InputStream inputStream, long length) throws SQLException {
        cs().setBlob(parameterName, inputStream, length);
    }

    public void setBlob(String parameterName, java.sql.Blob x) throws SQLException {
        cs().setBlob(parameterName, x);
    }

    public void setBoolean(String parameterName, boolean x) throws SQLException {
        cs().setBoolean(parameterName, x);
    }

    public void setByte(String parameterName, byte x) throws SQLException {
        cs().setByte(parameterName, x);
    }

    public void setBytes(String parameterName, byte[] x) throws SQLException {
        cs().setBytes(parameterName, x);
    }

    public void setCharacterStream(String parameterName, java.io.Reader reader) throws SQLException {
        cs().setCharacterStream(parameterName, reader);
    }

    public void setCharacterStream(String parameterName, java.io.Reader reader, int length) throws SQLException {
        cs().setCharacterStream(parameterName, reader, length);
    }

    public void setCharacterStream(String parameterName, java.io.Reader reader, long length) throws SQLException {
        cs().setCharacterStream(parameterName, reader, length);
    }

    public void setClob(String parameterName, java.io.Reader reader) throws SQLException {
        cs().setClob(parameterName, reader);
    }

    public void setClob(String parameterName, java.io.Reader reader, long length) throws SQLException {
        cs().setClob(parameterName, reader, length);
    }

    public void setClob(String parameterName, java.sql.Clob x) throws SQLException {
        cs().setClob(parameterName, x);
    }

    public void setDate(String parameterName, java.sql.Date x) throws SQLException {
        cs().setDate(parameterName, x);
    }

    /**
     * The Calendar given to a setter is handed on unchanged, the same way as on the getters above.
     */
    public void setDate(String parameterName, java.sql.Date x, java.util.Calendar cal) throws SQLException {
        cs().setDate(parameterName, x, cal);
    }

    public void setDouble(String parameterName, double x) throws SQLException {
        cs().setDouble(parameterName, x);
    }

    public void setFloat(String parameterName, float x) throws SQLException {
        cs().setFloat(parameterName, x);
    }

    public void setInt(String parameterName, int x) throws SQLException {
        cs().setInt(parameterName, x);
    }

    public void setLong(String parameterName, long x) throws SQLException {
        cs().setLong(parameterName, x);
    }

    public void setNCharacterStream(String parameterName, java.io.Reader value) throws SQLException {
        cs().setNCharacterStream(parameterName, value);
    }

    public void setNCharacterStream(String parameterName, java.io.Reader value, long length) throws SQLException {
        cs().setNCharacterStream(parameterName, value, length);
    }

    public void setNClob(String parameterName, java.io.Reader reader) throws SQLException {
        cs().setNClob(parameterName, reader);
    }

    public void setNClob(String parameterName, java.io.Reader reader, long length) throws SQLException {
        cs().setNClob(parameterName, reader, length);
    }

    public void setNClob(String parameterName, java.sql.NClob value) throws SQLException {
        cs().setNClob(parameterName, value);
    }

    public void setNString(String parameterName, String value) throws SQLException {
        cs().setNString(parameterName, value);
    }

    /**
     * The typeName overload of setNull is the form JDBC uses for user-defined and reference types.
     */
    public void setNull(String parameterName, int sqlType) throws SQLException {
        cs().setNull(parameterName, sqlType);
    }

    public void setNull(String parameterName, int sqlType, String typeName) throws SQLException {
        cs().setNull(parameterName, sqlType, typeName);
    }

    public void setObject(String parameterName, Object x) throws SQLException {
        cs().setObject(parameterName, x);
    }

    public void setObject(String parameterName, Object x, int targetSqlType) throws SQLException {
        cs().setObject(parameterName, x, targetSqlType);
    }

    /**
     * With targetSqlType and scale, the conversion and any rounding are left entirely to the
     * wrapped statement.
     */
    public void setObject(String parameterName, Object x, int targetSqlType, int scale) throws SQLException {
        cs().setObject(parameterName, x, targetSqlType, scale);
    }

    public void setRowId(String parameterName, java.sql.RowId x) throws SQLException {
        cs().setRowId(parameterName, x);
    }

    public void setSQLXML(String parameterName, java.sql.SQLXML xmlObject) throws SQLException {
        cs().setSQLXML(parameterName, xmlObject);
    }

    public void setShort(String parameterName, short x) throws SQLException {
        cs().setShort(parameterName, x);
    }

    public void setString(String parameterName, String x) throws SQLException {
        cs().setString(parameterName, x);
    }

    public void setTime(String parameterName, java.sql.Time x) throws SQLException {
        cs().setTime(parameterName, x);
    }

    public void setTime(String parameterName, java.sql.Time x, java.util.Calendar cal) throws SQLException {
        cs().setTime(parameterName, x, cal);
    }

    public void setTimestamp(String parameterName, java.sql.Timestamp x) throws SQLException {
        cs().setTimestamp(parameterName, x);
    }

    public void setTimestamp(String parameterName, java.sql.Timestamp x, java.util.Calendar cal) throws SQLException {
        cs().setTimestamp(parameterName, x, cal);
    }

    public void setURL(String parameterName, java.net.URL val) throws SQLException {
        cs().setURL(parameterName, val);
    }

    /**
     * Reports on the last getter that ran on the wrapped statement. Because every getter here
     * forwards to that statement, wasNull must follow the read it is meant to check, with no other
     * getter called in between.
     */
    public boolean wasNull() throws SQLException {
        return cs().wasNull();
    }

}
