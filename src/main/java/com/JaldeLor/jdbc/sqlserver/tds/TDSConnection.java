package com.JaldeLor.jdbc.sqlserver.tds;

import com.JaldeLor.jdbc.base.BaseExceptions;
import com.JaldeLor.jdbc.sqlserver.SQLServerDepacketizingDataProvider;
import com.JaldeLor.jdbc.sqlserver.SQLServerPacketizingDataConsumer;
import com.JaldeLor.util.UtilBufferedDataConsumer;
import com.JaldeLor.util.UtilBufferedDataProvider;
import com.JaldeLor.util.UtilDebug;
import com.JaldeLor.util.UtilException;
import com.JaldeLor.util.UtilSocketDataConsumer;
import com.JaldeLor.util.UtilSocketDataProvider;
import com.JaldeLor.util.UtilTransliterator;
import com.JaldeLor.util.UtilTransliteratorForUCS2;

import java.io.IOException;
import java.net.ConnectException;
import java.net.Socket;
import java.sql.SQLException;
import java.util.Vector;

/***************************************************************************
 * This class contains all state that is protocol connection specific.
 **************************************************************************/

public class TDSConnection
{
  // Version ID string.
  private static String footprint =
    "$Revision:   3.6.1.0.1.0  $";

  private Socket socket;
  private UtilSocketDataConsumer socketConsumer;
  private UtilBufferedDataConsumer bufferedConsumer;
  private SQLServerPacketizingDataConsumer packetizer;
  public UtilSocketDataProvider socketProvider;
  private UtilBufferedDataProvider bufferedProvider;
  private SQLServerDepacketizingDataProvider depacketizer;
  BaseExceptions exceptions;

  byte[] sqlCollation;
  /**
   * Holds one of the TDS_ constants below, not the raw wire value; setTDSVersion does the mapping.
   */
  int tdsVersion;

  int databaseMajorVersion;
  int databaseMinorVersion;

  // Transliterators for character conversion.
  public UtilTransliteratorForUCS2 unicodeTransliterator = null;
  public UtilTransliterator nonUnicodeTransliterator = null;
  Vector transliterators = null;

  /**
   * Raised by TDSCancelRequest.submitRequest; nothing in this class lowers it.
   */
  public int numOutstandingCancelRequests;

  private String catalog;

  // These are the supported TDS protocol versions.
  public static final int TDS_UNDEFINED  = 0;
  /**
   * These are small index values, not the wire values 0x07000000 and 0x07010000 that setTDSVersion
   * compares against.
   */
  public static final int TDS_07000000   = 1;
  public static final int TDS_07010000   = 2;

  /***************************************************************************
   * Opens a socket to the given host and port and builds the outgoing and
   * incoming data streams on it.
   **************************************************************************/
  public TDSConnection ( String host, String port,
    BaseExceptions exceptions ) throws SQLException
  {
    this.exceptions = exceptions;

    // A non-numeric port makes Integer.parseInt throw NumberFormatException, which is unchecked
    // and leaves here as is, not as an SQLException.
    socket = getSocket ( host, Integer.parseInt ( port ) );

    try
    {
      // This transliterator is needed to handle the conversion between Unicode
      // and internal representation. 
      unicodeTransliterator = (UtilTransliteratorForUCS2)
        getTransliteratorForCodePage ( "UCS2" );

      // The cache in getTransliteratorForCodePage keeps this instance, so later lookups of "UCS2"
      // return the same little-endian object.
      unicodeTransliterator.setToLittleEndian ();
    }
    catch ( UtilException utilException )
    {
      throw exceptions.getException ( utilException );
    }

    // Outgoing chain is socket, then buffer, then packetizer; the packetizer casts its consumer to
    // UtilBufferedDataConsumer to seek, so the buffered layer must sit directly beneath it.
    socketConsumer = new UtilSocketDataConsumer ( socket );
    bufferedConsumer = new UtilBufferedDataConsumer ( socketConsumer );
    packetizer = new SQLServerPacketizingDataConsumer ( bufferedConsumer );

    // Incoming chain mirrors the outgoing one: socket, then buffer, then depacketizer.
    socketProvider = new UtilSocketDataProvider ( socket );
    bufferedProvider = new UtilBufferedDataProvider ( socketProvider );
    depacketizer = new SQLServerDepacketizingDataProvider ( bufferedProvider );

    tdsVersion = TDS_UNDEFINED;
    databaseMajorVersion = 0;
    databaseMinorVersion = 0;

    numOutstandingCancelRequests = 0;
    catalog = null;
  }

