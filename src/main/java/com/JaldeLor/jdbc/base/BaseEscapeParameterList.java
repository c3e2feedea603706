/*
 * Holds the parameters of an escape as an ordered list of StringBuffers. addParameter appends
 * them, and they are read back one-based by index, joined with ", ", or measured by total length.
 * resetEscapeData empties the list and then resets the escape type through BaseEscape, so one
 * instance can be reused.
 */
package com.JaldeLor.jdbc.base;

import java.util.Enumeration;
import java.util.Vector;

/**
 * BaseEscapeParameterList
 */

class BaseEscapeParameterList extends BaseEscape
{
   private static String footprint = "$Revision:   3.0.1.0  $";

   /**
    * Every element must be a StringBuffer, because each getter casts to it.
    */
   Vector parameterList;

   /**
    *
    * BaseEscapeParameterList
    *
    */
   public BaseEscapeParameterList()
   {
      parameterList = new Vector();
   }

   /**
    *
    * resetEscapeData
    *
    */
   public void resetEscapeData()
   {
      parameterList.removeAllElements();
      super.resetEscapeData();
   }

   /**
    *
    * getParameterCount
    *
    * @return int
    */
   public final int getParameterCount()
   {
      return parameterList.size();
   }

   /**
    *
    * getParameter
    *
    * @param parameterIndex int
    * @return StringBuffer
    */
   public final StringBuffer getParameter(int parameterIndex)
   {
      /**
       * parameterIndex is one-based.
       */
      return (StringBuffer)parameterList.elementAt(parameterIndex - 1);
   }

   /**
    *
    * getAllParameters
    *
    * @return String
    */
   public final String getAllParameters()
   {
      String result = new String();
      Enumeration parameters = parameterList.elements();

      while (parameters.hasMoreElements())
      {
         // For "a", "b", "c" this builds "a, b, c"; an empty list gives "".
         result = result + (StringBuffer)parameters.nextElement();
         if (parameters.hasMoreElements())
         {
            result = result + ", ";
         }
      }

      return result;
   }

   /**
    *
    * getLengthOfAllParameters
    *
    * @return int
    */
   public final int getLengthOfAllParameters()
   {
      int result = 0;
      Enumeration parameters = parameterList.elements();

      while (parameters.hasMoreElements())
      {
         // Separators are not counted, so "a" and "bc" give 3 while getAllParameters returns the
         // 5-character "a, bc".
         result = result + ((StringBuffer)parameters.nextElement()).length();
      }

      return result;
   }

   /**
    *
    * addParameter
    *
    * @param parameter StringBuffer
    */
   final void addParameter(StringBuffer parameter)
   {
      // The buffer is kept by reference, so later edits to it show through every getter.
      parameterList.addElement(parameter);
   }
}
