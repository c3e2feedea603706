package com.JaldeLor.util;

/**
 * String helpers.
 */
public class UtilStringFunctions
{
    /**
     * Case-insensitive search: the index of the first occurrence of pattern in s, or -1.
     */
    public static int searchStringCi(String s, String pattern)
    {
        for (int i = 0; i + pattern.length() <= s.length(); i++)
        {
            if (s.regionMatches(true, i, pattern, 0, pattern.length()))
                return i;
        }
        return -1;
    }
}
