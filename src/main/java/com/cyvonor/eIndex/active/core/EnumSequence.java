/*
 * Gives each table that needs generated IDs a fixed instance. Each constructor call takes the next
 * value of a static counter as its index and registers the instance under its table name. The
 * constants therefore get indices 0, 1, 2 and so on in declaration order, getEnumeration finds an
 * instance by table name, and getSequenceCount reports how many have been built.
 */
package com.cyvonor.eIndex.active.core;

import java.util.Hashtable;

/**
 * This enumeration class contains the tables where we need sequences
 * for IDs.
 */
public class EnumSequence
{
   static final String RCS_ID = "\nCopyright (c) 1996-2002 Example Vendor Co.  All Rights Reserved.\n$Id: EnumSequence.java,v 1.1 2002/06/07 22:44:40 jdoe Exp $";
   
   /**
    * These two static fields must stay above the constants. Static initializers run in textual
    * order, so a later enumLookup would still be null when the first constant registers, and a
    * later "= 0" would reset the counter after the constants had advanced it.
    */
   private static int sequenceCount = 0;
   private static Hashtable enumLookup = new Hashtable();

   final String tableName;
   /**
    * The index is unique and dense, from 0 up to getSequenceCount() - 1. Inserting a constant in
    * the middle shifts the index of every constant after it.
    */
   final int index;

   private EnumSequence( String tableName )
   {
      this.tableName = tableName;
      index = sequenceCount++;

      // A second constant with the same table name would replace the first in the lookup, though
      // both keep distinct indices. A null name throws here, because Hashtable rejects null keys.
      enumLookup.put(tableName, this);
   }

   /**
    * PERSON gets index 0, TRANSACTION 1, and so on down to USER_PASSWORD_HISTORY at 44. This makes
    * 45 constants, so getSequenceCount returns 45.
    */
   public static final EnumSequence PERSON = new EnumSequence("ui_person");
   public static final EnumSequence TRANSACTION = new EnumSequence("ui_transaction");
   public static final EnumSequence LOCAL_ID = new EnumSequence("ui_local_id");
   public static final EnumSequence ADDRESS = new EnumSequence("ui_address");
   public static final EnumSequence PHONE = new EnumSequence("ui_phone");
   public static final EnumSequence ALIAS = new EnumSequence("ui_alias");
   public static final EnumSequence MERGE_TRANS = new EnumSequence("ui_mrg_trans");
   public static final EnumSequence ASSUMED_MATCH = new EnumSequence("ui_assumed_match");
   public static final EnumSequence APPLICATION = new EnumSequence("stc_appl");
   public static final EnumSequence COMMON_DETAIL = new EnumSequence("stc_common_detail");
   public static final EnumSequence COMMON_HEADER = new EnumSequence("stc_common_header");
   public static final EnumSequence AUX_ID = new EnumSequence("ui_aux_id");
   public static final EnumSequence AUX_ID_DEFINITION = new EnumSequence("ui_aux_id_def");
   public static final EnumSequence CANDIDATE_SQL_TABLE = new EnumSequence("ui_cand_sql_table");
   public static final EnumSequence CANDIDATE_SQL_COLUMN = new EnumSequence("ui_cand_sql_column");
   public static final EnumSequence CANDIDATE_FROM_TABLE = new EnumSequence("ui_cand_from_table");
   public static final EnumSequence CANDIDATE_SQL = new EnumSequence("ui_cand_sql");
   public static final EnumSequence CANDIDATE_SELECT_COLUMN = new EnumSequence("ui_cand_select_column");
   public static final EnumSequence CANDIDATE_WHERE_COLUMN = new EnumSequence("ui_cand_where_column");
   public static final EnumSequence CANDIDATE_WHERE_CLAUSE = new EnumSequence("ui_cnad_where_clause");
   public static final EnumSequence TABLE = new EnumSequence("ui_table");
   public static final EnumSequence TABLE_COLUMN = new EnumSequence("ui_table_column");
   public static final EnumSequence CONTROL_COLUMN = new EnumSequence("ui_ctrl_column");
   public static final EnumSequence CONTROL_FILED = new EnumSequence("ui_ctrl_field");
   public static final EnumSequence CONTROL_FILE = new EnumSequence("ui_ctrl_file");
   public static final EnumSequence CONTROL_FILE_HISTORY = new EnumSequence("ui_ctrl_file_hist");
   public static final EnumSequence CONTROL_RULE = new EnumSequence("ui_ctrl_rule");
   public static final EnumSequence CONTROL_TABLE = new EnumSequence("ui_ctrl_table");
   public static final EnumSequence POTENTIAL_DUPLICATE = new EnumSequence("ui_duplic");
   public static final EnumSequence NICK_NAME = new EnumSequence("ui_nickname");
   public static final EnumSequence AUDIT = new EnumSequence("ui_audit");
   public static final EnumSequence PERSON_HISTORY = new EnumSequence("ui_person_history");
   public static final EnumSequence COMMENT = new EnumSequence("ui_comment");
   public static final EnumSequence MISC_OPTION = new EnumSequence("ui_misc_option");
   public static final EnumSequence USER = new EnumSequence("stc_user");
   public static final EnumSequence USER_GROUP = new EnumSequence("stc_user_group");
   public static final EnumSequence USER_ACCESS = new EnumSequence("stc_user_acc");
   public static final EnumSequence GROUP = new EnumSequence("stc_group");
   public static final EnumSequence MODULE = new EnumSequence("stc_module");
   public static final EnumSequence ACCESS_DEFINITION = new EnumSequence("stc_acc_def");
   public static final EnumSequence GROUP_ACCESS = new EnumSequence("stc_group_acc");
   public static final EnumSequence USER_REGION = new EnumSequence("stc_user_region");
   public static final EnumSequence LOGIN = new EnumSequence("ui_login");
   public static final EnumSequence LOGIN_CURRENT = new EnumSequence("ui_login_current");
   public static final EnumSequence USER_PASSWORD_HISTORY = new EnumSequence("ui_user_passwd_hist");

   public String toString()
   {
      return tableName;
   }
   public String getTableName()
   {
      return tableName;
   }
   /**
    * Matching is exact and case-sensitive on the table name, not the constant name: "ui_person"
    * finds PERSON, but "PERSON" returns null. A null argument throws from Hashtable.get.
    */
   static EnumSequence getEnumeration( String tableName )
   {
      return (EnumSequence)enumLookup.get(tableName);
   }
   /**
    * This is package-private, like getEnumeration. It equals the number of instances created,
    * which is one more than the highest index.
    */
   static int getSequenceCount()
   {
      return sequenceCount;
   }
}
