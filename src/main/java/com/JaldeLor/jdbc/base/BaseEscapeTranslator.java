package com.JaldeLor.jdbc.base;

/**
 * Turns JDBC escape clauses into the database's own SQL. getTranslationNeeded tells BaseSQL,
 * per escape type, whether an escape is left as written (0), only loses its braces (1) or is
 * handed to the matching translate method (2), whose null answer again leaves it as written.
 */
public class BaseEscapeTranslator
{
    protected BaseWarnings warnings;
    protected BaseExceptions exceptions;
    protected BaseImplStatement implStatement;
    /** set by a translate method whose answer is itself an escape clause the database reads */
    protected boolean translatedToEscape;

    public void setWarnings(BaseWarnings warnings)
    {
        this.warnings = warnings;
    }

    public void setExceptions(BaseExceptions exceptions)
    {
        this.exceptions = exceptions;
    }

    public void setImplStatement(BaseImplStatement implStatement)
    {
        this.implStatement = implStatement;
    }

    public int getTranslationNeeded(int escapeType)
    {
        return 0;
    }

    public String translateTimestampEscape(BaseTimestampEscape escape)
    {
        return null;
    }

    public String translateFunctionEscape(BaseFunctionEscape escape)
    {
        return null;
    }

    public String translateCallEscape(BaseCallEscape escape)
    {
        return null;
    }

    public String translateOuterJoinEscape(BaseEscape escape)
    {
        return null;
    }

    public String translateEscapeEscape(BaseEscapeEscape escape)
    {
        return null;
    }
}
