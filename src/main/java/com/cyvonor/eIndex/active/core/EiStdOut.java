/*
 * Mirrors each printed object to a log file and to standard output. The constructor opens
 * "<logicalName>.log" in append mode, so earlier runs are kept, and writes a three-line header
 * with the open time and the database server and name. println then writes each object to the file
 * first and the console second, holding the stream's lock for both writes.
 */
package com.cyvonor.eIndex.active.core;

import com.cyvonor.eIndex.active.exception.EiRuntimeException;

import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class EiStdOut implements EiOutput
{
   static final String RCS_ID = "\nCopyright (c) 1996-2002 Example Vendor Co.  All Rights Reserved.\n$Id: EiStdOut.java,v 1.1 2002/06/07 22:44:40 jdoe Exp $";
   
   private final PrintStream stream;
   
   public EiStdOut( String logicalName, 
                    String databaseServerName,
                    String databaseName )
   {
      SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss.SSS");
      // The time is taken once, before the file is opened, so the header records when this log was
      // opened, not when any later line is written.
      String timestamp = sdf.format(new Date(System.currentTimeMillis()));
      try
      {
         // open stream in append mode
         stream = new PrintStream(new FileOutputStream( logicalName + ".log", 
                                                        true ));
         // write header
         stream.println("-------------------------------S-T-A-R-T----L-O-G-------------------------------");
         stream.println("Log Opened: [" + timestamp 
                        + "] DB Server: [" + databaseServerName 
                        + "] DB Name: [" + databaseName + "]" );
         stream.println("--------------------------------------------------------------------------------");
      }
      catch ( Exception e )
      {
         // Any failure in opening or writing the header is rethrown unchecked, carrying only the
         // original message.
         throw new EiRuntimeException(e.getMessage());
      }
   }
   public void println( Object obj )
   {
      // Locking on the shared stream keeps the two writes of one call together, so lines from
      // concurrent callers appear in the same order in the file and on the console.
      synchronized (stream)
      {
         // write to log file
         stream.println( obj );

         // write to standard out
         System.out.println( obj );
      }
   }
}
