/*
 * Active set assigned to a user, built by ActiveLookup.getActiveSet from the first row of its
 * query. Its set code feeds getActiveFieldsByUser, getSystemCode returns the facility code column,
 * and the id can be read only within this package.
 */
package com.cyvonor.eIndex.active.person;

public class ActiveSet {
	static final String RCS_ID =
		"\nCopyright (c) 1996-2002 Example Vendor Inc.  All Rights Reserved.\n$Id: ActiveSet.java,v 1.2 2002/06/07 22:44:43 userone Exp $";

	private long activeSetId;
	private String setCode;
	private String facilityCode;
	private String setDescr;
	private String autoAssign;

	ActiveSet(long activeSetId, String setCode, String facilityCode, String setDescr, String autoAssign) {
		this.activeSetId = activeSetId;
		this.setCode = setCode;
		this.facilityCode = facilityCode;
		this.setDescr = setDescr;
		this.autoAssign = autoAssign;
	}

	long getActiveSetId() {
		return activeSetId;
	}

	public String getSetCode() {
		return setCode;
	}

	public String getSystemCode() {
		return facilityCode;
	}

	public String getSetDescription() {
		return setDescr;
	}

	public String getAutoAssign() {
		return autoAssign;
	}

}
