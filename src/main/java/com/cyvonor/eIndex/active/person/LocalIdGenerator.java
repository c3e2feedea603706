package com.cyvonor.eIndex.active.person;

import com.cyvonor.eIndex.active.core.EnumSingleton;
import com.cyvonor.eIndex.active.core.EnumTraceLevel;
import com.cyvonor.eIndex.active.core.EnumValueClass;
import com.cyvonor.eIndex.active.core.PredefinedStatement;
import com.cyvonor.eIndex.active.core.RuleDefFactory;
import com.cyvonor.eIndex.active.core.SingletonRegistry;
import com.cyvonor.eIndex.active.core.Trace;
import com.cyvonor.eIndex.active.definition.LocalIdRuleDef;
import com.cyvonor.eIndex.active.exception.EiException;
import com.cyvonor.eIndex.active.exception.EiRuntimeException;

import java.math.BigInteger;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * This class provides the methods to generate the next
 * available Local ID value when it is required. It queries
 * UI_LOCAL_ID_GENERATOR table for the next value and increments
 * the value stored in the table.
 *
 */
public class LocalIdGenerator {

	static final String RCS_ID =
	"\nCopyright (c) 1996-2002 Example Software Inc.  All Rights Reserved.\n$Id: LocalIdGenerator.java,v 1.3 2002/06/07 22:44:43 developer Exp $";

	private EiServer eiServer;

	// UI_LOCAL_ID_GENERATOR - reserved Id generator
	static final PredefinedStatement NEXT_LOCAL_ID_UPDATE
		=	new PredefinedStatement(
					"UPDATE ui_local_id_generator"
				+	" SET seq_no = seq_no + 1"
				+	" WHERE facility = ? ");

	/**
	 * Runs after NEXT_LOCAL_ID_UPDATE in the same transaction, so subtracting 1 gives back the
	 * value this call reserved. For example, seq_no 41 becomes 42, and 41 is returned.
	 */
	static final PredefinedStatement NEXT_LOCAL_ID_SELECT
		=	new PredefinedStatement(
					"SELECT seq_no - 1, warning_no, max_no"
				+	" FROM ui_local_id_generator"
				+	" WHERE facility = ? ");

	/**
	 * Constructor of LocalIdGenerator class.
	 * User cannot construct LocalIdGenerator object by simply
	 * invoking new. The getInstance method must be invoked.
	 */
	LocalIdGenerator(EiServer eiServer) {
		this.eiServer = eiServer;
	}

	/**
	 * This method would return the instance corresponding to
	 * the <code>eiServer</code> which has invoked this method.
	 */
	public synchronized static LocalIdGenerator getInstance(
										EiServer eiServer) {
		// One instance per EiServer, kept in its SingletonRegistry. The method is synchronized so
		// concurrent first calls register only one object.
		SingletonRegistry sr = SingletonRegistry.getInstance(eiServer);
		LocalIdGenerator obj = (LocalIdGenerator)
			sr.getSingletonObject(EnumSingleton.LOCAL_ID_GENERATOR);
		if (obj == null) {
			obj = new LocalIdGenerator(eiServer);
			sr.registerSingletonObject(
				EnumSingleton.LOCAL_ID_GENERATOR, obj);
		}
		return obj;
	}

