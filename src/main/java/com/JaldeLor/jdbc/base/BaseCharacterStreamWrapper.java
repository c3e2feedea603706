package com.JaldeLor.jdbc.base;

import java.io.IOException;
import java.io.Reader;

/**
 * An application's reader given as a value, read up to its stated length in characters
 * (-1: to its end).
 */
public class BaseCharacterStreamWrapper extends Reader
{
    private Reader in;
    private long length;
    private long remaining;
    private boolean isInputStream;
    protected BaseConnection connection;
    protected BaseExceptions exceptions;

    public BaseCharacterStreamWrapper(Reader in, long length, BaseConnection connection, BaseExceptions exceptions)
    {
        this.in = in;
        this.length = length;
        this.remaining = (length < 0) ? Long.MAX_VALUE : length;
        this.connection = connection;
        this.exceptions = exceptions;
    }

    /** Marks the reader as a parameter value given by the application. */
    public void setIsInputStream()
    {
        isInputStream = true;
    }

    public boolean isInputStream()
    {
        return isInputStream;
    }

    /** the stated length, -1 when not given */
    public long getLength()
    {
        return length;
    }

    public int read(char[] cbuf, int off, int len) throws IOException
    {
        if (in == null || remaining <= 0)
            return -1;
        int n = in.read(cbuf, off, (int) Math.min(len, remaining));
        if (n > 0)
            remaining -= n;
        return n;
    }

    public void close() throws IOException
    {
        if (in != null)
            in.close();
    }
}
