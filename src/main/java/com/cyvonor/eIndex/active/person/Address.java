package com.cyvonor.eIndex.active.person;

import com.cyvonor.eIndex.active.definition.AddressDef;
import com.cyvonor.eIndex.active.exception.EiException;

/**
 * Address defines a record in the ADDRESS table
 */
public class Address extends PersonDependent
{
    /** @ignore */
    static final String RCS_ID =
    "\nCopyright (c) 1996-2002 Sample Systems Inc.  "+
    "All Rights Reserved.\n"+
    "$Id: Address.java,v 1.2 2002/06/14 20:32:02 jdoe Exp $";


    /**
     * Package-only constructor that leaves every field unset, including the address type.
     */
    Address() {super(AddressDef.INSTANCE);}
    
    /**
     * Constructor
     * @param addressType the address type
     * @throws EiException an error occurred
     */
    public Address(String addressType) throws EiException
    {
	super(AddressDef.INSTANCE);
	// The type is written through the package-private setter, the only method here that writes the
	// key field.
	setAddressType(addressType);
    }
    
    /**
     * The address type is part of the primary key of a address instance.
     * This cannot be modified from outside the package after construction of the object.
     * @return a String containing the address type
     */
    public String getAddressType()
    {
	return (String) valObj.getFieldValue(AddressDef.ADDRESS_TYPE);
    }
    /**
     * Sets the address type of this Address.
     * @param addressType the new address type
     */
    void setAddressType(String addressType) throws EiException
    {
	valObj.setFieldValue(AddressDef.ADDRESS_TYPE,addressType);
    }

    /**
     * Get the address line1.
     * @return a String containing the address line1
     */
    public String getAddress1()
    {
	return (String) valObj.getFieldValue(AddressDef.ADDRESS1);
    }
    /**
     * Sets the value of the address line1.
     * @param address1 the new address line1
     */
    public void setAddress1(String address1) throws EiException
    {
	valObj.setFieldValue(AddressDef.ADDRESS1,address1);

    }
    /**
     * Get the address line2.
     * @return a String containing the address line2
     */
    public String getAddress2()
    {
	return (String) valObj.getFieldValue(AddressDef.ADDRESS2);
    }
    /**
     * Sets the value of the address line2.
     * @param address2 the new address line2
     */
    public void setAddress2(String address2) throws EiException
    {
	valObj.setFieldValue(AddressDef.ADDRESS2,address2);
    }
    /**
     * Get the address line3.
     * @return a String containing the address line3
     */
    public String getAddress3()
    {
	return (String) valObj.getFieldValue(AddressDef.ADDRESS3);
    }
    /**
     * Sets the value of the address line3.
     * @param address3 the new address line3
     */
    public void setAddress3(String address3) throws EiException
    {
	valObj.setFieldValue(AddressDef.ADDRESS3,address3);
    }

    /**
     * Get the address line4.
     * @return a String containing the address line4
     */
    public String getAddress4()
    {
	return (String) valObj.getFieldValue(AddressDef.ADDRESS4);
    }
    /**
     * Sets the value of the address line4.
     * @param address4 the new address line4
     */
    public void setAddress4(String address4) throws EiException
    {
	valObj.setFieldValue(AddressDef.ADDRESS4,address4);
    }

    /**
     * Get the city.
     * @return a String containing the city
     */
    public String getCity()
    {
	return (String) valObj.getFieldValue(AddressDef.CITY);
    }
    /**
     * Sets the value of the city.
     * @param city the new city
     */
    public void setCity(String city) throws EiException
    {
	valObj.setFieldValue(AddressDef.CITY,city);
    }
    /**
     * Get the state/province.
     * @return a String containing the state/province
     */
    public String getStateOrProvince()
    {
	return (String) valObj.getFieldValue(AddressDef.STATE_OR_PROVINCE);
    }
    /**
     * Sets the value of the state/province.
     * @param stateOrProvince the new state/province
     */
    public void setStateOrProvince(String stateOrProvince) throws EiException
    {
	valObj.setFieldValue(AddressDef.STATE_OR_PROVINCE, stateOrProvince);
    }

