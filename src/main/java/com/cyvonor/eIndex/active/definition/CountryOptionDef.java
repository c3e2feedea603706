package com.cyvonor.eIndex.active.definition;

import com.cyvonor.eIndex.active.core.FieldDefinition;
import com.cyvonor.eIndex.active.core.ObjectDefinition;

/**
 * The CountryOption definition maps onto the ui_misc_option table. All of its data columns are
 * read-only.
 */
public class CountryOptionDef extends ObjectDefinition
{
	static final String RCS_ID = "\nCopyright (c) 1996-2002 Example Software Corporation.  All Rights Reserved.\n" +
		"$Id: CountryOptionDef.java,v 1.1 2002/06/07 22:44:42 devuser Exp $";

	// the name of corresponding DB table
	private static final String TABLE_NAME   = "ui_misc_option";

	// definitions of fields
	protected static final FieldDefinitionVector    fields =
		new FieldDefinitionVector();
	/**
	 * The primary key is private, so other classes can only reach the country, control type,
	 * option name and value.
	 */
	private static final FieldDefinition MISC_OPTION_ID = fields.add(
		"misc_option_id", 10, NUMERIC_TO_LONG).is(PRIMARY_KEY).is(NULL_COMPARATOR);	// Internal primary key column
	public static final FieldDefinition COUNTRY_CODE = fields.add(
		"country_code", 8, VARCHAR_TO_STRING).is(READ_ONLY);	// The country code
	public static final FieldDefinition CONTROL_TYPE = fields.add(
		"control_type", 8, VARCHAR_TO_STRING).is(READ_ONLY);	// The control type
	public static final FieldDefinition OPTION_NAME = fields.add(
		"option_name", 40, VARCHAR_TO_STRING).is(READ_ONLY);	// The option name
	/**
	 * Option values are stored as strings of up to 40 characters.
	 */
	public static final FieldDefinition VALUE = fields.add(
		"value", 40, VARCHAR_TO_STRING).is(READ_ONLY);	// The option value
	
	// The one and only instance of the definition
	public static final CountryOptionDef   INSTANCE = new CountryOptionDef();

	// Constructor
	private CountryOptionDef()
	{
		// This relies on INSTANCE being declared after all field additions.
		super("CountryOption", fields, TABLE_NAME);
	}
}
