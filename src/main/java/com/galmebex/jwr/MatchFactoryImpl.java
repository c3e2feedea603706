/*
 * RMI server object that reads a config file when it is constructed and builds a pool of
 * MatchServiceImpl instances for each config line, then binds itself in the RMI registry from
 * main. matchServices and matchServiceAllocator are parallel vectors: entry n holds the instance
 * array for configuration n+1 and a two-int counter that getMatchService advances round-robin.
 * getMatchServiceDedicated skips the pools and builds a fresh instance on each call.
 */
package com.galmebex.jwr;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.rmi.Naming;
import java.text.DateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

public class MatchFactoryImpl extends java.rmi.server.UnicastRemoteObject implements MatchFactory {

   /**
    * Entry n is the pool for configuration n+1. It stays in step with matchServiceAllocator
    * because both are appended in the same loop pass.
    */
   Vector<MatchService[]> matchServices = new Vector<>();
   /**
    * Each entry is {pool size, next index to hand out}.
    */
   Vector<int[]> matchServiceAllocator =  new Vector<>();
   String nl = System.getProperty("line.separator");



    public MatchFactoryImpl() throws java.rmi.RemoteException {
        super();
        init();
    }

   /**
    * Any exception here is printed and swallowed, so construction still succeeds with the pools
    * built before the error. An unreadable config file leaves both vectors empty.
    */
   private void init() throws java.rmi.RemoteException {
        System.out.println("Value of user.home = " +
                       System.getProperty("user.home"));
        System.out.println("Value of java.home = " +
                       System.getProperty("java.home"));
        System.out.println("Value of java.rmi.server.hostname = " +
                       System.getProperty("java.rmi.server.hostname"));
        System.out.println("Value of java.rmi.server.codebase = " +
                       System.getProperty("java.rmi.server.codebase"));
        System.out.println("Value of java.library.path = " +
                       System.getProperty("java.library.path"));
      File cfgFile;
      // The config path is relative to the working directory and is spelled according to the
      // platform separator.
      if (System.getProperty("file.separator").equals("/") )  {
         cfgFile = new File("multicfg/ServerCfg" + ".cfg");
      } else {
        cfgFile = new File("multiCfg\\ServerCfg" + ".cfg");
      }
      try (BufferedReader br = new BufferedReader(new FileReader(cfgFile))) {
         String line = null;
         int lnCnt = 0;
         while ( ( line = br.readLine() ) != null) {
            System.out.println("\nLine " + ++lnCnt + " read = ***" +
                      "\n" + line + "***\n length = " + line.length());
            // Each line is read as "<config number> <instance count>", and a line whose first
            // token is END stops the scan. A blank line makes nextToken throw
            // NoSuchElementException, which reaches the outer catch and ends parsing.
            StringTokenizer tokens = new StringTokenizer(line);
            String firstToken = tokens.nextToken();
            if (firstToken.equals("END"))  {
               break;
            }
            Integer serverCnt = null;
            Integer instanceCnt = null;
            // A non-numeric token logs the error and stops reading, keeping the pools from earlier
            // lines.
            try {
               serverCnt = Integer.valueOf(firstToken);
               instanceCnt = Integer.valueOf(tokens.nextToken());
               System.out.println("MatchService # " + serverCnt +
                                  " will have " + instanceCnt + " instances.");
            }
            catch (NumberFormatException e) {
               System.out.println("NumberFormatException: " +  e.getMessage() );
               break;
            }
            // The second number sizes the pool, and the first is passed to each instance as its
            // config selection. Pools are appended in line order, so the first number does not
            // choose the slot: lines "3 2" then "1 4" put two config-3 instances in slot 0, which
            // getMatchService(1) reaches.
            MatchService es[] = new MatchService[instanceCnt.intValue()];
            for (int i = 0 ; i < instanceCnt.intValue(); i++)  {
               es[i] = new MatchServiceImpl(serverCnt.intValue());
            }
            matchServices.addElement(es);
            int msgAllocator[] = new int[2];
            msgAllocator[0] = instanceCnt;   // Max # of instances - for wrapping
            msgAllocator[1] = 0;             // (Int 0)  Next instance to allocate
            matchServiceAllocator.addElement(msgAllocator);
         } // end of while
         // Walks both vectors together only to log each pool's size and starting index.
         Enumeration<MatchService[]> esEnum = matchServices.elements();
         Enumeration<int[]> msEnum = matchServiceAllocator.elements();
         int ndx = 0;
         while (esEnum.hasMoreElements() )  {
            MatchService tmpServ[] = esEnum.nextElement();
            System.out.println(tmpServ);
            ndx++;
            int tmpMsgAlloc[] = msEnum.nextElement();
            System.out.println("Config " + ndx +
                               " has " + tmpMsgAlloc[0] +
                               " elements with init value set to " + tmpMsgAlloc[1]);
         }
      }  // end of try
      catch (Exception e)  {
         System.err.println(getTheDate() + " Exception setting up MatchFactory instances: "  + e.getMessage() );
         e.printStackTrace();
      }
   }


   static  String  getTheDate() {
      return DateFormat.getDateTimeInstance().format(new Date()).toString();
   }

   /**
    * Synchronized so that reading and advancing the shared counter is atomic across concurrent
    * remote callers. cfg is 1-based, and cfg 0 or a value past the loaded lines makes elementAt
    * throw ArrayIndexOutOfBoundsException.
    */
   public synchronized MatchService getMatchService(int cfg) {
      MatchService es[] = null;
      int msgAlloc[] = null;
      es = matchServices.elementAt(cfg-1);   // Select the array & Allocators
      msgAlloc = matchServiceAllocator.elementAt(cfg-1);
      MatchService tmp = es[msgAlloc[1]];                    // Return next MatchService
      System.out.println(nl + getTheDate() +
                         " Allocating: Config " + cfg  +
                         " Instance " + msgAlloc[1]  +
                         " of " + msgAlloc[0]  +
                         " available.");
      System.out.println("msAllocator[1] = " + msgAlloc[1]);
      msgAlloc[1] = ++msgAlloc[1] % msgAlloc[0];
      System.out.println("Next Alloc: Config " + cfg  +
                         " Instance " + msgAlloc[1]  +
                         " of " + msgAlloc[0]);

                                                             // Set next - wrap if needed

      return tmp;
   }

   /**
    * Each call creates and exports a new MatchServiceImpl for config, so the caller gets an
    * instance no pool shares. A creation failure is logged and rethrown to the remote caller.
    */
   public MatchServiceDedicated getMatchServiceDedicated(int config)
                                                   throws MatchException, java.rmi.RemoteException {
      MatchServiceDedicated fs = null;
      try {
         fs = new MatchServiceImpl(config);
      } catch (MatchException e) {
         System.out.println("Exception caught creating MatchService: " + e.getMessage());
         e.printStackTrace();
         throw(e);
      }
      return fs;
   }

   /**
    * An optional first argument replaces the registry name. rebind replaces any existing binding
    * under that name.
    */
   public static void main (String[] args) {

      MatchFactoryImpl mf;
      String regName = "MatchFactory";
      try {
         if (args.length > 0) {
            regName = args[0].toString() ;
            System.out.println("Creating MatchFactory using name: " + regName);
         }
         mf = new MatchFactoryImpl();
         System.out.println("Creating MatchFactory using anonymous port.");
         Naming.rebind(regName, mf);
         System.out.println("MatchFactory created");
      } catch (Exception e) {
         System.out.println("Exception caught: " + e.getMessage());
         e.printStackTrace();
      }

   } // end of main

} // end of Class
