/*
 * Turns a statement's SQL into the text the driver sends and answers questions about that text's
 * structure. process() rebuilds all per-statement state (text, marker offsets, marker texts reset
 * to ?, and type); it runs in the constructor and again for every batch entry, so texts given to
 * setParameter or setSelectColumnSpecification last only until the next batch statement. The
 * character scans call skip() at each position, which returns the index past any quoted text or
 * comment starting there, so a ?, brace, comma, parenthesis or keyword inside them is ignored. The
 * structural queries rescan text on every call instead of caching offsets.
 */
package com.JaldeLor.jdbc.base;

import java.sql.SQLException;
import java.util.Vector;

/**
 * A statement's SQL text as the driver sends it: JDBC escapes translated through the
 * connection's BaseEscapeTranslator, the ? parameter markers located (each can be given the
 * text that replaces it), and, when asked, the top-level select list and FROM clause of a
 * query. Quoted text ('...', "...", [...], and the connection's quoting character) and
 * comments are never looked into. A batch holds several statements; nextBatchStatement makes
 * the next one current.
 */
public class BaseSQL
{
    /**
     * The caller's SQL exactly as given; neither escape translation nor select-list edits change
     * it.
     */
    private String original;
    /**
     * Escapes are translated when bit 1 is set or the value is exactly 4, so 5 translates and 2
     * does not; the flags are kept so that BaseSQL(sql, like) processes driver SQL the same way.
     */
    private int processingFlags;
    /**
     * An extra quote character, handled by skip() like the double quote, including doubling it
     * inside the quoted text.
     */
    private char quotingChar;
    /**
     * When null, escapes are still checked for syntax but left in the text as written.
     */
    private BaseEscapeTranslator translator;
    private BaseExceptions exceptions;

    /** the text after escape processing and select-list changes, markers still as ? */
    private String text;
    /**
     * Offsets in text of each ? outside quoted text and comments, ascending; markerTexts holds the
     * replacement for the marker at the same index.
     */
    private int[] markers = new int[0];
    private String[] markerTexts = new String[0];
    private int type;

    /**
     * Each entry is an Object[] of the SQL string and its processing flags as an Integer.
     */
    private Vector batch = new Vector();
    /**
     * Index of the entry nextBatchStatement processes next; only clearBatch resets it.
     */
    private int batchPosition;

    public BaseSQL(String sql, int processingFlags, char quotingChar,
                   BaseEscapeTranslator translator, BaseExceptions exceptions) throws SQLException
    {
        this.quotingChar = quotingChar;
        this.translator = translator;
        this.exceptions = exceptions;
        // Malformed escape syntax makes construction fail with message 6091 and SQLState 42000.
        process(sql, processingFlags);
    }

    /** SQL of the driver's own, processed like the given statement's. */
    public BaseSQL(String sql, BaseSQL like) throws SQLException
    {
        this(sql, like.processingFlags, like.quotingChar, like.translator, like.exceptions);
    }

    /** An empty batch. */
    public BaseSQL(char quotingChar, BaseEscapeTranslator translator, BaseExceptions exceptions)
    {
        this.quotingChar = quotingChar;
        this.translator = translator;
        this.exceptions = exceptions;
        // Until nextBatchStatement runs, the text is empty, so there are no markers, getFormatted
        // returns an empty string and getType returns 0.
        original = text = "";
    }

    private void process(String sql, int flags) throws SQLException
    {
        original = sql;
        processingFlags = flags;
        text = ((flags & 1) != 0 || flags == 4) ? translateEscapes(sql) : sql;
        findMarkers();
        // Rebuilding the marker texts here drops any parameter texts set for an earlier batch
        // statement.
        markerTexts = new String[markers.length];
        for (int i = 0; i < markerTexts.length; i++)
            markerTexts[i] = "?";
        // Type 1 needs SELECT as the first word and neither a top-level INTO nor a top-level
        // semicolon: (select a from t) gives 1, select a into t2 from t gives 0 and select 1;
        // select 2 gives 0.
        type = firstKeywordIs("SELECT") && findTopLevel("INTO", 0) < 0 && findTopLevel(";", 0) < 0 ? 1 : 0;
    }

