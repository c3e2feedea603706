package com.cyvonor.eIndex.active.person;

import com.cyvonor.eIndex.active.core.EnumSingleton;
import com.cyvonor.eIndex.active.core.PredefinedStatement;
import com.cyvonor.eIndex.active.core.SingletonRegistry;
import com.cyvonor.eIndex.active.exception.EiException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Here are all two functions to retrieve the City and State name according to a given zip code  
 * or a zip code and a zip code plus four extension.
 * If the zip code is on a county boundary, this function will return 2 or more rows, with county name
 * and residence code for each row. (Those rows could return the same city and state.)
 * Please note:  County name and residence code are null when the zip code is not on a county bondary.
 * 
 */
public class ZipCodeLookup
{
  static final String RCS_ID = "\nCopyright (c) 1996-2002 Example Software Inc.  All Rights Reserved.\n$Id: ZipCodeLookup.java,v 1.3 2002/06/07 22:44:43 devuser Exp $";

  private EiServer eiServer;

  /**
   * Both queries bind the zip values as parameters. Each matching row becomes one CityState, read
   * by column position in the select order: city, state, county, residence_code. Reordering the
   * select list would shift every getString below.
   */
  static final PredefinedStatement CityStateByZip =
    new PredefinedStatement("select city, state, county, residence_code from ui_zip where zip_code = ? ");
  static final PredefinedStatement CityStateByZipZipExt =
  	new PredefinedStatement("select city, state, county, residence_code from ui_zip where zip_code = ? and zip4 = ? ");

  /**
   * Constructor
   * @param eiServer activeIndex object
   */
  private ZipCodeLookup(EiServer eiServer)
  {
	this.eiServer = eiServer;
  }
  
  /**
 * Instantiate a City/State lookup object
 * @param eiServer
 * @return ZipCodeLookup singleton object
 * @throws SQLException
 */
public static synchronized ZipCodeLookup getInstance(EiServer eiServer) throws SQLException
  {
	// The method is synchronized, so the lookup, null check and registration run as one step. Two
	// concurrent first callers cannot register two different objects for ZIP_CODE_LOOKUP.
	SingletonRegistry sr = SingletonRegistry.getInstance(eiServer);
	ZipCodeLookup obj = (ZipCodeLookup)sr.getSingletonObject(EnumSingleton.ZIP_CODE_LOOKUP);

	if (obj == null) {
	  obj = new ZipCodeLookup(eiServer);
	  sr.registerSingletonObject(EnumSingleton.ZIP_CODE_LOOKUP, obj);
	}

	return obj;
  }
  
  /**
   * Get the city, state, county and residence type code for a given zip code
   * If the zip code is on a county boundary, this function will return 2 or more rows, with county name
   * and residence code for each row. (Those rows could return the same city and state.)
   * Please note:  County name and residence code are null when the zip code is not on a county bondary.
   * @param zip
   * @return Enumeration of CityState objects
   * @throws SQLException
   */
  public Enumeration getCityState(String zip)
	throws SQLException, EiException
  {
	ResultSet rs = null;
	EiConnection con;
	PreparedStatement ps;
	Vector v;

	// Null or empty zip is rejected before a connection is taken. A whitespace-only zip passes and
	// simply matches no rows.
	if ((zip == null) || (zip.equals(""))) 
	  throw new EiException.InvalidParameter("Invalid parameter to call function getCityState.");

	con = eiServer.getConnection();
	try {
	ps = con.prepareStatement(CityStateByZip);
	ps.setString(1, zip);
	rs = ps.executeQuery();
	// A zip with no rows in ui_zip gives an empty Enumeration, never null.
	v = new Vector();

	while (rs.next()) {  // read the result set to the end
	  String city = rs.getString(1);
	  String state = rs.getString(2);
	  String county = rs.getString(3);
	  String residenceCode = rs.getString(4);
	  CityState cs = new CityState(city, state, county, residenceCode);
	  v.addElement(cs);
	  }

	} finally {
	  // The result set is closed before the connection it came from.
	  if (rs != null) rs.close();
	  con.close();
	}

	// return the Enumeration
	return v.elements();
  }
  
  /**
	 * Get the city, state, county and residence type code for a given zip code plus extension.
   * If the zip code is on a county boundary, this function will return 2 or more rows, with county name
   * and residence code for each row. (Those rows could return the same city and state.)
   * Please note:  County name and residence code are null when the zip code is not on a county bondary.
	 * @param zip code
	 * @param zip extension
	 * @return Enumeration of CityState objects
	 * @throws SQLException
	 */
  public Enumeration getCityState(String zip, String zipExt)
	throws SQLException, EiException
  {
	ResultSet rs = null;
	EiConnection con;
	PreparedStatement ps;
	Vector v;

	// Both parts are required. If either zip or zipExt is null or empty, the call throws before
	// any database work.
	if (((zip == null) || (zip.equals(""))) ||
		((zipExt == null) || (zipExt.equals("")))) 
	  throw new EiException.InvalidParameter("Invalid parameter to call function getCityState.");

	con = eiServer.getConnection();
	try {
	ps = con.prepareStatement(CityStateByZipZipExt);
	ps.setString(1, zip);
	ps.setString(2, zipExt);
	rs = ps.executeQuery();
	// As in the single-argument lookup, no match yields an empty Enumeration.
	v = new Vector();

	while (rs.next()) {  // read the result set to the end
	  String city = rs.getString(1);
	  String state = rs.getString(2);
	  String county = rs.getString(3);
	  String residenceCode = rs.getString(4);
	  CityState cs = new CityState(city, state, county, residenceCode);
	  v.addElement(cs);
	  }

	} finally {
	  if (rs != null) rs.close();
	  con.close();
	}

	// return the Enumeration
	return v.elements();
  }
}
