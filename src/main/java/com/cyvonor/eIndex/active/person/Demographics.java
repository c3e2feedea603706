/*
 * Demographics is the writable form of the read-only demographics record: each public setter
 * writes one PersonDef field into the valObj value object inherited through DemographicsRO, and
 * the getters read it back. The first, last and middle name setters also keep the value and
 * phonetic code that a name held before it was first changed. Package code reads those through the
 * getOriginal* accessors and asks isNameChanged whether the value object marks a name field as
 * changed. copyDemographics and clearAll reset that captured state, so they decide which earlier
 * name the accessors report.
 */
package com.cyvonor.eIndex.active.person;

import com.cyvonor.eIndex.active.definition.PersonDef;
import com.cyvonor.eIndex.active.exception.EiException;
import com.cyvonor.eIndex.active.exception.EiRuntimeException;

import java.sql.Date;

public class Demographics extends DemographicsRO {

    static final String RCS_ID = "\nCopyright (c) 1996-2002 Acme Systems Inc.  All Rights Reserved.\n$Id: Demographics.java,v 1.3 2002/06/07 22:44:43 devuser Exp $";

    /**
     * These six fields hold the name and phonetic code captured before the first change through
     * this object. A null in the plain-name field is the only sign that nothing has been captured
     * yet, so a name that was null when captured looks the same as one never captured.
     */
    private String originalFirstName = null;
    private String originalLastName = null;
    private String originalMiddleName = null;
    private String originalFirstNamePhonetic = null;
    private String originalLastNamePhonetic = null;
    private String originalMiddleNamePhonetic = null;

    /**
     *  Default constructor for Demographics.
     */
    public Demographics(){
    }

    /**
     * Runs copyDemographics on the new, empty object, so the captured names are taken from that
     * empty state before the source's values arrive. The checked EiException is wrapped in
     * EiRuntimeException so that this constructor does not declare it.
     */
    public Demographics(DemographicsRO demo) {
        try{copyDemographics(demo);}
        catch(EiException e){throw new EiRuntimeException(e);}
    }
    
    /**
     * Package-private: the superclass constructor writes the uid into the UID field before any
     * other value is set.
     */
    Demographics(Uid uid) throws EiException{
        super(uid);
    }

    /**
     * On the first call, while originalLastName is null, the current last name and its phonetic
     * code are saved before being overwritten, and later calls keep that first capture. Example:
     * with "Smith" stored, setLastName("Smyth") and then setLastName("Smithe") leave
     * getOriginalLastName() returning "Smith".
     */
    public void setLastName(String lastName) throws EiException {
        if (originalLastName == null) {
            originalLastName = getLastName();
            originalLastNamePhonetic = getLastNamePhoneticCode();
        }
        valObj.setFieldValue(PersonDef.LAST_NAME, lastName);
    }

    /**
     * Same first-change capture as setLastName, applied to the first name and its phonetic code.
     */
    public void setFirstName(String firstName) throws EiException {
        if (originalFirstName == null) {
            originalFirstName = getFirstName();
            originalFirstNamePhonetic = getFirstNamePhoneticCode();
        }
        valObj.setFieldValue(PersonDef.FIRST_NAME, firstName);
    }

    /**
     * Same first-change capture as setLastName, applied to the middle name and its phonetic code.
     */
    public void setMiddleName(String middleName) throws EiException {
        if (originalMiddleName == null) {
            originalMiddleName = getMiddleName();
            originalMiddleNamePhonetic = getMiddleNamePhoneticCode();
        }
        valObj.setFieldValue(PersonDef.MIDDLE_NAME, middleName);
    }

    /**
     * From here on, setters write directly to valObj with no capture of the earlier value. Any
     * EiException comes from setFieldValue.
     */
    public void setDob(Date dob) throws EiException {
        valObj.setFieldValue(PersonDef.DOB, dob);
    }

    public void setGender(String gender) throws EiException {
        valObj.setFieldValue(PersonDef.GENDER, gender);
    }

    /**
     * The Ssn object is stored as given, and getSsn casts the stored field back to Ssn.
     */
    public void setSsn(Ssn ssn) throws EiException {
        valObj.setFieldValue(PersonDef.SSN, ssn);
    }