  /***************************************************************************
   * Attempts to connect to the server up to five times, doubling the wait
   * between attempts, when the connection is refused. Any other error ends
   * the attempts at once. Throws an SQLException if no connection was made.
   **************************************************************************/
  private final Socket getSocket ( String host, int port ) throws SQLException
  {
    // Five attempts, with sleeps of 20, 40, 80 and 160 ms between them and none after the last,
    // about 300 ms of waiting in all.
    int retries = 5;
    int delay = 20; // 20 milliseconds to start
    boolean connected = false;
    SQLException exception = null;

    Socket socket = null;

    while ( ( retries > 0 ) && ( ! connected ) )
    {
      try
      {
        socket = new Socket ( host, port );
        connected = true;
      }
      catch ( ConnectException connectException )
      {
        // The decrement comes before the test, so the fifth refusal ends the loop without
        // sleeping.
        if ( -- retries > 0 )
        {
          try
          {
            // An interruption only cuts this wait short; the next attempt still goes ahead.
            Thread.sleep ( delay );
          }
          catch ( InterruptedException interruptedException )
          {
            // Do nothing
          }
          delay <<= 1; // Double the delay
        }
        // Only the most recent failure is kept, and it becomes the cause of the final exception.
        exception = exceptions.getException ( connectException );
      }
      catch ( Exception anyException )
      {
        // Other errors are not retried.
        retries = 0;
        exception = exceptions.getException ( anyException );
      }
    }

    if ( ! connected )
    {
      if ( exception == null ) // Unknown cause for connection trouble
        throw exceptions.getException
          ( 7000, "08001" );
      
      // Wraps the last failure with error 7000 and SQLState 08001.
      throw exceptions.getException
        ( exception, 0, 7000, "08001" );
    }

    return socket;
  }

  /***************************************************************************
   * Closes the socket that is another part of this connection. Ignore any
   * exceptions as no action can be taken for them.
   **************************************************************************/
  public void close ()
  {
    try
    {
      socket.close ();
    }
    catch ( IOException ioException )
    {
      // Ignored.
    }
  }

  /***************************************************************************
   * Returns the packetized outgoing stream.
   **************************************************************************/
  public SQLServerPacketizingDataConsumer getPacketizer ()
  {
    return packetizer;
  }

  /***************************************************************************
   * Returns the depacketized incoming stream.
   **************************************************************************/
  public SQLServerDepacketizingDataProvider getDepacketizer ()
  {
    return depacketizer;
  }

  /***************************************************************************
   * Used at the start of each message to set the packet type so it is
   * available for proper creation.
   **************************************************************************/
  public void setMessageType ( int messageType )
  {
    packetizer.setMessageType( messageType );
  }

  /***************************************************************************
   * Sets the size of the packets the packetizer builds.
   **************************************************************************/
  public void setPacketSize( int size )
  {
    packetizer.setPacketSize( size );
  }

