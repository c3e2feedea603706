/*
 * Unchecked exception that reports itself to standard error as soon as it is built. The message
 * constructor prints this exception's own trace, the wrapping constructor prints the wrapped
 * exception's trace, and each then prints an "Exception Message:" line; the empty printStackTrace
 * override means later calls print nothing.
 */
package com.cyvonor.eIndex.active.exception;

/** 
 * Runtime exception that reports itself to standard error when constructed;
 * printStackTrace does nothing afterwards.
 */
public class EiRuntimeException extends RuntimeException {
	static final String RCS_ID =
		"\nCopyright (c) 1996-2002 Example Vendor Inc.  All Rights Reserved.\n$Id: EiRuntimeException.java,v 1.1 2002/06/07 22:44:46 userone Exp $";
    
    public EiRuntimeException(final String msg) {
        // Calls Throwable's method directly, because this class's own override prints nothing.
        super.printStackTrace();
        System.err.println(new StringBuffer().append("Exception Message: ")
                                             .append(msg)
                                             .toString());       
    }
    
    public EiRuntimeException(final Exception e) {
        e.printStackTrace();
        System.err.println(new StringBuffer().append("Exception Message: ")
                                             .append(e.getMessage())
                                             .toString());       
    }
    
    public void printStackTrace() {
    }
}
