package com.JaldeLor.util;

/**
 * Boyer-Moore-Horspool search: on a mismatch the window moves by the distance from the last
 * occurrence of the window's last byte in the pattern to the pattern's end.
 */
public class UtilBoyerMooreSearchStrategy implements UtilSearchStrategy
{
    public int find(byte[] data, byte[] pattern, int start) throws UtilException
    {
        if (data == null || pattern == null)
            throw new UtilException(1020);
        int m = pattern.length;
        if (m == 0)
            return Math.max(start, 0) <= data.length ? Math.max(start, 0) : -1;
        int[] shift = new int[256];
        for (int i = 0; i < 256; i++)
            shift[i] = m;
        for (int i = 0; i < m - 1; i++)
            shift[pattern[i] & 0xFF] = m - 1 - i;
        int i = Math.max(start, 0);
        while (i + m <= data.length)
        {
            int j = m - 1;
            while (j >= 0 && data[i + j] == pattern[j])
                j--;
            if (j < 0)
                return i;
            i += shift[data[i + m - 1] & 0xFF];
        }
        return -1;
    }
}
