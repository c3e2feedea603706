/*
 * Holds one card's number, suffix and expiry as three strings that JAXB binds by field, in that
 * element order.
 */
package au.gov.priravex.health.clientdirectory;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CardIdentifier complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CardIdentifier", propOrder = {
    "cardNo",
    "suffix",
    "expiryDate"
})
public class CardIdentifier {

    protected String cardNo;
    protected String suffix;
    // Kept as text rather than a date type, so no format is parsed or checked here, unlike the
    // XMLGregorianCalendar dates in Demographic.
    protected String expiryDate;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String value) {
        this.cardNo = value;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String value) {
        this.suffix = value;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String value) {
        this.expiryDate = value;
    }

}
