/*
 * Reads active configuration from the database: the set assigned to a user, the functions in a
 * set, and the fields of a set and function with their fill rules. Each query method rejects a
 * null or empty argument, takes a connection from the server, runs a predefined statement and
 * copies the rows into value objects. On the normal path it closes the result set and the
 * connection before returning. getActiveFieldsByUser chains getActiveSet and getActiveFields.
 */
package com.cyvonor.eIndex.active.person;

import com.cyvonor.eIndex.active.core.EnumSingleton;
import com.cyvonor.eIndex.active.core.PredefinedStatement;
import com.cyvonor.eIndex.active.core.SingletonRegistry;
import com.cyvonor.eIndex.active.exception.EiException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The façade for activity lookup and retrieval based on user
 * and function, including active set and active function.
 */

public class ActiveLookup {
	static final String RCS_ID =
		"\nCopyright (c) 1996-2002 Example Vendor Inc.  All Rights Reserved.\n$Id: ActiveLookup.java,v 1.3 2002/06/12 21:47:18 usertwo Exp $";
	private EiServer eiServer;
	/**
	 * Columns 1-9 describe the field, column 10 is the active function id, and columns 11-14 come
	 * from the fill table. The (+) marks an Oracle outer join on the fill table, so a field with
	 * no fill row still returns one row, with nulls in 11-14. Ordering by field id keeps each
	 * field's rows together for the grouping loop.
	 */
	static final PredefinedStatement ActiveFieldSelect =
		new PredefinedStatement("SELECT ast.set_code, afn.func_code, af.ui_active_field_id, af.field_name, af.field_label, "
			+ "acf.required, acf.default_value, t.ui_table_name, tc.column_name, "
			+ "afn.ui_active_function_id, aff.ui_active_function_id, aff.ui_active_field_fill_id, aff.fill_trigger, "
			+ "aff.fill_value FROM ui_active_set ast, ui_active_function afn, ui_active_field_cfg acf, "
			+ "ui_active_field af, ui_table_column tc, ui_table t, ui_active_field_fill aff "
			+ "WHERE ast.ui_active_set_id = afn.ui_active_set_id and "
			+ "afn.ui_active_function_id = acf.ui_active_function_id and "
			+ "acf.ui_active_field_id = af.ui_active_field_id and "
			+ "af.ui_active_field_id = aff.ui_active_field_id(+) and "
			+ "af.table_column_id = tc.table_column_id and "
			+ "tc.ui_table_id = t.ui_table_id and "
			+ "ast.set_code = ? and afn.func_code = ? "
			+ "order by af.ui_active_field_id ");
	static final PredefinedStatement ActiveFunctionSelect =
		new PredefinedStatement("select af.ui_active_function_id, ast.set_code, af.func_code, af.func_descr "
			+ "from ui_active_function af, ui_active_set ast "
			+ "where af.ui_active_set_id = ast.ui_active_set_id "
			+ "and ast.set_code = ? ");

	/**
	 * Maps a user id through the user-set link table to that user's sets; there is no ORDER BY, so
	 * the database decides which row comes first.
	 */
	static final PredefinedStatement ActiveSetSelect =
		new PredefinedStatement(
			"select ast.ui_active_set_id, ast.set_code, ast.facility_code, ast.set_descr, ast.auto_assign "
				+ "from ui_active_set ast, ui_active_user_set aus, stc_user ut "
				+ "where ut.usersl_id = aus.usersl_id "
				+ "and aus.ui_active_set_id = ast.ui_active_set_id "
				+ "and ut.user_id = ? ");

	private ActiveLookup(EiServer eiServer) {
		this.eiServer = eiServer;
	}

	/**
	 * Returns the registered instance, and creates and registers one only when none is there;
	 * synchronized so that two concurrent first calls do not each register a new object.
	 */
	public static synchronized ActiveLookup getInstance(EiServer eiServer) throws SQLException {
		SingletonRegistry sr = SingletonRegistry.getInstance(eiServer);
		ActiveLookup obj = (ActiveLookup) sr.getSingletonObject(EnumSingleton.ACTIVE_LOOKUP);
		if (obj == null) {
			obj = new ActiveLookup(eiServer);
			sr.registerSingletonObject(EnumSingleton.ACTIVE_LOOKUP, obj);
		}
		return obj;
	}

	public Enumeration getActiveFunctions(String set) throws SQLException, EiException {
		if (set == null || set.equals("")) {
			throw new EiException.InvalidParameter(
				"Invalid parameter, blank set code to call method getActiveFunctions.");
		}
		EiConnection con = eiServer.getConnection();
		PreparedStatement ps = con.prepareStatement(ActiveFunctionSelect);
		ps.setString(1, set);
		ResultSet rs = ps.executeQuery();
		// Rows are collected in query order; no rows gives an empty enumeration rather than an
		// exception.
		Vector v = new Vector();
		while (rs.next()) {
			long activeFunctionId = rs.getLong(1);
			String setCode = rs.getString(2);
			String funcCode = rs.getString(3);
			String funcDescr = rs.getString(4);
			ActiveFunction af = new ActiveFunction(activeFunctionId, setCode, funcCode, funcDescr);
			v.addElement(af);
		}
		rs.close();
		con.close();
		return v.elements();
	}

