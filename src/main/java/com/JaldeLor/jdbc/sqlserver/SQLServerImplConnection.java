/*
 * Carries one SQL Server session over TDS: open() reads the connection properties, opens the
 * TDSConnection, wraps its packetizer and depacketizer in a little-endian writer and reader, logs
 * in, and caches the server's maximum precision. The transaction, isolation and catalog methods
 * reuse that writer and reader in one fixed order: build a TDSExecuteRequest, submitRequest, then
 * processReply. Each of these is a plain SQL batch. Statements either share the connection reader
 * or, in cursor mode, get their own. A static method maps native server error numbers to SQLSTATE
 * strings.
 */
package com.JaldeLor.jdbc.sqlserver;

import com.JaldeLor.jdbc.base.BaseImplConnection;
import com.JaldeLor.jdbc.base.BaseImplStatement;
import com.JaldeLor.jdbc.sqlserver.tds.TDSConnection;
import com.JaldeLor.jdbc.sqlserver.tds.TDSExecuteRequest;
import com.JaldeLor.jdbc.sqlserver.tds.TDSLoginRequest;
import com.JaldeLor.util.UtilByteArrayDataProvider;
import com.JaldeLor.util.UtilByteOrderedDataReader;
import com.JaldeLor.util.UtilByteOrderedDataWriter;

import java.sql.Connection;
import java.sql.SQLException;

public class SQLServerImplConnection extends BaseImplConnection
{                     
    private static String footprint = "$Revision:   3.6.1.0.1.0  $";                                 

    SQLServerConnection connection;
    /**
     * The TDS session; it is null until open() runs, so every request method below needs open()
     * first.
     */
    TDSConnection conn;
    boolean useServerSideCursor;
    int maxRows;
    /**
     * Copied into maxRows and maxFieldSize by the constructor, so changing these statics only
     * affects connections built afterward.
     */
    public static int defaultMaxRows = 0;
    int maxFieldSize;
    public static int defaultMaxFieldSize = Integer.MAX_VALUE;

    //  Cache the server's max precision.

    int maxPrecision = -1;

    //  Reader and writer used over the TDS connection.

    public UtilByteOrderedDataWriter writer;
    /**
     * Shared by open(), the transaction methods and, unless cursor mode is on, every statement.
     */
    public SQLServerLookAheadDataReader reader;

    //  Constructor sets defaults.

    public SQLServerImplConnection(SQLServerConnection connection)
    {                            
        this.connection = connection;
        super.quotingChar = '\'';
        maxFieldSize = defaultMaxFieldSize;
        maxRows = defaultMaxRows;
    }

    // Connection Open
    public void open() throws SQLException {
    
        // Get the server name and port from the connProps.
        String server = connectProps.get("serverName");
        // Server name and port are passed to TDSConnection as the strings read from the
        // properties; portNumber defaults to 1433 in the property list.
        String port = connectProps.get("portNumber");

        // Check the "selectMethod" setting and decide if we're going to use
        // server side cursors.
        
        String value = connectProps.get("selectMethod");
        // Only "cursor" in any case turns on server-side cursors; "direct" or any other value
        // keeps the shared reader.
        useServerSideCursor = value.equalsIgnoreCase("cursor");
                    
        // open the TDS connection
        conn = new TDSConnection(server, port, super.exceptions);        
        
        // instantiate reader and writer
        writer = new UtilByteOrderedDataWriter(conn.getPacketizer(), conn.unicodeTransliterator);
        // Both streams are set to little-endian before any request, since the login below already
        // writes and reads through them.
        writer.setToLittleEndian();
        reader = new SQLServerLookAheadDataReader(conn.getDepacketizer(), conn.unicodeTransliterator);
        reader.setToLittleEndian();

        // logon
        TDSLoginRequest request = new TDSLoginRequest(conn,this.reader,this.writer,
                connectProps.get("user"),
                connectProps.get("password"),
                connectProps.get("databaseName"),             
                connectProps.get("programName"),
                connectProps.get("hostProcess"),
                connectProps.get("netAddress")); 

                                            
        // The login is sent first and its reply read before anything else, with login warnings
        // added to this connection's warnings.
        request.submitRequest();               
        request.processReply(warnings);

        // Must follow the login, because it issues a query through the same reader and writer.
        cacheMaxPrecision();
    }

