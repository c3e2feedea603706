/*
 * Checked exception for match-service failures that carries two integer codes beside its message.
 * Both codes are zero until setCode or setSubCode is called.
 */
package com.galmebex.jwr;

/**
 *
 * MatchException class.
 * Represents an exception in the remote match service.
 *
 */
public class MatchException extends java.lang.Exception {

   int matchExceptionCode;
   int callableErrorSubCode;


    public MatchException() {
        super();
    }

    public MatchException(String s) {
        super(s);
    }
    public int getCode()  {
       return matchExceptionCode;
    }
    public int getSubCode()  {
       return callableErrorSubCode;
    }
    public void setCode(int code)  {
       matchExceptionCode = code;
    }
    public void setSubCode(int subcode)  {
       callableErrorSubCode = subcode;
    }

}
