/*
 * Exercises the PersonBO searches, the lookups (codes, zip codes, country options, messages,
 * nicknames, phonetic codes, address parsing, active sets) and the security lookups. They run on
 * their own EIndexOnH2 database: the seed, plus three statements run before the EiServer starts.
 * The helpers build persons and search parameters, turn search results and enumerations into lists
 * of strings, and call lookup methods by reflection so that one loop can check how each refuses
 * bad input. The tests share the database, and each adds its persons under its own names and local
 * ids.
 */
package com.cyvonor.eIndex.active.person;

import com.cyvonor.eIndex.EIndexOnH2;
import com.cyvonor.eIndex.active.exception.EiException;
import com.cyvonor.eIndex.active.security.GroupAccess;
import com.cyvonor.eIndex.active.security.SecurityLookup;
import com.cyvonor.eIndex.active.util.AddressParser;
import com.cyvonor.eIndex.active.util.Nickname;
import com.cyvonor.eIndex.active.util.PhoneticNameService;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/**
 * eIndex searches and lookups on the database stand-in (EIndexOnH2), with a query limit
 * of 3 rows and assumed matches recorded.
 */
public class EIndexSearchAndLookupTest {

    private static EIndexOnH2 h2;
    private static EiServer eiServer;
    private static PersonBO personBO;

    @BeforeClass
    public static void startDatabaseAndEiServer() throws Exception {
        // Turns on the ASSMTCH control, which the last test sees as a ui_assumed_match row. Adds
        // module PS with access NADD, whose codes joined read the same as PSN and ADD joined. The
        // settings give this server its own logical name, since a name already in use is refused,
        // and set databaseMaximumQuerySize to 3.
        h2 = new EIndexOnH2("UPDATE ui_control SET ctrl_value = 'Y' WHERE ctrl_key = 'ASSMTCH';"
                + "INSERT INTO stc_module (module_id, appl_id, code, descr, read_only) VALUES (2, 1, 'PS', 'Persons', 'N');"
                + "INSERT INTO stc_acc_def (acc_def_id, module_id, code, descr) VALUES (4, 2, 'NADD', 'PS and NADD join as PSN and ADD do')",
                "logicalName", "searchAndLookup", "databaseMaximumQuerySize", "3");
        eiServer = h2.eiServer;
        personBO = eiServer.getEiBOFactory().getPersonBOInstance();
    }

    @AfterClass
    public static void stopDatabase() {
        h2.stop();
    }

    private static Person person(String first, String last, String dob, String sex, String ssn) throws Exception {
        Person person = new Person();
        person.setFirstName(first);
        person.setLastName(last);
        // Date.valueOf needs the form yyyy-mm-dd and throws IllegalArgumentException for anything
        // else.
        person.setDob(Date.valueOf(dob));
        person.setGender(sex);
        if (ssn != null) {
            person.setSsn(new Ssn(ssn));
        }
        return person;
    }

    private static Uid add(String first, String last, String dob, String sex, String ssn, String hospaId) throws Exception {
        Person person = person(first, last, dob, sex, ssn);
        personBO.addLocalId(person, new LocalId("HOSPA", hospaId));
        return personBO.addPerson(person, new Transaction("clerk", "HOSPA", "TEST", null, null), false);
    }

    private static SearchParameters params(String first, String last, String dob, String sex) throws Exception {
        // The arguments go in the constructor's order, last name before first name; the other
        // slots stay null, and a null dob stays null rather than being parsed.
        return new SearchParameters(last, first, null, sex, dob == null ? null : Date.valueOf(dob), null, null, null);
    }

    /** The uids of a search result in its order; each row scores less than the one before it. */
    private static List<String> uids(PersonSearchResult result) throws Exception {
        List<String> uids = new ArrayList<String>();
        // Scores must fall strictly, so two rows with equal scores fail the assertion; starting at
        // Float.MAX_VALUE lets any first row pass.
        float previous = Float.MAX_VALUE;
        while (result.next()) {
            DemographicsResultRO row = result.getResultRow();
            assertTrue(row + " after " + previous, row.getComparisonScore() < previous);
            previous = row.getComparisonScore();
            uids.add(row.getUid().toString());
        }
        return uids;
    }

