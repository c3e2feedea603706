package com.JaldeLor.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

/**
 * Reads bytes from a socket. The end of the stream means the server closed the connection.
 */
public class UtilSocketDataProvider extends UtilDataProvider
{
    private Socket socket;
    private InputStream in;

    public UtilSocketDataProvider(Socket socket)
    {
        this.socket = socket;
    }

    public int getBytes(byte[] buffer, int offset, int len) throws UtilException
    {
        try
        {
            if (in == null)
                in = socket.getInputStream();
            int n = in.read(buffer, offset, len);
            if (n < 0)
                throw new UtilException(1002);
            return n;
        }
        catch (IOException e)
        {
            throw new UtilException(1002, e);
        }
    }

    /**
     * Sets the read timeout in milliseconds; 0 waits for ever.
     */
    public void setTimeoutValue(int milliseconds)
    {
        try
        {
            socket.setSoTimeout(milliseconds);
        }
        catch (IOException e)
        {
            // The socket is closed; the next read reports it.
        }
    }
}
