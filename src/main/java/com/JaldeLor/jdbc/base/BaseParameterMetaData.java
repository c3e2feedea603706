package com.JaldeLor.jdbc.base;

import java.sql.ParameterMetaData;
import java.sql.SQLException;

/***********************************************************************
 * Class                         : BaseParameterMetaData
 * <b><p>
 * Description       : Object for retrieving information about the types
                       and properties for each parameter in a PreparedStatement
 *
 * <b>
 * Depends on        :  BaseParameters
 * </p>
 *
 */

public class BaseParameterMetaData implements ParameterMetaData
{

    /**
     * Every getter takes a 1-based JDBC ordinal and validates it first. An ordinal outside
     * 1..count() throws SQLException 6010 with state 07009. An ordinal in range with no stored
     * info throws 6088.
     */
    private static String footprint = "$Revision:   3.0.1.0  $";

    /**
     * Package-private and shared with the statement, so the metadata reflects later
     * setParameterInfo calls.
     */
    BaseParameters parameters;

    public BaseParameterMetaData (BaseParameters parameters)
    {
        this.parameters = parameters;
    }

    /**
     * This leaves parameters null, so every getter throws NullPointerException unless same-package
     * code assigns the field.
     */
    public BaseParameterMetaData()
    {
    }

    public int getParameterCount() throws SQLException
    {
        // Number of placeholder slots fixed at construction, not the number of parameters bound so
        // far.
        return parameters.count();
    }

/***********************************************************************
* Method                 : isNullable()
* Description            : Check if a parameter could be nullables
************************************************************************/

    public int isNullable (int ordinal)     throws SQLException
    {
        parameters.validateParameterIndex(ordinal);

        // The stored nullability code is returned as set by whoever filled the BaseParameterInfo.
        return parameters.getParameterInfo(ordinal-1).nullable;
    }


/***********************************************************************
* Method                 : isSigned()
* Description            : Check if a parameter is signed
************************************************************************/

    public boolean isSigned (int ordinal)   throws SQLException
    {

        parameters.validateParameterIndex(ordinal);

        return parameters.getParameterInfo(ordinal-1).signed;
    }

/***********************************************************************
* Method                 : getPrecision()
* Description            : Gets the precision of the parameter
************************************************************************/

    public int getPrecision (int ordinal)   throws SQLException
    {

        parameters.validateParameterIndex(ordinal);

        return parameters.getParameterInfo(ordinal-1).precision;
    }

/***********************************************************************
* Method                 : getScale()
* Description            : Gets the scale of the parameter
************************************************************************/

    public int getScale (int ordinal)   throws SQLException
    {
        parameters.validateParameterIndex(ordinal);

        return parameters.getParameterInfo(ordinal-1).scale;
    }

/***********************************************************************
* Method                 : getParameterType()
* Description            : Retrieve the SQL type code for a parameter
************************************************************************/

    public int getParameterType (int ordinal)   throws SQLException
    {
        parameters.validateParameterIndex(ordinal);

        return parameters.getParameterInfo(ordinal-1).sqlType;
    }

/***********************************************************************
* Method                 : getParameterTypeName()
* Description            : Retrieves the type name of a parameter
************************************************************************/

    public String getParameterTypeName(int ordinal)  throws SQLException
    {
        parameters.validateParameterIndex(ordinal);

        // Null when no native type name was recorded for this parameter.
        return parameters.getParameterInfo(ordinal-1).nativeTypeName;
    }

/***********************************************************************
* Method                 : getParameterClassName()
* Description            : Retrieves the class name of a parameter
************************************************************************/

    public String getParameterClassName( int ordinal ) throws SQLException
    {
        parameters.validateParameterIndex(ordinal);

        // Filled by BaseParameterInfo.setType from the SQL type.
        return parameters.getParameterInfo(ordinal-1).typeClassName;
    }


/***********************************************************************
* Method                 : getParameterMode()
* Description            : Retrieves the mode of a parameter
************************************************************************/

    public int getParameterMode (int ordinal)    throws SQLException
    {
        parameters.validateParameterIndex(ordinal);

        // The mode value is returned exactly as stored; nothing is derived here.
        return parameters.getParameterInfo(ordinal-1).mode;
    }

    // JDBC 4.x

    public <T> T unwrap(Class<T> iface) throws SQLException
    {
        if (iface.isInstance(this))
            return iface.cast(this);
        throw new java.sql.SQLFeatureNotSupportedException("ParameterMetaData.unwrap");
    }

    public boolean isWrapperFor(Class<?> iface) throws SQLException
    {
        return iface.isInstance(this);
    }
}//end class
