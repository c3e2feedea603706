package com.JaldeLor.jdbcx.base;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.RefAddr;
import javax.naming.Reference;
import javax.naming.spi.ObjectFactory;

/**
 * Turns the Reference of a BaseDataSource, as a JNDI context stores it, back into the data
 * source with the same settings.
 */
public class BaseDataSourceFactory implements ObjectFactory
{
    public Object getObjectInstance(Object obj, Name name, Context nameCtx, Hashtable environment)
        throws Exception
    {
        if (!(obj instanceof Reference))
            return null;
        Reference ref = (Reference) obj;
        Class c = Class.forName(ref.getClassName());
        if (!BaseDataSource.class.isAssignableFrom(c))
            return null;
        BaseDataSource ds = (BaseDataSource) c.newInstance();
        Enumeration addrs = ref.getAll();
        while (addrs.hasMoreElements())
        {
            RefAddr addr = (RefAddr) addrs.nextElement();
            ds.setProperty(addr.getType(), (String) addr.getContent());
        }
        return ds;
    }
}
