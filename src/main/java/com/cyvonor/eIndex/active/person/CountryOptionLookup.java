/*
 * Reads option rows from ui_misc_option, limited to the country code stored under the COUNTRY key
 * in ui_control. getInstance keeps one instance per SingletonRegistry. getOptionSet queries the
 * database on every call and binds the rows into CountryOption objects. lookupOptionValue fills a
 * static Hashtable on first use and serves later lookups from it.
 */
package com.cyvonor.eIndex.active.person;

import com.cyvonor.eIndex.active.core.EnumSingleton;
import com.cyvonor.eIndex.active.core.EnumValueClass;
import com.cyvonor.eIndex.active.core.GenericDAO;
import com.cyvonor.eIndex.active.core.SingletonRegistry;
import com.cyvonor.eIndex.active.exception.EiException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Vector;

public class CountryOptionLookup {

	/** Unique id for RCS */
	static final String RCS_ID =
		"\nCopyright (c) 1996-2002 Example Vendor Ltd.  All Rights Reserved.\n"
			+ "$Id: CountryOptionLookup.java,v 1.2 2002/06/13 23:58:58 mlee Exp $";

	/**
	 * Turns result-set rows into CountryOption objects for both queries.
	 */
	private final GenericDAO genericDAO;
	private EiServer eiServer;

	/**
	 * The join keeps only options whose country_code equals the ctrl_value of the COUNTRY row, so
	 * with no COUNTRY row the result is empty.
	 */
	final String selectOptionSet =
		"select a.misc_option_id, a.country_code, a.control_type, a.option_name, a.value "
			+ "from ui_misc_option a, ui_control b "
			+ " where a.control_type  = ? and a.country_code = b.ctrl_value and b.ctrl_key = 'COUNTRY'";

	/**
	 * Static, so one cache and one flag are shared by every instance, whatever EiServer it was
	 * made for; keys join control type and option name, e.g. type "AB" and option "Zip" give
	 * "ABZip".
	 */
	private static Hashtable countryOptionValuesHashtable = new Hashtable();
	private static boolean countryOptionsHashed = false;

	private CountryOptionLookup(EiServer eiServer) throws SQLException, EiException {
		genericDAO = GenericDAO.getInstance(eiServer);
		this.eiServer = eiServer;
	}

	public static synchronized CountryOptionLookup getInstance(EiServer eiServer)
		throws SQLException, EiException {
		SingletonRegistry sr = SingletonRegistry.getInstance(eiServer);
		CountryOptionLookup obj = (CountryOptionLookup) sr.getSingletonObject(EnumSingleton.COUNTRY_OPTION_LOOKUP);
		if (obj == null) {
			obj = new CountryOptionLookup(eiServer);
			sr.registerSingletonObject(EnumSingleton.COUNTRY_OPTION_LOOKUP, obj);
		}
		return obj;
	}

	/**
	 * Rejects a null controlType before taking a connection, and never uses the cache.
	 */
	public Vector getOptionSet(EnumCountryOption controlType) throws EiException, SQLException {
		if (controlType == null) {
			throw new EiException.InvalidParameter("getOptionSet(): controlType cannot be null");
		}
		EiConnection con = eiServer.getConnection();
		PreparedStatement selectOptionSetPS = null;
		ResultSet rs = null;
		try {
			selectOptionSetPS = con.prepareStatement(selectOptionSet);
			selectOptionSetPS.setString(1, controlType.getCode());

			rs = selectOptionSetPS.executeQuery();
			Vector v = genericDAO.bindAllObjects(con, rs, EnumValueClass.COUNTRY_OPTION, false);
			return v;
		} finally {
			if (rs != null) {
				rs.close();
			}
			if (selectOptionSetPS != null) {
				selectOptionSetPS.close();
			}
			con.close();
		}
	}

	public String lookupOptionValue(EnumCountryOption controlType, String optionName)
		throws EiException, SQLException {
		if (controlType == null) {
			throw new EiException.InvalidParameter("getOptionSet(): controlType cannot be null");
		}
		if (optionName == null) {
			throw new EiException.InvalidParameter("getOptionSet(): optionName cannot be null");
		}

		// first find out if country options have been hashed
		EiConnection con = eiServer.getConnection();
		String value;
		try {
			// The class lock makes concurrent first callers fill the cache only once.
			synchronized (CountryOptionLookup.class) {
				if (!countryOptionsHashed) {
					hashOptionSet(con);
				}
			}

			// Read outside the lock; Hashtable methods synchronize themselves.
			value =
				(String) countryOptionValuesHashtable.get(
					controlType.getCode() + optionName); // get returns a null if there is no such key
		} finally {
			con.close();
		}

		// Null means no cached row for that control type and name.
		if (value == null) {
			return null;
		} else {
			return value;
		}
	}

	private void hashOptionSet(EiConnection con) throws SQLException, EiException {
		final String hashOptionSet =
			"select a.misc_option_id, a.country_code, a.control_type, a.option_name, a.value "
				+ "from ui_misc_option a, ui_control b "
				+ " where a.country_code = b.ctrl_value and b.ctrl_key = 'COUNTRY'";
		Statement hashOptionSetStatement = con.createStatement();
		try {
			ResultSet rs = hashOptionSetStatement.executeQuery(hashOptionSet);
			Vector optionSetVector = genericDAO.bindAllObjects(con, rs, EnumValueClass.COUNTRY_OPTION, false);
			String hashKey;
			CountryOption countryOptionObj;
			// Cleared first so a reload starts empty; the flag is set only after the whole load
			// succeeds, so a failure leaves it false and the next lookup reloads.
			countryOptionValuesHashtable.clear();
			int countryOptionObjCount = optionSetVector.size();
			for (int i = 0; i < countryOptionObjCount; i++) {
				countryOptionObj = (CountryOption) optionSetVector.get(i);
				hashKey = countryOptionObj.getControlType() + countryOptionObj.getOptionName();
				countryOptionValuesHashtable.put(hashKey, countryOptionObj.getValue());
			}
			rs.close();
		} finally {
			hashOptionSetStatement.close();
		}
		countryOptionsHashed = true;
	}
}
