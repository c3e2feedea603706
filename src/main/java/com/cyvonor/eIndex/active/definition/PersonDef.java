/*
 * Describes the columns of the ui_person table as FieldDefinition objects, each pairing a column
 * name with a binder that moves values between JDBC and Java objects. Two private binders handle
 * the columns that map to richer types: one builds Ssn objects and the other EnumPersonStatus
 * values, and both write values back as their string form. Every field is registered in one shared
 * vector in declaration order. The single INSTANCE hands that vector to ObjectDefinition, and a
 * final static block indexes the same vector by column name for getFieldDefinition. Because Java
 * runs static initializers top to bottom, the order of these declarations is part of the contract.
 */
package com.cyvonor.eIndex.active.definition;

import com.cyvonor.eIndex.active.core.FieldDefinition;
import com.cyvonor.eIndex.active.core.ObjectDefinition;
import com.cyvonor.eIndex.active.exception.EiException;
import com.cyvonor.eIndex.active.person.EiConnection;
import com.cyvonor.eIndex.active.person.EnumPersonStatus;
import com.cyvonor.eIndex.active.person.Ssn;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This supports specifying the database column and
 * ActiveJ value types for the columns in the
 * person table.
 */

public class PersonDef extends ObjectDefinition
{
    static final String RCS_ID = "\nCopyright (c) 1996-2002 Example Corp."
        + "  All Rights Reserved.\n$Id: PersonDef.java,v 1.1 2002/06/07 22:44:42 devuser Exp $";
    private static final String TABLE_NAME = "ui_person";
    /**
     * Keyed by database column name and filled only by the static block at the end of the class.
     * It is initialized here, ahead of that block, so the block finds a live table rather than
     * null.
     */
    private static final Hashtable LOOKUP_FIELD = new Hashtable();

    // Supply converter that converts VARCHAR to
    // Ssn object.
    public static final FieldDefinition.FieldBinder VARCHAR_TO_SSN = new VarcharToSsnBinder();

    // Supply converter that converts VARCHAR to
    // EnumPersonStatus object based on the static
    // enumeration types in EnumPersonStatus.
    public static final FieldDefinition.FieldBinder VARCHAR_TO_ENUM_PERSON_STATUS =
        new VarcharToEnumPersonStatusBinder();

    /**
     * Supply converter that handles the following. The internal value is a Ssn object. When
     * sending the value to the database, the Ssn object is converted to a string. The string is
     * then applied to the SSN database column. When getting a value from the database: 1) get the
     * string from the SSN database column. 2) create a Ssn object from the string. The Ssn object
     * is the internal value.
     */
    private static class VarcharToSsnBinder implements FieldDefinition.FieldBinder
    {
        /**
         * Reads the column as text. SQL NULL yields plain null, not an Ssn object. Otherwise an
         * Ssn is built from the text, and any EiException it raises is rethrown as an SQLException
         * carrying only its message, so the declared signature holds.
         */
        public Object getParameter(EiConnection eiConnection, ResultSet rs, int index)
            throws SQLException
        {
            Ssn ssn = null;

            try
            {
                String ssnString = rs.getString(index);
                if (ssnString != null)
                {
                    ssn = new Ssn(ssnString);
                }
                return ssn;
            }
            catch (EiException e)
            {
                throw new SQLException(e.getMessage());
            }
        }

        /**
         * A null value becomes a typed VARCHAR NULL. Any other value is written as its toString
         * result, so the stored text is whatever the Ssn class prints.
         */
        public void setParameter(EiConnection eiConnection, PreparedStatement ps, String tableName,
            int index, FieldDefinition field, Object value) throws SQLException
        {
            if (value == null)
            {
                ps.setNull(index, Types.VARCHAR);
            }
            else
            {
                ps.setString(index, value.toString());
            }
        }

        public FieldDefinition.FieldComparator getDefaultComparator()
        {
            return GENERIC_COMPARATOR;
        }

        /**
         * The value must be non-null, since toString is called on it directly; the match value is
         * the same text that setParameter writes.
         */
        public String getMatchValue(Object value)
        {
            return value.toString();
        }

        /**
         * Compares by identity against the Ssn.NULL object, so only that exact instance counts as
         * null. A Java null, or another Ssn holding the same text, returns false.
         */
        public boolean isNull(Object obj)
        {
            return (obj == com.cyvonor.eIndex.active.person.Ssn.NULL);
        }
    }

    /**
     *  Supply converter that converts VARCHAR to EnumPersonStatus.
     */
    private static class VarcharToEnumPersonStatusBinder implements FieldDefinition.FieldBinder
    {
        /**
         * Passes the column text, which may be null for SQL NULL, straight to
         * EnumPersonStatus.getEnumeration. Unlike the Ssn binder, an EiException from that lookup
         * is not wrapped and propagates as declared.
         */
        public Object getParameter(EiConnection eiConnection, ResultSet rs, int index)
            throws SQLException, EiException
        {
            String stringStatus = rs.getString(index);
            return EnumPersonStatus.getEnumeration(stringStatus);
        }

