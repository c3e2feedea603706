package com.JaldeLor.jdbc.sqlserver.tds;

import com.JaldeLor.jdbc.base.BaseColumn;
import com.JaldeLor.jdbc.base.BaseColumns;
import com.JaldeLor.jdbc.base.BaseWarnings;
import com.JaldeLor.jdbc.sqlserver.SQLServerColumn;
import com.JaldeLor.jdbc.sqlserver.SQLServerImplConnection;
import com.JaldeLor.jdbc.sqlserver.SQLServerLookAheadDataReader;
import com.JaldeLor.util.UtilByteArray;
import com.JaldeLor.util.UtilByteOrderedDataReader;
import com.JaldeLor.util.UtilByteOrderedDataWriter;
import com.JaldeLor.util.UtilDataConversions;
import com.JaldeLor.util.UtilDebug;
import com.JaldeLor.util.UtilException;
import com.JaldeLor.util.UtilTransliterator;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Represents a Microsoft SQL Server TDS request.
 * Class TDSRequest embodies SQL Server TDS message definitions and protocol.
 * It is responsible for submitting an individual TDS request and receiving its
 * response.
 */

public class TDSRequest {

	private static String footprint = "$Revision:   3.6.1.1.1.0  $";


	protected TDSConnection conn;

	protected int messageType;

	protected int resultType;

	protected int numRowsFetchedFromResultSet;

	protected int numRowsAffected;


	/**
	 * The return value from the server, as specified by the RETURN parameter in
	 * a SQL statement being executed.
	 */
	public long returnValue;

	/**
	 * Filled by getReturnedValue for each column read in getColumnDataForRow. It also receives the
	 * type for sql_variant values.
	 */
	int[] returnValueType = new int[1];  // Receives the type of the return value

	protected BaseColumns currentColumnDescriptions;

	/**
	 * Keyed by compute id; key 0 holds the regular result set. nativeColumnsSets uses the same
	 * keys.
	 */
	protected Hashtable columnDescriptionSets;

	protected Vector currentNativeColumns;

	protected Hashtable nativeColumnsSets;

	private int altRowState;  // State of ALTROW processing (one of the ALTROW_ values)

	/**
	 * These states let getRow, processAltRow and processRow hand out compute (ALTROW) rows as
	 * separate result sets between runs of regular ROW tokens.
	 */
	private static int ALTROW_NONE = 0;

	private static int ALTROW_END_PREVIOUS = 1;

	private static int ALTROW_START_RESULT = 2;

	private static int ALTROW_END_RESULT = 3;

	// -1 means the number of long columns is recalculated
	// the first time hasLongColumns() is called.
	private int longColumnsCount;

	private int lastColumnProcessedForCurrentRow;

	/**
	 * Records an exception resulting from the execution of the request.
	 * This can be a DBMS error, in which case it contains a SQLException that is equivalent
	 * to the actual DBMS error, or an internal error.
	 * This exception is reported later to the user, when the entire response has been processed.
	 */
	protected SQLException exception;

	/**
	 * This exposes the byte-ordered data reader that was used to create the request.
	 */
	public UtilByteOrderedDataReader reader;

	/**
	 * This exposes the byte-ordered data writer that was used to create the request.
	 */
	public UtilByteOrderedDataWriter writer;

	/**
	 * Records whether the last row of the current result set has been returned.
	 */
	private boolean lastRowReturned;


	/**
	 * Constructs a request object.
	 * @param <TT>conn</TT> a TDSConnection
	 * @param <TT>reader</TT> a UtilByteOrderedDataReader
	 * @param <TT>writer</TT> a UtilByteOrderedDataWriter
	 * @param <TT>messageType</TT> the type of the TDS message
	 */
	public TDSRequest(TDSConnection conn,
	                  UtilByteOrderedDataReader reader,
	                  UtilByteOrderedDataWriter writer,
	                  int messageType) {
		this.conn = conn;
		this.reader = reader;
		this.writer = writer;
		this.messageType = messageType;

		// resultType stays 0 until metadata or a row count arrives.
		resultType = 0;
		numRowsAffected = -1;
		numRowsFetchedFromResultSet = 0;
		columnDescriptionSets = new Hashtable();
		nativeColumnsSets = new Hashtable();
		altRowState = ALTROW_NONE;
		longColumnsCount = -1;
		exception = null;
		lastColumnProcessedForCurrentRow = 0;
		lastRowReturned = false;
	}

	/**
	 * Discard all outstanding cancel acknowledgement messages.
	 */
	void processOutstandingCancelAcknowledgements() {
		// One reply is read per outstanding cancel request, and read or processing errors are
		// ignored. processReply(null) skips INFO tokens. The loop bound is re-read on each pass,
		// and processReply lowers it for each acknowledgement it finds. The count is zeroed
		// afterwards whether or not every acknowledgement arrived.
		if (conn.numOutstandingCancelRequests == 0)
			return;

		// Use a timeout value of 1 second to read in the cancel acknowledgements
		conn.socketProvider.setTimeoutValue(1000);
		for (int i = 0; i < conn.numOutstandingCancelRequests; i++) {
			try {
				reader.receive();
				processReply(null);
			} catch (Exception e) {
			}
		}
		conn.socketProvider.setTimeoutValue(0);
		conn.numOutstandingCancelRequests = 0;
	}

	/**
	 * Returns the column descriptions associated with the current result set of this request.
	 * @return a BaseColumns
	 */
	public BaseColumns getColumnDescriptions() {
		return currentColumnDescriptions;
	}


	/**
	 * Returns an integer indicating the type of result contained in the response.
	 * @return an int
	 */
	public int getResultType() {
		return resultType;
	}


	/**
	 * Checks whether the current result set contains columns that are "long", as opposed to "short".
	 * @return true if the result set for the request contains long columns; otherwise return false.
	 */
	public boolean hasLongColumns() {
		// First, recalculate longColumnsCount, if it has not yet been done.
		if (longColumnsCount == -1) {
			// -1 means not yet counted. Only processColMetaData resets it, so the count follows
			// the last metadata received, not the sets switched in by processAltRow or processRow.
			longColumnsCount = 0;
			for (int i = 0; i < currentNativeColumns.size(); i++) {
				if (((SQLServerColumn) currentNativeColumns.elementAt(i)).isLongColumn())
					longColumnsCount++;
			}
		}

		// Determine if there are any long columns;
		// if so, return true.
		if (longColumnsCount > 0)
			return true;
		else
			return false;
	}


	/**
	 * Gets the number of rows affected by the request, or -1 if no count was reported.
	 * @return an integer, indicating the number of rows affected, or -1.
	 */
	public int getNumRowsAffected() {
		return numRowsAffected;
	}


	/**
	 * Discards all bytes in the reply stream.
	 */
	public void discardReplyBytes() {
		try {
			// Errors while emptying are ignored, so this call does not fail.
			reader.empty();
		} catch (UtilException e) {
			// Ignore the exception.
		}
	}


	/**
	 * Gets the description of the column at a given index within the result set.
	 * @param <TT>columnNumber</TT> an integer, indicating the index of column in the result set (1-based)
	 * @return a SQLServerColumn, describing the column at the given index in the result set.
	 */
	public SQLServerColumn getColumn(int columnNumber) {
		// columnNumber is 1-based. 0 or a number past the column count makes Vector.elementAt
		// throw ArrayIndexOutOfBoundsException.
		return (SQLServerColumn) currentNativeColumns.elementAt(columnNumber - 1);
	}


	/**
	 * Returns the Java string corresponding to a particular SQL Server TDS data type.
	 * The string may be used (for example) to construct a meaningful error message.
	 * @param <TT>tdsType</TT> a byte, indicating the SQL Server TDS data type for which to get the name
	 * @return a String
	 */
	public String getNameOfUnhandledDataType(byte tdsType) {
		// Each of the following cases is a value that is valid for tdsType, that we
		// don't support yet. If a string for the type is not defined below, we return
		// a string that shows the hexadecimal code for the type.
		switch (tdsType) {
		case 31:
			return new String("VOID");
		case 37:
			return new String("VARBINARY");
		case 39:
			return new String("VARCHAR");
		case 45:
			return new String("BINARY");
		case 47:
			return new String("CHAR");
		case 58:
			return new String("SMALLDATETIME");
		case 59:
			return new String("SMALLFLOAT");
		case 60:
			return new String("MONEY");
		case 98:
			return new String("SQLVARIANT");
		case 122:
			return new String("SMALLMONEY");
		default:
			return new String("Unknown: 0x"
			                   + UtilDataConversions.byteToHex(tdsType));
		}
	}


