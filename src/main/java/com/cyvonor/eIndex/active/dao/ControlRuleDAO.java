package com.cyvonor.eIndex.active.dao;

import com.cyvonor.eIndex.active.core.EnumSingleton;
import com.cyvonor.eIndex.active.core.EnumTraceLevel;
import com.cyvonor.eIndex.active.core.EnumValueClass;
import com.cyvonor.eIndex.active.core.GenericDAO;
import com.cyvonor.eIndex.active.core.PredefinedStatement;
import com.cyvonor.eIndex.active.core.SingletonRegistry;
import com.cyvonor.eIndex.active.core.Trace;
import com.cyvonor.eIndex.active.definition.ControlRuleDef;
import com.cyvonor.eIndex.active.exception.EiException;
import com.cyvonor.eIndex.active.exception.EiRuntimeException;
import com.cyvonor.eIndex.active.person.EiConnection;
import com.cyvonor.eIndex.active.person.EiServer;
import com.cyvonor.eIndex.active.util.ControlFile;
import com.cyvonor.eIndex.active.util.ControlRule;
import com.cyvonor.eIndex.active.util.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Properties;
import java.util.Vector;

/**
 * This class is a DAO object on ControlRule.
 * It provides methods to query control rule.
 */
public class ControlRuleDAO
{
 	static final String RCS_ID = "\nCopyright (c) 1996-2002 Example Vendor Inc.  All Rights Reserved.\n$Id: ControlRuleDAO.java,v 1.3 2002/06/17 18:55:15 devuser3 Exp $";

	private final Trace trace;
	private final GenericDAO genericDAO;
	private final Environment environment;
		
	// control files related
	private String path = null;
	private String delimiter = null;
	
	/**
	 * The file separator is read once here. If VTICFG is unset, the exception is printed and
	 * construction fails, so path is never left null.
	 */
	private ControlRuleDAO(EiServer eiServer) throws SQLException, IOException, EiRuntimeException, EiException
	{
		trace = Trace.getInstance(eiServer);
		genericDAO = GenericDAO.getInstance(eiServer);
		environment = Environment.getInstance(eiServer);		
		Properties prop = System.getProperties();
		delimiter = prop.getProperty("file.separator");
		try {
			path = environment.getEnvVariable("VTICFG");
			if (path == null) {
				throw new EiRuntimeException("VTICFG cannot be null.");
			}
		}
		catch(Exception e) {
			e.printStackTrace();
			throw new EiRuntimeException("VTICFG cannot be read: " + e.getMessage());
		}
	}
	
	
	public static synchronized ControlRuleDAO getInstance(EiServer eiServer) throws SQLException, EiException, IOException
	{
		SingletonRegistry sr = SingletonRegistry.getInstance(eiServer);
		ControlRuleDAO obj = (ControlRuleDAO)sr.getSingletonObject(EnumSingleton.CONTROL_RULE_DAO);

		if(obj == null)
		{
			obj = new ControlRuleDAO(eiServer);
			sr.registerSingletonObject(EnumSingleton.CONTROL_RULE_DAO, obj);
		}

		return obj;
	}


