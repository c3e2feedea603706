/*
 * Runs SQLServerDriver end to end through DriverManager and SQLServerDataSource, against a
 * SQLServerStandIn server backed by an in-memory H2 database. The server starts once for the class
 * on a port the system picks, and every test connects to it with the same database and login.
 * Tables made by one test remain in the shared database, so each test uses its own table names.
 * The tests cover pooled connections and their events, statements, batches, warnings and errors,
 * parameters, reuse of pooled prepared statements, callable output, scrolling and updatable
 * results, metadata, escapes, transactions, locking and refused logins.
 */
package com.JaldeLor.jdbc.sqlserver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.JaldeLor.jdbcx.base.BaseConnectionWrapper;
import com.JaldeLor.jdbcx.sqlserver.SQLServerDataSource;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import javax.sql.ConnectionEvent;
import javax.sql.ConnectionEventListener;
import javax.sql.PooledConnection;
import javax.sql.rowset.serial.SerialBlob;

import org.h2.tools.SimpleResultSet;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import sqlserver.standin.SQLServerStandIn;

/**
 * The JDBC driver, through the driver as a user calls it, against the SQL Server
 * stand-in started on a free loopback port.
 */
public class SQLServerDriverTest {

    static SQLServerStandIn server;
    /**
     * Port the started server listens on, as start returned it; connect and dataSource both read
     * it.
     */
    static int port;

    @BeforeClass
    public static void startStandIn() throws Exception {
        // Port 0 lets the system choose a free port. DB_CLOSE_DELAY=-1 keeps the H2 in-memory
        // database alive while no connection is open, so tables persist across connections and
        // tests.
        server = new SQLServerStandIn(0, "dir", "s3cret", "jdbc:h2:mem:driver;DB_CLOSE_DELAY=-1;MODE=MSSQLServer");
        port = server.start();
        // Loads the driver class so DriverManager can resolve the jdbc:JaldeLor:sqlserver URLs
        // that connect builds.
        Class.forName("com.JaldeLor.jdbc.sqlserver.SQLServerDriver");
    }

    @AfterClass
    public static void stopStandIn() throws Exception {
        server.stop();
    }

    /**
     * options is appended as is, so it must start with a semicolon, as in
     * ";maxPooledStatements=1". An empty string gives the plain URL.
     */
    static Connection connect(String options) throws SQLException {
        return DriverManager.getConnection("jdbc:JaldeLor:sqlserver://127.0.0.1:" + port
                                           + ";databaseName=clients;user=dir;password=s3cret" + options);
    }

    /**
     * Same server, database and login as connect, for the tests that go through the data source.
     */
    static SQLServerDataSource dataSource() {
        SQLServerDataSource ds = new SQLServerDataSource();
        ds.setServerName("127.0.0.1");
        ds.setPortNumber(port);
        ds.setDatabaseName("clients");
        ds.setUser("dir");
        ds.setPassword("s3cret");
        return ds;
    }

    /** H2 function behind the callable statements' procedure: return status a + b, output (a + b) * 2. */
    public static ResultSet addAndDouble(Connection c, Integer a, Integer b) {
        SimpleResultSet rs = new SimpleResultSet();
        rs.addColumn("RET", Types.INTEGER, 10, 0);
        rs.addColumn("OUT1", Types.INTEGER, 10, 0);
        // With a null argument the result has columns but no row. For 5 and 7 the row is 12 and
        // 24, which the callable test reads back.
        if (a != null && b != null) rs.addRow(a + b, (a + b) * 2);
        return rs;
    }

    @Test
    public void connectByUrlAndPooledDataSource() throws Exception {
        try (Connection c = connect("")) {
            // The databaseName given in the URL becomes the catalog.
            assertEquals("clients", c.getCatalog());
        }
        PooledConnection pc = dataSource().getPooledConnection();
        final List<String> events = new ArrayList<String>();
        pc.addConnectionEventListener(new ConnectionEventListener() {
            public void connectionClosed(ConnectionEvent e) { events.add("closed"); }
            public void connectionErrorOccurred(ConnectionEvent e) { events.add("error"); }
        });
        Connection c = pc.getConnection();
        // The pooled connection hands the caller a BaseConnectionWrapper, not a plain connection.
        assertTrue(c instanceof BaseConnectionWrapper);
        c.close();
        // Closing the handle fires connectionClosed once and no error event.
        assertEquals("[closed]", events.toString());
        pc.close();
    }

