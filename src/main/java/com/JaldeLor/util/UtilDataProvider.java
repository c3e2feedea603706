package com.JaldeLor.util;

/**
 * A source of bytes. Providers are stacked: each one reads from the provider beneath it.
 * A provider that knows message boundaries answers -1 from getBytes at the end of a message.
 */
public abstract class UtilDataProvider
{
    /**
     * Reads at least one and at most len bytes, waiting for them if needed.
     * @return the number of bytes read, or -1 when the current message has no more bytes.
     */
    public abstract int getBytes(byte[] buffer, int offset, int len) throws UtilException;

    /**
     * Reads exactly len bytes; throws reason 1001 when the message ends first.
     */
    public void getArrayOfBytes(byte[] buffer, int offset, int len) throws UtilException
    {
        while (len > 0)
        {
            int n = getBytes(buffer, offset, len);
            if (n < 0)
                throw new UtilException(1001);
            offset += n;
            len -= n;
        }
    }

    /**
     * Makes ready to read the next message.
     */
    public void receive() throws UtilException
    {
    }

    /**
     * Discards the unread bytes of the current message.
     */
    public void empty() throws UtilException
    {
    }
}
