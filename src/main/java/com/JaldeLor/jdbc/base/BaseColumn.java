package com.JaldeLor.jdbc.base;

import com.JaldeLor.util.UtilTransliterator;

import java.sql.ResultSetMetaData;

/**
 * The description of one result column, as the result set metadata reports it.
 */
public class BaseColumn
{
    public String name = "";
    public String label = "";
    public String tableName = "";
    public String typeName = "";
    /** java.sql.Types code */
    public int type;
    /** driver type code of the Java form of the values (see BaseData) */
    public int baseDataType = 1000;
    public int displaySize;
    public int precision;
    public int scale;
    public int isNullable = ResultSetMetaData.columnNullableUnknown;
    public boolean isAutoIncrement;
    public boolean isCaseSensitive;
    public boolean isCurrency;
    public boolean isSearchable = true;
    public boolean isSigned;
    public boolean isReadOnly;
    public boolean isWritable = true;
    public boolean isDefinitelyWritable;
    /** hidden columns were added by the driver and are not shown to the application */
    public boolean isHidden;
    /** key columns identify the row for client-side updates */
    public boolean isKey;
    public UtilTransliterator transliterator;

    public void setType(int sqlType)
    {
        type = sqlType;
        baseDataType = BaseData.mapJDBCTypeToJavaObjectType(sqlType);
    }

    public UtilTransliterator getTransliterator()
    {
        return transliterator;
    }
}
