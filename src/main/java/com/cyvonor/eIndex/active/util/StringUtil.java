package com.cyvonor.eIndex.active.util;

/**
 * String helpers for names and identifiers.
 */
public class StringUtil {

    /**
     * Trims the text and upper-cases it, the form the x_ name columns hold. Format 1 is for search
     * criteria: text that is empty after trimming gives null (not given). Format 2 keeps it as "".
     * Null gives null.
     */
    public static String formatStringToUpper(String str, int format) {
        if (str == null) {
            return null;
        }
        String result = str.trim().toUpperCase();
        if (format == 1 && result.length() == 0) {
            return null;
        }
        return result;
    }

    /**
     * Removes every occurrence of ch: "123-45-6789" with '-' gives "123456789".
     */
    public static String stripChar(String str, char ch) {
        StringBuffer sb = new StringBuffer(str.length());
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) != ch) {
                sb.append(str.charAt(i));
            }
        }
        return sb.toString();
    }
}
