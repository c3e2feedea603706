/*
 * Reads the columns of one demographics search-result row and ranks rows by match score. Each
 * getter takes the definition held by the inherited valObj and casts it to DemographicsResultDef.
 * It picks that field's FieldNameMap and goes through checkFieldSelected, which throws
 * EiRuntimeException when the field was not selected, before casting the raw value to the expected
 * type. The comparison score skips that check and reads as 0.0 when absent. compareTo orders rows
 * by that score, highest first, so sorting a list of rows puts the best candidates at the front.
 */
package com.cyvonor.eIndex.active.person;

import com.cyvonor.eIndex.active.core.DynamicDataObject;
import com.cyvonor.eIndex.active.core.ObjectDefinition;
import com.cyvonor.eIndex.active.definition.DemographicsResultDef;
import com.cyvonor.eIndex.active.definition.DemographicsResultDef.FieldNameMap;
import com.cyvonor.eIndex.active.exception.EiRuntimeException;

import java.sql.Date;
import java.sql.SQLException;

/**
 * DemographicsResultRO allows access to a Demographics result set row object.
 *
 * @see PersonBO
 * @version $Revision: 1.5 $
 */
public class DemographicsResultRO extends DynamicDataObject implements Comparable {

   static final String RCS_ID =
      "\nCopyright (c) 1996-2002 Example Software Corporation.  All Rights Reserved.\n" +
         "$Id: DemographicsResultRO.java,v 1.5 2002/06/25 15:54:56 jdoe Exp $";

   /**
    * Package-private, so rows are only built from within this package. Every getter later casts
    * the definition held by valObj to DemographicsResultDef, so a row whose definition is another
    * type fails with ClassCastException on first access rather than here.
    */
   DemographicsResultRO (EiServer eiServer, ObjectDefinition objDef) throws
      SQLException {
      super (eiServer, objDef);
   }

   /**
    * The value is cast straight to Uid instead of going through getStringValue, but the same
    * selection check runs first, so an unselected UID column throws instead of returning null.
    */
   public Uid getUid() {
      FieldNameMap field = ((DemographicsResultDef)
         valObj.getObjectDefinition()).UID;
      checkFieldSelected (field);
      return (Uid) valObj.getFieldValue (field.fieldDef);
   }

   /**
    * This and the other String getters delegate to getStringValue, so each one throws
    * EiRuntimeException naming the field when that column was left out of the selection.
    */
   public String getLastName() {
      return getStringValue (((DemographicsResultDef)
         valObj.getObjectDefinition()).LAST_NAME);
   }

   public String getFirstName() {
      return getStringValue (((DemographicsResultDef)
         valObj.getObjectDefinition()).FIRST_NAME);
   }

   public String getMiddleName() {
      return getStringValue (((DemographicsResultDef)
         valObj.getObjectDefinition()).MIDDLE_NAME);
   }

   /**
    * Date getters return java.sql.Date through getDateValue, with the same selection check as the
    * String getters.
    */
   public Date getDob() {
      return getDateValue (((DemographicsResultDef)
         valObj.getObjectDefinition()).DOB);
   }

   public String getGender() {
      return getStringValue (((DemographicsResultDef)
         valObj.getObjectDefinition()).GENDER);
   }

   /**
    * Same pattern as getUid: check the selection, then cast the stored value to Ssn; a value of
    * another type would raise ClassCastException.
    */
   public Ssn getSsn() {
      FieldNameMap field = ((DemographicsResultDef)
         valObj.getObjectDefinition()).SSN;
      checkFieldSelected (field);
      return (Ssn) valObj.getFieldValue (field.fieldDef);
   }

   /**
    * The stored value is expected to already be an EnumPersonStatus object, not a code string; the
    * cast fails otherwise.
    */
   public EnumPersonStatus getStatus() {
      FieldNameMap field = ((DemographicsResultDef)
         valObj.getObjectDefinition()).STATUS;
      checkFieldSelected (field);
      return (EnumPersonStatus) valObj.getFieldValue (field.fieldDef);
   }

