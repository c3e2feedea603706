package com.JaldeLor.jdbc.base;

/**
 * Holds the kind of JDBC escape clause being parsed, one of NONE to ESCAPE, plus its text.
 * Subclasses add the data specific to each kind.
 */
public class BaseEscape
{
   private static String footprint = "$Revision:   3.0.1.0  $";

   private int escapeType;
   private String escapeTypeText;

   // 0 No escape
   public static final int NONE            = 0;

   // 1 Time data type
   public static final int TIME            = 1;
   // 2 Date data type
   public static final int DATE            = 2;
   // 3 Timestamp data type
   public static final int TIMESTAMP       = 3;
   // 4 Scalar Function
   public static final int FUNCTION        = 4;
   // 5 Outer Join
   public static final int OUTER_JOIN      = 5;
   // 6 Call Procedure
   public static final int CALL_PROCEDURE  = 6;
   // 7 Call Function
   public static final int CALL_FUNCTION   = 7;
   // 8 LIKE Escape Character
   public static final int ESCAPE          = 8;

   /**
    *
    * BaseEscape
    *
    */
   public BaseEscape()
   {
      escapeType = NONE;
   }

   /**
    *
    * resetEscapeData
    *
    */
   public void resetEscapeData()
   {
      // 0 is NONE. Only the type is reset; escapeTypeText keeps its last value.
      escapeType = 0;
   }

   /**
    *
    * getEscapeType
    *
    * @return int
    */
   public final int getEscapeType()
   {
      return escapeType;
   }

   /**
    *
    * setEscapeType
    *
    * @param type int
    */
   final void setEscapeType(int type)
   {
      // No range check is made, so any int is stored.
      this.escapeType = type;
   }

   /**
    *
    * getEscapeTypeText
    *
    * @return String
    */
   public final String getEscapeTypeText()
   {
      return escapeTypeText;
   }

   /**
    *
    * setEscapeTypeText
    *
    * @param escapeText String
    */
   final void setEscapeTypeText(String escapeText)
   {
      escapeTypeText = escapeText;
   }
}
