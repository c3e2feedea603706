/*
 * Wraps one potential-duplicate record in a value object defined by PotentialDuplicateDef, with
 * getters that cast each field on read. The detailed constructor fills the existing id,
 * description and weight, but leaves the duplicate's own id unset until setUid writes it.
 */
package com.cyvonor.eIndex.active.person;

import com.cyvonor.eIndex.active.definition.PotentialDuplicateDef;
import com.cyvonor.eIndex.active.exception.EiException;

// ---------------------------------------------------------------------------
/**
 * Represents one potential duplicate DataObject. It is a member of a Person 
 * DataObject.
 */
// ---------------------------------------------------------------------------

class PotentialDuplicate extends PersonDependent {
	
	static final String RCS_ID = "\nCopyright (c) 1996-2002 Acme Systems Ltd.  All Rights Reserved.\n$Id: PotentialDuplicate.java,v 1.1 2002/06/07 22:44:43 jdoe Exp $";
	
	PotentialDuplicate() {
		super(PotentialDuplicateDef.INSTANCE);
	}
	
	PotentialDuplicate(Uid existingId, String description, float weight) throws EiException {
		super(PotentialDuplicateDef.INSTANCE);
		
		valObj.setFieldValue(PotentialDuplicateDef.EXISTING_ID, existingId);
		valObj.setFieldValue(PotentialDuplicateDef.DESCRIPTION, description);
		// The primitive weight is boxed so it can be stored, and getWeight casts it back to Float.
		valObj.setFieldValue(PotentialDuplicateDef.WEIGHT, new Float(weight));
	}
	
	Uid getDuplicId(){
		return (Uid)valObj.getFieldValue(PotentialDuplicateDef.DUPLIC_ID);
	}
	
	Uid getExistingId(){
		return (Uid)valObj.getFieldValue(PotentialDuplicateDef.EXISTING_ID);
	}
	
	String getDescription(){
		return (String)valObj.getFieldValue(PotentialDuplicateDef.DESCRIPTION);
	}
	
	Float getWeight(){
		return (Float)valObj.getFieldValue(PotentialDuplicateDef.WEIGHT);
	}
	
	// Protected methods
	protected Uid getUid(){
		// Reads the same DUPLIC_ID field as getDuplicId, so both return null before setUid runs.
		return (Uid)valObj.getFieldValue(PotentialDuplicateDef.DUPLIC_ID);
	}
	
	protected Long getTransactionId(){
		// No setter in this class writes TRANSACTION_NO, so this returns whatever the value object
		// already holds, possibly null.
		return (Long)valObj.getFieldValue(PotentialDuplicateDef.TRANSACTION_NO);
	}
	
	protected void setUid (Uid uid) throws EiException {
		valObj.setFieldValue(PotentialDuplicateDef.DUPLIC_ID, uid);
	}
	
}
