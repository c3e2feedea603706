/*
 * Reads and writes a person's auxiliary identifiers in ui_aux_id, keyed by Uid, definition number
 * and id string. Plain insert, update, delete, validate and collection loads go to the shared
 * GenericDAO under value class AUX_ID. Existence checks and lookups in both directions run the
 * fixed SQL statements declared below. Methods that take a type name first turn it into a
 * definition number through AuxIdDefinitionRegistry. For an unknown type (-1) they return false or
 * an empty enumeration without querying. The constructor is private, so callers must go through
 * getInstance.
 */
package com.cyvonor.eIndex.active.dao;

import com.cyvonor.eIndex.active.core.AuxIdDefinitionRegistry;
import com.cyvonor.eIndex.active.core.DataObject;
import com.cyvonor.eIndex.active.core.EnumSequence;
import com.cyvonor.eIndex.active.core.EnumSingleton;
import com.cyvonor.eIndex.active.core.EnumTransactionFunction;
import com.cyvonor.eIndex.active.core.EnumValueClass;
import com.cyvonor.eIndex.active.core.GenericDAO;
import com.cyvonor.eIndex.active.core.PredefinedStatement;
import com.cyvonor.eIndex.active.core.SingletonRegistry;
import com.cyvonor.eIndex.active.exception.EiException;
import com.cyvonor.eIndex.active.person.AuxId;
import com.cyvonor.eIndex.active.person.EiConnection;
import com.cyvonor.eIndex.active.person.EiServer;
import com.cyvonor.eIndex.active.person.Transaction;
import com.cyvonor.eIndex.active.person.Uid;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

/**
* This class is a DAO object on AuxId.
* It provides methods to insert/update/delete/query Auxid.
*/
public class AuxIdDAO implements PersonDependentDAO
{
	static final String RCS_ID = "\nCopyright (c) 1996-2002 Example Vendor Inc.  All Rights Reserved.\n$Id: AuxIdDAO.java,v 1.1 2002/06/07 22:44:39 devuser1 Exp $";
	
	private final EiServer eiServer;
	private final GenericDAO genericDAO;
	
	
	/**
	 * Matches at most the rows for one (uid, definition, id) triple; auxIdExists only checks
	 * whether any row comes back.
	 */
	private static final PredefinedStatement selectAuxIdExists =
			new PredefinedStatement(
			"SELECT 1 FROM ui_aux_id WHERE u_id = ? AND aux_id_def = ? AND id = ?");
	
	/**
	 * One uid may hold several ids under the same definition, so this can return many rows.
	 */
	private static final PredefinedStatement selectAuxIdLookup =
			new PredefinedStatement(
			"SELECT id FROM ui_aux_id WHERE u_id = ? AND aux_id_def = ?");
	
	/**
	 * Reverse lookup; several uids can share one id under a definition, hence a collection of
	 * results.
	 */
	private static final PredefinedStatement selectUidLookupByAux =
			new PredefinedStatement(
			"SELECT u_id FROM ui_aux_id WHERE aux_id_def = ? AND id = ?");
			
	/**
	 * Removes every auxiliary id of one person, whatever its definition.
	 */
	private static final PredefinedStatement deleteAuxIdAll =
	 		new PredefinedStatement(
	 		"DELETE FROM ui_aux_id WHERE u_id = ?");
	
	
	private AuxIdDAO(EiServer eiServer)
	{
		genericDAO = GenericDAO.getInstance(eiServer);
		this.eiServer = eiServer;
	}
	
	
	/**
	 * Returns the single instance stored in this server's SingletonRegistry under AUX_ID_DAO,
	 * creating and registering it on first use; synchronized so two threads cannot both see null
	 * and register separate objects.
	 */
	public static synchronized AuxIdDAO getInstance(EiServer eiServer) throws SQLException, EiException
	{
		SingletonRegistry sr = SingletonRegistry.getInstance(eiServer);
		AuxIdDAO obj = (AuxIdDAO)sr.getSingletonObject(EnumSingleton.AUX_ID_DAO);
		
		if(obj == null)
		{
			obj = new AuxIdDAO(eiServer);
			sr.registerSingletonObject(EnumSingleton.AUX_ID_DAO, obj);
		}
		
		return obj;
	}
	
	
	/**
	 * Fills the given AuxId from the row with objectId through GenericDAO; a null auxId ends in
	 * InvalidParameter, checked after the load call.
	 */
	public void loadAuxId(EiConnection con, AuxId auxId, Object objectId) throws SQLException, EiException
	{
		genericDAO.loadObject(con, auxId, objectId);
		
		if(auxId == null)
			throw new EiException.InvalidParameter("Aux id record does not exists");
	}

