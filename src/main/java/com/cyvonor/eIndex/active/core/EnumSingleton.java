/*
 * Keys for looking up singleton objects. Each instance takes the next value of a static counter as
 * its index, so the constants are numbered 0, 1, 2 and so on in declaration order and getCount
 * gives the total. The constructor has no access modifier, so code in the same package can create
 * further keys. Each such key takes the next index and raises getCount.
 */
package com.cyvonor.eIndex.active.core;

/**
 * This class provide an enumeration for the purposes of looking
 * up singleton objects.
 */
public class EnumSingleton
{
   static final String RCS_ID = "\nCopyright (c) 1996-2002 Example Vendor Co.  All Rights Reserved.\n$Id: EnumSingleton.java,v 1.2 2002/06/13 23:57:01 asmith Exp $";
   
   /**
    * This field must be declared before the constants. Static initializers run in textual order,
    * so if it came after them its "= 0" would run last and reset the count, and keys created later
    * would reuse indices already taken.
    */
   private static int count = 0;
   final int index;

   /**
    * Indices are never reused within one class loading. Each new key gets the current count and
    * then advances it.
    */
   EnumSingleton() { index = count++; }

   /**
    * Returns the number of keys created so far, which is one more than the highest index. With
    * only the constants declared here this is 35.
    */
   public static int getCount()
   {
      return count;
   }
   
   // Current Singletons used
   
   public static final EnumSingleton GENERIC_DAO = new EnumSingleton();
   /**
    * Indices follow declaration order: GENERIC_DAO above is 0, this one 1, and so on through
    * ENVIRONMENT at 34. Inserting a constant renumbers every one after it.
    */
   public static final EnumSingleton MERGE_TRANS_DAO = new EnumSingleton();
   public static final EnumSingleton ADDRESS_DAO = new EnumSingleton();
   public static final EnumSingleton ASSUMED_MATCH_DAO = new EnumSingleton();
   public static final EnumSingleton ALIAS_DAO = new EnumSingleton();
   public static final EnumSingleton AUDIT_DAO = new EnumSingleton();
   public static final EnumSingleton AUX_ID_DAO = new EnumSingleton();
   public static final EnumSingleton COMMENT_DAO = new EnumSingleton();
   public static final EnumSingleton EISYSTEM_DAO = new EnumSingleton();
   public static final EnumSingleton LOCAL_ID_DAO = new EnumSingleton();
   public static final EnumSingleton PERSON_DAO = new EnumSingleton();
   public static final EnumSingleton PERSON_HISTORY_DAO = new EnumSingleton();
   public static final EnumSingleton PHONE_DAO = new EnumSingleton();
   public static final EnumSingleton POTENTIAL_DUPLICATE_DAO = new EnumSingleton();
   public static final EnumSingleton TRANSACTION_DAO = new EnumSingleton();
   public static final EnumSingleton CONTROL_FILE_DAO = new EnumSingleton();
   public static final EnumSingleton CONTROL_RULE_DAO = new EnumSingleton();
   public static final EnumSingleton CONTROL_KEY = new EnumSingleton();
   public static final EnumSingleton PREDEFINED_MSG_REGISTRY = new EnumSingleton();
   public static final EnumSingleton SECURITY = new EnumSingleton();
   public static final EnumSingleton SECURITY_LOOKUP = new EnumSingleton();
   public static final EnumSingleton DB_UTIL = new EnumSingleton();
   public static final EnumSingleton CODE_LOOKUP = new EnumSingleton();
   public static final EnumSingleton ZIP_CODE_LOOKUP = new EnumSingleton();
   public static final EnumSingleton ACTIVE_LOOKUP = new EnumSingleton();
   public static final EnumSingleton COUNTRY_OPTION_LOOKUP = new EnumSingleton();
   public static final EnumSingleton NICK_NAME = new EnumSingleton();
   public static final EnumSingleton PHONETIC_NAME_SERVICE = new EnumSingleton();
   public static final EnumSingleton AUX_ID_DEF_REGISTRY = new EnumSingleton();
   public static final EnumSingleton DYNAMIC_DEF_FACTORY = new EnumSingleton();
   public static final EnumSingleton RULE_DEF_FACTORY = new EnumSingleton();
   public static final EnumSingleton CONFIGURABLE_QUERY = new EnumSingleton();
   public static final EnumSingleton EISERVER_PROPERTIES = new EnumSingleton();
   public static final EnumSingleton LOCAL_ID_GENERATOR = new EnumSingleton();
   public static final EnumSingleton ENVIRONMENT = new EnumSingleton();
}
