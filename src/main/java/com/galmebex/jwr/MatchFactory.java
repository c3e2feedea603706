/*
 * Remote factory interface: getMatchService hands out a service for a configuration number, while
 * getMatchServiceDedicated returns a separate service that may fail with MatchException.
 */
package com.galmebex.jwr;

public interface MatchFactory extends java.rmi.Remote {

    //Note difference in return types below...
    MatchService getMatchService(int configSelection)
                                                   throws java.rmi.RemoteException;

    MatchServiceDedicated getMatchServiceDedicated(int configSelection)
                                  throws com.galmebex.jwr.MatchException,
                                         java.rmi.RemoteException;

}
