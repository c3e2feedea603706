/*
 * Builds and binds candidate search SQL for one use type from where clauses stored in the
 * ui_cand_* tables. The private constructor loads the field definitions, the match fields and a
 * list of WhereClauseBinder entries over one connection, and getInstance caches one instance per
 * server and use type. Callers get the SQL text from getSql and then fill its placeholders with
 * bindPreparedStatement, passing the same SearchParameters to both. Both methods walk
 * whereClauseBinders in the same order and use the same matchSearchParameters test, so each
 * placeholder in the text lines up with the value bound to it.
 */
package com.cyvonor.eIndex.active.core;

import com.cyvonor.eIndex.active.definition.DemographicsResultDef;
import com.cyvonor.eIndex.active.exception.EiException;
import com.cyvonor.eIndex.active.exception.EiRuntimeException;
import com.cyvonor.eIndex.active.person.Demographics;
import com.cyvonor.eIndex.active.person.EiConnection;
import com.cyvonor.eIndex.active.person.EiServer;
import com.cyvonor.eIndex.active.person.SearchParameters;
import com.cyvonor.eIndex.active.util.PhoneticNameService;
import com.galmebex.jwr.MatchException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This class maintains a vector of where clauses read from the candidate
 * query tables for a use type.  Each where clause is kept with the fields
 * and phonetic encodings used to bind its parameters.
 *
 */

public class ConfigurableQuery {

	//=========================================================================
	//     Class Variables
	//=========================================================================

	static final String RCS_ID =
	"\nCopyright (c) 1996-2002 Example Vendor Inc." +
	"  All Rights Reserved.\n$Id: ConfigurableQuery.java,v 1.3 2002/08/19 23:07:32 jsmith Exp $"; 	

	//=========================================================================
	//     Instance Variables
	//=========================================================================

	private final Vector whereClauseBinders;

	/**
	 * Server used to open the loading connection, to read the DEMOGRAPHICS object definition and
	 * to reach the phonetic name service.
	 */
	private final EiServer eiServer;
	
	/**
	 * Maps a database column name to its FieldDefinition from the DEMOGRAPHICS object definition;
	 * filled first, because the match vector and the binders both look columns up here.
	 */
	private final Hashtable fieldHashtable;
	
	/**
	 * Table named after FROM in every SELECT that getSql builds, also passed to each field binder.
	 */
	private final String tableName;
	
	/**
	 * FieldDefinitions of the match fields in the order the result definition lists them;
	 * createMatchRecord and hasMatchFieldChanged both read it in that order.
	 */
	private final Vector matchFields; 
	
	private final DemographicsResultDef resultObjDef;
	
	private final EnumValueClass valueClass;

	//=========================================================================
	//     Class Variables
	//=========================================================================

	private static final int NO_ENCODING = 0;
	/**
	 * Only the number matters: getEncoding maps "N" to NYSIIS and "S" to SOUNDEX, and
	 * bindPreparedStatement switches on the result.
	 */
	private static final int NYSIIS      = 1;
	private static final int SOUNDEX     = 2;	

	//================================================================
	//    WhereClauseBinder - local class storing where clause data
	//================================================================
	
	private class WhereClauseBinder {
	
		/**
		 * One configured where clause, with one FieldDefinition and one encoding per placeholder,
		 * held at the same index in both arrays and in placeholder order.
		 */
		final String           whereClause;
		final FieldDefinition[] fieldDefinitions;
		final int[]             phoneticEncodings;
		
		private WhereClauseBinder(
		String              whereClause,
		FieldDefinition[]    fieldDefinitions,
		int[]               phoneticEncodings) {
			this.whereClause        = whereClause;
			this.fieldDefinitions   = fieldDefinitions;
			this.phoneticEncodings  = phoneticEncodings;
		} 
			
	}    //    end of class WhereClauseBinder			
										
	//=========================================================================
	//    ConfigurableQuery - constructor
	//=========================================================================
	
	private ConfigurableQuery(EiServer eiServer, String useType)
	throws SQLException {
	
		this.eiServer  = eiServer;
		// The connection is used only while loading and is closed in the finally block, even if a
		// step fails.
		EiConnection con = eiServer.getConnection();
		try {
		
		whereClauseBinders = new Vector();
		resultObjDef = new DemographicsResultDef(con, useType);  
		valueClass = new EnumValueClass(
			"com.cyvonor.eIndex.active.person.DemographicsResultRO",
			EnumPackage.PERSON, resultObjDef);
		fieldHashtable = new Hashtable();
		matchFields = new Vector();
		tableName = resultObjDef.getTableName();
		
		// Must run before the next two steps, because both resolve column names through
		// fieldHashtable.
		initFieldHashTable();
		initMatchVector(resultObjDef);
		initWhereClauseBinders(con, useType);	
		} finally {
			con.close();
		}
	
	}     //    end of ConfigurableQuery
        	
