/*
 * Request wrapper holding a nested Identifier that JAXB binds by field. The nested type is
 * anonymous and differs from the top-level Identifier class. It holds a single LocalIdentifier
 * rather than a list, so a request names at most one local identifier alongside an optional
 * ClientDirectoryIdentifier.
 */
package au.gov.priravex.health.clientdirectory;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for GetPerson complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GetPerson", propOrder = {
    "identifier"
})
public class GetPerson {

    protected GetPerson.Identifier identifier;

    public GetPerson.Identifier getIdentifier() {
        return identifier;
    }

    public void setIdentifier(GetPerson.Identifier value) {
        this.identifier = value;
    }

    // Both members may be set, or only one, or neither; nothing in this class requires either of
    // them.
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
