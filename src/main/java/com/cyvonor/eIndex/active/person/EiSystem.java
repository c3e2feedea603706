/*
 * Holds one system's record as field values in the inherited valObj, keyed by EiSystemDef
 * constants. Public getters cast each stored value, and package-private setters write values back.
 * It also caches a PBFormatString built from the local id format, which isFormatMatch uses to test
 * candidate ids. The four-argument constructor and setLocalIdFormat set that cache. An instance
 * from the no-argument constructor gets it lazily on its first match.
 */
package com.cyvonor.eIndex.active.person;

import com.cyvonor.eIndex.active.core.DataObject;
import com.cyvonor.eIndex.active.definition.EiSystemDef;
import com.cyvonor.eIndex.active.exception.EiException;
import com.cyvonor.eIndex.active.util.PBFormatString;

import java.sql.Timestamp;

/**
 * 
 * <code>EiSystem</code> represents a system record.
 * An instance of this class may be obtained by calling
 * <code>EiSystemBO.getSystemEnumeration()</code>.
 * @see EiSystemBO#getSystemEnumeration()
 */
public class EiSystem extends DataObject {
 /** <code>RCS_ID</code> contains 
  *	a version string */
 final static String RCS_ID = "\nCopyright (c) 1996-2002 Acme Widgets Ltd.  All Rights Reserved.\n$Id: EiSystem.java,v 1.2 2002/06/07 22:44:43 jsmith Exp $";

 /**
  * Matcher for the local id format; it stays null until a constructor, setLocalIdFormat,
  * setPBFormat or the first isFormatMatch call builds it.
  */
 private PBFormatString pbFormatStr;


 /**
  * Leaves every field unset and pbFormatStr null, so the record must be filled through the setters
  * before the getters that unbox are called.
  */
 EiSystem() {
  super(EiSystemDef.INSTANCE);
 }

 EiSystem(String facility, String desc, Long idLength, String idFormat) 
  throws EiException {
  super(EiSystemDef.INSTANCE);
  valObj.setFieldValue(EiSystemDef.FACILITY_CODE, facility);
  valObj.setFieldValue(EiSystemDef.DESCRIPTION, desc);
  valObj.setFieldValue(EiSystemDef.ID_LENGTH, idLength);
  valObj.setFieldValue(EiSystemDef.LOCAL_ID_FORMAT, idFormat);
  // Builds the matcher from the same idFormat just stored, so getLocalIdFormat and isFormatMatch
  // agree from the start.
  setPBFormat(idFormat);
 }


 public String getSystemCode() {
  return (String)valObj.getFieldValue(EiSystemDef.FACILITY_CODE);
 }

 public String getDescription() {
  return (String)valObj.getFieldValue(EiSystemDef.DESCRIPTION);
 }

 public String getStatus() {
  return (String)valObj.getFieldValue(EiSystemDef.STATUS);
 }

 public String getAddress1() {
  return (String)valObj.getFieldValue(EiSystemDef.ADDR1);
 }

 public String getAddress2() {
  return (String)valObj.getFieldValue(EiSystemDef.ADDR2);
 }

 public String getCity() {
  return (String)valObj.getFieldValue(EiSystemDef.CITY);
 }

 public String getState() {
  return (String)valObj.getFieldValue(EiSystemDef.STATE);
 }

 public String getZip() {
  return (String)valObj.getFieldValue(EiSystemDef.ZIP);
 }

 public String getZipExt() {
  return (String)valObj.getFieldValue(EiSystemDef.ZIPEXT);
 }

 public String getCounty() {
  return (String)valObj.getFieldValue(EiSystemDef.COUNTY);
 }

 public String getCountry() {
  return (String)valObj.getFieldValue(EiSystemDef.COUNTRY);
 }

 public String getRegionCode() {
  return (String)valObj.getFieldValue(EiSystemDef.REGION_CODE);
 }

 public Timestamp getCreateDate() {
  return (Timestamp)valObj.getFieldValue(EiSystemDef.DATE_TIME);
 }

 /**
  * Narrows the stored Long to int; an unset value throws NullPointerException on unboxing, and a
  * value above Integer.MAX_VALUE wraps to a negative number.
  */
 public int getIdLength() {
  return ((Long)valObj.getFieldValue(EiSystemDef.ID_LENGTH)).intValue();
 }

 /**
  * Unboxes the stored Boolean, so MASK must have been set first, or a NullPointerException
  * follows; the same holds for the other two boolean getters.
  */
 public boolean isLocalIdMaskEnabled() {
  return (Boolean)valObj.getFieldValue(EiSystemDef.MASK);
 }

 public String getLocalIdFormat() {
  return (String)valObj.getFieldValue(EiSystemDef.LOCAL_ID_FORMAT);
 }

