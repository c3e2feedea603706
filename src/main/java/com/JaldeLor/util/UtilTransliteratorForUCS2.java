package com.JaldeLor.util;

import java.nio.charset.StandardCharsets;

/**
 * Two-byte Unicode (UCS-2), big-endian unless set to little-endian.
 */
public class UtilTransliteratorForUCS2 extends UtilTransliterator
{
    public UtilTransliteratorForUCS2()
    {
        super("UTF-16BE");
    }

    public void setToLittleEndian()
    {
        charset = StandardCharsets.UTF_16LE;
    }
}
