package com.cyvonor.eIndex.active.core;

import com.cyvonor.eIndex.active.person.EiConnection;
import com.cyvonor.eIndex.active.person.EiServer;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Hands out blocks of sequence numbers; one factory exists per server.
 */
public abstract class AbstractSequenceFactory
{
	/**
	 * Copyright notice and CVS identification
	 */
	static final String RCS_ID =
		"\nCopyright (c) 1996-2002 Example Data Systems Inc.  All Rights Reserved.\n$Id: AbstractSequenceFactory.java,v 1.1 2002/06/07 22:44:40 user2 Exp $";

	// Static singleton for each connected server
	private static final Hashtable singletonLookup = new Hashtable();

	/**
	 * Returns a block of new, available, sequence numbers.
	 * @param con connection to database
	 * @param seqType sequence type
	 * @param numRequested number of sequence numbers requested
	 * @return array of sequence numbers of requested size
	 * @throws SQLException if there is a problem accessing the database
	 */
	public abstract long[] getSequenceNumBlock(EiConnection con,
		EnumSequence seqType,
		int numRequested)
		throws SQLException;

	/**
	 * Returns an instance of the SequenceFactory if one has been previously
	 * created. If one has not been created, this method will create one.
	 * 
	 * @param eiServer the <code>EiServer</code>.
	 * @return a reference to the AbstractSequenceFactory.
	 * @throws SQLException if there is a problem locating the sequence in the database
	 */
	public static synchronized AbstractSequenceFactory getInstance(EiServer eiServer)
		throws SQLException
	{
		// Keyed by the EiServer instance, so each server gets its own factory and the lookup
		// depends on that class's equals and hashCode.
		Object obj = singletonLookup.get(eiServer);
		if ( obj == null )
		{
			// The cached instance is always a SequenceFactoryImpl. If its constructor throws
			// SQLException, nothing is stored, and the next call tries again.
			obj = new SequenceFactoryImpl(eiServer);
			singletonLookup.put(eiServer, obj);
		}
		return (AbstractSequenceFactory)obj;
	}
}
