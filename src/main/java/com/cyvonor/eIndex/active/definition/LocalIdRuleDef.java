/*
 * Validates local ID records against the configured systems. The constructor binds the rule to the
 * LOCAL_ID object definition and then loads every system from the server's EiSystemBO into
 * ruleTable, keyed by system code. validateObject looks up the record's system in that table and
 * checks the ID's length and format against it. For new records it also asks LocalIdDAO whether
 * the system and local ID already map to a UID.
 */
package com.cyvonor.eIndex.active.definition;

import com.cyvonor.eIndex.active.core.BasicRuleDefinition;
import com.cyvonor.eIndex.active.core.DataObject;
import com.cyvonor.eIndex.active.core.EnumTransactionFunction;
import com.cyvonor.eIndex.active.core.EnumValueClass;
import com.cyvonor.eIndex.active.core.GenericDAO;
import com.cyvonor.eIndex.active.core.PredefinedStatement;
import com.cyvonor.eIndex.active.core.ValueObject;
import com.cyvonor.eIndex.active.dao.LocalIdDAO;
import com.cyvonor.eIndex.active.exception.EiException;
import com.cyvonor.eIndex.active.exception.EiRuntimeException;
import com.cyvonor.eIndex.active.person.EiConnection;
import com.cyvonor.eIndex.active.person.EiServer;
import com.cyvonor.eIndex.active.person.EiSystem;
import com.cyvonor.eIndex.active.person.EiSystemBO;
import com.cyvonor.eIndex.active.person.LocalId;
import com.cyvonor.eIndex.active.person.Uid;

import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;

public class LocalIdRuleDef extends BasicRuleDefinition {
	static final String RCS_ID = "\nCopyright (c) 1996-2002 Sample Vendor Inc.  All Rights Reserved.\n"
	+ "$Id: LocalIdRuleDef.java,v 1.2 2002/06/12 21:46:55 devuser2 Exp $";
	/**
	 * Filled once by the constructor and only read afterwards; passing a null key to get makes
	 * this Hashtable throw NullPointerException.
	 */
	private final Hashtable ruleTable = new Hashtable();
	protected static final PredefinedStatement SEARCH_UID_BY_AM =
		new PredefinedStatement(
			"SELECT up.u_id FROM ui_person up, ui_local_id ul "
				+ "WHERE up.u_id = ul.u_id "
				+ "AND up.status = 'A' "
				+ "AND ul.facility = ? "
				+ "AND ul.local_id = ? "
				+ "AND (ul.status = 'A' OR ul.status = 'M')");

	/**
	 * Creates the rule definition and loads the known systems.
	 */
	public LocalIdRuleDef(EiConnection con) throws SQLException {
		super(con, EnumValueClass.LOCAL_ID.getObjectDefinition(con
			.getEiServer()));
		// Runs after super, and throws EiRuntimeException when the server defines no system at
		// all.
		setupRuleTable(con.getEiServer());
	}

	/**
	 * Checks the system code, the local ID length and format, and that a new
	 * local ID is not already assigned to another UID.
	 */
	public void validateObject(
		DataObject valObj,
		EiConnection con,
		EnumTransactionFunction func,
		boolean validatePrimaryKey)
		throws SQLException, EiException {
		super.validateObject(valObj, con, func, validatePrimaryKey);
		LocalId localId = (LocalId) valObj;
		EiSystem sys = getSystem(localId.getSystemCode());
		if (sys == null)
			throw new EiException.InvalidData(
				"System not recognized: " + localId.getSystemCode());
		// Example: with an ID length of 8, the ID "1234" (length 4) is rejected unless the system
		// allows shorter IDs. Longer IDs pass this check and are left to the format test.
		if (localId.getLocalId().length() < sys.getIdLength()
			&& !sys.getAllowLessIdLength())
			throw new EiException.InvalidData(
				"Invalid local ID length: " + localId.getLocalId().length());
		boolean allowLessLength = sys.getAllowLessIdLength();
		// The format test runs only when the system defines a format. It is given the same
		// allow-shorter flag, so a short ID can still be accepted.
		if (sys.getLocalIdFormat() != null
			&& !sys.isFormatMatch(localId.getLocalId(), allowLessLength))
			throw new EiException
				.InvalidData("Local ID "
					+ localId.getLocalId()
					+ " does not match required format.");

		EiServer eiServer = con.getEiServer();
		GenericDAO.getInstance(eiServer);
		LocalIdDAO lidDao = LocalIdDAO.getInstance(eiServer);
		ValueObject tmpValObj = GenericDAO.getValueObject(valObj);
		// Only new value objects are checked for an existing owner; updates skip this lookup.
		if (tmpValObj.isNew()) {
			Uid uid =
				lidDao.lookupUid(
					con,
					localId.getSystemCode(),
					localId.getLocalId());
			if (uid != null)
				throw new EiException
					.InvalidData("System "
						+ localId.getSystemCode()
						+ " and local ID "
						+ localId.getLocalId()
						+ " has been assigned to UID "
						+ uid.toString());
		}
	}

	private void setupRuleTable(EiServer eiServer)
		throws EiRuntimeException {
		boolean systemExists = false;
		EiSystemBO systemBO =
			eiServer.getEiBOFactory().getEiSystemBOInstance();
		Enumeration e = systemBO.getSystemEnumeration();
		while (e.hasMoreElements()) {
			EiSystem sys = (EiSystem) e.nextElement();
			// A later system with the same code replaces the earlier entry.
			ruleTable.put(sys.getSystemCode(), sys);
			systemExists = true;
		}
		if (!systemExists)
			throw new EiRuntimeException("Systems not defined");
	}

	/**
	 * Returns the system for the given code, or null if it is unknown.
	 */
	public EiSystem getSystem(String systemCode) {
		EiSystem sys = (EiSystem) ruleTable.get(systemCode);
		return sys;
	}

}
