package com.cyvonor.eIndex.active.dao;

import com.cyvonor.eIndex.active.core.AbstractSequenceFactory;
import com.cyvonor.eIndex.active.core.DataObject;
import com.cyvonor.eIndex.active.core.EnumSingleton;
import com.cyvonor.eIndex.active.core.EnumTransactionFunction;
import com.cyvonor.eIndex.active.core.FieldDefinition;
import com.cyvonor.eIndex.active.core.GenericDAO;
import com.cyvonor.eIndex.active.core.PredefinedStatement;
import com.cyvonor.eIndex.active.core.SingletonRegistry;
import com.cyvonor.eIndex.active.core.ValueObject;
import com.cyvonor.eIndex.active.definition.PersonDef;
import com.cyvonor.eIndex.active.exception.EiException;
import com.cyvonor.eIndex.active.exception.EiRuntimeException;
import com.cyvonor.eIndex.active.person.EiConnection;
import com.cyvonor.eIndex.active.person.EiServer;
import com.cyvonor.eIndex.active.person.EnumLocalIdStatus;
import com.cyvonor.eIndex.active.person.EnumPersonStatus;
import com.cyvonor.eIndex.active.person.LocalId;
import com.cyvonor.eIndex.active.person.Person;
import com.cyvonor.eIndex.active.person.PersonSearchResult;
import com.cyvonor.eIndex.active.person.SearchParameters;
import com.cyvonor.eIndex.active.person.Ssn;
import com.cyvonor.eIndex.active.person.Transaction;
import com.cyvonor.eIndex.active.person.Uid;
import com.galmebex.jwr.MatchException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * <p>Data access class for <code>Person</code> business object. This class
 * encapsulates data access operations for retrieving, inserting, and updating
 * records in the database, and validating field values prior to insert and
 * update.
 *
 * <p>All database interface methods take a <code>EiConnection</code> parm
 * that specifies the <code>EiServer</code> and database whose data is being
 * accessed.
 *
 */
public class PersonDAO {
    static final String RCS_ID =
        "\nCopyright (c) 1996-2002 Example Software Inc."
        + "  All Rights Reserved.\n" + "$Id: PersonDAO.java,v 1.1 2002/06/07 22:44:39 jdoe Exp $";
    private final GenericDAO genericDAO;
    private final EiServer eiServer;
    /**
     * One entry per dependent collection of a Person. Every load, prepare, insert, update and
     * validate pass walks this array in the same order, so reordering it changes the order in
     * which dependent rows are read, written and validated.
     */
    private final DaoMap DEP_OBJ_DAO_MAP[];

    // predefined statements
    protected static final PredefinedStatement
            SSN_SEARCH_SELECT =
            new PredefinedStatement("SELECT u_id FROM ui_person"
                    + " WHERE ssn = ? ");
    protected static final PredefinedStatement
            SYSTEM_LOCAL_ID_SEARCH_SELECT =
            new PredefinedStatement(
                    "SELECT up.u_id FROM ui_person up, ui_local_id ul"
                    + " WHERE up.u_id = ul.u_id AND up.status = 'A'"
                    + " AND ul.facility = ? AND ul.local_id = ? AND ul.status = ? ");
    protected static final PredefinedStatement
            PERSON_STATUS_SELECT =
            new PredefinedStatement("SELECT status FROM ui_person"
                    + " WHERE u_id = ? ");

