/*
 * Describes the ui_address table as a singleton ObjectDefinition whose columns are appended to the
 * shared fields vector in declaration order. Each row hangs off a u_id flagged PARENT_KEY, and
 * u_id and address_type both carry the UNIQUE_KEY1 flag. Besides four free-text address lines, the
 * street is also held split into house number, direction, name and type, with an 8-character
 * phonetic column for the street name. INSTANCE is declared last, so the constructor receives the
 * full column list.
 */
package com.cyvonor.eIndex.active.definition;

import com.cyvonor.eIndex.active.core.FieldDefinition;
import com.cyvonor.eIndex.active.core.ObjectDefinition;

public class AddressDef extends ObjectDefinition {
    static final String RCS_ID =
            "\nCopyright (c) 1996-2002 Northwind Systems Ltd.  All Rights Reserved.\n$Id: AddressDef.java,v 1.1 2002/06/07 22:44:42 jsmith Exp $";

    private static final String TABLE_NAME = "ui_address";
    protected static final FieldDefinitionVector fields = new FieldDefinitionVector();

    /**
     * Unlike the other columns this key is private; it is flagged as primary key, read-only and
     * NULL_COMPARATOR.
     */
    private static final FieldDefinition ADDRESS_ID =
            fields.add("address_id", 10, NUMERIC_TO_LONG).is(PRIMARY_KEY).is(NULL_COMPARATOR).is(READ_ONLY);
    public static final FieldDefinition UID =
            fields.add("u_id", 15, VARCHAR_TO_UID).is(PARENT_KEY).is(UNIQUE_KEY1).is(NULL_COMPARATOR).is(READ_ONLY);
    public static final FieldDefinition ADDRESS_TYPE =
            fields.add("address_type", 8, VARCHAR_TO_STRING).is(UNIQUE_KEY1).is(READ_ONLY);
    public static final FieldDefinition ADDRESS1 =
            fields.add("address1", 40, VARCHAR_TO_STRING);
    public static final FieldDefinition ADDRESS2 =
            fields.add("address2", 40, VARCHAR_TO_STRING);
    public static final FieldDefinition ADDRESS3 =
            fields.add("address3", 40, VARCHAR_TO_STRING);
    public static final FieldDefinition ADDRESS4 =
            fields.add("address4", 40, VARCHAR_TO_STRING);
    public static final FieldDefinition CITY =
            fields.add("city", 30, VARCHAR_TO_STRING);
    /**
     * Exposed as STATE_OR_PROVINCE but bound to the state_code column; COUNTRY likewise binds to
     * country_code.
     */
    public static final FieldDefinition STATE_OR_PROVINCE =
            fields.add("state_code", 10, VARCHAR_TO_STRING);
    public static final FieldDefinition POSTAL_CODE =
            fields.add("postal_code", 8, VARCHAR_TO_STRING);
    public static final FieldDefinition POSTAL_CODE_EXT =
            fields.add("postal_code_ext", 4, VARCHAR_TO_STRING);
    public static final FieldDefinition COUNTY =
            fields.add("county", 20, VARCHAR_TO_STRING);
    public static final FieldDefinition COUNTRY =
            fields.add("country_code", 20, VARCHAR_TO_STRING);
    public static final FieldDefinition HOUSE_NUMBER =
            fields.add("house_number", 10, VARCHAR_TO_STRING);
    public static final FieldDefinition STREET_DIR =
            fields.add("street_dir", 5, VARCHAR_TO_STRING);
    public static final FieldDefinition STREET_NAME =
            fields.add("street_name", 40, VARCHAR_TO_STRING);
    public static final FieldDefinition STREET_TYPE =
            fields.add("street_type", 5, VARCHAR_TO_STRING);
    /**
     * Excluded from inserts and read-only, the same flag set that TRANSACTION_NO carries in
     * AliasDef and AuxIdDef.
     */
    public static final FieldDefinition TRANSACTION_NO =
            fields.add("transaction_no", 10, NUMERIC_TO_LONG).is(NULL_COMPARATOR).is(EXCLUDE_INSERT).is(READ_ONLY);
    public static final FieldDefinition STREET_NAME_PHONETIC =
            fields.add("street_name_phonetic", 8, VARCHAR_TO_STRING).is(NULL_COMPARATOR);

    public static final AddressDef INSTANCE = new AddressDef();

    private AddressDef() {
        super("Address", fields, TABLE_NAME);
    }

}
