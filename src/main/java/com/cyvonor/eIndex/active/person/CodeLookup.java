package com.cyvonor.eIndex.active.person;

import com.cyvonor.eIndex.active.core.EnumSingleton;
import com.cyvonor.eIndex.active.core.PredefinedStatement;
import com.cyvonor.eIndex.active.core.SingletonRegistry;
import com.cyvonor.eIndex.active.exception.EiException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Enumeration;
import java.util.Vector;

/**
 * CodeLookup provides access to the STC_COMMON_DETAIL table for
 * looking up codes and their associated display values.  Instances
 * of CodeLookup are per EiServer.
 * @see CodeDisplay
 * @see EnumCodeType
 */
public class CodeLookup
{
    /** @ignore */
    static final String RCS_ID = 
	"\nCopyright (c) 1996-2002 Sample Systems Inc.  "+
	    "All Rights Reserved.\n"+
	    "$Id: CodeLookup.java,v 1.3 2002/06/07 22:44:43 asmith Exp $";

    private EiServer eiServer;

    /**
     * Private, so instances come only from getInstance, one per server registry.
     */
    private CodeLookup(EiServer eiServer)
    {
	this.eiServer = eiServer;
    }

    /**
     * Obtain a CodeLookup instance.
     * @param eiServer the server context.
     * @return the CodeLookup instance.
     */
    static public synchronized CodeLookup getInstance(EiServer eiServer) throws SQLException
    {
	// The method is synchronized on the class, so two threads cannot both find no entry and
	// register two instances in the same server's registry.
	SingletonRegistry sr = SingletonRegistry.getInstance(eiServer);
	CodeLookup obj = (CodeLookup)
	    sr.getSingletonObject(EnumSingleton.CODE_LOOKUP);
	if (obj==null)
	{
	    obj = new CodeLookup(eiServer);
	    sr.registerSingletonObject(EnumSingleton.CODE_LOOKUP,obj);
	}
	return obj;
    }

    /**
     * Select a single value
     */
    static final PredefinedStatement SelectSingleValue = 
	new PredefinedStatement(
	    "SELECT dt.descr "+
	    "FROM stc_appl ap, stc_common_detail dt, stc_common_header hd "+
	    "WHERE hd.common_header_id = dt.common_header_id "+
	    "and hd.appl_id = ap.appl_id "+
	    "and ap.code = 'EI' "+
	    "and hd.code = ? "+
	    "and dt.code = ?");

    /**
     * Obtain the display value for a given EnumCodeType and string code
     * @param codeType enumerated value.
     * @param code the code to pair with the EnumCodeType
     * @return the appropriate display value, or null if none is found
     * @throws EiException.InvalidParameter if code is null or empty
     */
    public String getDisplayValue(EnumCodeType codeType, String code) 
	throws SQLException, EiException
    {
	String displayValue = null;
	boolean haveResult = false;
	// A null or empty code is rejected before any connection is taken.
	if (code != null && !code.equals(""))
	{
	    EiConnection con = eiServer.getConnection();
	    ResultSet rs = null;
	    try
	    {
	    String headerCode = codeType.getCode();
	    PreparedStatement ps = con.prepareStatement(SelectSingleValue);
	    ps.setString(1, headerCode);
	    ps.setString(2, code);
	    rs = ps.executeQuery();
	    // Only the first matching row is used, and no match leaves the result null. Both queries
	    // only look at codes under the application coded EI.
	    if (rs.next())
	    {
		displayValue = rs.getString(1);
	    }
	    }
	    finally
	    {
		try
		{
		    if (rs != null) rs.close();
		}
		finally
		{
		    con.close();
		}
	    }
	    return displayValue;
	}
	else
	{
	    throw new EiException.InvalidParameter("Invalid parameter to call function getDisplayValue.");
	}

    }

    /**
     * Select all CodeDisplays with the given parent
     */

    static final PredefinedStatement SelectAll = new PredefinedStatement(
	"SELECT dt.common_detail_id, dt.common_header_id, dt.code, dt.descr, dt.read_only, "+
	"dt.create_date, dt.create_userid "+
	"FROM stc_appl ap, stc_common_detail dt, stc_common_header hd "+
	"WHERE hd.common_header_id = dt.common_header_id "+
	"and hd.appl_id = ap.appl_id "+
	"and ap.code = 'EI' "+
	"and hd.code = ? ");

    /**
     * Obtain a collection of all possible CodeDisplays for a given 
     * EnumCodeType
     * @param codeType enumerated value.
     * @return the appropriate code display values
     */
    public Enumeration getCodeDisplayPairs(EnumCodeType codeType) throws SQLException
    {
	// Every row is copied into the Vector before the connection closes, so the returned
	// Enumeration stays usable afterwards. No rows gives an empty Enumeration.
	EiConnection con = eiServer.getConnection();
	ResultSet rs = null;
	Vector v = new Vector();
	try
	{
	String headerCode = codeType.getCode();
	PreparedStatement ps = 
	    con.prepareStatement(SelectAll);
	ps.setString(1, headerCode);
	rs = ps.executeQuery();
	while (rs.next())
	{
	    // These column numbers follow the SELECT list order of SelectAll, so reordering that query
	    // means changing these reads.
	    long commonDetailId = rs.getLong(1);
	    long commonHeaderId = rs.getLong(2);
	    String code = rs.getString(3);
	    String descr = rs.getString(4);
	    String readOnly = rs.getString(5);
	    Timestamp createDate = rs.getTimestamp(6);
	    String createUserId = rs.getString(7);

	    CodeDisplay cd = new CodeDisplay(commonDetailId,commonHeaderId,code,descr,readOnly,createDate,createUserId);
	    v.addElement(cd);
	}
	}
	finally
	{
	    try
	    {
		if (rs != null) rs.close();
	    }
	    finally
	    {
		con.close();
	    }
	}
	return v.elements();
    }
}
