/*
 * Wraps a social security number string, with NULL as the shared instance whose text is null.
 */
package com.cyvonor.eIndex.active.person;

import com.cyvonor.eIndex.active.exception.EiException;
import com.cyvonor.eIndex.active.exception.EiRuntimeException;
import com.cyvonor.eIndex.active.util.StringUtil;

// ---------------------------------------------------------------------------
/**
 * SSN Type 
 */
// ---------------------------------------------------------------------------

public class Ssn {
	static final String RCS_ID = 
		"\nCopyright (c) 1996-2002 Acme Systems Ltd.  All Rights Reserved.\n$Id: Ssn.java,v 1.3 2002/06/07 22:44:43 jdoe Exp $";

	public static final Ssn NULL = new Ssn();

	private final String ssn;

	private Ssn() {
		this.ssn = null;
	}

	public Ssn(String ssn) throws EiException {
		if (ssn == null)
			throw new EiRuntimeException("Ssn string constructor string can not be null.");

		// Stores the result of StringUtil.stripChar with '-' rather than the raw text.
		this.ssn = StringUtil.stripChar(ssn, '-');
	}

	public String toString() {
		return ssn;
	}

	public boolean equals(Object obj) {
		// Compares this text with obj.toString(), so any object with the same string form matches,
		// not only an Ssn.
		return (obj != null && (ssn == null ? obj.toString() == null : ssn.equals(obj.toString())));
	}

}
