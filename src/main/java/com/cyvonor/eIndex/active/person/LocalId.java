package com.cyvonor.eIndex.active.person;

import com.cyvonor.eIndex.active.definition.LocalIdDef;
import com.cyvonor.eIndex.active.exception.EiException;

/**
 * <code>LocalId</code> represents a <b> Local Id </b> of a person
 * in a system, together with its status.
 * @see EnumLocalIdStatus
 */
public class LocalId extends PersonDependent {

 /** <code>RCS_ID</code> contains 
  *	a version string */
 final static String RCS_ID = "\nCopyright (c) 1996-2002 Acme Widgets Ltd.  All Rights Reserved.\n$Id: LocalId.java,v 1.3 2002/06/07 22:44:43 jsmith Exp $";

 /**
  * Sets no fields, so every getter returns null until its value is stored.
  */
 LocalId() {
  super(LocalIdDef.INSTANCE);
 }

 public LocalId(String systemCode, String localId) throws EiException {
  super(LocalIdDef.INSTANCE);
  valObj.setFieldValue(LocalIdDef.SYSTEM_CODE, systemCode);
  valObj.setFieldValue(LocalIdDef.LOCAL_ID, localId);
 }


 /** Gets the local id.
  * @return The local id. 
  */
 public String getLocalId() {
  return (String)valObj.getFieldValue(LocalIdDef.LOCAL_ID);
 }


 /** Gets the associated system of the local id.
  * @return The associated system of local id.
  */
 public String getSystemCode() {
  return (String)valObj.getFieldValue(LocalIdDef.SYSTEM_CODE);
 }


 /** Gets the status of the local id.
  * @return A status of the local id.
  */
 public EnumLocalIdStatus getStatus() {
  // Null when no status has been stored.
  EnumLocalIdStatus status 
   = (EnumLocalIdStatus)valObj.getFieldValue(LocalIdDef.STATUS);  
  return status; 
 }


 /** Gets the unique identifier for a person related to 
  * an instance of this object.
  * @return Uid of a person related to this object.
  * */
 public Uid getUid() {
  return (Uid)valObj.getFieldValue(LocalIdDef.UID);
 }


 protected Long getTransactionId() {
  return (Long)valObj.getFieldValue(LocalIdDef.TRANSACTION_NO);
 }


 void setStatus(EnumLocalIdStatus status) throws EiException {
  valObj.setFieldValue(LocalIdDef.STATUS, status);
 }



 protected void setUid(Uid uid) throws EiException {
  valObj.setFieldValue(LocalIdDef.UID, uid); 
 }


 /**
  * Equality uses only the local id and system code; status and Uid are ignored.
  */
 public boolean equals(Object obj) {
  if (!(obj instanceof LocalId)) {
   return false;
  }
  LocalId lid = (LocalId)obj;
  // Calls equals on the other object's values, so a LocalId whose local id or system code is null
  // throws NullPointerException here.
  if (lid.getLocalId().equals(this.getLocalId()) 
   && lid.getSystemCode().equals(this.getSystemCode())) {
   return true;
  }
  return false;
 }

}
