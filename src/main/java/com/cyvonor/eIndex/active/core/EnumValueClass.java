/*
 * Resolves a fixed set of data object class names to their loaded classes, an optional reflective
 * constructor and an ObjectDefinition, and creates fresh instances of those classes on request. A
 * static block first loads the server, definition and dynamic base classes that every constructor
 * call relies on. Each constant then loads its class and builds a prototype to read its
 * definition, while the public constructor takes the definition from the caller. newInstance
 * passes the stored definition and the given server to the reflective constructor, or uses the
 * package's class-based creation when there is none. Every reflection failure is rethrown as
 * EiRuntimeException.
 */
package com.cyvonor.eIndex.active.core;

import com.cyvonor.eIndex.active.exception.EiRuntimeException;
import com.cyvonor.eIndex.active.person.EiServer;

import java.lang.reflect.Constructor;

public class EnumValueClass
{
    static final String RCS_ID = 
        "\n" +
        "Copyright (c) 1996-2002 Example Vendor Ltd.  All Rights Reserved.\n" +
        "$Id: EnumValueClass.java,v 1.1 2002/06/07 22:44:40 jdoe Exp $";

    private final Class classObj;
    /**
     * Set only when classObj is assignable to the dynamic base class; null otherwise, which sends
     * newInstance down the class-based creation path.
     */
    private final Constructor constructor;
    private final ObjectDefinition objDef;
    private final EnumPackage enumPackage;

    /**
     * Parameter types the dynamic constructor must accept, server first and definition second;
     * newInstance builds its argument array in the same order.
     */
    private static final Class[] dynObjClassParms;
    private static final Class dynObjClass;
    /**
     * This block must stay above the constants below: static initializers run in text order, and
     * each constant's constructor reads dynObjClass and dynObjClassParms, which would still be
     * null if the block ran later.
     */
    static
    {
        try
        {
            dynObjClassParms = new Class[2];
            dynObjClassParms[0] = Class.forName("com.cyvonor.eIndex.active.person.EiServer");
            dynObjClassParms[1] = Class.forName("com.cyvonor.eIndex.active.core.ObjectDefinition");
            dynObjClass = Class.forName("com.cyvonor.eIndex.active.core.DynamicDataObject");
        }
        catch (Exception e)
        {
            // A failure here aborts class initialization, so the JVM reports it as
            // ExceptionInInitializerError and the type cannot be used.
            throw new EiRuntimeException(e);
        }
    }

    /**
     * Each constant goes through the private constructor, so creating it loads its class and
     * builds a prototype; one missing class fails initialization of the whole type.
     */
    public static final EnumValueClass AUX_ID_DEF = new EnumValueClass(
        "com.cyvonor.eIndex.active.core.AuxIdDefinition", EnumPackage.CORE);

    public static final EnumValueClass MERGE_TRANS = new EnumValueClass(
        "com.cyvonor.eIndex.active.core.MergeTrans", EnumPackage.CORE);

    public static final EnumValueClass TRANSACTION = new EnumValueClass(
        "com.cyvonor.eIndex.active.person.Transaction", EnumPackage.PERSON);

    public static final EnumValueClass COMMENT = new EnumValueClass(
        "com.cyvonor.eIndex.active.person.Comment", EnumPackage.PERSON);

    public static final EnumValueClass ADDRESS = new EnumValueClass(
        "com.cyvonor.eIndex.active.person.Address", EnumPackage.PERSON);

    public static final EnumValueClass SYSTEM = new EnumValueClass(
        "com.cyvonor.eIndex.active.person.EiSystem", EnumPackage.PERSON);

    public static final EnumValueClass ALIAS = new EnumValueClass(
        "com.cyvonor.eIndex.active.person.Alias", EnumPackage.PERSON);

    public static final EnumValueClass LOCAL_ID = new EnumValueClass(
        "com.cyvonor.eIndex.active.person.LocalId", EnumPackage.PERSON);

    public static final EnumValueClass PHONE = new EnumValueClass(
        "com.cyvonor.eIndex.active.person.Phone", EnumPackage.PERSON);

    public static final EnumValueClass AUX_ID = new EnumValueClass(
        "com.cyvonor.eIndex.active.person.AuxId", EnumPackage.PERSON);

    public static final EnumValueClass PERSON = new EnumValueClass(
        "com.cyvonor.eIndex.active.person.Person", EnumPackage.PERSON);

    public static final EnumValueClass DEMOGRAPHICS = new EnumValueClass(
        "com.cyvonor.eIndex.active.person.Demographics", EnumPackage.PERSON);

    public static final EnumValueClass DEMOGRAPHICS_RO = new EnumValueClass(
        "com.cyvonor.eIndex.active.person.DemographicsRO", EnumPackage.PERSON);

    public static final EnumValueClass COUNTRY_OPTION = new EnumValueClass(
        "com.cyvonor.eIndex.active.person.CountryOption", EnumPackage.PERSON);

