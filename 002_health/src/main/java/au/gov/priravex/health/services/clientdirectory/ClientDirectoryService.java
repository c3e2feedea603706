/*
 * Builds JAX-WS client proxies for the client directory web service. A static initializer fixes
 * the WSDL location once at class load. The no-argument constructor pairs that location with the
 * service name. The port getters then ask the base Service for a proxy that implements
 * ClientDirectoryServiceInterface, optionally configured with features.
 */
package au.gov.priravex.health.services.clientdirectory;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "clientDirectoryService", targetNamespace = "http://health.priravex.gov.au/services/clientdirectory", wsdlLocation = "file:/H:/netbeans/projects/ClientDirectoryServices/ClientDirectoryServices-ejb/src/conf/xml-resources/web-services/ClientDirectoryService/wsdl/clientdirectory.wsdl")
public class ClientDirectoryService extends Service {

    private static final URL CLIENTDIRECTORYSERVICE_WSDL_LOCATION;
    private static final Logger logger = Logger.getLogger(au.gov.priravex.health.services.clientdirectory.ClientDirectoryService.class.getName());

    static {
        // Stays null if the URL cannot be built, which leaves the static WSDL location null.
        URL url = null;
        try {
            URL baseUrl;
            baseUrl = au.gov.priravex.health.services.clientdirectory.ClientDirectoryService.class.getResource(".");
            // The spec is an absolute file URL, so java.net.URL resolution ignores the base from
            // getResource; the base would only matter for a relative spec.
            url = new URL(baseUrl, "file:/H:/netbeans/projects/ClientDirectoryServices/ClientDirectoryServices-ejb/src/conf/xml-resources/web-services/ClientDirectoryService/wsdl/clientdirectory.wsdl");
        }
        catch (MalformedURLException e) {
            logger.warning("Failed to create URL for the wsdl Location: 'file:/H:/netbeans/projects/ClientDirectoryServices/ClientDirectoryServices-ejb/src/conf/xml-resources/web-services/ClientDirectoryService/wsdl/clientdirectory.wsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        // Assigned outside the try so the final static field gets exactly one value on both the
        // success and failure paths.
        CLIENTDIRECTORYSERVICE_WSDL_LOCATION = url;
    }

    public ClientDirectoryService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    /**
     * Uses the WSDL location fixed at class load; the QName must match the service declared in
     * that WSDL.
     */
    public ClientDirectoryService() {
        super(CLIENTDIRECTORYSERVICE_WSDL_LOCATION, new QName("http://health.priravex.gov.au/services/clientdirectory", "clientDirectoryService"));
    }

    /**
     *
     * @return
     *     returns ClientDirectoryServiceInterface
     */
    @WebEndpoint(name = "clientDirectoryServicePort")
    public ClientDirectoryServiceInterface getClientDirectoryServicePort() {
        // The port QName selects which WSDL port backs the returned proxy.
        return super.getPort(new QName("http://health.priravex.gov.au/services/clientdirectory", "clientDirectoryServicePort"), ClientDirectoryServiceInterface.class);
    }

    /**
     *
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy. Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns ClientDirectoryServiceInterface
     */
    @WebEndpoint(name = "clientDirectoryServicePort")
    public ClientDirectoryServiceInterface getClientDirectoryServicePort(WebServiceFeature... features) {
        // Same port lookup as the other getter, with the given features applied to the proxy being
        // created.
        return super.getPort(new QName("http://health.priravex.gov.au/services/clientdirectory", "clientDirectoryServicePort"), ClientDirectoryServiceInterface.class, features);
    }
}
