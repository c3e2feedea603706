/*
 * SimpleDateFormat whose pattern comes from an EnumDateFormat, keeping that enumeration so callers
 * can tell which format built it.
 */
package com.cyvonor.eIndex.active.core;

import java.text.SimpleDateFormat;

public class EiDateFormat extends SimpleDateFormat {

	//	=======================================================================
	//     Class Variables
	//	=======================================================================

	static final String RCS_ID =
	"\nCopyright (c) 1996-2002 Example Vendor Inc." +
	"  All Rights Reserved.\n$Id: EiDateFormat.java,v 1.1 2002/06/07 22:44:40 mdoe Exp $"; 	

	//	=======================================================================
	//     Instance Variables 
	//	=======================================================================

	public final EnumDateFormat format;
	
	public EiDateFormat(EnumDateFormat format) {
	
		// The pattern is the enumeration's dateFormat string.
		super(format.dateFormat);
		this.format = format;
	
	}	
	
	

}
