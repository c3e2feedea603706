/*
 * Runs PersonBO, LocalIdBO, EiSystemBO, AlphaSearch and LocalIdGenerator against one EiServer, on
 * the H2 database that EIndexOnH2 starts once for the whole class. The tests share that database
 * and remove nothing, so each builds its persons with its own local ids and SSN and checks rows by
 * the uid it got back. newPerson fills a Person with one of each child record, add stores it, and
 * one() reads a single value straight from the tables to see what was written.
 */
package com.cyvonor.eIndex.active.dao;

import com.cyvonor.eIndex.EIndexOnH2;
import com.cyvonor.eIndex.active.exception.EiException;
import com.cyvonor.eIndex.active.exception.EiRuntimeException;
import com.cyvonor.eIndex.active.person.*;

import java.io.File;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/**
 * eIndex on the database stand-in (EIndexOnH2).
 */
public class EIndexOnDatabaseTest {

    private static EIndexOnH2 h2;
    private static Properties props;
    private static EiServer eiServer;
    private static PersonBO personBO;

    @BeforeClass
    public static void startDatabaseAndEiServer() throws Exception {
        h2 = new EIndexOnH2(null);
        props = h2.props;
        eiServer = h2.eiServer;
        personBO = eiServer.getEiBOFactory().getPersonBOInstance();
    }

    @AfterClass
    public static void stopDatabase() {
        h2.stop();
    }

    /**
     * Returns the first column of the first row, or null when the query finds no row.
     */
    private static String one(String query, Object param) throws Exception {
        return h2.one(query, param);
    }

    /** A person with a HOSPA and a HOSPB local id, alias, address, phone, DVA aux id, comment and audit. */
    private static Person newPerson(String first, String last, String hospaId, String hospbId, String ssn) throws Exception {
        // Child records are added through personBO's add methods, not through Person setters.
        Person person = new Person();
        person.setFirstName(first);
        person.setLastName(last);
        person.setDob(Date.valueOf("1960-03-14"));
        person.setGender("M");
        person.setSsn(new Ssn(ssn));
        personBO.addLocalId(person, new LocalId("HOSPA", hospaId));
        personBO.addLocalId(person, new LocalId("HOSPB", hospbId));
        personBO.addAlias(person, new Alias("BOB", last, null));
        Address address = new Address("H");
        // The address is stored parsed: the test below reads street_name MAIN out of this line.
        address.setAddress1("12 MAIN ST N");
        address.setCity("SYDNEY");
        address.setPostalCode("2000");
        personBO.addAddress(person, address);
        Phone phone = new Phone("H");
        phone.setPhoneNumber("0299998888");
        personBO.addPhone(person, phone);
        // The aux id is N followed by the HOSPA id, so each person's aux id differs and a lookup
        // by it finds one uid.
        personBO.addAuxId(person, new AuxId("DVA", "N" + hospaId));
        personBO.addPredefinedComment(person, "DUP");
        Audit audit = new Audit();
        audit.setUserId("clerk");
        audit.setFunct("VIEW");
        personBO.addAudit(person, audit);
        return person;
    }

    private static Uid add(Person person) throws Exception {
        return personBO.addPerson(person, new Transaction("clerk", "HOSPA", "TEST", null, null), true);
    }

    @Test(timeout = 60000)
    public void startWritesRuleFilesAndTakesTheDatabaseClock() throws Exception {
        // VTICFG must name the folder the start wrote its rule files to; if the variable is unset,
        // new File(null) throws NullPointerException.
        File vticfg = new File(System.getenv("VTICFG"));
        for (String f : new String[] { "UI.tbl", "match1.dct", "match1.mat", "match2.ref" }) {
            assertTrue(f, new File(vticfg, f).isFile());
        }
        // The server's database timestamp has to be within 5 seconds of the local clock.
        long skew = Math.abs(eiServer.getDbTimestamp().getTime() - System.currentTimeMillis());
        assertTrue("date compensation " + skew, skew < 5000);
        // Looking up the logical name from the properties returns this very server object.
        assertSame(eiServer, EiServer.lookupEiServer(props.getProperty("logicalName")));
        // the pool opens connections again after closeAllConnections, more times than its limit
        for (int i = 0; i <= Integer.parseInt(props.getProperty("databaseMaximumConnections")); i++) {
            // Each round closes every pooled connection before taking one, and the loop runs
            // databaseMaximumConnections + 1 times.
            eiServer.closeAllConnections();
            eiServer.getConnection().close();
        }
    }

