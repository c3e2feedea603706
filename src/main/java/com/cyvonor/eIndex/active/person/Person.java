package com.cyvonor.eIndex.active.person;

import com.cyvonor.eIndex.active.core.EmptyEnumeration;
import com.cyvonor.eIndex.active.core.FieldDefinition;
import com.cyvonor.eIndex.active.core.GenericDAO;
import com.cyvonor.eIndex.active.core.ValueObject;
import com.cyvonor.eIndex.active.definition.PersonDef;
import com.cyvonor.eIndex.active.exception.EiException;
import com.cyvonor.eIndex.active.exception.EiRuntimeException;

import java.util.Enumeration;
import java.util.Vector;

/**
 * This class represents a person. A Person has demographic data about the
 * person itself, and dependent objects such as local ID(s), alias(es), etc.
 */
public class Person extends Demographics {

	static final String RCS_ID =
	"\nCopyright (c) 1996-2002 Example Software Inc.  All Rights Reserved.\n$Id: Person.java,v 1.3 2002/06/07 22:44:43 developer Exp $";

	/**
 	 * Default constructor.
 	 */
	public Person() {
	}

	/**
 	 * Constructor for the person with the given Uid.
 	 */
	Person(Uid uid) throws EiException {
		super(uid);
	}

	/*
	 * Check whether the dependent objects of demographics are empty
	 */
	private boolean isDependentObjectVectorEmpty
		(FieldDefinition field) {
		ValueObject valObj = getValueObject();
		// Treats a field with no vector yet the same as an empty one.
		Vector v = (Vector) valObj.getFieldValue(field);
		if (v == null) {
			return true;
		} else {
			return v.isEmpty();
		}
    }

	/**
	 * Get the intrinsic Uid of the person.
	 */
	public Uid getUid() {
		return (Uid)valObj.getFieldValue(PersonDef.UID);
	}

	/**
	 * Add a dependent object of the person.
	 * @param field - the field definition of the dependent vector
	 * @param obj - the dependent object to store
	 */
	void addDependentObject(FieldDefinition field, PersonDependent obj)
		throws EiException {

		if (obj == null) {
			throw new EiRuntimeException("Null dependent object.");
		}

		ValueObject valObj = getValueObject();
		Vector v = (Vector) valObj.getFieldValue(field);
		// The vector is created lazily and stored back into the value object, so later reads of
		// the field see the same instance.
		if (v == null) {
			// initialize the col if it was null
			v = new Vector();
			valObj.setFieldValue(field, v);
		}
		Uid uid = getUid();
		// The UID is copied to the dependent, and it is marked new, only once this Person has a
		// UID. Until then setUid later pushes the UID to every dependent already held.
		if (uid != null) {
			try {
				// can set UID when *this has UID,
				// can insert dependent obj when *this has UID
				obj.setUid(uid);
				GenericDAO.getValueObject(obj).setNew();
			} catch (EiException e) {
				// Only the message of the checked exception is carried into the runtime exception.
				throw new EiRuntimeException(e.getMessage());
			}
		}
		// No duplicate check is done here. setPerson looks for a unique-key match before calling
		// this, so a matching object is updated instead of added twice.
		v.add(obj);
	}

	/*
	 * Mark all the elements in the vector for the field for deletion
	 */
	private void removeDependentObjectAll(FieldDefinition field) {
		ValueObject valObj = getValueObject();
		Vector v = (Vector) valObj.getFieldValue(field);
		if (v != null) {
			// Elements are only marked for deletion and stay in the vector. clearAll, by contrast,
			// empties the vectors outright without marking anything.
			Enumeration enumeration = v.elements();
			while (enumeration.hasMoreElements()) {
				PersonDependent depObj =
					(PersonDependent) enumeration.nextElement();
				GenericDAO.getValueObject(depObj).markForDeletion();
			}
		}
	}

	/**
	 * Get an enumeration for the dependent objects of the field.
	 */
	Enumeration getDependentObjectEnumeration(FieldDefinition field) {
		ValueObject valObj = getValueObject();
		Vector v = (Vector)valObj.getFieldValue(field);
		if (v == null) {
			// Never returns null, so callers can iterate without checking.
			return EmptyEnumeration.INSTANCE;
		} else {
			return v.elements();
		}
	}

	/*
	 * add the local ID to the vector, default status is active
	 * local ID is stored within the Person (as a member vector)
	 */
	void addLocalId(LocalId localId) throws EiException {
		try {
			// The status is always forced to ACTIVE, whatever the caller set. Any failure from
			// setStatus is rethrown unchecked.
			localId.setStatus(EnumLocalIdStatus.ACTIVE);
		} catch (Exception e) {
			throw new EiRuntimeException(e.getMessage());
		}
		addDependentObject(PersonDef.LOCAL_ID_VECTOR, localId);
	}

