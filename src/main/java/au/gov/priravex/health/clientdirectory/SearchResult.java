/*
 * One search hit: a cdn, a float weight and the matching Demographic, bound by JAXB field access
 * in that order.
 */
package au.gov.priravex.health.clientdirectory;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SearchResult complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SearchResult", propOrder = {
    "cdn",
    "weight",
    "demographic"
})
public class SearchResult {

    protected String cdn;
    // A primitive float, so it is never null and reads 0.0 when never set; a real weight of zero
    // cannot be told apart from a missing one.
    protected float weight;
    protected Demographic demographic;

    public String getCdn() {
        return cdn;
    }

    public void setCdn(String value) {
        this.cdn = value;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float value) {
        this.weight = value;
    }

    public Demographic getDemographic() {
        return demographic;
    }

    public void setDemographic(Demographic value) {
        this.demographic = value;
    }

}
