/*
 * Maps the audit transaction table onto field definitions: each constant below appends one column
 * to the shared fields vector in declaration order, and the constructor hands that vector and the
 * table name to ObjectDefinition. Every column is flagged READ_ONLY. The nested binder converts
 * the update_function column between VARCHAR text and EnumTransactionFunction values.
 */
package com.cyvonor.eIndex.active.definition;

import com.cyvonor.eIndex.active.core.EnumTransactionFunction;
import com.cyvonor.eIndex.active.core.FieldDefinition;
import com.cyvonor.eIndex.active.core.ObjectDefinition;
import com.cyvonor.eIndex.active.exception.EiException;
import com.cyvonor.eIndex.active.person.EiConnection;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

/**
 * Provides a field definition for an audit trail record.  The
 * audit trail record logs the source of a change (Session, Terminal,
 * User, Date, etc.)<br>
 * The Transaction contains update information for the parent
 * object (the one to which the transaction is linked via the 
 * TRANSACTION_NO field in its definition)
 */
public class TransactionDef extends ObjectDefinition
{
    static final String RCS_ID = "\nCopyright (c) 1996-2002 Sample Vendor Inc.  All Rights Reserved.\n$Id: TransactionDef.java,v 1.1 2002/06/07 22:44:42 devuser Exp $";
	
	private static final String TABLE_NAME = "ui_transaction";

	/**
	 * Filled by the add calls below as the class initializes; add returns a value whose is() calls
	 * set flags and can be chained.
	 */
	protected static final ObjectDefinition.FieldDefinitionVector fields = new ObjectDefinition.FieldDefinitionVector();

	public static final FieldDefinition TRANSACTION_ID = fields.add("transaction_no", 10, NUMERIC_TO_LONG).is(PRIMARY_KEY).is(NULL_COMPARATOR).is(READ_ONLY);
	public static final FieldDefinition UID = fields.add("u_id", 15, VARCHAR_TO_STRING).is(PARENT_KEY).is(NULL_COMPARATOR).is(READ_ONLY);
	/**
	 * SOURCE is bound to the column named system, while SYSTEM is bound to update_facility_id, so
	 * pick fields by constant, not by column name.
	 */
	public static final FieldDefinition SOURCE = fields.add("system", 8, VARCHAR_TO_STRING).is(READ_ONLY);
	public static final FieldDefinition DEPT = fields.add("dept", 8, VARCHAR_TO_STRING).is(READ_ONLY);
	public static final FieldDefinition TERMINAL_ID = fields.add("terminal_id", 25, VARCHAR_TO_STRING).is(READ_ONLY);
	public static final FieldDefinition SESSION_ID = fields.add("session_id", 15, VARCHAR_TO_STRING).is(READ_ONLY);
	public static final FieldDefinition SYSTEM = fields.add("update_facility_id", 20, VARCHAR_TO_STRING).is(READ_ONLY);
	public static final FieldDefinition UPDATE_FUNCTION = fields.add("update_function", 8, new VarcharToEnumTransactionFunctionBinder()).is(READ_ONLY);
	public static final FieldDefinition UPDATE_DATE = fields.add("update_date", 8, TIMESTAMP_TO_TIMESTAMP).is(READ_ONLY);
	public static final FieldDefinition UPDATE_USERID = fields.add("update_userid", 20, VARCHAR_TO_STRING).is(READ_ONLY);

	/**
	 * Static initializers run in textual order, so declaring this after the field constants
	 * ensures every column is in the vector before the constructor receives it.
	 */
	public static final TransactionDef INSTANCE = new TransactionDef();

	public TransactionDef() { super("Transaction", fields, TABLE_NAME); }

	private static class VarcharToEnumTransactionFunctionBinder implements FieldDefinition.FieldBinder
	{
		public Object getParameter(EiConnection con, ResultSet rs, int index) throws SQLException, EiException
		{
			// JDBC returns null for an SQL NULL, and that null goes to getEnumeration unchanged.
			String value = rs.getString(index);
			return EnumTransactionFunction.getEnumeration(value);
		}

		public void setParameter(EiConnection con, PreparedStatement ps, String tableName, int index,
								 FieldDefinition field, Object value) throws SQLException
		{
			if (value == null) {
				ps.setNull(index, Types.VARCHAR);
			} else {
				// Writes the enumeration's toString text, so reading it back relies on
				// getEnumeration accepting that same text.
				ps.setString(index, value.toString());
			}
		}
		
		public FieldDefinition.FieldComparator getDefaultComparator()
		{
			return ObjectDefinition.GENERIC_COMPARATOR;
		}
	
		public String getMatchValue(Object object)
		{
			return object.toString();
		}

		/**
		 * Returns false for every argument, including null.
		 */
		public boolean isNull(Object object)
		{
			return false;
		}

	}
}