	/**
	 * Returns the Java string for a particular SQL Server TDS token type.
	 * The string may be used (for example) to construct a meaningful error message.
	 * @param <TT>tokenType</TT> a byte, indicating the SQL Server token type for which to return the name
	 * @return a String
	 */
	public String getNameForTokenType(byte tokenType) {
		// If a string for the token is not defined below, we return
		// a string that shows the hexadecimal code for the token.
		switch (tokenType) {
		case -127:
			return new String("COLMETADATA");
		case -120:
			return new String("ALTMETADATA");
		case -92:
			return new String("TABNAME");
		case -91:
			return new String("COLINFO");
		case -87:
			return new String("ORDER");
		case -86:
			return new String("ERROR");
		case -85:
			return new String("INFO");
		case -83:
			return new String("LOGINACK");
		case -47:
			return new String("ROW");
		case -45:
			return new String("ALTROW");
		case -29:
			return new String("ENVCHANGE");
		case -3:
			return new String("DONE");
		case -2:
			return new String("DONEPROC");
		case -1:
			return new String("DONEINPROC");
		case 120:
			return new String("OFFSET");
		case 121:
			return new String("RETURNSTATUS");
		default:
			return new String("Unknown token: 0x"
			                   + UtilDataConversions.byteToHex(tokenType));
		}
	}


	/**
	 * This is a dummy method, provided because different types of TDS requests are structured
	 * differently, and as a result they require different specialized counterparts to the TDSRequest
	 * class.
	 */
	public void submitRequest() throws SQLException {
	}

	/**
	 * Processes an ERROR token in the reply stream.
	 * The error is chained onto the pending exception, which is thrown once the
	 * reply has been processed.
	 */
	void processErrorToken() throws SQLException {
		int number;
		String errorMessage;

		try {
			// Every field is read in order, even though only the number and the message are used,
			// so the stream ends up on the next token. String length prefixes count two-byte
			// characters and are doubled into byte counts. Example: a 12-character message reads
			// 24 bytes.
			reader.readUnsignedInt16(); // token length
			number = reader.readInt32();
			reader.readUnsignedInt8(); // state
			reader.readUnsignedInt8(); // severity
			errorMessage = reader.readString(reader.readUnsignedInt16() * 2);
			reader.readString(reader.readUnsignedInt8() * 2); // server name
			reader.readString(reader.readUnsignedInt8() * 2); // procedure name
			reader.readUnsignedInt16(); // line number

			// Chain the exception and keep a reference to it so it could be returned to the app
			String[] messageArgs = new String[1];
			messageArgs[0] = errorMessage;

			// The error is chained, not thrown; processReply or getRow throws it once the reply
			// has been handled.
			exception = conn.exceptions.getException(exception,
			                                          1,
			                                          6001,
			                                          messageArgs,
			                SQLServerImplConnection.mapNativeErrorToSQLState(number),
			                                          number);
		} catch (UtilException e) {
			throw conn.exceptions.getException(e);
		}
	}


	/**
	 * Processes an INFO token in the reply stream.
	 * If an exception is already pending, the message is chained to it;
	 * otherwise it is added to the warnings chain.
	 * @param <TT>warnings</TT> if non-null, the warnings object used to record warnings for the statement;
	 * if null, the token is skipped
	 * @return true to continue processing the current message.
	 */
	boolean processInfoToken(BaseWarnings warnings) throws SQLException {
		int infoLength, size, number, severity, state;
		String infoMessage;
		boolean continueProcessing = true;

		try {
			// Without a warnings object the whole token body is skipped by its length. Otherwise
			// the fields are read one by one.
			infoLength = reader.readUnsignedInt16();

			// Are we processing info messages?
			if (warnings == null) {
				// No, so skip the bytes.
				reader.readAndDiscardBytes(infoLength);
			} else {
				number = reader.readInt32();
				state = reader.readInt8();
				severity = reader.readInt8();

				size = reader.readUnsignedInt16();
				infoMessage = reader.readString(size * 2);

				size = reader.readInt8();
				reader.readString(size * 2); // server name

				size = reader.readInt8();
				reader.readString(size * 2); // procedure name

				reader.readUnsignedInt16();

				String[] params = new String[1];
				params[0] = infoMessage;

				// If we recently returned an exception, use it as the starting point for
				// the exception chain. Otherwise, add a new entry to the warnings chain.
				if (exception != null)
					exception = conn.exceptions.getException(exception,
					                1,
					                6001,
					                params,
					                SQLServerImplConnection.mapNativeErrorToSQLState(number),
					                number);
				else {
					warnings.add(6001, params, "", 0);
				}
				// The message is recorded before processInfoTokenAction decides whether reply
				// processing goes on.
				continueProcessing = processInfoTokenAction(number, (byte) state, (byte) severity);
			}
			return continueProcessing;
		} catch (UtilException e) {
			throw conn.exceptions.getException(e);
		}
	}

	/**
	 * Hook for acting on an INFO message; returning false stops processReply after this token.
	 * This version always continues.
	 */
	protected boolean processInfoTokenAction(int number, byte state, byte severity) {
		return true;
	}

	/**
	 * Processes an ENVCHANGE token in the reply stream and applies the change
	 * (database, character set, collation or packet size) to the connection.
	 */
	void processEnvChange(BaseWarnings warnings) throws UtilException {
		int quantity;
		String msg;
		String newValue = "";
		String oldValue = "";
		int tokenLength = reader.readUnsignedInt16() - 1;
		byte change = reader.readInt8();
		String warningText = "";

		switch (change) {
		case 1:
			warningText += "Database changed";
			break;
		case 2:
			warningText += "Language changed";
			break;
		case 3:
			warningText += "Character set changed";
			break;
		case 4:
			warningText += "Packet size changed";
			break;
		case 5:
			warningText += "Unicode LCID changed";
			break;
		case 6:
			warningText += "Unicode data sorting comparison changed";
			break;
		case 7:
			warningText += "SQL collation changed";
			break;
		default:
			UtilDebug.assert_("Unrecognized environment change type.", false);
			break;
		}
		// Get the new value in the token.
		quantity = reader.readInt8();
		// Collation changes carry raw bytes rather than a string. Failures from setSQLCollation or
		// setNonUnicodeTransliterator become the pending exception, and the rest of the token is
		// still read.
		if (change == 7) {
			byte[] bid = new byte[quantity];
			reader.readBytes(bid, 0, quantity);
			try
			{
				conn.setSQLCollation(bid);
			} catch(SQLException e){//catch the exception and throw to the client
				exception = e;
			}
		} else {
	         if (change == 3) {
	            newValue = reader.readString(2 * quantity);
	            try{
	               conn.setNonUnicodeTransliterator(newValue);
	            }catch(SQLException e){//catch the exception and throw to the client
					exception = e;
				}
	         }
	            else {
	                newValue = reader.readString(2 * quantity);
	            }
			}
		msg = warningText + " to " + newValue;

		// Now get the old value
		quantity = reader.readInt8();
		// The old value is read only to keep the stream aligned.
		if (change == 7) {
			reader.readAndDiscardBytes(quantity);
		} else {
			oldValue = reader.readString(2 * quantity);
		}

		// Actions based on the type of change
		if (change == 1 || change == 2) {
			// If the db changed, let's modify our network connection object.
			if (change == 1)
				conn.setCatalog(newValue);
			// warnings must be non-null for database and language changes.
			warnings.add(6001, new String[]{msg});
		}

		else if (change == 4) {
			// The packet size arrives as text. Integer.valueOf throws NumberFormatException for
			// non-numeric text.
			conn.setPacketSize(Integer.valueOf(newValue));
		}
	}


