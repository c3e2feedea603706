/*
 * Defines the stc_group_acc table as a singleton, with its field list built statically in
 * declaration order before INSTANCE hands it to the superclass.
 */
package com.cyvonor.eIndex.active.definition;

import com.cyvonor.eIndex.active.core.FieldDefinition;
import com.cyvonor.eIndex.active.core.ObjectDefinition;

public class GroupAccessDef extends ObjectDefinition 
	{
	static final String RCS_ID = "\nCopyright (c) 1996-2002 Example Software Inc.  All Rights Reserved.\n$Id: GroupAccessDef.java,v 1.1 2002/06/07 22:44:42 jdoe Exp $";
	
    private final static String TABLE_NAME = "stc_group_acc";
    
    protected final static FieldDefinitionVector fields = new FieldDefinitionVector();

	/**
	 * group_acc_id is the primary key, and group_id below is flagged as the parent key.
	 */
	public final static FieldDefinition GROUP_ACC_ID =  fields.add("group_acc_id", 10, NUMERIC_TO_LONG).is(PRIMARY_KEY).is(NULL_COMPARATOR);
	public final static FieldDefinition GROUP_ID =  		fields.add("group_id", 10, NUMERIC_TO_LONG).is(PARENT_KEY).is(NULL_COMPARATOR);
	public final static FieldDefinition ACC_DEF_ID = 		fields.add("acc_def_id", 10, NUMERIC_TO_LONG).is(NULL_COMPARATOR);
	/**
	 * The effective, expiry and creation columns are not flagged NULL_COMPARATOR, unlike the three
	 * id columns.
	 */
	public final static FieldDefinition EFF_DATE = 			fields.add("eff_date", 8, TIMESTAMP_TO_TIMESTAMP );
	public final static FieldDefinition EXP_DATE = 			fields.add("exp_date", 8, TIMESTAMP_TO_TIMESTAMP );
	public static final FieldDefinition CREATE_DATE =  	fields.add("create_date",    8,  TIMESTAMP_TO_TIMESTAMP);
	public static final FieldDefinition CREATE_USERID =    	fields.add("create_userid", 20, VARCHAR_TO_STRING);

	/**
	 * Declared after the fields so the vector is complete when the private constructor runs.
	 */
	public final static GroupAccessDef INSTANCE = new GroupAccessDef();
	
    private GroupAccessDef() 
    	{
        super("Group Access", fields, TABLE_NAME);
    	}
	}
