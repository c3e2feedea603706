/*
 * Builds a JAX-WS client for the client directory service. A static block resolves a fixed WSDL
 * location once, when the class loads. The no-argument constructor binds that location to the
 * service's qualified name. The port getters return a proxy typed to
 * ClientDirectoryServiceInterface, optionally configured with web service features. Callers who
 * need a different WSDL can use the two-argument constructor instead.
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

/**
 * JAX-WS client for the client directory service.
 * 
 */
@WebServiceClient(name = "clientDirectoryService", targetNamespace = "http://health.priravex.gov.au/services/clientdirectory", wsdlLocation = "file:/H:/netbeans/projects/ClientDirectoryServices/ClientDirectoryServices-ejb/src/conf/xml-resources/web-services/ClientDirectoryService/wsdl/clientdirectory.wsdl")
public class ClientDirectoryService
    extends Service
{

    /**
     * Set once by the static block below; it is null if the location string could not be turned
     * into a URL.
     */
    private final static URL CLIENTDIRECTORYSERVICE_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(au.gov.priravex.health.services.clientdirectory.ClientDirectoryService.class.getName());

    static {
        URL url = null;
        try {
            URL baseUrl;
            // The class's own resource directory is taken as the base against which the location
            // string is resolved.
            baseUrl = au.gov.priravex.health.services.clientdirectory .ClientDirectoryService.class.getResource( "." );
            url = new URL( baseUrl, "file:/H:/netbeans/projects/ClientDirectoryServices/ClientDirectoryServices-ejb/src/conf/xml-resources/web-services/ClientDirectoryService/wsdl/clientdirectory.wsdl" );
        } catch( MalformedURLException e ) {
            // Only logging happens here; url is left null and the static block continues.
            logger.warning( "Failed to create URL for the wsdl Location: 'file:/H:/netbeans/projects/ClientDirectoryServices/ClientDirectoryServices-ejb/src/conf/xml-resources/web-services/ClientDirectoryService/wsdl/clientdirectory.wsdl', retrying as a local file" );
            logger.warning( e.getMessage() );
        }
        // Assigned after the try so that the final field gets exactly one value on both the
        // success and the failure path.
        CLIENTDIRECTORYSERVICE_WSDL_LOCATION = url;
    }

    /**
     * Lets a caller supply its own WSDL location and service name in place of the fixed ones.
     */
    public ClientDirectoryService( URL wsdlLocation, QName serviceName ) {
        super( wsdlLocation, serviceName );
    }

    public ClientDirectoryService() {
        // Passes the statically resolved location, which may be null, together with the same
        // service name given in the @WebServiceClient annotation.
        super( CLIENTDIRECTORYSERVICE_WSDL_LOCATION, new QName( "http://health.priravex.gov.au/services/clientdirectory", "clientDirectoryService" ) );
    }

    /**
     * 
     * @return
     *     returns ClientDirectoryServiceInterface
     */
    @WebEndpoint(name = "clientDirectoryServicePort")
    public ClientDirectoryServiceInterface getClientDirectoryServicePort() {
        // The port QName must match the port declared in the WSDL, and the interface argument
        // types the returned proxy.
        return super.getPort( new QName( "http://health.priravex.gov.au/services/clientdirectory", "clientDirectoryServicePort" ), ClientDirectoryServiceInterface.class );
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns ClientDirectoryServiceInterface
     */
    @WebEndpoint(name = "clientDirectoryServicePort")
    public ClientDirectoryServiceInterface getClientDirectoryServicePort( WebServiceFeature... features ) {
        // Same port as the getter above, with each supplied feature applied to the returned proxy.
        return super.getPort( new QName( "http://health.priravex.gov.au/services/clientdirectory", "clientDirectoryServicePort" ), ClientDirectoryServiceInterface.class, features );
    }

}
