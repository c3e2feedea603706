package com.JaldeLor.jdbc.base;

/**
 * The client-side sort layer BaseStatement builds over a client-side insensitive layer for an
 * unsatisfied sort descriptor. The driver adds no sort columns, so the rows keep their order.
 */
public class BaseImplResultSetClientSideSorter extends BaseImplResultSetClientSideInsensitive
{
    private BaseResultSetSortDescriptor sortCriteria;

    public void setSortCriteria(BaseResultSetSortDescriptor sortCriteria)
    {
        this.sortCriteria = sortCriteria;
    }
}
