/*
 * Aggregates everything held for one person: an Identifier, a Demographic, and repeating lists of
 * addresses, telephones, alternate identifiers and alias names. JAXB binds all six fields directly
 * and writes them in propOrder. The four list getters create their list on first use and return it
 * live, since there are no list setters. PersonResponse carries one of these objects.
 */
package au.gov.priravex.health.clientdirectory;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Person complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Person", propOrder = {
    "identifier",
    "demographic",
    "address",
    "telephone",
    "alternateId",
    "alias"
})
public class Person {

    protected Identifier identifier;
    protected Demographic demographic;
    protected List<Address> address;
    protected List<Telephone> telephone;
    protected List<AlternateIdentifier> alternateId;
    protected List<Name> alias;

    public Identifier getIdentifier() {
        return identifier;
    }

    public void setIdentifier(Identifier value) {
        this.identifier = value;
    }

    public Demographic getDemographic() {
        return demographic;
    }

    public void setDemographic(Demographic value) {
        this.demographic = value;
    }

    // Returns the stored list itself, so adding to it changes this Person. A list that is never
    // read stays null and marshals as no elements.
    public List<Address> getAddress() {
        if (address == null) {
            address = new ArrayList<Address>();
        }
        return this.address;
    }

    public List<Telephone> getTelephone() {
        if (telephone == null) {
            telephone = new ArrayList<Telephone>();
        }
        return this.telephone;
    }

    public List<AlternateIdentifier> getAlternateId() {
        if (alternateId == null) {
            alternateId = new ArrayList<AlternateIdentifier>();
        }
        return this.alternateId;
    }

    public List<Name> getAlias() {
        if (alias == null) {
            alias = new ArrayList<Name>();
        }
        return this.alias;
    }

}
