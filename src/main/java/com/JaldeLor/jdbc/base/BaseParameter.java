package com.JaldeLor.jdbc.base;

import com.JaldeLor.util.UtilException;
import com.JaldeLor.util.UtilTransliterator;

import java.util.Calendar;

/***********************************************************************
 * Class                         : BaseParameter
 * <b><p>
 * Description       :  To hold parameter data for processing of SQL
 *                      statements.
 * </p>
 *
 */

public class BaseParameter extends BaseData
{

    //--------------------------- begin footprint -------------------------
    private static String footprint = "$Revision:   3.1.1.0  $";
    //--------------------------- end footprint ---------------------------

    // class constants

    // directions
    public static final int DIR_IN = 1;
    /**
     * The directions are distinct bits (1, 2, 4), but BaseParameters.set and get accept only
     * DIR_IN or DIR_OUT.
     */
    public static final int DIR_OUT = 2;
    public static final int DIR_INOUT = 4;

    // type
    public static final int TYPE_UNSPECIFIED = Integer.MAX_VALUE;

    // public class members

    // initialize properties to 'uninitialized' values

    public int sqlType = Integer.MAX_VALUE;

    /**
     * -1 means that no scale was given.
     */
    public int scale = -1;

    public Calendar cal;

    public UtilTransliterator transliterator;

    public String transliteratorCharSet;
    // public methods
    //

    public BaseParameter( BaseParameter p )
    {
        // The copy shares the data object and the Calendar with the source. The transliterator
        // fields are left null in the copy.
        data = p.data;

        type = p.type;

        sqlType = p.sqlType;

        scale = p.scale;

        this.cal = p.cal;
    }
    /**
     * The sqlType argument goes into the sqlType field, and the javaType argument goes to the
     * BaseData constructor.
     */
    public BaseParameter( int sqlType, int javaType, Object obj )
    {
        super( javaType, obj );
        this.sqlType = sqlType;
    }

    public BaseParameter( int sqlType, int javaType, Object obj, int scale )
    {
        super( javaType, obj );
        this.sqlType = sqlType;
        this.scale = scale;
    }

    public BaseParameter( int sqlType, int javaType, Object obj, Calendar cal )
    {
        super( javaType, obj );
        this.sqlType = sqlType;
        this.cal = cal;
    }

    /**
     * An explicitly set transliterator wins. Otherwise a new one is built from the charset name on
     * every call. The result is null when neither is set or when creation throws UtilException.
     */
    public UtilTransliterator getTransliterator()
    {
        UtilTransliterator txr = null;
        if (transliterator != null)
        {
            txr = transliterator;
        } else if (transliteratorCharSet != null)
        {
            try
            {
                txr = UtilTransliterator.GetNewTransliterator(
                                                   transliteratorCharSet );
            } catch (UtilException e){}
        }

        return txr;
    }


}//end class
