package com.JaldeLor.jdbc.sqlserver;

import com.JaldeLor.util.UtilTransliterator;

/**
 * Holds one column's TDS type and its value for the current row; data stays null until setData is
 * called and may be set to null for empty columns.
 */
public class SQLServerColumn {
                            
    private static String footprint = "$Revision:   3.0.1.0  $";

    //  The TDS type of this column.

    public byte TDSType = 0;                                                                
    
    //  Data for this column.
    //  This may be null if the column does not contain data.

    Object data = null;

    //  The base JDBC data type for this column.

    public int baseDataType;

    //  A transliterator used to convert non-Unicode character strings
    //      in the returned records.

    public UtilTransliterator nonUnicodeCharTransliterator = null;

    //  Text, image and ntext columns are long columns.

    public boolean isLongColumn()
    {                
        // True only for the three TDS type codes listed; every other type, including the default
        // 0, is not long.
        if (this.TDSType == (byte) 0x23 || this.TDSType == (byte) 0x63 || this.TDSType == (byte) 0x22)
            {
                return true;
            }
        else
            {
                return false;
            }
    }

    public byte getTDSType()
    {
        return this.TDSType;
    }
                                
    public void setTDSType(byte tdstype)
    {
        this.TDSType = tdstype;
    }
                                
    public Object getData()
    {
        return this.data;
    }

    public void setData(Object data)
    {
        this.data = data;
    }
            
}
