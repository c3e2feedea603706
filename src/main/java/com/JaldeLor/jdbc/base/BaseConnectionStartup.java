package com.JaldeLor.jdbc.base;

import java.sql.SQLException;

/**
 * Opens a connection on a separate thread, bounded by a login timeout.
 */
final class BaseConnectionStartup extends Thread
{
   private static String footprint = "$Revision:   3.0.1.0  $";

   private BaseImplConnection implConnection;
   private boolean alreadyTimedOut;
   private boolean connectEstablished;
   private SQLException connectFailure;

   /**
    *
    * BaseConnectionStartup
    *
    * @param implConnection BaseImplConnection
    * @param timeOut int
    * @param exceptions BaseExceptions
    * @throws SQLException
    */
   BaseConnectionStartup( BaseImplConnection implConnection, int timeOut,BaseExceptions exceptions ) throws SQLException
   {
      this.implConnection  = implConnection;
      alreadyTimedOut      = false;
      connectEstablished   = false;
      connectFailure       = null;

      // Exception logging is switched to unsynchronized mode only while waiting, and the finally
      // block always switches it back.
      implConnection.exceptions.setUnsyncLogExceptions(true);

      // The connect runs in run() on this thread while the constructor waits in join for timeOut
      // seconds; 15 waits at most 15000 ms, and 0 waits until run() ends.
      start();
      try
      {
         join(timeOut * 1000L);
      }
      catch (Exception e)
      {
         Thread.currentThread().interrupt();
      }
      finally
      {
         /**
          * The wait is over; a connection opened after this point is closed by run().
          */
         synchronized (this)
         {
            alreadyTimedOut = true;
         }
         implConnection.exceptions.setUnsyncLogExceptions(false);
      }

      // A failure recorded by run() is reported in preference to the timeout error.
      if (connectFailure != null)
      {
         /**
          * The attempt to connect failed and raised an SQLException.
          * Throw the SQLException to our caller.
          */
         throw connectFailure;
      }
      else if (!connectEstablished)
      {
         /**
          * The connect attempt did not complete before the timeout.
          */
         throw exceptions.getException(6049,"HYT00");
      }
   }

   /**
    *
    * run
    *
    */
   public void run()
   {
      try
      {
         implConnection.open();
         synchronized (this)
         {
            if (alreadyTimedOut)
            {
               /**
                * The Connection was opened after the timeout expired, close it.
                */
               implConnection.close();
            }
            else
            {
               connectEstablished = true;
            }
         }
      }
      catch (Throwable t)
      {
         /**
          * If the caught exception is an SQLException,
          * save it so that it can be thrown in the context of the original Thread.
          * Otherwise, create an SQLException and store it in connectFailure.
          */
         if (t instanceof SQLException)
         {
            connectFailure = (SQLException)t;
         }
         else
         {
            // Any other throwable, including errors, is wrapped so the caller only ever receives
            // an SQLException.
            connectFailure = new SQLException(t.toString());
         }
      }
   }
}
