/*
 * Fills a person record's phonetic code fields. At construction it reads database rows that pair a
 * source field with a destination field and a coding, "N" for NYSIIS or "S" for Soundex.
 * populatePhoneticCodes(Demographics) then encodes each source value through the match service and
 * writes the code into the paired destination. getInstance builds the service once and registers
 * it in the server's SingletonRegistry. Soundex coding first swaps a nickname for its formal name;
 * NYSIIS coding does not.
 */
package com.cyvonor.eIndex.active.util;

import com.cyvonor.eIndex.active.core.EiServerProperties;
import com.cyvonor.eIndex.active.core.EnumSingleton;
import com.cyvonor.eIndex.active.core.FieldDefinition;
import com.cyvonor.eIndex.active.core.GenericDAO;
import com.cyvonor.eIndex.active.core.MatchServiceFactory;
import com.cyvonor.eIndex.active.core.SingletonRegistry;
import com.cyvonor.eIndex.active.core.ValueObject;
import com.cyvonor.eIndex.active.definition.PersonDef;
import com.cyvonor.eIndex.active.exception.EiException;
import com.cyvonor.eIndex.active.exception.EiRuntimeException;
import com.cyvonor.eIndex.active.person.Demographics;
import com.cyvonor.eIndex.active.person.EiConnection;
import com.cyvonor.eIndex.active.person.EiServer;
import com.galmebex.jwr.MatchException;
import com.galmebex.jwr.MatchKey;
import com.galmebex.jwr.MatchServiceImpl;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A class to encode a string to Phonetic string(s).
 */
public class PhoneticNameService
{
    static final String RCS_ID =
        "\nCopyright (c) 1996-2002 Example Software Inc."
        + "  All Rights Reserved.\n$Id: PhoneticNameService.java,v 1.4 2002/06/19 00:19:58 devuser2 Exp $";

    private final MatchServiceFactory msf;
    private final Nickname nickName;
    private final StringUtil stringUtil = new StringUtil();
    /**
     * Hold PhoneticCodeMap entries filled only by populateFieldVector. Rows of type "N" go into
     * nysiisFields and rows of type "S" go into soundexFields.
     */
    private final Vector nysiisFields;
    private final Vector soundexFields;

    /**
     * Selects which encoder the private populatePhoneticCodes calls. Any other value makes it
     * throw EiRuntimeException.
     */
    private static final int NYSIIS = 1;
    private static final int SOUNDEX = 2;

    /**
     * Pairs the field whose value is encoded (source) with the field that receives the code
     * (dest). Both are resolved through PersonDef from lowercased column names.
     */
    private class PhoneticCodeMap {
        final FieldDefinition source;
        final FieldDefinition dest;

        PhoneticCodeMap(FieldDefinition source, FieldDefinition dest) {
            this.source = source;
            this.dest = dest;
        }
    }

    /**
     * The connection is only read from here; the caller closes it.
     */
    private PhoneticNameService ( EiConnection con, MatchServiceFactory msf,
                                  Nickname nickName )
            throws SQLException {
        this.msf = msf;
        this.nickName = nickName;
        nysiisFields = new Vector();
        soundexFields = new Vector();

        populateFieldVector( con );
    }

    private void populateFieldVector( EiConnection con )
        throws SQLException {
        // Picks the columns of ui_person_search_view whose phonetic_type is neither null nor 'U'.
        // Because nulls are excluded, encoding at the equals check below is never null.
        String sql =
            "SELECT a.attr_name,a.phonetic_source,a.phonetic_type "
            + "FROM ui_cand_sql_column a, ui_cand_sql_table b "
            + "WHERE a.phonetic_type is not null "
            + "and a.phonetic_type!='U' "
            + "and a.sql_table_id=b.sql_table_id "
            + "and b.table_name='ui_person_search_view'";
        Statement s = con.createStatement();
        try {
        ResultSet rs = s.executeQuery(sql);

        while ( rs.next() ) {

            // Find the destination field def
            String aString = rs.getString(1);
            FieldDefinition dest = PersonDef.getFieldDefinition(aString.toLowerCase());
            // An unknown column name aborts construction, so getInstance registers no instance.
            if ( dest == null ) {
                throw new EiRuntimeException(
                    "Invalid column name in ui_cand_sql_column: "+aString );
            }

            // Find the source field def
            aString = rs.getString(2);
            FieldDefinition source =
                PersonDef.getFieldDefinition(aString.toLowerCase());
            if ( source == null ) {
                throw new EiRuntimeException(
                    "Invalid column name in ui_cand_sql_column: "+aString );
            }

            // Store in the appropriate vector
            String encoding = rs.getString(3);
            PhoneticCodeMap pcm = new PhoneticCodeMap( source, dest );
            if ( encoding.equals("N") ) {
                nysiisFields.add(pcm);
            }
            else if ( encoding.equals("S") ) {
                soundexFields.add(pcm);
            }
            else {
                // Only "N" and "S" are accepted. Any other type stops loading at the first bad
                // row.
                throw new EiRuntimeException(
                    "Invalid encoding [" + encoding +
                    "] for [" + source + "]" );
            }
        }
        } finally {
            // Closing the statement also closes the ResultSet taken from it, as JDBC defines.
            s.close();
        }
    }

