package com.JaldeLor.jdbcx.base;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * A result set handed out through a connection wrapper; getStatement gives the statement
 * wrapper it came from (null for metadata results).
 */
public class BaseResultSetWrapper implements ResultSet, BaseDependent
{
    protected ResultSet realResultSet;
    protected BaseStatementWrapper statementWrapper;
    protected BaseConnectionWrapper connectionWrapper;

    public BaseResultSetWrapper(ResultSet realResultSet, BaseStatementWrapper statementWrapper,
                                BaseConnectionWrapper connectionWrapper)
    {
        this.realResultSet = realResultSet;
        this.statementWrapper = statementWrapper;
        this.connectionWrapper = connectionWrapper;
    }

    ResultSet rs() throws SQLException
    {
        ResultSet r = realResultSet;
        if (r == null)
            throw connectionWrapper.closedException();
        return r;
    }

    public Object getRealObject()
    {
        return realResultSet;
    }

    public void shutOff()
    {
        ResultSet r = realResultSet;
        realResultSet = null;
        try
        {
            if (r != null)
                r.close();
        }
        catch (SQLException e)
        {
        }
    }

    public Statement getStatement() throws SQLException
    {
        rs();
        return statementWrapper;
    }

    public void close() throws SQLException
    {
        ResultSet r = realResultSet;
        if (r != null)
        {
            realResultSet = null;
            connectionWrapper.removeFromDependents(this);
            r.close();
        }
    }

    public boolean isClosed() throws SQLException
    {
        ResultSet r = realResultSet;
        return r == null || r.isClosed();
    }

    public <T> T unwrap(Class<T> iface) throws SQLException
    {
        return iface.isInstance(this) ? iface.cast(this) : rs().unwrap(iface);
    }

    public boolean isWrapperFor(Class<?> iface) throws SQLException
    {
        return iface.isInstance(this) || rs().isWrapperFor(iface);
    }

    public boolean absolute(int p1) throws SQLException {
        return rs().absolute(p1);
    }

    public void afterLast() throws SQLException {
        rs().afterLast();
    }

    public void beforeFirst() throws SQLException {
        rs().beforeFirst();
    }

    public void cancelRowUpdates() throws SQLException {
        rs().cancelRowUpdates();
    }

    public void clearWarnings() throws SQLException {
        rs().clearWarnings();
    }

    public void deleteRow() throws SQLException {
        rs().deleteRow();
    }

    public int findColumn(String p1) throws SQLException {
        return rs().findColumn(p1);
    }

    public boolean first() throws SQLException {
        return rs().first();
    }

    public java.sql.Array getArray(int p1) throws SQLException {
        return rs().getArray(p1);
    }

    public java.sql.Array getArray(String p1) throws SQLException {
        return rs().getArray(p1);
    }

    public java.io.InputStream getAsciiStream(int p1) throws SQLException {
        return rs().getAsciiStream(p1);
    }

    public java.io.InputStream getAsciiStream(String p1) throws SQLException {
        return rs().getAsciiStream(p1);
    }

    public java.math.BigDecimal getBigDecimal(int p1) throws SQLException {
        return rs().getBigDecimal(p1);
    }

    public java.math.BigDecimal getBigDecimal(int p1, int p2) throws SQLException {
        return rs().getBigDecimal(p1, p2);
    }

    public java.math.BigDecimal getBigDecimal(String p1) throws SQLException {
        return rs().getBigDecimal(p1);
    }

    public java.math.BigDecimal getBigDecimal(String p1, int p2) throws SQLException {
        return rs().getBigDecimal(p1, p2);
    }

    public java.io.InputStream getBinaryStream(int p1) throws SQLException {
        return rs().getBinaryStream(p1);
    }

    public java.io.InputStream getBinaryStream(String p1) throws SQLException {
        return rs().getBinaryStream(p1);
    }

    public java.sql.Blob getBlob(int p1) throws SQLException {
        return rs().getBlob(p1);
    }

