/*
 * Loads configuration settings from the ui_control table and exposes them through getters.
 * getInstance looks for an instance in the SingletonRegistry for the given EiServer. If there is
 * none, it builds one, and the constructor runs loadControlKeys immediately. Later calls get the
 * same object without rereading the table. loadControlKeys reads every ctrl_key/ctrl_value row,
 * trims both, and sets the field that matches the key, applying coded defaults for several keys
 * when the value is empty.
 */
package com.cyvonor.eIndex.active.person;

import com.cyvonor.eIndex.active.core.EnumSingleton;
import com.cyvonor.eIndex.active.core.SingletonRegistry;
import com.cyvonor.eIndex.active.exception.EiException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * <p>
 * Contains all configurable properties. All entries
 * are retrieved from the UI_CONTROL table in the database.
 * </p>
 */
public class ControlKey {

	/** Unique id for RCS */
	static final String RCS_ID =
		"\nCopyright (c) 1996-2002 Example Vendor Ltd.  All Rights Reserved.\n"
			+ "$Id: ControlKey.java,v 1.3 2002/06/07 22:44:43 jsmith Exp $";

	/**
	 * Only loadControlKeys uses this, during construction, to obtain a connection.
	 */
	private EiServer eiServer;
	/**
	 * Each setting keeps its Java default (null, 0, 0.0 or false) when ui_control has no row for
	 * its key; the defaults coded in loadControlKeys apply only to a present row whose trimmed
	 * value is empty, so a missing UIDLENGTH row gives 0, not 10.
	 */
	private String startTime;
	private String endTime;
	private String dateFormat;
	private String country;
	private int uidLength;
	private int auditTrailSearchLimit;
	private int duplicateSearchLimit;
	private int demographicSearchLimit;
	private int exactSearchLength;
	private int dobSearchRange;
	private int checkSumLength;
	private int debugLevel;
	private int auditLogSearchLimit;

	/**
	 * Parsed with Float.parseFloat; an empty value gives 10 for MATCHTHRES and DUPTHRES, -1 for
	 * THRESHOLD and 1000 for MAXPROB.
	 */
	private float duplicateThreshold;
	private float matchThreshold;
	private float minimumThreshold;
	private float maximumThreshold;

	/**
	 * A flag becomes true only for the exact trimmed value "Y"; "y", "N" or an empty value give
	 * false, except for DOBYYREQ, where an empty value also gives true.
	 */
	private boolean dobYearRequired;
	private boolean extensiveSearchEnabled;
	private boolean seeMessageCodeEnabled;
	private boolean seeMergedEnabled;
	private boolean seeDeactivatedEnabled;
	private boolean soundexSearchEnabled;
	private boolean allowNumericEnabled;
	private boolean hasSmartCard;
	private boolean auditOnOff;
	private boolean debugSqlEnabled;
	private boolean duplicateCheckEnabled;
	private boolean oneExactMatchEnabled;
	private boolean assumeMatchEnabled;
	private boolean blankOnUpdateEnabled;
	private boolean shortIdEnabled;
	private boolean encounterModuleEnabled;
	private boolean mixedCaseEnabled;
	private boolean sameFacilityReportEnabled;
	private boolean createAuditLogEnabled;
	private boolean personViewEnabled;

	/**
	 * Private so instances come only from getInstance; loading happens here, so a SQLException or
	 * parse failure aborts construction and nothing is registered.
	 */
	private ControlKey(EiServer eiServer) throws SQLException, EiException {
		this.eiServer = eiServer;
		loadControlKeys();
	}

	/**
	 * Static synchronized, so concurrent first calls cannot both build and register an instance;
	 * once one is registered, ui_control is not reread, so later table changes are not seen by it.
	 */
	public static synchronized ControlKey getInstance(EiServer eiServer)
		throws SQLException, EiException {
		SingletonRegistry sr = SingletonRegistry.getInstance(eiServer);
		ControlKey obj = (ControlKey) sr.getSingletonObject(EnumSingleton.CONTROL_KEY);
		if (obj == null) {
			obj = new ControlKey(eiServer);
			sr.registerSingletonObject(EnumSingleton.CONTROL_KEY, obj);
		}
		return obj;
	}

