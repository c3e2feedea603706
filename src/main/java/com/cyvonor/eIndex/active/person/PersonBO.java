package com.cyvonor.eIndex.active.person;

import com.cyvonor.eIndex.active.core.AbstractSequenceFactory;
import com.cyvonor.eIndex.active.core.ConfigurableQuery;
import com.cyvonor.eIndex.active.core.EnumSequence;
import com.cyvonor.eIndex.active.core.EnumTraceLevel;
import com.cyvonor.eIndex.active.core.EnumTransactionFunction;
import com.cyvonor.eIndex.active.core.GenericDAO;
import com.cyvonor.eIndex.active.core.Trace;
import com.cyvonor.eIndex.active.dao.AssumedMatchDAO;
import com.cyvonor.eIndex.active.dao.AuxIdDAO;
import com.cyvonor.eIndex.active.dao.MergeTransDAO;
import com.cyvonor.eIndex.active.dao.PersonDAO;
import com.cyvonor.eIndex.active.dao.PotentialDuplicateDAO;
import com.cyvonor.eIndex.active.definition.PersonDef;
import com.cyvonor.eIndex.active.exception.EiException;
import com.cyvonor.eIndex.active.exception.EiRuntimeException;
import com.cyvonor.eIndex.active.util.PhoneticNameService;
import com.galmebex.jwr.MatchException;

import java.sql.SQLException;
import java.util.Enumeration;

/**
 * Business Object class for Persons created via the eIndex Active framework.
 *
 */  
public class PersonBO {
    final static String RCS_ID =
    "\nCopyright (c) 1996-2002 Example Software Ltd.  All Rights Reserved." +
    "\n$Id: PersonBO.java,v 1.5 2002/06/25 15:54:56 devuser Exp $";
    
    private final EiServer eiServer;
    private final Trace trace;
    private final PersonDAO personDAO;
    private final GenericDAO genericDAO;
    private final AssumedMatchDAO assumedMatchDAO;
    private final PotentialDuplicateDAO potentialDuplicateDAO;
    private final AuxIdDAO auxIdDAO;
    private final MergeTransDAO mergeTransDAO;


    private final boolean duplicateCheckEnabled;
    private final boolean oneExactMatchEnabled;
    private final boolean assumedMatchEnabled;
    private final double matchThreshold;
    private final double duplicateThreshold;

    private final AbstractSequenceFactory seqFactory;
    private final PhoneticNameService phoneticNameService;

    PersonBO(EiServer eiServer) throws SQLException, EiException {
        this.eiServer = eiServer;
        trace = Trace.getInstance(eiServer);
        personDAO = PersonDAO.getInstance(eiServer);
        genericDAO = GenericDAO.getInstance(eiServer);
        assumedMatchDAO = AssumedMatchDAO.getInstance(eiServer);
        potentialDuplicateDAO = PotentialDuplicateDAO.getInstance(eiServer);
        auxIdDAO = AuxIdDAO.getInstance(eiServer);
        mergeTransDAO = MergeTransDAO.getInstance(eiServer);
        ControlKey ck = ControlKey.getInstance(eiServer);

        duplicateCheckEnabled = ck.isDuplicateCheckEnabled();
        oneExactMatchEnabled = ck.isOneExactMatchEnabled();
        matchThreshold = ck.getMatchThreshold();
        duplicateThreshold = ck.getDuplicateThreshold();
        assumedMatchEnabled = ck.isAssumeMatchEnabled();

        seqFactory = AbstractSequenceFactory.getInstance(eiServer);
        phoneticNameService = PhoneticNameService.getInstance(eiServer);
    }

    /** 
     * Loads a person with specified uid.
     *
     * @param uid      the uid of the person to load.
     * @param person   the Person object into which the person is 
     * loaded.
     * @throws EiException  thrown if the uid doesn't exist.
     * @throws SQLException  
     */
    public void loadPerson(Uid uid, Person person) throws EiException, SQLException {
        EiConnection con = eiServer.getConnection();
        try {
            loadPerson(con, uid, person);
            if (!GenericDAO.getValueObject(person).isBound()) 
                throw new EiException.InvalidParameter("UID " + uid + " does not exist.");
        }
        finally {
            con.close();
        }
    }
    private void loadPerson(EiConnection con, Uid uid, Person person) throws EiException, SQLException {
        personDAO.loadPerson(con, person, uid);
        if (!GenericDAO.getValueObject(person).isBound()) 
            throw new EiException.InvalidParameter("UID " + uid + " does not exist.");
    }