	/**
	 * Rejects a null id before GenericDAO is reached, then deletes the single AUX_ID row it names.
	 */
	public void deleteObject(EiConnection con, Object objectId) throws SQLException, EiException
	{
		if (objectId == null)
		{
			throw new EiException.InvalidParameter("Object id is null, can not delete aux id");
		}

		genericDAO.deleteObject(con, objectId, EnumValueClass.AUX_ID);
	}
	
	
	/**
	 * Unlike deleteObject, this clears all rows of the uid in one statement; the update count is
	 * not read, so a uid with no ids completes without error.
	 */
	public void deleteAuxIdAll(EiConnection con, Uid uid) throws SQLException, EiException
	{
		if (uid == null)
		{
			throw new EiException.InvalidParameter("Uid can not be null");
		}
		
		PreparedStatement ps = con.prepareStatement(deleteAuxIdAll);
		ps.setString(1, uid.toString());
		ps.executeUpdate();
	}
	
	
	/**
	 * Same result as selectCollection, but with a null uid refused up front.
	 */
	public Vector getAuxIdVector(EiConnection con, Uid uid) throws SQLException, EiException
	{
		if (uid == null)
		{
			throw new EiException.InvalidParameter("Uid can not be null");
		}
		
		return genericDAO.selectCollection(con, uid, EnumValueClass.AUX_ID);
	}


	/**
	 * The uid must not be null, since its string form is bound. Example: uid U1, definition 3, id
	 * "A7" gives true only if that exact row exists.
	 */
	public boolean auxIdExists(EiConnection con, Uid uid, long auxIdDef, String id)
		throws SQLException
	{
		boolean rv = false;
		
		PreparedStatement ps = con.prepareStatement(selectAuxIdExists);
		ps.setString(1, uid.toString());
		ps.setLong(2, auxIdDef);
		ps.setString(3, id);
		
		ResultSet rs = ps.executeQuery();

		if (rs.next())
		{
			rv = true;
		}
		rs.close();

		return rv;
	}

	/**
	 * Resolves the type name to its definition first; an unknown name gives -1 and the method
	 * returns false without a query.
	 */
	public boolean auxIdExists(EiConnection con, Uid uid, String auxIdType, String id)
		throws SQLException, EiException
	{
		boolean rv = false;
		
		AuxIdDefinitionRegistry auxReg = AuxIdDefinitionRegistry.getInstance(con.getEiServer());
		long auxIdDef = auxReg.getAuxIdDef(auxIdType);

		if (-1L != auxIdDef)
		{
			rv = auxIdExists(con, uid, auxIdDef, id);
		}

		return rv;
	}


	/**
	 * Ids are gathered as strings in result order; an unknown type or no matching rows yields an
	 * empty enumeration, never null.
	 */
	public Enumeration auxIdLookup(EiConnection con, Uid uid, String auxIdType)
		throws SQLException, EiException
	{
		Vector rv = new Vector();

		AuxIdDefinitionRegistry auxReg = AuxIdDefinitionRegistry.getInstance(con.getEiServer());
		long auxIdDef = auxReg.getAuxIdDef(auxIdType);
		
		if (-1L != auxIdDef)
		{
			PreparedStatement ps = con.prepareStatement(selectAuxIdLookup);
			ps.setString(1, uid.toString());
			ps.setLong(2, auxIdDef);
			ResultSet rs = ps.executeQuery();
			
			while (rs.next())
			{
				rv.addElement(rs.getString(1));
			}
			rs.close();
		}

		return rv.elements();
	}


	/**
	 * Each u_id string is wrapped in a new Uid; returns an empty enumeration for an unknown type
	 * or no match.
	 */
	public Enumeration uidLookupByAuxId(EiConnection con, String auxIdType, String auxId)
		throws SQLException, EiException
	{
		Vector rv = new Vector();

		AuxIdDefinitionRegistry auxReg = AuxIdDefinitionRegistry.getInstance(con.getEiServer());
		long auxIdDef = auxReg.getAuxIdDef(auxIdType);
		
		if (-1L != auxIdDef)
		{
			PreparedStatement ps = con.prepareStatement(selectUidLookupByAux);
			ps.setLong(1, auxIdDef);
			ps.setString(2, auxId);
			ResultSet rs = ps.executeQuery();
			
			while (rs.next())
			{
				rv.addElement(new Uid(rs.getString(1)));
			}
			rs.close();
		}

		return rv.elements();
	}
			
	
	/**
	 * Inserts through GenericDAO using only the connection and the object.
	 */
	public void insertObject(EiConnection con, DataObject valObj, Transaction trans) throws SQLException, EiException
	{
		genericDAO.insertObject(con, valObj);
	}
	
	public boolean updateObject(EiConnection con, DataObject valObj) throws SQLException, EiException
	{
		return genericDAO.updateObject(con, valObj);
	}
	
	public Vector selectCollection(EiConnection con, Uid uid) throws SQLException, EiException
	{
		return genericDAO.selectCollection(con, uid, EnumValueClass.AUX_ID);
	}
	
	public void validateObject(DataObject valObj, EiConnection con, EnumTransactionFunction func, boolean validatePrimaryKey) throws SQLException, EiException
	{
		genericDAO.validateObject(valObj, con, func, validatePrimaryKey);
	}
	
	public EnumSequence getEnumSequence()
	{
		return EnumSequence.AUX_ID;
	}
	
	
	/**
	 * Returns true, where CommentDAO returns false for the same PersonDependentDAO flag.
	 */
	public boolean isLoadRequired()
	{
		return true;
	}

}
