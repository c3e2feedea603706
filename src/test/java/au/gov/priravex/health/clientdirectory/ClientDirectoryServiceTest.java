/*
 * Runs the client directory end to end. A shell script starts the host process on ports chosen at
 * run time, and the test waits until the host prints the service address. It then adds persons
 * directly through the eIndex API on the same database and calls the web service as an HTTP
 * client. The tests cover demographic search (validation, scoring, candidate cap), reading a whole
 * person, listing identifiers with filters, auditing, and refusing callers. All tests share the
 * one host and data set, set up once in startHostAndAddPersons and torn down in stopHost.
 */
package au.gov.priravex.health.clientdirectory;

import au.gov.priravex.health.services.clientdirectory.ClientDirectoryServiceInterface;

import com.cyvonor.eIndex.active.person.Alias;
import com.cyvonor.eIndex.active.person.AuxId;
import com.cyvonor.eIndex.active.person.EiServer;
import com.cyvonor.eIndex.active.person.LocalId;
import com.cyvonor.eIndex.active.person.PersonBO;
import com.cyvonor.eIndex.active.person.Phone;
import com.cyvonor.eIndex.active.person.Ssn;
import com.cyvonor.eIndex.active.person.Transaction;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Date;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.WebServiceException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/**
 * The client directory as it runs: glassfish/start.sh brings up the database stand-in and the host
 * with its command file, persons are added through eIndex, and the first commit's JAX-WS client
 * calls the service over HTTP.
 */
public class ClientDirectoryServiceTest {

    /**
     * The host process reads commands on its standard input, which is where stopHost writes exit.
     */
    private static Process host;
    /**
     * The host's stdout and stderr both go to this file, which output() rereads both to see when
     * the service is up and to report why the host ended.
     */
    private static File hostOutput = new File("target/glassfish-test.out");
    /**
     * Address of the service's WSDL; port() builds a new client from it on every call.
     */
    private static URL wsdl;
    private static EiServer eiServer;
    /**
     * Directory number returned by addPerson for the fully detailed person; the tests compare the
     * service's cdn values against it.
     */
    private static String smithUid;

    @BeforeClass
    public static void startHostAndAddPersons() throws Exception {
        // Deleted before the host starts, so the audit test reads only lines written during this
        // run.
        new File("clientdirectory-audit.log").delete();
        // Each port is found by binding a socket to port 0 and closing it; both are passed to the
        // script through its environment.
        int httpPort = freePort();
        int dbPort = freePort();
        ProcessBuilder start = new ProcessBuilder("bash", "glassfish/start.sh");
        start.environment().put("CD_HTTP_PORT", "" + httpPort);
        start.environment().put("CD_DB_PORT", "" + dbPort);
        host = start.redirectErrorStream(true).redirectOutput(hostOutput).start();
        String address = "http://127.0.0.1:" + httpPort + "/clientDirectoryService/clientDirectoryServicePort?wsdl";
        // Polls once a second, up to 300 times, for the line the host prints with the full WSDL
        // address; if the host process ends first, the assertion fails and shows its output.
        for (int i = 0; i < 300 && !output().contains("client directory: " + address); i++) {
            assertTrue("the host ended: " + output(), host.isAlive());
            Thread.sleep(1000);
        }
        wsdl = new URL(address);

        // The eIndex client loads the packaged server properties, with its own logical name and
        // the database port given to the script, so it writes to the database the host uses.
        Properties props = new Properties();
        InputStream in = ClientDirectoryServiceTest.class.getResourceAsStream("/eIndex/EiServer.properties");
        props.load(in);
        in.close();
        props.setProperty("logicalName", "clientDirectoryServiceTest");
        props.setProperty("databasePortNumber", "" + dbPort);
        eiServer = new EiServer(props);
        PersonBO personBO = eiServer.getEiBOFactory().getPersonBOInstance();

        // This person gets two local identifiers, an alias, an address, a phone and an auxiliary
        // id, so getPerson has every part to return; its SSN comes back from the service as the
        // Medicare card number.
        com.cyvonor.eIndex.active.person.Person smith = person("JOHN", "SMITH", "1970-01-01", "212345670");
        personBO.addLocalId(smith, new LocalId("HOSPA", "A100"));
        personBO.addLocalId(smith, new LocalId("HOSPB", "100001"));
        personBO.addAlias(smith, new Alias("JACK", "SMITH", null));
        com.cyvonor.eIndex.active.person.Address address1 = new com.cyvonor.eIndex.active.person.Address("H");
        address1.setAddress1("12 MAIN ST N");
        address1.setCity("SYDNEY");
        address1.setPostalCode("2000");
        personBO.addAddress(smith, address1);
        Phone phone = new Phone("H");
        phone.setPhoneNumber("0299998888");
        personBO.addPhone(smith, phone);
        personBO.addAuxId(smith, new AuxId("DVA", "N100"));
        // addPerson returns the new person's directory number, which is kept as text for comparing
        // with the service's cdn.
        smithUid = personBO.addPerson(smith, new Transaction("clerk", "HOSPA", "TEST", null, null), false).toString();
        // Same name and sex as the first person but a different birth date and no SSN, so the
        // first search finds two persons and ranks them.
        add(personBO, person("JOHN", "SMITH", "1971-01-01", null), "A101");
        add(personBO, person("RENEE", "BLANC", "1980-05-05", null), "A102");
        // This person has no birth date, which getPerson must still handle.
        add(personBO, person("PAT", "GREEN", null, null), "A103");
        // Six matching persons, with local ids A20 to A25, one more than the search's cap of five
        // results.
        for (int i = 0; i < 6; i++) {
            add(personBO, person("MARY", "BROWN", "1990-02-03", null), "A2" + i);
        }
    }

