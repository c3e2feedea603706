package com.cyvonor.eIndex.active.person;

import com.cyvonor.eIndex.active.exception.EiException;
import com.cyvonor.eIndex.active.exception.EiRuntimeException;

/**
 * <code>EnumLocalIdStatus</code> represents the status of a Local Id.
 */
public class EnumLocalIdStatus {
 /** <code>RCS_ID</code> contains 
  *	a version string */
 final static String RCS_ID = "\nCopyright (c) 1996-2002 Acme Widgets Ltd.  All Rights Reserved.\n$Id: EnumLocalIdStatus.java,v 1.3 2002/06/07 22:44:43 jsmith Exp $";

 private String code;

 /**
  * Private, so MERGED, ACTIVE and DEACTIVATED are the only instances. LocalIdBO relies on this
  * when it compares statuses with ==.
  */
 private EnumLocalIdStatus(String code) {
  this.code = code;
 }

 /** Local Id Status for Merged.
  */
 public final static EnumLocalIdStatus MERGED = new EnumLocalIdStatus("M");
 /** Local Id Status for Active.
  */
 public final static EnumLocalIdStatus ACTIVE  = new EnumLocalIdStatus("A");
 /** Local Id Status for Deactivated.
  */
 public final static EnumLocalIdStatus DEACTIVATED = new EnumLocalIdStatus("D");

 /** Gets the string represented by 
  * the enumeration code of the Local Id Status.
  * @return An local Id status code string.
  */
 public String getCode() {
   return code;
 }

 /** Gets the enumeration of Local Id Status by its code.
  * @param code A Local Id Status code.
  * @return The corresponding enumeration.
  * @throws EiException Thrown when the Local Id Status code is not valid.
  */
 public static EnumLocalIdStatus getEnumeration(String code)
  throws EiException {
  // Null is rejected with an unchecked EiRuntimeException, unlike the checked InvalidLocalIdStatus
  // used for other bad codes.
  if (code == null) {
   throw new EiRuntimeException("Status code can not be null."); 
  }
  // Only single-character codes are valid, so "AA" and "" are both rejected.
  if (code.length() != 1) {
   throw new EiException.InvalidLocalIdStatus(code);
  }
  char status = code.charAt(0);
  EnumLocalIdStatus enumStatus = null;
  // Matching is case-sensitive, so "a" is invalid.
  switch(status) {
   case 'A':
    enumStatus = EnumLocalIdStatus.ACTIVE;
    break;
   case 'D':
    enumStatus = EnumLocalIdStatus.DEACTIVATED;
    break;
   case 'M':
    enumStatus = EnumLocalIdStatus.MERGED;
    break;
   default: 
    throw new EiException.InvalidLocalIdStatus(code);
  }
  return enumStatus;
 }

 /** Returns the code of the Local Id Status.
  */
 public String toString() {
  return this.code;
 }

}
