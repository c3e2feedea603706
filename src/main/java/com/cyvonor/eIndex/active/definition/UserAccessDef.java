/*
 * Maps the user access table onto field definitions added in order to a shared vector, which the
 * private constructor passes with the table name to ObjectDefinition. Unlike the transaction
 * definition, no column is READ_ONLY, and rows belong to a user through the USERSL_ID parent key.
 */
package com.cyvonor.eIndex.active.definition;

import com.cyvonor.eIndex.active.core.FieldDefinition;
import com.cyvonor.eIndex.active.core.ObjectDefinition;

/**
 * Defines an access definition granted to a user.
 */
public class UserAccessDef extends ObjectDefinition
{
    static final String RCS_ID = "\nCopyright (c) 1996-2002 Sample Vendor Inc.  All Rights Reserved.\n$Id: UserAccessDef.java,v 1.1 2002/06/07 22:44:42 devuser Exp $";
	
	private static final String TABLE_NAME = "stc_user_acc";

	protected static final ObjectDefinition.FieldDefinitionVector fields = new ObjectDefinition.FieldDefinitionVector();

	public static final FieldDefinition USER_ACC_ID = fields.add("user_acc_id", 10, NUMERIC_TO_LONG).is(PRIMARY_KEY).is(NULL_COMPARATOR);
	public static final FieldDefinition USERSL_ID = fields.add("usersl_id", 10, NUMERIC_TO_LONG).is(PARENT_KEY).is(NULL_COMPARATOR);
	public static final FieldDefinition ACC_DEF_ID = fields.add("acc_def_id", 10, NUMERIC_TO_LONG).is(NULL_COMPARATOR);
	/**
	 * The three date columns and the creator column carry no NULL_COMPARATOR flag, unlike the
	 * three id columns above.
	 */
	public static final FieldDefinition EFF_DATE = fields.add("eff_date", 8, TIMESTAMP_TO_TIMESTAMP);
	public static final FieldDefinition EXP_DATE = fields.add("exp_date", 8, TIMESTAMP_TO_TIMESTAMP);
	public static final FieldDefinition CREATE_DATE = fields.add("create_date", 8, TIMESTAMP_TO_TIMESTAMP);
	public static final FieldDefinition CREATE_USERID = fields.add("create_userid", 20, VARCHAR_TO_STRING);

	/**
	 * Declared after the columns so the vector is full when the constructor runs.
	 */
	public static final UserAccessDef INSTANCE = new UserAccessDef();

	/*
	 * prevent instantiation
	 */
	private UserAccessDef() { super("User Access", fields, TABLE_NAME); }
}
