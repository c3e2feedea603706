/*
 * Implements java.sql.ResultSet as a front over a BaseImplResultSet, which does the cursor
 * movement, data fetching and row changes. Most public methods take the connection's monitor and
 * run their checks in order: closed state (first the statement, then this object), cursor
 * position, then column index and updatability. Only after those checks does the work go to
 * implResultSet. Values travel in both directions as BaseData objects tagged with numeric type
 * codes; the code 1019 marks SQL NULL and drives wasNull(). Before the cursor moves, pending
 * updates are cancelled, warnings are cleared, and streams or readers handed out earlier are
 * closed. close() reports back to the parent statement.
 */
package com.JaldeLor.jdbc.base;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;
import java.util.Vector;

public final class BaseResultSet implements ResultSet {
    private static String footprint = "$Revision:   3.3.1.0.1.0  $";

    // Current state of this result set
    private boolean closed;
    /**
     * Warning chain built with the connection's driver name and handed to
     * implResultSet.setWarnings in the constructor. The chain that getWarnings returns, and that
     * is cleared before each cursor move, is therefore the same object the implementation was
     * given.
     */
    private BaseWarnings warnings;
    /**
     * Exception factory taken from the parent statement. Callers pass a numeric message code,
     * optional message arguments, and sometimes an SQLSTATE such as 42S22, 24000 or HY010.
     */
    private BaseExceptions exceptions;
    /**
     * Parent statement. validateClosedState asks it first, close() notifies it through
     * resultSetClosed, and getStatement returns it or its external reference.
     */
    private BaseStatement statement;
    /**
     * Monitor for nearly all public methods. Calls on this result set that synchronize on it run
     * one at a time, together with any other code that locks the same connection object.
     */
    private BaseConnection connection;
    /**
     * Package-private so that code elsewhere in the package can set it after construction; the
     * constructor leaves it false.
     */
    boolean databaseMetaDataResultSet = false; // when true, getStatement() returns null
    // Initial state of ResultSet unchanged throughout lifetime
    private int resultSetType;
    /**
     * Copied from implResultSet at construction. Only CONCUR_UPDATABLE passes validateUpdateable,
     * and cancelPendingUpdates does nothing unless it holds that value.
     */
    private int resultSetConcurrency;
    // Whether the last get returned SQL NULL
    private boolean lastGetWasNull;
    /**
     * Column descriptions. They supply name-to-ordinal lookup (0 when no column matches), index
     * validation, per-column isWritable flags, the JDBC type getObject maps from, and the
     * transliterator getBytes passes on.
     */
    BaseColumns columns;
    // Updatable state
    private int rowsFetchSize;
    /**
     * The initializer is always overwritten in the constructor by the statement's direction.
     * setFetchDirection only stores the new value and does not pass it to implResultSet.
     */
    private int fetchDirection = ResultSet.FETCH_UNKNOWN;
    /**
     * close() sets this to null. Public methods that use it call validateClosedState first, so
     * they fail with an exception before reaching a null reference after close.
     */
    BaseImplResultSet implResultSet;
    // True while on the insert row; moveToCurrentRow() sets this false
    private boolean onInsertRow;
    /**
     * Set only by the public onDeletedRow() method and cleared by commonFetchInitialize on every
     * cursor move. While it is set and the cursor is not on the insert row, getters and updaters
     * fail with 24000 in validateCursorPosition.
     */
    private boolean onDeletedRow;
    /**
     * Last column index read by a getter on the current row. Every cursor move resets it to 0, so
     * the first read on a new row passes the forward-order check for any positive index.
     */
    private int lastColumnAccessed;
    /**
     * Only getAsciiStream, getBinaryStream and getCharacterStream add to this vector, so each
     * element is an InputStream or a Reader. closeStreams closes the elements and then replaces
     * the vector.
     */
    private Vector streamsReturned; // streams and readers handed out by the getters
    /**
     * Integer.MAX_VALUE stands for no limit, as set by setMaxFieldSize(0). The value is passed as
     * the size argument to getString, getBytes, getObject and the stream getters.
     */
    private int maxFieldSize = Integer.MAX_VALUE;

    /**
     * Binds this result set to its statement. The exceptions, connection, maxRows, fetch size and
     * fetch direction come from the statement, while the scroll type and concurrency come from
     * implResultSet. The statement must be non-null because its fields are read before anything
     * else is set.
     */
    public BaseResultSet(BaseStatement statement,
                         BaseColumns columns,
                         BaseImplResultSet implResultSet
    ) throws SQLException {
        closed = false;
        this.exceptions = statement.exceptions;
        this.statement = statement;
        this.columns = columns;
        this.warnings = new BaseWarnings(statement.connection.driverName);

        this.implResultSet = implResultSet;
        // Only a positive maxRows caps the cursor. For example, maxRows 100 calls
        // setMaxCursorPosition(100), while 0 leaves implResultSet without a cap.
        if (statement.maxRows > 0) {
            implResultSet.setMaxCursorPosition(statement.maxRows);
        }
        this.rowsFetchSize = statement.getFetchSize();
        this.resultSetType = implResultSet.getScrollType();
        // The warning chain is attached before postSetupInitialize runs, so any warning raised
        // during that final setup goes into this result set's chain.
        implResultSet.setWarnings(this.warnings);
        this.resultSetConcurrency = implResultSet.getConcurrency();
        lastColumnAccessed = 0;
        fetchDirection = statement.getFetchDirection();
        streamsReturned = new Vector();
        connection = statement.connection;
        // Called last, after the cursor cap and the warnings chain have been given to
        // implResultSet.
        implResultSet.postSetupInitialize();
    }

    // ---------------------------------------------------------------------
    // Validation
    // ---------------------------------------------------------------------


    /**
     * Check the overall state of this BaseResultSet
     */

    public boolean isClosed() {
        // Reads only this object's flag under the connection lock. Unlike validateClosedState it
        // does not consult the statement, so it can return false while the parent statement is
        // closed.
        synchronized (connection) {
            return closed;
        }
    }

    void validateClosedState() throws SQLException {
        // The statement is checked before this object's own flag. If both are closed, the
        // statement's error is the one that surfaces.
        statement.validateClosedState(); // Parent will validate closed state
        if (closed) {
            throw exceptions.getException(6009);
        }
    }

    /**
     * Validate there is a valid condition on this BaseResultSet to support scrollable methods
     */

    void validateScrollable(String mName) throws SQLException {
        // The method name is passed as the argument of message 6003. That is the same code the
        // unsupported methods, such as getCursorName and getRef, throw.
        if (resultSetType != ResultSet.TYPE_SCROLL_INSENSITIVE) {
            String[] args = new String[1];
            args[0] = mName;
            throw connection.exceptions.getException(6003, args);
        }
    }

    /**
     * Validate there is a valid condition on this resultSet to support updateXXX methods.
     * <br> If -1 is passed, validate only that the result set is updatable.
     *
     * @param columnOrdinal column ordinal which needs to be updatable.
     */

    void validateUpdateable(int columnOrdinal) throws SQLException {
        // The concurrency check comes first, so a read-only result set throws 6054 even when -1 is
        // passed.
        if (resultSetConcurrency != ResultSet.CONCUR_UPDATABLE) {
            throw connection.exceptions.getException(6054);
        }
        // columns.get is reached only for a real ordinal. Every updater calls validateColumnIndex
        // before this method, so the lookup gets an index that has already been checked.
        if (columnOrdinal != -1 && !columns.get(columnOrdinal).isWritable) {
            throw connection.exceptions.getException(6055);
        }

    }

    // ---------------------------------------------------------------------
    // Utility methods
    // ---------------------------------------------------------------------
    public void close()
    throws SQLException {
        // Open streams and readers are closed first, then the flag is set and implResultSet is
        // closed and dropped. A second close skips the implResultSet step because of the null
        // check, but it still notifies the statement again.
        synchronized (connection) {
            // Passing false closes every recorded stream whatever the column access mode is.
            closeStreams(false);
            closed = true;
            if (implResultSet != null) {
                implResultSet.close();
                implResultSet = null;
            }
            // Tell parent BaseStatement that this BaseResultSet has closed
            statement.resultSetClosed(this);
        }
    }