	/*
	 * add the alias to the vector
	 */
	void addAlias(Alias alias) throws EiException {
		addDependentObject(PersonDef.ALIAS_VECTOR, alias);
	}

	/*
	 * add the address to the vector
	 */
	void addAddress(Address address) throws EiException {
		addDependentObject(PersonDef.ADDRESS_VECTOR, address);
	}

	/*
	 * add the phone to the vector
	 */
	void addPhone(Phone phone) throws EiException {
		addDependentObject(PersonDef.PHONE_VECTOR, phone);
	}

	/*
	 * Add the aux ID to the vector.
	 */
	void addAuxId(AuxId auxId) throws EiException {
		addDependentObject(PersonDef.AUX_ID_VECTOR, auxId);
	}

	/*
	 * adds the Audit to the vector
	 */
	void addAudit(Audit audit) throws EiException {
		addDependentObject(PersonDef.AUDIT_VECTOR, audit);
	}

	/*
	 * adds the Comment to the vector
	 */
	void addComment(Comment comment) throws EiException {
		addDependentObject(PersonDef.COMMENT_VECTOR, comment);
	}

	/*
	 * adds the assumed match to the vector
	 */
	void addAssumedMatch(AssumedMatch assumedMatch)
		throws EiException {
		addDependentObject(PersonDef.ASSUMED_MATCH_VECTOR, assumedMatch);
	}

	/*
	 * adds the potential duplicate to the vector
	 */
	void addPotentialDuplicate(PotentialDuplicate potentialDuplicate)
		 throws EiException {
		addDependentObject(PersonDef.POTENTIAL_DUPLICATE_VECTOR,
			potentialDuplicate);
	}

	/*
	 * remove all local ID objects from the Person
	 */
	void removeLocalIdAll() {
		removeDependentObjectAll(PersonDef.LOCAL_ID_VECTOR);
	}

	/*
	 * removes all alias objects from the Person
	 */
	void removeAliasAll() {
		removeDependentObjectAll(PersonDef.ALIAS_VECTOR);
	}

	/*
	 * removes all address objects from the Person
	 */
	void removeAddressAll() {
		removeDependentObjectAll(PersonDef.ADDRESS_VECTOR);
	}

	/*
	 * removes all phone objects from the Person
	 */
	void removePhoneAll() {
		removeDependentObjectAll(PersonDef.PHONE_VECTOR);
	}

	/*
	 * removes all aux ID objects from the Person
	 */
	void removeAuxIdAll() {
		removeDependentObjectAll(PersonDef.AUX_ID_VECTOR);
	}

	/**
	 * Get the demographic information from the Person
	 * @return Demographics - contains basic demographic information of the Person */
	public Demographics getDemographics() {
		return new Demographics(this);
	}

	/**
	 * Get an enumeration of local ID objects
	 */
	public Enumeration getLocalIdEnumeration() {
		return getDependentObjectEnumeration(PersonDef.LOCAL_ID_VECTOR);
	}

	/**
	 * Get an enumeration of alias objects
	 */
	public Enumeration getAliasEnumeration() {
		return getDependentObjectEnumeration(PersonDef.ALIAS_VECTOR);
	}

	/**
	 * Get an enumeration of address objects
	 */
	public Enumeration getAddressEnumeration() {
		return getDependentObjectEnumeration(PersonDef.ADDRESS_VECTOR);
	}

	/**
	 * Get an enumeration of phone objects
	 */
	public Enumeration getPhoneEnumeration() {
		return getDependentObjectEnumeration(PersonDef.PHONE_VECTOR);
	}

	/**
	 * Get an enumeration of aux ID objects
	 */
	public Enumeration getAuxIdEnumeration() {
		return getDependentObjectEnumeration(PersonDef.AUX_ID_VECTOR);
	}

	/**
	 * Get an enumeration of audit objects
	 */
	Enumeration getAuditEnumeration() {
		return getDependentObjectEnumeration(PersonDef.AUDIT_VECTOR);
	}

	/**
	 * Get an enumeration of comment objects
	 */
	Enumeration getCommentEnumeration() {
		return getDependentObjectEnumeration(PersonDef.COMMENT_VECTOR);
	}

	/**
	 * set the demographics information to the Person
	 * @param demographics - the object contains demographic information
	 */
	public void setDemographics(DemographicsRO demographics) throws EiException {
		copyDemographics(demographics);
	}