  /***************************************************************************
   * Maps the LCID held in the first three collation bytes to the name of a
   * Windows code page.
   **************************************************************************/
  String mapCollationToCodePage ( byte[] sqlCollation )
    throws SQLException
  {
    // Only the low four bits of byte 2 are used, giving a value of at most 20 bits. Bytes 0x09,
    // 0x04, 0x00 give 9 + (4 << 8) = 1033; bytes 0x07, 0x04, 0x01 give 0x10407 = 66567. The array
    // needs at least three bytes.
    int lcid = ( ( sqlCollation[2] & 0x0f ) << 16 ) |
               ( ( sqlCollation[1] & 0xff ) <<  8 ) |
               ( sqlCollation[0] & 0xff );

    String codePage = null;
    // Many LCIDs share one code page; the result is the code page name as a string, which is also
    // the cache key for transliterators.
    switch ( lcid )
    {
      case    1025:
      case    1056:
      case    1065:
      case    2049:
      case    3073:
      case    4097:
      case    5121:
      case    6145:
      case    7169:
      case    8193:
      case    9217:
      case   10241:
      case   11265:
      case   12289:
      case   13313:
      case   14337:
      case   15361:
      case   16385:
        codePage = "1256";
        break;

      case    1026:
      case    1049:
      case    1058:
      case    1059:
      case    1071:
      case    2074:
      case    3098:
        codePage = "1251";
        break;

      case    1027:
      case    1030:
      case    1031:
      case    1033:
      case    1034:
      case    1035:
      case    1036:
      case    1039:
      case    1040:
      case    1043:
      case    1044:
      case    1046:
      case    1053:
      case    1057:
      case    1069:
      case    1080:
      case    2055:
      case    2057:
      case    2058:
      case    2060:
      case    2064:
      case    2067:
      case    2068:
      case    2070:
      case    3079:
      case    3081:
      case    3082:
      case    3084:
      case    4103:
      case    4105:
      case    4106:
      case    4108:
      case    5127:
      case    5129:
      case    5130:
      case    5132:
      case    6153:
      case    6154:
      case    7178:
      case    7717:
      case    8201:
      case    8202:
      case    9225:
      case    9226:
      case   10250:
      case   11274:
      case   12298:
      case   13322:
      case   14346:
      case   15370:
      case   16394:
      case   66567:
      case   66615:
        codePage = "1252";
        break;

      case    1028:
      case  197636:
        codePage = "950";
        break;

      case    1029:
      case    1038:
      case    1045:
      case    1048:
      case    1050:
      case    1051:
      case    1052:
      case    1060:
      case   66574:
        codePage = "1250";
        break;

      case    1032:
        codePage = "1253";
        break;

      case    1037:
        codePage = "1255";
        break;

      case    1041:
      case   66577:
        codePage = "932";
        break;

      case    1042:
      case   66578:
        codePage = "949";
        break;

      case    1054:
        codePage = "874";
        break;

      case    1055:
        codePage = "1254";
        break;

      case    1061:
      case    1062:
      case    1063:
      case    2087:
        codePage = "1257";
        break;

      case    1066:
        codePage = "1258";
        break;

      case    2052:
      case    4100:
      case  133124:
        codePage = "936";
        break;

      // Any LCID not listed throws error 7010 with the LCID in decimal as its argument.
      default:
        throw exceptions.getException ( 7010,
          new String[] { String.valueOf( lcid ) } );
    }

    return codePage;
  }

  /***************************************************************************
   * Returns the appropriate transliterator object for the specified code page.
   * 
   * This method looks to see if a transliterator for a specific code page has
   * already been requested of this object. If it has, it returns that
   * UtilTransliterator object or else it creates one and adds it to the
   * previously-used pool.
   **************************************************************************/
  public UtilTransliterator getTransliteratorForCodePage ( String codePage )
    throws UtilException
  {
    // Created on the first lookup, which is the constructor's request for "UCS2".
    if ( transliterators == null )
      transliterators = new Vector( 10 );

    for ( int index = 0; index < transliterators.size (); index ++ )
    {
      TransliteratorForLCID lcidTransliterator =
        (TransliteratorForLCID) transliterators.elementAt( index );

      // Exact, case-sensitive match on the code page string; a null codePage throws
      // NullPointerException here.
      if ( codePage.compareTo ( lcidTransliterator.codePage ) == 0 )
        return lcidTransliterator.transliterator;
    }

    UtilTransliterator transliterator =
      UtilTransliterator.GetNewTransliterator ( codePage );

    // A null result is not cached, so every later request for that code page tries to create it
    // again and returns null again.
    if ( transliterator != null )
    {
      TransliteratorForLCID newTransliterator = new TransliteratorForLCID();

      newTransliterator.codePage = codePage;
      newTransliterator.transliterator = transliterator;

      transliterators.addElement ( newTransliterator );
    }

    return transliterator;
  }

