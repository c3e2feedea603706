/*
 * Runs a subclass-bound candidate query and binds each row to a demographics result object. Each
 * row is scored against one match record, built from the search parameters in the constructor, and
 * the score is written into that row's comparison score field. The scored rows are then sorted and
 * wrapped in a PersonSearchResult through a reflectively obtained constructor. The match service
 * is shared, so every comparison runs inside a lock on it. The score field is looked up from the
 * first scored row and then cached on the instance.
 */
package com.cyvonor.eIndex.active.dao;

import com.cyvonor.eIndex.active.core.ConfigurableQuery;
import com.cyvonor.eIndex.active.core.EiServerProperties;
import com.cyvonor.eIndex.active.core.EnumPackage;
import com.cyvonor.eIndex.active.core.FieldDefinition;
import com.cyvonor.eIndex.active.core.GenericDAO;
import com.cyvonor.eIndex.active.core.MatchServiceFactory;
import com.cyvonor.eIndex.active.core.RuntimeStatement;
import com.cyvonor.eIndex.active.core.ValueObject;
import com.cyvonor.eIndex.active.definition.DemographicsResultDef;
import com.cyvonor.eIndex.active.exception.EiException;
import com.cyvonor.eIndex.active.exception.EiRuntimeException;
import com.cyvonor.eIndex.active.person.DemographicsResultRO;
import com.cyvonor.eIndex.active.person.EiConnection;
import com.cyvonor.eIndex.active.person.EiServer;
import com.cyvonor.eIndex.active.person.PersonSearchResult;
import com.cyvonor.eIndex.active.person.SearchParameters;
import com.galmebex.jwr.MatchException;
import com.galmebex.jwr.MatchKey;
import com.galmebex.jwr.MatchResult;
import com.galmebex.jwr.MatchServiceImpl;

import java.lang.reflect.Constructor;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Base class for searches that score each candidate row against the
 * match record built from the search parameters.
 */
abstract class AbstractSearch extends RuntimeStatement {

  static final String RCS_ID =
"\nCopyright (c) 1996-2002 Example Software Corporation.  All Rights " +
"Reserved.\n$Id: AbstractSearch.java,v 1.1 2002/06/07 22:44:39 devuser Exp $";

  private final String matchRecord;
  private final MatchServiceImpl matchService;
  protected final ConfigurableQuery configQuery;
  protected final String useType;
  protected final SearchParameters searchParameters;
  protected String sql;
  protected final EiServer eiServer;
  private FieldDefinition comparisonScoreField;

  // Constructor of PersonSearchResult, invoked reflectively
  // with the EiServer and the sorted result array.
  private static final Constructor RESULT_CONSTRUCTOR;

  static {
    // The result class is loaded by name, and the first entry of its declared constructors is kept
    // for newPersonSearchResult, which passes it an EiServer and the sorted array.
    Class resultClass = null;

    try {
      resultClass =
          Class.forName(
          "com.cyvonor.eIndex.active.person.PersonSearchResult");
    }
    catch (Exception e) {
      // A failure here aborts class initialization with an unchecked exception, so the search
      // class cannot be used at all.
      throw new EiRuntimeException(e);
    }
    Constructor constructors[] = resultClass.getDeclaredConstructors();
    RESULT_CONSTRUCTOR = constructors[0];
  }

  AbstractSearch(EiServer eiServer, SearchParameters sp, String useType)
                   throws MatchException, SQLException, EiException {
      super();
      this.eiServer = eiServer;
      this.useType = useType;
      this.searchParameters = sp;
      configQuery = ConfigurableQuery.getInstance(eiServer, useType);
      // Built once per search and compared against every candidate in executeQuery.
      matchRecord = configQuery.createMatchRecord(sp);
      MatchServiceFactory msf =
          MatchServiceFactory.getInstance(
              EiServerProperties.getInstance(this.eiServer).getMatchNameServiceId());
      matchService = msf.getMatchService();
      uniqueStatementName= getUniqueStatementName();
  }

