package com.JaldeLor.jdbc.sqlserver;

import com.JaldeLor.util.UtilBufferedDataConsumer;
import com.JaldeLor.util.UtilException;
import com.JaldeLor.util.UtilPacketizingDataConsumer;

/***************************************************************************
 * This class is a specific type of packetizing data consumer. It inherits the
 * basic functionality of automatically creating packets of a specific size.
 * This specific implementation extends the basic functionality by setting the
 * MSSQL/Sybase-specific header values in the packets.
 **************************************************************************/

public class SQLServerPacketizingDataConsumer extends
  UtilPacketizingDataConsumer
{
  // Looking for the dataConsumerObject???
  // It is in super class!!

  // In addition to the inherited member variables, this class needs this
  // message type field that must be set for each message created. The type
  // field must be set prior to sending the request to this consumer!
  private int messageType;

  /**
   * Position of the status byte in the buffered consumer, recorded by signalStartOfPacket so
   * signalEndOfPacket can seek back and patch the status and length fields.
   */
  int savedStatusFieldPos;

  // Packet size written into each packet header.
  private static int DEFAULT_PACKET_SIZE = 4096;

  // Version ID string.
  private static String footprint =
    "$Revision:   3.0.1.0  $";

  /*************************************************************************
   * Constructor that builds upon the inherited consumer, itself being wrapped
   * around some buffering
   *************************************************************************/
  public SQLServerPacketizingDataConsumer ( UtilBufferedDataConsumer consumer )
  {
    // The base class gets 4096 as the packet size, and the same value goes into each header as the
    // provisional length.
    super( consumer, DEFAULT_PACKET_SIZE );

    // Setting this to false prevents the base class from sending the packet
    // as soon as it is full.
    super.setSendPacketWhenFull( false );
  }

  /**
   * Must be called before each message: signalStartOfPacket writes whatever type is held, and send
   * uses it to decide whether to write a header itself.
   */
  public void setMessageType ( int messageType )
  {
    this.messageType = messageType;
  }

  /*************************************************************************
   * Attempts to override a base class method to initialize packet length
   * fields.
   *************************************************************************/
  protected void signalStartOfPacket () throws UtilException
  {
    // Write the following elements of the MS/Sybase packet header structure:
    // type (1 byte), status (1 byte), total packet length (2 bytes), channel
    // number (2 bytes), packet number (1 byte), window ID (1byte, reserved).
    // Note that we do not know yet what the status or packet length will be.
    writeInt8 ( messageType ); // The message type should be set for
                               // each message we build.

    savedStatusFieldPos = ( (UtilBufferedDataConsumer) super.dataConsumerObject ).getPosition();

    // The status and length are written with provisional values here and
    // updated in signalEndOfPacket.
    writeInt8 ( 4 );
    // Placeholder length; signalEndOfPacket overwrites these two bytes with the real byte count.
    writeInt16 ( DEFAULT_PACKET_SIZE );
    writeInt16 ( 0 ); // Always 0 for server channel on clients

    // The packet number is the number of packets created so far plus one
    // for ourselves.
    writeInt8 ( super.numPacketsCreatedSinceSend + 1 );
    // The header is 1+1+2+2+1+1 = 8 bytes, which the counter increment below must match.
    writeInt8 ( 0 );  // Window ID

    // Account for the bytes we just wrote.
    super.numBytesInCurrentPacket += 8;
  }

  /*************************************************************************
   * Attempts to override a base class method to set the final MS/Sybase packet
   * header packet status byte to 'end of message' if so signaled by the
   * caller, and to write the packet length.
   *************************************************************************/
  public void signalEndOfPacket ( boolean endOfMessage )
    throws UtilException
  {
    // Only the last packet of a message gets status 1; other packets keep the provisional 4, and
    // the seek goes one past it, straight to the length field.
    if ( endOfMessage == true )
    {
      // Reset the current write position to where the status field lies,
      // then write it as end of message.
      ( (UtilBufferedDataConsumer) super.dataConsumerObject ).setPosition ( savedStatusFieldPos );
      // Writing the status moves the position on by one, so the length written next lands on the
      // same field as in the else branch.
      writeInt8 ( 1 ); // End of message
    }
    else
      ( (UtilBufferedDataConsumer) super.dataConsumerObject ).setPosition ( ( savedStatusFieldPos + 1 ) );

    // Now back to setting the number of bytes in the current packet.
    writeInt16 ( super.numBytesInCurrentPacket );

    // Move the write position back to the end of the buffered data.
    ( (UtilBufferedDataConsumer) super.dataConsumerObject ).setPosition ( Integer.MAX_VALUE );
  }

  /*************************************************************************
   * Attempts to override a base class method to write a packet header
   * before sending for message types 13 and 6 (cancel).
   *************************************************************************/
  public void send () throws UtilException
  {
    // These message types carry no data of their own, so the header is
    // written here before the packet goes out.
    if ( ( messageType == 13 ) || ( messageType == 6 ) )
    {
       signalStartOfPacket();
    }
    super.send();
  }
}
