/*
 * Maps the user table onto field definitions added in order to a shared vector, which the private
 * constructor passes with the table name to ObjectDefinition; INSTANCE comes last so all columns
 * are present first. Rows are identified by the usersl_id primary key, the same column the access,
 * group and region definitions store, and user_id is flagged as a unique key.
 */
package com.cyvonor.eIndex.active.definition;

import com.cyvonor.eIndex.active.core.FieldDefinition;
import com.cyvonor.eIndex.active.core.ObjectDefinition;

/**
 * User definition, which represents an application User.
 */
public class UserDef extends ObjectDefinition
{
    static final String RCS_ID = "\nCopyright (c) 1996-2002 Sample Vendor Inc.  All Rights Reserved.\n$Id: UserDef.java,v 1.1 2002/06/07 22:44:42 devuser Exp $";
	
	private static final String TABLE_NAME = "stc_user";

	protected static final ObjectDefinition.FieldDefinitionVector fields = new ObjectDefinition.FieldDefinitionVector();

	public static final FieldDefinition USERSL_ID = fields.add("usersl_id", 10, NUMERIC_TO_LONG).is(PRIMARY_KEY).is(NULL_COMPARATOR);
	/**
	 * Flagged UNIQUE_KEY1, a text key of width 20 alongside the numeric primary key.
	 */
	public static final FieldDefinition USER_ID = fields.add("user_id", 20, VARCHAR_TO_STRING).is(UNIQUE_KEY1).is(NULL_COMPARATOR);
	public static final FieldDefinition LAST_NAME = fields.add("last_name", 30, VARCHAR_TO_STRING).is(NULL_COMPARATOR);
	public static final FieldDefinition FIRST_NAME = fields.add("first_name", 30, VARCHAR_TO_STRING).is(NULL_COMPARATOR);
	public static final FieldDefinition MIDDLE_INITIAL = fields.add("middle_initial", 1, VARCHAR_TO_STRING).is(NULL_COMPARATOR);
	public static final FieldDefinition USER_DESC = fields.add("user_desc", 100, VARCHAR_TO_STRING).is(NULL_COMPARATOR);
	public static final FieldDefinition EMAIL_ADDRESS = fields.add("email_address", 100, VARCHAR_TO_STRING).is(NULL_COMPARATOR);
	/**
	 * ADMIN and CHANGE_PASS hold one-character strings, not booleans; this class does not
	 * interpret their values.
	 */
	public static final FieldDefinition ADMIN = fields.add("admin", 1, VARCHAR_TO_STRING).is(NULL_COMPARATOR);
	public static final FieldDefinition EFF_DATE = fields.add("eff_date", 8, TIMESTAMP_TO_TIMESTAMP).is(NULL_COMPARATOR);
	public static final FieldDefinition EXP_DATE = fields.add("exp_date", 8, TIMESTAMP_TO_TIMESTAMP).is(NULL_COMPARATOR);
	public static final FieldDefinition CHANGE_PASS = fields.add("change_pass", 1, VARCHAR_TO_STRING).is(NULL_COMPARATOR);
	public static final FieldDefinition LOGIN_ATTEMPTS = fields.add("login_attempts", 10, NUMERIC_TO_LONG).is(NULL_COMPARATOR);
	/**
	 * The creation columns are the only ones here without NULL_COMPARATOR.
	 */
	public static final FieldDefinition CREATE_DATE = fields.add("create_date", 8, TIMESTAMP_TO_TIMESTAMP);
	public static final FieldDefinition CREATE_USERID = fields.add("create_userid", 20, VARCHAR_TO_STRING);

	public static final UserDef INSTANCE = new UserDef();

	/*
	 * prevent instantiation
	 */
	private UserDef() { super("User", fields, TABLE_NAME); }
}
