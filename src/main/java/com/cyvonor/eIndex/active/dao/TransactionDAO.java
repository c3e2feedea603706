/*
 * Stores and reads transaction records for the person identified by a uid. One instance per server
 * is kept in the singleton registry, and it holds that server and the shared generic dao.
 * startTransaction fills the connection's start-transaction procedure call from a Transaction and
 * returns the id the procedure hands back. The other methods run predefined queries keyed by uid
 * and return a single transaction number, a vector of Long numbers, or a vector of transaction
 * objects built by the generic dao.
 */
package com.cyvonor.eIndex.active.dao;

import com.cyvonor.eIndex.active.core.EnumSingleton;
import com.cyvonor.eIndex.active.core.EnumValueClass;
import com.cyvonor.eIndex.active.core.GenericDAO;
import com.cyvonor.eIndex.active.core.PredefinedStatement;
import com.cyvonor.eIndex.active.core.SingletonRegistry;
import com.cyvonor.eIndex.active.core.ValueObject;
import com.cyvonor.eIndex.active.definition.TransactionDef;
import com.cyvonor.eIndex.active.exception.EiException;
import com.cyvonor.eIndex.active.person.EiConnection;
import com.cyvonor.eIndex.active.person.EiServer;
import com.cyvonor.eIndex.active.person.Transaction;
import com.cyvonor.eIndex.active.person.Uid;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.Vector;

/**
 * TransactionDAO.
 * Dao implementation to store and retreive transaction
 */
public class TransactionDAO {
    static final String RCS_ID =
    "\n"+
    "Copyright (c) 1996-2002 Example Software Inc.  All Rights Reserved.\n"+
    "$Id: TransactionDAO.java,v 1.1 2002/06/07 22:44:39 jdoe Exp $";

    /**
     * Finds the highest transaction number strictly below the given one for the uid.
     */
    private static final PredefinedStatement PREV_TRANS =
    new PredefinedStatement("select max(transaction_no) " +
    "from ui_transaction where u_id=? and transaction_no < ?");

    private static final PredefinedStatement SELECT_TRANS_BY_DATE =
    new PredefinedStatement
    ("select transaction_no from " +
    "ui_transaction where u_id=? and update_date=?");


    private static final PredefinedStatement SELECT_TRANS_NO_BY_UID =
    new PredefinedStatement
    ("select transaction_no from " +
    "ui_transaction where u_id=? order by transaction_no");

    /**
     * Uses the transaction definition's own select with this clause appended, so rows come back
     * ordered by ascending transaction number.
     */
    private final PredefinedStatement SELECT_ALL_TRANS_BY_UID =
    new TransactionDef().createSelectStatement(
    "where u_id=? order by transaction_no");

    private final EiServer eiServer;
    private final GenericDAO genericDAO;


    private TransactionDAO(EiServer eiServer) {
        this.eiServer = eiServer;
        genericDAO = GenericDAO.getInstance(eiServer) ;
    }

    /** Return sole instance of this class. */
    public synchronized static  TransactionDAO getInstance(EiServer eiServer){
        // The method is synchronized so that the lookup and the registration happen as one step,
        // and two concurrent callers cannot each create and register an instance.
        SingletonRegistry sr = SingletonRegistry.getInstance(eiServer) ;

        TransactionDAO obj = (TransactionDAO) sr.
        getSingletonObject(EnumSingleton.TRANSACTION_DAO) ;

        if(obj == null){
            obj = new TransactionDAO(eiServer) ;
            sr.registerSingletonObject(EnumSingleton.TRANSACTION_DAO,obj) ;
        }
        return obj;
    }