    /** What the getters (one after the other) give for each element. */
    private static List<String> list(Enumeration e, String... getters) throws Exception {
        List<String> values = new ArrayList<String>();
        while (e.hasMoreElements()) {
            // Each getter is called on what the previous one returned, so "getUser", "getUserId"
            // reads the user id of each element's user; String.valueOf turns a null result into
            // "null".
            Object o = e.nextElement();
            for (String getter : getters) {
                Method m = o.getClass().getMethod(getter);
                // setAccessible lets the public method be called even when the element's class
                // itself is not public.
                m.setAccessible(true);
                o = m.invoke(o);
            }
            values.add(String.valueOf(o));
        }
        return values;
    }

    private static String sorted(Enumeration e, String... getters) throws Exception {
        List<String> values = list(e, getters);
        Collections.sort(values);
        // Sorting makes the comparison independent of the order the lookup returns.
        return values.toString();
    }

    /** Calls {target, method name, arguments...}, unwrapping what the method throws. */
    private static void invoke(Object[] call) throws Exception {
        // Picks the first declared method with the given name and argument count, without checking
        // argument types; the cause of an InvocationTargetException is rethrown so callers can
        // catch EiException.InvalidParameter directly.
        for (Method m : call[0].getClass().getDeclaredMethods()) {
            if (m.getName().equals(call[1]) && m.getParameterTypes().length == call.length - 2) {
                try {
                    m.invoke(call[0], Arrays.copyOfRange(call, 2, call.length));
                    return;
                } catch (InvocationTargetException e) {
                    throw (Exception) e.getCause();
                }
            }
        }
        throw new NoSuchMethodException((String) call[1]);
    }

    @Test
    public void searchesFindThePersonsInScoreOrder() throws Exception {
        // Four persons: an exact match, one born a year later, a woman with the same last name and
        // dob, and a man whose last name differs; only the first three have SSNs.
        String exact = add("ROBERT", "TANNER", "1970-05-01", "M", "301000001", "30001").toString();
        String yearOff = add("ROBERT", "TANNER", "1971-05-01", "M", "301000002", "30002").toString();
        String sister = add("SUSAN", "TANNER", "1970-05-01", "F", "301000003", "30003").toString();
        add("ROBERT", "TURNER", "1970-05-01", "M", null, "30004");

        // alpha: last name prefix, nicknames of the first name, dob within a year, sex
        List<String> alpha = uids(personBO.searchAlpha(params("bob", " tanner ", "1970-05-01", "M")));
        // "bob" matches ROBERT as a nickname, and " tanner " is trimmed. The sister is left out by
        // sex and TURNER by the last-name prefix, while yearOff stays in because its dob is within
        // a year.
        assertEquals(Arrays.asList(exact, yearOff), alpha);

        // phonetic: NYSIIS of the last name and Soundex of the first name (nickname made formal)
        // or the SSN; the misspelt last name weighs against all, the sister's sex less than a year
        SearchParameters phonetic = params("BOB", "TANER", "1970-05-01", "M");
        phonetic.setSsn(new Ssn("301000003"));
        // The SSN given is the sister's, so she is found even though her first name and sex
        // differ.
        assertEquals(Arrays.asList(exact, sister, yearOff), uids(personBO.searchPhonetic(phonetic)));

        // general: the given columns as they are
        SearchParameters general = params(null, "TANNER", null, "F");
        assertEquals(Arrays.asList(sister), uids(personBO.searchGeneral(general)));
        // A general search that finds nothing gives null, not an empty result.
        assertNull(personBO.searchGeneral(params(null, "NOBODY", null, null)));
    }