    // ------------------------------------------------------------------ batch

    public void addToBatch(String sql, int processingFlags)
    {
        batch.addElement(new Object[] {sql, Integer.valueOf(processingFlags)});
    }

    public int batchSize()
    {
        return batch.size();
    }

    public void clearBatch()
    {
        batch.removeAllElements();
        batchPosition = 0;
    }

    public void nextBatchStatement() throws SQLException
    {
        // Entries are processed once each, in the order added; calling this more times than
        // entries added since clearBatch makes elementAt throw ArrayIndexOutOfBoundsException.
        Object[] next = (Object[]) batch.elementAt(batchPosition++);
        process((String) next[0], ((Integer) next[1]).intValue());
    }

    // ------------------------------------------------------------------ text and markers

    public String getOriginal()
    {
        return original;
    }

    /** 1 for a single SELECT without INTO, else 0 */
    public int getType()
    {
        return type;
    }

    public int getParameterCount()
    {
        return markers.length;
    }

    /** The marker at index (0-based) is sent as text instead of ?. */
    public void setParameter(int index, String markerText)
    {
        // The index is 0-based and must be below getParameterCount(); getFormatted splices the
        // text in as it is, with no quoting.
        markerTexts[index] = markerText;
    }

    /** The text between the previous marker (or the start) and the marker at index, right-trimmed. */
    public String getStringPrecedingParameter(int index)
    {
        // For text "a = ? AND b =  ?" the markers are at 4 and 15, so index 1 takes characters 5
        // to 14, " AND b =  ", and returns " AND b =" with its leading space kept.
        int from = (index == 0) ? 0 : markers[index - 1] + 1;
        String s = text.substring(from, markers[index]);
        int end = s.length();
        while (end > 0 && Character.isWhitespace(s.charAt(end - 1)))
            end--;
        return s.substring(0, end);
    }

    public String getFormatted()
    {
        StringBuffer sb = new StringBuffer();
        int from = 0;
        for (int i = 0; i < markers.length; i++)
        {
            // Copies the text up to each marker, then that marker's text in place of the ?; with
            // no parameters set the result equals text.
            sb.append(text, from, markers[i]).append(markerTexts[i]);
            from = markers[i] + 1;
        }
        return sb.append(text.substring(from)).toString();
    }

    public String toString()
    {
        return getFormatted();
    }

    private void findMarkers()
    {
        Vector found = new Vector();
        // In where c = '?' or d = ? -- x? only the ? after d is a marker, because the quoted one
        // and the one in the comment are skipped.
        for (int i = 0; i < text.length(); )
        {
            int skip = skip(text, i);
            if (skip > i)
            {
                i = skip;
                continue;
            }
            if (text.charAt(i) == '?')
                found.addElement(Integer.valueOf(i));
            i++;
        }
        markers = new int[found.size()];
        for (int i = 0; i < markers.length; i++)
            markers[i] = ((Integer) found.elementAt(i)).intValue();
    }

    /**
     * If a quoted string, bracketed name or comment starts at i, the index after it; else i.
     */
    private int skip(String s, int i)
    {
        char c = s.charAt(i);
        char close = 0;
        // Single and double quotes and the connection's quoting character close on themselves; '['
        // closes on ']'.
        if (c == '\'' || c == '"' || c == quotingChar)
            close = c;
        else if (c == '[')
            close = ']';
        if (close != 0)
        {
            int j = i + 1;
            while (j < s.length())
            {
                if (s.charAt(j) == close)
                {
                    // A doubled closing quote stays inside the string, so 'it''s' is skipped as a
                    // whole; a bracketed name ends at its first ].
                    if (close != ']' && j + 1 < s.length() && s.charAt(j + 1) == close)
                    {
                        j += 2;
                        continue;
                    }
                    return j + 1;
                }
                j++;
            }
            // Unterminated quoted text runs to the end of the string.
            return s.length();
        }
        if (s.startsWith("--", i))
        {
            int nl = s.indexOf('\n', i);
            // A -- comment ends after its newline or at the end of the text; block comments below
            // do not nest.
            return nl < 0 ? s.length() : nl + 1;
        }
        if (s.startsWith("/*", i))
        {
            int end = s.indexOf("*/", i + 2);
            return end < 0 ? s.length() : end + 2;
        }
        return i;
    }

