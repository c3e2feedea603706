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
 * Data access for audit rows of a person. Every operation delegates to GenericDAO with the AUDIT
 * value class.
 */
public class AuditDAO implements PersonDependentDAO {
    // IDENTIFICATION F I E L D S ------------------------------------------

    static final String RCS_ID =
      "\nCopyright (c) 1996-2002 Example Software Ltd.  All Rights Reserved.\n$Id: AuditDAO.java,v 1.1 2002/06/07 22:44:39 devuser Exp $";

    // M E M B E R   F I E L D S --------------------------------------------
    final private EiServer eiServer;
    final private GenericDAO genericDAO;

    /**
     * Private constructor; instances are obtained through getInstance.
     * @param eiServer the server this DAO belongs to.
     */
    private AuditDAO(EiServer eiServer)  {
        this.eiServer = eiServer;
        genericDAO = GenericDAO.getInstance(eiServer);
    }

    /**
     * Retrieve the instance of the AuditDAO registered for the given
     * server, creating and registering it if needed.
     * @param eiServer the server
     * @return the AuditDAO instance.
     */
    public static synchronized AuditDAO getInstance(EiServer eiServer) {
        SingletonRegistry sr = SingletonRegistry.getInstance(eiServer);
        AuditDAO obj = (AuditDAO)sr.getSingletonObject(EnumSingleton.AUDIT_DAO);
        if (obj == null) {
            obj = new AuditDAO(eiServer);
            sr.registerSingletonObject(EnumSingleton.AUDIT_DAO, obj);
        }
        return obj;
    }

    public void insertObject
            (EiConnection con, DataObject valObj, Transaction trans)
            throws java.sql.SQLException, EiException {

            genericDAO.insertObject(con,valObj);
    }
    /**
     * Updates the given object.
     * @param con database connection
     * @param valObj DataObject to update
     * @throws SQLException as the underlying work is dependent on SQL.
     * @throws EiException database error
     * @return result of the generic update
     */
    public boolean updateObject(EiConnection con,  DataObject valObj)
            throws java.sql.SQLException, EiException{
            // Returns the generic update's result unchanged.
            return genericDAO.updateObject(con,valObj);
    }

    public Vector selectCollection(EiConnection con, Uid uid)
            throws java.sql.SQLException, EiException {
            return genericDAO.selectCollection(con, uid, EnumValueClass.AUDIT);
    }

    public void validateObject(DataObject valObj, EiConnection con,
                               EnumTransactionFunction func, boolean validatePrimaryKey)
            throws java.sql.SQLException, EiException {
            genericDAO.validateObject(valObj,con,func,validatePrimaryKey);
    }


    public void deleteObject(EiConnection con, Object objectId)
            throws java.sql.SQLException, EiException {
            genericDAO.deleteObject(con,objectId,EnumValueClass.AUDIT);
    }
    public EnumSequence getEnumSequence() {
        return EnumSequence.ALIAS;
    }
    /**
     * Audit rows are never loaded with the person.
     */
    public boolean isLoadRequired() {
        return false;
    }
}
