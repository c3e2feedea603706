package com.cyvonor.eIndex.active.util;

import com.cyvonor.eIndex.active.core.EiServerProperties;
import com.cyvonor.eIndex.active.core.GenericDAO;
import com.cyvonor.eIndex.active.core.MatchServiceFactory;
import com.cyvonor.eIndex.active.core.ValueObject;
import com.cyvonor.eIndex.active.definition.AddressDef;
import com.cyvonor.eIndex.active.exception.EiException;
import com.cyvonor.eIndex.active.exception.EiRuntimeException;
import com.cyvonor.eIndex.active.person.Address;
import com.cyvonor.eIndex.active.person.ControlKey;
import com.cyvonor.eIndex.active.person.CountryOption;
import com.cyvonor.eIndex.active.person.CountryOptionLookup;
import com.cyvonor.eIndex.active.person.EiServer;
import com.cyvonor.eIndex.active.person.EnumCountryOption;
import com.galmebex.jwr.MatchException;
import com.galmebex.jwr.MatchKey;
import com.galmebex.jwr.MatchServiceImpl;

import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class parses address
 */
public class AddressParser {

  static final String RCS_ID = 
    "\nCopyright (c) 1996-2002 Sample Vendor Inc.  All Rights Reserved.\n$Id: AddressParser.java,v 1.5 2002/06/27 19:16:46 jdoe Exp $";
    

  private final EiServer eiServer;

  private final StringUtil stringUtil = new StringUtil();

  /**
   * Indicate whether to parse the first line of the client address
   */
  private boolean parseAddr1;

  /**
   * Indicate whether to parse the second line of the client address
   */
  private boolean parseAddr2;

  /**
   * Indicate whether to parse the third line of the client address
   */
  private boolean parseAddr3;

  /**
   * Indicate whether to parse the fourth line of the client address
   */
  private boolean parseAddr4;

  /**
   * Rule key for street name phonetic
   */
  private final Vector streetNamePhoneticKeys = new Vector();

  /**
   * Rule key for street name parsed
   */
  private final Vector streetNameKeys = new Vector();

  /**
   * Rule key for street name direction parsed
   */
  private final Vector streetDirKeys = new Vector();

  /**
   * Rule key for street name type parsed
   */
  private final Vector streetTypeKeys = new Vector();

  /**
   * Rule key for house number parsed
   */
  private final Vector houseNumberKeys = new Vector();

  /**
   * Rule file used for parsing addresses
   */
  private String ruleSet;

  /**
   * Country code for phonetic generation
   */
  private String countryCode;

  /**
   * Control key object
   */
  private ControlKey controlKeyObj;


  /**
   * Vector Assigner Pair array.  Selections
   * 0 - streetName
   * 1 - streetNamePhonetic
   * 2 - streetDir
   * 3 - streetType
   * 4 - houseNumber
   */
   private final VectorAssignerPair vectorAssignerPairs[] = {
    new VectorAssignerPair(streetNameKeys, new AssignStreetName()),
    new VectorAssignerPair(streetNamePhoneticKeys, new AssignStreetNamePhonetic()),
    new VectorAssignerPair(streetDirKeys, new AssignStreetDir()),
    new VectorAssignerPair(streetTypeKeys, new AssignStreetType()),
    new VectorAssignerPair(houseNumberKeys, new AssignHouseNumber())};

  /* Singleton lookup table */
  private static final Hashtable singletonLookup = new Hashtable();

  /**
   * Instance of phonetic name service
   */
  private final PhoneticNameService phoneticNameService;

  /**
   * Construct an AddressParser object
   */
  private AddressParser(EiServer eiServer) throws SQLException, EiException {
    // eiServer must be assigned first, because loadOptions and the lookups below all read it.
    this.eiServer = eiServer;
    loadOptions();
    phoneticNameService = PhoneticNameService.getInstance(eiServer);
    controlKeyObj = ControlKey.getInstance(eiServer);
    // This is read once at construction. A later change to the control key country is not seen by
    // this cached instance.
    countryCode = controlKeyObj.getCountry();
  }

