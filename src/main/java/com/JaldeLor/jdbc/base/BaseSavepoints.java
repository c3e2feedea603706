package com.JaldeLor.jdbc.base;

import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.Vector;

/**
 * The living savepoints of a connection's transaction, oldest first. An unnamed savepoint is
 * given the name SP<id>.
 */
public class BaseSavepoints
{
    private BaseExceptions exceptions;
    private BaseConnection connection;
    private Vector living = new Vector();
    private int nextId = 1;

    public BaseSavepoints(BaseExceptions exceptions, BaseConnection connection)
    {
        this.exceptions = exceptions;
        this.connection = connection;
    }

    private class BaseSavepoint implements Savepoint
    {
        final int id;
        final String name;

        BaseSavepoints outer()
        {
            return BaseSavepoints.this;
        }

        BaseSavepoint(int id, String name)
        {
            this.id = id;
            this.name = name;
        }

        public int getSavepointId() throws SQLException
        {
            if (name != null)
                throw exceptions.getException(6082);
            return id;
        }

        public String getSavepointName() throws SQLException
        {
            if (name == null)
                throw exceptions.getException(6082);
            return name;
        }
    }

    public Savepoint createSavepoint(String name)
    {
        Savepoint s = new BaseSavepoint(nextId++, name);
        living.addElement(s);
        return s;
    }

    public String getName(Savepoint savepoint)
    {
        BaseSavepoint s = (BaseSavepoint) savepoint;
        return (s.name != null) ? s.name : "SP" + s.id;
    }

    /**
     * @param mustExist true when the savepoint must still be living; false only checks that it
     *                  is one of this connection's
     */
    public boolean isValid(Savepoint savepoint, boolean mustExist)
    {
        if (!(savepoint instanceof BaseSavepoint) || ((BaseSavepoint) savepoint).outer() != this)
            return false;
        return !mustExist || living.contains(savepoint);
    }

    /** Drops all savepoints (at commit, rollback or a change of transaction mode). */
    public void remove()
    {
        living.removeAllElements();
    }

    /**
     * Drops the savepoint; with later true also those set after it, as rolling back to it or
     * releasing it ends them too.
     */
    public void remove(Savepoint savepoint, boolean later)
    {
        int i = living.indexOf(savepoint);
        if (i < 0)
            return;
        if (later)
            living.setSize(i);
        else
            living.removeElementAt(i);
    }
}
