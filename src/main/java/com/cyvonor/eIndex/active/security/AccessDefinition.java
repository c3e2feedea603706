/*
 * Holds one access definition record whose values live in the inherited valObj, each keyed by an
 * AccessDefinitionDef constant. Each constructor passes AccessDefinitionDef.INSTANCE to DataObject
 * and then fills a different subset of fields. Every getter reads one key and casts it, and every
 * setter writes that same key.
 */
package com.cyvonor.eIndex.active.security;

import com.cyvonor.eIndex.active.core.DataObject;
import com.cyvonor.eIndex.active.definition.AccessDefinitionDef;
import com.cyvonor.eIndex.active.exception.EiException;

import java.sql.Date;
import java.sql.Timestamp;

/**
 * Defines an access module that can be assigned to a Group.
 */
public class AccessDefinition extends DataObject
{
  static final String RCS_ID = "\nCopyright (c) 1996-2002 Example Software Inc.  All Rights Reserved.\n$Id: AccessDefinition.java,v 1.1 2002/06/07 22:44:41 devuser Exp $";

  /**
   * Sets no field values itself, so every getter returns whatever valObj holds before any setter
   * is called.
   */
  public AccessDefinition(){
	super(AccessDefinitionDef.INSTANCE);	
  }
  /**
   * Package-private, so only code in the security package can build one from its id alone. No
   * other field is set.
   */
  AccessDefinition(Long id) throws EiException
  {
	super(AccessDefinitionDef.INSTANCE);
	valObj.setFieldValue(AccessDefinitionDef.ACC_DEF_ID, id);
  }

  public AccessDefinition(String code, String descr) throws EiException
  {
	super(AccessDefinitionDef.INSTANCE);
	valObj.setFieldValue(AccessDefinitionDef.CODE, code);
	valObj.setFieldValue(AccessDefinitionDef.DESCR, descr);
  }
  
  /**
   * Fills all fields except the id, so a definition built here has no ACC_DEF_ID until
   * setAccessDefinitionId is called.
   */
  public AccessDefinition(Long moduleId, String code, String descr, Date createDate, String createUserId, String moduleCode) throws EiException{
	super(AccessDefinitionDef.INSTANCE);
	valObj.setFieldValue(AccessDefinitionDef.MODULE_ID, moduleId);
	valObj.setFieldValue(AccessDefinitionDef.CODE, code);
	valObj.setFieldValue(AccessDefinitionDef.DESCR, descr);
	// The value is stored as a Timestamp so the cast in getCreateDate succeeds. For example, a
	// Date at millisecond 0 becomes a Timestamp at millisecond 0. A null Date is stored as null
	// instead of failing on getTime.
	valObj.setFieldValue(AccessDefinitionDef.CREATE_DATE, createDate == null ? null : new Timestamp(createDate.getTime()));
	valObj.setFieldValue(AccessDefinitionDef.CREATE_USERID, createUserId);
	valObj.setFieldValue(AccessDefinitionDef.MODULE_CODE, moduleCode);
  }

  public Long getAccessDefinitionId(){
	return (Long) valObj.getFieldValue(AccessDefinitionDef.ACC_DEF_ID);
  }

  public Long getModuleId(){
	return (Long) valObj.getFieldValue(AccessDefinitionDef.MODULE_ID);
  }

  public String getAccessCode(){
	return (String) valObj.getFieldValue(AccessDefinitionDef.CODE);
  }

  public String getDescription(){
	return (String) valObj.getFieldValue(AccessDefinitionDef.DESCR);
  }

  /**
   * The cast holds because both writers of CREATE_DATE store a Timestamp: the conversion in the
   * full constructor and the Timestamp parameter of setCreateDate.
   */
  public Timestamp getCreateDate(){
	return (Timestamp) valObj.getFieldValue(AccessDefinitionDef.CREATE_DATE);
  }

  public String getCreateUserId(){
	return (String) valObj.getFieldValue(AccessDefinitionDef.CREATE_USERID);
  }

  public String getModuleCode(){
	return (String) valObj.getFieldValue(AccessDefinitionDef.MODULE_CODE);
  }
  
  /**
   * Like every setter here, this passes on any EiException thrown by setFieldValue.
   */
  public void setAccessDefinitionId(Long id) throws EiException
  {
	valObj.setFieldValue(AccessDefinitionDef.ACC_DEF_ID, id);
  }

  public void setModuleId(Long id) throws EiException
  {
	valObj.setFieldValue(AccessDefinitionDef.MODULE_ID, id);
  }

  public void setAccessCode(String newValue) throws EiException
  {
	valObj.setFieldValue(AccessDefinitionDef.CODE, newValue);
  }

  public void setDescription(String newValue) throws EiException
  {
	valObj.setFieldValue(AccessDefinitionDef.DESCR, newValue);
  }

  public void setCreateDate(Timestamp date) throws EiException
  {
	valObj.setFieldValue(AccessDefinitionDef.CREATE_DATE, date);
  }

  public void setCreateUserId(String newValue) throws EiException
  {
	valObj.setFieldValue(AccessDefinitionDef.CREATE_USERID, newValue);
  }

  public void setModuleCode(String newValue) throws EiException
  {
	valObj.setFieldValue(AccessDefinitionDef.MODULE_CODE, newValue);
  }


}
