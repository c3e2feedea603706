package com.JaldeLor.jdbc.sqlserver;

import com.JaldeLor.util.UtilByteArrayDataProvider;
import com.JaldeLor.util.UtilByteOrderedDataReader;
import com.JaldeLor.util.UtilDataProvider;
import com.JaldeLor.util.UtilException;
import com.JaldeLor.util.UtilTransliterator;

/***************************************************************************
 * An instance of this class resembles an instance of class UtilDataReader but
 * adds the ability to look ahead of the current read position. <br>
 * The look-ahead functionality requires an extra layer of buffering
 * beneath it of the form: new UtilByteArrayDataProvider (YourProviderHere).
 * enableLookAhead automatically creates the byte array data provider when look
 * ahead is enabled.
 **************************************************************************/

public class SQLServerLookAheadDataReader extends UtilByteOrderedDataReader
{
  // Looking for the dataProviderObject???
  // It is in the super class, instantiated as a UtilDataProvider.
  // Cast it down to a UtilByteArrayDataProvider for byte buffering.

  private boolean lookAheadEnabled; // Can we roll back buffered data?

  private static String footprint =
    "$Revision:   3.0.1.0  $";

  /*************************************************************************
   * Constructor that creates a data reader on a data provider and initializes
   * the input transliterator to the passed-in transliterator.
   *************************************************************************/
  public SQLServerLookAheadDataReader ( UtilDataProvider provider,
    UtilTransliterator transliterator )
  {
    super( provider, transliterator );
    // Runs after super so the flag reflects the same provider the superclass stored.
    commonConstruct( provider );
  }

  /*************************************************************************
   * Constructor that creates a data reader on a data provider, using a null
   * transliterator.
   *************************************************************************/
  public SQLServerLookAheadDataReader ( UtilDataProvider provider )
  {
    super( provider );
    commonConstruct( provider );
  }

  /*************************************************************************
   * Handles the commmon part of all SQLServerLookAheadDataReader construction.
   *************************************************************************/
  private void commonConstruct ( UtilDataProvider provider )
  {
    // Look-ahead starts enabled only when the caller already passed a byte array provider;
    // otherwise enableLookAhead(true) must wrap the provider before backup can work.
    lookAheadEnabled = ( provider instanceof UtilByteArrayDataProvider );
  }

  /*************************************************************************
   * Only enables look-ahead if it is not already enabled. This prevents
   * calling enableLookAhead(true) a second time from wrapping and filling
   * the underlying provider again.
   *************************************************************************/
  public void enableLookAhead ( boolean enabled ) throws UtilException
  {
    // Disabling only clears the flag and leaves the byte array wrapper in place, so a later enable
    // finds it already wrapped and skips the wrap and fill.
    if ( enabled == false )
      lookAheadEnabled = false;
    else if ( lookAheadEnabled == false )
    {
      // If the underlying UtilDataProvider is not already a byte array
      // provider, wrap it in one.
      if ( ( super.dataProviderObject instanceof UtilByteArrayDataProvider )
           == false )
      {
        // Create the underlying UtilByteArrayDataProvider, then fill it.
        super.dataProviderObject = new UtilByteArrayDataProvider
          ( super.dataProviderObject );

        ( (UtilByteArrayDataProvider) super.dataProviderObject ).fill(); 
      }

      // Now reader's data provider is guaranteed to always be a
      // UtilByteArrayDataProvider.
      lookAheadEnabled = true;
    }
  }

  /*************************************************************************
   * Called to roll back a fixed number of bytes without having to know where
   * the read position is in the byte buffer. Throws if the count is not
   * positive or look-ahead is not enabled.
   *************************************************************************/
  public void backup ( int bytesToBackUp ) throws UtilException
  {
    // A count of zero or less throws, and so does any call while the flag is false, including on a
    // reader built over a plain provider before enableLookAhead(true).
    if ( ( bytesToBackUp <= 0 ) || ( lookAheadEnabled == false ) )
      throw new UtilException( 1019 ); // Can't rewind.

    ( (UtilByteArrayDataProvider) super.dataProviderObject ).backup
      ( bytesToBackUp );
  }
}