  /***************************************************************************
   * Provides access to the SQL collation assigned to this connection.
   **************************************************************************/
  public byte[] getSQLCollation ()
  {
    return sqlCollation;
  }

  /***************************************************************************
   * Records the SQL collation specified for this connection and then sets the
   * code page that will be used by the character transliterator for this
   * connection.
   **************************************************************************/
  public void setSQLCollation ( byte[] sqlCollation ) throws SQLException
  {
    // Stored before the mapping, so an unmapped collation is still kept even though the exception
    // leaves nonUnicodeTransliterator unchanged.
    this.sqlCollation = sqlCollation;
    setNonUnicodeTransliterator ( mapCollationToCodePage ( sqlCollation ) );
  }

  /***************************************************************************
   * Sets the non-Unicode transliterator to the code page specified or else
   * throws an exception if an error occurred.
   **************************************************************************/
  public void setNonUnicodeTransliterator ( String codePage )
    throws SQLException
  {
    try
    {
      // Takes whatever the lookup returns, including null when no transliterator could be created
      // for the code page.
      nonUnicodeTransliterator = getTransliteratorForCodePage ( codePage );
    }
    catch ( UtilException utilException )
    {
      throw exceptions.getException ( utilException );
    }
  }

  /***************************************************************************
   * Provides access to the TDS version being used by this connection.
   **************************************************************************/
  public int getTDSVersion ()
  {
    return tdsVersion;
  }

  /***************************************************************************
   * Stores into this object the TDS protocol version to which server has
   * agreed for this connection.
   **************************************************************************/
  public void setTDSVersion ( int version )
  {
    // Only these two wire values are accepted; any other leaves tdsVersion unchanged and only
    // triggers the debug assertion.
    if ( version == 0x07000000 )
      tdsVersion = TDS_07000000;
    else if  ( version == 0x07010000 )
      tdsVersion = TDS_07010000;
    else
      UtilDebug.assert_( "The server is using an unknown TDS version.", false );
  }

  /***************************************************************************
   * Provides access to the server's major version number.
   **************************************************************************/
  public int getDatabaseMajorVersion ()
  {
    return databaseMajorVersion;
  }

  /***************************************************************************
   * Stores into this object the major version number of the database.
   **************************************************************************/
  public void setDatabaseMajorVersion ( byte version )
  {
    // The mask reads the byte as unsigned, so (byte) 0x80 is stored as 128, not -128.
    databaseMajorVersion = version & 0x000000FF;
  }

  /***************************************************************************
   * Provides access to the server's minor version number.
   **************************************************************************/
  public int getDatabaseMinorVersion ()
  {
    return databaseMinorVersion;
  }

  /***************************************************************************
   * Stores into this object the minor version number of the database.
   **************************************************************************/
  public void setDatabaseMinorVersion ( byte version )
  {
    databaseMinorVersion = version & 0x000000FF;
  }

  /***************************************************************************
   * Stores the catalog name for this connection.
   **************************************************************************/
  public void setCatalog ( String catalog )
  {
    this.catalog = catalog;
  }

  public String getCatalog ()
  {
    return catalog;
  }

  /***************************************************************************
   * Get the local hostname
   **************************************************************************/
  public String getLocalHostname()
  {
    if ( socket != null )
    {
      // InetAddress.getHostName may perform a reverse name lookup, so this call can block on the
      // network.
      return socket.getLocalAddress().getHostName();
    }

    return "";
  }

  /***************************************************************************
   * Get the server hostname
   **************************************************************************/
  public String getServerHostname()
  {
    if ( socket != null )
    {
      return socket.getInetAddress().getHostName();
    }

    return "";
  }

  /***************************************************************************
   * A private class to hold the code page and its transliterator.
   **************************************************************************/
  private class TransliteratorForLCID
  {
    /**
     * Entries are matched on codePage alone; one entry exists per distinct code page string.
     */
    String codePage;
    UtilTransliterator transliterator;
  }
}
