package com.cyvonor.eIndex.active.util;

import com.cyvonor.eIndex.active.exception.EiRuntimeException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Static helpers that read a property file from the classpath and parse numeric values. They throw
 * EiRuntimeException when a required file or entry is missing.
 */
public class PropUtil
{
    static final String RCS_ID =
        "\nCopyright (c) 1996-2002 Example Software Inc."
        + "  All Rights Reserved.\n$Id: PropUtil.java,v 1.1 2002/06/07 22:44:45 devuser1 Exp $";

    public static Properties loadProps(String propertyFileName)
    {
        //Create a new properties object
        Properties props = new Properties();
        // The leading '/' makes the name absolute, so the file is looked up at the classpath root
        // rather than beside this class.
        InputStream is;
        // get the input stream for our auxiliary text file directly from
        // classpath:
        is = PropUtil.class
            .getResourceAsStream('/' + propertyFileName);

        if (is == null)
        {
            throw new EiRuntimeException(
                "Property file not found: " + propertyFileName);
        }
        else
        {
            try
            {
                // attempt to read properties from auxiliary text file:
                props.load(is);
            }
            catch (Exception e)
            {
                // The cause is printed to stderr only, and the thrown exception carries just the
                // file name.
                System.err.println(e);
                throw new EiRuntimeException(
                    "Error reading property file: " + propertyFileName);
            }
            finally
            {
                try
                {
                    is.close();
                }
                catch (IOException e)
                {
                    // the properties are already loaded or the load already failed
                }
            }
        }
        return props;
    }// loadProps()

    public static int getIntProperty(Properties props, String property)
    {

        String stringVal = props.getProperty(property);
        if (stringVal == null)
            throw new EiRuntimeException(
                "Property [" + property + "] not found.");

        // A value that is not a decimal integer throws NumberFormatException, so "42" gives 42 but
        // "4x" fails.
        return new Integer(stringVal).intValue();
    }

    public static int getIntProperty(
        Properties props,
        String property,
        int defaultVal)
    {

        // The default applies only when the key is absent. A present but non-numeric value still
        // throws.
        String stringVal = props.getProperty(property, String.valueOf(defaultVal));

        return new Integer(stringVal).intValue();
    }    
    
    public static long getLongProperty(Properties props, String property)
    {

        String stringVal = props.getProperty(property);
        if (stringVal == null)
            throw new EiRuntimeException(
                "Property [" + property + "] not found.");

        return new Long(stringVal).longValue();
    }
    
    public static long getLongProperty(
        Properties props,
        String property,
        int defaultVal)
    {

        // The default is an int widened to long, so it cannot exceed the int range.
        String stringVal = props.getProperty(property, String.valueOf(defaultVal));

        return new Long(stringVal).longValue();
    }    
}