  /**
   * Gets the AddressParser object.  The returned object is a singleton.
   *
   * @throws EiException
   */
  public static synchronized AddressParser getInstance(EiServer eiServer)
    throws SQLException, EiException {

    // There is one parser per EiServer, keyed by that object. Options are loaded on the first call
    // for a server and reused after that.
    Object obj = singletonLookup.get(eiServer);
    if (obj == null) {
      obj = new AddressParser(eiServer);
      singletonLookup.put(eiServer, obj);
    }
    return (AddressParser) obj;
  }

  /**
   * Each field which would appear in an address has a unique key (ie: streetName).
   * Address fields also have an assigner object which sets the field value within
   * the address object.  This class links the two items together.
   */
  private class VectorAssignerPair {

    /**
     * This is the same Vector object as the matching key field of the enclosing parser, so keys
     * added by loadOptions appear here.
     */
    Vector vector;
    AssignAddressField assigner;

    private VectorAssignerPair(Vector vector, AssignAddressField assigner) {
      this.vector = vector;
      this.assigner = assigner;
    }

    /**
     * Each call returns a fresh enumeration over the vector's current keys, in the order they were
     * loaded.
     */
    Enumeration getKeys() {
      return vector.elements();
    }
  }

  /**
   * Interface to assign a value to the specified field
   * within an Address object.
   */
  private interface AssignAddressField {
    /**
     * assignField is only called with the first non-empty value found for the field. nullField is
     * called when no key yields one.
     */
    public void assignField(Address address, String value) throws EiException;
    public void nullField(Address address) throws EiException;
  }

  /**
   * Assigner for street name phonetic field
   */
  private class AssignStreetNamePhonetic implements AssignAddressField {
    /**
     * Codes longer than this are cut to their first 8 characters, in both assignField and
     * nullField.
     */
    private final int maxLength = 8;

    public void assignField(Address address, String value)
      throws EiException {

      ValueObject valObj = GenericDAO.getValueObject(address);
      // The passed value is ignored. The code is computed from the street name already on the
      // address, which the street name pair sets earlier in the array.
      String addressString =  address.getStreetName();
      String phoneticCode = null;
      try {
        phoneticCode = phoneticNameService.getNysiisCode(addressString);
        if (phoneticCode == null) {
          valObj.setFieldNull(AddressDef.STREET_NAME_PHONETIC);
        } else if (phoneticCode.length() <= maxLength) {
          valObj.setFieldValue(AddressDef.STREET_NAME_PHONETIC, phoneticCode);
        } else {
          valObj.setFieldValue(AddressDef.STREET_NAME_PHONETIC, phoneticCode.substring(0, maxLength));
        }
      } catch(MatchException e) {
        throw new EiException.MatchException(e);
      }
    }

    public void nullField(Address address) throws EiException {
      ValueObject valObj = GenericDAO.getValueObject(address);
      // Instead of leaving the field null, this falls back to a code derived from the raw address
      // lines. The field is nulled only when that default is null.
      String phoneticCode = generateDefaultPhoneticCode(address);
      if (phoneticCode != null) {
        if (phoneticCode.length() <= maxLength) {
          valObj.setFieldValue(AddressDef.STREET_NAME_PHONETIC, phoneticCode);
        } else {
          valObj.setFieldValue(AddressDef.STREET_NAME_PHONETIC, phoneticCode.substring(0, maxLength));
        }
      } else {
        valObj.setFieldNull(AddressDef.STREET_NAME_PHONETIC);
      }
    }

