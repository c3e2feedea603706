package com.JaldeLor.jdbc.base;

import java.util.Vector;

/**
 * Restrictions a DatabaseMetaData result must meet: a column's value must match a LIKE
 * pattern (% any characters, _ one character). Restrictions the database's SQL already
 * applies are marked satisfied.
 */
public class BaseResultSetFilterDescriptor
{
    Vector columns = new Vector();
    Vector patterns = new Vector();
    private boolean allSatisfied = true;

    public void addRestriction(int column, String likePattern, boolean satisfiedByDatabase)
    {
        columns.addElement(Integer.valueOf(column));
        patterns.addElement(likePattern);
        if (!satisfiedByDatabase)
            allSatisfied = false;
    }

    public boolean allRestrictionsSatified()
    {
        return allSatisfied;
    }

    static boolean like(String value, String pattern)
    {
        if (pattern == null)
            return true;
        if (value == null)
            return false;
        return like(value, 0, pattern, 0);
    }

    private static boolean like(String v, int vi, String p, int pi)
    {
        if (pi == p.length())
            return vi == v.length();
        char c = p.charAt(pi);
        if (c == '%')
        {
            for (int k = vi; k <= v.length(); k++)
                if (like(v, k, p, pi + 1))
                    return true;
            return false;
        }
        if (vi == v.length())
            return false;
        return (c == '_' || c == v.charAt(vi)) && like(v, vi + 1, p, pi + 1);
    }
}