    public java.sql.Blob getBlob(String p1) throws SQLException {
        return rs().getBlob(p1);
    }

    public boolean getBoolean(int p1) throws SQLException {
        return rs().getBoolean(p1);
    }

    public boolean getBoolean(String p1) throws SQLException {
        return rs().getBoolean(p1);
    }

    public byte getByte(int p1) throws SQLException {
        return rs().getByte(p1);
    }

    public byte getByte(String p1) throws SQLException {
        return rs().getByte(p1);
    }

    public byte[] getBytes(int p1) throws SQLException {
        return rs().getBytes(p1);
    }

    public byte[] getBytes(String p1) throws SQLException {
        return rs().getBytes(p1);
    }

    public java.io.Reader getCharacterStream(int p1) throws SQLException {
        return rs().getCharacterStream(p1);
    }

    public java.io.Reader getCharacterStream(String p1) throws SQLException {
        return rs().getCharacterStream(p1);
    }

    public java.sql.Clob getClob(int p1) throws SQLException {
        return rs().getClob(p1);
    }

    public java.sql.Clob getClob(String p1) throws SQLException {
        return rs().getClob(p1);
    }

    public int getConcurrency() throws SQLException {
        return rs().getConcurrency();
    }

    public String getCursorName() throws SQLException {
        return rs().getCursorName();
    }

    public java.sql.Date getDate(int p1) throws SQLException {
        return rs().getDate(p1);
    }

    public java.sql.Date getDate(int p1, java.util.Calendar p2) throws SQLException {
        return rs().getDate(p1, p2);
    }

    public java.sql.Date getDate(String p1) throws SQLException {
        return rs().getDate(p1);
    }

    public java.sql.Date getDate(String p1, java.util.Calendar p2) throws SQLException {
        return rs().getDate(p1, p2);
    }

    public double getDouble(int p1) throws SQLException {
        return rs().getDouble(p1);
    }

    public double getDouble(String p1) throws SQLException {
        return rs().getDouble(p1);
    }

    public int getFetchDirection() throws SQLException {
        return rs().getFetchDirection();
    }

    public int getFetchSize() throws SQLException {
        return rs().getFetchSize();
    }

    public float getFloat(int p1) throws SQLException {
        return rs().getFloat(p1);
    }

    public float getFloat(String p1) throws SQLException {
        return rs().getFloat(p1);
    }

    public int getHoldability() throws SQLException {
        return rs().getHoldability();
    }

    public int getInt(int p1) throws SQLException {
        return rs().getInt(p1);
    }

    public int getInt(String p1) throws SQLException {
        return rs().getInt(p1);
    }

    public long getLong(int p1) throws SQLException {
        return rs().getLong(p1);
    }

    public long getLong(String p1) throws SQLException {
        return rs().getLong(p1);
    }

    public java.sql.ResultSetMetaData getMetaData() throws SQLException {
        return rs().getMetaData();
    }

    public java.io.Reader getNCharacterStream(int p1) throws SQLException {
        return rs().getNCharacterStream(p1);
    }

    public java.io.Reader getNCharacterStream(String p1) throws SQLException {
        return rs().getNCharacterStream(p1);
    }

    public java.sql.NClob getNClob(int p1) throws SQLException {
        return rs().getNClob(p1);
    }

    public java.sql.NClob getNClob(String p1) throws SQLException {
        return rs().getNClob(p1);
    }

    public String getNString(int p1) throws SQLException {
        return rs().getNString(p1);
    }

    public String getNString(String p1) throws SQLException {
        return rs().getNString(p1);
    }

    public Object getObject(int p1) throws SQLException {
        return rs().getObject(p1);
    }

    public <T> T getObject(int p1, Class<T> p2) throws SQLException {
        return rs().getObject(p1, p2);
    }

    public Object getObject(int p1, java.util.Map<String, Class<?>> p2) throws SQLException {
        return rs().getObject(p1, p2);
    }

