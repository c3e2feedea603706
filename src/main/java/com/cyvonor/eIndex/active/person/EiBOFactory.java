package com.cyvonor.eIndex.active.person;

import com.cyvonor.eIndex.active.exception.EiException;

import java.sql.SQLException;

/**
 * EiBOFactory is used to create instances of the business objects.
 *
 * @see PersonBO
 * @see com.cyvonor.eIndex.active.person.LocalIdBO
 * @see com.cyvonor.eIndex.active.person.EiSystemBO
 * @version $Revision: 1.4 $
 */
public class EiBOFactory {

   static final String RCS_ID =
      "\nCopyright (c) 1996-2002 Example Software Corporation.  All Rights Reserved.\n" +
         "$Id: EiBOFactory.java,v 1.4 2002/06/25 18:10:35 jdoe Exp $";

   /**
    * Each business object is created lazily, and at most once per factory. All of them share this
    * server.
    */
   private EiServer eiServer;
   private PersonBO personBO;
   private LocalIdBO localIdBO;
   private EiSystemBO eiSystemBO;


   /**
    * Creates a factory bound to the given EiServer.
    */
   EiBOFactory (EiServer eiServer) {
      this.eiServer = eiServer;
   }


   /**
    * The PersonBO is used for administering the person object.
    * Created on first call and shared afterwards.
    *
    * @return Instance of PersonBO.
    * @see com.cyvonor.eIndex.active.person.PersonBO
    */
   public synchronized PersonBO getPersonBOInstance() throws SQLException, EiException {
      // The method is synchronized, so concurrent first callers receive the same instance. If the
      // constructor throws, the field stays null and the next call tries again.
      if (personBO == null)
         personBO = new PersonBO (eiServer);
      return personBO;
   }


   /**
    * The LocalIdBO is used for administering the local id object.
    * Created on first call and shared afterwards.
    *
    * @return Instance of LocalIdBO.
    * @see com.cyvonor.eIndex.active.person.LocalIdBO
    */
   public synchronized LocalIdBO getLocalIdBOInstance() {
      // Same lazy, shared creation as getPersonBOInstance, for LocalIdBO.
      if (localIdBO == null)
         localIdBO = new LocalIdBO (eiServer);
      return localIdBO;
   }


   /**
    * The EiSystemBO is used for administering the eIndex system object.
    * Created on first call and shared afterwards.
    *
    * @return Instance of EiSystemBO.
    * @see com.cyvonor.eIndex.active.person.EiSystemBO
    */
   public synchronized EiSystemBO getEiSystemBOInstance() {
      if (eiSystemBO == null)
         eiSystemBO = new EiSystemBO (eiServer);
      return eiSystemBO;
   }


}
