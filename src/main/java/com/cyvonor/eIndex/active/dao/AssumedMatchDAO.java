package com.cyvonor.eIndex.active.dao;

import com.cyvonor.eIndex.active.core.DataObject;
import com.cyvonor.eIndex.active.core.EnumSequence;
import com.cyvonor.eIndex.active.core.EnumSingleton;
import com.cyvonor.eIndex.active.core.EnumTransactionFunction;
import com.cyvonor.eIndex.active.core.EnumValueClass;
import com.cyvonor.eIndex.active.core.GenericDAO;
import com.cyvonor.eIndex.active.core.PredefinedStatement;
import com.cyvonor.eIndex.active.core.SingletonRegistry;
import com.cyvonor.eIndex.active.core.ValueObject;
import com.cyvonor.eIndex.active.definition.AssumedMatchDef;
import com.cyvonor.eIndex.active.definition.TransactionDef;
import com.cyvonor.eIndex.active.exception.EiException;
import com.cyvonor.eIndex.active.exception.EiRuntimeException;
import com.cyvonor.eIndex.active.person.EiConnection;
import com.cyvonor.eIndex.active.person.EiServer;
import com.cyvonor.eIndex.active.person.Transaction;
import com.cyvonor.eIndex.active.person.Uid;
import com.galmebex.jwr.MatchException;

import java.sql.SQLException;
import java.util.Vector;

/**
 * Data access for assumed match rows of a person's u_id. Rows are inserted, selected and deleted,
 * but never updated.
 */
public class AssumedMatchDAO implements PersonDependentDAO {
    // IDENTIFICATION F I E L D S ------------------------------------------

    static final String RCS_ID =
      "\nCopyright (c) 1996-2002 Example Software Ltd.  All Rights Reserved.\n$Id: AssumedMatchDAO.java,v 1.1 2002/06/07 22:44:39 devuser Exp $";

    // M E M B E R   F I E L D S --------------------------------------------
    final private GenericDAO genericDAO;
    final private TransactionDAO transactionDAO;

    private static final PredefinedStatement ASSUMED_MATCH_INSERT  
        = new PredefinedStatement(
           "insert into ui_assumed_match"
          +"(assumed_match_id, u_id, weight, prev_transaction_no, transaction_no)"
          +" values(?,?,?,?,?)");

    /**
     * Private constructor; instances are obtained through getInstance.
     * @param eiServer the server this DAO belongs to.
     * @throws SQLException passed up from the underlying DAOs.
     */
    private AssumedMatchDAO(EiServer eiServer)
        throws java.sql.SQLException {
        genericDAO = GenericDAO.getInstance(eiServer);
        transactionDAO = TransactionDAO.getInstance(eiServer);
    }

    /**
     * Retrieve the instance of the AssumedMatchDAO registered for the
     * given server, creating and registering it if needed.
     * @param eiServer the server
     * @return the AssumedMatchDAO instance.
     */
    public static synchronized AssumedMatchDAO getInstance(EiServer eiServer)
        throws java.sql.SQLException, EiException {
        SingletonRegistry sr = SingletonRegistry.getInstance(eiServer);

        AssumedMatchDAO obj
            = (AssumedMatchDAO) sr.getSingletonObject(EnumSingleton.ASSUMED_MATCH_DAO);

        if (obj == null) {
            obj = new AssumedMatchDAO(eiServer);
            sr.registerSingletonObject(EnumSingleton.ASSUMED_MATCH_DAO, obj);
        }
        return obj;
    }
    /**
     * Selects collection of objects for the given U_ID object.
     * @param con database connection
     * @param uid U_ID object to select.
     * @throws SQLException as the underlying work is dependent on SQL.
     * @throws EiException database error
     * @return Vector
     */
    public Vector selectCollection
            (EiConnection con, Uid uid)
            throws java.sql.SQLException, EiException {
        return genericDAO.selectCollection(con,uid,EnumValueClass.ASSUMED_MATCH);
    }
    /**
     * Inserts the assumed match, setting its transaction number and the
     * previous transaction number of its U_ID.
     */
    public void insertObject(EiConnection con,  DataObject depObj,
                             Transaction trans)
        throws java.sql.SQLException, EiException {

        // The transaction number is the transaction's TRANSACTION_ID, which must be a Long or the
        // cast fails. The previous number is looked up for the same u_id and transaction. Both
        // numbers are set on the value object before the generic insert writes it.
        ValueObject valObj = GenericDAO.getValueObject(depObj);

        Long transNo = (Long)GenericDAO.getValueObject(trans).getFieldValue(TransactionDef.TRANSACTION_ID);
        Uid uid = (Uid)GenericDAO.getValueObject(depObj).getFieldValue(AssumedMatchDef.UID);
        long prevTransactionNo = transactionDAO.getPreviousTransactionId(con,uid,transNo);
        valObj.setFieldValue(AssumedMatchDef.TRANSACTION_NO,transNo);
        valObj.setFieldValue(AssumedMatchDef.PREV_TRANSACTION_NO, new Long(prevTransactionNo));
        genericDAO.insertObject(con,depObj);
    }
    /**
     * Update is not allowed for this collection.
     */
    public boolean updateObject(EiConnection con,  DataObject valObj)
        throws java.sql.SQLException, EiException, MatchException {
        // Always throws an unchecked exception instead of returning false.
        throw new EiRuntimeException("Assumed Matches can not be updated.");
    }

    public void deleteObject(EiConnection con, Object objectId)
            throws java.sql.SQLException, EiException {
            genericDAO.deleteObject(con,objectId,EnumValueClass.ASSUMED_MATCH);
    }
    public void validateObject(DataObject valObj, EiConnection con,
                               EnumTransactionFunction func, boolean validatePrimaryKey)
            throws java.sql.SQLException, EiException {
            genericDAO.validateObject(valObj,con,func,validatePrimaryKey);
    }
    /**
     * Assumed matches are never loaded with the person.
     */
    public boolean isLoadRequired() {
         return false;
    }

    public EnumSequence getEnumSequence() {
        return EnumSequence.ASSUMED_MATCH;
    }
}