    public Object getObject(String p1) throws SQLException {
        return rs().getObject(p1);
    }

    public <T> T getObject(String p1, Class<T> p2) throws SQLException {
        return rs().getObject(p1, p2);
    }

    public Object getObject(String p1, java.util.Map<String, Class<?>> p2) throws SQLException {
        return rs().getObject(p1, p2);
    }

    public java.sql.Ref getRef(int p1) throws SQLException {
        return rs().getRef(p1);
    }

    public java.sql.Ref getRef(String p1) throws SQLException {
        return rs().getRef(p1);
    }

    public int getRow() throws SQLException {
        return rs().getRow();
    }

    public java.sql.RowId getRowId(int p1) throws SQLException {
        return rs().getRowId(p1);
    }

    public java.sql.RowId getRowId(String p1) throws SQLException {
        return rs().getRowId(p1);
    }

    public java.sql.SQLXML getSQLXML(int p1) throws SQLException {
        return rs().getSQLXML(p1);
    }

    public java.sql.SQLXML getSQLXML(String p1) throws SQLException {
        return rs().getSQLXML(p1);
    }

    public short getShort(int p1) throws SQLException {
        return rs().getShort(p1);
    }

    public short getShort(String p1) throws SQLException {
        return rs().getShort(p1);
    }

    public String getString(int p1) throws SQLException {
        return rs().getString(p1);
    }

    public String getString(String p1) throws SQLException {
        return rs().getString(p1);
    }

    public java.sql.Time getTime(int p1) throws SQLException {
        return rs().getTime(p1);
    }

    public java.sql.Time getTime(int p1, java.util.Calendar p2) throws SQLException {
        return rs().getTime(p1, p2);
    }

    public java.sql.Time getTime(String p1) throws SQLException {
        return rs().getTime(p1);
    }

    public java.sql.Time getTime(String p1, java.util.Calendar p2) throws SQLException {
        return rs().getTime(p1, p2);
    }

    public java.sql.Timestamp getTimestamp(int p1) throws SQLException {
        return rs().getTimestamp(p1);
    }

    public java.sql.Timestamp getTimestamp(int p1, java.util.Calendar p2) throws SQLException {
        return rs().getTimestamp(p1, p2);
    }

    public java.sql.Timestamp getTimestamp(String p1) throws SQLException {
        return rs().getTimestamp(p1);
    }

    public java.sql.Timestamp getTimestamp(String p1, java.util.Calendar p2) throws SQLException {
        return rs().getTimestamp(p1, p2);
    }

    public int getType() throws SQLException {
        return rs().getType();
    }

    public java.net.URL getURL(int p1) throws SQLException {
        return rs().getURL(p1);
    }

    public java.net.URL getURL(String p1) throws SQLException {
        return rs().getURL(p1);
    }

    public java.io.InputStream getUnicodeStream(int p1) throws SQLException {
        return rs().getUnicodeStream(p1);
    }

    public java.io.InputStream getUnicodeStream(String p1) throws SQLException {
        return rs().getUnicodeStream(p1);
    }

    public java.sql.SQLWarning getWarnings() throws SQLException {
        return rs().getWarnings();
    }

    public void insertRow() throws SQLException {
        rs().insertRow();
    }

    public boolean isAfterLast() throws SQLException {
        return rs().isAfterLast();
    }

    public boolean isBeforeFirst() throws SQLException {
        return rs().isBeforeFirst();
    }

    public boolean isFirst() throws SQLException {
        return rs().isFirst();
    }

    public boolean isLast() throws SQLException {
        return rs().isLast();
    }

    public boolean last() throws SQLException {
        return rs().last();
    }

    public void moveToCurrentRow() throws SQLException {
        rs().moveToCurrentRow();
    }

    public void moveToInsertRow() throws SQLException {
        rs().moveToInsertRow();
    }

    public boolean next() throws SQLException {
        return rs().next();
    }

