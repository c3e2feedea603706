/*
 * Collects the TDS tokens of one reply in a little-endian byte buffer, using the write helpers,
 * the token methods and ColType's type-info and value encoders. send then cuts the buffer into
 * packets, first clearing the more-results bit of the last DONE token written.
 */
package sqlserver.standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

/**
 * Part of the SQL Server stand-in: builds one TDS reply (tokens in little-endian order) and sends
 * it in packets of type 4.
 */
class TdsOut {

    static final int DONE_FINAL = 0x00, DONE_MORE = 0x01, DONE_ERROR = 0x02, DONE_COUNT = 0x10, DONE_ATTN = 0x20;
    static final byte[] COLLATION = { 0x09, 0x04, (byte) 0xD0, 0x00, 0x34 };

    private final ByteArrayOutputStream buf = new ByteArrayOutputStream();
    private int lastDoneStatus = -1;

    void b(int v) { buf.write(v); }
    void s16(int v) { b(v); b(v >> 8); }
    void s32(int v) { s16(v); s16(v >> 16); }
    void s64(long v) { s32((int) v); s32((int) (v >> 32)); }
    void bytes(byte[] v) { buf.write(v, 0, v.length); }
    void ucs(String s) { bytes(s.getBytes(StandardCharsets.UTF_16LE)); }
    void bvarchar(String s) { b(s.length()); ucs(s); }
    void usvarchar(String s) { s16(s.length()); ucs(s); }

    // ---- tokens ----

    void done(int token, int status, int curCmd, int count) {
        b(token);
        lastDoneStatus = buf.size();
        s16(status);
        s16(curCmd);
        s32(count);
    }

    void message(boolean error, int number, int state, int severity, String text) {
        TdsOut t = new TdsOut();
        // Server name is always "standin", procedure name empty and line number 1, unlike SQL
        // Server, which reports its own name and the procedure and line where the message arose.
        t.s32(number); t.b(state); t.b(severity); t.usvarchar(text); t.bvarchar("standin"); t.bvarchar(""); t.s16(1);
        lengthToken(error ? 0xAA : 0xAB, t);
    }

    void envChange(int type, String newValue, String oldValue) {
        TdsOut t = new TdsOut();
        t.b(type); t.bvarchar(newValue); t.bvarchar(oldValue);
        lengthToken(0xE3, t);
    }

    void envCollation() {
        TdsOut t = new TdsOut();
        t.b(7); t.b(5); t.bytes(COLLATION); t.b(0);
        lengthToken(0xE3, t);
    }

    void loginAck() {
        // TDS version and server version are fixed, whatever version the login asked for, unlike
        // SQL Server, which acknowledges the version it agrees to use.
        TdsOut t = new TdsOut();
        t.b(1);                                 // interface: SQL
        t.b(0x07); t.b(0x01); t.b(0x00); t.b(0x00);  // TDS 7.1, network byte order
        t.bvarchar("standin");
        t.b(8); t.b(0); t.b(0); t.b(0);         // server version 8.0.0
        lengthToken(0xAD, t);
    }

    private void lengthToken(int token, TdsOut body) {
        byte[] content = body.buf.toByteArray();
        b(token); s16(content.length); bytes(content);
    }

    void returnStatus(int value) { b(0x79); s32(value); }

    void returnValue(int ordinal, String name, ColType type, Object value) {
        b(0xAC); s16(ordinal); bvarchar(name); b(1); s16(0); s16(1);
        type.writeInfo(this, false);
        type.writeValue(this, value);
    }

    void colMetaData(List<ColType> cols) {
        b(0x81); s16(cols.size());
        for (ColType c : cols) {
            // Every column is sent with user type 0 and flagged nullable, even when the JDBC
            // metadata says not null, unlike SQL Server, which reports each column's real
            // nullability.
            s16(0);
            s16(0x01 | 0x08);                   // nullable, updatability unknown
            c.writeInfo(this, true);
            bvarchar(c.name);
        }
    }

