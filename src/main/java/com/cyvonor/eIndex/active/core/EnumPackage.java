package com.cyvonor.eIndex.active.core;

import com.cyvonor.eIndex.active.exception.EiRuntimeException;

import java.lang.reflect.Constructor;

/**
 * This class behaves like an enumeration of packages. It also performs
 * dynamic loading of each package's ConstructorProxy on demand.
 */
public class EnumPackage
{   
   static final String RCS_ID = "\nCopyright (c) 1996-2002 Example Vendor Co.  All Rights Reserved.\n$Id: EnumPackage.java,v 1.1 2002/06/07 22:44:40 jdoe Exp $";
   
   private final String packageName;
   private ConstructorProxyInterface constructorProxy;
   
   private EnumPackage(String packageName) 
   {         
      this.packageName = packageName;
   }
   /**
    * This method is used to dynamically set the ConstructorProxy object.
    * If the construcor proxy object is not set, then the object will
    * do dynamic loading of the Proxy class.
    */
   public void setConstructorProxy(ConstructorProxyInterface c)
   {
      // A proxy set here skips the dynamic load; setting null makes the next call load again.
      constructorProxy = c;
   }
   
   /**
    * Triggers proxy loading on first use when none has been set, then delegates.
    */
   public Object newInstance(Class c) throws Exception
   {
      if (constructorProxy == null)
         loadConstructorProxy();
                  
      return constructorProxy.newInstance(c);
   }
   
   public Object newInstance(Constructor c, Object[] parms) throws Exception
   {
      if (constructorProxy == null)
         loadConstructorProxy();
               
      return constructorProxy.newInstance(c, parms);
   }
      
   /**
    * Class.forName loads and initializes <packageName>.ConstructorProxy, running its static
    * initializers; a missing class is rethrown as an EiRuntimeException.
    */
   private void loadConstructorProxy()
   {
      try 
      {
         Class.forName(packageName + ".ConstructorProxy");
      } catch (Exception e) {
         throw new EiRuntimeException(e);
      }
   }
   
   public Constructor getConstructor(Class classObj, Class[] dynObjClassParms) throws NoSuchMethodException {
      if (constructorProxy == null)
         loadConstructorProxy();
      return constructorProxy.getConstructor(classObj, dynObjClassParms);
   }
   
   /**
    * Each constant names a Java package whose proxy class is looked up as
    * <package>.ConstructorProxy, e.g. com.cyvonor.eIndex.active.core.ConstructorProxy.
    */
   public static final EnumPackage CORE = new EnumPackage("com.cyvonor.eIndex.active.core");
   public static final EnumPackage PERSON = new EnumPackage("com.cyvonor.eIndex.active.person");
   public static final EnumPackage SECURITY = new EnumPackage("com.cyvonor.eIndex.active.security");
   public static final EnumPackage UTIL = new EnumPackage("com.cyvonor.eIndex.active.util");
}
