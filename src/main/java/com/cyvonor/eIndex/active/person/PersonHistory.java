/*
 * Holds a person's demographic snapshot plus lists of dependent objects, each list kept as a
 * Vector in one field of the inherited value object. addDependentObject creates a list on first
 * use and appends to it, while getDependentObjectEnumeration reads a list back; each public getter
 * passes one PersonDef list field to that reader.
 */
package com.cyvonor.eIndex.active.person;

import com.cyvonor.eIndex.active.core.EmptyEnumeration;
import com.cyvonor.eIndex.active.core.FieldDefinition;
import com.cyvonor.eIndex.active.core.ValueObject;
import com.cyvonor.eIndex.active.definition.PersonDef;
import com.cyvonor.eIndex.active.exception.EiException;
import com.cyvonor.eIndex.active.exception.EiRuntimeException;

import java.util.Enumeration;
import java.util.Vector;

class PersonHistory extends DemographicsRO {
	
	static final String RCS_ID = "\nCopyright (c) 1996-2002 Acme Systems Ltd.  All Rights Reserved.\n$Id: PersonHistory.java,v 1.2 2002/06/10 18:23:04 jdoe Exp $";
	
	public PersonHistory() {
	}
	
	/**
	 * Fills this object's value object from the given snapshot through copyValueObject.
	 */
	public PersonHistory(DemographicsRO demo) throws EiException {
		valObj.copyValueObject(demo.getValueObject(), true, false);
	}
	
	void addDependentObject(FieldDefinition field, PersonDependent obj) throws EiException {
		
		if (obj == null)
			throw new EiRuntimeException("Null dependent object.");
		
		// Retrieve the dependent object vector
		ValueObject valObj = getValueObject();
		Vector v = (Vector)valObj.getFieldValue(field);
		// No list is stored for a field until its first add, so the Vector is created here and
		// written back before the append.
		if (v == null) {
			v = new Vector();
			valObj.setFieldValue(field, v);
		}
		v.add(obj);
	}
	
	Enumeration getDependentObjectEnumeration(FieldDefinition field) {
		
		// Retrieve the dependent object vector
		ValueObject valObj = getValueObject();
		Vector v = (Vector)valObj.getFieldValue(field);
		// A field that was never added to yields the shared empty enumeration rather than null, so
		// callers can loop without a null check.
		if (v == null)
			return EmptyEnumeration.INSTANCE;
		return v.elements();
	}
	
	public Enumeration getLocalIdEnumeration() {
		return getDependentObjectEnumeration(PersonDef.LOCAL_ID_VECTOR);
	}
	
	public Enumeration getAliasEnumeration() {
		return getDependentObjectEnumeration(PersonDef.ALIAS_VECTOR);
	}
	
	public Enumeration getAddressEnumeration() {
		return getDependentObjectEnumeration(PersonDef.ADDRESS_VECTOR);
	}
	
	public Enumeration getPhoneEnumeration() {
		return getDependentObjectEnumeration(PersonDef.PHONE_VECTOR);
	}
	
	public Enumeration getAuxIdEnumeration() {
		return getDependentObjectEnumeration(PersonDef.AUX_ID_VECTOR);
	}
	
	
}
