package com.JaldeLor.jdbc.sqlserver.tds;

import com.JaldeLor.jdbc.base.BaseWarnings;
import com.JaldeLor.util.UtilByteOrderedDataReader;
import com.JaldeLor.util.UtilByteOrderedDataWriter;
import com.JaldeLor.util.UtilDebug;

import java.sql.ResultSet;
import java.sql.SQLException;

//@end brief:  Cursor Request facilities for use with jDriver

public class TDSCursorRequest extends TDSRPCRequest {
    /**
     * RPC request that runs a statement through a server cursor (sp_cursoropen, sp_cursorfetch,
     * sp_cursorclose). When the server reports that it ran the SQL directly, requests fall back to
     * the plain RPC path of the superclass.
     */
    private static String footprint = "$Revision:   3.3.1.0  $";
    
    // Parameters for the cursor request
    String commandText;
    String cursorName;
    int requestedConcurrency;
    int requestedScrollType;
    int actualScrollType;
    int cursorHandle;
    int cursorType;
    int concurrencyOptions;
    int rowsInTable;
    
    static final int DEFAULT_FETCH_SIZE                                 = 256;
    int fetchSize;
    
    boolean resultTypeHasBeenRequested;
    boolean executingSQLDirectly;
    
    // Separate reader used for the reply of cursor info requests, so that
    // the data of the current fetch stays in the main reader.
    UtilByteOrderedDataReader   altReader;
    
    // Commonly used parameters for cursor requests
    TDSRPCParameter             cursorHandleParam;
    TDSRPCParameter             cursorTypeParam;
    TDSRPCParameter             concurrencyOptionsParam;
    TDSRPCParameter             rowsInTableParam;
    TDSRPCParameter             rowNumberParam;
    TDSRPCParameter             numRowsParam;
    
    //---------------------------------------------------------------------------
    public TDSCursorRequest(    TDSConnection connection, 
                                UtilByteOrderedDataReader rd, 
                                UtilByteOrderedDataWriter wr,
                                String command,
                                int reqScrollType,
                                int reqConcurrency,
                                boolean parameterized
                                )
    {
        // The procedure name is set by the reset call below, not here.
        super(connection, rd, wr, "");
        commandText = command;
        cursorName = null;
        cursorHandle = -1;
        executingSQLDirectly = false;
        fetchSize = DEFAULT_FETCH_SIZE;
        requestedScrollType = reqScrollType;
        requestedConcurrency = reqConcurrency;
        altReader = null;
        
        // Reset the request.  This is really for internal use only.
        reset("sp_cursoropen", 1, TDSConstants.RPC_OPTION_NONE);
                
        // Initialize the parameters for what we know to be true
        cursorHandleParam = new TDSRPCParameter(conn.getTDSVersion(), 28, conn.exceptions);
        // Parameters are added in the positional order sp_cursoropen takes them: handle,
        // statement, scroll options, concurrency options, row count. The ones flagged with meta
        // data are the ones openCursor reads back after the reply.
        cursorHandleParam.initializeInternalParam(
                TDSConstants.TDS_INT4,
                true,       // Nullable
                true,       // Meta data
                4,          // Length
                4,          // Max length
                0,          // Status
                new Integer(0)
                );
        addParameter(cursorHandleParam);
        
        TDSRPCParameter cmd = new TDSRPCParameter(conn.getTDSVersion(), 28, conn.exceptions);
        // Length is given in characters of the command, not in bytes.
        cmd.initializeInternalParam(
                TDSConstants.TDS_NTEXT,
                true,       // Nullable,
                false,      // Meta data
                command.length(),
                command.length(),
                0,          // Status
                new String(command)
                );
        addParameter(cmd);

        cursorTypeParam = new TDSRPCParameter(conn.getTDSVersion(), 28, conn.exceptions);
        int scrollType;
        // Any type other than the three JDBC constants is treated as forward only.
        switch(requestedScrollType) {
            case ResultSet.TYPE_FORWARD_ONLY:
                scrollType = TDSConstants.CURS_FORWARD_ONLY;
                break;
            case ResultSet.TYPE_SCROLL_INSENSITIVE:
                scrollType = TDSConstants.CURS_INSENSITIVE;
                break;
            case ResultSet.TYPE_SCROLL_SENSITIVE:
                scrollType = TDSConstants.CURS_KEYSET_DRIVEN;
                break;
            default:
                scrollType = TDSConstants.CURS_FORWARD_ONLY;
                break;
        }
        if (parameterized) {
            scrollType |= TDSConstants.CURS_PARAMETERIZED_SQL;
        }
        // The server returns the cursor type it actually chose in this parameter, and
        // getActualScrollType maps it back to a JDBC type.
        cursorTypeParam.initializeInternalParam(
                TDSConstants.TDS_INT4,
                true,       // Nullable
                true,      // Meta data
                4,          // Length
                4,          // Max length
                0,          // Status
                new Integer(scrollType)
                );
        addParameter(cursorTypeParam);

        concurrencyOptionsParam = new TDSRPCParameter(conn.getTDSVersion(), 28, conn.exceptions);
        // Sent as 0x2000 | 0x0001 = 0x2001 whatever concurrency was requested.
        concurrencyOptionsParam.initializeInternalParam(
                TDSConstants.TDS_INT4,
                true,       // Nullable
                true,      // Meta data
                4,          // Length
                4,          // Max length
                0,          // Status
                new Integer(TDSConstants.CURS_OPEN_ON_ANY_SQL | TDSConstants.CURS_READONLY)
                );
                
        addParameter(concurrencyOptionsParam);

        rowsInTableParam = new TDSRPCParameter(conn.getTDSVersion(), 28, conn.exceptions);
        rowsInTableParam.initializeInternalParam(
                TDSConstants.TDS_INT4,
                true,       // Nullable,
                true,      // Meta data
                4,          // Length
                4,          // Max length
                0,          // Status
                new Integer(0)
                );
        addParameter(rowsInTableParam);
    }