 public boolean isSystemMaskEnabled() {
  return (Boolean)valObj.getFieldValue(EiSystemDef.FACILITY_MASK);
 }

 public String getNextLocalId() {
  return (String)valObj.getFieldValue(EiSystemDef.NEXT_LOCAL_ID);
 }

 public boolean getAllowLessIdLength() {
  return (Boolean)valObj.getFieldValue(EiSystemDef.ALLOW_LESS_ID_LENGTH);
 }


 /**
  * Returns the cached matcher as is; on an instance from the no-argument constructor it is null
  * until isFormatMatch or a format setter runs.
  */
 PBFormatString getPBFormat() {
  return pbFormatStr ;
 }


 /**
  * Setters are package-private, so only code in this package changes a record; each writes through
  * valObj and passes on any EiException it raises.
  */
 void setSystemCode(String systemCode) throws EiException {
  valObj.setFieldValue(EiSystemDef.FACILITY_CODE, systemCode);
 }


 void setDescription(String description) throws EiException {
  valObj.setFieldValue(EiSystemDef.DESCRIPTION, description);
 }


 void setStatus(String status) throws EiException {
  valObj.setFieldValue(EiSystemDef.STATUS, status);
 }


 void setAddress1(String addr1) throws EiException {
  valObj.setFieldValue(EiSystemDef.ADDR1, addr1);
 }


 void setAddress2(String addr2) throws EiException {
  valObj.setFieldValue(EiSystemDef.ADDR2, addr2);
 }


 void setCity(String city) throws EiException {
  valObj.setFieldValue(EiSystemDef.CITY, city);
 }


 void setState(String state) throws EiException {
  valObj.setFieldValue(EiSystemDef.STATE, state);
 }


 void setZip(String zip) throws EiException {
  valObj.setFieldValue(EiSystemDef.ZIP, zip);
 }


 void setZipExt(String zipExt) throws EiException {
  valObj.setFieldValue(EiSystemDef.ZIPEXT, zipExt);
 }


 void setCounty(String county) throws EiException {
  valObj.setFieldValue(EiSystemDef.COUNTY, county);
 }


 void setCountry(String country) throws EiException {
  valObj.setFieldValue(EiSystemDef.COUNTRY, country);
 }


 void setRegionCode(String regionCode) throws EiException {
  valObj.setFieldValue(EiSystemDef.REGION_CODE, regionCode);
 }


 void setCreateDate(Timestamp createDate) throws EiException {
  valObj.setFieldValue(EiSystemDef.DATE_TIME, createDate);
 }


 void setIdLength(Long idLength) throws EiException {
  valObj.setFieldValue(EiSystemDef.ID_LENGTH, idLength);
 }


 /**
  * Wraps the primitive so the MASK field holds a Boolean, which isLocalIdMaskEnabled later
  * unboxes.
  */
 void setLocalIdMaskEnabled(boolean mask) throws EiException {
  valObj.setFieldValue(EiSystemDef.MASK, new Boolean(mask));
 }

 void setLocalIdFormat(String localIdFormat) throws EiException {
  valObj.setFieldValue(EiSystemDef.LOCAL_ID_FORMAT, localIdFormat);
  // Rebuilding the matcher here keeps isFormatMatch in step with the new format; without it,
  // matching would keep using the previous pattern.
  setPBFormat(localIdFormat);
 }

 void setSystemMaskEnabled(boolean facilityMask) throws EiException {
  valObj.setFieldValue(EiSystemDef.FACILITY_MASK, new Boolean(facilityMask));
 }


 void setNextLocalId(String nextLocalId) throws EiException {
  valObj.setFieldValue(EiSystemDef.NEXT_LOCAL_ID, nextLocalId);
 }


 void setAllowLessIdLength(boolean allowLessIdLength) throws EiException {
  valObj.setFieldValue(EiSystemDef.ALLOW_LESS_ID_LENGTH, new Boolean(allowLessIdLength));
 }


 /**
  * Replaces only the matcher and leaves LOCAL_ID_FORMAT unchanged, so getLocalIdFormat can then
  * report a different format than the one matched against.
  */
 void setPBFormat(String format) {
  pbFormatStr = new PBFormatString(format); 
 }


 /**
  * matchLessLength goes straight to the matcher; the stored ALLOW_LESS_ID_LENGTH flag is not read
  * here, so callers must supply it themselves.
  */
 public boolean isFormatMatch(String id, boolean matchLessLength) {
  // Lazy build for records filled through the no-argument constructor and setters other than
  // setLocalIdFormat.
  if (pbFormatStr == null) {
   String localIdFormat = this.getLocalIdFormat();
   this.pbFormatStr = new PBFormatString(localIdFormat);
  }
  return pbFormatStr.isMatch(id, matchLessLength);
 }

}
