/*
 * Forwards every PreparedStatement call to the driver statement that ps() fetches through the
 * inherited stmt(), with the arguments unchanged. Only executeQuery passes its result through the
 * inherited wrap; metadata objects, update counts and flags come straight from the driver.
 * Whatever stmt() does when the wrapper is closed applies to every method here, since each one
 * goes through it first.
 */
package com.JaldeLor.jdbcx.base;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * A prepared statement handed out by a connection wrapper.
 */
public class BasePreparedStatementWrapper extends BaseStatementWrapper implements PreparedStatement
{
    /**
     * The statement is kept by BaseStatementWrapper; this class adds no state of its own.
     */
    public BasePreparedStatementWrapper(BaseConnectionWrapper connectionWrapper, PreparedStatement realStatement)
    {
        super(connectionWrapper, realStatement);
    }

    /**
     * The constructor takes only a PreparedStatement, so the cast of stmt() matches. stmt() is
     * called afresh on each use, not cached, so each call sees the statement's current state.
     */
    PreparedStatement ps() throws SQLException
    {
        return (PreparedStatement) stmt();
    }

    /**
     * Adds the current parameter values to the driver statement's batch.
     */
    public void addBatch() throws SQLException {
        ps().addBatch();
    }

    /**
     * Clears the parameter values on the driver statement; under JDBC they otherwise stay set
     * across executions.
     */
    public void clearParameters() throws SQLException {
        ps().clearParameters();
    }

    /**
     * Returns the driver's flag unchanged; true means the first result is a result set, which this
     * method neither fetches nor wraps.
     */
    public boolean execute() throws SQLException {
        return ps().execute();
    }

    public java.sql.ResultSet executeQuery() throws SQLException {
        // The driver result set goes through wrap before it is returned, unlike every other result
        // in this class.
        return wrap(ps().executeQuery());
    }

    public int executeUpdate() throws SQLException {
        // The row count comes from the driver unchanged; under JDBC, SQL that returns nothing
        // gives 0.
        return ps().executeUpdate();
    }

    public java.sql.ResultSetMetaData getMetaData() throws SQLException {
        // Returns the driver's ResultSetMetaData directly, not wrapped and not added to any
        // dependents list.
        return ps().getMetaData();
    }

    public java.sql.ParameterMetaData getParameterMetaData() throws SQLException {
        // Also returned unwrapped, straight from the driver.
        return ps().getParameterMetaData();
    }

    /**
     * Parameter indexes start at 1 under JDBC and are passed through unchecked, so a bad index
     * fails in the driver.
     */
    public void setArray(int parameterIndex, java.sql.Array x) throws SQLException {
        ps().setArray(parameterIndex, x);
    }

    public void setAsciiStream(int parameterIndex, java.io.InputStream x) throws SQLException {
        ps().setAsciiStream(parameterIndex, x);
    }

    /**
     * The int and long length overloads each call the driver overload of the same width, so a long
     * length is never narrowed here.
     */
    public void setAsciiStream(int parameterIndex, java.io.InputStream x, int length) throws SQLException {
        ps().setAsciiStream(parameterIndex, x, length);
    }

    public void setAsciiStream(int parameterIndex, java.io.InputStream x, long length) throws SQLException {
        ps().setAsciiStream(parameterIndex, x, length);
    }

    public void setBigDecimal(int parameterIndex, java.math.BigDecimal x) throws SQLException {
        ps().setBigDecimal(parameterIndex, x);
    }

    /**
     * The stream overloads hand the stream to the driver as is; this wrapper neither reads nor
     * closes it.
     */
    public void setBinaryStream(int parameterIndex, java.io.InputStream x) throws SQLException {
        ps().setBinaryStream(parameterIndex, x);
    }

    public void setBinaryStream(int parameterIndex, java.io.InputStream x, int length) throws SQLException {
        ps().setBinaryStream(parameterIndex, x, length);
    }

    public void setBinaryStream(int parameterIndex, java.io.InputStream x, long length) throws SQLException {
        ps().setBinaryStream(parameterIndex, x, length);
    }

    /**
     * The Blob overload takes a Blob object while the other two stream the value; all three go to
     * the driver method of the same name.
     */
    public void setBlob(int parameterIndex, java.io.InputStream inputStream) throws SQLException {
        ps().setBlob(parameterIndex, inputStream);
    }

    public void setBlob(int parameterIndex, java.io.InputStream inputStream, long length) throws SQLException {
        ps().setBlob(parameterIndex, inputStream, length);
    }

    public void setBlob(int parameterIndex, java.sql.Blob x) throws SQLException {
        ps().setBlob(parameterIndex, x);
    }

    public void setBoolean(int parameterIndex, boolean x) throws SQLException {
        ps().setBoolean(parameterIndex, x);
    }

    public void setByte(int parameterIndex, byte x) throws SQLException {
        ps().setByte(parameterIndex, x);
    }

    public void setBytes(int parameterIndex, byte[] x) throws SQLException {
        ps().setBytes(parameterIndex, x);
    }

    public void setCharacterStream(int parameterIndex, java.io.Reader reader) throws SQLException {
        ps().setCharacterStream(parameterIndex, reader);
    }

    public void setCharacterStream(int parameterIndex, java.io.Reader reader, int length) throws SQLException {
        ps().setCharacterStream(parameterIndex, reader, length);
    }

