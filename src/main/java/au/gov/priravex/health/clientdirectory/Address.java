/*
 * Carries one postal address as an XML complex type. JAXB reads and writes the seven fields
 * directly (field access) and emits the child elements in the propOrder sequence, so the getters
 * and setters serve only Java callers. Each value is plain text with no format or range check. A
 * field stays null until it is set, or until unmarshalling finds its element.
 */
package au.gov.priravex.health.clientdirectory;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Address complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Address", propOrder = {
    "type",
    "address1",
    "address2",
    "city",
    "state",
    "postCode",
    "country"
})
public class Address {

    // Kind of address, as free text; nothing here limits it to a set of values, so two addresses
    // in one Person list may share a type.
    protected String type;
    protected String address1;
    protected String address2;
    protected String city;
    protected String state;
    protected String postCode;
    protected String country;

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String value) {
        this.address1 = value;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String value) {
        this.address2 = value;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String value) {
        this.city = value;
    }

    public String getState() {
        return state;
    }

    public void setState(String value) {
        this.state = value;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String value) {
        this.postCode = value;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String value) {
        this.country = value;
    }

}
