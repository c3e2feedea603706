/*
 * Declares the three SOAP operations of the client directory service. A demographic search returns
 * search results. Two lookups both take an IdentifierSearch: one returns a person and the other an
 * identifier list. With the bare parameter style, each request and response is a single XML
 * element in the clientdirectory namespace, with no wrapper element named after the operation. The
 * element names in each @WebParam and @WebResult must therefore match the ones declared in
 * ObjectFactory.
 */
package au.gov.priravex.health.services.clientdirectory;

import au.gov.priravex.health.clientdirectory.DemographicSearch;
import au.gov.priravex.health.clientdirectory.IdentifierResponse;
import au.gov.priravex.health.clientdirectory.IdentifierSearch;
import au.gov.priravex.health.clientdirectory.ObjectFactory;
import au.gov.priravex.health.clientdirectory.PersonResponse;
import au.gov.priravex.health.clientdirectory.SearchResponse;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * Service endpoint interface of the client directory service.
 * 
 */
@WebService(name = "clientDirectoryServiceInterface", targetNamespace = "http://health.priravex.gov.au/services/clientdirectory")
@XmlSeeAlso({
    // Registers ObjectFactory with the JAXB context, so the request and response element
    // declarations used by these operations are known when marshalling and unmarshalling.
    ObjectFactory.class
})
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface ClientDirectoryServiceInterface {


    /**
     * 
     * @param request
     * @return
     *     returns au.gov.priravex.health.clientdirectory.SearchResponse
     */
    @WebMethod(action = "http://health.priravex.gov.au/services/clientdirectory/demographicSearch")
    @WebResult(name = "demographicSearchResponse", targetNamespace = "http://health.priravex.gov.au/clientdirectory", partName = "response")
    public SearchResponse demographicSearch(
        @WebParam(name = "demographicSearchRequest", targetNamespace = "http://health.priravex.gov.au/clientdirectory", partName = "parameters")
        DemographicSearch request);

    /**
     * 
     * @param request
     * @return
     *     returns au.gov.priravex.health.clientdirectory.PersonResponse
     */
    @WebMethod(action = "http://health.priravex.gov.au/services/clientdirectory/getPerson")
    @WebResult(name = "personResponse", targetNamespace = "http://health.priravex.gov.au/clientdirectory", partName = "response")
    public PersonResponse getPerson(
        @WebParam(name = "getPersonRequest", targetNamespace = "http://health.priravex.gov.au/clientdirectory", partName = "parameters")
        IdentifierSearch request);

    /**
     * 
     * @param request
     * @return
     *     returns au.gov.priravex.health.clientdirectory.IdentifierResponse
     */
    @WebMethod(action = "http://health.priravex.gov.au/services/clientdirectory/getIdentifierList")
    @WebResult(name = "identifierResponse", targetNamespace = "http://health.priravex.gov.au/clientdirectory", partName = "response")
    public IdentifierResponse getIdentifierList(
        @WebParam(name = "getIdentifierListRequest", targetNamespace = "http://health.priravex.gov.au/clientdirectory", partName = "parameters")
        IdentifierSearch request);

}