   public String getSuffix() {
      return getStringValue (((DemographicsResultDef)
         valObj.getObjectDefinition()).SUFFIX);
   }

   public String getTitle() {
      return getStringValue (((DemographicsResultDef)
         valObj.getObjectDefinition()).TITLE);
   }

   public String getDeath() {
      return getStringValue (((DemographicsResultDef)
         valObj.getObjectDefinition()).DEATH);
   }

   public String getMaritalStatus() {
      return getStringValue (((DemographicsResultDef)
         valObj.getObjectDefinition()).MARITAL_STATUS);
   }

   public String getRace() {
      return getStringValue (((DemographicsResultDef)
         valObj.getObjectDefinition()).RACE);
   }

   public String getEthnic() {
      return getStringValue (((DemographicsResultDef)
         valObj.getObjectDefinition()).ETHNIC);
   }

   public String getReligion() {
      return getStringValue (((DemographicsResultDef)
         valObj.getObjectDefinition()).RELIGION);
   }

   public String getLanguage() {
      return getStringValue (((DemographicsResultDef)
         valObj.getObjectDefinition()).LANGUAGE);
   }

   public String getSpouseName() {
      return getStringValue (((DemographicsResultDef)
         valObj.getObjectDefinition()).SPOUSE_NAME);
   }

   public String getMotherName() {
      return getStringValue (((DemographicsResultDef)
         valObj.getObjectDefinition()).MOTHER_NAME);
   }

   public String getMotherMaidenName() {
      return getStringValue (((DemographicsResultDef)
         valObj.getObjectDefinition()).MOTHER_MAIDEN_NAME);
   }

   public String getFatherName() {
      return getStringValue (((DemographicsResultDef)
         valObj.getObjectDefinition()).FATHER_NAME);
   }

   public String getMaidenName() {
      return getStringValue (((DemographicsResultDef)
         valObj.getObjectDefinition()).MAIDEN_NAME);
   }

   public String getPobCity() {
      return getStringValue (((DemographicsResultDef)
         valObj.getObjectDefinition()).POB_CITY);
   }

   public String getPobState() {
      return getStringValue (((DemographicsResultDef)
         valObj.getObjectDefinition()).POB_STATE);
   }

   public String getPobCountry() {
      return getStringValue (((DemographicsResultDef)
         valObj.getObjectDefinition()).POB_COUNTRY);
   }

   public String getVipFlag() {
      return getStringValue (((DemographicsResultDef)
         valObj.getObjectDefinition()).VIP_FLAG);
   }

   public String getVeteranStatus() {
      return getStringValue (((DemographicsResultDef)
         valObj.getObjectDefinition()).VETERAN_STATUS);
   }

   /**
    * CLASS1 to CLASS5 are separate definition constants, so each getter reads its own column and
    * is checked for selection on its own.
    */
   public String getClass1() {
      return getStringValue (((DemographicsResultDef)
         valObj.getObjectDefinition()).CLASS1);
   }

   public String getClass2() {
      return getStringValue (((DemographicsResultDef)
         valObj.getObjectDefinition()).CLASS2);
   }

   public String getClass3() {
      return getStringValue (((DemographicsResultDef)
         valObj.getObjectDefinition()).CLASS3);
   }

   public String getClass4() {
      return getStringValue (((DemographicsResultDef)
         valObj.getObjectDefinition()).CLASS4);
   }

   public String getClass5() {
      return getStringValue (((DemographicsResultDef)
         valObj.getObjectDefinition()).CLASS5);
   }

   public String getPersonCategoryCode() {
      return getStringValue (((DemographicsResultDef)
         valObj.getObjectDefinition()).PERSON_CAT_CODE);
   }

   public String getDriversLicenseNumber() {
      return getStringValue (((DemographicsResultDef)
         valObj.getObjectDefinition()).DRIVERS_LICENSE_NUMBER);
   }