    /**
     * Close all streams and readers returned by this result set; IOExceptions are ignored.
     * When validateColumnAccess is true, this only happens under sequential column access.
     */
    private void closeStreams(boolean validateColumnAccess) {
        InputStream aStream;
        // When the caller asks for a check, streams are closed only in column access mode 1. That
        // is the same mode in which validateColumnIndex enforces forward-only reads. In any other
        // mode, earlier streams stay open until the next cursor move or close().
        if (validateColumnAccess) {
            if (implResultSet.getColumnAccess() != 1) {
                return;
            }
        }
        // The size is read once before the loop. Any element that is not an InputStream is cast to
        // Reader, since only the three stream getters add elements.
        int sz = streamsReturned.size();
        for (int cnt = 0; cnt < sz; cnt++) {
            Object c = streamsReturned.elementAt(cnt);
            try {
                if (c instanceof InputStream) {
                    aStream = (InputStream) c;
                    aStream.close();
                } else {
                    ((Reader)c).close();
                }
            } catch (IOException e) {
                // Don't care at this point
            }
        }
        // Assign another vector with no entries, but only if there indeed
        // WERE entries
        if (sz > 0) {
            // A fresh vector replaces the old one only when there was something to close. The
            // closed streams are then no longer referenced, and an empty vector is kept as is.
            streamsReturned = new Vector();
        }
    }


    /**
     * Common setup before the cursor is moved
     */

    private void commonFetchInitialize() throws SQLException {
        // Runs after cancelPendingUpdates in every cursor move. The closed check comes first, so a
        // closed result set throws here before warnings or streams are touched.
        validateClosedState(); // See if this BaseResultSet has closed
        clearWarnings();
        closeStreams(false);
        // Resetting the counter to 0 lets the first getter on the new row use any positive column
        // index, even in sequential mode.
        lastColumnAccessed = 0;
        onDeletedRow = false;
    }


    /**
     * Returns whether the last get returned SQL NULL.
     */

    public boolean wasNull()
    throws SQLException {
        // Reports the last getter call even if the cursor has moved since, because cursor moves
        // leave lastGetWasNull unchanged.
        synchronized (connection) {
            validateClosedState();
            return lastGetWasNull;
        }
    }


    /**
     * Make sure the column index passed in is valid.
     * <br> 42S22: if the column index is invalid,
     * <br> HY010: if trackAccess is true and the column is read out of forward order under sequential access.
     * <br> When trackAccess is true, the column is recorded as the last one accessed.
     *
     * @param columnIndex column index to be checked for validation
     * @param trackAccess true from get<java type> methods, false from update<java type> methods
     */

    void validateColumnIndex(int columnIndex, boolean trackAccess) throws SQLException {
        // An index outside the column set fails with message 6006, whose argument is the index as
        // text, and SQLSTATE 42S22.
        if (!columns.isValidColumnOrdinal(columnIndex)) {
            // allocate Integer only if needed

            Integer i = new Integer(columnIndex);
            String[] args = new String[1];
            args[0] = i.toString();
            throw exceptions.getException(6006, args, "42S22");
        }
        // Leave the last column accessed as row-unique
        if (trackAccess) {
            // Only reads are checked, and only in access mode 1. For example, reading column 3 and
            // then column 2 on the same row throws HY010, and so does reading column 3 twice,
            // because 3 <= 3. Updaters pass false and are neither checked nor recorded.
            if (columnIndex <= lastColumnAccessed) {
                if (implResultSet.getColumnAccess() == 1) {
                    // allocate Integer only if needed
                    Integer i = new Integer(columnIndex);
                    String[] args = new String[1];
                    args[0] = i.toString();
                    throw exceptions.getException(6007, args, "HY010");
                }
            }
        }
        if (trackAccess) {
            // Records the index so that the next getter on this row must use a higher one in
            // sequential mode.
            lastColumnAccessed = columnIndex;
        }
    }

    /**
     * Throws 24000 if the cursor is not on a valid row or is on a deleted row,
     * unless the cursor is on the insert row.
     */

    void validateCursorPosition() throws SQLException {
        // A cursor that is off a valid row, or on a row marked deleted, fails with 6004 and 24000.
        // Being on the insert row lifts both conditions.
        if (!implResultSet.isCursorPositionValid() && !onInsertRow) {
            throw exceptions.getException(6004, "24000");
        }
        if (onDeletedRow) {
            if (!onInsertRow) {
                throw exceptions.getException(6004, "24000");
            }
        }
    }

    /**
     * Throws if the cursor is on the insert row. Used by
     * deleteRow() and refreshRow().
     */
    void validateInsertRow() throws SQLException {
        // Throws 6058 while the cursor is on the insert row; deleteRow and refreshRow use this
        // check.
        if (onInsertRow) {
            throw exceptions.getException(6058);
        }
    }

    /**
     * Maps a column name to its column ordinal in this result set.
     * @param columnName input column name
     * @return the column ordinal; throws an exception with SQLSTATE 42S22 if no column has that name
     */
    int getColumnOrdinal(String columnName) throws SQLException {
        // A result of 0 from the column lookup means no column matched. The name is then put into
        // message 6005 with SQLSTATE 42S22.
        int columnOrdinal = columns.getOrdinal(columnName);
        if (columnOrdinal == 0) {
            String[] args = new String[1];
            args[0] = columnName;
            throw exceptions.getException(6005, args, "42S22");
        }
        // Got an ordinal or threw exception, return ordinal
        return columnOrdinal;
    }

    // ---------------------------------------------------------------------
    // resultSet method implementations
    // ---------------------------------------------------------------------
    public String
            getString(int columnIndex) throws SQLException {
        // Shows the sequence every typed getter follows. It checks closed state and cursor
        // position, then closes earlier streams in sequential mode, then validates and records the
        // index. Next it fetches data under code 1010, the code updateString uses for String
        // values, and finally converts the data. Streams are closed before the index check, so a
        // bad index still closes them.
        synchronized (connection) {
            validateClosedState();
            validateCursorPosition();
            closeStreams(true);
            validateColumnIndex(columnIndex, true);
            BaseData d = implResultSet.getData(columnIndex, 1010);
            // Code 1019 is the tag updateNull stores, so a matching type here means the column
            // holds SQL NULL.
            lastGetWasNull = (d.type == 1019);
            return d.getString(maxFieldSize, exceptions);
        }
    }

    /**
     * The name is resolved by getColumnOrdinal before the lock is taken, so an unknown name throws
     * 42S22 before any state check runs. Every name-based getter works this way.
     */
    public String getString(String columnName) throws SQLException {
        return getString(getColumnOrdinal(columnName));
    }

    public boolean getBoolean(int fieldNumber)
            throws SQLException {
        synchronized (connection) {
            validateClosedState();
            validateCursorPosition();
            closeStreams(true);
            validateColumnIndex(fieldNumber, true);
            // Requests code 1009, the same code updateBoolean uses when it wraps a Boolean.
            BaseData d = implResultSet.getData(fieldNumber, 1009);
            lastGetWasNull = (d.type == 1019);
            return d.getBoolean(exceptions);
        }
    }

    public boolean getBoolean(String columnName) throws SQLException {
        return getBoolean(getColumnOrdinal(columnName));
    }

    public byte getByte(int fieldNumber)
            throws SQLException {
        synchronized (connection) {
            validateClosedState();
            validateCursorPosition();
            closeStreams(true);
            validateColumnIndex(fieldNumber, true);
            // Requests code 1001, which matches the code updateByte uses for a Byte.
            BaseData d = implResultSet.getData(fieldNumber, 1001);
            lastGetWasNull = (d.type == 1019);
            return d.getByte(exceptions);
        }
    }

    public byte getByte(String columnName) throws SQLException {
        return getByte(getColumnOrdinal(columnName));
    }

    public short getShort(int fieldNumber)
            throws SQLException {
        synchronized (connection) {
            validateClosedState();
            validateCursorPosition();
            closeStreams(true);
            validateColumnIndex(fieldNumber, true);
            // Requests code 1003, which matches updateShort.
            BaseData d = implResultSet.getData(fieldNumber, 1003);
            lastGetWasNull = (d.type == 1019);
            return d.getShort(exceptions);
        }
    }

    public short getShort(String columnName) throws SQLException {
        return getShort(getColumnOrdinal(columnName));
    }

