package com.JaldeLor.util;

/**
 * A sink for bytes. Consumers are stacked: each one writes to the consumer beneath it, and
 * send() passes the message written so far on to its destination.
 */
public abstract class UtilDataConsumer
{
    public abstract void putArrayOfBytes(byte[] buffer, int offset, int len) throws UtilException;

    public abstract void send() throws UtilException;
}