    @Test
    public void addPersonWritesItsRowsAndKeys() throws Exception {
        Uid uid = add(newPerson("ROBERT", "WALKER", "2001", "200001", "123-45-6789"));
        String u = uid.toString();
        // The SSN was given as 123-45-6789 and is stored as its nine digits.
        assertEquals("123456789", one("SELECT ssn FROM ui_person WHERE u_id = ?", u));
        // Only the presence of the phonetic codes is checked, not their values.
        assertNotNull(one("SELECT lname_phonetic_code FROM ui_person WHERE u_id = ?", u));
        assertEquals("2", one("SELECT COUNT(*) FROM ui_local_id WHERE u_id = ?", u));
        assertEquals("MAIN", one("SELECT street_name FROM ui_address WHERE u_id = ?", u));
        assertNotNull(one("SELECT street_name_phonetic FROM ui_address WHERE u_id = ?", u));
        assertEquals("0299998888", one("SELECT phone FROM ui_phone WHERE u_id = ?", u));
        assertEquals("N2001", one("SELECT id FROM ui_aux_id WHERE u_id = ?", u));
        assertTrue(one("SELECT comment_text FROM ui_comment WHERE u_id = ?", u).startsWith("Possible duplicate"));
        assertEquals("VIEW", one("SELECT funct FROM ui_audit WHERE uid1 = ?", u));
        assertEquals("ADD", one("SELECT update_function FROM ui_transaction WHERE u_id = ?", u));

        // the same person again from other local ids: the duplicate check records the first one
        Uid second = add(newPerson("ROBERT", "WALKER", "2002", "200002", "123456789"));
        // The second person's SSN is given without dashes and still matches the first person's.
        assertEquals(u, one("SELECT existing_id FROM ui_duplic WHERE duplic_id = ?", second.toString()));
    }

    @Test
    public void processPersonAddsNewAndUpdatesByLocalId() throws Exception {
        // With no matching local id on file, processPerson adds the person and returns a new uid.
        Uid uid = personBO.processPerson(newPerson("KATE", "HILL", "9001", "900001", "121212121"),
                new Transaction("clerk", "HOSPA", "TEST", null, null));
        assertNotNull(uid);
        Person again = new Person();
        again.setFirstName("KATHERINE");
        again.setLastName("HILL");
        // This Person carries only the HOSPA local id 9001 and a new first name; processPerson
        // finds the existing uid by that id and updates it, so the same uid comes back and
        // first_name changes.
        personBO.addLocalId(again, new LocalId("HOSPA", "9001"));
        assertEquals(uid, personBO.processPerson(again, new Transaction("clerk", "HOSPA", "TEST", null, null)));
        assertEquals("KATHERINE", one("SELECT first_name FROM ui_person WHERE u_id = ?", uid.toString()));
    }

