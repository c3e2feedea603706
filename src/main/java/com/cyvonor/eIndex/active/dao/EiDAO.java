/*
 * Abstract base class that keeps the EiServer passed to its constructor in a protected field for
 * subclasses.
 */
package com.cyvonor.eIndex.active.dao;

import com.cyvonor.eIndex.active.person.EiServer;

public abstract class EiDAO
{
	static final String RCS_ID = "\nCopyright (c) 1996-2002 Example Vendor Inc.  All Rights Reserved.\n$Id: EiDAO.java,v 1.1 2002/06/07 22:44:39 devuser1 Exp $";
	
	protected EiServer eiServer;

	public EiDAO(EiServer eiServer)
	{
		this.eiServer = eiServer;
	}
}
