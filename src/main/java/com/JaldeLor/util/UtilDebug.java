package com.JaldeLor.util;

import java.io.PrintWriter;

/**
 * Debugging support for a connection: where its trace output goes, and the
 * internal consistency checks, which are compiled out of the release build
 * (a failed check changes nothing at run time).
 */
public class UtilDebug
{
    private PrintWriter printWriter;

    public static void assert_(String message, boolean condition)
    {
    }

    public void setPrintWriter(PrintWriter printWriter)
    {
        this.printWriter = printWriter;
    }
}
