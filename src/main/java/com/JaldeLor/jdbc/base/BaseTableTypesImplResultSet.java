/*
 * Serves the names of a BaseTableTypes as a one-column result set that only moves forward.
 */
package com.JaldeLor.jdbc.base;

import java.sql.SQLException;

/**
 * The getTableTypes result, produced in the driver.
 */
public class BaseTableTypesImplResultSet extends BaseImplResultSet
{
    private BaseTableTypes tableTypes;
    private int row;

    public BaseTableTypesImplResultSet(BaseTableTypes tableTypes)
    {
        this.tableTypes = tableTypes;
    }

    public boolean fetchAtPosition(int direction) throws SQLException
    {
        // row starts at 0 and the direction is ignored; with two types the first two calls return
        // true and the third false.
        return ++row <= tableTypes.size();
    }

    public BaseData getData(int column, int javaType) throws SQLException
    {
        return new BaseData(tableTypes.types.elementAt(row - 1));
    }
}
