package com.cyvonor.eIndex.active.person;

import com.cyvonor.eIndex.active.core.ConstructorProxyInterface;
import com.cyvonor.eIndex.active.core.EnumPackage;

import java.lang.reflect.Constructor;

/**
 * Registers itself with EnumPackage.PERSON when the class is initialized. Its private constructor
 * means that registration is the only instance. Reflective calls made here are access-checked
 * against this package, so package-private constructors such as CountryOption() can be invoked.
 */
class ConstructorProxy implements ConstructorProxyInterface {

    /** Unique id for RCS */
    static final String RCS_ID =
        "\nCopyright (c) 1996-2002 Example Vendor Ltd.  All Rights Reserved.\n" +
        "$Id: ConstructorProxy.java,v 1.1 2002/06/07 22:44:43 jsmith Exp $";

    /**
     * Static initializer
     */
    static {
        // register Proxy for this enumeration and store constructor
        EnumPackage.PERSON.setConstructorProxy(new ConstructorProxy());
    }

    /**
     * Constructor
     */
    private ConstructorProxy() {
    }

    /**
     * Create an instance using the no-argument constructor of the given Class
     */
    public Object newInstance(Class c) throws Exception {
        return c.newInstance();
    }

    /**
     * Have method simply call corresponding methods defined in Constructor
     */
    public Object newInstance(java.lang.reflect.Constructor c, Object[] parms)
        throws Exception {
        // parms must match the constructor's parameter count and types. A null array is accepted
        // for a no-argument constructor.
        return c.newInstance(parms);
    }

    /**
     * Look up the declared constructor of a Class matching the parameter types
     */
    public Constructor getConstructor(Class classObj, Class[] dynObjClassParms)
        throws java.lang.NoSuchMethodException {
        // Finds non-public constructors too, but only those declared by classObj itself. The
        // parameter types must match exactly.
        return classObj.getDeclaredConstructor(dynObjClassParms);
    }

}
