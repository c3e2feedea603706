package com.cyvonor.eIndex.active.person;

import com.cyvonor.eIndex.active.core.DataObject;
import com.cyvonor.eIndex.active.core.ObjectDefinition;
import com.cyvonor.eIndex.active.exception.EiException;

/**
 * PersonDependent abstract class, provides uid and 
 * transaction id attributes, classes that extend from
 * this class are dependent on a parent person object.
 */ 
abstract class PersonDependent extends DataObject {
    final static String RCS_ID =
    "\nCopyright (c) 1996-2002 Example Software Ltd.  All Rights Reserved." +
    "\n$Id: PersonDependent.java,v 1.1 2002/06/07 22:44:43 devuser Exp $";

	public PersonDependent(ObjectDefinition objDef)
	{
		super(objDef);
	}
	
	protected abstract void setUid(Uid uid) throws EiException;
  protected abstract Uid getUid();
  protected abstract Long getTransactionId();
	
}
