package com.JaldeLor.jdbc.base;

import com.JaldeLor.util.UtilDebug;
import com.JaldeLor.util.UtilDummyPrintWriter;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.util.Properties;

/**
 * Abstract JDBC driver; the URL parser, connection and messages are all looked up by the root name
 * of the concrete subclass.
 */
public abstract class BaseDriver implements Driver
{
   private static String footprint = "$Revision:   3.1.1.0  $";

   /**
    * This is made <b><i>public</i></b> so that it it accessable to the
    * parser(s) and connection(s).
    */
   public UtilDebug debug;

   /**
    * This is made <b><i>public</i></b> so that it it accessable to the
    * parser(s) and connection(s).
    */
   public BaseExceptions exceptions;

   /**
    *
    * dumpDriverInfo
    *
    * @param driver BaseDriver
    */
   protected static void dumpDriverInfo(BaseDriver driver)
   {
      try
      {
         /**
          * Build version.
          */
         BaseMessages messages = new BaseMessages(BaseClassUtility.getRootName(driver));
         String[] args = {new BaseDatabaseMetaData().getDriverVersion()};

         // Flush pending standard output first so the version line follows any earlier buffered
         // output.
         System.out.flush();
         System.out.println(messages.getMessage(6016,args,false));
      }
      catch (Exception e)
      {
         System.err.println(e.getMessage());
      }
   }

   /**
    *
    * registerDriver
    *
    * @param driver BaseDriver
    */
   protected static void registerDriver(BaseDriver driver)
   {
      // Any exception from registration is swallowed, so this method never reports a failure.
      try
      {
         /**
          * Register the Driver with DriverManager.
          */
         DriverManager.registerDriver(driver);
      }
      catch (Exception e)
      {
      }
   }

   /**
    *
    * acceptsURL
    *
    * @param jdbcURL String
    * @return boolean
    * @throws SQLException
    */
   public final boolean acceptsURL(String jdbcURL) throws SQLException
   {
      /**
       * Driver setup & validation.
       */
      setupExceptionHandling();

      /**
       * URL parsing only.
       */
      String rootName = BaseClassUtility.getRootName(this);

      // A null property set makes the parser only decide whether the URL belongs to this driver.
      return BaseClassUtility.getURLParser(rootName).parse(rootName,jdbcURL,null);
   }

   /**
    *
    * connect
    *
    * @param jdbcURL String
    * @param user_props Properties
    * @return Connection
    * @throws SQLException
    */
   public final Connection connect(String jdbcURL,Properties user_props) throws SQLException
   {
      /**
       * This is the property set/list.
       */
      BaseConnectionProperties props = new BaseConnectionProperties();

      /**
       * Retrieve the connection from the Factory; it is also the return value.
       */
      BaseConnection connection = BaseClassUtility.getConnection(this);

      /**
       * Based upon the data side, get the default properties, match
       * default properties to those specified by the end user.
       */
      props.putDefaults(connection.getPropertyInfo());

      // Must run before the URL is parsed, because parsing errors are raised through exceptions,
      // which is created lazily here.
      setupExceptionHandling();

      /**
       * For login timeout.
       */
      props.put("loginTimeout",String.valueOf(DriverManager.getLoginTimeout()));

       /**
        * So, let's parse the jdbcURL.
        */
      String rootName = BaseClassUtility.getRootName(this);
      BaseURLParser urlParser = BaseClassUtility.getURLParser(rootName);

      // Properties are layered in this order: driver defaults, then login timeout, then URL
      // attributes added by the parser, then user properties. A later layer replaces an earlier
      // one with the same name.
      if (urlParser.parse(rootName,jdbcURL,props))
      {
         /**
          * Any SPY parameters?
          */
         if (props.get("SpyAttributes") != null)
         {
         }

         /**
          * Were any user specifed properties/info passed as the 2nd parameter?
          * Also, give precedence to values specifed via the properties object.
          */
         if (user_props != null)
         {
            props.putUserSpecified(user_props);
         }

         /**
          * Open the actual connection.
          */
         try
         {
            // Debugging is configured from the merged set, so its settings may come from any of
            // the layers.
            debug = setupDebugging(props);

            // On failure the SQLException reaches the caller unchanged.
            connection.open(props,exceptions,debug);
         }
         catch (SQLException sqle)
         {
            /**
             * This failed, pass it back to the end user via the standard route.
             */
            throw sqle;
         }
      }
      else
      {
         /**
          * This is tricky, one would want to pass back a null from DriverManger with regards
          * to acceptsURL("...") has been called, but, this URL was attempted as a result of
          * acceptsURL("..") =TRUE.  The problem is here that the URL specifed has a parsing error.
          */
         if (urlParser.parse(rootName,jdbcURL,null))
         {
            /**
             * URL is parsable, there is an URL attribute issue.
             */
            throw exceptions.getException(6030);
         }
         else
         {
            /**
             * Not a URL for this driver, return null.
             */
            connection = null;
         }
      }

      // Null tells DriverManager this URL is not for this driver, so it can try the next
      // registered driver.
      return connection;
   }

