/*
 * Tests BaseDriver.connect through ProbeDriver, which opens no database. It checks how connect
 * layers the URL's host, port and attributes and the caller's Properties over the connection's
 * defaults. It also checks which URLs connect refuses and which it leaves to other drivers, and
 * that an embedded connection stays locked. Each test reads its results off the BaseConnection
 * that connect returns.
 */
package com.JaldeLor.jdbc.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.JaldeLor.jdbc.probe.ProbeDriver;

import java.sql.SQLException;
import java.util.Properties;

import org.junit.Test;

/**
 * The URL and property handling of BaseDriver.connect, and the embedding lock of the
 * connections it opens (ProbeDriver: the base classes with no database).
 */
public class BaseDriverTest
{
    /**
     * JUnit makes a new instance of the class for each test, so each test gets its own driver.
     */
    ProbeDriver driver = new ProbeDriver();

    @Test
    public void urlAttributesAndUserPropertiesLayeredOverDefaults() throws SQLException
    {
        Properties user = new Properties();
        user.setProperty("DatabaseName", "fromUser");
        user.setProperty("password", "secret");
        BaseConnection c = (BaseConnection) driver.connect(
            "jdbc:JaldeLor:probe://dbhost:1500;databaseName=fromUrl;user=u1", user);
        BaseConnectionProperties p = c.getConnectProperties();
        assertEquals("dbhost", p.get("serverName"));
        assertEquals("1500", p.get("portNumber"));
        // The URL sets databaseName=fromUrl and the Properties set DatabaseName=fromUser. The
        // expected fromUser shows that the Properties win and that keys match without regard to
        // case.
        assertEquals("fromUser", p.get("databaseName"));
        assertEquals("u1", p.get("user"));
        // Neither the URL nor the Properties gave maxPooledStatements, so 0 is a default.
        assertEquals("0", p.get("maxPooledStatements"));

        // The subprotocol matches here in another case. With no port in the URL, portNumber falls
        // back to 4000, the default ProbeConnection declares.
        c = (BaseConnection) driver.connect("jdbc:jaldelor:PROBE://dbhost", null);
        assertEquals("4000", c.getConnectProperties().get("portNumber"));
        assertFalse(c.isClosed());
        c.close();
        assertTrue(c.isClosed());
    }

    @Test
    public void malformedUrlRefusedAndForeignUrlLeftToOtherDrivers() throws SQLException
    {
        String[] malformed = {"jdbc:JaldeLor:probe:dbhost", "jdbc:JaldeLor:probe://dbhost:12x",
                              "jdbc:JaldeLor:probe://:1500", "jdbc:JaldeLor:probe://dbhost;databaseName"};
        for (int i = 0; i < malformed.length; i++)
        {
            // acceptsURL still accepts each malformed URL, so connect must refuse it with an
            // exception rather than return null.
            assertTrue(driver.acceptsURL(malformed[i]));
            try
            {
                driver.connect(malformed[i], null);
                fail(malformed[i]);
            }
            catch (SQLException e)
            {
                assertTrue(e.getMessage(), e.getMessage().contains("Invalid connection URL"));
            }
        }
        assertFalse(driver.acceptsURL("jdbc:h2:mem:x"));
        // A URL with another subprotocol gets null from connect, the JDBC way of letting
        // DriverManager try other drivers.
        assertNull(driver.connect("jdbc:JaldeLor:other://dbhost", null));
        assertNull(driver.getPropertyInfo("jdbc:h2:mem:x", null));
        assertEquals(3, driver.getPropertyInfo("jdbc:JaldeLor:probe://h", null).length);
    }

    @Test
    public void embeddedConnectionStaysLocked() throws Exception
    {
        Properties user = new Properties();
        user.setProperty("embedded", "true");
        BaseConnection c = (BaseConnection) driver.connect("jdbc:JaldeLor:probe://dbhost", user);
        // An embedded connection refuses this unlock code and then refuses to create statements. A
        // connection opened without the flag unlocks with any string, as the last line expects.
        assertFalse(c.unlock("UNLOCK_CODE"));
        try
        {
            c.createStatement();
            fail("locked connection gave a statement");
        }
        catch (SQLException e)
        {
            assertTrue(e.getMessage(), e.getMessage().contains("locked"));
        }
        assertTrue(((BaseConnection) driver.connect("jdbc:JaldeLor:probe://dbhost", null)).unlock("x"));
    }
}
