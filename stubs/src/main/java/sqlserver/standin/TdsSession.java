/*
 * Serves one client connection: run reads each whole TDS message, passes a login, SQL batch, RPC
 * or attention to its handler, which writes into a fresh TdsOut, and then sends that reply. State
 * that outlives a message stays in the session fields: the H2 connection opened at login, the
 * ROWCOUNT limit, the prepared-statement handles, the cursors and the savepoints.
 */
package sqlserver.standin;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the SQL Server stand-in: one client connection. Reads TDS messages (login, SQL batch,
 * RPC, attention), does their work with H2 and writes the reply.
 */
class TdsSession implements Runnable {

    private static final int DONE = 0xFD, DONEPROC = 0xFE, DONEINPROC = 0xFF;

    private final SQLServerStandIn server;
    private final Socket socket;
    private DataInputStream in;
    private OutputStream out;
    private Connection db;
    private String database = "master";
    private int maxRows;
    private int nextHandle = 1;
    private final Map<Integer, String[]> prepared = new HashMap<>();      // handle -> decl, sql
    private final Map<Integer, Cursor> cursors = new HashMap<>();
    private final Map<String, Savepoint> savepoints = new HashMap<>();

    /** An RPC parameter: name, by-reference flag, TDS type and value. */
    static class Param {
        String name;
        boolean output;
        TdsOut.ColType type;
        Object value;
    }

    /** A static server cursor: the rows of a query and the position of the current block. */
    static class Cursor {
        List<TdsOut.ColType> cols;
        List<Object[]> rows = new ArrayList<>();
        int pos;        // first row of the current block; 0 before the first row, -1 after the last
        int blockLen;
    }

    TdsSession(SQLServerStandIn server, Socket socket) {
        this.server = server;
        this.socket = socket;
    }

    public void run() {
        try {
            in = new DataInputStream(socket.getInputStream());
            out = socket.getOutputStream();
            while (true) {
                int[] type = new int[1];
                ByteBuffer msg = readMessage(type);
                TdsOut reply = new TdsOut();
                try {
                    switch (type[0]) {
                    case 16: login(msg, reply); break;
                    case 1: batch(ucs(msg, msg.remaining() / 2), reply); break;
                    case 3: rpc(msg, reply); break;
                    // Messages are handled one at a time, so by the time an attention is read
                    // nothing is running and nothing is cancelled; unlike SQL Server, which stops
                    // the running request, it only gets a DONE with the attention bit.
                    case 6: reply.done(DONE, TdsOut.DONE_ATTN, 0, 0); break;
                    default: throw new IllegalStateException("Message type " + type[0] + " is not supported by the stand-in.");
                    }
                } catch (RuntimeException e) {
                    reply = new TdsOut();
                    // Any other failure becomes error 50000 with state 1, severity 16 and the
                    // exception text, unlike SQL Server, which reports its own error number for
                    // each kind of failure.
                    reply.message(true, 50000, 1, 16, String.valueOf(e));
                    reply.done(DONE, TdsOut.DONE_ERROR, 0, 0);
                }
                reply.send(out);
            }
        } catch (EOFException closed) {
            // The client closed the connection.
        } catch (IOException e) {
            // Connection reset.
        } finally {
            try {
                if (db != null) db.close();
                socket.close();
            } catch (Exception ignored) {
            }
        }
    }

