/*
 * Splits reads and writes into pieces no larger than a chunk limit and passes each piece to the
 * wrapped clob. After every piece it advances the clob offset in characters and the array offset
 * in bytes.
 */
package com.JaldeLor.jdbc.base;

import java.sql.SQLException;

public class BaseImplClobChunked extends BaseImplClobService
{
  private static String footprint = "$Revision:   3.0.1.0  $";
  private int         maxChunkSize;

  public BaseImplClobChunked(int maxChunkSize, BaseImplClob implClob, BaseExceptions exceptions)
  {
    super(implClob, exceptions);
    // The limit arrives in bytes and is stored in characters; e.g. 100 bytes at 2 bytes per char
    // gives 50 chars, so a 120-char read goes out as 50, 50 and 20.
    this.maxChunkSize = maxChunkSize / BaseImplClob.getBytesPerChar(subImplClob);
  }

  public long getMaxChunkSize()
  {
    return 0;
  }

  public int readData(byte[] dest, int destOffset, long clobOffset, int numChars) throws SQLException
  {
    int charsRemaining = numChars;
    int bytesPerChar = BaseImplClob.getBytesPerChar(subImplClob);

    while (charsRemaining > 0)
    {
      int clobReadSize = maxChunkSize;
      if (charsRemaining < maxChunkSize)
      {
        clobReadSize = charsRemaining;
      }

      int bytesRead = subImplClob.readData(dest, destOffset, clobOffset, clobReadSize);
      int characterRead = bytesRead / bytesPerChar;
      charsRemaining -= characterRead;
      destOffset += bytesRead;
      clobOffset += (long)characterRead;
    }

    // Reports the full requested size in bytes, not the sum of the counts that were returned.
    return numChars * bytesPerChar;
  }

  public int writeData(long clobOffset, byte[] source, int sourceOffset, int numChars) throws SQLException
  {
    int charsRemaining = numChars;
    int size = 0;
    int bytesPerChar = BaseImplClob.getBytesPerChar(subImplClob);
    int clobWriteSize = maxChunkSize;

    while (charsRemaining > 0)
    {
      int clobsToWrite = clobWriteSize;
      if (charsRemaining < clobWriteSize)
      {
        clobsToWrite = charsRemaining;
      }

      int bytesWritten = subImplClob.writeData(clobOffset, source, sourceOffset, clobsToWrite);
      size = bytesWritten * bytesPerChar;
      // The count returned by the wrapped writeData is treated as characters: it is subtracted
      // from the remaining chars and scaled by bytesPerChar to advance the source offset, so the
      // loop only moves forward while each call returns a positive count.
      charsRemaining -= bytesWritten;
      sourceOffset += size;
      clobOffset += (long)bytesWritten;
    }

    return numChars;
  }
}
