/*
 * A JAX-WS endpoint, limited to the "callers" role, for a person index with three operations: a
 * scored demographic search, a listing of one person's local identifiers, and a fetch of one full
 * person record. Each operation turns the request into calls on the person and local-id business
 * objects obtained from a shared EiServer, then copies the results into generated response types.
 * Every outcome, failures included, is reported through a Status code such as OK,
 * VALIDATION_ERROR, SEARCH_POINTS_ERROR, DATA_NOT_FOUND or SERVER_ERROR, and the operations
 * themselves do not throw. A person is resolved either from a client directory number or from a
 * facility and local id pair, and SQL failures are retried up to a configured count. postConstruct
 * has to run before any operation, because it sets up the business-object fields that every
 * operation uses.
 */
package au.gov.priravex.health.clientdirectory;

import au.gov.priravex.health.clientdirectory.resources.Properties;
import au.gov.priravex.health.services.clientdirectory.ClientDirectoryServiceInterface;

import com.cyvonor.eIndex.active.exception.EiException;
import com.cyvonor.eIndex.active.person.Alias;
import com.cyvonor.eIndex.active.person.AuxId;
import com.cyvonor.eIndex.active.person.Demographics;
import com.cyvonor.eIndex.active.person.DemographicsResultRO;
import com.cyvonor.eIndex.active.person.EiServer;
import com.cyvonor.eIndex.active.person.EnumLocalIdStatus;
import com.cyvonor.eIndex.active.person.EnumPersonStatus;
import com.cyvonor.eIndex.active.person.LocalId;
import com.cyvonor.eIndex.active.person.LocalIdBO;
import com.cyvonor.eIndex.active.person.PersonBO;
import com.cyvonor.eIndex.active.person.PersonSearchResult;
import com.cyvonor.eIndex.active.person.Phone;
import com.cyvonor.eIndex.active.person.SearchParameters;
import com.cyvonor.eIndex.active.person.Ssn;
import com.cyvonor.eIndex.active.person.Uid;

import java.sql.Date;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.annotation.Resource;
import javax.annotation.security.RolesAllowed;
import javax.ejb.Stateless;
import javax.jws.HandlerChain;
import javax.jws.WebService;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

@WebService(serviceName = "clientDirectoryService",
portName = "clientDirectoryServicePort",
endpointInterface = "au.gov.priravex.health.services.clientdirectory.ClientDirectoryServiceInterface",
targetNamespace = "http://health.priravex.gov.au/services/clientdirectory",
wsdlLocation = "META-INF/wsdl/ClientDirectoryService/clientdirectory.wsdl")
@Stateless
@HandlerChain(file = "ClientDirectoryService_handler.xml")
@RolesAllowed("callers")
public class ClientDirectoryService implements ClientDirectoryServiceInterface {

    /**
     * The field is static, so every pooled instance shares one server, and postConstruct creates
     * it only once under the class lock; the retry loops also call closeAllConnections on it,
     * which affects every instance.
     */
    private static EiServer eiServer;
    /**
     * Taken from the shared server's factory in postConstruct and cleared in preDestroy; while
     * postConstruct has not succeeded it stays null, and the operations then fail with a
     * NullPointerException that their catch blocks report as SERVER_ERROR.
     */
    private PersonBO personBO;
    private LocalIdBO localIdBO;
    /*
     * Properties file for application properties
     */
    @Resource(mappedName = "clientdirectory/Properties")
    private Properties properties;
    /*
     * Properties used to create the EiServer
     */
    @Resource(mappedName = "clientdirectory/EiServer.properties")
    private Properties eiServerProperties;
    /*
     *  List of character that should be standardised in searches
     */
    @Resource(mappedName = "clientdirectory/StandardisationCharacters")
    private Properties standardCharacters;

