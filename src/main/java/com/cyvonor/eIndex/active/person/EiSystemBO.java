package com.cyvonor.eIndex.active.person;

import com.cyvonor.eIndex.active.dao.EiSystemDAO;
import com.cyvonor.eIndex.active.exception.EiException;
import com.cyvonor.eIndex.active.exception.EiRuntimeException;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * <code>EiSystemBO</code> is a class for getting information about 
 * EiSystem objects.
 * @see EiSystem
 */
public class EiSystemBO {

 /** <code>RCS_ID</code> contains 
  *	a version string */
 final static String RCS_ID = "\nCopyright (c) 1996-2002 Acme Widgets Ltd.  All Rights Reserved.\n$Id: EiSystemBO.java,v 1.2 2002/06/07 22:44:43 jsmith Exp $";

 private EiServer eiServer;

 /**
  * Filled once in the constructor and never reloaded, so systems added later are not seen by this
  * object.
  */
 private Hashtable systems; // key = system code, data = EiSystem object



 EiSystemBO(EiServer eiServer) {
  this.eiServer = eiServer;
  this.systems = new Hashtable(); 
  // Any failure while loading, checked or not, is rethrown unchecked with only its message; the
  // original exception is not attached.
  try {
   EiConnection con = eiServer.getConnection();
   EiSystemDAO systemDAO = EiSystemDAO.getInstance(eiServer);
   Enumeration e = systemDAO.getSystemVector(con).elements();
   while (e.hasMoreElements()){
    EiSystem system = (EiSystem)e.nextElement();
    // Hashtable rejects a null key, so a system with no code stops the load through the catch
    // below. If two systems share a code, the one read later replaces the earlier.
    systems.put(system.getSystemCode(), system);
   }
  } catch (Exception e) { 
   throw new EiRuntimeException(e.getMessage());
  }
 }


 /** Provides an enumeration iterator of all the systems
  * @return An enumeration iterator of the EiSystem elements
  * @see EiSystem
  */
 public Enumeration getSystemEnumeration() {
  // Enumerates the cache directly. Hashtable gives no defined order.
  return systems.elements();
 }


 /** Gets the system description for a system code.
  * @param systemCode A system code for which system description is needed.
  * @return A system description for the system code, or null if the
  *	system is not found.
 */
 public String getSystemDescription(String systemCode)
  throws EiException {
  // Returns null for an unknown code rather than throwing.
  EiSystem system = this.getSystem(systemCode);
  if (system == null) {
   return null;
  }
  return system.getDescription();
 }


 /** Gets an EiSystem object for a system code.
  * @param systemCode A system code for which system is needed to return.
  * @return An <code>EiSystem</code> object for the system code, or null
  *	if not found.
  * @see #getSystemDescription(String)
 */
 public EiSystem getSystem(String systemCode) {
  // systemCode must not be null, because Hashtable.get throws NullPointerException on a null key.
  Object systemObj = systems.get(systemCode);
  if (systemObj == null ) {
   return null;
  }
  EiSystem system = (EiSystem)systemObj;
  return system;
 }

}
