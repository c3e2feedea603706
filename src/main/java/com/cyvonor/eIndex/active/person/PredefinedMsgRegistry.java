/*
 * Caches predefined messages from the ui_canned_msg table, one per code, for each EiServer.
 * getInstance returns the registered instance or builds one, which borrows a connection, reads
 * every row into a table keyed by trimmed code and closes the connection. Later lookups and
 * enumeration read only that in-memory table, so later changes to the database table are not seen.
 */
package com.cyvonor.eIndex.active.person;

import com.cyvonor.eIndex.active.core.EnumSingleton;
import com.cyvonor.eIndex.active.core.SingletonRegistry;
import com.cyvonor.eIndex.active.exception.EiException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;

public class PredefinedMsgRegistry {

   static final String RCS_ID =
      "\nCopyright (c) 1996-2002 Acme Systems Ltd.  All Rights Reserved.\n$Id: PredefinedMsgRegistry.java,v 1.2 2002/06/07 22:44:43 jdoe Exp $";

   private Hashtable htPredefinedMsg = new Hashtable();

   private PredefinedMsgRegistry(EiServer eiServer) throws SQLException {
      EiConnection con = eiServer.getConnection();
      try {
         loadPredefinedMsg(con);
      } finally {
         con.close();
      }
   }

   /**
    * Synchronized so two callers cannot both find no instance and each load and register their
    * own.
    */
   public static synchronized PredefinedMsgRegistry getInstance(EiServer eiServer) throws SQLException {
      SingletonRegistry sr = SingletonRegistry.getInstance(eiServer);
      PredefinedMsgRegistry pmr =
         (PredefinedMsgRegistry)sr.getSingletonObject(EnumSingleton.PREDEFINED_MSG_REGISTRY);
      if (pmr==null) {
         pmr = new PredefinedMsgRegistry(eiServer);
         sr.registerSingletonObject(EnumSingleton.PREDEFINED_MSG_REGISTRY, pmr);
      }
      return pmr;
   }

   	private void loadPredefinedMsg(EiConnection con) throws SQLException {
		String createString ="select code, description from ui_canned_msg ";
		String code;
		String description;

		Statement stmt = con.createStatement();
		try {
		ResultSet rs = stmt.executeQuery(createString);

		while (rs.next()) {
			code = rs.getString(1).trim();
			description = rs.getString(2).trim();
			// Code and description are trimmed first, so a code that repeats after trimming
			// replaces the earlier entry.
			htPredefinedMsg.put(code, new PredefinedMsg(code,description));
		}

		rs.close();
		} finally {
			stmt.close();
		}

	}

	String getPredefinedMsg(String code) throws EiException {

		PredefinedMsg pm = (PredefinedMsg) htPredefinedMsg.get(code);
		// Lookup is exact against trimmed keys, so an unknown code, or one with surrounding
		// spaces, raises InvalidParameter instead of returning null.
		if (pm == null) throw new EiException.InvalidParameter("Invalid predefined message code: "+code);
		String description = pm.getDescription();

		return description;
	}

   	public Enumeration getPredefinedMsgEnumeration() {
   		return htPredefinedMsg.elements();
   	}


}
