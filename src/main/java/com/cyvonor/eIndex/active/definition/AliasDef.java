/*
 * Describes the ui_alias table as a singleton ObjectDefinition with one alias name per row under a
 * parent u_id. The u_id together with first, last and middle name carry the UNIQUE_KEY1 flag. Each
 * name part also has an 8-character phonetic code column flagged NULL_COMPARATOR. Columns are
 * added in declaration order, and INSTANCE comes last so the constructor sees them all.
 */
package com.cyvonor.eIndex.active.definition;

import com.cyvonor.eIndex.active.core.FieldDefinition;
import com.cyvonor.eIndex.active.core.ObjectDefinition;

public class AliasDef extends ObjectDefinition {
    static final String RCS_ID =
            "\nCopyright (c) 1996-2002 Northwind Systems Ltd.  All Rights Reserved.\n$Id: AliasDef.java,v 1.1 2002/06/07 22:44:42 jsmith Exp $";

    private static final String TABLE_NAME = "ui_alias";
    protected static final FieldDefinitionVector fields = new FieldDefinitionVector();

    /**
     * Private, read-only primary key, bound to the column ui_alias_id.
     */
    private static final FieldDefinition ALIAS_ID =
            fields.add("ui_alias_id", 10, NUMERIC_TO_LONG).is(PRIMARY_KEY).is(NULL_COMPARATOR).is(READ_ONLY);
    public static final FieldDefinition UID =
            fields.add("u_id", 15, VARCHAR_TO_UID).is(PARENT_KEY).is(UNIQUE_KEY1).is(NULL_COMPARATOR).is(READ_ONLY);
    public static final FieldDefinition FIRST_NAME =
            fields.add("first_name", 40, VARCHAR_TO_STRING).is(UNIQUE_KEY1);
    public static final FieldDefinition LAST_NAME =
            fields.add("last_name", 40, VARCHAR_TO_STRING).is(UNIQUE_KEY1);
    public static final FieldDefinition MIDDLE_NAME =
            fields.add("middle_name", 30, VARCHAR_TO_STRING).is(UNIQUE_KEY1);
    public static final FieldDefinition FIRST_NAME_PHONETIC =
            fields.add("fname_phonetic_code", 8, VARCHAR_TO_STRING).is(NULL_COMPARATOR);
    public static final FieldDefinition LAST_NAME_PHONETIC =
            fields.add("lname_phonetic_code", 8, VARCHAR_TO_STRING).is(NULL_COMPARATOR);
    public static final FieldDefinition MIDDLE_NAME_PHONETIC =
            fields.add("mname_phonetic_code", 8, VARCHAR_TO_STRING).is(NULL_COMPARATOR);
    public static final FieldDefinition TRANSACTION_NO =
            fields.add("transaction_no", 10, NUMERIC_TO_LONG).is(NULL_COMPARATOR).is(EXCLUDE_INSERT).is(READ_ONLY);

    public static final AliasDef INSTANCE = new AliasDef();

    private AliasDef() {
        super("Alias", fields, TABLE_NAME);
    }
}