    /**
     * Web service operation
     */
    @Override
    public SearchResponse demographicSearch(DemographicSearch parameters) {
        SearchResponse mySearchResponse = new SearchResponse();
        Status myStatus = new Status();
        SearchResult mySearchResult = new SearchResult();
        try {
            DatatypeFactory factory = DatatypeFactory.newInstance();
            SimpleDateFormat dateFmt = new SimpleDateFormat("yyyy-MM-dd");
            Demographic myDemographic = new Demographic();
            Demographic.Birth myBirth = new Demographic.Birth();
            Name myName = new Name();
            CardDetails myCardDetails = new CardDetails();
            CardIdentifier myCardIdentifier = null;
            SearchParameters sp = null;
            PersonSearchResult sr = null;
            DemographicsResultRO demog = null;
            // rowcnt counts only the ACTIVE rows added to the response, and that count is what
            // MAX_CANDIDATES limits; searchpoints adds up the configured weight of each supplied
            // criterion so it can be checked against POINTS_THRESHOLD.
            int rowcnt = 0;
            int searchpoints = 0;

            sp = new SearchParameters();

            // Every point value is read from properties and parsed with Integer.valueOf on each
            // use, so a missing or non-numeric key raises an exception that the outer catch
            // reports as SERVER_ERROR.
            if (parameters.getName().getFirstName() != null && parameters.getName().getFirstName().length() > 0) {
                sp.setFirstName(standardise(parameters.getName().getFirstName()));
                // A first name of a single character, such as an initial "J", earns exactly 1
                // point and not POINTS_FIRST_NAME, so an initial alone adds little toward the
                // threshold.
                searchpoints += parameters.getName().getFirstName().length() > 1 ? Integer.valueOf(properties.get("POINTS_FIRST_NAME")) : 1;
            }
            if (parameters.getName().getMiddleName() != null && parameters.getName().getMiddleName().length() > 0) {
                sp.setMiddleName(standardise(parameters.getName().getMiddleName()));
                searchpoints += Integer.valueOf(properties.get("POINTS_MIDDLE_NAME"));
            }
            // The last name is mandatory and has to start with an ASCII letter, so an empty value
            // or one such as "'Brien" ends the request at this point with VALIDATION_ERROR and no
            // search is run.
            if (parameters.getName().getLastName() != null && parameters.getName().getLastName().length() > 0 && parameters.getName().getLastName().substring(0, 1).matches("[a-zA-Z]")) {
                sp.setLastName(standardise(parameters.getName().getLastName()));
                // Like the first name, a one-letter last name earns only 1 point.
                searchpoints += parameters.getName().getLastName().length() > 1 ? Integer.valueOf(properties.get("POINTS_LAST_NAME")) : 1;
            } else {
                myStatus.setCode("VALIDATION_ERROR");
                myStatus.setMessage("Invalid Last Name provided");
                mySearchResponse.setStatus(myStatus);
                return mySearchResponse;
            }

            if (parameters.getDateOfBirth() != null && parameters.getDateOfBirth().length() > 0) {
                try {
                    // Parsing is strict, so an out-of-range part such as month 13 or any
                    // trailing text raises ParseException.
                    dateFmt.setLenient(false);
                    // parse with a ParsePosition returns null instead of throwing, and it stops at
                    // the first character it cannot use; the check below turns both failures into
                    // a ParseException so that the one catch handles them. For example,
                    // "1980-01-01x" leaves the index at 10 while the length is 11.
                    ParsePosition dobPos = new ParsePosition(0);
                    java.util.Date dob = dateFmt.parse(parameters.getDateOfBirth(), dobPos);
                    if (dob == null || dobPos.getIndex() != parameters.getDateOfBirth().length()) {
                        throw new ParseException(parameters.getDateOfBirth(), dobPos.getErrorIndex());
                    }
                    // The parsed instant becomes a java.sql.Date because that is the type
                    // SearchParameters.setDob receives here.
                    sp.setDob(new Date(dob.getTime()));
                } catch (ParseException ex) {
                    myStatus.setCode("VALIDATION_ERROR");
                    myStatus.setMessage("Date of Birth format must be YYYY-MM-DD");
                    mySearchResponse.setStatus(myStatus);
                    return mySearchResponse;
                }
                // The DOB points are added only after a successful parse, because a failed parse
                // has already returned.
                searchpoints += Integer.valueOf(properties.get("POINTS_DOB"));
            }
            if (parameters.getSex() != null && parameters.getSex().length() > 0) {
                sp.setGender(parameters.getSex());
                searchpoints += Integer.valueOf(properties.get("POINTS_SEX"));
            }
            if (parameters.getMedicare() != null && parameters.getMedicare().length() > 0) {
                // validateMedicare looks only at the first nine characters, so any characters
                // after them are accepted without being checked and are also dropped from the
                // search value below.
                if (!validateMedicare(parameters.getMedicare())) {
                    myStatus.setCode("VALIDATION_ERROR");
                    myStatus.setMessage("Invalid Medicare number provided");
                    mySearchResponse.setStatus(myStatus);
                    return mySearchResponse;
                }
                // Only the nine checked digits go into the search; for "2123456701" the Ssn is
                // "212345670".
                sp.setSsn(new Ssn(parameters.getMedicare().substring(0, 9)));
                searchpoints += Integer.valueOf(properties.get("POINTS_MEDICARE"));
            }

            // The threshold applies to the total of all criteria given. For instance, with a last
            // name and a date of birth only, the total is POINTS_LAST_NAME + POINTS_DOB, and if
            // that is less than POINTS_THRESHOLD the search is refused and never runs.
            if (searchpoints < Integer.valueOf(properties.get("POINTS_THRESHOLD"))) {
                myStatus.setCode("SEARCH_POINTS_ERROR");
                myStatus.setMessage("Minimum search criteria not met");
                mySearchResponse.setStatus(myStatus);
                return mySearchResponse;
            }

            // With MAX_RETRY = R the loop makes up to R+1 attempts (retryCnt 0..R) and a success
            // leaves it through the break. For R = 2, a failure at 0 is retried silently, a
            // failure at 1 closes every pooled connection before the next try, and a failure at 2
            // is rethrown to the outer catch.
            for (int retryCnt = 0; retryCnt < Integer.valueOf(properties.get("MAX_RETRY")) + 1; retryCnt++) {
                try {
                    sr = personBO.searchAlpha(sp);
                    break;
                } catch (SQLException se) {
                    // Any exception thrown while closing the connections is ignored, so the next
                    // attempt runs anyway; when R is 0 this branch can never match and the first
                    // failure is rethrown at once.
                    if (retryCnt == Integer.valueOf(properties.get("MAX_RETRY")) - 1) {
                        try {
                            eiServer.closeAllConnections();
                        } catch (Exception ex) {
                        }
                    } else if (retryCnt == Integer.valueOf(properties.get("MAX_RETRY"))) {
                        throw (se);
                    }
                }
            }

            // A null or empty result skips the loop, and the response then carries OK with an
            // empty result list.
            if (sr != null && sr.size() > 0) {
                // The limit is checked after next() has moved the cursor, so when the cap is
                // reached one extra row has been fetched but is not used; rows that are not ACTIVE
                // are skipped without adding to rowcnt, so they do not reduce the number of
                // candidates returned.
                while (sr.next() && (rowcnt < Integer.valueOf(properties.get("MAX_CANDIDATES")))) {
                    // Fresh objects are made for every row because each SearchResult is added to
                    // the response list by reference, and reusing them would overwrite earlier
                    // entries.
                    mySearchResult = new SearchResult();
                    myDemographic = new Demographic();
                    myBirth = new Demographic.Birth();
                    myName = new Name();
                    myCardDetails = new CardDetails();
                    myCardIdentifier = new CardIdentifier();

                    demog = sr.getResultRow();

                    System.out.println("Current Status: " + demog.getStatus().toString());

                    // Only persons whose status is ACTIVE become candidates; other rows are only
                    // printed to standard output above.
                    if (demog.getStatus().equals(EnumPersonStatus.ACTIVE)) {

                        // The Uid's string form is returned as the client directory number (cdn),
                        // which getIdentifierList and getPerson take back in as input.
                        mySearchResult.setCdn(demog.getUid().toString());
                        myName.setLastName(demog.getLastName());
                        myName.setFirstName(demog.getFirstName());
                        if (demog.getMiddleName() != null) {
                            myName.setMiddleName(demog.getMiddleName());
                        }
                        myDemographic.setName(myName);
                        if (demog.getDob() != null) {
                            // Any space in the date's text is replaced by "T" so that a date-time
                            // text such as "1980-01-01 00:00:00.0" becomes
                            // "1980-01-01T00:00:00.0", the lexical form that
                            // newXMLGregorianCalendar parses.
                            XMLGregorianCalendar myXMLDoB = factory.newXMLGregorianCalendar(demog.getDob().toString().replace(" ", "T"));
                            myBirth.setDateOfBirth(myXMLDoB);
                        }
                        myDemographic.setBirth(myBirth);
                        myDemographic.setSex(demog.getGender());
                        if (demog.getSsn() != null && !demog.getSsn().equals("")) {
                            myCardIdentifier.setCardNo(demog.getSsn().toString());
                            myCardDetails.setMedicare(myCardIdentifier);
                            myDemographic.setCardDetails(myCardDetails);
                        }
                        // The weight is the index's comparison score for this row, passed through
                        // unchanged, so callers can rank candidates.
                        mySearchResult.setWeight(demog.getComparisonScore());
                        mySearchResult.setDemographic(myDemographic);

                        mySearchResponse.getResult().add(mySearchResult);
                        rowcnt++;
                    }
                }
            }

            // OK is set only when the whole search and the copying have finished; any exception
            // thrown earlier replaces it with SERVER_ERROR in the catch.
            myStatus.setCode("OK");
            myStatus.setMessage("Demographic Search Complete");
            mySearchResponse.setStatus(myStatus);

        } catch (Exception ex) {
            // The exception is logged with its stack trace, and the caller gets a general status message.
            myStatus.setCode("SERVER_ERROR");
            Logger.getLogger("au.gov.priravex.health.services.clientdirectory.log").log(Level.SEVERE, null, ex);
            myStatus.setMessage("Problem reading search results");
            mySearchResponse.setStatus(myStatus);
        }
        return mySearchResponse;
    }

