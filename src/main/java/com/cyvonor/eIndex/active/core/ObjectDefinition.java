/*
 * Describes one database table as an ordered list of field definitions and builds from them the
 * SQL text used to insert, select, delete and look up its rows. Callers fill a
 * FieldDefinitionVector through its add methods and pass it to the main constructor. The
 * constructor sorts the fields into parent key, primary key and two unique-key groups, then builds
 * every PredefinedStatement once. Statements that need a key are left null when that key is
 * missing, so callers must null-check those getters. Fields with a null binder stay in the field
 * array but are left out of every generated column list and placeholder count.
 */
package com.cyvonor.eIndex.active.core;

import com.cyvonor.eIndex.active.exception.EiException;
import com.cyvonor.eIndex.active.exception.EiRuntimeException;
import com.cyvonor.eIndex.active.person.EiConnection;
import com.cyvonor.eIndex.active.person.Uid;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This class represents an eView database table.  It defines mappings between
 * columns in the database and fields in the Java object.  In addition, predefined
 * SQL statements are defined for certain common CRUD operations (create, read, update, delete).
 */
public class ObjectDefinition {

    static final String RCS_ID = "\nCopyright (c) 1996-2002 Example Software Inc.  All Rights Reserved.\n$Id: ObjectDefinition.java,v 1.1 2002/06/07 22:44:40 jdoe Exp $";

	public static final FieldDefinition.FieldBinder DATE_TO_DATE = new FieldDefinition.DateToDateBinder();
	public static final FieldDefinition.FieldBinder NUMERIC_TO_LONG = new FieldDefinition.NumericToLongBinder();
	public static final FieldDefinition.FieldBinder FLOAT_TO_FLOAT = new FieldDefinition.FloatToFloatBinder();
	public static final FieldDefinition.FieldBinder VARCHAR_TO_DATE = new FieldDefinition.VarcharToDateBinder();
	public static final FieldDefinition.FieldBinder VARCHAR_TO_FLOAT = new FieldDefinition.VarcharToFloatBinder();
	public static final FieldDefinition.FieldBinder VARCHAR_TO_STRING = new FieldDefinition.VarcharToStringBinder();
	public static final FieldDefinition.FieldBinder VARCHAR_TO_UID = new FieldDefinition.VarcharToUidBinder();
	public static final FieldDefinition.FieldBinder LONG_TO_STRING = new FieldDefinition.LongToStringBinder();
    public static final FieldDefinition.FieldBinder TIMESTAMP_TO_TIMESTAMP = new FieldDefinition.TimestampToTimestampBinder();
    public static final FieldDefinition.FieldBinder YES_NO_TO_BOOLEAN = new FieldDefinition.YesNoToBooleanBinder();

	public static final FieldDefinition.FieldComparator GENERIC_COMPARATOR = new FieldDefinition.GenericComparator();
	public static final FieldDefinition.FieldComparator STRING_IGNORE_CASE_COMPARATOR = new FieldDefinition.StringIgnoreCaseComparator();
	public static final FieldDefinition.FieldComparator NULL_COMPARATOR = new FieldDefinition.NullComparator();

	public static final FieldDefinition.PrimaryKeyField PRIMARY_KEY = new FieldDefinition.PrimaryKeyField();
	public static final FieldDefinition.ParentKeyField PARENT_KEY = new FieldDefinition.ParentKeyField();
	public static final FieldDefinition.UniqueKeyField1 UNIQUE_KEY1 = new FieldDefinition.UniqueKeyField1();
	public static final FieldDefinition.UniqueKeyField2 UNIQUE_KEY2 = new FieldDefinition.UniqueKeyField2();
	public static final FieldDefinition.ExcludeInsert EXCLUDE_INSERT = new FieldDefinition.ExcludeInsert();
	public static final FieldDefinition.ReadOnly READ_ONLY = new FieldDefinition.ReadOnly();
	
