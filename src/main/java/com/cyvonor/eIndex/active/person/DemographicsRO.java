package com.cyvonor.eIndex.active.person;

import com.cyvonor.eIndex.active.core.DataObject;
import com.cyvonor.eIndex.active.core.ValueObject;
import com.cyvonor.eIndex.active.definition.PersonDef;
import com.cyvonor.eIndex.active.exception.EiException;

import java.sql.Date;

/**
 * Read-only view of a person's demographic fields, held in the value object of DataObject and
 * described by PersonDef.INSTANCE. Public methods only read; changes go through the Demographics
 * subclass or package code. Each getter casts the stored value to its return type. A null field
 * therefore comes back as null, and a value of another type throws ClassCastException.
 */
public class DemographicsRO extends DataObject {

    static final String RCS_ID = "\nCopyright (c) 1996-2002 Acme Systems Inc.  All Rights Reserved.\n$Id: DemographicsRO.java,v 1.3 2002/06/07 22:44:43 devuser Exp $";

    /**
     * Package-private, so instances are created only from this package. Every instance is built on
     * PersonDef.INSTANCE.
     */
    DemographicsRO() {
        super(PersonDef.INSTANCE);
    }

    /**
     * Stores uid in the UID field immediately after the superclass sets up the value object. The
     * value object must exist before this write.
     */
    DemographicsRO(Uid uid) throws EiException {
        super(PersonDef.INSTANCE);
        valObj.setFieldValue(PersonDef.UID, uid);
    }

    /**
     * Returns the held value object itself, not a copy, so writes through it change this object.
     * Demographics.copyDemographics uses it to read the source object.
     */
    protected ValueObject getValueObject() {
        return valObj;
    }

    /**
     *  Gets the last name value.
     *
     *  @return The last name value.
     *
     */
    public String getLastName() {
        // Returns the current value. The value from before the first change is kept separately by
        // Demographics.
        return (String) valObj.getFieldValue(PersonDef.LAST_NAME);
    }

    /**
     *  Gets the first name value.
     *
     *  @return The first name value.
     *
     */
    public String getFirstName() {
        return (String) valObj.getFieldValue(PersonDef.FIRST_NAME);
    }

    /**
     *  Gets the middle name value.
     *
     *  @return The middle name value.
     *
     */
    public String getMiddleName() {
        return (String) valObj.getFieldValue(PersonDef.MIDDLE_NAME);
    }

    /**
     *  Gets the date of birth value.
     *
     *  @return The date of birth value.
     *
     */
    public Date getDob() {
        // Date here is java.sql.Date, as imported. The same holds for every Date getter in this
        // class.
        return (Date) valObj.getFieldValue(PersonDef.DOB);
    }

    /**
     *  Gets the gender value.
     *
     *  @return The gender value.
     *
     */
    public String getGender() {
        return (String) valObj.getFieldValue(PersonDef.GENDER);
    }

    /**
     *  Gets the SSN, an <code>Ssn</code> object.
     *
     *  @return The SSN in <code>Ssn</code> format.
     *
     *  @see com.cyvonor.eIndex.active.person.Ssn Ssn
     */
    public Ssn getSsn() {
        // Returns the Ssn object stored by Demographics.setSsn, not a String.
        return (Ssn) valObj.getFieldValue(PersonDef.SSN);
    }

    /**
     *  Gets the suffix value.
     *
     *  @return The suffix value.
     *
     */
    public String getSuffix() {
        return (String) valObj.getFieldValue(PersonDef.SUFFIX);
    }

    /**
     *  Gets the title value.
     *
     *  @return The title value.
     *
     */
    public String getTitle() {
        return (String) valObj.getFieldValue(PersonDef.TITLE);
    }

    /**
     *  Gets the death value.
     *
     *  @return The death value.
     *
     */
    public String getDeath() {
        // Reads a String field of its own. It is distinct from getDateOfDeath, which reads another
        // field and returns a Date.
        return (String) valObj.getFieldValue(PersonDef.DEATH);
    }

    /**
     *  Gets the marital status value.
     *
     *  @return The marital status value.
     *
     */
    public String getMaritalStatus() {
        return (String) valObj.getFieldValue(PersonDef.MARITAL_STATUS);
    }

    /**
     *  Gets the race value.
     *
     *  @return The race value.
     *
     */
    public String getRace() {
        return (String) valObj.getFieldValue(PersonDef.RACE);
    }

