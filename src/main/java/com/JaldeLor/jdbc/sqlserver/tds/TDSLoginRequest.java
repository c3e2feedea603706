package com.JaldeLor.jdbc.sqlserver.tds;

import com.JaldeLor.jdbc.base.BaseWarnings;
import com.JaldeLor.util.UtilByteOrderedDataReader;
import com.JaldeLor.util.UtilByteOrderedDataWriter;
import com.JaldeLor.util.UtilException;

import java.sql.SQLException;

//@end brief:  TDS 7 login request facilities for use with jDriver

public class TDSLoginRequest extends TDSRequest {
    /**
     * The TDS 7 login record (message type 16): a fixed part, a table of offsets and lengths,
     * then the strings in UCS-2. The answer holds environment changes (database, language,
     * packet size, collation), messages, the login acknowledgement and a DONE token.
     */
    static final int FIXED_PART_LENGTH = 86;
    static final int TDS_VERSION_71 = 0x71000001;
    static final int PACKET_SIZE = 4096;
    static final String LIBRARY_NAME = "JaldeLor JDBC";

    String user;
    String password;
    String databaseName;
    String programName;
    String hostProcess;
    String netAddress;

    //---------------------------------------------------------------------------
    public TDSLoginRequest(TDSConnection connection,
                           UtilByteOrderedDataReader rd,
                           UtilByteOrderedDataWriter wr,
                           String user,
                           String password,
                           String databaseName,
                           String programName,
                           String hostProcess,
                           String netAddress) {
        super(connection, rd, wr, TDSConstants.TDS_MESSAGE_TYPE_TDS7LOGIN);
        this.user = nonNull(user);
        this.password = nonNull(password);
        this.databaseName = nonNull(databaseName);
        this.programName = nonNull(programName);
        this.hostProcess = nonNull(hostProcess);
        this.netAddress = nonNull(netAddress);
    }

    private static String nonNull(String s) {
        return (s == null) ? "" : s;
    }

    //---------------------------------------------------------------------------
    public void submitRequest() throws SQLException {
        String[] strings = { conn.getLocalHostname(), user, password, programName,
                             conn.getServerHostname(), "", LIBRARY_NAME, "", databaseName };
        int length = FIXED_PART_LENGTH;
        for (int i = 0; i < strings.length; i++) {
            length += strings[i].length() * 2;
        }
        int pid = 0;
        try {
            pid = Integer.parseInt(hostProcess);
        } catch (NumberFormatException e) {
            // Not a number: sent as 0.
        }
        try {
            synchronized (conn) {
                conn.setMessageType(messageType);
                writer.writeInt32(length);
                writer.writeInt32(TDS_VERSION_71);
                writer.writeInt32(PACKET_SIZE);
                writer.writeInt32(7);           // client program version
                writer.writeInt32(pid);
                writer.writeInt32(0);           // connection id
                writer.writeInt8(0xE0);         // option flags 1: warn on USE, fail on bad database
                writer.writeInt8(0x03);         // option flags 2: fail on bad language, ODBC
                writer.writeInt8(0);            // type flags
                writer.writeInt8(0);            // option flags 3
                writer.writeInt32(0);           // client time zone
                writer.writeInt32(0x0409);      // client LCID
                int offset = FIXED_PART_LENGTH;
                for (int i = 0; i < strings.length; i++) {
                    writer.writeInt16(offset);
                    writer.writeInt16(strings[i].length());
                    offset += strings[i].length() * 2;
                }
                writer.writeBytes(clientId());
                writer.writeInt16(offset);      // SSPI
                writer.writeInt16(0);
                writer.writeInt16(offset);      // attach database file
                writer.writeInt16(0);
                for (int i = 0; i < strings.length; i++) {
                    if (i == 2) {
                        writer.writeBytes(encodePassword(strings[i]));
                    } else {
                        writer.writeString(strings[i]);
                    }
                }
                writer.send();
            }
            reader.receive();
        } catch (UtilException e) {
            throw conn.exceptions.getException(e);
        }
    }

    // The network address as 6 bytes from up to 12 hexadecimal digits.
    private byte[] clientId() {
        byte[] id = new byte[6];
        for (int i = 0; i < 6 && 2 * i + 2 <= netAddress.length(); i++) {
            try {
                id[i] = (byte) Integer.parseInt(netAddress.substring(2 * i, 2 * i + 2), 16);
            } catch (NumberFormatException e) {
                id[i] = 0;
            }
        }
        return id;
    }

    //---------------------------------------------------------------------------
    // The password in its TDS form: each UCS-2 byte with its nibbles swapped, then XOR 0xA5.
    static byte[] encodePassword(String password) {
        byte[] bytes = new byte[password.length() * 2];
        for (int i = 0; i < password.length(); i++) {
            bytes[2 * i] = (byte) password.charAt(i);
            bytes[2 * i + 1] = (byte) (password.charAt(i) >> 8);
        }
        for (int i = 0; i < bytes.length; i++) {
            int b = bytes[i] & 0xff;
            bytes[i] = (byte) ((((b << 4) & 0xf0) | (b >> 4)) ^ 0xa5);
        }
        return bytes;
    }

    //---------------------------------------------------------------------------
    public boolean processReplyToken(byte tokenType, BaseWarnings warnings) throws SQLException {
        if (tokenType != TDSConstants.LOGINACK) {
            return super.processReplyToken(tokenType, warnings);
        }
        try {
            // LOGINACK: length, interface, TDS version (in network byte order), program name,
            // server version major, minor and build.
            reader.readUnsignedInt16();
            reader.readUnsignedInt8();
            byte[] version = new byte[4];
            reader.readBytes(version, 0, 4);
            conn.setTDSVersion(((version[0] & 0xff) << 24) | ((version[1] & 0xff) << 16)
                               | ((version[2] & 0xff) << 8) | (version[3] & 0xff));
            reader.readString(reader.readUnsignedInt8() * 2);
            conn.setDatabaseMajorVersion(reader.readInt8());
            conn.setDatabaseMinorVersion(reader.readInt8());
            reader.readUnsignedInt16();
            return true;
        } catch (UtilException e) {
            throw conn.exceptions.getException(e);
        }
    }
}
