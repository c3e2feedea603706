/*
 * Checks the driver's TDS wire layer without a real server. A packetizer writes one message into a
 * Capture, and the depacketizer reads it back through Bytes, which hands out the wire bytes in
 * small pieces. Two tests open a loopback ServerSocket so that a TDSConnection, or the JDBC
 * driver, has something to connect to, and then read the raw packets it sends: one checks the
 * packet length set on the connection, the other parses the login record field by field. The last
 * test runs SQL with JDBC escapes through BaseSQL and the SQL Server escape translator.
 */
package com.JaldeLor.jdbc.sqlserver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.JaldeLor.jdbc.base.BaseExceptions;
import com.JaldeLor.jdbc.base.BaseSQL;
import com.JaldeLor.jdbc.base.BaseWarnings;
import com.JaldeLor.jdbc.sqlserver.tds.TDSConnection;
import com.JaldeLor.util.UtilBufferedDataConsumer;
import com.JaldeLor.util.UtilDataConsumer;
import com.JaldeLor.util.UtilDataProvider;
import com.JaldeLor.util.UtilException;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.junit.Test;

/**
 * The TDS wire layer of part 006, without a server.
 */
public class SQLServerProtocolTest {

    /** Collects what the packetizer sends. */
    static class Capture extends UtilDataConsumer {
        /**
         * Every byte passed to putArrayOfBytes is appended here in order, so toByteArray gives the
         * exact wire image; send does nothing, so no bytes go anywhere else.
         */
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        public void putArrayOfBytes(byte[] b, int off, int len) { out.write(b, off, len); }
        public void send() { }
    }

    /** Serves fixed bytes, a few at a time, as a socket would. */
    static class Bytes extends UtilDataProvider {
        byte[] b; int pos;
        Bytes(byte[] b) { this.b = b; }
        /**
         * Returns at most 1000 bytes per call, fewer than one 4096-byte packet, so the
         * depacketizer has to loop over partial reads; once everything is served it throws reason
         * 1002 instead of returning 0.
         */
        public int getBytes(byte[] buf, int off, int len) throws UtilException {
            if (pos == b.length) throw new UtilException(1002);
            int n = Math.min(Math.min(len, 1000), b.length - pos);
            System.arraycopy(b, pos, buf, off, n);
            pos += n;
            return n;
        }
    }

    @Test
    public void framesAndUnframesMessageLongerThanOnePacket() throws Exception {
        // The multiplier 7 makes neighbouring bytes differ, so payload that is shifted or
        // reordered across packet borders fails assertArrayEquals.
        byte[] message = new byte[10000];
        for (int i = 0; i < message.length; i++) message[i] = (byte) (i * 7);
        Capture capture = new Capture();
        SQLServerPacketizingDataConsumer packetizer =
            new SQLServerPacketizingDataConsumer(new UtilBufferedDataConsumer(capture));
        packetizer.setMessageType(3);
        packetizer.putArrayOfBytes(message, 0, message.length);
        packetizer.send();

        byte[] wire = capture.out.toByteArray();
        // Each packet is at most 4096 bytes including an 8-byte header, which leaves 4088 of
        // payload: 4088 + 4088 + 1824 = 10000, so there are three headers and 10024 bytes on the
        // wire.
        assertEquals(10000 + 3 * 8, wire.length);
        // Each row is {header offset, status, packet length, packet number}; the last packet is
        // 1832 bytes, its 1824 of payload plus the header, and only it has status 1.
        int[][] headers = { {0, 4, 4096, 1}, {4096, 4, 4096, 2}, {8192, 1, 10024 - 8192, 3} };
        for (int[] h : headers) {
            assertEquals(3, wire[h[0]]);                                        // type
            assertEquals(h[1], wire[h[0] + 1]);                                 // status, 1 = last
            // The length sits big-endian in header bytes 2 and 3 and counts the header itself.
            assertEquals(h[2], ((wire[h[0] + 2] & 0xff) << 8) | (wire[h[0] + 3] & 0xff));
            assertEquals(h[3], wire[h[0] + 6]);                                 // packet number
        }

        SQLServerDepacketizingDataProvider depacketizer = new SQLServerDepacketizingDataProvider(new Bytes(wire));
        depacketizer.receive();
        byte[] read = new byte[10000];
        depacketizer.getArrayOfBytes(read, 0, read.length);
        assertArrayEquals(message, read);
        // The expected reason is 1001, not the 1002 that Bytes throws once it is drained.
        try {
            depacketizer.getArrayOfBytes(new byte[1], 0, 1);
            fail("read past the end of the message");
        } catch (UtilException e) {
            assertEquals(1001, e.getReason());
        }
    }

    /** A packet size the server sets (ENVCHANGE) is the length of the packets sent after it. */
    @Test
    public void packetSizeSetOnTheConnectionCutsPackets() throws Exception {
        // Port 0 lets the system choose a free port, and a backlog of 1 on loopback holds the
        // single connection; accept comes after the TDSConnection constructor, so the constructor
        // has to open the socket itself.
        ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        TDSConnection conn = new TDSConnection("127.0.0.1", String.valueOf(listener.getLocalPort()),
                                               new BaseExceptions("SQLServer"));
        try (Socket s = listener.accept()) {
            // With 512 set, the 1000-byte message needs more than one packet: the first is 512
            // bytes (504 of payload) with status 4, not the last-packet status 1, and only its
            // header is read.
            conn.setPacketSize(512);
            conn.setMessageType(1);
            conn.getPacketizer().putArrayOfBytes(new byte[1000], 0, 1000);
            conn.getPacketizer().send();
            byte[] header = new byte[8];
            new DataInputStream(s.getInputStream()).readFully(header);
            assertEquals(1, header[0]);
            assertEquals(4, header[1]);
            assertEquals(512, ((header[2] & 0xff) << 8) | (header[3] & 0xff));
        } finally {
            conn.close();
            listener.close();
        }
    }