    @Test
    public void searchesOverTheQueryLimitAreRefused() throws Exception {
        for (int i = 0; i < 4; i++) {
            // Four women named ANNA PARKER, born 1980-01-01 to 1980-01-04, with local ids 31000 to
            // 31003.
            add("ANNA", "PARKER", "1980-01-0" + (i + 1), "F", null, "3100" + i);
        }
        // The full name and dob narrow the general search to one row, under the limit of 3.
        assertEquals(1, personBO.searchGeneral(params("ANNA", "PARKER", "1980-01-01", null)).size());
        try {
            // By last name alone all four rows match, one more than databaseMaximumQuerySize, so
            // the search throws InvalidParameter.
            personBO.searchGeneral(params(null, "PARKER", null, null));
            fail("4 rows over a limit of 3");
        } catch (EiException.InvalidParameter expected) {
        }
        try {
            // The alpha search without a dob also matches all four and is refused in the same way.
            personBO.searchAlpha(params("ANNA", "PARKER", null, "F"));
            fail("4 rows over a limit of 3");
        } catch (EiException.InvalidParameter expected) {
        }
    }

    @Test
    public void codeZipCountryOptionAndMessageLookups() throws Exception {
        CodeLookup codes = CodeLookup.getInstance(eiServer);
        assertEquals("Female", codes.getDisplayValue(EnumCodeType.GENDER, "F"));
        // An unknown code gives null.
        assertNull(codes.getDisplayValue(EnumCodeType.GENDER, "X"));
        assertEquals("[H, M, W]", sorted(codes.getCodeDisplayPairs(EnumCodeType.PHONE_TYPE), "getCode"));

        ZipCodeLookup zips = ZipCodeLookup.getInstance(eiServer);
        assertEquals("[SYDNEY, THE ROCKS]", sorted(zips.getCityState("2000"), "getCity"));
        // The second argument narrows postal code 2000 to a single row, in NSW.
        assertEquals("[NSW]", sorted(zips.getCityState("2000", "0002"), "getState"));
        // A postal code with no rows gives an empty enumeration, not null.
        assertFalse(zips.getCityState("2999").hasMoreElements());

        CountryOptionLookup options = CountryOptionLookup.getInstance(eiServer);
        assertEquals(7, options.getOptionSet(EnumCountryOption.ADDRESS_SEARCH).size());
        assertEquals("SN", options.lookupOptionValue(EnumCountryOption.ADDRESS_SEARCH, "street_name"));
        // A key known in one option set gives null in another.
        assertNull(options.lookupOptionValue(EnumCountryOption.TAB_LABEL, "street_name"));

        PredefinedMsgRegistry messages = PredefinedMsgRegistry.getInstance(eiServer);
        assertEquals("Person deactivated", messages.getPredefinedMsg("DEACT"));
        assertEquals(3, list(messages.getPredefinedMsgEnumeration(), "getDescription").size());
    }

    @Test
    public void nicknamesPhoneticCodesAndAddressParsing() throws Exception {
        Nickname nicknames = Nickname.getInstance(eiServer);
        assertEquals("ROBERT", nicknames.getFormalName("BOB"));
        assertEquals("SUSAN", nicknames.getFormalName("SUSAN"));
        // getAllNames returns the whole nickname group of ROB, formal name included, in the order
        // BOB, ROB, ROBERT.
        assertEquals("[BOB, ROB, ROBERT]", nicknames.getAllNames("ROB").toString());

        PhoneticNameService phonetic = PhoneticNameService.getInstance(eiServer);
        // " bob " has to be trimmed, upper-cased and turned into its formal name ROBERT for the
        // Soundex codes to be equal.
        assertEquals(phonetic.getSoundexCode("ROBERT"), phonetic.getSoundexCode(" bob "));
        // NYSIIS collapses the doubled N, so TANNER and TANER share a code, while TURNER does not.
        assertEquals(phonetic.getNysiisCode("TANNER"), phonetic.getNysiisCode("TANER"));
        assertFalse(phonetic.getNysiisCode("TANNER").equals(phonetic.getNysiisCode("TURNER")));

        Address address = new Address("H");
        address.setAddress1("7 NORTH CHURCH ROAD");
        address.setAddress2("BONDI");
        AddressParser.getInstance(eiServer).parseAddress(address);
        // The parser splits address1 into number, direction, name and type, shortening NORTH to N
        // and ROAD to RD.
        assertEquals("7 N CHURCH RD", address.getHouseNumber() + " " + address.getStreetDir() + " "
                + address.getStreetName() + " " + address.getStreetType());
    }