    /**
     * Adds a new person to the system.  If checkForDuplicates is set, a duplicate
     * search is performed and PotentialDuplicates are added for any duplicates detected.
     *
     * @param person  the Person to add
     * @param trans  the transaction recording this action
     * @return the UID generated for the new Person
     */
    public Uid addPerson(Person person, Transaction trans, boolean checkForDuplicates) throws EiException, SQLException {
        EiConnection con = eiServer.getConnection();
        Uid uid = null;
        try {
            uid = addPerson(con, person, trans, checkForDuplicates);
            con.commit();
        }
        catch (SQLException e) { rollbackAndThrowSQLException(e, con); }
        catch (MatchException e) { rollbackAndThrowEiRuntimeException(e, con); }
        catch (EiException e) { rollbackAndThrowEiException(e, con); }
        finally {
            con.close();
        }
        return uid;
    }
    private Uid addPerson(EiConnection con, Person person, Transaction trans, boolean checkForDuplicates)
                        throws EiException, SQLException, MatchException {
        if (!person.getLocalIdEnumeration().hasMoreElements())
            throw new EiException.InvalidParameter("Person object must have at least on local id.");
        // Add maiden name as alias if it's not already in the alias list.
        String maidenName = person.getMaidenName();
        if (maidenName != null && maidenName.length() > 0) {
            Alias alias = new Alias(person.getFirstName(), maidenName, person.getMiddleName());
            if (!person.hasAlias(alias))
                person.addAlias(alias);
        }
        // Get the next uid from the database
        Uid uid = null;
        long idBlock[] = seqFactory.getSequenceNumBlock(con, EnumSequence.PERSON, 1);
        uid = new Uid(idBlock[0]);
        person.setUid(uid);
        // Validate Person ...
        boolean validatePrimaryKey = false;
        personDAO.validatePerson(person, con, EnumTransactionFunction.ADD, validatePrimaryKey);
        trans.setFunction(EnumTransactionFunction.ADD);
        trans.setUid(uid);
        // Duplicate checks are only done when requested
        if (checkForDuplicates) {
            SearchParameters sp = new SearchParameters(person);  // creates parms based on all populated fields in given person
            PersonSearchResult personSearchResult = personDAO.searchPhonetic(con, sp, "B");
            if (personSearchResult != null) {
               addPotentialDuplicates(person, con, trans, uid, personSearchResult, true);
            }
        }
        personDAO.prepareForUpdate(con, person);
        trans.startTransaction(con);
        phoneticNameService.populatePhoneticCodes(person);
        assignAuditCommentTimestamp(person, trans);
        personDAO.insertPerson(con, person, trans);
        return uid;
    }

