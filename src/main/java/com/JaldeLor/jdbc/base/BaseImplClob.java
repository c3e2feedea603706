package com.JaldeLor.jdbc.base;

import java.sql.SQLException;

/**
 * Driver side of a character large object, read and written as bytes in its character
 * encoding. Offsets count characters from 1.
 */
public abstract class BaseImplClob
{
    public static final int ENCODING_ASCII = 1;
    public static final int ENCODING_UCS2 = 2;

    protected BaseExceptions exceptions;

    public BaseImplClob(BaseExceptions exceptions)
    {
        this.exceptions = exceptions;
    }

    /** Java charset name of an ENCODING_ code. */
    public static String getEncodingName(int encoding)
    {
        return (encoding == ENCODING_UCS2) ? "UTF-16LE" : "ISO-8859-1";
    }

    public static int getBytesPerChar(BaseImplClob clob)
    {
        return (clob.getCharacterEncoding() == ENCODING_UCS2) ? 2 : 1;
    }

    /** largest number of bytes read or written at once, 0 for no limit */
    public abstract long getMaxChunkSize();

    /** @return the number of bytes read */
    public abstract int readData(byte[] dest, int destOffset, long clobOffset, int numChars) throws SQLException;

    /** @return the number of characters written */
    public abstract int writeData(long clobOffset, byte[] source, int sourceOffset, int numChars) throws SQLException;

    public abstract void truncate(long length) throws SQLException;

    /** length in characters */
    public abstract long getLength() throws SQLException;

    public abstract void close() throws SQLException;

    public abstract int getCharacterEncoding();

    public abstract boolean supportsSearch();

    /** @return the character position of the first occurrence at or after startOffset, or -1 */
    public abstract long find(String characterPattern, long startOffset) throws SQLException;
}
