package com.JaldeLor.jdbc.base;

import java.sql.SQLException;
import java.util.Collections;
import java.util.Comparator;

/**
 * Sorts the rows of the result set beneath in the driver, as the sort descriptor asks; all rows
 * are read before the first move.
 */
public class BaseImplResultSetClientSideSorter extends BaseImplResultSetClientSideInsensitive
{
    private BaseResultSetSortDescriptor sortCriteria;
    private boolean sorted;

    public void setSortCriteria(BaseResultSetSortDescriptor sortCriteria)
    {
        this.sortCriteria = sortCriteria;
    }

    protected boolean fetchTo(int n) throws SQLException
    {
        if (!sorted)
        {
            super.fetchTo(Integer.MAX_VALUE);
            sorted = true;
            final SQLException[] failure = new SQLException[1];
            Collections.sort(rows, new Comparator()
            {
                public int compare(Object a, Object b)
                {
                    try
                    {
                        return sortCriteria.compare((BaseData[]) a, (BaseData[]) b, exceptions);
                    }
                    catch (SQLException e)
                    {
                        failure[0] = e;
                        return 0;
                    }
                }
            });
            if (failure[0] != null)
                throw failure[0];
        }
        return rows.size() >= n;
    }
}
