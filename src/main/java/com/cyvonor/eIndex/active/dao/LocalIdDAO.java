/*
 * Reads and changes the local identifiers in ui_local_id that link a person's UID to an id at each
 * facility. One instance per EiServer is held in the SingletonRegistry. Row binding and generic
 * inserts, updates, deletes and validation all go through the server's GenericDAO. Lookups by
 * facility and local id first resolve a UID with lookupUid and then query that UID's local ids.
 * Only persons in status 'A' are matched, and local ids in status 'A' or 'M' count as current
 * unless a status is given. The PersonDependentDAO methods at the end forward to GenericDAO with
 * the LOCAL_ID value class.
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
import com.cyvonor.eIndex.active.definition.LocalIdDef;
import com.cyvonor.eIndex.active.exception.EiException;
import com.cyvonor.eIndex.active.person.EiConnection;
import com.cyvonor.eIndex.active.person.EiServer;
import com.cyvonor.eIndex.active.person.EnumLocalIdStatus;
import com.cyvonor.eIndex.active.person.LocalId;
import com.cyvonor.eIndex.active.person.Transaction;
import com.cyvonor.eIndex.active.person.Uid;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class LocalIdDAO implements PersonDependentDAO
{
  static final String RCS_ID =
  "\nCopyright (c) 1996-2002 Example Software Inc.  " +
  "All Rights Reserved.\n$Id: LocalIdDAO.java,v 1.2 2002/06/12 21:46:37 devtwo Exp $";

  private final GenericDAO genericDAO;

                                // prepared statements
  protected static final PredefinedStatement LOOKUP_LOCAL_ID_BY_SYSTEM =
     new PredefinedStatement("SELECT ul_id, u_id, facility, local_id, status, transaction_no" +
                                              " FROM ui_local_id WHERE u_id = ?" +
                                              " AND facility = ? AND (status = 'A' OR status = 'M')");

  /**
   * Same columns as the lookup above, but matches one exact status code instead of 'A' or 'M';
   * bound as UID, facility, status.
   */
  protected static final PredefinedStatement LOOKUP_LOCAL_ID_BY_SYSTEM_STATUS =
     new PredefinedStatement("SELECT ul_id, u_id, facility, local_id, status, transaction_no" +
                                              " FROM ui_local_id WHERE u_id = ?" +
                                              " AND facility = ? AND status = ?");

  /**
   * The join to ui_person returns a UID only when the person row itself has status 'A'; bound as
   * facility, local id, status.
   */
  protected static final PredefinedStatement SEARCH_UID_BY_STATUS =
     new PredefinedStatement("SELECT up.u_id FROM ui_person up, ui_local_id ul" +
                                              " WHERE up.u_id = ul.u_id AND up.status = 'A' AND " +
                                              "ul.facility = ? AND ul.local_id = ? AND ul.status = ? ");

  /**
   * Same join, but accepts local ids in status 'A' or 'M'.
   */
  protected static final PredefinedStatement SEARCH_UID_BY_AM =
     new PredefinedStatement("SELECT up.u_id FROM ui_person up, ui_local_id ul" +
                                              " WHERE up.u_id = ul.u_id AND up.status = 'A' AND " +
                                              "ul.facility = ? AND ul.local_id = ? AND (ul.status = 'A' OR ul.status = 'M')");

  /**
   * All local ids of one UID with one status, across every facility.
   */
  protected static final PredefinedStatement SELECT_LOCAL_ID_BY_STATUS =
     new PredefinedStatement("SELECT ul_id, u_id, facility, local_id, status, transaction_no" +
                                            " FROM ui_local_id WHERE u_id = ? AND status = ? ");

  /**
   * Deletes by facility and local id alone, whatever UID the row belongs to.
   */
  protected static final PredefinedStatement LOCAL_ID_DELETE =
     new PredefinedStatement("DELETE FROM ui_local_id WHERE facility = ? AND local_id = ?");

  /**
   * Removes every local id row of one UID.
   */
  protected static final PredefinedStatement ALL_LOCAL_ID_DELETE =
     new PredefinedStatement("DELETE FROM ui_local_id WHERE u_id = ?");

  private LocalIdDAO(EiServer eiServer)
  {
    genericDAO = GenericDAO.getInstance(eiServer);
  }


  /**
   * Synchronized so that two concurrent first calls cannot both find no instance and register
   * separate ones.
   */
  public static synchronized LocalIdDAO getInstance(EiServer eiServer)
  {
    SingletonRegistry sr = SingletonRegistry.getInstance(eiServer);
    LocalIdDAO obj = (LocalIdDAO)sr.getSingletonObject(EnumSingleton.LOCAL_ID_DAO);

    if (obj == null)
    {
      obj = new LocalIdDAO(eiServer);

      sr.registerSingletonObject(EnumSingleton.LOCAL_ID_DAO, obj);
    }

    return obj;
  }

  public Vector getLocalIdVector(EiConnection con, Uid uid)
        throws SQLException, EiException
  {
    if (uid == null)
      throw new EiException.InvalidParameter("Uid is null.");

    // Returns local ids of any status through the generic collection select.
    Vector v = genericDAO.selectCollection(con, uid, EnumValueClass.LOCAL_ID);

    return v;
  }

  public Vector getLocalIdVector(EiConnection con, Uid uid, EnumLocalIdStatus status)
        throws SQLException, EiException
  {
    if (uid == null)
      throw new EiException.InvalidParameter("Uid is null.");

    // status is read with getCode and no null check, so callers must pass one.
    PreparedStatement ps = con.prepareStatement(SELECT_LOCAL_ID_BY_STATUS);

    ps.setString(1, uid.toString());
    ps.setString(2, status.getCode());

    ResultSet rs = ps.executeQuery();

                        //populate the array of LocalId
    Vector v = genericDAO.bindAllObjects(con, rs, EnumValueClass.LOCAL_ID, true);

    rs.close();

    return v;
  }

  public Vector lookupLocalIdVector(EiConnection con, String sourceSystem, String lid,
                                    String targetSystem)
    throws SQLException, EiException
  {
    // Input checks run before any query, so a bad argument never reaches the database.
    if ((sourceSystem == null) || (lid == null))
      throw new EiException.InvalidParameter("Source system or local ID cannot be null.");
    if (targetSystem == null)
      throw new EiException.InvalidParameter("Target system cannot be null.");

    // Resolution accepts only local ids in 'A' or 'M' held by an active person; if none matches,
    // DataNotFound is thrown rather than returning an empty vector.
    Uid uid = lookupUid(con, sourceSystem, lid);

    if (uid == null)
      throw new EiException.DataNotFound(
          "UID cannot be found for the system " + sourceSystem + " and local ID " + lid);

    // For example, a source local id at facility LAB resolves to a UID, and this query then
    // returns that UID's current local ids at facility RAD.
    PreparedStatement ps = con.prepareStatement(LOOKUP_LOCAL_ID_BY_SYSTEM);

    ps.setString(1, uid.toString());
    ps.setString(2, targetSystem);

    ResultSet rs = ps.executeQuery();

                        //populate the array of LocalId
    Vector v = genericDAO.bindAllObjects(con, rs, EnumValueClass.LOCAL_ID, true);

    rs.close();

    return v;
  }

  public Vector lookupLocalIdVector(EiConnection con, String sourceSystem, String lid,
                                    String targetSystem, EnumLocalIdStatus status)
    throws SQLException, EiException
  {
    if ((sourceSystem == null) || (lid == null))
      throw new EiException.InvalidParameter("Source system or local ID cannot be null.");
    if (targetSystem == null)
      throw new EiException.InvalidParameter("Target system cannot be null.");

    Uid uid = lookupUid(con, sourceSystem, lid);

    if (uid == null)
      throw new EiException.DataNotFound(
          "UID cannot be found for the system " + sourceSystem + " and local ID " + lid);

    // Same resolution as above; the target facility's rows are then filtered by the exact status
    // given.
    PreparedStatement ps = con.prepareStatement(LOOKUP_LOCAL_ID_BY_SYSTEM_STATUS);

    ps.setString(1, uid.toString());
    ps.setString(2, targetSystem);
    ps.setString(3, status.getCode());

    ResultSet rs = ps.executeQuery();

                        //populate the array of LocalId
    Vector v = genericDAO.bindAllObjects(con, rs, EnumValueClass.LOCAL_ID, true);

    rs.close();

    return v;
  }

  public void activateLocalId(EiConnection con, LocalId localId)
        throws SQLException, EiException
  {
    if (localId == null)
      throw new EiException.InvalidParameter("Local ID is null.");

    // The status is set on the value object first, and updateObject runs only when the record is
    // marked changed, so activating an already active id issues no write.
    GenericDAO.getValueObject(localId).setFieldValue(LocalIdDef.STATUS, EnumLocalIdStatus.ACTIVE);

    if (GenericDAO.getValueObject(localId).isRecordChanged())
      genericDAO.updateObject(con, localId);
  }

  public void deactivateLocalId(EiConnection con, LocalId localId)
        throws SQLException, EiException
  {
    if (localId == null)
      throw new EiException.InvalidParameter("Local ID is null.");

    // Same pattern as activateLocalId, with DEACTIVATED.
    GenericDAO.getValueObject(localId).setFieldValue(LocalIdDef.STATUS, EnumLocalIdStatus.DEACTIVATED);

    if (GenericDAO.getValueObject(localId).isRecordChanged())
      genericDAO.updateObject(con, localId);
  }

  public Uid lookupUid(EiConnection con, String system, String localId, EnumLocalIdStatus status)
        throws SQLException, EiException
  {
    Uid uid = null;

    if (system == null)
      throw new EiException.InvalidParameter("System is null.");
    if (localId == null)
      throw new EiException.InvalidParameter("Local ID is null.");

    // Only the first row is read; if several active persons hold the same facility and local id,
    // the one returned depends on row order.
    PreparedStatement ps = con.prepareStatement(SEARCH_UID_BY_STATUS);

    ps.setString(1, system);
    ps.setString(2, localId);
    ps.setString(3, status.getCode());

    ResultSet rs = ps.executeQuery();

    // No matching row leaves uid null, with no exception.
    if (rs.next())
    {
      String uidString = rs.getString(1);

      try
      {
        uid = new Uid(uidString);
      } catch (EiException e)
      {
        // The result set is closed here because throwing skips the close below; a malformed UID
        // string is reported as an SQLException.
        rs.close();
        throw new SQLException(e.getMessage());
      }
    }

    rs.close();

    return uid;
  }

  public Uid lookupUid(EiConnection con, String system, String localId)
        throws SQLException, EiException
  {
    Uid uid = null;

    if (system == null)
      throw new EiException.InvalidParameter("System is null.");
    if (localId == null)
      throw new EiException.InvalidParameter("Local ID is null.");

    // Same as the status form, but local ids in 'A' or 'M' both match.
    PreparedStatement ps = con.prepareStatement(SEARCH_UID_BY_AM);

    ps.setString(1, system);
    ps.setString(2, localId);

    ResultSet rs = ps.executeQuery();

    if (rs.next())
    {
      String uidString = rs.getString(1);

      try
      {
        uid = new Uid(uidString);
      } catch (EiException e)
      {
        rs.close();
        throw new SQLException(e.getMessage());
      }
    }

    rs.close();

    return uid;
  }

  public void deleteLocalId(EiConnection con, String system, String localId)
      throws SQLException, EiException
  {
    if (system == null)
      throw new EiException.InvalidParameter("System is null.");
    if (localId == null)
      throw new EiException.InvalidParameter("Local ID is null.");

    PreparedStatement ps = null;
    ps = con.prepareStatement(LOCAL_ID_DELETE);

    ps.setString(1, system);
    ps.setString(2, localId);

    // The affected row count is not checked, so deleting an id that does not exist is silent.
    ps.executeUpdate();
  }

  public void deleteAllLocalId(EiConnection con, Uid uid)
      throws SQLException, EiException
  {
    if (uid == null)
      throw new EiException.InvalidParameter("Uid is null.");

    PreparedStatement ps = null;
    ps = con.prepareStatement(ALL_LOCAL_ID_DELETE);

    ps.setString(1, uid.toString());

    // Likewise silent when the UID has no local ids.
    ps.executeUpdate();
  }

  public void insertObject(EiConnection con, DataObject valObj, Transaction trans)
    throws SQLException, EiException
  {
    genericDAO.insertObject(con, valObj);
  }

  public boolean updateObject(EiConnection con, DataObject valObj)
    throws SQLException, EiException
  {
    return genericDAO.updateObject(con, valObj);
  }

  public Vector selectCollection(EiConnection con, Uid uid)
    throws SQLException, EiException
  {
    return genericDAO.selectCollection(con, uid, EnumValueClass.LOCAL_ID);
  }

  public void validateObject(DataObject valObj, EiConnection con, EnumTransactionFunction func,
                             boolean validatePrimaryKey)
    throws SQLException, EiException
  {
    genericDAO.validateObject(valObj, con, func, validatePrimaryKey);
  }

  /**
   * Deletes one row by object id under the LOCAL_ID value class.
   */
  public void deleteObject(EiConnection con, Object objectId)
    throws SQLException, EiException
  {
    genericDAO.deleteObject(con, objectId, EnumValueClass.LOCAL_ID);
  }

  public EnumSequence getEnumSequence() { return EnumSequence.LOCAL_ID; }
  public boolean isLoadRequired() { return true; }
}
