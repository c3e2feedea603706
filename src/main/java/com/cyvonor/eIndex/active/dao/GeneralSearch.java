/*
 * Builds and runs a person search whose WHERE clause is assembled at run time from whichever
 * fields of a SearchParameters value are set. The constructor fixes the SELECT list from the
 * configurable query's object definition, and getSql appends one condition per non-null field.
 * bindPreparedStatement walks the same fields in the same order, so each placeholder gets the
 * matching value, and getUniqueName names the statement after which fields are set. executeQuery
 * ties these together: it prepares this object on the connection, binds it, reads rows through
 * GenericDAO and wraps them in a PersonSearchResult, enforcing the server's maximum result size.
 */
package com.cyvonor.eIndex.active.dao;

import com.cyvonor.eIndex.active.core.ConfigurableQuery;
import com.cyvonor.eIndex.active.core.EiServerProperties;
import com.cyvonor.eIndex.active.core.EnumValueClass;
import com.cyvonor.eIndex.active.core.FieldDefinition;
import com.cyvonor.eIndex.active.core.GenericDAO;
import com.cyvonor.eIndex.active.core.ObjectDefinition;
import com.cyvonor.eIndex.active.core.RuntimeStatement;
import com.cyvonor.eIndex.active.definition.PersonDef;
import com.cyvonor.eIndex.active.exception.EiException;
import com.cyvonor.eIndex.active.person.EiConnection;
import com.cyvonor.eIndex.active.person.EiServer;
import com.cyvonor.eIndex.active.person.PersonSearchResult;
import com.cyvonor.eIndex.active.person.SearchParameters;
import com.cyvonor.eIndex.active.person.Ssn;
import com.cyvonor.eIndex.active.person.Uid;
import com.cyvonor.eIndex.active.util.DbUtil;
import com.cyvonor.eIndex.active.util.StringUtil;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

class GeneralSearch extends RuntimeStatement
{
  static final String RCS_ID = 
  "\nCopyright (c) 1996-2002 Example Software Inc.  " +
  "All Rights Reserved.\n$Id: GeneralSearch.java,v 1.1 2002/06/07 22:44:39 devone Exp $";

  /**
   * Select prefix ending in " WHERE ", so getSql can append conditions straight after it; it is
   * set once in the constructor.
   */
  private final String GENERAL_SEARCH_SELECT_CLAUSE;
  /**
   * Rows are read from this view, and its name is also passed to generic field binders;
   * INDEX_TABLE is used only to ask DbUtil whether a column is indexed.
   */
  private final String TABLE_NAME = "ui_person_view";
  private final String INDEX_TABLE = "ui_person";

  private final ConfigurableQuery configQuery;

  /**
   * Cached SQL text, null until the first getSql call builds it.
   */
  protected String sql;
  protected final EiServer eiServer;
  protected final SearchParameters sp;

  public GeneralSearch(EiServer eiServer, SearchParameters sp) throws SQLException, EiException
  {
    // sp must be assigned before getUniqueStatementName runs, because the name is derived from
    // which fields of sp are populated.
    this.sp = sp;
    this.eiServer = eiServer;

    uniqueStatementName = getUniqueStatementName();

    configQuery = ConfigurableQuery.getInstance(eiServer, "F");

    ObjectDefinition objDef = configQuery.getObjectDefinition();

    // The column list comes from the same configurable query whose value class executeQuery uses
    // to bind the returned rows.
    StringBuffer sb = new StringBuffer("SELECT ");
    sb.append(objDef.getCommaDelimitedColumns()).
       append(" FROM ").
       append(TABLE_NAME).
       append(" WHERE ");

    GENERAL_SEARCH_SELECT_CLAUSE = sb.toString();
  }


