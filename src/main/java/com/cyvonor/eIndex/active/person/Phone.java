/*
 * Wraps a phone entry as typed fields in the valObj inherited from PersonDependent, laid out by
 * PhoneDef. Getters cast field values back to their types, setters write straight through, and
 * equals and toString read only type, number and extension.
 */
package com.cyvonor.eIndex.active.person;

import com.cyvonor.eIndex.active.definition.PhoneDef;
import com.cyvonor.eIndex.active.exception.EiException;

public class Phone extends PersonDependent {
	
	static final String RCS_ID = "\nCopyright (c) 1996-2002 Acme Systems Ltd.  All Rights Reserved.\n$Id: Phone.java,v 1.1 2002/06/07 22:44:43 jdoe Exp $";
	
	/**
	 * The type is required here; number and extension start out explicitly null.
	 */
	public Phone(String type) throws EiException {
		super(PhoneDef.INSTANCE);
		valObj.setFieldValue(PhoneDef.PHONE_TYPE,type);
		valObj.setFieldNull(PhoneDef.PHONE);
		valObj.setFieldNull(PhoneDef.PHONE_EXT);
	}
	
	/**
	 * Package-private: it sets no fields, so each keeps whatever the PhoneDef value object starts
	 * with.
	 */
	Phone() {
		super(PhoneDef.INSTANCE);
	}
	
	public String getPhoneType(){
		return (String)valObj.getFieldValue(PhoneDef.PHONE_TYPE);
	}
	
	public String getPhoneNumber(){
		return (String)valObj.getFieldValue(PhoneDef.PHONE);
	}
	
	public String getPhoneExtension(){
		return (String)valObj.getFieldValue(PhoneDef.PHONE_EXT);
	}
	
	public void setPhoneNumber(String phoneNumber) throws EiException {
		valObj.setFieldValue(PhoneDef.PHONE,phoneNumber);
	}
	
	public void setPhoneExtension(String phoneExtension) throws EiException {
		valObj.setFieldValue(PhoneDef.PHONE_EXT,phoneExtension);
	}
	
	/**
	 * Type and number compare case-insensitively, the extension exactly. A null argument extension
	 * matches this phone's null or empty one. An empty argument extension does not match a null
	 * one here.
	 */
	public boolean equals(Object obj) {
		boolean rv = false;
		
		// The cast is unchecked, so a non-Phone argument throws ClassCastException, and the
		// argument's type must be non-null because equalsIgnoreCase is called on it.
		Phone phone = (Phone)obj;
		String phoneType = phone.getPhoneType();
		String phoneNumber = phone.getPhoneNumber();
		String phoneExt = phone.getPhoneExtension();
		
		// For example, type "HOME" with number "555-0100" matches "home" with "555-0100" when both
		// extensions are null.
		if (phoneType.equalsIgnoreCase(getPhoneType()) &&
				(phoneNumber == null ? getPhoneNumber() == null : phoneNumber.equalsIgnoreCase(getPhoneNumber()))) {
			if (phoneExt == null) {
				if (getPhoneExtension() == null || getPhoneExtension().length() == 0)
					rv = true;
			}
			else {
				if (getPhoneExtension() != null && phoneExt.equals(getPhoneExtension()))
					rv = true;
			}
		}
		return rv;
	}
	
	public String toString() {
		// A null field prints as the word null, giving for example [home,null,null].
		return "["+getPhoneType()+","+getPhoneNumber()+","+getPhoneExtension()+"]";
	}
	
	protected void setUid (Uid uid) throws EiException {
		// The Uid object itself is stored, not its string form.
		valObj.setFieldValue(PhoneDef.UID, uid);
	}
	
	public Uid getUid(){
		return (Uid)valObj.getFieldValue(PhoneDef.UID);
	}
	
	protected Long getTransactionId(){
		return (Long)valObj.getFieldValue(PhoneDef.TRANSACTION_NO);
	}
	
}
