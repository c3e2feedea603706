/*
 * Builds and binds a parameterized SQL query that finds person rows by last name plus any other
 * supplied criteria (first name and its nicknames, middle name, date of birth, SSN, category,
 * gender, maiden names), limited by a record-status filter. The constructor normalizes the
 * criteria and fixes the query prefix and the status filter. getSql then appends one placeholder
 * group for each non-null criterion, and bindPreparedStatement fills those placeholders in exactly
 * the same order, so a clause added to one must be added to the other at the same position. When
 * extensive search is enabled, a second half joined by UNION matches the names against the alias
 * view instead. When a first name is given, getUniqueStatementName must run before getSql and
 * binding, since it loads the nickname list both of them use.
 */
package com.cyvonor.eIndex.active.dao;

import com.cyvonor.eIndex.active.core.ObjectDefinition;
import com.cyvonor.eIndex.active.definition.PersonDef;
import com.cyvonor.eIndex.active.exception.EiException;
import com.cyvonor.eIndex.active.exception.EiRuntimeException;
import com.cyvonor.eIndex.active.person.ControlKey;
import com.cyvonor.eIndex.active.person.EiConnection;
import com.cyvonor.eIndex.active.person.EiServer;
import com.cyvonor.eIndex.active.person.SearchParameters;
import com.cyvonor.eIndex.active.person.Ssn;
import com.cyvonor.eIndex.active.util.Nickname;
import com.cyvonor.eIndex.active.util.StringUtil;
import com.galmebex.jwr.MatchException;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Vector;

/**
 * The statement text and its unique name both vary with which criteria are present, the
 * control-key settings and the nickname count.
 */
class AlphaSearch extends AbstractSearch {
    // IDENTIFICATION F I E L D S ------------------------------------------
    static final String RCS_ID = "\nCopyright (c) 1996-2002 Example Software Ltd.  All Rights Reserved.\n$Id: AlphaSearch.java,v 1.3 2002/08/13 00:35:52 devuser Exp $";

    // M E M B E R   F I E L D S ------------------------------------------
    private Vector nicknameVector;
    private final String firstName;
    private final String lastName;
    private final String middleName;
    private final java.sql.Date dob;
    private final Ssn ssn;
    private final String gender;
    private final String mothersMaidenName;
    private final String maidenName;
    private final String personCategoryCode;
    /**
     * Number of years either side of the given date of birth to accept; a range of 2 yields five
     * candidate dates.
     */
    private final int    dobYearRange;
    /**
     * Computed once in the constructor and appended unchanged to each half of the query.
     */
    private String statusClause;
    /**
     * Column list and table, ending in " WHERE ", shared by the main query and the union half.
     */
    private final String ALPHA_SEARCH_SELECT_CLAUSE;
    /**
     * Prefix of the alias-view subquery; only the name conditions go inside it, and getSql wraps
     * it in a "u_id in (...)" test.
     */
    private static final String EXTENSIVE_SEARCH_SELECT_CLAUSE =
        "select u_id from ui_alias_view where "; 
    /**
     * Created lazily by getCalendar and reused for every date-of-birth computation.
     */
    private Calendar calendar;