    //---------------------------------------------------------------------------
    public void setFetchSize(int size) {
        // Zero or negative sizes fall back to 256 rows.
        if (size > 0) {
            this.fetchSize = size;
        } else {
            this.fetchSize = DEFAULT_FETCH_SIZE;
        }
    }
    
    //---------------------------------------------------------------------------
    public void reset(String procName, int mode, int options) {
        // Clear the parameter list
        parameters.removeAllElements();
        
        // Each sp_ call starts from an empty parameter list. The fields holding earlier parameters
        // keep their references but are no longer sent.
        procedureName = procName;
        processMode = mode;
        RPCOptions = options;
    }
    
    //---------------------------------------------------------------------------
    public void openCursor(BaseWarnings warnings) throws SQLException {
        // Cleared so that getResultType answers 2 once for the open before answering 1 for
        // fetches.
        resultTypeHasBeenRequested = false;
        submitRequest();
        processReply(warnings);
        
        // Some fields are only set in the cursor open command, so the procedure
        // for obtainining them is different if the statement was executed directly.
        if (!executingSQLDirectly) {
            // Set only when a cursor was really opened. With direct execution these parameters
            // carry no cursor data.
            cursorHandle = ((Integer) cursorHandleParam.value).intValue();
            cursorType = ((Integer) cursorTypeParam.value).intValue();
            concurrencyOptions = ((Integer) concurrencyOptionsParam.value).intValue();
            rowsInTable = ((Integer) rowsInTableParam.value).intValue();
            actualScrollType = getActualScrollType();
            // Leaves the cursor before the first row without reading any (a FIRST fetch of 0
            // rows).
            positionBeforeFirst(warnings);
        } else {
            // -1 marks the row count as unknown. It is not 0, so isAfterLastRow still asks the
            // server.
            rowsInTable = -1;
            actualScrollType = ResultSet.TYPE_FORWARD_ONLY;
        }
    }
    