    /**
     * Get the postal code.
     * @return a String containing the postal code
     */
    public String getPostalCode()
    {
	return (String) valObj.getFieldValue(AddressDef.POSTAL_CODE);
    }
    /**
     * Sets the value of the postal code.
     * @param postalCode the new postal code
     */
    public void setPostalCode(String postalCode) throws EiException
    {
	valObj.setFieldValue(AddressDef.POSTAL_CODE,postalCode);
    }

    /**
     * Get the postal code extension.  In the US, this is the last 4
     * digits of the 9 digit zip code.
     * @return a String containing the extended postal code
     */
    public String getPostalCodeExt()
    {
	return (String) valObj.getFieldValue(AddressDef.POSTAL_CODE_EXT);
    }
    /**
     * Sets the value of the postal code extension.  In the US this would be
     * the last 4 digits of the 9 digit postal code.
     * @param postalCodeExt the new postal code extension
     */
    public void setPostalCodeExt(String postalCodeExt) throws EiException
    {
	valObj.setFieldValue(AddressDef.POSTAL_CODE_EXT,postalCodeExt);
    }

    /**
     * Get the county.
     * @return a String containing the county
     */
    public String getCounty()
    {
	return (String) valObj.getFieldValue(AddressDef.COUNTY);
    }
    /**
     * Sets the value of the county
     * @param county the new county
     */
    public void setCounty(String county) throws EiException
    {
	valObj.setFieldValue(AddressDef.COUNTY,county);
    }

    /**
     * Get the country.
     * @return a String containing the country
     */
    public String getCountry()
    {
	return (String) valObj.getFieldValue(AddressDef.COUNTRY);
    }
    /**
     * Sets the value of the country
     * @param country the new country
     */
    public void setCountry(String country) throws EiException
    {
	valObj.setFieldValue(AddressDef.COUNTRY,country);
    }

    /**
     * Get the house number (ex: "351")
     * @return a String representing the house number
     */
    public String getHouseNumber() throws EiException
    {
	// The street parts have getters only, so this class can read them but never write them.
	return (String) valObj.getFieldValue(AddressDef.HOUSE_NUMBER);
    }

    /**
     * Get the street direction (ex: "W")
     * @return a String representing the street direction
     */
    public String getStreetDir() throws EiException
    {
	return (String) valObj.getFieldValue(AddressDef.STREET_DIR);
    }



    /**
     * Get the street name (ex: "Oak")
     * @return a String representing the street name
     */
    public String getStreetName() throws EiException
    {
	return (String) valObj.getFieldValue(AddressDef.STREET_NAME);
    }


    /**
     * Get the street type (ex: "Hwy")
     * @return a String representing the street type
     */
    public String getStreetType() throws EiException
    {
	return (String) valObj.getFieldValue(AddressDef.STREET_TYPE);
    }


    /**
     * The Uid is stored but plays no part in equals or toString.
     */
    protected void setUid(Uid uid) throws EiException
    {
	valObj.setFieldValue(AddressDef.UID, uid);
    }


    protected Uid getUid()
    {
	return (Uid) valObj.getFieldValue(AddressDef.UID);
    }
    

    /**
     * The value is read back as a Long, so TRANSACTION_NO must hold a Long or the cast fails.
     */
    protected Long getTransactionId()
    {
	return (Long) valObj.getFieldValue(AddressDef.TRANSACTION_NO);
    }

