/*
 * Holds one configured field of an active function, as read by ActiveLookup.getActiveFields from
 * its joined query, along with the fill rules collected for it. Instances are built and filled
 * only inside this package; callers read them through the public getters and enumerate the fills.
 */
package com.cyvonor.eIndex.active.person;

import java.util.Enumeration;
import java.util.Vector;

public class ActiveField {
	static final String RCS_ID =
		"\nCopyright (c) 1996-2002 Example Vendor Inc.  All Rights Reserved.\n$Id: ActiveField.java,v 1.2 2002/06/07 22:44:43 userone Exp $";

	private String setCode;
	private String funcCode;
	private long activeFieldId;
	private String fieldName;
	private String fieldLabel;
	private String required;
	private String defaultValue;
	private String tableName;
	private String dbColumnName;
	/**
	 * Fill rules in the order they were added; it starts empty, so a field with no matching fill
	 * rows yields an empty enumeration.
	 */
	Vector activeFieldFillVector;

	ActiveField(
		String setCode,
		String funcCode,
		long activeFieldId,
		String fieldName,
		String fieldLabel,
		String required,
		String defaultValue,
		String tableName,
		String dbColumnName) {
		this.setCode = setCode;
		this.funcCode = funcCode;
		this.activeFieldId = activeFieldId;
		this.fieldName = fieldName;
		this.fieldLabel = fieldLabel;
		this.required = required;
		this.defaultValue = defaultValue;
		this.tableName = tableName;
		this.dbColumnName = dbColumnName;
		this.activeFieldFillVector = new Vector();
	}

	long getActiveFieldId() {
		return activeFieldId;
	}
	
	public String getSetCode() {
		return setCode;
	}
	
	public String getFuncCode() {
		return funcCode;
	}

	public String getFieldName() {
		return fieldName;
	}
	
	public String getFieldLabel() {
		return fieldLabel;
	}

	public String getRequired() {
		return required;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public String getTableName() {
		return tableName;
	}

	public String getDbColumnName() {
		return dbColumnName;
	}

	/**
	 * ActiveLookup calls this once per qualifying row of the field's group; nothing is
	 * de-duplicated, so repeated rows give repeated entries.
	 */
	void addActiveFieldFillVector(ActiveFieldFill activeFieldFill) {
		activeFieldFillVector.addElement(activeFieldFill);
	}

	public Enumeration getActiveFieldFillEnumeration() {
		return activeFieldFillVector.elements();
	}

}
