package com.JaldeLor.util;

/**
 * An error raised by the utility layer, carrying the number of its message.
 * BaseExceptions turns it into an SQLException with that number.
 */
public class UtilException extends Exception
{
    private final int number;

    public UtilException(int number)
    {
        super("Util error " + number);
        this.number = number;
    }

    public UtilException(int number, Throwable cause)
    {
        this(number);
        initCause(cause);
    }

    public int getNumber()
    {
        return number;
    }
}
