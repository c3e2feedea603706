/*
 * Records one audited request: the caller's identifier, IP address, request parameters, request
 * time and result. Every field except parameters is stored as given. setParameters turns the DOM
 * Node into XML text at once, so the event keeps no reference to the node.
 */
package au.gov.priravex.health.clientdirectory.auditing;

import java.io.StringWriter;
import java.util.Date;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Node;

/**
 * One service request as it is audited: who asked, from where, what was asked, when, and how it
 * ended.
 */
public class AuditEvent {

    private String identifier;
    private String ipAddress;
    private String parameters;
    private Date requestTime;
    private String result;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    /** The XML text of the request's node, as it was when it was set. */
    public String getParameters() {
        return parameters;
    }

    /**
     * Serializes the node with an identity Transformer and no XML declaration, creating a new
     * factory on each call. Null clears the value. A TransformerException is rethrown unchecked as
     * IllegalArgumentException, so callers handle no checked exception.
     */
    public void setParameters(Node parameters) {
        if (parameters == null) {
            this.parameters = null;
            return;
        }
        try {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter xml = new StringWriter();
            transformer.transform(new DOMSource(parameters), new StreamResult(xml));
            this.parameters = xml.toString();
        } catch (TransformerException ex) {
            throw new IllegalArgumentException(ex);
        }
    }

    public Date getRequestTime() {
        return requestTime;
    }

    /**
     * Stores the caller's Date object itself, so later changes to that Date alter this event's
     * time.
     */
    public void setRequestTime(Date requestTime) {
        this.requestTime = requestTime;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