    public void setMotherMaidenName(String motherMaidenName) throws EiException {
        valObj.setFieldValue(PersonDef.MOTHER_MAIDEN_NAME, motherMaidenName);
    }

    public void setSuffix(String suffix) throws EiException {
        valObj.setFieldValue(PersonDef.SUFFIX, suffix);
    }

    public void setTitle(String title) throws EiException {
        valObj.setFieldValue(PersonDef.TITLE, title);
    }

    public void setDeath(String death) throws EiException {
        valObj.setFieldValue(PersonDef.DEATH, death);
    }

    public void setMaritalStatus(String maritalStatus) throws EiException {
        valObj.setFieldValue(PersonDef.MARITAL_STATUS, maritalStatus);
    }

    public void setRace(String race) throws EiException {
        valObj.setFieldValue(PersonDef.RACE, race);
    }

    public void setEthnic(String ethnic) throws EiException {
        valObj.setFieldValue(PersonDef.ETHNIC, ethnic);
    }

    public void setReligion(String religion) throws EiException {
        valObj.setFieldValue(PersonDef.RELIGION, religion);
    }

    public void setLanguage(String language) throws EiException {
        valObj.setFieldValue(PersonDef.LANGUAGE, language);
    }

    public void setSpouseName(String spouseName) throws EiException {
        valObj.setFieldValue(PersonDef.SPOUSE_NAME, spouseName);
    }

    public void setMotherName(String motherName) throws EiException {
        valObj.setFieldValue(PersonDef.MOTHER_NAME, motherName);
    }

    public void setFatherName(String fatherName) throws EiException {
        valObj.setFieldValue(PersonDef.FATHER_NAME, fatherName);
    }

    public void setMaidenName(String maidenName) throws EiException {
        valObj.setFieldValue(PersonDef.MAIDEN_NAME, maidenName);
    }

    public void setPobCity(String pobCity) throws EiException {
        valObj.setFieldValue(PersonDef.POB_CITY, pobCity);
    }

    public void setPobState(String pobState) throws EiException {
        valObj.setFieldValue(PersonDef.POB_STATE, pobState);
    }

    public void setPobCountry(String pobCountry) throws EiException {
        valObj.setFieldValue(PersonDef.POB_COUNTRY, pobCountry);
    }

    public void setVipFlag(String vipFlag) throws EiException {
        valObj.setFieldValue(PersonDef.VIP_FLAG, vipFlag);
    }

    public void setVeteranStatus(String veteranStatus) throws EiException {
        valObj.setFieldValue(PersonDef.VETERAN_STATUS, veteranStatus);
    }

    public void setClass1(String class1) throws EiException {
        valObj.setFieldValue(PersonDef.CLASS1, class1);
    }

    public void setClass2(String class2) throws EiException {
        valObj.setFieldValue(PersonDef.CLASS2, class2);
    }

    public void setClass3(String class3) throws EiException {
        valObj.setFieldValue(PersonDef.CLASS3, class3);
    }

    public void setClass4(String class4) throws EiException {
        valObj.setFieldValue(PersonDef.CLASS4, class4);
    }

    public void setClass5(String class5) throws EiException {
        valObj.setFieldValue(PersonDef.CLASS5, class5);
    }

    public void setPersonCategoryCode(String val) throws EiException {
        valObj.setFieldValue(PersonDef.PERSON_CAT_CODE, val);
    }

    public void setDriversLicenseNumber(String val) throws EiException {
        valObj.setFieldValue(PersonDef.DRIVERS_LICENSE_NUMBER, val);
    }

    public void setDriversLicenseState(String val) throws EiException {
        valObj.setFieldValue(PersonDef.DRIVERS_LICENSE_STATE, val);
    }

    /**
     * Date-valued fields take java.sql.Date, matching the cast in the DemographicsRO getters.
     */
    public void setDateOfDeath(Date val) throws EiException {
        valObj.setFieldValue(PersonDef.DATE_OF_DEATH, val);
    }

    public void setDeathCertificate(String val) throws EiException {
        valObj.setFieldValue(PersonDef.DEATH_CERTIFICATE, val);
    }

