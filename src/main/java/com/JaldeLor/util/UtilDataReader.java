/*
 * Wraps a data provider and reads fixed-length runs of bytes from it, decoding strings with the
 * transliterator held here. Every read method fills a new byte array of the requested length
 * through readBytes. It then hands those bytes back as a string, a byte stream, a character reader
 * or an ASCII stream. receive and empty pass straight to the provider.
 */
package com.JaldeLor.util;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;

/**
 * Reads bytes and strings from a data provider; strings are decoded with the reader's
 * transliterator.
 */
public class UtilDataReader
{
    protected UtilDataProvider dataProviderObject;
    protected UtilTransliterator transliterator;

    public UtilDataReader(UtilDataProvider provider, UtilTransliterator transliterator)
    {
        this.dataProviderObject = provider;
        this.transliterator = transliterator;
    }

    public UtilDataReader(UtilDataProvider provider)
    {
        // No transliterator is set here, so readString, getReader and getAsciiStream need
        // setTransliterator to be called first.
        this(provider, null);
    }

    public UtilTransliterator getTransliterator()
    {
        return transliterator;
    }

    public void setTransliterator(UtilTransliterator transliterator)
    {
        this.transliterator = transliterator;
    }

    public void receive() throws UtilException
    {
        dataProviderObject.receive();
    }

    public void empty() throws UtilException
    {
        dataProviderObject.empty();
    }

    public void readBytes(byte[] buffer, int offset, int len) throws UtilException
    {
        dataProviderObject.getArrayOfBytes(buffer, offset, len);
    }

    public void readAndDiscardBytes(int len) throws UtilException
    {
        // The bytes are read into a scratch array and dropped, which skips len bytes of input.
        readBytes(new byte[len], 0, len);
    }

    /**
     * Reads byteCount bytes and decodes them.
     */
    public String readString(int byteCount) throws UtilException
    {
        byte[] bytes = new byte[byteCount];
        readBytes(bytes, 0, byteCount);
        return transliterator.decode(bytes, 0, byteCount);
    }

    /**
     * Long values are read whole and handed out as streams over the bytes read.
     */
    public InputStream getInputStream(int length) throws UtilException
    {
        byte[] bytes = new byte[length];
        readBytes(bytes, 0, length);
        return new ByteArrayInputStream(bytes);
    }

    public Reader getReader(int length) throws UtilException
    {
        return new StringReader(readString(length));
    }

    public InputStream getAsciiStream(int length) throws UtilException
    {
        // The bytes are decoded with the transliterator and then re-encoded as US-ASCII, so any
        // character outside ASCII becomes '?' in the stream.
        return new ByteArrayInputStream(readString(length).getBytes(java.nio.charset.StandardCharsets.US_ASCII));
    }
}
