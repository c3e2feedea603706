package com.JaldeLor.jdbcx.base;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * A prepared statement handed out by a connection wrapper.
 */
public class BasePreparedStatementWrapper extends BaseStatementWrapper implements PreparedStatement
{
    public BasePreparedStatementWrapper(BaseConnectionWrapper connectionWrapper, PreparedStatement realStatement)
    {
        super(connectionWrapper, realStatement);
    }

    PreparedStatement ps() throws SQLException
    {
        return (PreparedStatement) stmt();
    }

    public void addBatch() throws SQLException {
        ps().addBatch();
    }

    public void clearParameters() throws SQLException {
        ps().clearParameters();
    }

    public boolean execute() throws SQLException {
        return ps().execute();
    }

    public java.sql.ResultSet executeQuery() throws SQLException {
        return wrap(ps().executeQuery());
    }

    public int executeUpdate() throws SQLException {
        return ps().executeUpdate();
    }

    public java.sql.ResultSetMetaData getMetaData() throws SQLException {
        return ps().getMetaData();
    }

    public java.sql.ParameterMetaData getParameterMetaData() throws SQLException {
        return ps().getParameterMetaData();
    }

    public void setArray(int p1, java.sql.Array p2) throws SQLException {
        ps().setArray(p1, p2);
    }

    public void setAsciiStream(int p1, java.io.InputStream p2) throws SQLException {
        ps().setAsciiStream(p1, p2);
    }

    public void setAsciiStream(int p1, java.io.InputStream p2, int p3) throws SQLException {
        ps().setAsciiStream(p1, p2, p3);
    }

    public void setAsciiStream(int p1, java.io.InputStream p2, long p3) throws SQLException {
        ps().setAsciiStream(p1, p2, p3);
    }

    public void setBigDecimal(int p1, java.math.BigDecimal p2) throws SQLException {
        ps().setBigDecimal(p1, p2);
    }

    public void setBinaryStream(int p1, java.io.InputStream p2) throws SQLException {
        ps().setBinaryStream(p1, p2);
    }

    public void setBinaryStream(int p1, java.io.InputStream p2, int p3) throws SQLException {
        ps().setBinaryStream(p1, p2, p3);
    }

    public void setBinaryStream(int p1, java.io.InputStream p2, long p3) throws SQLException {
        ps().setBinaryStream(p1, p2, p3);
    }

    public void setBlob(int p1, java.io.InputStream p2) throws SQLException {
        ps().setBlob(p1, p2);
    }

    public void setBlob(int p1, java.io.InputStream p2, long p3) throws SQLException {
        ps().setBlob(p1, p2, p3);
    }

    public void setBlob(int p1, java.sql.Blob p2) throws SQLException {
        ps().setBlob(p1, p2);
    }

    public void setBoolean(int p1, boolean p2) throws SQLException {
        ps().setBoolean(p1, p2);
    }

    public void setByte(int p1, byte p2) throws SQLException {
        ps().setByte(p1, p2);
    }

    public void setBytes(int p1, byte[] p2) throws SQLException {
        ps().setBytes(p1, p2);
    }

    public void setCharacterStream(int p1, java.io.Reader p2) throws SQLException {
        ps().setCharacterStream(p1, p2);
    }

    public void setCharacterStream(int p1, java.io.Reader p2, int p3) throws SQLException {
        ps().setCharacterStream(p1, p2, p3);
    }

    public void setCharacterStream(int p1, java.io.Reader p2, long p3) throws SQLException {
        ps().setCharacterStream(p1, p2, p3);
    }

    public void setClob(int p1, java.io.Reader p2) throws SQLException {
        ps().setClob(p1, p2);
    }

    public void setClob(int p1, java.io.Reader p2, long p3) throws SQLException {
        ps().setClob(p1, p2, p3);
    }

    public void setClob(int p1, java.sql.Clob p2) throws SQLException {
        ps().setClob(p1, p2);
    }

    public void setDate(int p1, java.sql.Date p2) throws SQLException {
        ps().setDate(p1, p2);
    }

    public void setDate(int p1, java.sql.Date p2, java.util.Calendar p3) throws SQLException {
        ps().setDate(p1, p2, p3);
    }

    public void setDouble(int p1, double p2) throws SQLException {
        ps().setDouble(p1, p2);
    }

    public void setFloat(int p1, float p2) throws SQLException {
        ps().setFloat(p1, p2);
    }

    public void setInt(int p1, int p2) throws SQLException {
        ps().setInt(p1, p2);
    }

    public void setLong(int p1, long p2) throws SQLException {
        ps().setLong(p1, p2);
    }

    public void setNCharacterStream(int p1, java.io.Reader p2) throws SQLException {
        ps().setNCharacterStream(p1, p2);
    }

    public void setNCharacterStream(int p1, java.io.Reader p2, long p3) throws SQLException {
        ps().setNCharacterStream(p1, p2, p3);
    }

    public void setNClob(int p1, java.io.Reader p2) throws SQLException {
        ps().setNClob(p1, p2);
    }

    public void setNClob(int p1, java.io.Reader p2, long p3) throws SQLException {
        ps().setNClob(p1, p2, p3);
    }

    public void setNClob(int p1, java.sql.NClob p2) throws SQLException {
        ps().setNClob(p1, p2);
    }

    public void setNString(int p1, String p2) throws SQLException {
        ps().setNString(p1, p2);
    }

    public void setNull(int p1, int p2) throws SQLException {
        ps().setNull(p1, p2);
    }

    public void setNull(int p1, int p2, String p3) throws SQLException {
        ps().setNull(p1, p2, p3);
    }

    public void setObject(int p1, Object p2) throws SQLException {
        ps().setObject(p1, p2);
    }

    public void setObject(int p1, Object p2, int p3) throws SQLException {
        ps().setObject(p1, p2, p3);
    }

    public void setObject(int p1, Object p2, int p3, int p4) throws SQLException {
        ps().setObject(p1, p2, p3, p4);
    }

    public void setRef(int p1, java.sql.Ref p2) throws SQLException {
        ps().setRef(p1, p2);
    }

    public void setRowId(int p1, java.sql.RowId p2) throws SQLException {
        ps().setRowId(p1, p2);
    }

    public void setSQLXML(int p1, java.sql.SQLXML p2) throws SQLException {
        ps().setSQLXML(p1, p2);
    }

    public void setShort(int p1, short p2) throws SQLException {
        ps().setShort(p1, p2);
    }

    public void setString(int p1, String p2) throws SQLException {
        ps().setString(p1, p2);
    }

    public void setTime(int p1, java.sql.Time p2) throws SQLException {
        ps().setTime(p1, p2);
    }

    public void setTime(int p1, java.sql.Time p2, java.util.Calendar p3) throws SQLException {
        ps().setTime(p1, p2, p3);
    }

    public void setTimestamp(int p1, java.sql.Timestamp p2) throws SQLException {
        ps().setTimestamp(p1, p2);
    }

    public void setTimestamp(int p1, java.sql.Timestamp p2, java.util.Calendar p3) throws SQLException {
        ps().setTimestamp(p1, p2, p3);
    }

    public void setURL(int p1, java.net.URL p2) throws SQLException {
        ps().setURL(p1, p2);
    }

    public void setUnicodeStream(int p1, java.io.InputStream p2, int p3) throws SQLException {
        ps().setUnicodeStream(p1, p2, p3);
    }

}
