package com.JaldeLor.jdbc.base;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Builds driver error text. A key is looked up first in the driver's own bundle and then in the
 * shared base bundle, and the result is given a bracketed driver prefix.
 */
public final class BaseMessages {

	private static final String footprint = "$Revision:   3.3.1.0  $";

	private static BaseLocalMessages baseLocalMessages;

    static
    {
        // The base bundle is loaded once per class. If it is missing, getBundle throws
        // MissingResourceException and class initialization fails.
        ResourceBundle rb = ResourceBundle.getBundle("com.JaldeLor.jdbc.base.BaseLocal");
        baseLocalMessages = new BaseLocalMessages();
        baseLocalMessages.setResourceBundle(rb);
    }

    private BaseLocalMessages implLocalMessages;

    private String            driverName;

    public BaseMessages(String driver) throws SQLException
    {
        driverName = driver;

        loadImplLocalMessages();
    }

    private void loadImplLocalMessages() throws SQLException
    {
        // The driver name is used lower-cased as the package and unchanged as the class prefix.
        // For driver "Foo" the bundle is com.JaldeLor.jdbc.foo.FooLocal and the class is
        // com.JaldeLor.jdbc.foo.FooLocalMessages. A null driver throws NullPointerException here,
        // before the try.
        String impl = "com.JaldeLor.jdbc." + driverName.toLowerCase() + "." + driverName;
        String bundleClass = impl + "Local";

        try
        {
            ResourceBundle rb = ResourceBundle.getBundle(bundleClass);
            // The class must extend BaseLocalMessages and have a public no-arg constructor. Any
            // failure to find or create it surfaces as a SQLException carrying only the message
            // text.
            Class c = Class.forName(bundleClass + "Messages");
            implLocalMessages = (BaseLocalMessages)c.newInstance();
            implLocalMessages.setResourceBundle(rb);
        } catch (Exception e)
        {
            throw new SQLException(e.getMessage());
        }
    }

    public final BaseLocalMessages getImplLocalMessages()
    {
        return implLocalMessages;
    }

    public String getMessage(int messageKey,
                      String[] displayMessageArgs,
                      boolean applyDateAndTimeStamps)
    {

        String messageText = null;
        // Held separately so it can be dropped when the fixed fallback text is used.
        String[] args = displayMessageArgs;

        if (implLocalMessages != null)
        {
            try
            {
                messageText = implLocalMessages.getString(messageKey, displayMessageArgs);
            } catch (MissingResourceException e)
            {
                // Use Base messages
            }
        }
        // Reached when the key is missing from the driver bundle or when that bundle returned
        // null.
        if (messageText == null)
        {
            try
            {
                messageText = baseLocalMessages.getString(messageKey, displayMessageArgs);
            } catch (MissingResourceException e)
            {
                messageText = "(Internal Error) Message not found.";
                // The fixed text is returned without going through MessageFormat.
                args = null;
            }
        }

        return formatMessage(messageText, args, applyDateAndTimeStamps);
    }

    protected String formatMessage(String message,
                                         String[] messageArgs,
                                         boolean applyDateAndTimeStamps)
    {
        String messageText = null;

        // For driver "Foo" this gives "[JaldeLor][Foo JDBC Driver]", and "[Foo]" is added when
        // the flag is set. No date or time value is added here.
        String datetime = "[SeeBeyond][" + driverName + " JDBC Driver]";

        if (applyDateAndTimeStamps)
            datetime = datetime + "[" + driverName + "]";

        messageText = datetime + message;

        // The prefix is formatted together with the message, so braces or apostrophes in the
        // driver name are read as MessageFormat syntax. With null args the text is returned
        // unformatted and quote doubling is left as is.
        if (messageArgs != null)
        {
            messageText = MessageFormat.format(messageText, messageArgs);
        }

        return messageText;
    }

}//end class
