/**
 * Sets the package's XML namespace and namespace-qualifies its elements when marshalled.
 */
@XmlSchema(namespace = "http://health.priravex.gov.au/clientdirectory", elementFormDefault = XmlNsForm.QUALIFIED)
package au.gov.priravex.health.clientdirectory;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