    /**
     * Updates a person in the system.
     *
     * If the DUPCHK property is enabled and the search key demographics on the person
     * have changed, then the duplicate pool for this person will be re-evaluated.
     *
     * @param person  the Person to update
     * @param trans  the transaction recording this action
     * @return boolean true if update took place, false if update was not required
     */
     public boolean updatePerson(Person person, Transaction trans) throws EiException, SQLException {
        EiConnection con = eiServer.getConnection();
        boolean updateRequired = false;
        try {
            updateRequired = updatePerson(con, person, trans, duplicateCheckEnabled);
            if (updateRequired)
                con.commit();
        }
        catch (MatchException e) { rollbackAndThrowEiRuntimeException(e, con); }
        catch (SQLException e) { rollbackAndThrowSQLException(e, con); }
        catch (EiException e) { rollbackAndThrowEiException(e, con); }
        finally {
            con.close();
        }
        return updateRequired;
    }
    private boolean updatePerson(EiConnection con, Person person, Transaction trans, boolean dupChk)
        throws EiException, SQLException, MatchException {
        // Validate Person
        boolean validatePrimaryKey = false;
        personDAO.validatePerson(person, con, EnumTransactionFunction.UPDATE, validatePrimaryKey);

        // If first, last or middle name have changed, add an alias
        // holding the original values of the changed name fields.
        boolean updateRequired = false;
        if (person.isNameChanged()) {
            // construct alias from the original values of the changed fields
            int[] fieldStatus = GenericDAO.getValueObject(person).getFieldStatusArray();
            String firstName;
            if (fieldStatus[PersonDef.FIRST_NAME.index] == 3)
                firstName = person.getOriginalFirstName();
            else
                firstName = person.getFirstName();
            String lastName;
            if (fieldStatus[PersonDef.LAST_NAME.index] == 3)
                lastName = person.getOriginalLastName();
            else
                lastName = person.getLastName();
            String middleName;
            if (fieldStatus[PersonDef.MIDDLE_NAME.index] == 3 ||
                fieldStatus[PersonDef.MIDDLE_NAME.index] == 4)
                middleName = person.getOriginalMiddleName();
            else
                middleName = person.getMiddleName();
            Alias alias = new Alias(firstName, lastName, middleName);
            alias.setFirstNamePhonetic(person.getFirstNamePhoneticCode());
            alias.setLastNamePhonetic(person.getLastNamePhoneticCode());
            if (middleName != null)
                alias.setMiddleNamePhonetic(person.getMiddleNamePhoneticCode());
            if (!person.hasAlias(alias))
                person.addAlias(alias);
        }

        // If maiden name changed, make sure it's saved as an alias
        int[] fieldStatusArray = GenericDAO.getValueObject(person).getFieldStatusArray();
        if (fieldStatusArray[PersonDef.MAIDEN_NAME.index] == 3) {
            Alias alias = new Alias(person.getFirstName(), person.getMaidenName(), person.getMiddleName());
            if (!person.hasAlias(alias))
                person.addAlias(alias);
        }

        Uid uid = person.getUid();

        // If DUPCHK is "on" and if any search key demographic fields have changed, 
        // delete current PotentialDuplicate records, then perform a duplicate demographic search 
        // and add a new set of PotentialDuplicate records.
        if (dupChk && ConfigurableQuery.getInstance(eiServer, "B").hasMatchFieldChanged(person)) {
            trace.traceln (EnumTraceLevel.TRACE, "DUPCHK enabled and search key changed, reevaluating duplicates.");
            SearchParameters sp = new SearchParameters(person);
            PersonSearchResult personSearchResult = personDAO.searchPhonetic(con, sp, "B");
            potentialDuplicateDAO.deletePotentialDuplicates(con, uid);
            if (personSearchResult != null) {
                addPotentialDuplicates(person, con, trans, uid, personSearchResult, true);
            }
        }

        updateRequired = personDAO.prepareForUpdate(con, person);
        if (updateRequired) {
            phoneticNameService.populatePhoneticCodes(person);
            trans.setFunction(EnumTransactionFunction.UPDATE);
            trans.setUid(uid);
            trans.startTransaction(con);
            assignAuditCommentTimestamp(person, trans);
            personDAO.updatePerson(con, person, trans);
        }
        return updateRequired;
    }


    /**
     * Look up the corresponding list of UIDs to the given SSN.  The Enumeration of
     * Uid objects is returned.
     */
    public Enumeration lookupUid(Ssn ssn) throws EiException, SQLException {
        EiConnection con = eiServer.getConnection();
        Enumeration enumeration = null;
        try {
            enumeration = personDAO.lookupUid(con, ssn);
        }
        finally {
            con.close();
        }
        return enumeration;
    }

    /**
     * Look up the Uid for the given system code, local id and local id status.
     */
    public Uid lookupUid(String systemCode, String localId, EnumLocalIdStatus status) throws SQLException, EiException {
        EiConnection con = eiServer.getConnection();
        Uid uid = null;
        try {
            uid = personDAO.lookupUid(con, systemCode, localId, status);
        }
        finally {
            con.close();
        }
        return uid;
    }

