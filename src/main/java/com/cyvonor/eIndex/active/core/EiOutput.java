/*
 * Single-method output sink that takes any object.
 */
package com.cyvonor.eIndex.active.core;

public interface EiOutput {
	
	//	=======================================================================
	//     Class Variables 
	//	=======================================================================

	static final String RCS_ID =
	"\nCopyright (c) 1996-2002 Example Vendor Inc." +
	"  All Rights Reserved.\n$Id: EiOutput.java,v 1.1 2002/06/07 22:44:40 mdoe Exp $"; 	

	/**
	 * Implementations decide how the value is rendered.
	 */
	public void println(Object value);

}
