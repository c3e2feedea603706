package com.JaldeLor.jdbc.sqlserver;

import com.JaldeLor.jdbc.base.BaseColumns;
import com.JaldeLor.jdbc.base.BaseData;
import com.JaldeLor.jdbc.base.BaseExceptions;
import com.JaldeLor.jdbc.base.BaseImplDatabaseMetaData;
import com.JaldeLor.jdbc.base.BaseImplResultSet;
import com.JaldeLor.jdbc.base.BaseImplStatement;
import com.JaldeLor.jdbc.base.BaseParameter;
import com.JaldeLor.jdbc.base.BaseParameters;
import com.JaldeLor.jdbc.base.BaseSQL;
import com.JaldeLor.jdbc.sqlserver.tds.TDSCancelRequest;
import com.JaldeLor.jdbc.sqlserver.tds.TDSConnection;
import com.JaldeLor.jdbc.sqlserver.tds.TDSCursorRequest;
import com.JaldeLor.jdbc.sqlserver.tds.TDSExecuteRequest;
import com.JaldeLor.jdbc.sqlserver.tds.TDSRPCParameter;
import com.JaldeLor.jdbc.sqlserver.tds.TDSRPCRequest;
import com.JaldeLor.jdbc.sqlserver.tds.TDSRequest;
import com.JaldeLor.util.UtilByteArrayDataProvider;
import com.JaldeLor.util.UtilByteOrderedDataReader;
import com.JaldeLor.util.UtilByteOrderedDataWriter;
import com.JaldeLor.util.UtilStringFunctions;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Runs one statement over TDS. A simple SELECT opens a cursor when server-side cursors or
 * scrolling apply. Without parameters the SQL is executed directly. Otherwise it goes through
 * sp_prepare/sp_execute, with sp_executesql once a prepare has failed.
 */
public class SQLServerImplStatement extends BaseImplStatement {
	private static String footprint = "$Revision:   3.6.1.0  $";

	TDSRequest request;
	TDSConnection conn;
	
	public UtilByteOrderedDataWriter writer;
	public SQLServerLookAheadDataReader reader;
		
	SQLServerImplResultSet resultSet;
	int resultSetScrollType;
	int resultSetConcurrency;
	
	public BaseExceptions exceptions;

	// Set when the call has a return value parameter (ex: "EXEC ? = sp_foo x,y,z").
	// That value is handed back as parameter 1.
	boolean hasProcReturnParam;
	
	boolean isCursorSelect;

	// Info for using "prepared" statements, using sp_prepare, etc.
	TDSRPCParameter preparedHandleParam;
	String preparedParamTypeString;
	boolean prepareFailed;

	private static final int PREPARE_OPERATION = 1;
	private static final int EXECUTE_OPERATION = 2;
	private static final int EXECUTESQL_OPERATION = 3;
	
	public SQLServerImplStatement(TDSConnection conn, int resultSetScrollType, int resultSetConcurrency, BaseExceptions exceptions) {
		super();

		this.conn = conn;
		this.exceptions = exceptions;
		
		request = null;
		resultSet = null;
		isCursorSelect = false;
		
		preparedHandleParam = null;
		preparedParamTypeString = "";
		prepareFailed = false;

		this.resultSetScrollType = resultSetScrollType;
		this.resultSetConcurrency = resultSetConcurrency;
	}
	
	public void setReader(SQLServerLookAheadDataReader reader) {
		this.reader = reader;
	}
	
	public void setWriter(UtilByteOrderedDataWriter writer) {
		this.writer = writer;
	}


	// Statement.cancel() was called on this Statement. Send a cancel to the server
	public void cancel() throws SQLException {
		new TDSCancelRequest(conn, reader, writer).submitRequest();
	}


	// Statement.close() was called on this Statement. Unprepare any
	// prepared statement handle that may be stored with this Statement.
	public void close() throws SQLException {
		reset();
		// Pending reply bytes are discarded first, because sp_unprepare is sent over the same
		// reader and writer.
		unprepare();
	}

	// Discard any reply bytes remaining from the latest execution
	public void reset() throws SQLException {		
		// There is no request before the first execute, so there are no bytes to discard.
		if(request != null)
			request.discardReplyBytes();
		
		super.reset();
	}