    /**
     * Web service operation
     */
    @Override
    public IdentifierResponse getIdentifierList(IdentifierSearch parameters) {
        // Resolves a person from a client directory number or from a facility/local id pair, then
        // lists that person's local identifiers, filtered by status and by facility.
        IdentifierResponse myIdentifierResponse = new IdentifierResponse();
        Status myStatus = new Status();
        ClientDirectoryIdentifier myCDID = new ClientDirectoryIdentifier();

        try {
            Identifier myIdentifier = new Identifier();
            String checkStatus = "";

            if (parameters.getIdentifier() != null) {
                Uid uid = null;
                new com.cyvonor.eIndex.active.person.Person();
                //check if ClientDirectoryIdentifier uid has been set and get its uid
                if (parameters.getIdentifier().getClientDirectoryIdentifier() != null && parameters.getIdentifier().getClientDirectoryIdentifier().getCdn() != null && !parameters.getIdentifier().getClientDirectoryIdentifier().getCdn().equals("")) {
                    // A client directory number takes priority over a local identifier when both
                    // are given; this overload checks the number by way of the person's first
                    // local id.
                    uid = getUID(parameters.getIdentifier().getClientDirectoryIdentifier().getCdn());
                } //otherwise get uid using the local identifier
                else if (parameters.getIdentifier().getLocalIdentifier() != null && parameters.getIdentifier().getLocalIdentifier().getLocalId() != null && !parameters.getIdentifier().getLocalIdentifier().getLocalId().equals("")) {

                    // Unlike findPerson, this path does not require a facility, so a null or empty
                    // facility is passed straight to the lookup.
                    uid = getUID(parameters.getIdentifier().getLocalIdentifier().getFacility(), parameters.getIdentifier().getLocalIdentifier().getLocalId());

                }

                // uid is also null when neither identifier was usable, so a request with empty
                // identifiers gets the same DATA_NOT_FOUND as an identifier that does not resolve.
                if (uid == null) {
                    myStatus.setCode("DATA_NOT_FOUND");
                    myStatus.setMessage("Invalid UID or Facility/Local ID provided");
                    myIdentifierResponse.setStatus(myStatus);
                    return myIdentifierResponse;
                } else {
                    myCDID.setCdn(uid.toString());
                    myIdentifier.setClientDirectoryIdentifier(myCDID);
                }

                // The status filter comes from the ClientDirectoryIdentifier element whenever that
                // element is present, even when its cdn was empty and the lookup used the local
                // identifier.
                checkStatus = parameters.getIdentifier().getClientDirectoryIdentifier() != null ? parameters.getIdentifier().getClientDirectoryIdentifier().getStatus() : parameters.getIdentifier().getLocalIdentifier().getStatus();

                // The identifiers are appended straight into the response's live list; the local
                // ids are read again by uid, not taken from the lookup.
                addIdentifierList(myIdentifier.getLocalIdentifier(), localIdBO.getLocalIdEnumeration(uid), checkStatus, parameters.getFacilityFilter());

                myIdentifierResponse.setIdentifier(myIdentifier);

                myStatus.setCode("OK");
                myStatus.setMessage("Get Identifier List Complete");
                myIdentifierResponse.setStatus(myStatus);
            } else {
                // A request with no identifier element at all gets the same code and message as
                // one that failed to resolve.
                myStatus.setCode("DATA_NOT_FOUND");
                myStatus.setMessage("Invalid UID or Facility/Local ID provided");
                myIdentifierResponse.setStatus(myStatus);
            }
        } catch (Exception ex) {
            Logger.getLogger("au.gov.priravex.health.services.clientdirectory.log").log(Level.SEVERE, null, ex);
            myStatus.setCode("SERVER_ERROR");
            myStatus.setMessage("Problem reading search results");
            myIdentifierResponse.setStatus(myStatus);
        }
        return myIdentifierResponse;
    }