    // ------------------------------------------------------------------ escapes

    private SQLException syntaxError(String escape)
    {
        return exceptions.getException(6091, new String[] {escape}, "42000");
    }

    private String translateEscapes(String s) throws SQLException
    {
        StringBuffer out = new StringBuffer();
        int i = 0;
        while (i < s.length())
        {
            int skip = skip(s, i);
            if (skip > i)
            {
                // Quoted text and comments are copied unchanged, so braces inside them are not
                // escapes.
                out.append(s, i, skip);
                i = skip;
                continue;
            }
            char c = s.charAt(i);
            // A closing brace outside any escape and outside quotes is a syntax error, reported
            // with the rest of the text.
            if (c == '}')
                throw syntaxError(s.substring(i));
            if (c != '{')
            {
                out.append(c);
                i++;
                continue;
            }
            // Finds the brace matching the one at i by counting nesting while skipping quoted
            // text; if the text ends first, the escape is unterminated.
            int depth = 0;
            int j = i;
            while (j < s.length())
            {
                int k = skip(s, j);
                if (k > j)
                {
                    j = k;
                    continue;
                }
                if (s.charAt(j) == '{')
                    depth++;
                else if (s.charAt(j) == '}' && --depth == 0)
                    break;
                j++;
            }
            if (j >= s.length())
                throw syntaxError(s.substring(i));
            // Nested escapes are translated first, so in {fn UCASE({fn LTRIM(x)})} the LTRIM
            // escape is replaced before UCASE is parsed, and its result becomes the outer escape's
            // argument text.
            String inner = translateEscapes(s.substring(i + 1, j));
            out.append(translateEscape(inner));
            i = j + 1;
        }
        return out.toString();
    }

