package com.cyvonor.eIndex.active.dao;

import com.cyvonor.eIndex.active.core.EnumSingleton;
import com.cyvonor.eIndex.active.core.EnumValueClass;
import com.cyvonor.eIndex.active.core.GenericDAO;
import com.cyvonor.eIndex.active.core.SingletonRegistry;
import com.cyvonor.eIndex.active.exception.EiException;
import com.cyvonor.eIndex.active.person.EiConnection;
import com.cyvonor.eIndex.active.person.EiServer;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * This class is a DAO object on ControlFile.
 * It provides methods to query control files.
 */
class ControlFileDAO
{
	static final String RCS_ID = "\nCopyright (c) 1996-2002 Example Vendor Inc.  All Rights Reserved.\n$Id: ControlFileDAO.java,v 1.1 2002/06/07 22:44:39 devuser1 Exp $";

	private final EiServer eiServer;
	private final GenericDAO genericDAO;

	private final String selectFileInfoString = "select ui_ctrl_file_id, ui_ctrl_rule_id, file_type, file_name, file_ext, content_date, last_synch_date, create_date, create_userid, update_date, update_userid from ui_ctrl_file where ui_ctrl_rule_id = ?";
	private final String selectFileContentString =
			"select file_content from ui_ctrl_file where ui_ctrl_file_id = ?";
	private final String selectFileNameTypeString =
			"select file_name, file_type from ui_ctrl_file where ui_ctrl_file_id = ? ";
	private final String selectNicknameString = "select nick_name, formal_name from ui_nickname";

	private ControlFileDAO(EiServer eiServer)
	{
		genericDAO = GenericDAO.getInstance(eiServer);
		this.eiServer = eiServer;
	}
	
	
	public static synchronized ControlFileDAO getInstance(EiServer eiServer)
	{
		SingletonRegistry sr = SingletonRegistry.getInstance(eiServer);
		ControlFileDAO obj = (ControlFileDAO)sr.getSingletonObject(EnumSingleton.CONTROL_FILE_DAO);

		if(obj == null)
		{
			obj = new ControlFileDAO(eiServer);
			sr.registerSingletonObject(EnumSingleton.CONTROL_FILE_DAO, obj);
		}

		return obj;
	}


	/**
	 *  This method retrieves all of ControlFile records with the same ControlRuleID.
	 *
	 *@param con
	 *@param uiCtrlRuleID
	 *@return java.util.Vector
	 *@exception SQLException
	 */
	public Vector retrieveControlFileInfo(EiConnection con, Long uiCtrlRuleID)
		throws SQLException, EiException
	{
		// get all ControlFile info related to control ID
		PreparedStatement selectFileInfoPS = con.prepareStatement(selectFileInfoString);
		try {
		// Unboxes the rule id, so a null uiCtrlRuleID throws NullPointerException here.
		selectFileInfoPS.setLong(1, uiCtrlRuleID.longValue());
		ResultSet rs = selectFileInfoPS.executeQuery();
		// bind into Vector of ControlFile objects
		Vector retV = genericDAO.bindAllObjects(con, rs, EnumValueClass.CONTROL_FILE, false);

		return retV;
		} finally {
			closeStatement(selectFileInfoPS);
		}
	}
	
	/**
	 *  This method retrieves the content of the ControlFile record with the given ControlFileID.
	 *
	 *@param con
	 *@param uiCtrlFileID
	 *@return java.lang.String
	 *@exception SQLException
	 */
	public String getFileContent(EiConnection con, long uiCtrlFileID)
		throws SQLException
	{
                // Returns null in three cases: no ui_ctrl_file row for the id, no content row, or
                // an empty ui_nickname table.
                StringBuffer buf = null;
                PreparedStatement selectFileContentPS = null;
                PreparedStatement selectFileNameTypePS = null;
                PreparedStatement selectNicknamePS = null;
                try {
 
		// get file name and type of the control file
                selectFileContentPS = con.prepareStatement(selectFileContentString);  
		// The content query is prepared up front but runs only for files other than UI.tbl.
		selectFileContentPS.setLong(1,uiCtrlFileID);
                selectFileNameTypePS = con.prepareStatement(selectFileNameTypeString);
                selectFileNameTypePS.setLong(1,uiCtrlFileID);
		ResultSet rs = selectFileNameTypePS.executeQuery();

		boolean moreRecords;		
	        moreRecords = rs.next();
		
		if (moreRecords == false) {
		    return null;
		}		
		// The name is built from file_name and file_type. For example "UI" and "tbl" give
		// "UI.tbl", which is compared case-insensitively with "UI.TBL".
		String fileNameType = rs.getString(1)+"."+rs.getString(2);
                rs.close();
		String fileContent;
		
		//If the control file is UI.tbl, use selectNicknameString to 
		//generate the file contents.
		if (fileNameType.compareToIgnoreCase("UI.TBL") != 0) {
                        // If the control file is not UI.tbl, read the file_content column.
			rs = selectFileContentPS.executeQuery();
			// see if we have any records
			 moreRecords = rs.next();
			if (moreRecords == false) {
			    return null;
			}
			fileContent = rs.getString(1);
	                rs.close();
		}
		else { // else it is UI.tbl
                    // UI.tbl is built from ui_nickname with one line per row. For example the rows
                    // (N1, F1) and (N2, F2) give "N1 F1\nN2 F2\n".
                    buf = new StringBuffer();
                    selectNicknamePS = con.prepareStatement(selectNicknameString);
		    rs = selectNicknamePS.executeQuery();
                    // see if we have any records
                     moreRecords = rs.next();
                    // An empty nickname table yields null, not an empty string.
                    if (moreRecords == false) {
                            return null;
                    }
                    // if we have records loop through them
                    do{
                            buf.append(rs.getString(1));
                            buf.append(" ");
                            buf.append(rs.getString(2));
                            buf.append("\n");
                    }while(rs.next());

		    fileContent = buf.toString();
                    rs.close();
		}	
	        return fileContent;
                } finally {
                        closeStatement(selectFileContentPS);
                        closeStatement(selectFileNameTypePS);
                        closeStatement(selectNicknamePS);
                }
	}

	/**
	 * Closes the given statement, if any, along with its result set.
	 */
	private static void closeStatement(PreparedStatement ps)
	{
		if (ps != null) {
			try {
				ps.close();
			} catch (SQLException e) {
				// nothing further can be done with a statement that fails to close
			}
		}
	}
}