    /**
     * Web service operation
     */
    @Override
    public PersonResponse getPerson(IdentifierSearch parameters) {
        // Resolves and loads one person through findPerson, then copies the demographics, card
        // numbers, identifiers, addresses, phones, alternate ids and aliases into the response.
        PersonResponse myPersonResponse = new PersonResponse();
        Status myStatus = new Status();
        ClientDirectoryIdentifier myCDID = new ClientDirectoryIdentifier();

        try {
            DatatypeFactory factory = DatatypeFactory.newInstance();
            Person myPerson = new Person();
            Demographic myDemographic = new Demographic();
            Demographic.Birth myDoB = new Demographic.Birth();
            Demographic.Death myDeath = new Demographic.Death();
            Address myAddress = new Address();
            Telephone myPhone = new Telephone();
            AlternateIdentifier myAltId = new AlternateIdentifier();
            Name myName = new Name();
            CardDetails myCardDetails = new CardDetails();
            CardIdentifier myCardId = null;
            Identifier myIdentifier = new Identifier();
            String checkStatus = "";

            if (parameters.getIdentifier() != null) {
                Enumeration enumeration = null;
                com.cyvonor.eIndex.active.person.Person person = new com.cyvonor.eIndex.active.person.Person();
                Demographics demog = null;
                com.cyvonor.eIndex.active.person.Address addr = null;
                Phone phone = null;
                Alias alias = null;
                AuxId auxid = null;
                Uid uid = null;

                // findPerson fills person in place and writes the failure code and message into
                // myStatus, so on null the status is already set and only needs attaching.
                uid = findPerson(parameters.getIdentifier(), person, myStatus);

                if (uid == null) {
                    myPersonResponse.setStatus(myStatus);
                    return myPersonResponse;
                }
                demog = person.getDemographics();

                myCDID.setCdn(uid.toString());
                // The returned cdn carries the person's own status, unlike getIdentifierList,
                // which sends only the number.
                myCDID.setStatus(person.getStatus().toString());
                myIdentifier.setClientDirectoryIdentifier(myCDID);

                // As in getIdentifierList, the filter status is taken from the
                // ClientDirectoryIdentifier element whenever it exists.
                checkStatus = parameters.getIdentifier().getClientDirectoryIdentifier() != null ? parameters.getIdentifier().getClientDirectoryIdentifier().getStatus() : parameters.getIdentifier().getLocalIdentifier().getStatus();

                // Here the local ids come from the loaded person object, not from a fresh
                // localIdBO query.
                addIdentifierList(myIdentifier.getLocalIdentifier(), person.getLocalIdEnumeration(), checkStatus, parameters.getFacilityFilter());

                myPerson.setIdentifier(myIdentifier);

                myName.setLastName(demog.getLastName());
                myName.setFirstName(demog.getFirstName());
                myName.setMiddleName(demog.getMiddleName());
                myDemographic.setName(myName);
                // The index's suffix field is returned as the estimated-date-of-birth flag.
                myDoB.setEstimated(demog.getSuffix());
                if (demog.getDob() != null) {
                    XMLGregorianCalendar myXMLDoB = factory.newXMLGregorianCalendar(demog.getDob().toString().replace(" ", "T"));
                    myDoB.setDateOfBirth(myXMLDoB);
                }
                myDemographic.setBirth(myDoB);
                myDemographic.setSex(demog.getGender());
                myDemographic.setCountryOfBirth(demog.getPobCountry());
                myDemographic.setMaritalStatus(demog.getMaritalStatus());
                myDemographic.setReligion(demog.getReligion());
                myDemographic.setLanguage(demog.getLanguage());
                myDemographic.setTitle(demog.getTitle());
                // Indigenous status is taken from the race field and assi from the ethnic field;
                // the index has no separate columns for them.
                myDemographic.setIndigenousStatus(demog.getRace());
                myDemographic.setAssi(demog.getEthnic());
                myDeath.setDeceased(demog.getDeath());
                if (demog.getDateOfDeath() != null) {
                    XMLGregorianCalendar myXMLDoD = factory.newXMLGregorianCalendar(demog.getDateOfDeath().toString().replace(" ", "T"));
                    myDeath.setDateOfDeath(myXMLDoD);
                }
                myDemographic.setDeath(myDeath);

                // Each card is copied only when its number is non-empty, and every card after the
                // first gets a new CardIdentifier so the cards never share one object.
                myCardId = new CardIdentifier();

                if (demog.getSsn() != null && !demog.getSsn().equals("")) {
                    myCardId.setCardNo(demog.getSsn().toString());
                    // The Medicare card keeps its suffix in the nationality field and its expiry
                    // in string1.
                    myCardId.setSuffix(demog.getNationality());
                    myCardId.setExpiryDate(demog.getString1());
                    myCardDetails.setMedicare(myCardId);
                }
                // The DVA card number is the repatriation number, with the veteran status as its
                // suffix and string3 as its expiry.
                if (demog.getRepatriationNumber() != null && !demog.getRepatriationNumber().equals("")) {
                    myCardId = new CardIdentifier();
                    myCardId.setCardNo(demog.getRepatriationNumber());
                    myCardId.setSuffix(demog.getVeteranStatus());
                    myCardId.setExpiryDate(demog.getString3());
                    myCardDetails.setDva(myCardId);
                }
                // The pension card uses district of residence as its suffix and string2 as its
                // expiry.
                if (demog.getPensionNumber() != null && !demog.getPensionNumber().equals("")) {
                    myCardId = new CardIdentifier();
                    myCardId.setCardNo(demog.getPensionNumber());
                    myCardId.setSuffix(demog.getDistrictOfResidence());
                    myCardId.setExpiryDate(demog.getString2());
                    myCardDetails.setPension(myCardId);
                }
                // The safety net and health care card numbers are stored in the mother and father
                // name fields, with expiries in string4 and string5; these two cards have no
                // suffix.
                if (demog.getMotherName() != null && !demog.getMotherName().equals("")) {
                    myCardId = new CardIdentifier();
                    myCardId.setCardNo(demog.getMotherName());
                    myCardId.setExpiryDate(demog.getString4());
                    myCardDetails.setSafetyNet(myCardId);
                }
                if (demog.getFatherName() != null && !demog.getFatherName().equals("")) {
                    myCardId = new CardIdentifier();
                    myCardId.setCardNo(demog.getFatherName());
                    myCardId.setExpiryDate(demog.getString5());
                    myCardDetails.setHealthCare(myCardId);
                }

                myDemographic.setCardDetails(myCardDetails);
                myPerson.setDemographic(myDemographic);
                // The person is attached before the collections are filled; the loops below add to
                // it through getPerson(), which returns this same object.
                myPersonResponse.setPerson(myPerson);

                //add address data to person
                if ((enumeration = person.getAddressEnumeration()).hasMoreElements()) {
                    // The enumerations are raw, so each element is cast to the index's own type;
                    // the response Address has the same simple name, which is why the cast is
                    // fully qualified.
                    while (enumeration.hasMoreElements()) {
                        addr = (com.cyvonor.eIndex.active.person.Address) enumeration.nextElement();
                        myAddress = new Address();
                        myAddress.setAddress1(addr.getAddress1());
                        myAddress.setAddress2(addr.getAddress2());
                        myAddress.setType(addr.getAddressType());
                        myAddress.setCity(addr.getCity());
                        myAddress.setCountry(addr.getCountry());
                        myAddress.setPostCode(addr.getPostalCode());
                        myAddress.setState(addr.getStateOrProvince());
                        myPersonResponse.getPerson().getAddress().add(myAddress);
                    }
                }

                //add phone data to person
                if ((enumeration = person.getPhoneEnumeration()).hasMoreElements()) {
                    while (enumeration.hasMoreElements()) {
                        phone = (com.cyvonor.eIndex.active.person.Phone) enumeration.nextElement();
                        myPhone = new Telephone();
                        myPhone.setPhoneNo(phone.getPhoneNumber());
                        myPhone.setType(phone.getPhoneType());
                        myPersonResponse.getPerson().getTelephone().add(myPhone);
                    }
                }

                //add AuxId data to person
                if ((enumeration = person.getAuxIdEnumeration()).hasMoreElements()) {
                    while (enumeration.hasMoreElements()) {
                        auxid = (com.cyvonor.eIndex.active.person.AuxId) enumeration.nextElement();
                        myAltId = new AlternateIdentifier();
                        myAltId.setIdentifier(auxid.getId());
                        myAltId.setName(auxid.getAuxIdType());
                        myPersonResponse.getPerson().getAlternateId().add(myAltId);
                    }
                }

                //add alias data to person
                if ((enumeration = person.getAliasEnumeration()).hasMoreElements()) {
                    while (enumeration.hasMoreElements()) {
                        // Each alias is returned as one more Name, with the same fields as the
                        // main name.
                        alias = (com.cyvonor.eIndex.active.person.Alias) enumeration.nextElement();
                        myName = new Name();
                        myName.setFirstName(alias.getFirstName());
                        myName.setLastName(alias.getLastName());
                        myName.setMiddleName(alias.getMiddleName());
                        myPersonResponse.getPerson().getAlias().add(myName);
                    }
                }

                myStatus.setCode("OK");
                myStatus.setMessage("Get Person Complete");
                myPersonResponse.setStatus(myStatus);
            } else {
                myStatus.setCode("DATA_NOT_FOUND");
                myStatus.setMessage("Invalid UID or Facility/Local ID provided");
                myPersonResponse.setStatus(myStatus);
            }
        } catch (DatatypeConfigurationException ex) {
            // The catch blocks run from most to least specific, and each puts the exception's own
            // message into the status, so callers see the cause's text.
            Logger.getLogger("au.gov.priravex.health.services.clientdirectory.log").log(Level.SEVERE, null, ex);
            myStatus.setCode("SERVER_ERROR");
            myStatus.setMessage("DatatypeConfigurationException Exception: " + ex.getMessage());
            myPersonResponse.setStatus(myStatus);
        } catch (SQLException ex) {
            Logger.getLogger("au.gov.priravex.health.services.clientdirectory.log").log(Level.SEVERE, null, ex);
            myStatus.setCode("SERVER_ERROR");
            myStatus.setMessage("SQLException Exception: " + ex.getMessage());
            myPersonResponse.setStatus(myStatus);
        } catch (EiException ex) {
            Logger.getLogger("au.gov.priravex.health.services.clientdirectory.log").log(Level.SEVERE, null, ex);
            myStatus.setCode("SERVER_ERROR");
            myStatus.setMessage("EiException Exception: " + ex.getMessage());
            myPersonResponse.setStatus(myStatus);
        } catch (Exception ex) {
            Logger.getLogger("au.gov.priravex.health.services.clientdirectory.log").log(Level.SEVERE, null, ex);
            myStatus.setCode("SERVER_ERROR");
            myStatus.setMessage("Exception: " + ex.getMessage());
            myPersonResponse.setStatus(myStatus);
        }

        return myPersonResponse;
    }