	/**
	 * This method returns the next Local ID for <code>systemCode</code>.
	 * The string returned will be zero-filled to the length
	 * defined for the system.
	 * The ui_local_id_generator table must be set before
	 * invoking this method.
	 */
	public String getNextLocalId(String systemCode) throws
				SQLException, EiException, EiRuntimeException {
		String sNextLocalId = null;
		if (systemCode == null || systemCode.equals("")) {
			throw new EiException.InvalidParameter(
				"Invalid parameter: System code cnnot be null or blank.");
		}

		// get the definition
		RuleDefFactory rdf = RuleDefFactory.getInstance(eiServer);
		LocalIdRuleDef ruleDef = (LocalIdRuleDef) rdf.getRuleDefinition(
										EnumValueClass.LOCAL_ID);
		EiSystem sys = ruleDef.getSystem(systemCode);
		if (sys == null) {
			throw new EiException.InvalidData(
				"The input system code '" + systemCode
				+ "' cannot be recognized.");
		}

		// update the seq_no
		String sWarningNo = null;
		String sMaxNo = null;
		EiConnection con = eiServer.getConnection();
		try {
		// The increment must come before the read. Reading first and then updating would let two
		// callers read the same seq_no.
		PreparedStatement ps = con.prepareStatement(NEXT_LOCAL_ID_UPDATE);
		ps.setString(1, systemCode);
		ps.executeUpdate();

		// from ui_local_id_generator
		ps = con.prepareStatement(NEXT_LOCAL_ID_SELECT);
		ps.setString(1, systemCode);
		ResultSet rs = ps.executeQuery();
		if (rs.next()) {
			sNextLocalId = rs.getString(1);
		} else {
			throw new EiException.InvalidData(
				"Information of local ID generation for system "
				+ systemCode
				+ " is not set up in ui_local_id_generator table.");
		}

		// Read before rs is closed two lines below.
		sWarningNo = rs.getString(2);
		sMaxNo = rs.getString(3);
		con.commit();
		rs.close();
		} catch (SQLException e) {
			con.rollback();
			throw e;
		} finally {
			con.close();
		}

		// make BigInteger from String for quantitative comparison
		BigInteger bNextLocalId = new BigInteger(sNextLocalId);
		BigInteger bWarningNo = new BigInteger(sWarningNo);
		BigInteger bMaxNo = new BigInteger(sMaxNo);

		// These checks run after the commit, so the sequence number has already advanced even when
		// the call is rejected here.
		if (bNextLocalId.compareTo(BigInteger.ZERO) == -1) {
			throw new EiException.InvalidData(
				"Sequence number of ui_local_id_generator table"
				+ " cannot be negative.");
		}
		if (bWarningNo.compareTo(BigInteger.ZERO) == -1) {
			throw new EiException.InvalidData(
				"Warning number of ui_local_id_generator table"
				+ " cannot be negative.");
		}
		if (bMaxNo.compareTo(BigInteger.ZERO) == -1) {
			throw new EiException.InvalidData(
				"Maximum number of ui_local_id_generator table"
				+ " cannot be negative.");
		}

		int idLength = sys.getIdLength();
		// Checked on the unpadded digits. With idLength 5, "12345" passes and "123456" is
		// rejected.
		if (sNextLocalId.length() > idLength) {
			throw new EiRuntimeException(
				"Next local ID " + systemCode + "/" + sNextLocalId
				+ " exceeds its defined length " + idLength
				+ ".");
		}

		int rc;
		// A max_no of 0 means no upper bound. A value equal to max_no is still issued; only a
		// greater one throws.
		if (bMaxNo.compareTo(BigInteger.ZERO) == 1) { // if there is defined maximum number
			rc = bNextLocalId.compareTo(bMaxNo);
			if (rc == 1) { // if next local ID exceeds the defined maximum number
				throw new EiRuntimeException(
					"Next local ID " + systemCode + "/" + sNextLocalId
					+ " exceeds its defined upper bound " + sMaxNo + ".");
			}
		}

		// The notice is traced only when the value equals warning_no exactly, so it fires once per
		// sequence. A warning_no of 0 disables it.
		if (bWarningNo.compareTo(BigInteger.ZERO) == 1) { // if there is defined warning number
			rc = bNextLocalId.compareTo(bWarningNo);
			if (rc == 0) { // if next local ID equal to the defined warning number
				Trace trace = Trace.getInstance(eiServer);
				trace.traceln(EnumTraceLevel.INFO,
					"Next local ID " + systemCode + "/" + sNextLocalId
					+ " will soon exceeds its defined upper bound " + sMaxNo
					+ ".");
			}
		}
		// Pads to idLength. For example, "42" with length 6 becomes "000042".
		sNextLocalId = fillLeadingZero(sNextLocalId, idLength);
		return sNextLocalId;
	}

	/*
	 * fiil up the left side by zero digit
	 */
	private String fillLeadingZero(String s, int definedLength) {
		String result = s;
		int currentLength = s.length();
		// Does nothing when s is already at or above definedLength.
		for (int i=1; i<=(definedLength-currentLength); i++) {
			result = "0" + result;
		}
		return result;
	}
}
