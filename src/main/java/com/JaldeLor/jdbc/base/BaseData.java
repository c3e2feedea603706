/*
 * Holds one column or parameter value with a code naming its Java form, and converts it on demand
 * to whatever form a JDBC getter asks for. setData stores the value and either derives the code
 * from the object's class or takes the caller's code; a null value always gets the SQL NULL code.
 * A stream, reader, Blob or Clob value is passed through plain by most getters, which calls
 * materialize to read it fully into a String or byte[] and recode it, so later reads see the
 * in-memory form. The stream, Blob and Clob getters look at the raw value first and may hand a
 * stream back unread. getObject dispatches a requested code to the matching getter, and the
 * calendar helpers shift date and time values between the default time zone and a caller's
 * calendar.
 */
package com.JaldeLor.jdbc.base;

import com.JaldeLor.util.UtilTransliterator;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;

import javax.sql.rowset.serial.SerialBlob;
import javax.sql.rowset.serial.SerialClob;

/**
 * One value with the driver's type code of its Java form:
 * 1001 Byte, 1002 byte[], 1003 Short, 1004 Integer, 1005 Long, 1006 Float, 1007 Double,
 * 1008 BigDecimal, 1009 Boolean, 1010 String, 1011 Date, 1012 Time, 1013 Timestamp,
 * 1014 binary InputStream, 1015 ASCII InputStream, 1018 Reader, 1019 SQL NULL, 1020 Blob,
 * 1021 Clob; 1000 is a value that fits none of them. The getters convert from whatever
 * Java form the value has, since a driver may report the type of a wider form.
 */
public class BaseData
{
    /**
     * The value in its current Java form; materialize may replace a stream, reader, Blob or Clob
     * here with a String or byte[].
     */
    public Object data;
    /**
     * A code from the table above, kept in step with data by setData and materialize; the stream
     * getters read it to tell an ASCII stream (1015) from a binary one (1014).
     */
    public int type;

    public BaseData()
    {
        // Starts as SQL NULL with data left null.
        type = 1019;
    }

    public BaseData(Object data)
    {
        setData(data);
    }

    public BaseData(int type, Object data)
    {
        setData(type, data);
    }

    public void setData(Object data)
    {
        // The code is derived from the object's class alone; sqlType 0 matches none of the
        // character types, so an InputStream given here is coded as binary (1014).
        this.data = data;
        this.type = getJavaObjectType(data, 0);
    }

    public void setData(int type, Object data)
    {
        // The caller's code is taken as given, except that a null value is always recorded as 1019
        // whatever type is passed.
        this.data = data;
        this.type = (data == null) ? 1019 : type;
    }

    // ------------------------------------------------------------------ type mapping

    public static int getJavaObjectType(Object o, int sqlType)
    {
        if (o == null) return 1019;
        if (o instanceof Boolean) return 1009;
        if (o instanceof Byte) return 1001;
        if (o instanceof Short) return 1003;
        if (o instanceof Integer) return 1004;
        if (o instanceof Long) return 1005;
        if (o instanceof Float) return 1006;
        if (o instanceof Double) return 1007;
        if (o instanceof BigDecimal) return 1008;
        if (o instanceof String) return 1010;
        // java.sql.Date, Time and Timestamp each extend java.util.Date directly, so their order
        // here does not matter; a plain java.util.Date matches none of them and falls through to
        // 1000.
        if (o instanceof Date) return 1011;
        if (o instanceof Time) return 1012;
        if (o instanceof Timestamp) return 1013;
        if (o instanceof byte[]) return 1002;
        // Only an InputStream needs the SQL type: one bound to CHAR, VARCHAR, LONGVARCHAR or CLOB
        // is coded as ASCII text (1015), any other as binary (1014); e.g. a stream with
        // Types.VARCHAR gives 1015, with Types.BLOB 1014.
        if (o instanceof InputStream)
        {
            switch (sqlType)
            {
                case Types.CHAR:
                case Types.VARCHAR:
                case Types.LONGVARCHAR:
                case Types.CLOB:
                    return 1015;
                default:
                    return 1014;
            }
        }
        if (o instanceof Reader) return 1018;
        if (o instanceof Blob) return 1020;
        if (o instanceof Clob) return 1021;
        // Anything unmatched, such as a plain java.util.Date or a Character, is coded 1000, which
        // getObject's default branch hands back in its held form.
        return 1000;
    }