    /**
     * Private constructor.
     */
    private PersonDAO(EiServer eiServer) throws SQLException, EiException {
        this.eiServer = eiServer;
        this.genericDAO = GenericDAO.getInstance(eiServer);
        // Each dependent DAO is fetched here, so a failure in any of their getInstance calls
        // propagates and getInstance below registers no PersonDAO for the server.
        DaoMap[] daoMap =
                {
                        new DaoMap(PersonDef.LOCAL_ID_VECTOR,
                                LocalIdDAO.getInstance(eiServer)),
                        new DaoMap(PersonDef.ALIAS_VECTOR,
                                AliasDAO.getInstance(eiServer)),
                        new DaoMap(PersonDef.ADDRESS_VECTOR,
                                AddressDAO.getInstance(eiServer)),
                        new DaoMap(PersonDef.PHONE_VECTOR,
                                PhoneDAO.getInstance(eiServer)),
                        new DaoMap(PersonDef.AUX_ID_VECTOR,
                                AuxIdDAO.getInstance(eiServer)),
                        new DaoMap(PersonDef.AUDIT_VECTOR,
                                AuditDAO.getInstance(eiServer)),
                        new DaoMap(PersonDef.COMMENT_VECTOR,
                                CommentDAO.getInstance(eiServer)),
                        new DaoMap(PersonDef.POTENTIAL_DUPLICATE_VECTOR,
                                PotentialDuplicateDAO.getInstance(eiServer)),
                        new DaoMap(PersonDef.ASSUMED_MATCH_VECTOR,
                                AssumedMatchDAO.getInstance(eiServer))};
        this.DEP_OBJ_DAO_MAP = daoMap;
    }

    /*
     * Returns the instance of <code>PersonDAO</code> for this server.
     */
    public static synchronized PersonDAO getInstance(EiServer eiServer)
            throws SQLException, EiException {
        // The method is synchronized on the class, so the lookup and the registration happen
        // together and each server registry gets a single PersonDAO. The lock is shared by all
        // servers.
        SingletonRegistry sr = SingletonRegistry.getInstance(eiServer);
        PersonDAO obj = (PersonDAO) sr.getSingletonObject(EnumSingleton.PERSON_DAO);
        if (obj == null) {
            obj = new PersonDAO(eiServer);
            sr.registerSingletonObject(EnumSingleton.PERSON_DAO, obj);
        }
        return obj;
    }

    /**
     * <p>Initializes the <code>Person</code> object and all collections of
     * dependent objects for which data exists.
     */
    public void loadPerson(EiConnection con, Person person, Uid uid)
            throws SQLException, EiException {
        genericDAO.loadObject(con, person, uid);
        ValueObject valObj = genericDAO.getValueObject(person);

        // When the person value object is not bound after loading, no dependent collection is
        // read.
        if (!valObj.isBound()) {
            return;
        }

        Vector v;
        for (int i = 0; i < DEP_OBJ_DAO_MAP.length; i++) {
            // A dependent whose DAO reports no load requirement keeps whatever value its field
            // already holds.
            if (DEP_OBJ_DAO_MAP[i].dao.isLoadRequired()) {
                v = DEP_OBJ_DAO_MAP[i].dao.selectCollection(con, uid);
                valObj.setFieldValue(DEP_OBJ_DAO_MAP[i].field, v);
            }
        }
    }