    //---------------------------------------------------------------------------
    private void sendCursorFetch(int fetchType, int n, BaseWarnings warnings) throws SQLException {
        // Builds and sends an sp_cursorfetch. n is the offset for ABSOLUTE and RELATIVE, and 0
        // with FIRST or LAST means position only.
        UtilByteOrderedDataReader oldRD = null;
        
        try {
            // Info requests read their reply through a separate reader, so the
            // data of the current fetch is left untouched.
            if (fetchType == TDSConstants.CURS_INFO) {
                // The finally block restores this reader even when the fetch throws.
                oldRD = this.reader;
                this.reader = getAltReader();
            }
            
            // Set up the request
            reset("sp_cursorfetch", 2, TDSConstants.RPC_OPTION_NO_METADATA_RETURNED);

            // Clear the number of rows fetched from the result set.
            // Any new fetches can certainly result in more rows being fetched.
            numRowsFetchedFromResultSet = 0;

            // Create the parameters common for all fetches.
            TDSRPCParameter cursorHandleParam = new TDSRPCParameter(conn.getTDSVersion(), 28, conn.exceptions);
            cursorHandleParam.initializeInternalParam(
                    TDSConstants.TDS_INT4,
                    true,       // Nullable
                    false,      // Meta data
                    4,          // Length
                    4,          // Max length
                    0,          // Status
                    new Integer(cursorHandle)
                    );
            addParameter(cursorHandleParam);
            
            TDSRPCParameter fetchTypeParam = new TDSRPCParameter(conn.getTDSVersion(), 28, conn.exceptions);
            fetchTypeParam.initializeInternalParam(
                    TDSConstants.TDS_INT4,
                    true,       // Nullable
                    false,      // Meta data
                    4,          // Length
                    4,          // Max length
                    0,          // Status
                    new Integer(fetchType)
                    );
            addParameter(fetchTypeParam);
            
            rowNumberParam = new TDSRPCParameter(conn.getTDSVersion(), 28, conn.exceptions);
            // Every fetch type other than ABSOLUTE and RELATIVE sends row number 1.
            int rowNumber;
            // If we use a relative fetch, send the actual offset to move.
            // Otherwise, just send 1, by convention.
            if ((fetchType == TDSConstants.CURS_RELATIVE) || (fetchType == TDSConstants.CURS_ABSOLUTE)) {
                rowNumber = n;
            } else {
                rowNumber = 1;
            }
            // For CURS_INFO this parameter is flagged as meta data so the reply fills in the
            // current position, which the is* and getCurrentPosition methods read.
            rowNumberParam.initializeInternalParam(
                    TDSConstants.TDS_INT4,
                    fetchType != TDSConstants.CURS_INFO,       // Nullable
                    fetchType == TDSConstants.CURS_INFO,       // Meta data
                    4,          // Length
                    4,          // Max length
                    0,          // Status
                    new Integer(rowNumber)
                    );
            addParameter(rowNumberParam);
            
            numRowsParam = new TDSRPCParameter(conn.getTDSVersion(), 28, conn.exceptions);
            // Positioning before the first or after the last row fetches no rows.
            if (((fetchType == TDSConstants.CURS_FIRST) || (fetchType == TDSConstants.CURS_LAST)) && (n == 0)) {
                rowNumber = 0;
            } else {
                // Forward-only cursors pull fetchSize rows per round trip (256 by default).
                // Scrollable cursors fetch one row per move, so each move asks the server.
                if (actualScrollType == ResultSet.TYPE_FORWARD_ONLY) {
                    rowNumber = fetchSize;
                } else {
                    rowNumber = 1;
                }
            }
            // For CURS_INFO the reply fills in the row count, which isBeforeFirstRow and
            // isOnLastRow read.
            numRowsParam.initializeInternalParam(
                    TDSConstants.TDS_INT4,
                    fetchType != TDSConstants.CURS_INFO,       // Nullable
                    fetchType == TDSConstants.CURS_INFO,       // Meta data
                    4,          // Length
                    4,          // Max length
                    0,          // Status
                    new Integer(rowNumber)
                    );
            addParameter(numRowsParam);
            
            // Now submit the actual request
            submitRequest();
            
            // For TDS version 2 and for info requests the reply is processed
            // right away to read the output parameters.
            if ((conn.getTDSVersion() == 2) || (fetchType == TDSConstants.CURS_INFO)) {
                // Otherwise the reply is left unread, so that getRow can consume the fetched rows
                // from the stream.
                processReply(warnings);
            }
            
            resultType = 2;
        } finally {
            // Put back the reader if it was changed.
            if (fetchType == TDSConstants.CURS_INFO) {
                this.reader = oldRD;
            }
        }
    }
    
    //---------------------------------------------------------------------------
    public int getResultType() {
        // With direct execution the reply is an ordinary RPC result. Otherwise the first call
        // answers 2 for the open and every later call answers 1 for the fetch.
        if (executingSQLDirectly) {
            return super.getResultType();
        }
        
        // If this request is not executing SQL directly and it is being called for
        // the second time, then the result type is 1, because this is the status
        // of the cursor fetch used to get data.
        if (resultTypeHasBeenRequested) {
            return 1;
        }
        resultTypeHasBeenRequested = true;
        return 2;
    }
    
    //---------------------------------------------------------------------------
    // Used to simplify the closing of the cursor.
    public void closeCursor(BaseWarnings warnings) throws SQLException {
        // Clear the parameter list
        reset("sp_cursorclose", 1, TDSConstants.RPC_OPTION_NONE);

        // Sends the handle saved by openCursor.
        TDSRPCParameter cursorHandleParam = new TDSRPCParameter(conn.getTDSVersion(), 28, conn.exceptions);
        cursorHandleParam.initializeInternalParam(
                TDSConstants.TDS_INT4,
                true,       // Nullable
                false,      // Meta data
                4,          // Length
                4,          // Max length
                0,          // Status
                new Integer(cursorHandle)
                );
        addParameter(cursorHandleParam);
        submitRequest();
        processReply(warnings);
    }