	//=========================================================================
	//    getInstance - return ConfigurableQuery object registered in
	//                  SingletonRegistry
	//=========================================================================
	
	public static synchronized ConfigurableQuery getInstance(
								EiServer eiServer, 
								String useType)
	throws SQLException {    
	
		// The registry holds a Hashtable from use type to an EnumSingleton handle, and each handle
		// is resolved back to its query through the registry.
		SingletonRegistry registry = SingletonRegistry.getInstance(eiServer);
		Hashtable configQueries = (Hashtable) 
				registry.getSingletonObject(
				EnumSingleton.CONFIGURABLE_QUERY);
		ConfigurableQuery query = null;
		EnumSingleton singleton = null;
				
		// On the first call for this server the use-type table is created and registered. Because
		// the method is synchronized, two threads can't both create it.
		if (configQueries == null) {                  
			configQueries = new Hashtable();
			registry.registerSingletonObject( 
				 EnumSingleton.CONFIGURABLE_QUERY,configQueries);
		}				
	
		// Builds the query only the first time a use type is asked for, so the database loading
		// happens once per server and use type.
		if ((singleton = (EnumSingleton) configQueries.get(useType)) == null) {		
		
			query = new ConfigurableQuery(eiServer, useType);
			singleton = registry.registerSingletonObject(query);
			configQueries.put(useType,singleton);
			
		} else {
		
			query = (ConfigurableQuery) registry.getSingletonObject(singleton);
		
		}
		
		return query;
			
	}	
		
	//=========================================================================
	//    initMatchVector - fill fields for randomly accessed match fields
	//=========================================================================
	
	private void initMatchVector(DemographicsResultDef resultObjDef) {
	
		Enumeration e = resultObjDef.getMatchFields();
		
		while (e.hasMoreElements()) {		
			FieldDefinition fieldDef = (FieldDefinition) e.nextElement();
			// Stores the DEMOGRAPHICS field definition that has the same column as the match
			// field, not the result definition's own object.
			matchFields.add(fieldHashtable.get(fieldDef.getDatabaseColumn()));
		}		
	
	}
	
	//=========================================================================
	//    initFieldHashTable - fill fields for randomly accessed fields
	//=========================================================================
	
	private void initFieldHashTable() {
	
		ObjectDefinition objDef = EnumValueClass.DEMOGRAPHICS.
				getObjectDefinition(eiServer);
		
		Enumeration e = objDef.getFieldEnumeration();
	
		while (e.hasMoreElements()) {
		
			FieldDefinition field = (FieldDefinition) e.nextElement();
			fieldHashtable.put(field.getDatabaseColumn(),field);
		
		}
	
	}

	//=========================================================================
	//    getFieldDefinition - return FieldDefinition for database column
	//=========================================================================
	
	private FieldDefinition getFieldDefinition(String dbColumn) {

		return (FieldDefinition) fieldHashtable.get(dbColumn);
	
	}    //    end of getFieldDefinition

	//=========================================================================
	//    initWhereClauseBinders - fill Vector of WhereClauseBinders
	//=========================================================================

	private void initWhereClauseBinders(EiConnection con, String useType)
	throws SQLException {
	
		// Rows are ordered by where_clause_id and then by sequence, so the loop below sees each
		// clause's columns together and in placeholder order.
		String sql = new StringBuffer()
			.append("SELECT c.column_name, a.where_clause_id, ")
			.append("c.phonetic_type, c.phonetic_source, b.sequence ")
			.append("FROM ui_cand_where_clause a, ui_cand_where_column b, ")
			.append("ui_cand_sql_column c, ui_cand_sql_table d, ui_cand_sql e ")
			.append("WHERE a.where_clause_id = b.where_clause_id ")
			.append("and b.sql_column_id = c.sql_column_id ")
			.append("and e.object_type = 'PSN' ")
			.append("and c.sql_table_id = d.sql_table_id ")
			.append("and a.cand_sql_id = e.cand_sql_id ")
			.append("and e.use_type = ? ")
			.append("ORDER BY a.where_clause_id, sequence")
			.toString();

		PreparedStatement stmt = con.prepareStatement(sql);
		try {
		stmt.setString(1, useType);
		ResultSet rs = stmt.executeQuery();
		
		boolean first = true;
		Vector fields = new Vector();
		Vector encodings = new Vector();
		// Used only to mark where one clause's rows end; the first row overwrites it.
		long prevWhereClauseId = -1;
		
		while (rs.next()) {
		
			String columnName      = rs.getString(1);
			long   whereClauseId   = rs.getLong(2);
			String phoneticType    = rs.getString(3);
			String phoneticSource  = rs.getString(4);
			rs.getLong(5);

			if (first) {			
				prevWhereClauseId = whereClauseId;
				first = false;
			}
			
			// A change of id means every row of the previous clause has been read, so that clause
			// becomes a binder and the buffers start over.
			if (whereClauseId != prevWhereClauseId) {

				addWhereClauseBinder(con, prevWhereClauseId, fields, encodings);
				// Clearing is safe because addWhereClauseBinder copies the vectors into new
				// arrays.
				fields.clear();
				encodings.clear();
				prevWhereClauseId = whereClauseId;
			
			}
		
			encodings.add(phoneticType);
			
			// A phonetic column binds the value of its source column, which is encoded at bind
			// time. For example, rows (last_name, 7, null) and (last_nysiis, 7, "N", last_name)
			// give clause 7 the fields [last_name, last_name] and the encodings [null, "N"].
			if ((phoneticType == null) || (phoneticType.length() == 0)) {		
				fields.add(columnName);
			} else {
				fields.add(phoneticSource);	
			}					
											
		}
		
		// Flushes the last clause. If the query returned no rows, this looks up id -1, which
		// throws EiRuntimeException unless a clause has that id.
		addWhereClauseBinder(con, prevWhereClauseId, fields, encodings);
		} finally {
			stmt.close();
		}
	
	}
	