    public boolean previous() throws SQLException {
        return rs().previous();
    }

    public void refreshRow() throws SQLException {
        rs().refreshRow();
    }

    public boolean relative(int p1) throws SQLException {
        return rs().relative(p1);
    }

    public boolean rowDeleted() throws SQLException {
        return rs().rowDeleted();
    }

    public boolean rowInserted() throws SQLException {
        return rs().rowInserted();
    }

    public boolean rowUpdated() throws SQLException {
        return rs().rowUpdated();
    }

    public void setFetchDirection(int p1) throws SQLException {
        rs().setFetchDirection(p1);
    }

    public void setFetchSize(int p1) throws SQLException {
        rs().setFetchSize(p1);
    }

    public void updateArray(int p1, java.sql.Array p2) throws SQLException {
        rs().updateArray(p1, p2);
    }

    public void updateArray(String p1, java.sql.Array p2) throws SQLException {
        rs().updateArray(p1, p2);
    }

    public void updateAsciiStream(int p1, java.io.InputStream p2) throws SQLException {
        rs().updateAsciiStream(p1, p2);
    }

    public void updateAsciiStream(int p1, java.io.InputStream p2, int p3) throws SQLException {
        rs().updateAsciiStream(p1, p2, p3);
    }

    public void updateAsciiStream(int p1, java.io.InputStream p2, long p3) throws SQLException {
        rs().updateAsciiStream(p1, p2, p3);
    }

    public void updateAsciiStream(String p1, java.io.InputStream p2) throws SQLException {
        rs().updateAsciiStream(p1, p2);
    }

    public void updateAsciiStream(String p1, java.io.InputStream p2, int p3) throws SQLException {
        rs().updateAsciiStream(p1, p2, p3);
    }

    public void updateAsciiStream(String p1, java.io.InputStream p2, long p3) throws SQLException {
        rs().updateAsciiStream(p1, p2, p3);
    }

    public void updateBigDecimal(int p1, java.math.BigDecimal p2) throws SQLException {
        rs().updateBigDecimal(p1, p2);
    }

    public void updateBigDecimal(String p1, java.math.BigDecimal p2) throws SQLException {
        rs().updateBigDecimal(p1, p2);
    }

    public void updateBinaryStream(int p1, java.io.InputStream p2) throws SQLException {
        rs().updateBinaryStream(p1, p2);
    }

    public void updateBinaryStream(int p1, java.io.InputStream p2, int p3) throws SQLException {
        rs().updateBinaryStream(p1, p2, p3);
    }

    public void updateBinaryStream(int p1, java.io.InputStream p2, long p3) throws SQLException {
        rs().updateBinaryStream(p1, p2, p3);
    }

    public void updateBinaryStream(String p1, java.io.InputStream p2) throws SQLException {
        rs().updateBinaryStream(p1, p2);
    }

    public void updateBinaryStream(String p1, java.io.InputStream p2, int p3) throws SQLException {
        rs().updateBinaryStream(p1, p2, p3);
    }

    public void updateBinaryStream(String p1, java.io.InputStream p2, long p3) throws SQLException {
        rs().updateBinaryStream(p1, p2, p3);
    }

    public void updateBlob(int p1, java.io.InputStream p2) throws SQLException {
        rs().updateBlob(p1, p2);
    }

    public void updateBlob(int p1, java.io.InputStream p2, long p3) throws SQLException {
        rs().updateBlob(p1, p2, p3);
    }

    public void updateBlob(int p1, java.sql.Blob p2) throws SQLException {
        rs().updateBlob(p1, p2);
    }

    public void updateBlob(String p1, java.io.InputStream p2) throws SQLException {
        rs().updateBlob(p1, p2);
    }

    public void updateBlob(String p1, java.io.InputStream p2, long p3) throws SQLException {
        rs().updateBlob(p1, p2, p3);
    }

    public void updateBlob(String p1, java.sql.Blob p2) throws SQLException {
        rs().updateBlob(p1, p2);
    }

