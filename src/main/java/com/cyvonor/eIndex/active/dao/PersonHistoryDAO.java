package com.cyvonor.eIndex.active.dao;

import com.cyvonor.eIndex.active.core.EnumSingleton;
import com.cyvonor.eIndex.active.core.EnumTraceLevel;
import com.cyvonor.eIndex.active.core.EnumValueClass;
import com.cyvonor.eIndex.active.core.GenericDAO;
import com.cyvonor.eIndex.active.core.ObjectDefinition;
import com.cyvonor.eIndex.active.core.PredefinedStatement;
import com.cyvonor.eIndex.active.core.SingletonRegistry;
import com.cyvonor.eIndex.active.core.Trace;
import com.cyvonor.eIndex.active.exception.EiException;
import com.cyvonor.eIndex.active.person.EiConnection;
import com.cyvonor.eIndex.active.person.EiServer;
import com.cyvonor.eIndex.active.person.Uid;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Executes the sql required to build the historical persons.
 */
class PersonHistoryDAO {
    static final String RCS_ID =
        "\nCopyright (c) 1996-2002 Example Software Inc."
        + "  All Rights Reserved.\n" + "$Id: PersonHistoryDAO.java,v 1.2 2002/06/10 18:23:05 jdoe Exp $";
    /**
     * Keyed by history table name. Hashtable locks each call, but the get and put in
     * getPredefinedStatement are separate, so two threads can both build the SQL. Both build the
     * same text, so either entry serves.
     */
    private final Hashtable predefinedStmtCache = new Hashtable();
    private final EiServer eiServer;

    /**
     * Private constructor.
     */
    private PersonHistoryDAO(EiServer eiServer) {
        this.eiServer = eiServer;
    }

    public static synchronized PersonHistoryDAO getInstance(EiServer eiServer)
            throws SQLException, EiException {
        // Same pattern as PersonDAO.getInstance: one instance per server registry, created under
        // the class lock.
        SingletonRegistry sr = SingletonRegistry.getInstance(eiServer);
        PersonHistoryDAO obj =
            (PersonHistoryDAO) sr.getSingletonObject(
                EnumSingleton.PERSON_HISTORY_DAO);
        if (obj == null) {
            obj = new PersonHistoryDAO(eiServer);
            sr.registerSingletonObject(EnumSingleton.PERSON_HISTORY_DAO, obj);
        }
        return obj;
    }

    /**
     * Returns objects
     * 1. From the current dependent table whose transaction_no <= transactionId.
     * 2. From the history table with the latest transaction_no <= transactionId,
     *    if the current dependent table has none for the person.
     * Note:  This may also return older versions of the dependent objects.
     * The caller is responsible for removing these objects from this
     * collection.
     * @param con             connection to the database
     * @param historyClass    history class
     * @param uid             the id of the current person of interest
     * @param transactionId   the transaction number of interest
     * @return the bound objects
     * @exception SQLException
     */
    private Vector loadHistory(
            EiConnection con,
            EnumHistoryClass historyClass,
            Uid uid,
            long transactionId)
            throws SQLException, EiException {
        Vector tmpVector = null;
        GenericDAO genericDAO = GenericDAO.getInstance(con.getEiServer());
        PredefinedStatement ps = getPredefinedStatement(historyClass);
        PreparedStatement pStmt;
        try {
            pStmt = con.prepareStatement(ps);
        } catch (SQLException e) {
            // The history table name is traced before rethrowing, so the failing statement can be
            // identified.
            Trace trace = Trace.getInstance(con.getEiServer());
            trace.traceln(
                EnumTraceLevel.TRACE,
                historyClass.className + ": " + e.getMessage());
            throw e;
        }

        ResultSet rs = null;
        try {
            // Parameter order matches the seven placeholders built by getHistorySql. 1 and 2 are
            // the current table's u_id and transaction number, 3 is the history u_id, 4 and 5
            // belong to the max(transaction_no) subquery, and 6 and 7 to the not exists subquery.
            pStmt.setString(1, uid.toString());
            pStmt.setLong(2, transactionId);
            pStmt.setString(3, uid.toString());
            pStmt.setString(4, uid.toString());
            pStmt.setLong(5, transactionId);
            pStmt.setString(6, uid.toString());
            pStmt.setLong(7, transactionId);

            rs = pStmt.executeQuery();
            tmpVector =
                genericDAO.bindAllObjects(
                    con,
                    rs,
                    historyClass.valueClass,
                    true);
            rs.close();
            pStmt.close();
        } catch (SQLException e) {
            Trace trace = Trace.getInstance(con.getEiServer());
            trace.traceln(
                EnumTraceLevel.TRACE,
                historyClass.className + ": " + e.getMessage());
            throw e;
        } finally {
            if (rs != null) {
                try {
                    rs.close();
                } catch (SQLException ignore) {
                }
            }
        }
        return tmpVector;
    }

