package com.JaldeLor.jdbc.base;

import java.util.Vector;

/**
 * The columns of a result, ordinals starting at 1. Hidden columns come after the visible ones.
 */
public class BaseColumns
{
    private Vector columns = new Vector();

    public void add(BaseColumn column)
    {
        columns.addElement(column);
    }

    public BaseColumn get(int ordinal)
    {
        return (BaseColumn) columns.elementAt(ordinal - 1);
    }

    /**
     * @param which 0 counts all columns, 1 only those visible to the application
     */
    public int count(int which)
    {
        if (which == 0)
            return columns.size();
        int n = 0;
        for (int i = 0; i < columns.size(); i++)
            if (!((BaseColumn) columns.elementAt(i)).isHidden)
                n++;
        return n;
    }

    public boolean isValidColumnOrdinal(int ordinal)
    {
        return ordinal >= 1 && ordinal <= count(1);
    }

    /**
     * @return the ordinal of the visible column with this label or name (case ignored), or 0
     */
    public int getOrdinal(String name)
    {
        int n = count(1);
        for (int i = 1; i <= n; i++)
            if (name.equalsIgnoreCase(get(i).label))
                return i;
        for (int i = 1; i <= n; i++)
            if (name.equalsIgnoreCase(get(i).name))
                return i;
        return 0;
    }

    /**
     * Marks the columns from start to the last as key columns; with hide true they are also
     * hidden, because the driver added them to the select list.
     */
    public void markColumnsAsKeyStartingAt(int start, boolean hide)
    {
        for (int i = Math.max(start, 1); i <= columns.size(); i++)
        {
            get(i).isKey = true;
            if (hide)
                get(i).isHidden = true;
        }
    }
}
