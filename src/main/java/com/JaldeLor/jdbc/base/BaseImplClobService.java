/*
 * Forwards every clob operation to a wrapped clob, so a subclass can override only the calls it
 * changes and inherit the rest of the chain.
 */
package com.JaldeLor.jdbc.base;

import com.JaldeLor.util.UtilDebug;

import java.sql.SQLException;

public class BaseImplClobService extends BaseImplClob
{
  private static String footprint = "$Revision:   3.0.1.0  $";
  /**
   * Next clob in the chain; it is set once in the constructor and must not be null.
   */
  protected BaseImplClob      subImplClob;

  public BaseImplClobService(BaseImplClob implClob, BaseExceptions exceptions)
  {
    super(exceptions);
    UtilDebug.assert_("Must supply the Clob to chain to", implClob != null);
    this.subImplClob = implClob;
  }

  public long getMaxChunkSize()
  {
    return subImplClob.getMaxChunkSize();
  }

  public int writeData(long clobOffset, byte[] source, int sourceOffset, int numChars) throws SQLException
  {
    return subImplClob.writeData(clobOffset, source, sourceOffset, numChars);
  }

  public void truncate(long length) throws SQLException
  {
    subImplClob.truncate(length);
  }

  public long getLength() throws SQLException
  {
    return subImplClob.getLength();
  }

  public void close() throws SQLException
  {
    subImplClob.close();
  }

  public int getCharacterEncoding()
  {
    return subImplClob.getCharacterEncoding();
  }

  public int readData(byte[] dest, int destOffset, long startOffset, int numLen) throws SQLException
  {
    return subImplClob.readData(dest, destOffset, startOffset, numLen);
  }

  public boolean supportsSearch()
  {
    return subImplClob.supportsSearch();
  }

  public long find(String characterPattern, long startOffset) throws SQLException
  {
    return subImplClob.find(characterPattern, startOffset);
  }

  /**
   * Package-private access to the wrapped clob, so code in this package can walk the chain.
   */
  BaseImplClob getChainedImplClob()
  {
    return subImplClob;
  }
}
