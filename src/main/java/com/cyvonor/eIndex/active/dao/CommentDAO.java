/*
 * Handles a person's comment records as one object per server. Every operation is passed to the
 * shared GenericDAO with value class COMMENT. Instances come only from getInstance, which finds or
 * registers the object in SingletonRegistry. getCommentVector adds a null-uid check in front of
 * the same query that selectCollection runs.
 */
package com.cyvonor.eIndex.active.dao;

import com.cyvonor.eIndex.active.core.DataObject;
import com.cyvonor.eIndex.active.core.EnumSequence;
import com.cyvonor.eIndex.active.core.EnumSingleton;
import com.cyvonor.eIndex.active.core.EnumTransactionFunction;
import com.cyvonor.eIndex.active.core.EnumValueClass;
import com.cyvonor.eIndex.active.core.GenericDAO;
import com.cyvonor.eIndex.active.core.SingletonRegistry;
import com.cyvonor.eIndex.active.exception.EiException;
import com.cyvonor.eIndex.active.person.EiConnection;
import com.cyvonor.eIndex.active.person.EiServer;
import com.cyvonor.eIndex.active.person.Transaction;
import com.cyvonor.eIndex.active.person.Uid;

import java.sql.SQLException;
import java.util.Vector;

/**
 * This class is a DAO object on Comment.
 * It provides methods to insert/update/delete/query comments.
 */
class CommentDAO implements PersonDependentDAO
{
	static final String RCS_ID = "\nCopyright (c) 1996-2002 Example Vendor Inc.  All Rights Reserved.\n$Id: CommentDAO.java,v 1.2 2002/06/13 17:43:33 devuser2 Exp $";

	private GenericDAO genericDAO;

	private CommentDAO(EiServer eiServer)
	{
		genericDAO = GenericDAO.getInstance(eiServer);
	}

	/**
	 * Synchronized lookup in this server's SingletonRegistry under COMMENT_DAO; the first caller
	 * creates and registers the instance, and later callers get that same object.
	 */
	public static synchronized CommentDAO getInstance(EiServer eiServer) throws SQLException, EiException
	{
		SingletonRegistry sr = SingletonRegistry.getInstance(eiServer);
		CommentDAO obj = (CommentDAO)sr.getSingletonObject(EnumSingleton.COMMENT_DAO);

		if (obj == null) {
			obj = new CommentDAO(eiServer);
			sr.registerSingletonObject(EnumSingleton.COMMENT_DAO, obj);
		}

		return obj;
	}


	/**
	 * Package-level variant of selectCollection that throws InvalidParameter for a null uid
	 * instead of passing it to GenericDAO.
	 */
	Vector getCommentVector(EiConnection con, Uid uid) throws SQLException, EiException
	{
		if (uid == null) {
			throw new EiException.InvalidParameter("Uid is null.");
		}

		Vector v = genericDAO.selectCollection(con, uid, EnumValueClass.COMMENT);

		return v;
	}


	/**
	 * Inserts through GenericDAO with only the connection and the object.
	 */
	public void insertObject(EiConnection con, DataObject valObj, Transaction trans)
		throws SQLException, EiException
	{
		genericDAO.insertObject(con, valObj);
	}

	public boolean updateObject(EiConnection con, DataObject valObj) throws SQLException, EiException
	{
		return genericDAO.updateObject(con, valObj);
	}

	public Vector selectCollection(EiConnection con, Uid uid) throws SQLException, EiException
	{
		return genericDAO.selectCollection(con, uid, EnumValueClass.COMMENT);
	}

	public void validateObject(DataObject valObj, EiConnection con, EnumTransactionFunction func, boolean validatePrimaryKey) throws SQLException, EiException
	{
		genericDAO.validateObject(valObj, con, func, validatePrimaryKey);
	}

	/**
	 * No null check here, unlike AuxIdDAO.deleteObject; the id goes straight to GenericDAO for a
	 * COMMENT delete.
	 */
	public void deleteObject(EiConnection con, Object objectId) throws SQLException, EiException
	{
		genericDAO.deleteObject(con, objectId, EnumValueClass.COMMENT);
	}

	public EnumSequence getEnumSequence()
	{
		return EnumSequence.COMMENT;
	}

	/**
	 * Returns false, the opposite of AuxIdDAO, for the same PersonDependentDAO flag.
	 */
	public boolean isLoadRequired()
	{
		return false;
	}

}
