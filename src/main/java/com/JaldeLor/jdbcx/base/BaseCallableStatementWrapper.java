package com.JaldeLor.jdbcx.base;

import java.sql.CallableStatement;
import java.sql.SQLException;

/**
 * A callable statement handed out by a connection wrapper.
 */
public class BaseCallableStatementWrapper extends BasePreparedStatementWrapper implements CallableStatement
{
    public BaseCallableStatementWrapper(BaseConnectionWrapper connectionWrapper, CallableStatement realStatement)
    {
        super(connectionWrapper, realStatement);
    }

    CallableStatement cs() throws SQLException
    {
        return (CallableStatement) stmt();
    }

    public java.sql.Array getArray(int p1) throws SQLException {
        return cs().getArray(p1);
    }

    public java.sql.Array getArray(String p1) throws SQLException {
        return cs().getArray(p1);
    }

    public java.math.BigDecimal getBigDecimal(int p1) throws SQLException {
        return cs().getBigDecimal(p1);
    }

    public java.math.BigDecimal getBigDecimal(int p1, int p2) throws SQLException {
        return cs().getBigDecimal(p1, p2);
    }

    public java.math.BigDecimal getBigDecimal(String p1) throws SQLException {
        return cs().getBigDecimal(p1);
    }

    public java.sql.Blob getBlob(int p1) throws SQLException {
        return cs().getBlob(p1);
    }

    public java.sql.Blob getBlob(String p1) throws SQLException {
        return cs().getBlob(p1);
    }

    public boolean getBoolean(int p1) throws SQLException {
        return cs().getBoolean(p1);
    }

    public boolean getBoolean(String p1) throws SQLException {
        return cs().getBoolean(p1);
    }

    public byte getByte(int p1) throws SQLException {
        return cs().getByte(p1);
    }

    public byte getByte(String p1) throws SQLException {
        return cs().getByte(p1);
    }

    public byte[] getBytes(int p1) throws SQLException {
        return cs().getBytes(p1);
    }

    public byte[] getBytes(String p1) throws SQLException {
        return cs().getBytes(p1);
    }

    public java.io.Reader getCharacterStream(int p1) throws SQLException {
        return cs().getCharacterStream(p1);
    }

    public java.io.Reader getCharacterStream(String p1) throws SQLException {
        return cs().getCharacterStream(p1);
    }

    public java.sql.Clob getClob(int p1) throws SQLException {
        return cs().getClob(p1);
    }

    public java.sql.Clob getClob(String p1) throws SQLException {
        return cs().getClob(p1);
    }

    public java.sql.Date getDate(int p1) throws SQLException {
        return cs().getDate(p1);
    }

    public java.sql.Date getDate(int p1, java.util.Calendar p2) throws SQLException {
        return cs().getDate(p1, p2);
    }

    public java.sql.Date getDate(String p1) throws SQLException {
        return cs().getDate(p1);
    }

    public java.sql.Date getDate(String p1, java.util.Calendar p2) throws SQLException {
        return cs().getDate(p1, p2);
    }

    public double getDouble(int p1) throws SQLException {
        return cs().getDouble(p1);
    }

    public double getDouble(String p1) throws SQLException {
        return cs().getDouble(p1);
    }

    public float getFloat(int p1) throws SQLException {
        return cs().getFloat(p1);
    }

    public float getFloat(String p1) throws SQLException {
        return cs().getFloat(p1);
    }

    public int getInt(int p1) throws SQLException {
        return cs().getInt(p1);
    }

    public int getInt(String p1) throws SQLException {
        return cs().getInt(p1);
    }

    public long getLong(int p1) throws SQLException {
        return cs().getLong(p1);
    }

    public long getLong(String p1) throws SQLException {
        return cs().getLong(p1);
    }

    public java.io.Reader getNCharacterStream(int p1) throws SQLException {
        return cs().getNCharacterStream(p1);
    }

    public java.io.Reader getNCharacterStream(String p1) throws SQLException {
        return cs().getNCharacterStream(p1);
    }

    public java.sql.NClob getNClob(int p1) throws SQLException {
        return cs().getNClob(p1);
    }

    public java.sql.NClob getNClob(String p1) throws SQLException {
        return cs().getNClob(p1);
    }

    public String getNString(int p1) throws SQLException {
        return cs().getNString(p1);
    }

    public String getNString(String p1) throws SQLException {
        return cs().getNString(p1);
    }

    public Object getObject(int p1) throws SQLException {
        return cs().getObject(p1);
    }

    public <T> T getObject(int p1, Class<T> p2) throws SQLException {
        return cs().getObject(p1, p2);
    }

    public Object getObject(int p1, java.util.Map<String, Class<?>> p2) throws SQLException {
        return cs().getObject(p1, p2);
    }