    @Test
    public void updatePersonKeepsTheOldNameAsAlias() throws Exception {
        Uid uid = add(newPerson("JOHN", "SMITH", "3001", "300001", "222333444"));
        Person person = new Person();
        personBO.loadPerson(uid, person);
        person.setLastName("SMYTHE");
        // updatePerson returns true when something changed.
        assertTrue(personBO.updatePerson(person, new Transaction("clerk", "HOSPA", "TEST", null, null)));

        Person reread = new Person();
        personBO.loadPerson(uid, reread);
        assertEquals("SMYTHE", reread.getLastName());
        Set<String> aliases = new HashSet<String>();
        for (Enumeration e = reread.getAliasEnumeration(); e.hasMoreElements();) {
            Alias alias = (Alias) e.nextElement();
            aliases.add(alias.getFirstName() + " " + alias.getLastName());
        }
        // After the change, the old name JOHN SMITH appears among the aliases beside the BOB alias
        // that newPerson added.
        assertTrue(aliases.toString(), aliases.contains("JOHN SMITH"));
        // Saving the reloaded person without changes returns false.
        assertFalse(personBO.updatePerson(reread, new Transaction("clerk", "HOSPA", "TEST", null, null)));
    }

    @Test
    public void loadPersonAndDemographicsReadBackWhatWasAdded() throws Exception {
        Uid uid = add(newPerson("MARY", "JONES", "4001", "400001", "555666777"));
        Person person = new Person();
        personBO.loadPerson(uid, person);
        assertEquals("MARY", person.getFirstName());
        assertEquals(Date.valueOf("1960-03-14"), person.getDob());
        assertTrue(personBO.isActivePerson(person));
        assertFalse(personBO.isMergedPerson(person) || personBO.isDeactivatedPerson(person));
        // The counts match what newPerson added: two local ids and one each of address, phone and
        // aux id.
        assertEquals(2, count(person.getLocalIdEnumeration()));
        assertEquals(1, count(person.getAddressEnumeration()));
        assertEquals(1, count(person.getPhoneEnumeration()));
        assertEquals(1, count(person.getAuxIdEnumeration()));
        assertEquals("BOB", ((Alias) person.getAliasEnumeration().nextElement()).getFirstName());
        DemographicsRO demo = personBO.getDemographics(uid);
        assertEquals("JONES", demo.getLastName());
        assertEquals(EnumPersonStatus.ACTIVE, demo.getStatus());
    }

    @Test
    public void lookupUids() throws Exception {
        Person person = newPerson("ANNE", "BROWN", "5001", "500001", "999888777");
        Uid uid = add(person);
        assertEquals(uid, personBO.lookupUid("HOSPA", "5001", EnumLocalIdStatus.ACTIVE));
        assertEquals(uid, personBO.lookupUid(person));
        // The SSN lookup accepts the dashed form and returns an enumeration of uids, whose first
        // element is this person.
        assertEquals(uid, personBO.lookupUid(new Ssn("999-88-8777")).nextElement());
        assertEquals(uid, personBO.uidLookupByAuxId("DVA", "N5001").nextElement());
        // An unknown local id gives null, not an exception.
        assertNull(personBO.lookupUid("HOSPA", "5999", EnumLocalIdStatus.ACTIVE));
        assertNull("not merged: no other active uid", personBO.getActiveUid(uid));
    }

    @Test
    public void localIdsAndTheirGenerator() throws Exception {
        Uid uid = add(newPerson("PAUL", "GREEN", "7001", "700001", "111222333"));
        LocalIdBO localIdBO = eiServer.getEiBOFactory().getLocalIdBOInstance();
        assertEquals(2, count(localIdBO.getLocalIdEnumeration(uid)));
        // Asked for the HOSPB id of the person known as HOSPA 7001, lookupLocalId gives 700001.
        LocalId hospb = (LocalId) localIdBO.lookupLocalId("HOSPA", "7001", "HOSPB").nextElement();
        assertEquals("700001", hospb.getLocalId());
        assertTrue(localIdBO.isActive(hospb));

        LocalIdGenerator generator = LocalIdGenerator.getInstance(eiServer);
        // The numbers rely on the seeded HOSPB sequence: it gives 100001 to 100003 and then throws
        // once it passes its max_no.
        assertEquals("100001", generator.getNextLocalId("HOSPB"));
        assertEquals("100002", generator.getNextLocalId("HOSPB"));
        assertEquals("100003", generator.getNextLocalId("HOSPB"));
        try {
            generator.getNextLocalId("HOSPB");
            fail("past max_no");
        } catch (EiRuntimeException expected) {
        }
    }

