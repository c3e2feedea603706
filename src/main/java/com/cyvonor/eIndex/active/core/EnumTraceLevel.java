/*
 * Four fixed trace levels, each with a public numeric index that rises from ERROR at 1 through
 * WARNING and INFO to TRACE at 4. The private constructor keeps these four as the only instances,
 * and getEnumeration maps a level name to its instance.
 */
package com.cyvonor.eIndex.active.core;

import com.cyvonor.eIndex.active.exception.EiRuntimeException;

public class EnumTraceLevel
{   
   static final String RCS_ID = "\nCopyright (c) 1996-2002 Example Vendor Co.  All Rights Reserved.\n$Id: EnumTraceLevel.java,v 1.1 2002/06/07 22:44:40 jdoe Exp $";
   
   public final int index;

   private EnumTraceLevel( int index )
   {
      this.index = index;
   }

   public static final EnumTraceLevel ERROR = new EnumTraceLevel(1);
   public static final EnumTraceLevel WARNING = new EnumTraceLevel(2);
   public static final EnumTraceLevel INFO = new EnumTraceLevel(3);
   public static final EnumTraceLevel TRACE = new EnumTraceLevel(4);

   /**
    * Matching ignores case, so "warning" returns WARNING, whose index is 2. Any other text throws
    * an unchecked exception, and null fails with a NullPointerException on the first
    * equalsIgnoreCase call.
    */
   public static EnumTraceLevel getEnumeration( String stringValue )
   {
      if (stringValue.equalsIgnoreCase("TRACE")) return TRACE;
      if (stringValue.equalsIgnoreCase("INFO")) return INFO;
      if (stringValue.equalsIgnoreCase("WARNING")) return WARNING;
      if (stringValue.equalsIgnoreCase("ERROR")) return ERROR;
   
      throw new EiRuntimeException(
         "Invalid enumeration lookup parameter: " + stringValue);
   }
}
