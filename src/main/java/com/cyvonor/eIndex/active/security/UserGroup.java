/*
 * Represents one membership of a user record in a group over a validity window, keeping ids, dates
 * and audit values in the DataObject field store keyed by UserGroupDef. The User and Group objects
 * on either side are held as plain references outside that store and are linked by package code
 * through setUser and setGroup. User collects these memberships through addUserGroupVector.
 * isValidAsOf applies the same window test as User and UserAccess.
 */
package com.cyvonor.eIndex.active.security;

import com.cyvonor.eIndex.active.core.DataObject;
import com.cyvonor.eIndex.active.definition.UserGroupDef;
import com.cyvonor.eIndex.active.exception.EiException;

import java.sql.Timestamp;

public class UserGroup extends DataObject
{
    static final String RCS_ID = "\nCopyright (c) 1996-2002 Example Vendor Ltd.  All Rights Reserved.\n" + "$Id: UserGroup.java,v 1.1 2002/06/07 22:44:41 devuser Exp $";

    // Private fields
    private User user;
    /**
     * These references are not stored fields. Both start null and change only through the
     * package-only setters below.
     */
    private Group group;

    public UserGroup()
    {
        super(UserGroupDef.INSTANCE);
    }

    /**
     * Package-only constructor that leaves the user record id, the membership id and the audit
     * fields unset.
     */
    UserGroup(Long groupId, Timestamp effDate, Timestamp expDate)
	throws EiException
    {
        super(UserGroupDef.INSTANCE);
        valObj.setFieldValue(UserGroupDef.GROUP_ID, groupId);
        valObj.setFieldValue(UserGroupDef.EFF_DATE, effDate);
        valObj.setFieldValue(UserGroupDef.EXP_DATE, expDate);
    }

    /**
     * Sets every stored field except the membership's own id. The group id comes before the user
     * record id here, the reverse of UserAccess, and swapped Long arguments still compile.
     */
    public UserGroup(Long groupId, Long userslId, Timestamp effDate, Timestamp expDate, Timestamp createDate, String createUserId)
	throws EiException
    {
        super(UserGroupDef.INSTANCE);
        valObj.setFieldValue(UserGroupDef.GROUP_ID, groupId);
        valObj.setFieldValue(UserGroupDef.USERSL_ID, userslId);
        valObj.setFieldValue(UserGroupDef.EFF_DATE, effDate);
        valObj.setFieldValue(UserGroupDef.EXP_DATE, expDate);
        valObj.setFieldValue(UserGroupDef.CREATE_DATE, createDate);
        valObj.setFieldValue(UserGroupDef.CREATE_USERID, createUserId);
    }

    // Public
    public Long getUserGroupId()
    {
        return (Long)valObj.getFieldValue(UserGroupDef.USERGP_ID);
    }

    public Long getGroupId()
    {
        return (Long)valObj.getFieldValue(UserGroupDef.GROUP_ID);
    }

    public Long getUserslId()
    {
        return (Long)valObj.getFieldValue(UserGroupDef.USERSL_ID);
    }

    public Timestamp getEffectiveDate()
    {
        return (Timestamp)valObj.getFieldValue(UserGroupDef.EFF_DATE);
    }

    public Timestamp getExpirationDate()
    {
        return (Timestamp)valObj.getFieldValue(UserGroupDef.EXP_DATE);
    }

    public Timestamp getCreateDate()
    {
        return (Timestamp)valObj.getFieldValue(UserGroupDef.CREATE_DATE);
    }
	
    public String getCreateUserId()
    {
        return (String)valObj.getFieldValue(UserGroupDef.CREATE_USERID);
    }

    /**
     * Returns null until setGroup has linked a group; changing the stored group id does not update
     * this reference.
     */
    public Group getGroup()
    {
        return group;
    }
	
    /**
     * Returns null until setUser has linked a user.
     */
    public User getUser()
    {
        return user;
    }

    /**
     * Valid when the effective date is at or before date and the expiration is null or strictly
     * after it. Example: with effective T1 and a null expiration, any date from T1 on passes and
     * any earlier date fails.
     */
    boolean isValidAsOf(Timestamp date)
    {
        Timestamp effDate = getEffectiveDate();
        Timestamp expDate = getExpirationDate();

        // A null effective date throws NullPointerException here, so it must be set before this
        // check.
        if ( (!effDate.before(date) && !effDate.equals(date)) ||
             (expDate != null && !expDate.after(date)) )
        {
            return false;
        }

        // Valid as of the given date
        return true;
    }

    public void setUserGroupId(Long id)
	throws EiException
    {
        valObj.setFieldValue(UserGroupDef.USERGP_ID, id);
    }

    /**
     * Changes only the stored id; the linked Group object is left untouched.
     */
    public void setGroupId(Long id)
	throws EiException
    {
        valObj.setFieldValue(UserGroupDef.GROUP_ID, id);
    }
	
    public void setUserslId(Long id)
	throws EiException
    {
        valObj.setFieldValue(UserGroupDef.USERSL_ID, id);
    }

    public void setEffectiveDate(Timestamp date)
	throws EiException
    {
        valObj.setFieldValue(UserGroupDef.EFF_DATE, date);
    }

    public void setExpirationDate(Timestamp date)
	throws EiException
    {
        valObj.setFieldValue(UserGroupDef.EXP_DATE, date);
    }
	
    public void setCreateDate(Timestamp date)
	throws EiException
    {
        valObj.setFieldValue(UserGroupDef.CREATE_DATE, date);
    }

    public void setCreateUserId(String newValue)
	throws EiException
    {
        valObj.setFieldValue(UserGroupDef.CREATE_USERID, newValue);
    }

    /**
     * Package-only link that does not write GROUP_ID, so callers must keep the reference and the
     * stored id in step.
     */
    void setGroup(Group group)
    {
        this.group = group;
    }
	
    /**
     * Package-only link that does not write USERSL_ID; the stored id and this reference are kept
     * in step by the caller.
     */
    void setUser(User user)
    {
        this.user = user;
    }
}
