/*
 * Describes the stc_group table as the ObjectDefinition named "Group". Each public constant
 * registers one column, with its width and binder, in the shared fields vector. The single
 * INSTANCE then hands that vector and the table name to the superclass.
 */
package com.cyvonor.eIndex.active.definition;

import com.cyvonor.eIndex.active.core.FieldDefinition;
import com.cyvonor.eIndex.active.core.ObjectDefinition;

public class GroupDef extends ObjectDefinition {
	static final String RCS_ID = "\nCopyright (c) 1996-2002 Sample Vendor Inc.  All Rights Reserved.\n"
	+ "$Id: GroupDef.java,v 1.1 2002/06/07 22:44:42 devuser1 Exp $";
	private static final String TABLE_NAME = "stc_group";
	protected static final FieldDefinitionVector fields =
		new FieldDefinitionVector();
		
	public static final FieldDefinition GROUP_ID =
		fields
			.add("group_id", 10, NUMERIC_TO_LONG)
			 .is(PRIMARY_KEY)
			 .is(NULL_COMPARATOR);
	/**
	 * GROUP_NAME is the only column marked UNIQUE_KEY1, so the unique key is that single column.
	 */
	public static final FieldDefinition GROUP_NAME =
		fields
			.add("group_name", 30, VARCHAR_TO_STRING)
			 .is(UNIQUE_KEY1)
			 .is(NULL_COMPARATOR);
	public static final FieldDefinition GROUP_DESC =
		fields.add("group_desc", 100, VARCHAR_TO_STRING)
			  .is(NULL_COMPARATOR);
	public static final FieldDefinition EFF_DATE =
		fields.add("eff_date", 8, TIMESTAMP_TO_TIMESTAMP);
	public static final FieldDefinition EXP_DATE =
		fields.add("exp_date", 8, TIMESTAMP_TO_TIMESTAMP);
	public static final FieldDefinition CREATE_DATE =
		fields.add("create_date", 8, TIMESTAMP_TO_TIMESTAMP);
	public static final FieldDefinition CREATE_USERID =
		fields.add("create_userid", 20, VARCHAR_TO_STRING);
 
	/**
	 * Declared after every field because Java runs static initializers in textual order, so the
	 * constructor receives the fully filled vector.
	 */
	public static final GroupDef INSTANCE = new GroupDef();

	/** Not to be referenced by external classes. */
	private GroupDef() {
		super("Group", fields, TABLE_NAME);
	}

}
