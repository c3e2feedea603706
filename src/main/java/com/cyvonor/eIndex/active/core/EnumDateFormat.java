package com.cyvonor.eIndex.active.core;

/**
 * Date formats handed out by DateUtil; dateFormat is the SimpleDateFormat pattern.
 */
public class EnumDateFormat
{
   public final String dateFormat;

   private EnumDateFormat( String dateFormat )
   {
      this.dateFormat = dateFormat;
   }

   public static final EnumDateFormat YYYYMMDD = new EnumDateFormat("yyyyMMdd");
}
