package com.cyvonor.eIndex.active.core;

import com.cyvonor.eIndex.active.exception.EiRuntimeException;
import com.cyvonor.eIndex.active.person.EiServer;

import java.util.Vector;

/**
 * This singleton maintains a registry of singleton objects used within a single Active eIndex server.
 * 
 * @see EnumSingleton
 */
public class SingletonRegistry {

  //
  // Source control ID
  //
  final static String RCS_ID = "\nCopyright (c) 1996-2002 Acme Widgets Inc.  All Rights Reserved.\n$Id: SingletonRegistry.java,v 1.1 2002/06/07 22:44:40 jdoe Exp $";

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

  //
  // Create an array of objects with size equal to EnumSingleton.count + the defined allowance of runtime registered singleton
  // objects.
  //
  private final Object objectArray[];
  private static final int RUNTIME_SINGLETON_OBJ_COUNT = 100;

  //
  // Only used for lazy construction
  //
  private SingletonRegistry(EiServer eiServer) {
    this.eiServer = eiServer;

    // Create an array of singleton objects to be used.
    objectArray = new Object[EnumSingleton.getCount() + RUNTIME_SINGLETON_OBJ_COUNT];
  }

  //
  // Avoid vector index out of bounds by padding the vector with nulls up to and including newSize.
  //
  private static void growInstanceVector(int newSize) {
    // Example: size 3 and newSize 5 append slots 3, 4 and 5, leaving size 6. If newSize is already
    // below size, nothing is added.
    for (int i = instanceVector.size(); i <= newSize; i++) {
      instanceVector.addElement(null);
    }
  }

  /**
   * Get the SingletonRegistry for a EiServer.
   */
  public static synchronized SingletonRegistry getInstance(EiServer eiServer) {
    // The server's hash code is the slot number, so servers with equal hash codes share one
    // registry, and a large hash code grows the vector to that size.
    int index = eiServer.hashCode();
    //
    // Check if the instance vector is big enough to hold this index.
    //
    SingletonRegistry singletonRegistry = null;
    if (instanceVector.size() > index) {
      singletonRegistry = (SingletonRegistry)instanceVector.elementAt(index);
    }
    else {
      // After padding, the slot at index exists and holds null, so the construction below fills it
      // and setElementAt stays in range.
      growInstanceVector(index);
    }

    // Lazy construction of singleton instance
    if (singletonRegistry == null) {
      singletonRegistry = new SingletonRegistry(eiServer);
      instanceVector.setElementAt(singletonRegistry, index);
    }
    return singletonRegistry;
  }

  /**
   * This method returns a singleton object registered with the specified enumeration value.
   */
  public Object getSingletonObject(EnumSingleton singleton) {
    // Returns null for a slot that was never registered.
    return objectArray[singleton.index];
  }

  /**
   * The objectArray corresponding to the EnumSingleton passed into this method will be set with the specified object.
   */
  public void registerSingletonObject(EnumSingleton singleton, Object obj) {

    // If the array location is already occupied with an object, throw an exception.
    if (objectArray[singleton.index] != null) {
      // A slot can be registered only once; a second registration throws instead of replacing it.
      // Registering null leaves the slot open.
      throw new EiRuntimeException("Singleton object already registered.  Index: " + singleton.index);
    }

    objectArray[singleton.index] = obj;
  }

  /**
   * This method can be called at runtime to register an object and return an EnumSingleton instance. A new EnumSingleton
   * is created and the object is stored in the objectArray at its index. This runtime register allows the number of
   * registered singletons to grow beyond the number of initial EnumSingleton declarations.
   */
  public EnumSingleton registerSingletonObject(Object obj) {

    // Create an EnumSingleton that will get an index
    EnumSingleton singleton = new EnumSingleton();

    // Populate the new object in the objectArray at the index specified by the EnumSingleton
    objectArray[singleton.index] = obj;

    return singleton;
  }
}
