/*
 * Caches clob contents as raw bytes, so repeated reads and searches over overlapping character
 * ranges only ask the wrapped clob for bytes not yet loaded. One buffer sized to the whole clob is
 * allocated on the first fetch. A character offset maps to a byte position by multiplying it by
 * bytesPerChar, so each cached byte sits where it would in a full copy. The cache holds one
 * contiguous byte range, which fetchDataToCache grows at either end; readData fetches and then
 * copies out of that buffer.
 */
package com.JaldeLor.jdbc.base;

import com.JaldeLor.util.UtilDebug;

import java.sql.SQLException;

public class BaseImplClobCached extends BaseImplClobService
{
  private static String footprint = "$Revision:   3.0.1.0  $";
  /**
   * Inclusive byte bounds of the loaded range; both stay -1 until the first nonempty fetch.
   */
  private int         cacheStartOffset;
  private int         cacheEndOffset;
  private byte[]      cachedData;
  private int         bytesPerChar;

  public BaseImplClobCached(BaseImplClob implClob, BaseExceptions exceptions)
  {
    super(implClob, exceptions);
    cacheStartOffset = -1;
    cacheEndOffset = -1;
    cachedData = null;

    bytesPerChar = getBytesPerChar(this);
  }

  protected void fetchDataToCache(long offset, int numCharsToRead) throws SQLException
  {
    UtilDebug.assert_("clobOffset must be positive", offset > 0);
    UtilDebug.assert_("numCharsToRead must be non-negative", numCharsToRead >= 0);

    createCacheBuffer();

    // verifies that we will be able to satisfy the request
    if ((offset + numCharsToRead) > (Integer.MAX_VALUE / bytesPerChar))
    {
      throw exceptions.getException(6066);
    }

    int startChar = new Long(offset).intValue();
    int endChar = new Long(offset + numCharsToRead).intValue();
    int startByte = startChar * bytesPerChar;
    int endByte = endChar * bytesPerChar;

    if ((cacheStartOffset == -1) || (cacheEndOffset == -1))
    {
      UtilDebug.assert_("Invalid Cache State", (cacheStartOffset == -1) && (cacheEndOffset == -1));
      int charsToRead = endChar - startChar;
      if (charsToRead > 0)
      {
        subImplClob.readData(cachedData, startByte, startChar, charsToRead);
        cacheStartOffset = startByte;
        cacheEndOffset = endByte-1;
      }
    }
    else
    {
      if (startByte < cacheStartOffset)
      {
        // Reads from the requested start up to the cached start, even past the requested end, so
        // the range stays contiguous; e.g. with 2 bytes per char and the cache at bytes 6..13, a
        // request at offset 1 gives startByte 2 and reads 2 chars into bytes 2..5.
        int charsToRead = (cacheStartOffset - startByte) / bytesPerChar;
        if (charsToRead > 0)
        {
          subImplClob.readData(cachedData, startByte, startChar, charsToRead);
          cacheStartOffset = startByte;
        }
      }

      if (endByte > cacheEndOffset)
      {
        int cStart = cacheEndOffset+1;
        int newStartChar = cStart / bytesPerChar;
        int charsToRead = (endByte - cStart) / bytesPerChar;
        if (charsToRead > 0)
        {
          subImplClob.readData(cachedData, cStart, newStartChar, charsToRead);
          cacheEndOffset = endByte-1;
        }
      }
    }
  }

  private void createCacheBuffer() throws SQLException
  {
    if (cachedData == null)
    {
      int clobLength;

      try
      {
        clobLength = new Long(getLength()).intValue();
      }
      catch (Exception e)
      {
        throw exceptions.getException(6066);
      }

      // Holds one char more than the length because offsets are used as positions without
      // subtracting one, so an offset equal to the length still fits.
      cachedData = new byte[(clobLength+1)*bytesPerChar];
    }
  }

  protected byte[] getCachedData()
  {
    return cachedData;
  }

  public int readData(byte[] dest, int destOffset, long startOffset, int numLen) throws SQLException
  {
    fetchDataToCache(startOffset, numLen);

    int startByte = new Long(startOffset).intValue() * bytesPerChar;
    int byteLength = numLen * bytesPerChar;

    System.arraycopy(cachedData, startByte, dest, destOffset, byteLength);
    return byteLength;
  }
}