	/**
	 * Size of the field vector at construction time. Fields added to the shared vector later
	 * change neither this nor fieldArray.
	 */
	private final int fieldCount;
	private final String tableName;
	private final FieldDefinition[] fieldArray;
	private final FieldDefinitionVector fieldDefinitionVector;
    /**
     * Fields flagged as unique key 1 or 2, kept in vector order. They become the WHERE conditions
     * of the two object-id lookup statements.
     */
    private final Vector uniqueFieldVector1;
    private final Vector uniqueFieldVector2;
	private final FieldDefinition primaryKeyField;
	private final FieldDefinition parentKeyField;
	private final String columns;
    /**
     * All built once in the constructor. SELECT, DELETE and both object-id statements are null
     * without a primary key, and the collection select is null without a parent key.
     */
    private final PredefinedStatement INSERT_STATEMENT;
    private final PredefinedStatement SELECT_STATEMENT;
    private final PredefinedStatement SELECT_ALL_STATEMENT;
    private final PredefinedStatement DELETE_STATEMENT;
    private final PredefinedStatement COLLECTION_SELECT_STATEMENT;
    private final PredefinedStatement SELECT_OBJECT_ID_STATEMENT1;
    private final PredefinedStatement SELECT_OBJECT_ID_STATEMENT2;
	private final String objectName;
    

    interface UidRangeReader {
        public Vector getCollectionOverUidRange(EiConnection con, Uid fromUid, Uid toUid) throws SQLException, EiException;
    }

    interface DateRangeReader {
        public Vector getCollectionOverDateRange(EiConnection con, Timestamp fromDate, Timestamp toDate, boolean inclusive) throws SQLException, EiException;
    }
     
   /**
    * Each add wraps its input in a new FieldDefinition whose index is the list size at that
    * moment, so indexes run 0, 1, 2 in insertion order.
    */
   public static class FieldDefinitionVector {
	private final Vector fieldVector;

	public FieldDefinitionVector() {
		fieldVector = new Vector();
	}

	/**
	 * Copies by re-adding each field through add(FieldDefinition), so the copy holds new
	 * FieldDefinition objects, indexed again from 0 in the same order.
	 */
	public FieldDefinitionVector(FieldDefinitionVector fieldDefinitionVector) {
		Enumeration e = fieldDefinitionVector.fieldVector.elements();
		fieldVector = new Vector();
		while(e.hasMoreElements()) {
			add((FieldDefinition) e.nextElement());
		}
	}

	public FieldDefinition add(String dbColumn, int size, FieldDefinition.FieldBinder binder) {
		int fieldIndex = fieldVector.size();
		FieldDefinition fieldDef = new FieldDefinition(fieldIndex, dbColumn, size, binder);
		fieldVector.add(fieldDef);
		return fieldDef;
	}

	public FieldDefinition add(FieldDefinition oldFieldDef) {
		int fieldIndex = fieldVector.size();
		FieldDefinition fieldDef = new FieldDefinition(fieldIndex, oldFieldDef);
		fieldVector.add(fieldDef);
		return fieldDef;
	}

	public FieldDefinition add(String nonBoundFieldName) {
		int fieldIndex = fieldVector.size();
		FieldDefinition fieldDef = new FieldDefinition(fieldIndex, nonBoundFieldName);
		fieldVector.add(fieldDef);
		return fieldDef;
	}

	/**
	 * Returns the live vector, not a copy. ObjectDefinition keeps reading it after construction,
	 * so later adds change getCommaDelimitedColumns, getInsertableFieldCount and
	 * getFieldEnumeration, but not fieldArray or fieldCount.
	 */
	public Vector getFieldVector() {
		return fieldVector;
	}

   }

	/**
	 * Creates a copy of an existing ObjectDefinition, copying its field definitions.
	 * @param   objDef		an existing ObjectDefinition object
	 */
	public ObjectDefinition(ObjectDefinition objDef) {
		// The copy gets its own FieldDefinitionVector, so the two definitions do not share a field
		// list. Both keep the same object name, so they compare equal.
		this(objDef.objectName, new FieldDefinitionVector(objDef.fieldDefinitionVector), objDef.tableName);
	}

