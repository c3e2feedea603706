package com.cyvonor.eIndex.active.core;

import com.cyvonor.eIndex.active.exception.EiException;
import com.cyvonor.eIndex.active.person.EiConnection;
import com.cyvonor.eIndex.active.person.EiServer;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The AuxIdDefinitionRegistry class provides information regarding
 * the defined aux id types and corresponding descriptions.
 * It is implemented as a singleton. It is loaded on-demand, the
 * first time this service is requested.
 */
public class AuxIdDefinitionRegistry {
    /**
     * Copyright notice and CVS identification
     */
    static final String RCS_ID =
        "\nCopyright (c) 1996-2002 Example Data Systems Inc.  All Rights Reserved.\n$Id: AuxIdDefinitionRegistry.java,v 1.1 2002/06/07 22:44:40 user2 Exp $";

    // Use a hashtable of aux def by type
    private Hashtable auxIdDefinitionHashByType = new Hashtable();
    
    // Use a hashtable of aux def by aux def id
    private Hashtable auxIdDefinitionHashByIdDef = new Hashtable();

    /**
     * Loads all aux id definitions using a connection of the given server.
     */
    private AuxIdDefinitionRegistry(EiServer eiServer)
    	throws SQLException, EiException {
        // The connection is used only for loading. All later lookups read the two in-memory
        // tables.
        EiConnection con = eiServer.getConnection();
        try {
            loadAuxDefinitions(con);
        } finally {
            con.close();
        }
    }

    /**
     * Load an instance of AuxIdDefinitionRegistry for this EiServer
     * @param eiServer the EiServer
     * @return AuxIdDefinitionRegistry a reference to an instance of AuxIdDefinitionRegistry.
     */
    public static synchronized AuxIdDefinitionRegistry getInstance(EiServer eiServer)
    	throws SQLException, EiException {
        // There is one registry per server, held in that server's SingletonRegistry. The method is
        // synchronized, so concurrent first calls build only one registry.
        SingletonRegistry sr = SingletonRegistry.getInstance(eiServer);
        AuxIdDefinitionRegistry obj = (AuxIdDefinitionRegistry) sr.getSingletonObject(EnumSingleton.AUX_ID_DEF_REGISTRY);
        if (obj == null) {
            obj = new AuxIdDefinitionRegistry(eiServer);
            sr.registerSingletonObject(EnumSingleton.AUX_ID_DEF_REGISTRY, obj);
        }
        return obj;
    }

    /*
     * Read from the database and load all aux id types into hash tables
     */
    private void loadAuxDefinitions(EiConnection con)
        throws SQLException, EiException {
        String ui_id_query =
            "SELECT aux_id_def, id_type, id_name, mask, id_length, format, variable_length FROM ui_aux_id_def";
        Statement stmt = con.createStatement();
        try {
        ResultSet rs = stmt.executeQuery(ui_id_query);
        try {
        while (rs.next()) {
            AuxIdDefinition auxIdDefinition = new AuxIdDefinition();
            auxIdDefinition.setAuxIdDef(rs.getLong(1));
            // Type and name are stored trimmed, so lookups by idType must use the trimmed text. A
            // null column value here throws NullPointerException.
            auxIdDefinition.setIdType(rs.getString(2).trim());
            auxIdDefinition.setIdName(rs.getString(3).trim());
            auxIdDefinition.setMask(rs.getString(4));
            auxIdDefinition.setIdLength(rs.getLong(5));
            auxIdDefinition.setFormat(rs.getString(6));
            auxIdDefinition.setVariableLength(rs.getString(7));
            
            // If two rows share an id type, the later row replaces the earlier one in this table.
            // Both rows stay in the table keyed by id.
            auxIdDefinitionHashByType.put(auxIdDefinition.getIdType(), auxIdDefinition);
            auxIdDefinitionHashByIdDef.put(new Long(auxIdDefinition.getAuxIdDef()), auxIdDefinition);
        }
        } finally {
            rs.close();
        }
        } finally {
            stmt.close();
        }
    }

	/**
	 * Returns an AuxIdDefinition for the associated id type
	 * @param idType the id type
	 * @return AuxIdDefinition
	 */
    public AuxIdDefinition getAuxIdDefinition(String idType) {
        return (AuxIdDefinition) auxIdDefinitionHashByType.get(idType);
    }

	/**
	 * Returns an AuxIdDefinition for the associated id definition
	 * @param idDef the id def
	 * @return AuxIdDefinition
	 */
    public AuxIdDefinition getAuxIdDefinition(long idDef) {
        return (AuxIdDefinition) auxIdDefinitionHashByIdDef.get(new Long(idDef));
    }
    
	/**
	 * Returns an Enumeration over all AuxIdDefinition
	 * @return Enumeration of AuxIdDefinition
	 */
    public Enumeration getAuxIdDefEnumeration() {
        // Enumerates the by-type table, so a definition replaced by a duplicate type is left out.
        return auxIdDefinitionHashByType.elements();
    }
    
    /**
     * Get the idType (converted from the idDef)
     * @param idDef the id def
     * @return the id type
     */
    public String getAuxIdType(long idDef) throws EiException {
    	// Stays null when no definition has the given id.
    	String rv = null;
    	AuxIdDefinition auxDef = getAuxIdDefinition(idDef);
    	if (auxDef != null) {
    		rv = auxDef.getIdType();
    	}
    	return rv;
    }

	/**
	 * Returns the aux def id for the associated id type
	 * @param idType the id type
	 * @return long
	 */
    public long getAuxIdDef(String idType) throws EiException {
    	// -1 is returned for an id type that has no definition.
    	long rv = -1;
    	AuxIdDefinition auxDef = getAuxIdDefinition(idType);
    	if (auxDef != null) {
    		rv = auxDef.getAuxIdDef();
    	}
    	return rv;
    }

    /**
     * Verify the given idType is a valid type
     */
    public boolean isValidType(String idType) {
    	boolean rv = false;
    	// A null idType makes Hashtable.get throw NullPointerException rather than return false.
    	rv = auxIdDefinitionHashByType.get(idType) != null;
    	return rv;
    }
}
