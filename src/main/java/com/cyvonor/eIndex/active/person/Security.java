package com.cyvonor.eIndex.active.person;

import com.cyvonor.eIndex.active.core.EiServerProperties;
import com.cyvonor.eIndex.active.core.EnumSingleton;
import com.cyvonor.eIndex.active.core.PredefinedStatement;
import com.cyvonor.eIndex.active.core.SingletonRegistry;
import com.cyvonor.eIndex.active.exception.EiException;
import com.cyvonor.eIndex.active.util.DateUtil;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

// ---------------------------------------------------------------------------
/**
 * Application specific security checks.
 */
// ---------------------------------------------------------------------------

public class Security {
   static final String RCS_ID =
      "\nCopyright (c) 1996-2002 Acme Systems Ltd.  All Rights Reserved.\n$Id: Security.java,v 1.4 2002/08/19 23:14:16 asmith Exp $";

   private final DateUtil dateUtil;
   private EiServer eiServer;

   static final PredefinedStatement securityStmt = 
      new PredefinedStatement("select eff_date, exp_date from stc_user where user_id = ? ");

   Security(EiServer eiServer) {
   	this.eiServer = eiServer;
   	dateUtil = new DateUtil(EiServerProperties.getInstance(eiServer));
   }

   /**
    * One instance per server via the SingletonRegistry; synchronized so only one is built.
    */
   public static synchronized Security getInstance(EiServer eiServer) {
      SingletonRegistry sr = SingletonRegistry.getInstance(eiServer);
      Security obj = (Security)sr.getSingletonObject(EnumSingleton.SECURITY);
      if (obj==null) {
         obj = new Security(eiServer);
         sr.registerSingletonObject(EnumSingleton.SECURITY, obj);
      }
      return obj;
   }

   /**
    * Check the validity of the specified user ID. A user ID is valid if:
    * - The user ID is found in the database.
    * - effective date is null or effective date is not after the database's current time.
    * - expiration date is null or expiration date is not before the database's current time.
    *
    * @param userID user ID to be checked.
    * @return True if the user ID is defined in the database and is currently valid,
    * false otherwise.
    * @throws SQLException
    * @throws EiException if the user ID is null or empty.
    */
   public boolean isUserValid(String userID) throws SQLException, EiException {
   	boolean found = false;

	   // A null or empty id throws instead of returning false.
	   if ((userID == null) || (userID.equals("")))
			throw new EiException.InvalidParameter("Invalid parameter to call function isUserValid.");

   	EiConnection con = eiServer.getConnection();
   	try {
		PreparedStatement ps = con.prepareStatement(securityStmt);
		ps.setString(1, userID);
		ResultSet rs = ps.executeQuery();
		try {

		// Only the first row for the user is checked; with no row, found stays false.
		if (rs.next()) {

			Timestamp effDate = rs.getTimestamp(1);
			Timestamp expDate = rs.getTimestamp(2);
			// Dates are compared with the database's clock, not the JVM's, so the result follows
			// database time.
			Timestamp today = dateUtil.getDbTimestamp(con);

			// Both bounds are inclusive, because after and before are strict: an effective or
			// expiry date equal to now still counts as valid.
			if (effDate != null) {
				if (effDate.after(today)) {
					return false;
				}
			}
			if (expDate != null) {
				if (expDate.before(today)){
					return false;
				}
			}

			found = true;
		}
		} finally {
			rs.close();
		}
   	} finally {
		con.close();
   	}

    	return found;
   }

   	
}