   public String getDriversLicenseState() {
      return getStringValue (((DemographicsResultDef)
         valObj.getObjectDefinition()).DRIVERS_LICENSE_STATE);
   }

   public Date getDateOfDeath() {
      return getDateValue (((DemographicsResultDef)
         valObj.getObjectDefinition()).DATE_OF_DEATH);
   }

   public String getDeathCertificate() {
      return getStringValue (((DemographicsResultDef)
         valObj.getObjectDefinition()).DEATH_CERTIFICATE);
   }

   public String getNationality() {
      return getStringValue (((DemographicsResultDef)
         valObj.getObjectDefinition()).NATIONALITY);
   }

   public String getCitizenship() {
      return getStringValue (((DemographicsResultDef)
         valObj.getObjectDefinition()).CITIZENSHIP);
   }

   public String getPensionNumber() {
      return getStringValue (((DemographicsResultDef)
         valObj.getObjectDefinition()).PENSION_NUMBER);
   }

   public Date getPensionExpirationDate() {
      return getDateValue (((DemographicsResultDef)
         valObj.getObjectDefinition()).PENSION_EXP_DATE);
   }

   public String getRepatriationNumber() {
      return getStringValue (((DemographicsResultDef)
         valObj.getObjectDefinition()).REPATRIATION_NUMBER);
   }

   public String getDistrictOfResidence() {
      return getStringValue (((DemographicsResultDef)
         valObj.getObjectDefinition()).DISTRIC_OF_RESIDENCE);
   }

   public String getLgaCode() {
      return getStringValue (((DemographicsResultDef)
         valObj.getObjectDefinition()).LGA_CODE);
   }

   public String getMilitaryBranch() {
      return getStringValue (((DemographicsResultDef)
         valObj.getObjectDefinition()).MILITARY_BRANCH);
   }

   public String getMilitaryRank() {
      return getStringValue (((DemographicsResultDef)
         valObj.getObjectDefinition()).MILITARY_RANK);
   }

   public String getMilitaryStatus() {
      return getStringValue (((DemographicsResultDef)
         valObj.getObjectDefinition()).MILITARY_STATUS);
   }

   /**
    * The numbered STRING getters follow the same rule: selecting STRING3 but not STRING4 makes
    * getString4 throw while getString3 works.
    */
   public String getString1() {
      return getStringValue (((DemographicsResultDef)
         valObj.getObjectDefinition()).STRING1);
   }

   public String getString2() {
      return getStringValue (((DemographicsResultDef)
         valObj.getObjectDefinition()).STRING2);
   }

   public String getString3() {
      return getStringValue (((DemographicsResultDef)
         valObj.getObjectDefinition()).STRING3);
   }

   public String getString4() {
      return getStringValue (((DemographicsResultDef)
         valObj.getObjectDefinition()).STRING4);
   }

   public String getString5() {
      return getStringValue (((DemographicsResultDef)
         valObj.getObjectDefinition()).STRING5);
   }

   public String getString6() {
      return getStringValue (((DemographicsResultDef)
         valObj.getObjectDefinition()).STRING6);
   }

   public String getString7() {
      return getStringValue (((DemographicsResultDef)
         valObj.getObjectDefinition()).STRING7);
   }

   public String getString8() {
      return getStringValue (((DemographicsResultDef)
         valObj.getObjectDefinition()).STRING8);
   }

   public String getString9() {
      return getStringValue (((DemographicsResultDef)
         valObj.getObjectDefinition()).STRING9);
   }

   public String getString10() {
      return getStringValue (((DemographicsResultDef)
         valObj.getObjectDefinition()).STRING10);
   }

   /**
    * DATE1 to DATE5 mirror the numbered string slots but return dates through getDateValue.
    */
   public Date getDate1() {
      return getDateValue (((DemographicsResultDef)
         valObj.getObjectDefinition()).DATE1);
   }