    private PredefinedStatement getPredefinedStatement(EnumHistoryClass historyClass) {
        PredefinedStatement ps =
            (PredefinedStatement) predefinedStmtCache.get(historyClass.className);
        if (ps == null) {
            String sqlStmt = getHistorySql(historyClass);
            ps = new PredefinedStatement(sqlStmt);
            predefinedStmtCache.put(historyClass.className, ps);
        }
        return ps;
    }

    private String getHistorySql(EnumHistoryClass historyClass) {
        StringBuffer sb = new StringBuffer();
        ObjectDefinition objectDef = historyClass.getObjectDefinition(eiServer);

        //General select from current people tables to pick up all that
        //could be valid as of the transaction
        sb
            .append(" SELECT ")
            .append(objectDef.getCommaDelimitedColumns());
        sb.append(" FROM ").append(objectDef.getTableName());
        // Example with transactionId 120: current rows at 100 and 130 give only the 100 row.
        // History is used only when no current row has transaction_no <= 120. Then only rows at
        // the highest history transaction_no <= 120 are returned, such as 110 out of 90, 110 and
        // 125.
        sb.append(" WHERE u_id=? AND transaction_no <= ?");

        //Select from history tables to pick up history for
        //people that are no longer current dependents
        sb.append(" UNION");
        sb
            .append(" SELECT ")
            .append(objectDef.getCommaDelimitedColumns());
        sb.append(" FROM ").append(historyClass.className);
        sb.append(" WHERE u_id=? ");
        sb.append(" AND transaction_no=");
        sb.append(" (SELECT max(transaction_no) ");
        sb.append(" FROM ").append(historyClass.className);
        sb.append(" WHERE u_id=? AND transaction_no <= ?)");
        sb.append(" AND not exists ");
        sb.append(" (SELECT * ");
        sb.append(" FROM ").append(objectDef.getTableName());
        sb.append(" WHERE u_id=? and transaction_no <= ?)");
        // Appended after the not exists subquery, so it applies to the history branch only and
        // must begin with a space followed by and.
        sb.append(historyClass.whereClause);

        return sb.toString();
    }

    /**
     * Instances of this class represent a set of reflectable metadata of
     * a particular history class, which enumerates the supported history
     * tables in the system.
     */
    static class EnumHistoryClass {
        /**
         * History table name. It also serves as the statement cache key and the trace prefix.
         */
        String className;
        EnumValueClass valueClass;
        String whereClause;

        EnumHistoryClass(
            String className,
            EnumValueClass valueClass,
            String whereClause) {
            this.className = className;
            this.valueClass = valueClass;
            this.whereClause = whereClause;
        }

        public String toString() {
            return className;
        }

        ObjectDefinition getObjectDefinition(EiServer eiServer) {
            return valueClass.getObjectDefinition(eiServer);
        }
    }

    /**
     * The blank clause adds no extra filter to the history branch.
     */
    static EnumHistoryClass ENUM_PERSON =
        new EnumHistoryClass(
            "ui_person_history",
            EnumValueClass.DEMOGRAPHICS_RO,
            " ");

    /**
     * This and the clauses below exclude history rows where the named column is null.
     */
    static EnumHistoryClass ENUM_ALIAS =
        new EnumHistoryClass(
            "ui_alias_history",
            EnumValueClass.ALIAS,
            " and last_name is not null");

    static EnumHistoryClass ENUM_PHONE =
        new EnumHistoryClass(
            "ui_phone_history",
            EnumValueClass.PHONE,
            " and phone_type is not null");

    static EnumHistoryClass ENUM_LOCAL_ID =
        new EnumHistoryClass(
            "ui_local_id_history",
            EnumValueClass.LOCAL_ID,
            " and facility is not null");

    static EnumHistoryClass ENUM_ADDRESS =
        new EnumHistoryClass(
            "ui_address_history",
            EnumValueClass.ADDRESS,
            " and address_type is not null");

    static EnumHistoryClass ENUM_AUX_ID =
        new EnumHistoryClass(
            "ui_aux_id_history",
            EnumValueClass.AUX_ID,
            " and aux_id_def is not null");

}