    public void updateBoolean(int p1, boolean p2) throws SQLException {
        rs().updateBoolean(p1, p2);
    }

    public void updateBoolean(String p1, boolean p2) throws SQLException {
        rs().updateBoolean(p1, p2);
    }

    public void updateByte(int p1, byte p2) throws SQLException {
        rs().updateByte(p1, p2);
    }

    public void updateByte(String p1, byte p2) throws SQLException {
        rs().updateByte(p1, p2);
    }

    public void updateBytes(int p1, byte[] p2) throws SQLException {
        rs().updateBytes(p1, p2);
    }

    public void updateBytes(String p1, byte[] p2) throws SQLException {
        rs().updateBytes(p1, p2);
    }

    public void updateCharacterStream(int p1, java.io.Reader p2) throws SQLException {
        rs().updateCharacterStream(p1, p2);
    }

    public void updateCharacterStream(int p1, java.io.Reader p2, int p3) throws SQLException {
        rs().updateCharacterStream(p1, p2, p3);
    }

    public void updateCharacterStream(int p1, java.io.Reader p2, long p3) throws SQLException {
        rs().updateCharacterStream(p1, p2, p3);
    }

    public void updateCharacterStream(String p1, java.io.Reader p2) throws SQLException {
        rs().updateCharacterStream(p1, p2);
    }

    public void updateCharacterStream(String p1, java.io.Reader p2, int p3) throws SQLException {
        rs().updateCharacterStream(p1, p2, p3);
    }

    public void updateCharacterStream(String p1, java.io.Reader p2, long p3) throws SQLException {
        rs().updateCharacterStream(p1, p2, p3);
    }

    public void updateClob(int p1, java.io.Reader p2) throws SQLException {
        rs().updateClob(p1, p2);
    }

    public void updateClob(int p1, java.io.Reader p2, long p3) throws SQLException {
        rs().updateClob(p1, p2, p3);
    }

    public void updateClob(int p1, java.sql.Clob p2) throws SQLException {
        rs().updateClob(p1, p2);
    }

    public void updateClob(String p1, java.io.Reader p2) throws SQLException {
        rs().updateClob(p1, p2);
    }

    public void updateClob(String p1, java.io.Reader p2, long p3) throws SQLException {
        rs().updateClob(p1, p2, p3);
    }

    public void updateClob(String p1, java.sql.Clob p2) throws SQLException {
        rs().updateClob(p1, p2);
    }

    public void updateDate(int p1, java.sql.Date p2) throws SQLException {
        rs().updateDate(p1, p2);
    }

    public void updateDate(String p1, java.sql.Date p2) throws SQLException {
        rs().updateDate(p1, p2);
    }

    public void updateDouble(int p1, double p2) throws SQLException {
        rs().updateDouble(p1, p2);
    }

    public void updateDouble(String p1, double p2) throws SQLException {
        rs().updateDouble(p1, p2);
    }

    public void updateFloat(int p1, float p2) throws SQLException {
        rs().updateFloat(p1, p2);
    }

    public void updateFloat(String p1, float p2) throws SQLException {
        rs().updateFloat(p1, p2);
    }

    public void updateInt(int p1, int p2) throws SQLException {
        rs().updateInt(p1, p2);
    }

    public void updateInt(String p1, int p2) throws SQLException {
        rs().updateInt(p1, p2);
    }

    public void updateLong(int p1, long p2) throws SQLException {
        rs().updateLong(p1, p2);
    }

    public void updateLong(String p1, long p2) throws SQLException {
        rs().updateLong(p1, p2);
    }

    public void updateNCharacterStream(int p1, java.io.Reader p2) throws SQLException {
        rs().updateNCharacterStream(p1, p2);
    }

    public void updateNCharacterStream(int p1, java.io.Reader p2, long p3) throws SQLException {
        rs().updateNCharacterStream(p1, p2, p3);
    }

