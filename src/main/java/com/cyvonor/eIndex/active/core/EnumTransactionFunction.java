/*
 * The four kinds of transaction function. Each carries a short code, ADD, UPD, MRG or UMRG, which
 * getCode and toString return and which getEnumeration matches to find the instance. The private
 * constructor keeps these four as the only instances.
 */
package com.cyvonor.eIndex.active.core;

import com.cyvonor.eIndex.active.exception.EiException;
import com.cyvonor.eIndex.active.exception.EiRuntimeException;

public class EnumTransactionFunction {
   static final String RCS_ID = "\nCopyright (c) 1996-2002 Example Vendor Co.  All Rights Reserved.\n$Id: EnumTransactionFunction.java,v 1.1 2002/06/07 22:44:40 jdoe Exp $";
   
   private final String code;
   private EnumTransactionFunction( String code )
   {
      this.code = code;
   }
   
   public static final EnumTransactionFunction ADD = new EnumTransactionFunction("ADD");
   public static final EnumTransactionFunction UPDATE = new EnumTransactionFunction("UPD");
   public static final EnumTransactionFunction MERGE = new EnumTransactionFunction("MRG");
   public static final EnumTransactionFunction UNMERGE = new EnumTransactionFunction("UMRG");
   
   public String getCode()
   {
      return code;
   }
   
   public String toString()
   {
      return code;
   }
   
   /**
    * Only the short code matches, exactly and with case: "UPD" returns UPDATE, but "UPDATE" or
    * "upd" do not. A null argument throws an unchecked exception, while an unknown code throws the
    * checked InvalidParameter that callers must handle.
    */
   public static EnumTransactionFunction getEnumeration( String transFunc)
      throws EiException
   {
      if (transFunc==null) 
         throw new EiRuntimeException("Transaction function code can not be null.");
      if (ADD.getCode().equals(transFunc))
         return ADD;
      if (UPDATE.getCode().equals(transFunc))
         return UPDATE;
      if (MERGE.getCode().equals(transFunc))
         return MERGE;
      if (UNMERGE.getCode().equals(transFunc))
         return UNMERGE;
      
      throw new EiException.InvalidParameter("No mathcing EnumTransactionFunction for " +
         transFunc);
   }
   
}