    public static final EnumValueClass AUDIT = new EnumValueClass(
        "com.cyvonor.eIndex.active.person.Audit", EnumPackage.PERSON);

    public static final EnumValueClass POTENTIAL_DUPLICATE = new EnumValueClass(
        "com.cyvonor.eIndex.active.person.PotentialDuplicate", EnumPackage.PERSON);

    public static final EnumValueClass ASSUMED_MATCH = new EnumValueClass(
        "com.cyvonor.eIndex.active.person.AssumedMatch", EnumPackage.PERSON);

    public static final EnumValueClass CONTROL_FILE = new EnumValueClass(
        "com.cyvonor.eIndex.active.util.ControlFile", EnumPackage.UTIL);

    public static final EnumValueClass CONTROL_RULE = new EnumValueClass(
        "com.cyvonor.eIndex.active.util.ControlRule", EnumPackage.UTIL);

    public static final EnumValueClass MODULE = new EnumValueClass(
        "com.cyvonor.eIndex.active.security.Module", EnumPackage.SECURITY);

    public static final EnumValueClass ACCESS_DEFINITION = new EnumValueClass(
        "com.cyvonor.eIndex.active.security.AccessDefinition", EnumPackage.SECURITY);

    public static final EnumValueClass USER = new EnumValueClass(
        "com.cyvonor.eIndex.active.security.User", EnumPackage.SECURITY);

    public static final EnumValueClass GROUP = new EnumValueClass(
        "com.cyvonor.eIndex.active.security.Group", EnumPackage.SECURITY);

    public static final EnumValueClass USER_ACCESS = new EnumValueClass(
        "com.cyvonor.eIndex.active.security.UserAccess", EnumPackage.SECURITY);

    public static final EnumValueClass GROUP_ACCESS = new EnumValueClass(
        "com.cyvonor.eIndex.active.security.GroupAccess", EnumPackage.SECURITY);

    public static final EnumValueClass USER_GROUP = new EnumValueClass(
        "com.cyvonor.eIndex.active.security.UserGroup", EnumPackage.SECURITY);

    public static final EnumValueClass USER_REGION = new EnumValueClass(
        "com.cyvonor.eIndex.active.security.UserRegion", EnumPackage.SECURITY);

    /**
     * Takes the definition from the caller and builds no prototype; objDef is stored as given,
     * null included.
     */
    public EnumValueClass(String className, EnumPackage enumPackage, ObjectDefinition objDef)
    {
        this.enumPackage = enumPackage;

        try
        {
            classObj = Class.forName(className);

            // Only classes assignable to the dynamic base get a constructor, looked up through the
            // package with the (EiServer, ObjectDefinition) signature.
            if (dynObjClass.isAssignableFrom(classObj))
            {
                constructor = enumPackage.getConstructor(classObj, dynObjClassParms);
            }
            else
            {
                constructor = null;
            }
        }
        catch (Exception e)
        {
            throw new EiRuntimeException(e);
        }

        this.objDef = objDef;
    }

    /**
     * The definition comes from a throwaway instance of the class rather than from the caller.
     */
    private EnumValueClass(String className, EnumPackage enumPackage)
    {
        this.enumPackage = enumPackage;

        try
        {
            classObj = Class.forName(className);

            if (dynObjClass.isAssignableFrom(classObj))
            {
                constructor = enumPackage.getConstructor(classObj, dynObjClassParms);
            }
            else
            {
                constructor = null;
            }

            // Take the object definition from a prototype instance
            DataObject dataObj = (DataObject)enumPackage.newInstance(classObj);
            // The prototype must be a DataObject or the cast throws ClassCastException, which the
            // catch turns into EiRuntimeException; its value object supplies the definition that
            // newInstance later passes on.
            ValueObject valObj = dataObj.getValueObject();

            objDef = valObj.getObjectDefinition();
        }
        catch (Exception e)
        {
            throw new EiRuntimeException(e);
        }
    }

    /**
     * Hashes by the wrapped class, so two instances for the same class name hash alike.
     */
    public int hashCode()
    {
        return classObj.hashCode();
    }

    public Class getValueClass()
    {
        return classObj;
    }

    public EnumPackage getPackage()
    {
        return enumPackage;
    }

    /**
     * eiServer is used only on the dynamic path; it is ignored when constructor is null.
     */
    public DataObject newInstance(EiServer eiServer)
    {
        Object[] args = null;

        try
        {
            if (constructor == null)
            {
                return (DataObject)enumPackage.newInstance(classObj);
            }

            // Argument order must match dynObjClassParms: server at 0, definition at 1.
            args = new Object[2];
            args[0] = eiServer;
            args[1] = objDef;

            return (DataObject)enumPackage.newInstance(constructor, args);
        }
        catch (Exception e)
        {
            throw new EiRuntimeException(e);
        }
    }

    /**
     * Returns the stored definition; the server argument plays no part in the result.
     */
    public ObjectDefinition getObjectDefinition(EiServer eiServer)
    {
        return objDef;
    }
}