    /** @param inner the text between the braces, nested escapes already translated */
    private String translateEscape(String inner) throws SQLException
    {
        // whole is rebuilt from the already translated inner text, so for a nested escape it
        // differs from the caller's text.
        String whole = "{" + inner + "}";
        String body = inner.trim();
        int kw = 0;
        // The keyword is the leading run of letters and ?, so in ?= call f(?) it is ? and the rest
        // starts with =.
        while (kw < body.length() && (Character.isLetter(body.charAt(kw)) || body.charAt(kw) == '?'))
            kw++;
        String keyword = body.substring(0, kw).toLowerCase();
        String rest = body.substring(kw).trim();
        BaseEscape escape;

        if (keyword.equals("d") || keyword.equals("t") || keyword.equals("ts"))
        {
            BaseTimestampEscape ts = new BaseTimestampEscape();
            ts.setEscapeType(keyword.equals("d") ? BaseEscape.DATE
                             : keyword.equals("t") ? BaseEscape.TIME : BaseEscape.TIMESTAMP);
            // The literal must be wrapped in single quotes and be accepted by setLiteral once the
            // quotes are removed.
            if (rest.length() < 2 || rest.charAt(0) != '\'' || rest.charAt(rest.length() - 1) != '\''
                || !ts.setLiteral(rest.substring(1, rest.length() - 1)))
                throw syntaxError(whole);
            escape = ts;
        }
        else if (keyword.equals("fn"))
        {
            BaseFunctionEscape fn = new BaseFunctionEscape();
            fn.setEscapeType(BaseEscape.FUNCTION);
            int open = rest.indexOf('(');
            // A non-empty name must come before the parenthesis and the text must end with ), as
            // in fn LTRIM(x).
            if (open <= 0 || !rest.endsWith(")"))
                throw syntaxError(whole);
            fn.setFunctionName(rest.substring(0, open).trim());
            addArguments(fn, rest.substring(open + 1, rest.length() - 1));
            escape = fn;
        }
        else if (keyword.equals("call") || keyword.equals("?"))
        {
            BaseCallEscape call = new BaseCallEscape();
            call.setEscapeType(BaseEscape.CALL_PROCEDURE);
            if (keyword.equals("?"))
            {
                // The ?= form needs = and then call, in any case, before the name, and it becomes
                // a function call rather than a procedure call.
                if (!rest.startsWith("="))
                    throw syntaxError(whole);
                rest = rest.substring(1).trim();
                if (!rest.regionMatches(true, 0, "call", 0, 4))
                    throw syntaxError(whole);
                rest = rest.substring(4).trim();
                call.setEscapeType(BaseEscape.CALL_FUNCTION);
            }
            int open = rest.indexOf('(');
            // Without parentheses the whole rest is the name, as in call p; an empty name in
            // either form is a syntax error.
            if (open < 0)
            {
                call.setProcedureName(rest);
            }
            else
            {
                if (!rest.endsWith(")"))
                    throw syntaxError(whole);
                call.setProcedureName(rest.substring(0, open).trim());
                addArguments(call, rest.substring(open + 1, rest.length() - 1));
            }
            if (call.getProcedureName().length() == 0)
                throw syntaxError(whole);
            escape = call;
        }
        else if (keyword.equals("oj"))
        {
            // Nothing after oj is parsed here; the translator gets the join only as part of the
            // escape text.
            escape = new BaseEscape();
            escape.setEscapeType(BaseEscape.OUTER_JOIN);
        }
        else if (keyword.equals("escape"))
        {
            BaseEscapeEscape esc = new BaseEscapeEscape();
            esc.setEscapeType(BaseEscape.ESCAPE);
            // The rest must be exactly one character between single quotes, such as '!', and it is
            // stored with its quotes.
            if (rest.length() != 3 || rest.charAt(0) != '\'' || rest.charAt(2) != '\'')
                throw syntaxError(whole);
            esc.setEscapeCharacter(rest);
            escape = esc;
        }
        else
        {
            throw syntaxError(whole);
        }
        escape.setEscapeTypeText(whole);

        // Without a translator the escape has only been validated and is kept as written.
        if (translator == null)
            return whole;
        // Result 1 keeps the escape's contents without braces; 2 asks the translator, keeping the
        // escape unchanged when it returns null; any other value keeps the escape as written.
        switch (translator.getTranslationNeeded(escape.getEscapeType()))
        {
            case 1:
                return inner;
            case 2:
                // Cleared before each translate call, so whatever the call leaves in it belongs to
                // this escape alone.
                translator.translatedToEscape = false;
                String translated = null;
                switch (escape.getEscapeType())
                {
                    case BaseEscape.TIME:
                    case BaseEscape.DATE:
                    case BaseEscape.TIMESTAMP:
                        translated = translator.translateTimestampEscape((BaseTimestampEscape) escape);
                        break;
                    case BaseEscape.FUNCTION:
                        translated = translator.translateFunctionEscape((BaseFunctionEscape) escape);
                        break;
                    case BaseEscape.CALL_PROCEDURE:
                    case BaseEscape.CALL_FUNCTION:
                        translated = translator.translateCallEscape((BaseCallEscape) escape);
                        break;
                    case BaseEscape.OUTER_JOIN:
                        translated = translator.translateOuterJoinEscape(escape);
                        break;
                    case BaseEscape.ESCAPE:
                        translated = translator.translateEscapeEscape((BaseEscapeEscape) escape);
                        break;
                }
                return translated == null ? whole : translated;
            default:
                return whole;
        }
    }