  public PersonSearchResult executeQuery(EiConnection con) throws SQLException, EiException
  {
    PersonSearchResult psr = null;

    // The search object itself is handed to the connection as the statement to prepare.
    PreparedStatement ps = con.prepareStatement(this);

    bindPreparedStatement(con, ps);

    ResultSet rs = ps.executeQuery();

                        //populate the ARRAY OF PERSON
    GenericDAO dao = GenericDAO.getInstance(eiServer);

    // Rows are bound with errors disallowed.
    boolean allowErrors = false;

    Vector v;
    try
    {
      v = dao.bindAllObjects(con, rs, configQuery.getValueClass(), allowErrors);
    } finally
    {
      // Closed in finally so the result set is released even when binding throws.
      rs.close();
    }

    // With no rows psr stays null, so callers get null rather than an empty result.
    if (v != null && v.size() > 0)
    {
      int rowCount = 0;
      // The limit is read on each call and checked only after all rows are bound; with a limit of
      // 100, 101 rows throw InvalidParameter while exactly 100 are returned.
      int maxQuerySize = EiServerProperties.getInstance(eiServer).getMaxQuerySize();

                                // check to see that the number of qualified records is not
                                // greater than Person search result maximum size
      if (v.size() > maxQuerySize)
        throw new EiException.InvalidParameter(
                      "Invalid search parameters.  Query exceeded maximum result size [" +
                        maxQuerySize + "].");

      Object result[] = v.toArray();

      psr = AbstractSearch.newPersonSearchResult(eiServer, result);
    }

    return psr;

  }

  public String getSql() throws SQLException, EiException
  {
    boolean firstParm = true;

    // Built on the first call only; later calls return the cached text.
    if (sql == null)
    {
      StringBuffer buffer = new StringBuffer(GENERAL_SEARCH_SELECT_CLAUSE);
      ObjectDefinition objDef = EnumValueClass.DEMOGRAPHICS.getObjectDefinition(eiServer);
      FieldDefinition fields[] = objDef.getFieldArray();
      // The code treats obj[i] as the value of fields[i], so both arrays must follow the same
      // field order.
      Object obj[] = GenericDAO.getValueObject(sp).getFieldValueArray();

                                // Check to see if at least one index column is populated
      boolean indexed = false;

      DbUtil dbUtil = DbUtil.getInstance(eiServer);

      // First pass: at least one populated field must have a column indexed on ui_person; if none
      // does, including when every value is null, InvalidParameter is thrown before any SQL is
      // built.
      for(int i = 0; i < obj.length; i++)
      {
        if (obj[i] != null)
        {
          String col = fields[i].getDatabaseColumn();

          if (dbUtil.isIndexed(INDEX_TABLE, col))
          {
            indexed = true;
            break;
          }
        }
      }

      if (!indexed)
        throw new EiException.InvalidParameter("At least one index column must be populated " +
                                               "for general search.");

      // Second pass, in field-array order, appends one condition per non-null value, joined with "
      // and "; a last_name of Sm%th gives "x_last_name like ?", and a first_name of Ann gives
      // "x_first_name = ?".
      for(int i = 0; i < obj.length; i++)
      {
        if (obj[i] != null)
        {
          if (firstParm)
          {
            firstParm = false;
          } else
          {
            buffer.append(" and ");
          }

          FieldDefinition.FieldBinder binder = fields[i].getFieldBinder();

          String column = fields[i].getDatabaseColumn();

          String operator;

          if (binder == ObjectDefinition.VARCHAR_TO_STRING)
          {
                                // handle the case that column is using the X_ function
            if (column.equals("last_name") ||
                column.equals("first_name") ||
                column.equals("middle_name") ||
                column.equals("mother_mn") ||
                column.equals("maiden"))
            {
              // These five name columns are queried through x_ prefixed columns;
              // bindPreparedStatement uppercases values for exactly the same five names, so the
              // two lists must stay in step.
              column = "x_" + column;
            }

            String stringVal = (String)obj[i];

            // Both % and _ are LIKE wildcards, so any value containing either, even a literal
            // underscore, is matched as a pattern.
            if ((stringVal.indexOf("%") < 0) && (stringVal.indexOf("_") < 0))
              operator = " = ? ";
            else
              operator = " like ? ";
          } else if (binder == ObjectDefinition.VARCHAR_TO_UID)
          {
            Uid uid = (Uid)obj[i];
            String uidString = uid.toString();

            if ((uidString.indexOf("%") < 0) && (uidString.indexOf("_") < 0))
              operator = " = ? ";
            else
              operator = " like ? ";
          } else if (binder == PersonDef.VARCHAR_TO_SSN)
          {
            Ssn ssn = (Ssn)obj[i];
            String ssnString = ssn.toString();

            if ((ssnString.indexOf("%") < 0) && (ssnString.indexOf("_") < 0))
              operator = " = ? ";
            else
              operator = " like ? ";
          } else
          {
            // Any other binder always gets plain equality, with no wildcard check.
            operator = " = ?";
          }

          buffer.append(column).append(operator);
        }
      }

      sql = buffer.toString();
    }

    return sql;
  }

