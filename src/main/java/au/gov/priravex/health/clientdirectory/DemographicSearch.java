/*
 * Carries the criteria of a demographic search: a Name plus dateOfBirth, sex and medicare as
 * strings, bound by JAXB field access. Unlike Demographic, the date here is plain text, so its
 * format is whatever the caller supplies and it is not parsed.
 */
package au.gov.priravex.health.clientdirectory;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DemographicSearch complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DemographicSearch", propOrder = {
    "name",
    "dateOfBirth",
    "sex",
    "medicare"
})
public class DemographicSearch {

    protected Name name;
    protected String dateOfBirth;
    protected String sex;
    protected String medicare;

    public Name getName() {
        return name;
    }

    public void setName(Name value) {
        this.name = value;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String value) {
        this.dateOfBirth = value;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String value) {
        this.sex = value;
    }

    public String getMedicare() {
        return medicare;
    }

    public void setMedicare(String value) {
        this.medicare = value;
    }

}
