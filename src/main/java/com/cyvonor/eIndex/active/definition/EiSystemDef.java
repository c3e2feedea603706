/*
 * Describes the ui_facility table as a single shared definition built entirely from static fields.
 * Each field is appended to a shared FieldDefinitionVector, in declaration order, with a column
 * name, a length and a binder. facility_code is the primary key, every other column is read only,
 * and every one carries NULL_COMPARATOR. INSTANCE is declared after all the fields, so static
 * initialization has filled the vector before the private constructor hands it to the superclass.
 */
package com.cyvonor.eIndex.active.definition;

import com.cyvonor.eIndex.active.core.FieldDefinition;
import com.cyvonor.eIndex.active.core.ObjectDefinition;

public class EiSystemDef extends ObjectDefinition {
	static final String RCS_ID = "\nCopyright (c) 1996-2002 Example Software Inc.  All Rights Reserved.\n$Id: EiSystemDef.java,v 1.1 2002/06/07 22:44:42 jdoe Exp $";
				
    private static final String TABLE_NAME = "ui_facility";
						   
    /**
     * Shared by the static field initializers below. Each add returns the new definition, and the
     * chained is calls set its flags.
     */
    protected static final FieldDefinitionVector fields = new FieldDefinitionVector();
				   
	/**
	 * The only writable column and the key. Its length of 20 matches the length given for county.
	 */
	public static final FieldDefinition FACILITY_CODE       = fields.add("facility_code", 20, VARCHAR_TO_STRING).is(PRIMARY_KEY).is(NULL_COMPARATOR);
	public static final FieldDefinition DESCRIPTION         = fields.add("description",    30, VARCHAR_TO_STRING).is(READ_ONLY).is(NULL_COMPARATOR);
	public static final FieldDefinition STATUS		        = fields.add("status",          8, VARCHAR_TO_STRING).is(READ_ONLY).is(NULL_COMPARATOR);
	public static final FieldDefinition ADDR1               = fields.add("addr1",         30, VARCHAR_TO_STRING).is(READ_ONLY).is(NULL_COMPARATOR);
	public static final FieldDefinition ADDR2               = fields.add("addr2",         30, VARCHAR_TO_STRING).is(READ_ONLY).is(NULL_COMPARATOR);
	public static final FieldDefinition CITY                = fields.add("city",          30, VARCHAR_TO_STRING).is(READ_ONLY).is(NULL_COMPARATOR);
	public static final FieldDefinition STATE               = fields.add("state",         10, VARCHAR_TO_STRING).is(READ_ONLY).is(NULL_COMPARATOR);
	public static final FieldDefinition ZIP                 = fields.add("zip",            8, VARCHAR_TO_STRING).is(READ_ONLY).is(NULL_COMPARATOR);
	public static final FieldDefinition ZIPEXT              = fields.add("zipext" ,        4, VARCHAR_TO_STRING).is(READ_ONLY).is(NULL_COMPARATOR);
	public static final FieldDefinition COUNTY              = fields.add("county",        20, VARCHAR_TO_STRING).is(READ_ONLY).is(NULL_COMPARATOR);
	public static final FieldDefinition COUNTRY             = fields.add("country",       20, VARCHAR_TO_STRING).is(READ_ONLY).is(NULL_COMPARATOR);
	public static final FieldDefinition REGION_CODE    		= fields.add("region_code",    5, VARCHAR_TO_STRING).is(READ_ONLY).is(NULL_COMPARATOR);
	/**
	 * Uses a timestamp binder with length 8, like the date columns in the other definitions.
	 */
	public static final FieldDefinition DATE_TIME           = fields.add("date_time",      8, TIMESTAMP_TO_TIMESTAMP).is(READ_ONLY).is(NULL_COMPARATOR);
	/**
	 * id_length is the one numeric column here, read as a long.
	 */
	public static final FieldDefinition ID_LENGTH           = fields.add("id_length",     22, NUMERIC_TO_LONG).is(READ_ONLY).is(NULL_COMPARATOR);
	/**
	 * Length 1 holds one yes/no character, which YES_NO_TO_BOOLEAN maps to a boolean.
	 * facility_mask and allow_less_id_length use the same binder.
	 */
	public static final FieldDefinition MASK                = fields.add("mask",           1, YES_NO_TO_BOOLEAN ).is(READ_ONLY).is(NULL_COMPARATOR);
	public static final FieldDefinition LOCAL_ID_FORMAT     = fields.add("local_id_format",  35, VARCHAR_TO_STRING).is(READ_ONLY).is(NULL_COMPARATOR);
	public static final FieldDefinition FACILITY_MASK       = fields.add("facility_mask",  1, YES_NO_TO_BOOLEAN).is(READ_ONLY).is(NULL_COMPARATOR);
	public static final FieldDefinition NEXT_LOCAL_ID       = fields.add("next_local_id", 25, VARCHAR_TO_STRING).is(READ_ONLY).is(NULL_COMPARATOR);
	public static final FieldDefinition ALLOW_LESS_ID_LENGTH= fields.add("allow_less_id_length",1, YES_NO_TO_BOOLEAN).is(READ_ONLY).is(NULL_COMPARATOR);
    
    /**
     * Must stay below every field declaration. Static initializers run in textual order, and
     * moving this line up would build the definition from a partly filled vector.
     */
    public static final EiSystemDef INSTANCE = new EiSystemDef();
    
    /**
     * Private, so INSTANCE is the only instance. It names the object "System".
     */
    private EiSystemDef() {
        super("System", fields, TABLE_NAME);
    }
    
}
