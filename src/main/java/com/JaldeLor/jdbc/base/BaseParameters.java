/*
 * Holds the values bound to a statement's parameters in two equal-length arrays, one for input and
 * one for output, plus an optional array of BaseParameterInfo. set and get take a 1-based ordinal,
 * while setParameterInfo and getParameterInfo take a 0-based index. BaseParameterMetaData bridges
 * the two by validating the ordinal and then subtracting one. Array sizes are fixed at
 * construction.
 */
package com.JaldeLor.jdbc.base;

import com.JaldeLor.util.UtilDebug;

import java.sql.SQLException;

public class BaseParameters
{

    //--------------------------- begin footprint -------------------------
    private static String footprint = "$Revision:   3.5.1.0  $";
    //--------------------------- end footprint ---------------------------

    private BaseParameter[] parametersIn;
    private BaseParameter[] parametersOut;
    BaseParameterInfo[]     parameterMetaData;
    private BaseExceptions exceptions;

    public BaseParameters (int parameters, BaseExceptions exceptions )
    {
        parametersIn = new BaseParameter[parameters];
        parametersOut = new BaseParameter[parameters];
        this.exceptions = exceptions;
    }

    public BaseParameters( BaseParameters bp, BaseExceptions exceptions)
    {
        // Copy constructor: makes a copy of each bound parameter
        // of the given instance and shares its parameter metadata.

        parametersIn = new BaseParameter[bp.parametersIn.length];
        parametersOut = new BaseParameter[bp.parametersOut.length];
        this.exceptions = exceptions;

        // The metadata array itself is shared, so once it exists a later setParameterInfo on
        // either instance is seen by both; if it is still null here, each instance later creates
        // its own.
        parameterMetaData = bp.parameterMetaData;

        for (int i = 0; i < parametersIn.length; i++)
        {
            if (bp.parametersIn[i] != null)
                parametersIn[i] = new BaseParameter(bp.parametersIn[i]);

            if (bp.parametersOut[i] != null)
                parametersOut[i] = new BaseParameter(bp.parametersOut[i]);
        }
    }

    /**
     * Only DIR_IN and DIR_OUT are stored, so DIR_INOUT or any other value writes neither array.
     * There is no bounds check here, so an ordinal outside 1..count() throws
     * ArrayIndexOutOfBoundsException.
     */
    public void set(int ordinal,
                    int direction,
                    BaseParameter parameter)
    {
        if (direction == BaseParameter.DIR_IN)
        {
            parametersIn[ordinal - 1] = parameter;
        } else if (direction == BaseParameter.DIR_OUT)
        {
            parametersOut[ordinal - 1] = parameter;
        } else
        {
            UtilDebug.assert_(
    "IN / OUT parameters are maintained as separate instances", false );
        }
    }

    /**
     * Clears only the input bindings; output entries and parameter info are kept.
     */
    public void clearInput()
    {
        for (int i = 0; i < count(); i++)
        {
            parametersIn[i] = null;
        }
    }

    public int count()
    {
        return parametersIn.length;
    }

    public BaseParameter get(int ordinal, int direction)
    {
        BaseParameter bp = null;

        if (direction == BaseParameter.DIR_IN)
        {
            bp = parametersIn[ordinal - 1];
        } else if (direction == BaseParameter.DIR_OUT)
        {
            bp = parametersOut[ordinal - 1];
        } else
        {
            UtilDebug.assert_(
    "IN / OUT parameters are maintained as separate instances", false );
        }

        return bp;
    }

    boolean isValidOrdinal(int ordinal)
    {
        if (ordinal > 0 && ordinal <= count())
            return true;
        else
            return false;
    } //end method

    /**
     * Counts an input value first, and an output value only where no input is set, so no ordinal
     * is counted twice. With three parameters bound as in, out and none, the total is 2 < 3 and
     * the result is false. With zero parameters it is true.
     */
    protected boolean haveMinimalBindings()
    {
        boolean okay = true;

        int parametersCount = count();

        int inArgs = 0;
        int outArgs = 0;

        for (int i = 0; i < parametersCount; i++)
        {
            if (parametersIn[i] != null)
                inArgs++;
            else if (parametersOut[i] != null)
            {
                outArgs++;
            }

        }//end for

        if (inArgs + outArgs < parametersCount)
            okay = false;

        return okay;
    }//end method


   //validates a parameter index of requested parameter. Throws an
  //applicable SQLException if the parameter index is not valid
  //
  void validateParameterIndex(int index) throws SQLException
  {
    if(!isValidOrdinal(index))
    {
      throw exceptions.getException(6010,"07009");
    }
  }//end method


  public void setParameterInfo(int index, BaseParameterInfo pi)
  {
    if( parameterMetaData == null)
    {
        parameterMetaData = new BaseParameterInfo[count()];
    }

    // A second call with the same index replaces the earlier info.
    parameterMetaData[index] = pi;

  }

  public BaseParameterInfo getParameterInfo(int index) throws SQLException
  {
    // Null metadata, an index past the end and an unset slot all give the same exception. A
    // negative index is not checked and throws ArrayIndexOutOfBoundsException.
    if((parameterMetaData == null) || (index > (parameterMetaData.length - 1))
        || parameterMetaData[index] == null)
    {
      throw exceptions.getException(6088);
    }

    return parameterMetaData[index];
  }

}//end class