    /**
     * Resolves a facility/local id pair to a Uid, trying local ids with status "A" first and those
     * with "M" only when that finds nothing; it returns null when neither matches.
     */
    private Uid getUID(String fac, String urn) throws Exception {
        Uid uid = null;
        // The retry policy is the same as in demographicSearch: up to MAX_RETRY+1 attempts, a
        // reset of every connection before the last one, and a rethrow of the final SQLException.
        for (int retryCnt = 0; retryCnt < Integer.valueOf(properties.get("MAX_RETRY")) + 1; retryCnt++) {
            try {
                uid = personBO.lookupUid(fac, urn, EnumLocalIdStatus.getEnumeration("A"));
                if (uid == null) {
                    uid = personBO.lookupUid(fac, urn, EnumLocalIdStatus.getEnumeration("M"));
                }
                // A null result still counts as success and leaves the loop, so only an
                // SQLException causes a retry.
                break;
            } catch (SQLException se) {
                if (retryCnt == Integer.valueOf(properties.get("MAX_RETRY")) - 1) {
                    try {
                        eiServer.closeAllConnections();
                    } catch (Exception ex) {
                    }
                } else if (retryCnt == Integer.valueOf(properties.get("MAX_RETRY"))) {
                    throw (se);
                }
            }
        }
        return uid;
    }