	/**
	 * Creates an ObjectDefinition object that defines mappings between a Java class
	 * and a database table.
	 * @param   objectName              name of the object.
	 * @param   fieldDefinitionVector   the field definitions.
	 * @param   tableName			    database table name.
	 */
	public ObjectDefinition(String objectName,
				FieldDefinitionVector fieldDefinitionVector,
				String tableName) {

		FieldDefinition parentKeyFieldDef = null, primaryKeyFieldDef = null;

		this.tableName = tableName;
		this.objectName = objectName;
		this.fieldDefinitionVector = fieldDefinitionVector;

		Vector fieldVector = fieldDefinitionVector.getFieldVector();
		fieldCount = fieldVector.size();

		uniqueFieldVector1 = new Vector();
        uniqueFieldVector2 = new Vector();
		fieldArray = new FieldDefinition[fieldVector.size()];
		Enumeration e =	fieldVector.elements();
		// Roles are tested in else-if order: parent key, unique key 1, unique key 2, primary key.
		// A field flagged for several roles is counted only under the first that matches. A second
		// parent key or a second primary key throws EiRuntimeException.
		for(int i = 0; e.hasMoreElements(); i++) {
			fieldArray[i] = (FieldDefinition) e.nextElement();
			if(fieldArray[i].isParentKey()) {
				if(parentKeyFieldDef != null)
					throw new EiRuntimeException("Only one parent key field can be defined for object: " + objectName);
				parentKeyFieldDef = fieldArray[i];
			}
			else if(fieldArray[i].isUniqueKey1()) {
				uniqueFieldVector1.add(fieldArray[i]);
			}
            else if(fieldArray[i].isUniqueKey2()) {
                uniqueFieldVector2.add(fieldArray[i]);
            }
			else if(fieldArray[i].isPrimaryKey()) {
				if(primaryKeyFieldDef != null)
					throw new EiRuntimeException("Only one primary key field can be defined for object: " + objectName);
				primaryKeyFieldDef = fieldArray[i];
			}
		}
		parentKeyField = parentKeyFieldDef;
		primaryKeyField = primaryKeyFieldDef;
		// columns must be set here, before any createSelectStatement call below, because that
		// method appends this field.
		columns = getCommaDelimitedColumns();

		// create some prepared statements
		SELECT_ALL_STATEMENT = createSelectStatement(null); // select all!
		// The column list and getInsertableFieldCount apply the same two tests, so the placeholder
		// count matches the column count. For example, three bound fields with one marked
		// exclude-insert give two columns and "?,?".
		boolean filterExcludeInsertColumns = true;
		INSERT_STATEMENT = new PredefinedStatement(
			"INSERT"
			+ " into "
			+ tableName
			+ "("
			+ getCommaDelimitedColumns(filterExcludeInsertColumns)
			+ ") values ("
			+ generatePlaceHolders(getInsertableFieldCount())
			+ ")"
			);

		if(primaryKeyField != null) {
			// Key fields are written into the SQL through their string form, so the WHERE clause
			// uses whatever FieldDefinition.toString returns.
			SELECT_STATEMENT = createSelectStatement("WHERE " + primaryKeyField + "=?");
			DELETE_STATEMENT = new PredefinedStatement("DELETE from " + tableName + " WHERE " + primaryKeyField + "=?");
			StringBuffer sb = new StringBuffer();
			e = uniqueFieldVector1.elements();
			boolean first = true;
			// Joins the unique-key-1 fields with " and ": fields A and B give "A=? and B=?". With
			// no such fields, the lookup falls back to "WHERE pk=?" on the primary key.
			for(; e.hasMoreElements(); ) {
				if(!first)
					sb.append(" and ");
				sb.append(e.nextElement()).append("=?");
				first = false;
			}
			// no unique key fields: fall back to the primary key
			if(first)
				sb.append(primaryKeyField).append("=?");
			SELECT_OBJECT_ID_STATEMENT1 =
				new PredefinedStatement(
					"SELECT " + primaryKeyField +
					" FROM " + tableName +
					" WHERE " + sb.toString());

			// Same construction for the unique-key-2 group, with the same primary-key fallback.
			sb = new StringBuffer();
			e = uniqueFieldVector2.elements();
			first = true;
			for(; e.hasMoreElements(); ) {
				if(!first)
					sb.append(" and ");
				sb.append(e.nextElement()).append("=?");
				first = false;
			}
			if(first)
				sb.append(primaryKeyField).append("=?");
			SELECT_OBJECT_ID_STATEMENT2 =
				new PredefinedStatement(
					"SELECT " + primaryKeyField +
					" FROM " + tableName +
					" WHERE " + sb.toString());
		}
		else {
			SELECT_STATEMENT = null;
			DELETE_STATEMENT = null;
			SELECT_OBJECT_ID_STATEMENT1 = null;
			SELECT_OBJECT_ID_STATEMENT2 = null;
		}
		if(parentKeyField != null) {
			COLLECTION_SELECT_STATEMENT = createSelectStatement("WHERE " + parentKeyField + "=?");
			
		}
		else {
			COLLECTION_SELECT_STATEMENT = null;
		}
	}