    // Connection Close (Session)
    public void close() throws SQLException
    {
        try
        {                  
            // Close our TDS logical connection to SQL Server.
                
            conn.close();
        }
        catch(Exception e)
        {
            // Any failure while closing, checked or not, is replaced by the exception numbered
            // 7001 from the exceptions object; the original exception is not attached here.
            throw exceptions.getException(7001);
        }
    }
         
    protected BaseImplStatement createImplStatement(int resultSetType, int resultSetConcurrency)
        throws SQLException
    {                           
        // The statement gets the same TDSConnection and exceptions object as this connection, plus
        // the requested result set type and concurrency.
        SQLServerImplStatement statement = new SQLServerImplStatement(conn,
                                                                      resultSetType,
                                                                      resultSetConcurrency,
                                                                      exceptions);
                             
        // With server side cursors each statement gets its own reader over
        // a byte array data provider; otherwise the connection's reader is shared.

        SQLServerLookAheadDataReader myReader = null;
        // Direct mode: every statement reads from the connection's single reader. Cursor mode:
        // each statement gets its own reader over a UtilByteArrayDataProvider fed by the same
        // depacketizer, again set to little-endian.
        if (useServerSideCursor == false)
        {
            myReader = this.reader;
        }
        else
        {
            UtilByteArrayDataProvider byteArrayDataProvider =            
                new UtilByteArrayDataProvider(conn.getDepacketizer());
             
            myReader = new SQLServerLookAheadDataReader(byteArrayDataProvider,
                                                        conn.unicodeTransliterator);
            myReader.setToLittleEndian();
        }   
        statement.setReader(myReader);
        // The writer is shared in both modes.
        statement.setWriter(this.writer);    

        return statement;
    }
                                    
    /**
     * Returns 1 to the base layer as its choice of empty-row insert syntax.
     */
    public int getEmptyRowInsertSyntax()
    {
        return 1;
    }

    //  Transaction control, sent to the server as SQL batches.

    protected void startManualTransactionMode() throws SQLException {
        // Turn off auto commit mode by setting: SET IMPLICIT_TRANSACTIONS ON
        TDSExecuteRequest request = new TDSExecuteRequest(conn, reader, writer,
                                                          "SET IMPLICIT_TRANSACTIONS ON", false);
        // With implicit transactions on, the server opens a transaction on the next statement, so
        // nothing commits until commitTransaction or rollbackTransaction runs.
        request.submitRequest();
        request.processReply(this.warnings);
    }

    protected void commitTransaction() throws SQLException {
        // In SQL Server, IMPLICIT transaction mode is off when autocommit is ON.

        TDSExecuteRequest request = new TDSExecuteRequest(conn, reader, writer,
                                                          "IF @@TRANCOUNT > 0 COMMIT TRAN", false);
        request.submitRequest();
        request.processReply(this.warnings);
    }

    protected void rollbackTransaction() throws SQLException {
        // Rollback transactions.
        TDSExecuteRequest request = new TDSExecuteRequest(conn, reader, writer,
                                                          "IF @@TRANCOUNT > 0 ROLLBACK TRAN", false);
        request.submitRequest();
        request.processReply(warnings);
    }

    /**
     * The savepoint name is bracket-quoted by quoteIdentifier, so a name such as my]sp reaches the
     * server as [my]]sp].
     */
    protected void rollbackTransaction(String savepointName) throws SQLException {
        TDSExecuteRequest request = new TDSExecuteRequest(conn, reader, writer,
                                                          "IF @@TRANCOUNT > 0 ROLLBACK TRAN " + quoteIdentifier(savepointName), false);
        request.submitRequest();
        request.processReply(warnings);
    }


    /**
     * Like the rollback, the SAVE only runs when a transaction is open.
     */
    protected void setSavepoint(String savepointName) throws SQLException {
        TDSExecuteRequest request = new TDSExecuteRequest(conn, reader, writer,
                                                          "IF @@TRANCOUNT > 0 SAVE TRAN " + quoteIdentifier(savepointName),
                                                          false);
        request.submitRequest();
        request.processReply(warnings);
    }

