package com.JaldeLor.jdbc.base;

/**
 * BaseEscapeEscape
 */

public class BaseEscapeEscape extends BaseEscape
{
   private static String footprint = "$Revision:   3.0.1.0  $";

   private char escapeCharacter;

   /**
    *
    * BaseEscapeEscape
    *
    */
   public BaseEscapeEscape()
   {
      // 0 marks that no escape character has been set yet.
      escapeCharacter = 0;
   }

   /**
    *
    * resetEscapeData
    *
    */
   public void resetEscapeData()
   {
      // The character is cleared before the base reset, so a reused object keeps nothing from the
      // previous clause.
      escapeCharacter = 0;
      super.resetEscapeData();
   }

   /**
    *
    * getEscapeCharacter
    *
    * @return char
    */
   public final char getEscapeCharacter()
   {
      return escapeCharacter;
   }

   /**
    *
    * setEscapeCharacter
    *
    * @param escapeText String
    */
   final void setEscapeCharacter(String escapeText)
   {
      // The escape character is the second-to-last character of the text.
      escapeCharacter = escapeText.charAt(escapeText.length() - 2);
   }
}
