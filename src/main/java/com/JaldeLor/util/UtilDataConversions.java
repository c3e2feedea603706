package com.JaldeLor.util;

/**
 * Data conversion helpers.
 */
public class UtilDataConversions
{
    /**
     * Two upper-case hexadecimal digits, e.g. (byte) 0xAD gives "AD".
     */
    public static String byteToHex(byte b)
    {
        String hex = Integer.toHexString(b & 0xff).toUpperCase();
        return hex.length() == 1 ? "0" + hex : hex;
    }
}
