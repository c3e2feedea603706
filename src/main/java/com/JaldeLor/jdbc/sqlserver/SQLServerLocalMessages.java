/*
 * Defines message numbers 7000 to 7012 for SQL Server errors, alongside the shared messages of
 * BaseLocalMessages. They cover socket, logon and disconnect failures, unhandled tokens or data
 * types, fractional second truncation, JTA use, unexpected locale IDs, metadata fetch errors and
 * invalid years.
 */
package com.JaldeLor.jdbc.sqlserver;

import com.JaldeLor.jdbc.base.BaseLocalMessages;

public class SQLServerLocalMessages extends BaseLocalMessages{
	
	private static String footprint = "$Revision:   3.4.1.0  $";

	public static final int CANNOT_ESTABLISH_SOCKET = 7000;
	public static final int ERROR_ON_DISCONNECT = 7001;
	public static final int ERROR_DURING_LOGON_ATTEMPT = 7002;

	public static final int UNHANDLED_TOKEN_TYPE = 7003;
	public static final int UNEXPECTED_TOKEN_TYPE = 7004;
	public static final int UNHANDLED_DATA_TYPE = 7005;
	public static final int UDT_NOT_SUPPORTED = 7006;
	public static final int UNSPECIFIED_DBMS_ERROR = 7007;

	public static final int FRACTIONAL_SECOND_TRUNCATION = 7008;
	public static final int JTA_NOT_SUPPORTED_IN_DIRECT = 7009;

	public static final int UNEXPECTED_LCID = 7010;
	public static final int ERROR_FETCH_DB_METADATA = 7011;
	public static final int INVALID_YEAR = 7012;

}
