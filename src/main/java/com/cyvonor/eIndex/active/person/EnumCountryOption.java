package com.cyvonor.eIndex.active.person;

/**
 * <code>EnumCountryOption</code> represents option codes used for country
 */
public class EnumCountryOption {

 /** <code>RCS_ID</code> contains 
  *	a version string */
 final static String RCS_ID = "\nCopyright (c) 1996-2002 Acme Widgets Ltd.  All Rights Reserved.\n$Id: EnumCountryOption.java,v 1.1 2002/06/07 22:44:43 jsmith Exp $";

 private String code;

 /**
  * Private, so the five constants below are the only instances and can be compared with ==.
  */
 private EnumCountryOption(String code) {
  this.code = code;
 }

 /**
  * Returns the two-letter code. No method maps a code back to a constant.
  */
 String getCode() {
  return this.code;
 }

 /** Address search option.
  */
 public final static EnumCountryOption ADDRESS_SEARCH = new EnumCountryOption("AS");
 /** Column format option.
 */
 public final static EnumCountryOption COLUMN_FORMAT = new EnumCountryOption("CO");
 /** Group label option.
 */
 public final static EnumCountryOption GROUP_LABEL = new EnumCountryOption("GL");
 /** Summary tab option.
 */
 public final static EnumCountryOption SUMMARY_TAB = new EnumCountryOption("ST");
 /** Tab label option.
 */
 public final static EnumCountryOption TAB_LABEL = new EnumCountryOption("TL");

}