    public int getInt(int fieldNumber) throws SQLException {
        synchronized (connection) {
            validateClosedState();  // See if this result set has closed
            validateCursorPosition();
            closeStreams(true);
            validateColumnIndex(fieldNumber, true);
            // Requests code 1004, which matches the code updateInt uses for an Integer.
            BaseData d = implResultSet.getData(fieldNumber, 1004);
            lastGetWasNull = (d.type == 1019);
            return d.getInteger(exceptions);
        }
    }

    public int getInt(String columnName) throws SQLException {
        return getInt(getColumnOrdinal(columnName));
    }

    public long getLong(int fieldNumber)
            throws SQLException {
        synchronized (connection) {
            validateClosedState();
            validateCursorPosition();
            closeStreams(true);
            validateColumnIndex(fieldNumber, true);
            // Requests code 1005, which matches updateLong.
            BaseData d = implResultSet.getData(fieldNumber, 1005);
            lastGetWasNull = (d.type == 1019);
            return d.getLong(exceptions);
        }
    }

    public long getLong(String columnName) throws SQLException {
        return getLong(getColumnOrdinal(columnName));
    }

    public float getFloat(int fieldNumber)
            throws SQLException {
        synchronized (connection) {
            validateClosedState();
            validateCursorPosition();
            closeStreams(true);
            validateColumnIndex(fieldNumber, true);
            // Requests code 1006, which matches updateFloat.
            BaseData d = implResultSet.getData(fieldNumber, 1006);
            lastGetWasNull = (d.type == 1019);
            return d.getFloat(exceptions);
        }
    }

    public float getFloat(String columnName) throws SQLException {
        return getFloat(getColumnOrdinal(columnName));
    }

    public double getDouble(int fieldNumber)
            throws SQLException {
        synchronized (connection) {
            validateClosedState();
            validateCursorPosition();
            closeStreams(true);
            validateColumnIndex(fieldNumber, true);
            // Requests code 1007, which matches updateDouble.
            BaseData d = implResultSet.getData(fieldNumber, 1007);
            lastGetWasNull = (d.type == 1019);
            return d.getDouble(exceptions);
        }
    }

    public double getDouble(String columnName) throws SQLException {
        return getDouble(getColumnOrdinal(columnName));
    }

    public java.math.BigDecimal getBigDecimal(int fieldNumber)
            throws SQLException {
        synchronized (connection) {
            validateClosedState();
            validateCursorPosition();
            closeStreams(true);
            validateColumnIndex(fieldNumber, true);
            // Requests code 1008, the BigDecimal code that updateBigDecimal and updateObject with
            // a scale also store.
            BaseData d = implResultSet.getData(fieldNumber, 1008);
            lastGetWasNull = (d.type == 1019);
            return d.getBigDecimal(exceptions);
        }
    }

    public java.math.BigDecimal getBigDecimal(String columnName) throws SQLException {
        return getBigDecimal(getColumnOrdinal(columnName));
    }

    public java.math.BigDecimal getBigDecimal(int fieldNumber, int scale)
            throws SQLException {
        synchronized (connection) {
            validateClosedState();
            validateCursorPosition();
            closeStreams(true);
            validateColumnIndex(fieldNumber, true);
            BaseData d = implResultSet.getData(fieldNumber, 1008);
            lastGetWasNull = (d.type == 1019);
            // The data is fetched the same way as in the one-argument form; the scale is passed to
            // BaseData for the conversion.
            return d.getBigDecimal(scale, exceptions);
        }
    }

    public byte[] getBytes(int fieldNumber)
            throws SQLException {
        synchronized (connection) {
            validateClosedState();
            validateCursorPosition();
            closeStreams(true);
            validateColumnIndex(fieldNumber, true);
            BaseData d = implResultSet.getData(fieldNumber, 1002);
            lastGetWasNull = (d.type == 1019);
            // Besides maxFieldSize, the column's own transliterator is passed so that the byte
            // conversion follows that column's setting.
            return d.getBytes(maxFieldSize,
                              columns.get(fieldNumber).getTransliterator(), exceptions
            );
        }
    }

    public byte[] getBytes(String columnName) throws SQLException {
        return getBytes(getColumnOrdinal(columnName));
    }

    public java.sql.Date getDate(int fieldNumber)
            throws SQLException {
        synchronized (connection) {
            validateClosedState();
            validateCursorPosition();
            closeStreams(true);
            validateColumnIndex(fieldNumber, true);
            // Requests code 1011, which matches updateDate. The Calendar overload requests the
            // same code.
            BaseData d = implResultSet.getData(fieldNumber, 1011);
            lastGetWasNull = (d.type == 1019);
            return d.getDate(exceptions);
        }
    }

    public java.sql.Time getTime(int fieldNumber)
            throws SQLException {
        synchronized (connection) {
            validateClosedState();
            validateCursorPosition();
            closeStreams(true);
            validateColumnIndex(fieldNumber, true);
            // Requests code 1012, which matches updateTime.
            BaseData d = implResultSet.getData(fieldNumber, 1012);
            lastGetWasNull = (d.type == 1019);
            return d.getTime(exceptions);
        }
    }

    public java.sql.Timestamp getTimestamp(int fieldNumber)
            throws SQLException {
        synchronized (connection) {
            validateClosedState();
            validateCursorPosition();
            closeStreams(true);
            validateColumnIndex(fieldNumber, true);
            // Requests code 1013, which matches updateTimestamp.
            BaseData d = implResultSet.getData(fieldNumber, 1013);
            lastGetWasNull = (d.type == 1019);
            return d.getTimestamp(exceptions);
        }
    }

    public InputStream getAsciiStream(
            int fieldNumber) throws SQLException {
        synchronized (connection) {
            validateClosedState();
            validateCursorPosition();
            closeStreams(true);
            validateColumnIndex(fieldNumber, true);
            BaseData d = implResultSet.getData(fieldNumber, 1015);
            // Stream getters decide NULL from whether BaseData returned a stream, not from the
            // type code. A returned stream is recorded so that a cursor move or close(), or in
            // sequential mode the next getter, closes it. For example, getAsciiStream(2) followed
            // by getInt(3) closes the column 2 stream before column 3 is read.
            InputStream is = d.getASCIIStream(maxFieldSize, connection, exceptions);
            if (is != null) {
                streamsReturned.addElement(is);
                lastGetWasNull = false;
            } else {
                lastGetWasNull = true;
            }
            return is;
        }
    }

    /**
     * @deprecated
     */
    public InputStream getUnicodeStream(int columnIndex) throws SQLException {
        // Always throws 6003 naming the method; it does not check whether the result set is closed
        // first.
        synchronized (connection) {
            String[] args = new String[1];
            args[0] = "ResultSet.getUnicodeStream";
            throw exceptions.getException(6003, args);
        }
    }

    public InputStream getBinaryStream(int fieldNumber) throws SQLException {
        synchronized (connection) {
            validateClosedState();
            validateCursorPosition();
            closeStreams(true);
            validateColumnIndex(fieldNumber, true);
            BaseData d = implResultSet.getData(fieldNumber,
                                               1014
            );
            // Requests code 1014, the code updateBinaryStream and the InputStream forms of
            // updateBlob store.
            InputStream is = d.getBinaryStream(maxFieldSize, connection, exceptions);
            if (is != null) {
                streamsReturned.addElement(is);
                lastGetWasNull = false;
            } else {
                lastGetWasNull = true;
            }
            return is;
        }
    }

    public BigDecimal getBigDecimal(String columnName, int scale) throws SQLException {
        return getBigDecimal(getColumnOrdinal(columnName), scale);
    }

    public Date getDate(String columnName) throws SQLException {
        return getDate(getColumnOrdinal(columnName));
    }

    public Time getTime(String columnName) throws SQLException {
        return getTime(getColumnOrdinal(columnName));
    }

    public Timestamp getTimestamp(String columnName) throws SQLException {
        return getTimestamp(getColumnOrdinal(columnName));
    }

    public InputStream getAsciiStream(String columnName) throws SQLException {
        return getAsciiStream(getColumnOrdinal(columnName));
    }

    /**
     * @deprecated
     */
    public InputStream getUnicodeStream(String columnName) throws SQLException {
        return getUnicodeStream(getColumnOrdinal(columnName));
    }

