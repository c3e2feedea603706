/*
 * Sends DTC request messages. enlistConnection writes a 16-bit 0x01, the cookie length and the
 * cookie bytes, while unenlistConnection writes 0x01 and a zero length. Each one empties the
 * reader, sets the connection's message type, sends and receives through submitRequest and then
 * processes the reply. A UtilException is turned into an SQLException through conn.exceptions.
 */
package com.JaldeLor.jdbc.sqlserver.tds;

import com.JaldeLor.jdbc.base.BaseWarnings;
import com.JaldeLor.util.UtilByteOrderedDataReader;
import com.JaldeLor.util.UtilByteOrderedDataWriter;
import com.JaldeLor.util.UtilException;

import java.sql.SQLException;

//@end brief:  DTCRequest facilities for use with jdriver

public class TDSDTCRequest extends TDSRequest {
    
    private static String footprint = "$Revision:   3.0.1.0  $";


    BaseWarnings warnings;
    public TDSDTCRequest(TDSConnection connection, 
                         UtilByteOrderedDataReader rd, 
                         UtilByteOrderedDataWriter wr)
    {
        super(connection, rd, wr, TDSConstants.TDS_MESSAGE_TYPE_DTCREQUEST);
        
        returnValueType = new int[1];
    }
    
    public int enlistConnection(byte[] cookie) throws SQLException {
        try {
            reader.empty();
            conn.setMessageType(messageType);
            
            writer.writeInt16(0x01);
            // The length is written as a 16-bit value before the bytes. A null cookie throws
            // NullPointerException here, which the UtilException catch does not convert.
            writer.writeInt16(cookie.length);
            writer.writeBytes(cookie);
            submitRequest();
            processReply(warnings);
        } catch (UtilException ex) {
            throw conn.exceptions.getException(ex);
        }
        
        return 0;
    }
    
    public int unenlistConnection() throws SQLException {
        try {
            reader.empty();
            conn.setMessageType(messageType);
            
            writer.writeInt16(0x01);
            writer.writeInt16(0x00);
            
            submitRequest();
            processReply(warnings);
        } catch (UtilException ex) {
            throw conn.exceptions.getException(ex);
        }
        
        return 0;
    }
    
    /**
     * Receives right after sending, so the reply is already in the reader before processReply
     * runs.
     */
    public void submitRequest() throws SQLException {
        try {
            writer.send();
            reader.receive();
        } catch (UtilException ex) {
            throw conn.exceptions.getException(ex);
        }
    }
}
