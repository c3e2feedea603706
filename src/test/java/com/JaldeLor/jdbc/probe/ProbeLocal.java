package com.JaldeLor.jdbc.probe;

import java.util.ListResourceBundle;

/** ProbeDriver's own messages: none, so the base messages are used. */
public class ProbeLocal extends ListResourceBundle
{
    protected Object[][] getContents()
    {
        return new Object[0][];
    }
}