	public int getRequiredSQLProcessing(String uncommentedSql) {		
		return 3;
	}

	// Nothing to do here; the server-side prepare happens during execute().
	public void prepare() throws SQLException {
		;
	}


	// The request has completed, and we need to assign the output parameters
	// that have just been returned back to the CallableStatement
	public void returnOutputParams() {		
		int paramCount = sql.getParameterCount();
		int outputParamNumber = 0;
		BaseParameters paramSet = null;
		BaseData outData = null;
		TDSRPCParameter tdsParam = null;

		// The first parameter set contains any BaseOutParameters
		if(parameterSets == null) return;
		else paramSet = (BaseParameters)parameterSets.elementAt(0);
		
		for(int i = 1; i <= paramCount; i++) {
			// Output values come back numbered among output parameters only, skipping the return
			// value. For example, with return value ?1, input ?2 and output ?3, parameter 3 reads
			// output 1.
			outData = paramSet.get(i, 2);
			
			if(outData != null) {
				// If we have a procedure return value parameter, 
				// it's always parameter #1
				if(i == 1 && hasProcReturnParam) {
					// Assign to the output param (BaseOutParameter) the value returned from SQL Server
					outData.setData(new Long(this.request.returnValue));
				} else {
					// Assign to the output param (BaseOutParameter) the value returned from SQL Server
					tdsParam = ((TDSRPCRequest)this.request).getOutputParam(++outputParamNumber);
					outData.setData(tdsParam.baseDataType, tdsParam.value);
				}
			}
		}
	}

	
	// Send this statement to the server: as a cursor request, directly, or
	// through sp_execute / sp_executesql when it has parameters.
	public void execute() throws SQLException {		
		// SET ROWCOUNT is sent only when the value differs from what the connection last applied.
		// The connection keeps that value, so later statements skip the round trip. A maxRows of 0
		// sends SET ROWCOUNT 0, which lifts the limit.
		if(maxRows != ((SQLServerImplConnection)implConnection).maxRows) {
			TDSExecuteRequest request = new TDSExecuteRequest(conn, reader, writer, "SET ROWCOUNT "+maxRows, false);

			request.submitRequest();
			request.processReply(warnings);
			((SQLServerImplConnection)implConnection).maxRows = maxRows;
		}

		// A statement with no limit of its own uses the connection default, so the comparison
		// below is against that default.
		if(maxFieldSize == 0) {
			maxFieldSize = getImplConnection().defaultMaxFieldSize;
		}
		if(maxFieldSize != ((SQLServerImplConnection)implConnection).maxFieldSize) {
			TDSExecuteRequest request = new TDSExecuteRequest(conn, reader, writer, "SET TEXTSIZE "+maxFieldSize, false);

			request.submitRequest();
			request.processReply(warnings);
			((SQLServerImplConnection)implConnection).maxFieldSize = maxFieldSize;
		}

		if(isSimpleSelect() && (useServerSideCursor() || supportsScrolling(resultSetScrollType))) {
			isCursorSelect = true;
		} else {
			isCursorSelect = false;
		}

		UtilByteOrderedDataReader rd;
		int paramCount = sql.getParameterCount();
		
		if(isCursorSelect) {
			rd = reader;
			if(!getImplConnection().useServerSideCursor) {
				// Without server-side cursors, the cursor request reads through its own
				// look-ahead reader on the connection's depacketizer
				rd = new SQLServerLookAheadDataReader(new UtilByteArrayDataProvider(conn.getDepacketizer()), reader.getTransliterator());
				rd.setToLittleEndian();
			}
			
			// If there are no parameters, create the cursor request directly
			if(paramCount == 0) {
				request = new TDSCursorRequest(conn, rd, writer, sql.getFormatted(), resultSetScrollType, resultSetConcurrency, false);
			} else {
				// Markers must be renamed to @P<n> before the formatted SQL is copied into the
				// request.
				changeParameterMarkers(sql);
				request = new TDSCursorRequest(conn, rd, writer, sql.getFormatted(), resultSetScrollType, resultSetConcurrency, true);
				addUserParametersToRPC();
			}
			((TDSCursorRequest)request).setFetchSize(fetchSize);
		} else {
			// If there are no parameters, execute directly.
			// Otherwise, we get more complicated...
			if(paramCount == 0) {
				request = new TDSExecuteRequest(conn, reader, writer, sql.getFormatted(), true);
			} else {
				changeParameterMarkers(sql);

				// If nothing has been prepared yet and no prepare has failed,
				// we need to do a real "prepare"
				if(!prepareFailed && preparedHandleParam == null) {
					internalPrepare();
				}
				
				// If preparedHandleParam is still null, then Prepare must have failed.
				// Otherwise, setup sp_execute to call the prepared handle we got back 
				if(preparedHandleParam != null) {
					setupSPExecuteRequest();
				} else {
					setupSPExecuteSQLRequest();
				}
			}
		}

		// Cursor requests open the cursor here. Other requests are only submitted, and their
		// replies are read through getNextResultType().
		if(isCursorSelect) {
			((TDSCursorRequest)request).openCursor(warnings);
		} else {
			request.submitRequest();
		}
	}