    @Test
    public void statementsCountsBatchWarningAndError() throws Exception {
        try (Connection c = connect(""); Statement st = c.createStatement()) {
            st.executeUpdate("CREATE TABLE d2 (id INT, name VARCHAR(20))");
            // The two-row insert reports both rows in one count.
            assertEquals(2, st.executeUpdate("INSERT INTO d2 VALUES (1, 'a'), (2, 'b')"));
            assertEquals(1, st.executeUpdate("UPDATE d2 SET name = 'c' WHERE id = 2"));
            st.addBatch("INSERT INTO d2 VALUES (3, 'd')");
            st.addBatch("DELETE FROM d2 WHERE id < 3");
            // Counts follow the order of addBatch: one row inserted, then ids 1 and 2 deleted,
            // which leaves only row 3.
            assertArrayEquals(new int[] { 1, 2 }, st.executeBatch());
            ResultSet rs = st.executeQuery("SELECT id, name FROM d2");
            assertTrue(rs.next());
            assertEquals("3 d", rs.getInt(1) + " " + rs.getString(2));
            assertFalse(rs.next());
            st.execute("PRINT 'nearly full'");
            // The PRINT text comes back as a warning on the statement rather than an exception, at
            // the end of the warning message.
            assertTrue(st.getWarnings().getMessage().endsWith("nearly full"));
            try {
                st.executeQuery("SELECT * FROM d2_missing");
                fail();
            } catch (SQLException e) {
                // A missing table maps to state 42S02 and error 208. The name shows in upper case,
                // as H2 stores unquoted names.
                assertEquals("42S02", e.getSQLState());
                assertEquals(208, e.getErrorCode());
                assertTrue(e.getMessage().contains("D2_MISSING"));
            }
        }
    }

    @Test
    public void preparedStatementParameters() throws Exception {
        try (Connection c = connect("")) {
            c.createStatement().executeUpdate("CREATE TABLE d3 (id INT, name VARCHAR(20), amount DECIMAL(10,2), seen TIMESTAMP)");
            PreparedStatement ps = c.prepareStatement("INSERT INTO d3 VALUES (?, ?, ?, ?)");
            ps.setInt(1, 1);
            // A non-ASCII character checks that strings survive the trip both ways unchanged.
            ps.setString(2, "Zoë");
            // BigDecimal.equals compares scale too, so the read-back value must keep the two
            // decimals of -12.50.
            ps.setBigDecimal(3, new BigDecimal("-12.50"));
            ps.setTimestamp(4, Timestamp.valueOf("2001-02-03 04:05:06.5"));
            assertEquals(1, ps.executeUpdate());
            ps.setInt(1, 2);
            // The second row sets every column but id to SQL NULL, which is read back as null
            // below.
            ps.setNull(2, Types.VARCHAR);
            ps.setNull(3, Types.DECIMAL);
            ps.setNull(4, Types.TIMESTAMP);
            assertEquals(1, ps.executeUpdate());
            PreparedStatement q = c.prepareStatement("SELECT name, amount, seen FROM d3 WHERE id = ?");
            q.setInt(1, 1);
            ResultSet rs = q.executeQuery();
            assertTrue(rs.next());
            assertEquals("Zoë", rs.getString(1));
            assertEquals(new BigDecimal("-12.50"), rs.getBigDecimal(2));
            assertEquals(Timestamp.valueOf("2001-02-03 04:05:06.5"), rs.getTimestamp(3));
            q.setInt(1, 2);
            rs = q.executeQuery();
            assertTrue(rs.next());
            assertNull(rs.getString(1));
            assertNull(rs.getTimestamp(3));
        }
    }

    @Test
    public void pooledPreparedStatementIsHandedOutAgainAfterClose() throws Exception {
        // maxPooledStatements=1 lets the connection keep one prepared statement for reuse after
        // close.
        try (Connection c = connect(";maxPooledStatements=1")) {
            c.createStatement().executeUpdate("CREATE TABLE pooled (id INT)");
            PreparedStatement ps = c.prepareStatement("INSERT INTO pooled VALUES (?)");
            ps.setInt(1, 1);
            assertEquals(1, ps.executeUpdate());
            ps.close();
            assertTrue(ps.isClosed());
            try {
                ps.setInt(1, 2);
                fail("a closed pooled statement took a parameter");
            } catch (SQLException expected) {
            }
            // After close the statement reports closed and refuses parameters. Preparing the same
            // SQL again returns that very object, open again and usable.
            PreparedStatement again = c.prepareStatement("INSERT INTO pooled VALUES (?)");
            assertSame(ps, again);
            assertFalse(again.isClosed());
            again.setInt(1, 2);
            assertEquals(1, again.executeUpdate());
        }
    }

