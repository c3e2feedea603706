package com.JaldeLor.jdbc.base;

import java.sql.DriverPropertyInfo;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;

/**
 * Driver property descriptions keyed by upper-case names.
 */
public class BaseDriverPropertyInfos
{
   private static String footprint = "$Revision:   3.0.1.0  $";

   private Hashtable propInfos;

   /**
    *
    * BaseDriverPropertyInfos
    *
    */
   public BaseDriverPropertyInfos()
   {
      propInfos = new Hashtable();
   }

   /**
    *
    * size
    *
    * @return int
    */
   public int size()
   {
      return propInfos.size();
   }

   /**
    *
    * put
    *
    * @param name String
    * @param desc String
    * @param defValue String
    * @param options String[]
    * @param required boolean
    */
   public void put(String name,String desc,String defValue,String[] options,boolean required)
   {
      // The DriverPropertyInfo keeps the name in its original case. Only the table key is
      // upper-cased, so a later put of the same name in another case replaces the entry.
      DriverPropertyInfo nxtDPI = new DriverPropertyInfo(name,defValue);

      nxtDPI.description = desc;
      nxtDPI.choices     = options;
      nxtDPI.required    = required;

      /**
       * Names are stored upper-case.
       */
      String uc_name = name.toUpperCase();
      try
      {
         propInfos.put(uc_name,nxtDPI);
      }
      catch (NullPointerException npe)
      {
      }
   }

   /**
    *
    * get
    *
    * @param prop_name String
    * @return DriverPropertyInfo
    */
   public DriverPropertyInfo get(String prop_name)
   {
      String uc_name = prop_name.toUpperCase();

      return (DriverPropertyInfo)propInfos.get(uc_name);
   }

   /**
    *
    * get
    *
    * @param prop_index int
    * @return DriverPropertyInfo
    */
   public DriverPropertyInfo get(int prop_index)
   {
      DriverPropertyInfo driverPropInfo = null;
      String propName = null;
      // Positions follow the Hashtable key enumeration order, not put order. Each call walks from
      // the first key; index 2 reads three keys.
      Enumeration keys = propInfos.keys();

      try
      {
         // Walk the keys up to the requested position.
         for (int i=0; i < prop_index + 1; i++)
         {
            propName = (String)keys.nextElement();
         }

         driverPropInfo = get(propName);
      }
      catch (NoSuchElementException nsee)
      {
         /**
          * Return null for an invalid index.
          */
         driverPropInfo = null;
      }

      return driverPropInfo;
   }

   /**
    *
    * get
    *
    * @return DriverPropertyInfo[]
    */
   public DriverPropertyInfo[] get()
   {
      // Entries come out in key enumeration order. Because each get(i) restarts the walk, filling
      // n entries reads about n*n/2 keys.
      int propertyCount = propInfos.size();
      DriverPropertyInfo[] result = new DriverPropertyInfo[propertyCount];

      for (int i=0; i<propertyCount; i++)
      {
         result[i] = get(i);
      }

      return result;
   }
}
