/*
 * One fill rule for an active field: a trigger and a value read from a fill-table row.
 * ActiveLookup creates it only when the row's fill belongs to the queried function and the trigger
 * or the value is non-null, copying the function code and field name from the owning field.
 */
package com.cyvonor.eIndex.active.person;

public class ActiveFieldFill {
	static final String RCS_ID =
		"\nCopyright (c) 1996-2002 Example Vendor Inc.  All Rights Reserved.\n$Id: ActiveFieldFill.java,v 1.2 2002/06/07 22:44:43 userone Exp $";

	private long activeFieldFillId;
	private String funcCode;
	private String fieldName;
	private String fillTrigger;
	private String fillValue;

	ActiveFieldFill(
		long activeFieldFillId,
		String funcCode,
		String fieldName,
		String fillTrigger,
		String fillValue) {
		this.activeFieldFillId = activeFieldFillId;
		this.funcCode = funcCode;
		this.fieldName = fieldName;
		this.fillTrigger = fillTrigger;
		this.fillValue = fillValue;
	}

	long getActiveFieldFillId() {
		return activeFieldFillId;
	}

	public String getFunctionCode() {
		return funcCode;
	}
	
	public String getFieldName() {
		return fieldName;
	}
	
	public String getFillTrigger() {
		return fillTrigger;
	}
	
	public String getFillValue() {
		return fillValue;
	}
}