	//=========================================================================
	//    addWhereClauseBinder - add WhereClauseBinder object to vector
	//=========================================================================

	private void addWhereClauseBinder(
			EiConnection con, 
			long whereClauseId, 
			Vector fields, 
			Vector encodings)
	throws SQLException {
	
		// The id is a long, so appending it directly yields only digits.
		String sql = new StringBuffer()
			.append("SELECT where_clause FROM ui_cand_where_clause ")
			.append("WHERE where_clause_id=").append(whereClauseId)
			.toString();
		
		Statement stmt = con.createStatement();
		try {
		ResultSet rs = stmt.executeQuery(sql);
		String dbColumn;
		String encodingString;
		String whereClause;
		int index;
		
		if (rs.next()) {
		
			whereClause = rs.getString(1);
		
			int fieldCount = fields.size();
			Enumeration fieldEnum = fields.elements();
			Enumeration encodingEnum = encodings.elements();
			FieldDefinition[] fieldArray = new FieldDefinition[fieldCount];			
			int[] encodingArray = new int[fieldCount];			
			index = 0;
			
			while (fieldEnum.hasMoreElements()) {
				
				dbColumn = (String) fieldEnum.nextElement();							
				encodingString = (String) encodingEnum.nextElement();
				// Column names are lowercased before lookup; if no definition has that key, the
				// array slot is left null.
				fieldArray[index] = getFieldDefinition(dbColumn.toLowerCase());
				encodingArray[index] = getEncoding(encodingString);
				index++;
				
			}

			whereClauseBinders.add(new WhereClauseBinder(
				whereClause, fieldArray, encodingArray));
			
		} else {
			// Thrown when the id was returned by the join but has no clause text on this lookup.
			throw new EiRuntimeException("Invalid where clause id for ui_cand_where_clause: " + whereClauseId);
		}
		} finally {
			stmt.close();
		}
	
	}
	
	//=========================================================================
	//    getEncoding - return parameterized encoding value
	//=========================================================================

	private int getEncoding(String encodingString) {
	
		// Null or empty means no encoding. "S" and "N" are compared case-sensitively, and any
		// other value stops loading with an exception.
		if ((encodingString == null) || (encodingString.length() == 0)) {
			return NO_ENCODING;		
		} else if (encodingString.equals("S")) {
			return SOUNDEX;
		} else if (encodingString.equals("N")) {
			return NYSIIS;								
		} else {
			throw new EiRuntimeException("Invalid phonetic type: " + encodingString);
		}
	
	}
	
	//=========================================================================
	//    getSql - returns SQL string defining query
	//=========================================================================

	public String getSql(SearchParameters sp)
	throws SQLException {
	
		StringBuffer sb = new StringBuffer("SELECT ");
		sb.append(resultObjDef.getCommaDelimitedColumns())
			.append(" FROM ")
			.append(tableName)
			.append(" WHERE ");
	
		// Kept so that each later matching clause gets its own full SELECT, joined with UNION.
		String selectFrom = sb.toString();
		Enumeration whereClauses = whereClauseBinders.elements();
		WhereClauseBinder binder;
		boolean first = true;
		
		while (whereClauses.hasMoreElements()) {
		
			binder = (WhereClauseBinder) whereClauses.nextElement();
			
			// A clause is used only if the search supplies a value for every one of its fields. If
			// none qualify, the text ends at "WHERE " and bindPreparedStatement throws.
			if (matchSearchParameters(sp, binder)) {
				
				if (first) {
					first = false;
				} else {
					sb.append(" UNION ").append(selectFrom);
				}
				
				sb.append(binder.whereClause); 
				
			} 			
				
		}		
		
		return sb.toString();
	
	}     //     end of getSql

