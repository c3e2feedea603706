/*
 * Defines a closed set of code-type constants, each carrying a short uppercase code string that
 * code in this package reads through getCode. Because the constructor is private, the 25 instances
 * declared below are the only ones, so they can be compared by reference.
 */
package com.cyvonor.eIndex.active.person;

public class EnumCodeType {
 /** <code>RCS_ID</code> contains 
  *	a version string */
 final static String RCS_ID = "\nCopyright (c) 1996-2002 Acme Widgets Ltd.  All Rights Reserved.\n$Id: EnumCodeType.java,v 1.3 2002/06/07 22:44:43 jsmith Exp $";

 /**
  * getCode exposes this string, not the constant's name; for example PERSON_STATUS carries
  * "STATUS" and VIP carries "VIPFLAG".
  */
 private String code;

 /**
  * Private so no code outside this class can create extra instances; each constant below is built
  * once when the class is initialized.
  */
 private EnumCodeType(String code) {
  this.code = code;
 }

 /**
  * Package-private, so callers outside this package can pass the constants around but cannot read
  * their codes.
  */
 String getCode() {
  return this.code;
 }

 /**
  * Every code here is between four and eight characters long, from "DEPT" and "RACE" up to
  * "ADDRTYPE" and "DLISSUER".
  */
 public final static EnumCodeType ADDRESS_TYPE = new EnumCodeType("ADDRTYPE");
 public final static EnumCodeType CITIZENSHIP = new EnumCodeType("CITIZEN");
 public final static EnumCodeType COUNTRY = new EnumCodeType("COUNTRY");
 public final static EnumCodeType DEPT = new EnumCodeType("DEPT");
 public final static EnumCodeType DISTRICT_OF_RESIDENCE = new EnumCodeType("DISTRICT");
 public final static EnumCodeType DRIVER_LICENSE_ISSUER = new EnumCodeType("DLISSUER");
 public final static EnumCodeType ETHNICITY = new EnumCodeType("ETHNIC");
 public final static EnumCodeType EVENT = new EnumCodeType("EVENT");
 public final static EnumCodeType EVENT_NOTIFICATION = new EnumCodeType("EVNOTF");
 public final static EnumCodeType GENDER = new EnumCodeType("GENDER");
 public final static EnumCodeType LANGUAGE = new EnumCodeType("LANGUAGE");
 public final static EnumCodeType MARITAL_STATUS = new EnumCodeType("MSTATUS");
 public final static EnumCodeType NATIONALITY = new EnumCodeType("NATIONAL");
 public final static EnumCodeType PERSON_CATEGORY = new EnumCodeType("PERCAT");
 public final static EnumCodeType PHONE_TYPE = new EnumCodeType("PHONTYPE");
 public final static EnumCodeType RACE = new EnumCodeType("RACE");
 public final static EnumCodeType RELIGION = new EnumCodeType("RELIGION");
 public final static EnumCodeType STATE = new EnumCodeType("STATE");
 public final static EnumCodeType PERSON_STATUS = new EnumCodeType("STATUS");
 public final static EnumCodeType REGION = new EnumCodeType("REGION");
 public final static EnumCodeType SUFFIX = new EnumCodeType("SUFFIX");
 public final static EnumCodeType SYSTEM = new EnumCodeType("SYSTEM");
 public final static EnumCodeType TITLE = new EnumCodeType("TITLE");
 public final static EnumCodeType VETERAN_STATUS = new EnumCodeType("VETSTS");
 public final static EnumCodeType VIP = new EnumCodeType("VIPFLAG");

}