    private ByteBuffer readMessage(int[] type) throws IOException {
        java.io.ByteArrayOutputStream data = new java.io.ByteArrayOutputStream();
        byte[] header = new byte[8];
        do {
            in.readFully(header);
            byte[] payload = new byte[((header[2] & 0xff) << 8 | (header[3] & 0xff)) - 8];
            in.readFully(payload);
            data.write(payload, 0, payload.length);
            type[0] = header[0];
        } while ((header[1] & 1) == 0);
        return ByteBuffer.wrap(data.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
    }

    private static String ucs(ByteBuffer b, int chars) {
        byte[] s = new byte[chars * 2];
        b.get(s);
        return new String(s, StandardCharsets.UTF_16LE);
    }

    // ---- login ----

    private void login(ByteBuffer m, TdsOut reply) {
        String[] fields = new String[9];
        for (int i = 0; i < 9; i++) {
            int offset = m.getShort(36 + 4 * i) & 0xffff;
            int chars = m.getShort(38 + 4 * i) & 0xffff;
            byte[] raw = new byte[chars * 2];
            for (int j = 0; j < raw.length; j++) raw[j] = m.get(offset + j);
            if (i == 2) {
                for (int j = 0; j < raw.length; j++) {
                    int x = (raw[j] & 0xff) ^ 0xA5;
                    raw[j] = (byte) (((x << 4) & 0xf0) | (x >> 4));
                }
            }
            fields[i] = new String(raw, StandardCharsets.UTF_16LE);
        }
        if (!fields[1].equals(server.user) || !fields[2].equals(server.password)) {
            reply.message(true, 18456, 1, 14, "Login failed for user '" + fields[1] + "'.");
            reply.done(DONE, TdsOut.DONE_ERROR, 0, 0);
            return;
        }
        try {
            db = DriverManager.getConnection(server.h2Url, "sa", "");
        } catch (SQLException e) {
            reply.message(true, 4060, 1, 11, "Cannot open database: " + e.getMessage());
            reply.done(DONE, TdsOut.DONE_ERROR, 0, 0);
            return;
        }
        // The requested database is taken as named, without any check, and does not choose an H2
        // database, unlike SQL Server, which rejects a login to a database that does not exist.
        if (fields[8].length() > 0) database = fields[8];
        reply.envChange(1, database, "master");
        reply.envCollation();
        reply.loginAck();
        // Packet size is reported as 4096, old and new, whatever the login asked for, unlike SQL
        // Server, which grants the requested size within its limits.
        reply.envChange(4, "4096", "4096");
        reply.done(DONE, TdsOut.DONE_FINAL, 0, 0);
    }

    // ---- SQL batches ----

    private static final Pattern FMTONLY = Pattern.compile("(?is)SET\\s+FMTONLY\\s+ON\\s+(.*?)\\s*SET\\s+FMTONLY\\s+OFF");
    private static final Pattern SET = Pattern.compile("(?is)SET\\s+(IMPLICIT_TRANSACTIONS|ROWCOUNT|TEXTSIZE|TRANSACTION\\s+ISOLATION\\s+LEVEL)\\s+(.*)");
    private static final Pattern TRAN = Pattern.compile("(?is)IF\\s+@@TRANCOUNT\\s*>\\s*0\\s+(COMMIT|ROLLBACK|SAVE)\\s+TRAN(?:SACTION)?(?:\\s+\\[(.*)\\])?");
    private static final Pattern USE = Pattern.compile("(?is)USE\\s+\\[?([^\\]]*)\\]?");
    private static final Pattern PRINT = Pattern.compile("(?is)PRINT\\s+N?'(.*)'");
    private static final Pattern EXEC = Pattern.compile("(?is)EXEC(?:UTE)?\\s+(?:(@\\w+)\\s*=\\s*)?([\\w.\\[\\]]+)\\s*(.*)");

    private void batch(String sql, TdsOut reply) {
        try {
            statement(sql.trim(), new HashMap<String, Param>(), reply, DONE);
        } catch (SQLException e) {
            error(e, reply, DONE);
        }
    }

    /** Runs one statement; @Pn names in it take the values of the named parameters. */
    private void statement(String sql, Map<String, Param> params, TdsOut reply, int doneToken) throws SQLException {
        Matcher m;
        if ((m = FMTONLY.matcher(sql)).matches()) {
            try (PreparedStatement ps = db.prepareStatement(m.group(1))) {
                reply.colMetaData(columns(ps.getMetaData()));
            }
            reply.done(doneToken, TdsOut.DONE_MORE | TdsOut.DONE_COUNT, 0xC1, 0);
        } else if ((m = SET.matcher(sql)).matches()) {
            String option = m.group(1).toUpperCase().replaceAll("\\s+", " ");
            String value = m.group(2).trim().toUpperCase();
            if (option.equals("IMPLICIT_TRANSACTIONS")) {
                db.setAutoCommit(!value.equals("ON"));
            } else if (option.equals("ROWCOUNT")) {
                // ROWCOUNT only becomes the JDBC max rows of later queries and cursors, so it
                // limits returned rows but not the rows changed by UPDATE or DELETE, unlike SQL
                // Server, where it limits both.
                maxRows = Integer.parseInt(value);
            } else if (option.startsWith("TRANSACTION")) {
                db.setTransactionIsolation(value.equals("READ UNCOMMITTED") ? Connection.TRANSACTION_READ_UNCOMMITTED
                        : value.equals("REPEATABLE READ") ? Connection.TRANSACTION_REPEATABLE_READ
                        : value.equals("SERIALIZABLE") ? Connection.TRANSACTION_SERIALIZABLE
                        : Connection.TRANSACTION_READ_COMMITTED);
            }
            // A TEXTSIZE setting is accepted but changes nothing, unlike SQL Server, where it caps
            // the length of text, ntext and image values returned.
            reply.done(doneToken, TdsOut.DONE_MORE, 0, 0);
        } else if ((m = TRAN.matcher(sql)).matches()) {
            if (!db.getAutoCommit()) {
                String op = m.group(1).toUpperCase();
                String name = m.group(2);
                if (op.equals("COMMIT")) {
                    db.commit();
                    savepoints.clear();
                } else if (op.equals("SAVE")) {
                    savepoints.put(name, db.setSavepoint(name));
                } else if (name != null && savepoints.containsKey(name)) {
                    db.rollback(savepoints.get(name));
                } else {
                    db.rollback();
                    savepoints.clear();
                }
            }
            reply.done(doneToken, TdsOut.DONE_MORE, 0, 0);
        } else if ((m = USE.matcher(sql)).matches()) {
            // USE changes only the name reported to the client: the name is not checked and
            // statements keep running on the same H2 database, unlike SQL Server, which fails for
            // a missing database and switches the current one.
            reply.envChange(1, m.group(1), database);
            database = m.group(1);
            reply.done(doneToken, TdsOut.DONE_MORE, 0, 0);
        } else if ((m = PRINT.matcher(sql)).matches()) {
            reply.message(false, 0, 1, 0, m.group(1).replace("''", "'"));
            reply.done(doneToken, TdsOut.DONE_MORE, 0, 0);
        } else if ((m = EXEC.matcher(sql)).matches()) {
            exec(m.group(1), m.group(2).replaceAll("[\\[\\]]", ""), m.group(3), params, reply);
        } else {
            List<Object> binds = new ArrayList<>();
            String h2sql = bindNames(sql.replaceAll("(?i)@@MAX_PRECISION", "38")
                .replaceAll("(?i)\\{fn\\s+CONVERT\\s*\\((.*?),\\s*SQL_(?:TYPE_)?(\\w+)\\s*\\)\\s*}", "CAST($1 AS $2)"), params, binds);
            try (PreparedStatement ps = db.prepareStatement(h2sql)) {
                ps.setMaxRows(maxRows);
                for (int i = 0; i < binds.size(); i++) ps.setObject(i + 1, binds.get(i));
                boolean isResultSet = ps.execute();
                while (true) {
                    if (isResultSet) {
                        try (ResultSet rs = ps.getResultSet()) {
                            results(rs, reply, doneToken);
                        }
                    } else {
                        int count = ps.getUpdateCount();
                        if (count == -1) break;
                        reply.done(doneToken, TdsOut.DONE_MORE | TdsOut.DONE_COUNT, command(sql), count);
                    }
                    isResultSet = ps.getMoreResults();
                }
            }
        }
    }

    private static int command(String sql) {
        String word = sql.split("\\s+", 2)[0].toUpperCase();
        return word.equals("SELECT") ? 0xC1 : word.equals("INSERT") ? 0xC3 : word.equals("DELETE") ? 0xC4
             : word.equals("UPDATE") ? 0xC5 : 0xC6;
    }

    /** Replaces each @Pn outside quotes by ? and collects the values in order. */
    private static String bindNames(String sql, Map<String, Param> params, List<Object> binds) {
        StringBuilder sb = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < sql.length(); i++) {
            char c = sql.charAt(i);
            if (c == '\'') quoted = !quoted;
            if (!quoted && c == '@' && i + 1 < sql.length() && Character.isLetter(sql.charAt(i + 1))) {
                int j = i + 1;
                while (j < sql.length() && (Character.isLetterOrDigit(sql.charAt(j)) || sql.charAt(j) == '_')) j++;
                Param p = params.get(sql.substring(i, j).toUpperCase());
                if (p != null) {
                    binds.add(p.value);
                    sb.append('?');
                    i = j - 1;
                    continue;
                }
            }
            sb.append(c);
        }
        return sb.toString();
    }

