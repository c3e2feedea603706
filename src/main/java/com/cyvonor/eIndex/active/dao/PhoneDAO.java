package com.cyvonor.eIndex.active.dao;

import com.cyvonor.eIndex.active.core.DataObject;
import com.cyvonor.eIndex.active.core.EnumSequence;
import com.cyvonor.eIndex.active.core.EnumSingleton;
import com.cyvonor.eIndex.active.core.EnumTransactionFunction;
import com.cyvonor.eIndex.active.core.EnumValueClass;
import com.cyvonor.eIndex.active.core.GenericDAO;
import com.cyvonor.eIndex.active.core.PredefinedStatement;
import com.cyvonor.eIndex.active.core.SingletonRegistry;
import com.cyvonor.eIndex.active.exception.EiException;
import com.cyvonor.eIndex.active.person.EiConnection;
import com.cyvonor.eIndex.active.person.EiServer;
import com.cyvonor.eIndex.active.person.Transaction;
import com.cyvonor.eIndex.active.person.Uid;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * PhoneDAO.
 * PhoneDAO is responsible for accessing information pertaining to
 * the phone table. See information for
 * collecions, delete and the like.
 */
class PhoneDAO implements PersonDependentDAO {
    static final String RCS_ID =
    "\n"+
    "Copyright (c) 1996-2002 Example Software Inc.  All Rights Reserved.\n"+
    "$Id: PhoneDAO.java,v 1.1 2002/06/07 22:44:39 jdoe Exp $";

    /**
     * Used by phoneExists. It matches on all four columns, so a phone counts as existing only when
     * type, number and extension all equal the stored values.
     */
    private static final PredefinedStatement phoneExists
    = new PredefinedStatement("SELECT 1 FROM ui_phone" +
    " WHERE u_id = ? AND phone_type = ? " +
    "AND phone = ? AND phone_ext = ?");

    /**
     * Used by phoneExists when no extension is given. It matches a stored phone whose extension
     * is null.
     */
    private static final PredefinedStatement phoneExistsNoExt
    = new PredefinedStatement("SELECT 1 FROM ui_phone" +
    " WHERE u_id = ? AND phone_type = ? " +
    "AND phone = ? AND phone_ext IS NULL");

    /**
     * Removes every phone row of one uid in a single statement, without going through the generic
     * dao.
     */
    private static final PredefinedStatement deletePhoneAll =
    new PredefinedStatement(
    "DELETE FROM ui_phone WHERE u_id = ?");

    private final GenericDAO genericDAO ;

    private PhoneDAO(EiServer eiServer){
        genericDAO = GenericDAO.getInstance(eiServer) ;
    }

    /** Return sole instance of this class. */
    public synchronized static  PhoneDAO getInstance(EiServer eiServer){
        // The method is synchronized on the class, so lookup and registration cannot interleave.
        // Each server registry holds at most one PhoneDAO, and calls for different servers wait on
        // the same lock.
        SingletonRegistry sr = SingletonRegistry.getInstance(eiServer) ;

        PhoneDAO obj = (PhoneDAO) sr.
        getSingletonObject(EnumSingleton.PHONE_DAO) ;

        if(obj == null){
            obj = new PhoneDAO(eiServer) ;
            sr.registerSingletonObject(EnumSingleton.PHONE_DAO,obj) ;
        }
        return obj;
    }

    /**
     * deletePhone.
     * delete the phone denoted by objectId by calling the generic dao.
     * Any error will throw exemption
     * @param objectId the id of the phone to delete
     * @param con the open connection to use.
     */
    void deletePhone(EiConnection con, Object objectId)
    throws SQLException, EiException {
        // A null id is rejected here, before the generic dao sees it.
        if(objectId == null){
            throw new EiException.InvalidParameter(
            "Object id is null, can not delete phone");
        }
        genericDAO.deleteObject(con,objectId,EnumValueClass.PHONE) ;
    }