	/**
	 * Retrieves type-specific information from the reply stream for a returned value
	 * having a particular TDS type, and constructs a corresponding data object.
	 * @param <TT>outType</TT> is a single-element integer array that receives the base data type of the returned value
	 * @param <TT>tdsType</TT> a byte, indicating the TDS type of the returned value
	 * @param <TT>transliterator</TT> a UtilTransliterator, to be used for non-unicode character data
	 * @param <TT>baseType</TT> the requested base data type; 1015 requests an ASCII stream for text values
	 * @param <TT>maxLength</TT> the declared length, used to pad fixed-length binary and char values
	 * @param <TT>scale</TT> the scale used for numeric and money values
	 * @return an Object
	 */
	Object getReturnedValue(int[] outType,
							byte tdsType,
							UtilTransliterator transliterator,
							int baseType,
							int maxLength,
							int scale) throws SQLException {
		// Each case must read exactly one value's bytes; a wrong length misaligns every later
		// column and token.
		try {
			Object returnedValue = null;
			int count;
			int length;
			int daysSince1900;
			int ticksSinceMidnight;
			byte[] currencyBytes;
			byte[] currencyBytes2;
			BigInteger bigValue;

			// Based on the TDS type, read the value from the stream.
			switch (tdsType) {
			case -91: // varbinary
			case -83: // binary
				count = reader.readUnsignedInt16();
				// A length of 0xFFFF marks NULL. The short cast turns it into -1, nothing more is
				// read, and the value stays null.
				if ((short) count != -1) {
					byte[] bytes;
					if (tdsType == -83) {
						// Fixed-length binary is sized to the declared length, and bytes past the
						// received count are zeroed. Example: maxLength 8 and count 5 clear
						// indices 5 to 7. maxLength must be at least count.
						bytes = new byte[maxLength];
						reader.readBytes(bytes, 0, count);
						for (long b = bytes.length - count; b > 0; b--) {
							bytes[(int) (count + b) - 1] = 0;
						}
					} else {
						bytes = new byte[count];
						reader.readBytes(bytes, 0, count);
					}
					returnedValue = bytes;
					outType[0] = 1002;
				}
				break;

			case -89: // varchar
			case -81: // char
				count = reader.readUnsignedInt16();
				if ((short) count != -1) {
					reader.setTransliterator(transliterator);
					returnedValue = reader.readString(count);
					outType[0] = 1010;
					// The connection's unicode transliterator is put back, since later reads of
					// names and nvarchar data expect it as the reader's default.
					reader.setTransliterator(conn.unicodeTransliterator);
					if (tdsType == -81) {
						// Pad extra spaces to the RHS of the string.
						int padding = maxLength - count;
						// Example: a char column declared with 10 bytes that arrives with 7 gets 3
						// spaces. maxLength must not be below count, since a negative StringBuffer
						// capacity throws.
						StringBuffer spaces = new StringBuffer(padding);
						for (; padding > 0; padding--) {
							spaces.append(' ');
						}
						returnedValue = ((String) returnedValue).concat(spaces.toString());
					}
				}
				break;

			case -25: // nvarchar
			case -17: // nchar
				count = reader.readUnsignedInt16();
				if ((short) count != -1) {
					returnedValue = reader.readString(count);
					outType[0] = 1010;
				}
				break;

			case 34: // image
			case 35: // text
			case 99: // ntext
				// Skip the text pointer and the time stamp.
				count = reader.readUnsignedInt8();
				// A zero text pointer length means NULL, and no timestamp or data length follows.
				// Otherwise the pointer and its 8-byte timestamp are skipped before the 4-byte
				// data length.
				if (count != 0) {
					reader.readAndDiscardBytes(count + 8);
					length = reader.readInt32();

					switch (tdsType) {
					case 34:
						returnedValue = reader.getInputStream(length);
						outType[0] = 1014;
						break;

					case 35:
						reader.setTransliterator(transliterator);
						if (baseType == 1015) {
							returnedValue = reader.getAsciiStream(length);
							outType[0] = 1015;
						} else {
							returnedValue = reader.getReader(length);
							outType[0] = 1018;
						}
						reader.setTransliterator(conn.unicodeTransliterator);
						break;

					case 99:
						returnedValue = reader.getReader(length);
						outType[0] = 1018;
						break;

					default:
						break;
					}
				}
				break;

			case 36: // uniqueidentifier
				length = reader.readUnsignedInt8();

				if (length != 0 /* not NULL */) {
					byte[] uniqueIdentifier = new byte[length];
					reader.readBytes(uniqueIdentifier, 0, length);
					returnedValue = uniqueIdentifierToString(uniqueIdentifier);
					outType[0] = 1010;
				}
				break;

			case 38: // intn
				// The length byte picks the width. A length of 0 or any other unlisted value
				// leaves the value null.
				switch (reader.readUnsignedInt8()) {
				case 1:
					returnedValue = new Integer(reader.readUnsignedInt8());
					outType[0] = 1004;
					break;

				case 2:
					returnedValue = new Integer(reader.readInt16());
					outType[0] = 1004;
					break;

				case 4:
					returnedValue = new Integer(reader.readInt32());
					outType[0] = 1004;
					break;
				case 8:
					returnedValue = new Long(reader.readInt64());
					outType[0] = 1005;
					break;
				default:
					break;
				}
				break;

			case 48: // tinyint
				returnedValue = new Integer(reader.readUnsignedInt8());
				outType[0] = 1004;
				break;

			case 50: // bit
				returnedValue = new Byte(reader.readInt8());
				outType[0] = 1001;
				break;

			case 52: // smallint
				returnedValue = new Integer(reader.readInt16());
				outType[0] = 1004;
				break;

			case 56: // int
				returnedValue = new Integer(reader.readInt32());
				outType[0] = 1004;
				break;

			case 58: // smalldatetime
				daysSince1900 = reader.readUnsignedInt16();
				ticksSinceMidnight = reader.readUnsignedInt16() * 18000;
				returnedValue = new TDSDateTime(daysSince1900,
												ticksSinceMidnight).timestamp;
				outType[0] = 1013;
				break;

			case 59: // real
				returnedValue = new Float(reader.readIEEE32BitFloat());
				outType[0] = 1007;
				break;

			case 60: // money
				currencyBytes = new byte[4];
				currencyBytes2 = new byte[4];

				// Read each 4-byte half of the money data and reverse it.
				reader.readBytes(currencyBytes, 0, 4);
				UtilByteArray.reverse(currencyBytes);

				reader.readBytes(currencyBytes2, 0, 4);
				UtilByteArray.reverse(currencyBytes2);

				// The first four bytes read become the high-order half. Example: 1.0000 arrives as
				// 00 00 00 00 then 10 27 00 00; after reversing, the concatenation is 00 00 00 00
				// 00 00 27 10, which is 10000, and scale 4 gives 1.0000.
				bigValue = new BigInteger(UtilByteArray.concatenate(currencyBytes,
				                                                     currencyBytes2));
				returnedValue = new BigDecimal(bigValue, scale);
				outType[0] = 1008;
				break;

			case 61: // datetime
				daysSince1900 = reader.readInt32();
				ticksSinceMidnight = reader.readInt32();
				returnedValue = new TDSDateTime(daysSince1900,
												ticksSinceMidnight).timestamp;
				outType[0] = 1013;
				break;

			case 62: // float
				returnedValue = new Double(reader.readIEEE64BitDouble());
				outType[0] = 1007;
				break;

			case 98: // sql_variant
				length = reader.readInt32();

				// A total length of 0 marks a NULL variant. Otherwise the base type byte and the
				// property length byte come before the properties and the value.
				if (length != 0) {
					byte[] collation = new byte[5];
					UtilTransliterator variantTransliterator = null;
					// Precision for decimal types, maximum length for binary and character types.
					int variantMaxLength = 0;
					int variantScale = 0;

					byte variantBaseType = reader.readInt8();
					short propertyLength = reader.readUnsignedInt8();

					// The property bytes depend on the base type.
					switch (variantBaseType) {
					case -91:
					case -83:
					case 37:
					case 45:
						variantMaxLength = reader.readUnsignedInt16();
						break;

					case -89:
					case -81:
					case -25:
					case -17:
					case 39:
					case 47:
						reader.readBytes(collation, 0, 5);
						variantTransliterator = conn.getTransliteratorForCodePage(
						                          conn.mapCollationToCodePage(collation));
						variantMaxLength = reader.readUnsignedInt16();
						break;

					/* Should never hit the following cases. */
					case 34:
					case 35:
					case 38:
					case 55:
					case 63:
					case 98:
					case 99:
					case 104:
					case 109:
					case 110:
						UtilDebug.assert_("Unexpected sql_variant type.",
										false);
						break;

					case 36:
					case 48:
					case 50:
					case 52:
					case 56:
					case 58:
					case 59:
					case 60:
					case 61:
					case 62:
					case 111:
					case 122:
					case 127:
						UtilDebug
						.assert_("Unexpected sql_variant property",
								propertyLength == 0);
						break;

					case 106:
					case 108:
						variantMaxLength = reader.readUnsignedInt8();
						variantScale = reader.readUnsignedInt8();
						break;

					default:
						break;
					}

					// The value length excludes the base type byte, the property length byte and
					// the properties. Example: an int variant with total length 6 and no
					// properties leaves 4 value bytes. The base type's result type is written into
					// returnValueType.
					returnedValue = getSqlVariantValue(length - (2 + propertyLength), returnValueType,
							variantBaseType, variantTransliterator, variantMaxLength, variantScale);
				}
				break;

			case 104: // bitn
				// A zero length byte means NULL, and no value byte follows.
				if (reader.readInt8() != 0) {
					returnedValue = new Byte(reader.readInt8());
					outType[0] = 1001;
				}
				break;

			case 106: // decimal
			case 108: // numeric
				length = reader.readUnsignedInt8();
				if (length != 0) {
					// The length byte also counts the sign byte, so it is lowered by one before
					// the magnitude is read.
					short sign = reader.readUnsignedInt8();
					length--;
					byte[] valueBytes = new byte[length];
					reader.readBytes(valueBytes, 0, length);

					// Reverse the bytes; they arrive little-endian.
					byte[] reversed = new byte[valueBytes.length];
					// Example: length 5, sign 1 and magnitude bytes 39 30 00 00 reverse to 00 00
					// 30 39, which is 12345; with scale 2 the value is 123.45.
					for (count = 0; count < valueBytes.length; count++) {
						reversed[count] = valueBytes[valueBytes.length - count - 1];
					}

					// 0 for negative; 1 for positive.
					if (sign == 0) {
						bigValue = new BigInteger(-1, reversed);
					} else {
						bigValue = new BigInteger(1, reversed);
					}
					returnedValue = new BigDecimal(bigValue, scale);
					outType[0] = 1008;
				}
				break;

			case 109: // floatn
				length = reader.readUnsignedInt8();
				if (length != 0) {
					// A 4-byte value becomes a Float; any other non-zero length is read as an
					// 8-byte Double.
					if (length == 4) {
						returnedValue = new Float(reader.readIEEE32BitFloat());
						outType[0] = 1006;
					} else {
						returnedValue = new Double(reader.readIEEE64BitDouble());
						outType[0] = 1007;
					}
				}
				break;

			case 110: // moneyn
				length = reader.readUnsignedInt8();
				// An 8-byte value is decoded like money; any other non-zero length is decoded like
				// smallmoney.
				if (length != 0) {
					if (length == 8) {
						currencyBytes = new byte[4];
						currencyBytes2 = new byte[4];

						// Read each 4-byte half of the money data and reverse it.
						reader.readBytes(currencyBytes, 0, 4);
						UtilByteArray.reverse(currencyBytes);

						reader.readBytes(currencyBytes2, 0, 4);
						UtilByteArray.reverse(currencyBytes2);

						bigValue = new BigInteger(UtilByteArray.concatenate(currencyBytes,
						                                                     currencyBytes2));
					} else {
						currencyBytes = new byte[4];
						reader.readBytes(currencyBytes, 0, 4);
						UtilByteArray.reverse(currencyBytes);
						bigValue = new BigInteger(currencyBytes);
					}
					returnedValue = new BigDecimal(bigValue, scale);
					outType[0] = 1008;
				}
				break;

			case 111: // datetimn
				length = reader.readUnsignedInt8();
				if (length != 0) {
					if (length == 4) {
						daysSince1900 = reader.readUnsignedInt16();
						ticksSinceMidnight = reader.readUnsignedInt16() * 18000;
					} else {
						daysSince1900 = reader.readInt32();
						ticksSinceMidnight = reader.readInt32();
					}
					returnedValue = new TDSDateTime(daysSince1900,
													ticksSinceMidnight).timestamp;
					outType[0] = 1013;
				}
				break;

			case 122: // smallmoney
				currencyBytes = new byte[4];

				// Read the 4 bytes of the money data and then reverse them.
				reader.readBytes(currencyBytes, 0, 4);
				UtilByteArray.reverse(currencyBytes);

				bigValue = new BigInteger(currencyBytes);
				returnedValue = new BigDecimal(bigValue, scale);
				outType[0] = 1008;
				break;

			case 127: // bigint
				returnedValue = new Long(reader.readInt64());
				outType[0] = 1005;
				break;

			// An unsupported type throws before any of its bytes are read, leaving the stream
			// inside the row.
			default: {
				String[] params = new String[1];
				params[0] = getNameOfUnhandledDataType(tdsType);
				throw conn.exceptions.getException(7005, params);
			}
			}

			// Every null value, whatever its TDS type, is reported with type 1019.
			if (returnedValue == null)
				outType[0] = 1019;

			return returnedValue;
		} catch (UtilException e) {
			throw conn.exceptions.getException(e);
		}
	}