        /**
         * Stores the status as its toString text, or a VARCHAR NULL when the value is null.
         */
        public void setParameter(EiConnection eiConnection, PreparedStatement ps, String tableName,
            int index, FieldDefinition field, Object value) throws SQLException
        {
            if (value == null)
            {
                ps.setNull(index, Types.VARCHAR);
            }
            else
            {
                ps.setString(index, value.toString());
            }
        }

        public FieldDefinition.FieldComparator getDefaultComparator()
        {
            return GENERIC_COMPARATOR;
        }

        public String getMatchValue(Object value)
        {
            return value.toString();
        }

        /**
         * Always false, so this binder never reports any status value as a null marker.
         */
        public boolean isNull(Object obj)
        {
            return false; // all values of this type should be valid
        }
    }

    /**
     * Supply lookup method to build an ActiveJ query. Permits querying by database column name.
     *
     * @param columnName the name of the database column to query.
     */
    public static FieldDefinition getFieldDefinition(String columnName)
    {
        // Returns null for a column name that was never registered, and Hashtable throws
        // NullPointerException for a null name. Results are complete only after class
        // initialization, when the static block has run.
        return (FieldDefinition)LOOKUP_FIELD.get(columnName);
    }
    /**
     * Shared by every declaration below: each add call registers one field here, and both the
     * constructor and the lookup block read this vector afterwards.
     */
    protected static final FieldDefinitionVector fields = new FieldDefinitionVector();
    /**
     * The primary key, also flagged NULL_COMPARATOR like the phonetic columns and TRANSACTION_NO
     * further down.
     */
    public static final FieldDefinition UID = fields.add("u_id", 15, VARCHAR_TO_UID).is(PRIMARY_KEY).is(NULL_COMPARATOR);
    public static final FieldDefinition PERSON_CAT_CODE = fields.add("person_cat_code", 8, VARCHAR_TO_STRING);
    public static final FieldDefinition FIRST_NAME = fields.add("first_name", 40, VARCHAR_TO_STRING);
    public static final FieldDefinition LAST_NAME = fields.add("last_name", 40, VARCHAR_TO_STRING);
    public static final FieldDefinition MIDDLE_NAME = fields.add("middle_name", 30, VARCHAR_TO_STRING);
    public static final  FieldDefinition DOB = fields.add("dob", 8, DATE_TO_DATE);
    public static final FieldDefinition SUFFIX = fields.add("suffix", 10, VARCHAR_TO_STRING);
    public static final FieldDefinition TITLE = fields.add("title", 8, VARCHAR_TO_STRING);
    public static final FieldDefinition DEATH = fields.add("death", 1, VARCHAR_TO_STRING);
    public static final FieldDefinition GENDER = fields.add("sex", 8, VARCHAR_TO_STRING);
    public static final FieldDefinition  MARITAL_STATUS = fields.add("mstatus", 8, VARCHAR_TO_STRING);
    /**
     * Uses VARCHAR_TO_SSN, which is declared above this point. If that constant were moved below,
     * it would still be null when this line runs, because static initializers execute in textual
     * order.
     */
    public static final FieldDefinition SSN = fields.add("ssn", 16, VARCHAR_TO_SSN);
    public static final FieldDefinition RACE = fields.add("race", 8, VARCHAR_TO_STRING);
    public static final FieldDefinition ETHNIC = fields.add("ethnic", 8, VARCHAR_TO_STRING);
    public static final FieldDefinition RELIGION = fields.add("religion", 8, VARCHAR_TO_STRING);
    public static final FieldDefinition LANGUAGE = fields.add("language", 8, VARCHAR_TO_STRING);
    public static final FieldDefinition SPOUSE_NAME = fields.add("spouse_name", 100, VARCHAR_TO_STRING);
    public static final FieldDefinition MOTHER_NAME = fields.add("mother_name", 100, VARCHAR_TO_STRING);
    public static final FieldDefinition MOTHER_MAIDEN_NAME = fields.add("mother_mn", 40, VARCHAR_TO_STRING);
    public static final FieldDefinition POB_CITY = fields.add("pob_city", 100, VARCHAR_TO_STRING);
    public static final FieldDefinition POB_STATE = fields.add("pob_state", 10, VARCHAR_TO_STRING);
    public static final FieldDefinition POB_COUNTRY = fields.add("pob_country", 20, VARCHAR_TO_STRING);
    public static final FieldDefinition VIP_FLAG = fields.add("vip_flag", 8, VARCHAR_TO_STRING);
    public static final FieldDefinition VETERAN_STATUS = fields.add("vet_status", 8, VARCHAR_TO_STRING);
    public static final FieldDefinition CLASS1 = fields.add("class1", 20, VARCHAR_TO_STRING);
    public static final FieldDefinition CLASS2 = fields.add("class2", 20, VARCHAR_TO_STRING);
    public static final FieldDefinition CLASS3 = fields.add("class3", 20, VARCHAR_TO_STRING);
    public static final FieldDefinition CLASS4 = fields.add("class4", 20, VARCHAR_TO_STRING);
    public static final FieldDefinition CLASS5 = fields.add("class5", 20, VARCHAR_TO_STRING);
    public static final FieldDefinition FATHER_NAME = fields.add("father_name", 100, VARCHAR_TO_STRING);
    public static final FieldDefinition MAIDEN_NAME = fields.add("maiden", 40, VARCHAR_TO_STRING);
    /**
     * Same ordering rule as SSN: VARCHAR_TO_ENUM_PERSON_STATUS must be initialized before this
     * line, so reads yield EnumPersonStatus objects rather than strings.
     */
    public static final FieldDefinition STATUS = fields.add("status", 8, VARCHAR_TO_ENUM_PERSON_STATUS);
    public static final FieldDefinition DRIVERS_LICENSE_NUMBER = fields.add("drivers_license", 20, VARCHAR_TO_STRING);
    public static final FieldDefinition DRIVERS_LICENSE_STATE = fields.add("drivers_license_st", 10, VARCHAR_TO_STRING);
    public static final FieldDefinition DATE_OF_DEATH = fields.add("dod", 8, DATE_TO_DATE);
    public static final FieldDefinition DEATH_CERTIFICATE = fields.add("death_certificate", 10, VARCHAR_TO_STRING);
    public static final FieldDefinition NATIONALITY = fields.add("nationality", 8, VARCHAR_TO_STRING);
    public static final FieldDefinition CITIZENSHIP = fields.add("citizenship", 8, VARCHAR_TO_STRING);
    public static final FieldDefinition PENSION_NUMBER = fields.add("pension_no", 15, VARCHAR_TO_STRING);
    public static final FieldDefinition PENSION_EXP_DATE = fields.add("pension_exp_date", 8, DATE_TO_DATE);
    public static final FieldDefinition REPATRIATION_NUMBER = fields.add("repatriation_no", 16, VARCHAR_TO_STRING);
    public static final FieldDefinition DISTRIC_OF_RESIDENCE = fields.add("district_of_residence", 8, VARCHAR_TO_STRING);
    public static final FieldDefinition LGA_CODE = fields.add("lga_code", 4, VARCHAR_TO_STRING);
    public static final FieldDefinition MILITARY_BRANCH = fields.add("military_branch", 4, VARCHAR_TO_STRING);
    public static final FieldDefinition MILITARY_RANK = fields.add("military_rank", 4, VARCHAR_TO_STRING);
    public static final FieldDefinition MILITARY_STATUS = fields.add("military_status", 4, VARCHAR_TO_STRING);
    public static final FieldDefinition STRING1 = fields.add("string1", 40, VARCHAR_TO_STRING);
    public static final FieldDefinition STRING2 = fields.add("string2", 40, VARCHAR_TO_STRING);
    public static final FieldDefinition STRING3 = fields.add("string3", 40, VARCHAR_TO_STRING);
    public static final FieldDefinition STRING4 = fields.add("string4", 40, VARCHAR_TO_STRING);
    public static final FieldDefinition STRING5 = fields.add("string5", 40, VARCHAR_TO_STRING);
    public static final FieldDefinition STRING6 = fields.add("string6", 40, VARCHAR_TO_STRING);
    public static final FieldDefinition STRING7 = fields.add("string7", 40, VARCHAR_TO_STRING);
    public static final FieldDefinition STRING8 = fields.add("string8", 100, VARCHAR_TO_STRING);
    public static final FieldDefinition STRING9 = fields.add("string9", 100, VARCHAR_TO_STRING);
    public static final FieldDefinition STRING10 = fields.add("string10",255, VARCHAR_TO_STRING);
    public static final FieldDefinition DATE1 = fields.add("date1", 8, DATE_TO_DATE);
    public static final FieldDefinition DATE2 = fields.add("date2", 8, DATE_TO_DATE);
    public static final FieldDefinition DATE3 = fields.add("date3", 8, DATE_TO_DATE);
    public static final FieldDefinition DATE4 = fields.add("date4", 8, DATE_TO_DATE);
    public static final FieldDefinition DATE5 = fields.add("date5", 8, DATE_TO_DATE);
    /**
     * The phonetic-code columns are ordinary string columns but carry NULL_COMPARATOR, as the key
     * and transaction columns do.
     */
    public static final FieldDefinition FIRST_NAME_PHONETIC = fields.add("fname_phonetic_code", 8, VARCHAR_TO_STRING).is(NULL_COMPARATOR);
    public static final FieldDefinition LAST_NAME_PHONETIC = fields.add("lname_phonetic_code", 8, VARCHAR_TO_STRING).is(NULL_COMPARATOR);
    public static final FieldDefinition MIDDLE_NAME_PHONETIC = fields.add("mname_phonetic_code", 8, VARCHAR_TO_STRING).is(NULL_COMPARATOR);
    public static final FieldDefinition SPOUSE_NAME_PHONETIC = fields.add("spouse_phonetic_code", 8, VARCHAR_TO_STRING).is(NULL_COMPARATOR);
    public static final FieldDefinition MOTHER_NAME_PHONETIC = fields.add("mother_phonetic_code", 8, VARCHAR_TO_STRING).is(NULL_COMPARATOR);
    public static final FieldDefinition FATHER_NAME_PHONETIC = fields.add("father_phonetic_code", 8, VARCHAR_TO_STRING).is(NULL_COMPARATOR);
    public static final FieldDefinition MAIDEN_NAME_PHONETIC = fields.add("maiden_phonetic_code", 8, VARCHAR_TO_STRING).is(NULL_COMPARATOR);
    public static final FieldDefinition MOTHER_MAIDEN_NAME_PHONETIC = fields.add("mother_mn_phonetic_code", 8, VARCHAR_TO_STRING).is(NULL_COMPARATOR);
    /**
     * Flagged EXCLUDE_INSERT, so the superclass can leave it out of inserts; it is read back
     * through NUMERIC_TO_LONG.
     */
    public static final FieldDefinition TRANSACTION_NO = fields.add("transaction_no", 10, NUMERIC_TO_LONG).is(EXCLUDE_INSERT).is(NULL_COMPARATOR);
    public static final FieldDefinition DUMMY_DATE = fields.add("dummy_date", 8, DATE_TO_DATE);

