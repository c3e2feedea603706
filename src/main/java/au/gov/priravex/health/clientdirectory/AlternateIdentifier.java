/*
 * Pairs an identifier value with the name it is filed under, bound by JAXB field access with name
 * written before identifier.
 */
package au.gov.priravex.health.clientdirectory;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AlternateIdentifier complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AlternateIdentifier", propOrder = {
    "name",
    "identifier"
})
public class AlternateIdentifier {

    // Label for identifier; both fields are unchecked strings and either may be null.
    protected String name;
    protected String identifier;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String value) {
        this.identifier = value;
    }

}