    /**
     * Builds the AlphaSearch
     *
     * @param eiServer the server
     * @param sp a holder of all parameters that can be used in a search
     * @param useType the use type of the search
     */
    public AlphaSearch(EiServer eiServer, SearchParameters sp, String useType)
        throws SQLException, EiException, MatchException {

        super(eiServer, sp, useType);

        // Formatting option passed unchanged to formatStringToUpper for each name field.
        int format = 1;
        firstName = StringUtil.formatStringToUpper(sp.getFirstName(),format);
        lastName  = StringUtil.formatStringToUpper(sp.getLastName(), format);
        middleName = StringUtil.formatStringToUpper(sp.getMiddleName(),format);
        dob = sp.getDob();
        ssn = sp.getSsn();
        gender = sp.getGender();
        mothersMaidenName = 
            StringUtil.formatStringToUpper(sp.getMotherMaidenName(), format);
        maidenName = 
            StringUtil.formatStringToUpper(sp.getMaidenName(), format);
        personCategoryCode = sp.getPersonCategoryCode();

        // Last name is the only mandatory criterion, because every query starts with its clause
        // and binding calls lastName.length(), so a null is rejected before any query is built.
        if (lastName == null) {
            throw new EiException.InvalidParameter(
                 "Last name must be populated for alpha search.");
        }
        // Read once into a field so that the placeholder count in getSql and the number of dates
        // bound for this instance come from the same value.
        dobYearRange = ControlKey.getInstance(eiServer).getDobSearchRange();
        statusClause = buildStatusClause();

        /*
         * ALPHA_SEARCH_SELECT_CLAUSE is independent of the search
         * criteria, so it is built once here
         */
        ObjectDefinition objDef = configQuery.getObjectDefinition();
        StringBuffer sb = new StringBuffer("SELECT " ); // query skeleton
        sb.append(objDef.getCommaDelimitedColumns())
          .append(" FROM ")
          .append(objDef.getTableName())
          .append(" WHERE ");
        ALPHA_SEARCH_SELECT_CLAUSE = sb.toString();
    }

    /**
     * return SQL for search
     *
     * @return the SQL statement
     */
    public String getSql() throws SQLException, EiException {
        // Built once and kept in the inherited sql field; later calls return the stored text
        // without consulting the control keys again.
        if (sql == null) {
            StringBuffer buffer = new StringBuffer(ALPHA_SEARCH_SELECT_CLAUSE);

            // Each optional criterion is preceded by " and " only when present, since the last
            // name clause always supplies the first condition; last name plus gender alone gives
            // "... WHERE (x_<last> = ?) and (<gender>=?) and  status in ('A') " when the name is
            // short.
            appendLastNameClause(buffer, lastName);

            if (firstName != null) {
                buffer.append(" and ");
                appendFirstNameClause(buffer, firstName);
            }
            if (middleName != null) {
                buffer.append(" and ");
                appendMiddleNameClause(buffer, middleName);
            }
            if (dob != null) {
                buffer.append(" and ");
                appendDobClause(buffer);
            }
            if (ssn != null) {
                buffer.append(" and ");
                appendSsnClause(buffer, ssn.toString());
            }
            if (personCategoryCode != null) {
                buffer.append(" and ");
                appendPersonCategoryClause(buffer, personCategoryCode);
            }
            if (gender != null) {
                buffer.append(" and ");
                appendGenderClause(buffer, gender);
            }
            if (mothersMaidenName != null) {
                buffer.append(" and ");
                appendMothersMaidenNameClause(buffer, mothersMaidenName);
            }
            if (maidenName != null) {
                buffer.append(" and ");
                appendMaidenNameClause(buffer, maidenName);
            }

            buffer.append(" and ").append(statusClause);

            boolean extensiveSearchEnabled = 
                ControlKey.getInstance(eiServer).isExtensiveSearchEnabled();
            if (extensiveSearchEnabled) {
                // The second half repeats the select clause but tests names through the alias
                // view: last, first and middle name conditions go inside the u_id subquery, and
                // the remaining conditions after the closing parenthesis apply to the main table
                // as in the first half.
                buffer.append(" union ")
                      .append(ALPHA_SEARCH_SELECT_CLAUSE);
                buffer.append(" u_id in ");
                buffer.append('(');
                buffer.append(EXTENSIVE_SEARCH_SELECT_CLAUSE);
                appendLastNameClause(buffer, lastName);
                if (firstName != null) {
                    buffer.append(" and ");
                    appendFirstNameClause(buffer, firstName);
                }
                if (middleName != null) {
                    buffer.append(" and ");
                    appendMiddleNameClause(buffer, middleName);
                }
                buffer.append(')');

                if (dob != null) {
                    buffer.append(" and ");
                    appendDobClause(buffer);
                }
                if (ssn != null) {
                    buffer.append(" and ");
                    appendSsnClause(buffer, ssn.toString());
                }
                if (personCategoryCode != null) {
                    buffer.append(" and ");
                    appendPersonCategoryClause(buffer,personCategoryCode);
                }
                if (gender != null) {
                    buffer.append(" and ");
                    appendGenderClause(buffer, gender);
                }
                if (mothersMaidenName != null) {
                    buffer.append(" and ");
                    appendMothersMaidenNameClause
                        (buffer,mothersMaidenName);
                }
                if (maidenName != null) {
                    buffer.append(" and ");
                    appendMaidenNameClause(buffer, maidenName);
                }
                buffer.append(" and ").append(statusClause);
            }
            sql = buffer.toString();
        }
        return sql;
    }