    /**
     *  Gets the ethnic value.
     *
     *  @return The ethnic value.
     *
     */
    public String getEthnic() {
        return (String) valObj.getFieldValue(PersonDef.ETHNIC);
    }

    /**
     *  Gets the religion value.
     *
     *  @return The religion value.
     *
     */
    public String getReligion() {
        return (String) valObj.getFieldValue(PersonDef.RELIGION);
    }

    /**
     *  Gets the language value.
     *
     *  @return The language value.
     *
     */
    public String getLanguage() {
        return (String) valObj.getFieldValue(PersonDef.LANGUAGE);
    }

    /**
     *  Gets the spouse name value.
     *
     *  @return The spouse name value.
     *
     */
    public String getSpouseName() {
        return (String) valObj.getFieldValue(PersonDef.SPOUSE_NAME);
    }

    /**
     *  Gets the mother name value.
     *
     *  @return The mother name value.
     *
     */
    public String getMotherName() {
        return (String) valObj.getFieldValue(PersonDef.MOTHER_NAME);
    }

    /**
     *  Gets the mother maiden name value.
     *
     *  @return The mother maiden name value.
     *
     */
    public String getMotherMaidenName() {
        return (String) valObj.getFieldValue(PersonDef.MOTHER_MAIDEN_NAME);
    }

    /**
     *  Gets the father name value.
     *
     *  @return The father name value.
     *
     */
    public String getFatherName() {
        return (String) valObj.getFieldValue(PersonDef.FATHER_NAME);
    }

    /**
     *  Gets the maiden name value.
     *
     *  @return The maiden name value.
     *
     */
    public String getMaidenName() {
        return (String) valObj.getFieldValue(PersonDef.MAIDEN_NAME);
    }

    /**
     *  Gets the place of birth city value.
     *
     *  @return The place of birth city value.
     *
     */
    public String getPobCity() {
        return (String) valObj.getFieldValue(PersonDef.POB_CITY);
    }

    /**
     *  Gets the place of birth state value.
     *
     *  @return The place of birth state value.
     *
     */
    public String getPobState() {
        return (String) valObj.getFieldValue(PersonDef.POB_STATE);
    }

    /**
     *  Gets the place of birth country value.
     *
     *  @return The place of birth country value.
     *
     */
    public String getPobCountry() {
        return (String) valObj.getFieldValue(PersonDef.POB_COUNTRY);
    }

    /**
     *  Gets the VIP flag value.
     *
     *  @return The VIP flag value.
     *
     */
    public String getVipFlag() {
        return (String) valObj.getFieldValue(PersonDef.VIP_FLAG);
    }

    /**
     *  Gets the veteran status value.
     *
     *  @return The veteran status value.
     *
     */
    public String getVeteranStatus() {
        return (String) valObj.getFieldValue(PersonDef.VETERAN_STATUS);
    }

    /**
     *  Gets the class1 value.
     *
     *  @return The class1 value.
     *
     */
    public String getClass1() {
        return (String) valObj.getFieldValue(PersonDef.CLASS1);
    }

    /**
     *  Gets the class2 value.
     *
     *  @return The class2 value.
     *
     */
    public String getClass2() {
        return (String) valObj.getFieldValue(PersonDef.CLASS2);
    }

    /**
     *  Gets the class3 value.
     *
     *  @return The class3 value.
     *
     */
    public String getClass3() {
        return (String) valObj.getFieldValue(PersonDef.CLASS3);
    }

    /**
     *  Gets the class4 value.
     *
     *  @return The class4 value.
     *
     */
    public String getClass4() {
        return (String) valObj.getFieldValue(PersonDef.CLASS4);
    }

    /**
     *  Gets the class5 value.
     *
     *  @return The class5 value.
     *
     */
    public String getClass5() {
        return (String) valObj.getFieldValue(PersonDef.CLASS5);
    }

    /**
     *  Gets the status value, an <code>EnumPersonStatus</code> object.
     *
     *  @return The status value in EnumPersonStatus format.
     *
     *  @see com.cyvonor.eIndex.active.person.EnumPersonStatus EnumPersonStatus
     */
    public EnumPersonStatus getStatus() {
        // There is no public setter for status. Only package code sets it, through
        // Demographics.setStatus.
        return (EnumPersonStatus) valObj.getFieldValue(PersonDef.STATUS);
    }

