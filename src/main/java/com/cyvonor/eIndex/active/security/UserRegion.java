/*
 * Represents the assignment of a region code to a user record, with its values held in the
 * DataObject field store keyed by UserRegionDef. Unlike the other user link records it has no
 * effective or expiration dates and no validity check.
 */
package com.cyvonor.eIndex.active.security;

import com.cyvonor.eIndex.active.core.DataObject;
import com.cyvonor.eIndex.active.definition.UserRegionDef;
import com.cyvonor.eIndex.active.exception.EiException;

import java.sql.Timestamp;

public class UserRegion extends DataObject
{
    static final String RCS_ID = "\nCopyright (c) 1996-2002 Example Vendor Ltd.  All Rights Reserved.\n" + "$Id: UserRegion.java,v 1.1 2002/06/07 22:44:41 devuser Exp $";

    public UserRegion()
    {
        super(UserRegionDef.INSTANCE);
    }

    /**
     * Sets every stored field except the assignment's own id, which stays unset until
     * setUserRegionId is called.
     */
    public UserRegion(Long userslId, String regionCode, Timestamp createDate, String createUserId, String desc)
	throws EiException
    {
        super(UserRegionDef.INSTANCE);
        valObj.setFieldValue(UserRegionDef.USERSL_ID, userslId);
        valObj.setFieldValue(UserRegionDef.REGION_CODE, regionCode);
        valObj.setFieldValue(UserRegionDef.CREATE_DATE, createDate);
        valObj.setFieldValue(UserRegionDef.CREATE_USERID, createUserId);
        valObj.setFieldValue(UserRegionDef.DESCRIPTION, desc);
    }

    // Public
    public Long getUserRegionId()
    {
        // Each getter casts the stored value, so a value of another type under the same key fails
        // here with ClassCastException.
        return (Long)valObj.getFieldValue(UserRegionDef.USER_REGION_ID);
    }

    public Long getUserslId()
    {
        return (Long)valObj.getFieldValue(UserRegionDef.USERSL_ID);
    }

    public String getRegionCode()
    {
        return (String)valObj.getFieldValue(UserRegionDef.REGION_CODE);
    }

    public Timestamp getCreateDate()
    {
        return (Timestamp)valObj.getFieldValue(UserRegionDef.CREATE_DATE);
    }
	
    public String getCreateUserId()
    {
        return (String)valObj.getFieldValue(UserRegionDef.CREATE_USERID);
    }

    public String getDescription()
    {
        return (String)valObj.getFieldValue(UserRegionDef.DESCRIPTION);
    }

    /**
     * Setters hand values straight to the field store, which may reject them with EiException.
     */
    public void setUserRegionId(Long id)
	throws EiException
    {
        valObj.setFieldValue(UserRegionDef.USER_REGION_ID, id);
    }

    public void setUserslId(Long id)
	throws EiException
    {
        valObj.setFieldValue(UserRegionDef.USERSL_ID, id);
    }

    public void setRegionCode(String newValue)
	throws EiException
    {
        valObj.setFieldValue(UserRegionDef.REGION_CODE, newValue);
    }
	
    public void setCreateDate(Timestamp date)
	throws EiException
    {
        valObj.setFieldValue(UserRegionDef.CREATE_DATE, date);
    }

    public void setCreateUserId(String newValue)
	throws EiException
    {
        valObj.setFieldValue(UserRegionDef.CREATE_USERID, newValue);
    }

    /**
     * Only this setter is package-only, so code outside the package can set the description only
     * through the full constructor.
     */
    void setDescription(String newValue)
	throws EiException
    {
        valObj.setFieldValue(UserRegionDef.DESCRIPTION, newValue);
    }
}