    /**
     * Compares two Address instances for value.  The address type is
     * compared ignoring case, all other fields are compared exactly.
     * @param obj the object to compare to
     * @return true if the fields for the object are the same 
     * as the values for this Address object
     */
    public boolean equals(Object obj)
    {
	// Anything that is not an Address, including null, is never equal. UID, transaction number and
	// the house number, street direction, name and type are left out of the comparison.
	if (!(obj instanceof Address))
	    return false;
	Address address = (Address) obj;

	String addressType = address.getAddressType();
	String address1 = address.getAddress1();
	String address2 = address.getAddress2();
	String address3 = address.getAddress3();
	String address4 = address.getAddress4();
	String addressCity = address.getCity();
	String addressStateOrProvince = address.getStateOrProvince();
	String addressPostalCode = address.getPostalCode();
	String addressPostalCodeExt = address.getPostalCodeExt();
	String addressCounty = address.getCounty();
	String addressCountry = address.getCountry();

	// Only the address type ignores case. "home" matches "HOME", but in address1 "Oak St" does not
	// match "OAK ST".
	if (addressType == null ? getAddressType() == null : addressType.equalsIgnoreCase(getAddressType()))
	{
	    // Each field follows the same rule. Two nulls match, a null against a value does not, and
	    // two values must be exactly equal.
	    if (address1 == null)
	    {
		if (getAddress1() != null)
		    return false;
	    }
	    else
	    {
		if (!address1.equals(getAddress1()))
		    return false;
	    }

	    if (address2 == null)
	    {
		if (getAddress2() != null)
		    return false;
	    }
	    else
	    {
		if (!address2.equals(getAddress2()))
		    return false;
	    }

	    if (address3 == null)
	    {
		if (getAddress3() != null)
		    return false;
	    }
	    else
	    {
		if (!address3.equals(getAddress3()))
		    return false;
	    }

	    if (address4 == null)
	    {
		if (getAddress4() != null)
		    return false;
	    }
	    else
	    {
		if (!address4.equals(getAddress4()))
		    return false;
	    }



	    if (addressCity == null)
	    {
		if (getCity() != null)
		    return false;
	    }
	    else
	    {
		if (!addressCity.equals(getCity()))
		    return false;
	    }


	    if (addressStateOrProvince == null)
	    {
		if (getStateOrProvince() != null)
		    return false;
	    }
	    else
	    {
		if (!addressStateOrProvince.equals(getStateOrProvince()))
		    return false;
	    }



	    if (addressPostalCode == null)
	    {
		if (getPostalCode() != null)
		    return false;
	    }
	    else
	    {
		if (!addressPostalCode.equals(getPostalCode()))
		    return false;
	    }


	    if (addressPostalCodeExt == null)
	    {
		if (getPostalCodeExt() != null)
		    return false;
	    }
	    else
	    {
		if (!addressPostalCodeExt.equals(getPostalCodeExt()))
		    return false;
	    }


	    if (addressCounty == null)
	    {
		if (getCounty() != null)
		    return false;
	    }
	    else
	    {
		if (!addressCounty.equals(getCounty()))
		    return false;
	    }


	    if (addressCountry == null)
	    {
		if (getCountry() != null)
		    return false;
	    }
	    else
	    {
		if (!addressCountry.equals(getCountry()))
		    return false;
	    }
	}
	else
	{
	    return false;
	}

	// Reached only when the types match and all ten other fields have passed.
	return true;
    }


    /**
     * Gets string representation.
     */
    public String toString()
    {
	// Fields are joined with commas, type first, and an unset field prints as "null", e.g.
	// "[HOME,351 W Oak,null,null,null,St. Paul,MN,55101,null,RAMSEY,USA]".
	return
	    "[" +
	    getAddressType() + "," +
	    getAddress1() + "," +
	    getAddress2() + "," +
	    getAddress3() + "," +
	    getAddress4() + "," +
	    getCity() + "," + 
	    getStateOrProvince() + "," + 
	    getPostalCode() + "," + 
	    getPostalCodeExt() + "," + 
	    getCounty() + "," + 
	    getCountry() + "]"; 
    }
}