    public InputStream getBinaryStream(String columnName) throws SQLException {
        return getBinaryStream(getColumnOrdinal(columnName));
    }

    /**
     * Returns the chain shared with implResultSet; every cursor move empties it through
     * commonFetchInitialize.
     */
    public SQLWarning getWarnings() throws SQLException {
        synchronized (connection) {
            validateClosedState();
            return warnings.get();
        }
    }

    public void clearWarnings() throws SQLException {
        synchronized (connection) {
            validateClosedState();
            warnings.clear();
        }
    }

    /**
     * After the closed check this method always throws 6003; no cursor name is ever returned.
     */
    public String getCursorName() throws SQLException {
        synchronized (connection) {
            validateClosedState();  // See if this result set has closed
            String[] args = new String[1];
            args[0] = "ResultSet.getCursorName";
            throw connection.exceptions.getException(6003, args);
        }
    }

    public ResultSetMetaData getMetaData() throws SQLException {
        synchronized (connection) {
            validateClosedState();
            // Each call builds a new metadata object bound to this result set.
            return new BaseResultSetMetaData(this, exceptions);
        }
    }

    public Object
            getObject(int columnIndex) throws SQLException {
        synchronized (connection) {

            validateClosedState();
            validateCursorPosition();
            closeStreams(true);
            validateColumnIndex(columnIndex, true);
            // The column's declared JDBC type is mapped to a single code. That code both selects
            // what implResultSet fetches and tells BaseData which Java object to build.
            int sqlType = BaseData.mapJDBCTypeToJavaObjectType(columns.get(
                    columnIndex).type);
            BaseData d = implResultSet.getData(columnIndex, sqlType);
            lastGetWasNull = (d.type == 1019);
            // NULL returns null directly, without asking BaseData for a conversion.
            if (lastGetWasNull) {
                return null;
            } else {
                return d.getObject(sqlType,
                                   maxFieldSize, connection, exceptions
                );
            }

        }
    }

    public Object getObject(String columnName) throws SQLException {
        return getObject(getColumnOrdinal(columnName));
    }

    /**
     * Performs the same lookup as getColumnOrdinal, but it checks closed state and holds the lock.
     * It throws 6005 with 42S22 without the column name as an argument.
     */
    public int findColumn(String columnName) throws SQLException {
        synchronized (connection) {
            validateClosedState();
            int columnOrdinal = columns.getOrdinal(columnName);
            if (columnOrdinal == 0) {
                throw exceptions.getException(6005, "42S22");
            }
            return columnOrdinal;
        }
    }

    public Reader getCharacterStream(
            int fieldNumber) throws SQLException {
        synchronized (connection) {
            validateClosedState();
            validateCursorPosition();
            closeStreams(true);
            validateColumnIndex(fieldNumber, true);
            // Requests code 1018, the code updateCharacterStream and the Reader forms of
            // updateClob and updateNClob store. A returned reader is recorded just as the other
            // stream getters record their streams.
            BaseData d = implResultSet.getData(fieldNumber, 1018);
            Reader i = d.getCharacterStreamReader(maxFieldSize, connection, exceptions);
            if (i != null) {
                lastGetWasNull = false;
                streamsReturned.addElement(i);
            } else {
                lastGetWasNull = true;
            }
            return i;
        }
    }

    public Reader getCharacterStream(String columnName) throws SQLException {
        return getCharacterStream(getColumnOrdinal(columnName));
    }

    public boolean next() throws SQLException {
        synchronized (connection) {
            // Pending updates are cancelled before commonFetchInitialize. On a closed result set,
            // cancelPendingUpdates does nothing because it checks the flag itself, and the closed
            // check that follows then throws.
            cancelPendingUpdates();
            commonFetchInitialize();
            return implResultSet.next();
        }
    }

    public boolean previous() throws SQLException {
        synchronized (connection) {
            cancelPendingUpdates();
            commonFetchInitialize();
            // The scroll check runs after the common setup. On a forward-only result set,
            // previous() therefore still cancels pending updates, clears warnings and closes
            // streams before it throws 6003. absolute, relative, first, last, beforeFirst and
            // afterLast behave the same way.
            validateScrollable("ResultSet.previous");
            return implResultSet.previous();
        }
    }

    public boolean absolute(int rowNumber) throws SQLException {
        synchronized (connection) {
            cancelPendingUpdates();
            commonFetchInitialize();
            validateScrollable("ResultSet.absolute");
            // rowNumber goes to implResultSet unchanged; this class adds no range check of its
            // own.
            return implResultSet.absolute(rowNumber);
        }
    }

    public boolean relative(int rowNumber) throws SQLException {
        synchronized (connection) {
            cancelPendingUpdates();
            commonFetchInitialize();
            validateScrollable("ResultSet.relative");
            return implResultSet.relative(rowNumber);
        }
    }

    public boolean first() throws SQLException {
        synchronized (connection) {
            cancelPendingUpdates();
            commonFetchInitialize();
            validateScrollable("ResultSet.first");
            return implResultSet.first();
        }
    }

    public boolean last() throws SQLException {
        synchronized (connection) {
            cancelPendingUpdates();
            commonFetchInitialize();
            validateScrollable("ResultSet.last");
            return implResultSet.last();
        }
    }

    public void beforeFirst() throws SQLException {
        synchronized (connection) {
            cancelPendingUpdates();
            commonFetchInitialize();
            validateScrollable("ResultSet.beforeFirst");
            implResultSet.beforeFirst();
        }
    }

    public void afterLast() throws SQLException {
        synchronized (connection) {
            cancelPendingUpdates();
            commonFetchInitialize();
            validateScrollable("ResultSet.afterLast");
            implResultSet.afterLast();
        }
    }

    public boolean isFirst() throws SQLException {
        synchronized (connection) {
            // The position queries neither cancel updates nor close streams. They need only an
            // open, scrollable result set.
            validateClosedState();
            validateScrollable("ResultSet.isFirst");
            return implResultSet.isFirst();
        }
    }

    public boolean isLast() throws SQLException {
        synchronized (connection) {
            validateClosedState();
            validateScrollable("ResultSet.isLast");
            return implResultSet.isLast();
        }
    }

    public boolean isBeforeFirst() throws SQLException {
        synchronized (connection) {
            validateClosedState();
            validateScrollable("ResultSet.isBeforeFirst");
            return implResultSet.isBeforeFirst();
        }
    }

    public boolean isAfterLast() throws SQLException {
        synchronized (connection) {
            validateClosedState();
            validateScrollable("ResultSet.isAfterLast");
            return implResultSet.isAfterLast();
        }
    }

    public int getRow() throws SQLException {
        synchronized (connection) {
            validateClosedState();
            // Unlike the other position queries, this one has no scroll check and works on a
            // forward-only result set.
            return implResultSet.getRow();
        }
    }

    /**
     * for internal use: set max field size; 0 means no limit
     *
     * @param maxSize maxFieldSize
     */
    void setMaxFieldSize(int maxSize) throws SQLException {
        synchronized (connection) {
            // A value of 0 means no limit and is stored as Integer.MAX_VALUE; any other value is
            // stored unchanged. For example, 0 gives 2147483647 and 500 gives 500.
            if (maxSize == 0) {
                this.maxFieldSize = Integer.MAX_VALUE;
            } else {
                this.maxFieldSize = maxSize;
            }
        }
    }

    public void setFetchDirection(int direction) throws SQLException {
        synchronized (connection) {
            validateClosedState();
            // The direction value is not validated. It is only stored, and it needs a scrollable
            // result set.
            validateScrollable("ResultSet.setFetchDirection");
            fetchDirection = direction;
        }
    }

    public int getFetchDirection() throws SQLException {
        synchronized (connection) {
            validateClosedState();
            return fetchDirection;
        }
    }

    public void setFetchSize(int rows) throws SQLException {
        synchronized (connection) {
            validateClosedState();
            // Rejects negative sizes, and sizes above a positive maxRows, with 6002. For example,
            // with maxRows 100 a size of 150 throws, while 0 and 100 are accepted. When maxRows is
            // 0 there is no upper bound.
            if (rows < 0 || (statement.maxRows > 0 && rows > statement.maxRows)) {
                String[] args = new String[1];
                args[0] = "setFetchSize";
                throw exceptions.getException(6002, args);
            }

            rowsFetchSize = rows;

            // Pass on fetch size to base implementation class
            implResultSet.setFetchSize(rows);
        }
    }

