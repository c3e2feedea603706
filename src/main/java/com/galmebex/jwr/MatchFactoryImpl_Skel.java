/*
 * Server-side RMI skeleton for MatchFactoryImpl. dispatch maps an incoming call to one of two
 * operations, reads the int argument from the call's input stream, invokes the factory, and writes
 * the returned remote object back. Operation numbers follow the order of the operations array.
 */
package com.galmebex.jwr;

public final class MatchFactoryImpl_Skel
    implements java.rmi.server.Skeleton
{
    private static final java.rmi.server.Operation[] operations = {
	new java.rmi.server.Operation("com.galmebex.jwr.MatchService getMatchService(int)"),
	new java.rmi.server.Operation("com.galmebex.jwr.MatchServiceDedicated getMatchServiceDedicated(int)")
    };
    
    private static final long interfaceHash = -2839582363549420829L;
    
    public java.rmi.server.Operation[] getOperations() {
	// Returns a copy, so callers cannot alter the shared static table.
	return operations.clone();
    }
    
    public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall call, int opnum, long hash)
	throws java.lang.Exception
    {
	// A negative opnum means the caller named the method by hash, so each known hash is mapped to
	// its index. Otherwise the caller's interface hash must equal interfaceHash.
	if (opnum < 0) {
	    if (hash == -7753631188422846204L) {
		opnum = 0;
	    } else if (hash == 6023615582632845401L) {
		opnum = 1;
	    } else {
		throw new java.rmi.UnmarshalException("invalid method hash");
	    }
	} else {
	    if (hash != interfaceHash)
		throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
	}
	
	com.galmebex.jwr.MatchFactoryImpl server = (com.galmebex.jwr.MatchFactoryImpl) obj;
	switch (opnum) {
	case 0:
	{
	    int $param_int_1;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		$param_int_1 = in.readInt();
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		// The input stream is released before the server method runs, even when reading fails.
		call.releaseInputStream();
	    }
	    // Exceptions thrown by the factory, such as MatchException in case 1, propagate out of
	    // dispatch for the RMI runtime to return.
	    com.galmebex.jwr.MatchService $result = server.getMatchService($param_int_1);
	    try {
		// The argument true marks a normal return, not an exception, on the result stream.
		java.io.ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	case 1:
	{
	    int $param_int_1;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		$param_int_1 = in.readInt();
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    com.galmebex.jwr.MatchServiceDedicated $result = server.getMatchServiceDedicated($param_int_1);
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	default:
	    throw new java.rmi.UnmarshalException("invalid method number");
	}
    }
}
