/*
 * Type-safe enumeration of the supported database kinds. The constructor is private, so ORACLE and
 * SQL_SERVER are the only instances and can be compared with ==.
 */
package com.cyvonor.eIndex.active.core;

import com.cyvonor.eIndex.active.exception.EiRuntimeException;

public class EnumDatabaseType
{
   static final String RCS_ID = "\nCopyright (c) 1996-2002 Example Vendor Co.  All Rights Reserved.\n$Id: EnumDatabaseType.java,v 1.2 2002/08/19 23:06:48 asmith Exp $";

   private String name;

   private EnumDatabaseType( String name )
   {
      this.name = name;
   }

   public static final EnumDatabaseType ORACLE = new EnumDatabaseType("ORACLE");
   public static final EnumDatabaseType SQL_SERVER = new EnumDatabaseType("SQL_SERVER");

   public String toString()
   {
      return name;
   }
   
   /**
    * Matching ignores case, so "oracle" or "Sql_Server" map to their constants. Any other text
    * throws an unchecked exception, and a null argument fails with a NullPointerException on the
    * equalsIgnoreCase call.
    */
   public static EnumDatabaseType getEnumeration(String stringValue)
   {
      if (stringValue.equalsIgnoreCase( ORACLE.toString() ))
      {
         return ORACLE;
      }
      else if (stringValue.equalsIgnoreCase( SQL_SERVER.toString() ))
      {
         return SQL_SERVER;
      }
      else
      {
         throw new EiRuntimeException(
            "Invalid database enumeration lookup parameter: " + stringValue);
      }
   }

}