  public String getUniqueStatementName() throws SQLException, EiException
  {
    // Computed lazily and kept in the inherited field.
    if (uniqueStatementName == null)
      uniqueStatementName = getUniqueName(sp);

    return uniqueStatementName;
  }

  public void bindPreparedStatement(EiConnection con, PreparedStatement ps) throws SQLException, EiException
  {
    // idx advances only for non-null values, as in getSql, so the nth placeholder receives the nth
    // populated field.
    int idx = 0;

    ObjectDefinition objDef = EnumValueClass.DEMOGRAPHICS.getObjectDefinition(con.getEiServer());

    FieldDefinition fields[] = objDef.getFieldArray();

    Object obj[] = GenericDAO.getValueObject(sp).getFieldValueArray();

    for(int i = 0; i < obj.length; i++)
    {
      if (obj[i] != null)
      {
        FieldDefinition.FieldBinder binder = fields[i].getFieldBinder();
 
        String column = fields[i].getDatabaseColumn();

        if (binder == ObjectDefinition.VARCHAR_TO_STRING)
        {
          String stringVal = (String)obj[i];

                                // handle the case that column is using the X_ function
          if (column.equals("last_name") ||
              column.equals("first_name") ||
              column.equals("middle_name") ||
              column.equals("mother_mn") ||
              column.equals("maiden"))
          {
            // Only values for the x_ columns are reformatted; other strings are bound as given.
            stringVal = StringUtil.formatStringToUpper(stringVal, 2);
          }

          idx++;
          ps.setString(idx, stringVal);
        } else if (binder == ObjectDefinition.VARCHAR_TO_UID)
        {
          Uid uid = (Uid)obj[i];
          String uidString = uid.toString();

          idx++;
          ps.setString(idx, uidString);
        } else if (binder == PersonDef.VARCHAR_TO_SSN)
        {
          Ssn ssn = (Ssn)obj[i];
          String ssnString = ssn.toString();

          idx++;
          ps.setString(idx, ssnString);
        } else
        {
          idx++;

          // Other binders set the parameter themselves, given the view name, the placeholder index
          // and the field definition.
          binder.setParameter(con, ps, TABLE_NAME, idx, fields[i], obj[i]);
        }
      }
    }
  }

  private String getUniqueName(SearchParameters sp)
  {
    Object fieldValue[] = GenericDAO.getValueObject(sp).getFieldValueArray();

    StringBuffer sb = new StringBuffer();

    // Each populated field index i adds the letter 'a' + i, so fields 0 and 3 give "ad"; searches
    // that set the same fields share one name, and an index of 26 would add '{'.
    for (char i = 0; i < fieldValue.length; i++)
    {
      if (fieldValue[i] != null)
      {
        char val = (char)('a' + i);

        sb.append(val);
      }
    }

    return sb.toString();
  }
}
