/*
 * Describes the stc_module table as the "Module" ObjectDefinition. Each constant registers a
 * column in the shared fields vector, and INSTANCE, declared last, passes the complete vector and
 * table name to the superclass.
 */
package com.cyvonor.eIndex.active.definition;

import com.cyvonor.eIndex.active.core.FieldDefinition;
import com.cyvonor.eIndex.active.core.ObjectDefinition;

public class ModuleDef extends ObjectDefinition {
	static final String RCS_ID = "\nCopyright (c) 1996-2002 Sample Vendor Inc.  All Rights Reserved.\n"
	+ "$Id: ModuleDef.java,v 1.1 2002/06/07 22:44:42 devuser1 Exp $";
	private static final String TABLE_NAME = "stc_module";
	protected static final FieldDefinitionVector fields =
		new FieldDefinitionVector();

	public static final FieldDefinition MODULE_ID =
		fields
			.add("module_id", 10, NUMERIC_TO_LONG)
			.is(PRIMARY_KEY)
			.is(NULL_COMPARATOR);
	/**
	 * appl_id is the parent key. It and every later column except code are flagged READ_ONLY, so
	 * module_id and code are the only columns without that flag.
	 */
	public static final FieldDefinition APPL_ID =
		fields
			.add("appl_id", 10, NUMERIC_TO_LONG)
			.is(PARENT_KEY)
			.is(NULL_COMPARATOR)
			.is(READ_ONLY);
	public static final FieldDefinition CODE =
		fields.add("code", 5, VARCHAR_TO_STRING).is(NULL_COMPARATOR);
	public static final FieldDefinition DESCR =
		fields.add("descr", 30, VARCHAR_TO_STRING).is(READ_ONLY);
	/**
	 * The read_only column is one character wide and is bound as a string.
	 */
	public static final FieldDefinition READONLY =
		fields.add("read_only", 1, VARCHAR_TO_STRING).is(READ_ONLY);
	public static final FieldDefinition CREATE_DATE =
		fields
			.add("create_date", 8, TIMESTAMP_TO_TIMESTAMP)
			.is(READ_ONLY);
	public static final FieldDefinition CREATE_USERID =
		fields
			.add("create_userid", 20, VARCHAR_TO_STRING)
			.is(READ_ONLY);
	public static final ModuleDef INSTANCE = new ModuleDef();

	/** Not to be referenced by external classes. */
	private ModuleDef() {
		super("Module", fields, TABLE_NAME);
	}

}
