/*
 * Immutable wrapper for a person's unique id string; NULL holds no text and hashes to 0.
 */
package com.cyvonor.eIndex.active.person;

import com.cyvonor.eIndex.active.exception.EiException;

import java.io.Serializable;

// ----------------------------------------------------------------------------
/**
 * Unique person ID
 **/
//----------------------------------------------------------------------------

public class Uid implements Serializable {

	static final String RCS_ID = "\nCopyright (c) 1996-2002 Acme Systems Ltd.  All Rights Reserved.\n$Id: Uid.java,v 1.3 2002/06/07 22:44:43 jdoe Exp $";

	private final String uid;

	public static final Uid NULL = new Uid();

	private Uid() {
		this.uid = null;
	}

	public Uid(String uid) throws EiException {
		if (uid == null)
			throw new EiException.InvalidUid(uid);
		this.uid = uid;
	}

	public Uid(long uid) throws EiException {
		// Negative numbers are rejected; otherwise the decimal text is kept, so 42 becomes "42".
		if (uid < 0)
			throw new EiException.InvalidUid(""+uid);
		this.uid = new String(""+uid);
	}

	public String toString() {
		return uid;
	}

	public boolean equals(Object obj) {
		// Matches any object whose toString gives the same text, so new Uid(42) equals both new
		// Uid("42") and the String "42"; hashCode uses the same text, so equal Uids hash alike.
		return obj != null && (uid == null ? obj.toString() == null : uid.equals(obj.toString()));
	}

	public int hashCode() {
		return uid == null ? 0 : uid.hashCode();
	}


}
