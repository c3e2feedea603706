/*
 * Static helpers over byte arrays: an in-place reversal and a join of two arrays into a new one.
 */
package com.JaldeLor.util;

/**
 * Byte array helpers.
 */
public class UtilByteArray
{
    /**
     * Reverses the bytes of the array in place.
     */
    public static void reverse(byte[] bytes)
    {
        // Indices walk inward and swap until they meet; an odd middle byte stays put, and empty
        // arrays skip the loop.
        for (int i = 0, j = bytes.length - 1; i < j; i++, j--)
        {
            byte b = bytes[i];
            bytes[i] = bytes[j];
            bytes[j] = b;
        }
    }

    public static byte[] concatenate(byte[] first, byte[] second)
    {
        byte[] result = new byte[first.length + second.length];
        System.arraycopy(first, 0, result, 0, first.length);
        // The second array's bytes follow the first's: {1,2} and {3} give {1,2,3}.
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }
}