    // dependents
    public static final FieldDefinition LOCAL_ID_VECTOR = fields.add("local_id_vector");
    /**
     * These vector entries use the one-argument add, with no binder, yet they land in the same
     * vector and so are also walked by the lookup block.
     */
    public static final FieldDefinition ALIAS_VECTOR = fields.add("alias_vector");
    public static final FieldDefinition ADDRESS_VECTOR = fields.add("address_vector");
    public static final FieldDefinition PHONE_VECTOR = fields.add("phone_vector");
    public static final FieldDefinition AUX_ID_VECTOR = fields.add("aux_id_vector");
    public static final FieldDefinition COMMENT_VECTOR = fields.add("comment_vector");
    public static final FieldDefinition AUDIT_VECTOR = fields.add("audit_vector");

    // awaiting resolution
    public static final FieldDefinition POTENTIAL_DUPLICATE_VECTOR = fields.add("potential_duplicate_vector");
    public static final FieldDefinition ASSUMED_MATCH_VECTOR = fields.add("assumed_match_vector");

    /**
     * Lists all nine vector fields, both the dependents and the two awaiting resolution. A new
     * vector field added above must also be added here, or code that iterates this array will skip
     * it.
     */
    public static final FieldDefinition[] DEPENDENT_VECTORS =
    {
        LOCAL_ID_VECTOR,
        ALIAS_VECTOR,
        ADDRESS_VECTOR,
        PHONE_VECTOR,
        AUX_ID_VECTOR,
        COMMENT_VECTOR,
        AUDIT_VECTOR,
        POTENTIAL_DUPLICATE_VECTOR,
        ASSUMED_MATCH_VECTOR,
    };

    /**
     * Created after every field is registered, so the constructor receives the full vector. It
     * runs before the static block below, so LOOKUP_FIELD is still empty at this point.
     */
    public static final PersonDef INSTANCE = new PersonDef();

    /**
     * Runs last among the static initializers and maps each field's column name to its definition.
     * If two fields shared a column name, Hashtable.put would keep only the later one.
     */
    static
    {
        // build lookup field
        Enumeration e = fields.getFieldVector().elements();
        while (e.hasMoreElements())
        {
            FieldDefinition f = (FieldDefinition)e.nextElement();
            LOOKUP_FIELD.put(f.getDatabaseColumn(), f);
        }
    }

    /**
     * Private, so INSTANCE is the only PersonDef; "Demographics" is the name given to the
     * superclass alongside the field vector and table.
     */
    private PersonDef()
    {
        super("Demographics", fields, TABLE_NAME);
    }
}