    public void setCharacterStream(int parameterIndex, java.io.Reader reader, long length) throws SQLException {
        ps().setCharacterStream(parameterIndex, reader, length);
    }

    public void setClob(int parameterIndex, java.io.Reader reader) throws SQLException {
        ps().setClob(parameterIndex, reader);
    }

    public void setClob(int parameterIndex, java.io.Reader reader, long length) throws SQLException {
        ps().setClob(parameterIndex, reader, length);
    }

    public void setClob(int parameterIndex, java.sql.Clob x) throws SQLException {
        ps().setClob(parameterIndex, x);
    }

    /**
     * The Calendar overloads pass cal to the driver, which builds the stored value in that
     * calendar's time zone under JDBC; without it the virtual machine's default time zone is used.
     */
    public void setDate(int parameterIndex, java.sql.Date x) throws SQLException {
        ps().setDate(parameterIndex, x);
    }

    public void setDate(int parameterIndex, java.sql.Date x, java.util.Calendar cal) throws SQLException {
        ps().setDate(parameterIndex, x, cal);
    }

    public void setDouble(int parameterIndex, double x) throws SQLException {
        ps().setDouble(parameterIndex, x);
    }

    public void setFloat(int parameterIndex, float x) throws SQLException {
        ps().setFloat(parameterIndex, x);
    }

    public void setInt(int parameterIndex, int x) throws SQLException {
        ps().setInt(parameterIndex, x);
    }

    public void setLong(int parameterIndex, long x) throws SQLException {
        ps().setLong(parameterIndex, x);
    }

    /**
     * The N variants, for national character data, go to the driver's own N methods, not to the
     * plain ones.
     */
    public void setNCharacterStream(int parameterIndex, java.io.Reader value) throws SQLException {
        ps().setNCharacterStream(parameterIndex, value);
    }

    public void setNCharacterStream(int parameterIndex, java.io.Reader value, long length) throws SQLException {
        ps().setNCharacterStream(parameterIndex, value, length);
    }

    public void setNClob(int parameterIndex, java.io.Reader reader) throws SQLException {
        ps().setNClob(parameterIndex, reader);
    }

    public void setNClob(int parameterIndex, java.io.Reader reader, long length) throws SQLException {
        ps().setNClob(parameterIndex, reader, length);
    }

    public void setNClob(int parameterIndex, java.sql.NClob value) throws SQLException {
        ps().setNClob(parameterIndex, value);
    }

    public void setNString(int parameterIndex, String value) throws SQLException {
        ps().setNString(parameterIndex, value);
    }

    /**
     * setNull needs the SQL type code from java.sql.Types; the three-argument form adds the type
     * name for user-defined and REF types.
     */
    public void setNull(int parameterIndex, int sqlType) throws SQLException {
        ps().setNull(parameterIndex, sqlType);
    }

    public void setNull(int parameterIndex, int sqlType, String typeName) throws SQLException {
        ps().setNull(parameterIndex, sqlType, typeName);
    }

    /**
     * The one-argument form leaves the SQL type to the driver's mapping of the Java class; the
     * later overloads fix targetSqlType and then scaleOrLength.
     */
    public void setObject(int parameterIndex, Object x) throws SQLException {
        ps().setObject(parameterIndex, x);
    }

    public void setObject(int parameterIndex, Object x, int targetSqlType) throws SQLException {
        ps().setObject(parameterIndex, x, targetSqlType);
    }

    public void setObject(int parameterIndex, Object x, int targetSqlType, int scaleOrLength) throws SQLException {
        ps().setObject(parameterIndex, x, targetSqlType, scaleOrLength);
    }

    public void setRef(int parameterIndex, java.sql.Ref x) throws SQLException {
        ps().setRef(parameterIndex, x);
    }

    public void setRowId(int parameterIndex, java.sql.RowId x) throws SQLException {
        ps().setRowId(parameterIndex, x);
    }

    public void setSQLXML(int parameterIndex, java.sql.SQLXML xmlObject) throws SQLException {
        ps().setSQLXML(parameterIndex, xmlObject);
    }

    public void setShort(int parameterIndex, short x) throws SQLException {
        ps().setShort(parameterIndex, x);
    }

    public void setString(int parameterIndex, String x) throws SQLException {
        ps().setString(parameterIndex, x);
    }

    public void setTime(int parameterIndex, java.sql.Time x) throws SQLException {
        ps().setTime(parameterIndex, x);
    }

    public void setTime(int parameterIndex, java.sql.Time x, java.util.Calendar cal) throws SQLException {
        ps().setTime(parameterIndex, x, cal);
    }

    public void setTimestamp(int parameterIndex, java.sql.Timestamp x) throws SQLException {
        ps().setTimestamp(parameterIndex, x);
    }

    public void setTimestamp(int parameterIndex, java.sql.Timestamp x, java.util.Calendar cal) throws SQLException {
        ps().setTimestamp(parameterIndex, x, cal);
    }

    public void setURL(int parameterIndex, java.net.URL x) throws SQLException {
        ps().setURL(parameterIndex, x);
    }

    /**
     * JDBC deprecates setUnicodeStream; the call is still forwarded to the driver as is.
     */
    public void setUnicodeStream(int parameterIndex, java.io.InputStream x, int length) throws SQLException {
        ps().setUnicodeStream(parameterIndex, x, length);
    }

}