    /**
     * Look up the Uid using the person's local id list.
     */
    public Uid lookupUid(Person person) throws SQLException, EiException {
        EiConnection con = eiServer.getConnection();
        Uid uid = null;
        try {
            uid = personDAO.lookupUid(con, person);
        }
        finally {
            con.close();
        }
        return uid;
    }


    /**
     * Look up the corresponding list of UIDs to the given aux_id and aux_id_type.
     * The Enumeration of Uid objects is returned.
     */
    public Enumeration uidLookupByAuxId(String auxIdType, String auxId) throws SQLException, EiException {
        EiConnection con = eiServer.getConnection();
        Enumeration uidEnum = null;
        try {
            uidEnum = auxIdDAO.uidLookupByAuxId(con, auxIdType, auxId);
        }
        finally {
            con.close();
        }
        return uidEnum;
    }

    /**
     * Look up the active Uid for the given uid.
     */
    public Uid getActiveUid(Uid uid) throws SQLException, EiException {
        EiConnection con = eiServer.getConnection();
        Uid activeUid = null;
        try {
            activeUid = mergeTransDAO.getActiveUid(con, uid);
        }
        finally {
            con.close();
        }
        return activeUid;
    }


    /**
     * Add the given local id into the person's local id list.  Duplicates
     * are not allowed.
     *
     * @throws EiException Duplicate local id in list
     */
    public void addLocalId(Person person, LocalId localId) throws EiException {
        if (person.hasLocalId(localId))
            throw new EiException.UniqueKeyException("ui_local_id");
        person.addLocalId(localId);
    }
    
    
    /**
     * Add the given alias <code>Alias</code> into the person's alias list.  Duplicates
     * are not allowed.
     *
     * @throws EiException Duplicate alias in list
     */
    public void addAlias(Person person, Alias alias) throws EiException {
        if (person.hasAlias(alias))
            throw new EiException.UniqueKeyException("ui_alias");
        person.addAlias(alias);
    }

    /**
     * Add the given <code>Address</code> object into the person's address
     * list.
     *
     * @throws EiException duplicate address
     */
    public void addAddress(Person person, Address address) throws EiException {
        if (person.hasAddress(address))
            throw new EiException.UniqueKeyException("ui_address");
        person.addAddress(address);
    }
    
    /**
     * Add the given <code>Phone</code> object into the person's phone
     * list.
     *
     * @throws EiException duplicate phone
     */
    public void addPhone(Person person, Phone phone) throws EiException {
        if (person.hasPhone(phone))
            throw new EiException.UniqueKeyException("ui_phone");
        person.addPhone(phone);
    }


    /**
     * Add the given <code>AuxId</code> object into the person's AuxId
     * list.
     *
     * @throws EiException duplicate AuxId
     */
    public void addAuxId(Person person, AuxId auxId) throws EiException, SQLException {
        if (person.hasAuxId(auxId))
            throw new EiException.UniqueKeyException("ui_aux_id");
        person.addAuxId(auxId);
    }


    /**
     * Add the given audit object to the audit list.
     */
    public void addAudit(Person person, Audit audit) throws EiException, SQLException{
        person.addAudit(audit);
    }
    
    
    /**
     * Adds the given pre-defined comment to the comment list.
     * A comment <code>Comment</code> contains commentText,
     * type CANN and timestamp of transaction.
     *
     * @param predefinedMsgCode the pre-defined comment message code to add to the
     *                          current person object
     */
    public void addPredefinedComment(Person person, String predefinedMsgCode) throws SQLException, EiException {
        if (predefinedMsgCode == null || predefinedMsgCode.equals("")) 
            throw new EiException.InvalidParameter("To add a pre-defined comment, the pre-defined message code cannot be blank");

        String commentText = PredefinedMsgRegistry.getInstance(eiServer).getPredefinedMsg(predefinedMsgCode);
        Comment comm = new Comment();
        comm.setType("CANN");
        comm.setCommentText(commentText);
        person.addComment(comm);
    }
    
