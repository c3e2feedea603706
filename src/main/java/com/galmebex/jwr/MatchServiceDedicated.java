/*
 * Remote interface for a stateful match service driven by a sequence of calls. The caller sets a
 * MatchKey, runs issueQuery or issueQueryAndMatch, and steps through candidates with
 * setupNextCandidate, checkNextCandidate and getNextCandidate, adding each with addNextCandidate.
 * The caller then calls matchCandidates and reads results by index up to getCandidateListSize. The
 * overloads without a weight use MatchServiceImpl's default tolerance.
 */
package com.galmebex.jwr;

/** remote interface for a dedicated MatchService */

public interface MatchServiceDedicated extends java.rmi.Remote {

  MatchKey stanRec(String record) throws java.rmi.RemoteException;

  MatchKey getMatchKey() throws java.rmi.RemoteException;

  void setMatchKey(MatchKey key) throws java.rmi.RemoteException;

  void  issueQueryAndMatch(String record, float weight)
                      throws java.rmi.RemoteException, MatchException;

  void  issueQueryAndMatch(String record)
                      throws java.rmi.RemoteException, MatchException;

  void issueQuery(String record, float weight)
                      throws java.rmi.RemoteException, MatchException;

  void issueQuery(String record)
                      throws java.rmi.RemoteException, MatchException;

  int setupNextCandidate() throws java.rmi.RemoteException;

  int checkNextCandidate() throws java.rmi.RemoteException;

  String getNextCandidate() throws java.rmi.RemoteException;

  void addNextCandidate(String candidate)
               throws java.rmi.RemoteException, MatchException;

  void matchCandidates()
               throws java.rmi.RemoteException, MatchException;

  int getCandidateListSize() throws java.rmi.RemoteException;

  MatchResult getMatchedCandidate(int index) throws java.rmi.RemoteException;

}