	/**
	 * Processes an ORDER token in the reply stream.
	 */
	void processOrderToken() throws UtilException, SQLException {

		int skipThis = reader.readUnsignedInt16();
		reader.readAndDiscardBytes(skipThis);
	}


	/**
	 * Processes a COLMETADATA or ALTMETADATA token in the reply stream,
	 * and records the descriptive information for columns in the result set.
	 * @param <TT>tokenType</TT> a byte, indicating whether this is a COLMETADATA or ALTMETADATA token.
	 */
	void processColMetaData(byte tokenType) throws UtilException, SQLException {
		// Fields are read strictly in wire order; skipping or reordering any read misaligns every
		// later token. Regular metadata is stored under key 0, and each ALTMETADATA set under its
		// compute id.
		int columnCount;
		int i;
		int j;
		boolean hasAltRowMetaData = false;
		Integer key;
		short byteCount;

		// Reset the row end flag, since a new result set is started.
		lastRowReturned = false;

		// Determine whether this is a COLMETADATA or ALTMETADATA
		if (tokenType == -120) {
			hasAltRowMetaData = true;
		}

		// Read the number of columns, a 2-byte quantity.
		columnCount = reader.readUnsignedInt16();

		// A count of 65535 means no metadata follows. The current sets and the result type stay as
		// they were.
		if (columnCount == 65535) // no metadata
			return;

		if (hasAltRowMetaData) {
			// Read the compute id and use it as the key.
			key = new Integer(reader.readUnsignedInt16());

			// Read the number of columns by which data was grouped.
			byteCount = reader.readUnsignedInt8();

			for (j = 0; j < byteCount; j++) {
				reader.readUnsignedInt16(); // Currently, we don't use this
											// info.
			}
		} else {
			key = new Integer(0);
		}

		// A new set replaces any earlier one with the same key. For key 0 this drops the previous
		// result set's columns.
		columnDescriptionSets.put(key, new BaseColumns());
		currentColumnDescriptions = (BaseColumns) columnDescriptionSets
				.get(key);

		nativeColumnsSets.put(key, new Vector());
		currentNativeColumns = (Vector) nativeColumnsSets.get(key);

		// Reset the counter.
		longColumnsCount = -1;

		// Process per-column metadata for each column in the stream.
		for (i = 1; i <= columnCount; i++) {
			SQLServerColumn nativeColumn;
			BaseColumn outColumn;

			short precision = 0;
			short scale = 0;
			int dataLength = 0;
			short aggregateFunction = 0;
			int operandColumn = 0;
			int columnStatus;
			int userType;
			byte tdsType;

			outColumn = new BaseColumn();
			nativeColumn = new SQLServerColumn();

			// For compute columns, read the aggregate operator and the
			// column it is applied to.
			if (hasAltRowMetaData) {
				// Compute columns carry the aggregate operator and the operand column number
				// before the common fields.
				aggregateFunction = reader.readUnsignedInt8();
				operandColumn = reader.readUnsignedInt16();
			}

			userType = reader.readUnsignedInt16();

			// Read the flags.
			columnStatus = reader.readUnsignedInt16();

			// Read the SQL Server datatype.
			tdsType = reader.readInt8();
			nativeColumn.TDSType = tdsType;

			// Get the length information for types that carry one.
			switch (tdsType) {
			// The length field width depends on the type. It is 2 bytes for the binary and char
			// types, 4 bytes for text, ntext and image, and 1 byte for uniqueidentifier, intn,
			// bitn, decimal, numeric, floatn, moneyn and datetimn. Other types have none.
			case -91:
			case -89:
			case -83:
			case -81:
			case -25:
			case -17:
				dataLength = reader.readUnsignedInt16();
				break;

			case 34:
			case 35:
			case 99:
				dataLength = (int) reader.readUnsignedInt32();
				break;

			case 36:
			case 38:
			case 104:
			case 106:
			case 108:
			case 109:
			case 110:
			case 111:
				dataLength = reader.readUnsignedInt8();
				break;

			case 98:
				dataLength = (int) reader.readUnsignedInt32() - 9;
				break;

			default:
				break;
			}

			// If needed, read the precision and scale info.
			if (tdsType == 106 || tdsType == 108) {
				// Precision and scale come right after the length and before any collation.
				precision = reader.readUnsignedInt8();
				scale = reader.readUnsignedInt8();
			}

			// Character types carry a five-byte collation.
			if (conn.getTDSVersion() == 2) {
				// Collation bytes are present only when getTDSVersion() returns 2. Otherwise char,
				// varchar and text columns take the connection's non-unicode transliterator.
				// Unicode columns still consume their collation bytes even though the unicode
				// transliterator is used.
				byte[] collationBid = new byte[5];

				switch (tdsType) {
				case -89:
				case -81:
				case 35:
					reader.readBytes(collationBid, 0, 5);
					nativeColumn.nonUnicodeCharTransliterator = conn
					.getTransliteratorForCodePage(conn
					                               .mapCollationToCodePage(collationBid));
					outColumn.transliterator = nativeColumn.nonUnicodeCharTransliterator;
					break;

				case -25:
				case -17:
				case 99:
					reader.readBytes(collationBid, 0, 5);
					outColumn.transliterator = conn.unicodeTransliterator;
					break;

				default:
					break;
				}
			} else if (tdsType == -81 || tdsType == -89 || tdsType == 35) {
				nativeColumn.nonUnicodeCharTransliterator = conn.nonUnicodeTransliterator;
				outColumn.transliterator = conn.nonUnicodeTransliterator;
			}

			// Read the name of the table, which is present for text, ntext and image only.
			if (tdsType == 35 || tdsType == 99 || tdsType == 34) {
				// Like the column name length, this length counts two-byte characters and is
				// doubled into a byte count.
				outColumn.tableName = reader.readString(reader.readUnsignedInt16() * 2);
			}

			// Read the column name. Set the column label the same as the column name.
			outColumn.name = reader.readString(reader.readUnsignedInt8() * 2);

			// An unnamed compute column is named from its aggregate and the operand's name in the
			// regular set. Example: operator 77 on a column named price gives "Sum(price)".
			if (outColumn.name.length() == 0 && hasAltRowMetaData) {
				outColumn.name = getComputeColumnName(aggregateFunction,
						operandColumn);
			}

			outColumn.label = outColumn.name;

			// Based on the data type, set the outgoing column data.
			switch (nativeColumn.TDSType) {
			case -91: // varbinary
				outColumn.precision = dataLength;
				// Two display characters per byte. Example: varbinary(16) gives 32.
				outColumn.displaySize = outColumn.precision * 2;
				outColumn.isSearchable = true;
				outColumn.isSigned = false;
				outColumn.setType(Types.VARBINARY);
				outColumn.typeName = new String("varbinary");
				break;

			case -89: // varchar
				outColumn.displaySize = dataLength;
				outColumn.precision = dataLength;
				outColumn.isSearchable = true;
				outColumn.isSigned = false;
				outColumn.setType(Types.VARCHAR);
				outColumn.typeName = new String("varchar");
				break;

			case -83: // binary
				outColumn.precision = dataLength;
				outColumn.displaySize = outColumn.precision * 2;
				outColumn.isSearchable = true;
				outColumn.isSigned = false;
				outColumn.setType(Types.BINARY);
				if (userType == 80) {
					outColumn.typeName = new String("timestamp");
				} else {
					outColumn.typeName = new String("binary");
				}
				break;

			case -81: // char
				outColumn.displaySize = dataLength;
				outColumn.precision = dataLength;
				outColumn.isSearchable = true;
				outColumn.isSigned = false;
				outColumn.setType(Types.CHAR);
				outColumn.typeName = new String("char");
				break;

			case -25: // nvarchar
				// The length is in bytes, two per character. Example: 100 bytes gives 50.
				outColumn.displaySize = dataLength / 2;
				outColumn.precision = dataLength / 2;
				outColumn.isSearchable = true;
				outColumn.isSigned = false;
				outColumn.setType(Types.VARCHAR);
				outColumn.typeName = new String("nvarchar");
				break;

			case -17: // nchar
				outColumn.displaySize = dataLength / 2;
				outColumn.precision = dataLength / 2;
				outColumn.isSearchable = true;
				outColumn.isSigned = false;
				outColumn.setType(Types.CHAR);
				outColumn.typeName = new String("nchar");
				break;

			case 34: // image
				outColumn.displaySize = dataLength;
				outColumn.precision = dataLength;
				outColumn.isSigned = false;
				outColumn.isSearchable = false;
				outColumn.setType(Types.LONGVARBINARY);
				outColumn.typeName = new String("image");
				break;

			case 35: // text
				outColumn.displaySize = dataLength;
				outColumn.precision = dataLength;
				outColumn.isSigned = false;
				outColumn.isSearchable = true;
				outColumn.setType(Types.LONGVARCHAR);
				outColumn.baseDataType = 1018;
				outColumn.typeName = new String("text");
				break;

			case 36: // uniqueidentifier
				outColumn.displaySize = 36;
				outColumn.precision = 36;
				outColumn.isSearchable = true;
				outColumn.isSigned = false;
				outColumn.setType(Types.CHAR);
				outColumn.typeName = new String("uniqueidentifier");
				break;

			case 38: // intn
				outColumn.isSearchable = true;
				// tinyint is read unsigned, so its values run from 0 to 255 and it has display
				// size 3.
				if (dataLength == 1) {
					outColumn.typeName = new String("tinyint");
					outColumn.setType(Types.TINYINT);
					outColumn.displaySize = 3;
					outColumn.isSigned = false;
				} else if (dataLength == 2) {
					outColumn.typeName = new String("smallint");
					outColumn.setType(Types.SMALLINT);
				} else if (dataLength == 4) {
					outColumn.typeName = new String("int");
					outColumn.setType(Types.INTEGER);
				} else if (dataLength == 8) {
					outColumn.typeName = new String("bigint");
					outColumn.setType(Types.BIGINT);
				} else
					UtilDebug.assert_("Unexpected integer length returned",
									false);
				break;

			case 48: // tinyint
				outColumn.isSearchable = true;
				outColumn.setType(Types.TINYINT);
				outColumn.typeName = new String("tinyint");
				break;

			case 50: // bit
			case 104: // bitn
				outColumn.isSearchable = true;
				outColumn.isSigned = false;
				outColumn.setType(Types.BIT);
				outColumn.typeName = new String("bit");
				break;

			case 52: // smallint
				outColumn.isSearchable = true;
				outColumn.setType(Types.SMALLINT);
				outColumn.typeName = new String("smallint");
				break;

			case 56: // int
				outColumn.isSearchable = true;
				outColumn.setType(Types.INTEGER);
				outColumn.typeName = new String("int");
				break;

			case 58: // smalldatetime
				outColumn.isSearchable = true;
				outColumn.isSigned = false;
				outColumn.typeName = new String("smalldatetime");
				outColumn.setType(Types.TIMESTAMP);
				outColumn.displaySize = 16;
				outColumn.precision = 16;
				outColumn.scale = 3;
				break;

			case 59: // real
				outColumn.isSearchable = true;
				outColumn.typeName = new String("real");
				outColumn.setType(Types.REAL);
				break;

			case 60: // money
				outColumn.scale = 4;
				outColumn.isCurrency = true;
				outColumn.isSearchable = true;
				outColumn.setType(Types.DECIMAL);
				outColumn.typeName = new String("money");
				outColumn.displaySize = 21;
				outColumn.precision = 19;
				break;

			case 61: // datetime
				outColumn.isSearchable = true;
				outColumn.isSigned = false;
				outColumn.typeName = new String("datetime");
				outColumn.setType(Types.TIMESTAMP);
				outColumn.displaySize = 23;
				outColumn.precision = 23;
				outColumn.scale = 3;
				break;

			case 62: // float
				outColumn.isSearchable = true;
				outColumn.typeName = new String("float");
				outColumn.setType(Types.FLOAT);
				break;

			case 98: // sql_variant
				outColumn.displaySize = dataLength;
				outColumn.precision = 0;
				outColumn.isSigned = false;
				outColumn.isSearchable = true;
				outColumn.setType(Types.VARCHAR);
				outColumn.typeName = new String("sql_variant");
				break;

			case 99: // ntext
				outColumn.displaySize = dataLength / 2;
				outColumn.precision = dataLength / 2;
				outColumn.isSigned = false;
				outColumn.isSearchable = true;
				outColumn.setType(Types.LONGVARCHAR);
				outColumn.typeName = new String("ntext");
				break;

			case 106: // decimal
			case 108: // numeric
				outColumn.precision = precision;
				// Example: decimal(10,2) gives display size 12, and decimal(5,5) gives 8.
				outColumn.displaySize = outColumn.precision + 2;
				outColumn.scale = scale;
				if (outColumn.precision == outColumn.scale)
					outColumn.displaySize++;
				outColumn.isSearchable = true;
				if (nativeColumn.getTDSType() == 108) {
					outColumn.setType(Types.NUMERIC);
					outColumn.typeName = new String("numeric");
				} else {
					outColumn.setType(Types.DECIMAL);
					outColumn.typeName = new String("decimal");
				}
				break;

			case 109: // floatn
				outColumn.isSearchable = true;
				if (dataLength == 4) {
					outColumn.typeName = new String("real");
					outColumn.setType(Types.REAL);
				} else if (dataLength == 8) {
					outColumn.typeName = new String("float");
					outColumn.setType(Types.FLOAT);
				}
				break;

			case 110: // moneyn
				outColumn.scale = 4;
				outColumn.isCurrency = true;
				outColumn.isSearchable = true;
				outColumn.setType(Types.DECIMAL);
				if (dataLength == 4) {
					outColumn.typeName = new String("smallmoney");
					outColumn.displaySize = 12;
					outColumn.precision = 10;
				} else if (dataLength == 8) {
					outColumn.typeName = new String("money");
					outColumn.displaySize = 21;
					outColumn.precision = 19;
				}
				break;

			case 111: // datetimn
				outColumn.isSearchable = true;
				outColumn.isSigned = false;
				outColumn.setType(Types.TIMESTAMP);
				if (dataLength == 4) {
					outColumn.typeName = new String("smalldatetime");
					outColumn.displaySize = 16;
					outColumn.precision = 16;
					outColumn.scale = 0;
				} else if (dataLength == 8) {
					outColumn.typeName = new String("datetime");
					outColumn.displaySize = 23;
					outColumn.precision = 23;
					outColumn.scale = 3; // The scale value denotes milliseconds.
				}
				break;

			case 122: // smallmoney
				outColumn.scale = 4;
				outColumn.isCurrency = true;
				outColumn.isSearchable = true;
				outColumn.setType(Types.DECIMAL);
				outColumn.typeName = new String("smallmoney");
				outColumn.displaySize = 12;
				outColumn.precision = 10;
				break;

			case 127: // bigint
				outColumn.isSearchable = true;
				outColumn.setType(Types.BIGINT);
				outColumn.typeName = new String("bigint");
				break;

			// An unsupported type throws after the sets were already replaced, so the partly
			// filled set stays current.
			default: {
				String[] params = new String[1];
				params[0] = getNameOfUnhandledDataType(
						nativeColumn.getTDSType());
				throw conn.exceptions.getException(7005, params);
			}
			}

			// Populate information from the status flags into the outColumn.

			if ((columnStatus & 1) == 0) {
				outColumn.isNullable = ResultSetMetaData.columnNoNulls;
			} else {
				outColumn.isNullable = ResultSetMetaData.columnNullable;
			}

			if ((columnStatus & 0x10) == 0) {
				outColumn.isAutoIncrement = false;
			} else {
				outColumn.isAutoIncrement = true;
				// Example: an identity int column reports "int identity".
				outColumn.typeName = outColumn.typeName + " identity";
			}

			if ((columnStatus & 2) == 0) {
				outColumn.isCaseSensitive = false;
			} else {
				outColumn.isCaseSensitive = true;
			}

			outColumn.isDefinitelyWritable = false;
			// Bits 0x4 and 0x8 give updatability. Neither means read-only, and either one alone
			// means writable. Both together only assert and leave the BaseColumn defaults.
			switch (columnStatus & 0xc) {
			case 0:
				outColumn.isReadOnly = true;
				outColumn.isWritable = false;
				break;
			case 4:
				outColumn.isReadOnly = false;
				outColumn.isWritable = true;
				break;
			case 8:
				outColumn.isReadOnly = false;
				outColumn.isWritable = true;
				break;
			default:
				UtilDebug.assert_("Unexpected read flags", false);
				break;
			}

			// Only a final column named rowstat, in any letter case, is hidden.
			if ((i == columnCount)
					&& outColumn.name.equalsIgnoreCase("rowstat")) {
				outColumn.isHidden = true;
			}

			// Add the column description to the descriptions data set, and
			// the native column definition to the native column set.
			currentColumnDescriptions.add(outColumn);
			currentNativeColumns.addElement(nativeColumn);
		}


		// For ALTMETADATA, make the regular result set current again.
		if (hasAltRowMetaData) {

			((SQLServerLookAheadDataReader) reader).enableLookAhead(true);

			// getRow, processAltRow and processRow later back up this reader over ALTROW and ROW
			// tokens, so it must be a SQLServerLookAheadDataReader. Key 0 must already hold the
			// regular set, or the current sets become null.
			currentColumnDescriptions = (BaseColumns) columnDescriptionSets
			.get(new Integer(0));// 0 is the real statement

			currentNativeColumns = (Vector) nativeColumnsSets.get(new Integer(0)); // 0 is the real statement
		}

		// Set the result type to indicate the presence of a result set.
		resultType = 2;

		// Row counting restarts for the new result set.
		numRowsFetchedFromResultSet = 0;
	}




