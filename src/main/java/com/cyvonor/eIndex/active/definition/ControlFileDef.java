/*
 * Describes the ui_ctrl_file table as the "ControlFile" ObjectDefinition. Static FieldDefinitions
 * are appended to the fields vector in declaration order, then the single INSTANCE is built from
 * that vector and the table name. No field here is marked READ_ONLY.
 */
package com.cyvonor.eIndex.active.definition;

import com.cyvonor.eIndex.active.core.FieldDefinition;
import com.cyvonor.eIndex.active.core.ObjectDefinition;

public class ControlFileDef extends ObjectDefinition
{
	static final String RCS_ID = "\nCopyright (c) 1996-2002 Example Software Corporation.  All Rights Reserved.\n" +
		"$Id: ControlFileDef.java,v 1.1 2002/06/07 22:44:42 devuser Exp $";

	// the name of corresponding DB table
	private static final String TABLE_NAME   = "ui_ctrl_file";

	// definitions of fields
	protected static final FieldDefinitionVector    fields = new FieldDefinitionVector();
	/**
	 * This is the only flagged column, marked PRIMARY_KEY and NULL_COMPARATOR; no PARENT_KEY or
	 * UNIQUE_KEY1 field is declared in this definition.
	 */
	public static final FieldDefinition UI_CTRL_FILE_ID = fields.add(
		"ui_ctrl_file_id", 10, NUMERIC_TO_LONG).is(PRIMARY_KEY).is(NULL_COMPARATOR);
	/**
	 * This column has the same name and type as the primary key of ControlRuleDef's ui_ctrl_rule
	 * table.
	 */
	public static final FieldDefinition UI_CTRL_RULE_ID = fields.add(
		"ui_ctrl_rule_id", 10, NUMERIC_TO_LONG);
	public static final FieldDefinition FILE_TYPE = fields.add(
		"file_type", 3, VARCHAR_TO_STRING);
	public static final FieldDefinition FILE_NAME = fields.add(
		"file_name", 18, VARCHAR_TO_STRING);
	public static final FieldDefinition FILE_EXT = fields.add(
		"file_ext", 3, VARCHAR_TO_STRING);
	/**
	 * Timestamp columns here are sized 8, while CommentDef's TIMESTAMP uses 40 with the same
	 * conversion.
	 */
	public static final FieldDefinition CONTENT_DATE = fields.add(
		"content_date", 8, TIMESTAMP_TO_TIMESTAMP);
	public static final FieldDefinition LAST_SYNCH_DATE = fields.add(
		"last_synch_date", 8, TIMESTAMP_TO_TIMESTAMP);
	public static final FieldDefinition CREATE_DATE = fields.add(
		"create_date", 8, TIMESTAMP_TO_TIMESTAMP);
	public static final FieldDefinition CREATE_USERID = fields.add(
		"create_userid", 20, VARCHAR_TO_STRING);
    public static final FieldDefinition UPDATE_DATE = fields.add(
	    "update_date", 8, TIMESTAMP_TO_TIMESTAMP);
    public static final FieldDefinition UPDATE_USERID = fields.add(
	    "update_userid", 20, VARCHAR_TO_STRING);

	// The one and only instance of the definition
	public static final ControlFileDef   INSTANCE = new ControlFileDef();

	// Constructor
	private ControlFileDef()
	{
		// INSTANCE is declared after all eleven fields.add calls. If it were moved above them, the
		// constructor would receive the vector before any column had been added.
		super("ControlFile", fields, TABLE_NAME);
	}
}