    @Test
    public void systemsListTheFacilities() throws Exception {
        EiSystemBO systemBO = eiServer.getEiBOFactory().getEiSystemBOInstance();
        Set<String> codes = new HashSet<String>();
        for (Enumeration e = systemBO.getSystemEnumeration(); e.hasMoreElements();) {
            codes.add(((EiSystem) e.nextElement()).getSystemCode());
        }
        // Only the presence of the two codes is checked, so other systems in the seed do not fail
        // the test.
        assertTrue(codes.toString(), codes.contains("HOSPA") && codes.contains("HOSPB"));
        assertEquals("Hospital B", systemBO.getSystemDescription("HOSPB"));
    }

    /** AlphaSearch builds its SQL with placeholders only, and binds the values in the same order. */
    @Test
    public void alphaSearchTakesItsValuesAsParameters() throws Exception {
        Uid uid = add(newPerson("WILLIAM", "O'NEILL", "6001", "600001", "444555666"));
        // The values carry quotes, blanks, lower case, a dob one year off and a partial SSN; none
        // of them may appear in the generated SQL, and the row must still be found.
        SearchParameters sp = new SearchParameters();
        sp.setLastName(" o'neill ");
        sp.setFirstName("bill");
        sp.setDob(Date.valueOf("1961-03-14"));
        sp.setGender("M");
        sp.setSsn(new Ssn("444-55"));
        AlphaSearch search = new AlphaSearch(eiServer, sp, "F");
        search.getUniqueStatementName();
        String sql = search.getSql();
        assertFalse(sql, sql.contains("NEILL") || sql.contains("BILL") || sql.contains("1961") || sql.contains("444"));

        EiConnection con = eiServer.getConnection();
        PreparedStatement ps = con.prepareStatement(search);
        // The number of ? in the SQL must equal the parameter count the database reports, so each
        // value has exactly one placeholder.
        assertEquals(sql.length() - sql.replace("?", "").length(), ps.getParameterMetaData().getParameterCount());
        // bindPreparedStatement fills the placeholders in the order getSql wrote them.
        search.bindPreparedStatement(con, ps);
        ResultSet rs = ps.executeQuery();
        assertTrue(rs.next());
        assertEquals(uid.toString(), rs.getString("u_id"));
        rs.close();
        con.close();
    }

    @Test
    public void rulesRefuseBadInput() throws Exception {
        Person person = newPerson("LEE", "WHITE", "8001", "800001", "777666555");
        try {
            // newPerson already added HOSPA 8001 to this person, so adding it again throws
            // UniqueKeyException.
            personBO.addLocalId(person, new LocalId("HOSPA", "8001"));
            fail("duplicate local id");
        } catch (EiException.UniqueKeyException expected) {
        }
        try {
            // A uid with no row gives InvalidParameter.
            personBO.loadPerson(new Uid("9999999"), new Person());
            fail("unknown uid");
        } catch (EiException.InvalidParameter expected) {
        }
        // Both an empty logical name and the one already held by the running server are refused;
        // the properties are cloned so the shared props stay unchanged.
        for (String name : new String[] { "", props.getProperty("logicalName") }) {
            Properties p = (Properties) props.clone();
            p.setProperty("logicalName", name);
            try {
                new EiServer(p);
                fail("logical name [" + name + "]");
            } catch (EiRuntimeException expected) {
            }
        }
    }

    /**
     * Counts by draining the enumeration, which is used up afterwards.
     */
    private static int count(Enumeration e) {
        int n = 0;
        for (; e.hasMoreElements(); e.nextElement()) {
            n++;
        }
        return n;
    }
}
