package com.JaldeLor.util;

/**
 * An error raised by the utility layer, carrying the number of its reason.
 * BaseExceptions turns it into an SQLException with the message of that number.
 */
public class UtilException extends Exception
{
    private final int reason;

    public UtilException(int reason)
    {
        super("Util error " + reason);
        this.reason = reason;
    }

    public UtilException(int reason, Throwable cause)
    {
        this(reason);
        initCause(cause);
    }

    public int getReason()
    {
        return reason;
    }
}
