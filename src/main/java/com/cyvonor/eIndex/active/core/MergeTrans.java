/*
 * Represents a merge transaction record whose values live in the inherited value object and are
 * described by MergeTransDef. Each accessor reads or writes one field through its MergeTransDef
 * constant, and numeric fields are stored as Long objects.
 */
package com.cyvonor.eIndex.active.core;

import com.cyvonor.eIndex.active.definition.MergeTransDef;
import com.cyvonor.eIndex.active.exception.EiException;
import com.cyvonor.eIndex.active.person.Uid;

public class MergeTrans extends DataObject
{
    static final String RCS_ID = 
        "\nCopyright (c) 1996-2002 Example Software Inc.  All Rights Reserved.\n$Id: MergeTrans.java,v 1.1 2002/06/07 22:44:40 devuser2 Exp $";

    public MergeTrans() throws EiException
    {
        super(MergeTransDef.INSTANCE);
    }
  
    /**
     * Sets only the two uids; the transaction numbers stay unset until their setters run or the
     * record is loaded.
     */
    public MergeTrans(Uid uid, Uid uidFrom) throws EiException
    {
        super(MergeTransDef.INSTANCE);
        setUid(uid);
        setUidFrom(uidFrom);
    }
  
    public Uid getUid()
    {
        return (Uid)valObj.getFieldValue(MergeTransDef.UID);
    }

    public Uid getUidFrom()
    {
        return (Uid)valObj.getFieldValue(MergeTransDef.UID_FROM);
    }
  
    /**
     * Unboxes the stored Long, so a null value here throws NullPointerException.
     */
    public long getTransNo()
    {
        return ((Long)valObj.getFieldValue(MergeTransDef.TRANS_NO)).longValue();
    }

    public long getTransNoFrom()
    {
        return ((Long)valObj.getFieldValue(MergeTransDef.TRANS_NO_FROM)).longValue();
    }

    /**
     * The same unboxing rule as getTransNo holds for both unmerge number getters.
     */
    public long getUnmrgTransNo()
    {
        return ((Long)valObj.getFieldValue(MergeTransDef.UNMRG_TRANS_NO)).longValue();
    }
  
    public long getUnmrgTransNoFrom()
    {
        return ((Long)valObj.getFieldValue(MergeTransDef.UNMRG_TRANS_NO_FROM)).longValue();
    }

    /**
     * Written only; this class has no getter for the merge transaction id.
     */
    public void setMrgTransId(long mrgTransId) throws EiException
    {
        valObj.setFieldValue(MergeTransDef.MRG_TRANS_ID, new Long(mrgTransId));
    }

    public void setUid(Uid uid) throws EiException
    {
        valObj.setFieldValue(MergeTransDef.UID, uid);
    }
  
    public void setUidFrom(Uid uid) throws EiException
    {
        valObj.setFieldValue(MergeTransDef.UID_FROM, uid);
    }

    public void setTransNo(long transId) throws EiException
    {
        // Wrapped in Long to match the casts in the getters.
        valObj.setFieldValue(MergeTransDef.TRANS_NO, new Long(transId));
    }

    public void setTransNoFrom(long transId) throws EiException
    {
        valObj.setFieldValue(MergeTransDef.TRANS_NO_FROM, new Long(transId));
    }
  
    public void setUnmrgTransNo(long transId) throws EiException
    {
        valObj.setFieldValue(MergeTransDef.UNMRG_TRANS_NO, new Long(transId));
    }
  
    public void setUnmrgTransNoFrom(long transId) throws EiException
    {
        valObj.setFieldValue(MergeTransDef.UNMRG_TRANS_NO_FROM, new Long(transId));
    }
  
    /**
     * Reads TRANS_NO without unboxing, so it shows null while TRANS_NO is unset. For example,
     * right after the two-uid constructor.
     */
    public String toString()
    {
        return new StringBuffer().append("[").append(getUid()).append(',')
                                 .append(getUidFrom()).append(',')
                                 .append(valObj.getFieldValue(MergeTransDef.TRANS_NO)).append("]").toString();
    }
}
