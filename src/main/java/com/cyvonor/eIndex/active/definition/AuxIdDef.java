/*
 * Describes the ui_aux_id table as a singleton ObjectDefinition, where each row stores one id
 * string of a given type for a u_id. The nested binder converts the aux_id_def column between the
 * stored number and a type code through the AuxIdDefinitionRegistry of the connection's server.
 * Reads therefore return the type string, and writes look the number up again from that string.
 * The u_id, type and id together carry the UNIQUE_KEY1 flag, and INSTANCE is created after all
 * columns are added.
 */
package com.cyvonor.eIndex.active.definition;

import com.cyvonor.eIndex.active.core.AuxIdDefinitionRegistry;
import com.cyvonor.eIndex.active.core.FieldDefinition;
import com.cyvonor.eIndex.active.core.ObjectDefinition;
import com.cyvonor.eIndex.active.exception.EiException;
import com.cyvonor.eIndex.active.person.EiConnection;
import com.cyvonor.eIndex.active.person.EiNull;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

public class AuxIdDef extends ObjectDefinition {
    static final String RCS_ID =
            "\nCopyright (c) 1996-2002 Northwind Systems Ltd.  All Rights Reserved.\n$Id: AuxIdDef.java,v 1.1 2002/06/07 22:44:42 jsmith Exp $";

    private static final String TABLE_NAME = "ui_aux_id";
    protected static final FieldDefinitionVector fields = new FieldDefinitionVector();

    private static final FieldDefinition AUX_ID_ID  =
            fields.add("aux_id_id", 10, NUMERIC_TO_LONG).is(PRIMARY_KEY).is(NULL_COMPARATOR);
    public static final FieldDefinition UID =
            fields.add("u_id", 15, VARCHAR_TO_UID).is(PARENT_KEY).is(UNIQUE_KEY1).is(NULL_COMPARATOR);
    public static final FieldDefinition AUX_ID_TYPE =
            fields.add("aux_id_def", 10, new NumericToAuxIdTypeBinder()).is(UNIQUE_KEY1);

    public static final FieldDefinition ID =
            fields.add("id", 40, VARCHAR_TO_STRING).is(UNIQUE_KEY1);
    public static final FieldDefinition TRANSACTION_NO =
            fields.add("transaction_no", 10, NUMERIC_TO_LONG).is(NULL_COMPARATOR).is(EXCLUDE_INSERT).is(READ_ONLY);

    public static final AuxIdDef INSTANCE = new AuxIdDef();

    private AuxIdDef() {
        super("AuxId", fields, TABLE_NAME);
    }

    // Maps the numeric aux_id_def column to its aux id type code and back.
    private static class NumericToAuxIdTypeBinder implements FieldDefinition.FieldBinder {
        public Object getParameter(EiConnection con, ResultSet rs, int index) throws SQLException, EiException {
            // JDBC getLong yields 0 for SQL NULL, so a null column is looked up in the registry as
            // definition 0.
            long auxIdDef = rs.getLong(index);
            AuxIdDefinitionRegistry auxReg = AuxIdDefinitionRegistry.getInstance(con.getEiServer());
            String auxIdType = auxReg.getAuxIdType(auxIdDef);
            return auxIdType;
        }

        public void setParameter(EiConnection con, PreparedStatement ps, String tableName, int index, FieldDefinition field, Object value)
                throws SQLException, EiException {
            // Java null is written as a NUMERIC SQL NULL. Any other value is turned into a string
            // with toString and mapped back to its numeric definition.
            if (value == null) {
                ps.setNull(index, Types.NUMERIC);
            }
            else {
                AuxIdDefinitionRegistry auxReg = AuxIdDefinitionRegistry.getInstance(con.getEiServer());
                long auxIdDef = auxReg.getAuxIdDef(value.toString());
                ps.setLong(index, auxIdDef);
            }
        }

        public FieldDefinition.FieldComparator getDefaultComparator() {
            return GENERIC_COMPARATOR;
        }

        /**
         * Matching uses the type code string itself; a null value here would throw
         * NullPointerException from toString.
         */
        public String getMatchValue(Object value) {
            return value.toString();
        }

        /**
         * Only the EiNull.STRING sentinel counts as null, compared by identity, so neither Java
         * null nor an empty string does.
         */
        public boolean isNull(Object obj) {
            return obj == EiNull.STRING;
        }
    }
}
