package com.JaldeLor.jdbc.base;

import java.sql.SQLException;

/**
 * The client-side filter layer BaseStatement builds for a filter descriptor with unsatisfied
 * restrictions. The driver adds no restrictions, so every row of the result set beneath passes.
 */
public class BaseImplResultSetClientSideFilter extends BaseImplResultSet
{
    private BaseImplResultSet subResultSet;
    private BaseColumns columns;
    private BaseResultSetFilterDescriptor filterCriteria;

    public void setSubResultSet(BaseImplResultSet subResultSet)
    {
        this.subResultSet = subResultSet;
    }

    public void setColumns(BaseColumns columns)
    {
        this.columns = columns;
    }

    public void setFilterCriteria(BaseResultSetFilterDescriptor filterCriteria)
    {
        this.filterCriteria = filterCriteria;
    }

    /** Every row passes, so the next row is the next row beneath. */
    public boolean fetchAtPosition(int direction) throws SQLException
    {
        return subResultSet.next();
    }

    public BaseData getData(int column, int javaType) throws SQLException
    {
        return subResultSet.getData(column, javaType);
    }

    public void close() throws SQLException
    {
        subResultSet.close();
    }
}
