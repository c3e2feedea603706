package com.JaldeLor.util;

/**
 * Finds a byte pattern in a byte array.
 */
public interface UtilSearchStrategy
{
    /**
     * @return the index of the first occurrence of pattern in data at or after start, or -1
     */
    int find(byte[] data, byte[] pattern, int start) throws UtilException;
}