    public void setNationality(String val) throws EiException {
        valObj.setFieldValue(PersonDef.NATIONALITY, val);
    }

    public void setCitizenship(String val) throws EiException {
        valObj.setFieldValue(PersonDef.CITIZENSHIP, val);
    }

    public void setPensionNumber(String val) throws EiException {
        valObj.setFieldValue(PersonDef.PENSION_NUMBER, val);
    }

    public void setPensionExpirationDate(Date val) throws EiException {
        valObj.setFieldValue(PersonDef.PENSION_EXP_DATE, val);
    }

    public void setRepatriationNumber(String val) throws EiException {
        valObj.setFieldValue(PersonDef.REPATRIATION_NUMBER, val);
    }

    public void setDistrictOfResidence(String val) throws EiException {
        // The field constant is spelled DISTRIC_OF_RESIDENCE, and getDistrictOfResidence reads the
        // same constant.
        valObj.setFieldValue(PersonDef.DISTRIC_OF_RESIDENCE, val);
    }

    public void setLgaCode(String val) throws EiException {
        valObj.setFieldValue(PersonDef.LGA_CODE, val);
    }

    public void setMilitaryBranch(String val) throws EiException {
        valObj.setFieldValue(PersonDef.MILITARY_BRANCH, val);
    }

    public void setMilitaryRank(String val) throws EiException {
        valObj.setFieldValue(PersonDef.MILITARY_RANK, val);
    }

    public void setMilitaryStatus(String val) throws EiException {
        valObj.setFieldValue(PersonDef.MILITARY_STATUS, val);
    }

    /**
     * Each numbered setter, STRING1 to STRING10 and DATE1 to DATE5, writes the PersonDef field
     * with the same number that the matching getter reads.
     */
    public void setString1(String val) throws EiException {
        valObj.setFieldValue(PersonDef.STRING1, val);
    }

    public void setString2(String val) throws EiException {
        valObj.setFieldValue(PersonDef.STRING2, val);
    }

    public void setString3(String val) throws EiException {
        valObj.setFieldValue(PersonDef.STRING3, val);
    }

    public void setString4(String val) throws EiException {
        valObj.setFieldValue(PersonDef.STRING4, val);
    }

    public void setString5(String val) throws EiException {
        valObj.setFieldValue(PersonDef.STRING5, val);
    }

    public void setString6(String val) throws EiException {
        valObj.setFieldValue(PersonDef.STRING6, val);
    }

    public void setString7(String val) throws EiException {
        valObj.setFieldValue(PersonDef.STRING7, val);
    }

    public void setString8(String val) throws EiException {
        valObj.setFieldValue(PersonDef.STRING8, val);
    }

    public void setString9(String val) throws EiException {
        valObj.setFieldValue(PersonDef.STRING9, val);
    }

    public void setString10(String val) throws EiException {
        valObj.setFieldValue(PersonDef.STRING10, val);
    }

    public void setDate1(Date val) throws EiException {
        valObj.setFieldValue(PersonDef.DATE1, val);
    }

    public void setDate2(Date val) throws EiException {
        valObj.setFieldValue(PersonDef.DATE2, val);
    }

    public void setDate3(Date val) throws EiException {
        valObj.setFieldValue(PersonDef.DATE3, val);
    }

    public void setDate4(Date val) throws EiException {
        valObj.setFieldValue(PersonDef.DATE4, val);
    }

    public void setDate5(Date val) throws EiException {
        valObj.setFieldValue(PersonDef.DATE5, val);
    }

	/**
	 *  Copies values from another DemographicsRO.
	 *
	 *  @param  demo   The DemographicsRO from which you want to copy the values to this Demographics.
	 *
	 */
    public void copyDemographics(DemographicsRO demo) 
        throws EiException
    {
        // The names are captured from this object's current values, so these six steps must come
        // before copyValueObject replaces them. Unlike the setters, they overwrite any earlier
        // capture without checking it.
        originalLastName = getLastName();
        originalFirstName = getFirstName();
        originalMiddleName = getMiddleName();
        originalFirstNamePhonetic = getFirstNamePhoneticCode();
        originalLastNamePhonetic = getLastNamePhoneticCode();
        originalMiddleNamePhonetic = getMiddleNamePhoneticCode();
        // Reads the source's value object through the protected getValueObject defined in
        // DemographicsRO, and passes the two boolean flags to ValueObject's copy.
        valObj.copyValueObject(demo.getValueObject(), true, false);
    }

