/*
 * Builds a person result definition whose columns, table and match fields are read at run time
 * from the candidate-query configuration tables for one use type. The constructor's superclass
 * call first runs generateFieldVector for the ordered column list and getTable for the table name.
 * The body then indexes the resulting fields by name in fieldHashtable and binds each public
 * FieldNameMap to a known column with a display label. Last, generateMatchVector picks the match
 * columns out of that index. The order is required, because the match lookup reads fieldHashtable
 * and finds nothing until it has been filled.
 */
package com.cyvonor.eIndex.active.definition;

import com.cyvonor.eIndex.active.core.FieldDefinition;
import com.cyvonor.eIndex.active.core.ObjectDefinition;
import com.cyvonor.eIndex.active.exception.EiRuntimeException;
import com.cyvonor.eIndex.active.person.EiConnection;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class DemographicsResultDef extends ObjectDefinition {
	static final String RCS_ID = "\nCopyright (c) 1996-2002 Example Software Inc.  All Rights Reserved.\n$Id: DemographicsResultDef.java,v 1.1 2002/06/07 22:44:42 jdoe Exp $";
	
    /**
     * Pairs a field definition with a display label such as "First Name". The constructor is
     * private, so only the enclosing definition creates these. The class is an inner (non-static)
     * class, so each instance belongs to one DemographicsResultDef.
     */
    public class FieldNameMap {
        /**
         * Holds whatever fieldHashtable returned for the column name, which is null when the
         * configured query for this use type does not include that column.
         */
        public final FieldDefinition fieldDef;
        
        public final String fieldName;
        
        private FieldNameMap(FieldDefinition fieldDef, String fieldName) {
            this.fieldDef = fieldDef;
            this.fieldName = fieldName;
        }
    }
    
    /**
     * Each map is assigned once in the constructor from a fixed column name. Callers should expect
     * a null fieldDef whenever the configuration leaves that column out of the query.
     */
    public final FieldNameMap UID;
    public final FieldNameMap FIRST_NAME;
    public final FieldNameMap LAST_NAME;
    public final FieldNameMap MIDDLE_NAME;
    public final FieldNameMap DOB;
    public final FieldNameMap GENDER;
    public final FieldNameMap SSN;
    public final FieldNameMap STATUS;
    public final FieldNameMap PERSON_CAT_CODE;
    public final FieldNameMap SUFFIX;
    public final FieldNameMap TITLE;
    public final FieldNameMap DEATH;
    public final FieldNameMap MARITAL_STATUS;
    public final FieldNameMap RACE;
    public final FieldNameMap ETHNIC;
    public final FieldNameMap RELIGION;
    public final FieldNameMap LANGUAGE;
    public final FieldNameMap SPOUSE_NAME;
    public final FieldNameMap MOTHER_NAME;
    public final FieldNameMap MOTHER_MAIDEN_NAME;
    public final FieldNameMap POB_CITY;
    public final FieldNameMap POB_STATE;
    public final FieldNameMap POB_COUNTRY;
    public final FieldNameMap VIP_FLAG;
    public final FieldNameMap VETERAN_STATUS;
    public final FieldNameMap CLASS1;
    public final FieldNameMap CLASS2;
    public final FieldNameMap CLASS3;
    public final FieldNameMap CLASS4;
    public final FieldNameMap CLASS5;
    public final FieldNameMap FATHER_NAME;
    public final FieldNameMap MAIDEN_NAME;
    public final FieldNameMap DRIVERS_LICENSE_NUMBER;
    public final FieldNameMap DRIVERS_LICENSE_STATE;
    public final FieldNameMap DATE_OF_DEATH;
    public final FieldNameMap DEATH_CERTIFICATE;
    public final FieldNameMap NATIONALITY;
    public final FieldNameMap CITIZENSHIP;
    public final FieldNameMap PENSION_NUMBER;
    public final FieldNameMap PENSION_EXP_DATE;
    public final FieldNameMap REPATRIATION_NUMBER;
    public final FieldNameMap DISTRIC_OF_RESIDENCE;
    public final FieldNameMap LGA_CODE;
    public final FieldNameMap MILITARY_BRANCH;
    public final FieldNameMap MILITARY_RANK;
    public final FieldNameMap MILITARY_STATUS;
	
    /**
     * The generic string slots map to columns "string1" through "string10".
     */
    public final FieldNameMap STRING1;
	public final FieldNameMap STRING2; 
	public final FieldNameMap STRING3;
	public final FieldNameMap STRING4; 
	public final FieldNameMap STRING5; 
	public final FieldNameMap STRING6;
	public final FieldNameMap STRING7;
	public final FieldNameMap STRING8;
	public final FieldNameMap STRING9;
    public final FieldNameMap STRING10;
	
	/**
	 * The generic date slots map to columns "date1" through "date5".
	 */
	public final FieldNameMap DATE1;
	public final FieldNameMap DATE2;
	public final FieldNameMap DATE3;
	public final FieldNameMap DATE4;
	public final FieldNameMap DATE5;
    
    /**
     * Held as a bare FieldDefinition rather than a FieldNameMap. It points at the read-only field
     * that generateFieldVector appends after every configured column.
     */
    public final FieldDefinition COMPARISON_SCORE;
    
    /**
     * Maps each field name to its definition. The field initializer runs right after the
     * superclass constructor returns, so the table exists, still empty, before the constructor
     * body fills it.
     */
    private final Hashtable fieldHashtable = new Hashtable();
    
    /**
     * Match fields in configured sequence order, set as the last step of construction. The match
     * query repeats the field query's joins and filters and adds match_column = 'Y', so each name
     * it returns was also returned by the field query.
     */
    private final Vector matchingFields;
    
    /**
     * Returns an enumeration over the stored vector itself. Each element is cast from a
     * FieldDefinition.
     */
    public Enumeration getMatchFields() {
        return matchingFields.elements();
    }
    
    // Doubles single quotes so the value stays inside its SQL string literal.
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }
    
    /**
     * Static because it runs inside the superclass call's argument list, before the instance
     * exists. It reads the columns configured for PSN objects and this use type, ordered by
     * b.sequence, and appends one field per row. The selected table_name in result column 1 is
     * never read.
     */
    private static FieldDefinitionVector generateFieldVector(EiConnection con,
                                                             String useType)
    throws SQLException {
        String sql = new StringBuffer()
                    .append("SELECT d.table_name, c.column_name, c.column_type, ")
                    .append("c.column_length FROM ui_cand_sql a, ")
                    .append("ui_cand_select_column b, ui_cand_sql_column c, ")
                    .append("ui_cand_sql_table d WHERE a.cand_sql_id = b.cand_sql_id ")
                    .append("and b.sql_column_id = c.sql_column_id ")
                    .append("and c.sql_table_id = d.sql_table_id and a.object_type = 'PSN' ")
                    .append("and a.use_type = '").append(escapeSql(useType)).append("' order by b.sequence asc")
                    .toString();
                    
        FieldDefinitionVector fieldDefVector = new FieldDefinitionVector();
        // The statement is closed in the finally block on both success and failure. Under JDBC,
        // closing a Statement also closes its ResultSet.
        Statement s = con.createStatement();
        try {
            ResultSet rs = s.executeQuery(sql);
            while (rs.next()) {
                String columnName = rs.getString(2);
                String columnType = rs.getString(3);
                // getInt returns 0 when column_length is SQL NULL, so such a field is added with
                // length 0.
                int columnLength  = rs.getInt(4);
                
                FieldDefinition.FieldBinder binder = null;
                // Three column names get fixed binders whatever their type code says: u_id, ssn
                // and status. Any other column gets its binder from the type code. A null
                // column_name would throw a NullPointerException here.
                if (columnName.equals("u_id")) {
                    binder = ObjectDefinition.VARCHAR_TO_UID;
                } else if (columnName.equals("ssn")) {
                    binder = PersonDef.VARCHAR_TO_SSN;
                } else if (columnName.equals("status")) {
                    binder = PersonDef.VARCHAR_TO_ENUM_PERSON_STATUS;
                } else {
                    // An unknown type code throws EiRuntimeException, which aborts construction.
                    // The finally block still closes the statement.
                    binder = getBinder(columnType);
                }
                
                fieldDefVector.add(columnName,
                                   columnLength,
                                   binder);
            }
        } finally {
            s.close();
        }
        // Added through the one-argument add after the loop, so comparison_score always comes last
        // in field order. It is marked READ_ONLY.
        fieldDefVector.add("comparison_score").is(ObjectDefinition.READ_ONLY);
        return fieldDefVector;
    }

    /**
     * An instance method, unlike the other two queries, because it needs fieldHashtable. Each
     * configured match column name is looked up there and its definition is added in b.sequence
     * order.
     */
    private Vector generateMatchVector(EiConnection con, String useType)
    throws SQLException {
        String sql = new StringBuffer()
                    .append("SELECT c.column_name ")
                    .append("FROM ui_cand_sql a, ui_cand_select_column b, ")
                    .append("ui_cand_sql_column c, ui_cand_sql_table d ")
                    .append("WHERE a.cand_sql_id = b.cand_sql_id ")
                    .append("and b.sql_column_id = c.sql_column_id ")
                    .append("and c.sql_table_id = d.sql_table_id ")
                    .append("and a.object_type = 'PSN' ")
                    .append("and a.use_type = '").append(escapeSql(useType)).append("' ")
                    .append("and b.match_column='Y' ")
                    .append("order by b.sequence asc")
                    .toString();
        Vector matchVector = new Vector();
        Statement s = con.createStatement();
        try {
            ResultSet rs = s.executeQuery(sql);
            while (rs.next()) {
                String columnName = rs.getString(1);
                FieldDefinition field = (FieldDefinition) fieldHashtable.get(columnName);
                matchVector.add(field);
            }
        } finally {
            s.close();
        }
        return matchVector;
    }
    
    /**
     * Maps the one-letter type code, case-sensitively: "S" gives a string, "N" gives a long and
     * "D" gives a date. Any other code, "s" for example, throws EiRuntimeException, and a null
     * code throws a NullPointerException.
     */
    private static FieldDefinition.FieldBinder getBinder(String columnType) {
        if (columnType.equals("S")) {
            return ObjectDefinition.VARCHAR_TO_STRING;
        } else if (columnType.equals("N")) {
            return ObjectDefinition.NUMERIC_TO_LONG;
        } else if (columnType.equals("D")) {
            return ObjectDefinition.DATE_TO_DATE;
        } else {
            throw new EiRuntimeException(
                new StringBuffer()
                    .append("Unrecognized column type: ")
                    .append(columnType)
                    .toString()
            );
        }
    }

    /**
     * Each construction runs three separate queries on con for the given use type. Any
     * SQLException from them propagates to the caller.
     */
    public DemographicsResultDef(EiConnection con, String useType)
    throws SQLException {
        // Java evaluates these arguments before the superclass constructor runs. The field query
        // therefore executes first, then the table query.
        super("DemographicsResult",
              generateFieldVector(con, useType),
              getTable(con, useType));
        // If two fields share a name, Hashtable.put keeps only the later one.
        for(Enumeration e = getFieldEnumeration(); e.hasMoreElements(); ) {
            FieldDefinition field = (FieldDefinition)e.nextElement();
            fieldHashtable.put(field.getFieldName(), field);
        }
        // Every lookup below uses a literal column name. Hashtable.get returns null for names not
        // configured, and that null is stored as the map's fieldDef without any error.
        UID 					    = new FieldNameMap((FieldDefinition)fieldHashtable.get("u_id"),"UID");
        FIRST_NAME 				    = new FieldNameMap((FieldDefinition)fieldHashtable.get("first_name"),"First Name");
        LAST_NAME 			   	    = new FieldNameMap((FieldDefinition)fieldHashtable.get("last_name"),"Last Name");
        MIDDLE_NAME	                = new FieldNameMap((FieldDefinition)fieldHashtable.get("middle_name"),"Middle Name");
        DOB                         = new FieldNameMap((FieldDefinition)fieldHashtable.get("dob"),"Date of Birth");	
        GENDER                      = new FieldNameMap((FieldDefinition)fieldHashtable.get("sex"),"Gender");
        SSN                         = new FieldNameMap((FieldDefinition)fieldHashtable.get("ssn"),"SSN");
        STATUS                      = new FieldNameMap((FieldDefinition)fieldHashtable.get("status"),"Status");
        PERSON_CAT_CODE 		    = new FieldNameMap((FieldDefinition)fieldHashtable.get("person_cat_code"),"Person Category Code");
        SUFFIX                      = new FieldNameMap((FieldDefinition)fieldHashtable.get("suffix"),"Suffix");
        TITLE     				    = new FieldNameMap((FieldDefinition)fieldHashtable.get("title"),"Title");
        DEATH      			        = new FieldNameMap((FieldDefinition)fieldHashtable.get("death"),"Death Flag");
        MARITAL_STATUS              = new FieldNameMap((FieldDefinition)fieldHashtable.get("mstatus"),"Marital Status");
        RACE                        = new FieldNameMap((FieldDefinition)fieldHashtable.get("race"),"Race");
        ETHNIC   					= new FieldNameMap((FieldDefinition)fieldHashtable.get("ethnic"),"Ethnicity");
        RELIGION                    = new FieldNameMap((FieldDefinition)fieldHashtable.get("religion"),"Religion");
        LANGUAGE  		    	    = new FieldNameMap((FieldDefinition)fieldHashtable.get("language"),"Lanugage");
        SPOUSE_NAME                 = new FieldNameMap((FieldDefinition)fieldHashtable.get("spouse_name"),"Spouse Name");
        MOTHER_NAME     		    = new FieldNameMap((FieldDefinition)fieldHashtable.get("mother_name"),"Mother Name");
        MOTHER_MAIDEN_NAME          = new FieldNameMap((FieldDefinition)fieldHashtable.get("mother_mn"),"Mother Maiden Name");
        POB_CITY                    = new FieldNameMap((FieldDefinition)fieldHashtable.get("pob_city"),"POB City");
        POB_STATE                   = new FieldNameMap((FieldDefinition)fieldHashtable.get("pob_state"),"POB State");
        POB_COUNTRY                 = new FieldNameMap((FieldDefinition)fieldHashtable.get("pob_country"),"POB Country");
        VIP_FLAG                    = new FieldNameMap((FieldDefinition)fieldHashtable.get("vip_flag"),"Vip Flag");
        VETERAN_STATUS              = new FieldNameMap((FieldDefinition)fieldHashtable.get("veteran_status"),"Veteran Status");
        CLASS1                      = new FieldNameMap((FieldDefinition)fieldHashtable.get("class1"),"Class 1");
        CLASS2                      = new FieldNameMap((FieldDefinition)fieldHashtable.get("class2"),"Class 2");
        CLASS3                      = new FieldNameMap((FieldDefinition)fieldHashtable.get("class3"),"Class 3");
        CLASS4                      = new FieldNameMap((FieldDefinition)fieldHashtable.get("class4"),"Class 4");
        CLASS5                      = new FieldNameMap((FieldDefinition)fieldHashtable.get("class5"),"Class 5");
        FATHER_NAME                 = new FieldNameMap((FieldDefinition)fieldHashtable.get("father_name"),"Father Name");
        MAIDEN_NAME      		    = new FieldNameMap((FieldDefinition)fieldHashtable.get("maiden_name"),"Maiden Name");
        DRIVERS_LICENSE_NUMBER      = new FieldNameMap((FieldDefinition)fieldHashtable.get("drivers_license"),"Drivers License Number");
        DRIVERS_LICENSE_STATE   	= new FieldNameMap((FieldDefinition)fieldHashtable.get("drivers_license_st"),"Driver License State");
        DATE_OF_DEATH               = new FieldNameMap((FieldDefinition)fieldHashtable.get("dod"),"Date Of Death");
        DEATH_CERTIFICATE 			= new FieldNameMap((FieldDefinition)fieldHashtable.get("death_certificate"),"Death Certificate Number");
        NATIONALITY                 = new FieldNameMap((FieldDefinition)fieldHashtable.get("nationality"),"Nationality");
        CITIZENSHIP		    	    = new FieldNameMap((FieldDefinition)fieldHashtable.get("citizenship"),"Citizenship");
        PENSION_NUMBER              = new FieldNameMap((FieldDefinition)fieldHashtable.get("pension_no"),"Pension Number");
        PENSION_EXP_DATE            = new FieldNameMap((FieldDefinition)fieldHashtable.get("pension_exp_date"),"Pension Exp Date");
        REPATRIATION_NUMBER		    = new FieldNameMap((FieldDefinition)fieldHashtable.get("repatriation_no"),"Repatriation Number");
        DISTRIC_OF_RESIDENCE        = new FieldNameMap((FieldDefinition)fieldHashtable.get("district_of_residence"),"District Of Residence");
        LGA_CODE                    = new FieldNameMap((FieldDefinition)fieldHashtable.get("lga_code"),"LGA Code");
        MILITARY_BRANCH             = new FieldNameMap((FieldDefinition)fieldHashtable.get("military_branch"),"Military Branch");
        MILITARY_RANK               = new FieldNameMap((FieldDefinition)fieldHashtable.get("military_rank"),"Military Rank");
        MILITARY_STATUS        	    = new FieldNameMap((FieldDefinition)fieldHashtable.get("military_status"),"Military Status");
        STRING1 			    	= new FieldNameMap((FieldDefinition)fieldHashtable.get("string1"),"String 1");
        STRING2                     = new FieldNameMap((FieldDefinition)fieldHashtable.get("string2"),"String 2");
        STRING3      			    = new FieldNameMap((FieldDefinition)fieldHashtable.get("string3"),"String 3");
        STRING4 	            	= new FieldNameMap((FieldDefinition)fieldHashtable.get("string4"),"String 4");
        STRING5                     = new FieldNameMap((FieldDefinition)fieldHashtable.get("string5"),"String 5");
        STRING6                     = new FieldNameMap((FieldDefinition)fieldHashtable.get("string6"),"String 6");
        STRING7 		        	= new FieldNameMap((FieldDefinition)fieldHashtable.get("string7"),"String 7");
        STRING8                     = new FieldNameMap((FieldDefinition)fieldHashtable.get("string8"),"String 8");
        STRING9 		        	= new FieldNameMap((FieldDefinition)fieldHashtable.get("string9"),"String 9");
        STRING10                    = new FieldNameMap((FieldDefinition)fieldHashtable.get("string10"),"String 10");
        DATE1       			    = new FieldNameMap((FieldDefinition)fieldHashtable.get("date1"),"Date 1");
        DATE2                       = new FieldNameMap((FieldDefinition)fieldHashtable.get("date2"),"Date 2");
        DATE3   				    = new FieldNameMap((FieldDefinition)fieldHashtable.get("date3"),"Date 3");
        DATE4                       = new FieldNameMap((FieldDefinition)fieldHashtable.get("date4"),"Date 4");
        DATE5                       = new FieldNameMap((FieldDefinition)fieldHashtable.get("date5"),"Date 5");
        // Looked up under the same name generateFieldVector appends, so it does not depend on the
        // configured columns.
        COMPARISON_SCORE            = (FieldDefinition)fieldHashtable.get("comparison_score");
        // Must stay after the loop at the top of the constructor. Run earlier, every lookup would
        // miss and the vector would hold only nulls.
        matchingFields = generateMatchVector(con, useType);
    }
    
    /**
     * Static for the same reason as generateFieldVector: it supplies the superclass's table
     * argument. It returns the table_name from the first row for this use type.
     */
    private static String getTable(EiConnection con, String useType) 
    throws SQLException {
        String sql = new StringBuffer()
                    .append("SELECT a.table_name ")
                    .append("FROM ui_cand_sql_table a, ui_cand_sql b ")
                    .append("WHERE a.sql_table_id = b.cand_sql_id ")
                    .append("AND b.use_type='").append(escapeSql(useType)).append("'")
                    .toString();
        Statement s = con.createStatement();
        String tableName=null;
        try {
            ResultSet rs = s.executeQuery(sql);
            // Only the first row is read. The query has no ORDER BY, so if several rows match, the
            // database decides which table name comes back.
            if (rs.next()) {
                tableName = rs.getString(1);
            } else {
                // No matching row means the use type has no usable configuration. Construction
                // stops with an unchecked exception rather than an SQLException.
                throw new EiRuntimeException(
                    "Invalid configurable query definition."
                );
            }
        } finally {
            s.close();
        }
        return tableName;
    }

}
