/*
 * Stores and queries aliases tied to a person's uid. Insert and update compute phonetic codes
 * (NYSIIS for the last name, Soundex for the first and middle names) and set them on the value
 * object before handing the alias to the generic DAO. Existence checks run fixed queries against
 * ui_alias, or compare uppercased values against ui_alias_x_name for the case-insensitive form.
 * When the middle name is null or empty they pick an "is null" query variant. One instance per
 * server is kept in the singleton registry.
 */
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
import com.cyvonor.eIndex.active.definition.AliasDef;
import com.cyvonor.eIndex.active.exception.EiException;
import com.cyvonor.eIndex.active.person.Alias;
import com.cyvonor.eIndex.active.person.EiConnection;
import com.cyvonor.eIndex.active.person.EiServer;
import com.cyvonor.eIndex.active.person.Transaction;
import com.cyvonor.eIndex.active.person.Uid;
import com.cyvonor.eIndex.active.util.PhoneticNameService;
import com.galmebex.jwr.MatchException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
   * This class is the implementation of DAO (Data Access Object) for alias. It
   * enables to link simple CRUD operations on a single alias object to
   * relational table <b>UI_ALIAS</b>.
   */
  class AliasDAO implements PersonDependentDAO {

    static final String RCS_ID =
        "\nCopyright (c) 1996-2002 Example Software Corporation.  All Rights " +
        "Reserved.\n$Id: AliasDAO.java,v 1.1 2002/06/07 22:44:39 devuser Exp $";

    private final GenericDAO genericDAO;

    /**
     * Exact match on all three names; a separate query handles a missing middle name, because "=
     * ?" bound to null never matches in SQL.
     */
    private static final PredefinedStatement aliasExists = new PredefinedStatement(
        "SELECT 1 FROM ui_alias WHERE u_id = ? AND " +
        "last_name = ? AND first_name = ? AND middle_name = ?");

    private static final PredefinedStatement aliasExistsMiddleNameNull = new
        PredefinedStatement("SELECT 1 FROM ui_alias WHERE u_id = ? AND " +
                            "last_name = ? AND first_name = ? AND middle_name is null");

    /**
     * Case-insensitive variant; only the bound values are uppercased, so a match depends on the x_
     * columns also holding uppercase text.
     */
    private static final PredefinedStatement aliasExistsCI = new PredefinedStatement(
        "SELECT 1 FROM ui_alias_x_name WHERE u_id = ? AND " +
        "x_last_name = ? AND x_first_name = ? AND x_middle_name = ?");

    private static final PredefinedStatement aliasExistsCIMiddleNameNull = new
        PredefinedStatement("SELECT 1 FROM ui_alias_x_name WHERE u_id = ? AND " +
                            "x_last_name = ? AND x_first_name = ? AND x_middle_name is null");

    /**
     * Removes every alias row for one uid in a single statement.
     */
    private static final PredefinedStatement deleteAliasAll = new
        PredefinedStatement("DELETE FROM ui_alias WHERE u_id = ?");

    private AliasDAO(EiServer eiServer) {

      this.genericDAO = GenericDAO.getInstance(eiServer);

    } //End of Constructor

    /**
     * return the singleton AliasDAO object for the given eiServer.
     *
     * @param eiServer EiServer
     * @return AliasDAO
     */

    public static synchronized AliasDAO getInstance(EiServer eiServer) {

      // The method is synchronized, so two threads cannot both find no entry and each register
      // their own instance.
      SingletonRegistry sr = SingletonRegistry.getInstance(eiServer);
      AliasDAO obj = (AliasDAO) sr.getSingletonObject(EnumSingleton.ALIAS_DAO);

      if (obj == null) {
        obj = new AliasDAO(eiServer);
        sr.registerSingletonObject(EnumSingleton.ALIAS_DAO, obj);
      } //end if

      return obj;
    } //End of getInstance()method

    /**
     * Performs the insert operation against the database for the alias object valObj.
     *
     * @param con EiConnection
     * @param depObj DataObject
     * @param trans Transaction
     * @exception   SQLException
     * @exception   EiException
     */

    public void insertObject(EiConnection con, DataObject depObj,
                             Transaction trans) throws SQLException,
        EiException,
        MatchException {

      Alias alias = (Alias) depObj;
      ValueObject valObj = GenericDAO.getValueObject(depObj);

      if (alias == null) {
        throw new EiException.InvalidParameter("Alias can not be null");
      }

      PhoneticNameService phoneticNameService = PhoneticNameService.getInstance(
          con.getEiServer());

      // A null code for either name throws DataNotFound before any phonetic field is set or any
      // row is written.
      String lnamePhonetic = phoneticNameService.getNysiisCode(alias.
          getLastName());
      String fnamePhonetic = phoneticNameService.getSoundexCode(alias.
          getFirstName());

      if (lnamePhonetic == null) {
        throw new EiException.DataNotFound("Last name phonetic code is null");
      }
      if (fnamePhonetic == null) {
        throw new EiException.DataNotFound("First name phonetic code is null");
      }

      String middleName = alias.getMiddleName();
      // On insert, a null or empty middle name leaves the middle phonetic field as it already is.
      if (middleName == null || middleName.length() == 0) {
        //do nothing
      }
      else {
        String mnamePhonetic = phoneticNameService.getSoundexCode(middleName);
        valObj.setFieldValue(AliasDef.MIDDLE_NAME_PHONETIC, mnamePhonetic);
      }

      valObj.setFieldValue(AliasDef.FIRST_NAME_PHONETIC, fnamePhonetic);
      valObj.setFieldValue(AliasDef.LAST_NAME_PHONETIC, lnamePhonetic);

      // Runs after the phonetic fields are set so that the inserted row carries them.
      genericDAO.insertObject(con, alias);

    } //End of insertObject() method

    /**
     * Performs the update operation on the database for the alias obejct valObj.
     *
     * @param con EiConnection
     * @param depObj DataObject
     * @exception   SQLException
     * @exception   EiException
     * @return boolean
     */

    public boolean updateObject(EiConnection con, DataObject depObj) throws
        SQLException,
        EiException,
        MatchException {

      Alias alias = (Alias) depObj;
      ValueObject valObj = GenericDAO.getValueObject(depObj);

      if (alias == null) {
        throw new EiException.InvalidParameter("Alias can not be null");
      }

      PhoneticNameService phoneticNameService = PhoneticNameService.getInstance(
          con.getEiServer());

      String lnamePhonetic = phoneticNameService.getNysiisCode(alias.getLastName());
      String fnamePhonetic = phoneticNameService.getSoundexCode(alias.getFirstName());

      if (lnamePhonetic == null) {
        throw new EiException.DataNotFound("Last name phonetic code is null");
      }
      if (fnamePhonetic == null) {
        throw new EiException.DataNotFound("First name phonetic code is null");
      }

      String middleName = alias.getMiddleName();
      if (middleName == null || middleName.length() == 0) {
        // On update the middle phonetic code is cleared explicitly, so removing a middle name does
        // not leave its old code in the row.
        valObj.setFieldValue(AliasDef.MIDDLE_NAME_PHONETIC, (String) null);
      }
      else {
        String mnamePhonetic = phoneticNameService.getSoundexCode(middleName);
        valObj.setFieldValue(AliasDef.MIDDLE_NAME_PHONETIC,
                             mnamePhonetic);
      }

      valObj.setFieldValue(AliasDef.FIRST_NAME_PHONETIC,
                           fnamePhonetic);
      valObj.setFieldValue(AliasDef.LAST_NAME_PHONETIC,
                           lnamePhonetic);

      // Returns the generic DAO's result for the update as is.
      return genericDAO.updateObject(con, alias);
    } //End of updateObject()

    /**
     * Deletes all the aliases associated with a given uid.
     *
     * @param con EiConnection
     * @param uid Uid
     * @exception   SQLException
     * @exception   EiException
     */

    void deleteAliasAll(EiConnection con, Uid uid) throws SQLException,
        EiException {

      if (uid == null) {
        throw new EiException.InvalidParameter("Uid can not be null");
      }

      // The number of deleted rows is not checked, so a uid without aliases completes without
      // error.
      PreparedStatement ps = con.prepareStatement(deleteAliasAll);
      ps.setString(1, uid.toString());
      ps.executeUpdate();

    } //End of deleteAliasAll()

    Vector getAliasVector(EiConnection con, Uid uid) throws SQLException,
        EiException {

      if (uid == null) {
        throw new EiException.InvalidParameter("Uid can not be null");
      }

      Vector aliases = genericDAO.selectCollection(con, uid, EnumValueClass.ALIAS);

      return aliases;
    } //End of getAliasVector()

    public boolean aliasExists(EiConnection con, Uid uid,
                               Alias alias) throws SQLException {

      // Delegates with the alias's own name fields; the alias must be non-null.
      return aliasExists(con, uid,
                         alias.getLastName(),
                         alias.getFirstName(),
                         alias.getMiddleName());

    }

    public boolean aliasExists(EiConnection con, Uid uid,
                               String lastName, String firstName,
                               String middleName) throws SQLException {
      PreparedStatement ps;
      boolean rv = false;

      // The null-variant query has three placeholders, so parameter 4 is bound only in the other
      // branch.
      if (middleName == null || middleName.length() == 0) {
        ps = con.prepareStatement(aliasExistsMiddleNameNull);
      }
      else {
        ps = con.prepareStatement(aliasExists);
        ps.setString(4, middleName);
      }
      ps.setString(1, uid.toString());
      ps.setString(2, lastName);
      ps.setString(3, firstName);

      ResultSet rs = ps.executeQuery();

      // Any returned row means the alias exists; only the first row is read.
      if (rs.next()) {
        rv = true;
      }
      rs.close();

      return rv;
    }

    public boolean aliasExistsIgnoreCase(EiConnection con, Uid uid,
                                           Alias alias) throws SQLException {
      return aliasExistsIgnoreCase(con, uid,
                                   alias.getLastName(),
                                   alias.getFirstName(),
                                   alias.getMiddleName());
    }

    public boolean aliasExistsIgnoreCase(EiConnection con, Uid uid,
                               String lastName, String firstName,
                               String middleName) throws SQLException {
      PreparedStatement ps;
      boolean rv = false;

      if (middleName == null || middleName.length() == 0) {
        ps = con.prepareStatement(aliasExistsCIMiddleNameNull);
      }
      else {
        ps = con.prepareStatement(aliasExistsCI);
        // Middle, last and first names are uppercased before binding; a null last or first name
        // throws NullPointerException here.
        ps.setString(4, middleName.toUpperCase());
      }

      ps.setString(1, uid.toString());
      ps.setString(2, lastName.toUpperCase());
      ps.setString(3, firstName.toUpperCase());

      ResultSet rs = ps.executeQuery();

      if (rs.next()) {
        rv = true;
      }
      rs.close();

      return rv;
    }

    public Vector selectCollection(EiConnection con, Uid uid) throws
        SQLException, EiException {

      return genericDAO.selectCollection(con, uid, EnumValueClass.ALIAS);
    }

    public void validateObject(DataObject valObj, EiConnection con,
                               EnumTransactionFunction func,
                               boolean validatePrimaryKey) throws SQLException,
        EiException {
      genericDAO.validateObject(valObj, con, func, validatePrimaryKey);
    } //End of validateObject()

    public void deleteObject(EiConnection con,
                             Object objectId) throws SQLException,
        EiException {

      // A null id is rejected before the generic delete is called.
      if (objectId == null) {
        throw new EiException.InvalidParameter(
            "Alias object id cannot be null");
      }

      genericDAO.deleteObject(con, objectId, EnumValueClass.ALIAS);
    } //End of deleteObject()

    public void loadObject(EiConnection con, Alias alias, Object objectId) throws
        SQLException, EiException {

      // The generic DAO fills the given alias from the row with this id.
      if (objectId == null) {
        throw new EiException.InvalidParameter(
            "Alias object id cannot be null");
      }

      genericDAO.loadObject(con, alias, objectId);

      if (alias == null) {
        throw new EiException.InvalidParameter("Alias record does not exists");
      }
    } //End of loadObject()

    /**
     * Tells callers to draw alias ids from the alias sequence.
     */
    public EnumSequence getEnumSequence() {
      return EnumSequence.ALIAS;
    } //End of getEnumSequence

    /**
     * Always true, so aliases are always loaded with their person.
     */
    public boolean isLoadRequired() {
      return true;
    } //End of isLoadRequired

  }
