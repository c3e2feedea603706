/*
 * Remote interface whose calls take all their inputs and return arrays in one round trip.
 * issueQuery turns query records into candidates, matchCandidates scores candidates against a
 * MatchKey, and issueQueryAndMatch does both. stanRec standardizes a record into a MatchKey, and
 * getMatchKey returns a blank key to fill.
 */
package com.galmebex.jwr;

/** remote interface for MatchService */

public interface MatchService extends java.rmi.Remote {

   MatchKey stanRec(String record) throws java.rmi.RemoteException;

   MatchKey getMatchKey() throws java.rmi.RemoteException;

   MatchResult[] issueQueryAndMatch(String record, float maxWeight, MatchKey matchKey)
                          throws MatchException, java.rmi.RemoteException;

   MatchResult[] issueQueryAndMatch(String record, MatchKey matchKey)
                          throws MatchException, java.rmi.RemoteException;

   MatchCandidate[] issueQuery(String[] record, float maxWeight)
                          throws MatchException, java.rmi.RemoteException;

   MatchCandidate[] issueQuery(String[] record)
                          throws MatchException, java.rmi.RemoteException;

   MatchResult[] matchCandidates(MatchCandidate[] candidates,  MatchKey matchKey)
                          throws MatchException, java.rmi.RemoteException;


}
