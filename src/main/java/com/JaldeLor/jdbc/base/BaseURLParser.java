package com.JaldeLor.jdbc.base;

/**
 * Reads the driver's URLs: jdbc:JaldeLor:<root name in lower case>://server[:port][;name=value]...
 * The server goes into the property serverName, the port into portNumber, and each attribute
 * under its own name. The prefix is matched without regard to case.
 */
public class BaseURLParser
{
    /**
     * With props null, only tells whether the URL is one of this driver's; otherwise parses it
     * into props and tells whether it is well formed.
     */
    public boolean parse(String rootName, String url, BaseConnectionProperties props)
    {
        if (url == null)
            return false;
        String prefix = "jdbc:jaldelor:" + rootName.toLowerCase() + ":";
        if (!url.regionMatches(true, 0, prefix, 0, prefix.length()))
            return false;
        if (props == null)
            return true;

        String rest = url.substring(prefix.length());
        if (!rest.startsWith("//"))
            return false;
        rest = rest.substring(2);
        int semi = rest.indexOf(';');
        String hostPort = (semi < 0) ? rest : rest.substring(0, semi);
        String attributes = (semi < 0) ? "" : rest.substring(semi + 1);

        String host = hostPort;
        String port = null;
        int colon = hostPort.lastIndexOf(':');
        if (colon >= 0)
        {
            host = hostPort.substring(0, colon);
            port = hostPort.substring(colon + 1);
            if (port.length() == 0)
                return false;
            for (int i = 0; i < port.length(); i++)
                if (!Character.isDigit(port.charAt(i)))
                    return false;
        }
        if (host.trim().length() == 0)
            return false;

        BaseConnectionProperties parsed = new BaseConnectionProperties();
        parsed.put("serverName", host);
        if (port != null)
            parsed.put("portNumber", port);
        String[] pairs = attributes.split(";");
        for (int i = 0; i < pairs.length; i++)
        {
            if (pairs[i].trim().length() == 0)
                continue;
            int eq = pairs[i].indexOf('=');
            if (eq <= 0)
                return false;
            parsed.put(pairs[i].substring(0, eq), pairs[i].substring(eq + 1));
        }
        java.util.Enumeration names = parsed.propertyNames();
        while (names.hasMoreElements())
        {
            String name = (String) names.nextElement();
            props.put(name, parsed.get(name));
        }
        return true;
    }
}