    /**
     * Resolves a client directory number by taking the first local id stored under it and looking
     * that id up again through the facility/local id overload, so a number counts only when one of
     * its local ids has status A or M.
     */
    private Uid getUID(String uidStr) throws Exception {
        Uid uid = null;
        try {
            uid = new Uid(uidStr);
            LocalId loc;
            // Because of this round trip, a number with no local ids returns null, and the uid
            // returned is the one the lookup finds for that local id, which may differ from the
            // number given.
            Enumeration e = localIdBO.getLocalIdEnumeration(uid);
            if (e != null && e.hasMoreElements()) {
                loc = (LocalId) e.nextElement();
                uid = getUID(loc.getSystemCode(), loc.getLocalId());
                return uid;
            }
            return null;
        } catch (Exception ex) {
            // A NullPointerException, such as from a malformed number or an element with missing
            // fields, is read as "not found" and gives null; any other exception goes back to the
            // caller.
            if (ex instanceof NullPointerException) {
                return null;
            } else {
                throw (ex);
            }
        }
    }

    /**
     * Appends to localIdentifiers every local id that passes both filters: status, where "*" or
     * empty means any status and other values are compared ignoring case, and facility, where an
     * empty list means any facility.
     */
    private void addIdentifierList(List<LocalIdentifier> localIdentifiers, Enumeration<LocalId> localIds, String checkStatus, List<String> facilityCodes) throws Exception {
        LocalId lid = null;
        LocalIdentifier localIdentifier = null;

        //if status is null or empty then set it to *
        if (checkStatus == null || checkStatus.equals("")) {
            // The "*" sentinel lets the match below accept every status without a separate null
            // check.
            checkStatus = "*";
        }

        //remove blank entries from filter list
        while (facilityCodes.contains("")) {
            // Empty codes are removed from the caller's list itself, which is the request's
            // facility filter; a filter of [""] thus becomes empty and then allows all facilities.
            facilityCodes.remove("");
        }

        if (localIds.hasMoreElements()) {
            while (localIds.hasMoreElements()) {
                lid = localIds.nextElement();
                // A local id is kept when the filter is empty or lists its system code. For
                // example, with the filter ["", "F1"] and status "a", only ids with system code F1
                // and status text "A" are added.
                if (!(facilityCodes != null && !facilityCodes.isEmpty() && !facilityCodes.contains(lid.getSystemCode()))) {
                    if (checkStatus.equals("*") || checkStatus.equalsIgnoreCase(lid.getStatus().toString())) {
                        localIdentifier = new LocalIdentifier();
                        localIdentifier.setLocalId(lid.getLocalId());
                        localIdentifier.setFacility(lid.getSystemCode());
                        localIdentifier.setStatus(lid.getStatus().toString());
                        localIdentifiers.add(localIdentifier);
                    }
                }
            }
        }
    }