    void row(List<ColType> cols, Object[] values) {
        b(0xD1);
        for (int i = 0; i < cols.size(); i++) cols.get(i).writeValue(this, values[i]);
    }

    /** Clears DONE_MORE on the last DONE token and sends the reply as packets of type 4. */
    void send(OutputStream out) throws IOException {
        byte[] data = buf.toByteArray();
        if (lastDoneStatus >= 0) data[lastDoneStatus] &= ~DONE_MORE;
        int pos = 0;
        int packet = 1;
        do {
            int n = Math.min(4096 - 8, data.length - pos);
            boolean last = pos + n == data.length;
            // Packets are cut at a fixed 4096 bytes and carry SPID 0, unlike SQL Server, which
            // uses the negotiated packet size and puts the session's SPID in each header.
            out.write(new byte[] { 4, (byte) (last ? 1 : 0), (byte) ((n + 8) >> 8), (byte) (n + 8), 0, 0, (byte) packet++, 0 });
            out.write(data, pos, n);
            pos += n;
        } while (pos < data.length);
        out.flush();
        buf.reset();
        lastDoneStatus = -1;
    }

    /** A column or returned value's TDS type, and how its values are written. */
    static class ColType {
        String name = "";
        int tds;
        int maxLen;
        int precision;
        int scale;

        ColType(int tds, int maxLen) { this.tds = tds; this.maxLen = maxLen; }

        static ColType fromJdbc(ResultSetMetaData md, int i) throws SQLException {
            ColType c = fromSqlType(md.getColumnType(i), md.getPrecision(i), md.getScale(i));
            c.name = md.getColumnLabel(i);
            return c;
        }

        static ColType fromSqlType(int type, int precision, int scale) {
            switch (type) {
            case Types.BIT: case Types.BOOLEAN: return new ColType(0x68, 1);
            case Types.TINYINT: return new ColType(0x26, 1);
            case Types.SMALLINT: return new ColType(0x26, 2);
            case Types.INTEGER: return new ColType(0x26, 4);
            case Types.BIGINT: return new ColType(0x26, 8);
            case Types.REAL: return new ColType(0x6D, 4);
            case Types.FLOAT: case Types.DOUBLE: return new ColType(0x6D, 8);
            case Types.NUMERIC: case Types.DECIMAL: {
                ColType c = new ColType(type == Types.NUMERIC ? 0x6C : 0x6A, 17);
                c.precision = (precision <= 0 || precision > 38) ? 38 : precision;
                c.scale = Math.max(0, Math.min(scale, c.precision));
                return c;
            }
            case Types.DATE: case Types.TIME: case Types.TIMESTAMP:
            case Types.TIME_WITH_TIMEZONE: case Types.TIMESTAMP_WITH_TIMEZONE: return new ColType(0x6F, 8);
            case Types.BINARY: case Types.VARBINARY:
                if (precision > 0 && precision <= 8000) return new ColType(0xA5, precision);
                return new ColType(0x22, Integer.MAX_VALUE);
            case Types.LONGVARBINARY: case Types.BLOB: return new ColType(0x22, Integer.MAX_VALUE);
            default:
                if (precision > 0 && precision <= 4000) return new ColType(0xE7, precision * 2);
                return new ColType(0x63, Integer.MAX_VALUE);
            }
        }

        static ColType forValue(Object v, ColType ifNull) {
            if (v == null) return ifNull;
            if (v instanceof Boolean) return new ColType(0x68, 1);
            if (v instanceof Byte || v instanceof Short || v instanceof Integer) return new ColType(0x26, 4);
            if (v instanceof Long) return new ColType(0x26, 8);
            if (v instanceof Float) return new ColType(0x6D, 4);
            if (v instanceof Double) return new ColType(0x6D, 8);
            if (v instanceof BigDecimal) return fromSqlType(Types.DECIMAL, 38, ((BigDecimal) v).scale());
            if (v instanceof java.util.Date || v instanceof LocalDateTime || v instanceof LocalDate) return new ColType(0x6F, 8);
            if (v instanceof byte[]) return new ColType(0xA5, 8000);
            return new ColType(0xE7, 8000);
        }