	/**
	 * Processes a TABNAME token in the reply stream by skipping it.
	 */
	void processTabName() throws UtilException, SQLException {
		int skipThis = reader.readUnsignedInt16();
		reader.readAndDiscardBytes(skipThis);
	}


	/**
	 * Processes a COLINFO token in the reply stream by skipping it.
	 */
	void processColInfo() throws UtilException, SQLException {
		int skipThis = reader.readUnsignedInt16();
		reader.readAndDiscardBytes(skipThis);
	}


	/**
	 * Processes an ALTROW token in the reply stream, switching to the column
	 * definitions recorded for its compute id by the corresponding ALTMETADATA token.
	 */
	void processAltRow() throws UtilException, SQLException {
		Integer computeName;

		// Only valid after getRow has met this ALTROW token and backed up over it. The compute id
		// must have been described by an earlier ALTMETADATA token, or the current sets become
		// null. Backing up 3 bytes, the token byte plus the 2-byte id, lets getRow read the ALTROW
		// token again and return its row.
		if (altRowState == ALTROW_END_PREVIOUS) {
			// Get the compute id as an Integer from the bytestream,
			// and use it as a key to get the saved set of column
			// definitions received with the ALTMETADATA token.
			computeName = new Integer(reader.readUnsignedInt16());
			currentColumnDescriptions = (BaseColumns) columnDescriptionSets
			.get(computeName);
			currentNativeColumns = (Vector) nativeColumnsSets
			.get(computeName);

			// Set the result type to indicate the presence of a result
			// set, and backup the stream to the beginning of the
			// ALTROW token.
			resultType = 2;
			((SQLServerLookAheadDataReader) reader).backup(3);

			// We have started a new result set, so record this fact.
			altRowState = ALTROW_START_RESULT;

			// All done.
			return;
		} else {
			// In any other state an ALTROW token is out of sequence and raises error 7004.
			String[] params = new String[1];
			params[0] = getNameForTokenType((byte) -45);
			throw conn.exceptions.getException(7004, params);
		}
	}


