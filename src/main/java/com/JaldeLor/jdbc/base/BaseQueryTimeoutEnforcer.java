package com.JaldeLor.jdbc.base;

import java.sql.SQLException;

/**
 * Cancels a statement whose execution runs longer than its query timeout, for drivers that can
 * cancel but have no timeout of their own. A daemon thread waits while a period runs and
 * ends with it.
 */
public class BaseQueryTimeoutEnforcer implements Runnable
{
    private BaseStatement statement;
    private long deadline;
    private Thread thread;

    public synchronized void startTimeoutPeriod(BaseStatement statement, int seconds)
    {
        this.statement = statement;
        this.deadline = System.currentTimeMillis() + seconds * 1000L;
        if (thread == null)
        {
            thread = new Thread(this, "BaseQueryTimeoutEnforcer");
            thread.setDaemon(true);
            thread.start();
        }
        notifyAll();
    }

    public synchronized void resetTimeoutPeriod()
    {
        statement = null;
        notifyAll();
    }

    public void run()
    {
        BaseStatement toCancel;
        synchronized (this)
        {
            try
            {
                while (statement != null)
                {
                    long left = deadline - System.currentTimeMillis();
                    if (left <= 0)
                        break;
                    wait(left);
                }
            }
            catch (InterruptedException e)
            {
                statement = null;
            }
            toCancel = statement;
            statement = null;
            thread = null;
        }
        if (toCancel == null)
            return;
        toCancel.timeoutEnforcerCanceledExecution = true;
        try
        {
            toCancel.cancel();
        }
        catch (SQLException e)
        {
        }
    }
}
