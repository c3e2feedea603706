package com.JaldeLor.util;

/**
 * Holds the whole current message of the provider beneath it in memory, so that the reader can
 * back up over bytes already read and the connection is free for other requests meanwhile.
 */
public class UtilByteArrayDataProvider extends UtilDataProvider
{
    protected UtilDataProvider dataProvider;
    private byte[] bytes = new byte[0];
    private int position;
    private int count;

    public UtilByteArrayDataProvider(UtilDataProvider dataProvider)
    {
        this.dataProvider = dataProvider;
    }

    /**
     * Reads the rest of the current message of the provider beneath into the buffer.
     */
    public void fill() throws UtilException
    {
        if (position == count)
        {
            position = 0;
            count = 0;
        }
        for (;;)
        {
            if (count == bytes.length)
            {
                byte[] larger = new byte[Math.max(4096, bytes.length * 2)];
                System.arraycopy(bytes, 0, larger, 0, count);
                bytes = larger;
            }
            int n = dataProvider.getBytes(bytes, count, bytes.length - count);
            if (n < 0)
                return;
            count += n;
        }
    }

    public void backup(int numBytes) throws UtilException
    {
        if (numBytes > position)
            throw new UtilException(1019);
        position -= numBytes;
    }

    public int getBytes(byte[] b, int offset, int len) throws UtilException
    {
        if (position == count)
            return -1;
        int n = Math.min(len, count - position);
        System.arraycopy(bytes, position, b, offset, n);
        position += n;
        return n;
    }

    public void receive() throws UtilException
    {
        position = count;
        dataProvider.receive();
        fill();
    }

    public void empty() throws UtilException
    {
        position = count;
        dataProvider.empty();
    }
}
