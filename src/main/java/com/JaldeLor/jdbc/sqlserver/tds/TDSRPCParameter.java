/*
 * Describes one parameter of an RPC request and writes it to the wire. A driver-built parameter
 * gets its type, length and status directly from initializeInternalParam. A user parameter goes
 * through initializeUserParam, which picks the TDS type, the maximum length and the declared SQL
 * type name (via setType) from the Java class of the bound value, or from the JDBC type when the
 * value is null. write then sends the name, the status flags, the type information and the value,
 * in that order. For output parameters, TDSRPCRequest.processReturnValue later overwrites value
 * and baseDataType with what the server returned.
 */
package com.JaldeLor.jdbc.sqlserver.tds;

import com.JaldeLor.jdbc.base.BaseExceptions;
import com.JaldeLor.jdbc.base.BaseParameter;
import com.JaldeLor.util.UtilByteOrderedDataWriter;
import com.JaldeLor.util.UtilException;
import com.JaldeLor.util.UtilTransliterator;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;
import java.math.RoundingMode;
import java.sql.SQLException;
import java.sql.Types;

//@end brief:  One parameter of an RPC request, and its value once the server returns it

public class TDSRPCParameter {

    /**
     * Boundary between the short types (varbinary, nvarchar, varchar), which carry 2-byte lengths,
     * and the long types (image, ntext, text), which carry 4-byte lengths. Unicode text costs 2
     * bytes per character, so its limit is 4000 characters.
     */
    private static final int MAX_SHORT_BYTES = 8000;

    /**
     * writeCollation compares this against TDSConnection.TDS_07010000; collation bytes are sent
     * only when the two are equal.
     */
    int tdsVersion;
    /**
     * Used as the rounding limit for user decimals and also as the precision in both the declared
     * decimal(p,s) name and the precision byte that write sends.
     */
    int maxPrecision;
    BaseExceptions exceptions;

    // Name sent with the parameter ("" for positional internal parameters) and the SQL Server
    // type used in the parameter declaration list, e.g. "nvarchar(4000)" or "int OUTPUT".
    public String paramName = "";
    public String nativeTypeName = "";

    byte tdsType;
    boolean nullable;
    public boolean isOutput;
    /**
     * write overwrites maxLength with the byte size whenever it sends a fixed-size type in its
     * nullable form.
     */
    int length;
    int maxLength;
    /**
     * OR-ed with PARAM_IS_FOR_OUTPUT into the status byte that write sends.
     */
    int status;
    int scale;
    boolean unicode = true;

    // The value sent; for output parameters the value returned by the server and its base type.
    public Object value;
    /**
     * processReturnValue replaces this with the base type it reads back from the server.
     */
    public int baseDataType = 1019;

    //---------------------------------------------------------------------------
    public TDSRPCParameter(int tdsVersion, int maxPrecision, BaseExceptions exceptions) {
        this.tdsVersion = tdsVersion;
        this.maxPrecision = maxPrecision;
        this.exceptions = exceptions;
        // Until initialized, a parameter is a null ntext (sp_prepare's type list placeholder).
        tdsType = TDSConstants.TDS_NTEXT;
        nullable = true;
    }

    //---------------------------------------------------------------------------
    // Parameters the driver itself passes to the sp_ procedures. isOutput sends the parameter
    // by reference so that the server returns its value.
    public void initializeInternalParam(byte tdsType, boolean nullable, boolean isOutput,
                                        int length, int maxLength, int status, Object value) {
        this.tdsType = tdsType;
        this.nullable = nullable;
        this.isOutput = isOutput;
        this.length = length;
        this.maxLength = maxLength;
        this.status = status;
        this.value = value;
    }