    /**
     * <p>Prepares the <code>Person</code> object and all collections of
     * dependent objects for insert or update.
     *
     * <p>Assigns primary keys for new objects. Call this method before
     * calling <code>insertPerson</code> or
     * <code>updatePerson</code> methods.
     * <p>
     *
     * @return <code>true</code> if record update is required. Call
     * <code>updatePerson</code> method if return value is
     * <code>true</code>.
     */
    public boolean prepareForUpdate(EiConnection con, Person person)
            throws SQLException, EiException {
        ValueObject valObj;
        ValueObject valObj2;
        Vector v;
        Vector newValueObjectVector;
        Enumeration e;
        Enumeration e2;
        DataObject depObj;
        long[] seqNums;
        int newCount;
        valObj = genericDAO.getValueObject(person);
        // Starts from the person row's own change flag. Any new, changed or deleted dependent
        // below forces it to true.
        boolean updateRequired = valObj.isRecordChanged();
        AbstractSequenceFactory sf =
                AbstractSequenceFactory.getInstance(con.getEiServer());
        newValueObjectVector = new Vector();

        // for each PersonDependent table
        for (int i = 0; i < DEP_OBJ_DAO_MAP.length; i++) {
            v = (Vector) valObj.getFieldValue(DEP_OBJ_DAO_MAP[i].field);
            // A collection that was never set is skipped, since nothing in it can be new, changed
            // or deleted.
            if (v == null) {
                continue;
            }

            // step through collection collecting new objects and noting changes
            e = v.elements();
            // Cleared for each dependent type so IDs drawn from one sequence go only to objects of
            // that type.
            newValueObjectVector.clear();
            while (e.hasMoreElements()) {
                depObj = (DataObject) e.nextElement();
                valObj2 = genericDAO.getValueObject(depObj);
                valObj2.getObjectId();
                // New objects need an ID. Changed or deleted ones only mark the person as needing
                // an update.
                if (valObj2.isNew()) {
                    updateRequired = true;
                    newValueObjectVector.add(valObj2);
                } else if (valObj2.isRecordChanged()
                        || valObj2.isMarkedForDeletion()) {
                    updateRequired = true;
                }
            }

            newCount = newValueObjectVector.size();
            if (newCount > 0) {
                // One block per dependent type, sized to the number of new objects. For example,
                // three new addresses draw one block of three numbers, handed out in collection
                // order. The block must hold at least newCount numbers or the loop below runs past
                // its end.
                seqNums =
                    sf.getSequenceNumBlock(
                        con,
                        DEP_OBJ_DAO_MAP[i].dao.getEnumSequence(),
                        newCount);
                e2 = newValueObjectVector.elements();
                for (int j = 0; e2.hasMoreElements(); j++) {
                    valObj2 = (ValueObject) e2.nextElement();
                    valObj2.setObjectId(new Long(seqNums[j]));
                }

            }

        }
        return updateRequired;
    }

    /**
     * <p>Inserts a <code>Person</code> object and all collections of
     * dependent objects into the database.
     *
     * <p><b>Note:</b> The <code>prepareForUpdate</code> method must
     * be called prior to calling this method to assign an object ID to each
     * new dependent object in its collection.
     */
    public void insertPerson(
            EiConnection con,
            Person person,
            Transaction trans)
            throws SQLException, EiException, MatchException {
        ValueObject valObj = genericDAO.getValueObject(person);
        // Status is forced to active on insert, whatever the caller set.
        valObj.setFieldValue(PersonDef.STATUS, EnumPersonStatus.ACTIVE);

        // The person row is written before any dependent row.
        genericDAO.insertObject(con, person);

        Vector v;
        Enumeration e;
        DataObject depObj;
        ValueObject valObj2;
        for (int i = 0; i < DEP_OBJ_DAO_MAP.length; i++) {
            v = (Vector) valObj.getFieldValue(DEP_OBJ_DAO_MAP[i].field);
            if (v == null) {
                continue;
            }
            e = v.elements();
            int j = 0;
            // Every element is inserted, whatever its new, changed or deletion flags.
            while (e.hasMoreElements()) {
                depObj = (DataObject) e.nextElement();
                valObj2 = genericDAO.getValueObject(depObj);
                // An element without an ID raises an unchecked exception. By then the person row
                // and the earlier dependents have already been written on this connection.
                if (valObj2.getObjectId() == null) {
                    throw new EiRuntimeException(
                            "Method prepareForUpdate must be called"
                            + " prior to calling method insertPerson.");
                }
                DEP_OBJ_DAO_MAP[i].dao.insertObject(con, depObj, trans);
                j++;
            }
        }
    }

