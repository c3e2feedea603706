/*
 * Adds the EiServer an object belongs to on top of DataObject, fixed at construction and never
 * replaced.
 */
package com.cyvonor.eIndex.active.core;

import com.cyvonor.eIndex.active.person.EiServer;

public abstract class DynamicDataObject extends DataObject {

	//=========================================================================
	//     Class Variables
	//=========================================================================

	static final String RCS_ID =
	"\nCopyright (c) 1996-2002 Example Vendor Inc." +
	"  All Rights Reserved.\n$Id: DynamicDataObject.java,v 1.1 2002/06/07 22:44:40 mdoe Exp $"; 	

	//=========================================================================
	//     Instance Variables
	//=========================================================================

	private final EiServer eiServer;

	public DynamicDataObject(EiServer eiServer, ObjectDefinition objDef) {	
			
		// The object definition only shapes the inherited value object; this class doesn't keep
		// it.
		super(objDef);	
		this.eiServer = eiServer;	
		
	}   
	
	//=========================================================================
	//    getEiServer - returns EiServer object this object is associated with
	//=========================================================================
	
	public EiServer getEiServer() {
	
		return eiServer;	
	
	}	
}
