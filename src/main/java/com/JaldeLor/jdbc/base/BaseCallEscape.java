package com.JaldeLor.jdbc.base;

/**
 * A {call name(arguments)} escape (CALL_PROCEDURE) or {? = call name(arguments)}
 * (CALL_FUNCTION, the first marker receiving the return value).
 */
public class BaseCallEscape extends BaseEscapeParameterList
{
    private String procedureName;

    public final String getProcedureName()
    {
        return procedureName;
    }

    final void setProcedureName(String name)
    {
        procedureName = name;
    }

    public void resetEscapeData()
    {
        procedureName = null;
        super.resetEscapeData();
    }
}
