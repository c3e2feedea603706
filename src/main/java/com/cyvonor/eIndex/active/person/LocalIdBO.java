package com.cyvonor.eIndex.active.person;

import com.cyvonor.eIndex.active.dao.LocalIdDAO;
import com.cyvonor.eIndex.active.exception.EiException;

import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * <code>LocalIdBO</code> is a class for LocalId BusinessObject.  
 */
public class LocalIdBO {

 /** <code>RCS_ID</code> contains 
  *	a version string */
 final static String RCS_ID = "\nCopyright (c) 1996-2002 Acme Widgets Ltd.  All Rights Reserved.\n$Id: LocalIdBO.java,v 1.3 2002/06/07 22:44:43 jsmith Exp $";
 private EiServer eiServer;


 /**
  * Holds no connection. Each lookup below opens its own connection and closes it before returning.
  */
 LocalIdBO(EiServer eiServer) {
  this.eiServer = eiServer;
 }



 /** Retrieves all of the local Id objects associated with a Uid.
  * The caller of this method is responsible for enclosing a 
  * try/catch block to handle any exceptions. 
  * @param uid A Uid for which local Ids are looked up.
  * @return An enumerator of all Local Ids associated with Uid.
  * @see #getLocalIdEnumeration(Uid, EnumLocalIdStatus)
 */
 public Enumeration getLocalIdEnumeration(Uid uid) 
  throws SQLException, EiException {
  LocalIdDAO localIdDao = LocalIdDAO.getInstance(eiServer);
  EiConnection con = eiServer.getConnection();
  Vector v;
  try {
   v = localIdDao.getLocalIdVector(con, uid);
  } finally {
   // The DAO returns a fully built Vector, so the enumeration stays usable after the connection is
   // closed.
   con.close();
  }
  return v.elements();
 }


 /** Retrieves all of the local Id objects associated with a Uid and status.
  * The caller of this method is responsible for enclosing a 
  * try/catch block to handle any exceptions.
  * @param uid A Uid for which local ids are looked up.
  * @param status A status of local ids which to be looked up.
  * @return An enumerator of Local Id objects associated with the Uid and 
  *	status. 
  * @see #getLocalIdEnumeration( Uid )
 */
 public Enumeration getLocalIdEnumeration(Uid uid, EnumLocalIdStatus status) 
  throws SQLException, EiException {
  LocalIdDAO localIdDao = LocalIdDAO.getInstance(eiServer);
  EiConnection con = eiServer.getConnection();
  Vector v;
  try {
   v = localIdDao.getLocalIdVector(con, uid, status);
  } finally {
   // The connection is closed before returning. The result is the already-loaded Vector, so
   // enumerating it needs no open connection.
   con.close();
  }
  return v.elements();
 }


 /** To find the cross reference local id for a source local id. 
  * The caller of this method is responsible for enclosing a 
  * try/catch block to handle any exceptions. 
  * @param sourceSystem A source system code of the local id.
  * @param lid A local id to be looked up.
  * @param targetSystem A target system code of the local id returned. 
  * @return An enumerator of the matching local ids.
  * @see #lookupLocalId( String, String, String, EnumLocalIdStatus )
 */
 public Enumeration lookupLocalId(
  String sourceSystem, String lid, String targetSystem)
  throws SQLException, EiException {
  LocalIdDAO localIdDao = LocalIdDAO.getInstance(eiServer);
  EiConnection con = eiServer.getConnection();
  // Finds local ids in targetSystem that belong to the same person as lid in sourceSystem. The
  // connection is closed on return.
  Vector v;
  try {
   v = localIdDao.lookupLocalIdVector(
    con, sourceSystem, lid, targetSystem);
  } finally {
   con.close();
  }
  return v.elements();
 }


 /** To find the cross reference local id for a source local id. 
  * The caller of this method is responsible for enclosing a 
  * try/catch block to handle any exceptions. 
  * @param sourceSystem A source system code of the local id.
  * @param lid A local id to be looked up.
  * @param targetSystem A target system code of the local id returned.
  * @param status A status used for the lookup. 
  * @return An enumerator of the matching local ids.
  * @see #lookupLocalId( String, String, String )
 */
 public Enumeration lookupLocalId(
  String sourceSystem, String lid, String targetSystem, 
  EnumLocalIdStatus status)
  throws SQLException, EiException {
  LocalIdDAO localIdDao = LocalIdDAO.getInstance(eiServer);
  EiConnection con = eiServer.getConnection();
  // Same lookup as the three-argument form, with results limited by status. The connection is
  // closed on return.
  Vector v;
  try {
   v = localIdDao.lookupLocalIdVector(
    con, sourceSystem, lid, targetSystem, status);
  } finally {
   con.close();
  }
  return v.elements();
 }


 /** Tests whether a local id is active or not.
  * @param localId A local id to be tested.
 */
 public boolean isActive(LocalId localId)
  throws EiException {
  boolean retValue = false;
  if (localId == null) {
   throw new EiException.InvalidParameter("Local id parameter can not be null."); 
  }
  // == is valid because EnumLocalIdStatus has only its three constant instances. A LocalId with no
  // status returns false here and in isDeactivated and isMerged.
  if (localId.getStatus() == EnumLocalIdStatus.ACTIVE) {
   retValue = true;
  }
  return retValue;
 }


 /** Tests whether a local id is deactivated or not.
  * @param localId A local id to be tested.
 */
 public boolean isDeactivated(LocalId localId)
  throws EiException {
  boolean retValue = false;
  if (localId == null) {
   throw new EiException.InvalidParameter("Local id parameter can not be null."); 
  }
  // Identity comparison. A null status gives false.
  if (localId.getStatus() == EnumLocalIdStatus.DEACTIVATED) {
   retValue = true;
  }
  return retValue;
 }


 /** Tests whether a local id is merged or not.
  * @param localId A local id to be tested.
 */
 public boolean isMerged(LocalId localId)
  throws EiException {
  boolean retValue = false;
  if (localId == null) {
   throw new EiException.InvalidParameter("Local id parameter can not be null."); 
  }
  // Identity comparison. A null status gives false.
  if (localId.getStatus() == EnumLocalIdStatus.MERGED) {
   retValue = true;
  }
  return retValue;
 }

}
