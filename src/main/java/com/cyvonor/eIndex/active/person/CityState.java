package com.cyvonor.eIndex.active.person;

/**
 * Immutable Object containing city, state, county and residence code information
 */
public class CityState
{
    /** @ignore */
    static final String RCS_ID =
	"\nCopyright (c) 1996-2002 Sample Systems Inc.  "+
	"All Rights Reserved.\n"+
	"$Id: CityState.java,v 1.3 2002/06/07 22:44:43 asmith Exp $";


    private String city;                // ex: ST. PAUL
    private String state;               // ex: MN
    private String county;              // ex: RAMSEY
    private String residenceCode;       // ex: P


    /**
     * The constructor is package-only and there are no setters, so all four values are fixed once
     * the object is built. Each is stored exactly as given, null included.
     */
    CityState(String city, String state, String county, String residenceCode)
    {
	this.city = city;
        this.state = state;
	this.county = county;
        this.residenceCode = residenceCode;
    }


    public String getCity()
    {
	return city;
    }
 

    public String getState()
    {
	return state;
    }
 

    public String getCounty()
    {
	return county;
    }
 

    public String getResidenceCode()
    {
	return residenceCode;
    }
 
}