   /**
    * getMajorVersion
    *
    * @return int
    */
   public final int getMajorVersion()
   {
      // The reported version is fixed at 3.0 for every concrete driver.
      return 3;
   }

   /**
    * getMinorVersion
    *
    * @return int
    */
   public final int getMinorVersion()
   {
      return 0;
   }

   /**
    * getPropertyInfo
    *
    * @param jdbcURL String
    * @param user_props Properties
    * @return DriverPropertyInfo[]
    * @throws SQLException
    */
   public final DriverPropertyInfo[] getPropertyInfo(String jdbcURL,Properties user_props) throws SQLException
   {
      /**
       * The return value.
       */
      DriverPropertyInfo[] result = null;

      /**
       * Driver setup & validation.
       */
      setupExceptionHandling();

      /**
       * So, let's parse the jdbcURL.
       */
      String rootName = BaseClassUtility.getRootName(this);
      BaseURLParser urlParser = BaseClassUtility.getURLParser(rootName);

      /**
       * user_props can be null.
       */
      if (urlParser.parse(rootName,jdbcURL,null))
      {
         /**
          * Based upon the data side, get the default properties, match
          * default properties to those specified by the end user.
          */
         result = BaseClassUtility.getConnection(this).getPropertyInfo().get();
      }

      // Null, not an empty array, is returned when the URL does not belong to this driver.
      return result;
   }

   /**
    *
    * jdbcCompliant
    *
    * @return boolean
    */
   public final boolean jdbcCompliant()
   {
      return true;
   }

   /**
    *
    * setupExceptionHandling
    *
    * @throws SQLException
    */
   private void setupExceptionHandling() throws SQLException
   {
      // Created once, on first use, and then shared by every call made through this driver
      // instance.
      if (exceptions == null)
      {
         try
         {
            String rootName = BaseClassUtility.getRootName(this);

            exceptions = new BaseExceptions(rootName);
         }
         catch (SQLException sqle)
         {
            throw sqle;
         }
      }
   }

   /**
    *
    * setupDebugging
    *
    * @param props BaseConnectionProperties
    * @return UtilDebug
    */
   public static UtilDebug setupDebugging(final BaseConnectionProperties props)
   {
      /**
       * Debugger.
       */
      final UtilDebug debug = new UtilDebug();

      // Any exception here is swallowed, so a debugger is returned in every case.
      try
      {
         /**
          * All (connections) output to standard out?
          */
         String result = props.get("debug_to_standard_out");

         if (result != null)
         {
            if (result.equalsIgnoreCase("true"))
            {
            }
         }

         /**
          * Output all debug to a dummy (no-output) writer.
          */
         debug.setPrintWriter(new UtilDummyPrintWriter());
      }
      catch (Exception e)
      {
      }

      return debug;
   }

   // JDBC 4.x

   public java.util.logging.Logger getParentLogger() throws java.sql.SQLFeatureNotSupportedException
   {
      throw new java.sql.SQLFeatureNotSupportedException("Driver.getParentLogger");
   }
}
