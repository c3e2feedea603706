/*
 * Represents one access grant that ties a user record id to an access definition id for a validity
 * window, with values kept in the DataObject field store keyed by UserAccessDef. The resolved
 * AccessDefinition object is held separately and attached by package code through
 * setAccessDefinition. User keeps these grants keyed by access-definition id via putUserAccess.
 * isValidAsOf applies the same effective/expiration window test as User.
 */
package com.cyvonor.eIndex.active.security;

import com.cyvonor.eIndex.active.core.DataObject;
import com.cyvonor.eIndex.active.definition.UserAccessDef;
import com.cyvonor.eIndex.active.exception.EiException;

import java.sql.Timestamp;

public class UserAccess extends DataObject
{
    static final String RCS_ID = "\nCopyright (c) 1996-2002 Example Vendor Ltd.  All Rights Reserved.\n" + "$Id: UserAccess.java,v 1.1 2002/06/07 22:44:41 devuser Exp $";

    // Private fields
    private AccessDefinition accDef;

    public UserAccess()
    {
        super(UserAccessDef.INSTANCE);
    }

    /**
     * Package-only constructor that leaves the user record id and the audit fields unset; the
     * setters can fill them later.
     */
    UserAccess(Long accDefId, Timestamp effDate, Timestamp expDate)
	throws EiException
    {
        super(UserAccessDef.INSTANCE);
        valObj.setFieldValue(UserAccessDef.ACC_DEF_ID, accDefId);
        valObj.setFieldValue(UserAccessDef.EFF_DATE, effDate);
        valObj.setFieldValue(UserAccessDef.EXP_DATE, expDate);
    }

    /**
     * Sets every stored field except the grant's own id, which stays unset until setUserAccessId
     * is called.
     */
    public UserAccess(Long userslId, Long accDefId, Timestamp effDate, Timestamp expDate, Timestamp createDate, String createUserId)
	throws EiException
    {
        super(UserAccessDef.INSTANCE);
        valObj.setFieldValue(UserAccessDef.USERSL_ID, userslId);
        valObj.setFieldValue(UserAccessDef.ACC_DEF_ID, accDefId);
        valObj.setFieldValue(UserAccessDef.EFF_DATE, effDate);
        valObj.setFieldValue(UserAccessDef.EXP_DATE, expDate);
        valObj.setFieldValue(UserAccessDef.CREATE_DATE, createDate);
        valObj.setFieldValue(UserAccessDef.CREATE_USERID, createUserId);
    }

    // Public
    public Long getUserAccessId()
    {
        // Each getter casts the stored value to the declared type, so a mismatched stored type
        // surfaces here as ClassCastException.
        return (Long)valObj.getFieldValue(UserAccessDef.USER_ACC_ID);
    }

    public Long getUserslId()
    {
        return (Long)valObj.getFieldValue(UserAccessDef.USERSL_ID);
    }

    public Long getAccessDefinitionId()
    {
        return (Long)valObj.getFieldValue(UserAccessDef.ACC_DEF_ID);
    }

    public Timestamp getEffectiveDate()
    {
        return (Timestamp)valObj.getFieldValue(UserAccessDef.EFF_DATE);
    }

    public Timestamp getExpirationDate()
    {
        return (Timestamp)valObj.getFieldValue(UserAccessDef.EXP_DATE);
    }
	
    public Timestamp getCreateDate()
    {
        return (Timestamp)valObj.getFieldValue(UserAccessDef.CREATE_DATE);
    }

    public String getCreateUserId()
    {
        return (String)valObj.getFieldValue(UserAccessDef.CREATE_USERID);
    }

    /**
     * Returns the object linked by setAccessDefinition, or null if none was linked. It lives
     * outside the field store, so it and the stored ACC_DEF_ID can disagree when only one of them
     * is changed.
     */
    public AccessDefinition getAccessDefinition()
    {
        return accDef;
    }

    /**
     * Valid when the effective date is at or before date and the expiration is null or later. For
     * example, an effective date equal to date gives true, while an expiration equal to date gives
     * false. A null effective date throws NullPointerException.
     */
    boolean isValidAsOf(Timestamp date)
    {
        Timestamp effDate = getEffectiveDate();
        Timestamp expDate = getExpirationDate();

        if ( (!effDate.before(date) && !effDate.equals(date)) ||
             (expDate != null && !expDate.after(date)) )
        {
            return false;
        }

        // Valid as of the given date
        return true;
    }

    public void setUserAccessId(Long id)
	throws EiException
    {
        valObj.setFieldValue(UserAccessDef.USER_ACC_ID, id);
    }
	
    public void setUserslId(Long id)
	throws EiException
    {
        valObj.setFieldValue(UserAccessDef.USERSL_ID, id);
    }

    /**
     * Changes only the stored id; the linked AccessDefinition object stays as it was.
     */
    public void setAccessDefinitionId(Long id)
	throws EiException
    {
        valObj.setFieldValue(UserAccessDef.ACC_DEF_ID, id);
    }
	
    public void setEffectiveDate(Timestamp date)
	throws EiException
    {
        valObj.setFieldValue(UserAccessDef.EFF_DATE, date);
    }

    public void setExpirationDate(Timestamp date)
	throws EiException
    {
        valObj.setFieldValue(UserAccessDef.EXP_DATE, date);
    }
	
    public void setCreateDate(Timestamp date)
	throws EiException
    {
        valObj.setFieldValue(UserAccessDef.CREATE_DATE, date);
    }
	
    public void setCreateUserId(String newValue)
	throws EiException
    {
        valObj.setFieldValue(UserAccessDef.CREATE_USERID, newValue);
    }

    /**
     * Package-only, so only code in this package attaches the resolved definition.
     */
    void setAccessDefinition(AccessDefinition ad)
    {
        accDef = ad;
    }
}