    /**
     * This method generates the default phonetic code based on the input address.
     * By definition, the default is merely the phonetic string generated for
     * either 'rue xxx' or 'xxx Street' depending upon the country code specified
     * by control key.
     */
    public String generateDefaultPhoneticCode(Address address)
      throws EiException {

      String addressString = constructAddressString(address);
      String newAddressString;
      // For example, "12 Main" becomes "rue 12 Main" for FRA and "12 Main Street" for any other
      // country.
      if (countryCode.compareTo("FRA") == 0) {
        newAddressString = new String("rue " + addressString);
      } else {
        newAddressString = new String(addressString + " Street");
      }

      String phoneticCode;

      // Generate the phonetic code on the string formed
      // by combining original address with rue or street
      try {
        EiServerProperties eiServerProperties =
          EiServerProperties.getInstance(eiServer);
        int serviceId = eiServerProperties.getMatchAddressServiceId();
        MatchServiceFactory msf = MatchServiceFactory.getInstance(serviceId);
        MatchServiceImpl msi = msf.getMatchService();

        // An empty address skips stanRec and goes straight to the NYSIIS fallback below.
        if (addressString.length() > 0) {
          // stanRec parse the address
          MatchKey mkms = msi.stanRec(newAddressString);

          // By definition, the 2nd element in the VectorAssignerPairs array
          // represents the phonetic string; only its first key is used
          Enumeration keyEnum = vectorAssignerPairs[1].getKeys();
          // This relies on the phonetic pair staying at index 1. It throws NoSuchElementException
          // if no street_name_phonetic key was configured.
          String nextKey = (String) keyEnum.nextElement();
          phoneticCode = mkms.getField(nextKey);
          if ((phoneticCode != null) && (phoneticCode.length() > 0)) {
            return phoneticCode;
          }
        }
      } catch (MatchException e) {
        throw new EiException.MatchException(e);
      }

      // reach here if the above call did not return successfully

      // try again on original address string
      try {
        // This is reached when the address is empty or stanRec gave no phonetic value. It uses the
        // address without the added "rue" or "Street".
        phoneticCode = phoneticNameService.getNysiisCode(addressString);
        return phoneticCode; 
      } catch(MatchException e) {
        throw new EiException.MatchException(e);
      }
    }
  }

  /**
   * Assigner for street name field
   */
  private class AssignStreetName implements AssignAddressField {
    /**
     * Values longer than this are cut to their first 40 characters. The other assigners do the
     * same with their own limits.
     */
    private final int maxLength = 40;

    public void assignField(Address address, String value)
      throws EiException {

      ValueObject valObj = GenericDAO.getValueObject(address);
      if (value.length() <= maxLength) {
        valObj.setFieldValue(AddressDef.STREET_NAME, value);
      } else {
        valObj.setFieldValue(AddressDef.STREET_NAME, value.substring(0, maxLength));
      }
    }

    public void nullField(Address address) throws EiException {
      ValueObject valObj = GenericDAO.getValueObject(address);
      valObj.setFieldNull(AddressDef.STREET_NAME);
    }
  }

  /**
   * Assigner for street direction field
   */
  private class AssignStreetDir implements AssignAddressField {
    private final int maxLength = 5;

    public void assignField(Address address, String value)
      throws EiException {

      ValueObject valObj = GenericDAO.getValueObject(address);
      if (value.length() <= maxLength) {
        valObj.setFieldValue(AddressDef.STREET_DIR, value);
      } else {
        valObj.setFieldValue(AddressDef.STREET_DIR, value.substring(0, maxLength));
      }
    }

    public void nullField(Address address) throws EiException {
      ValueObject valObj = GenericDAO.getValueObject(address);
      valObj.setFieldNull(AddressDef.STREET_DIR);
    }
  }

  /**
  * Assigner for street type field
   */
  private class AssignStreetType implements AssignAddressField {
    private final int maxLength = 5;

    public void assignField(Address address, String value)
      throws EiException {

      ValueObject valObj = GenericDAO.getValueObject(address);
      if (value.length() <= maxLength) {
        valObj.setFieldValue(AddressDef.STREET_TYPE, value);
      } else {
        valObj.setFieldValue(AddressDef.STREET_TYPE, value.substring(0, maxLength));
      }
    }

