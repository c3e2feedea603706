/*
 * Adds pattern search on top of the byte cache. The pattern is encoded in the clob's own encoding
 * and matched against the cached bytes, and the match position is converted back to characters.
 */
package com.JaldeLor.jdbc.base;

import com.JaldeLor.util.UtilBoyerMooreSearchStrategy;
import com.JaldeLor.util.UtilBruteForceSearchStrategy;
import com.JaldeLor.util.UtilException;
import com.JaldeLor.util.UtilSearchStrategy;

import java.io.UnsupportedEncodingException;
import java.sql.SQLException;

public class BaseImplClobSearchable extends BaseImplClobCached
{
  private static String footprint = "$Revision:   3.1.1.0  $";
  private UtilSearchStrategy searchStrategy = new UtilBoyerMooreSearchStrategy();

  public BaseImplClobSearchable(BaseImplClob implClob, BaseExceptions exceptions)
  {
    super(implClob, exceptions);
  }

  public boolean supportsSearch()
  {
    return true;
  }

  public long find(String characterPattern, long startOffset) throws SQLException
  {
    //if pattern length is 1 then use BruteForce search
    UtilSearchStrategy search = searchStrategy;
    // A single-character pattern uses the brute-force strategy; longer patterns use the
    // Boyer-Moore strategy held in the field.
    if (characterPattern.length() == 1)
      search = new UtilBruteForceSearchStrategy();

    if (startOffset > Integer.MAX_VALUE)
      throw exceptions.getException(6068);

    // Loads everything from startOffset to the end; e.g. length 10 and start 4 gives 7 chars,
    // covering offsets 4 through 10.
    fetchDataToCache(startOffset, new Long(getLength() - (startOffset - 1)).intValue());
    String encodingName = BaseImplClob.getEncodingName(getCharacterEncoding());
    int bytesPerChar = BaseImplClob.getBytesPerChar(this);
    int startByte = new Long(startOffset).intValue() * bytesPerChar;
    byte[] stringBytes;

    try
    {
      stringBytes = characterPattern.getBytes(encodingName);
    }
    catch (UnsupportedEncodingException e)
    {
      throw exceptions.getException(e);
    }

    try
    {
      // Searches the cached buffer from startByte; a match at byte 10 with 2 bytes per char is
      // returned as character 5, while zero or negative results are returned unchanged.
      int bytesSearched = search.find(getCachedData(), stringBytes, startByte);

      //only convert positive byte positions into character positions
      if (bytesSearched > 0)
        bytesSearched = bytesSearched / bytesPerChar;

      //if there was a problem, the UtilSearchStrategy will throw UtilException error that needs
      //to be translated to SQLException
      return bytesSearched;
    }
    catch (UtilException e)
    {
      throw exceptions.getException(e);
    }
  }
}