	public ActiveSet getActiveSet(String userId) throws SQLException, EiException {
		if (userId == null || userId.equals("")) {
			throw new EiException.InvalidParameter(
				"Invalid parameter, blank user ID to call method getActiveFieldsByUser.");
		}
		EiConnection con = eiServer.getConnection();
		PreparedStatement ps = con.prepareStatement(ActiveSetSelect);
		ps.setString(1, userId);
		ResultSet rs = ps.executeQuery();
		// No row means the user has no assigned set, and the result set and connection are closed
		// before DataNotFound is thrown. If several rows match, only the first is read.
		if (rs.next() == false) {
			rs.close();
			con.close();
			throw new EiException.DataNotFound(
				new StringBuffer().append(
					"getActiveSet: Failed to locate the active set of the given user ").append(
					userId).toString());
		}
		long activeSetId = rs.getLong(1);
		String setCode = rs.getString(2);
		String facilityCode = rs.getString(3);
		String setDescr = rs.getString(4);
		String autoAssign = rs.getString(5);
		ActiveSet as = new ActiveSet(activeSetId, setCode, facilityCode, setDescr, autoAssign);

		rs.close();
		con.close();
		return as;
	}

	public Enumeration getActiveFieldsByUser(String userId, String function)
		throws SQLException, EiException {
		if (userId == null || userId.equals("")) {
			throw new EiException.InvalidParameter(
				"Invalid parameter, blank user ID to call method getActiveFieldsByUser.");
		}
		if (function == null || function.equals("")) {
			throw new EiException.InvalidParameter(
				"Invalid parameter, blank function code to call method getActiveFieldsByUser.");
		}

		// A user with no set raises DataNotFound here, before any field query runs.
		ActiveSet as = getActiveSet(userId);
		String set = as.getSetCode();
		return getActiveFields(set, function);
	}

	public Enumeration getActiveFields(String set, String function)
		throws SQLException, EiException {
		String setCode;
		String funcCode = null;
		String fieldName = null;
		String fieldLabel;
		String required;
		String defaultValue;
		String tableName;
		String dbColumnName;
		long activeFieldId;
		// Starting at -1 makes the first row, for any non-negative id, open the first field.
		long prevActiveFieldId = -1;
		ActiveField af = null;
		ActiveFieldFill aff;
		if (set == null || set.equals("")) {
			throw new EiException.InvalidParameter(
				"Invalid parameter, blank set code to call method getActiveFields.");
		}
		if (function == null || function.equals("")) {
			throw new EiException.InvalidParameter(
				"Invalid parameter, blank function code to call method getActiveFields.");
		}
		long activeFunctionId;
		long fieldFillFunctionId;
		EiConnection con = eiServer.getConnection();
		PreparedStatement ps = con.prepareStatement(ActiveFieldSelect);
		ps.setString(1, set);
		ps.setString(2, function);
		ResultSet rs = ps.executeQuery();
		Vector v = new Vector();
		// Rows are grouped by active field; each row may carry one fill entry.
		while (rs.next()) {
			activeFieldId = rs.getLong(3);
			// A new ActiveField begins whenever the id changes; the query orders by field id, so
			// rows of one field arrive consecutively.
			if (prevActiveFieldId != activeFieldId) {
				if (af != null)
					v.addElement(af);
				setCode = rs.getString(1);
				funcCode = rs.getString(2);
				fieldName = rs.getString(4);
				fieldLabel = rs.getString(5);
				required = rs.getString(6);
				defaultValue = rs.getString(7);
				tableName = rs.getString(8);
				dbColumnName = rs.getString(9);
				af = new ActiveField(setCode, funcCode, activeFieldId, fieldName, fieldLabel, required, defaultValue, tableName, dbColumnName);
			}
			activeFunctionId = rs.getLong(10);
			fieldFillFunctionId = rs.getLong(11);
			// Keeps a fill only when it belongs to the function being queried. For a field with no
			// fill row, the outer-join null in column 11 reads as 0 from getLong, so unless the
			// function id is 0 the row adds no fill.
			if (fieldFillFunctionId == activeFunctionId) {
				long activeFieldFillId = rs.getLong(12);
				String trigger = rs.getString(13);
				String value = rs.getString(14);
				if (trigger != null || value != null) {
					// funcCode and fieldName still hold the values read on the first row of this
					// field's group, so each fill carries its owning field's codes.
					aff = new ActiveFieldFill(activeFieldFillId, funcCode, fieldName, trigger, value);
					af.addActiveFieldFillVector(aff);
				}
			}
			prevActiveFieldId = activeFieldId;
		}
		// Adds the last field, which the loop never adds because no later id change follows. For
		// example, with rows for ids 5, 5, 7 the loop adds field 5 when 7 appears, and this line
		// adds field 7.
		if (af != null)
			v.addElement(af);
		rs.close();
		con.close();
		return v.elements();
	}
}
