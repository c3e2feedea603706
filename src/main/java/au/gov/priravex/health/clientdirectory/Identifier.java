/*
 * Groups a person's identifiers: one ClientDirectoryIdentifier and any number of LocalIdentifier
 * entries, bound by JAXB field access.
 */
package au.gov.priravex.health.clientdirectory;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Identifier complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Identifier", propOrder = {
    "clientDirectoryIdentifier",
    "localIdentifier"
})
public class Identifier {

    protected ClientDirectoryIdentifier clientDirectoryIdentifier;
    protected List<LocalIdentifier> localIdentifier;

    public ClientDirectoryIdentifier getClientDirectoryIdentifier() {
        return clientDirectoryIdentifier;
    }

    public void setClientDirectoryIdentifier(ClientDirectoryIdentifier value) {
        this.clientDirectoryIdentifier = value;
    }

    // Returns the live list and creates it on the first call. There is no setter, so callers add
    // or remove entries through this list, and JAXB fills the same field when unmarshalling.
    public List<LocalIdentifier> getLocalIdentifier() {
        if (localIdentifier == null) {
            localIdentifier = new ArrayList<LocalIdentifier>();
        }
        return this.localIdentifier;
    }

}