    /**
     * Adds the given user-defined comment to the comment list.
     * A comment <code>Comment</code> contains commentText,
     * type USR and timestamp of transaction.
     *
     * @param commentText the comment text to add to the current person object
     */
    public void addUserDefinedComment(Person person, String commentText) throws EiException {
        if (commentText == null || commentText.equals("")) 
            throw new EiException.InvalidParameter("To add a user-defined comment, the comment text cannot be blank");

        Comment comm = new Comment();
        comm.setType("USR");
        comm.setCommentText(commentText);
        person.addComment(comm);
    }


    /**
     * Reports if the given local id exists in the current person's list of local ids
     */
    public boolean hasLocalId(Person person, LocalId localId) throws EiException {
        return person.hasLocalId(localId);
    }

    /**
     * Reports if the given phone exists in the current person's list of phones.
     */
    public boolean hasPhone(Person person, Phone phone) throws EiException {
        return person.hasPhone(phone);
    }



    /** Reports if the given alias <code>Alias</code> already exists in the current 
     *  person's list of aliases
     */
    public boolean hasAlias(Person person, Alias alias) throws EiException {
        return person.hasAlias(alias);
    }
    
    /**
     * Reports if the given address already exists in the current person's list of
     * addresses.
     */
    public boolean hasAddress(Person person, Address address) throws EiException {
        return person.hasAddress(address);
    }

    /**
     * Reports if the given AuxId exists in the current person's list of
     * AuxIds.
     */
    public boolean hasAuxId(Person person, AuxId auxId) throws EiException {
        return person.hasAuxId(auxId);
    }
    
    /**
     *  Returns true if the the person is active <code>EnumPersonStatus</code>.
     */
    public boolean isActivePerson(Person person)throws EiException {
        return person.getStatus() == EnumPersonStatus.ACTIVE;
    }

    /**
     *  Returns true if the the person is merged <code>EnumPersonStatus</code>.
     */
    public boolean isMergedPerson(Person person) throws EiException{
        return person.getStatus() == EnumPersonStatus.MERGED;
    }
    
    /**
     *  Returns true if the the person is deactivated <code>EnumPersonStatus</code>.
     */
    public boolean isDeactivatedPerson(Person person) throws EiException {
        return person.getStatus() == EnumPersonStatus.DEACTIVATED;
    }

    /**
     * Gets the demographic attributes from the database for this object.
     */
    public DemographicsRO getDemographics(Uid uid) throws SQLException, EiException {
        DemographicsRO demo = new DemographicsRO();
        EiConnection con = eiServer.getConnection();
        try {
            genericDAO.loadObject(con, demo, uid);
        } finally {
            con.close();
        }
        return demo;
    }

    /**
     * Return true if the two persons have local ids from the same system,
     * a "same system" match.
     */
    private boolean sameSystemMatch(Person person1, Person person2) {
        for (Enumeration e1 = person1.getLocalIdEnumeration(); e1.hasMoreElements();) {
            LocalId lid1 = (LocalId) e1.nextElement();
            for (Enumeration e2 = person2.getLocalIdEnumeration(); e2.hasMoreElements();) {
                LocalId lid2 = (LocalId) e2.nextElement();
                if (lid1.getSystemCode().equals(lid2.getSystemCode()))
                    return true;
            }
        }
        return false;
    }

