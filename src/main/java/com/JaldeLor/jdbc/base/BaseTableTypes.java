/*
 * Collects table type names in the order added; BaseTableTypesImplResultSet reads the vector
 * directly, one row per name.
 */
package com.JaldeLor.jdbc.base;

import java.util.Vector;

/**
 * The table types DatabaseMetaData.getTableTypes lists.
 */
public class BaseTableTypes
{
    Vector types = new Vector();

    public void add(String type)
    {
        types.addElement(type);
    }

    public int size()
    {
        return types.size();
    }
}