    //---------------------------------------------------------------------------
    // A user parameter from the statement's bindings: inParam holds the input value (null for
    // a pure output parameter), outParam the registered output (null for input only).
    public void initializeUserParam(String name, BaseParameter inParam, BaseParameter outParam,
                                    boolean sendUnicode) throws SQLException {
        paramName = name;
        // An in/out parameter, with both inParam and outParam set, is also an output parameter.
        isOutput = (outParam != null);
        nullable = true;
        unicode = sendUnicode;
        status = 0;
        // When both are given, the input binding supplies sqlType and scale. At least one of the
        // two must be non-null, otherwise this dereference throws.
        BaseParameter p = (inParam != null) ? inParam : outParam;
        value = (inParam != null) ? inParam.data : null;
        int sqlType = p.sqlType;
        scale = p.scale;

        // A non-null value here implies inParam is non-null, so the inParam calls inside this
        // block are reached only with a binding present.
        if (value instanceof java.io.InputStream || value instanceof java.io.Reader
            || value instanceof java.sql.Blob || value instanceof java.sql.Clob) {
            // Streams and locators are read whole.
            if (sqlType == Types.LONGVARBINARY || sqlType == Types.VARBINARY
                || sqlType == Types.BINARY || sqlType == Types.BLOB) {
                value = inParam.getBytes(-1, null, exceptions);
            } else {
                value = inParam.getString(-1, exceptions);
            }
        }

        // The Java class of a non-null value decides the type first; sqlType matters only for
        // null. For example, an Integer bound with Types.VARCHAR is still sent as int.
        if (value instanceof Boolean || (value == null && (sqlType == Types.BIT || sqlType == Types.BOOLEAN))) {
            setType(TDSConstants.TDS_BITN, 1, "bit");
        } else if (value instanceof Byte || (value == null && sqlType == Types.TINYINT)) {
            setType(TDSConstants.TDS_INTN, 1, "tinyint");
        } else if (value instanceof Short || (value == null && sqlType == Types.SMALLINT)) {
            setType(TDSConstants.TDS_INTN, 2, "smallint");
        } else if (value instanceof Integer || (value == null && sqlType == Types.INTEGER)) {
            setType(TDSConstants.TDS_INTN, 4, "int");
        } else if (value instanceof Long || (value == null && sqlType == Types.BIGINT)) {
            setType(TDSConstants.TDS_INTN, 8, "bigint");
        } else if (value instanceof Float || (value == null && sqlType == Types.REAL)) {
            setType(TDSConstants.TDS_FLTN, 4, "real");
        } else if (value instanceof Double
                   || (value == null && (sqlType == Types.FLOAT || sqlType == Types.DOUBLE))) {
            setType(TDSConstants.TDS_FLTN, 8, "float");
        } else if (value instanceof BigDecimal
                   || (value == null && (sqlType == Types.NUMERIC || sqlType == Types.DECIMAL))) {
            if (value != null) {
                BigDecimal bd = (BigDecimal) value;
                // Rounds to at most maxPrecision significant digits. Example with maxPrecision 28:
                // 10^30 (precision 31, scale 0) becomes unscaled 10^27 with scale -3.
                if (bd.precision() > maxPrecision) {
                    bd = bd.round(new MathContext(maxPrecision, RoundingMode.HALF_UP));
                }
                // A negative scale, as after the rounding above, is widened to 0 because a
                // declared decimal cannot have one. In the example, 10^27 with scale -3 becomes
                // 10^30 with scale 0 and precision 31.
                if (bd.scale() < 0) {
                    bd = bd.setScale(0);
                }
                if (bd.scale() > maxPrecision) {
                    bd = bd.setScale(maxPrecision, BigDecimal.ROUND_HALF_UP);
                }
                // Rejects values with more integer digits than maxPrecision. In the example, 31 -
                // 0 > 28, so the call throws.
                if (bd.precision() - bd.scale() > maxPrecision) {
                    throw exceptions.getException(6089, "22003");
                }
                value = bd;
                scale = bd.scale();
            } else if (scale < 0) {
                scale = 0;
            }
            // The length of 17 matches the wire form that write uses: one sign byte followed by 16
            // magnitude bytes.
            setType(TDSConstants.TDS_DECIMALN, 17, "decimal(" + maxPrecision + "," + scale + ")");
        } else if (value instanceof java.util.Date
                   || (value == null && (sqlType == Types.DATE || sqlType == Types.TIME
                                         || sqlType == Types.TIMESTAMP))) {
            // java.sql.Date, Time and Timestamp all extend java.util.Date, so each of them is
            // declared as datetime.
            setType(TDSConstants.TDS_DATETIMEN, 8, "datetime");
        } else if (value instanceof byte[]
                   || (value == null && (sqlType == Types.BINARY || sqlType == Types.VARBINARY
                                         || sqlType == Types.LONGVARBINARY || sqlType == Types.BLOB))) {
            // Only a non-null array longer than 8000 bytes becomes image; 8001 bytes goes to
            // image, while 8000 bytes or null uses varbinary(8000).
            if (value != null && ((byte[]) value).length > MAX_SHORT_BYTES) {
                setType(TDSConstants.TDS_IMAGE, Integer.MAX_VALUE, "image");
            } else {
                setType(TDSConstants.TDS_BIGVARBINARY, MAX_SHORT_BYTES, "varbinary(" + MAX_SHORT_BYTES + ")");
            }
        } else {
            // Every value type not matched above, as well as a null with any other sqlType, ends
            // up here as text through toString.
            if (value != null && !(value instanceof String)) {
                value = value.toString();
            }
            int chars = (value == null) ? 0 : ((String) value).length();
            if (unicode) {
                // 4001 characters gives ntext; 4000 characters or fewer, or null, gives
                // nvarchar(4000).
                if (chars > MAX_SHORT_BYTES / 2) {
                    setType(TDSConstants.TDS_NTEXT, Integer.MAX_VALUE, "ntext");
                } else {
                    setType(TDSConstants.TDS_NVARCHAR, MAX_SHORT_BYTES, "nvarchar(" + MAX_SHORT_BYTES / 2 + ")");
                }
            } else {
                // The character count, not the encoded byte length, is compared against 8000.
                if (chars > MAX_SHORT_BYTES) {
                    setType(TDSConstants.TDS_TEXT, Integer.MAX_VALUE, "text");
                } else {
                    setType(TDSConstants.TDS_BIGVARCHAR, MAX_SHORT_BYTES, "varchar(" + MAX_SHORT_BYTES + ")");
                }
            }
        }
        // Appended after every branch has called setType, so each declared type gets the suffix.
        if (isOutput) {
            nativeTypeName = nativeTypeName + " OUTPUT";
        }
    }