    public void nullField(Address address) throws EiException {
      ValueObject valObj = GenericDAO.getValueObject(address);
      valObj.setFieldNull(AddressDef.STREET_TYPE);
    }
  }

  /**
   * Assigner for house number field
   */
  private class AssignHouseNumber implements AssignAddressField {
    
    private final int maxLength = 10;

    public void assignField(Address address, String value)
      throws EiException {

      ValueObject valObj = GenericDAO.getValueObject(address);
      if (value.length() <= maxLength) {
        valObj.setFieldValue(AddressDef.HOUSE_NUMBER, value);
      } else {
        valObj.setFieldValue(AddressDef.HOUSE_NUMBER, value.substring(0, maxLength));
      }
    }

    public void nullField(Address address) throws EiException {
      ValueObject valObj = GenericDAO.getValueObject(address);
      valObj.setFieldNull(AddressDef.HOUSE_NUMBER);
    }
  }

  /**
   * Public method to parse the address sent to us.  The actual
   * assignment is done by the assigners of the vector assigner pairs.
   */
  public void parseAddress(Address address)
    throws EiException, SQLException {

    try {
      // stanRec the incoming address
      EiServerProperties eiServerProperties =
        EiServerProperties.getInstance(eiServer);
      int serviceId = eiServerProperties.getMatchAddressServiceId();

      MatchServiceFactory msf = MatchServiceFactory.getInstance(serviceId);
      MatchServiceImpl msi = msf.getMatchService();
      String stringAddress = constructAddressString(address);

      // When no enabled line has text, stanRec is not called and every field is nulled.
      if (stringAddress.length() > 0) {
        MatchKey mkms = msi.stanRec(stringAddress);

        // Now take each vectorAssignerPair and assign the value
        // to the appropriate field within the address.
        for (int i = 0; i < vectorAssignerPairs.length; i++) {

          // Get the keys for the current vectorAssignerPair field (ie: streetName)
          Enumeration keyEnum = vectorAssignerPairs[i].getKeys();

          // Initialize a null flag
          boolean setNull = true;

          // While we have keys to process
          while (keyEnum.hasMoreElements()) {
            // Get the name of the current key to process
            String nextKey = (String) keyEnum.nextElement();

            // Keys are tried in the order they were listed in the option. A later key is only a
            // fallback when the earlier ones give null or empty.
            String keyValue = mkms.getField(nextKey);

            // If the value for the current key is non-empty, set
            // the corresponding field within the address
            if ((keyValue != null) && (keyValue.length() > 0)) {
              vectorAssignerPairs[i].assigner.assignField(address, keyValue);
              setNull = false;
              break;
            }
          }
          // Every field is either assigned or nulled, so values from an earlier parse of this
          // address never survive.
          if (setNull) {
            vectorAssignerPairs[i].assigner.nullField(address);
          }
        }
      } else {
        // This still goes through nullField, so the phonetic field gets its default code rather
        // than null.
        for (int i = 0; i < vectorAssignerPairs.length; i++) {
          vectorAssignerPairs[i].assigner.nullField(address);
        }
      }
    } catch (MatchException e) {
      throw new EiException.MatchException(e);
    }
  }

  /**
   * This function creates a single string from the address lines sent to us
   */
  public String constructAddressString(Address address) {
    // For example, with lines 1 to 3 enabled, "12 Main St", null and "Apt 4" give "12 Main St Apt
    // 4". Null lines add no separator.
    StringBuffer sb = new StringBuffer();
    if (parseAddr1) {
      String str = address.getAddress1();
      if (str != null) {
        sb.append(str).append(' ');
      }
    }

    if (parseAddr2) {
      String str = address.getAddress2();
      if (str != null) {
        sb.append(str).append(' ');
      }
    }

    if (parseAddr3) {
      String str = address.getAddress3();
      if (str != null) {
        sb.append(str).append(' ');
      }
    }

    if (parseAddr4) {
      String str = address.getAddress4();
      if (str != null) {
        sb.append(str).append(' ');
      }
    }

    // This drops the trailing space. The result is an empty string when no line was appended.
    return sb.toString().trim();
  }

