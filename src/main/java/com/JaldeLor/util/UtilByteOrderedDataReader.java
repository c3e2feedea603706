/*
 * Decodes fixed-width integers and IEEE floats from the bytes the base reader supplies. Each typed
 * read calls readNumber with its width. readNumber reads that many bytes into a shared scratch
 * buffer through the inherited readBytes and builds a non-negative long, and the caller's cast
 * gives the signed or unsigned value. Byte order is big-endian until setToLittleEndian is called,
 * and no method switches it back.
 */
package com.JaldeLor.util;

/**
 * Reads numbers in big-endian (the default) or little-endian byte order.
 */
public class UtilByteOrderedDataReader extends UtilDataReader
{
    private boolean littleEndian;
    private byte[] scratch = new byte[8];

    public UtilByteOrderedDataReader(UtilDataProvider provider, UtilTransliterator transliterator)
    {
        super(provider, transliterator);
    }

    public UtilByteOrderedDataReader(UtilDataProvider provider)
    {
        super(provider);
    }

    public void setToLittleEndian()
    {
        littleEndian = true;
    }

    private long readNumber(int size) throws UtilException
    {
        readBytes(scratch, 0, size);
        long value = 0;
        for (int i = 0; i < size; i++)
        {
            // Little-endian takes the bytes last to first, so {0x01,0x02} gives 0x0102 big-endian
            // and 0x0201 little-endian; the mask stops a byte's sign filling the high bits.
            int b = scratch[littleEndian ? size - 1 - i : i] & 0xff;
            value = (value << 8) | b;
        }
        return value;
    }

    public byte readInt8() throws UtilException
    {
        return (byte) readNumber(1);
    }

    public short readUnsignedInt8() throws UtilException
    {
        // The high bits are zero, so byte 0xFF gives 255 here but -1 from readInt8.
        return (short) readNumber(1);
    }

    public short readInt16() throws UtilException
    {
        return (short) readNumber(2);
    }

    public int readUnsignedInt16() throws UtilException
    {
        return (int) readNumber(2);
    }

    public int readInt32() throws UtilException
    {
        // The int cast restores the sign: bytes FF FF FF FF give -1 here and 4294967295 from
        // readUnsignedInt32.
        return (int) readNumber(4);
    }

    public long readUnsignedInt32() throws UtilException
    {
        return readNumber(4);
    }

    public long readInt64() throws UtilException
    {
        return readNumber(8);
    }

    public float readIEEE32BitFloat() throws UtilException
    {
        // The four bytes' bits are taken as a float, not converted as a number.
        return Float.intBitsToFloat(readInt32());
    }

    public double readIEEE64BitDouble() throws UtilException
    {
        return Double.longBitsToDouble(readInt64());
    }
}
