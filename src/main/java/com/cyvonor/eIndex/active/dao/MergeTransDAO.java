/*
 * Stores and reads merge transaction records in ui_mrg_trans, where u_id holds the kept UID and
 * u_id_from the merged one. One instance per EiServer lives in the SingletonRegistry. Inserts and
 * updates go through GenericDAO, while lookups use two fixed queries. A record counts as in force
 * only while both of its unmerge transaction numbers are null. getActiveUid follows such records,
 * recursively, to the UID that a merged person now belongs to.
 */
package com.cyvonor.eIndex.active.dao;

import com.cyvonor.eIndex.active.core.EnumSingleton;
import com.cyvonor.eIndex.active.core.GenericDAO;
import com.cyvonor.eIndex.active.core.MergeTrans;
import com.cyvonor.eIndex.active.core.PredefinedStatement;
import com.cyvonor.eIndex.active.core.SingletonRegistry;
import com.cyvonor.eIndex.active.exception.EiException;
import com.cyvonor.eIndex.active.person.EiConnection;
import com.cyvonor.eIndex.active.person.EiServer;
import com.cyvonor.eIndex.active.person.Uid;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class MergeTransDAO
{
  static final String RCS_ID =
  "\nCopyright (c) 1996-2002 Example Software Inc.  " +
  "All Rights Reserved.\n$Id: MergeTransDAO.java,v 1.3 2002/06/25 15:54:57 devone Exp $";

  private final GenericDAO genericDAO;

                                        // prepared statement to retrieve the latest
                                        // un-reversed merge transaction from ui_mrg_trans
  private static final PredefinedStatement getMrgTransRec =
    new PredefinedStatement(
      "SELECT ui_mrg_trans_id, trans_no, trans_no_from " +
      "FROM ui_mrg_trans " +
      "WHERE u_id = ? AND u_id_from = ?  " +
      "AND unmrg_trans_no IS NULL AND unmrg_trans_no_from IS NULL " +
      "AND trans_no = " +
      "(SELECT MAX(trans_no) " +
      "FROM ui_mrg_trans " +
      "WHERE u_id = ? AND u_id_from = ? " +
      "AND unmrg_trans_no IS NULL AND unmrg_trans_no_from IS NULL)");

                        // prepared statement to retrieve active person
                        // and status from merge trans table
  private static final PredefinedStatement getUidFromMrgUid =
    new PredefinedStatement(
      "SELECT m.u_id, p.status " +
      "FROM ui_mrg_trans m, ui_person p " +
      "WHERE m.u_id_from = ? AND m.u_id = p.u_id AND " +
      "m.unmrg_trans_no IS NULL AND m.unmrg_trans_no_from IS NULL");


  private MergeTransDAO(EiServer eiServer)
  {
    genericDAO = GenericDAO.getInstance(eiServer);
  }

  /**
   * Synchronized so that concurrent first calls register a single instance per server.
   */
  public static synchronized MergeTransDAO getInstance(EiServer eiServer)
  {
    SingletonRegistry sr = SingletonRegistry.getInstance(eiServer);

    MergeTransDAO obj = (MergeTransDAO)sr.getSingletonObject(EnumSingleton.MERGE_TRANS_DAO);

    if (obj == null)
    {
      obj = new MergeTransDAO(eiServer);
      sr.registerSingletonObject(EnumSingleton.MERGE_TRANS_DAO, obj);
    }

    return obj;
  }

  public void insertMergeTrans(EiConnection con, MergeTrans mrgTrans)
                  throws EiException, SQLException
  {
    // Null is rejected here before GenericDAO is called.
    if (mrgTrans == null)
      throw new EiException.InvalidParameter("Merge trans can not be null");

    genericDAO.insertObject(con, mrgTrans);
  }

  public void updateMergeTrans(EiConnection con, MergeTrans mrgTrans)
                  throws EiException, SQLException
  {
    if (mrgTrans == null)
      throw new EiException.InvalidParameter("Merge trans can not be null");

    genericDAO.updateObject(con, mrgTrans);
  }

  public MergeTrans getMrgTransRecord(EiConnection con, Uid uidKept, Uid uidMerged)
                       throws SQLException, EiException
  {
    MergeTrans mrgTrans = null;

    // The kept and merged pair is bound twice because the subquery repeats the same filter;
    // parameters 1 and 3 must be equal, and so must 2 and 4.
    PreparedStatement getMrgTransRecPs = con.prepareStatement(getMrgTransRec);

    getMrgTransRecPs.setString(1, uidKept.toString());
    getMrgTransRecPs.setString(2, uidMerged.toString());
    getMrgTransRecPs.setString(3, uidKept.toString());
    getMrgTransRecPs.setString(4, uidMerged.toString());

    ResultSet rs = getMrgTransRecPs.executeQuery();

    // Only the in-force record with the highest trans_no can match; null is returned when there is
    // none.
    if (rs.next())
    {
      mrgTrans = new MergeTrans(uidKept, uidMerged);

      mrgTrans.setUid(uidKept);
      mrgTrans.setUidFrom(uidMerged);
      mrgTrans.setMrgTransId(rs.getLong(1));
      mrgTrans.setTransNo(rs.getLong(2));
      mrgTrans.setTransNoFrom(rs.getLong(3));
    }

    rs.close();

    return mrgTrans;
  }

  public Uid getActiveUid(EiConnection con, Uid uidMerged) throws SQLException, EiException
  {
    Uid uid = null;

    PreparedStatement getUidFromMrgUidPs = con.prepareStatement(getUidFromMrgUid);

    getUidFromMrgUidPs.setString(1, uidMerged.toString());

    ResultSet rs = getUidFromMrgUidPs.executeQuery();

    // For example, if A was merged into B and B into C, a call for A finds B with status M,
    // recurses, and finds C with status A, so C is returned.
    if (rs.next())
    {
      uid       = new Uid(rs.getString(1));
      String status = rs.getString(2);

                                // check to see if the UID has been merged
                                // into another record, need to get active UID
      if (status.equals("M"))
      {
        uid = getActiveUid(con, uid);
      } else if (status.equals("D"))
      {
        // A kept UID whose person row has status D yields null; null is also returned when
        // uidMerged has no in-force merge record, even if that person is active.
        uid = null;
      }
    }

    rs.close();

    return uid;
  }
}