    @Test
    public void callableStatementReturnValueAndOutput() throws Exception {
        try (Connection c = connect("")) {
            // Registers addAndDouble as an H2 alias, so the call escape below reaches the Java
            // method above.
            c.createStatement().execute("CREATE ALIAS ADD_AND_DOUBLE FOR \"" + getClass().getName() + ".addAndDouble\"");
            // The "? =" form makes parameter 1 the return status, and parameters 2 and 3 the
            // inputs.
            CallableStatement cs = c.prepareCall("{? = call ADD_AND_DOUBLE(?, ?)}");
            cs.registerOutParameter(1, Types.INTEGER);
            cs.setInt(2, 5);
            cs.setInt(3, 7);
            // Registering 3 as output after setting it makes it in-out. It sends 7 and receives (5
            // + 7) * 2 = 24, while parameter 1 gets 5 + 7 = 12.
            cs.registerOutParameter(3, Types.INTEGER);
            cs.execute();
            assertEquals(12, cs.getInt(1));
            assertEquals(24, cs.getInt(3));
        }
    }

    @Test
    public void resultSetsForwardOnlyServerCursorAndScrolling() throws Exception {
        // selectMethod=cursor holds for every statement of this test. The forward-only query must
        // still return all five rows in order.
        try (Connection c = connect(";selectMethod=cursor")) {
            Statement st = c.createStatement();
            st.executeUpdate("CREATE TABLE d5 (id INT, name VARCHAR(10))");
            for (int i = 1; i <= 5; i++) st.executeUpdate("INSERT INTO d5 VALUES (" + i + ", 'n" + i + "')");
            StringBuilder ids = new StringBuilder();
            ResultSet rs = st.executeQuery("SELECT id FROM d5 ORDER BY id");
            while (rs.next()) ids.append(rs.getInt(1));
            assertEquals("12345", ids.toString());

            rs = c.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY)
                  .executeQuery("SELECT id, name FROM d5 ORDER BY id");
            assertTrue(rs.absolute(4));
            assertEquals(4, rs.getRow());
            // absolute(4) then previous lands on row 3, whose name is n3.
            assertTrue(rs.previous());
            assertEquals("n3", rs.getString(2));
            assertTrue(rs.last());
            assertTrue(rs.isLast());
            // After last, next returns false and leaves the cursor after the last row.
            assertFalse(rs.next());
            assertTrue(rs.isAfterLast());
            assertEquals("ID", rs.getMetaData().getColumnName(1));
            assertEquals(Types.VARCHAR, rs.getMetaData().getColumnType(2));
            // The column name comes back in upper case. The name column reports JDBC type VARCHAR
            // with the type name nvarchar.
            assertEquals("nvarchar", rs.getMetaData().getColumnTypeName(2));

            rs = c.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_UPDATABLE)
                  .executeQuery("SELECT id, name FROM d5 WHERE id <= 2");
            assertTrue(rs.next());
            rs.updateBlob(2, new SerialBlob(new byte[] { 1, 2 }));
            // A two-byte blob set on the name column reads back as the hex text 0102 before the
            // row is written. updateString then replaces it, so only "one" reaches the table.
            assertEquals("0102", rs.getString(2));
            rs.updateString(2, "one");
            rs.updateRow();
            assertTrue(rs.next());
            // Deletes row 2, then inserts row 6 through the insert row. The final listing shows
            // 1one, no row 2, and 6n6 last.
            rs.deleteRow();
            rs.moveToInsertRow();
            rs.updateInt(1, 6);
            rs.updateString(2, "n6");
            rs.insertRow();
            StringBuilder rows = new StringBuilder();
            rs = st.executeQuery("SELECT id, name FROM d5 ORDER BY id");
            while (rs.next()) rows.append(rs.getInt(1)).append(rs.getString(2)).append(' ');
            assertEquals("1one 3n3 4n4 5n5 6n6 ", rows.toString());
        }
    }

    @Test
    public void databaseMetaDataTablesAndColumns() throws Exception {
        try (Connection c = connect("")) {
            c.createStatement().executeUpdate("CREATE TABLE d6 (id INT NOT NULL, born DATE)");
            DatabaseMetaData md = c.getMetaData();
            ResultSet rs = md.getTables(null, null, "D6", new String[] { "TABLE" });
            assertTrue(rs.next());
            assertEquals("D6 TABLE", rs.getString("TABLE_NAME") + " " + rs.getString("TABLE_TYPE"));
            assertFalse(rs.next());
            rs = md.getColumns(null, null, "D6", null);
            assertTrue(rs.next());
            // Columns 4, 5, 7 and 11 of getColumns are the column name, JDBC type, size and
            // nullability. A nullability of 0 means no nulls, matching NOT NULL.
            assertEquals("ID " + Types.INTEGER + " 10 0", rs.getString(4) + " " + rs.getInt(5) + " " + rs.getInt(7) + " " + rs.getInt(11));
            assertTrue(rs.next());
            // The DATE column is reported with type TIMESTAMP.
            assertEquals("BORN " + Types.TIMESTAMP, rs.getString(4) + " " + rs.getInt(5));
            assertFalse(rs.next());
            try {
                // A schema pattern is refused with SQLFeatureNotSupportedException rather than an
                // empty result.
                md.getSchemas(null, "NOSUCH%");
                fail("schemas are listed only unfiltered");
            } catch (SQLFeatureNotSupportedException expected) {
            }
        }
    }

    @Test
    public void escapesReachTheServer() throws Exception {
        try (Connection c = connect("")) {
            Statement st = c.createStatement();
            st.executeUpdate("CREATE TABLE d7 (id INT, name VARCHAR(10), born DATE)");
            st.executeUpdate("INSERT INTO d7 VALUES (1, 'ann', {d '1970-01-02'})");
            // Date and function escapes are translated before the SQL reaches the server.
            // Converting id 1 to VARCHAR gives the text 1.
            ResultSet rs = st.executeQuery("SELECT {fn ucase(name)}, {fn convert(id, VARCHAR)} FROM d7 WHERE born = {d '1970-01-02'}");
            assertTrue(rs.next());
            assertEquals("ANN 1", rs.getString(1) + " " + rs.getString(2));
        }
    }

    @Test
    public void transactionsCommitAndRollback() throws Exception {
        try (Connection c = connect("")) {
            Statement st = c.createStatement();
            st.executeUpdate("CREATE TABLE d8 (id INT)");
            c.setAutoCommit(false);
            st.executeUpdate("INSERT INTO d8 VALUES (1)");
            // Row 1 is rolled back and row 2 committed, so the table holds only 2.
            c.rollback();
            st.executeUpdate("INSERT INTO d8 VALUES (2)");
            c.commit();
            c.setAutoCommit(true);
            ResultSet rs = st.executeQuery("SELECT id FROM d8");
            assertTrue(rs.next());
            assertEquals(2, rs.getInt(1));
            assertFalse(rs.next());
            c.setTransactionIsolation(Connection.TRANSACTION_SERIALIZABLE);
            // The isolation level set above must hold for a statement created afterwards. H2's
            // INFORMATION_SCHEMA.SESSIONS reports it for the current session.
            rs = c.createStatement().executeQuery("SELECT ISOLATION_LEVEL FROM INFORMATION_SCHEMA.SESSIONS WHERE SESSION_ID = SESSION_ID()");
            assertTrue(rs.next());
            assertEquals("a new statement's connection", "SERIALIZABLE", rs.getString(1));
        }
    }

    @Test
    public void driverMainPrintsDriverInformation() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream saved = System.out;
        // main prints to System.out, so the stream is swapped for a buffer and restored in
        // finally, even if main throws.
        System.setOut(new PrintStream(out, true));
        try {
            SQLServerDriver.main(new String[0]);
        } finally {
            System.setOut(saved);
        }
        assertTrue(out.toString().contains("SQLServer JDBC Driver"));
    }

    @Test
    public void embeddedConnectionIsLocked() throws Exception {
        SQLServerDataSource ds = dataSource();
        // With setEmbedded the pooled connection is locked: this unlock code fails and
        // createStatement throws. A data source without the flag gives a connection that creates
        // statements.
        ds.setEmbedded(true);
        Connection locked = ds.getPooledConnection().getConnection();
        assertFalse(((com.ddtek.jdbc.extensions.ExtEmbeddedConnection) locked).unlock("UNLOCK_CODE"));
        try {
            locked.createStatement();
            fail();
        } catch (SQLException e) {
            assertTrue(e.getMessage().contains("locked"));
        }
        try (Connection open = dataSource().getPooledConnection().getConnection()) {
            open.createStatement().close();
        }
    }

    @Test
    public void refusedLoginClosedConnectionAndBadSql() throws Exception {
        try {
            // A wrong password fails the login with state 28000 and error 18456.
            DriverManager.getConnection("jdbc:JaldeLor:sqlserver://127.0.0.1:" + port + ";user=dir;password=wrong");
            fail();
        } catch (SQLException e) {
            assertEquals("28000", e.getSQLState());
            assertEquals(18456, e.getErrorCode());
        }
        Connection c = connect("");
        Statement st = c.createStatement();
        try {
            st.executeUpdate("CREATE TABEL x (id INT)");
            fail();
        } catch (SQLException e) {
            // The misspelt keyword reaches the client as an exception mentioning a syntax error.
            assertTrue(e.getMessage().contains("Syntax error"));
        }
        c.close();
        try {
            // A statement created before the connection was closed fails afterwards with a message
            // about being closed.
            st.executeQuery("SELECT 1");
            fail();
        } catch (SQLException e) {
            assertTrue(e.getMessage().contains("closed"));
        }
    }
}
