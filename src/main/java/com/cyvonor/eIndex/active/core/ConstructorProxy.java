/*
 * Provides package-internal reflective construction through ConstructorProxyInterface. Its static
 * initializer registers the only instance with EnumPackage.CORE when the class is initialized, and
 * the private constructor stops any other instance from being made.
 */
package com.cyvonor.eIndex.active.core;

import java.lang.reflect.Constructor;

class ConstructorProxy implements ConstructorProxyInterface {

	//=========================================================================
	//     Class Variables
	//=========================================================================

	static final String RCS_ID =
	"\nCopyright (c) 1996-2002 Example Vendor Inc." +
	"  All Rights Reserved.\n$Id: ConstructorProxy.java,v 1.1 2002/06/07 22:44:40 mdoe Exp $"; 	

	static {
		EnumPackage.CORE.setConstructorProxy(new ConstructorProxy());		
	}


	//=========================================================================
	//    ConstructorProxy - private constructor
	//=========================================================================
	
	private ConstructorProxy() {
	
	}
	
	//=========================================================================
	//    newInstance - dynamic construction of object via class
	//=========================================================================
	
	public Object newInstance(Class c) throws Exception
	{	
		// Uses the class's no-argument constructor; any exception from that constructor is passed
		// through unwrapped.
		return c.newInstance();	
	}
	
	//=========================================================================
	//    newInstance - dynamic construction of object via constructor
	//=========================================================================
	
	public Object newInstance(Constructor c, Object[] parms) throws Exception
	{	
		// An exception thrown by the constructor arrives wrapped in InvocationTargetException.
		return c.newInstance(parms);	
	}
	
	//=========================================================================
	//    getConstructor - return constructor for class
	//=========================================================================
	
	public Constructor getConstructor(
						Class classObj, 
						Class[] dynObjClassParms)
	throws NoSuchMethodException {							
	
		// getDeclaredConstructor also finds non-public constructors, but searches only this class,
		// not its superclasses, and throws NoSuchMethodException if none has exactly these
		// parameter types.
		return classObj.getDeclaredConstructor(dynObjClassParms);
	
	}

}
