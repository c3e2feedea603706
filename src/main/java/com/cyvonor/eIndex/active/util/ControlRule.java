package com.cyvonor.eIndex.active.util;

import com.cyvonor.eIndex.active.core.DataObject;
import com.cyvonor.eIndex.active.definition.ControlRuleDef;
import com.cyvonor.eIndex.active.exception.EiException;

import java.sql.Timestamp;

/**
 * This class provides access to the eIndex control rule table.
 */

public class ControlRule extends DataObject {
  
  static final String RCS_ID = "\nCopyright (c) 1996-2002 Sample Vendor Inc.  All Rights Reserved.\n$Id: ControlRule.java,v 1.1 2002/06/07 22:44:45 asmith Exp $";
      

  /**
   * Constructor
   */
  public ControlRule() {
    // This binds the object to the control rule field definitions used by every getter below.
    super(ControlRuleDef.INSTANCE);
  }

  /**
   * Get control rule ID
   */
  public Long getCtrlRuleID() {
    // The boxed Long is returned, so a null ID comes back as null. ControlFile.getCtrlRuleID
    // unboxes instead and throws.
    return (Long) valObj.getFieldValue(ControlRuleDef.UI_CTRL_RULE_ID);
  }

  /**
   * Get rule name
   */
  public String getRuleName() {
    return (String) valObj.getFieldValue(ControlRuleDef.RULE_NAME);
  }

  /**
   * Get root file
   */
  public String getRootFile() {
    return (String) valObj.getFieldValue(ControlRuleDef.ROOT_FILE);
  }

  /**
   * Get read only
   */
  public String getReadOnly() {
    // The flag is returned as the stored string, with no conversion to boolean; getInUse does the
    // same.
    return (String) valObj.getFieldValue(ControlRuleDef.IS_READ_ONLY);
  }

  /**
   * Get inUse
   */
  public String getInUse() {
    return (String) valObj.getFieldValue(ControlRuleDef.IN_USE);
  }

  /**
   * Get create user ID
   */
  public String getCreateUserID() {
    return (String) valObj.getFieldValue(ControlRuleDef.CREATE_USERID);
  }

  /**
   * Get updated user ID
   */
  public String getUpdateUserID() {
    return (String) valObj.getFieldValue(ControlRuleDef.UPDATE_USERID);
  }

  /**
   * Get create date
   */
  Timestamp getCreateDate() throws EiException {
    // This is package-private, unlike the other getters, so only classes in this package can read
    // the dates.
    return (Timestamp) valObj.getFieldValue(ControlRuleDef.CREATE_DATE);
  }

  /**
   * Get update date
   */
  Timestamp getUpdateDate() throws EiException {
    return (Timestamp) valObj.getFieldValue(ControlRuleDef.UPDATE_DATE);
  }
}
