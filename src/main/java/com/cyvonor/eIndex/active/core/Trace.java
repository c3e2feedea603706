package com.cyvonor.eIndex.active.core;

import com.cyvonor.eIndex.active.person.EiServer;

import java.util.Vector;

/**
 * <p>
 * All trace statements within the server are made through this object instance.
 */
public class Trace {

  //
  // Source control ID
  //
  final static String RCS_ID = "\nCopyright (c) 1996-2002 Acme Widgets Inc.  All Rights Reserved.\n$Id: Trace.java,v 1.1 2002/06/07 22:44:40 jdoe Exp $";

  //
  // Private static data
  //

  //
  // Repository of singleton instances mapped from an EiServer's hashcode.
  //
  private final static Vector instanceVector = new Vector();

  //
  // Private instance data
  //
  private final EiServer eiServer;
  private final EiOutput eiOut;
  private final EnumTraceLevel traceLevel;

  //
  // Constructor - only used for lazy construction
  //
  private Trace(EiServer eiServer) {
    // Level and output are read once here, so later property changes are not seen by this
    // instance.
    EiServerProperties eiServerProperties = EiServerProperties.getInstance(eiServer);
    this.eiServer = eiServer;
    this.traceLevel = eiServerProperties.getTraceLevel();
    this.eiOut = eiServerProperties.getEiOutput();
  }

  //
  // Avoid vector index out of bounds by padding the vector with nulls up to and including newSize.
  //
  private static void growInstanceVector(int newSize) {
    for (int i = instanceVector.size(); i <= newSize; i++) {
      instanceVector.addElement(null);
    }
  }

  /**
   * Get the Trace instance for an eIndex server.
   */
  public static synchronized Trace getInstance(EiServer eiServer) {
    // Same slot scheme as SingletonRegistry: the hash code is the vector index.
    int index = eiServer.hashCode();
    //
    // Check if the instance vector is big enough to hold this index.
    //
    Trace trace = null;
    if (instanceVector.size() > index) {
      trace = (Trace)instanceVector.elementAt(index);
    }
    else {
      growInstanceVector(index);
    }

    // Lazy construction of singleton instance
    if (trace == null) {
      trace = new Trace(eiServer);
      instanceVector.setElementAt(trace, index);
    }
    return trace;
  }

  /**
   * Traces the passed object when the passed-in traceLevel value is less than or equal to the server's configured trace
   * level.
   */
  public void traceln(EnumTraceLevel traceLevel, Object obj) {
    // Example: with a configured level of index 2, messages at index 0, 1 and 2 are written and
    // index 3 is dropped.
    if (traceLevel.index <= this.traceLevel.index) {

      // Threads writing through the same EiOutput take turns, so each line is written whole.
      synchronized (this.eiOut) {
        eiOut.println(eiServer.getDbTimestamp() + " (thread-" + Thread.currentThread().getName() + "): " + obj);
      }
    }
  }
}