	/**
	 * Processes a ROW token in the reply stream.
	 * After a compute result set, this switches back to the regular result set;
	 * otherwise the token is unexpected here.
	 */
	void processRow() throws UtilException, SQLException {
		Integer computeName;

		// After the end of an ALTROW result set, point the row-processing
		// variables back to the regular result set.
		if (altRowState == ALTROW_END_RESULT) {
			// Backing up 1 byte puts the ROW token back, so the next getRow call returns it as the
			// first row of the regular set.
			computeName = new Integer(0);
			currentColumnDescriptions = (BaseColumns) columnDescriptionSets
			.get(computeName);
			currentNativeColumns = (Vector) nativeColumnsSets
			.get(computeName);

			// Set the result type to indicate the presence of a result
			// set, and backup the stream to the beginning of the
			// ROW token.
			resultType = 2;
			((SQLServerLookAheadDataReader) reader).backup(1);

			// We have ended the current result set, so record this fact.
			altRowState = ALTROW_NONE;

			// All done.
			return;
		}

		// The state is cleared before the error is raised, so a later call does not act on stale
		// ALTROW state.
		altRowState = ALTROW_NONE;

		// A ROW token is not expected here.
		String[] params = new String[1];
		params[0] = getNameForTokenType((byte) -47);
		throw conn.exceptions.getException(7004, params);
	}


	/**
	 * Reads the values of the current row up to a given column and stores them in the native columns.
	 * Long column values that are passed over are closed.
	 * @param <TT>toColumn</TT> the last column to read (1-based), or 0 for all columns
	 * @param <TT>baseType</TT> the requested base data type
	 */
	public void getColumnDataForRow(int toColumn,
	                                int baseType) throws SQLException {
		int i;
		int columnCount;
		int colNum, endNum;

		// Column values sit in the stream in order, so a row can only be read forward. A column
		// that was already read returns at once, and its value stays in the native column.
		if (0 < toColumn && toColumn <= lastColumnProcessedForCurrentRow) {
			return;
		}

		// Get the columns from the TDS stream
		columnCount = currentNativeColumns.size();
		colNum = lastColumnProcessedForCurrentRow;

		// 0 asks for the whole row. A larger column number is clamped to the column count.
		endNum = toColumn == 0 ? columnCount : toColumn;

		if (endNum > columnCount)
			endNum = columnCount;

		for (i = colNum + 1; i <= endNum; i++) {
			SQLServerColumn nativeColumn = (SQLServerColumn) currentNativeColumns
			.elementAt(i - 1);
			BaseColumn descColumn = currentColumnDescriptions
			.get(i); // This is one-indexed
			// Reset so a type from the previous column cannot carry over.
			returnValueType[0] = -1;

			Object returnValue = getReturnedValue(returnValueType,
			                                       nativeColumn.TDSType,
			                                       nativeColumn.nonUnicodeCharTransliterator,
			                                       baseType,
			                                       descColumn.precision,
			                                       descColumn.scale); // Read data from network.

			// Counted before the value is stored, so the close test below compares the column just
			// read with endNum.
			lastColumnProcessedForCurrentRow++;

			nativeColumn.setData(returnValue);

			nativeColumn.baseDataType = returnValueType[0];

			// Long values that were only passed over are closed. The requested column's stream
			// stays open unless the whole row was asked for. Example: toColumn 3 with long columns
			// 1 and 2 closes their streams and leaves column 3 open. IOException on close is
			// ignored.
			if (returnValue != null
							&& nativeColumn.isLongColumn()
							&& ((lastColumnProcessedForCurrentRow) != endNum || toColumn == 0)) {
				try {
					if (returnValue instanceof Reader) {
						((Reader) returnValue).close();
					} else {
						((InputStream) returnValue).close();
					}
				} catch (IOException e) {
				}
			}
		}
	}


