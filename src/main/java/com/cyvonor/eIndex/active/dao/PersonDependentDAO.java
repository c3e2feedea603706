package com.cyvonor.eIndex.active.dao;

import com.cyvonor.eIndex.active.core.DataObject;
import com.cyvonor.eIndex.active.core.EnumSequence;
import com.cyvonor.eIndex.active.core.EnumTransactionFunction;
import com.cyvonor.eIndex.active.exception.EiException;
import com.cyvonor.eIndex.active.person.EiConnection;
import com.cyvonor.eIndex.active.person.Transaction;
import com.cyvonor.eIndex.active.person.Uid;
import com.galmebex.jwr.MatchException;

import java.sql.SQLException;
import java.util.Vector;

/**
 * <p>Data access class for a <code>Person</code> dependent object. This class
 * encapsulates data access operations for retrieving, inserting, and updating
 * records in the database, and validating field values prior to insert and
 * update.
 *
 * <p>All interface methods take a <code>EiConnection</code> parm that
 * specifies the <code>EiServer</code> and database whose data is being
 * accessed.
 *
 */
interface PersonDependentDAO {
    /**
     * Implementations are driven by PersonDAO. getEnumSequence names the sequence from which
     * prepareForUpdate draws IDs for new objects. When isLoadRequired returns false, loadPerson
     * leaves the collection field untouched. deleteObject receives the object ID held in the value
     * object. The result of updateObject for a changed dependent becomes the return value of
     * updatePerson.
     */
    static final String RCS_ID =
        "\nCopyright (c) 1996-2002 Example Software Inc."
        + "  All Rights Reserved.\n" + "$Id: PersonDependentDAO.java,v 1.1 2002/06/07 22:44:39 jdoe Exp $";

    /**
     * <p>Inserts a <code>PersonDependent</code> object into the database.
     *
     * @param con      an <code>EiConnection</code> parm that specifies the
     *                 <code>EiServer</code> and database to use for
     *                 data access
     * @param depObj   the <code>PersonDependent</code> object
     * @param trans    a <code>Transaction</code> object
     */
    public void insertObject(
            EiConnection con,
            DataObject depObj,
            Transaction trans)
            throws SQLException, EiException, MatchException;

    /**
     * <p>Updates a <code>PersonDependent</code> object in the database.
     *
     * @param con      an <code>EiConnection</code> parm that specifies the
     *                 <code>EiServer</code> and database to use
     *                 for data access
     * @param depObj   the <code>PersonDependent</code> object
     */
    public boolean updateObject(EiConnection con, DataObject depObj)
            throws SQLException, EiException, MatchException;

    /**
     * <p>Returns a vector of all the <code>PersonDependent</code>
     * objects with the specified <code>Uid</code>.
     */
    public Vector selectCollection(EiConnection con, Uid uid)
            throws SQLException, EiException;

    /**
     * <p>Validates fields of a <code>PersonDependent</code> object.
     * <p>
     *
     * @param depObj             the <code>PersonDependent</code> object
     * @param con                an <code>EiConnection</code> parm that specifies the
     *                           <code>EiServer</code> and database to use for
     *                           data access
     * @param func               the function to be invoked
     * @param validatePrimaryKey if <code>true</code>, the primary key is
     *                           validated as well
     */
    public void validateObject(
            DataObject depObj,
            EiConnection con,
            EnumTransactionFunction func,
            boolean validatePrimaryKey)
            throws SQLException, EiException;

    /**
     * <p>Deletes a <code>PersonDependent</code> object with the specified
     * object ID.
     */
    public void deleteObject(EiConnection con, Object objectId)
            throws SQLException, EiException;

    /*
     * Returns the EnumSequence for this object.
     */
    public EnumSequence getEnumSequence();

    /*
     * Returns true if a Class requires a select collection during a
     * load.
     */
    public boolean isLoadRequired();
}
