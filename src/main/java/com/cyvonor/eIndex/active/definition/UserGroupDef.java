/*
 * Maps the user group membership table onto field definitions added in order to a shared vector
 * that the private constructor passes with the table name to ObjectDefinition, with INSTANCE
 * declared last. Each row joins one group and one user by their numeric ids.
 */
package com.cyvonor.eIndex.active.definition;

import com.cyvonor.eIndex.active.core.FieldDefinition;
import com.cyvonor.eIndex.active.core.ObjectDefinition;

/**
 * Defines the membership of a user in a group.
 */
public class UserGroupDef extends ObjectDefinition
{
    static final String RCS_ID = "\nCopyright (c) 1996-2002 Sample Vendor Inc.  All Rights Reserved.\n$Id: UserGroupDef.java,v 1.1 2002/06/07 22:44:42 devuser Exp $";
	
	private static final String TABLE_NAME = "stc_user_group";

	protected static final ObjectDefinition.FieldDefinitionVector fields = new ObjectDefinition.FieldDefinitionVector();

	public static final FieldDefinition USERGP_ID = fields.add("usergp_id", 10, NUMERIC_TO_LONG).is(PRIMARY_KEY).is(NULL_COMPARATOR);
	/**
	 * GROUP_ID, not USERSL_ID, is the PARENT_KEY, so membership rows hang under the group;
	 * usersl_id is a plain column.
	 */
	public static final FieldDefinition GROUP_ID = fields.add("group_id", 10, NUMERIC_TO_LONG).is(PARENT_KEY).is(NULL_COMPARATOR);
	public static final FieldDefinition USERSL_ID = fields.add("usersl_id", 10, NUMERIC_TO_LONG).is(NULL_COMPARATOR);
	/**
	 * Effective and expiry dates are timestamps, as CREATE_DATE is.
	 */
	public static final FieldDefinition EFF_DATE = fields.add("eff_date", 8, TIMESTAMP_TO_TIMESTAMP);
	public static final FieldDefinition EXP_DATE = fields.add("exp_date", 8, TIMESTAMP_TO_TIMESTAMP);
	public static final FieldDefinition CREATE_DATE = fields.add("create_date", 8, TIMESTAMP_TO_TIMESTAMP);
	public static final FieldDefinition CREATE_USERID = fields.add("create_userid", 20, VARCHAR_TO_STRING);

	/**
	 * Must stay after the field constants so every add has run before construction.
	 */
	public static final UserGroupDef INSTANCE = new UserGroupDef();

	/*
	 * prevent instantiation
	 */
	private UserGroupDef() { super("User Group", fields, TABLE_NAME); }
}
