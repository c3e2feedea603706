package com.cyvonor.eIndex.active.person;

import com.cyvonor.eIndex.active.exception.EiException;
import com.cyvonor.eIndex.active.exception.EiRuntimeException;

/**
 * <code>EnumPersonStatus</code> represents the status of a Person.
 */
public class EnumPersonStatus {

 /** <code>RCS_ID</code> contains 
  *	a version string */
 final static String RCS_ID = "\nCopyright (c) 1996-2002 Acme Widgets Ltd.  All Rights Reserved.\n$Id: EnumPersonStatus.java,v 1.3 2002/06/07 22:44:43 jsmith Exp $";

 private final String code;
 /**
  * Package-visible position 0..2 in declaration order: ACTIVE 0, MERGED 1, DEACTIVATED 2. This is
  * not alphabetical by code.
  */
 final int index;

 /**
  * Private, so only the three constants exist and == comparison is valid.
  */
 private EnumPersonStatus(String code, int index) {
  this.code = code;
  this.index = index; 
 }

 /** Person Status for Active.
  */
 public final static EnumPersonStatus ACTIVE = new EnumPersonStatus("A", 0);
 /** Person Status for Merged.
  */
 public final static EnumPersonStatus MERGED = new EnumPersonStatus("M", 1);
 /** Person Status for Deactivated.
  */
 public final static EnumPersonStatus DEACTIVATED = new EnumPersonStatus("D", 2);


 /** Gets the string represented by 
  * the enumeration code of the Person Status.
  * @return A Person status code string.
  */
 String getCode() {
   return code;
 }


 /** Gets the enumeration of Person Status by its code.
  * @param code A Person Status code.
  * @return The corresponding enumeration.
  * @throws EiException Thrown when the Person Status code is not valid.
  */
 public static EnumPersonStatus getEnumeration(String code)
  throws EiException {
  // Null gives an unchecked EiRuntimeException. Other bad codes give the checked
  // InvalidPersonStatus.
  if (code == null) {
   throw new EiRuntimeException("Status code can not be null."); 
  }
  if (code.length() != 1) {
   throw new EiException.InvalidPersonStatus(code);
  }
  char status = code.charAt(0);
  EnumPersonStatus enumStatus = null;
  // Case-sensitive, single character: only "A", "D" and "M" are accepted.
  switch(status) {
   case 'A':
    enumStatus = EnumPersonStatus.ACTIVE;
    break;
   case 'D':
    enumStatus = EnumPersonStatus.DEACTIVATED;
    break;
   case 'M':
    enumStatus = EnumPersonStatus.MERGED;
    break;
   default: 
    throw new EiException.InvalidPersonStatus(code);
  }
  return enumStatus;
 }


 /** Returns the code of the Person Status.
  */
 public String toString() {
  return this.code;
 }

}