	// Fill in the display size of the given columns from the column info
	// reported by the server. If columns is null, the server's column info
	// is returned instead.
	public BaseColumns describeColumns(BaseColumns columns) throws SQLException {
		BaseColumns returnColumns = null;
		
		// The type info and table types result sets keep their columns as they are.
		if(databaseMetaDataKind == BaseImplDatabaseMetaData.TYPE_INFO 
				|| databaseMetaDataKind == BaseImplDatabaseMetaData.TABLE_TYPES)
			return columns;

		// If the request hasn't been submitted yet, we can execute "SET FMTONLY" and 
		// get the column info without executing the actual SQL String.
		if(request == null) { // We haven't executed any requests yet...
			returnColumns = getColumnInfoBeforeExecute();
		} else {
			returnColumns = request.getColumnDescriptions();
		}

		if(columns == null) {
			return returnColumns;
		} else if(returnColumns == null) { // No column info from the server; columns keep their display sizes
			return columns;
		} else if(databaseMetaDataKind == BaseImplDatabaseMetaData.CATALOGS) { // Only the first column gets the server's display size
				// Only the first column takes the server's display size.
				columns.get(1).displaySize = returnColumns.get(1).displaySize;
				
				return columns;
		} else {
			// Otherwise, if columns is not null, we need to fill in at least the displaySize for each column
			// from the information we got back from the server
			
			for(int i = 1; i <= columns.count(1); i++) {
				// The server may report fewer columns than asked for. Extra columns keep their
				// display size.
				if(i <= returnColumns.count(0)) {
					columns.get(i).displaySize = returnColumns.get(i).displaySize;
				}
			}

			return columns;
		}
	}

	// Since multiple types of results can come back from SQL Server (resultsets,
	// output params, row counts), this reports what the next result is, as tracked
	// by the TDS layer.
	public int getNextResultType() throws SQLException {
		int resultType = request.getResultType();
		
		// For a cursor that does not run the SQL directly, the type is reported without advancing
		// the reply.
		if(request instanceof TDSCursorRequest && !(((TDSCursorRequest)request).getExecutingSQLDirectly())) {
			return resultType;
		}
		
		// A result the caller never fetched as a result set is wrapped and closed here before the
		// reply is advanced.
		if(resultType == 2 && resultSet == null) {
			resultSet = new SQLServerImplResultSet(request);
			resultSet.close();
		}
		
		// Only types 0, 2 and 3 advance the reply. Any other type is returned unchanged.
		switch(resultType) {
		case 0:
			request.processReply(warnings);
			break;			
		case 2:
		case 3:
			resultSet = null;
			request.processReply(warnings);
			break;			
		}

		// Once the reply moves on to the return params, hand the output
		// params back to the caller.
		if(request.getResultType() == 1 && resultType != request.getResultType())
			returnOutputParams();
		
		return request.getResultType();
	}
	
	public BaseImplResultSet getNextResultSet() {
		if(request instanceof TDSCursorRequest) {
			this.resultSet = new SQLServerImplResultSetServerSideCursor((TDSCursorRequest)request);
		} else {
			this.resultSet = new SQLServerImplResultSet(request);
		}

		return resultSet;
	}
	