    /**
     * <p>Updates a <code>Person</code> object and all dependent collections
     * in the database.
     *
     * <p><b>Note:</b> The <code>prepareForUpdate</code> method must
     * be called prior to calling this method to assign an object ID for each
     * new dependent object in its collection.
     */
    public boolean updatePerson(
            EiConnection con,
            Person person,
            Transaction trans)
            throws SQLException, EiException, MatchException {
        Vector v;
        Enumeration e;
        Object objectId;
        DataObject depObj;
        ValueObject valObj;
        ValueObject valObj2;
        boolean retBool;

        valObj = genericDAO.getValueObject(person);
        // The result starts from the person row's update and is then adjusted by each dependent.
        retBool = genericDAO.updateObject(con, person);

        for (int i = 0; i < DEP_OBJ_DAO_MAP.length; i++) {
            v = (Vector) valObj.getFieldValue(DEP_OBJ_DAO_MAP[i].field);
            if (v == null) {
                continue;
            }

            e = v.elements();
            while (e.hasMoreElements()) {
                depObj = (DataObject) e.nextElement();
                valObj2 = genericDAO.getValueObject(depObj);
                // The checks run in this order, so an object that is both new and marked for
                // deletion is inserted, not deleted. Objects with none of the flags are left
                // alone.
                if (valObj2.isNew()) {
                    if (valObj2.getObjectId() == null) {
                        throw new EiRuntimeException(
                                "Method prepareForUpdate"
                                + " must be called prior to calling method"
                                + " updatePerson.");
                    }
                    DEP_OBJ_DAO_MAP[i].dao.insertObject(con, depObj, trans);
                    retBool = true;
                } else if (valObj2.isMarkedForDeletion()) {
                    objectId = valObj2.getObjectId();
                    DEP_OBJ_DAO_MAP[i].dao.deleteObject(con, objectId);
                    retBool = true;
                } else if (valObj2.isRecordChanged()) {
                    retBool = DEP_OBJ_DAO_MAP[i].dao.updateObject(con, depObj) || retBool;
                }
            }
        }
        return retBool;
    }

    /**
     * <p>Validates fields of a <code>Person</code> object and all collections
     * of dependent objects.
     * <p>
     *
     * @param person             the <code>Person</code> object
     * @param con                an <code>EiConnection</code> parm that specifies the
     *                           <code>EiServer</code> and database to use for
     *                           data access
     * @param func               the function to be invoked
     * @param validatePrimaryKey passed on to the validation of the person and
     *                           of each dependent object
     */
    public void validatePerson(
            Person person,
            EiConnection con,
            EnumTransactionFunction func,
            boolean validatePrimaryKey)
            throws EiException, SQLException {
        Vector v;
        Enumeration e;
        DataObject depObj;
        ValueObject valObj;

        valObj = genericDAO.getValueObject(person);
        // The person is validated before its dependents. The first exception stops validation of
        // everything after it.
        genericDAO.validateObject(person, con, func, validatePrimaryKey);

        for (int i = 0; i < DEP_OBJ_DAO_MAP.length; i++) {
            v = (Vector) valObj.getFieldValue(DEP_OBJ_DAO_MAP[i].field);
            if (v == null) {
                continue;
            }
            e = v.elements();
            while (e.hasMoreElements()) {
                depObj = (DataObject) e.nextElement();
                DEP_OBJ_DAO_MAP[i].dao.validateObject(
                        depObj,
                        con,
                        func,
                        validatePrimaryKey);
            }
        }
    }

    /**
     * <p>Returns an enumeration of {@link com.cyvonor.eIndex.active.person.Uid}
     * objects representing
     * the patients contained in the database whose SSNs match the specified
     * <code>SSN</code> object.
     * <p>
     *
     * @return an enumeration of <code>Uid</code>s; empty if no
     * patient records with the specified SSN are found.
     */
    public Enumeration lookupUid(EiConnection con, Ssn ssn)
            throws SQLException, EiException {
        Uid uid = null;
        // A null SSN is rejected rather than searched for.
        if (ssn == null) {
            throw new EiException.InvalidParameter("SSN is null.");
        }
        // Unlike the local ID lookup, this query does not filter on person status, so persons of
        // any status are returned.
        PreparedStatement ps = con.prepareStatement(SSN_SEARCH_SELECT);
        ps.setString(1, ssn.toString());

        ResultSet rs = ps.executeQuery();

        String uidString;

        Vector v = new Vector();
        while (rs.next()) {
            uidString = rs.getString(1);

            try {
                uid = new Uid(uidString);
            } catch (EiException e) {
                // A stored u_id that Uid rejects is reported as an SQLException carrying the Uid
                // message.
                rs.close();
                throw new SQLException(e.getMessage());
            }

            v.addElement(uid);
        }
        rs.close();

        // Enumerates a Vector built for this call. It is empty when no row matches.
        return v.elements();
    }

