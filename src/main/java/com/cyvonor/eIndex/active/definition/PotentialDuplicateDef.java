package com.cyvonor.eIndex.active.definition;

import com.cyvonor.eIndex.active.core.FieldDefinition;
import com.cyvonor.eIndex.active.core.ObjectDefinition;

/**
 * Provides a singleton instance describing a field definition for a
 * potential duplicate object.<br>
 * <br>
 * A potential duplicate identifies a pair of UIDs which are potential
 * duplicates, and provides key information about the relationship
 * (weight, description, etc.)
 */
public class PotentialDuplicateDef extends ObjectDefinition
{
    static final String RCS_ID = "\nCopyright (c) 1996-2002 Sample Vendor Inc.  All Rights Reserved.\n$Id: PotentialDuplicateDef.java,v 1.1 2002/06/07 22:44:42 devuser Exp $";
	
	private static final String TABLE_NAME = "ui_duplic";

	/**
	 * Declared before the add calls that use it. Each add appends one column definition to this
	 * vector.
	 */
	private static final ObjectDefinition.FieldDefinitionVector fields = new ObjectDefinition.FieldDefinitionVector();

	public static final FieldDefinition ID = fields.add("ui_duplic_id", 10, NUMERIC_TO_LONG).is(PRIMARY_KEY).is(NULL_COMPARATOR).is(READ_ONLY);
	public static final FieldDefinition DUPLIC_ID = fields.add("duplic_id", 15, VARCHAR_TO_UID).is(UNIQUE_KEY1).is(READ_ONLY);
	/**
	 * Carries the same UNIQUE_KEY1 flag as DUPLIC_ID, so both UIDs of the pair share one key
	 * marker.
	 */
	public static final FieldDefinition EXISTING_ID = fields.add("existing_id", 15, VARCHAR_TO_UID).is(UNIQUE_KEY1).is(READ_ONLY);
	public static final FieldDefinition WEIGHT = fields.add("weight", 20, FLOAT_TO_FLOAT);
	public static final FieldDefinition DESCRIPTION = fields.add("description", 126, VARCHAR_TO_STRING);
	public static final FieldDefinition TRANSACTION_NO = fields.add("transaction_no", 10, NUMERIC_TO_LONG).is(NULL_COMPARATOR).is(READ_ONLY);

	/**
	 * Must stay after every add. Static fields initialize in textual order, so an earlier INSTANCE
	 * would be built from a vector still missing the later columns.
	 */
	public static final PotentialDuplicateDef INSTANCE = new PotentialDuplicateDef();

	/*
	 * prevent instantiation
	 */
	private PotentialDuplicateDef() { super("Potential Duplicate", fields, TABLE_NAME); }
}