   public Date getDate2() {
      return getDateValue (((DemographicsResultDef)
         valObj.getObjectDefinition()).DATE2);
   }

   public Date getDate3() {
      return getDateValue (((DemographicsResultDef)
         valObj.getObjectDefinition()).DATE3);
   }

   public Date getDate4() {
      return getDateValue (((DemographicsResultDef)
         valObj.getObjectDefinition()).DATE4);
   }

   public Date getDate5() {
      return getDateValue (((DemographicsResultDef)
         valObj.getObjectDefinition()).DATE5);
   }

   /**
    * This score is a comparison of the candidate to the search candidate.
    * Returns 0.0 when no score is set.
    */
   public float getComparisonScore() {
      // Starts at 0.0 so a row with no score still gives a number, matching how compareTo treats a
      // missing score.
      float rv = 0f;
      // COMPARISON_SCORE is passed directly to getFieldValue rather than through
      // checkFieldSelected, so reading the score never raises the "not selected" exception that
      // the other getters can.
      Object retObj = valObj.getFieldValue (((DemographicsResultDef)
         valObj.getObjectDefinition()).COMPARISON_SCORE);
      // The null test avoids unboxing a missing Float; for a stored 0.87 the method returns 0.87f,
      // for no value it returns 0.0f.
      if (retObj != null)
         rv = ((Float)retObj).floatValue();
      return rv;
   }


   public String toString() {
      // Appends the score in brackets, for example "... [0.87]", and cannot fail on selection
      // because getComparisonScore performs no selection check.
      return super.toString() + " [" + getComparisonScore() + "]";
   }

   /**
    * Implementation of Comparable interface. Orders by descending
    * comparison score.
    */
   public int compareTo (Object obj) {
      // Passing anything other than a DemographicsResultRO throws ClassCastException, as does a
      // null argument once dr is dereferenced below.
      DemographicsResultRO dr = (DemographicsResultRO) obj;
      // Read as a nullable Float rather than through getComparisonScore, so the null case is
      // handled inline in the return.
      Float f1 = (Float)valObj.getFieldValue (((DemographicsResultDef)
         valObj.getObjectDefinition()).COMPARISON_SCORE);
      // The field constant comes from this row's definition and is used to look into the other
      // row's values, so both rows must share the same definition layout for the comparison to
      // read the right field.
      Float f2 = (Float)dr.valObj.getFieldValue (((DemographicsResultDef)
         valObj.getObjectDefinition()).COMPARISON_SCORE);
      // The arguments are reversed to give descending order. With scores 0.9 and 0.4, the 0.9 row
      // compares as smaller and sorts first. A missing score counts as 0.0, as in
      // getComparisonScore. Float.compare ranks NaN above every number, so a
      // NaN score sorts first.
      return Float.compare (f2 == null ? 0f : f2.floatValue(), f1 == null ? 0f : f1.floatValue());
   }


   /**
    * Shared by all String getters: the check runs before the read so an unselected column is
    * reported by name instead of quietly returning null.
    */
   private String getStringValue (FieldNameMap fieldNameMap) {
      checkFieldSelected (fieldNameMap);
      return (String) valObj.getFieldValue (fieldNameMap.fieldDef);
   }


   /**
    * Date counterpart of getStringValue; the cast expects java.sql.Date, so a value stored as
    * another date type would fail here.
    */
   private Date getDateValue (FieldNameMap fieldNameMap) {
      checkFieldSelected (fieldNameMap);
      return (Date) valObj.getFieldValue (fieldNameMap.fieldDef);
   }


   /**
    * A null fieldDef in the FieldNameMap marks a column that is not part of this row's selection;
    * the exception message carries fieldName so the caller can see which column to add to the
    * query.
    */
   private void checkFieldSelected (FieldNameMap fieldNameMap) {
      if (fieldNameMap.fieldDef == null)
         throw new EiRuntimeException ("Field has not been selected: " + fieldNameMap.fieldName);
   }


}