    private void setType(byte type, int maxLen, String name) {
        tdsType = type;
        maxLength = maxLen;
        nativeTypeName = name;
    }

    //---------------------------------------------------------------------------
    // Writes the parameter in the RPC form: name, status flags, type info, value.
    void write(UtilByteOrderedDataWriter writer, TDSConnection conn) throws UtilException {
        // The name length is written as a single byte holding the character count.
        writer.writeInt8(paramName.length());
        writer.writeString(paramName);
        writer.writeInt8((isOutput ? TDSConstants.PARAM_IS_FOR_OUTPUT : 0) | status);

        byte type = tdsType;
        int size = 0;
        // Only the plain fixed-size types get a size here; the nullable forms that user parameters
        // receive keep size 0 and skip this step.
        switch (type) {
        case TDSConstants.TDS_INT1: size = 1; break;
        case TDSConstants.TDS_INT2: size = 2; break;
        case TDSConstants.TDS_INT4: size = 4; break;
        case TDSConstants.TDS_INT8: size = 8; break;
        case TDSConstants.TDS_FLT8: size = 8; break;
        case TDSConstants.TDS_BIT: size = 1; break;
        case TDSConstants.TDS_DATETIME: size = 8; break;
        default: break;
        }
        if (size != 0) {
            // When nullable or null, INT1, INT2, INT4 and INT8 all map to INTN, and the recorded
            // size tells them apart. Otherwise only the type byte and the raw value are written,
            // with no length.
            if (nullable || value == null) {
                // Fixed types are sent as their nullable form with a length byte.
                type = (type == TDSConstants.TDS_FLT8) ? TDSConstants.TDS_FLTN
                     : (type == TDSConstants.TDS_BIT) ? TDSConstants.TDS_BITN
                     : (type == TDSConstants.TDS_DATETIME) ? TDSConstants.TDS_DATETIMEN
                     : TDSConstants.TDS_INTN;
                maxLength = size;
            } else {
                writer.writeInt8(type);
                writeFixedValue(writer, type, size);
                return;
            }
        }

        writer.writeInt8(type);
        switch (type) {
        case TDSConstants.TDS_INTN:
        case TDSConstants.TDS_FLTN:
        case TDSConstants.TDS_BITN:
        case TDSConstants.TDS_DATETIMEN:
            // Sends the maximum length, then the actual length, where 0 marks null.
            writer.writeInt8(maxLength);
            if (value == null) {
                writer.writeInt8(0);
            } else {
                writer.writeInt8(maxLength);
                writeFixedValue(writer, type, maxLength);
            }
            break;

        case TDSConstants.TDS_DECIMALN:
        case TDSConstants.TDS_NUMERICN:
            writer.writeInt8(17);
            writer.writeInt8(maxPrecision);
            writer.writeInt8(scale);
            if (value == null) {
                writer.writeInt8(0);
            } else {
                // The value is rescaled to the declared scale, and its big-endian magnitude is
                // reversed into 16 little-endian bytes. Example: -1234.5 with scale 1 gives
                // unscaled -12345, magnitude {0x30,0x39}, written as {0x39,0x30,0,...}.
                BigInteger unscaled = ((BigDecimal) value).setScale(scale, BigDecimal.ROUND_HALF_UP).unscaledValue();
                byte[] magnitude = unscaled.abs().toByteArray();
                byte[] le = new byte[16];
                for (int i = 0; i < magnitude.length && i < 16; i++) {
                    le[i] = magnitude[magnitude.length - 1 - i];
                }
                writer.writeInt8(17);
                // The sign byte is 1 for zero or positive and 0 for negative.
                writer.writeInt8(unscaled.signum() < 0 ? 0 : 1);
                writer.writeBytes(le);
            }
            break;

        case TDSConstants.TDS_NVARCHAR:
        case TDSConstants.TDS_BIGVARCHAR:
        case TDSConstants.TDS_BIGVARBINARY: {
            // The declared maximum is always 8000, whatever the length of the actual value.
            writer.writeInt16(MAX_SHORT_BYTES);
            byte[] bytes = valueBytes(writer, conn, type);
            if (type != TDSConstants.TDS_BIGVARBINARY) {
                writeCollation(writer, conn);
            }
            // 0xFFFF in the 2-byte length marks a null value.
            writer.writeInt16(bytes == null ? 0xFFFF : bytes.length);
            if (bytes != null) {
                writer.writeBytes(bytes);
            }
            break;
        }

        case TDSConstants.TDS_NTEXT:
        case TDSConstants.TDS_TEXT:
        case TDSConstants.TDS_IMAGE: {
            byte[] bytes = valueBytes(writer, conn, type);
            // The long types declare Integer.MAX_VALUE as their maximum and use -1 as the null
            // length.
            writer.writeInt32(Integer.MAX_VALUE);
            if (type != TDSConstants.TDS_IMAGE) {
                writeCollation(writer, conn);
            }
            writer.writeInt32(bytes == null ? -1 : bytes.length);
            if (bytes != null) {
                writer.writeBytes(bytes);
            }
            break;
        }

        // Any other type is written as its type byte only.
        default:
            break;
        }
    }

