/*
 * Rewrites JDBC escape clauses into SQL Server syntax for the base translator.
 * getTranslationNeeded tells the base class, per escape type, which kind of handling to apply; the
 * translate methods then return replacement text, or null to leave an escape as it is. Whenever a
 * function or timestamp escape is rewritten, translatedToEscape is set on the base class, and a
 * truncated timestamp also adds warning 7008.
 */
package com.JaldeLor.jdbc.sqlserver;

import com.JaldeLor.jdbc.base.BaseCallEscape;
import com.JaldeLor.jdbc.base.BaseEscape;
import com.JaldeLor.jdbc.base.BaseEscapeTranslator;
import com.JaldeLor.jdbc.base.BaseFunctionEscape;
import com.JaldeLor.jdbc.base.BaseTimestampEscape;
import com.JaldeLor.util.UtilDebug;

public class SQLServerEscapeTranslator extends BaseEscapeTranslator {
                    
    private static String footprint = "$Revision:   3.0.1.0  $";
                              
    /**
     * Returns 2 for TIME, TIMESTAMP, FUNCTION and both CALL types, 1 for ESCAPE and 0 for DATE and
     * OUTER_JOIN; an unknown type fails a debug assertion and still returns 0.
     */
    public int getTranslationNeeded(int type) {
        int translationNeeded = 0;
        switch (type) {
        case BaseEscape.TIME:
        case BaseEscape.TIMESTAMP:
        case BaseEscape.FUNCTION:
        case BaseEscape.CALL_PROCEDURE:
        case BaseEscape.CALL_FUNCTION:
            translationNeeded = 2;
            break;
        case BaseEscape.DATE:
        case BaseEscape.OUTER_JOIN:
            translationNeeded = 0;
            break;
        case BaseEscape.ESCAPE:
            translationNeeded = 1;
            break;
        default:
            UtilDebug.assert_("Unknown escape type.", false);
            break;
        }
        return translationNeeded;
    }

    //  Translate Function escape:

    public String translateFunctionEscape(BaseFunctionEscape escape) {
        //  Only the CONVERT function is translated; it is rewritten into
        //  the ODBC escape form with an SQL_ type name.
                    
        String rc = null;
        switch (escape.getFunctionType()) {                           
        // Function type 72 is the only one rewritten; every other function escape yields null.
        case 72:
            String newFullEscape = new String("{fn CONVERT(");
            newFullEscape += escape.getParameter(1);
            newFullEscape += ", SQL_";

            String cTypeT = escape.getParameter(2).toString();
            // The prefix test is case-insensitive and only checks the start of the name, which is
            // then appended in its original case: "date" gives {fn CONVERT(x, SQL_TYPE_date)},
            // while "INTEGER" gives {fn CONVERT(x, SQL_INTEGER)}.
            if (cTypeT.regionMatches(true, 0, "TIME", 0, 4) ||
                cTypeT.regionMatches(true, 0, "DATE", 0, 4) ||
                cTypeT.regionMatches(true, 0, "TIMESTAMP", 0, 9)) {
                // Date and time types take the TYPE_ prefix.
                newFullEscape += "TYPE_";
            }   
            newFullEscape += cTypeT;
            newFullEscape += ")}";                       
            rc = newFullEscape;
            super.translatedToEscape = true;
            break;                    
        default:
            rc = null;
            break;
        }
        return rc;
    }
  
    //  Translate timestamp escape:

    public String translateTimestampEscape(BaseTimestampEscape escape) {
        // Seconds fractions longer than three digits are truncated to
        // milliseconds, and a warning is added rather than an error.

        String rc = null;
        switch (escape.getEscapeType()) {
        case BaseEscape.TIME:
        case BaseEscape.TIMESTAMP:
            String secFraction = escape.getSecondsFraction();
            // A fraction of three digits or fewer, or none at all, leaves rc null so the escape is
            // kept as written.
            if (secFraction != null && secFraction.length() > 3) {             
                String newFullEscape = new String();
                // Escape type 3 rebuilds the date part as well; the other case emits only the
                // time.
                if (escape.getEscapeType() == 3)                                                      
                    newFullEscape += ("{ts \'" + escape.getYear() + "-" +
                                      escape.getMonth() + "-" + escape.getDay() +
                                      " ");
                else
                    newFullEscape += ("{t \'");
                                       
                // substring(0, 3) keeps the first three digits without rounding: a time of
                // 10:20:30.123456 becomes {t '10:20:30.123'}.
                newFullEscape += (escape.getHour() + ":" +
                                  escape.getMinutes() + ":" +
                                  escape.getSeconds() + "." +
                                  secFraction.substring(0, 3) + "\'}");     
                rc = newFullEscape;
                warnings.add(7008);  // have to add this manually
                super.translatedToEscape = true;
            }
            break;
        default:
           //  Do nothing
           break;                                    
        }                    
        return rc;
    }
      
        //  Translate CALL escape:

    public String translateCallEscape(BaseCallEscape escape) {
        // We need to prepend the word EXEC to the string.
                                           
        String newFullEscape = new String("EXEC ");
        // Escape type 7 adds a return-value placeholder, so with procedure name p the text starts
        // EXEC ? = p, followed by a space and the parameter text; otherwise it starts EXEC p.
        if (((BaseEscape)escape).getEscapeType() == 7)
            newFullEscape += "? = ";

                                           
        // Call escape code to build the parameter part of SP statement.
                    
        newFullEscape += (escape.getProcedureName() + " " +
                          escape.getAllParameters());
        // Unlike the other translate methods this never returns null and does not set
        // translatedToEscape.
        return newFullEscape;
    }
}