    private List<TdsOut.ColType> columns(ResultSetMetaData md) throws SQLException {
        List<TdsOut.ColType> cols = new ArrayList<>();
        for (int i = 1; i <= md.getColumnCount(); i++) cols.add(TdsOut.ColType.fromJdbc(md, i));
        return cols;
    }

    private void results(ResultSet rs, TdsOut reply, int doneToken) throws SQLException {
        List<TdsOut.ColType> cols = columns(rs.getMetaData());
        reply.colMetaData(cols);
        int n = 0;
        while (rs.next()) {
            reply.row(cols, values(rs, cols.size()));
            n++;
        }
        reply.done(doneToken, TdsOut.DONE_MORE | TdsOut.DONE_COUNT, 0xC1, n);
    }

    private static Object[] values(ResultSet rs, int count) throws SQLException {
        Object[] v = new Object[count];
        for (int i = 0; i < count; i++) {
            Object o = rs.getObject(i + 1);
            if (o instanceof java.sql.Clob) o = rs.getString(i + 1);
            else if (o instanceof java.sql.Blob) o = rs.getBytes(i + 1);
            else if (o instanceof java.time.temporal.TemporalAccessor && !(o instanceof LocalDate)) o = rs.getTimestamp(i + 1);
            else if (o instanceof java.util.UUID || o instanceof Object[]) o = rs.getString(i + 1);
            v[i] = o;
        }
        return v;
    }