    //---------------------------------------------------------------------------
    public boolean getRow(BaseWarnings warnings) throws SQLException {        
        // Order matters here. First use rows already received, then drain the rest of the last
        // reply, and only then fetch again.
        if (executingSQLDirectly) {
            return super.getRow(warnings);
        }
        
        // If we have some data to process, then get data and return true;
        if (super.getRow(warnings)) {
            return true;
        }
        
        // Now, let's see if we need to fetch another row
        processReply(warnings); // Check to see if the last fetch is really over
        
        // If the cursor is forward only scroll type, fetch some rows, again.
        if (actualScrollType == ResultSet.TYPE_FORWARD_ONLY) {
            sendCursorFetch(TDSConstants.CURS_NEXT, 1, warnings);
            if (super.getRow(warnings)) {
                return true;
            }
            processReply(warnings); // Process this fetch's return packet
        }
        return false;
    }
    
    //---------------------------------------------------------------------------
    private int getActualScrollType() {
        // Maps the cursor type the server chose back to a JDBC scroll type. The result can be less
        // capable than what was requested.
        int actualScrollType;
        
        // Set the return value
        if (executingSQLDirectly) {
            actualScrollType = ResultSet.TYPE_FORWARD_ONLY;
        } else {
            // Determine the actual scroll type based on the cursor type
            switch (cursorType) {
                case TDSConstants.CURS_KEYSET_DRIVEN:
                    actualScrollType = ResultSet.TYPE_SCROLL_SENSITIVE;
                    break;
                case TDSConstants.CURS_FORWARD_ONLY:
                    actualScrollType = ResultSet.TYPE_FORWARD_ONLY;
                    break;
                case TDSConstants.CURS_INSENSITIVE:
                    // If we requested forward only and got insensitive back,
                    // then it is really forward only scrolling.
                    if (requestedScrollType == ResultSet.TYPE_FORWARD_ONLY) {
                        actualScrollType = ResultSet.TYPE_FORWARD_ONLY;
                    } else {
                        actualScrollType = ResultSet.TYPE_SCROLL_INSENSITIVE;
                    }
                    break;
                case TDSConstants.CURS_FAST_FORWARD_ONLY:
                    actualScrollType = ResultSet.TYPE_FORWARD_ONLY;
                    break;
                default:
                    // An unknown type asserts, then falls back to forward only.
                    UtilDebug.assert_("Unexpected cursor type", false);
                    actualScrollType = ResultSet.TYPE_FORWARD_ONLY;
                    break;
            }
        }
        return actualScrollType;
    }

    //---------------------------------------------------------------------------
    // Much of this class is to seek, but this is a sort of special function
    public boolean fetchNext(BaseWarnings warnings) throws SQLException {
        boolean success = false;
        
        // If the result set is of forward only type, then this is really
        // equivalent to a simple fetch, which reads the next row on un-read data.
        if (actualScrollType == ResultSet.TYPE_FORWARD_ONLY) {
            success = getRow(warnings);
        }
        
        // If there was no next row and we're not just executing SQL directly,
        // then send a sp_cursorfetch and see if we can get something new.
        if (!success && !executingSQLDirectly) {
            sendCursorFetch(TDSConstants.CURS_NEXT, 1, warnings);
            success = getRow(warnings);
        }
        return success;
    }
    
    //---------------------------------------------------------------------------
    public boolean fetchPrevious(BaseWarnings warnings) throws SQLException {
        sendCursorFetch(TDSConstants.CURS_PREV, 1, warnings);
        return getRow(warnings);
    }
    
    //---------------------------------------------------------------------------
    public boolean fetchFirst(BaseWarnings warnings) throws SQLException {
        sendCursorFetch(TDSConstants.CURS_FIRST, 1, warnings);
        return getRow(warnings);
    }
    
    //---------------------------------------------------------------------------
    public boolean fetchLast(BaseWarnings warnings) throws SQLException {
        sendCursorFetch(TDSConstants.CURS_LAST, 1, warnings);
        return getRow(warnings);
    }
    
    //---------------------------------------------------------------------------
    public void positionBeforeFirst(BaseWarnings warnings) throws SQLException {
        // Sends FIRST with 0 rows, so no data is returned.
        sendCursorFetch(TDSConstants.CURS_FIRST, 0, warnings);
    }
    