    /**
     * Updates the person found via its local id / system pairs.  Otherwise a
     * demographic search is done: on an exact match from a different system the
     * matched person is updated with the incoming data (an assumed match); on
     * a same system match or no exact match the person is added, with
     * potential duplicates from the search.
     *
     * @return uid the UID of the updated or added person.
     */
    public Uid processPerson(Person person, Transaction trans) throws EiException, SQLException {
        Uid uid = null;
        EiConnection con = eiServer.getConnection();

        // If server didn't set timestamp, default to database timestamp
        if (trans.getTimestamp() == null) 
            trans.setTimestamp(eiServer.getDbTimestamp());
        try {
            trace.traceln (EnumTraceLevel.TRACE, "Looking up local id / system pairs");
            uid = personDAO.lookupUid(con, person);
            if (uid != null) {  // found uid via local id / system pair(s)
                trace.traceln (EnumTraceLevel.TRACE, "Found UID of local id / system pair: " + uid);
                Person existingPerson = new Person();
                personDAO.loadPerson(con, existingPerson, uid);
                existingPerson.setPerson(person);  // copy new data to existing record
                boolean updatePerformed = updatePerson(con, existingPerson, trans, duplicateCheckEnabled);
                if (updatePerformed)
                    con.commit();
            } else { // not found via existing local id(s), do a demographic search
                trace.traceln (EnumTraceLevel.TRACE, "UID not found via local id / system pairs.");
                trace.traceln (EnumTraceLevel.TRACE, "Performing demographic phonetic search.");
                SearchParameters sp = new SearchParameters(person);  // creates parms based only on populated fields (eg. fname, dob) in current person
                PersonSearchResult personSearchResult = personDAO.searchPhonetic(con, sp, "B");
                if (personSearchResult != null && personSearchResult.hasExactMatch()) {
                    trace.traceln (EnumTraceLevel.TRACE, "Search returned exact match.");
                        
                    personSearchResult.next();
                    DemographicsResultRO firstResultRow = personSearchResult.getResultRow();
                    Uid exactMatchUid = firstResultRow.getUid();
                    float comparisonScore = firstResultRow.getComparisonScore();

                    // load exact match person
                    Person exactMatchPerson = new Person();
                    loadPerson(con, exactMatchUid, exactMatchPerson);

                    if (sameSystemMatch(person, exactMatchPerson)) {
                        trace.traceln (EnumTraceLevel.TRACE, "Exact match was a same system match.");
                        // add the exact match as a potential duplicate
                        person.addPotentialDuplicate(new PotentialDuplicate(exactMatchUid, "SAME SYSTEM MATCH", comparisonScore));
                        // add potential duplicate records to new person, insert new person
                        addPotentialDuplicates(person, con, trans, uid, personSearchResult, false);
                        uid = addPerson(con, person, trans, false);
                        con.commit();
                    }
                    else { // assumed match case, update the existing person
                        trace.traceln (EnumTraceLevel.TRACE, "Performing an assumed match update.");
                        uid = exactMatchUid;
                        exactMatchPerson.setPerson(person);  // put new demographics into the fetched exact match person

                        // If the search key demographics on the person have changed, then 
                        // delete existing potential duplicate records of the exact match person, and 
                        // reevaluate the duplicate pool for this person.
                        if (ConfigurableQuery.getInstance(eiServer, "B").hasMatchFieldChanged(exactMatchPerson)) {
                            potentialDuplicateDAO.deletePotentialDuplicates(con, uid);
                            addPotentialDuplicates(exactMatchPerson, con, trans, uid, personSearchResult, false);
                        }
                        // add an assumed match record if assumedMatches have been enabled
                        if (assumedMatchEnabled) 
                            exactMatchPerson.addAssumedMatch(new AssumedMatch(comparisonScore));
                        updatePerson(con, exactMatchPerson, trans, false);
                        con.commit();
                    } // end of assumed match case
                    
                }
                else { // Exact Match Not Found   (not based on "count" but instead on match result flag)
                    trace.traceln (EnumTraceLevel.TRACE, "Exact match not found.");
                    // add potential duplicate records to new person, insert new person
                    if (personSearchResult != null)
                        addPotentialDuplicates(person, con, trans, uid, personSearchResult, false);
                    uid = addPerson(con, person, trans, false);
                    con.commit();
                }
            }
        }
        catch (SQLException e) { rollbackAndThrowSQLException(e, con); }
        catch (MatchException e) { rollbackAndThrowEiRuntimeException(e, con); }
        catch (EiException e) { rollbackAndThrowEiException(e, con); }
        finally {
            con.close();
        }
        return uid;
    }

    /*
     * Adds the remaining rows of a search result scoring at or above the
     * duplicate threshold as PotentialDuplicates to the given person.
     * If checkUid is set, rows with the given duplicUid are skipped.
     */

