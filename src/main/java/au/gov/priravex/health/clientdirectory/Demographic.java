/*
 * Describes one person's demographic details, nesting a Name, a CardDetails and two anonymous
 * types for birth and death. JAXB binds by field, so child elements appear in the propOrder
 * sequence no matter in which order the setters are called; a missing element leaves its field
 * null. Birth and Death are declared with an empty type name, which makes them local types usable
 * only inside this element rather than shared schema types. Both dates use XMLGregorianCalendar
 * and are therefore parsed as XML date values on unmarshalling, while coded fields such as sex or
 * maritalStatus are unchecked strings.
 */
package au.gov.priravex.health.clientdirectory;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for Demographic complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Demographic", propOrder = {
    "name",
    "birth",
    "sex",
    "cardDetails",
    "countryOfBirth",
    "maritalStatus",
    "religion",
    "language",
    "title",
    "indigenousStatus",
    "assi",
    "death"
})
public class Demographic {

    protected Name name;
    // Null when the birth element is absent, so callers must check it before reading dateOfBirth.
    protected Demographic.Birth birth;
    protected String sex;
    protected CardDetails cardDetails;
    protected String countryOfBirth;
    protected String maritalStatus;
    protected String religion;
    protected String language;
    protected String title;
    protected String indigenousStatus;
    protected String assi;
    // Optional like birth; a null death object and a Death whose dateOfDeath is null are distinct
    // states that a reader must handle.
    protected Demographic.Death death;

    public Name getName() {
        return name;
    }

    public void setName(Name value) {
        this.name = value;
    }

    public Demographic.Birth getBirth() {
        return birth;
    }

    public void setBirth(Demographic.Birth value) {
        this.birth = value;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String value) {
        this.sex = value;
    }

    public CardDetails getCardDetails() {
        return cardDetails;
    }

    public void setCardDetails(CardDetails value) {
        this.cardDetails = value;
    }

    public String getCountryOfBirth() {
        return countryOfBirth;
    }

    public void setCountryOfBirth(String value) {
        this.countryOfBirth = value;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(String value) {
        this.maritalStatus = value;
    }

    public String getReligion() {
        return religion;
    }

    public void setReligion(String value) {
        this.religion = value;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String value) {
        this.language = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    public String getIndigenousStatus() {
        return indigenousStatus;
    }

    public void setIndigenousStatus(String value) {
        this.indigenousStatus = value;
    }

    public String getAssi() {
        return assi;
    }

    public void setAssi(String value) {
        this.assi = value;
    }

    public Demographic.Death getDeath() {
        return death;
    }

    public void setDeath(Demographic.Death value) {
        this.death = value;
    }

    // Anonymous type. Estimated is a separate string flag, so a dateOfBirth value alone does not
    // tell whether the date is exact.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "dateOfBirth",
        "estimated"
    })
    public static class Birth {

        protected XMLGregorianCalendar dateOfBirth;
        protected String estimated;

        public XMLGregorianCalendar getDateOfBirth() {
            return dateOfBirth;
        }

        public void setDateOfBirth(XMLGregorianCalendar value) {
            this.dateOfBirth = value;
        }

        public String getEstimated() {
            return estimated;
        }

        public void setEstimated(String value) {
            this.estimated = value;
        }
    }

    // Anonymous type holding the deceased flag as text next to an optional date; nothing here ties
    // the two together, so a date may be present with any flag value.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "deceased",
        "dateOfDeath"
    })
    public static class Death {

        protected String deceased;
        protected XMLGregorianCalendar dateOfDeath;

        public String getDeceased() {
            return deceased;
        }

        public void setDeceased(String value) {
            this.deceased = value;
        }

        public XMLGregorianCalendar getDateOfDeath() {
            return dateOfDeath;
        }

        public void setDateOfDeath(XMLGregorianCalendar value) {
            this.dateOfDeath = value;
        }
    }

}