    public Object getObject(String p1) throws SQLException {
        return cs().getObject(p1);
    }

    public <T> T getObject(String p1, Class<T> p2) throws SQLException {
        return cs().getObject(p1, p2);
    }

    public Object getObject(String p1, java.util.Map<String, Class<?>> p2) throws SQLException {
        return cs().getObject(p1, p2);
    }

    public java.sql.Ref getRef(int p1) throws SQLException {
        return cs().getRef(p1);
    }

    public java.sql.Ref getRef(String p1) throws SQLException {
        return cs().getRef(p1);
    }

    public java.sql.RowId getRowId(int p1) throws SQLException {
        return cs().getRowId(p1);
    }

    public java.sql.RowId getRowId(String p1) throws SQLException {
        return cs().getRowId(p1);
    }

    public java.sql.SQLXML getSQLXML(int p1) throws SQLException {
        return cs().getSQLXML(p1);
    }

    public java.sql.SQLXML getSQLXML(String p1) throws SQLException {
        return cs().getSQLXML(p1);
    }

    public short getShort(int p1) throws SQLException {
        return cs().getShort(p1);
    }

    public short getShort(String p1) throws SQLException {
        return cs().getShort(p1);
    }

    public String getString(int p1) throws SQLException {
        return cs().getString(p1);
    }

    public String getString(String p1) throws SQLException {
        return cs().getString(p1);
    }

    public java.sql.Time getTime(int p1) throws SQLException {
        return cs().getTime(p1);
    }

    public java.sql.Time getTime(int p1, java.util.Calendar p2) throws SQLException {
        return cs().getTime(p1, p2);
    }

    public java.sql.Time getTime(String p1) throws SQLException {
        return cs().getTime(p1);
    }

    public java.sql.Time getTime(String p1, java.util.Calendar p2) throws SQLException {
        return cs().getTime(p1, p2);
    }

    public java.sql.Timestamp getTimestamp(int p1) throws SQLException {
        return cs().getTimestamp(p1);
    }

    public java.sql.Timestamp getTimestamp(int p1, java.util.Calendar p2) throws SQLException {
        return cs().getTimestamp(p1, p2);
    }

    public java.sql.Timestamp getTimestamp(String p1) throws SQLException {
        return cs().getTimestamp(p1);
    }

    public java.sql.Timestamp getTimestamp(String p1, java.util.Calendar p2) throws SQLException {
        return cs().getTimestamp(p1, p2);
    }

    public java.net.URL getURL(int p1) throws SQLException {
        return cs().getURL(p1);
    }

    public java.net.URL getURL(String p1) throws SQLException {
        return cs().getURL(p1);
    }

    public void registerOutParameter(int p1, int p2) throws SQLException {
        cs().registerOutParameter(p1, p2);
    }

    public void registerOutParameter(int p1, int p2, int p3) throws SQLException {
        cs().registerOutParameter(p1, p2, p3);
    }

    public void registerOutParameter(int p1, int p2, String p3) throws SQLException {
        cs().registerOutParameter(p1, p2, p3);
    }

    public void registerOutParameter(String p1, int p2) throws SQLException {
        cs().registerOutParameter(p1, p2);
    }

    public void registerOutParameter(String p1, int p2, int p3) throws SQLException {
        cs().registerOutParameter(p1, p2, p3);
    }

    public void registerOutParameter(String p1, int p2, String p3) throws SQLException {
        cs().registerOutParameter(p1, p2, p3);
    }

    public void setAsciiStream(String p1, java.io.InputStream p2) throws SQLException {
        cs().setAsciiStream(p1, p2);
    }

    public void setAsciiStream(String p1, java.io.InputStream p2, int p3) throws SQLException {
        cs().setAsciiStream(p1, p2, p3);
    }

    public void setAsciiStream(String p1, java.io.InputStream p2, long p3) throws SQLException {
        cs().setAsciiStream(p1, p2, p3);
    }

    public void setBigDecimal(String p1, java.math.BigDecimal p2) throws SQLException {
        cs().setBigDecimal(p1, p2);
    }

    public void setBinaryStream(String p1, java.io.InputStream p2) throws SQLException {
        cs().setBinaryStream(p1, p2);
    }

    public void setBinaryStream(String p1, java.io.InputStream p2, int p3) throws SQLException {
        cs().setBinaryStream(p1, p2, p3);
    }

    public void setBinaryStream(String p1, java.io.InputStream p2, long p3) throws SQLException {
        cs().setBinaryStream(p1, p2, p3);
    }

    public void setBlob(String p1, java.io.InputStream p2) throws SQLException {
        cs().setBlob(p1, p2);
    }