    private void error(SQLException e, TdsOut reply, int doneToken) {
        int number;
        switch (e.getErrorCode()) {
        // H2 error codes map onto a few SQL Server error numbers, and any other code becomes
        // 50000; state is always 1, severity 16 and the text is H2's, unlike SQL Server, which
        // gives each error its own number, state, severity and message.
        case 42102: case 42103: case 42104: case 90079: number = 208; break;   // no such table
        case 42122: case 42121: number = 207; break;                          // no such column
        case 42101: number = 2714; break;                                     // already exists
        case 42000: case 42001: number = 102; break;                          // syntax error
        case 23505: number = 2627; break;                                     // duplicate key
        case 23502: number = 515; break;                                      // null not allowed
        case 23503: case 23506: case 23513: number = 547; break;              // constraint
        case 22001: number = 8152; break;                                     // too long
        case 22012: number = 8134; break;                                     // divide by zero
        case 22018: case 22007: number = 245; break;                          // conversion
        case 90022: number = 2812; break;                                     // no such procedure
        default: number = 50000; break;
        }
        reply.message(true, number, 1, 16, e.getMessage());
        reply.done(doneToken, TdsOut.DONE_ERROR, 0, 0);
    }

    // ---- RPC ----

    private void rpc(ByteBuffer m, TdsOut reply) {
        int nameLength = m.getShort() & 0xffff;
        String proc = ucs(m, nameLength).toLowerCase();
        m.getShort(); // options
        List<Param> params = new ArrayList<>();
        while (m.hasRemaining()) params.add(readParam(m));
        try {
            if (proc.equals("sp_executesql")) {
                run(str(params, 0), str(params, 1), params.subList(Math.min(2, params.size()), params.size()), reply);
            } else if (proc.equals("sp_prepare")) {
                String sql = str(params, 2);
                if (!EXEC.matcher(sql.trim()).matches()) {
                    db.prepareStatement(bindNames(sql, declared(str(params, 1)), new ArrayList<>())).close();
                }
                int handle = nextHandle++;
                prepared.put(handle, new String[] { str(params, 1), sql });
                params.get(0).value = handle;
                endProc(params, reply);
            } else if (proc.equals("sp_execute")) {
                String[] p = prepared.get(((Number) params.get(0).value).intValue());
                run(p[1], p[0], params.subList(1, params.size()), reply);
            } else if (proc.equals("sp_unprepare")) {
                prepared.remove(((Number) params.get(0).value).intValue());
                endProc(params, reply);
            } else if (proc.equals("sp_cursoropen")) {
                cursorOpen(params, reply);
            } else if (proc.equals("sp_cursorfetch")) {
                cursorFetch(params, reply);
            } else if (proc.equals("sp_cursorclose")) {
                cursors.remove(((Number) params.get(0).value).intValue());
                endProc(params, reply);
            } else {
                // Only the listed system procedures can be called by RPC, and any other name gives
                // error 2812, unlike SQL Server, which runs any stored procedure by name.
                throw new SQLException("Could not find stored procedure '" + proc + "'.", "42000", 90022);
            }
        } catch (SQLException e) {
            error(e, reply, DONEPROC);
        }
    }

    private static String str(List<Param> params, int i) {
        return (i < params.size() && params.get(i).value != null) ? params.get(i).value.toString() : "";
    }

    /** The parameters of a declaration list ("@P1 int ,@P2 nvarchar(4000) OUTPUT"), by name. */
    private static Map<String, Param> declared(String decl) {
        Map<String, Param> map = new HashMap<>();
        Matcher m = Pattern.compile("@\\w+").matcher(decl);
        while (m.find()) map.put(m.group().toUpperCase(), new Param());
        return map;
    }

    /** Runs SQL with its declaration list and the values passed for it (by name, else by position). */
    private void run(String sql, String decl, List<Param> args, TdsOut reply) throws SQLException {
        Map<String, Param> params = new HashMap<>();
        List<String> names = new ArrayList<>(declaredNames(decl));
        for (int i = 0; i < args.size(); i++) {
            Param p = args.get(i);
            String name = p.name.length() > 0 ? p.name.toUpperCase() : (i < names.size() ? names.get(i) : "");
            params.put(name, p);
        }
        statement(sql.trim(), params, reply, DONEINPROC);
        endProc(args, reply);
    }

