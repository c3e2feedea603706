/*
 * Describes the stc_acc_def table as a singleton ObjectDefinition. Each static field appends one
 * column to the shared fields vector, giving its width and value mapping, and the chained is(...)
 * calls add key, comparator and insert flags. Static initialisers run in textual order, so
 * INSTANCE is built only after every column is already in the vector it passes to the base
 * constructor.
 */
package com.cyvonor.eIndex.active.definition;

import com.cyvonor.eIndex.active.core.FieldDefinition;
import com.cyvonor.eIndex.active.core.ObjectDefinition;

public class AccessDefinitionDef extends ObjectDefinition {
    static final String RCS_ID =
            "\nCopyright (c) 1996-2002 Northwind Systems Ltd.  All Rights Reserved.\n$Id: AccessDefinitionDef.java,v 1.1 2002/06/07 22:44:42 jsmith Exp $";

    private static final String TABLE_NAME = "stc_acc_def";
    protected static final FieldDefinitionVector fields = new FieldDefinitionVector();

    public static final FieldDefinition ACC_DEF_ID =
            fields.add("acc_def_id", 10, NUMERIC_TO_LONG).is(PRIMARY_KEY).is(NULL_COMPARATOR);

    public static final FieldDefinition MODULE_ID =
            fields.add("module_id", 10, NUMERIC_TO_LONG).is(PARENT_KEY).is(NULL_COMPARATOR);

    public static final FieldDefinition CODE =
            fields.add("code", 5, VARCHAR_TO_STRING).is(NULL_COMPARATOR);

    public static final FieldDefinition DESCR =
            fields.add("descr", 50, VARCHAR_TO_STRING);

    public static final FieldDefinition CREATE_DATE =
            fields.add("create_date", 8, TIMESTAMP_TO_TIMESTAMP);

    public static final FieldDefinition CREATE_USERID =
            fields.add("create_userid", 15, VARCHAR_TO_STRING);

    /**
     * Maps the same column name as CODE, but with READ_ONLY and EXCLUDE_INSERT set, unlike CODE.
     */
    public static final FieldDefinition MODULE_CODE =
            fields.add("code", 5, VARCHAR_TO_STRING).is(READ_ONLY).is(EXCLUDE_INSERT);

    public static final AccessDefinitionDef INSTANCE = new AccessDefinitionDef();

    private AccessDefinitionDef() {
        super("Access Definition", fields, TABLE_NAME);
    }
}