	/**
	 *  Clear all values in this object
	 */
    public void clearAll() {
        // Nulling the captured names after clearing the values lets the next call to a name setter
        // capture again from the cleared state.
        valObj.clearAll();
        originalFirstName = null;
        originalLastName = null;
        originalMiddleName = null;
        originalFirstNamePhonetic = null;
        originalLastNamePhonetic = null;
        originalMiddleNamePhonetic = null;
    }

    // Internal accessor functions
    boolean isNameChanged() {
        // Looks up each name field's status by its PersonDef index. The first and last names count
        // as changed only at status 3, while the middle name counts at 3 or 4. Example: a first
        // name at status 4 alone returns false, but a middle name at status 4 returns true.
        int[] fieldStatus = valObj.getFieldStatusArray();
        if (fieldStatus[PersonDef.FIRST_NAME.index] == 3)
            return true;
        if (fieldStatus[PersonDef.LAST_NAME.index] == 3)
            return true;
        if (fieldStatus[PersonDef.MIDDLE_NAME.index] == 3
            || fieldStatus[PersonDef.MIDDLE_NAME.index] == 4)
            return true;
        return false;
    }

    /**
     * These six accessors return the captured values, which stay null until a name setter or
     * copyDemographics runs, and again after clearAll.
     */
    String getOriginalLastName() {
        return originalLastName;
    }

    String getOriginalFirstName() {
        return originalFirstName;
    }

    String getOriginalMiddleName() {
        return originalMiddleName;
    }

    String getOriginalLastNamePhoneticCode() {
        return originalLastNamePhonetic;
    }

    String getOriginalFirstNamePhoneticCode() {
        return originalFirstNamePhonetic;
    }

    String getOriginalMiddleNamePhoneticCode() {
        return originalMiddleNamePhonetic;
    }

    /**
     * These package-private setters write the status and phonetic-code fields directly.
     */
    void setStatus(EnumPersonStatus status) throws EiException {
        valObj.setFieldValue(PersonDef.STATUS, status);
    }

    /**
     * The phonetic setters do not touch the captured values. setFirstNamePhoneticCode,
     * setLastNamePhoneticCode or setMiddleNamePhoneticCode called before the first matching name
     * setter puts the new code, not the prior one, into that name's captured phonetic code.
     */
    void setFirstNamePhoneticCode(String value) throws EiException {
        valObj.setFieldValue(PersonDef.FIRST_NAME_PHONETIC, value);
    }

    void setLastNamePhoneticCode(String value) throws EiException {
        valObj.setFieldValue(PersonDef.LAST_NAME_PHONETIC, value);
    }

    void setMiddleNamePhoneticCode(String value) throws EiException {
        valObj.setFieldValue(PersonDef.MIDDLE_NAME_PHONETIC, value);
    }

    /**
     * The maiden, mother-maiden, mother, father and spouse phonetic codes have no captured earlier
     * values.
     */
    void setMaidenNamePhoneticCode(String value) throws EiException {
        valObj.setFieldValue(PersonDef.MAIDEN_NAME_PHONETIC, value);
    }

    void setMotherMaidenNamePhoneticCode(String value) throws EiException {
        valObj.setFieldValue(PersonDef.MOTHER_MAIDEN_NAME_PHONETIC, value);
    }

    void setMotherNamePhoneticCode(String value) throws EiException {
        valObj.setFieldValue(PersonDef.MOTHER_NAME_PHONETIC, value);
    }

    void setFatherNamePhoneticCode(String value) throws EiException {
        valObj.setFieldValue(PersonDef.FATHER_NAME_PHONETIC, value);
    }

    void setSpouseNamePhoneticCode(String value) throws EiException {
        valObj.setFieldValue(PersonDef.SPOUSE_NAME_PHONETIC, value);
    }
}
