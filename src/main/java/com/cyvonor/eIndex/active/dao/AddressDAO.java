package com.cyvonor.eIndex.active.dao;

import com.cyvonor.eIndex.active.core.DataObject;
import com.cyvonor.eIndex.active.core.EnumSequence;
import com.cyvonor.eIndex.active.core.EnumSingleton;
import com.cyvonor.eIndex.active.core.EnumTransactionFunction;
import com.cyvonor.eIndex.active.core.EnumValueClass;
import com.cyvonor.eIndex.active.core.GenericDAO;
import com.cyvonor.eIndex.active.core.PredefinedStatement;
import com.cyvonor.eIndex.active.core.SingletonRegistry;
import com.cyvonor.eIndex.active.exception.EiException;
import com.cyvonor.eIndex.active.person.Address;
import com.cyvonor.eIndex.active.person.EiConnection;
import com.cyvonor.eIndex.active.person.EiServer;
import com.cyvonor.eIndex.active.person.Transaction;
import com.cyvonor.eIndex.active.person.Uid;
import com.cyvonor.eIndex.active.util.AddressParser;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * This class is the implementation of DAO (Data Access Object) for address. It
 * enables to link simple CRUD operations on a single address object to
 * relational table <b>UI_ADDRESS</b>.
 */

class AddressDAO implements PersonDependentDAO {

  static final String RCS_ID =
      "\nCopyright (c) 1996-2002 Example Software Corporation.  All Rights " +
      "Reserved.\n$Id: AddressDAO.java,v 1.1 2002/06/07 22:44:39 devuser Exp $";

  private final EiServer eiServer;
  private final GenericDAO genericDAO;
  private final AddressParser addressParserObj;
  private static final PredefinedStatement addressExists =
      new PredefinedStatement(
          "select address_id from ui_address where u_id = ? and " +
          "address_type = ?");

  private static final PredefinedStatement deleteAllAddresses =
      new PredefinedStatement(
          "delete from ui_address where u_id = ?");

  /**
   * Private; instances come only from getInstance, one per server registry.
   */
  private AddressDAO(EiServer eiServer) throws SQLException, EiException {

    this.genericDAO = GenericDAO.getInstance(eiServer);
    this.eiServer = eiServer;
    this.addressParserObj =
        AddressParser.getInstance(this.eiServer);
  } //End of Constructor

  /**
   * return the singleton AddressDAO object for the given eiServer.
   *
   * @param eiServer EiServer
   * @exception   SQLException
   * @exception   EiException
   * @return AddressDAO
   */

  public static synchronized AddressDAO getInstance(EiServer eiServer) throws
      SQLException, EiException {
    // The method is synchronized, so the lookup and registration below cannot race between threads
    // entering here. The first caller for a server creates and registers the instance.
    SingletonRegistry sr = SingletonRegistry.getInstance(eiServer);
    AddressDAO obj = (AddressDAO) sr.getSingletonObject(
        EnumSingleton.ADDRESS_DAO);

    if (obj == null) {
      obj = new AddressDAO(eiServer);
      sr.registerSingletonObject(EnumSingleton.ADDRESS_DAO, obj);
    } //end if

    return obj;
  } //End of getInstance()method

  /**
   * Performs the insert operation against the database for the address obejct valObj.
   *
   * @param con EiConnection
   * @param valObj DataObject
   * @param trans Transaction
   * @exception   SQLException
   * @exception   EiException
   */

  public void insertObject(EiConnection con,
                           DataObject valObj,
                           Transaction trans) throws SQLException, EiException {
    if (valObj == null) {
      throw new EiException.InvalidParameter(
          "valObj cannot be null for address insertion");
    } //end if
    Address address = (Address) valObj;
    // The address goes through the parser before it is written, so the stored row reflects
    // whatever the parser sets on the object. updateObject follows the same order.
    addressParserObj.parseAddress(address);

    genericDAO.insertObject(con, address);

  } //End of insertObject() method

