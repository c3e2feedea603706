/*
 * Java side of a native matching engine exposed over RMI, serving the batch MatchService calls and
 * the step-by-step MatchServiceDedicated calls on the same native state. Construction creates a
 * native service for a config and instance id, then reads a .dct layout, whose path the native
 * side supplies, to build the MatchKey field table. The batch methods chain the native steps: set
 * the query key, issue the query, pull each candidate into the native list, match, and read the
 * results back. They are synchronized because these steps share one instance's native state
 * between calls.
 */
package com.galmebex.jwr;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 *  MatchServiceImpl class.
 *
 *
 */

public class MatchServiceImpl extends java.rmi.server.UnicastRemoteObject
                          implements  MatchService, MatchServiceDedicated {

   public native void indexReferenceFile();

   public native void addNextCandidate(String x) throws MatchException;

   public native void matchCandidates() throws MatchException;

   native String stanRec2(String param);

   public native void issueQuery(int limit) throws MatchException;

   public native void issueQuery(String query, float weight) throws MatchException;

   /**
    * When no weight is given, TOLERANCE (700) is used, and every weightless overload below does
    * the same.
    */
   public void  issueQuery(String query) throws MatchException  {
      issueQuery(query, TOLERANCE);
   }

   public native void issueQueryAndMatch(String query, float weight) throws MatchException;

   public void  issueQueryAndMatch(String query) throws MatchException  {
      issueQueryAndMatch(query, TOLERANCE);
   }



   public native String getQueryString();

   public native int setupNextCandidate();

   public native int checkNextCandidate();

   public native String getNextCandidate();

   native String getMatchedCandidate2(int index);

   native int getMatchedErrorCode();

   native float getMatchedWeight();

   native float getMaxWeight();

   public native int getCandidateListSize();

   native String getField(String name, int position, int length);

   native void setField(String name, String value);


   native String getMatchKeyFilePath();   // Path to the .dct file describing the MatchKey layout

   static {  // Load the native match library
      // The library loads once at class initialization, before any constructor can reach a native
      // method. If the library is not found, UnsatisfiedLinkError stops the class from loading.
      System.loadLibrary("jwUpperRMI");
   }

   /**
    * Counts constructions across all instances and supplies each instanceId, so the first instance
    * gets id 1.
    */
   static int  created = 0;
   /**
    * Incremented only by MatchServiceFinalize.
    */
   static int  finalized = 0;
   int instanceId;

   int configSelection = 0;
   // *****************************************************************************************************
   //
   // Added for MatchKey
   //

   Hashtable<String, int[]> mkht = new Hashtable<String, int[]>();  //mkht, mkRecLen - Added for MatchKey

   /**
    * Total record width, the sum of the field lengths read from the .dct file. getMatchKey builds
    * a blank record with this many spaces.
    */
   int mkRecLen = 0;

   final float TOLERANCE = 700f;

   public MatchServiceImpl() throws MatchException, java.rmi.RemoteException {
      super();
      // This constructor SETS configSelection = 1
      configSelection = 1;
      init();
   }

   public MatchServiceImpl(int cfg) throws MatchException, java.rmi.RemoteException {
      super();
      this.configSelection = cfg;
      init();
   }

   /**
    * Order matters: the native service must exist before initMatchKey asks it for the layout file
    * path. A MatchException from createMatchService aborts construction before the layout is read.
    */
   private void init() throws MatchException {
      // set the id
      instanceId = ++created;
      System.out.println( "\n" + getTheDate() + " New MatchService being created:" +
                          "\n\twith id = " + instanceId +
                          " and Config selection = " + configSelection +
                          "\n\t" +
                          "(Total created = " + created + "  Total finalized = " + finalized + ")"
                        );

      createMatchService(configSelection, instanceId);

      initMatchKey();         // Added for MatchKey

      System.out.println( "\n" + getTheDate() +
                          "\t" + "...createMatchService complete");
   }

   native void createMatchService(int configSelection, int instanceId) throws MatchException;

   private int getInstanceID()  {
      return instanceId;

   }

   /**
    * A null record skips native standardization, so the key's record is null and a later getField
    * on it throws NullPointerException. The returned key shares this instance's layout table.
    */
   public synchronized MatchKey stanRec(String rec) {
      String param = null;
      if (rec != null) {
         param = stanRec2(rec);
      }
      MatchKey key = new MatchKey(mkht);
      key.setRecord(param);
      return key;
   }
   // Added for MatchKey
   public MatchKey getMatchKey() {
      // Fields of length 3 and 5 give an eight-space record, ready for setField calls.
      StringBuffer sb = new StringBuffer(mkRecLen);
      MatchKey key = new MatchKey(mkht);
      for (int i = 0; i < mkRecLen; i++) {
         sb = sb.append(" ");
      }
      key.setRecord(sb.toString());
      return key;
   }

   // Added for MatchKey
   public void setMatchKey(MatchKey key) {
     // Sends the whole key record to the native side under the field name ALL, as the matching
     // methods do before querying.
     setField("ALL", key.getRecord());
   }

   /**
    * Calls getMatchedCandidate2 with the index first, then the error code, weight and maximum
    * weight natives, which take no index. An error code of 0 marks the record as found. An
    * exception while filling the result is printed, and the result is returned as far as it was
    * filled, or null if MatchResult construction failed.
    */
   public MatchResult getMatchedCandidate(int index) {
      MatchResult tmpMR = null;
      String tmpS = getMatchedCandidate2(index);
      int tmpI = getMatchedErrorCode();
      float tmpF = getMatchedWeight();
      float tmpF2 = getMaxWeight();
      try {
         tmpMR = new MatchResult();
         if (tmpI == 0)  {
            tmpMR.setRecordFound(true);
         } else {
            tmpMR.setRecordFound(false);
         }
         tmpMR.setRecord(tmpS);
         tmpMR.setWeight(tmpF);
         tmpMR.setMaxWeight(tmpF2);
      } catch (Exception e)  {
         e.printStackTrace();
      }
      return tmpMR;
   }

   /**
    * Sets the query key and runs the native query. It then loops while setupNextCandidate returns
    * a positive key, fetching and adding only the candidates whose checkNextCandidate code is
    * positive. After matching, it reads results back by index up to the native list size.
    */
   public synchronized MatchResult[] issueQueryAndMatch(String q, float weight, MatchKey  qkey) throws MatchException  {
      setField("ALL", qkey.getRecord());  // Part of MatchKey integration
      issueQuery(q, weight);
      int candKey;
      int instanceListSize = 0;
      while ((candKey = setupNextCandidate()) > 0) {
         int rc = checkNextCandidate();              // Get candidate record from MatchServer
         if (rc > 0) {
            addNextCandidate(getNextCandidate());    // Add to current list of candidates
            instanceListSize++;                      // Track the size for debugging
         }
      }
      matchCandidates();
      MatchResult[] tmp = new MatchResult[getCandidateListSize()];
      int i = 0;

      while (i < getCandidateListSize()) {
            // tmp[i++] is evaluated before the argument, so the argument sees the incremented i:
            // slot 0 gets index -1, slot 1 gets -2, and so on.
            tmp[i++] = getMatchedCandidate(-i);
      }
      return tmp;
   }

   public synchronized MatchResult[] issueQueryAndMatch(String q, MatchKey  qkey) throws MatchException  {
       return issueQueryAndMatch(q, TOLERANCE, qkey);
   }

   /**
    * Sends an empty setField instead of a key record, then queries each record in turn. It
    * collects every candidate with a positive checkNextCandidate code, tagged with its
    * setupNextCandidate key. Candidates from all records are concatenated in record order, and no
    * matching is done.
    */
   public synchronized MatchCandidate[] issueQuery(String records[], float weight)  throws MatchException  {
      Vector<MatchCandidate> v = new Vector<>();
      setField("", ""); // Part of MatchKey integration
      for (int i = 0; i < records.length; i++)  {
         issueQuery(records[i], weight);
         int candKey;
         int candidateCount = 0;
         while ((candKey = setupNextCandidate()) > 0) {
            int rc =  checkNextCandidate();              // Get candidate record from MatchServer
            if (rc > 0) {
               MatchCandidate candidate = new MatchCandidate();
               candidate.setCandidateRecord(getNextCandidate());
               candidate.setCandidateKey(candKey);
               v.addElement(candidate);
               candidateCount++;                        // Track the size for debugging
            }
         }
      }
      // An empty records array yields an empty result array.
      MatchCandidate  tmp[] = new MatchCandidate[v.size()];
      for (int i = 0; i < v.size(); i++)  {
         tmp[i] = v.elementAt(i);
      }
      return tmp;
   }

   public synchronized MatchCandidate[] issueQuery(String records[])  throws MatchException   {
      return issueQuery(records, TOLERANCE);
   }



   /**
    * Candidates, such as those returned by issueQuery, are added to the native list in array order
    * and matched against qkey. The results are read back with the same index pattern as in
    * issueQueryAndMatch.
    */
   public synchronized MatchResult[] matchCandidates(MatchCandidate mc[], MatchKey  qkey) throws MatchException {
      setField("ALL", qkey.getRecord());
      for (int i = 0; i < mc.length; i++) {
         addNextCandidate(mc[i].getCandidateRecord());
      }
      matchCandidates();
      MatchResult[] tmp = new MatchResult[getCandidateListSize()];
      int i = 0;
      while (i < getCandidateListSize()) {
            tmp[i++] = getMatchedCandidate(-i);
      }

      return tmp;
   }

   //
   //  MatchKey initalizer for JW.MatchService

   void initMatchKey()  {     // For MatchKey
      String filename = "";
      String mkPath = getMatchKeyFilePath();
      StringTokenizer pathTokens = new StringTokenizer(mkPath,"/\\");
      // A rooted path keeps its leading separator: on a "/" platform "/a/b" stays "/a/b", while
      // "a\b" becomes "a/b".
      boolean firstElement = !(mkPath.startsWith("/") || mkPath.startsWith("\\"));
      while (pathTokens.hasMoreTokens() ) {
         if (firstElement) {
            firstElement = false;
         } else {
            // A separator is placed before each path element after the first, and before the first only if the path was rooted
            if (System.getProperty("file.separator").equals("/") )  {
               filename = filename + "/";
            } else {
               filename = filename + "\\\\";
            }
         }
         filename = filename + pathTokens.nextToken();
      } // end of parsing path to dct file

      File dctFile;
      dctFile = new File(filename);
      BufferedReader br = null;
      try {
         br = new BufferedReader(new FileReader(dctFile));
         String line = null;
         String key = "";
         int len = 0;
         mkRecLen = 0;
         int offset  = 0;
         while ( (line = br.readLine()) != null) {
            // Tokens are split on spaces only, so a tab-separated line does not match the expected
            // format.
            StringTokenizer fieldTokens = new StringTokenizer(line," ");
            boolean time1 = false;
            while (fieldTokens.hasMoreTokens() ) {
               if (!time1) {
                  key =  fieldTokens.nextToken();
                  if ( key.length() != 2 ||       // Not in format of dct line
                       key.equals("**") ) {   // Or comment (**) line
                     break;
                  }
                  time1 = true;    // readLine and token break through here
               }
               else {
                  String cr =  fieldTokens.nextToken();  // Dump the C in ?? C ?? line format
                  if ( cr.length() != 1 )  { // Not in format of dct line
                      break;
                  }
                  // A matching line with only two tokens throws NoSuchElementException here. The
                  // outer catch takes it and stops reading, keeping the fields read so far.
                  String lens =  fieldTokens.nextToken();  // Len stored later as int
                  try {
                     Integer lenI = null;
                     lenI = Integer.valueOf(lens);
                     int x[] = new int[2];
                     x[0] = lenI.intValue();
                     mkRecLen += x[0];
                     x[1] = offset;
                     offset += x[0];
                     // A repeated field name replaces the earlier entry, but its length still
                     // counts toward offset and mkRecLen.
                     mkht.put(key, x);                             //  placed in Hashtable
                  }
                  catch (NumberFormatException e) {
                     System.out.println("NumberFormatException: " +  e.getMessage() +
                                        "\n\tReading line from .dct file:" + line);
                  }
                  break;        // end of the C line does no more below
               }
            } // end while more tokens
         }  // end while readline
      }  // end of try
      catch (Exception e)  {
         System.err.println(getTheDate() + " Exception initing MatchKey: "  + e.getMessage() );
         e.printStackTrace();
      }
      finally {
         if (br != null) {
            try {
               br.close();
            } catch (IOException e) {
               e.printStackTrace();
            }
         }
      }
   }


   native void freeMatchService();


   static  String  getTheDate() {
      return DateFormat.getDateTimeInstance().format(new Date()).toString();
   }

   /**
    * A plain public method, not an override of finalize, so it frees the native service only when
    * called directly.
    */
   public  void MatchServiceFinalize() {
      finalized++;
      System.out.println( "\n" + getTheDate() +
                          " ...in finalize - freeing MatchService id = " + instanceId) ;
      freeMatchService();
      System.out.println( "\t" + "...freeMatchService complete");
   }

}
