package com.JaldeLor.jdbc.base;

/***********************************************************************
 * Class                         : BaseParameterInfo
 * <b><p>
 * Description       : Stores information about the parameter of a PreparedStatement.
 * </p>
 *
 */

public class BaseParameterInfo
{

    //--------------------------- begin footprint -------------------------
    private static String footprint = "$Revision:   3.1.1.0  $";
    //--------------------------- end footprint ---------------------------

    public int          sqlType;                 // the SQL type of the parameter
    public int          mode;                    // in, inout, out
    public int          nullable;                // Parameter Nullable?
    public boolean      signed;                  // Parameter Signed?
    public int          precision;               // Parameter precision
    public int          scale;                   // Parameter scale
    public String       nativeTypeName;          // Native type name
    public String       typeClassName;           // Type class name


    /**
     * Set the SQL type code for this parameter
     *
     * @param sqlType SQL type code defined by java.sql.Types
     */
    public void setType (int sqlType)
    {
        this.sqlType = sqlType;

        // Fill in this.precision and this.scale from the type info,
        // unless the type reports -1 for them.
        //

        int info[] = BaseData.getInfoForSQLType(sqlType);

        if (info[1] != -1)
        {
            precision = info[1];
        }

        if (info[2] != -1)
        {
            scale = info[2];
        }

    	// Set on every call, so the class name always follows the latest type.
    	typeClassName = BaseData.mapJDBCTypeToJavaObjectTypeName(sqlType);

    }//end method

}//end class
