/*
 * Describes the ui_aux_id_def table as a singleton ObjectDefinition. Each row defines one id type,
 * keyed numerically by aux_id_def and carrying the id_type code plus its name, mask, length,
 * format and variable-length flag. Every column except the primary key is read-only, and all
 * columns use NULL_COMPARATOR. The key column has the same name as the aux_id_def column that
 * AuxIdDef stores.
 */
package com.cyvonor.eIndex.active.definition;

import com.cyvonor.eIndex.active.core.FieldDefinition;
import com.cyvonor.eIndex.active.core.ObjectDefinition;

public class AuxIdDefinitionDef extends ObjectDefinition {
    static final String RCS_ID =
            "\nCopyright (c) 1996-2002 Northwind Systems Ltd.  All Rights Reserved.\n$Id: AuxIdDefinitionDef.java,v 1.1 2002/06/07 22:44:42 jsmith Exp $";

    private static final String TABLE_NAME = "ui_aux_id_def";
    protected static final FieldDefinitionVector fields = new FieldDefinitionVector();

    public static final FieldDefinition AUX_ID_DEF =
            fields.add("aux_id_def", 10, NUMERIC_TO_LONG).is(PRIMARY_KEY).is(NULL_COMPARATOR);
    public static final FieldDefinition ID_TYPE =
            fields.add("id_type", 8, VARCHAR_TO_STRING).is(UNIQUE_KEY1).is(NULL_COMPARATOR).is(READ_ONLY);
    public static final FieldDefinition ID_NAME =
            fields.add("id_name", 30, VARCHAR_TO_STRING).is(NULL_COMPARATOR).is(READ_ONLY);
    /**
     * mask and variable_length are held as one-character strings, not as booleans or numbers.
     */
    public static final FieldDefinition MASK =
            fields.add("mask", 1, VARCHAR_TO_STRING).is(NULL_COMPARATOR).is(READ_ONLY);
    public static final FieldDefinition ID_LENGTH =
            fields.add("id_length", 10, NUMERIC_TO_LONG).is(NULL_COMPARATOR).is(READ_ONLY);
    public static final FieldDefinition FORMAT =
            fields.add("format", 40, VARCHAR_TO_STRING).is(NULL_COMPARATOR).is(READ_ONLY);
    public static final FieldDefinition VARIABLE_LENGTH =
            fields.add("variable_length", 1, VARCHAR_TO_STRING).is(NULL_COMPARATOR).is(READ_ONLY);

    public static final AuxIdDefinitionDef INSTANCE = new AuxIdDefinitionDef();

    private AuxIdDefinitionDef() {
        super("AuxIdDefinition", fields, TABLE_NAME);
    }
}
