package com.cyvonor.eIndex.active.util;

import com.cyvonor.eIndex.active.core.ConstructorProxyInterface;
import com.cyvonor.eIndex.active.core.EnumPackage;

import java.lang.reflect.Constructor;

/**
 * This class is a singleton. It provides a proxy around constructors for eIndex.
 */

class ConstructorProxy implements ConstructorProxyInterface {

  static final String RCS_ID = "\nCopyright (c) 1996-2002 Sample Vendor Inc.  All Rights Reserved.\n$Id: ConstructorProxy.java,v 1.1 2002/06/07 22:44:45 asmith Exp $";
      
  static {
    // This registers the only instance with EnumPackage.UTIL when the class is first loaded. The
    // private constructor keeps it the only one.
    EnumPackage.UTIL.
	   setConstructorProxy(new ConstructorProxy());
  }

  private ConstructorProxy() {}

  /**
   * Creates a new object of the specified class using its no-args constructor.
   *
   * @param classObj   the class of the object to create
   * @return           a new object of the specified class
   */
  public Object newInstance(Class classObj) throws Exception
  {
    // Class.newInstance passes on any exception the constructor throws, checked ones included,
    // without wrapping it.
    return classObj.newInstance();
  }

  public Object newInstance(Constructor constructorObj, 
    Object[] dynObjConstructorArgs) throws Exception
  {
    return constructorObj.newInstance(dynObjConstructorArgs);
  }

  public Constructor getConstructor(Class classObj, 
    Class[] dynObjClassParms) throws NoSuchMethodException
  {
    // getDeclaredConstructor also finds non-public constructors, which getConstructor would not.
    return classObj.getDeclaredConstructor(dynObjClassParms);
  }
}