	/**
	 *  Gets the Person Category Code value.
	 *
	 *  @return The Person Category Code value.
	 *
	 */
	public String getPersonCategoryCode() {
		return (String) valObj.getFieldValue(PersonDef.PERSON_CAT_CODE);
	}
	/**
	 *  Gets the Driver's License Number value.
	 *
	 *  @return The Driver's License Number value.
	 *
	 */
	public String getDriversLicenseNumber() {
		return (String) valObj.getFieldValue(PersonDef.DRIVERS_LICENSE_NUMBER);
	}
	/**
	 *  Gets the Drivers License State value.
	 *
	 *  @return The Drivers License State value.
	 *
	 */
	public String getDriversLicenseState() {
		return (String) valObj.getFieldValue(PersonDef.DRIVERS_LICENSE_STATE);
	}
	/**
	 *  Gets the Date of Death value.
	 *
	 *  @return The Date of Death value.
	 *
	 */
	public Date getDateOfDeath() {
		return (Date) valObj.getFieldValue(PersonDef.DATE_OF_DEATH);
	}
	/**
	 *  Gets the Death certificate value.
	 *
	 *  @return The Death certificate value.
	 *
	 */
	public String getDeathCertificate() {
		return (String) valObj.getFieldValue(PersonDef.DEATH_CERTIFICATE);
	}
	/**
	 *  Gets the Nationality value.
	 *
	 *  @return The Nationality value.
	 *
	 */
	public String getNationality() {
		return (String) valObj.getFieldValue(PersonDef.NATIONALITY);
	}
	/**
	 *  Gets the Citizenship value.
	 *
	 *  @return The Citizenship value.
	 *
	 */
	public String getCitizenship() {
		return (String) valObj.getFieldValue(PersonDef.CITIZENSHIP);
	}
	/**
	 *  Gets the Pension Number value.
	 *
	 *  @return The Pension Number value.
	 *
	 */
	public String getPensionNumber() {
		return (String) valObj.getFieldValue(PersonDef.PENSION_NUMBER);
	}
	/**
	 *  Gets the Pension Expiration Date value.
	 *
	 *  @return The Pension Expiration Date value.
	 *
	 */
	public Date getPensionExpirationDate() {
		return (Date) valObj.getFieldValue(PersonDef.PENSION_EXP_DATE);
	}
	/**
	 *  Gets the Repatriation Number value.
	 *
	 *  @return The Repatriation Number value.
	 *
	 */
	public String getRepatriationNumber() {
		return (String) valObj.getFieldValue(PersonDef.REPATRIATION_NUMBER);
	}
	/**
	 *  Gets the District of Residence value.
	 *
	 *  @return The District of Residence value.
	 *
	 */
	public String getDistrictOfResidence() {
		return (String) valObj.getFieldValue(PersonDef.DISTRIC_OF_RESIDENCE);
	}
	/**
	 *  Gets the LGA Code value.
	 *
	 *  @return The LGA Code value.
	 *
	 */
	public String getLgaCode() {
		return (String) valObj.getFieldValue(PersonDef.LGA_CODE);
	}
	/**
	 *  Gets the Military Branch value.
	 *
	 *  @return The Military Branch value.
	 *
	 */
	public String getMilitaryBranch() {
		return (String) valObj.getFieldValue(PersonDef.MILITARY_BRANCH);
	}
	/**
	 *  Gets the Military Rank value.
	 *
	 *  @return The Military Rank value.
	 *
	 */
	public String getMilitaryRank() {
		return (String) valObj.getFieldValue(PersonDef.MILITARY_RANK);
	}
	
