/*
 * Describes the ui_comment table as one ObjectDefinition named "Comment". Each static
 * FieldDefinition is appended to the shared fields vector with its column name, size and
 * conversion, and the private constructor hands that vector and the table name to
 * ObjectDefinition. Every one of the six fields is marked READ_ONLY.
 */
package com.cyvonor.eIndex.active.definition;

import com.cyvonor.eIndex.active.core.FieldDefinition;
import com.cyvonor.eIndex.active.core.ObjectDefinition;

public class CommentDef extends ObjectDefinition
{
	static final String RCS_ID = "\nCopyright (c) 1996-2002 Example Software Corporation.  All Rights Reserved.\n" +
		"$Id: CommentDef.java,v 1.1 2002/06/07 22:44:42 devuser Exp $";


	// the name of corresponding DB table
	private static final String TABLE_NAME   = "ui_comment";

	// definitions of fields
	protected static final FieldDefinitionVector fields =
		new FieldDefinitionVector();
	public static final FieldDefinition COMMENT_ID = fields.add(
		"ui_comment_id", 10, NUMERIC_TO_LONG).is(PRIMARY_KEY).is(NULL_COMPARATOR).is(READ_ONLY);
	/**
	 * UID and TYPE both carry UNIQUE_KEY1, and only UID also carries PARENT_KEY.
	 */
	public static final FieldDefinition UID = fields.add(
		"u_id", 15, VARCHAR_TO_UID).is(PARENT_KEY).is(UNIQUE_KEY1).is(NULL_COMPARATOR).is(READ_ONLY);
	public static final FieldDefinition TYPE = fields.add(
		"type", 8, VARCHAR_TO_STRING).is(UNIQUE_KEY1).is(READ_ONLY);
	public static final FieldDefinition TIMESTAMP = fields.add(
		"timestamp", 40, TIMESTAMP_TO_TIMESTAMP).is(READ_ONLY);
	public static final FieldDefinition COMMENT_TEXT = fields.add(
		"comment_text", 51200, LONG_TO_STRING).is(READ_ONLY);
	public static final FieldDefinition UI_ORG = fields.add(
		"ui_org", 15, VARCHAR_TO_STRING).is(READ_ONLY);

	// Constructor
	private CommentDef()
	{
		// This runs only when INSTANCE is initialized, and INSTANCE is declared after every
		// fields.add. So by Java's textual static-initializer order, the vector passed here
		// already holds all six columns.
		super("Comment", fields, TABLE_NAME);
	}

 	// The one and only instance of the definition
	public static final CommentDef INSTANCE = new CommentDef();
}
