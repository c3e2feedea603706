package au.gov.priravex.health.clientdirectory.resources;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.Reference;
import javax.naming.spi.ObjectFactory;

/**
 * JNDI object factory of the server's custom resources: builds a Properties from the address
 * entries of the resource's reference.
 */
public class PropertiesFactory implements ObjectFactory {

    public Object getObjectInstance(Object obj, Name name, Context nameCtx, Hashtable<?, ?> environment) {
        Properties properties = new Properties();
        properties.init(((Reference) obj).getAll());
        return properties;
    }
}