    private static List<String> declaredNames(String decl) {
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("@\\w+").matcher(decl);
        while (m.find()) names.add(m.group().toUpperCase());
        return names;
    }

    /** Return status, the values of the by-reference parameters, and the final DONEPROC. */
    private void endProc(List<Param> params, TdsOut reply) {
        // Return status is always 0, unlike SQL Server, which sends the status each procedure
        // returns.
        reply.returnStatus(0);
        for (int i = 0; i < params.size(); i++) {
            Param p = params.get(i);
            if (p.output) reply.returnValue(i, p.name, TdsOut.ColType.forValue(p.value, p.type), p.value);
        }
        reply.done(DONEPROC, TdsOut.DONE_FINAL, 0, 0);
    }

    private Param readParam(ByteBuffer m) {
        Param p = new Param();
        p.name = ucs(m, m.get() & 0xff);
        p.output = (m.get() & 1) != 0;
        int type = m.get() & 0xff;
        switch (type) {
        case 0x30: p.type = new TdsOut.ColType(0x26, 1); p.value = m.get() & 0xff; return p;
        case 0x34: p.type = new TdsOut.ColType(0x26, 2); p.value = (int) m.getShort(); return p;
        case 0x38: p.type = new TdsOut.ColType(0x26, 4); p.value = m.getInt(); return p;
        case 0x7F: p.type = new TdsOut.ColType(0x26, 8); p.value = m.getLong(); return p;
        case 0x32: p.type = new TdsOut.ColType(0x68, 1); p.value = m.get() != 0; return p;
        case 0x3E: p.type = new TdsOut.ColType(0x6D, 8); p.value = m.getDouble(); return p;
        case 0x3D: p.type = new TdsOut.ColType(0x6F, 8); p.value = dateTime(m.getInt(), m.getInt()); return p;
        case 0x26: case 0x68: case 0x6D: case 0x6F: {
            p.type = new TdsOut.ColType(type, m.get() & 0xff);
            int len = m.get() & 0xff;
            if (len == 0) return p;
            if (type == 0x26) p.value = len == 1 ? (Object) (m.get() & 0xff) : len == 2 ? (Object) (int) m.getShort()
                                      : len == 4 ? (Object) m.getInt() : (Object) m.getLong();
            else if (type == 0x68) p.value = m.get() != 0;
            else if (type == 0x6D) p.value = len == 4 ? (Object) m.getFloat() : (Object) m.getDouble();
            else p.value = dateTime(m.getInt(), m.getInt());
            return p;
        }
        case 0x6A: case 0x6C: {
            p.type = new TdsOut.ColType(type, m.get() & 0xff);
            p.type.precision = m.get() & 0xff;
            p.type.scale = m.get() & 0xff;
            int len = m.get() & 0xff;
            if (len == 0) return p;
            int sign = m.get();
            byte[] mag = new byte[len - 1];
            for (int i = mag.length - 1; i >= 0; i--) mag[i] = m.get();
            BigInteger v = new BigInteger(1, mag);
            p.value = new BigDecimal(sign == 0 ? v.negate() : v, p.type.scale);
            return p;
        }
        case 0xE7: case 0xA7: case 0xA5: {
            p.type = new TdsOut.ColType(type == 0xA5 ? 0xA5 : 0xE7, m.getShort() & 0xffff);
            if (type != 0xA5) m.position(m.position() + 5);
            int len = m.getShort() & 0xffff;
            if (len == 0xffff) return p;
            byte[] data = new byte[len];
            m.get(data);
            p.value = type == 0xA5 ? data : new String(data, type == 0xE7 ? StandardCharsets.UTF_16LE : StandardCharsets.ISO_8859_1);
            return p;
        }
        case 0x63: case 0x23: case 0x22: {
            p.type = new TdsOut.ColType(type == 0x22 ? 0x22 : 0x63, m.getInt());
            if (type != 0x22) m.position(m.position() + 5);
            int len = m.getInt();
            if (len == -1) return p;
            byte[] data = new byte[len];
            m.get(data);
            p.value = type == 0x22 ? data : new String(data, type == 0x63 ? StandardCharsets.UTF_16LE : StandardCharsets.ISO_8859_1);
            return p;
        }
        default:
            throw new IllegalStateException("RPC parameter type 0x" + Integer.toHexString(type) + " is not supported by the stand-in.");
        }
    }

    private static Timestamp dateTime(int days, int ticks) {
        return Timestamp.valueOf(LocalDate.of(1900, 1, 1).plusDays(days).atStartOfDay()
                                 .plusNanos(Math.round(ticks / 0.3) * 1000000L));
    }

    // ---- stored procedures called with EXEC ----

