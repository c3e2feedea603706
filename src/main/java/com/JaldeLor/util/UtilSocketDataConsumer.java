/*
 * Writes bytes to a socket's output stream, fetching the stream on the first write and flushing it
 * on send. I/O failures become UtilException 1002 carrying the cause.
 */
package com.JaldeLor.util;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

/**
 * Writes bytes to a socket.
 */
public class UtilSocketDataConsumer extends UtilDataConsumer
{
    private Socket socket;
    private OutputStream out;

    public UtilSocketDataConsumer(Socket socket)
    {
        this.socket = socket;
    }

    public void putArrayOfBytes(byte[] buffer, int offset, int len) throws UtilException
    {
        try
        {
            if (out == null)
                out = socket.getOutputStream();
            out.write(buffer, offset, len);
        }
        catch (IOException e)
        {
            throw new UtilException(1002, e);
        }
    }

    public void send() throws UtilException
    {
        try
        {
            // A send before any write has nothing to flush, because only putArrayOfBytes fetches
            // the stream.
            if (out != null)
                out.flush();
        }
        catch (IOException e)
        {
            throw new UtilException(1002, e);
        }
    }
}
