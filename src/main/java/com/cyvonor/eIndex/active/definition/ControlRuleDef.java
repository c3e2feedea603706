/*
 * Describes the ui_ctrl_rule table as the "ControlRule" ObjectDefinition. It is built once as
 * INSTANCE from the fields vector after all nine columns are appended in declaration order.
 */
package com.cyvonor.eIndex.active.definition;

import com.cyvonor.eIndex.active.core.FieldDefinition;
import com.cyvonor.eIndex.active.core.ObjectDefinition;

public class ControlRuleDef extends ObjectDefinition
{
	static final String RCS_ID = "\nCopyright (c) 1996-2002 Example Software Corporation.  All Rights Reserved.\n" +
		"$Id: ControlRuleDef.java,v 1.1 2002/06/07 22:44:42 devuser Exp $";

	// the name of corresponding DB table
	private static final String TABLE_NAME   = "ui_ctrl_rule";

	// definitions of fields
	protected static final FieldDefinitionVector    fields =
		new FieldDefinitionVector();
	public static final FieldDefinition UI_CTRL_RULE_ID = fields.add(
		"ui_ctrl_rule_id", 10, NUMERIC_TO_LONG).is(PRIMARY_KEY).is(NULL_COMPARATOR);
	/**
	 * RULE_NAME is the only READ_ONLY field and carries PARENT_KEY and UNIQUE_KEY1 with
	 * NULL_COMPARATOR. The numeric UI_CTRL_RULE_ID is the primary key.
	 */
	public static final FieldDefinition RULE_NAME = fields.add(
		"rule_name", 16, VARCHAR_TO_STRING).is(PARENT_KEY).is(UNIQUE_KEY1).is(NULL_COMPARATOR).is(READ_ONLY);
	public static final FieldDefinition ROOT_FILE = fields.add(
		"root_file", 16, VARCHAR_TO_STRING);
	/**
	 * This is a one-character string column. The constant is named IS_READ_ONLY because a field
	 * named READ_ONLY here would shadow the READ_ONLY flag passed to is() on RULE_NAME.
	 */
	public static final FieldDefinition IS_READ_ONLY = fields.add(
		"read_only", 1, VARCHAR_TO_STRING);
	public static final FieldDefinition IN_USE = fields.add(
		"in_use", 1, VARCHAR_TO_STRING);
	public static final FieldDefinition CREATE_USERID = fields.add(
		"create_userid", 20, VARCHAR_TO_STRING);
	public static final FieldDefinition UPDATE_USERID = fields.add(
		"update_userid", 20, VARCHAR_TO_STRING);
	public static final FieldDefinition CREATE_DATE = fields.add(
		"create_date", 8, TIMESTAMP_TO_TIMESTAMP);
	public static final FieldDefinition UPDATE_DATE = fields.add(
		"update_date", 8, TIMESTAMP_TO_TIMESTAMP);
	
	// The one and only instance of the definition
	public static final ControlRuleDef   INSTANCE = new ControlRuleDef();

	// Constructor
	private ControlRuleDef()
	{
		// This is reached only through INSTANCE, which follows every fields.add in source order.
		// The private constructor keeps INSTANCE the sole object.
		super("ControlRule", fields, TABLE_NAME);
	}
}
