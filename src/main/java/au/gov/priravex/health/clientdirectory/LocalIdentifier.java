/*
 * Names a person within one facility: the facility, the localId and a status, all unchecked
 * strings bound by JAXB field access in that order.
 */
package au.gov.priravex.health.clientdirectory;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for LocalIdentifier complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LocalIdentifier", propOrder = {
    "facility",
    "localId",
    "status"
})
public class LocalIdentifier {

    protected String facility;
    // Nothing here enforces uniqueness; the list in Identifier may hold duplicates of one facility
    // and localId pair.
    protected String localId;
    protected String status;

    public String getFacility() {
        return facility;
    }

    public void setFacility(String value) {
        this.facility = value;
    }

    public String getLocalId() {
        return localId;
    }

    public void setLocalId(String value) {
        this.localId = value;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String value) {
        this.status = value;
    }

}
