package com.JaldeLor.jdbc.sqlserver;

import com.JaldeLor.util.UtilDataProvider;
import com.JaldeLor.util.UtilDepacketizingDataProvider;
import com.JaldeLor.util.UtilException;

//  Implementation of UtilDepacketizingDataProvider that uses the SQL Server
//  TDS packet format (8-byte packet header).

public class SQLServerDepacketizingDataProvider extends UtilDepacketizingDataProvider {
       
    private static String footprint = "$Revision:   3.0.1.0  $";

    //  Keep bytes of the header from the current packet.

    private int messageType;
    private int statusField;
    private byte[] headerBuff = new byte[8];

                        
    //  Constructor. All we need to do is pass the call along to the superclass
    //  for processing.

    public SQLServerDepacketizingDataProvider(UtilDataProvider dataProvider) {                 
        super(dataProvider);
    }

    //  Reads the 8-byte packet header and takes the packet size from it.
                        
    protected void signalStartOfPacket() throws UtilException {
                     
        // Consumes the whole header before any payload, so the superclass sees only packet data.
        super.dataProvider.getArrayOfBytes(headerBuff, 0, 8);  

        this.messageType =  headerBuff[0];      
        this.statusField = headerBuff[1];

        // The size is big-endian in bytes 2 and 3, masked so a high byte is not sign-extended;
        // e.g. 0x10, 0x00 gives 4096.
        this.setPacketSize(((headerBuff[2] & 0xff) << 8) + ((headerBuff[3] & 0xff) << 0));

        // The eight header bytes count toward that packet size.
        super.numBytesReadFromCurrentPacket += 8;
    }

    //  Override signalEndOfPacket so that we can decide when we're at the
    //  end of the TDS message.

    protected void signalEndOfPacket() throws UtilException
    {
        super.signalEndOfPacket();

        //  If the status field shows that this is the last packet in the
        //  TDS message, note this so that next time we're called,
        //  we don't try to connect a new packet or get more data.
                         
        if ((this.statusField & 1) != 0)
        {
            // Bit 0 of the status byte marks the last packet, so no further packet is started
            // after this one ends.
            super.noMoreDataToRead = true;
        }
    } 
}