    public void setBlob(String p1, java.io.InputStream p2, long p3) throws SQLException {
        cs().setBlob(p1, p2, p3);
    }

    public void setBlob(String p1, java.sql.Blob p2) throws SQLException {
        cs().setBlob(p1, p2);
    }

    public void setBoolean(String p1, boolean p2) throws SQLException {
        cs().setBoolean(p1, p2);
    }

    public void setByte(String p1, byte p2) throws SQLException {
        cs().setByte(p1, p2);
    }

    public void setBytes(String p1, byte[] p2) throws SQLException {
        cs().setBytes(p1, p2);
    }

    public void setCharacterStream(String p1, java.io.Reader p2) throws SQLException {
        cs().setCharacterStream(p1, p2);
    }

    public void setCharacterStream(String p1, java.io.Reader p2, int p3) throws SQLException {
        cs().setCharacterStream(p1, p2, p3);
    }

    public void setCharacterStream(String p1, java.io.Reader p2, long p3) throws SQLException {
        cs().setCharacterStream(p1, p2, p3);
    }

    public void setClob(String p1, java.io.Reader p2) throws SQLException {
        cs().setClob(p1, p2);
    }

    public void setClob(String p1, java.io.Reader p2, long p3) throws SQLException {
        cs().setClob(p1, p2, p3);
    }

    public void setClob(String p1, java.sql.Clob p2) throws SQLException {
        cs().setClob(p1, p2);
    }

    public void setDate(String p1, java.sql.Date p2) throws SQLException {
        cs().setDate(p1, p2);
    }

    public void setDate(String p1, java.sql.Date p2, java.util.Calendar p3) throws SQLException {
        cs().setDate(p1, p2, p3);
    }

    public void setDouble(String p1, double p2) throws SQLException {
        cs().setDouble(p1, p2);
    }

    public void setFloat(String p1, float p2) throws SQLException {
        cs().setFloat(p1, p2);
    }

    public void setInt(String p1, int p2) throws SQLException {
        cs().setInt(p1, p2);
    }

    public void setLong(String p1, long p2) throws SQLException {
        cs().setLong(p1, p2);
    }

    public void setNCharacterStream(String p1, java.io.Reader p2) throws SQLException {
        cs().setNCharacterStream(p1, p2);
    }

    public void setNCharacterStream(String p1, java.io.Reader p2, long p3) throws SQLException {
        cs().setNCharacterStream(p1, p2, p3);
    }

    public void setNClob(String p1, java.io.Reader p2) throws SQLException {
        cs().setNClob(p1, p2);
    }

    public void setNClob(String p1, java.io.Reader p2, long p3) throws SQLException {
        cs().setNClob(p1, p2, p3);
    }

    public void setNClob(String p1, java.sql.NClob p2) throws SQLException {
        cs().setNClob(p1, p2);
    }

    public void setNString(String p1, String p2) throws SQLException {
        cs().setNString(p1, p2);
    }

    public void setNull(String p1, int p2) throws SQLException {
        cs().setNull(p1, p2);
    }

    public void setNull(String p1, int p2, String p3) throws SQLException {
        cs().setNull(p1, p2, p3);
    }

    public void setObject(String p1, Object p2) throws SQLException {
        cs().setObject(p1, p2);
    }

    public void setObject(String p1, Object p2, int p3) throws SQLException {
        cs().setObject(p1, p2, p3);
    }

    public void setObject(String p1, Object p2, int p3, int p4) throws SQLException {
        cs().setObject(p1, p2, p3, p4);
    }

    public void setRowId(String p1, java.sql.RowId p2) throws SQLException {
        cs().setRowId(p1, p2);
    }

    public void setSQLXML(String p1, java.sql.SQLXML p2) throws SQLException {
        cs().setSQLXML(p1, p2);
    }

    public void setShort(String p1, short p2) throws SQLException {
        cs().setShort(p1, p2);
    }

    public void setString(String p1, String p2) throws SQLException {
        cs().setString(p1, p2);
    }

    public void setTime(String p1, java.sql.Time p2) throws SQLException {
        cs().setTime(p1, p2);
    }

    public void setTime(String p1, java.sql.Time p2, java.util.Calendar p3) throws SQLException {
        cs().setTime(p1, p2, p3);
    }

    public void setTimestamp(String p1, java.sql.Timestamp p2) throws SQLException {
        cs().setTimestamp(p1, p2);
    }

    public void setTimestamp(String p1, java.sql.Timestamp p2, java.util.Calendar p3) throws SQLException {
        cs().setTimestamp(p1, p2, p3);
    }

    public void setURL(String p1, java.net.URL p2) throws SQLException {
        cs().setURL(p1, p2);
    }

    public boolean wasNull() throws SQLException {
        return cs().wasNull();
    }

}
