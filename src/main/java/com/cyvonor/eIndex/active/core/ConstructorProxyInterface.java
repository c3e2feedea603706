/*
 * Declares reflective object creation, either from a Class or from a Constructor with arguments,
 * and constructor lookup by parameter types.
 */
package com.cyvonor.eIndex.active.core;

import java.lang.reflect.Constructor;

public interface ConstructorProxyInterface {
		
	//=========================================================================
	//     Class Variables
	//=========================================================================

	static final String RCS_ID =
	"\nCopyright (c) 1996-2002 Example Vendor Inc." +
	"  All Rights Reserved.\n$Id: ConstructorProxyInterface.java,v 1.1 2002/06/07 22:44:40 mdoe Exp $"; 	

	/**
	 * The arguments in parms must follow the constructor's parameter order.
	 */
	public Object newInstance(Constructor c, Object[] parms) throws Exception;
	public Object newInstance(Class c) throws Exception;
	public Constructor getConstructor(Class classObj, Class[] dynObjClassParms)
	                  throws NoSuchMethodException;
}