    /**
     * EXEC [@ret =] name args: the catalog procedures sp_tables and sp_columns read H2's
     * INFORMATION_SCHEMA; any other name is an H2 function (CREATE ALIAS), called with the
     * arguments. When the call has a return status target or OUTPUT arguments, the first row of
     * the function's result gives the return status (column 1) and the OUTPUT values (in order);
     * otherwise its result is sent as the procedure's result set.
     */
    private void exec(String target, String name, String argText, Map<String, Param> params, TdsOut reply) throws SQLException {
        List<Object> args = new ArrayList<>();
        List<Param> outputs = new ArrayList<>();
        argText = argText.trim();
        if (argText.startsWith("(") && argText.endsWith(")")) argText = argText.substring(1, argText.length() - 1);
        Map<String, Object> named = new HashMap<>();
        for (String a : splitArgs(argText)) {
            String arg = a.trim();
            String argName = null;
            Matcher nm = Pattern.compile("(?s)@(\\w+)\\s*=\\s*(.*)").matcher(arg);
            if (nm.matches()) {
                argName = nm.group(1).toLowerCase();
                arg = nm.group(2).trim();
            }
            boolean output = arg.toUpperCase().endsWith(" OUTPUT") || arg.toUpperCase().endsWith(" OUT");
            if (output) arg = arg.substring(0, arg.lastIndexOf(' ')).trim();
            Object value;
            if (arg.startsWith("@")) {
                Param p = params.get(arg.toUpperCase());
                value = p == null ? null : p.value;
                if (output && p != null) outputs.add(p);
            } else if (arg.equalsIgnoreCase("NULL") || arg.isEmpty()) {
                value = null;
            } else if (arg.startsWith("'") || arg.toUpperCase().startsWith("N'")) {
                value = arg.substring(arg.indexOf('\'') + 1, arg.length() - 1).replace("''", "'");
            } else {
                value = new BigDecimal(arg);
            }
            if (argName != null) named.put(argName, value);
            else args.add(value);
        }
        String lower = name.toLowerCase();
        String sql;
        if (lower.equals("sp_tables")) {
            sql = "SELECT TABLE_CATALOG AS TABLE_QUALIFIER, TABLE_SCHEMA AS TABLE_OWNER, TABLE_NAME, "
                + "CASE WHEN TABLE_SCHEMA = 'INFORMATION_SCHEMA' THEN 'SYSTEM TABLE' WHEN TABLE_TYPE = 'BASE TABLE' THEN 'TABLE' ELSE TABLE_TYPE END AS TABLE_TYPE, "
                + "CAST(REMARKS AS VARCHAR(254)) AS REMARKS FROM INFORMATION_SCHEMA.TABLES "
                + "WHERE TABLE_NAME LIKE COALESCE(?, '%') AND TABLE_SCHEMA LIKE COALESCE(?, '%') AND TABLE_CATALOG LIKE COALESCE(?, '%') "
                + "AND (? IS NULL OR POSITION(',' || CASE WHEN TABLE_SCHEMA = 'INFORMATION_SCHEMA' THEN 'SYSTEM TABLE' WHEN TABLE_TYPE = 'BASE TABLE' THEN 'TABLE' ELSE TABLE_TYPE END || ',', ',' || REPLACE(REPLACE(?, '''', ''), ', ', ',') || ',') > 0) "
                + "ORDER BY 4, 1, 2, 3";
            args = pad(args, named, "table_name", "table_owner", "table_qualifier", "table_type");
            args.add(args.get(3));
        } else if (lower.equals("sp_columns")) {
            sql = "SELECT TABLE_CATALOG AS TABLE_QUALIFIER, TABLE_SCHEMA AS TABLE_OWNER, TABLE_NAME, COLUMN_NAME, "
                + "CAST(CASE DATA_TYPE WHEN 'INTEGER' THEN 4 WHEN 'SMALLINT' THEN 5 WHEN 'TINYINT' THEN -6 WHEN 'BIGINT' THEN -5 "
                + "WHEN 'BOOLEAN' THEN -7 WHEN 'NUMERIC' THEN 2 WHEN 'DECIMAL' THEN 3 WHEN 'REAL' THEN 7 WHEN 'DOUBLE PRECISION' THEN 6 "
                + "WHEN 'CHARACTER' THEN -8 WHEN 'CHARACTER VARYING' THEN -9 WHEN 'CHARACTER LARGE OBJECT' THEN -10 "
                + "WHEN 'DATE' THEN 11 WHEN 'TIME' THEN 11 WHEN 'TIMESTAMP' THEN 11 WHEN 'BINARY' THEN -2 WHEN 'BINARY VARYING' THEN -3 "
                + "WHEN 'BINARY LARGE OBJECT' THEN -4 ELSE -9 END AS SMALLINT) AS DATA_TYPE, "
                + "CASE DATA_TYPE WHEN 'INTEGER' THEN 'int' WHEN 'SMALLINT' THEN 'smallint' WHEN 'TINYINT' THEN 'tinyint' WHEN 'BIGINT' THEN 'bigint' "
                + "WHEN 'BOOLEAN' THEN 'bit' WHEN 'NUMERIC' THEN 'numeric' WHEN 'DECIMAL' THEN 'decimal' WHEN 'REAL' THEN 'real' "
                + "WHEN 'DOUBLE PRECISION' THEN 'float' WHEN 'CHARACTER' THEN 'nchar' WHEN 'CHARACTER LARGE OBJECT' THEN 'ntext' "
                + "WHEN 'DATE' THEN 'datetime' WHEN 'TIME' THEN 'datetime' WHEN 'TIMESTAMP' THEN 'datetime' WHEN 'BINARY' THEN 'binary' "
                + "WHEN 'BINARY VARYING' THEN 'varbinary' WHEN 'BINARY LARGE OBJECT' THEN 'image' ELSE 'nvarchar' END AS TYPE_NAME, "
                + "CAST(COALESCE(CHARACTER_MAXIMUM_LENGTH, CASE DATA_TYPE WHEN 'INTEGER' THEN 10 WHEN 'SMALLINT' THEN 5 WHEN 'TINYINT' THEN 3 "
                + "WHEN 'BIGINT' THEN 19 ELSE NUMERIC_PRECISION END, 23) AS INTEGER) AS \"PRECISION\", "
                + "CAST(COALESCE(CHARACTER_OCTET_LENGTH, NUMERIC_PRECISION, 16) AS INTEGER) AS LENGTH, "
                + "CAST(NUMERIC_SCALE AS SMALLINT) AS SCALE, CAST(NUMERIC_PRECISION_RADIX AS SMALLINT) AS RADIX, "
                + "CAST(CASE IS_NULLABLE WHEN 'YES' THEN 1 ELSE 0 END AS SMALLINT) AS NULLABLE, CAST(REMARKS AS VARCHAR(254)) AS REMARKS, "
                + "CAST(COLUMN_DEFAULT AS VARCHAR(4000)) AS COLUMN_DEF, CAST(NULL AS SMALLINT) AS SQL_DATA_TYPE, "
                + "CAST(NULL AS SMALLINT) AS SQL_DATETIME_SUB, CAST(CHARACTER_OCTET_LENGTH AS INTEGER) AS CHAR_OCTET_LENGTH, "
                + "CAST(ORDINAL_POSITION AS INTEGER) AS ORDINAL_POSITION, CAST(IS_NULLABLE AS VARCHAR(254)) AS IS_NULLABLE, "
                + "CAST(NULL AS TINYINT) AS SS_DATA_TYPE FROM INFORMATION_SCHEMA.COLUMNS "
                + "WHERE TABLE_NAME LIKE COALESCE(?, '%') AND TABLE_SCHEMA LIKE COALESCE(?, '%') AND TABLE_CATALOG LIKE COALESCE(?, '%') "
                + "AND COLUMN_NAME LIKE COALESCE(?, '%') ORDER BY 2, 3, ORDINAL_POSITION";
            args = pad(args, named, "table_name", "table_owner", "table_qualifier", "column_name");
        } else {
            StringBuilder call = new StringBuilder("CALL ").append(name).append('(');
            for (int i = 0; i < args.size(); i++) call.append(i == 0 ? "?" : ", ?");
            sql = call.append(')').toString();
        }
        try (PreparedStatement ps = db.prepareStatement(sql)) {
            for (int i = 0; i < args.size(); i++) ps.setObject(i + 1, args.get(i));
            try (ResultSet rs = ps.executeQuery()) {
                if (target == null && outputs.isEmpty()) {
                    results(rs, reply, DONEINPROC);
                } else if (rs.next()) {
                    Param ret = params.get(target == null ? "" : target.toUpperCase());
                    if (ret != null) ret.value = rs.getObject(1);
                    for (int i = 0; i < outputs.size(); i++) outputs.get(i).value = rs.getObject(i + 2);
                }
            }
        }
        // The return status token is again fixed at 0, even when the function's first column gave
        // a value for the @ret target; SQL Server sends the procedure's own RETURN value here.
        reply.returnStatus(0);
        reply.done(DONEPROC, TdsOut.DONE_MORE, 0xE0, 0);
    }

