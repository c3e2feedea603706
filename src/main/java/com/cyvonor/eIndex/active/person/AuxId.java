package com.cyvonor.eIndex.active.person;

import com.cyvonor.eIndex.active.definition.AuxIdDef;
import com.cyvonor.eIndex.active.exception.EiException;

/**
 * Class definition for auxiliary identifiers in the AUX_ID table. 
 * An auxiliary identifier is a globally unique identifier 
 * (e.g. a Social Security number).
 */
public class AuxId extends PersonDependent
{
    /** @ignore */
    static final String RCS_ID = 
	"\nCopyright (c) 1996-2002 Sample Systems Inc.  "+
	    "All Rights Reserved.\n"+
	    "$Id: AuxId.java,v 1.1 2002/06/07 22:44:43 asmith Exp $";

    
    /**
     * Package-only constructor that leaves the type and value unset.
     */
    AuxId() {super(AuxIdDef.INSTANCE);}

    /**
     * Constructor
     * @param idType the type of auxiliary identifier being represented
     * @param id the value of the identifier
     */
    public AuxId(String idType, String id) throws EiException
    {
	// The type and value are set together at construction. Both stay changeable later through
	// their public setters.
	super(AuxIdDef.INSTANCE);
	valObj.setFieldValue(AuxIdDef.AUX_ID_TYPE,idType);
	valObj.setFieldValue(AuxIdDef.ID, id);
    }

    /** 
     * Get the auxiliary id type.
     * @return the required auxiliary id type.
     */
    public String getAuxIdType()
    {
	return (String) valObj.getFieldValue(AuxIdDef.AUX_ID_TYPE);
    }

    /**
     * Get the auxiliary id value.
     * @return the auxiliary id value.
     */
    public String getId()
    {
	return (String) valObj.getFieldValue(AuxIdDef.ID);
    }

    /**
     * Sets the auxiliary id type.
     * @param idType the new id type
     */
    public void setAuxIdType(String idType) throws EiException
    {
	valObj.setFieldValue(AuxIdDef.AUX_ID_TYPE,idType);
    }

    /**
     * Sets the auxiliary id value.
     * @param id the new auxiliary id value.
     */
    public void setId(String id) throws EiException
    {
	valObj.setFieldValue(AuxIdDef.ID, id);
    }
    

    /**
     * equals() determines if the aux id values are the same. 
     * The case of the aux id type and value 
     * is not used in the comparison.
     * @param obj the object instance to compare with
     * @return true if the objects have the same field values
     */

    public boolean equals(Object obj)
    {
	boolean rv = false;
	// Only a non-null AuxId with a non-null type and value can be equal. Both match ignoring case, so
	// "ssn"/"12-ab" equals "SSN"/"12-AB", and UID and transaction number are ignored.
	if (!(obj instanceof AuxId))
	{
	    return false;
	}
	AuxId auxId = (AuxId) obj;
	String idType = auxId.getAuxIdType();
	String id = auxId.getId();
	
	if (idType != null && id != null
	    && idType.equalsIgnoreCase(getAuxIdType()) && id.equalsIgnoreCase(getId()))
	{
	    rv = true;
	}
	return rv;
    }

    /**
     * Gets string representation.
     */
    public String toString()
    {
	// Type is printed first, then the value, e.g. "[SSN,123456789]".
	return "[" + getAuxIdType() + "," + getId() + "]";
    }


    protected void setUid(Uid uid) throws EiException
    {
	valObj.setFieldValue(AuxIdDef.UID, uid);
    }

    /** @ignore */
    protected Uid getUid()
    {
	return (Uid) valObj.getFieldValue(AuxIdDef.UID);
    }

    protected Long getTransactionId()
    {
	return (Long) valObj.getFieldValue(AuxIdDef.TRANSACTION_NO);
    }
    
}