    /**
     * One Calendar shared by both date loops in bindPreparedStatement, which reset it with setTime
     * before each add.
     */
    private Calendar getCalendar() {
        if (calendar == null) {
            calendar =  new GregorianCalendar();
        }
        return calendar;
    }

    /**
     * Always admits status 'A'; 'D' and 'M' are added when their control-key flags are on, so both
     * on gives " status in ('A', 'D', 'M') ". The surrounding spaces let it follow " and "
     * directly.
     */
    private String buildStatusClause()
        throws SQLException, EiException {
        StringBuffer buffer = new StringBuffer(" status in ('A'");
        boolean seeDeactivatedEnabled =
            ControlKey.getInstance(eiServer).isSeeDeactivatedEnabled();
        if (seeDeactivatedEnabled) {
            buffer.append(", 'D'");
        }
        boolean seeMergedEnabled =
            ControlKey.getInstance(eiServer).isSeeMergedEnabled();
        if (seeMergedEnabled) {
            buffer.append(", 'M'");
        }
        buffer.append(") ");
        return buffer.toString();
    }

    /**
     * Short last names must match exactly, longer ones by prefix: with an exact-search length of
     * 3, "LEE" yields "= ?" bound to LEE, while "SMITH" yields "like ?" bound to "SMITH%" by
     * bindPreparedStatement, which repeats the same length test.
     */
    private void appendLastNameClause(StringBuffer buffer, String lastName)
        throws SQLException, EiException {

        int exactSearchLength
            = ControlKey.getInstance(eiServer).getExactSearchLength();
        String operator;
        if (lastName.length() <= exactSearchLength) {
            operator = " = ";
        }
        else { 
            operator = " like ";
        }
        buffer.append('(').append("x_")
             .append(PersonDef.LAST_NAME).append(operator);
        buffer.append('?');
        buffer.append(')');
    }

    /**
     * Emits one "like ?" per nickname joined by " or ", so any variant of the first name matches;
     * three names give "(x_<first> like ? or x_<first> like ? or x_<first> like ?)". Elements are
     * only counted here; their values are bound later with a trailing "%".
     */
    private void appendFirstNameClause(StringBuffer buffer, String firstName) {
        buffer.append('(');
        Enumeration e = nicknameVector.elements();
        boolean first = true;
        while (e.hasMoreElements()) {
            if (first) {
                first = false;
            } else {
                buffer.append(" or ");
            }
            buffer.append("x_")
                .append(PersonDef.FIRST_NAME).append(" like ");
            buffer.append('?');
            e.nextElement();
        }

        buffer.append(')');
    }

    /**
     * Middle name uses equality with no wildcard; bindPreparedStatement supplies the value.
     */
    private void appendMiddleNameClause
        (StringBuffer buffer, String MiddleName) {
        buffer.append('(');
        buffer.append("x_")
              .append(PersonDef.MIDDLE_NAME).append(" = ");
        buffer.append('?');
        buffer.append(')');
    }

