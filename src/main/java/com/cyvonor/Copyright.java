package com.cyvonor;

/**
 * Contains general copyright information.
 *
*/
public class Copyright
{
	/**
	 * Used to include copyright notice in RTE classes.
	 */
	public static final String NOTICE =
		"\nCopyright (c) 1996-2002 Example Data Systems Inc.  All Rights Reserved.\n";

	/**
	 * Used to include copyright notice and CVS string in Java source files.
	 */
	static final String RCS_ID =
		"\nCopyright (c) 1996-2002 Example Data Systems Inc.  All Rights Reserved.\n$Id: Copyright.java,v 1.1.2.2 2002/04/26 18:23:40 user1 Exp $";

}
