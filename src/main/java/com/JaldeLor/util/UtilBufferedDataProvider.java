/*
 * Serves reads from an 8192-byte buffer that is refilled from the provider beneath only once every
 * buffered byte has been handed out; a call returns at most what remains buffered, so it may
 * return fewer bytes than asked.
 */
package com.JaldeLor.util;

/**
 * Reads from the provider beneath it in blocks and hands the bytes out from its buffer.
 */
public class UtilBufferedDataProvider extends UtilDataProvider
{
    protected UtilDataProvider dataProvider;
    private byte[] buffer = new byte[8192];
    private int position;
    private int count;

    public UtilBufferedDataProvider(UtilDataProvider dataProvider)
    {
        this.dataProvider = dataProvider;
    }

    public int getBytes(byte[] b, int offset, int len) throws UtilException
    {
        if (position == count)
        {
            int n = dataProvider.getBytes(buffer, 0, buffer.length);
            // A negative count from beneath is passed on unchanged, leaving position and count as
            // they were.
            if (n < 0)
                return n;
            position = 0;
            count = n;
        }
        int n = Math.min(len, count - position);
        System.arraycopy(buffer, position, b, offset, n);
        position += n;
        return n;
    }
}
