/*
 * Describes the ui_local_id table as the "Local Id" ObjectDefinition and supplies a binder that
 * maps the status column to EnumLocalIdStatus. Columns are registered into the shared fields
 * vector in declaration order. The u_id, facility and local_id columns together are marked
 * UNIQUE_KEY1, and u_id is also the parent key. INSTANCE is created last so its constructor
 * receives every column.
 */
package com.cyvonor.eIndex.active.definition;

import com.cyvonor.eIndex.active.core.FieldDefinition;
import com.cyvonor.eIndex.active.core.ObjectDefinition;
import com.cyvonor.eIndex.active.exception.EiException;
import com.cyvonor.eIndex.active.person.EiConnection;
import com.cyvonor.eIndex.active.person.EnumLocalIdStatus;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

public class LocalIdDef extends ObjectDefinition {
	static final String RCS_ID = "\nCopyright (c) 1996-2002 Sample Vendor Inc.  All Rights Reserved.\n"
	+ "$Id: LocalIdDef.java,v 1.1 2002/06/07 22:44:42 devuser1 Exp $";
	private static final String TABLE_NAME = "ui_local_id";
	protected static final FieldDefinitionVector fields =
		new FieldDefinitionVector();

	/**
	 * Private, so only this class can name it, but it is still a registered column because add
	 * runs during static initialization.
	 */
	private static final FieldDefinition LOCAL_ID_ID =
		fields
			.add("ul_id", 10, NUMERIC_TO_LONG)
			.is(PRIMARY_KEY)
			.is(NULL_COMPARATOR)
			.is(READ_ONLY);
	public static final FieldDefinition UID =
		fields
			.add("u_id", 15, VARCHAR_TO_UID)
			.is(PARENT_KEY)
			.is(UNIQUE_KEY1)
			.is(NULL_COMPARATOR)
			.is(READ_ONLY);
	public static final FieldDefinition SYSTEM_CODE =
		fields
			.add("facility", 20, VARCHAR_TO_STRING)
			.is(UNIQUE_KEY1)
			.is(READ_ONLY);
	public static final FieldDefinition LOCAL_ID =
		fields
			.add("local_id", 25, VARCHAR_TO_STRING)
			.is(UNIQUE_KEY1)
			.is(READ_ONLY);
	public static final FieldDefinition STATUS =
		fields.add("status", 8, new VarcharToEnumLocalIdStatusBinder());
	public static final FieldDefinition TRANSACTION_NO =
		fields
			.add("transaction_no", 10, NUMERIC_TO_LONG)
			.is(NULL_COMPARATOR)
			.is(EXCLUDE_INSERT)
			.is(READ_ONLY);
	public static final LocalIdDef INSTANCE = new LocalIdDef();

	/** Not to be referenced by external classes. */
	private LocalIdDef() {
		super("Local Id", fields, TABLE_NAME);
	}

	/** Field binder for enumerated type EnumLocalIdStatus. */
	private static class VarcharToEnumLocalIdStatusBinder
		implements FieldDefinition.FieldBinder {
		public Object getParameter(
			EiConnection con,
			ResultSet rs,
			int index)
			throws SQLException, EiException {
			// Reads the column as text and converts it through EnumLocalIdStatus.getEnumeration;
			// what an unknown or null string yields is decided by that method.
			String stringStatus = rs.getString(index);
			EnumLocalIdStatus localIdStatus = null;
			localIdStatus = EnumLocalIdStatus.getEnumeration(stringStatus);
			return (Object) localIdStatus;
		}

		public void setParameter(
			EiConnection con,
			PreparedStatement ps,
			String tableName,
			int index,
			FieldDefinition field,
			Object value)
			throws SQLException {
			// A null status is written as an SQL NULL typed VARCHAR. Any other value is stored as
			// its toString text, which getParameter later reads back as a string.
			if (value == null) {
				ps.setNull(index, Types.VARCHAR);
			}
			else {
				ps.setString(index, value.toString());
			}
		}

		/**
		 * Status values use the generic comparator, not the null comparator that the key columns
		 * are flagged with.
		 */
		public FieldDefinition.FieldComparator getDefaultComparator() {
			return GENERIC_COMPARATOR;
		}

		public String getMatchValue(Object value) {
			return value.toString();
		}

		public boolean isNull(Object obj) {
			return false;
		}
	}
}
