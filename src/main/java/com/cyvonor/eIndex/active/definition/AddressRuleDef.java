/*
 * Checks Address objects against the address type codes kept in the common lookup tables. The
 * constructor binds the base rule to the Address object definition and then loads each detail code
 * under the ADDRTYPE header into ruleTable. It fails at once if there are none. validateObject
 * runs the base checks first and then rejects an address whose type is not among the loaded codes.
 * The accepted set is the table contents at construction time.
 */
package com.cyvonor.eIndex.active.definition;

import com.cyvonor.eIndex.active.core.BasicRuleDefinition;
import com.cyvonor.eIndex.active.core.DataObject;
import com.cyvonor.eIndex.active.core.EnumTransactionFunction;
import com.cyvonor.eIndex.active.core.EnumValueClass;
import com.cyvonor.eIndex.active.core.PredefinedStatement;
import com.cyvonor.eIndex.active.exception.EiException;
import com.cyvonor.eIndex.active.exception.EiRuntimeException;
import com.cyvonor.eIndex.active.person.Address;
import com.cyvonor.eIndex.active.person.EiConnection;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

public class AddressRuleDef extends BasicRuleDefinition{
    static final String RCS_ID = "\nCopyright (c) 1996-2002 Northwind Systems Ltd.  All Rights Reserved.\n$Id: AddressRuleDef.java,v 1.1 2002/06/07 22:44:42 jsmith Exp $";
    /**
     * Used as a set: each code maps to itself, and a duplicate code just overwrites the same
     * entry.
     */
    private final Hashtable ruleTable = new Hashtable();
    static final PredefinedStatement ADDRESS_TYPE_SELECT =
        new PredefinedStatement(
        "SELECT d.code, d.descr FROM stc_common_detail d, stc_common_header h" +
        " WHERE h.common_header_id = d.common_header_id AND h.code = 'ADDRTYPE' ");
        
    public AddressRuleDef(EiConnection con) throws SQLException {
        super(con, EnumValueClass.ADDRESS.getObjectDefinition(con.getEiServer()));
        setupRuleTable(con);
    }
    
    private void setupRuleTable(EiConnection con) 
    	throws SQLException, EiRuntimeException{
    	// Stays false when the query returns no rows, which turns an empty ADDRTYPE list into a
    	// runtime failure during construction.
    	boolean addressTypeExists = false;
    	PreparedStatement ps = con.prepareStatement(ADDRESS_TYPE_SELECT);
    	ResultSet rs = ps.executeQuery();
    	while(rs.next()){
    		String addressType = rs.getString(1);
    		ruleTable.put(addressType, addressType);
    		addressTypeExists = true;
    	}
    	rs.close();
    	if(!addressTypeExists)
    		throw new EiRuntimeException("Address types are not defined in common tables");
    }



    public void validateObject(DataObject valObj, EiConnection con, EnumTransactionFunction func, boolean validatePrimaryKey) 
        throws SQLException, EiException {
    	super.validateObject(valObj, con, func, validatePrimaryKey);
        // The cast throws ClassCastException for any other DataObject. Hashtable rejects null
        // keys, so a null address type ends in NullPointerException rather than InvalidData. For
        // example, with loaded codes H and B, type X raises InvalidData.
        Address address = (Address)valObj;
        //Address type is required.
        String addrType = (String)ruleTable.get(address.getAddressType());
        //If the type can't be found in the list used in this rule, error out.
        if(addrType == null){
            throw new EiException.InvalidData("Address type '"+address.getAddressType()+"' cannot be recognized.");
        }
    }
}
