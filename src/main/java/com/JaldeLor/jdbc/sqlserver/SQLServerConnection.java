/*
 * Connects the base JDBC layer to the SQL Server implementation: it advertises the connection
 * properties, builds the SQLServerImplConnection that talks TDS, and supplies the metadata and
 * escape translator objects. The sendStringParametersAsUnicode flag and the metadata object are
 * each computed once per connection and then reused. The last impl connection built is kept so
 * createTDSDTCRequest can borrow its TDS connection, reader and writer.
 */
package com.JaldeLor.jdbc.sqlserver;

import com.JaldeLor.jdbc.base.BaseConnection;
import com.JaldeLor.jdbc.base.BaseConnectionProperties;
import com.JaldeLor.jdbc.base.BaseDriverPropertyInfos;
import com.JaldeLor.jdbc.base.BaseEscapeTranslator;
import com.JaldeLor.jdbc.base.BaseImplConnection;
import com.JaldeLor.jdbc.base.BaseImplDatabaseMetaData;
import com.JaldeLor.jdbc.sqlserver.tds.TDSDTCRequest;

import java.sql.SQLException;

public class SQLServerConnection extends BaseConnection {
    
    private static String footprint = "$Revision:   3.4.1.0  $";

    /**
     * Set by createImplConnection; its conn, reader and writer fields are only assigned when that
     * object's open() runs.
     */
    SQLServerImplConnection       implConnection     = null;
    SQLServerImplDatabaseMetaData databaseMetaData   = null;

    //  Cached value of sendStringParametersAsUnicode connection property.
    //  This is used to avoid repeated parsing of the property.

    Boolean sendStringParametersAsUnicode = null;

    /**
     * Each entry gives name, description, default and allowed choices; the final flag is true only
     * for user, password and serverName.
     */
    protected void getImplPropertyInfo(BaseDriverPropertyInfos baseInfos) {

        baseInfos.put("user", "Login ID", "", (String [])null, true);
        baseInfos.put("password", "Login Password", "", (String [])null, true);
        baseInfos.put("databaseName", "Database name", "", (String [])null, false);
        baseInfos.put("serverName", "Server name", "", (String [])null, true);
        baseInfos.put("portNumber", "Port number", "1433", (String [])null, false);
        baseInfos.put("selectMethod", "Select Method", "direct", new String[] { "cursor", "direct" }, false);
        baseInfos.put("sendStringParametersAsUnicode", "Send UCS2 String Parameters As Unicode",
                      "true", new String[] { "false", "true" }, false);

        //  The following connection properties describe the client
        //  program and workstation to the SQL Server.

        baseInfos.put("programName", "Name of the application program", "", (String[])null, false);
        baseInfos.put("hostProcess", "Workstation process ID number", "0", (String[])null, false);
        baseInfos.put("netAddress", "Workstation's network interface card address", "000000000000", (String[])null, false);
    }

    protected BaseImplConnection createImplConnection(BaseConnectionProperties connProps) {
                                                            
        //  Cache the sendStringParametersAsUnicode for future use.

        if (this.sendStringParametersAsUnicode == null) {
            // Parsed only on the first call: absent, empty or any value other than "false" in any
            // case gives true, so "FALSE" turns Unicode off but "no" leaves it on.
            String ssp = connProps.get("sendStringParametersAsUnicode");
            if (ssp != null && ssp.equalsIgnoreCase("false"))
                sendStringParametersAsUnicode = new Boolean(false);
            else
                sendStringParametersAsUnicode = new Boolean(true);
        }    
                                           
        // A new impl connection is built on every call and replaces the one createTDSDTCRequest
        // uses.
        implConnection = new SQLServerImplConnection(this);
        return implConnection;
    }
                        
    public BaseImplDatabaseMetaData createImplDatabaseMetaData(BaseConnectionProperties connProps) throws SQLException {
        //  This method returns the database metadata object for this connection.
        //  We cache the object for future use.

        if (this.databaseMetaData == null)
        {
            // Later calls return this same object and ignore the connProps they pass.
            this.databaseMetaData = new SQLServerImplDatabaseMetaData(connProps);
        }
                                
        return this.databaseMetaData;
    }

    public BaseEscapeTranslator createEscapeTranslator() throws SQLException
    {
        return new SQLServerEscapeTranslator();
    }

    //  Methods exposed to the SQL Server driver implementation.

    public TDSDTCRequest createTDSDTCRequest() {
        // Requires createImplConnection to have run and the impl connection to be opened;
        // otherwise implConnection or its fields are null.
        return new TDSDTCRequest(this.implConnection.conn,
                                 this.implConnection.reader,
                                 this.implConnection.writer);
    }
}
