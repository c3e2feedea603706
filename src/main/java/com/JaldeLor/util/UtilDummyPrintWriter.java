package com.JaldeLor.util;

import java.io.PrintWriter;
import java.io.Writer;

/**
 * A PrintWriter that discards everything written to it.
 */
public class UtilDummyPrintWriter extends PrintWriter
{
    public UtilDummyPrintWriter()
    {
        super(new Writer()
        {
            public void write(char[] cbuf, int off, int len) {}
            public void flush() {}
            public void close() {}
        });
    }
}
