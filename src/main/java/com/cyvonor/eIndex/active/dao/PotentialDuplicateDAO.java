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
import com.cyvonor.eIndex.active.definition.PotentialDuplicateDef;
import com.cyvonor.eIndex.active.definition.TransactionDef;
import com.cyvonor.eIndex.active.exception.EiException;
import com.cyvonor.eIndex.active.exception.EiRuntimeException;
import com.cyvonor.eIndex.active.person.EiConnection;
import com.cyvonor.eIndex.active.person.EiServer;
import com.cyvonor.eIndex.active.person.Transaction;
import com.cyvonor.eIndex.active.person.Uid;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Vector;

/**
 * PotentialDuplicateDAO.
 * Manipulate potential duplicate object by
 * delegating to generic dao.
 */
public class PotentialDuplicateDAO  implements PersonDependentDAO{
    static final String RCS_ID =
    "\n"+
    "Copyright (c) 1996-2002 Example Software Inc.  All Rights Reserved.\n"+
    "$Id: PotentialDuplicateDAO.java,v 1.1 2002/06/07 22:44:39 jdoe Exp $";

    private final GenericDAO genericDAO;


    /** Private constructor, use getInstance. */
    private PotentialDuplicateDAO(EiServer eiServer)
    throws SQLException {
        genericDAO = GenericDAO.getInstance(eiServer) ;
    }

    /** Return sole instance of this class. */
    public synchronized static  PotentialDuplicateDAO
    getInstance(EiServer eiServer)
    throws SQLException, EiException {
        // Synchronized on the class, so lookup and registration cannot interleave. Each server
        // registry holds at most one instance.
        SingletonRegistry sr = SingletonRegistry.getInstance(eiServer) ;

        PotentialDuplicateDAO obj = (PotentialDuplicateDAO) sr.
        getSingletonObject(EnumSingleton.POTENTIAL_DUPLICATE_DAO) ;

        if(obj == null){
            obj = new PotentialDuplicateDAO(eiServer) ;
            sr.registerSingletonObject
            (EnumSingleton.POTENTIAL_DUPLICATE_DAO,obj) ;
        }

        return obj;
    }

    /**
     * AND binds tighter than OR. Every row whose duplic_id is the uid is deleted, while rows
     * matched only by existing_id are deleted only when resolved is null.
     */
    private static final PredefinedStatement POTENTIAL_DUPLICATE_DELETE =
    new PredefinedStatement("DELETE from ui_duplic WHERE " +
    "duplic_id=? or existing_id=? and resolved is null");


   /**
    * Construct and execute a delete statement based on u_id.
    */
    public void deletePotentialDuplicates(EiConnection con,Uid uid)
    throws SQLException{
            PreparedStatement ps =
            con.prepareStatement(POTENTIAL_DUPLICATE_DELETE) ;
           // The same uid fills both placeholders, and it must not be null.
           ps.setString(1,uid.toString()) ;
           ps.setString(2,uid.toString()) ;

           ps.executeUpdate() ;
    }

    public Vector selectCollection(EiConnection con,Uid uid)
    throws SQLException, EiException{
        return genericDAO.selectCollection
        (con,uid,EnumValueClass.POTENTIAL_DUPLICATE) ;
    }

    /** Get sequence for this class. */
    public EnumSequence getEnumSequence(){
        return EnumSequence.POTENTIAL_DUPLICATE;
    }


     /**
      * insertObject.
      * Insert potential duplicate .
      * @param depObj the data object this method operate on
      * @param con the open connection to use.
      * @param trans the transaction whose id is stored with the duplicate
      */
     public void insertObject(
     EiConnection con, DataObject depObj ,
     Transaction trans)
         throws SQLException, EiException{

         // The transaction id is copied into TRANSACTION_NO before the insert, so the stored row
         // carries the id of the given transaction.
         ValueObject valObj = GenericDAO.getValueObject( depObj );
         valObj.setFieldValue(PotentialDuplicateDef.TRANSACTION_NO,
                           GenericDAO.getValueObject( trans ).
                           getFieldValue( TransactionDef.TRANSACTION_ID ));
         genericDAO.insertObject( con, depObj ) ;
     }


    /**
     * updateObject.
     * Potential duplicates can not be updated, This object don't have
     * records to update.
     * @param valObj the value object this method operate on
     * @param con the open connection to use.
     */
    public boolean updateObject( EiConnection con, DataObject valObj)
    throws SQLException, EiException{

        // This always throws, and as a runtime exception, so false is never returned.
        throw new EiRuntimeException("Potential Duplicates can not be updated.");
    }


    public void deleteObject(EiConnection con, Object objectId)
    throws SQLException, EiException{
        // Unlike PhoneDAO.deletePhone, a null id is not checked here.
        genericDAO.deleteObject(
        con, objectId,EnumValueClass.POTENTIAL_DUPLICATE) ;
    }


    public void validateObject(DataObject valObj,
    EiConnection con,EnumTransactionFunction function, boolean translatePrimaryKey)
    throws SQLException, EiException{
        genericDAO.validateObject(
        valObj,con,function,translatePrimaryKey) ;

    }

     /** Return false, Potential duplicates need not be loaded on init. See interface. */
     public boolean isLoadRequired(){
         return false;
     }


}