    /**
     * Resolves the identifier to a Uid and loads that person into the given object, returning the
     * Uid. On any failure it returns null and writes the code and message into status, which the
     * caller then returns.
     */
    private Uid findPerson(IdentifierSearch.Identifier id, com.cyvonor.eIndex.active.person.Person person, Status status) {
        Uid uid = null;

        try {
            //if clientDirectoryIdentifier uid has been set and load person if exists
            if (id.getClientDirectoryIdentifier() != null && id.getClientDirectoryIdentifier().getCdn() != null && !id.getClientDirectoryIdentifier().getCdn().equals("")) {
                uid = getUID(id.getClientDirectoryIdentifier().getCdn());
            } //if clientDirectoryIdentifier uid not set get uid and load person using external identifier
            else if (id.getLocalIdentifier() != null && id.getLocalIdentifier().getFacility() != null && id.getLocalIdentifier().getLocalId() != null
                    && !id.getLocalIdentifier().getFacility().equals("") && !id.getLocalIdentifier().getLocalId().equals("")) {
                // This branch requires both facility and local id to be non-empty, which is
                // stricter than getIdentifierList.
                uid = getUID(id.getLocalIdentifier().getFacility(), id.getLocalIdentifier().getLocalId());
            } else {
                // Neither form of identifier was usable, so the message says none was provided,
                // not that it was invalid.
                status.setCode("DATA_NOT_FOUND");
                status.setMessage("No UID or Facility/Local ID provided");
                return null;
            }
            if (uid == null) {
                status.setCode("DATA_NOT_FOUND");
                status.setMessage("Invalid UID or Facility/Local ID provided");
                return null;
            } else {
                try {
                    // loadPerson fills the object the caller passed in; this is how getPerson gets
                    // the demographics and the collections.
                    personBO.loadPerson(uid, person);
                    return uid;
                } catch (EiException.InvalidParameter ex) {
                    status.setCode("SERVER_ERROR");
                    status.setMessage("EiException.InvalidParameter: " + ex.getMessage());
                    return null;
                }
            }

        } catch (Exception ex) {
            // Any other failure, lookup errors included, is logged and reported as DATA_NOT_FOUND,
            // not SERVER_ERROR.
            Logger.getLogger("au.gov.priravex.health.services.clientdirectory.log").log(Level.SEVERE, null, ex);
            status.setCode("DATA_NOT_FOUND");
            status.setMessage("Exception: " + ex.getMessage());
        }

        return null;
    }

