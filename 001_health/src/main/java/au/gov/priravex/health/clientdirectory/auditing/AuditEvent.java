package au.gov.priravex.health.clientdirectory.auditing;

import java.util.Date;

import org.w3c.dom.Node;

/**
 * One service request as it is audited: who asked, from where, what was asked, when, and how it
 * ended.
 */
public class AuditEvent {

    private String identifier;
    private String ipAddress;
    private Node parameters;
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

    public Node getParameters() {
        return parameters;
    }

    public void setParameters(Node parameters) {
        this.parameters = parameters;
    }

    public Date getRequestTime() {
        return requestTime;
    }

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
