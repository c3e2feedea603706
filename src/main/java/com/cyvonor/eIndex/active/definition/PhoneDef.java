/*
 * Describes the ui_phone table columns for ObjectDefinition. Fields are registered in one vector
 * before INSTANCE is built from it, so the field declarations must stay above INSTANCE.
 */
package com.cyvonor.eIndex.active.definition;

import com.cyvonor.eIndex.active.core.FieldDefinition;
import com.cyvonor.eIndex.active.core.ObjectDefinition;

/**
 * Supports specifying the database column and ActiveJ value types for the columns in the phone
 * table.
 */

public class PhoneDef extends ObjectDefinition
{
    static final String RCS_ID = "\nCopyright (c) 1996-2002 Example Corp."
        + "  All Rights Reserved.\n$Id: PhoneDef.java,v 1.1 2002/06/07 22:44:42 devuser Exp $";
    private static final String TABLE_NAME = "ui_phone";
    protected static final FieldDefinitionVector fields = new FieldDefinitionVector();
    private static final FieldDefinition PHONE_ID = fields.add("phone_id", 10, NUMERIC_TO_LONG).is(PRIMARY_KEY).is(NULL_COMPARATOR).is(READ_ONLY);
    /**
     * UID and PHONE_TYPE both carry UNIQUE_KEY1, grouping them under the same unique-key flag. UID
     * is also flagged PARENT_KEY.
     */
    public static final FieldDefinition UID = fields.add("u_id", 15, VARCHAR_TO_UID).is(PARENT_KEY).is(UNIQUE_KEY1).is(NULL_COMPARATOR).is(READ_ONLY);
    public static final FieldDefinition PHONE_TYPE = fields.add("phone_type", 8, VARCHAR_TO_STRING).is(UNIQUE_KEY1).is(READ_ONLY);

    public static final FieldDefinition PHONE = fields.add("phone", 20, VARCHAR_TO_STRING);
    public static final FieldDefinition PHONE_EXT = fields.add("phone_ext", 6, VARCHAR_TO_STRING);
    public static final FieldDefinition TRANSACTION_NO = fields.add("transaction_no", 10, NUMERIC_TO_LONG).is(NULL_COMPARATOR).is(EXCLUDE_INSERT).is(READ_ONLY);
    /**
     * The sole instance, made by the private constructor after the vector is complete.
     */
    public static final PhoneDef INSTANCE = new PhoneDef();

    private PhoneDef()
    {
        super("Phone", fields, TABLE_NAME);
    }
}
