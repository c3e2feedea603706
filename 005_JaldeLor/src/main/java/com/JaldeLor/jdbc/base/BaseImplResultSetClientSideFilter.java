package com.JaldeLor.jdbc.base;

import java.sql.SQLException;

/**
 * Passes on only the rows of the result set beneath that meet the filter's restrictions.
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

    public void setWarnings(BaseWarnings warnings)
    {
        super.setWarnings(warnings);
        subResultSet.setWarnings(warnings);
    }

    public int getColumnAccess()
    {
        return subResultSet.getColumnAccess();
    }

    public void close() throws SQLException
    {
        subResultSet.close();
    }

    public boolean fetchAtPosition(int direction) throws SQLException
    {
        while (subResultSet.next())
        {
            boolean accept = true;
            for (int i = 0; accept && i < filterCriteria.columns.size(); i++)
            {
                int column = ((Integer) filterCriteria.columns.elementAt(i)).intValue();
                String value = subResultSet.getData(column, 1010).getString(-1, exceptions);
                accept = BaseResultSetFilterDescriptor.like(value, (String) filterCriteria.patterns.elementAt(i));
            }
            if (accept)
                return true;
        }
        return false;
    }

    public BaseData getData(int column, int javaType) throws SQLException
    {
        return subResultSet.getData(column, javaType);
    }
}
