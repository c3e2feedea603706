package com.JaldeLor.jdbc.base;

/**
 * A {fn name(arguments)} escape. The function type is the 1-based position of the name in
 * the ODBC scalar function list (string, numeric, time and date, system, conversion
 * functions, in that order); 0 for a name not in the list.
 */
public class BaseFunctionEscape extends BaseEscapeParameterList
{
    static final String[] FUNCTIONS = {
        // string functions
        "ASCII", "BIT_LENGTH", "CHAR", "CHAR_LENGTH", "CHARACTER_LENGTH", "CONCAT", "DIFFERENCE",
        "INSERT", "LCASE", "LEFT", "LENGTH", "LOCATE", "LTRIM", "OCTET_LENGTH", "POSITION",
        "REPEAT", "REPLACE", "RIGHT", "RTRIM", "SOUNDEX", "SPACE", "SUBSTRING", "UCASE",
        // numeric functions
        "ABS", "ACOS", "ASIN", "ATAN", "ATAN2", "CEILING", "COS", "COT", "DEGREES", "EXP",
        "FLOOR", "LOG", "LOG10", "MOD", "PI", "POWER", "RADIANS", "RAND", "ROUND", "SIGN", "SIN",
        "SQRT", "TAN", "TRUNCATE",
        // time and date functions
        "CURRENT_DATE", "CURRENT_TIME", "CURRENT_TIMESTAMP", "CURDATE", "CURTIME", "DAYNAME",
        "DAYOFMONTH", "DAYOFWEEK", "DAYOFYEAR", "EXTRACT", "HOUR", "MINUTE", "MONTH",
        "MONTHNAME", "NOW", "QUARTER", "SECOND", "TIMESTAMPADD", "TIMESTAMPDIFF", "WEEK", "YEAR",
        // system functions
        "DATABASE", "IFNULL", "USER",
        // conversion
        "CONVERT"
    };

    private int functionType;

    public final int getFunctionType()
    {
        return functionType;
    }

    final void setFunctionName(String name)
    {
        functionType = 0;
        for (int i = 0; i < FUNCTIONS.length; i++)
            if (FUNCTIONS[i].equalsIgnoreCase(name))
                functionType = i + 1;
    }

    public void resetEscapeData()
    {
        functionType = 0;
        super.resetEscapeData();
    }
}
