package com.JaldeLor.jdbcx.sqlserver;

import com.JaldeLor.jdbcx.base.BaseDataSource;

/**
 * Pooled data source for the SQL Server driver. Besides the base settings it
 * takes selectMethod: "cursor" runs selects through server cursors, "direct" (the default) does
 * not.
 */
public class SQLServerDataSource extends BaseDataSource
{
    public void setSelectMethod(String selectMethod)
    {
        setProperty("selectMethod", selectMethod);
    }
}