	//=========================================================================
	//    getObjectDefinition - return DemographicsResultDef reference
	//                          for this query
	//=========================================================================

	public DemographicsResultDef getObjectDefinition() {
	
		return resultObjDef;
	
	}
	
	public EnumValueClass getValueClass() {
	
		return valueClass;
	
	}

	//=========================================================================
	//    bindPreparedStatement - bind where clause parameters in statement
	//=========================================================================

	public void bindPreparedStatement(
				EiConnection con, 
				PreparedStatement statement,
				SearchParameters sp)
	throws EiException, SQLException, MatchException {
			
		Enumeration whereClauses = whereClauseBinders.elements();		
		// The parameter index runs on across all unioned clauses. For example, if a two-field
		// clause and a one-field clause both match, they bind parameters 1–2 and 3.
		PhoneticNameService ns = PhoneticNameService.getInstance(eiServer);		
		WhereClauseBinder binder;
		FieldDefinition.FieldBinder fieldBinder;
		FieldDefinition fieldDef;
		int i;
		int index = 1;
		Object fieldVal;
		
		while (whereClauses.hasMoreElements()) {
		
			binder = (WhereClauseBinder) whereClauses.nextElement();
			
			// Applies the same test in the same order as getSql, so the binds match the
			// placeholders in that SQL.
			if (matchSearchParameters(sp, binder)) {
			
				for (i=0; i < binder.fieldDefinitions.length;i++) {
				
					fieldDef = binder.fieldDefinitions[i];
					fieldVal = GenericDAO.getValueObject(sp).getFieldValue(fieldDef);
															
					switch (binder.phoneticEncodings[i]) {	
					
						case NO_ENCODING:
							break;
							
						case NYSIIS: 
							// Phonetic fields must hold a String; the value is replaced by its
							// code before binding.
							fieldVal = ns.getNysiisCode((String) fieldVal);									
							break;
						
						case SOUNDEX:
							fieldVal = ns.getSoundexCode((String) fieldVal);
							break;
																				
						default:
							throw new EiRuntimeException("Illegal encoding: " + binder.phoneticEncodings[i]);
					}
				
					fieldBinder = fieldDef.getFieldBinder();
					fieldBinder.setParameter(con, statement, tableName, index, fieldDef, fieldVal);				
					index++;
				
				}
				
			}
			
		}
		
		// Index 1 means nothing was bound, either because no clause matched or because the
		// matching clauses had no fields.
		if (index == 1) {
			throw new EiException.InvalidParameter("Insufficient parameters sent to configurable query.");
		}						
	
	}
	
	//=========================================================================
	//    matchSearchParameters - return boolean match state
	//=========================================================================

	private boolean matchSearchParameters(
						SearchParameters sp, 
						WhereClauseBinder binder) {

		// Returns false at the first field whose value is null, so a clause with no fields always
		// matches.
		for ( int i=0; i < binder.fieldDefinitions.length; i++) {
		
			if (GenericDAO.getValueObject(sp).getFieldValue(binder.fieldDefinitions[i]) == null) {
				return false;
			}
		
		}
		
		return true;
	
	}

	public String createMatchRecord(SearchParameters sp) {
		
		StringBuffer sb = new StringBuffer();
		
		Enumeration e  = matchFields.elements();
		FieldDefinition field;
		Object value;
		boolean first = true;
				
		while (e.hasMoreElements()) {
		
			if (first) {
				first = false;
			} else {
			  // Writes the separator before the value check, so a null value leaves an empty slot
			  // and the positions stay fixed. For three match fields with a null middle value, the
			  // result is "a;;c" (values shown after getMatchValue).
			  sb.append(';');	
			}
			
			field = (FieldDefinition) e.nextElement();
			value = GenericDAO.getValueObject(sp).getFieldValue(field);
			
			if (value != null) {			
				sb.append(field
					.getFieldBinder()
					.getMatchValue(value));
			} 
			
		}			
	
		return sb.toString(); 
	
	}
	
	public boolean hasMatchFieldChanged(Demographics demo) {

		boolean retVal = false;
		int[] fieldStatus = GenericDAO.getValueObject(demo).getFieldStatusArray();
		Enumeration e  = matchFields.elements();
		FieldDefinition field;
		
		while (e.hasMoreElements()) {
		
			field = (FieldDefinition) e.nextElement();
			
			// Reports a change when any match field has status code 3 or 4 in the value object's
			// status array, stopping at the first one found.
			if ((fieldStatus[field.index] == 3) ||
				(fieldStatus[field.index] == 4)) {
				retVal = true;
				break;
			}
			
		}
		
		return retVal;	
	
	}                

}     //     end of class ConfigurableQuery
