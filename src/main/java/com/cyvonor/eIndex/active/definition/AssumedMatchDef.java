/*
 * Describes the ui_assumed_match table as a singleton ObjectDefinition holding a u_id, a float
 * weight, prev_transaction_no and transaction_no. Unlike the u_id in the other child tables here,
 * this one is not a PARENT_KEY, and no column is excluded from inserts. Every column except weight
 * is read-only.
 */
package com.cyvonor.eIndex.active.definition;

import com.cyvonor.eIndex.active.core.FieldDefinition;
import com.cyvonor.eIndex.active.core.ObjectDefinition;

public class AssumedMatchDef extends ObjectDefinition {
    static final String RCS_ID =
            "\nCopyright (c) 1996-2002 Northwind Systems Ltd.  All Rights Reserved.\n$Id: AssumedMatchDef.java,v 1.1 2002/06/07 22:44:42 jsmith Exp $";

    private static final String TABLE_NAME = "ui_assumed_match";
    private static final FieldDefinitionVector fields = new FieldDefinitionVector();

    public static final FieldDefinition ID =
            fields.add("assumed_match_id", 10, NUMERIC_TO_LONG).is(PRIMARY_KEY).is(NULL_COMPARATOR).is(READ_ONLY);
    public static final FieldDefinition UID =
            fields.add("u_id", 15, VARCHAR_TO_UID).is(UNIQUE_KEY1).is(READ_ONLY);
    /**
     * Width 20 with FLOAT_TO_FLOAT, the only float mapping among these definitions.
     */
    public static final FieldDefinition WEIGHT =
            fields.add("weight", 20, FLOAT_TO_FLOAT);
    public static final FieldDefinition PREV_TRANSACTION_NO =
            fields.add("prev_transaction_no", 10, NUMERIC_TO_LONG).is(NULL_COMPARATOR).is(READ_ONLY);
    public static final FieldDefinition TRANSACTION_NO =
            fields.add("transaction_no", 10, NUMERIC_TO_LONG).is(NULL_COMPARATOR).is(READ_ONLY);

    public static final AssumedMatchDef INSTANCE = new AssumedMatchDef();

    private AssumedMatchDef() {
        super("Assumed Match", fields, TABLE_NAME);
    }
}