    /** The arguments of a catalog procedure in its parameter order, positional ones first. */
    private static List<Object> pad(List<Object> args, Map<String, Object> named, String... names) {
        List<Object> padded = new ArrayList<>();
        for (int i = 0; i < names.length; i++) padded.add(i < args.size() ? args.get(i) : named.get(names[i]));
        return padded;
    }

    /** Splits "a, 'b,c', @P3 OUTPUT" at the commas outside quotes. */
    private static List<String> splitArgs(String text) {
        List<String> parts = new ArrayList<>();
        if (text.trim().isEmpty()) return parts;
        StringBuilder cur = new StringBuilder();
        boolean quoted = false;
        for (char c : text.toCharArray()) {
            if (c == '\'') quoted = !quoted;
            if (c == ',' && !quoted) {
                parts.add(cur.toString());
                cur.setLength(0);
            } else {
                cur.append(c);
            }
        }
        parts.add(cur.toString());
        return parts;
    }

    // ---- server cursors ----

    private void cursorOpen(List<Param> params, TdsOut reply) throws SQLException {
        String sql = str(params, 1).trim();
        List<Param> args = params.size() > 6 ? params.subList(6, params.size()) : new ArrayList<Param>();
        Map<String, Param> named = new HashMap<>();
        List<String> names = declaredNames(str(params, 5));
        for (int i = 0; i < args.size(); i++) {
            Param p = args.get(i);
            named.put(p.name.length() > 0 ? p.name.toUpperCase() : (i < names.size() ? names.get(i) : ""), p);
        }
        if (!sql.toUpperCase().startsWith("SELECT")) {
            reply.message(false, 16954, 1, 10, "Executing SQL directly; no cursor.");
            params.get(0).value = 0;
            params.get(4).value = -1;
            statement(sql, named, reply, DONEINPROC);
            endProc(params.subList(0, 5), reply);
            return;
        }
        List<Object> binds = new ArrayList<>();
        Cursor c = new Cursor();
        try (PreparedStatement ps = db.prepareStatement(bindNames(sql, named, binds))) {
            ps.setMaxRows(maxRows);
            for (int i = 0; i < binds.size(); i++) ps.setObject(i + 1, binds.get(i));
            try (ResultSet rs = ps.executeQuery()) {
                c.cols = columns(rs.getMetaData());
                while (rs.next()) c.rows.add(values(rs, c.cols.size()));
            }
        }
        int handle = nextHandle++;
        cursors.put(handle, c);
        int scroll = ((Number) params.get(2).value).intValue();
        reply.colMetaData(c.cols);
        params.get(0).value = handle;
        // Every cursor here is a static snapshot: forward-only stays so, others become insensitive.
        params.get(2).value = (scroll & 0x0014) != 0 ? 0x0004 : 0x0008;
        // Concurrency is always reported as read-only, whatever the client asked for, unlike SQL
        // Server, which keeps the requested concurrency where it can.
        params.get(3).value = 0x0001;
        params.get(4).value = c.rows.size();
        endProc(params.subList(0, 5), reply);
    }