    /** Splits the argument text at top-level commas into the escape's parameter list. */
    private void addArguments(BaseEscapeParameterList list, String args)
    {
        // Blank argument text gives no parameters, so f() has zero arguments.
        if (args.trim().length() == 0)
            return;
        int depth = 0;
        int from = 0;
        for (int i = 0; i < args.length(); )
        {
            int skip = skip(args, i);
            if (skip > i)
            {
                i = skip;
                continue;
            }
            char c = args.charAt(i);
            // Commas inside parentheses or quoted text do not split, so a, f(b, c), 'x,y' gives
            // three arguments; a trailing comma, as in a, adds an empty last one.
            if (c == '(')
                depth++;
            else if (c == ')')
                depth--;
            else if (c == ',' && depth == 0)
            {
                list.addParameter(new StringBuffer(args.substring(from, i).trim()));
                from = i + 1;
            }
            i++;
        }
        list.addParameter(new StringBuffer(args.substring(from).trim()));
    }

    // ------------------------------------------------------------------ query structure

    /**
     * Start of the keyword (or ; or ,) at parenthesis depth 0 from index from, or -1. A keyword
     * must stand as a word of its own.
     */
    private int findTopLevel(String word, int from)
    {
        int depth = 0;
        // The scan starts at 0 even when from is later, so that depth and quoted text are tracked
        // correctly; matches before from are passed by.
        for (int i = 0; i < text.length(); )
        {
            int skip = skip(text, i);
            if (skip > i)
            {
                i = skip;
                continue;
            }
            // Keywords match in any case and only as whole words, with _, @, # and $ counted as
            // word characters, so FROM_DATE and @from are not FROM; ; and , need no word
            // boundaries.
            char c = text.charAt(i);
            if (c == '(')
                depth++;
            else if (c == ')')
                depth--;
            else if (depth == 0 && i >= from && text.regionMatches(true, i, word, 0, word.length())
                     && (!Character.isLetter(word.charAt(0))
                         || ((i == 0 || !isWordChar(text.charAt(i - 1)))
                             && (i + word.length() >= text.length()
                                 || !isWordChar(text.charAt(i + word.length()))))))
                return i;
            i++;
        }
        return -1;
    }

    private static boolean isWordChar(char c)
    {
        return Character.isLetterOrDigit(c) || c == '_' || c == '@' || c == '#' || c == '$';
    }

    private boolean firstKeywordIs(String word)
    {
        int i = 0;
        while (i < text.length())
        {
            int skip = skip(text, i);
            if (skip > i && text.charAt(i) != '\'' && text.charAt(i) != '"' && text.charAt(i) != '[')
                i = skip;
            else if (Character.isWhitespace(text.charAt(i)) || text.charAt(i) == '(')
                i++;
            else
                break;
        }
        // The word must end there too, so SELECTED does not match SELECT.
        return text.regionMatches(true, i, word, 0, word.length())
               && (i + word.length() >= text.length() || !isWordChar(text.charAt(i + word.length())));
    }

    /** start and end of the top-level select list, or null */
    private int[] selectList()
    {
        int select = findTopLevel("SELECT", 0);
        if (select < 0)
            return null;
        int from = findTopLevel("FROM", select);
        int start = select + 6;
        int distinct = findTopLevel("DISTINCT", start);
        // DISTINCT is left out only when nothing but whitespace separates it from SELECT: in
        // SELECT DISTINCT a, b FROM t the list starts at 15 and ends at FROM at 21, giving " a, b
        // ".
        if (distinct >= 0 && text.substring(start, distinct).trim().length() == 0)
            start = distinct + 8;
        // Without a top-level FROM the list runs to the end of the text, as in select 1.
        return new int[] {start, from < 0 ? text.length() : from};
    }

    /** start and end of each column of the top-level select list */
    private Vector selectColumns()
    {
        Vector v = new Vector();
        int[] range = selectList();
        if (range == null)
            return v;
        // Depth is counted from the list's start, so commas in function calls or subqueries do not
        // split columns; once a SELECT is found there is at least one range, and " a, b " yields
        // 15 to 17 and 18 to 21, untrimmed.
        int depth = 0;
        int from = range[0];
        for (int i = range[0]; i < range[1]; )
        {
            int skip = skip(text, i);
            if (skip > i)
            {
                i = skip;
                continue;
            }
            char c = text.charAt(i);
            if (c == '(')
                depth++;
            else if (c == ')')
                depth--;
            else if (c == ',' && depth == 0)
            {
                v.addElement(new int[] {from, i});
                from = i + 1;
            }
            i++;
        }
        v.addElement(new int[] {from, range[1]});
        return v;
    }