    /** The login record the driver sends for a connection URL, as a loopback listener receives it. */
    @Test
    public void loginWritesUserEncodedPasswordAndDatabase() throws Exception {
        Class.forName("com.JaldeLor.jdbc.sqlserver.SQLServerDriver");
        // The thread below reads the whole login and then closes the socket without an answer,
        // which makes getConnection fail with the SQLException caught below.
        final ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        final ByteArrayOutputStream login = new ByteArrayOutputStream();
        Thread server = new Thread() {
            public void run() {
                try (Socket s = listener.accept()) {
                    DataInputStream in = new DataInputStream(s.getInputStream());
                    byte[] header = new byte[8];
                    // Packets are read until a header has status bit 0 set, the last-packet flag;
                    // only their payloads, length minus 8, are joined, so login ends up holding
                    // the bare record.
                    do {
                        in.readFully(header);
                        byte[] payload = new byte[(((header[2] & 0xff) << 8) | (header[3] & 0xff)) - 8];
                        in.readFully(payload);
                        login.write(payload, 0, payload.length);
                    } while ((header[1] & 1) == 0);
                    // The last packet must carry message type 16.
                    assertEquals(16, header[0]);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        };
        server.start();
        try {
            DriverManager.getConnection("jdbc:JaldeLor:sqlserver://127.0.0.1:" + listener.getLocalPort()
                                        + ";databaseName=clients;user=dir;password=Pw1");
            fail("the listener gives no login answer");
        } catch (SQLException expected) {
        }
        // join waits until the thread has finished writing login, so the ByteBuffer below sees the
        // whole record.
        server.join();
        listener.close();

        // The record is little-endian, unlike the big-endian packet headers, and its first int is
        // its own total length.
        ByteBuffer b = ByteBuffer.wrap(login.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(b.limit(), b.getInt(0));
        assertEquals(0x71000001, b.getInt(4));
        // Field index 1 is the user name and index 8 the database, both read through field().
        assertEquals("dir", field(b, 1));
        assertEquals("clients", field(b, 8));
        // Each UCS-2 byte of the password with its nibbles swapped, then XOR 0xA5.
        byte[] password = new byte[6];
        // The short at 44 is slot 2 of the offset table and gives the password's offset; "Pw1" is
        // 6 bytes in UCS-2. Worked example: P is 0x50, nibble-swapped to 0x05, XOR 0xA5 gives
        // 0xA0; each zero high byte becomes 0xA5.
        b.position(b.getShort(44));
        b.get(password);
        assertArrayEquals(new byte[] { (byte) 0xA0, (byte) 0xA5, (byte) 0xD2, (byte) 0xA5, (byte) 0xB6, (byte) 0xA5 }, password);
    }

    /**
     * Reads a string through the login record's table of 4-byte slots starting at 36: a
     * little-endian offset short, then a length in UCS-2 characters that is doubled into bytes.
     * For index 8 the offset is at 68 and the length at 70.
     */
    private static String field(ByteBuffer b, int index) {
        byte[] chars = new byte[b.getShort(38 + 4 * index) * 2];
        b.position(b.getShort(36 + 4 * index));
        b.get(chars);
        return new String(chars, StandardCharsets.UTF_16LE);
    }

    /** JDBC escapes in SQL as the driver's SQL Server translator leaves or rewrites them. */
    @Test
    public void escapesBecomeSQLServerSyntax() throws Exception {
        SQLServerEscapeTranslator translator = new SQLServerEscapeTranslator();
        BaseWarnings warnings = new BaseWarnings("SQLServer");
        translator.setWarnings(warnings);
        BaseExceptions exceptions = new BaseExceptions("SQLServer");
        // The input holds a scalar function, a convert, an outer join, a date, and a timestamp
        // with seven fractional digits.
        String sql = "SELECT {fn ucase(name)}, {fn convert(born, timestamp)} FROM {oj person p LEFT OUTER JOIN card c ON p.id = c.id}"
                   + " WHERE born = {d '1970-01-02'} AND seen < {ts '2001-02-03 04:05:06.1234567'}";
        String formatted = new BaseSQL(sql, 1, '\'', translator, exceptions).getFormatted();
        // Only two parts change: the convert gets an upper-case name and the SQL_TYPE_ prefix on
        // its type, and the fraction is cut to three digits; ucase, the outer join and the date
        // pass through unchanged.
        assertEquals("SELECT {fn ucase(name)}, {fn CONVERT(born, SQL_TYPE_timestamp)} FROM {oj person p LEFT OUTER JOIN card c ON p.id = c.id}"
                   + " WHERE born = {d '1970-01-02'} AND seen < {ts '2001-02-03 04:05:06.123'}", formatted);
        // The truncation is reported as a warning, not an exception, so getFormatted still returns
        // the rewritten text.
        assertTrue(warnings.get().getMessage().endsWith("Fractional seconds were truncated to milliseconds."));
        // A call escape with a return parameter becomes EXEC ? = procedure, and the parentheses
        // around the argument list are dropped.
        assertEquals("EXEC ? = getage ?", new BaseSQL("{? = call getage(?)}", 1, '\'', translator, exceptions).getFormatted());
    }
}
