package com.cyvonor.eIndex.active.definition;

import com.cyvonor.eIndex.active.core.BasicRuleDefinition;
import com.cyvonor.eIndex.active.core.DataObject;
import com.cyvonor.eIndex.active.core.EnumTransactionFunction;
import com.cyvonor.eIndex.active.core.EnumValueClass;
import com.cyvonor.eIndex.active.core.PredefinedStatement;
import com.cyvonor.eIndex.active.exception.EiException;
import com.cyvonor.eIndex.active.exception.EiRuntimeException;
import com.cyvonor.eIndex.active.person.EiConnection;
import com.cyvonor.eIndex.active.person.Phone;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Validate phones. The known phone types are read from the common tables.
 */
public class PhoneRuleDef extends BasicRuleDefinition
{
    static final String RCS_ID = "\nCopyright (c) 1996-2002 Example Corp."
        + "  All Rights Reserved.\n$Id: PhoneRuleDef.java,v 1.1 2002/06/07 22:44:42 devuser Exp $";
    /**
     * Maps each known phone type code to itself; only the keys are consulted. It is filled once
     * per instance, in the constructor.
     */
    private final Hashtable ruleTable = new Hashtable();

    /**
     * Only column 1, the code, is read. The descr column is selected but never used.
     */
    static final PredefinedStatement PHONE_TYPE_SELECT =
        new PredefinedStatement("SELECT d.code, d.descr FROM stc_common_detail d, "
                                  + "stc_common_header h "
                                  + "WHERE h.common_header_id = d.common_header_id AND h.code = "
                                  + "'PHONTYPE' ");

    public PhoneRuleDef(EiConnection con) throws SQLException
    {
        super(con, EnumValueClass.PHONE.getObjectDefinition(con.getEiServer()));
        // The constructor fails with EiRuntimeException when the common tables define no phone
        // types.
        setupRuleTable(con);
    }

    private void setupRuleTable(EiConnection con) throws SQLException, EiRuntimeException
    {
        boolean         phoneTypeExists = false;
        String          phoneType = null;
        ResultSet       rs;
        PreparedStatement ps = con.prepareStatement(PHONE_TYPE_SELECT);
        rs = ps.executeQuery();

        /* Add entry in ruleTable for each phone type */
        while (rs.next())
        {
            phoneType = rs.getString(1);
            // Duplicate codes collapse into one entry. A NULL code makes Hashtable.put throw
            // NullPointerException.
            ruleTable.put(phoneType, phoneType);
            phoneTypeExists = true;
        }
        rs.close();

        if (!phoneTypeExists)
        {
            throw new EiRuntimeException("Phone types are not defined in common tables");
        }
    }

    /**
     * Validate the object to be saved. After the base validation, checks that the phone type
     * is in the rule table.
     *
     * @param valObj the object to validate
     * @param con the connection to use
     * @param func the function we're performing on the object
     * @param validatePrimaryKey false if we are only updating the object
     *
     * @exception EiException such as EiException.InvalidData if the phone type is not recognized
     */
    public void validateObject(DataObject valObj, EiConnection con, EnumTransactionFunction func,
        boolean validatePrimaryKey) throws SQLException, EiException
    {
        // Base validation runs first, so its errors take precedence over an unknown phone type.
        super.validateObject(valObj, con, func, validatePrimaryKey);

        // Determine the phone type from the phone
        Phone phone = (Phone)valObj;
        // The match is exact and case-sensitive against the loaded codes. A null phone type makes
        // Hashtable.get throw NullPointerException rather than InvalidData.
        String phoneType = (String)ruleTable.get(phone.getPhoneType());
        if (phoneType == null)
        {
            throw new EiException.InvalidData("Phone type '" + phone.getPhoneType()
                    + "' cannot be recognized.");
        }
    }
}
