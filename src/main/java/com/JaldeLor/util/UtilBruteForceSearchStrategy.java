/*
 * Finds the first index at or after start (a negative start counts as 0) where the pattern occurs
 * in the data, trying each index and comparing left to right.
 */
package com.JaldeLor.util;

/**
 * Compares the pattern at every position in turn.
 */
public class UtilBruteForceSearchStrategy implements UtilSearchStrategy
{
    public int find(byte[] data, byte[] pattern, int start) throws UtilException
    {
        if (data == null || pattern == null)
            throw new UtilException(1020);
        for (int i = Math.max(start, 0); i + pattern.length <= data.length; i++)
        {
            int j = 0;
            while (j < pattern.length && data[i + j] == pattern[j])
                j++;
            // An empty pattern matches at once, giving max(start, 0) when that is within
            // data.length.
            if (j == pattern.length)
                return i;
        }
        return -1;
    }
}
