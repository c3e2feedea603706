/*
 * Criteria for looking up a person by identifier, optionally narrowed by a list of facility
 * strings. JAXB binds the nested Identifier and the filter list by field and writes the identifier
 * first. The nested Identifier is an anonymous type with a single LocalIdentifier. It has the same
 * shape as GetPerson.Identifier but is a distinct class, so an instance of one cannot be passed
 * where the other is expected.
 */
package au.gov.priravex.health.clientdirectory;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for IdentifierSearch complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IdentifierSearch", propOrder = {
    "identifier",
    "facilityFilter"
})
public class IdentifierSearch {

    protected IdentifierSearch.Identifier identifier;
    protected List<String> facilityFilter;

    public IdentifierSearch.Identifier getIdentifier() {
        return identifier;
    }

    public void setIdentifier(IdentifierSearch.Identifier value) {
        this.identifier = value;
    }

    // Creates the list lazily and returns it live, with no setter. An empty list and an absent
    // filter element look the same to callers.
    public List<String> getFacilityFilter() {
        if (facilityFilter == null) {
            facilityFilter = new ArrayList<String>();
        }
        return this.facilityFilter;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "clientDirectoryIdentifier",
        "localIdentifier"
    })
    public static class Identifier {

        protected ClientDirectoryIdentifier clientDirectoryIdentifier;
        protected LocalIdentifier localIdentifier;

        public ClientDirectoryIdentifier getClientDirectoryIdentifier() {
            return clientDirectoryIdentifier;
        }

        public void setClientDirectoryIdentifier(ClientDirectoryIdentifier value) {
            this.clientDirectoryIdentifier = value;
        }

        public LocalIdentifier getLocalIdentifier() {
            return localIdentifier;
        }

        public void setLocalIdentifier(LocalIdentifier value) {
            this.localIdentifier = value;
        }
    }

}
