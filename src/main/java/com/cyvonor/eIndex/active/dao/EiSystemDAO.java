/*
 * Lists the systems known to a server through one object per server. getInstance finds or
 * registers that object in SingletonRegistry under EISYSTEM_DAO. getSystemVector asks the shared
 * GenericDAO for every record of value class SYSTEM.
 */
package com.cyvonor.eIndex.active.dao;

import com.cyvonor.eIndex.active.core.EnumSingleton;
import com.cyvonor.eIndex.active.core.EnumValueClass;
import com.cyvonor.eIndex.active.core.GenericDAO;
import com.cyvonor.eIndex.active.core.SingletonRegistry;
import com.cyvonor.eIndex.active.exception.EiException;
import com.cyvonor.eIndex.active.person.EiConnection;
import com.cyvonor.eIndex.active.person.EiServer;

import java.sql.SQLException;
import java.util.Vector;

/**
 * This class is a DAO object on EiSystem.
 * It provides methods to query EiSystem.
 */

public class EiSystemDAO
{
	static final String RCS_ID = "\nCopyright (c) 1996-2002 Example Vendor Inc.  All Rights Reserved.\n$Id: EiSystemDAO.java,v 1.2 2002/06/13 17:43:42 devuser2 Exp $";
	
	private final GenericDAO genericDAO;

	private EiSystemDAO(EiServer eiServer)
	{
		genericDAO = GenericDAO.getInstance(eiServer);
	}
	
	/**
	 * Synchronized so two threads cannot both find no instance and register two objects for the
	 * same server.
	 */
	public static synchronized EiSystemDAO getInstance(EiServer eiServer) throws SQLException, EiException
	{
		SingletonRegistry sr = SingletonRegistry.getInstance(eiServer);
		EiSystemDAO obj = (EiSystemDAO)sr.getSingletonObject(EnumSingleton.EISYSTEM_DAO);

		if(obj == null)
		{
			obj = new EiSystemDAO(eiServer);
			sr.registerSingletonObject(EnumSingleton.EISYSTEM_DAO, obj);
		}

		return obj;
	}
	
	/**
	 * Takes no filter; whatever GenericDAO.selectAll returns for SYSTEM is handed back unchanged.
	 */
	public Vector getSystemVector(EiConnection con) throws SQLException, EiException
	{
		// get all currently available eIndex systems
		Vector retV = genericDAO.selectAll(con, EnumValueClass.SYSTEM);
		
		return retV;
	}

}