    /** The type code of the Java object JDBC's getObject returns for a java.sql.Types code. */
    public static int mapJDBCTypeToJavaObjectType(int sqlType)
    {
        // TINYINT and SMALLINT map to Integer (1004) rather than Byte or Short, and FLOAT maps to
        // Double; types with no case here, such as Types.ARRAY or Types.OTHER, give 1000.
        switch (sqlType)
        {
            case Types.BIT:
            case Types.BOOLEAN:
                return 1009;
            case Types.TINYINT:
            case Types.SMALLINT:
            case Types.INTEGER:
                return 1004;
            case Types.BIGINT:
                return 1005;
            case Types.REAL:
                return 1006;
            case Types.FLOAT:
            case Types.DOUBLE:
                return 1007;
            case Types.NUMERIC:
            case Types.DECIMAL:
                return 1008;
            case Types.CHAR:
            case Types.VARCHAR:
            case Types.LONGVARCHAR:
                return 1010;
            case Types.BINARY:
            case Types.VARBINARY:
            case Types.LONGVARBINARY:
                return 1002;
            case Types.DATE:
                return 1011;
            case Types.TIME:
                return 1012;
            case Types.TIMESTAMP:
                return 1013;
            case Types.BLOB:
                return 1020;
            case Types.CLOB:
                return 1021;
            default:
                return 1000;
        }
    }

    public static String mapJDBCTypeToJavaObjectTypeName(int sqlType)
    {
        // Goes through the code mapping so both stay consistent; codes the mapping never yields
        // for a SQL type (Byte, Short, the streams) have no entry, and 1000 falls to
        // java.lang.Object. "[B" is the JVM class name of byte[].
        switch (mapJDBCTypeToJavaObjectType(sqlType))
        {
            case 1009: return "java.lang.Boolean";
            case 1004: return "java.lang.Integer";
            case 1005: return "java.lang.Long";
            case 1006: return "java.lang.Float";
            case 1007: return "java.lang.Double";
            case 1008: return "java.math.BigDecimal";
            case 1010: return "java.lang.String";
            case 1002: return "[B";
            case 1011: return "java.sql.Date";
            case 1012: return "java.sql.Time";
            case 1013: return "java.sql.Timestamp";
            case 1020: return "java.sql.Blob";
            case 1021: return "java.sql.Clob";
            default:   return "java.lang.Object";
        }
    }

    /**
     * {Java type code, precision, scale} of a java.sql.Types code; -1 where the type has no
     * fixed value.
     */
    public static int[] getInfoForSQLType(int sqlType)
    {
        // -1 marks an unknown value: REAL, FLOAT and DOUBLE set only precision, so their scale
        // stays -1, as do both fields for character, binary and unlisted types. Example:
        // Types.TIMESTAMP gives {1013, 23, 3}.
        int precision = -1;
        int scale = -1;
        switch (sqlType)
        {
            case Types.BIT:
            case Types.BOOLEAN:   precision = 1;  scale = 0; break;
            case Types.TINYINT:   precision = 3;  scale = 0; break;
            case Types.SMALLINT:  precision = 5;  scale = 0; break;
            case Types.INTEGER:   precision = 10; scale = 0; break;
            case Types.BIGINT:    precision = 19; scale = 0; break;
            case Types.REAL:      precision = 7;  break;
            case Types.FLOAT:
            case Types.DOUBLE:    precision = 15; break;
            case Types.DATE:      precision = 10; scale = 0; break;
            case Types.TIME:      precision = 8;  scale = 0; break;
            case Types.TIMESTAMP: precision = 23; scale = 3; break;
        }
        return new int[] {mapJDBCTypeToJavaObjectType(sqlType), precision, scale};
    }

    /**
     * Moves a date/time value between the default time zone and the calendar's zone: toDatabase
     * true gives the value whose default-zone fields are those the value has in the calendar's
     * zone; false the reverse. A null calendar or value is returned unchanged.
     */
    public static Date applyCalendar(Date d, Calendar cal, boolean toDatabase)
    {
        if (d == null || cal == null) return d;
        // Works on the millisecond instant; e.g. with the default zone at UTC and the calendar at
        // UTC+2, toDatabase true turns 10:00 UTC into 12:00 UTC, whose UTC wall clock matches the
        // calendar's 12:00.
        return new Date(shift(d.getTime(), cal, toDatabase));
    }

    public static Time applyCalendar(Time t, Calendar cal, boolean toDatabase)
    {
        if (t == null || cal == null) return t;
        return new Time(shift(t.getTime(), cal, toDatabase));
    }