    /**
     * The Boolean test comes before the generic Number branch. The remaining integers are narrowed
     * to the byte size chosen by the caller.
     */
    private void writeFixedValue(UtilByteOrderedDataWriter writer, byte type, int size) throws UtilException {
        if (type == TDSConstants.TDS_DATETIMEN || type == TDSConstants.TDS_DATETIME) {
            TDSDateTime dt = new TDSDateTime((java.util.Date) value);
            writer.writeInt32(dt.daysSince1900);
            writer.writeInt32(dt.ticksSinceMidnight);
        } else if (type == TDSConstants.TDS_FLTN || type == TDSConstants.TDS_FLT8) {
            double d = ((Number) value).doubleValue();
            // A size of 4 comes from a real parameter and is sent as float bits; any other size is
            // sent as double bits.
            if (size == 4) {
                writer.writeInt32(Float.floatToIntBits((float) d));
            } else {
                writer.writeInt64(Double.doubleToLongBits(d));
            }
        } else if (value instanceof Boolean) {
            writer.writeInt8(((Boolean) value).booleanValue() ? 1 : 0);
        } else {
            long v = ((Number) value).longValue();
            switch (size) {
            case 1: writer.writeInt8((int) v); break;
            case 2: writer.writeInt16((int) v); break;
            case 4: writer.writeInt32((int) v); break;
            default: writer.writeInt64(v); break;
            }
        }
    }

    /**
     * A byte[] value is returned unchanged. Anything else is encoded with the unicode
     * transliterator for NVARCHAR and NTEXT, and otherwise with the non-unicode one, which falls
     * back to unicode when it is null.
     */
    private byte[] valueBytes(UtilByteOrderedDataWriter writer, TDSConnection conn, byte type) {
        if (value == null) {
            return null;
        }
        if (value instanceof byte[]) {
            return (byte[]) value;
        }
        UtilTransliterator t = (type == TDSConstants.TDS_NVARCHAR || type == TDSConstants.TDS_NTEXT)
                               ? conn.unicodeTransliterator : conn.nonUnicodeTransliterator;
        if (t == null) {
            t = conn.unicodeTransliterator;
        }
        return t.encode(value.toString());
    }

    // TDS 7.1 sends the collation of character data; the connection's, or Latin1 general.
    private void writeCollation(UtilByteOrderedDataWriter writer, TDSConnection conn) throws UtilException {
        // For any other tdsVersion nothing is written, so the type info goes straight on to the
        // length.
        if (tdsVersion == TDSConnection.TDS_07010000) {
            byte[] collation = conn.getSQLCollation();
            if (collation == null) {
                collation = new byte[] { 0x09, 0x04, (byte) 0xD0, 0x00, 0x34 };
            }
            writer.writeBytes(collation);
        }
    }
}
