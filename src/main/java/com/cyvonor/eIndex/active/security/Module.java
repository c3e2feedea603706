package com.cyvonor.eIndex.active.security;

import com.cyvonor.eIndex.active.core.DataObject;
import com.cyvonor.eIndex.active.definition.ModuleDef;
import com.cyvonor.eIndex.active.exception.EiException;

import java.sql.Timestamp;

/**
 * Defines a functional module in the application that can have its access controlled. For
 * example, a module is one of the following: Issuance, Enrollment, Data Entry, etc. Some systems
 * may have separate modules for reading and writing data. For example, a person edit module
 * might contain screens that allow a user to add, modify, and delete data. A separate module
 * might contain screens that allow users to view data.
 */
public class Module extends DataObject
{
  static final String RCS_ID = "\nCopyright (c) 1996-2002 Example Software Inc.  All Rights Reserved.\n$Id: Module.java,v 1.1 2002/06/07 22:44:41 devuser Exp $";

  /**
   * Leaves every field unset, including MODULE_ID.
   */
  public Module(){
	super(ModuleDef.INSTANCE);
  }

  /**
   * MODULE_ID is not set here and stays unset until setModuleId is called.
   */
  public Module(Long applId, String code, String descr, String readOnly,
		Timestamp createDate, String createUserId) throws EiException
  {
	super(ModuleDef.INSTANCE);
	valObj.setFieldValue(ModuleDef.APPL_ID, applId);
	valObj.setFieldValue(ModuleDef.CODE, code);
	valObj.setFieldValue(ModuleDef.DESCR, descr);
	// The read-only flag is stored as the given String with no check of its value.
	valObj.setFieldValue(ModuleDef.READONLY, readOnly);
	valObj.setFieldValue(ModuleDef.CREATE_DATE, createDate);
	valObj.setFieldValue(ModuleDef.CREATE_USERID, createUserId);
  }
  
  public Long getModuleId(){
	return (Long) valObj.getFieldValue(ModuleDef.MODULE_ID);
  }

  public Long getApplicationId(){
	return (Long) valObj.getFieldValue(ModuleDef.APPL_ID);
  }

  public String getCode(){
	return (String) valObj.getFieldValue(ModuleDef.CODE);
  }

  public String getDescription(){
	return (String) valObj.getFieldValue(ModuleDef.DESCR);
  }

  /**
   * Returns the stored string exactly as it was set. Null means it was never set.
   */
  public String getReadOnly(){
	return (String) valObj.getFieldValue(ModuleDef.READONLY);
  }

  public Timestamp getCreateDate(){
	return (Timestamp) valObj.getFieldValue(ModuleDef.CREATE_DATE);
  }

  public String getCreateUserId(){
	return (String) valObj.getFieldValue(ModuleDef.CREATE_USERID);
  }

  public void setModuleId(Long id) throws EiException
  {
	valObj.setFieldValue(ModuleDef.MODULE_ID, id);
  }

  public void setApplicationId(Long id) throws EiException
  {
	valObj.setFieldValue(ModuleDef.APPL_ID, id);
  }

  public void setCode(String newValue) throws EiException
  {
	valObj.setFieldValue(ModuleDef.CODE, newValue);
  }

  public void setDescription(String newValue) throws EiException
  {
	valObj.setFieldValue(ModuleDef.DESCR, newValue);
  }

  public void setReadOnly(String newValue) throws EiException
  {
	valObj.setFieldValue(ModuleDef.READONLY, newValue);
  }

  public void setCreateDate(Timestamp date) throws EiException
  {
	valObj.setFieldValue(ModuleDef.CREATE_DATE, date);
  }

  public void setCreateUserId(String newValue) throws EiException
  {
	valObj.setFieldValue(ModuleDef.CREATE_USERID, newValue);
  }

}