    /**
     * deletePhoneAll.
     * delete all phone for the the given uid.
     * @param uid the Uid this method operate on
     * @param con the open connection to use.
     */
    void deletePhoneAll(EiConnection con, Uid uid)
    throws SQLException, EiException {

        if(uid == null){
            throw new EiException.InvalidParameter("Uid can not be null");
        }
        // The row count is not checked, so a uid with no phones completes without error.
        PreparedStatement ps = con.prepareStatement(deletePhoneAll);
       ps.setString(1,uid.toString());
       ps.executeUpdate();
    }

    /** Return all phones of the given uid. */
    Vector getPhoneVector(EiConnection con, Uid uid)
    throws SQLException, EiException{
        // Same query as selectCollection, but a null uid is rejected here first.
        if(uid == null){
            throw new EiException.InvalidParameter("Uid can not be null");
        }
        return genericDAO.selectCollection(con,uid,EnumValueClass.PHONE) ;

    }

    /**
     * phoneExists.
     * Any error will throw exemption
     */
    boolean phoneExists(EiConnection conn, Uid uid,
    String phoneType, String phone, String phoneExt)
    throws SQLException{

        boolean rv = false;

        // uid must not be null, because its toString() is bound directly.
        boolean hasExt = null != phoneExt && 0 != phoneExt.length();
        PreparedStatement ps = conn.prepareStatement(
        hasExt ? phoneExists : phoneExistsNoExt);
       ps.setString(1,uid.toString());
       ps.setString(2,phoneType);
       ps.setString(3,phone);
        // An empty extension is matched as null, the same as a missing one.
        if(hasExt){
           ps.setString(4,phoneExt);
        }
        ResultSet rs = ps.executeQuery();

        // Only the existence of a first row matters. Several matching rows give the same result.
        if(rs.next() ){
            rv = true;
        }
        rs.close();
        return rv;
    }

    /** Get sequence for this class. */
    public EnumSequence getEnumSequence(){
        return EnumSequence.PHONE;
    }
    /**
    * insertObject.
    * Any error will throw exemption
    * @param valObj the value object this method operate on
    * @param con the open connection to use.
    */
    public void insertObject
    (EiConnection con, DataObject valObj, Transaction trans)
    throws SQLException, EiException {
        // The transaction is not used for phones; only the value object is passed on.
        genericDAO.insertObject(con,valObj);
    }

    /**
     * updateObject.
     * Any error will throw exemption
     * @param valObj the value object this method operate on
     * @param con the open connection to use.
     */
    public boolean updateObject(EiConnection con, DataObject valObj)
    throws SQLException, EiException {

        return genericDAO.updateObject(con, valObj);
    }

    /**
     * Unlike getPhoneVector, a null uid is not rejected here before the generic dao sees it.
     */
    public Vector selectCollection(EiConnection con, Uid uid)
    throws SQLException, EiException {
        return genericDAO.selectCollection
        (con, uid, EnumValueClass.PHONE) ;
    }

    /**
    *  validate.
    *  Validate value object, the validation depends on function.
    *  Any error will throw exemption
    *  @param valObj the value object this method operate on
    *  @param con the open connection to use.
    *  @param function the transaction function
    *  @param translatePrimaryKey  passed on to the generic dao
    */
    public void validateObject
    (DataObject valObj, EiConnection con, EnumTransactionFunction function,
    boolean translatePrimaryKey)

    throws SQLException, EiException {
        genericDAO.validateObject(
        valObj,con,function,translatePrimaryKey) ;
    }

    /**
    * deleteObject.
    *  Delete the phone through the generic dao.
    * Any error will throw exemption
    * @param con the open connection to use.
    * @param objectId the internal id for the object to remove.
    */
    public void deleteObject(EiConnection con, Object objectId)
    throws SQLException, EiException {
        genericDAO.deleteObject(con,objectId,EnumValueClass.PHONE) ;
    }

     /** Return true, Phone must be loaded on init. See interface. */
     public boolean isLoadRequired(){
         return true;
     }
}