    @Test
    public void activeSetsFunctionsAndFieldsOfAUser() throws Exception {
        ActiveLookup active = ActiveLookup.getInstance(eiServer);
        ActiveSet set = active.getActiveSet("clerk");
        // clerk's active set is REG, on system HOSPA.
        assertEquals("REG HOSPA", set.getSetCode() + " " + set.getSystemCode());
        assertEquals("[ADD, UPD]", sorted(active.getActiveFunctions("REG"), "getFunctionCode"));

        // the first name has no fill row: the (+) outer join keeps it
        Enumeration fields = active.getActiveFieldsByUser("clerk", "ADD");
        List<String> seen = new ArrayList<String>();
        while (fields.hasMoreElements()) {
            ActiveField field = (ActiveField) fields.nextElement();
            seen.add(field.getFieldName() + " " + field.getTableName() + "." + field.getDbColumnName() + " "
                    + field.getRequired() + " " + field.getDefaultValue() + " "
                    + list(field.getActiveFieldFillEnumeration(), "getFillValue"));
        }
        Collections.sort(seen);
        // Each entry shows field name, table.column, required flag, default value and fill values;
        // lastName has no default, which prints as null.
        assertEquals("[firstName ui_person.first_name N UNKNOWN [], lastName ui_person.last_name Y null [BABY OF]]",
                seen.toString());
        // No active fields are defined for UPD.
        assertFalse(active.getActiveFieldsByUser("clerk", "UPD").hasMoreElements());
        try {
            active.getActiveSet("admin");
            fail("admin has no active set");
        } catch (EiException.DataNotFound expected) {
        }
    }

    @Test
    public void securityUsersGroupsModulesRegionsAndAccess() throws Exception {
        assertTrue(Security.getInstance(eiServer).isUserValid("clerk"));
        assertFalse(Security.getInstance(eiServer).isUserValid("nobody"));
        SecurityLookup security = SecurityLookup.getInstance(eiServer);
        // clerk holds PSN ADD through group CLERKS.
        assertTrue("through the group", security.hasAccess("clerk", "PSN", "ADD"));
        assertFalse(security.hasAccess("clerk", "PSN", "MRG"));
        // PS with NADD is refused for clerk even though the joined codes give the same text as PSN
        // and ADD, so access must be matched on module and access code separately.
        assertFalse("not granted, though its codes join as PSN and ADD do", security.hasAccess("clerk", "PS", "NADD"));
        // admin has MRG by a direct grant but not ADD, so one direct grant does not bring the
        // other access codes with it.
        assertTrue("granted to the user", security.hasAccess("admin", "PSN", "MRG"));
        assertFalse(security.hasAccess("admin", "PSN", "ADD"));

        assertEquals(4, list(security.getAllUsers(), "getUserId").size());
        assertEquals("[CLERKS]", sorted(security.getAllGroups(), "getGroupName"));
        assertEquals("[PSN]", sorted(security.getGroupModule(1), "getCode"));
        assertEquals("[PSN]", sorted(security.getUserModule(1), "getCode"));
        List<String> groupAccess = new ArrayList<String>();
        for (Enumeration e = security.getGroupModuleAccess(1, 1); e.hasMoreElements();) {
            groupAccess.add(((GroupAccess) e.nextElement()).getAccessDefinition().getAccessCode());
        }
        Collections.sort(groupAccess);
        assertEquals("[ADD, UPD]", groupAccess.toString());
        assertEquals(1, list(security.getUserModuleAccess(1, 1), "getAccessDefinitionId").size());
        // getUserGroup returns membership elements, so the group name is reached through getGroup,
        // then getGroupName.
        assertEquals("[CLERKS]", sorted(security.getUserGroup(2), "getGroup", "getGroupName"));
        assertTrue(sorted(security.getGroupUser(1), "getUser", "getUserId").contains("clerk"));
        assertEquals("[NSW, VIC]", sorted(security.getAllRegions(), "getRegionCode"));
        assertEquals("[VIC]", sorted(security.getAvailableRegion(2), "getRegionCode"));
        assertEquals("[NSW]", sorted(security.getUserRegion(2), "getRegionCode"));
    }