    /**
     * With implicit transactions off, the server goes back to committing each statement on its
     * own.
     */
    protected void stopManualTransactionMode() throws SQLException {
        // Reset transaction to auto commit mode by setting: 
        // SET IMPLICIT_TRANSACTIONS OFF
        TDSExecuteRequest request = new TDSExecuteRequest(conn, reader, writer,
                                                          "SET IMPLICIT_TRANSACTIONS OFF", false);
        request.submitRequest();
        request.processReply(warnings);
    }

    /**
     * Reports READ COMMITTED without asking the server.
     */
    protected int getTransactionIsolation() throws SQLException {
        return Connection.TRANSACTION_READ_COMMITTED;  // the default
    }

    protected void setTransactionIsolation(int newIsolationLevel)
        throws SQLException {
        // SQL Server uses the "SET TRANSACTION ISOLATION LEVEL" command.

        String isolationString = new String("SET TRANSACTION ISOLATION LEVEL ");
        // Example: TRANSACTION_SERIALIZABLE gives SET TRANSACTION ISOLATION LEVEL SERIALIZABLE.
        switch(newIsolationLevel) {
        case Connection.TRANSACTION_READ_UNCOMMITTED:
            isolationString += "READ UNCOMMITTED";
            break;
        case Connection.TRANSACTION_READ_COMMITTED:
            isolationString += "READ COMMITTED";
            break;
        case Connection.TRANSACTION_REPEATABLE_READ:
            isolationString += "REPEATABLE READ";
            break;
        case Connection.TRANSACTION_SERIALIZABLE: 
            isolationString += "SERIALIZABLE";
            break;
        }
                                                 
        TDSExecuteRequest request = new TDSExecuteRequest(conn, reader, writer,
                                                          isolationString, false);
        request.submitRequest();
        request.processReply(warnings);
        // After the reply is processed, discardReplyBytes is also called, as in setCatalog and
        // cacheMaxPrecision but not in the transaction methods.
        request.discardReplyBytes();
    }

    // catalog
    protected String getCatalog() throws SQLException {
              
        // The catalog is the name of the current database.

        return conn.getCatalog();
    }

    protected void setCatalog(String catalog) throws SQLException {
        // operative word... database
                                                                
        TDSExecuteRequest request = new TDSExecuteRequest(conn, reader, writer,
                                                          "USE " + quoteIdentifier(catalog), false);
        request.submitRequest();
        request.processReply(warnings);
        request.discardReplyBytes();
    }   

    //  Delimits a name as a bracketed SQL Server identifier.

