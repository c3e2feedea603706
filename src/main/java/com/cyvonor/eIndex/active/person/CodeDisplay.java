package com.cyvonor.eIndex.active.person;

import java.sql.Timestamp;

/**
 * CodeDisplay defines a record in the STC_COMMON_DETAIL table.  
 * CodeDisplay may be treated primarily as an immutable object.
 * 
 * @see EnumCodeType
 * @see CodeLookup
 */

public class CodeDisplay
{
    /** @ignore */
    static final String RCS_ID = 
	"\nCopyright (c) 1996-2002 Sample Systems Inc.  "+
	"All Rights Reserved.\n"+
	"$Id: CodeDisplay.java,v 1.3 2002/06/07 22:44:43 asmith Exp $";

    /**
     * Each field mirrors one column of a single STC_COMMON_DETAIL row. It is assigned only in the
     * constructor, and there are no setters.
     */
    private long commonDetailId;     // stc_common_detail.common_detail_id
    private long commonHeaderId;     // stc_common_detail.common_header_id
    private String code;             // stc_common_detail.code
    private String descr;            // stc_common_detail.descr
    private String readOnly;         // stc_common_detail.read_only
    private Timestamp createDate;    // stc_common_detail.create_date
    private String createUserId;     // stc_common_detail.create_userid
    


    /**
     * Initialize all members
     */
    CodeDisplay(long commonDetailId, 
		long commonHeaderId, 
		String code, 
		String descr,
		String readOnly, 
		Timestamp createDate,
		String createUserId)
    {
	// Package-only construction. Values are stored as given, with no null checks.
	this.commonDetailId = commonDetailId; 
	this.commonHeaderId = commonHeaderId; 
	this.code = code; 
	this.descr = descr;
	this.readOnly = readOnly; 
	this.createDate = createDate;
	this.createUserId = createUserId;
    }

    /**
     * Returns the common detail id.
     * @return long commonDetailId 
     */
    public long getCommonDetailId()
    {
	return commonDetailId;
    }
    
    /**
     * Returns the common header id.
     * @return long commonHeaderId 
     */
    public long getCommonHeaderId()
    {
	return commonHeaderId;
    }
    
    /**
     * Returns the code.
     * @return String code 
     */
    public String getCode()
    {
	return code;
    }
    
    /**
     * Returns Descriptive display associated with this CodeDisplay
     * @return String display value
     */
    public String getDisplay()
    {
	// Returns the descr column, so the display text is the stored description.
	return descr;
    }
    
    /**
     * Returns whether the DB row is read-only
     * @return String read only indicator
     */
    public String getReadOnly()
    {
	// The flag is returned as the raw column string rather than converted to a boolean.
	return readOnly;
    }
    
    /**
     * Returns date row was created
     * @return Timestamp create date 
     */
    public Timestamp getCreateDate()
    {
	return createDate;
    }
    
    /**
     * Returns user that created row
     * @return String user id related to create date
     */
    public String getCreateUserId()
    {
	return createUserId;
    }

}