	// Number of rows affected by the current result.
	public int getNextRowsAffectedCount() throws SQLException {
		if(request != null)
			return request.getNumRowsAffected();
		else
			return 0;
	}
	
	
	//**************************** HELPER METHODS ***************************************
	
	// Whether the SQL statement is a simple SELECT, which may be run as a cursor select.
	public boolean isSimpleSelect() {
		return sql.getType() == 1;
	}

	// If we're using server-side cursors, then we promote simple SELECT statements
	// to a cursor request.
	public boolean useServerSideCursor() {
		return (((SQLServerImplConnection)implConnection).useServerSideCursor);		
	}
	
	// Scroll-insensitive and scroll-sensitive read-only result sets need a cursor.
	public boolean supportsScrolling(int resultSetScrollType) {
		if((resultSetScrollType == ResultSet.TYPE_SCROLL_INSENSITIVE 
				|| resultSetScrollType == ResultSet.TYPE_SCROLL_SENSITIVE)
				&& resultSetConcurrency == ResultSet.CONCUR_READ_ONLY)
			return true;
		else
			return false;
	}

	// Determine this parameter's name (@P<n>).
	// If appendOutput is set and it's an output parameter, OUTPUT will be appended.
	private String getParameterName(int paramNumber, boolean appendOutput) {
		// For example, parameter 3 gives "@P3", or "@P3 OUTPUT" when requested and the parameter
		// is an output.
		String name = new String("@P" + paramNumber);
		
		if(appendOutput) {
			BaseParameters paramSet = null;
			
			// Find out if this parameter in the first set is an output parameter
			if(parameterSets != null) paramSet = (BaseParameters)parameterSets.elementAt(0);
		
			// With no parameter set, nothing is marked OUTPUT.
			if(paramSet != null && paramSet.count() > 0) {
				if(paramSet.get(paramNumber, 2) != null) {
					name = name + " OUTPUT";
				}
			}
		}

		return name;
	}


	// Replace the parameter markers with @P<n> names; parameters right after
	// EXEC / EXECUTE never get OUTPUT appended.
	private void changeParameterMarkers(BaseSQL sql) {
		for (int i = 1; i <= sql.getParameterCount(); i++) {
			boolean isExec = false;
			// Markers are indexed from 0 while names start at 1. Marker 0 becomes "@P1".
			String last = sql.getStringPrecedingParameter(i - 1);

			// A marker right after EXEC/EXECUTE is the procedure's return-value slot, which takes
			// a bare name.
			if (last != null && (last.endsWith("EXEC") || last.endsWith("EXECUTE")))
				isExec = true;
			if (isExec)
				sql.setParameter(i - 1, getParameterName(i, false).toString());
			else
				sql.setParameter(i - 1, getParameterName(i, true).toString());
		}

	}


	private void internalPrepare() throws SQLException {
		setupSPPrepareRequest();
		
		request.submitRequest();
		
		// Read the sp_prepare reply twice; an error from the server means the prepare failed.
		try {
			request.processReply(warnings);
			request.processReply(warnings);
			// The handle now carries the server's value. Clearing isOutput lets the same object be
			// passed as input to sp_execute and sp_unprepare.
			preparedHandleParam.isOutput = false;
		} catch(SQLException e) {
			// If the server rejects the prepare, don't prepare again; sp_executesql is used instead.
			preparedHandleParam = null;
			prepareFailed = true;
		}
	}
	

