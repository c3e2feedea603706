package com.cyvonor.eIndex.active.security;

import com.cyvonor.eIndex.active.core.DataObject;
import com.cyvonor.eIndex.active.definition.GroupAccessDef;
import com.cyvonor.eIndex.active.exception.EiException;

import java.sql.Timestamp;

/**
 * Grants a group an access right to the module
 * that the access definition represents. An access right is defined as a specified level of privilege on
 * a functional module. This is the relationship between the security administrator and the Group
 * object. One-to-many between the Access Definition object and the Group Access object. That
 * is, every module in the system has at least one Access Definition, but it can have several. These
 * definitions may be unique for each Group, or shared by multiple Groups. This allows for the
 * security administrator to have full control over access rights to a group.
 *
 * You can change the access for an individual user simply by using the UserDataProxy.setUserData
 * method to change the effective and expiration dates for an Access Definition.
 *
 * @see Group
 */
public class GroupAccess extends DataObject
{
  static final String RCS_ID = "\nCopyright (c) 1996-2002 Example Software Inc.  All Rights Reserved.\n$Id: GroupAccess.java,v 1.1 2002/06/07 22:44:41 devuser Exp $";

  /**
   * AccessDefinition object associated with this GroupAccess.
   */
  private AccessDefinition accDef;

  public GroupAccess(){
    super(GroupAccessDef.INSTANCE);
  }
  
  /**
   * Instantiates a new Group Access object
   *
   * @param accDefId Access Definition id.
   * @param effDate Date and time that the GroupAccess becomes effective.
   * @param expDate Date and time that the GroupAccess expires.
   */
  GroupAccess(Long accDefId, Timestamp effDate, Timestamp expDate) throws EiException
  {
    // Package-private. GROUP_ID is left unset, and so is GROUP_ACC_ID, which no constructor
    // assigns.
    super(GroupAccessDef.INSTANCE);
    valObj.setFieldValue(GroupAccessDef.ACC_DEF_ID, accDefId);
    valObj.setFieldValue(GroupAccessDef.EFF_DATE, effDate);
    valObj.setFieldValue(GroupAccessDef.EXP_DATE, expDate);
  }

  public GroupAccess(Long groupId, Long accDefId, Timestamp effDate, Timestamp expDate, Timestamp createDate, String createUserId) throws EiException{
    super(GroupAccessDef.INSTANCE);
    // GROUP_ACC_ID is still unset after this constructor; only setGroupAccessId assigns it.
    valObj.setFieldValue(GroupAccessDef.GROUP_ID, groupId);
    valObj.setFieldValue(GroupAccessDef.ACC_DEF_ID, accDefId);
    valObj.setFieldValue(GroupAccessDef.EFF_DATE, effDate);
    valObj.setFieldValue(GroupAccessDef.EXP_DATE, expDate);
    valObj.setFieldValue(GroupAccessDef.CREATE_DATE, createDate);
    valObj.setFieldValue(GroupAccessDef.CREATE_USERID, createUserId);
  }

  public Long getGroupAccessId(){
    return (Long) valObj.getFieldValue(GroupAccessDef.GROUP_ACC_ID);
  }

  public Long getGroupId(){
    return (Long) valObj.getFieldValue(GroupAccessDef.GROUP_ID);
  }

  public Long getAccessDefinitionId(){
    return (Long) valObj.getFieldValue(GroupAccessDef.ACC_DEF_ID);
  }

  public Timestamp getEffectiveDate(){
    return (Timestamp) valObj.getFieldValue(GroupAccessDef.EFF_DATE);
  }

  public Timestamp getExpirationDate(){
    return (Timestamp) valObj.getFieldValue(GroupAccessDef.EXP_DATE);
  }

  public Timestamp getCreateDate(){
    return (Timestamp) valObj.getFieldValue(GroupAccessDef.CREATE_DATE);
  }

  public String getCreateUserId(){
    return (String) valObj.getFieldValue(GroupAccessDef.CREATE_USERID);
  }

  public AccessDefinition getAccessDefinition()
  {
    // accDef is held outside valObj and is null until setAccessDefinition is called. Nothing ties
    // it to ACC_DEF_ID, so the two can disagree.
    return accDef;
  }
  
  /**
   * Determines if this GroupAccess object is valid as of the date specified.
   *
   * @param date The date to check
   * @return true if the GroupAcces eff_date <= "date" && (exp_date is null || exp_date > "date")
   */
  boolean isValidAsOf(Timestamp date)
  {
    Timestamp effDate = getEffectiveDate();
    Timestamp expDate = getExpirationDate();

    // The effective date counts as inclusive and the expiration date as exclusive. With eff 09:00
    // and exp 17:00, 09:00 and 16:59 are valid but 17:00 is not. A null expDate means no end. A
    // null effDate or null date throws NullPointerException, and equals compares nanoseconds too.
    if ((effDate.before(date) || effDate.equals(date)) &&
        (expDate == null || expDate.after(date)))
    {
        return true;
    }
    else {
        return false;
    }
  }
  
  public void setGroupAccessId(Long id) throws EiException
  {
    valObj.setFieldValue(GroupAccessDef.GROUP_ACC_ID, id);
  }   
   
  public void setGroupId(Long id) throws EiException
  {
    valObj.setFieldValue(GroupAccessDef.GROUP_ID, id);
  }
  
  public void setAccessDefinitionId(Long id) throws EiException
  {
    valObj.setFieldValue(GroupAccessDef.ACC_DEF_ID, id);
  }

  public void setEffectiveDate(Timestamp date) throws EiException
  {
    valObj.setFieldValue(GroupAccessDef.EFF_DATE, date);
  }

  public void setExpirationDate(Timestamp date) throws EiException
  {
    valObj.setFieldValue(GroupAccessDef.EXP_DATE, date);
  }

  public void setCreateDate(Timestamp date) throws EiException
  {
    valObj.setFieldValue(GroupAccessDef.CREATE_DATE, date);
  }
  
  public void setCreateUserId(String newValue) throws EiException
  {
    valObj.setFieldValue(GroupAccessDef.CREATE_USERID, newValue);
  }

  /**
   * Package-private. This only replaces the held object; ACC_DEF_ID in valObj is left as it was.
   */
  void setAccessDefinition(AccessDefinition ad) {
	accDef = ad;
  }

}
