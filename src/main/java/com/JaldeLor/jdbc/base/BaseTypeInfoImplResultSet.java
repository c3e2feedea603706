/*
 * Serves the Object[] rows of a BaseTypeInfos as a result set that only moves forward, whatever
 * direction is asked.
 */
package com.JaldeLor.jdbc.base;

import java.sql.SQLException;

/**
 * The getTypeInfo result, produced in the driver.
 */
public class BaseTypeInfoImplResultSet extends BaseImplResultSet
{
    private BaseTypeInfos typeInfos;
    private int row;

    public BaseTypeInfoImplResultSet(BaseTypeInfos typeInfos)
    {
        this.typeInfos = typeInfos;
    }

    public boolean fetchAtPosition(int direction) throws SQLException
    {
        return ++row <= typeInfos.size();
    }

    public BaseData getData(int column, int javaType) throws SQLException
    {
        // Row and column are both 1-based, so column 2 on the first row reads element 1 of the
        // first array.
        return new BaseData(((Object[]) typeInfos.rows.elementAt(row - 1))[column - 1]);
    }
}
