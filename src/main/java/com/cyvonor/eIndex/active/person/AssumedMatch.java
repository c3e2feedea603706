package com.cyvonor.eIndex.active.person;

import com.cyvonor.eIndex.active.definition.AssumedMatchDef;
import com.cyvonor.eIndex.active.exception.EiException;

/**
 * Assumed match information for a person.
 */
class AssumedMatch extends PersonDependent
{
    /** @ignore */
    static final String RCS_ID =
    "\nCopyright (c) 1996-2002 Sample Systems Inc.  "+
    "All Rights Reserved.\n"+
    "$Id: AssumedMatch.java,v 1.1 2002/06/07 22:44:43 asmith Exp $";



    /**
     * Package-only constructor that leaves the weight unset.
     */
    AssumedMatch() {super(AssumedMatchDef.INSTANCE);}

   /**
    *  Constructor for new AssumedMatch objects.  After calling the 
    * constructor, new field values can be set for this object.
    * @param weight the match weight
    */
    AssumedMatch(float weight) throws EiException
    {
	super(AssumedMatchDef.INSTANCE);
	// The weight is boxed as the Float that getWeight casts back to, so 0.75f is stored as Float
	// 0.75.
	valObj.setFieldValue(AssumedMatchDef.WEIGHT, new Float(weight));
    }


    Float getWeight()
    {
	return (Float) valObj.getFieldValue(AssumedMatchDef.WEIGHT);
    }

    
    protected Uid getUid()
    {
	return (Uid) valObj.getFieldValue(AssumedMatchDef.UID);
    }

    protected Long getTransactionId()
    {
	return (Long) valObj.getFieldValue(AssumedMatchDef.TRANSACTION_NO);
    }
    

    protected void setUid(Uid uid) throws EiException
    {
	valObj.setFieldValue(AssumedMatchDef.UID,uid);
    }
}