    /**
     * Emits 2 * dobYearRange + 1 comma-separated placeholders, one per year offset: a range of 0
     * gives "in (?)" and a range of 2 gives "in (?,?,?,?,?)".
     */
    private void appendDobClause(StringBuffer buffer) {
        buffer.append(PersonDef.DOB).append(" in (");
        boolean first = true;
        for (int i = -dobYearRange; i <= dobYearRange; i++) {
            if (first) {
                first = false;
            } else {
                buffer.append(',');
            }
            buffer.append('?');
        }
        buffer.append(')');
    }

    /**
     * Category and gender use plain equality on the unprefixed column, whereas the name clauses
     * use the "x_" column.
     */
    private void appendPersonCategoryClause
        (StringBuffer buffer, String personCategory) {
        buffer.append('(').append(PersonDef.PERSON_CAT_CODE).append('=');
        buffer.append('?');
        buffer.append(')');
    }

    /**
     * Matches by prefix: the bound value gets a trailing "%", so a partial number still matches.
     */
    private void appendSsnClause(StringBuffer buffer, String ssn) {
        buffer.append('(').append(PersonDef.SSN).append(" like ");
        buffer.append('?');
        buffer.append(')');
    }

    private void appendGenderClause(StringBuffer buffer, String gender) {
        buffer.append('(').append(PersonDef.GENDER).append('=');
        buffer.append('?');
        buffer.append(')');
    }

    /**
     * Both maiden name clauses match by prefix, with the bound value suffixed by "%".
     */
    private void appendMothersMaidenNameClause
        (StringBuffer buffer,String mothersMaidenName) {
        buffer.append('(');
        buffer.append("x_")
            .append(PersonDef.MOTHER_MAIDEN_NAME).append(" like ");
        buffer.append('?');
        buffer.append(')');
    }

    private void appendMaidenNameClause(StringBuffer buffer,String maidenName){
        buffer.append('(');
        buffer.append("x_").
            append(PersonDef.MAIDEN_NAME).append(" like ");
        buffer.append('?');
        buffer.append(')');
    }

    /**
     * Provides a unique name for this statement
     *
     * @return prepared statement's unique name
     */
    public String getUniqueStatementName() throws SQLException, EiException {
        // Assembled once from "Alpha_", the search parameters' unique name and the use type,
        // followed by "*" for extensive search, "^" when the last name is short enough for exact
        // matching, and the nickname count, ending for example in "*^3"; statements differing in
        // these respects get different names.
        if (uniqueStatementName == null) {
            boolean extensiveSearchEnabled = 
                ControlKey.getInstance(eiServer).isExtensiveSearchEnabled();
            uniqueStatementName = new StringBuffer().append("Alpha_")
                 .append(getUniqueName(searchParameters)).append("_")
                 .append(useType).toString();
            if (extensiveSearchEnabled) {
                uniqueStatementName = uniqueStatementName.concat("*");
            }

            // The name also reflects exact last name matching and the
            // number of first name nicknames.
            int exactSearchLength 
                = ControlKey.getInstance(eiServer).getExactSearchLength();
            // The raw parameters are read here, not the upper-cased fields built in the
            // constructor.
            String lastName  = searchParameters.getLastName();
            String firstName = searchParameters.getFirstName();
            if (lastName != null && lastName.length() <= exactSearchLength) {
                uniqueStatementName = uniqueStatementName.concat("^");
            }
            if (firstName != null) {
                try {
                    // The only place nicknameVector is loaded, so this must happen before getSql
                    // or binding when a first name is present; any lookup failure is rethrown
                    // unchecked, carrying only its message.
                    nicknameVector
                        = Nickname.getInstance(eiServer)
                                  .getAllNames(firstName.toUpperCase());
                    uniqueStatementName 
                        = new StringBuffer().append(uniqueStatementName)
                                            .append(nicknameVector.size())
                                            .toString();
                } catch (Exception e) {
                    throw new EiRuntimeException(e.getMessage());
                }
            }
        }
        return uniqueStatementName;
    }

