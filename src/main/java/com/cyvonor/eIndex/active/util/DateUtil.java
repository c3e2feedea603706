package com.cyvonor.eIndex.active.util;

import com.cyvonor.eIndex.active.core.EiDateFormat;
import com.cyvonor.eIndex.active.core.EiServerProperties;
import com.cyvonor.eIndex.active.core.EnumDatabaseType;
import com.cyvonor.eIndex.active.core.EnumDateFormat;
import com.cyvonor.eIndex.active.person.EiConnection;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.Stack;

/**
 * Date helpers: the database's clock, and a pool of date formatters (SimpleDateFormat is not
 * thread-safe, so each borrower has one to itself until it hands it back with freeDateFormat).
 */
public class DateUtil {

    private static final Hashtable freeDateFormats = new Hashtable();

    private final EnumDatabaseType dbType;

    public DateUtil(EiServerProperties eiServerProperties) {
        dbType = eiServerProperties.getDbType();
    }

    /**
     * Reads the database server's current time: SYSDATE on Oracle, GETDATE() on SQL Server.
     */
    public Timestamp getDbTimestamp(EiConnection con) throws SQLException {
        String sql = (dbType == EnumDatabaseType.ORACLE) ? "SELECT SYSDATE FROM DUAL" : "SELECT GETDATE()";
        Statement stmt = con.createStatement();
        try {
            ResultSet rs = stmt.executeQuery(sql);
            rs.next();
            Timestamp now = rs.getTimestamp(1);
            rs.close();
            return now;
        } finally {
            stmt.close();
        }
    }

    public static synchronized EiDateFormat getDateFormat(EnumDateFormat format) {
        Stack free = (Stack) freeDateFormats.get(format);
        if (free == null || free.empty()) {
            return new EiDateFormat(format);
        }
        return (EiDateFormat) free.pop();
    }

    public static synchronized void freeDateFormat(EiDateFormat df) {
        Stack free = (Stack) freeDateFormats.get(df.format);
        if (free == null) {
            free = new Stack();
            freeDateFormats.put(df.format, free);
        }
        free.push(df);
    }
}