	/**
	 *  This method rewrites the local control files of all rules in use
	 *  if they changed, by comparing the local and database last modification time.
	 *
	 *@param con
	 *@return int			Number of files changed.
	 *@exception SQLException
	 */
	public int synchronizeRuleFiles(EiConnection con) throws EiException,SQLException, IOException
	{
		int filesChangedCount = 0;
		ControlRule controlRuleObj = null;
		
		// get all control rules in use at one shot
		PredefinedStatement IN_USE_QUERY = ControlRuleDef.INSTANCE.createSelectStatement("where in_use = 'Y' or in_use = 'y'");
		PreparedStatement ps = con.prepareStatement(IN_USE_QUERY);
		ResultSet rs = ps.executeQuery();
		try {

		ControlFileDAO controlFileDAO =
				ControlFileDAO.getInstance(con.getEiServer());

			// bind into Vector of ControlRule objects
			Vector controlRulesInfoVector =
			 		genericDAO.bindAllObjects(con, rs, EnumValueClass.CONTROL_RULE, false);
		int controlRuleObjCount = controlRulesInfoVector.size();
		for (int i = 0; i < controlRuleObjCount; i++)
		{
			controlRuleObj = (ControlRule) controlRulesInfoVector.get(i);

			// Get ControlFile info list
			Vector controlFileInfoVector = controlFileDAO.retrieveControlFileInfo(con, controlRuleObj.getCtrlRuleID());
			
			// Synchronize ControlRule and ControlFile tables
			int controlFileObjCount = controlFileInfoVector.size();
			for (int j = 0; j < controlFileObjCount; j++)
			{
				ControlFile controlFileObj = (ControlFile) controlFileInfoVector.get(j);
				// Construct local file string object from VTICFG envvar
				// path, delimiter - class variables - get once when object is created
				String fileName = new String(
					new StringBuffer().append(path).append(delimiter).append(controlFileObj.getFileName()).append(".").append(controlFileObj.getFileExt()).toString());
	
				// Create file object to interact with the file system
				File fileObj = new File(fileName);
				// A file is rewritten only when it is missing or its time is outside the
				// threshold.
				boolean needsUpdate = false;
					
				// Check if file exists
				if(fileObj.exists())
				{
	
					//	If file was modified or time was updated, 
					if (!fileSynchronized(fileObj, controlFileObj))
					{
						needsUpdate = true;
						// The stale file is deleted, and loadRuleFile's FileWriter then recreates
						// it.
						fileObj.delete();
					}
				}
				else
				{
					// A missing file is created empty and then always loaded.
					fileObj.createNewFile();
					needsUpdate = true;
				}
				//	Get file content from DB and store it to the local_vticfg path file updating both last modification time
				if(needsUpdate)
				{
					loadRuleFile(con, fileObj, controlFileObj);
					trace.traceln(EnumTraceLevel.INFO, "Control file updated: " + fileName);
					// Counts only files actually rewritten; unchanged files are not counted.
					filesChangedCount++;
				}
			
			}
	
		}
		} finally {
			rs.close();
		}
		
		return filesChangedCount;
	}	


	private boolean loadRuleFile(EiConnection con, File fileObj, ControlFile controlFileObj) throws IOException, SQLException, EiException
	{

		ControlFileDAO controlFileDAO =
				ControlFileDAO.getInstance(con.getEiServer());

		// Opening the FileWriter truncates the file before the content is fetched.
		FileWriter fw = new FileWriter(fileObj);
		try {
		String fileContent = controlFileDAO.getFileContent(con, controlFileObj.getCtrlFileID());
		// With null content the file stays empty but still gets the content date, so the next run
		// treats it as synchronized.
		if (fileContent != null)
			fw.write(fileContent);
		else
			trace.traceln(EnumTraceLevel.INFO, "file_content column is empty for "+path+delimiter+controlFileObj.getFileName()+"."+controlFileObj.getFileExt());
		Timestamp dbFileModTime = controlFileObj.getContentDate();
		// get long from dbfilemodtime
		long dbFileModificationTime = dbFileModTime.getTime();
		// Close before setting the time. Writing on close could otherwise bump the modification
		// time and force a rewrite on every sync.
		fw.close();
		fileObj.setLastModified(dbFileModificationTime);
		} finally {
			fw.close();
		}
		return true;
	}
	
	/**
	 * Times within 1000 ms either way count as equal. For example, a 900 ms difference is
	 * synchronized, while a 1001 ms difference triggers a rewrite.
	 */
	private boolean fileSynchronized(File controlFile, ControlFile controlFileObj) throws SecurityException, EiException {

		// Times within this many milliseconds are treated as equal, since the
		// database date and the file modification time may differ in precision.
		int minTimeDifferenceThreshold = 1000;
		
		Timestamp dbFileModTime = controlFileObj.getContentDate();
		long dbFileModificationTime = dbFileModTime.getTime();
		long fileModificationTime = controlFile.lastModified();
		
		if (Math.abs(dbFileModificationTime - fileModificationTime) <= minTimeDifferenceThreshold ) {
			return true;
		}
		else {
			return false;
		}
	}
	
}