    public int getFetchSize() throws SQLException {
        synchronized (connection) {
            validateClosedState();
            return rowsFetchSize;
        }
    }

    public int getType() throws SQLException {
        synchronized (connection) {
            // Reads a field that is fixed at construction and has no closed check, so it still
            // answers after close().
            return resultSetType;
        }
    }

    public int getConcurrency() throws SQLException {
        synchronized (connection) {
            validateClosedState();
            return resultSetConcurrency;
        }
    }

    public boolean rowUpdated() throws SQLException {
        synchronized (connection) {
            // Always false, like rowInserted.
            return false;
        }
    }

    public boolean rowInserted() throws SQLException {
        synchronized (connection) {
            return false;
        }
    }

    public boolean rowDeleted() throws SQLException {
        synchronized (connection) {
            // Reports the flag set by onDeletedRow(); the next cursor move clears it.
            return onDeletedRow;
        }
    }

    public void updateNull(int columnIndex) throws SQLException {
        synchronized (connection) {
            // Shows the sequence every updater follows. It checks closed state, then checks the
            // index without recording it (trackAccess false). It then checks updatability of that
            // column, which must come after the index check so that columns.get sees a valid
            // ordinal. Next it checks cursor position, where the insert row passes, and closes
            // streams in sequential mode. Finally it passes tagged BaseData to
            // implResultSet.updateData.
            validateClosedState();
            validateColumnIndex(columnIndex, false);
            validateUpdateable(columnIndex);
            validateCursorPosition();
            closeStreams(true);
            // Code 1019 is the same NULL code the getters test to set wasNull.
            BaseData data = new BaseData(1019, null);
            implResultSet.updateData(columnIndex, data);
        }
    }

    public void updateBoolean(int columnIndex,
                              boolean newValue
    ) throws SQLException {
        synchronized (connection) {
            validateClosedState();
            validateColumnIndex(columnIndex, false);
            validateUpdateable(columnIndex);
            validateCursorPosition();
            closeStreams(true);
            // Each primitive updater boxes its value and tags it with the same code its matching
            // getter requests, here 1009 for boolean.
            BaseData data = new BaseData(1009, new Boolean(newValue));
            implResultSet.updateData(columnIndex, data);
        }
    }

    public void updateByte(int columnIndex,
                           byte newValue
    ) throws SQLException {
        synchronized (connection) {
            validateClosedState();
            validateColumnIndex(columnIndex, false);
            validateUpdateable(columnIndex);
            validateCursorPosition();
            closeStreams(true);
            BaseData data = new BaseData(1001, new Byte(newValue));
            implResultSet.updateData(columnIndex, data);
        }
    }

    public void updateShort(int columnIndex,
                            short newValue) throws SQLException {
        synchronized (connection) {
            validateClosedState();
            validateColumnIndex(columnIndex, false);
            validateUpdateable(columnIndex);
            validateCursorPosition();
            closeStreams(true);
            BaseData data = new BaseData(1003, new Short(newValue));
            implResultSet.updateData(columnIndex, data);
        }
    }

    public void updateInt(int columnIndex,
                          int newValue
    ) throws SQLException {
        synchronized (connection) {
            validateClosedState();
            validateColumnIndex(columnIndex, false);
            validateUpdateable(columnIndex);
            validateCursorPosition();
            closeStreams(true);
            BaseData data = new BaseData(1004, new Integer(newValue));
            implResultSet.updateData(columnIndex, data);
        }
    }

    public void updateLong(int columnIndex,
                           long newValue
    ) throws SQLException {
        synchronized (connection) {
            validateClosedState();
            validateColumnIndex(columnIndex, false);
            validateUpdateable(columnIndex);
            validateCursorPosition();
            closeStreams(true);
            BaseData data = new BaseData(1005, new Long(newValue));
            implResultSet.updateData(columnIndex, data);
        }
    }

    public void updateFloat(int columnIndex,
                            float newValue
    ) throws SQLException {
        synchronized (connection) {
            validateClosedState();
            validateColumnIndex(columnIndex, false);
            validateUpdateable(columnIndex);
            validateCursorPosition();
            closeStreams(true);
            BaseData data = new BaseData(1006, new Float(newValue));
            implResultSet.updateData(columnIndex, data);
        }
    }

    public void updateDouble(int columnIndex,
                             double newValue
    ) throws SQLException {
        synchronized (connection) {
            validateClosedState();
            validateColumnIndex(columnIndex, false);
            validateUpdateable(columnIndex);
            validateCursorPosition();
            closeStreams(true);
            BaseData data = new BaseData(1007, new Double(newValue));
            implResultSet.updateData(columnIndex, data);
        }
    }

    public void updateBigDecimal(int columnIndex,
                                 BigDecimal newValue
    ) throws SQLException {
        synchronized (connection) {
            validateClosedState();
            validateColumnIndex(columnIndex, false);
            validateUpdateable(columnIndex);
            validateCursorPosition();
            closeStreams(true);
            BaseData data = new BaseData(1008, newValue);
            implResultSet.updateData(columnIndex, data);
        }
    }

    public void updateString(int columnIndex,
                             String newValue
    ) throws SQLException {

        synchronized (connection) {
            validateClosedState();
            validateColumnIndex(columnIndex, false);
            validateUpdateable(columnIndex);
            validateCursorPosition();
            closeStreams(true);
            // The String is stored under code 1010, the code getString requests.
            BaseData data = new BaseData(1010, newValue);
            implResultSet.updateData(columnIndex, data);

        }
    }


    public void updateBytes(int columnIndex,
                            byte[] newValue
    ) throws SQLException {
        synchronized (connection) {
            validateClosedState();
            validateColumnIndex(columnIndex, false);
            validateUpdateable(columnIndex);
            validateCursorPosition();
            closeStreams(true);
            BaseData data = new BaseData(1002, newValue);
            implResultSet.updateData(columnIndex, data);
        }
    }

    public void updateDate(int columnIndex,
                           java.sql.Date newValue
    ) throws SQLException {
        synchronized (connection) {
            validateClosedState();
            validateColumnIndex(columnIndex, false);
            validateUpdateable(columnIndex);
            validateCursorPosition();
            closeStreams(true);
            BaseData data = new BaseData(1011, newValue);
            implResultSet.updateData(columnIndex, data);
        }
    }

    public void updateTime(int columnIndex,
                           java.sql.Time newValue
    ) throws SQLException {
        synchronized (connection) {
            validateClosedState();
            validateColumnIndex(columnIndex, false);
            validateUpdateable(columnIndex);
            validateCursorPosition();
            closeStreams(true);
            BaseData data = new BaseData(1012, newValue);
            implResultSet.updateData(columnIndex, data);
        }
    }

    public void updateTimestamp(int columnIndex,
                                java.sql.Timestamp newValue
    ) throws SQLException {
        synchronized (connection) {
            validateClosedState();
            validateColumnIndex(columnIndex, false);
            validateUpdateable(columnIndex);
            validateCursorPosition();
            closeStreams(true);
            BaseData data = new BaseData(1013, newValue);
            implResultSet.updateData(columnIndex, data);
        }
    }

    public void updateAsciiStream(int columnIndex,
                                  java.io.InputStream x,
                                  int length
    ) throws SQLException {
        synchronized (connection) {
            validateClosedState();
            validateColumnIndex(columnIndex, false);
            validateUpdateable(columnIndex);
            validateCursorPosition();
            closeStreams(true);
            // The caller's stream is wrapped together with its length, the connection and the
            // exceptions, and it is not added to streamsReturned. This result set therefore never
            // closes it. The length-less overloads pass -1 as the length.
            BaseData data = new BaseData(1015,
                                         new BaseInputStreamWrapper(x,
                                       length, connection, exceptions
                    )
            );
            implResultSet.updateData(columnIndex, data);
        }
    }