	/**
	 * Attempts to get the next row in the result set for an existing request.
	 * If a valid row is retrieved, it returns true.
	 * @param <TT>warnings</TT> a BaseWarnings
	 * @return true if a row of the result set was returned, or false if the end of the result set has been reached
	 */
	public boolean getRow(BaseWarnings warnings) throws SQLException {

		// The end of the reply (reason 1001) ends the result set quietly, as in processReply; any
		// other read failure is reported to the caller as a SQLException.
		try {
			byte tokenType;

			// Consume the remaining data of the previous row.
			if (numRowsFetchedFromResultSet > 0) {
				// The previous row may have been read only up to some column. Its remaining
				// columns must be consumed before the next token can be read, and long values
				// passed over here are closed.
				getColumnDataForRow(0, 1019);
			}

			// Process the reply tokens until a row or the end of the result set is reached.
			for (tokenType = reader.readInt8();;) {
				if (tokenType == -120) {
					processColMetaData(tokenType);
				} else if (tokenType == -87) {
					processOrderToken();
				} else if (tokenType == -92) {
					processTabName();
				} else if (tokenType == -91) {
					processColInfo();
				} else if (tokenType == -47) {
					// A ROW token after compute rows ends the compute set. The token is put back
					// and left for processRow, which switches to the regular set.
					if (altRowState != ALTROW_NONE) {
						// If processing an ALTROW set, then back up the stream
						// to the ROW token, so that processRow() switches back
						// to the regular result set, and return false.
						altRowState = ALTROW_END_RESULT;
						((SQLServerLookAheadDataReader) reader).backup(1);
						lastRowReturned = true;
						numRowsFetchedFromResultSet = 0;
						return false;
					} else {
						// Reset the lastColumnProcessedForCurrentRow to check if the new
						// row data has been gotten.
						lastColumnProcessedForCurrentRow = 0;

						// Increase the count of rows in the current result set by one,
						// indicate that the row is valid, and return.
						numRowsFetchedFromResultSet++;
						lastRowReturned = false;
						return true;
					}
				} else if (tokenType == -45) {
					if (altRowState == ALTROW_START_RESULT) {
						// processAltRow() backed up to this ALTROW token;
						// consume its compute id and return the row.
						altRowState = ALTROW_END_RESULT;
						reader.readUnsignedInt16();

						// With the state now END_RESULT, the next ALTROW or ROW token ends this
						// set, so each compute row forms its own one-row result set.
						lastColumnProcessedForCurrentRow = 0;

						numRowsFetchedFromResultSet++;
						lastRowReturned = false;
						return true;
					} else {
						// Set the state to ALTROW_END_PREVIOUS, back up the stream
						// to the ALTROW token, and return false.
						altRowState = ALTROW_END_PREVIOUS;
						((SQLServerLookAheadDataReader) reader).backup(1);
						lastRowReturned = true;
						numRowsFetchedFromResultSet = 0;
						return false;
					}
				} else {
					// Any other token ends the current result set once it has been handled,
					// including ERROR and INFO tokens.
					altRowState = ALTROW_NONE;

					// DONE and DONEINPROC are consumed here and never reach processReplyToken on
					// this path. DONEPROC goes through processReplyToken.
					if (tokenType != -3 && tokenType != -1) {
						processReplyToken(tokenType, warnings);
					} else {
						// DONE or DONEINPROC token
						int rowCount;

						reader.readUnsignedInt16(); // status
						reader.readUnsignedInt16(); // Curcmd is read but not used

						rowCount = reader.readInt32();

						// Outstanding cancel acknowledgements are drained when the reported count
						// differs from the rows fetched, or is zero. Example: 3 rows fetched
						// against a count of 5 triggers the drain.
						if (numRowsFetchedFromResultSet != rowCount || rowCount == 0) {
							processOutstandingCancelAcknowledgements();
						}
					}
					// If an exception was detected, throw it now.
					if (exception != null)
						throw exception;

					lastRowReturned = true;
					return false;
				}
				tokenType = reader.readInt8();
			}
		} catch (UtilException e) {
			lastRowReturned = true; // The stream could not be read any further.
			if (e.getReason() != 1001)
				throw conn.exceptions.getException(e);
			return false;
		}
	}



	/**
	 * This method processes a single reply token from a Microsoft SQL Server.
	 * @param <TT>tokenType</TT> the type of token to process
	 * @param <TT>warnings</TT> used to record warnings encountered, if any
	 * @return true if processing of the reply should continue
	 */
	public boolean processReplyToken(byte tokenType, BaseWarnings warnings)
			throws SQLException {
		boolean moreTokensRemain = true;
		int tokenLength;

		try {
			// Based on the ID of the token, process it in some particular way.
			switch (tokenType) {
			// Both tokens carry a 2-byte length and are skipped unread.
			case -92:
			case -84:
				tokenLength = reader.readUnsignedInt16();
				reader.readAndDiscardBytes(tokenLength);
				moreTokensRemain = true;
				break;

			case -87: // ORDER
				processOrderToken();
				moreTokensRemain = true;
				break;

			case -86: // ERROR
				processErrorToken();
				moreTokensRemain = true;
				break;

			case -85: // INFO
				moreTokensRemain = processInfoToken(warnings);
				break;

			case -47: // ROW
				processRow();
				moreTokensRemain = false; // Leave off processing here.
				break;

			case -45: // ALTROW
				processAltRow();
				moreTokensRemain = false; // Leave off processing here.
				break;

			case -29: // ENVCHANGE
				processEnvChange(warnings);
				break;

			case -3: // DONE
			case -2: // DONEPROC
			case -1: { // DONEINPROC
				int status = reader.readUnsignedInt16();
				int curCmd = reader.readUnsignedInt16();

				// Check for the "cancel" case
				if ((status & 0x20) != 0) {
					// A cancel acknowledgement lowers the outstanding cancel count by one and
					// discards the rest of the reply. A cancel exception with SQLSTATE HY008 is
					// chained onto any pending one.
					conn.numOutstandingCancelRequests--;
					reader.empty();
					exception = conn.exceptions.getException(exception, 1, 6078, "HY008");
					moreTokensRemain = true;
				} else if (((status & 2) != 0)
				           && (exception == null)) {
					// Applies only when no exception is pending. With one pending, a status-2
					// token falls through to the count branches below.
					String[] params = new String[1];
					params[0] = "An unspecified error occurred";
					exception = conn.exceptions.getException(exception,
					                                          1,
					                                          7007);
					// Get rowCount but ignore it along with this token.
					reader.readInt32();
					moreTokensRemain = true;
				}

				// The token carries a valid row count.
				else if (((status & 0x10) != 0)
						&& curCmd != 0xC1) {
					// Every branch except the cancel one must consume the 4-byte row count to keep
					// the stream aligned. Status 0x10 carries a count unless curCmd is 0xC1, and
					// processing stops so the count can be reported.
					resultType = 3;
					numRowsAffected = reader.readInt32();
					moreTokensRemain = false; // Leave off processing here.
				}
				else if (curCmd == 0xC6 || curCmd == 0xD8 || curCmd == 0xC7
				         || curCmd == 0xDE || curCmd == 0xDF) {
					// These command codes report 0 rows affected and stop processing.
					reader.readInt32();
					resultType = 3;
					numRowsAffected = 0;
					moreTokensRemain = false; // Leave off processing here.
				} else {
					// No usable count, so -1 is reported and processing continues.
					reader.readInt32();
					numRowsAffected = -1;
					moreTokensRemain = true;
				}

				break;
			}

			case 121: // RETURNSTATUS
				returnValue = reader.readInt32();
				moreTokensRemain = true;
				break;

				// For other types of tokens, throw an exception
			default: {
				// Any token not listed here raises 7003 and ends processing of the reply.
				String[] params = new String[1];
				params[0] = getNameForTokenType(tokenType);
				throw conn.exceptions.getException(7003, params);
			}
			}

			return moreTokensRemain;
		} catch (UtilException e) {
			throw conn.exceptions.getException(e);
		}
	}

	/**
	 * This method is called to process the replies received from the server.
	 * Any exception recorded while processing is thrown at the end.
	 * @param <TT>warnings</TT> used to record warnings encountered, if any
	 */
	public void processReply(BaseWarnings warnings) throws SQLException {

		try {
			boolean moreTokensRemain = true;
			// Cleared first so an exception from an earlier reply is not thrown again.
			exception = null;
			while (moreTokensRemain)
				moreTokensRemain = processReplyToken(reader.readInt8(),
				                                      warnings);
		} catch (UtilException e) {

			// For reason 1001, read any outstanding cancel acknowledgement
			// messages; otherwise throw the SQLException.
			if (e.getReason() == 1001) {
				// Reason 1001 drains outstanding cancel acknowledgements and sets result type 1
				// instead of throwing.
				processOutstandingCancelAcknowledgements();

				resultType = 1;
			} else
				throw conn.exceptions.getException(e);
		} finally {
			// Throwing from finally replaces any exception already leaving the try block, so a
			// pending server error wins over a read failure.
			if (exception != null)
				throw exception;
		}
	}

	/**
	 * This method is called to flush all outstanding rows of the current result set.
	 */
	public void completeRowProcessing(BaseWarnings warnings)
			throws SQLException {
		// Only a result set whose last row has not been returned is drained. Rows are discarded
		// until getRow returns false, and any exception, including a pending server error, ends
		// the drain silently. lastRowReturned is left false afterwards.
		if (resultType == 2 && lastRowReturned == false) {
			boolean moreRowsRemain = true;

			while (moreRowsRemain) {
				try {
					moreRowsRemain = getRow(warnings);
				} catch (Exception e) {
					moreRowsRemain = false;
				}
			}
			lastRowReturned = false;
		}
	}

