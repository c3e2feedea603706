package com.JaldeLor.jdbc.base;

import java.sql.SQLException;

/**
 * Cancels a statement whose execution runs longer than its query timeout, for drivers that can
 * cancel but have no timeout of their own. One daemon thread per enforcer waits for the
 * periods.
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
        while (true)
        {
            BaseStatement toCancel;
            synchronized (this)
            {
                try
                {
                    while (statement == null)
                        wait();
                    long left = deadline - System.currentTimeMillis();
                    if (left > 0)
                    {
                        wait(left);
                        continue;
                    }
                }
                catch (InterruptedException e)
                {
                    return;
                }
                toCancel = statement;
                statement = null;
            }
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
}
