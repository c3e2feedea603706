/*
 * Starts two MatchFactoryImpl servers as child JVMs, each in its own temporary folder with its own
 * multicfg/ServerCfg.cfg, and binds each under its own name in an RMI registry that this JVM
 * creates on a loopback port. The tests then look up a factory by name and drive pooled services,
 * a dedicated session, and a configuration that holds a non-numeric line. The port, registry and
 * processes are shared static state that startServers sets up before any test runs.
 */
package com.galmebex.jwr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** MatchFactoryImpl's main in its own JVM, bound in a registry on loopback. */
public class MatchFactoryImplTest {

   static int port;
   static Registry registry;
   static Process server, partial;

   @BeforeClass
   public static void startServers() throws Exception {
      // Binding port 0 lets the OS pick a free port; the socket is closed again so the registry
      // can bind that same port.
      try (ServerSocket s = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
         port = s.getLocalPort();
      }
      // The server socket factory binds the registry to loopback only.
      registry = LocateRegistry.createRegistry(port, null,
            p -> new ServerSocket(p, 50, InetAddress.getLoopbackAddress()));
      // The pooled test expects two instances for configuration 1, which is what the line "1 2"
      // gives.
      server = start("MatchFactory", "1 2\n2 1\nEND\n");
      // The test expects configuration 1 to load and configuration 2 to fail, because the line "X
      // 1" comes between them.
      partial = start("Partial", "1 1\nX 1\n2 1\n");
   }

   @AfterClass
   public static void stopServers() {
      server.destroy();
      partial.destroy();
   }

   // Runs the main class in a folder holding multicfg/ServerCfg.cfg and waits for its binding.
   static Process start(String name, String cfg) throws Exception {
      // The folder is created under target, relative to the working directory, so target must
      // already exist.
      File dir = Files.createTempDirectory(Paths.get("target"), name).toFile();
      new File(dir, "multicfg").mkdir();
      Files.write(new File(dir, "multicfg/ServerCfg.cfg").toPath(), cfg.getBytes());
      Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
            "-cp", System.getProperty("java.class.path"),
            "-Djava.library.path=" + System.getProperty("java.library.path"),
            "-Djava.rmi.server.hostname=127.0.0.1",
            "com.galmebex.jwr.MatchFactoryImpl", "//127.0.0.1:" + port + "/" + name)
            .directory(dir).redirectErrorStream(true).redirectOutput(new File(dir, "server.log")).start();
      // Polls for up to 200 × 100 ms = 20 s; if the name never appears, the later lookup fails
      // instead.
      for (int i = 0; i < 200 && !Arrays.asList(registry.list()).contains(name); i++) {
         Thread.sleep(100);
      }
      return p;
   }

   static MatchFactory factory(String name) throws Exception {
      return (MatchFactory) registry.lookup(name);
   }

   @Test
   public void pooledServiceOverRmi() throws Exception {
      MatchFactory f = factory("MatchFactory");
      MatchService ms = f.getMatchService(1);
      assertNotEquals(ms, f.getMatchService(1));
      // The first two calls return different instances and the third returns the first again, so
      // the two instances take turns.
      assertEquals(ms, f.getMatchService(1));       // two instances, round robin

      String rec = "John;Smith;;19700101;M";
      MatchKey key = ms.stanRec(rec);
      assertEquals("SNAT", key.getField("LP"));
      MatchResult[] found = ms.issueQueryAndMatch(rec, key);
      assertEquals(1, found.length);
      assertTrue(found[0].getRecord().startsWith("JOHN"));

      MatchCandidate[] cands = ms.issueQuery(new String[] {rec}, 0f);
      assertEquals(2, cands.length);
      MatchResult[] scored = ms.matchCandidates(cands, key);
      assertTrue(scored[0].getRecordFound());
      assertFalse(scored[1].getRecordFound());
      assertTrue(scored[0].getWeight() > scored[1].getWeight());
      assertEquals(" ", ms.getMatchKey().getRecord().substring(0, 1));
   }

   @Test
   public void dedicatedSession() throws Exception {
      MatchServiceDedicated d = factory("MatchFactory").getMatchServiceDedicated(2);
      d.setMatchKey(d.stanRec("12 N Main St"));
      d.issueQuery("12 N Main St", 0f);
      // Steps through the candidates until setupNextCandidate returns zero or less, keeping those
      // that checkNextCandidate accepts.
      while (d.setupNextCandidate() > 0) {
         if (d.checkNextCandidate() > 0) {
            d.addNextCandidate(d.getNextCandidate());
         }
      }
      d.matchCandidates();
      assertEquals(2, d.getCandidateListSize());
      MatchResult r = d.getMatchedCandidate(1);
      assertTrue(r.getRecordFound());
      assertEquals(r.getMaxWeight(), r.getWeight(), 0f);
   }

   @Test(expected = ArrayIndexOutOfBoundsException.class)
   public void nonNumericLineKeepsThePoolsBeforeIt() throws Exception {
      MatchFactory f = factory("Partial");
      assertEquals("J500", f.getMatchService(1).stanRec("John;;;;").getField("FP"));
      // The exception is expected here, from configuration 2.
      f.getMatchService(2);
   }
}
