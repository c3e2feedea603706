package com.JaldeLor.jdbc.base;

import java.sql.SQLException;

/**
 * Finds a driver's classes by its root name: for the driver class
 * com.JaldeLor.jdbc.foo.FooDriver the root name is Foo, its connection class
 * com.JaldeLor.jdbc.foo.FooConnection and its URL parser com.JaldeLor.jdbc.foo.FooURLParser
 * when the driver has one, else BaseURLParser.
 */
public final class BaseClassUtility
{
    private BaseClassUtility()
    {
    }

    private static String rootName(Object o, String suffix)
    {
        String name = o.getClass().getName();
        name = name.substring(name.lastIndexOf('.') + 1);
        return name.endsWith(suffix) ? name.substring(0, name.length() - suffix.length()) : name;
    }

    public static String getRootName(BaseDriver driver)
    {
        return rootName(driver, "Driver");
    }

    public static String getRootName(BaseConnection connection)
    {
        return rootName(connection, "Connection");
    }

    private static String packageOf(String rootName)
    {
        return "com.JaldeLor.jdbc." + rootName.toLowerCase() + "." + rootName;
    }

    public static BaseConnection getConnection(BaseDriver driver) throws SQLException
    {
        String className = packageOf(getRootName(driver)) + "Connection";
        try
        {
            return (BaseConnection) Class.forName(className).newInstance();
        }
        catch (Exception e)
        {
            throw new SQLException("Cannot create " + className + ": " + e);
        }
    }

    public static BaseURLParser getURLParser(String rootName)
    {
        try
        {
            return (BaseURLParser) Class.forName(packageOf(rootName) + "URLParser").newInstance();
        }
        catch (Exception e)
        {
            return new BaseURLParser();
        }
    }
}