    /**
     * <p>Returns a <code>Uid</code> object that represents the active patient
     * contained in the database
     * whose local ID matches the specified local ID.
     * <p>
     *
     * @return the matching <code>Uid</code>, or
     * <code>null</code> if no match was found.
     */
    public Uid lookupUid(
            EiConnection con,
            String system,
            String localId,
            EnumLocalIdStatus status)
            throws SQLException, EiException {
        Uid uid = null;
        if (system == null) {
            throw new EiException.InvalidParameter("System is null.");
        }

        if (localId == null) {
            throw new EiException.InvalidParameter("Local ID is null.");
        }
        // Only persons whose status column is 'A' are matched. The local ID's own status comes
        // from the status parm.
        PreparedStatement ps =
                con.prepareStatement(SYSTEM_LOCAL_ID_SEARCH_SELECT);
        ps.setString(1, system);
        ps.setString(2, localId);
        // status is dereferenced here, so it must not be null.
        ps.setString(3, status.getCode());

        ResultSet rs = ps.executeQuery();

        String uidString;
        // Only the first row is used. Further matching rows are ignored.
        if (rs.next()) {
            uidString = rs.getString(1);

            try {
                uid = new Uid(uidString);
            } catch (EiException e) {
                rs.close();
                throw new SQLException(e.getMessage());
            }
        }
        rs.close();

        return uid;
    }

    /**
     * <p>Returns a <code>Uid</code> object that represents the patient
     * contained in the database
     * whose local ID matches the local IDs loaded in
     * <code>Person</code> object parm.
     * <p>
     *
     * @return the matching <code>Uid</code>, or
     * <code>null</code> if no match was found.
     * @throws EiException.InvalidData if the local ID pairs do not match
     *                                 the same <code>Uid</code> object.
     */
    public Uid lookupUid(EiConnection con, Person person)
            throws SQLException, EiException {
        Uid uid = null;
        Uid uidTemp = null;

        Enumeration enumLocalId = person.getLocalIdEnumeration();
        LocalId lid;
        // Each local ID is looked up with active status, and IDs with no match are ignored. For
        // example, IDs resolving to U1, nothing and U1 return U1, while U1 and U2 throw
        // InvalidData. A person with no local IDs, or none that match, yields null.
        while (enumLocalId.hasMoreElements()) {
            lid = (LocalId) enumLocalId.nextElement();
            uidTemp =
                    lookupUid(
                            con,
                            lid.getSystemCode(),
                            lid.getLocalId(),
                            EnumLocalIdStatus.ACTIVE);
            if (uidTemp != null) {
                if (uid != null && !uid.equals(uidTemp)) {
                    throw new EiException.InvalidData(
                            "Inconsistent Local Id pairs.");
                }
                uid = uidTemp;
            }
        }
        return uid;
    }

    /**
     * Returns the status of the person identified by the specified
     * <code>Uid</code>.
     */
    private EnumPersonStatus getPersonStatus(EiConnection con, Uid uid)
            throws SQLException, EiException {
        if (uid == null) {
            throw new EiException.InvalidParameter("Uid is null.");
        }
        PreparedStatement ps = con.prepareStatement(PERSON_STATUS_SELECT);
        ps.setString(1, uid.toString());

        ResultSet rs = ps.executeQuery();
        // An unknown uid throws InvalidUid instead of returning null, so the isPerson methods
        // below throw rather than return false for it.
        try {
            if (rs.next()) {
                return EnumPersonStatus.getEnumeration(rs.getString(1));
            }
        } finally {
            rs.close();
        }

        throw new EiException.InvalidUid(uid.toString());
    }