	// read keys into private values
	private void loadControlKeys() throws SQLException {
		// Closed in the innermost finally below, after the result set and statement.
		EiConnection con = eiServer.getConnection();

		String preparedString = "select ctrl_key, ctrl_value from ui_control ";
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
		ps = con.prepareStatement(preparedString);

		rs = ps.executeQuery();
		while (rs.next()) {
			// Both columns are trimmed before comparison, so " Y " counts as "Y"; a null in either
			// column would make trim throw NullPointerException.
			String key = rs.getString(1).trim();
			String value = rs.getString(2).trim();

			// Keys that match no branch are ignored; if a key appears in several rows, the last
			// row read wins, and the query has no ORDER BY.
			if (key.equals("ALLOWNUM")) {
				if (value.equals("Y"))
					allowNumericEnabled = true;
				else
					allowNumericEnabled = false;
			} else if (key.equals("DOBYYREQ")) {
				// Unlike the other flags, an empty DOBYYREQ value turns the requirement on.
				if (value.equals(""))
					dobYearRequired = true;
				else if (value.equals("Y"))
					dobYearRequired = true;
				else
					dobYearRequired = false;
			} else if (key.equals("EXTNSVSRCH")) {
				if (value.equals("Y"))
					extensiveSearchEnabled = true;
				else
					extensiveSearchEnabled = false;
			} else if (key.equals("SMARTCARD")) {
				if (value.equals("Y"))
					hasSmartCard = true;
				else
					hasSmartCard = false;
			} else if (key.equals("SEEMSGCODE")) {
				if (value.equals("Y"))
					seeMessageCodeEnabled = true;
				else
					seeMessageCodeEnabled = false;
			} else if (key.equals("AUDITONOFF")) {
				if (value.equals("Y"))
					auditOnOff = true;
				else
					auditOnOff = false;
			} else if (key.equals("DEBUGSQL")) {
				if (value.equals("Y"))
					debugSqlEnabled = true;
				else
					debugSqlEnabled = false;
			} else if (key.equals("SNDXSRCH")) {
				if (value.equals("Y"))
					soundexSearchEnabled = true;
				else
					soundexSearchEnabled = false;
			} else if (key.equals("SEEMERGED")) {
				if (value.equals("Y"))
					seeMergedEnabled = true;
				else
					seeMergedEnabled = false;
			} else if (key.equals("SEEDEACTIV")) {
				if (value.equals("Y"))
					seeDeactivatedEnabled = true;
				else
					seeDeactivatedEnabled = false;
			} else if (key.equals("UIDLENGTH")) {
				// For example " 12 " trims to "12" and gives uidLength 12; a non-numeric value
				// makes Integer.parseInt throw NumberFormatException, which escapes and fails
				// construction.
				if (value.equals(""))
					uidLength = 10;
				else
					uidLength = Integer.parseInt(value);
			} else if (key.equals("SRCHDOB")) {
				if (value.equals(""))
					dobSearchRange = 0;
				else
					dobSearchRange = Integer.parseInt(value);
			} else if (key.equals("PDSRCHLMT")) {
				if (value.equals(""))
					duplicateSearchLimit = 50;
				else
					duplicateSearchLimit = Integer.parseInt(value);
			} else if (key.equals("ATSRCHLMT")) {
				if (value.equals(""))
					auditTrailSearchLimit = 50;
				else
					auditTrailSearchLimit = Integer.parseInt(value);
			} else if (key.equals("LNEXCTSRCH")) {
				if (value.equals(""))
					exactSearchLength = 0;
				else
					exactSearchLength = Integer.parseInt(value);
			} else if (key.equals("DEMOSRCLMT")) {
				if (value.equals(""))
					demographicSearchLimit = 100;
				else
					demographicSearchLimit = Integer.parseInt(value);
			} else if (key.equals("MATCHTHRES")) {
				if (value.equals(""))
					matchThreshold = (float) 10;
				else
					matchThreshold = Float.parseFloat(value);
			} else if (key.equals("DUPTHRES")) {
				if (value.equals(""))
					duplicateThreshold = (float) 10;
				else
					duplicateThreshold = Float.parseFloat(value);
			} else if (key.equals("THRESHOLD")) {
				if (value.equals(""))
					minimumThreshold = (float) -1;
				else
					minimumThreshold = Float.parseFloat(value);
			} else if (key.equals("MAXPROB")) {
				if (value.equals(""))
					maximumThreshold = (float) 1000;
				else
					maximumThreshold = Float.parseFloat(value);
			} else if (key.equals("COUNTRY")) {
				if (value.equals(""))
					country = "USA";
				else
					country = value;
			} else if (key.equals("DATEFRMT")) {
				if (value.equals(""))
					dateFormat = "MMDDYYYY";
				else
					dateFormat = value;
			} else if (key.equals("STARTTIME")) {
				// Start and end times are stored as given, with no default; an empty value stays
				// the empty string.
				startTime = value;
			} else if (key.equals("ENDTIME")) {
				endTime = value;
			} else if (key.equals("DUPCHK")) {
				if (value.equals("Y"))
					duplicateCheckEnabled = true;
				else
					duplicateCheckEnabled = false;
			} else if (key.equals("ASSMTCH")) {
				if (value.equals("Y"))
					assumeMatchEnabled = true;
				else
					assumeMatchEnabled = false;
			} else if (key.equals("1XACTMTCH")) {
				if (value.equals("Y"))
					oneExactMatchEnabled = true;
				else
					oneExactMatchEnabled = false;
			} else if (key.equals("BLNKONUPDT")) {
				blankOnUpdateEnabled = value.equals("Y");
			} else if (key.equals("CKSUMLEN")) {
				checkSumLength = value.equals("") ? 0 : Integer.parseInt(value);
			} else if (key.equals("SHORTID")) {
				shortIdEnabled = value.equals("Y");
			} else if (key.equals("DEBUGLVL")) {
				debugLevel = value.equals("") ? 0 : Integer.parseInt(value);
			} else if (key.equals("ENCOUNTER")) {
				encounterModuleEnabled = value.equals("Y");
			} else if (key.equals("MIXEDCASE")) {
				mixedCaseEnabled = value.equals("Y");
			} else if (key.equals("SMEFACREP")) {
				sameFacilityReportEnabled = value.equals("Y");
			} else if (key.equals("UVAUDITLOG")) {
				createAuditLogEnabled = value.equals("Y");
			} else if (key.equals("ALSRCHLMT")) {
				// An empty ALSRCHLMT gives 5000; a missing row leaves 0.
				auditLogSearchLimit = value.equals("") ? 5000 : Integer.parseInt(value);
			} else if (key.equals("PVSUMMARY")) {
				personViewEnabled = (value.equals("Y")) ? true : false;
			}
		}
		} finally {
			// The nested try/finally blocks make each close run even if an earlier close throws,
			// so the connection is always released; an exception from a close can replace one
			// thrown by the query.
			try {
				if (rs != null)
					rs.close();
			} finally {
				try {
					if (ps != null)
						ps.close();
				} finally {
					con.close();
				}
			}
		}
	}

	// accessor method for each control keys
	public String getStartTime() {
		return this.startTime;
	}

	public String getEndTime() {
		return this.endTime;
	}

	public String getDateFormat() {
		return this.dateFormat;
	}

	public String getCountry() {
		return this.country;
	}

	/**
	 * 10 only when UIDLENGTH is present but empty; 0 when the row is missing.
	 */
	public int getUidLength() {
		return this.uidLength;
	}

	int getAuditTrailSearchLimit() {
		return this.auditTrailSearchLimit;
	}

	public int getDuplicateSearchLimit() {
		return this.duplicateSearchLimit;
	}

	int getDemographicSearchLimit() {
		return this.demographicSearchLimit;
	}

	public int getExactSearchLength() {
		return this.exactSearchLength;
	}

	public int getDobSearchRange() {
		return this.dobSearchRange;
	}

	public float getDuplicateThreshold() {
		return this.duplicateThreshold;
	}

	public float getMatchThreshold() {
		return this.matchThreshold;
	}

	/**
	 * -1 when THRESHOLD is present but empty.
	 */
	public float getMinimumThreshold() {
		return this.minimumThreshold;
	}

	public float getMaximumThreshold() {
		return this.maximumThreshold;
	}

	/**
	 * True for a present row that is empty or "Y"; false when the row is missing.
	 */
	public boolean isDobYearRequired() {
		return this.dobYearRequired;
	}

	/**
	 * Returns true if on,  false if off.
	 */
	public boolean isExtensiveSearchEnabled() {
		return this.extensiveSearchEnabled;
	}

	/**
	 * Returns true if on,  false if off.
	 */
	boolean isSeeMessageCodeEnabled() {
		return this.seeMessageCodeEnabled;
	}

	/**
	 * Returns true if on,  false if off.
	 */
	public boolean isSeeMergedEnabled() {
		return this.seeMergedEnabled;
	}

	/**
	 * Returns true if on,  false if off.
	 */
	public boolean isSeeDeactivatedEnabled() {
		return this.seeDeactivatedEnabled;
	}

	/**
	 * Returns true if on,  false if off.
	 */
	boolean isSoundexSearchEnabled() {
		return this.soundexSearchEnabled;
	}

	/**
	 * Returns true if on,  false if off.
	 */
	public boolean isAllowNumericEnabled() {
		return this.allowNumericEnabled;
	}

	/**
	 * Returns true if on,  false if off.
	 */
	boolean hasSmartCard() {
		return this.hasSmartCard;
	}

	/**
	 * Returns true if on,  false if off.
	 */
	public boolean isAuditOnOff() {
		return this.auditOnOff;
	}

	/**
	 * Returns true if on,  false if off.
	 */
	boolean isDebugSqlEnabled() {
		return this.debugSqlEnabled;
	}

	/**
	 * Returns true if on,  false if off.
	 */
	public boolean isDuplicateCheckEnabled() {
		return duplicateCheckEnabled;
	}

	/**
	 * Returns true if on,  false if off.
	 */
	public boolean isOneExactMatchEnabled() {
		return oneExactMatchEnabled;
	}

	/**
	 * Returns true if on,  false if off.
	 */
	public boolean isAssumeMatchEnabled() {
		return assumeMatchEnabled;
	}

	/**
	 * Returns true if on,  false if off.
	 */
	public boolean isBlankOnUpdateEnabled() {
		return this.blankOnUpdateEnabled;
	}

	/**
	 * 0 when CKSUMLEN is empty or missing.
	 */
	public int getCheckSumLength() {
		return this.checkSumLength;
	}

	/**
	 * Returns true if on,  false if off.
	 */
	public boolean isShortIdEnabled() {
		return this.shortIdEnabled;
	}

	int getDebugLevel() {
		return this.debugLevel;
	}

	boolean isEncounterModuleEnabled() {
		return encounterModuleEnabled;
	}
	
	public boolean isMixedCaseEnabled() {
		return mixedCaseEnabled;
	}

	public boolean isSameFacilityReportEnabled() {
		return sameFacilityReportEnabled;
	}

	boolean isCreateAuditLogEnabled() {
		return createAuditLogEnabled;
	}
	
	int getAuditLogSearchLimit() {
		return auditLogSearchLimit;
	}

	/**
	 * True only for a PVSUMMARY value of exactly "Y".
	 */
	boolean isPersonViewEnabled() {
		return personViewEnabled;
	}
}