    //---------------------------------------------------------------------------
    public void positionAfterLast(BaseWarnings warnings) throws SQLException {
        sendCursorFetch(TDSConstants.CURS_LAST, 0, warnings);
    }

    //---------------------------------------------------------------------------
    public boolean fetchAbsolute(int rowNumber, BaseWarnings warnings) throws SQLException {
        sendCursorFetch(TDSConstants.CURS_ABSOLUTE, rowNumber, warnings);
        return getRow(warnings);
    }
    
    //---------------------------------------------------------------------------
    public boolean fetchRelative(int rowNumber, BaseWarnings warnings) throws SQLException {
        sendCursorFetch(TDSConstants.CURS_RELATIVE, rowNumber, warnings);
        return getRow(warnings);
    }
    
    //---------------------------------------------------------------------------
    public int getCurrentPosition(BaseWarnings warnings) throws SQLException {
        int rowNum;
        
        // The cursor must exist to be able to get information about it
        sendCursorFetch(TDSConstants.CURS_INFO, 0, warnings);
         // The server reports -1 for the before-first position. It is mapped to 0 here.
         rowNum= ((Integer) rowNumberParam.value).intValue();
        if (rowNum == -1) {
            rowNum = 0; // This is what getRow is expecting for a before first case
        }
        return rowNum;
    }
    
    //---------------------------------------------------------------------------
    public boolean isAfterLastRow(BaseWarnings warnings) throws SQLException {
        // An empty cursor is never after last, and this check needs no round trip. A row count of
        // -1 still queries the server.
        if (rowsInTable == 0) {
            return false;
        }
        sendCursorFetch(TDSConstants.CURS_INFO, 0, warnings);
        return ((Integer) rowNumberParam.value).intValue() == -1;
    }

    //---------------------------------------------------------------------------
    public boolean isBeforeFirstRow(BaseWarnings warnings) throws SQLException {
        sendCursorFetch(TDSConstants.CURS_INFO, 0, warnings);
        int num = ((Integer) rowNumberParam.value).intValue();
        // Row 0 means before the first row only when the cursor has rows.
        return (((Integer) numRowsParam.value).intValue() != 0) && (num == 0);
    }
    
    //---------------------------------------------------------------------------
    public boolean isOnLastRow(BaseWarnings warnings) throws SQLException {
        sendCursorFetch(TDSConstants.CURS_INFO, 0, warnings);
        int rowNum = ((Integer) rowNumberParam.value).intValue();
        int numRows = ((Integer) numRowsParam.value).intValue();
        // For example, with 5 rows the cursor is on the last row at position 5. An empty cursor is
        // never on the last row.
        return ((numRows > 0) && (rowNum == numRows));
    }
    
    //---------------------------------------------------------------------------
    public boolean isOnFirstRow(BaseWarnings warnings) throws SQLException {
        sendCursorFetch(TDSConstants.CURS_INFO, 0, warnings);
        return ((Integer) rowNumberParam.value).intValue() == 1;
    }
    
    //---------------------------------------------------------------------------
    // When the server reports that the SQL is executed directly without a
    // cursor, mark the request as such and switch the process mode.
    protected boolean processInfoTokenAction(   int number, 
                                                byte state, 
                                                byte severity)
    {
        // For this info number the request switches to direct execution with process mode 2 and
        // returns false. It returns true for every other number.
        if (number == TDSConstants.INFO_EXECUTING_SQL_DIRECTLY_NO_CURSOR) {
            executingSQLDirectly = true;
            processMode = 2;
            return false;
        } else {
            return true;
        }
    }

    //---------------------------------------------------------------------------
    //@desc Called when an operation on a row has completed.
    public void completeRowProcessing(BaseWarnings warnings) throws SQLException {
        // For a cursor, finishing the rows closes the server cursor.
        if (executingSQLDirectly) {
            super.completeRowProcessing(warnings);
        } else {
            closeCursor(warnings);
        }
    }

    //---------------------------------------------------------------------------
    private UtilByteOrderedDataReader getAltReader() {
        // Created on first use with the same depacketizer and transliterator as the main reader,
        // and little-endian byte order. It is then reused for every info request.
        if (altReader == null) {
            altReader = new UtilByteOrderedDataReader(  conn.getDepacketizer(),
                                                        reader.getTransliterator());
            altReader.setToLittleEndian();
        }
        return altReader;
    }
    
    //---------------------------------------------------------------------------
    public boolean getExecutingSQLDirectly() {
        return executingSQLDirectly;
    }
    
    //---------------------------------------------------------------------------
    public int getScrollType() {
        return actualScrollType;
    }
}
