/*
 * Keeps string key/value pairs copied from JNDI reference addresses, keyed by each address type.
 */
package au.gov.priravex.health.clientdirectory.resources;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.naming.RefAddr;

public class Properties {

    HashMap<String, String> properties = new HashMap<String, String>();

    //Loads properties from the address entries of a JNDI reference

    public void init(Enumeration<RefAddr> attrs) {
        while(attrs.hasMoreElements() ) {
            RefAddr refaddr = attrs.nextElement();
                        
            // A repeated type overwrites the earlier value.
            properties.put(refaddr.getType(), (String)refaddr.getContent());

        }
    }

    public String get(String key) {

        return properties.get(key);
    }

    public Map<String, String> getAll() {
        // Returns the live map, so a caller's edits change what get returns.
        return properties;
    }

}
