package com.JaldeLor.jdbcx.base;

import java.util.Vector;

/**
 * The open statements, result sets or metadata objects handed out through a connection
 * wrapper, so they can be shut off when the wrapper closes.
 */
class BaseDependents
{
    private Vector dependents = new Vector();

    synchronized void add(BaseDependent dependent)
    {
        dependents.addElement(dependent);
    }

    synchronized void remove(BaseDependent dependent)
    {
        dependents.removeElement(dependent);
    }

    /** The wrapper of the given driver object, or null. */
    synchronized Object getDependent(Object real)
    {
        for (int i = 0; i < dependents.size(); i++)
            if (((BaseDependent) dependents.elementAt(i)).getRealObject() == real)
                return dependents.elementAt(i);
        return null;
    }

    /** Drops the dependents that are closed already. */
    synchronized void notifyGarbage()
    {
        for (int i = dependents.size() - 1; i >= 0; i--)
            if (((BaseDependent) dependents.elementAt(i)).getRealObject() == null)
                dependents.removeElementAt(i);
    }

    /** Shuts off every dependent. */
    void shutOffAll()
    {
        Object[] all;
        synchronized (this)
        {
            all = dependents.toArray();
            dependents.removeAllElements();
        }
        for (int i = 0; i < all.length; i++)
            ((BaseDependent) all[i]).shutOff();
    }
}

/**
 * A wrapper handed out through a connection wrapper.
 */
interface BaseDependent
{
    /** the wrapped driver object, null once closed */
    Object getRealObject();

    /** Closes the wrapped object, ignoring errors, and makes the wrapper report closed. */
    void shutOff();
}