  /**
   * Every option name in the ADDRESS_SEARCH set must be one of the seven keys registered below,
   * since each is looked up to find its vector.
   */
  private void loadOptions() throws SQLException, EiException {

    // Obtain the address options
    CountryOptionLookup countryOptionLookupObj =
      CountryOptionLookup.getInstance(eiServer);
    Vector optionVector =
      countryOptionLookupObj.getOptionSet(EnumCountryOption.ADDRESS_SEARCH);

    // Quick sanity check
    if (optionVector == null) {
      throw new EiRuntimeException("Address parsing options not defined in ui_misc_option.");
    }

    Enumeration e = optionVector.elements();

    Hashtable keyHashtable = new Hashtable();
    Vector ruleKeys = new Vector();
    Vector addressParseKeys = new Vector();

    // Build the key hashtable
    keyHashtable.put("street_name_phonetic", streetNamePhoneticKeys);
    keyHashtable.put("street_name", streetNameKeys);
    keyHashtable.put("street_dir", streetDirKeys);
    keyHashtable.put("street_type", streetTypeKeys);
    keyHashtable.put("house_number", houseNumberKeys);
    keyHashtable.put("rule_set", ruleKeys);
    keyHashtable.put("parse_address", addressParseKeys);

    // Parse through the address option vector
    while (e.hasMoreElements()) {
      // Get the current countryOption object
      CountryOption countryOptionObj = (CountryOption) e.nextElement();

      // Take the option name and value and stick it in the
      // appropriate hashtable.
      Vector v = (Vector) keyHashtable.get(countryOptionObj.getOptionName());

      // Options with the same name append to the same vector, so their keys accumulate in load
      // order.
      populateKeyVector(v, countryOptionObj.getValue());
    }

    // Build up the rule set we wish to use
    readRuleSet(ruleKeys);

    // Build up the parse rules
    readAddressParseRules(addressParseKeys);
  }

  /**
   * Gets an enumeration of values for which the client address is to be parsed.
   */
  private void readAddressParseRules(Vector v) {
    Enumeration e = v.elements();
    // This needs at least four parse_address values, one per address line in order. Fewer makes
    // nextElement throw NoSuchElementException, and extra values are ignored.
    parseAddr1 = stringToBool((String) e.nextElement());
    parseAddr2 = stringToBool((String) e.nextElement());
    parseAddr3 = stringToBool((String) e.nextElement());
    parseAddr4 = stringToBool((String) e.nextElement());
  }

  /**
   * The rule set is the rule used for parsing the client address
   */
  private void readRuleSet(Vector v) {
    Enumeration e = v.elements();
    // Only the first rule_set value is kept. With none, nextElement throws NoSuchElementException.
    ruleSet = (String) e.nextElement();
  }


  /**
   * Enumerates over the string and populates the vector using '|' as the break character
   */
  private void populateKeyVector(Vector vector, String pipeDelimitedInput) {
    // StringTokenizer skips empty tokens, so "KEY1||KEY2|" yields just KEY1 and KEY2.
    StringTokenizer st = new StringTokenizer(pipeDelimitedInput, "|");
    while (st.hasMoreElements()) {
      vector.add(st.nextElement());
    }
  }

  /* Helper method to convert a string to a boolean value */
  private boolean stringToBool(String val) {
    // Only "Y" or "y" enables a line; any other value, such as "YES" or "N", disables it. A null
    // value throws NullPointerException.
    return val.equalsIgnoreCase("Y");
  }

}