    public void updateNCharacterStream(String p1, java.io.Reader p2) throws SQLException {
        rs().updateNCharacterStream(p1, p2);
    }

    public void updateNCharacterStream(String p1, java.io.Reader p2, long p3) throws SQLException {
        rs().updateNCharacterStream(p1, p2, p3);
    }

    public void updateNClob(int p1, java.io.Reader p2) throws SQLException {
        rs().updateNClob(p1, p2);
    }

    public void updateNClob(int p1, java.io.Reader p2, long p3) throws SQLException {
        rs().updateNClob(p1, p2, p3);
    }

    public void updateNClob(int p1, java.sql.NClob p2) throws SQLException {
        rs().updateNClob(p1, p2);
    }

    public void updateNClob(String p1, java.io.Reader p2) throws SQLException {
        rs().updateNClob(p1, p2);
    }

    public void updateNClob(String p1, java.io.Reader p2, long p3) throws SQLException {
        rs().updateNClob(p1, p2, p3);
    }

    public void updateNClob(String p1, java.sql.NClob p2) throws SQLException {
        rs().updateNClob(p1, p2);
    }

    public void updateNString(int p1, String p2) throws SQLException {
        rs().updateNString(p1, p2);
    }

    public void updateNString(String p1, String p2) throws SQLException {
        rs().updateNString(p1, p2);
    }

    public void updateNull(int p1) throws SQLException {
        rs().updateNull(p1);
    }

    public void updateNull(String p1) throws SQLException {
        rs().updateNull(p1);
    }

    public void updateObject(int p1, Object p2) throws SQLException {
        rs().updateObject(p1, p2);
    }

    public void updateObject(int p1, Object p2, int p3) throws SQLException {
        rs().updateObject(p1, p2, p3);
    }

    public void updateObject(String p1, Object p2) throws SQLException {
        rs().updateObject(p1, p2);
    }

    public void updateObject(String p1, Object p2, int p3) throws SQLException {
        rs().updateObject(p1, p2, p3);
    }

    public void updateRef(int p1, java.sql.Ref p2) throws SQLException {
        rs().updateRef(p1, p2);
    }

    public void updateRef(String p1, java.sql.Ref p2) throws SQLException {
        rs().updateRef(p1, p2);
    }

    public void updateRow() throws SQLException {
        rs().updateRow();
    }

    public void updateRowId(int p1, java.sql.RowId p2) throws SQLException {
        rs().updateRowId(p1, p2);
    }

    public void updateRowId(String p1, java.sql.RowId p2) throws SQLException {
        rs().updateRowId(p1, p2);
    }

    public void updateSQLXML(int p1, java.sql.SQLXML p2) throws SQLException {
        rs().updateSQLXML(p1, p2);
    }

    public void updateSQLXML(String p1, java.sql.SQLXML p2) throws SQLException {
        rs().updateSQLXML(p1, p2);
    }

    public void updateShort(int p1, short p2) throws SQLException {
        rs().updateShort(p1, p2);
    }

    public void updateShort(String p1, short p2) throws SQLException {
        rs().updateShort(p1, p2);
    }

    public void updateString(int p1, String p2) throws SQLException {
        rs().updateString(p1, p2);
    }

    public void updateString(String p1, String p2) throws SQLException {
        rs().updateString(p1, p2);
    }

    public void updateTime(int p1, java.sql.Time p2) throws SQLException {
        rs().updateTime(p1, p2);
    }

    public void updateTime(String p1, java.sql.Time p2) throws SQLException {
        rs().updateTime(p1, p2);
    }

    public void updateTimestamp(int p1, java.sql.Timestamp p2) throws SQLException {
        rs().updateTimestamp(p1, p2);
    }

    public void updateTimestamp(String p1, java.sql.Timestamp p2) throws SQLException {
        rs().updateTimestamp(p1, p2);
    }

    public boolean wasNull() throws SQLException {
        return rs().wasNull();
    }

}
