package com.JaldeLor.jdbc.base;

import java.util.Vector;

/**
 * The rows of DatabaseMetaData.getTypeInfo, each an Object[] of its 18 columns in JDBC order.
 */
public class BaseTypeInfos
{
    Vector rows = new Vector();

    public void add(Object[] row)
    {
        rows.addElement(row);
    }

    public int size()
    {
        return rows.size();
    }
}
