/*
 * Makes a JDBC ConnectionPoolDataSource from connection properties, choosing the driver by the
 * databaseVendor property. The Oracle path sets server, port, protocol, driver type and database
 * name directly on an Oracle pool data source. The SQL Server path configures a data source, binds
 * it into a file-system JNDI context as "jdbc/" plus the database name, and returns what a lookup
 * of that name yields. Any other vendor throws RuntimeException.
 */
package com.cyvonor.eIndex.active.core;

import com.JaldeLor.jdbcx.base.BaseDataSource;
import com.JaldeLor.jdbcx.sqlserver.SQLServerDataSource;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.ConnectionPoolDataSource;

import oracle.jdbc.pool.OracleConnectionPoolDataSource;
import oracle.jdbc.pool.OracleDataSource;

public class ConnectionPoolDSFactory {

    //=========================================================================
    //     Class Variables
    //=========================================================================

    static final String RCS_ID =
    "\nCopyright (c) 1996-2002 Example Vendor Inc." +
    "  All Rights Reserved.\n$Id: ConnectionPoolDSFactory.java,v 1.2 2002/08/19 23:08:04 jsmith Exp $"; 

    /**
     * JNDI provider class for a naming context kept in the file system, used only for the SQL
     * Server path.
     */
    static final String FS_CONTEXT_FACTORY =
         "com.sun.jndi.fscontext.RefFSContextFactory";

    //=========================================================================
    //    getDataSource - returns ConnectionPoolDataSource object
    //=========================================================================

    public static ConnectionPoolDataSource getDataSource(Properties props)
    throws SQLException, NamingException, ClassNotFoundException {
	    
		String       serverName, databaseName, networkProtocol, driverType;
		int portNumber;
		ConnectionPoolDataSource cpds;
		serverName =  props.getProperty("databaseServerName");
		try {
		 // A missing or non-numeric port makes parseInt throw NumberFormatException, which is
		 // rethrown as a RuntimeException that shows the raw value.
		 portNumber =  Integer.parseInt(props.getProperty("databasePortNumber"));
		} catch (NumberFormatException e) {
		 throw new RuntimeException("Invalid port number: " +
		   props.getProperty("databasePortNumber"));	
		}		  
		networkProtocol =  props.getProperty("databaseNetworkProtocol");
		driverType =  props.getProperty("databaseDriverType");
		EnumDatabaseType dbType =
		   EnumDatabaseType.getEnumeration(props.getProperty("databaseVendor"));
		databaseName =  props.getProperty("databaseName");
	   
		if (dbType == EnumDatabaseType.ORACLE) {  
		    
			OracleConnectionPoolDataSource ocpds = 
				new OracleConnectionPoolDataSource();
		
			((OracleDataSource) ocpds).setServerName(serverName);	
			((OracleDataSource) ocpds).setPortNumber(portNumber);
			((OracleDataSource) ocpds).setNetworkProtocol(networkProtocol);
			((OracleDataSource) ocpds).setDriverType(driverType);
			((OracleDataSource) ocpds).setDatabaseName(databaseName);
			cpds = ocpds;
				
		} else if (dbType == EnumDatabaseType.SQL_SERVER) {  
		
		SQLServerDataSource ds = new SQLServerDataSource(); 
		
		/*    Set dataSource attributes    */	
				
		((BaseDataSource) ds).setDescription("SQLServerDataSource");
		((BaseDataSource) ds).setServerName(serverName);
		((BaseDataSource) ds).setPortNumber(portNumber); 
		((BaseDataSource) ds).setDatabaseName(databaseName);
		((BaseDataSource) ds).setEmbedded(true);
		// The same name is used both as the data source name and as the JNDI binding key.
		String finalDbName = new String("jdbc/" + databaseName); 												   													 
		((BaseDataSource) ds).setDataSourceName(finalDbName);													 			
		ds.setSelectMethod("cursor");
		
		//  bind to naming service
		
		Hashtable env = new Hashtable();
		
		env.put(Context.INITIAL_CONTEXT_FACTORY, FS_CONTEXT_FACTORY);
		
		Context ctx = new InitialContext(env);
		
		// rebind replaces any object already bound under this name instead of failing.
		ctx.rebind( finalDbName, ds);                                                    
		// The returned object comes from the naming context, not directly from ds, and is cast to
		// ConnectionPoolDataSource.
		cpds = (ConnectionPoolDataSource) ctx.lookup(finalDbName);
			 
		} else {    
		
			throw new RuntimeException("Only Oracle and SQL Server are supported at this time.");
		
		}
		return cpds;
    
    }    //    end of getDataSource    
        	
}     //     end of class ConnectionPoolDSFactory
