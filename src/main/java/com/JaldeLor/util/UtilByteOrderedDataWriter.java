/*
 * Encodes integers in a chosen byte order and strings through a replaceable transliterator,
 * passing every byte to a data consumer. Numbers go through writeNumber, which fills a shared
 * scratch buffer and hands on only the first size bytes of it. Order is big-endian until
 * setToLittleEndian is called. Nothing is sent until send is called, which passes the message on
 * through the consumer.
 */
package com.JaldeLor.util;

/**
 * Writes numbers in big-endian (the default) or little-endian byte order, and strings encoded
 * with the writer's transliterator, to a data consumer.
 */
public class UtilByteOrderedDataWriter
{
    protected UtilDataConsumer dataConsumerObject;
    protected UtilTransliterator transliterator;
    private boolean littleEndian;
    private byte[] scratch = new byte[8];

    public UtilByteOrderedDataWriter(UtilDataConsumer consumer, UtilTransliterator transliterator)
    {
        this.dataConsumerObject = consumer;
        this.transliterator = transliterator;
    }

    public void setToLittleEndian()
    {
        littleEndian = true;
    }

    public UtilTransliterator getTransliterator()
    {
        return transliterator;
    }

    public void setTransliterator(UtilTransliterator transliterator)
    {
        this.transliterator = transliterator;
    }

    private void writeNumber(long value, int size) throws UtilException
    {
        for (int i = 0; i < size; i++)
            scratch[littleEndian ? i : size - 1 - i] = (byte) (value >> (8 * i));
        dataConsumerObject.putArrayOfBytes(scratch, 0, size);
    }

    public void writeInt8(int value) throws UtilException
    {
        writeNumber(value, 1);
    }

    public void writeInt16(int value) throws UtilException
    {
        writeNumber(value, 2);
    }

    public void writeInt32(int value) throws UtilException
    {
        writeNumber(value, 4);
    }

    public void writeInt64(long value) throws UtilException
    {
        writeNumber(value, 8);
    }

    public void writeBytes(byte[] bytes) throws UtilException
    {
        dataConsumerObject.putArrayOfBytes(bytes, 0, bytes.length);
    }

    public void writeString(String s) throws UtilException
    {
        // Uses the transliterator in place at the call; the encoded bytes get no length prefix or
        // terminator here.
        writeBytes(transliterator.encode(s));
    }

    public void send() throws UtilException
    {
        dataConsumerObject.send();
    }
}
