/*
 * Runs MatchServiceImpl in this process with configurations 1 and 2, checking comparison weights
 * and the standardized key fields. It also checks that an unknown configuration number fails in
 * the constructor.
 */
package com.galmebex.jwr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The engine in process, as eIndex calls it; configurations from $VTICFG. */
public class MatchServiceImplTest {

   // The call sequence of AbstractSearch.compareMatchRecords.
   private static MatchResult compare(MatchServiceImpl ms, String rec1, String rec2) {
      MatchKey mk1 = ms.stanRec(rec1);
      MatchKey mk2 = ms.stanRec(rec2);
      // The lock keeps the match key, the added candidate and the match of one comparison together
      // on a shared instance.
      synchronized (ms) {
         ms.setMatchKey(mk1);
         try {
            ms.addNextCandidate(mk2.getRecord());
            ms.matchCandidates();
         } catch (MatchException e) {
            throw new AssertionError(e);
         }
         // Index 1 is the one candidate added above.
         return ms.getMatchedCandidate(1);
      }
   }

   @Test
   public void scoresAndKeysAsEIndexUsesThem() throws Exception {
      MatchServiceImpl names = new MatchServiceImpl(1);
      // Differences in case and spacing still give the maximum weight.
      MatchResult same = compare(names, "John;Smith;Paul;19700101;M", "john ; SMITH;paul;19700101;M");
      assertTrue(same.getRecordFound());
      assertEquals(same.getMaxWeight(), same.getWeight(), 0f);
      MatchResult other = compare(names, "John;Smith;Paul;19700101;M", "Jon;Smyth;;19700101;M");
      assertFalse(other.getRecordFound());
      assertTrue(other.getWeight() < same.getWeight());

      // PhoneticNameService: Soundex of field 1 in FP, NYSIIS of field 2 in LP.
      assertEquals("R163", names.stanRec("Rupert;;;;").getField("FP"));
      assertEquals("MCANT", names.stanRec(";Macintosh;;;").getField("LP"));

      // AddressParser: the address keys of configuration 2.
      MatchKey addr = new MatchServiceImpl(2).stanRec("12 north Main Street Apt 4");
      assertEquals("12|N|MAIN|ST|MAN", addr.getField("HN") + "|" + addr.getField("SD") + "|"
                   + addr.getField("SN") + "|" + addr.getField("ST") + "|" + addr.getField("SP"));
   }

   @Test(expected = MatchException.class)
   public void configurationThatDoesNotExist() throws Exception {
      // Configuration 9 fails with MatchException in the constructor.
      new MatchServiceImpl(9);
   }
}