    /**
     * bind the arguements to the prepared statement
     * @param con current connection
     * @param ps prepared statemtant
     */
    public void bindPreparedStatement(EiConnection con, PreparedStatement ps)
        throws SQLException, EiException {
        // JDBC parameter indexes start at 1; index advances once per placeholder in the order
        // getSql emitted them, so a skipped or reordered bind shifts every later value.
        int index = 1;
        int exactSearchLength 
            = ControlKey.getInstance(eiServer).getExactSearchLength();
        // Same threshold as appendLastNameClause decides whether the value gets a trailing "%" for
        // the like comparison.
        if (lastName.length() <= exactSearchLength) {
            ps.setString(index++, lastName);
        }
        else { 
            ps.setString(index++, new StringBuffer().append(lastName)
                                                    .append("%").toString());
        }
        Enumeration e;
        if (firstName != null){ 
            // One prefix pattern per nickname, matching the placeholder count from
            // appendFirstNameClause.
            e = nicknameVector.elements();
            while (e.hasMoreElements()) {
                ps.setString(index++, new StringBuffer().append(e.nextElement())
                                                        .append("%").toString());
            }
        }

        if (middleName != null) {
            ps.setString(index++, middleName);
        }

        if (dob != null) {
            Calendar calendar = getCalendar();
            // Each placeholder is computed from dob plus its year offset. For year Y
            // and a range of 2 this binds Y-2 through Y+2, with the same month and day.
            for (int i = -dobYearRange; i <= dobYearRange; i++) {
                // Reset on every pass because add mutates the calendar; without it the offsets
                // would accumulate from the previous year instead of from dob.
                calendar.setTime(dob);
                calendar.add(calendar.YEAR, i);
                ps.setDate(index++,
                    new java.sql.Date(calendar.getTime().getTime()));
            }
        }
        if (ssn != null) {
            ps.setString(index++, new StringBuffer().append(ssn.toString())
                                                    .append("%").toString());
        }
        if (personCategoryCode != null) {
            ps.setString(index++, personCategoryCode);
        }
        if (gender != null) {
            ps.setString(index++, gender);
        }
        if (mothersMaidenName != null) {
            ps.setString(index++, new StringBuffer().append(mothersMaidenName)
                                                    .append("%").toString());
        }

        if (maidenName != null) {
            ps.setString(index++, new StringBuffer().append(maidenName)
                                                    .append("%").toString());
        }

        // Binds the union half in the order of its placeholders, alias-view names first and then
        // the other criteria; the status filter takes no values.
        boolean extensiveSearchEnabled 
            = ControlKey.getInstance(eiServer).isExtensiveSearchEnabled();
        if (extensiveSearchEnabled) {
            if (lastName.length() <= exactSearchLength) {
                ps.setString(index++, lastName);
            }
            else {
                ps.setString(index++, 
                    new StringBuffer().append(lastName).append("%").toString()
                    );
            }
            if (firstName != null) {
                e = nicknameVector.elements();
                while (e.hasMoreElements()) {
                    ps.setString(index++, 
                        new StringBuffer().append(e.nextElement())
                            .append("%").toString()
                        );
                }
            }
            if (middleName != null) {
                ps.setString(index++, middleName);
            }
            if (dob != null) {
                Calendar calendar = getCalendar();
                for (int i = -dobYearRange; i <= dobYearRange; i++) {
                    calendar.setTime(dob);
                    calendar.add(calendar.YEAR, i);
                    ps.setDate(index++, 
                        new java.sql.Date(calendar.getTime().getTime()));
                }
            }
            if (ssn != null) {
                ps.setString(index++, 
                    new StringBuffer().append(ssn.toString())
                                      .append("%").toString()
                    );
            }
            if (personCategoryCode != null) {
                ps.setString(index++, personCategoryCode);
            }
            if (gender != null) {
                ps.setString(index++, gender);
            }
            if (mothersMaidenName != null) {
                ps.setString(index++, 
                    new StringBuffer().append(mothersMaidenName)
                                      .append("%").toString()
                    );
            }
            if (maidenName != null) {
                ps.setString(index++, 
                    new StringBuffer().append(maidenName)
                                      .append("%").toString()
                    );
            }
        }
    }
}
