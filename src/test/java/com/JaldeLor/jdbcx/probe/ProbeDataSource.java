package com.JaldeLor.jdbcx.probe;

import com.JaldeLor.jdbcx.base.BaseDataSource;

/** The data source of ProbeDriver. */
public class ProbeDataSource extends BaseDataSource
{
}
