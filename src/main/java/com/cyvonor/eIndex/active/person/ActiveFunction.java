/*
 * Read-only record of one function in an active set, built by ActiveLookup.getActiveFunctions from
 * a single result row. Its id can be read only within this package; the set code, function code
 * and description are public.
 */
package com.cyvonor.eIndex.active.person;

public class ActiveFunction {
	static final String RCS_ID =
		"\nCopyright (c) 1996-2002 Example Vendor Inc.  All Rights Reserved.\n$Id: ActiveFunction.java,v 1.2 2002/06/07 22:44:43 userone Exp $";

	private long activeFunctionId;
	private String setCode;
	private String funcCode;
	private String funcDescr;

	ActiveFunction(
		long activeFunctionId,
		String setCode,
		String funcCode,
		String funcDescr) {
		this.activeFunctionId = activeFunctionId;
		this.setCode = setCode;
		this.funcCode = funcCode;
		this.funcDescr = funcDescr;
	}

	long getActiveFunctionId() {
		return activeFunctionId;
	}

	public String getSetCode() {
		return setCode;
	}

	public String getFunctionCode() {
		return funcCode;
	}

	public String getFunctionDescription() {
		return funcDescr;
	}
}
