/*
 * Adds integer operation codes to the base parse-tree node: 0 marks an empty operation and 1 to 8
 * mark table, correlation, outer-join, search-condition and table-reference parts.
 */
package com.JaldeLor.jdbc.base;

/**
 * BaseEscapeParseInfoTreeNode
 */

public class BaseEscapeParseInfoTreeNode extends BaseParseInfoTreeNode
{
   private static String footprint = "$Revision:   3.0.1.0  $";

   /**
    * These codes are static but not final, so a reassignment changes them for every node.
    */
   public static int EMPTY_OP              = 0;

   public static int TABLE_NAME_OP         = 1;
   public static int CORRELATION_NAME_OP   = 2;
   public static int O_CORRELATION_NAME_OP = 3;
   public static int LEFT_OUTER_JOIN_OP    = 4;
   public static int RIGHT_OUTER_JOIN_OP   = 5;
   public static int FULL_OUTER_JOIN_OP    = 6;
   public static int SEARCH_CONDITION_OP   = 7;
   public static int TABLE_REFERENCE_OP    = 8;
}
