package com.JaldeLor.jdbc.sqlserver.tds;

import com.JaldeLor.util.UtilByteOrderedDataReader;
import com.JaldeLor.util.UtilByteOrderedDataWriter;
import com.JaldeLor.util.UtilException;

import java.sql.SQLException;

/***************************************************************************
 * This class encapsulates a cancel request. 
 **************************************************************************/

public class TDSCancelRequest extends TDSRequest
{
  // Version ID string.
  private static String footprint =
    "$Revision:   3.0.1.0  $";

  /***************************************************************************
   * Builds a cancel request (message type 6).
   **************************************************************************/
  public TDSCancelRequest ( TDSConnection conn,
    UtilByteOrderedDataReader reader, UtilByteOrderedDataWriter writer )
  {
    // Type 6 is one of the two types the packetizer's send writes a header for, since this request
    // writes no data of its own.
    super ( conn, reader, writer, TDSConstants.TDS_MESSAGE_TYPE_ATTENTION );
  }

  /***************************************************************************
   * Sends the request to the database.
   **************************************************************************/
  public void submitRequest () throws SQLException
  {
    try
    {

      // Synchronize on the connection so the cancel does not interleave with
      // another send on the same connection.
      synchronized ( conn )
      {
        // Setting the type on the shared packetizer inside the same lock as the send keeps another
        // thread from changing it between the two calls.
        conn.setMessageType ( messageType );
        // The counter is raised under the lock before the send, and lowered again if the send throws.
        conn.numOutstandingCancelRequests ++;
        try
        {
          writer.send ();
        }
        catch ( UtilException sendException )
        {
          conn.numOutstandingCancelRequests --;
          throw sendException;
        }
      }
    }
    catch ( UtilException utilException )
    {
      // Library errors reach the caller as SQLException through the connection's exception mapper.
      throw conn.exceptions.getException ( utilException );
    }
  }
}