  protected abstract void bindPreparedStatement(EiConnection con,
                                                PreparedStatement ps)
                              throws SQLException, EiException, MatchException;
/**
 * Execute the prepared statement to get instance of matched persons
 * @param con open connection from connection pool
 * @return PersonSearchResult instance
 * @exception SQLException
 * @exception EiException
 * @exception MatchException
 */
  public PersonSearchResult executeQuery(EiConnection con)
      throws SQLException, EiException, MatchException {

    PersonSearchResult psr = null;
    // The statement is prepared from this object, and the subclass binds its parameters before it
    // is executed.
    PreparedStatement ps = con.prepareStatement(this);
    this.bindPreparedStatement(con, ps);
    ResultSet rs = ps.executeQuery();
    Vector rows;
    try {
      GenericDAO dao = GenericDAO.getInstance(this.eiServer);
      boolean allowErrors = false;
      rows =
        dao.bindAllObjects(
          con, rs, configQuery.getValueClass(),
          allowErrors);
    } finally {
      // The result set is closed even when binding the rows throws.
      rs.close();
    }
    // A null row vector and an empty one both end at the final return with null.
    if (rows != null) {
      if (rows.size() > 0) {
        int rowCount = 0;
        DemographicsResultRO demographicsResultRO;
        String candidateMatchRecord;
        float comparisonScore;
        int maxQuerySize =
            EiServerProperties.getInstance(
                eiServer).getMaxQuerySize();
        // The limit is checked only after all rows are bound; with a maximum of 500, 501 rows
        // throw InvalidParameter and none are scored.
        if (rows.size() > maxQuerySize) {
          throw new EiException.InvalidParameter(
                  "Invalid search parameters.  Query exceeded " +
                  "maximum result size [" + maxQuerySize  + "].");
        }

        Enumeration e = rows.elements();
        while (e.hasMoreElements()) {
          demographicsResultRO =
              (DemographicsResultRO) e.nextElement();
          candidateMatchRecord = this.createMatchRecord(
                                        demographicsResultRO);
          comparisonScore =
            this.compareMatchRecords(this.matchRecord,
            candidateMatchRecord);
          ValueObject valObj =
              GenericDAO.getValueObject(
                        demographicsResultRO);
          // The field is read from the first row's definition and reused for later rows and for
          // later calls on this instance.
          if (comparisonScoreField == null) {
            comparisonScoreField =
              ((DemographicsResultDef)
              valObj.getObjectDefinition())
              .COMPARISON_SCORE;
          }
          valObj.setFieldValue(comparisonScoreField,
                  new Float(comparisonScore));
        }
        Object[] result = rows.toArray();
        // Rows are sorted by their natural ordering, so the row class must be Comparable, and the
        // order comes from its compareTo.
        Arrays.sort(result);
        psr = newPersonSearchResult(eiServer, result);
        return psr; // non-null
      }
    }
    return psr; // null
  }

  /**
   * Create instance of  a PersonSearchResult.
   */
  public static PersonSearchResult newPersonSearchResult(
                                       EiServer eiServer, Object[] result) 
  {
    // Element order must match the parameter order of the cached constructor.
    Object[] parms = { eiServer , result};
    PersonSearchResult psr = null;
    try {
      psr =
        (PersonSearchResult) EnumPackage.PERSON.newInstance(
                                RESULT_CONSTRUCTOR, parms);
    }
    catch (Exception e) {
      // Any reflective or construction failure is rethrown unchecked.
      throw new EiRuntimeException(e);
    }
    return psr;
  }

  protected String getUniqueName(SearchParameters sp) {
    Object[] fieldValue =
      GenericDAO.getValueObject(sp)
                                   .getFieldValueArray();
    StringBuffer sb = new StringBuffer();
    char i;

    for (i = 0; i < fieldValue.length; i++) {
      if (fieldValue[i] != null) {
        // Each non-null field adds a letter for its index, with index 0 giving 'a'; for the values
        // [x, null, y] the name is "ac".
        char val = (char) ((int) 'a' + i);
        sb.append(val);
      }
    }
    return sb.toString();
  }

  private String createMatchRecord(
    DemographicsResultRO demographicsResultRO) {

    StringBuffer sb = new StringBuffer();
    ValueObject valObj = GenericDAO.getValueObject(demographicsResultRO);
    Enumeration e =
        ((DemographicsResultDef) valObj.getObjectDefinition()).getMatchFields();
    FieldDefinition field;
    Object value;
    boolean first = true;

    // Values are joined with ';', and a null field still gets its separator so positions stay
    // aligned; three fields whose middle value is null give "A;;C".
    while (e.hasMoreElements()) {
      if (!first) {
        sb.append(';');
      }

      field = (FieldDefinition) e.nextElement();
      value = valObj.getFieldValue(field);

      if (value != null) {
        sb.append(field.getFieldBinder().getMatchValue(value));
      }

      first = false;
    }
    return sb.toString();
  }

  private float compareMatchRecords(String matchRecord1,
                                            String matchRecord2)
      throws MatchException {
    float weight;
    // Both records are standardized before the lock is taken; only the key, candidate, match and
    // read steps are serialized.
    MatchKey mk1 = matchService.stanRec(matchRecord1);
    MatchKey mk2 = matchService.stanRec(matchRecord2);

    // The service keeps the current key and candidate list as state, so concurrent searches would
    // mix their candidates without this lock.
    synchronized (matchService) {
      matchService.setMatchKey(mk1);
      matchService.addNextCandidate(mk2.getRecord());
      matchService.matchCandidates();

      // Exactly one candidate was added, so it is read back as candidate 1.
      MatchResult mr = matchService.getMatchedCandidate(1);
      weight = mr.getWeight();
    }
    return weight;
  }
}
