/*
 * Holds a cdn value together with its status, both free strings bound by JAXB field access.
 * GetPerson, IdentifierSearch and Identifier each embed one of these to name a person by that
 * value.
 */
package au.gov.priravex.health.clientdirectory;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ClientDirectoryIdentifier complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ClientDirectoryIdentifier", propOrder = {
    "cdn",
    "status"
})
public class ClientDirectoryIdentifier {

    protected String cdn;
    protected String status;

    public String getCdn() {
        return cdn;
    }

    public void setCdn(String value) {
        this.cdn = value;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String value) {
        this.status = value;
    }

}