    public void updateBinaryStream(int columnIndex,
                                   java.io.InputStream x,
                                   int length) throws SQLException {
        synchronized (connection) {
            validateClosedState();
            validateColumnIndex(columnIndex, false);
            validateUpdateable(columnIndex);
            validateCursorPosition();
            closeStreams(true);
            BaseData data = new BaseData(1014,
                                         new BaseInputStreamWrapper(x,
                                       length, connection, exceptions
                    )
            );
            implResultSet.updateData(columnIndex, data);
        }
    }

    public void updateCharacterStream(int columnIndex,
                                      java.io.Reader x,
                                      int length) throws SQLException {
        synchronized (connection) {
            validateClosedState();
            validateColumnIndex(columnIndex, false);
            validateUpdateable(columnIndex);
            validateCursorPosition();
            closeStreams(true);
            // Same as updateAsciiStream, except that a Reader is wrapped and tagged 1018.
            BaseData data = new BaseData(1018,
                                         new BaseCharacterStreamWrapper(x,
                    length, connection, exceptions
                    )
            );
            implResultSet.updateData(columnIndex, data);
        }
    }

    public void updateObject(int columnIndex,
                             Object x, int scale
    ) throws SQLException {
        synchronized (connection) {
            validateClosedState();
            validateColumnIndex(columnIndex, false);
            validateUpdateable(columnIndex);
            validateCursorPosition();
            closeStreams(true);
            // BaseData picks the initial type from x. The value is then converted to a BigDecimal
            // with the given scale and retagged 1008, so whatever type x has, it is stored as a
            // decimal. A failed conversion throws from getBigDecimal before updateData is called.
            BaseData data = new BaseData(x);
            data.data = data.getBigDecimal(scale, exceptions);
            data.type = 1008;
            implResultSet.updateData(columnIndex, data);
        }
    }

    public void updateObject(int columnIndex, Object x) throws SQLException {
        synchronized (connection) {
            validateClosedState();
            validateColumnIndex(columnIndex, false);
            validateUpdateable(columnIndex);
            validateCursorPosition();
            closeStreams(true);
            // The type code is chosen by the BaseData constructor from the runtime class of x.
            BaseData data = new BaseData(x);
            implResultSet.updateData(columnIndex, data);
        }
    }

    public void updateNull(String columnName) throws SQLException {
        // Like the name-based getters, each name-based updater resolves the ordinal outside the
        // lock and throws 42S22 for an unknown name before any other check.
        updateNull(getColumnOrdinal(columnName));
    }

    public void updateBoolean(String columnName,
                              boolean newValue) throws SQLException {
        updateBoolean(getColumnOrdinal(columnName), newValue);
    }

    public void updateByte(String columnName,
                           byte newValue) throws SQLException {
        updateByte(getColumnOrdinal(columnName), newValue);
    }

    public void updateShort(String columnName,
                            short newValue) throws SQLException {
        updateShort(getColumnOrdinal(columnName), newValue);
    }

    public void updateInt(String columnName,
                          int newValue) throws SQLException {
        updateInt(getColumnOrdinal(columnName), newValue);
    }

    public void updateLong(String columnName,
                           long newValue) throws SQLException {
        updateLong(getColumnOrdinal(columnName), newValue);
    }

    public void updateFloat(String columnName,
                            float newValue) throws SQLException {
        updateFloat(getColumnOrdinal(columnName), newValue);
    }

    public void updateDouble(String columnName,
                             double newValue) throws SQLException {
        updateDouble(getColumnOrdinal(columnName), newValue);
    }

    public void updateBigDecimal(String columnName,
                                 BigDecimal newValue) throws SQLException {
        updateBigDecimal(getColumnOrdinal(columnName), newValue);
    }

    public void updateString(String columnName,
                             String newValue) throws SQLException {
        updateString(getColumnOrdinal(columnName), newValue);
    }

    public void updateBytes(String columnName,
                            byte[] newValue) throws SQLException {
        updateBytes(getColumnOrdinal(columnName), newValue);
    }

    public void updateDate(String columnName,
                           java.sql.Date newValue) throws SQLException {
        updateDate(getColumnOrdinal(columnName), newValue);
    }

    public void updateTime(String columnName,
                           java.sql.Time newValue) throws SQLException {
        updateTime(getColumnOrdinal(columnName), newValue);
    }

    public void updateTimestamp(String columnName,
                                java.sql.Timestamp newValue) throws SQLException {
        updateTimestamp(getColumnOrdinal(columnName), newValue);
    }

    public void updateAsciiStream(String columnName,
                                  java.io.InputStream x,
                                  int length
    ) throws SQLException {
        updateAsciiStream(getColumnOrdinal(columnName), x, length);
    }

    public void updateBinaryStream(String columnName,
                                   java.io.InputStream x,
                                   int length
    ) throws SQLException {
        updateBinaryStream(getColumnOrdinal(columnName), x, length);
    }

    public void updateCharacterStream(String columnName,
                                      java.io.Reader x,
                                      int length
    ) throws SQLException {
        updateCharacterStream(getColumnOrdinal(columnName), x, length);
    }

    public void updateObject(String columnName,
                             Object x, int scale
    ) throws SQLException {
        updateObject(getColumnOrdinal(columnName), x, scale);
    }

    public void updateObject(String columnName, Object x) throws SQLException {
        updateObject(getColumnOrdinal(columnName), x);
    }

    public void insertRow() throws SQLException {
        synchronized (connection) {
            validateClosedState();
            validateUpdateable(-1);
            // The row can be sent only while on the insert row; otherwise message 6061 is thrown.
            // No cursor-position check is made. onInsertRow stays true afterwards, so the cursor
            // remains on the insert row until moveToCurrentRow or a cursor move.
            if (!onInsertRow) {
                throw exceptions.getException(6061);
            }
            implResultSet.insertRow();
        }
    }

    public void updateRow() throws SQLException {
        synchronized (connection) {
            validateClosedState();
            validateUpdateable(-1);
            // The insert row passes validateCursorPosition.
            validateCursorPosition();
            closeStreams(true);
            implResultSet.updateRow();
        }
    }

    public void deleteRow() throws SQLException {
        synchronized (connection) {
            // No cursor-position check is made here. The flag that blocks later getters is set
            // only when the public onDeletedRow() is called.
            validateUpdateable(-1);
            validateClosedState();
            validateInsertRow();
            implResultSet.deleteRow();
        }
    }

    public void refreshRow() throws SQLException {
        synchronized (connection) {
            validateClosedState();
            validateInsertRow();
            validateScrollable("ResultSet.refreshRow");
            // Needs a scrollable result set that is neither on the insert row nor off either end.
            // A cursor before the first row or after the last fails with 6004 and no SQLSTATE.
            // There is no updatability check.
            if (implResultSet.isBeforeFirst() || implResultSet.isAfterLast()) {
                throw exceptions.getException(6004);

            }
            implResultSet.refreshRow();
        }
    }

    public void cancelRowUpdates() throws SQLException {
        synchronized (connection) {
            validateClosedState();
            validateUpdateable(-1);
            validateCursorPosition();
            // Discards changes made through the updaters without moving the cursor; the insert row
            // passes the position check.
            implResultSet.cancelUpdates();
        }
    }

    public void moveToInsertRow() throws SQLException {
        synchronized (connection) {
            validateClosedState();
            // There is no updatability check here. The flag is cleared by moveToCurrentRow, which
            // cancelPendingUpdates calls on every cursor move.
            onInsertRow = true;
            implResultSet.prepareInsertRow();
        }
    }

    public void moveToCurrentRow() throws SQLException {
        synchronized (connection) {
            validateClosedState();
            onInsertRow = false;
            implResultSet.cancelInsertRow();
        }
    }


    public Statement getStatement() throws SQLException {
        synchronized (connection) {
            validateClosedState();
            // a database metadata result set has no statement -> return null
            if (!databaseMetaDataResultSet) {
                // A prepared statement hands back its external reference rather than the internal
                // object.
                if (statement instanceof BasePreparedStatement) {
                    return ((BasePreparedStatement)statement).getExternalReference();
                }
                return statement;
            } else {
                return null;
            }
        }
    }

    public Object getObject(int columnIndex,
                            Map map) throws SQLException {
        synchronized (connection) {
            // The type map is ignored; the result is the same as getObject(columnIndex). The
            // nested lock on the same connection is reentrant.
            return getObject(columnIndex);
        }
    }