  /**
   * Performs the update operation on the database for the address object valObj.
   *
   * @param con EiConnection
   * @param valObj DataObject
   * @exception   SQLException
   * @exception   EiException
   * @return boolean
   */

  public boolean updateObject(EiConnection con, DataObject valObj) throws
      SQLException, EiException {

    if (valObj == null) {
      throw new EiException.InvalidParameter(
          "valObj cannot be null for address update");
    }

    Address address = (Address) valObj;
    addressParserObj.parseAddress(address);

    // Returns the result of the generic update unchanged.
    return genericDAO.updateObject(con, address);
  } //End of updateObject()

  /**
   * Deletes an address with the given addressID.
   *
   * @param con EiConnection
   * @param addressID Object
   * @exception   SQLException
   * @exception   EiException
   */

  void deleteAddress(EiConnection con, Object addressID) throws SQLException,
      EiException {

    if (addressID == null) {
      throw new EiException.InvalidParameter("AddressID cannot be null");
    }

    genericDAO.deleteObject(con, addressID, EnumValueClass.ADDRESS);

  } //End of deleteAddress() method

  /**
   * Deletes all the addresses associated with a given uid.
   *
   * @param con EiConnection
   * @param uid Uid
   * @exception   SQLException
   * @exception   EiException
   */

  void deleteAllAddress(EiConnection con, Uid uid) throws SQLException,
      EiException {
    // Removes every address row for the uid in one statement. A uid with no addresses is not an
    // error.
    PreparedStatement deleteAllAddressesPs = con.prepareStatement(
        deleteAllAddresses);
    if (uid == null) {
      throw new EiException.InvalidParameter("Uid cannot be null");
    }
    deleteAllAddressesPs.setString(1, uid.toString());
    deleteAllAddressesPs.executeUpdate();

  } //End of deleteAllAddress

  /**
   * Runs the same query as selectCollection, but rejects a null uid with InvalidParameter first.
   */
  Vector getAllAddresses(EiConnection con, Uid uid) throws SQLException,
      EiException {

    if (uid == null) {
      throw new EiException.InvalidParameter("Uid cannot be null");
    }

    return genericDAO.selectCollection(con, uid, EnumValueClass.ADDRESS);

  } //End of getAllAddresses()

  /**
   * Returns true when at least one row has this uid and address type; the type is compared by
   * exact SQL equality. uid must be non-null, since toString() is called on it directly.
   */
  boolean addressExists(EiConnection con, Uid uid,
                        String addressType) throws SQLException {
    PreparedStatement addressExistsPs = con.prepareStatement(addressExists);
    ResultSet rs;
    boolean rv = false;

    addressExistsPs.setString(1, uid.toString());
    addressExistsPs.setString(2, addressType);

    rs = addressExistsPs.executeQuery();

    // Only the first row matters; any further rows are ignored.
    if (rs.next()) {
      rv = true;
    }
    rs.close();

    return rv;

  } //End of addressExists

  public Vector selectCollection(EiConnection con, Uid uid) throws SQLException,
      EiException {
    return genericDAO.selectCollection(con, uid, EnumValueClass.ADDRESS);
  } //End of selectCollection

  public void validateObject(DataObject valObj, EiConnection con,
                             EnumTransactionFunction func,
                             boolean validatePrimaryKey) throws SQLException,
      EiException {
    genericDAO.validateObject(valObj, con, func, validatePrimaryKey);
  } //End of validateObject()

  public void deleteObject(EiConnection con, Object objectId) throws
      SQLException, EiException {
    genericDAO.deleteObject(con, objectId, EnumValueClass.ADDRESS);
  } //End of deleteObject

  public EnumSequence getEnumSequence() {
    return EnumSequence.ADDRESS;
  } //End of getEnumSequence

  public boolean isLoadRequired() {
    // Always true for addresses.
    return true;
  } //End of isLoadRequired

}