	/**
	 * set the person information that demographcis structure
	 * and dependent object
	 * @param person - the object contains demographic information
	 *	and object associated with the person.
	 */
	void setPerson(Person person) throws EiException {
		// sets demographic
		setDemographics(person);
		// sets dependent objects
		for (int i = 0; i < PersonDef.DEPENDENT_VECTORS.length; i++) {
			// for each of the field container of dependent objects
			FieldDefinition field = PersonDef.DEPENDENT_VECTORS[i];
			// This merges rather than replaces. An incoming object that matches on unique key
			// overwrites the existing one in place, and any other is appended. Objects present
			// only in this Person are kept.
			Enumeration e = person.getDependentObjectEnumeration(field);
			while (e.hasMoreElements()) {
				// for each dependent object
				PersonDependent obj = (PersonDependent) e.nextElement();
				PersonDependent existingObj
					= getDependentObject(field, obj);
				if (existingObj == null) {
					// it's a new dep-obj currently not there
					addDependentObject(field, obj);
				} else {
					// an old dep-obj (being replaced)
					GenericDAO.getValueObject(existingObj)
						.copyValueObject(
										GenericDAO.getValueObject(obj), false);
				}
			}
		}
	}

	/**
	 * Set the uid of this Person to the uid passed in.
	 */
	void setUid(Uid uid) {
		if (uid == null) {
			throw new EiRuntimeException("Null Uid handle.");
		}
		try {
			// The Person's UID is set first, then each dependent is updated in vector order. If
			// one of them throws, the Person and the earlier dependents already hold the new UID.
			valObj.setFieldValue(PersonDef.UID, uid);
			// setUid to all the dependent objects too.
			for (int i = 0; i < PersonDef.DEPENDENT_VECTORS.length; i++) {
				FieldDefinition field = PersonDef.DEPENDENT_VECTORS[i];
				Enumeration e = getDependentObjectEnumeration(field);
				while (e.hasMoreElements()) {
					// for each dependent object
					PersonDependent obj = (PersonDependent) e.nextElement();
					obj.setUid(uid);
				}
			}
		} catch (EiException e) {
			throw new EiRuntimeException(e.getMessage());
		}
	}

	/**
	 * check whether the local ID belongs to the current Person
	 */
	boolean hasLocalId(LocalId localId) throws EiException {
		return hasDependentObject(PersonDef.LOCAL_ID_VECTOR, localId);
	}

	/**
	 * check whether the aux ID belongs to the current Person
	 */
	boolean hasAuxId(AuxId auxId) throws EiException {
		return hasDependentObject(PersonDef.AUX_ID_VECTOR, auxId);
	}

	/**
	 * check whether the alias belongs to the current Person
	 */
	boolean hasAlias(Alias alias) throws EiException {
		return hasDependentObject(PersonDef.ALIAS_VECTOR, alias);
	}

	/**
	 * check whether the address belongs to the current Person
	 */
	boolean hasAddress(Address address) throws EiException {
		return hasDependentObject(PersonDef.ADDRESS_VECTOR, address);
	}

	/**
	 * check whether the phone belongs to the current Person
	 */
	boolean hasPhone(Phone phone) throws EiException {
		return hasDependentObject(PersonDef.PHONE_VECTOR, phone);
	}

	/*
	 * Check whether the dependent object is belonged to the current Person
	 * by comparing each obj of the field with <code>obj</code> on
	 * their unique keys
	 */
	boolean hasDependentObject(
									FieldDefinition field,
									PersonDependent obj) {
		// A null obj throws EiRuntimeException from getDependentObject rather than returning
		// false.
		if (getDependentObject(field, obj) == null) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Return the instance of the dependent object.
	 * If there is no such object, return null.
	 */
	private PersonDependent getDependentObject(
						FieldDefinition field, PersonDependent obj) {
		if (obj == null) {
			throw new EiRuntimeException("Null dependent object.");
		}

		// Matching uses equalsUniqueKey on the value objects, not identity. The first match in
		// vector order is returned.
		ValueObject valObj1 = GenericDAO.getValueObject(obj);

		Vector v = (Vector)getValueObject().getFieldValue(field);
		if (v != null) {
			Enumeration e = v.elements();
			while (e.hasMoreElements()) {
				PersonDependent depObj = (PersonDependent)e.nextElement();
				ValueObject valObj2 = GenericDAO.getValueObject(depObj);
				if (valObj1.equalsUniqueKey(valObj2)) {
					return depObj;
				}
			}
		}
		return null;
	}

	/**
	 * Clear the demographic information and the dependent objects.
	 */
	public void clearAll() {
		// The vectors are emptied but left in place, so the fields stay non-null after this call.
		super.clearAll();
		// clear dependent objects.
		for (int i = 0; i < PersonDef.DEPENDENT_VECTORS.length; i++) {
			// for each of the field container of dependent objects
			FieldDefinition field = PersonDef.DEPENDENT_VECTORS[i];
			Vector v = (Vector)getValueObject().getFieldValue(field);
			if (v != null) {
				v.clear();
			}
		}
	}

	boolean isDemographicsChanged() {
		if (valObj.isRecordChanged()) {
			return true;
		}
		return false;
	}

}