	/**
	 *  Gets the Military Status value.
	 *
	 *  @return The Military Status value.
	 *
	 */
	public String getMilitaryStatus() {
		return (String) valObj.getFieldValue(PersonDef.MILITARY_STATUS);
	}
	/**
	 *  Gets the String1 value.
	 *
	 *  @return The String1 value.
	 *
	 */
	public String getString1() {
		// Each numbered String and Date getter reads the PersonDef field with the same number.
		// Demographics has a matching setter for each one.
		return (String) valObj.getFieldValue(PersonDef.STRING1);
	}
	/**
	 *  Gets the String2 value.
	 *
	 *  @return The String2 value.
	 *
	 */
	public String getString2() {
		return (String) valObj.getFieldValue(PersonDef.STRING2);
	}
	/**
	 *  Gets the String3 value.
	 *
	 *  @return The String3 value.
	 *
	 */
	public String getString3() {
		return (String) valObj.getFieldValue(PersonDef.STRING3);
	}
	/**
	 *  Gets the String4 value.
	 *
	 *  @return The String4 value.
	 *
	 */
	public String getString4() {
		return (String) valObj.getFieldValue(PersonDef.STRING4);
	}
	/**
	 *  Gets the String5 value.
	 *
	 *  @return The String5 value.
	 *
	 */
	public String getString5() {
		return (String) valObj.getFieldValue(PersonDef.STRING5);
	}
	/**
	 *  Gets the String6 value.
	 *
	 *  @return The String6 value.
	 *
	 */
	public String getString6() {
		return (String) valObj.getFieldValue(PersonDef.STRING6);
	}
	
	/**
	 *  Gets the String7 value.
	 *
	 *  @return The String7 value.
	 *
	 */
	public String getString7() {
		return (String) valObj.getFieldValue(PersonDef.STRING7);
	}
	/**
	 *  Gets the String8 value.
	 *
	 *  @return The String8 value.
	 *
	 */
	public String getString8() {
		return (String) valObj.getFieldValue(PersonDef.STRING8);
	}
	/**
	 *  Gets the String9 value.
	 *
	 *  @return The String9 value.
	 *
	 */
	public String getString9() {
		return (String) valObj.getFieldValue(PersonDef.STRING9);
	}
	/**
	 *  Gets the String10 value.
	 *
	 *  @return The String10 value.
	 *
	 */
	public String getString10() {
		return (String) valObj.getFieldValue(PersonDef.STRING10);
	}
	/**
	 *  Gets the Date1 value.
	 *
	 *  @return The Date1 value.
	 *
	 */
	public Date getDate1() {
		return (Date) valObj.getFieldValue(PersonDef.DATE1);
	}
	/**
	 *  Gets the Date2 value.
	 *
	 *  @return The Date2 value.
	 *
	 */
	public Date getDate2() {
		return (Date) valObj.getFieldValue(PersonDef.DATE2);
	}
	/**
	 *  Gets the Date3 value.
	 *
	 *  @return The Date3 value.
	 *
	 */
	public Date getDate3() {
		return (Date) valObj.getFieldValue(PersonDef.DATE3);
	}
	/**
	 *  Gets the Date4 value.
	 *
	 *  @return The Date4 value.
	 *
	 */
	public Date getDate4() {
		return (Date) valObj.getFieldValue(PersonDef.DATE4);
	}
	/**
	 *  Gets the Date5 value.
	 *
	 *  @return The Date5 value.
	 *
	 */
	public Date getDate5() {
		return (Date) valObj.getFieldValue(PersonDef.DATE5);
	}
	
	// Internal use only
    String getFirstNamePhoneticCode() {
        // Package-private, so phonetic codes are read only inside this package. Demographics reads
        // the first, last and middle codes to snapshot them before a name changes.
        return (String) valObj.getFieldValue(PersonDef.FIRST_NAME_PHONETIC);
    }

    String getLastNamePhoneticCode() {
        return (String) valObj.getFieldValue(PersonDef.LAST_NAME_PHONETIC);
    }

    String getMiddleNamePhoneticCode() {
        return (String) valObj.getFieldValue(PersonDef.MIDDLE_NAME_PHONETIC);
    }

    String getMaidenNamePhoneticCode() {
        return (String) valObj.getFieldValue(PersonDef.MAIDEN_NAME_PHONETIC);
    }

    String getMotherMaidenNamePhoneticCode() {
        return (String) valObj.getFieldValue(PersonDef.MOTHER_MAIDEN_NAME_PHONETIC);
    }

    String getMotherNamePhoneticCode() {
        return (String) valObj.getFieldValue(PersonDef.MOTHER_NAME_PHONETIC);
    }

    String getFatherNamePhoneticCode() {
        return (String) valObj.getFieldValue(PersonDef.FATHER_NAME_PHONETIC);
    }

    /**
     * Returns a boxed Long, and the cast keeps a null value. Unboxing a null result to long throws
     * NullPointerException. Neither this class nor Demographics sets this field.
     */
    Long getTransactionId(){
        return (Long) valObj.getFieldValue(PersonDef.TRANSACTION_NO);
    }
}