    private void cursorFetch(List<Param> params, TdsOut reply) {
        Cursor c = cursors.get(((Number) params.get(0).value).intValue());
        int type = ((Number) params.get(1).value).intValue();
        int rowNum = params.get(2).value == null ? 1 : ((Number) params.get(2).value).intValue();
        int nRows = params.get(3).value == null ? 1 : ((Number) params.get(3).value).intValue();
        int count = c.rows.size();
        if (type == 0x100) {                                    // INFO: position and row count
            params.get(2).value = c.pos;
            params.get(3).value = count;
            endProc(params, reply);
            return;
        }
        int current = c.pos == -1 ? count + 1 : c.pos;
        int start;
        switch (type) {
        case 0x01: start = 1; break;                                              // FIRST
        case 0x02: start = current == 0 ? 1 : current + c.blockLen; break;        // NEXT
        case 0x04: start = current - nRows; break;                                // PREV
        case 0x08: start = count - nRows + 1; break;                              // LAST
        case 0x10: start = rowNum >= 0 ? rowNum : count + rowNum + 1; break;      // ABSOLUTE
        case 0x20: start = current + rowNum; break;                               // RELATIVE
        default: start = current; break;
        }
        if (nRows == 0) {
            c.pos = type == 0x08 ? -1 : 0;
            c.blockLen = 0;
        } else if (start < 1 && start + nRows - 1 < 1) {
            c.pos = 0;
            c.blockLen = 0;
        } else if (start > count) {
            c.pos = -1;
            c.blockLen = 0;
        } else {
            start = Math.max(start, 1);
            int end = Math.min(count, start + nRows - 1);
            for (int r = start; r <= end; r++) reply.row(c.cols, c.rows.get(r - 1));
            c.pos = start;
            c.blockLen = end - start + 1;
        }
        endProc(new ArrayList<Param>(), reply);
    }
}
