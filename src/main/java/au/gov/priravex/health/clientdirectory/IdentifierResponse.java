/*
 * Reply wrapper pairing a Status with the top-level Identifier, which may hold several local
 * identifiers. JAXB writes status before identifier, and either field is null when its element is
 * absent.
 */
package au.gov.priravex.health.clientdirectory;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for IdentifierResponse complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IdentifierResponse", propOrder = {
    "status",
    "identifier"
})
public class IdentifierResponse {

    protected Status status;
    protected Identifier identifier;

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status value) {
        this.status = value;
    }

    public Identifier getIdentifier() {
        return identifier;
    }

    public void setIdentifier(Identifier value) {
        this.identifier = value;
    }

}