    /** The number of columns in the top-level select list. */
    public int getSelectColumnSpecificationCount()
    {
        // Recomputed from text on every call, so it reflects select-list edits; 0 when there is no
        // top-level SELECT.
        return selectColumns().size();
    }

    /** The select list's column at index (from 0), as its one text element. */
    public Vector getSelectColumnSpecification(int index)
    {
        Vector v = new Vector();
        Vector columns = selectColumns();
        // An out-of-range index yields an empty vector rather than an exception; the element keeps
        // its surrounding whitespace.
        if (index < 0 || index >= columns.size())
            return v;
        int[] range = (int[]) columns.elementAt(index);
        v.addElement(text.substring(range[0], range[1]));
        return v;
    }

    public boolean selectColumnSpecificationContainsValue(Vector specification, String value)
    {
        // Elements are trimmed and compared ignoring case, so an element " * " contains the value
        // "*".
        for (int i = 0; i < specification.size(); i++)
            if (((String) specification.elementAt(i)).trim().equalsIgnoreCase(value))
                return true;
        return false;
    }

    /** Replaces the select list's column at index with the given text. */
    public void setSelectColumnSpecification(int index, String selectList)
    {
        Vector columns = selectColumns();
        // An index out of range leaves the text unchanged.
        if (index < 0 || index >= columns.size())
            return;
        int[] range = (int[]) columns.elementAt(index);
        String[] texts = markerTexts;
        // Spaces on both sides keep the new text apart from a neighbouring comma, SELECT or FROM;
        // original is not changed.
        text = text.substring(0, range[0]) + " " + selectList.trim() + " " + text.substring(range[1]);
        findMarkers();
        // The splice shifts offsets, so the markers are found again, while the marker texts set so
        // far are kept by index.
        markerTexts = texts;
    }

    /** The table of a FROM clause naming exactly one table (without its alias), else null. */
    public String getSingleTableFromSpecification()
    {
        int from = findTopLevel("FROM", 0);
        if (from < 0)
            return null;
        int end = text.length();
        // The clause ends at the earliest of these top-level keywords after FROM, or at the end of
        // the text.
        String[] enders = {"WHERE", "GROUP", "HAVING", "ORDER", "UNION", "INTERSECT", "EXCEPT", "FOR", ";"};
        for (int i = 0; i < enders.length; i++)
        {
            int e = findTopLevel(enders[i], from + 4);
            if (e >= 0 && e < end)
                end = e;
        }
        String clause = text.substring(from + 4, end).trim();
        // Any comma, parenthesis or JOIN word gives null, even inside a quoted name, so lists of
        // tables, joins and subqueries have no single table.
        if (clause.length() == 0 || clause.indexOf(',') >= 0 || clause.indexOf('(') >= 0
            || clause.toUpperCase().matches(".*\\bJOIN\\b.*"))
            return null;
        int i = 0;
        // The name ends at the first whitespace outside quoted text, so FROM dbo.t x WHERE a = 1
        // gives dbo.t, and a bracketed name with spaces keeps its brackets.
        while (i < clause.length())
        {
            int skip = skip(clause, i);
            if (skip > i)
                i = skip;
            else if (Character.isWhitespace(clause.charAt(i)))
                break;
            else
                i++;
        }
        return clause.substring(0, i);
    }

    public boolean hasGroupBy()
    {
        // Only top-level occurrences count, so a GROUP BY inside a subquery gives false.
        return findTopLevel("GROUP", 0) >= 0;
    }

    public boolean hasHaving()
    {
        return findTopLevel("HAVING", 0) >= 0;
    }

    public boolean hasSetOperation()
    {
        return findTopLevel("UNION", 0) >= 0 || findTopLevel("INTERSECT", 0) >= 0
               || findTopLevel("EXCEPT", 0) >= 0 || findTopLevel("MINUS", 0) >= 0;
    }
}