    /**
     * Returns an instance of PhoneticNameService.
     *
     * @return  PhoneticNameService
     */
    public static synchronized PhoneticNameService getInstance(
        EiServer eiServer) throws SQLException {
        SingletonRegistry sr = SingletonRegistry.getInstance(eiServer);

        PhoneticNameService obj = (PhoneticNameService) sr.getSingletonObject(
            EnumSingleton.PHONETIC_NAME_SERVICE);
        if (obj == null) {
            // The service id and the Nickname instance are fetched before a connection is taken.
            // If either call fails, no connection is left open.
            int serviceId =
                EiServerProperties.getInstance(eiServer).getEncodeServiceId();
            Nickname nickName = Nickname.getInstance(eiServer);
            EiConnection con = eiServer.getConnection();
            try {
                obj = new PhoneticNameService(
                    con,
                    MatchServiceFactory.getInstance(serviceId),
                    nickName);
            } finally {
                // Runs even when the constructor throws. In that case the exception skips
                // registration and the next call tries again.
                con.close();
            }

            sr.registerSingletonObject(
                EnumSingleton.PHONETIC_NAME_SERVICE,
                obj);
        }

        return obj;
    }

    /*
     * Returns the Phonetic string.
     *
     * @param inputString - String to encode
     * @return String
     * @exception MatchException
     */
    public String getSoundexCode(String inputString) throws MatchException {

        MatchServiceImpl msi = msf.getMatchService();

        inputString = StringUtil.formatStringToUpper(inputString, 2);

        // getFormalName returns its argument unchanged when no nickname row matches, so an unknown
        // name is encoded as given.
        inputString = nickName.getFormalName(inputString);

        // The name goes in the first of the semicolon-separated positions, and the code is read
        // from key field "FP". getNysiisCode puts the name in the second position and reads "LP"
        // instead.
        MatchKey mkms = msi.stanRec(inputString + ";;;;");
        return mkms.getField("FP");
    }

    /*
     * Returns the Phonetic string.
     *
     * @param inputString - String to encode
     * @return String
     * @exception MatchException
     */
    public String getNysiisCode(String inputString) throws MatchException {

        MatchServiceImpl msi = msf.getMatchService();

        inputString = StringUtil.formatStringToUpper(inputString, 2);

        MatchKey mkms = msi.stanRec(";" + inputString + ";;;");
        return mkms.getField("LP");
    }

    private void populatePhoneticCodes (
        ValueObject valObj, Vector fields, int encoding ) throws EiException, MatchException {

        String stringField;
        String encodedString;
        boolean newRecord = valObj.isNew();
        Enumeration e = fields.elements();
        int[] status = valObj.getFieldStatusArray();
        boolean processField;

        while( e.hasMoreElements() ) {

            PhoneticCodeMap pcm = (PhoneticCodeMap)e.nextElement();

            // Get the value of the source field
            stringField = (String)valObj.getFieldValue( pcm.source );

            // For a new record the status array is ignored and any non-empty source is encoded. A
            // null or empty source leaves the destination as it was.
            if ( newRecord ) {
                // isNew can be trusted, so ignore status array
                processField = ( stringField != null ) &&
                    ( stringField.length() != 0 );
            }
            else {
                // Use the status of the source field to decide whether to
                // re-encode it or to clear the destination field
                processField = status[ pcm.source.index ] == 3;
                // With status 3 the source is re-encoded. With status 4 the destination is set
                // null. Any other status leaves the destination untouched, e.g. status 0 keeps an
                // existing code even if the source differs.
                if ( ( ! processField ) &&
                     ( status[ pcm.source.index ] == 4 ) ){
                    valObj.setFieldNull( pcm.dest );
                }
            }

            if ( processField ) {
                if ( encoding == NYSIIS ) {
                    encodedString = getNysiisCode( stringField );
                }
                else if ( encoding == SOUNDEX ) {
                    encodedString = getSoundexCode( stringField );
                }
                else {
                    // Not reached through the public method, which passes only NYSIIS or SOUNDEX.
                    throw new EiRuntimeException( "Invalid encoding: " +
                                                  encoding );
                }
                valObj.setFieldValue( pcm.dest, encodedString );
            }
        }
    }

    /**
     * Runs every NYSIIS mapping, then every Soundex mapping, writing the codes into the value
     * object that GenericDAO returns for demo. A MatchException from either encoder stops the
     * remaining mappings.
     */
    public void populatePhoneticCodes( Demographics demo )
        throws EiException, MatchException {

        ValueObject valObj = GenericDAO.getValueObject( demo );

        // Process the vector for this encoding
        populatePhoneticCodes( valObj, nysiisFields, NYSIIS );

        // Process the vector for this encoding
        populatePhoneticCodes( valObj, soundexFields, SOUNDEX );

    }
}
