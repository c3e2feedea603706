/*
 * Stores connection settings in a Properties map under upper-cased, trimmed names with trimmed
 * values. putDefaults loads the driver's default entries first and putUserSpecified then copies
 * the caller's entries, so a later put for the same name overwrites an earlier one. Callers read
 * the merged result through get and propertyNames.
 */
package com.JaldeLor.jdbc.base;

import java.sql.DriverPropertyInfo;
import java.util.Enumeration;
import java.util.Properties;

/**
 * Connection properties keyed by upper-case, trimmed names.
 */
public class BaseConnectionProperties
{
   private static String footprint = "$Revision:   3.1.1.0  $";

   private Properties props;

   public BaseConnectionProperties()
   {
      props = new Properties();
   }

   public void put(String name,String value)
   {
      try
      {
         // A null name or value throws NullPointerException here, which is swallowed, so that
         // entry is silently skipped.
         String uc_name = name.toUpperCase();
         // The name is upper-cased before trimming, so " user " is stored as "USER".
         props.put(uc_name.trim(),value.trim());
      }
      catch (NullPointerException npe)
      {
      }
   }

   public String get(String name)
   {
      // Lookup upper-cases but does not trim, and yields null for a name never stored.
      String uc_name = name.toUpperCase();
      return (String)props.get(uc_name);
   }

   public void putDefaults(BaseDriverPropertyInfos driverPropertyInfos)
   {
      int defaultsCount = driverPropertyInfos.size();
      DriverPropertyInfo nxtDPI;

      // get(i) walks the table's keys from the start on each call, so the order follows Hashtable
      // enumeration order.
      for (int i=0; i<defaultsCount; i++)
      {
         nxtDPI = driverPropertyInfos.get(i);
         put(nxtDPI.name,nxtDPI.value);
      }
   }

   public void putUserSpecified(Properties userSpecifiedProperties)
   {
      Enumeration userProps = userSpecifiedProperties.propertyNames();
      String nxtProp;

      while (userProps.hasMoreElements())
      {
         nxtProp = (String)userProps.nextElement();
         // propertyNames also lists keys held in the caller's own defaults, and getProperty
         // resolves them there.
         put(nxtProp,userSpecifiedProperties.getProperty(nxtProp));
      }
   }

   /**
    *
    * propertyNames
    *
    * @return Enumeration
    */
   Enumeration propertyNames()
   {
      return props.propertyNames();
   }
}
