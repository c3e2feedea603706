/*
 * Keeps every connection setting as text in one Properties table and builds pooled connections
 * from it. The driver class and URL are derived from the subclass's simple name. A copy of the
 * table, plus any user and password overrides, goes to Driver.connect, and the result is wrapped
 * in a BasePooledConnection. The same table is the whole content of the JNDI Reference, while the
 * transient log writer is in neither the Reference nor the serialized form.
 */
package com.JaldeLor.jdbcx.base;

import java.io.PrintWriter;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.logging.Logger;

import javax.naming.NamingException;
import javax.naming.Reference;
import javax.naming.Referenceable;
import javax.naming.StringRefAddr;
import javax.sql.ConnectionPoolDataSource;
import javax.sql.PooledConnection;

/**
 * A pooled data source of one of the driver's databases. All settings are kept as text under
 * their property names and passed on to the driver as connection properties (so
 * setEmbedded(true) reaches the connection as embedded=true). The driver is found by name:
 * com.JaldeLor.jdbcx.foo.FooDataSource uses com.JaldeLor.jdbc.foo.FooDriver with the URL
 * jdbc:JaldeLor:foo://serverName[:portNumber]. Bound in a JNDI context as a Reference that
 * BaseDataSourceFactory turns back into the data source.
 */
public class BaseDataSource implements ConnectionPoolDataSource, Referenceable, Serializable
{
    /**
     * The only settings state: typed setters store text here and typed getters parse it back, so
     * values restored from a Reference need no per-property code.
     */
    protected Properties properties = new Properties();
    private transient PrintWriter logWriter;

    /**
     * A null value removes the key, because Properties, being a Hashtable, refuses null values;
     * getters then see the setting as unset.
     */
    protected void setProperty(String name, String value)
    {
        if (value == null)
            properties.remove(name);
        else
            properties.setProperty(name, value);
    }

    protected String getProperty(String name)
    {
        return properties.getProperty(name);
    }

    public void setDescription(String description) { setProperty("description", description); }
    public String getDescription() { return getProperty("description"); }
    public void setServerName(String serverName) { setProperty("serverName", serverName); }
    public String getServerName() { return getProperty("serverName"); }
    public void setDatabaseName(String databaseName) { setProperty("databaseName", databaseName); }
    public String getDatabaseName() { return getProperty("databaseName"); }
    public void setDataSourceName(String dataSourceName) { setProperty("dataSourceName", dataSourceName); }
    public String getDataSourceName() { return getProperty("dataSourceName"); }
    public void setUser(String user) { setProperty("user", user); }
    public String getUser() { return getProperty("user"); }
    public void setPassword(String password) { setProperty("password", password); }

    public void setPortNumber(int portNumber)
    {
        setProperty("portNumber", String.valueOf(portNumber));
    }

    public int getPortNumber()
    {
        String p = getProperty("portNumber");
        // Unset reads as 0, the same as setPortNumber(0), but only the latter puts :0 into the
        // URL; stored text that is not an integer makes parseInt throw NumberFormatException.
        return (p == null) ? 0 : Integer.parseInt(p);
    }

    /** An embedded connection is locked to the application it is embedded in. */
    public void setEmbedded(boolean embedded)
    {
        setProperty("embedded", String.valueOf(embedded));
    }

    public boolean isEmbedded()
    {
        // Unset, or any text other than true in some letter case, reads as false.
        return "true".equalsIgnoreCase(getProperty("embedded"));
    }

    public void setLoginTimeout(int seconds)
    {
        setProperty("loginTimeout", String.valueOf(seconds));
    }

    public int getLoginTimeout()
    {
        String t = getProperty("loginTimeout");
        return (t == null) ? 0 : Integer.parseInt(t);
    }

    public void setLogWriter(PrintWriter out)
    {
        logWriter = out;
    }

    public PrintWriter getLogWriter()
    {
        return logWriter;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException
    {
        throw new SQLFeatureNotSupportedException("getParentLogger");
    }

    /** the root name of the driver, e.g. SQLServer for SQLServerDataSource */
    protected String getRootName()
    {
        String name = getClass().getName();
        name = name.substring(name.lastIndexOf('.') + 1);
        // Strips the package and a trailing DataSource: com.a.SQLServerDataSource gives
        // SQLServerDataSource, then length 19 minus 10 leaves SQLServer; this class itself gives
        // Base.
        return name.endsWith("DataSource") ? name.substring(0, name.length() - 10) : name;
    }

    protected Driver getDriver() throws SQLException
    {
        String root = getRootName();
        // SQLServer gives package sqlserver and class SQLServerDriver.
        String className = "com.JaldeLor.jdbc." + root.toLowerCase() + "." + root + "Driver";
        try
        {
            return (Driver) Class.forName(className).newInstance();
        }
        catch (Exception e)
        {
            // A failure to find, instantiate or cast the class becomes an SQLException carrying
            // the original exception's text.
            throw new SQLException("Cannot create " + className + ": " + e);
        }
    }

    protected String getURL()
    {
        // The port is read as stored text, so it is appended only once setPortNumber has run.
        String port = getProperty("portNumber");
        return "jdbc:JaldeLor:" + getRootName().toLowerCase() + "://" + getServerName()
               + (port == null ? "" : ":" + port);
    }

    public PooledConnection getPooledConnection() throws SQLException
    {
        // The password has no public getter, so it is read from the table directly.
        return getPooledConnection(getUser(), getProperty("password"));
    }

    public PooledConnection getPooledConnection(String user, String password) throws SQLException
    {
        // Working on a copy keeps per-call credentials out of this data source's settings; a null
        // argument leaves the stored value from the copy in place.
        Properties connectProperties = new Properties();
        connectProperties.putAll(properties);
        if (user != null)
            connectProperties.setProperty("user", user);
        if (password != null)
            connectProperties.setProperty("password", password);
        Connection connection = getDriver().connect(getURL(), connectProperties);
        // Driver.connect returns null for a URL it does not accept, so that case is turned into an
        // error with SQLState 08001.
        if (connection == null)
            throw new SQLException("The data source's URL is not one of its driver: " + getURL(), "08001");
        return new BasePooledConnection(connection);
    }

    public Reference getReference() throws NamingException
    {
        // Names the factory so a JNDI lookup hands the Reference to BaseDataSourceFactory; the
        // null factory location means the factory is loaded from the class path.
        Reference ref = new Reference(getClass().getName(), BaseDataSourceFactory.class.getName(), null);
        // Each stored property becomes one StringRefAddr under its own name, which the factory
        // sets back one by one.
        Enumeration names = properties.propertyNames();
        while (names.hasMoreElements())
        {
            String name = (String) names.nextElement();
            ref.add(new StringRefAddr(name, properties.getProperty(name)));
        }
        return ref;
    }
}