    //Function to check the validity of the Medicare checksum
    private boolean validateMedicare(String medicare) {
        int total = 0;

        // Only the first nine characters are checked; a shorter input, or one whose first nine are
        // not all digits, fails.
        if (medicare.length() < 9) {
            return false;
        }

        medicare = medicare.substring(0, 9);
        if (!medicare.matches("[0-9]{9}")) {
            return false;
        }

        //First digit in medicare must be a number between 2 to 6.
        if (Integer.valueOf(medicare.substring(0, 1)) < 2 || Integer.valueOf(medicare.substring(0, 1)) > 6) {
            // The first digit has to be from 2 to 6; for example, "1..." is rejected before the
            // weights are applied.
            return false;
        }

        //Process the weight value against each digit of the string
        for (int i = 0; i < 8; i++) {
            // The first eight digits are weighted 1, 3, 7, 9, 1, 3, 7, 9 and summed. For
            // "212345670": 2·1+1·3+2·7+3·9+4·1+5·3+6·7+7·9 = 170.
            switch (i) {
                case 0:
                    total += Integer.valueOf(medicare.substring(i, i + 1)) * 1;
                    break;
                case 1:
                    total += Integer.valueOf(medicare.substring(i, i + 1)) * 3;
                    break;
                case 2:
                    total += Integer.valueOf(medicare.substring(i, i + 1)) * 7;
                    break;
                case 3:
                    total += Integer.valueOf(medicare.substring(i, i + 1)) * 9;
                    break;
                case 4:
                    total += Integer.valueOf(medicare.substring(i, i + 1)) * 1;
                    break;
                case 5:
                    total += Integer.valueOf(medicare.substring(i, i + 1)) * 3;
                    break;
                case 6:
                    total += Integer.valueOf(medicare.substring(i, i + 1)) * 7;
                    break;
                case 7:
                    total += Integer.valueOf(medicare.substring(i, i + 1)) * 9;
                    break;
            }
        }

        //Compare last digit of result with check digit
        if (!String.valueOf(total).endsWith(medicare.substring(8, 9))) {
            // The last digit of the weighted total has to equal the ninth digit; 170 ends in 0 and
            // the ninth digit of "212345670" is 0, so it passes.
            return false;
        }

        return true;
    }

    //Function to return a string where the characters listed in the standardisation properties have been replaced with their configured values.
    private String standardise(String input) {

        // Each entry's key is an integer offset and its value supplies the replacement character,
        // of which only the first character is used; entries are applied one after another, so a
        // later one can replace the output of an earlier one.
        for (Map.Entry<String, String> entry : standardCharacters.getAll().entrySet()) {
            // The character replaced is the key plus 48 taken as a char code; a key of "17" gives
            // 65, the character 'A'. A non-numeric key throws NumberFormatException, and an empty
            // value throws StringIndexOutOfBoundsException.
            input = input.replace((char) (Integer.valueOf(entry.getKey()) + 48), entry.getValue().charAt(0));
        }

        return input;
    }

    /**
     * Initialises the eiServer object and the personBO & localIdBO objects
     */
    @PostConstruct
    public void postConstruct() {

        // The injected resource is copied into a java.util.Properties because the EiServer
        // constructor is given that type.
        try {
            java.util.Properties props = new java.util.Properties();
            props.putAll(eiServerProperties.getAll());

            // The class lock makes sure that pooled instances starting at the same time create
            // only one shared server; later instances reuse it and take only their own business
            // objects.
            synchronized (ClientDirectoryService.class) {
                if (eiServer == null) {
                    eiServer = new EiServer(props);
                }
            }

            // These references come from the shared server's factory and are kept per instance; if
            // the steps above fail, they stay null.
            personBO = eiServer.getEiBOFactory().getPersonBOInstance();
            localIdBO = eiServer.getEiBOFactory().getLocalIdBOInstance();

        } catch (SQLException ex) {
            // Setup failures are only logged, so the bean still comes up and each later operation
            // reports SERVER_ERROR.
            Logger.getLogger("au.gov.priravex.health.services.clientdirectory.log").log(Level.SEVERE, null, ex);
        } catch (EiException exe) {
            Logger.getLogger("au.gov.priravex.health.services.clientdirectory.log").log(Level.SEVERE, null, exe);
        }
    }

    /**
     * Releases the personBO & localIdBO references
     */
    @PreDestroy
    public void preDestroy() {
        // Only this instance's references are cleared; the static server is left open for the
        // other instances that share it.
        personBO = null;
        localIdBO = null;
    }
}
