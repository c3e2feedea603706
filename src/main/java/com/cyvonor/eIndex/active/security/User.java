/*
 * Represents a user record whose column values live in the field store inherited from DataObject,
 * keyed by UserDef constants, with typed getters and setters that read and write that store.
 * Alongside those fields it keeps two in-memory links that package code fills: access grants
 * looked up by access-definition id, and group memberships kept in the order they were added.
 * isValidAsOf checks the record's effective and expiration timestamps against a given moment,
 * using the same window rule as UserAccess and UserGroup.
 */
package com.cyvonor.eIndex.active.security;

import com.cyvonor.eIndex.active.core.DataObject;
import com.cyvonor.eIndex.active.definition.UserDef;
import com.cyvonor.eIndex.active.exception.EiException;

import java.sql.Timestamp;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class User extends DataObject
{
    static final String RCS_ID = "\nCopyright (c) 1996-2002 Example Vendor Ltd.  All Rights Reserved.\n" + "$Id: User.java,v 1.1 2002/06/07 22:44:41 devuser Exp $";

    // Private fields
    private Hashtable hashUserAccess = new Hashtable();	
    /**
     * Group memberships are appended by addUserGroupVector in call order, and duplicates are not
     * filtered. Like the access map above, these links are held only in memory and are not part of
     * the field store.
     */
    private Vector vUserGroup = new Vector();

    /**
     * Creates an empty record bound to the user definition; its fields are filled later through
     * the setters.
     */
    public User()
    {
        super(UserDef.INSTANCE);
    }

    /**
     * Package-only constructor for a record that carries names. It does not set the effective
     * date, so isValidAsOf throws NullPointerException on such an object until setEffectiveDate
     * has run.
     */
    User(String userId, String lastName, String firstName, String middleInitial)
        throws EiException
    {
        super(UserDef.INSTANCE);
        valObj.setFieldValue(UserDef.USER_ID, userId);
        valObj.setFieldValue(UserDef.LAST_NAME, lastName);
        valObj.setFieldValue(UserDef.FIRST_NAME, firstName);
        valObj.setFieldValue(UserDef.MIDDLE_INITIAL, middleInitial);
    }

    /**
     * Package-only constructor that carries the validity window; a null expDate means the window
     * has no end, which is how isValidAsOf treats it.
     */
    User(Long userslId, String userId, Timestamp effDate, Timestamp expDate)
	throws EiException
    {
        super(UserDef.INSTANCE);
        valObj.setFieldValue(UserDef.USERSL_ID, userslId);
        valObj.setFieldValue(UserDef.USER_ID, userId);
        valObj.setFieldValue(UserDef.EFF_DATE, effDate);
        valObj.setFieldValue(UserDef.EXP_DATE, expDate);
    }

    // Public
    public Long getUserslId()
    {
        // Each getter casts the stored value, so a value of another type stored under the same key
        // fails here with ClassCastException rather than when it was set.
        return (Long)valObj.getFieldValue(UserDef.USERSL_ID);
    }

    public String getUserId()
    {
        return (String)valObj.getFieldValue(UserDef.USER_ID);
    }

    public String getLastName()
    {
        return (String)valObj.getFieldValue(UserDef.LAST_NAME);
    }

    public String getFirstName()
    {
        return (String)valObj.getFieldValue(UserDef.FIRST_NAME);
    }

    public String getMiddleInitial()
    {
        return (String)valObj.getFieldValue(UserDef.MIDDLE_INITIAL);
    }
	
    public String getUserDesc()
    {
        return (String)valObj.getFieldValue(UserDef.USER_DESC);
    }
	
    public String getEmailAddress()
    {
        return (String)valObj.getFieldValue(UserDef.EMAIL_ADDRESS);
    }
	
    public String getAdmin()
    {
        return (String)valObj.getFieldValue(UserDef.ADMIN);
    }

    public Timestamp getEffectiveDate()
    {
        return (Timestamp)valObj.getFieldValue(UserDef.EFF_DATE);
    }

    public Timestamp getExpirationDate()
    {
        return (Timestamp)valObj.getFieldValue(UserDef.EXP_DATE);
    }

    public String getChangePassword()
    {
        return (String)valObj.getFieldValue(UserDef.CHANGE_PASS);
    }

    public Long getLoginAttempts()
    {
        return (Long)valObj.getFieldValue(UserDef.LOGIN_ATTEMPTS);
    }

    public Timestamp getCreateDate()
    {
        return (Timestamp)valObj.getFieldValue(UserDef.CREATE_DATE);
    }

    public String getCreateUserId()
    {
        return (String)valObj.getFieldValue(UserDef.CREATE_USERID);
    }

    /**
     * Returns the grant that putUserAccess registered for this access-definition id, or null when
     * none was registered.
     */
    UserAccess getUserAccess(Long accDefId)
    {
        UserAccess ua = (UserAccess)hashUserAccess.get(accDefId);
        return ua;
    }

    /**
     * The enumeration is backed by the vector, not a snapshot, so groups added afterwards can
     * appear in an enumeration already handed out.
     */
    Enumeration getUserGroupEnumeration()
    {
        return vUserGroup.elements();
    }

    /**
     * Valid when the effective date is at or before date and the expiration is absent or strictly
     * after it. Example: with effective T1 and expiration T3, date T1 passes, T2 between them
     * passes, and T3 fails because an expiration equal to date is not after it.
     */
    boolean isValidAsOf(Timestamp date)
    {
        Timestamp effDate = getEffectiveDate();
        Timestamp expDate = getExpirationDate();

        // The first clause is true only when effDate lies after date. The effective date must be
        // non-null, or this line throws NullPointerException.
        if ( (!effDate.before(date) && !effDate.equals(date)) ||
             (expDate != null && !expDate.after(date)) )
        {
            return false;
        }

        // Valid as of the given date
        return true;
    }

    /**
     * Setters pass values straight to the field store, which may reject them with EiException. No
     * cross-field check, such as effective before expiration, happens here.
     */
    public void setUserslId(Long newValue)
	throws EiException
    {
        valObj.setFieldValue(UserDef.USERSL_ID, newValue);
    }

    public void setUserId(String newValue)
	throws EiException
    {
        valObj.setFieldValue(UserDef.USER_ID, newValue);
    }

    public void setLastName(String newValue)
	throws EiException
    {
        valObj.setFieldValue(UserDef.LAST_NAME, newValue);
    }

    public void setFirstName(String newValue)
	throws EiException
    {
        valObj.setFieldValue(UserDef.FIRST_NAME, newValue);
    }

    public void setMiddleInitial(String newValue)
	throws EiException
    {
        valObj.setFieldValue(UserDef.MIDDLE_INITIAL, newValue);
    }
	
    public void setUserDesc(String newValue)
        throws EiException
    {
	valObj.setFieldValue(UserDef.USER_DESC, newValue);
    }
	
    public void setEmailAddress(String newValue)
        throws EiException
    {
	valObj.setFieldValue(UserDef.EMAIL_ADDRESS, newValue);
    }
	
    public void setAdmin(String newValue)
        throws EiException
    {
	valObj.setFieldValue(UserDef.ADMIN, newValue);
    }	

    public void setEffectiveDate(Timestamp newValue)
	throws EiException
    {
        valObj.setFieldValue(UserDef.EFF_DATE, newValue);
    }

    public void setExpirationDate(Timestamp newValue)
	throws EiException
    {
        valObj.setFieldValue(UserDef.EXP_DATE, newValue);
    }

    public void setChangePassword(String newValue)
	throws EiException
    {
        valObj.setFieldValue(UserDef.CHANGE_PASS, newValue);
    }

    public void setLoginAttempts(Long newValue)
	throws EiException
    {
        valObj.setFieldValue(UserDef.LOGIN_ATTEMPTS, newValue);
    }

    public void setCreateDate(Timestamp newValue)
	throws EiException
    {
        valObj.setFieldValue(UserDef.CREATE_DATE, newValue);
    }

    public void setCreateUserId(String newValue)
	throws EiException
    {
        valObj.setFieldValue(UserDef.CREATE_USERID, newValue);
    }

    /**
     * Hashtable rejects null keys and values with NullPointerException. A second put with the same
     * id replaces the earlier grant.
     */
    void putUserAccess(Long accDefId, UserAccess userAccess)
    {
        hashUserAccess.put(accDefId, userAccess);
    }

    /**
     * Appends without checking whether the membership is already present.
     */
    void addUserGroupVector(UserGroup ug)
    {
        vUserGroup.addElement(ug);
    }
}
