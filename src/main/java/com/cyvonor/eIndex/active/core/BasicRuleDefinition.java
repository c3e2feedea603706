/*
 * Builds "required" rules for the fields of one object definition from the ui_table and
 * ui_table_column metadata, then checks a data object's values against them. The constructor reads
 * each column's required flag and matches it to a field definition by column name. It stores a
 * Rule at that field's index. validateObject then walks the value array by the same index, and
 * each Rule throws if a required value is null.
 */
package com.cyvonor.eIndex.active.core;

import com.cyvonor.eIndex.active.exception.EiException;
import com.cyvonor.eIndex.active.exception.EiRuntimeException;
import com.cyvonor.eIndex.active.person.EiConnection;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This class enables a <code>PersistentObject</code> to perform validation.
 */
public class BasicRuleDefinition implements RuleDefinition
{
	/**
	 * Used to include copyright notice and CVS information in Java source
	 * files.
	 */
	static final String RCS_ID =
		"\nCopyright (c) 1996-2002 Example Data Systems Inc.  All Rights Reserved.\n$Id: BasicRuleDefinition.java,v 1.1 2002/06/07 22:44:40 user2 Exp $";

	private final ObjectDefinition    objDef;
	private final Rule[]              rules;

	public BasicRuleDefinition(
		EiConnection eiConnection,
		ObjectDefinition objDef)
		throws SQLException
	{
		this.objDef = objDef;
		// One slot per field, addressed by FieldDefinition.getIndex(); a slot left null means the
		// field has no rule and is never checked.
		rules = new Rule[objDef.getFieldCount()];

		// Load the required flag of each column of this table
		String tableName = objDef.getTableName();
		Statement s = eiConnection.createStatement();
		try
		{
		ResultSet rs = s.executeQuery(
			"SELECT column_name,required FROM ui_table,ui_table_column " +
			"WHERE ui_table.ui_table_id=ui_table_column.ui_table_id" +
			" AND ui_table_name='" + tableName + "'");

		// Maps each column name to its field definition so every result row can find its field; a
		// row naming a column the definition lacks throws EiRuntimeException.
		Hashtable hashtable = new Hashtable();
		Enumeration e = objDef.getFieldEnumeration();
		while (e.hasMoreElements())
		{
			FieldDefinition fieldDef = (FieldDefinition)e.nextElement();
			String columnName = fieldDef.getDatabaseColumn();
			hashtable.put(columnName, fieldDef);
		}

		while (rs.next())
		{
			String columnName = rs.getString(1);
			boolean required = convertBoolean(rs.getString(2));
			FieldDefinition field =
				(FieldDefinition)hashtable.get(columnName);
			if (field == null)
			{
				throw new EiRuntimeException(
					"Field not defined: " + columnName);
			}
			if (required)
			{
				Rule rule = new Rule();
				rule.setRequired(true);
				rules[field.getIndex()] = rule;
			}
		}

		rs.close();
		}
		finally
		{
			s.close();
		}
	}

	private boolean convertBoolean(String val)
	{
		// Only "Y" in either case counts as required; any other flag value, such as "N", gives
		// false.
		if (val.equalsIgnoreCase("Y"))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	public void validateObject(
		DataObject valObj,
		EiConnection eiConnection,
		EnumTransactionFunction transactionFunction,
		boolean validatePrimaryKey)
		throws SQLException, EiException
	{
		FieldDefinition[] fieldDefs = objDef.getFieldArray();
		Object[] fieldValues = valObj.valObj.getFieldValueArray();
		String tableName = objDef.getTableName();

		// Assumes the value array, fieldDefs and rules all follow the same field index order.
		for (int i = 0; i < fieldValues.length; i++)
		{
			Rule rule = rules[i];
			if (rule != null)
			{
				// Primary key fields are skipped unless the caller asks for them.
				if (validatePrimaryKey || !fieldDefs[i].isPrimaryKey())
				{
					rule.validateField(
						fieldValues[i],
						fieldDefs[i],
						tableName,
						transactionFunction);
				}
			}
		}
	}

	static class Rule
	{
		private boolean required;

		void setRequired(boolean required)
		{
			this.required = required;
		}

		void validateField(
			Object fieldValue,
			FieldDefinition fieldDef,
			String tableName,
			EnumTransactionFunction transactionFunction)
			throws EiException
		{
			if (required)
			{
				if (fieldValue == null)
				{
					// A null passes only on ADD for a field marked exclude-insert; otherwise it
					// throws RequiredFieldIsNull naming the column and table.
					if (!(transactionFunction == EnumTransactionFunction.ADD
						&& fieldDef.isExcludeInsert()))
					{
						throw new EiException.RequiredFieldIsNull(
							fieldDef.getDatabaseColumn(),
							tableName);
					}
				}
			}
		}

	} // Rule

}
