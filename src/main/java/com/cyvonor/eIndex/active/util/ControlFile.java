package com.cyvonor.eIndex.active.util;

import com.cyvonor.eIndex.active.core.DataObject;
import com.cyvonor.eIndex.active.definition.ControlFileDef;
import com.cyvonor.eIndex.active.exception.EiException;

import java.sql.Timestamp;

/**
 * This class provides access to control file table.
 */

public class ControlFile extends DataObject {

  static final String RCS_ID = "\nCopyright (c) 1996-2002 Sample Vendor Inc.  All Rights Reserved.\n$Id: ControlFile.java,v 1.1 2002/06/07 22:44:45 asmith Exp $";
      

  /**
   * Constructor
   */
  public ControlFile() {
    // This binds the object to the control file field definitions that every getter below reads
    // through valObj.
    super(ControlFileDef.INSTANCE);
  }

  /**
   * Get the control file ID
   */
  public long getCtrlFileID() {
    // The value is unboxed to a primitive, so a null ID field throws NullPointerException here
    // rather than returning null.
    Long longObj = (Long) valObj.getFieldValue(ControlFileDef.UI_CTRL_FILE_ID);
    return longObj.longValue();
  }

  /**
   * Get control rule ID
   */
  public long getCtrlRuleID() {
    // This unboxes the same way as the file ID, so a null rule ID throws NullPointerException.
    Long longObj = (Long) valObj.getFieldValue(ControlFileDef.UI_CTRL_RULE_ID);
    return longObj.longValue();
  }

  /**
   * Get file type
   */
  public String getFileType() {
    return (String) valObj.getFieldValue(ControlFileDef.FILE_TYPE);
  }

  /**
   * Get file name
   */
  public String getFileName() {
    return (String) valObj.getFieldValue(ControlFileDef.FILE_NAME);
  }

  /**
   * Get file extension
   */
  public String getFileExt() {
    return (String) valObj.getFieldValue(ControlFileDef.FILE_EXT);
  }

  /**
   * Get content date
   */
  public Timestamp getContentDate() throws EiException {
    // The date getters cast to Timestamp, so the field must hold a Timestamp or null; any other
    // type throws ClassCastException.
    return (Timestamp) valObj.getFieldValue(ControlFileDef.CONTENT_DATE);
  }

  /**
   * Get last synch date
   */
  public Timestamp getLastSynchDate() throws EiException {
    return (Timestamp) valObj.getFieldValue(ControlFileDef.LAST_SYNCH_DATE);
  }

  /**
   * Get create user id
   */
  public String getCreateUserID() {
    return (String) valObj.getFieldValue(ControlFileDef.CREATE_USERID);
  }

  /**
   * Get updated user id
   */
  public String getUpdateUserID() {
    return (String) valObj.getFieldValue(ControlFileDef.UPDATE_USERID);
  }

  /**
   * Get create date
   */
  public Timestamp getCreateDate() throws EiException {
    return (Timestamp) valObj.getFieldValue(ControlFileDef.CREATE_DATE);
  }

  /**
   * Get update date
   */
  public Timestamp getUpdateDate() throws EiException {
    return (Timestamp) valObj.getFieldValue(ControlFileDef.UPDATE_DATE);
  }
}
