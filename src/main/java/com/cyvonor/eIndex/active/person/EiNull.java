/*
 * Holds one constant per value type, each built with new so it is a distinct object that reference
 * comparison can tell apart from equal values.
 */
package com.cyvonor.eIndex.active.person;

import java.sql.Date;
import java.sql.Timestamp;

public interface EiNull {
	static final String STRING = new String("");
	static final Long LONG  = new Long(0);
	static final Date SQL_DATE = new Date(0);
	static final Boolean BOOLEAN = new Boolean(false);
	static final Float FLOAT = new Float(0);
	static final Timestamp TIMESTAMP = new Timestamp(0);
}