    /**
     * Returns <code>true</code> if the status of the person
     * identified by the specified <code>Uid</code> is active.
     */
    public boolean isPersonActive(EiConnection con, Uid uid)
            throws SQLException, EiException {
        if (getPersonStatus(con, uid) == EnumPersonStatus.ACTIVE) {
            return true;
        }
        return false;
    }

    /**
     * Returns <code>true</code> if the status of the person
     * identified by the specified <code>Uid</code> is merged.
     */
    public boolean isPersonMerged(EiConnection con, Uid uid)
            throws SQLException, EiException {
        if (getPersonStatus(con, uid) == EnumPersonStatus.MERGED) {
            return true;
        }
        return false;
    }

    /**
     * Returns <code>true</code> if the status of the person
     * identified by the specified <code>Uid</code> is deactivated.
     */
    public boolean isPersonDeactived(EiConnection con, Uid uid)
            throws SQLException, EiException {
        if (getPersonStatus(con, uid) == EnumPersonStatus.DEACTIVATED) {
            return true;
        }
        return false;
    }

    /**
     * Searches for one or more persons by performing a phonetic search.
     * <p>
     *
     * @param con              an <code>EiConnection</code> parm that specifies
     *                         the <code>EiServer</code> and database to use for data access
     * @param searchParameters A <code>SearchParameters</code> object that
     *                         loads a query
     * @return a <code>PersonSearchResult</code> object.
     * <p>
     * @see com.cyvonor.eIndex.active.person.PersonSearchResult
     */
    public PersonSearchResult searchPhonetic(
            EiConnection con,
            SearchParameters searchParameters,
            String useType)
            throws EiException, SQLException, MatchException {

        // A new search object is built for every call.
        PhoneticSearch phoneticSearch =
                new PhoneticSearch(
                        con.getEiServer(),
                        searchParameters, useType);
        return phoneticSearch.executeQuery(con);

    }

    /**
     * Searches for one or more persons by performing an alpha search.
     * <p>
     *
     * @param con              a connection to a specific <code>EiServer</code>
     * @param searchParameters A <code>SearchParameters</code> object that
     *                         loads a query
     * @return a <code>PersonSearchResult</code> object.
     * <p>
     * @see com.cyvonor.eIndex.active.person.PersonSearchResult
     */
    public PersonSearchResult searchAlpha(
            EiConnection con,
            SearchParameters searchParameters,
            String useType)
            throws EiException, SQLException, MatchException {

        AlphaSearch alphaSearch =
                new AlphaSearch(
                        con.getEiServer(),
                        searchParameters, useType);
        return alphaSearch.executeQuery(con);

    }

    /**
     * Searches for one or more persons by performing a general search.
     * <p>
     *
     * @param con              an <code>EiConnection</code> parm that specifies
     *                         the <code>EiServer</code> and database to use for data access
     * @param searchParameters A <code>SearchParameters</code> object that
     *                         loads a query
     * @return a <code>PersonSearchResult</code> object.
     * <p>
     * @see com.cyvonor.eIndex.active.person.PersonSearchResult
     */
    public PersonSearchResult searchGeneral(
            EiConnection con,
            SearchParameters searchParameters)
            throws EiException, SQLException, MatchException {

        GeneralSearch generalSearch =
                new GeneralSearch(
                        con.getEiServer(),
                        searchParameters);
        return generalSearch.executeQuery(con);
    }

    /**
     * Encapsulates the dependent object data access class and the
     * <code>FieldDefinition</code> of the <code>Person</code> class field
     * that stores the dependent object collection.
     */
    private class DaoMap {
        final FieldDefinition field;
        final PersonDependentDAO dao;

        private DaoMap(FieldDefinition field, PersonDependentDAO dao) {
            this.field = field;
            this.dao = dao;
        }
    }
}