    /**
    * Use start transaction stored procedure.
    * Parameter order:<br>
    * start_transction(ret OUT number, p_function varchar,
    * p_source varchar, p_source_id varchar,
    * p_source_time varchar, p_source_uid varchar,
    * p_department varchar, p_terminal_id varchar,
    * p_user_id varchar)<br> <br>
    *
    * The statement is obtained with:<br>
    * CallableStatement cs = con.getStartTransactionStatement()
    * @return the new transaction id.
    */
    public long startTransaction(
    EiConnection con, Transaction trans)
    throws SQLException, EiException {

        Timestamp timestamp = trans.getTimestamp();
        ValueObject valObj  = GenericDAO.getValueObject(trans) ;

        // With no timestamp on the transaction, the current time is used and also written into the
        // value object's update date field, so the object holds the same time that is sent to the
        // procedure.
        if(timestamp == null){
            timestamp = new Timestamp(System.currentTimeMillis());
            valObj.setFieldValue(TransactionDef.UPDATE_DATE,timestamp);
        }

        // Index 1 is not bound here, because the procedure returns the new id through it and that
        // value is read after execute.
        CallableStatement cs = con.getStartTransactionStatement();

        cs.setString(2,trans.getFunction());
        cs.setString(3,trans.getSystem());
        // The uid comes from the value object's UID field, so that field must be set before this
        // call.
        cs.setString(4,valObj.getFieldValue(TransactionDef.UID).toString());

        // The pattern has no milliseconds, so a timestamp ending in .250 seconds is sent cut to
        // the whole second, formatted in the JVM's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        cs.setString(5, sdf.format(timestamp));

        // Source, department and terminal id are optional, and each one is bound as a typed
        // VARCHAR null when it is absent.
        String source = trans.getSource();
        if(source == null){
            cs.setNull(6,Types.VARCHAR);
        }else{
            cs.setString(6, source);
        }

        String department = trans.getDepartment();
        if(department == null){
            cs.setNull(7,Types.VARCHAR);
        }else{
            cs.setString(7, department);
        }

        String terminalId = trans.getTerminalId();
        if(terminalId == null){
            cs.setNull(8,Types.VARCHAR);
        }else{
            cs.setString(8, terminalId);
        }

        // The user id is bound directly, without the null check the optional fields get.
        cs.setString(9,trans.getUserId());

        cs.execute();

        long transactionId = cs.getLong(1);

        return transactionId;
    }

    /**
    * getPreviousTransactionId.
    * Retreive previous transaction id.
    */
    public long getPreviousTransactionId(
    EiConnection con, Uid uid, long transId)
    throws SQLException{

        PreparedStatement ps = con.prepareStatement(PREV_TRANS);
       ps.setString(1,uid.toString());
       ps.setLong(2,transId);

        ResultSet rs = ps.executeQuery();
        long retId;

        // Because max is an aggregate, the query returns a row even when there is no earlier
        // transaction. That row holds SQL NULL, which getLong reads as 0, so -1 comes back only
        // when no row is returned.
        if(rs.next()){
            retId = rs.getLong(1);
        }else{
            retId = -1 ;
        }
        rs.close();
        return retId;
    }

    /**
    * getTransactionIdByDate.
    * Get transaction id by date.
    * @return -1 if no record found.
    */
    public long getTransactionIdByDate(EiConnection con, Uid uid, Timestamp date)
    throws SQLException{

        PreparedStatement ps = con.prepareStatement(SELECT_TRANS_BY_DATE);
       ps.setString(1,uid.toString());
       // Matches on exact timestamp equality, and if several rows match, only the first row's
       // number is returned.
       ps.setTimestamp(2,date);

        ResultSet rs = ps.executeQuery();
        long retId;

        if(rs.next()){
            retId = rs.getLong(1) ;
        }else{
            retId = -1 ;
        }
        rs.close();
        return retId;
    }

    /**
    * getAllTransactionNoByUid.
    * Get vecteor of all transactio numbers for uid.
    */
    public Vector getAllTransactionNoByUid(
    EiConnection con, Uid uid)
    throws SQLException{

        PreparedStatement ps = con.prepareStatement(SELECT_TRANS_NO_BY_UID);
       ps.setString(1,uid.toString());

        ResultSet rs = ps.executeQuery();
        Vector transVector = new Vector();
        while(rs.next()){
            // Each number is wrapped in a Long, because a Vector holds objects, and the order
            // follows the query's ascending sort.
            transVector.add(new Long(rs.getLong(1)));
        }
        rs.close();
        return transVector;
    }

    /**
    * getAllTransactionByUid.
    * Get all transaction by uid.
    */
    public Vector getAllTransactionByUid(
    EiConnection con, Uid uid)
    throws SQLException, EiException{

        PreparedStatement ps = con.prepareStatement(SELECT_ALL_TRANS_BY_UID);
       ps.setString(1,uid.toString());

        ResultSet rs = ps.executeQuery();
        Vector transVector;
        // The finally block closes the result set even when binding the rows to objects throws.
        try {
            transVector = genericDAO.bindAllObjects(con,rs,EnumValueClass.TRANSACTION,true);
        } finally {
            rs.close();
        }
        return transVector;

    }
}
