/*
 * Describes the ui_mrg_trans table as the "MergeTrans" ObjectDefinition. Its columns pair u_id
 * with u_id_from and trans_no with trans_no_from, plus the matching unmerge numbers. Each constant
 * registers a column in the shared fields vector. INSTANCE, declared last, passes the finished
 * vector to the superclass.
 */
package com.cyvonor.eIndex.active.definition;

import com.cyvonor.eIndex.active.core.FieldDefinition;
import com.cyvonor.eIndex.active.core.ObjectDefinition;

public class MergeTransDef extends ObjectDefinition {
	static final String RCS_ID = "\nCopyright (c) 1996-2002 Sample Vendor Inc.  All Rights Reserved.\n"
	+ "$Id: MergeTransDef.java,v 1.1 2002/06/07 22:44:42 devuser1 Exp $";
	private static final String TABLE_NAME = "ui_mrg_trans";
	protected static final FieldDefinitionVector fields =
		new FieldDefinitionVector();

	public static final FieldDefinition MRG_TRANS_ID =
		fields
			.add("ui_mrg_trans_id", 10, NUMERIC_TO_LONG)
			.is(PRIMARY_KEY)
			.is(NULL_COMPARATOR);
	public static final FieldDefinition UID =
		fields
			.add("u_id", 15, VARCHAR_TO_UID)
			.is(PARENT_KEY)
			.is(UNIQUE_KEY1)
			.is(NULL_COMPARATOR);
	/**
	 * u_id, u_id_from and trans_no together form UNIQUE_KEY1; trans_no_from and the unmerge
	 * columns carry no flags.
	 */
	public static final FieldDefinition UID_FROM =
		fields
			.add("u_id_from", 15, VARCHAR_TO_UID)
			.is(UNIQUE_KEY1)
			.is(NULL_COMPARATOR);
	public static final FieldDefinition TRANS_NO =
		fields
			.add("trans_no", 10, NUMERIC_TO_LONG)
			.is(UNIQUE_KEY1)
			.is(NULL_COMPARATOR);
	public static final FieldDefinition TRANS_NO_FROM =
		fields.add("trans_no_from", 10, NUMERIC_TO_LONG);
	public static final FieldDefinition UNMRG_TRANS_NO =
		fields.add("unmrg_trans_no", 10, NUMERIC_TO_LONG);
	public static final FieldDefinition UNMRG_TRANS_NO_FROM =
		fields.add("unmrg_trans_no_from", 10, NUMERIC_TO_LONG);
	public static final MergeTransDef INSTANCE = new MergeTransDef();

	private MergeTransDef() {
		super("MergeTrans", fields, TABLE_NAME);
	}
}
