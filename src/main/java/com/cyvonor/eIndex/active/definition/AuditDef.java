/*
 * Describes the ui_audit table as a singleton ObjectDefinition. Each row records a user id, a
 * timestamp, two u_id values, a function text of up to 40 characters and a detail text of up to
 * 150. No column is read-only or excluded from inserts, and only the primary key carries a key
 * flag.
 */
package com.cyvonor.eIndex.active.definition;

import com.cyvonor.eIndex.active.core.FieldDefinition;
import com.cyvonor.eIndex.active.core.ObjectDefinition;

public class AuditDef extends ObjectDefinition {
    static final String RCS_ID =
            "\nCopyright (c) 1996-2002 Northwind Systems Ltd.  All Rights Reserved.\n$Id: AuditDef.java,v 1.1 2002/06/07 22:44:42 jsmith Exp $";

    private static final String TABLE_NAME = "ui_audit";
    protected static final FieldDefinitionVector fields = new FieldDefinitionVector();

    /**
     * Private, and the only key column of the table.
     */
    private static final FieldDefinition UI_AUDIT_ID =
            fields.add("ui_audit_id", 10, NUMERIC_TO_LONG).is(PRIMARY_KEY).is(NULL_COMPARATOR);
    public static final FieldDefinition USER_ID =
            fields.add("user_id", 20, VARCHAR_TO_STRING);
    public static final FieldDefinition TIMESTAMP =
            fields.add("timestamp", 8, TIMESTAMP_TO_TIMESTAMP);
    public static final FieldDefinition UID1  =
            fields.add("uid1", 15, VARCHAR_TO_UID);
    public static final FieldDefinition UID2  =
            fields.add("uid2", 15, VARCHAR_TO_UID);
    public static final FieldDefinition FUNCT =
            fields.add("funct", 40, VARCHAR_TO_STRING);
    public static final FieldDefinition DETAIL =
            fields.add("detail", 150, VARCHAR_TO_STRING);

    public static final AuditDef INSTANCE = new AuditDef();

    private AuditDef() {
        super("AuditDef", fields, "ui_audit");
    }
}
