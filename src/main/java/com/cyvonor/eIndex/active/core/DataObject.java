/*
 * Base for objects whose data is a ValueObject built from an ObjectDefinition. The value object is
 * created once in the constructor, is final, is reachable by subclasses and this package, and
 * supplies the string form.
 */
package com.cyvonor.eIndex.active.core;

public abstract class DataObject {

	//	=======================================================================
	//  Class Variables
	//	=======================================================================

	static final String RCS_ID =
	"\nCopyright (c) 1996-2002 Example Vendor Inc." +
	"  All Rights Reserved.\n$Id: DataObject.java,v 1.1 2002/06/07 22:44:40 mdoe Exp $"; 	

	//	=======================================================================
	//  Instance Variables
	//	=======================================================================

	protected final ValueObject valObj;

	//	=======================================================================
	//		DataObject - constructor
	//	=======================================================================
	
	protected DataObject(ObjectDefinition objDef) {	
			
		// Each data object owns exactly one value object, which is never replaced.
		valObj = new ValueObject(objDef);
			
	}   
	
	//	=======================================================================
	//		getValueObject - return ValueObject reference 
	//	=======================================================================

	protected ValueObject getValueObject () {

		return valObj; 
	
	}   

	//	=======================================================================
	//		toString - returns string representation of object
	//	=======================================================================
	
	public String toString() {
	
		// Delegates entirely to the value object.
		return valObj.toString();	
	
	}	


}