    @Test
    public void usersOutsideTheirDatesAreRefused() throws Exception {
        SecurityLookup security = SecurityLookup.getInstance(eiServer);
        // Both users are refused by isUserValid, and their CLERKS membership gives them no access.
        for (String user : new String[] { "expired", "newhire" }) {
            assertFalse(user, Security.getInstance(eiServer).isUserValid(user));
            assertFalse(user + " is in CLERKS", security.hasAccess(user, "PSN", "ADD"));
        }
    }

    @Test
    public void lookupsRefuseInvalidParameters() throws Exception {
        // Each row is the target, the method name and the arguments for invoke; in each row one
        // argument is empty, null, zero or unknown.
        Object[][] calls = {
            { ZipCodeLookup.getInstance(eiServer), "getCityState", "" },
            { CodeLookup.getInstance(eiServer), "getDisplayValue", EnumCodeType.GENDER, null },
            { ActiveLookup.getInstance(eiServer), "getActiveFields", "REG", "" },
            { Security.getInstance(eiServer), "isUserValid", "" },
            { SecurityLookup.getInstance(eiServer), "getGroupModule", 0L },
            { SecurityLookup.getInstance(eiServer), "hasAccess", "clerk", "", "ADD" },
            { PredefinedMsgRegistry.getInstance(eiServer), "getPredefinedMsg", "NOPE" },
        };
        for (Object[] call : calls) {
            try {
                invoke(call);
                // Reaching fail means the call returned normally for input it should have refused;
                // the message shows the arguments.
                fail(call[1] + " took " + Arrays.asList(call).subList(2, call.length));
            } catch (EiException.InvalidParameter expected) {
            }
        }
        try {
            // An access code that does not exist throws DataNotFound, not InvalidParameter.
            SecurityLookup.getInstance(eiServer).hasAccess("clerk", "PSN", "DELETE");
            fail("unknown access code");
        } catch (EiException.DataNotFound expected) {
        }
    }

