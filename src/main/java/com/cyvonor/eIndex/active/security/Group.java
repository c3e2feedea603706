package com.cyvonor.eIndex.active.security;

import com.cyvonor.eIndex.active.core.DataObject;
import com.cyvonor.eIndex.active.definition.GroupDef;
import com.cyvonor.eIndex.active.exception.EiException;

import java.sql.Timestamp;
import java.util.Hashtable;

/**
 * A group allows the setting of access rights for many users in one operation. The security
 * administrator assigns access rights to the group, and adds users to the group. When the security
 * administrator assigns access to functional modules such as Enrollment or EPI, she can set up
 * groups of users to only see the screens that they need for their job. Thus, a user may have one or
 * more groups to grant them access to the functions they need.
 *
 * Group objects have a one-to-many relationship to Group Access objects. Security permissions may
 * be
 * granted to the group and/or an individual user. The permissions are thus set at two different levels.
 * When group and user access overlap, the user-specific permissions takes precedence over the
 * group permissions.
 *
 * Each group is specific to a particular application. This allows for easier maintenance, since
 * privileges for one application will not have to be granted to individuals whose responsibilities do
 * not apply to that application.
 */
public class Group extends DataObject
{
  static final String RCS_ID = "\nCopyright (c) 1996-2002 Example Software Inc.  All Rights Reserved.\n$Id: Group.java,v 1.1 2002/06/07 22:44:41 devuser Exp $";

  /**
   * A Hashtable containing the set of GroupAccess objects for this Group index by accDefId
   */
  private Hashtable hashGroupAccess = new Hashtable();

  /**
   * Instantiates a new Group object.
   */
  public Group(){
    // Nothing is set in valObj, and hashGroupAccess starts empty.
    super(GroupDef.INSTANCE);
  }
  
  /**
   * Instantiates a new Group object.
   *
   * @param groupName Name of the group.
   * @param groupDesc Descriptive information about the group.
   */
  Group(String groupName, String groupDesc) throws EiException
  {
    // Package-private. Only name and description are set; id, dates and creator stay unset until
    // their setters run.
    super(GroupDef.INSTANCE);
    valObj.setFieldValue(GroupDef.GROUP_NAME, groupName);
    valObj.setFieldValue(GroupDef.GROUP_DESC, groupDesc);
  }

  /**
   * Instantiates a new Group object.
   *
   * @param groupId Primary key of this Group object.
   * @param groupName Name of the group.
   * @param effDate Date and time that this Group becomes effective.
   * @param expDate Date and time that this Group expires.
   */
  Group(Long groupId, String groupName, Timestamp effDate, Timestamp expDate) throws EiException
  {
    // Sets id, name and the validity window, but no description or creator fields.
    super(GroupDef.INSTANCE);
    valObj.setFieldValue(GroupDef.GROUP_ID, groupId);
    valObj.setFieldValue(GroupDef.GROUP_NAME, groupName);
    valObj.setFieldValue(GroupDef.EFF_DATE, effDate);
    valObj.setFieldValue(GroupDef.EXP_DATE, expDate);
  }

  public Group(String groupName, String groupDesc, Timestamp effDate, Timestamp expDate, Timestamp createDate, String createUserId) throws EiException{
    // GROUP_ID is not set here and stays unset until setGroupId is called.
    super(GroupDef.INSTANCE);
    valObj.setFieldValue(GroupDef.GROUP_NAME, groupName);
    valObj.setFieldValue(GroupDef.GROUP_DESC, groupDesc);
    valObj.setFieldValue(GroupDef.EFF_DATE, effDate);
    valObj.setFieldValue(GroupDef.EXP_DATE, expDate);
    valObj.setFieldValue(GroupDef.CREATE_DATE, createDate);
    valObj.setFieldValue(GroupDef.CREATE_USERID, createUserId);
  }

  /**
   * Gets the group identifier associated with this Group.
   *
   * @return Group id.
   */
  public Long getGroupId(){
    return (Long) valObj.getFieldValue(GroupDef.GROUP_ID);
  }

  /**
   * Gets the group name.
   *
   * @return Group name.
   */
  public String getGroupName(){
    return (String) valObj.getFieldValue(GroupDef.GROUP_NAME);
  }

  /**
   * Gets the citizen friendly text that describes this group.
   *
   * @return Group's description.
   */
  public String getGroupDescription(){
    return (String) valObj.getFieldValue(GroupDef.GROUP_DESC);
  }

  /**
   * Gets the date and time that this group becomes effective.
   *
   * @return Date and time that this Group becomes effective.
   */
  public Timestamp getEffectiveDate() {
    return (Timestamp) valObj.getFieldValue(GroupDef.EFF_DATE);
  }

  /**
   * Gets the date and time that this group expires.
   *
   * @return Date and time that this Group expires.
   */
  public Timestamp getExpirationDate(){
    return (Timestamp) valObj.getFieldValue(GroupDef.EXP_DATE);
  }

  public Timestamp getCreateDate(){
    return (Timestamp) valObj.getFieldValue(GroupDef.CREATE_DATE);
  }

  public String getCreateUserId(){
    return (String) valObj.getFieldValue(GroupDef.CREATE_USERID);
  }

  /**
   * Returns null when nothing was put for this accDefId. The key must equal a Long used in
   * putGroupAccess, and a null accDefId throws NullPointerException from Hashtable.
   */
  GroupAccess getGroupAccess(Long accDefId)
  {
    GroupAccess ga = (GroupAccess) hashGroupAccess.get(accDefId);
    return ga;
  }
  
  public void setGroupId(Long id) throws EiException
  {
    valObj.setFieldValue(GroupDef.GROUP_ID, id);
  }
    
  public void setGroupName(String newValue) throws EiException
  {
    valObj.setFieldValue(GroupDef.GROUP_NAME, newValue);
  }

  public void setGroupDescription(String newValue) throws EiException
  {
    valObj.setFieldValue(GroupDef.GROUP_DESC, newValue);
  }

  public void setEffectiveDate(Timestamp date) throws EiException
  {
    valObj.setFieldValue(GroupDef.EFF_DATE, date);
  }

  public void setExpirationDate(Timestamp date) throws EiException
  {
    valObj.setFieldValue(GroupDef.EXP_DATE, date);
  }

  public void setCreateDate(Timestamp date) throws EiException
  {
    valObj.setFieldValue(GroupDef.CREATE_DATE, date);
  }

  public void setCreateUserId(String newValue) throws EiException
  {
    valObj.setFieldValue(GroupDef.CREATE_USERID, newValue);
  }

  /**
   * Hashtable rejects null keys and values with NullPointerException. A second put for the same
   * accDefId replaces the first. This map lives outside valObj, so field setters never change it.
   */
  void putGroupAccess(Long accDefId, GroupAccess groupAccess)
  {
    hashGroupAccess.put(accDefId, groupAccess);
  }

}