        void writeInfo(TdsOut o, boolean withTableName) {
            o.b(tds);
            switch (tds) {
            case 0x26: case 0x68: case 0x6D: case 0x6F: o.b(maxLen); break;
            case 0x6A: case 0x6C: o.b(maxLen); o.b(precision); o.b(scale); break;
            case 0xA5: o.s16(maxLen); break;
            case 0xE7: o.s16(maxLen); o.bytes(COLLATION); break;
            case 0x63: o.s32(maxLen); o.bytes(COLLATION); if (withTableName) o.usvarchar(""); break;
            case 0x22: o.s32(maxLen); if (withTableName) o.usvarchar(""); break;
            default: break;
            }
        }

        void writeValue(TdsOut o, Object v) {
            switch (tds) {
            case 0x26: case 0x68:
                if (v == null) { o.b(0); return; }
                long n = (v instanceof Boolean) ? (((Boolean) v) ? 1 : 0) : ((Number) v).longValue();
                o.b(maxLen);
                if (maxLen == 1) o.b((int) n); else if (maxLen == 2) o.s16((int) n); else if (maxLen == 4) o.s32((int) n); else o.s64(n);
                return;
            case 0x6D:
                if (v == null) { o.b(0); return; }
                o.b(maxLen);
                if (maxLen == 4) o.s32(Float.floatToIntBits(((Number) v).floatValue()));
                else o.s64(Double.doubleToLongBits(((Number) v).doubleValue()));
                return;
            case 0x6A: case 0x6C: {
                if (v == null) { o.b(0); return; }
                BigInteger unscaled = new BigDecimal(v.toString()).setScale(scale, RoundingMode.HALF_UP).unscaledValue();
                byte[] mag = unscaled.abs().toByteArray();
                o.b(17); o.b(unscaled.signum() < 0 ? 0 : 1);
                for (int i = 0; i < 16; i++) o.b(i < mag.length ? mag[mag.length - 1 - i] : 0);
                return;
            }
            case 0x6F: {
                if (v == null) { o.b(0); return; }
                LocalDateTime t = toLocalDateTime(v);
                long days = t.toLocalDate().toEpochDay() - LocalDate.of(1900, 1, 1).toEpochDay();
                long ticks = Math.round(t.toLocalTime().toNanoOfDay() / 1e6 * 0.3);
                o.b(8); o.s32((int) days); o.s32((int) ticks);
                return;
            }
            case 0xA5: case 0xE7: {
                if (v == null) { o.s16(0xFFFF); return; }
                byte[] data = tds == 0xA5 ? (byte[]) v : v.toString().getBytes(StandardCharsets.UTF_16LE);
                o.s16(data.length); o.bytes(data);
                return;
            }
            default: { // ntext, image: text pointer, time stamp, length, data
                if (v == null) { o.b(0); return; }
                byte[] data = tds == 0x22 ? (byte[]) v : v.toString().getBytes(StandardCharsets.UTF_16LE);
                o.b(16); o.bytes(new byte[16]); o.bytes(new byte[8]); o.s32(data.length); o.bytes(data);
                return;
            }
            }
        }

        static LocalDateTime toLocalDateTime(Object v) {
            if (v instanceof LocalDateTime) return (LocalDateTime) v;
            if (v instanceof LocalDate) return ((LocalDate) v).atStartOfDay();
            if (v instanceof java.sql.Date) return ((java.sql.Date) v).toLocalDate().atStartOfDay();
            if (v instanceof java.sql.Time) return LocalDate.of(1900, 1, 1).atTime(((java.sql.Time) v).toLocalTime());
            if (v instanceof Timestamp) return ((Timestamp) v).toLocalDateTime();
            return new Timestamp(((java.util.Date) v).getTime()).toLocalDateTime();
        }
    }
}
