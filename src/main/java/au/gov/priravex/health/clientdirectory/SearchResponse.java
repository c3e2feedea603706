/*
 * Holds the outcome of a search: a Status followed by any number of SearchResult entries, bound by
 * JAXB field access.
 */
package au.gov.priravex.health.clientdirectory;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SearchResponse complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SearchResponse", propOrder = {
    "status",
    "result"
})
public class SearchResponse {

    protected Status status;
    protected List<SearchResult> result;

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status value) {
        this.status = value;
    }

    // Creates the list on the first call and returns it live; with no setter, results are added
    // through it. An empty list means no result elements were present.
    public List<SearchResult> getResult() {
        if (result == null) {
            result = new ArrayList<SearchResult>();
        }
        return this.result;
    }

}