    private static String quoteIdentifier(String name) {
        // Wraps the name in brackets and doubles every closing bracket so it cannot end the
        // identifier early: a]b becomes [a]]b]. Opening brackets are kept as they are, and a null
        // name throws NullPointerException at name.length().
        StringBuffer sb = new StringBuffer("[");
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (c == ']')
                sb.append(']');
            sb.append(c);
        }
        sb.append(']');
        return sb.toString();
    }
                        
    /**
     * Runs only while maxPrecision is still -1, so a second call, after either success or
     * fallback, does nothing.
     */
    private void cacheMaxPrecision() {
    
        // Cache the server's max precision in the ImplConnection.

        if (maxPrecision < 0) {
            try {

                TDSExecuteRequest request = new TDSExecuteRequest(conn, reader, writer,
                                                                  "select @@MAX_PRECISION",
                                                                  true);
            
                request.submitRequest();
                // Warnings from this query are not collected, since processReply gets null instead
                // of the connection's warnings.
                request.processReply(null);
                // getRow must run before column data can be fetched; column 1 is then read with
                // the argument 1019, and its data is expected to be an Integer.
                request.getRow(null);    // prime the request
                request.getColumnDataForRow(1, 1019);

                maxPrecision = ((Integer)request.getColumn(1).getData()).intValue();
                request.discardReplyBytes();

            }
            catch(SQLException e) {
                // Any SQLException from the query leaves maxPrecision at 28, which also stops
                // cacheMaxPrecision from retrying.
                maxPrecision = 28;  // fallback when the query fails
            }
        }
    }
  
    
    //  Map exception number to SQLSTATE value. ODBC SQLSTATE values are used.
    //
    //  Returns 'HY000' by default.

    public static String mapNativeErrorToSQLState(int nativeError) {

        String SQLState = "HY000";

        // Each listed native error falls through its group of cases to one SQLSTATE, and numbers
        // not listed, such as 50000, return HY000. Examples: 2627 lands in the 23000 group, 1205
        // in 40001 and 18456 in 28000.
        switch (nativeError) {

        case 109:
        case 110:
        case 213:
          SQLState = "21S01";
          break;

        case 120:
        case 121:
          SQLState = "07008";
          break;

        case 168:
        case 220:
        case 232:
        case 236:
        case 237:
        case 238:
        case 240:
        case 244:
        case 246:
        case 248:
        case 535:
        case 1007:
          SQLState = "22003";    // Numeric value out of range.
          break;

        case 206:
        case 235:
        case 245:
        case 247:
        case 249:
        case 256:
        case 305:
        case 409:
        case 518:
        case 529:
          SQLState = "22018";
          break;

        case 207:
          SQLState = "42S22";
          break;

        case 208:
        case 239:
        case 267:
        case 1906:
        case 2501:
        case 2706:
        case 3701:
        case 4401:
        case 4701:
        case 4902:
        case 4924:
          SQLState = "42S02";
          break;

        case 210:
        case 211:
        case 241:
        case 242:
        case 295:
        case 296:
        case 517:
          SQLState = "22007";
          break;

        case 221:
        case 233:
        case 234:
        case 272:
        case 273:
        case 544:
        case 547:
        case 1505:
        case 1508:
        case 2601:
        case 2615:
        case 2627:
        case 3604:
        case 3605:
        case 8101:
          SQLState = "23000";       // Integrity constraint violation
          break;

        case 229:
        case 230:
          SQLState = "42000";
          break;

        case 266:
        case 628:
        case 3902:
        case 3903:
        case 3906:
        case 3908:
        case 6401:
          SQLState = "25000";      // Invalid transaction state
          break;

        case 310:
          SQLState = "22025";
          break;

        case 512:
          SQLState = "21000";
          break;

        case 550:
          SQLState = "44000";
          break;

        case 911:
        case 916:
        case 2740:
        case 4017:
        case 4019:
        case 17809:
        case 18450:
        case 18458:
          SQLState = "08004";
          break;

        case 919:
        case 926:
        case 3606:
        case 3607:
        case 3622:
        case 5701:
        case 5703:
          SQLState = "01000";
          break;

        case 1010:
          SQLState = "22019";
          break;

        case 1205:
        case 1211:
        case 7112:
          SQLState = "40001";
          break;

        case 1913:
          SQLState = "42S11";
          break;

        case 2705:
        case 2727:
        case 4506:
          SQLState = "42S21";
          break;

        case 2714:
          SQLState = "42S01";
          break;

        case 3718:
          SQLState = "42S12";
          break;

        case 4002:
        case 18456:
        case 18459:
          SQLState = "28000";
          break;

        case 4409:
        case 4501:
        case 4502:
          SQLState = "21S02";
          break;

        case 8115:
        case 8152:
          SQLState = "22001";
          break;

        case 8134:
          SQLState = "22012";
          break;

        case 8153:
          SQLState = "01003";
          break;

        case 16902:
          SQLState = "HY109";
          break;

        case 16916:
          SQLState = "34000";
          break;

        case 16930:
        case 16931:
          SQLState = "24000";
          break;

        case 16934:
        case 16947:
          SQLState = "01001";
          break;

        default:
          // Repeats the initial value, so an unlisted number gives HY000 either way.
          SQLState = "HY000";   
          break;
        }
                
        return SQLState;
    }
                  
    /**
     * Reports cancel as supported but query timeouts as not supported.
     */
    public boolean supportsCancel()
    {    
        return true;
    }
                  
    public boolean supportsQueryTimeout()
    {    
        return false;
    }
                  
}
