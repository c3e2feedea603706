package com.JaldeLor.jdbc.base;

import java.sql.SQLException;
import java.util.Vector;

/**
 * The order a DatabaseMetaData result must have: columns with their direction, and whether
 * the database's SQL already gives that order.
 */
public class BaseResultSetSortDescriptor
{
    private Vector columns = new Vector();
    private Vector ascending = new Vector();
    private boolean satisfied;

    public void addSortColumn(int column, boolean ascendingOrder)
    {
        columns.addElement(Integer.valueOf(column));
        ascending.addElement(Boolean.valueOf(ascendingOrder));
    }

    public void setSatisfied(boolean satisfied)
    {
        this.satisfied = satisfied;
    }

    public boolean getSatisfied()
    {
        return satisfied;
    }

    /** Compares two rows by the sort columns; SQL NULL comes first. */
    int compare(BaseData[] a, BaseData[] b, BaseExceptions exceptions) throws SQLException
    {
        for (int i = 0; i < columns.size(); i++)
        {
            int c = ((Integer) columns.elementAt(i)).intValue() - 1;
            int r;
            if (a[c].data == null || b[c].data == null)
                r = (a[c].data == null ? 0 : 1) - (b[c].data == null ? 0 : 1);
            else if (a[c].data instanceof Number && b[c].data instanceof Number)
                r = a[c].getBigDecimal(exceptions).compareTo(b[c].getBigDecimal(exceptions));
            else
                r = a[c].getString(-1, exceptions).compareTo(b[c].getString(-1, exceptions));
            if (r != 0)
                return ((Boolean) ascending.elementAt(i)).booleanValue() ? r : -r;
        }
        return 0;
    }
}