	/**
	 * Reads one sql_variant value whose base type and properties getReturnedValue has already
	 * read. length is the value's byte count. No NULL marker is read here, and null is never
	 * returned.
	 */
	Object getSqlVariantValue(int length,
	                          int[] outType,
	                          byte tdsType,
	                          UtilTransliterator transliterator,
	                          int maxLength,
	                          int scale) throws SQLException {
		Object returnedValue;
		int daysSince1900;
		int ticksSinceMidnight;
		int count;
		BigInteger bigValue;
		byte[] currencyBytes;
		byte[] currencyBytes2;

		try {
			// Based on the base type of the variant, read the value from the stream.
			switch (tdsType) {
			case -91: // varbinary
			case -83: { // binary
				byte[] bytes;
				if (tdsType == -83) {
					// Fixed-length binary is padded to maxLength, the same way as in
					// getReturnedValue.
					bytes = new byte[maxLength];
					reader.readBytes(bytes, 0, length);
					for (long b = bytes.length - length; b > 0; b--) {
						bytes[(int) (length + b) - 1] = 0;
					}
				} else {
					bytes = new byte[length];
					reader.readBytes(bytes, 0, length);
				}
				returnedValue = bytes;
				outType[0] = 1002;
				break;
			}

			case -89: // varchar
			case -81: // char
				reader.setTransliterator(transliterator);
				returnedValue = reader.readString(length);
				outType[0] = 1010;
				reader.setTransliterator(conn.unicodeTransliterator);

				// Pad extra spaces to the RHS of the string.
				if (tdsType == -81) {
					int padding = maxLength - length;
					StringBuffer spaces = new StringBuffer(padding);
					for (; padding > 0; padding--) {
						spaces.append(' ');
					}

					returnedValue = ((String) returnedValue).concat(spaces
					                                                 .toString());
				}

				break;

			case -25: // nvarchar
			case -17: // nchar

				returnedValue = reader.readString(length);
				outType[0] = 1010;
				break;

			case 36: { // uniqueidentifier

				byte[] uniqueIdentifier = new byte[length];
				reader.readBytes(uniqueIdentifier, 0, length);

				returnedValue = uniqueIdentifierToString(uniqueIdentifier);
				outType[0] = 1010;
				break;
			}

			case 48: // tinyint
				returnedValue = new Integer(reader.readUnsignedInt8());
				outType[0] = 1004;
				break;

			case 50: // bit
				returnedValue = new Byte(reader.readInt8());
				outType[0] = 1001;
				break;

			case 52: // smallint
				returnedValue = new Integer(reader.readInt16());
				outType[0] = 1004;

				break;

			case 56: // int
				returnedValue = new Integer(reader.readInt32());
				outType[0] = 1004;
				break;

			case 58: // smalldatetime
				daysSince1900 = reader.readUnsignedInt16();

				ticksSinceMidnight = reader.readUnsignedInt16() * 18000;

				returnedValue = new TDSDateTime(daysSince1900,
				                                 ticksSinceMidnight).timestamp;
				outType[0] = 1013;
				break;

			case 59: // real
				returnedValue = new Float(reader.readIEEE32BitFloat());
				outType[0] = 1007;
				break;

			case 60: // money

				currencyBytes = new byte[4];
				currencyBytes2 = new byte[4];

				// Read each 4-byte half of the money data and reverse it.
				reader.readBytes(currencyBytes, 0, 4);
				UtilByteArray.reverse(currencyBytes);

				reader.readBytes(currencyBytes2, 0, 4);
				UtilByteArray.reverse(currencyBytes2);

				bigValue = new BigInteger(UtilByteArray.concatenate(currencyBytes,
				                                                     currencyBytes2));

				returnedValue = new BigDecimal(bigValue, scale);

				outType[0] = 1008;
				break;

			case 61: // datetime

				daysSince1900 = reader.readInt32();
				ticksSinceMidnight = reader.readInt32();

				returnedValue = new TDSDateTime(daysSince1900,
				                                 ticksSinceMidnight).timestamp;
				outType[0] = 1013;
				break;

			case 62: // float
				returnedValue = new Double(reader.readIEEE64BitDouble());
				outType[0] = 1007;
				break;

			case 106: // decimal
			case 108: { // numeric

				short sign = reader.readUnsignedInt8();
				// length includes the sign byte.
				length--;
				byte[] valueBytes = new byte[length];
				reader.readBytes(valueBytes, 0, length);

				byte[] reversed = new byte[valueBytes.length];

				// Reverse the bytes; they arrive little-endian.
				for (count = 0; count < valueBytes.length; count++) {
					reversed[count] = valueBytes[valueBytes.length - count - 1];
				}

				// 0 for negative; 1 for positive.
				if (sign == 0) {
					bigValue = new BigInteger(-1, reversed);
				} else {
					bigValue = new BigInteger(1, reversed);
				}

				returnedValue = new BigDecimal(bigValue, scale);
				outType[0] = 1008;
				break;
			}

				// SMALLMONEY is a 32 bit quantity in little-endian order.
			case 122:

				currencyBytes = new byte[4];

				reader.readBytes(currencyBytes, 0, 4);
				UtilByteArray.reverse(currencyBytes);

				bigValue = new BigInteger(currencyBytes);
				returnedValue = new BigDecimal(bigValue, scale);
				outType[0] = 1008;
				break;

			case 127: // bigint
				returnedValue = new Long(reader.readInt64());
				outType[0] = 1005;
				break;

			default: {
				String[] params = new String[1];
				params[0] = getNameOfUnhandledDataType(tdsType);
				throw conn.exceptions.getException(7005, params);
			}
			}

			return returnedValue;
		} catch (UtilException e) {
			throw conn.exceptions.getException(e);
		}
	}

	/**
	 * id needs at least 16 bytes. The first three groups are byte-reversed and the last two are
	 * kept in order. Example: bytes 00 01 through 0f give 03020100-0504-0706-0809-0a0b0c0d0e0f.
	 */
	private String uniqueIdentifierToString(byte[] id) {
		// Translate to the hexadecimal GUID representation.

		char[] hexCharDigits = new char[]{'0', '1', '2', '3', '4', '5',
		                                  '6', '7', '8', '9', 'a', 'b',
		                                  'c', 'd', 'e', 'f'};
		char[] resultCharArray = new char[36];
		resultCharArray[0] = hexCharDigits[(id[3] >> 4) & 0x0f];
		resultCharArray[1] = hexCharDigits[id[3] & 0x0f];
		resultCharArray[2] = hexCharDigits[(id[2] >> 4) & 0x0f];
		resultCharArray[3] = hexCharDigits[id[2] & 0x0f];
		resultCharArray[4] = hexCharDigits[(id[1] >> 4) & 0x0f];
		resultCharArray[5] = hexCharDigits[id[1] & 0x0f];
		resultCharArray[6] = hexCharDigits[(id[0] >> 4) & 0x0f];
		resultCharArray[7] = hexCharDigits[id[0] & 0x0f];
		resultCharArray[8] = '-';
		resultCharArray[9] = hexCharDigits[(id[5] >> 4) & 0x0f];
		resultCharArray[10] = hexCharDigits[id[5] & 0x0f];
		resultCharArray[11] = hexCharDigits[(id[4] >> 4) & 0x0f];
		resultCharArray[12] = hexCharDigits[id[4] & 0x0f];
		resultCharArray[13] = '-';
		resultCharArray[14] = hexCharDigits[(id[7] >> 4) & 0x0f];
		resultCharArray[15] = hexCharDigits[id[7] & 0x0f];
		resultCharArray[16] = hexCharDigits[(id[6] >> 4) & 0x0f];
		resultCharArray[17] = hexCharDigits[id[6] & 0x0f];
		resultCharArray[18] = '-';
		resultCharArray[19] = hexCharDigits[(id[8] >> 4) & 0x0f];
		resultCharArray[20] = hexCharDigits[id[8] & 0x0f];
		resultCharArray[21] = hexCharDigits[(id[9] >> 4) & 0x0f];
		resultCharArray[22] = hexCharDigits[id[9] & 0x0f];
		resultCharArray[23] = '-';
		resultCharArray[24] = hexCharDigits[(id[10] >> 4) & 0x0f];
		resultCharArray[25] = hexCharDigits[id[10] & 0x0f];
		resultCharArray[26] = hexCharDigits[(id[11] >> 4) & 0x0f];
		resultCharArray[27] = hexCharDigits[id[11] & 0x0f];
		resultCharArray[28] = hexCharDigits[(id[12] >> 4) & 0x0f];
		resultCharArray[29] = hexCharDigits[id[12] & 0x0f];
		resultCharArray[30] = hexCharDigits[(id[13] >> 4) & 0x0f];
		resultCharArray[31] = hexCharDigits[id[13] & 0x0f];
		resultCharArray[32] = hexCharDigits[(id[14] >> 4) & 0x0f];
		resultCharArray[33] = hexCharDigits[id[14] & 0x0f];
		resultCharArray[34] = hexCharDigits[(id[15] >> 4) & 0x0f];
		resultCharArray[35] = hexCharDigits[id[15] & 0x0f];
		return new String(resultCharArray);
	}

	/**
	 * columnIndex is a 1-based index into the regular set stored under key 0, which must already
	 * be recorded.
	 */
	private String getComputeColumnName(int aggregateFunction, int columnIndex)
	{
		String aggregateString = getOperationString(aggregateFunction);

		// Get the name of the column from the regular result set.
		String baseColumnName = (((BaseColumns) columnDescriptionSets
		.get(new Integer(0)))).get(columnIndex).name;
		return aggregateString + "(" + baseColumnName + ")";
	}

	/**
	 * An unlisted operator code gives a placeholder text rather than an error.
	 */
	private String getOperationString(int function) {
		switch (function) {
		case 48:
			return "StDev";

		case 49:
			return "StDevP";

		case 50:
			return "Var";

		case 51:
			return "VarP";

		case 75:
			return "Count";

		case 77:
			return "Sum";

		case 79:
			return "Ave";

		case 81:
			return "Min";

		case 82:
			return "Max";

		default:
			return "Unknow Operation";
		}
	}
}
