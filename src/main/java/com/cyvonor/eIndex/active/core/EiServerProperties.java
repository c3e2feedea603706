/*
 * Builds one settings object per EiServer from that server's Properties. It holds the trace level,
 * database credentials and vendor, pool and cache sizes, timeouts, service ids, an EiOutput
 * created by reflection and a ConnectionPoolDataSource. getInstance looks the object up in the
 * server's SingletonRegistry and constructs it only on the first request. The private constructor
 * turns each setup failure into an EiRuntimeException, and callers then read the fixed values
 * through getters.
 */
package com.cyvonor.eIndex.active.core;

import com.cyvonor.eIndex.active.exception.EiRuntimeException;
import com.cyvonor.eIndex.active.person.EiServer;
import com.cyvonor.eIndex.active.util.PropUtil;

import java.lang.reflect.Constructor;
import java.sql.SQLException;
import java.util.Properties;

import javax.naming.NamingException;
import javax.sql.ConnectionPoolDataSource;

/**
* EiServerProperties.java
* <p>Reads the server settings from the EiServer properties.</p>
*/

public class EiServerProperties {

   static final String RCS_ID =
        "\nCopyright (c) 1996-2002 Acme Widgets Inc." +
        "  All Rights Reserved.\n" +
        "$Id: EiServerProperties.java,v 1.3 2002/08/19 23:06:29 asmith Exp $";
   private final int encodeServiceId;
   private final int matchNameServiceId;
   private final int matchAddressServiceId;
   private final int dbTimeOut;
   private final int dbMaxQuerySize;
   private final int dbConnectionPoolMaxConn;
   private final int dbMaxStatementCacheSize;
   private final String dbName;
   private final String dbServerName;
   private final String dbUserId;
   private final String dbPassword;
   private final EnumDatabaseType dbType;
   private final EiOutput eiOut;
   private final EnumTraceLevel traceLevel;
   private final ConnectionPoolDataSource connectionPoolDataSource;

   /**
    * Every final field must be assigned on each path out; every catch below throws, so a partly
    * built instance is never returned.
    */
   private EiServerProperties(EiServer eiServer) {

      Properties props = eiServer.getProperties();

      String traceLevelString = null;

      try {
         // Defaults to "ERROR" when traceLevel is absent; any exception from getEnumeration is
         // rethrown along with the text that caused it.
         traceLevelString = props.getProperty("traceLevel", "ERROR");
         traceLevel = EnumTraceLevel.getEnumeration(traceLevelString);
      } catch (Exception e) {
         throw new EiRuntimeException("Cannot set trace level to [" +
            traceLevelString + "]" +
            "\nError Detail: " + e.getMessage());
      }

      dbUserId = props.getProperty("databaseUserId");
      dbPassword = props.getProperty("databasePassword");
      String dbStringType = null;
      dbStringType = props.getProperty("databaseVendor");
      dbType = EnumDatabaseType.getEnumeration(dbStringType);
      // Numeric settings go through PropUtil with the last argument as the default: 30
      // connections, 30 for the time-out, 20 cached statements and 1000 for the query size.
      dbConnectionPoolMaxConn =
         PropUtil.getIntProperty(props, "databaseMaximumConnections", 30);
      dbTimeOut = PropUtil.getIntProperty(props, "databaseTimeOut", 30);
      dbMaxStatementCacheSize = PropUtil.getIntProperty(props, "databaseMaximumStatementCacheSize", 20);
      dbMaxQuerySize = PropUtil.getIntProperty(props, "databaseMaximumQuerySize", 1000);
      // Server and database names must be read before the output block below, which passes them to
      // the EiOutput constructor.
      dbServerName = props.getProperty("databaseServerName");
      dbName = props.getProperty("databaseName");

      String _eiOut = null;
      try {
         // The class named by eiOut, EiStdOut by default, needs a public constructor taking three
         // Strings, which receives the server's logical name, the database server name and the
         // database name, in that order. Any failure, including a ClassCastException from the
         // EiOutput cast, is wrapped with the class name and the type of the cause.
         _eiOut = props.getProperty("eiOut", "com.cyvonor.eIndex.active.core.EiStdOut");
         Class eiOutClass = Class.forName(_eiOut);
         Class stringClass = Class.forName("java.lang.String");
         Class[] parameterTypes = {stringClass, stringClass, stringClass};
         Constructor c = eiOutClass.getConstructor(parameterTypes);
         Object[] args = {eiServer.getLogicalName(), dbServerName, dbName};
         eiOut = (EiOutput)c.newInstance(args);
      } catch (Exception e) {
         throw new EiRuntimeException("Cannot set output stream to [" +
            _eiOut + "]" +
            "\nError Detail: " + e.getClass() + ": " + e.getMessage());
      }

      try {
          // Each checked failure from the factory becomes the cause of an EiRuntimeException.
          connectionPoolDataSource = ConnectionPoolDSFactory.getDataSource(props);
      } catch (NamingException e) {
          throw new EiRuntimeException(e);
      } catch (SQLException e) {
          throw new EiRuntimeException(e);
      } catch (ClassNotFoundException e) {
          throw new EiRuntimeException(e);
      }

      // Service ids default to 1, 1 and 2 respectively when their properties are not given.
      encodeServiceId = PropUtil.getIntProperty(props, "encodeServiceId", 1);
      matchNameServiceId = PropUtil.getIntProperty(props, "matchNameServiceId", 1);
      matchAddressServiceId = PropUtil.getIntProperty(props, "matchAddressServiceId", 2);
   }



   /**
    * Synchronized on the class, so concurrent first calls cannot both construct; the object is
    * stored in the registry obtained for this EiServer and returned from there on later calls.
    */
   public static synchronized EiServerProperties getInstance(EiServer eiServer) {
      SingletonRegistry sr = SingletonRegistry.getInstance(eiServer);
      EiServerProperties obj = (EiServerProperties)sr.getSingletonObject(EnumSingleton.EISERVER_PROPERTIES);
      if (obj == null) {
         obj = new EiServerProperties(eiServer);
         sr.registerSingletonObject(EnumSingleton.EISERVER_PROPERTIES, obj);
      }
      return obj;
   }



   public EnumDatabaseType getDbType() {
      return dbType;
   }



   public EiOutput getEiOutput() {
      return eiOut;
   }



   public ConnectionPoolDataSource getConnectionPoolDataSource() {
      return connectionPoolDataSource;
   }



   public EnumTraceLevel getTraceLevel() {
      return traceLevel;
   }



   public int getDbTimeout() {
      return dbTimeOut;
   }



   public int getMatchNameServiceId() {
      return matchNameServiceId;
   }



   public int getMatchAddressServiceId() {
      return matchAddressServiceId;
   }



   public int getEncodeServiceId() {
      return encodeServiceId;
   }



   public int getMaxQuerySize() {
      return dbMaxQuerySize;
   }



   public int getDbConnectionPoolMaxConn() {
      return dbConnectionPoolMaxConn;
   }



   public int getDbMaxStatementCacheSize() {
      return dbMaxStatementCacheSize;
   }



   public String getDbUserId() {
      return dbUserId;
   }



   public String getDbPassword() {
      return dbPassword;
   }
}