    public static Timestamp applyCalendar(Timestamp ts, Calendar cal, boolean toDatabase)
    {
        if (ts == null || cal == null) return ts;
        // The shift works in whole milliseconds, so the nanos are copied back afterwards to keep
        // the sub-millisecond part.
        Timestamp r = new Timestamp(shift(ts.getTime(), cal, toDatabase));
        r.setNanos(ts.getNanos());
        return r;
    }

    private static long shift(long millis, Calendar cal, boolean toDatabase)
    {
        // Cloning keeps the caller's calendar unchanged, since setTimeInMillis below would
        // otherwise overwrite its time.
        Calendar from = (Calendar) cal.clone();
        Calendar to = Calendar.getInstance();
        // Swapping the calendars gives the reverse direction: the default-zone fields of the value
        // are rebuilt in the calendar's zone, so 12:00 UTC becomes 10:00 UTC with the calendar at
        // UTC+2.
        if (!toDatabase)
        {
            Calendar c = from;
            from = to;
            to = c;
        }
        from.setTimeInMillis(millis);
        // clear drops the current time getInstance filled in, so only the fields copied below
        // decide the result.
        to.clear();
        to.set(from.get(Calendar.YEAR), from.get(Calendar.MONTH), from.get(Calendar.DAY_OF_MONTH),
               from.get(Calendar.HOUR_OF_DAY), from.get(Calendar.MINUTE), from.get(Calendar.SECOND));
        to.set(Calendar.MILLISECOND, from.get(Calendar.MILLISECOND));
        // ERA is copied as well, because YEAR alone is a year within its era and a BC year would
        // otherwise be read as AD.
        to.set(Calendar.ERA, from.get(Calendar.ERA));
        return to.getTimeInMillis();
    }

    // ------------------------------------------------------------------ conversions

    private SQLException cannotConvert(BaseExceptions exceptions)
    {
        // Every type mismatch in this class reports through this one error code and SQLSTATE, so
        // all failed casts look alike to callers.
        return exceptions.getException(6089, "22018");
    }

