package com.JaldeLor.util;

/**
 * Keeps the whole message in memory until send(), so that a writer may seek back and patch
 * bytes already written (setPosition; Integer.MAX_VALUE returns to the end).
 */
public class UtilBufferedDataConsumer extends UtilDataConsumer
{
    private UtilDataConsumer dataConsumer;
    private byte[] buffer = new byte[4096];
    private int position;
    private int count;

    public UtilBufferedDataConsumer(UtilDataConsumer dataConsumer)
    {
        this.dataConsumer = dataConsumer;
    }

    public void putArrayOfBytes(byte[] b, int offset, int len) throws UtilException
    {
        if (position + len > buffer.length)
        {
            byte[] larger = new byte[Math.max(buffer.length * 2, position + len)];
            System.arraycopy(buffer, 0, larger, 0, count);
            buffer = larger;
        }
        System.arraycopy(b, offset, buffer, position, len);
        position += len;
        if (position > count)
            count = position;
    }

    public int getPosition()
    {
        return position;
    }

    public void setPosition(int position)
    {
        this.position = Math.min(position, count);
    }

    public void send() throws UtilException
    {
        dataConsumer.putArrayOfBytes(buffer, 0, count);
        position = 0;
        count = 0;
        dataConsumer.send();
    }
}