    /**
     * Always throws 6003, with no closed check; the getArray forms behave the same way.
     */
    public Ref getRef(int columnIndex) throws SQLException {
        synchronized (connection) {
            String[] args = new String[1];
            args[0] = "ResultSet.getRef";
            throw connection.exceptions.getException(6003, args);
        }
    }

    public Blob getBlob(int columnIndex) throws SQLException {
        synchronized (connection) {
            validateClosedState();
            validateCursorPosition();
            closeStreams(true);
            validateColumnIndex(columnIndex, true);
            // Requests code 1020, the same code updateBlob(Blob) stores; the connection is passed
            // so that BaseData can build the Blob.
            BaseData d = implResultSet.getData(columnIndex, 1020);
            lastGetWasNull = (d.type == 1019);
            return d.getBlob(connection, exceptions);
        }
    }

    public Clob getClob(int columnIndex) throws SQLException {
        synchronized (connection) {
            validateClosedState();
            validateCursorPosition();
            closeStreams(true);
            validateColumnIndex(columnIndex, true);
            // Requests code 1021, which matches updateClob(Clob) and updateNClob(NClob).
            BaseData d = implResultSet.getData(columnIndex, 1021);
            lastGetWasNull = (d.type == 1019);
            return d.getClob(connection, exceptions);
        }
    }

    public Array getArray(int columnIndex) throws SQLException {
        synchronized (connection) {
            String[] args = new String[1];
            args[0] = "ResultSet.getArray";
            throw connection.exceptions.getException(6003, args);
        }
    }

    public Object getObject(String columnName,
                            Map map) throws SQLException {
        synchronized (connection) {
            return getObject(columnName);
        }
    }

    public Ref getRef(String columnName) throws SQLException {
        synchronized (connection) {
            String[] args = new String[1];
            args[0] = "ResultSet.getRef";
            throw connection.exceptions.getException(6003, args);
        }
    }

    public Blob getBlob(String columnName) throws SQLException {
        return getBlob(getColumnOrdinal(columnName));
    }

    public Clob getClob(String columnName) throws SQLException {
        return getClob(getColumnOrdinal(columnName));
    }

    public Array getArray(String columnName) throws SQLException {
        synchronized (connection) {
            String[] args = new String[1];
            args[0] = "ResultSet.getArray";
            throw connection.exceptions.getException(6003, args);
        }
    }

    public Date getDate(int columnIndex,
                        Calendar cal) throws SQLException {
        synchronized (connection) {
            validateClosedState();
            validateCursorPosition();
            closeStreams(true);
            validateColumnIndex(columnIndex, true);
            // The data is fetched under the same code as getDate(int), and the Calendar is passed
            // to BaseData for the conversion.
            BaseData d = implResultSet.getData(columnIndex, 1011);
            lastGetWasNull = (d.type == 1019);
            return d.getDate(cal, exceptions);
        }
    }

    public Date getDate(String columnName,
                        Calendar cal) throws SQLException {
        return getDate(getColumnOrdinal(columnName), cal);
    }

    public Time getTime(int columnIndex,
                        Calendar cal) throws SQLException {
        synchronized (connection) {
            validateClosedState();
            validateCursorPosition();
            closeStreams(true);
            validateColumnIndex(columnIndex, true);
            BaseData d = implResultSet.getData(columnIndex, 1012);
            lastGetWasNull = (d.type == 1019);
            return d.getTime(cal, exceptions);
        }
    }

    public Time getTime(String columnName,
                        Calendar cal) throws SQLException {
        return getTime(getColumnOrdinal(columnName), cal);
    }

    public Timestamp getTimestamp(int columnIndex,
                                  Calendar cal) throws SQLException {
        synchronized (connection) {
            validateClosedState();
            validateCursorPosition();
            closeStreams(true);
            validateColumnIndex(columnIndex, true);
            BaseData d = implResultSet.getData(columnIndex, 1013);
            lastGetWasNull = (d.type == 1019);
            return d.getTimestamp(cal, exceptions);
        }
    }

    public Timestamp getTimestamp(String columnName,
                                  Calendar cal) throws SQLException {
        return getTimestamp(getColumnOrdinal(columnName), cal);
    }

    /**
     * Public and unsynchronized. rowDeleted() reports this flag.
     */
    public void onDeletedRow() {
        // Marks the current row as deleted; getters and updaters then fail
        // until the cursor is moved again
        onDeletedRow = true;
    }

    /**
     * Does nothing for a result set that is not updatable or is closed. When the cursor is on the
     * insert row it also calls moveToCurrentRow, which takes the same connection lock reentrantly.
     */
    public void cancelPendingUpdates() throws SQLException {
        // Discards pending updates and leaves the insert row before the cursor moves
        if (resultSetConcurrency == ResultSet.CONCUR_UPDATABLE && !closed) {
            implResultSet.cancelUpdates();
            if (onInsertRow) {
                moveToCurrentRow();

            }
        }
    }

    /**
     * Always throws 6003 without taking the lock or checking closed state; the updateRef and
     * updateArray forms do the same.
     */
    public URL getURL(int arg0) throws SQLException {
        String[] args = new String[1];
        args[0] = "ResultSet.getURL";
        throw exceptions.getException(6003, args);
    }

    public URL getURL(String arg0) throws SQLException {
        String[] args = new String[1];
        args[0] = "ResultSet.getURL";
        throw exceptions.getException(6003, args);
    }

    /*
     * JDBC Update APIs (See java.sql.ResultSet for details)
     */
    public void updateRef(int columnIndex, Ref x) throws SQLException {
        String[] args = new String[1];
        args[0] = "ResultSet.updateRef";
        throw exceptions.getException(6003, args);
    }

    public void updateRef(String columnName, Ref x) throws SQLException {
        String[] args = new String[1];
        args[0] = "ResultSet.updateRef";
        throw exceptions.getException(6003, args);
    }

    public void updateBlob(int columnIndex, Blob x) throws SQLException {
        synchronized (connection) {
            validateClosedState();
            validateColumnIndex(columnIndex, false);
            validateUpdateable(columnIndex);
            validateCursorPosition();
            closeStreams(true);
            BaseData data = new BaseData(1020, x);
            implResultSet.updateData(columnIndex, data);
        }
    }

    public void updateBlob(String columnName, Blob x) throws SQLException {
        updateBlob(getColumnOrdinal(columnName), x);
    }

    public void updateClob(int columnIndex, Clob x) throws SQLException {
        synchronized (connection) {
            validateClosedState();
            validateColumnIndex(columnIndex, false);
            validateUpdateable(columnIndex);
            validateCursorPosition();
            closeStreams(true);
            BaseData data = new BaseData(1021, x);
            implResultSet.updateData(columnIndex, data);
        }
    }

    public void updateClob(String columnName,
                           Clob x) throws SQLException {
        updateClob(getColumnOrdinal(columnName), x);
    }

    public void updateArray(int columnIndex, Array x) throws SQLException {
        String[] args = new String[1];
        args[0] = "ResultSet.updateArray";
        throw exceptions.getException(6003, args);
    }

    public void updateArray(String columnName, Array x) throws SQLException {
        String[] args = new String[1];
        args[0] = "ResultSet.updateArray";
        throw exceptions.getException(6003, args);
    }

    // ---------------------------------------------------------------------
    // JDBC 4.x
    // ---------------------------------------------------------------------

    private java.sql.SQLFeatureNotSupportedException notSupported(String method) {
        // A 6003 exception is built only for its message text. That text is rethrown as
        // SQLFeatureNotSupportedException with SQLSTATE 0A000.
        return new java.sql.SQLFeatureNotSupportedException(
            exceptions.getException(6003, new String[] {method}).getMessage(), "0A000");
    }

    private static int length(long length) throws SQLException {
        // Narrows a long length to int. For example, 3000000000 is above 2147483647 and throws
        // 0A000, while 1000 becomes 1000. Negative values pass through, so -1L becomes -1, the
        // same length the length-less overloads send.
        if (length > Integer.MAX_VALUE)
            throw new java.sql.SQLFeatureNotSupportedException("Stream lengths above 2 GB", "0A000");
        return (int) length;
    }

    public int getHoldability() throws SQLException {
        // Always reports CLOSE_CURSORS_AT_COMMIT; this method checks closed state but takes no
        // lock.
        validateClosedState();
        return ResultSet.CLOSE_CURSORS_AT_COMMIT;
    }

