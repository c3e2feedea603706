/*
 * Keeps one factory per configuration id, each handing out MatchServiceImpl objects from a fixed
 * ring of five slots. Slots are filled on first use and then reused in turn, so callers share
 * instances rather than owning them.
 */
package com.cyvonor.eIndex.active.core;

import com.cyvonor.eIndex.active.exception.EiRuntimeException;
import com.galmebex.jwr.MatchException;
import com.galmebex.jwr.MatchServiceImpl;

import java.rmi.RemoteException;
import java.util.Hashtable;

/**
 *	Factory for pool of MatchServiceImpl objects (up to 5).
 *
 */
public class MatchServiceFactory
{
  static final String RCS_ID = 
    "\nCopyright (c) 1996-2002 Example Software Inc.  All Rights Reserved.\n$Id: MatchServiceFactory.java,v 1.1 2002/06/07 22:44:40 devuser2 Exp $";

  /**
   * Keyed by the configuration id boxed as Integer; all access goes through the synchronized
   * getInstance.
   */
  private static final Hashtable singletonLookup = new Hashtable();

  private int ruleSetId;

  public static synchronized MatchServiceFactory getInstance(int configId)
  {
    Object obj = singletonLookup.get(new Integer(configId));
    if(obj==null)
    {
      obj = new MatchServiceFactory(configId);
      singletonLookup.put(new Integer(configId), obj);
    }
    return (MatchServiceFactory)obj;
  }

  /**
   * Next slot to hand out, cycling from 0 to 4.
   */
  private int nextInstance = 0;
  private MatchServiceImpl [] matchServices;
  private static final int MAX_INSTANCES = 5;

  private MatchServiceFactory (int ruleSetId)
  {
    this.ruleSetId = ruleSetId;
    matchServices = new MatchServiceImpl[MAX_INSTANCES];
  }


  /**
   * Round-robin, so the sixth call returns the same instance as the first. A RemoteException while
   * creating leaves the slot empty and nextInstance unchanged, so the next call retries that slot.
   */
  public synchronized MatchServiceImpl getMatchService()
  throws MatchException
  {
    MatchServiceImpl msi = null;

    if (matchServices[nextInstance] == null)
    {
      try
      {
        matchServices[nextInstance] = new MatchServiceImpl(ruleSetId);
      }
      catch (RemoteException e)
      {
        throw new EiRuntimeException(e);
      }
    }

    msi = matchServices[nextInstance++];
    if (nextInstance == MAX_INSTANCES)
    {
      nextInstance = 0;
    }
    return msi;
  }

  public synchronized void freeMatchService(MatchServiceImpl msi)
  {
  }

  /**
   * Calls MatchServiceFinalize only on slots that were filled.
   */
  protected void finalize()
  {
    for (int i=0; i<MAX_INSTANCES; i++)
    {
      if(matchServices[i] != null)
        matchServices[i].MatchServiceFinalize();
    }
  }
}