    private void addPotentialDuplicates(Person person, EiConnection con, 
                        Transaction trans, Uid duplicUid, PersonSearchResult personSearchResult, boolean checkUid) 
                        throws SQLException, EiException {
        while (personSearchResult.next()) {
            DemographicsResultRO resultRow = personSearchResult.getResultRow();
            // skip if checkUid is true and uid is equal to given duplicUid
            if (checkUid && resultRow.getUid().equals(duplicUid)) {
                continue;
            }
            float comparisonScore = resultRow.getComparisonScore();
            if (comparisonScore >= duplicateThreshold) {
                Uid existingUid = resultRow.getUid();
                person.addPotentialDuplicate(new PotentialDuplicate(existingUid, "POTENTIAL DUPLICATE", comparisonScore));
            }
        }
    }

    
    /**
     * @return      the PersonSearchResult for the SearchParameters object.
     */
    public PersonSearchResult searchPhonetic(SearchParameters searchParameters) throws EiException, SQLException {
        PersonSearchResult psr = null;
        EiConnection con = eiServer.getConnection();
        try {
            psr = searchPhonetic(con, searchParameters);
        }
        finally {
            con.close();
        }
        return psr;
    }

    private PersonSearchResult searchPhonetic(EiConnection con, SearchParameters searchParameters) throws EiException, SQLException {
        
        PersonSearchResult psr = null;
        
        try {
            psr = personDAO.searchPhonetic(con, searchParameters, "F");
        } catch (MatchException e) {
            e.printStackTrace();
            throw new EiRuntimeException("MatchException thrown: " + e.getMessage());
        }
        return psr;
    }
        
    /**
     * Perform an alphabetic search.
     */
    public PersonSearchResult searchAlpha(SearchParameters searchParameters) throws EiException, SQLException {
        PersonSearchResult psr = null;
        EiConnection con = eiServer.getConnection();
        try {
            psr = personDAO.searchAlpha(con, searchParameters, "F");
        } catch (MatchException e) {
            e.printStackTrace();
            throw new EiRuntimeException("MatchException thrown: " + e.getMessage());
        } finally {
            con.close();
        }
        return psr;
    }

    /**
     * Performs a general search.
     * Results are returned via the PersonSearchResult.
     */
    public PersonSearchResult searchGeneral(SearchParameters searchParameters) throws EiException, SQLException {
        PersonSearchResult psr = null;
        EiConnection con = eiServer.getConnection();
        try {
            psr = personDAO.searchGeneral(con, searchParameters);
        } catch (MatchException e) {
            e.printStackTrace();
            throw new EiRuntimeException("MatchException thrown: " + e.getMessage());
        } finally {
            con.close();
        }
        return psr;
    }

    
    void rollbackAndThrowEiException(EiException e, EiConnection con) throws EiException {
        if (con != null) {
            try {
                con.rollback();
            }
            catch (Exception e2) {
            		con.invalidateConnection();
            }
        }
        throw (EiException)e.fillInStackTrace();
    }
    
    void rollbackAndThrowSQLException(SQLException e, EiConnection con) throws SQLException {
        if (con != null) {
            try {
                con.rollback();
            }
            catch (Exception e2) {
            		con.invalidateConnection();
            }
        }
        throw (SQLException)e.fillInStackTrace();
    }

    void rollbackAndThrowEiRuntimeException(MatchException e, EiConnection con) {
        if (con != null) {
            try {
                con.rollback();
                con.close();
            }
            catch (Exception e2) {
                throw new EiRuntimeException(e2);
            }
        }
        throw new EiRuntimeException("MatchException thrown: " + e.getMessage());
    }

    
    // Assign given transaction timestamp to the person's audits and comments, so they
    // all have the same timestamp; comments also get the user id appended.
    private void assignAuditCommentTimestamp(Person person, Transaction trans) throws EiException {
        Enumeration e;
        for (e = person.getAuditEnumeration(); e != null && e.hasMoreElements();) {
            Audit a = (Audit)e.nextElement();
            a.setTimestamp(trans.getTimestamp());
        }
        for (e = person.getCommentEnumeration(); e != null && e.hasMoreElements();) {
            Comment c = (Comment)e.nextElement();
            c.setCommentText(c.getCommentText() + " (by " + trans.getUserId() + ")");
            c.setTimestamp(trans.getTimestamp());
        }
    }

}