	/**
	 * Equality depends only on the object name, not on the table or the fields.
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof ObjectDefinition)) return false;
		ObjectDefinition objDef = (ObjectDefinition) obj;
		return objectName.equals(objDef.objectName);
	}

	public String toString() {
		return objectName;
	}

	public String getCommaDelimitedColumns() {
		return getCommaDelimitedColumns(false);
	}

	/**
	 * Skips fields with a null binder; with excludeInsert set, it also skips exclude-insert
	 * fields. The first flag puts commas only between entries, so one field gives no comma and no
	 * fields give an empty string.
	 */
	private String getCommaDelimitedColumns(boolean excludeInsert) {
		StringBuffer fieldList = new StringBuffer();
		Vector fieldVector = fieldDefinitionVector.getFieldVector();
		Enumeration e = fieldVector.elements();
		for(boolean first = true; e.hasMoreElements(); ) {
			FieldDefinition field = (FieldDefinition) e.nextElement();
			if(field.getFieldBinder() != null) {
				if(excludeInsert && field.isExcludeInsert())
					continue;
				if(!first)
					fieldList.append(',');
				fieldList.append(field);
				first = false;
			}
		}
		return fieldList.toString();
	}


	
    /**
     * A count of 3 yields "?,?,?"; zero or a negative count yields an empty string.
     */
    public String generatePlaceHolders(int count) {
        StringBuffer sb = new StringBuffer();
		for(boolean first = true; count > 0; count--) {
			if(!first)
				sb.append(',');
			sb.append('?');
			first = false;
		}
        return sb.toString();
    }

	

	/**
	 * A null whereClause selects the whole table. Otherwise the clause is appended after one
	 * space, so it must supply its own WHERE keyword.
	 */
	public PredefinedStatement createSelectStatement(String whereClause) {
		StringBuffer sb = new StringBuffer("SELECT ");
		sb.append(columns)
		  .append(" FROM ")
		  .append(tableName);
		if(whereClause != null)
			sb.append(' ').append(whereClause);
		return new PredefinedStatement(sb.toString());
	}

	public String getTableName() {
		return tableName;
	}

	public Enumeration getUniqueFieldEnumeration1() {
		return uniqueFieldVector1.elements();
	}

    public Enumeration getUniqueFieldEnumeration2() {
        return uniqueFieldVector2.elements();
    }

    /**
     * Reads the live field vector, so it reflects fields added after construction, unlike
     * getFieldArray.
     */
    public Enumeration getFieldEnumeration() {
		return fieldDefinitionVector.getFieldVector().elements();
	}

	public int getFieldCount() {
		return fieldCount;
	}

	/**
	 * Uses the same tests as the insert column list: a non-null binder and not marked
	 * exclude-insert.
	 */
	public int getInsertableFieldCount() {
		Vector fieldVector = fieldDefinitionVector.getFieldVector();
		Enumeration e =	fieldVector.elements();
		int count = 0;
		while(e.hasMoreElements()) {
			FieldDefinition field = (FieldDefinition) e.nextElement();
			if(!field.isExcludeInsert() && field.getFieldBinder() != null)
				count++;
		}
		return count;
	}

	public String getObjectName() {
		return objectName;
	}

	public FieldDefinition getPrimaryKeyField() {
		return primaryKeyField;
	}

	public FieldDefinition getParentKeyField() {
		return parentKeyField;
	}

	/**
	 * Returns the internal array itself, not a copy.
	 */
	public FieldDefinition[] getFieldArray() {
		return fieldArray;
	}

	public PredefinedStatement getInsertStatement() {
		return INSERT_STATEMENT;
	}

	public PredefinedStatement getSelectStatement() {
		return SELECT_STATEMENT;
	}

	public PredefinedStatement getSelectAllStatement() {
		return SELECT_ALL_STATEMENT;
	}

	public PredefinedStatement getDeleteStatement() {
		return DELETE_STATEMENT;
	}

	public PredefinedStatement getCollectionSelectStatement() {
		return COLLECTION_SELECT_STATEMENT;
	}

	public PredefinedStatement getSelectObjectIdStatement1() {
		return SELECT_OBJECT_ID_STATEMENT1;
	}

	public PredefinedStatement getSelectObjectIdStatement2() {
		return SELECT_OBJECT_ID_STATEMENT2;
	}

   }
