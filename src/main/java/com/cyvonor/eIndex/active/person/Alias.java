package com.cyvonor.eIndex.active.person;

import com.cyvonor.eIndex.active.definition.AliasDef;
import com.cyvonor.eIndex.active.exception.EiException;

/**
 * Aliases define a record in the ALIAS table.
 */
public class Alias extends PersonDependent
{
    /** @ignore */
    static final String RCS_ID = 
	"\nCopyright (c) 1996-2002 Sample Systems Inc.  "+
	    "All Rights Reserved.\n"+
	    "$Id: Alias.java,v 1.3 2002/06/07 22:44:43 asmith Exp $";

    
    /**
     * Package-only constructor that leaves all names unset.
     */
    Alias() {super(AliasDef.INSTANCE);}

    /**
     * Constructor for new alias.
     * @param firstName the first name for the alias
     * @param lastName the last name for the alias
     * @param middleName the middle name for the alias; null or empty stores a null value
     * @throws EiException an error occurred
     */
    public Alias(String firstName, String lastName, String middleName) throws EiException
    {
	super(AliasDef.INSTANCE);
	// An empty middle name is stored as null, so a new alias never holds "" there. setMiddleName
	// does not apply this rule.
	if (middleName == null || middleName.length() == 0)
	{
	    valObj.setFieldNull(AliasDef.MIDDLE_NAME);
	}
	else
	{
	    valObj.setFieldValue(AliasDef.MIDDLE_NAME,middleName);
	}
	valObj.setFieldValue(AliasDef.FIRST_NAME, firstName);
	valObj.setFieldValue(AliasDef.LAST_NAME, lastName);
    }
    
    /**
     * Get the first name.
     * @return a String containing the alias first name
     */
    public String getFirstName()
    {
	return (String) valObj.getFieldValue(AliasDef.FIRST_NAME);
    }

    /**
     * Get the last name.
     * @return a String containing the alias last name
     */
    public String getLastName()
    {
	return (String) valObj.getFieldValue(AliasDef.LAST_NAME);
    }

    /** Get the middle name.
     * @return a String containing the alias middle name
     */
    public String getMiddleName()
    {
	return (String) valObj.getFieldValue(AliasDef.MIDDLE_NAME);
    }

    /**
     * Set the first name.
     * @param name the new alias's first name
     */
    public void setFirstName(String name) throws EiException
    {
	valObj.setFieldValue(AliasDef.FIRST_NAME,name);
    }

    /**
     * Set the last name.
     * @param name the new alias's last name
     */
    public void setLastName(String name) throws EiException
    {
	valObj.setFieldValue(AliasDef.LAST_NAME,name);
    }

    /**
     * Set the middle name.
     * @param name the new alias's middle name
     */
    public void setMiddleName(String name) throws EiException
    {
	valObj.setFieldValue(AliasDef.MIDDLE_NAME,name);
    }

    /**
     * The phonetic forms can only be set inside the package, and neither equals nor toString reads
     * them.
     */
    void setFirstNamePhonetic(String name) throws EiException
    {
	valObj.setFieldValue(AliasDef.FIRST_NAME_PHONETIC,name);
    }
    void setLastNamePhonetic(String name) throws EiException
    {
	valObj.setFieldValue(AliasDef.LAST_NAME_PHONETIC,name);
    }
    void setMiddleNamePhonetic(String name) throws EiException
    {
	valObj.setFieldValue(AliasDef.MIDDLE_NAME_PHONETIC,name);
    }

    /**
     * equals() determines if the aliases are the same. 
     * The case of the first, middle and last names 
     * is not used in the comparison.
     * @param obj the object instance to compare with
     * @return true if the objects have the same field values
     */
    public boolean equals(Object obj)
    {
	// Anything but an Alias with non-null first and last names is unequal. Those names match ignoring
	// case, so "SMITH" equals "Smith".
	boolean rv = false;
	if (!(obj instanceof Alias))
	{
	    return rv;
	}
	Alias alias = (Alias) obj;
	String lastName = alias.getLastName();
	String firstName = alias.getFirstName();
	String middleName = alias.getMiddleName();
	
	if (lastName != null && firstName != null
	    && lastName.equalsIgnoreCase(getLastName()) && firstName.equalsIgnoreCase(getFirstName()))
	{
	    // A null middle name on obj matches a null or empty one here. A non-null one must match
	    // ignoring case, so an empty string on obj does not match a null here.
	    if (middleName == null)
	    {
		if (getMiddleName() == null || getMiddleName().length() == 0)
		{
		    rv = true;
		}
	    }
	    else
	    {
		if (getMiddleName() != null && middleName.equalsIgnoreCase(getMiddleName()))
		{
		    rv = true;
		}
	    }
	}
	return rv;
    }

    /**
     * Gets string representation.
     */
    public String toString()
    {
	// Last name comes first, e.g. "[Smith,John,null]" when no middle name is set.
	return 
	    "[" +
	    getLastName() + "," +
	    getFirstName() + "," +
	    getMiddleName() + "]";
    }

    protected void setUid(Uid uid) throws EiException
    {
	valObj.setFieldValue(AliasDef.UID, uid);
    }

    /** @ignore */
    public Uid getUid()
    {
	return (Uid) valObj.getFieldValue(AliasDef.UID);
    }

    protected Long getTransactionId()
    {
	return (Long) valObj.getFieldValue(AliasDef.TRANSACTION_NO);
    }
    
}
