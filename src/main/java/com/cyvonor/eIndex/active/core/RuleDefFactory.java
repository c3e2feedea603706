package com.cyvonor.eIndex.active.core;

import com.cyvonor.eIndex.active.definition.AddressRuleDef;
import com.cyvonor.eIndex.active.definition.AuxIdRuleDef;
import com.cyvonor.eIndex.active.definition.LocalIdRuleDef;
import com.cyvonor.eIndex.active.definition.PhoneRuleDef;
import com.cyvonor.eIndex.active.exception.EiException;
import com.cyvonor.eIndex.active.exception.EiRuntimeException;
import com.cyvonor.eIndex.active.person.EiConnection;
import com.cyvonor.eIndex.active.person.EiServer;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * This class is a static factory that creates a RuleDefinition which specifies validation rules
 * for a specific object in the eView schema.
 * 
 */
public class RuleDefFactory {
    
    static final String RCS_ID = "\nCopyright (c) 1996-2002 Example Software Inc.  All Rights Reserved.\n$Id: RuleDefFactory.java,v 1.1 2002/06/07 22:44:40 jdoe Exp $";

    private final Hashtable objectDefinitions = new Hashtable();

    /**
     * 
     * @param eiServer    the server for which the HashTable of rule definitions is created.
     */
    private RuleDefFactory(EiServer eiServer) throws SQLException, EiException {
        EiConnection con = eiServer.getConnection();
        try {
            registerRuleDefinitions(con);
        } finally {
            con.close();
        }
    }

    /**
     * Gets the RuleDefFactory instance for the server indicate by <code>eiserver</code>.
     * 
     * @param eiServer    the server for which the rule def factory is desired.
     * @return            an instance of the RuleDefFactory for the server indicate by <code>eiServer</code>.
     */
    public static synchronized RuleDefFactory getInstance(EiServer eiServer) throws SQLException, EiException {
        // There is one factory per server, cached in that server's registry. The method is
        // synchronized so two threads cannot both build and register one.
        SingletonRegistry sr = SingletonRegistry.getInstance(eiServer);
        RuleDefFactory obj =
            (RuleDefFactory) sr.getSingletonObject(EnumSingleton.RULE_DEF_FACTORY);
        if (obj == null) {
            AuxIdDefinitionRegistry.getInstance(eiServer);  // Make sure the aux id registry is initialized first.
            obj = new RuleDefFactory(eiServer);
            sr.registerSingletonObject(EnumSingleton.RULE_DEF_FACTORY, obj);
        }
        return obj;
    }

    public void registerRuleDefinitions(EiConnection con) throws SQLException, EiException {
        // Every rule definition is built before any of them is registered.
        Object[][] rules = { 
            { EnumValueClass.DEMOGRAPHICS, createBasicRuleDef(con, EnumValueClass.DEMOGRAPHICS) },
            { EnumValueClass.PERSON, createBasicRuleDef(con, EnumValueClass.PERSON) },
            { EnumValueClass.PHONE, new PhoneRuleDef(con) },
            { EnumValueClass.LOCAL_ID, new LocalIdRuleDef(con) },
            { EnumValueClass.ALIAS, createBasicRuleDef(con, EnumValueClass.ALIAS) },
            { EnumValueClass.ADDRESS, new AddressRuleDef(con) }, 
            { EnumValueClass.AUX_ID, new AuxIdRuleDef(con) }
        };
        // Entries are keyed by value class. Calling registerRuleDefinitions again on the same
        // factory throws at the first entry.
        for (int i = 0; i < rules.length; i++) {
            registerRuleDefinition((EnumValueClass) rules[i][0], (RuleDefinition) rules[i][1]);
        }
    }

    private BasicRuleDefinition createBasicRuleDef(EiConnection con, EnumValueClass valueClass) throws SQLException {
        ObjectDefinition objDef = valueClass.getObjectDefinition(con.getEiServer());
        return new BasicRuleDefinition(con, objDef);
    }

    private void registerRuleDefinition(EnumValueClass valueClass, RuleDefinition ruleDef) {
        Class classObj = valueClass.getValueClass();
        if (objectDefinitions.get(classObj) != null) {
            throw new EiRuntimeException("Rule definition already registered: " + valueClass);
        }
        objectDefinitions.put(classObj, ruleDef);
    }

    /**
     * Gets the rule definition for the object indicate by <code>valueClass</code>.
     * 
     * @param valueClass    the object for which the rule definition is desired.
     * @return              the rule definition for the object indicated by <code>valueClass</code>.
     */
    public RuleDefinition getRuleDefinition(EnumValueClass valueClass) {
        return getRuleDefinition(valueClass.getValueClass());
    }

    /**
     * Gets the rule definition for the value indicate by <code>valueClass</code>.
     * 
     * @param valueClass    corresponding to the object for which the rule definition is desired.
     * @return              the rule definition for the object indicated by <code>valueClass</code>.
     */
    public RuleDefinition getRuleDefinition(Class valueClass) {
        // Returns null when no rule definition is registered for the class.
        return (RuleDefinition) objectDefinitions.get(valueClass);
    }

}