    public String getNString(int columnIndex) throws SQLException {
        // The national-character getters reuse the plain paths, with the same data codes and the
        // same stream tracking.
        return getString(columnIndex);
    }

    public String getNString(String columnName) throws SQLException {
        return getString(columnName);
    }

    public Reader getNCharacterStream(int columnIndex) throws SQLException {
        return getCharacterStream(columnIndex);
    }

    public Reader getNCharacterStream(String columnName) throws SQLException {
        return getCharacterStream(columnName);
    }

    public <T> T getObject(int columnIndex, Class<T> type) throws SQLException {
        // Typed getObject is not supported and throws 0A000; the NClob, RowId and SQLXML methods
        // below do the same.
        throw notSupported("ResultSet.getObject");
    }

    public <T> T getObject(String columnName, Class<T> type) throws SQLException {
        throw notSupported("ResultSet.getObject");
    }

    public java.sql.NClob getNClob(int columnIndex) throws SQLException {
        throw notSupported("ResultSet.getNClob");
    }

    public java.sql.NClob getNClob(String columnName) throws SQLException {
        throw notSupported("ResultSet.getNClob");
    }

    public java.sql.RowId getRowId(int columnIndex) throws SQLException {
        throw notSupported("ResultSet.getRowId");
    }

    public java.sql.RowId getRowId(String columnName) throws SQLException {
        throw notSupported("ResultSet.getRowId");
    }

    public java.sql.SQLXML getSQLXML(int columnIndex) throws SQLException {
        throw notSupported("ResultSet.getSQLXML");
    }

    public java.sql.SQLXML getSQLXML(String columnName) throws SQLException {
        throw notSupported("ResultSet.getSQLXML");
    }

    public void updateAsciiStream(int columnIndex, java.io.InputStream x) throws SQLException {
        // Length -1 is passed to updateAsciiStream and goes into BaseInputStreamWrapper unchanged.
        updateAsciiStream(columnIndex, x, -1);
    }

    public void updateAsciiStream(int columnIndex, java.io.InputStream x, long length) throws SQLException {
        updateAsciiStream(columnIndex, x, length(length));
    }

    public void updateAsciiStream(String columnName, java.io.InputStream x) throws SQLException {
        updateAsciiStream(getColumnOrdinal(columnName), x, -1);
    }

    public void updateAsciiStream(String columnName, java.io.InputStream x, long length) throws SQLException {
        updateAsciiStream(getColumnOrdinal(columnName), x, length(length));
    }

    public void updateBinaryStream(int columnIndex, java.io.InputStream x) throws SQLException {
        updateBinaryStream(columnIndex, x, -1);
    }

    public void updateBinaryStream(int columnIndex, java.io.InputStream x, long length) throws SQLException {
        updateBinaryStream(columnIndex, x, length(length));
    }

    public void updateBinaryStream(String columnName, java.io.InputStream x) throws SQLException {
        updateBinaryStream(getColumnOrdinal(columnName), x, -1);
    }

    public void updateBinaryStream(String columnName, java.io.InputStream x, long length) throws SQLException {
        updateBinaryStream(getColumnOrdinal(columnName), x, length(length));
    }

    public void updateCharacterStream(int columnIndex, java.io.Reader x) throws SQLException {
        updateCharacterStream(columnIndex, x, -1);
    }

    public void updateCharacterStream(int columnIndex, java.io.Reader x, long length) throws SQLException {
        updateCharacterStream(columnIndex, x, length(length));
    }

    public void updateCharacterStream(String columnName, java.io.Reader x) throws SQLException {
        updateCharacterStream(getColumnOrdinal(columnName), x, -1);
    }

    public void updateCharacterStream(String columnName, java.io.Reader x, long length) throws SQLException {
        updateCharacterStream(getColumnOrdinal(columnName), x, length(length));
    }

    public void updateBlob(int columnIndex, java.io.InputStream x) throws SQLException {
        // Stream-based Blob updates go through updateBinaryStream and are tagged 1014, not the
        // code 1020 that updateBlob(Blob) uses.
        updateBinaryStream(columnIndex, x, -1);
    }

    public void updateBlob(int columnIndex, java.io.InputStream x, long length) throws SQLException {
        updateBinaryStream(columnIndex, x, length(length));
    }

    public void updateBlob(String columnName, java.io.InputStream x) throws SQLException {
        updateBinaryStream(getColumnOrdinal(columnName), x, -1);
    }

    public void updateBlob(String columnName, java.io.InputStream x, long length) throws SQLException {
        updateBinaryStream(getColumnOrdinal(columnName), x, length(length));
    }

    public void updateClob(int columnIndex, java.io.Reader x) throws SQLException {
        // Reader-based Clob and NClob updates go through updateCharacterStream and are tagged
        // 1018, not the code 1021 that updateClob(Clob) uses.
        updateCharacterStream(columnIndex, x, -1);
    }

    public void updateClob(int columnIndex, java.io.Reader x, long length) throws SQLException {
        updateCharacterStream(columnIndex, x, length(length));
    }

    public void updateClob(String columnName, java.io.Reader x) throws SQLException {
        updateCharacterStream(getColumnOrdinal(columnName), x, -1);
    }

    public void updateClob(String columnName, java.io.Reader x, long length) throws SQLException {
        updateCharacterStream(getColumnOrdinal(columnName), x, length(length));
    }

    public void updateNCharacterStream(int columnIndex, java.io.Reader x) throws SQLException {
        updateCharacterStream(columnIndex, x, -1);
    }

    public void updateNCharacterStream(int columnIndex, java.io.Reader x, long length) throws SQLException {
        updateCharacterStream(columnIndex, x, length(length));
    }

    public void updateNCharacterStream(String columnName, java.io.Reader x) throws SQLException {
        updateCharacterStream(getColumnOrdinal(columnName), x, -1);
    }

    public void updateNCharacterStream(String columnName, java.io.Reader x, long length) throws SQLException {
        updateCharacterStream(getColumnOrdinal(columnName), x, length(length));
    }

    public void updateNClob(int columnIndex, java.io.Reader x) throws SQLException {
        updateCharacterStream(columnIndex, x, -1);
    }

    public void updateNClob(int columnIndex, java.io.Reader x, long length) throws SQLException {
        updateCharacterStream(columnIndex, x, length(length));
    }

    public void updateNClob(String columnName, java.io.Reader x) throws SQLException {
        updateCharacterStream(getColumnOrdinal(columnName), x, -1);
    }

    public void updateNClob(String columnName, java.io.Reader x, long length) throws SQLException {
        updateCharacterStream(getColumnOrdinal(columnName), x, length(length));
    }

    public void updateNString(int columnIndex, String x) throws SQLException {
        updateString(columnIndex, x);
    }

    public void updateNString(String columnName, String x) throws SQLException {
        updateString(columnName, x);
    }

    public void updateNClob(int columnIndex, java.sql.NClob x) throws SQLException {
        // NClob extends Clob, so the value is stored through updateClob with code 1021.
        updateClob(columnIndex, x);
    }

    public void updateNClob(String columnName, java.sql.NClob x) throws SQLException {
        updateClob(columnName, x);
    }

    public void updateRowId(int columnIndex, java.sql.RowId x) throws SQLException {
        throw notSupported("ResultSet.updateRowId");
    }

    public void updateRowId(String columnName, java.sql.RowId x) throws SQLException {
        throw notSupported("ResultSet.updateRowId");
    }

    public void updateSQLXML(int columnIndex, java.sql.SQLXML x) throws SQLException {
        throw notSupported("ResultSet.updateSQLXML");
    }

    public void updateSQLXML(String columnName, java.sql.SQLXML x) throws SQLException {
        throw notSupported("ResultSet.updateSQLXML");
    }

    public <T> T unwrap(Class<T> iface) throws SQLException {
        // Returns this object for any interface or class it implements or extends, such as
        // ResultSet or BaseResultSet. Anything else throws 0A000.
        if (iface.isInstance(this))
            return iface.cast(this);
        throw notSupported("ResultSet.unwrap");
    }

    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        // Uses the same test as unwrap, so it returns true exactly when unwrap succeeds.
        return iface.isInstance(this);
    }
}