    /** PotentialDuplicateDAO, AssumedMatchDAO, MergeTransDAO and CommentDAO as PersonBO reaches them. */
    @Test
    public void duplicatesAssumedMatchesCommentsAndMergesThroughPersonBO() throws Exception {
        // an exact match from another system is updated with it, and the assumed match recorded
        Uid grace = add("GRACE", "HOLLOWAY", "1955-02-02", "F", null, "32001");
        // GRACE is known from HOSPA. The same demographics arriving from HOSPB match her, so
        // processPerson returns her uid, adds the HOSPB local id and writes one ui_assumed_match
        // row, since ASSMTCH is on.
        Person incoming = person("GRACE", "HOLLOWAY", "1955-02-02", "F", null);
        personBO.addLocalId(incoming, new LocalId("HOSPB", "320001"));
        assertEquals(grace, personBO.processPerson(incoming, new Transaction("clerk", "HOSPB", "TEST", null, null)));
        assertEquals("2", h2.one("SELECT COUNT(*) FROM ui_local_id WHERE u_id = ?", grace.toString()));
        assertEquals("1", h2.one("SELECT COUNT(*) FROM ui_assumed_match WHERE u_id = ?", grace.toString()));

        // a changed match field re-evaluates the potential duplicates: the twin is no longer one
        Uid lily = add("LILY", "EVANS", "1960-01-01", "F", null, "32002");
        Person twin = person("LILY", "EVANS", "1960-01-01", "F", null);
        personBO.addLocalId(twin, new LocalId("HOSPA", "32003"));
        // The twin, added with true as the last argument, gets a ui_duplic row that names lily.
        String twinUid = personBO.addPerson(twin, new Transaction("clerk", "HOSPA", "TEST", null, null), true).toString();
        assertEquals(lily.toString(), h2.one("SELECT existing_id FROM ui_duplic WHERE duplic_id = ?", twinUid));
        twin = new Person();
        personBO.loadPerson(new Uid(twinUid), twin);
        // Moving the dob 15 years away means the pair are no longer duplicates, so updatePerson
        // removes the ui_duplic row; the stored comment gets " (by clerk)" appended from the
        // transaction user.
        twin.setDob(Date.valueOf("1975-03-03"));
        personBO.addUserDefinedComment(twin, "date of birth corrected");
        assertTrue(personBO.updatePerson(twin, new Transaction("clerk", "HOSPA", "TEST", null, null)));
        assertEquals("0", h2.one("SELECT COUNT(*) FROM ui_duplic WHERE duplic_id = ?", twinUid));
        assertEquals("date of birth corrected (by clerk)", h2.one("SELECT comment_text FROM ui_comment WHERE u_id = ?", twinUid));

        // getActiveUid follows merges not reversed (a into b, b into c; c into a reversed)
        String[] abc = new String[3];
        for (int i = 0; i < 3; i++) {
            abc[i] = add("OSCAR", "MERGE" + i, "1990-01-01", "M", null, "3201" + i).toString();
        }
        Connection con = h2.sql();
        // Merge rows are written straight into ui_mrg_trans: MERGE0 into MERGE1, MERGE1 into
        // MERGE2, and MERGE2 into MERGE0 with unmrg_trans_no 9, which marks that merge reversed.
        PreparedStatement merge = con.prepareStatement("INSERT INTO ui_mrg_trans (ui_mrg_trans_id, u_id, u_id_from,"
                + " trans_no, trans_no_from, unmrg_trans_no) VALUES (?, ?, ?, 1, 1, ?)");
        Object[][] rows = { { 1, abc[1], abc[0], null }, { 2, abc[2], abc[1], null }, { 3, abc[0], abc[2], 9 } };
        for (Object[] row : rows) {
            for (int i = 0; i < 4; i++) {
                merge.setObject(i + 1, row[i]);
            }
            merge.executeUpdate();
        }
        // MERGE0 and MERGE1 get status M; MERGE2 stays active.
        PreparedStatement status = con.prepareStatement("UPDATE ui_person SET status = ? WHERE u_id IN (?, ?)");
        status.setString(1, "M");
        status.setString(2, abc[0]);
        status.setString(3, abc[1]);
        status.executeUpdate();
        // From MERGE0 the chain goes to MERGE1 and then MERGE2, skipping the reversed merge back
        // to MERGE0, so it ends at the active MERGE2; MERGE2 itself, being active, gives null.
        assertEquals(abc[2], personBO.getActiveUid(new Uid(abc[0])).toString());
        assertNull(personBO.getActiveUid(new Uid(abc[2])));
        status.setString(1, "D");
        status.setString(2, abc[2]);
        // Both placeholders take MERGE2's uid, so only MERGE2 gets status D.
        status.setString(3, abc[2]);
        status.executeUpdate();
        con.close();
        assertNull("the chain ends at a deactivated person", personBO.getActiveUid(new Uid(abc[0])));
    }
}