	private void setupSPPrepareRequest() throws SQLException {		
		int tdsVer = conn.getTDSVersion();		
		request = new TDSRPCRequest(conn, reader, writer, "sp_prepare");
		TDSRPCParameter paramList;
		TDSRPCParameter p;
		
		// For each sp_prepare, we need the output handle parameter, param types, and the SQL text
		if(preparedHandleParam == null) {
			// The handle starts as -1 and is sent as an output parameter, so the server fills in
			// the real handle.
			preparedHandleParam = new TDSRPCParameter(tdsVer, 28, exceptions);
			// TDS type 56: 4-byte integer handle
			preparedHandleParam.initializeInternalParam((byte) 56, true,
					true, 4, 4, 0, new Integer(-1));
		} else {
			// If the handle was allocated before, we just set it to be an output param again.
			preparedHandleParam.isOutput = true; 
		}
		
		((TDSRPCRequest)request).addParameter(preparedHandleParam);		

		// The type list is added empty so it stays the second sp_prepare argument, after the
		// handle and before the SQL text. Its value is filled in once the declarations are built.
		paramList = new TDSRPCParameter(tdsVer, 28, exceptions);
		((TDSRPCRequest)request).addParameter(paramList);		

		String sqlStmtText = sql.getFormatted();
		p = new TDSRPCParameter(tdsVer, 28, exceptions);
		// TDS type 99: ntext
		p.initializeInternalParam((byte) 99, true, false, sqlStmtText.length(), sqlStmtText.length(), 0, sqlStmtText);
		((TDSRPCRequest)request).addParameter(p);	

		// Fill in the param types list from the first parameter set.
		// sp_prepare itself gets no parameter values.
		addUserParametersToRPC(paramList, PREPARE_OPERATION);
	}

	
	private void setupSPExecuteRequest() throws SQLException {
		request = new TDSRPCRequest(conn, reader, writer, "sp_execute");
		
		// The format of the sp_execute params are: <preparedhandlenum>,<param1>,<param2>,...
		((TDSRPCRequest)request).addParameter(preparedHandleParam);
		// sp_execute takes no type list, so the values follow the handle directly.
		addUserParametersToRPC(null, EXECUTE_OPERATION);
	}
	
	
	// Used when there is no prepared statement handle to execute.
	private void setupSPExecuteSQLRequest() throws SQLException {
		request = new TDSRPCRequest(conn, reader, writer, "sp_executesql");
		
		// The format of the sp_executesql params are: <SQL statement>,<table of param types>,<param1>,<param2>,...
		String sqlStmtText = sql.getFormatted();
		TDSRPCParameter p = new TDSRPCParameter(conn.getTDSVersion(), 28, exceptions);
		// The SQL text must be the first sp_executesql argument. The type list and values are
		// appended after it.
		p.initializeInternalParam((byte) 99, true, false, sqlStmtText.length(), sqlStmtText.length(), 0, sqlStmtText);
		((TDSRPCRequest)request).addParameter(p);

		
		// Add any user parameters from the first parameter set to the request
		addUserParametersToRPC();
	}
	
	private void unprepare() throws SQLException {
		// If we have a prepared handle, then unprepare it
		if(preparedHandleParam != null) {
			request = new TDSRPCRequest(conn, reader, writer, "sp_unprepare");

			// The format of the sp_unprepare param is: <preparedhandlenum>
			((TDSRPCRequest)request).addParameter(preparedHandleParam);			
			request.submitRequest();
			request.processReply(warnings);		
		}
	}


	// Add the param types list followed by the user parameters of the
	// first parameter set, if there are any.
	private void addUserParametersToRPC()throws SQLException {
		BaseParameters paramSet = null;
		
		if(parameterSets != null) paramSet = (BaseParameters)parameterSets.elementAt(0);

		// Without parameter values no type list is added, so sp_executesql gets only the SQL text.
		if(paramSet != null && paramSet.count() > 0) {
			TDSRPCParameter paramList = new TDSRPCParameter(conn.getTDSVersion(), 28, exceptions);
			((TDSRPCRequest)request).addParameter(paramList);
			
			addUserParametersToRPC(paramList, EXECUTESQL_OPERATION);			
		}
	}
	
