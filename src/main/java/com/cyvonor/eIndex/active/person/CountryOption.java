package com.cyvonor.eIndex.active.person;

import com.cyvonor.eIndex.active.core.DataObject;
import com.cyvonor.eIndex.active.definition.CountryOptionDef;
import com.cyvonor.eIndex.active.exception.EiException;

/**
 * Holds one UI_MISC_OPTION row. Fields live in valObj, keyed by CountryOptionDef constants.
 * Setters are package-private, so code outside this package can only read the values.
 */
public class CountryOption extends DataObject {

	/** Unique id for RCS */
	static final String RCS_ID =
		"\nCopyright (c) 1996-2002 Example Vendor Ltd.  All Rights Reserved.\n"
			+ "$Id: CountryOption.java,v 1.1 2002/06/07 22:44:43 jsmith Exp $";

	/**
	 * Constructor. Sole purpose is to create an empty Value Object based on the corresponding
	 * ValueDefinition
	 */
	CountryOption() {
		// Starts empty, and every field stays unset until its setter is called.
		super(CountryOptionDef.INSTANCE);
	}

	/**
	 * Accessor method for field of type STRING
	 */

	public String getCountryCode() {
		return (String) valObj.getFieldValue(CountryOptionDef.COUNTRY_CODE);
	}

	/**
	 * Accessor method for field of type STRING
	 */

	void setCountryCode(String countryCode) throws com.cyvonor.eIndex.active.exception.EiException {
		valObj.setFieldValue(CountryOptionDef.COUNTRY_CODE, countryCode);
	}
	/**
	 * Accessor method for field of type STRING
	 */

	public String getControlType() {
		return (String) valObj.getFieldValue(CountryOptionDef.CONTROL_TYPE);
	}

	/**
	 * Accessor method for field of type STRING
	 */

	void setControlType(String controlType) throws com.cyvonor.eIndex.active.exception.EiException {
		valObj.setFieldValue(CountryOptionDef.CONTROL_TYPE, controlType);
	}
	/**
	 * Accessor method for field of type STRING
	 */

	public String getOptionName() {
		return (String) valObj.getFieldValue(CountryOptionDef.OPTION_NAME);
	}

	/**
	 * Accessor method for field of type STRING
	 */

	void setOptionName(String optionName) throws com.cyvonor.eIndex.active.exception.EiException {
		valObj.setFieldValue(CountryOptionDef.OPTION_NAME, optionName);
	}
	/**
	 * Accessor method for field of type STRING
	 */

	public String getValue() {
		return (String) valObj.getFieldValue(CountryOptionDef.VALUE);
	}

	/**
	 * Accessor method for field of type STRING
	 */

	void setValue(String value) throws com.cyvonor.eIndex.active.exception.EiException {
		valObj.setFieldValue(CountryOptionDef.VALUE, value);
	}
}
