package com.cyvonor.eIndex.active.person;

import com.cyvonor.eIndex.active.definition.AuditDef;
import com.cyvonor.eIndex.active.exception.EiException;

import java.sql.Timestamp;

/**
 * Represents a record in the EI_AUDIT table.
 */
public class  Audit extends PersonDependent
{
    /** @ignore */
    static final String RCS_ID = 
	"\nCopyright (c) 1996-2002 Sample Systems Inc.  "+
	    "All Rights Reserved.\n"+
	    "$Id: Audit.java,v 1.1 2002/06/07 22:44:43 asmith Exp $";

    
    /**
     * This no-argument constructor is public, and every field is then filled through setters.
     */
    public Audit() {super(AuditDef.INSTANCE);}
    
    
    /** Get user id. */
    public String getUserId()
    {
	return (String) valObj.getFieldValue(AuditDef.USER_ID);
    }

    /** 
     * Set user id.
     * @param userID the new userID
     */
    public void setUserId(String userID) throws EiException
    {
	valObj.setFieldValue(AuditDef.USER_ID, userID);
    }

    /** Gets timestamp. */
    public Timestamp getTimestamp() throws EiException
    {
	return (Timestamp) valObj.getFieldValue(AuditDef.TIMESTAMP);
    }

    /** 
     * Sets timestamp.
     * @param date the new timestamp
     */
    public void setTimestamp(Timestamp date) throws EiException
    {
	valObj.setFieldValue(AuditDef.TIMESTAMP, date);
    }

    /** Gets uid1. */
    public Uid getUid1()
    {
	return (Uid) valObj.getFieldValue(AuditDef.UID1);
    }

    /**
     * UID1 can only be written inside the package, while UID2 has a public setter.
     */
    void setUid1(Uid uid1) throws EiException
    {
	valObj.setFieldValue(AuditDef.UID1, uid1);
    }
    
    /** Gets uid2. */
    public Uid getUid2()
    {
	return (Uid) valObj.getFieldValue(AuditDef.UID2);
    }

    /** 
     * Sets uid2.
     * @param uid2 new uid
     */
    public void setUid2(Uid uid2) throws EiException
    {
	valObj.setFieldValue(AuditDef.UID2, uid2);
    }

    /** Get operation type */
    public String getFunct()
    {
	return (String) valObj.getFieldValue(AuditDef.FUNCT);
    }

    /**
     * Set operation type.
     * @param funct the new operation type
     */
    public void setFunct(String funct) throws EiException
    {
	valObj.setFieldValue(AuditDef.FUNCT, funct);
    }

    /** Gets audit detail */
    public String getDetail()
    {
	return (String) valObj.getFieldValue(AuditDef.DETAIL);
    }

    /** 
     * Sets audit detail.
     * @param detail the new audit detail
     */
    public void setDetail(String detail) throws EiException
    {
	valObj.setFieldValue(AuditDef.DETAIL, detail);
    }

    /**
     * @return null
     */
    protected Long getTransactionId()
    {
	// Audit rows keep no transaction number, so this always returns null.
	return null;
    }

    /**
     * Gets the Uid object.  getUid and getUid1 are 
     * equivalent.
     */
    protected Uid getUid()
    {
	// The generic Uid accessors map onto UID1. setUid writes UID1, and neither accessor ever
	// touches UID2.
	return getUid1();
    }

    protected void setUid(Uid uid) throws EiException
    {
	setUid1(uid);
    }
}
