/*
 * Maps the user region table onto field definitions added in order to a shared vector that the
 * private constructor passes with the table name to ObjectDefinition, with INSTANCE declared last.
 * No column is flagged PARENT_KEY; the user is linked only through the plain usersl_id column.
 */
package com.cyvonor.eIndex.active.definition;

import com.cyvonor.eIndex.active.core.FieldDefinition;
import com.cyvonor.eIndex.active.core.ObjectDefinition;

/**
 * Defines a region associated with a user. The region description
 * is read only and excluded from inserts.
 */
public class UserRegionDef extends ObjectDefinition
{
    static final String RCS_ID = "\nCopyright (c) 1996-2002 Sample Vendor Inc.  All Rights Reserved.\n$Id: UserRegionDef.java,v 1.1 2002/06/07 22:44:42 devuser Exp $";
	
	private static final String TABLE_NAME = "stc_user_region";

	protected static final ObjectDefinition.FieldDefinitionVector fields = new ObjectDefinition.FieldDefinitionVector();

	public static final FieldDefinition USER_REGION_ID = fields.add("user_region_id", 10, NUMERIC_TO_LONG).is(PRIMARY_KEY).is(NULL_COMPARATOR);
	public static final FieldDefinition USERSL_ID = fields.add("usersl_id", 10, NUMERIC_TO_LONG).is(NULL_COMPARATOR);
	public static final FieldDefinition REGION_CODE = fields.add("region_code", 8, VARCHAR_TO_STRING).is(NULL_COMPARATOR);

	/**
	 * Unlike the columns above, the creation columns carry no NULL_COMPARATOR flag.
	 */
	public static final FieldDefinition CREATE_DATE = fields.add("create_date", 8, TIMESTAMP_TO_TIMESTAMP);
	public static final FieldDefinition CREATE_USERID = fields.add("create_userid", 20, VARCHAR_TO_STRING);
	
	/**
	 * Added last, so it follows the creation columns in the vector's order.
	 */
	public static final FieldDefinition DESCRIPTION = fields.add("region_desc", 20, VARCHAR_TO_STRING).is(READ_ONLY).is(EXCLUDE_INSERT);
	
	public static final UserRegionDef INSTANCE = new UserRegionDef();

	/*
	 * prevent instantiation
	 */
	private UserRegionDef() { super("User Region", fields, TABLE_NAME); }
}
