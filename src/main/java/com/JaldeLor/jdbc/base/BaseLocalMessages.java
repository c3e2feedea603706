package com.JaldeLor.jdbc.base;

import java.util.ResourceBundle;

/**
 * Message texts of one driver, read from its resource bundle by message number.
 * Subclasses only add the message number constants of their driver.
 */
public class BaseLocalMessages
{
    private ResourceBundle resourceBundle;

    public void setResourceBundle(ResourceBundle resourceBundle)
    {
        this.resourceBundle = resourceBundle;
    }

    /**
     * Returns the unformatted text of the message; the arguments are put in by BaseMessages.
     * Throws MissingResourceException when the bundle has no such message.
     */
    public String getString(int messageKey, String[] args)
    {
        return resourceBundle.getString(String.valueOf(messageKey));
    }
}
