package com.JaldeLor.util;

import java.nio.charset.Charset;

/**
 * Converts between Java strings and the bytes of one code page.
 * GetNewTransliterator first looks for a class UtilTransliteratorFor<codePage>
 * in this package (for example UtilTransliteratorForUCS2); otherwise the code
 * page is taken as the name of a Java charset, or else as a Windows code page number
 * ("1252" is the charset Cp1252).
 */
public class UtilTransliterator
{
    protected Charset charset;

    protected UtilTransliterator(String charsetName)
    {
        charset = Charset.forName(charsetName);
    }

    /**
     * @return the transliterator for the code page, or null when the code page is unknown.
     */
    public static UtilTransliterator GetNewTransliterator(String codePage) throws UtilException
    {
        if (codePage == null || codePage.length() == 0)
        {
            return null;
        }
        Class<?> c = null;
        try
        {
            c = Class.forName("com.JaldeLor.util.UtilTransliteratorFor" + codePage);
        }
        catch (ClassNotFoundException e)
        {
        }
        catch (LinkageError e)
        {
        }
        if (c != null)
        {
            try
            {
                return (UtilTransliterator) c.getDeclaredConstructor().newInstance();
            }
            catch (Exception e)
            {
                throw new UtilException(1018, e);
            }
        }
        String[] names = {codePage, "Cp" + codePage};
        for (int i = 0; i < names.length; i++)
        {
            try
            {
                if (Charset.isSupported(names[i]))
                {
                    return new UtilTransliterator(names[i]);
                }
            }
            catch (IllegalArgumentException e)
            {
            }
        }
        return null;
    }

    public byte[] encode(String s)
    {
        return s.getBytes(charset);
    }

    public String decode(byte[] bytes, int offset, int length)
    {
        return new String(bytes, offset, length, charset);
    }
}