    @AfterClass
    public static void stopHost() throws Exception {
        // eiServer is still null if setup failed before it was created, and host likewise.
        if (eiServer != null) {
            eiServer.closeAllConnections();
        }
        if (host != null) {
            OutputStream shell = host.getOutputStream();
            shell.write("exit\n".getBytes(StandardCharsets.UTF_8));
            shell.close();
            // Waits for the host to finish after it reads the exit command.
            host.waitFor();
        }
    }

    private static int freePort() throws Exception {
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        return port;
    }

    private static String output() throws Exception {
        return new String(Files.readAllBytes(hostOutput.toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Builds an unsaved person; the sex is F only for the first names MARY and RENEE, and the
     * birth date and SSN are set only when given.
     */
    private static com.cyvonor.eIndex.active.person.Person person(String first, String last, String dob, String ssn) throws Exception {
        com.cyvonor.eIndex.active.person.Person person = new com.cyvonor.eIndex.active.person.Person();
        person.setFirstName(first);
        person.setLastName(last);
        if (dob != null) {
            person.setDob(Date.valueOf(dob));
        }
        person.setGender(first.equals("MARY") || first.equals("RENEE") ? "F" : "M");
        if (ssn != null) {
            person.setSsn(new Ssn(ssn));
        }
        return person;
    }

    /**
     * Adds a person known only by one HOSPA local identifier.
     */
    private static void add(PersonBO personBO, com.cyvonor.eIndex.active.person.Person person, String hospaId) throws Exception {
        personBO.addLocalId(person, new LocalId("HOSPA", hospaId));
        personBO.addPerson(person, new Transaction("clerk", "HOSPA", "TEST", null, null), false);
    }

    /**
     * A new client is built for each call; with a null user no credentials are set, which the
     * refusal test relies on.
     */
    private static ClientDirectoryServiceInterface port(String user, String password) {
        ClientDirectoryServiceInterface port = new au.gov.priravex.health.services.clientdirectory.ClientDirectoryService(wsdl,
                new QName("http://health.priravex.gov.au/services/clientdirectory", "clientDirectoryService")).getClientDirectoryServicePort();
        if (user != null) {
            ((BindingProvider) port).getRequestContext().put(BindingProvider.USERNAME_PROPERTY, user);
            ((BindingProvider) port).getRequestContext().put(BindingProvider.PASSWORD_PROPERTY, password);
        }
        return port;
    }

    /**
     * Every search is sent as clerk with the correct password; fields passed as null are set to
     * null in the request.
     */
    private static SearchResponse search(String first, String last, String dob, String sex, String medicare) {
        DemographicSearch request = new DemographicSearch();
        Name name = new Name();
        name.setFirstName(first);
        name.setLastName(last);
        request.setName(name);
        request.setDateOfBirth(dob);
        request.setSex(sex);
        request.setMedicare(medicare);
        return port("clerk", "clerk-pass").demographicSearch(request);
    }

    /**
     * Builds a lookup by one facility's local id; the status and facility filter matter to
     * getIdentifierList, where * matches any status and the filter limits which facilities' ids
     * are listed.
     */
    private static IdentifierSearch byLocalId(String facility, String localId, String status, String... facilityFilter) {
        IdentifierSearch request = new IdentifierSearch();
        request.setIdentifier(new IdentifierSearch.Identifier());
        LocalIdentifier local = new LocalIdentifier();
        local.setFacility(facility);
        local.setLocalId(localId);
        local.setStatus(status);
        request.getIdentifier().setLocalIdentifier(local);
        for (String code : facilityFilter) {
            request.getFacilityFilter().add(code);
        }
        return request;
    }

    /**
     * Flattens each local id to facility:id:status, so a whole list can be compared as one string.
     */
    private static List<String> localIds(Identifier identifier) {
        List<String> ids = new ArrayList<String>();
        for (LocalIdentifier local : identifier.getLocalIdentifier()) {
            ids.add(local.getFacility() + ":" + local.getLocalId() + ":" + local.getStatus());
        }
        return ids;
    }

    @Test
    public void demographicSearchFindsActivePersonsWithWeights() throws Exception {
        // Of the two persons with this name and sex, the one with the matching birth date must
        // come first with the higher weight.
        SearchResponse response = search("John", "Smith", "1970-01-01", "M", null);
        assertEquals(response.getStatus().getMessage(), "OK", response.getStatus().getCode());
        assertEquals(2, response.getResult().size());
        SearchResult first = response.getResult().get(0);
        assertEquals(smithUid, first.getCdn());
        assertEquals("JOHN", first.getDemographic().getName().getFirstName());
        assertEquals("212345670", first.getDemographic().getCardDetails().getMedicare().getCardNo());
        assertTrue(first.getWeight() > response.getResult().get(1).getWeight());

        // the characters of the StandardisationCharacters resource are replaced before the search
        response = search("Ren\u00e9e", "Blanc", "1980-05-05", "F", null);
        assertEquals(1, response.getResult().size());
        assertEquals("RENEE", response.getResult().get(0).getDemographic().getName().getFirstName());

        // a valid Medicare number (checksum over its first nine digits) is searched on those nine
        response = search("John", "Smith", null, null, "2123456701");
        assertEquals("OK", response.getStatus().getCode());
        assertEquals(smithUid, response.getResult().get(0).getCdn());

        // MAX_CANDIDATES caps the persons returned
        assertEquals(5, search("Mary", "Brown", "1990-02-03", "F", null).getResult().size());
    }

    @Test
    public void demographicSearchValidatesAndScoresItsRequest() throws Exception {
        // Each of these requests fails validation: a digit in the last name, a date not in
        // year-month-day form, month 13, a letter in the Medicare number, and two ten-digit
        // numbers the Medicare check rejects.
        assertEquals("VALIDATION_ERROR", search("John", "1Smith", "1970-01-01", "M", null).getStatus().getCode());
        assertEquals("VALIDATION_ERROR", search("John", "Smith", "01/01/1970", "M", null).getStatus().getCode());
        assertEquals("VALIDATION_ERROR", search("John", "Smith", "1970-13-01", "M", null).getStatus().getCode());
        assertEquals("VALIDATION_ERROR", search("John", "Smith", "1970-01-01", "M", "2123A5670").getStatus().getCode());
        assertEquals("VALIDATION_ERROR", search("John", "Smith", "1970-01-01", "M", "2123456711").getStatus().getCode());
        assertEquals("VALIDATION_ERROR", search("John", "Smith", "1970-01-01", "M", "7123456701").getStatus().getCode());
        // single letters score one point each: 1 + 1 + 20 + 5 is below the threshold of 40
        SearchResponse initials = search("J", "S", "1970-01-01", "M", null);
        assertEquals("SEARCH_POINTS_ERROR", initials.getStatus().getCode());
    }

    @Test
    public void getPersonReturnsTheWholeRecord() throws Exception {
        // This lookup uses the directory number rather than a local identifier.
        IdentifierSearch byCdn = new IdentifierSearch();
        byCdn.setIdentifier(new IdentifierSearch.Identifier());
        ClientDirectoryIdentifier cdn = new ClientDirectoryIdentifier();
        cdn.setCdn(smithUid);
        byCdn.getIdentifier().setClientDirectoryIdentifier(cdn);
        PersonResponse response = port("clerk", "clerk-pass").getPerson(byCdn);
        assertEquals(response.getStatus().getMessage(), "OK", response.getStatus().getCode());
        Person person = response.getPerson();
        assertEquals(smithUid, person.getIdentifier().getClientDirectoryIdentifier().getCdn());
        // Both local identifiers come back with status A, HOSPA first.
        assertEquals("[HOSPA:A100:A, HOSPB:100001:A]", localIds(person.getIdentifier()).toString());
        assertEquals("SMITH", person.getDemographic().getName().getLastName());
        assertEquals(1970, person.getDemographic().getBirth().getDateOfBirth().getYear());
        assertEquals("212345670", person.getDemographic().getCardDetails().getMedicare().getCardNo());
        assertEquals("12 MAIN ST N", person.getAddress().get(0).getAddress1());
        assertEquals("2000", person.getAddress().get(0).getPostCode());
        assertEquals("0299998888", person.getTelephone().get(0).getPhoneNo());
        assertEquals("N100", person.getAlternateId().get(0).getIdentifier());
        assertEquals("JACK", person.getAlias().get(0).getFirstName());

        // With a null status, the id at the second facility still finds the same person.
        response = port("clerk", "clerk-pass").getPerson(byLocalId("HOSPB", "100001", null));
        assertEquals("OK", response.getStatus().getCode());
        assertEquals(smithUid, response.getPerson().getIdentifier().getClientDirectoryIdentifier().getCdn());
        // a person with no birth date is read all the same
        response = port("clerk", "clerk-pass").getPerson(byLocalId("HOSPA", "A103", null));
        assertEquals(response.getStatus().getMessage(), "OK", response.getStatus().getCode());
        assertEquals("GREEN", response.getPerson().getDemographic().getName().getLastName());

        // An unknown local id gives the DATA_NOT_FOUND status code, not a fault.
        assertEquals("DATA_NOT_FOUND", port("clerk", "clerk-pass").getPerson(byLocalId("HOSPA", "NOBODY", null)).getStatus().getCode());
    }

    @Test
    public void getIdentifierListFiltersByFacilityAndStatus() throws Exception {
        // Status * with a HOSPB filter: the person is found through its HOSPA id, but only the
        // HOSPB id is listed.
        IdentifierResponse response = port("clerk", "clerk-pass").getIdentifierList(byLocalId("HOSPA", "A100", "*", "HOSPB"));
        assertEquals(response.getStatus().getMessage(), "OK", response.getStatus().getCode());
        assertEquals(smithUid, response.getIdentifier().getClientDirectoryIdentifier().getCdn());
        assertEquals("[HOSPB:100001:A]", localIds(response.getIdentifier()).toString());
        // Lower-case a still matches status A on both ids, while M matches neither and gives an
        // empty list under an identifier that is still returned.
        assertEquals("[HOSPA:A100:A, HOSPB:100001:A]",
                localIds(port("clerk", "clerk-pass").getIdentifierList(byLocalId("HOSPA", "A100", "a")).getIdentifier()).toString());
        assertEquals("[]", localIds(port("clerk", "clerk-pass").getIdentifierList(byLocalId("HOSPA", "A100", "M")).getIdentifier()).toString());
        // An unknown local id gives DATA_NOT_FOUND here as well.
        assertEquals("DATA_NOT_FOUND", port("clerk", "clerk-pass").getIdentifierList(byLocalId("HOSPA", "NOBODY", "*")).getStatus().getCode());
    }

    @Test
    public void requestsAreAuditedIntoTheLifecycleModulesFiles() throws Exception {
        // A search is made first, so the log holds at least one request from this run.
        search("John", "Smith", "1970-01-01", "M", null);
        // the lifecycle module attached clientdirectory-audit.log when the server became ready
        String audit = new String(Files.readAllBytes(new File("clientdirectory-audit.log").toPath()), StandardCharsets.UTF_8);
        // the request element, XML-escaped by the log file's XML format
        assertTrue(audit, audit.contains(" clerk 127.0.0.1 SUCCESS &lt;demographicSearchRequest xmlns=\"http://health.priravex.gov.au/clientdirectory\"&gt;"
                + "&lt;name&gt;&lt;firstName&gt;John&lt;/firstName&gt;&lt;lastName&gt;Smith&lt;/lastName&gt;"));
    }

    @Test
    public void callersOutsideTheCallersRoleAreRefused() throws Exception {
        DemographicSearch request = new DemographicSearch();
        request.setName(new Name());
        request.getName().setLastName("Smith");
        // No credentials, a wrong password, and a user outside the callers' role each make the
        // call throw a WebServiceException instead of returning a status.
        for (String[] caller : new String[][] {{null, null}, {"clerk", "wrong"}, {"visitor", "visitor-pass"}}) {
            try {
                port(caller[0], caller[1]).demographicSearch(request);
                fail(caller[0] + " was let in");
            } catch (WebServiceException expected) {
            }
        }
    }
}