    private static String readAll(Reader r) throws IOException
    {
        // Collects the whole reader into memory in 4096-char chunks; the reader is consumed and
        // not closed here.
        StringBuilder sb = new StringBuilder();
        char[] buf = new char[4096];
        int n;
        while ((n = r.read(buf)) > 0)
            sb.append(buf, 0, n);
        return sb.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException
    {
        // The byte counterpart of the reader version, used for streams in materialize and
        // getBytes.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0)
            out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Reads a stream or reader value into a String or byte[] so it can be read more than once. */
    public void materialize(BaseExceptions exceptions) throws SQLException
    {
        try
        {
            // Each branch replaces data with its fully read form; values already in memory take
            // the final else and return with data and type untouched.
            if (data instanceof Reader)
                data = readAll((Reader) data);
            else if (data instanceof InputStream)
            {
                byte[] b = readAll((InputStream) data);
                // The code is checked before it is recomputed below: an ASCII stream (1015) is
                // decoded as ISO-8859-1, one char per byte, into a String, while any other stream
                // stays a byte[].
                data = (type == 1015) ? (Object) new String(b, StandardCharsets.ISO_8859_1) : b;
            }
            else if (data instanceof Clob)
                data = ((Clob) data).getSubString(1, (int) ((Clob) data).length());
            else if (data instanceof Blob)
                data = ((Blob) data).getBytes(1, (int) ((Blob) data).length());
            else
                return;
        }
        catch (IOException e)
        {
            throw exceptions.getException(e);
        }
        // Recomputing from the new object gives 1010 for a String and 1002 for a byte[], so later
        // getters and the stream getters see the in-memory form.
        type = getJavaObjectType(data, 0);
    }

    private Object plain(BaseExceptions exceptions) throws SQLException
    {
        // Only streams, readers and LOBs are read in; in-memory values come back as they are, and
        // a materialized value replaces data for good.
        if (data instanceof Reader || data instanceof InputStream || data instanceof Clob || data instanceof Blob)
        {
            materialize(exceptions);
        }
        return data;
    }

    private static String toHex(byte[] b)
    {
        // Two hex digits per byte, high nibble first; masking with 0xF after the shift drops the
        // sign bits of a negative byte, so {0x0A, (byte) 0xFF} gives "0AFF".
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (int i = 0; i < b.length; i++)
        {
            sb.append(Character.forDigit((b[i] >> 4) & 0xF, 16));
            sb.append(Character.forDigit(b[i] & 0xF, 16));
        }
        return sb.toString().toUpperCase();
    }

    /** maxLength -1 or below means no limit. */
    public String getString(int maxLength, BaseExceptions exceptions) throws SQLException
    {
        // A byte[] becomes hex text and a BigDecimal uses toPlainString, so 1E+3 prints as "1000"
        // rather than in exponent form; any other value uses its toString.
        Object o = plain(exceptions);
        if (o == null) return null;
        String s;
        if (o instanceof String) s = (String) o;
        else if (o instanceof byte[]) s = toHex((byte[]) o);
        else if (o instanceof BigDecimal) s = ((BigDecimal) o).toPlainString();
        else s = o.toString();
        // The cut counts chars: maxLength 3 turns "abcdef" into "abc", 0 gives "", and -1 or a
        // shorter string leaves it whole.
        if (maxLength >= 0 && s.length() > maxLength) s = s.substring(0, maxLength);
        return s;
    }

    public BigDecimal getBigDecimal(BaseExceptions exceptions) throws SQLException
    {
        Object o = plain(exceptions);
        if (o == null) return null;
        try
        {
            // A Float or Double goes through toString, so 0.1f gives 0.1 instead of the long
            // binary expansion new BigDecimal(double) would produce; other Numbers go through
            // longValue, so whole-number types come out exact.
            if (o instanceof BigDecimal) return (BigDecimal) o;
            if (o instanceof Boolean) return ((Boolean) o).booleanValue() ? BigDecimal.ONE : BigDecimal.ZERO;
            if (o instanceof Float || o instanceof Double) return new BigDecimal(o.toString());
            if (o instanceof Number) return BigDecimal.valueOf(((Number) o).longValue());
            // Strings are trimmed first, so " 12.5 " parses; a non-numeric string throws
            // NumberFormatException, which is swallowed so control reaches the same conversion
            // error as dates, byte[] and other types.
            if (o instanceof String) return new BigDecimal(((String) o).trim());
        }
        catch (NumberFormatException e)
        {
        }
        throw cannotConvert(exceptions);
    }

    public BigDecimal getBigDecimal(int scale, BaseExceptions exceptions) throws SQLException
    {
        // Rounds half up to the given scale, e.g. 2.345 at scale 2 gives 2.35; a negative scale
        // leaves the value as read.
        BigDecimal b = getBigDecimal(exceptions);
        if (b != null && scale >= 0)
            b = b.setScale(scale, BigDecimal.ROUND_HALF_UP);
        return b;
    }

    private Number number(BaseExceptions exceptions) throws SQLException
    {
        Object o = plain(exceptions);
        // SQL NULL reads as 0 for the primitive getters; a value that is not a Number goes through
        // getBigDecimal, so "42" reads as 42 while a date raises the conversion error.
        if (o == null) return Integer.valueOf(0);
        if (o instanceof Number) return (Number) o;
        return getBigDecimal(exceptions);
    }

    public boolean getBoolean(BaseExceptions exceptions) throws SQLException
    {
        Object o = plain(exceptions);
        if (o == null) return false;
        // Only "true" and "false" in any case are decided here; other strings and all numbers go
        // through number, so "1" and 2.5 are true, "0" is false and "yes" raises the conversion
        // error.
        if (o instanceof Boolean) return ((Boolean) o).booleanValue();
        if (o instanceof String)
        {
            String s = ((String) o).trim();
            if (s.equalsIgnoreCase("true")) return true;
            if (s.equalsIgnoreCase("false")) return false;
        }
        return number(exceptions).doubleValue() != 0;
    }

    public byte getByte(BaseExceptions exceptions) throws SQLException
    {
        // The Number narrowing methods wrap instead of failing, and the same holds for the getters
        // below: an Integer 300 reads as byte 44 and a Double 1.9 as 1.
        return number(exceptions).byteValue();
    }

    public short getShort(BaseExceptions exceptions) throws SQLException
    {
        return number(exceptions).shortValue();
    }

    public int getInteger(BaseExceptions exceptions) throws SQLException
    {
        return number(exceptions).intValue();
    }

    public long getLong(BaseExceptions exceptions) throws SQLException
    {
        return number(exceptions).longValue();
    }

    public float getFloat(BaseExceptions exceptions) throws SQLException
    {
        return number(exceptions).floatValue();
    }

    public double getDouble(BaseExceptions exceptions) throws SQLException
    {
        return number(exceptions).doubleValue();
    }

    public byte[] getBytes(int maxLength, UtilTransliterator transliterator, BaseExceptions exceptions)
        throws SQLException
    {
        // Reads data directly rather than through plain, so a stream or Blob is read here without
        // being materialized, and data and type keep their current values.
        Object o = data;
        byte[] b;
        try
        {
            if (o == null) return null;
            else if (o instanceof byte[]) b = (byte[]) o;
            else if (o instanceof InputStream) b = readAll((InputStream) o);
            else if (o instanceof Blob) b = ((Blob) o).getBytes(1, (int) ((Blob) o).length());
            else
            {
                // Every other form (String, Reader, Clob, numbers, dates) is rendered by
                // getString, then encoded with the transliterator if one is given, else with the
                // platform default charset.
                String s = getString(-1, exceptions);
                b = (transliterator != null) ? transliterator.encode(s) : s.getBytes();
            }
        }
        catch (IOException e)
        {
            throw exceptions.getException(e);
        }
        // The limit counts bytes after encoding; -1 means no limit, as in getString.
        if (maxLength >= 0 && b.length > maxLength)
        {
            byte[] t = new byte[maxLength];
            System.arraycopy(b, 0, t, 0, maxLength);
            b = t;
        }
        return b;
    }

    public Timestamp getTimestamp(BaseExceptions exceptions) throws SQLException
    {
        Object o = plain(exceptions);
        if (o == null) return null;
        // Any java.util.Date subclass, Date and Time included, is taken by its millisecond
        // instant, so a Time gives a timestamp on the epoch day.
        if (o instanceof Timestamp) return (Timestamp) o;
        if (o instanceof java.util.Date) return new Timestamp(((java.util.Date) o).getTime());
        if (o instanceof String)
        {
            String s = ((String) o).trim();
            try
            {
                // Text of ten chars or fewer is read as a yyyy-mm-dd date at local midnight;
                // longer text must fit Timestamp.valueOf's yyyy-mm-dd hh:mm:ss[.fffffffff] form. A
                // bad string throws IllegalArgumentException, swallowed so the conversion error
                // below is raised.
                return (s.length() <= 10) ? new Timestamp(Date.valueOf(s).getTime()) : Timestamp.valueOf(s);
            }
            catch (IllegalArgumentException e)
            {
            }
        }
        throw cannotConvert(exceptions);
    }

    public Timestamp getTimestamp(Calendar cal, BaseExceptions exceptions) throws SQLException
    {
        // The shift runs with toDatabase false, giving the instant whose wall-clock fields in the
        // calendar's zone match those the value shows in the default zone.
        return applyCalendar(getTimestamp(exceptions), cal, false);
    }

    public Date getDate(BaseExceptions exceptions) throws SQLException
    {
        Object o = plain(exceptions);
        if (o == null) return null;
        if (o instanceof Date) return (Date) o;
        // A Time has no date part to give, so it is refused rather than read as the epoch day.
        if (o instanceof Time) throw cannotConvert(exceptions);
        // Other values go through getTimestamp and are cut back to midnight in the default zone;
        // e.g. a timestamp at 15:30 gives the same day at 00:00.
        Calendar c = Calendar.getInstance();
        c.setTime(getTimestamp(exceptions));
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return new Date(c.getTimeInMillis());
    }

    public Date getDate(Calendar cal, BaseExceptions exceptions) throws SQLException
    {
        return applyCalendar(getDate(exceptions), cal, false);
    }

    public Time getTime(BaseExceptions exceptions) throws SQLException
    {
        Object o = plain(exceptions);
        if (o == null) return null;
        if (o instanceof Time) return (Time) o;
        // Text of eight chars or fewer must be hh:mm:ss and fails at once if not; longer text goes
        // through getTimestamp, which takes a full timestamp string.
        if (o instanceof String && ((String) o).trim().length() <= 8)
        {
            try
            {
                return Time.valueOf(((String) o).trim());
            }
            catch (IllegalArgumentException e)
            {
                throw cannotConvert(exceptions);
            }
        }
        // A Date carries no time of day, so it is refused.
        if (o instanceof Date) throw cannotConvert(exceptions);
        Calendar c = Calendar.getInstance();
        c.setTime(getTimestamp(exceptions));
        // Keeps the hour, minute and second from getTimestamp, pins the date fields to the epoch
        // day in the default zone and drops milliseconds; e.g. 15:30:12.345 gives 15:30:12.
        c.set(1970, Calendar.JANUARY, 1);
        c.set(Calendar.MILLISECOND, 0);
        return new Time(c.getTimeInMillis());
    }

    public Time getTime(Calendar cal, BaseExceptions exceptions) throws SQLException
    {
        return applyCalendar(getTime(exceptions), cal, false);
    }

    public InputStream getASCIIStream(int maxLength, BaseConnection connection, BaseExceptions exceptions)
        throws SQLException
    {
        if (data == null) return null;
        // A stream coded as anything but binary is handed back unread, with maxLength not applied;
        // every other value, a binary stream included, goes through getString, so bytes come out
        // as hex text, and ISO-8859-1 encoding turns chars above 255 into '?'.
        if (data instanceof InputStream && type != 1014) return (InputStream) data;
        String s = getString(maxLength, exceptions);
        return new ByteArrayInputStream(s.getBytes(StandardCharsets.ISO_8859_1));
    }

    public InputStream getBinaryStream(int maxLength, BaseConnection connection, BaseExceptions exceptions)
        throws SQLException
    {
        if (data == null) return null;
        // Any stream, ASCII included, is returned unread with no length limit; other values become
        // bytes through getBytes with no transliterator, so text uses the platform default
        // charset.
        if (data instanceof InputStream) return (InputStream) data;
        return new ByteArrayInputStream(getBytes(maxLength, null, exceptions));
    }

    public Reader getCharacterStreamReader(int maxLength, BaseConnection connection, BaseExceptions exceptions)
        throws SQLException
    {
        if (data == null) return null;
        if (data instanceof Reader) return (Reader) data;
        // An ASCII stream is wrapped as ISO-8859-1 text, one char per byte; a binary stream falls
        // through to getString and so reads as hex digits.
        if (data instanceof InputStream && type == 1015)
            return new InputStreamReader((InputStream) data, StandardCharsets.ISO_8859_1);
        return new StringReader(getString(maxLength, exceptions));
    }

    public Blob getBlob(BaseConnection connection, BaseExceptions exceptions) throws SQLException
    {
        if (data == null) return null;
        if (data instanceof Blob) return (Blob) data;
        // Non-Blob values are copied into an in-memory SerialBlob; text becomes bytes in the
        // platform default charset.
        return new SerialBlob(getBytes(-1, null, exceptions));
    }

    public Clob getClob(BaseConnection connection, BaseExceptions exceptions) throws SQLException
    {
        if (data == null) return null;
        if (data instanceof Clob) return (Clob) data;
        // Non-Clob values are copied into an in-memory SerialClob through getString, so a byte[]
        // value becomes hex text.
        return new SerialClob(getString(-1, exceptions).toCharArray());
    }

    /** The value in the Java form of the given type code; maxLength as for getString. */
    public Object getObject(int javaType, int maxLength, BaseConnection connection, BaseExceptions exceptions)
        throws SQLException
    {
        // A null value gives null for every requested code, including the numeric ones, so callers
        // can tell SQL NULL apart from 0 or false.
        if (data == null) return null;
        switch (javaType)
        {
            case 1001: return Byte.valueOf(getByte(exceptions));
            case 1002: return getBytes(maxLength, null, exceptions);
            case 1003: return Short.valueOf(getShort(exceptions));
            case 1004: return Integer.valueOf(getInteger(exceptions));
            case 1005: return Long.valueOf(getLong(exceptions));
            case 1006: return Float.valueOf(getFloat(exceptions));
            case 1007: return Double.valueOf(getDouble(exceptions));
            case 1008: return getBigDecimal(exceptions);
            case 1009: return Boolean.valueOf(getBoolean(exceptions));
            case 1010: return getString(maxLength, exceptions);
            case 1011: return getDate(exceptions);
            case 1012: return getTime(exceptions);
            case 1013: return getTimestamp(exceptions);
            case 1014: return getBinaryStream(maxLength, connection, exceptions);
            case 1015: return getASCIIStream(maxLength, connection, exceptions);
            case 1018: return getCharacterStreamReader(maxLength, connection, exceptions);
            case 1020: return getBlob(connection, exceptions);
            case 1021: return getClob(connection, exceptions);
            // 1000 and any code without a case give the value in its held form, after any stream,
            // reader or LOB has been read into memory.
            default:   return plain(exceptions);
        }
    }
}
