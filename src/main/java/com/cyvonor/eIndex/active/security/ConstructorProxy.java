/*
 * Gives EnumPackage.SECURITY a way to construct security-package classes through reflection. The
 * static block registers the single instance when the class is initialized, and the private
 * constructor prevents any other instance.
 */
package com.cyvonor.eIndex.active.security;

import com.cyvonor.eIndex.active.core.ConstructorProxyInterface;
import com.cyvonor.eIndex.active.core.EnumPackage;

import java.lang.reflect.Constructor;

/**
 * Reflective constructor access for the security package; registers itself
 * with EnumPackage.SECURITY when the class is loaded.
 */
class ConstructorProxy implements ConstructorProxyInterface
{
  static final String RCS_ID = "\nCopyright (c) 1996-2002 Example Software Inc.  All Rights Reserved.\n$Id: ConstructorProxy.java,v 1.1 2002/06/07 22:44:41 devuser Exp $";


  static {
	EnumPackage.SECURITY.setConstructorProxy(new ConstructorProxy());
  }

  private ConstructorProxy() {}

  public Object newInstance(Class c) throws Exception {
	return c.newInstance();
  }

  public Object newInstance(Constructor c, Object [] parms) throws Exception {
	return c.newInstance(parms);
  }

  /**
   * Uses getDeclaredConstructor, which also finds non-public constructors such as the
   * package-private AccessDefinition(Long).
   */
  public Constructor getConstructor(Class classObj, Class [] dynObjClassParms) throws NoSuchMethodException {
	return classObj.getDeclaredConstructor(dynObjClassParms);
  }

}