	// Build the user parameters of the first parameter set and the list of their
	// names and types; the parameters themselves are added to the request unless preparing.
	private void addUserParametersToRPC(TDSRPCParameter paramList, int operation) throws SQLException {
		String paramDecl = new String();
		BaseParameter param = null;
		BaseParameters paramSet = null;

		if(parameterSets != null) paramSet = (BaseParameters)parameterSets.elementAt(0);
		if(paramSet != null && paramSet.count() > 0) {
			TDSRPCParameter p = null;
			BaseParameter inParam = null;
			BaseParameter tmpParam = null;
			// User parameters use the connection's maxPrecision, while internal ones use 28.
			int precision = ((SQLServerImplConnection)implConnection).maxPrecision;

			for(int paramNum = 1; paramNum <= paramSet.count(); paramNum++) {
				inParam = paramSet.get(paramNum, 1);
				
				if(inParam != null) tmpParam = new BaseParameter(inParam);
				else tmpParam = null;
				
				param = paramSet.get(paramNum, 2);

				p = new TDSRPCParameter(conn.getTDSVersion(), precision, exceptions);
				boolean sendUnicode = true;
				// Parameters with an output value always go as Unicode. Input-only ones follow the
				// connection's sendStringParametersAsUnicode setting.
				if((param == null) && (!getConnection().sendStringParametersAsUnicode)) {
					sendUnicode = false;
				}
				p.initializeUserParam(getParameterName(paramNum, false), tmpParam, param, sendUnicode);
				
				// sp_prepare gets only the type list, while execute requests also get the values.
				if(operation != PREPARE_OPERATION)
					((TDSRPCRequest)request).addParameter(p);
				
				// Create a list of param types for the param list string
				if(paramNum != 1) paramDecl = paramDecl + ",";
				// Two parameters give "@P1 <type> ,@P2 <type> ", including the trailing space. Any
				// change in a name or type changes this string.
				paramDecl = paramDecl + p.paramName + " " + p.nativeTypeName + " "; 
			}

			if(paramList != null) 
				paramList.initializeInternalParam((byte) 99, true, false, paramDecl.length(), paramDecl.length(), 0, new String(paramDecl));

			// Store the list of param types so we can compare to see if the user has changed
			// the param types later. If they have, the statement is prepared again
			// before the sp_execute is sent.
			if(operation == PREPARE_OPERATION) {
				preparedParamTypeString = paramDecl;
			} else if(operation == EXECUTE_OPERATION) {
				// The same handle object is shared with the saved sp_execute request. If a
				// parameter's type changes between executions, the statement is prepared again:
				// internalPrepare() replaces request, so the sp_execute built above is set aside
				// and restored after.
				if(!preparedParamTypeString.equals(paramDecl)) {
					TDSRequest tmpReq = request;	// Save the Execute request, we now need to Prepare
					unprepare(); // Release the handle prepared for the old param types
					internalPrepare(); // Param types changed. Prepare again...
					request = tmpReq;	// Now run the original sp_execute
				}
			}						
		}
	}

	protected SQLServerImplConnection getImplConnection() {
		return (SQLServerImplConnection)implConnection;
	}

	protected SQLServerConnection getConnection() {
		return getImplConnection().connection;
	}

	private BaseColumns getColumnInfoBeforeExecute() {
		BaseColumns retCols = null;

		if(isSimpleSelect()) {
			String tmpStr = sql.getFormatted();
			// With FMTONLY ON the server returns column metadata without running the query.
			String fmtonly = "SET FMTONLY ON ";
			String whereFmtOnly;
			
			if(sql.getParameterCount() > 0) {
				// With parameters, everything from the first "where" on is cut off, since the
				// markers have no values yet. For example, "SELECT a FROM t WHERE id = ?" becomes
				// "SET FMTONLY ON SELECT a FROM t  SET FMTONLY OFF".
				int whereStart = UtilStringFunctions.searchStringCi(tmpStr, "where");
				if(whereStart != -1)
					whereFmtOnly = fmtonly + tmpStr.substring(0, whereStart);
				else
					whereFmtOnly = fmtonly + tmpStr;
			} else
				whereFmtOnly = fmtonly + tmpStr;
	
			String fmtonlyOff = whereFmtOnly + " SET FMTONLY OFF"; 

			try {
				// A local request is used, so the statement's own request stays null and this
				// probe is not treated as an execution.
				TDSExecuteRequest request = new TDSExecuteRequest(conn, this.reader, this.writer, fmtonlyOff, false);
				request.submitRequest();
				request.processReply(this.warnings);
			
				retCols = request.getColumnDescriptions();
			} catch(Exception e) {
				// No column info available; null is returned
			}				
		}			

		return retCols;
	}

}
