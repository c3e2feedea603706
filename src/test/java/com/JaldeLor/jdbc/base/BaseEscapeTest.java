/*
 * Tests how BaseSQL parses statement text. It finds JDBC escape clauses, hands each one to a
 * BaseEscapeTranslator and splices the returned text in. It counts parameter markers outside
 * quotes and comments, and it exposes the select list and from clause. A recording Translator
 * keeps every escape object it receives, so a test can inspect them afterwards. Bad escape syntax
 * ends in a SQLException with state 42000, and the last test builds an escape parse tree by hand
 * and walks it with a cursor.
 */
package com.JaldeLor.jdbc.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.SQLException;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * JDBC escape clauses and parameter markers as BaseSQL hands them to the statement code.
 */
public class BaseEscapeTest
{
    /**
     * Message source for the parser's exceptions, built once before any test and shared by every
     * parse.
     */
    static BaseExceptions exceptions;

    /** Translates functions, dates and calls the way a driver would, and strips {escape}. */
    static class Translator extends BaseEscapeTranslator
    {
        /**
         * Escapes in the order the translator received them. For nested functions the inner one
         * comes first, which is why the first test reads element 0 as the lcase escape.
         */
        Vector seen = new Vector();

        public int getTranslationNeeded(int type)
        {
            // Escape clauses get level 1, outer joins 0 and every other type 2. The tests show
            // that {oj x} is kept as written while the {escape} clause loses its braces.
            return type == BaseEscape.ESCAPE ? 1 : type == BaseEscape.OUTER_JOIN ? 0 : 2;
        }

        public String translateFunctionEscape(BaseFunctionEscape e)
        {
            seen.addElement(e);
            if (e.getFunctionType() == 23)
                return "UPPER(" + e.getParameter(1) + ")";
            // Any function type besides these two gets null.
            return e.getFunctionType() == 9 ? "LOWER(" + e.getAllParameters() + ")" : null;
        }

        public String translateTimestampEscape(BaseTimestampEscape e)
        {
            seen.addElement(e);
            // Joins year, month and day with no separators, so {d '2001-02-03'} becomes
            // '20010203'.
            return "'" + e.getYear() + e.getMonth() + e.getDay() + "'";
        }

        public String translateCallEscape(BaseCallEscape e)
        {
            seen.addElement(e);
            // A function call keeps its return marker as "? = ", which is why the function form
            // has one more marker than its argument list.
            return "EXEC " + (e.getEscapeType() == BaseEscape.CALL_FUNCTION ? "? = " : "")
                   + e.getProcedureName() + " " + e.getAllParameters();
        }
    }

    @BeforeClass
    public static void messages() throws SQLException
    {
        exceptions = new BaseExceptions("Probe");
    }

    static BaseSQL sql(String text, Translator t) throws SQLException
    {
        // Every test parses with the same arguments apart from the text and the translator, which
        // may be null.
        return new BaseSQL(text, 3, '"', t, exceptions);
    }

    @Test
    public void nestedFunctionsAndMarkersOutsideQuotes() throws SQLException
    {
        Translator t = new Translator();
        BaseSQL s = sql("SELECT {fn ucase({fn lcase(name)})} FROM t WHERE a = ? AND b = '{fn x}?' -- ?\n AND c = ?", t);
        assertEquals("SELECT UPPER(LOWER(name)) FROM t WHERE a = ? AND b = '{fn x}?' -- ?\n AND c = ?", s.getFormatted());
        // The marker inside the quoted literal and the one after -- are not counted, which leaves
        // the a and c markers. Nested escapes are translated inside out.
        assertEquals(2, s.getParameterCount());
        assertEquals(1, s.getType());
        BaseFunctionEscape inner = (BaseFunctionEscape) t.seen.elementAt(0);
        assertEquals(BaseEscape.FUNCTION, inner.getEscapeType());
        assertEquals("{fn lcase(name)}", inner.getEscapeTypeText());
        // Parameter indexes start at 0 here. Index 1 is the second counted marker, the one after
        // c, and only that ? becomes @P2.
        s.setParameter(1, "@P2");
        assertEquals("SELECT UPPER(LOWER(name)) FROM t WHERE a = ? AND b = '{fn x}?' -- ?\n AND c = @P2", s.getFormatted());
    }

    @Test
    public void dateLiteralSplitIntoFieldsAndBadOnesRefused() throws SQLException
    {
        Translator t = new Translator();
        // The date escape is translated while {oj x} stays as written, because
        // getTranslationNeeded gives outer joins 0.
        assertEquals("INSERT INTO t VALUES ('20010203', {oj x})",
                     sql("INSERT INTO t VALUES ({d '2001-02-03'}, {oj x})", t).getFormatted());
        BaseTimestampEscape d = (BaseTimestampEscape) t.seen.elementAt(0);
        assertEquals(BaseEscape.DATE, d.getEscapeType());
        // A date escape carries no time fields, so getHour is null.
        assertNull(d.getHour());

        sql("SELECT {ts '2001-02-03 04:05:06.1234567'} FROM t", t);
        BaseTimestampEscape ts = (BaseTimestampEscape) t.seen.elementAt(1);
        assertEquals("06", ts.getSeconds());
        // The fraction keeps all seven digits, as text.
        assertEquals("1234567", ts.getSecondsFraction());

        // A one-digit month, an unclosed brace, a stray closing brace and an unknown keyword each
        // fail with SQL state 42000.
        for (String bad : new String[] {"SELECT {d '2001-2-3'}", "SELECT {fn ucase(x)", "SELECT x}", "{bogus 1}"})
        {
            try
            {
                sql(bad, t);
                fail(bad);
            }
            catch (SQLException e)
            {
                assertEquals("42000", e.getSQLState());
            }
        }
    }

    @Test
    public void callEscapesGiveProcedureAndMarkers() throws SQLException
    {
        Translator t = new Translator();
        BaseSQL s = sql("{call p(?, 'a,b', f(1, 2))}", t);
        // Commas inside the quoted literal and inside f(1, 2) do not split parameters, so the call
        // has three. Only the bare ? counts as a marker.
        assertEquals("EXEC p ?, 'a,b', f(1, 2)", s.getFormatted());
        BaseCallEscape call = (BaseCallEscape) t.seen.elementAt(0);
        assertEquals(BaseEscape.CALL_PROCEDURE, call.getEscapeType());
        assertEquals(3, call.getParameterCount());
        assertEquals("'a,b'", call.getParameter(2).toString());
        assertEquals(1, s.getParameterCount());
        // The text before a marker has trailing blanks dropped; leading ones stay, as " =
        // ui_start" shows below.
        assertEquals("EXEC p", s.getStringPrecedingParameter(0));

        s = sql("{? = call ui_start(?,?)}", t);
        assertEquals(BaseEscape.CALL_FUNCTION, ((BaseEscape) t.seen.elementAt(1)).getEscapeType());
        // The return marker counts, so "? = call ui_start(?,?)" gives three parameters.
        assertEquals(3, s.getParameterCount());
        assertEquals("EXEC", s.getStringPrecedingParameter(0));
        assertEquals(" = ui_start", s.getStringPrecedingParameter(1));
        assertEquals(0, s.getType());
    }

    @Test
    public void escapeCharacterAndNoTranslator() throws SQLException
    {
        Translator t = new Translator();
        assertEquals("SELECT a FROM t WHERE a LIKE 'x\\_%' escape '\\'",
                     sql("SELECT a FROM t WHERE a LIKE 'x\\_%' {escape '\\'}", t).getFormatted());
        BaseEscapeEscape e = new BaseEscapeEscape();
        e.setEscapeCharacter("'\\'");
        // The setter takes the quoted literal and keeps just the character inside the quotes.
        assertEquals('\\', e.getEscapeCharacter());
        // Without a translator every escape stays as the application wrote it.
        assertEquals("SELECT {fn ucase(x)} FROM t", sql("SELECT {fn ucase(x)} FROM t", null).getFormatted());
    }

    @Test
    public void selectListAndSingleTable() throws SQLException
    {
        BaseSQL s = sql("SELECT a, f(b, c) FROM person p WHERE x = ?", null);
        // The alias p is not part of the result. A from clause with two tables or with a join
        // gives null instead.
        assertEquals("person", s.getSingleTableFromSpecification());
        assertEquals(2, s.getSelectColumnSpecificationCount());
        Vector v = s.getSelectColumnSpecification(1);
        // Column specifications split on top-level commas, so f(b, c) stays whole.
        assertEquals("[ f(b, c) ]", v.toString());
        assertFalse(s.selectColumnSpecificationContainsValue(v, "*"));
        s.setSelectColumnSpecification(1, "f(b, c), *");
        // Replacing specification 1 may leave runs of blanks, so the assertion collapses them
        // before comparing.
        assertEquals("SELECT a, f(b, c), * FROM person p WHERE x = ?", s.getFormatted().replaceAll("  +", " "));
        assertEquals(1, s.getParameterCount());
        assertFalse(s.hasGroupBy());

        assertNull(sql("SELECT a FROM t1, t2", null).getSingleTableFromSpecification());
        assertNull(sql("SELECT a FROM t1 JOIN t2 ON t1.k = t2.k", null).getSingleTableFromSpecification());
        assertTrue(sql("SELECT a FROM t GROUP BY a", null).hasGroupBy());
        assertTrue(sql("SELECT a FROM t UNION SELECT b FROM u", null).hasSetOperation());
    }

    @Test
    public void parseInfoTreeCountsSubtree()
    {
        BaseEscapeParseInfoTree tree = new BaseEscapeParseInfoTree();
        BaseParseInfoTreeNode left = tree.createLiteralNode(BaseEscapeParseInfoTreeNode.TABLE_NAME_OP, "a");
        BaseParseInfoTreeNode right = tree.createLiteralNode(BaseEscapeParseInfoTreeNode.TABLE_NAME_OP, "b");
        BaseParseInfoTreeNode cond = tree.createLiteralNode(BaseEscapeParseInfoTreeNode.SEARCH_CONDITION_OP, "a.k = b.k");
        tree.connectSiblings(left, right, cond);
        BaseParseInfoTreeNode join = tree.createParentNode(BaseEscapeParseInfoTreeNode.LEFT_OUTER_JOIN_OP, left);
        tree.setRootNode(join);
        BaseParseInfoTreeCursor cursor = new BaseParseInfoTreeCursor(tree);
        // Left, right and the condition are siblings under the join node, so the count from the
        // root is 4, the join included.
        assertEquals(4, cursor.getNodeCount());
        assertTrue(cursor.moveToChild());
        assertTrue(cursor.moveToSibling());
        assertEquals("b", cursor.getNodeLiteral());
        assertEquals(BaseEscapeParseInfoTreeNode.LEFT_OUTER_JOIN_OP, cursor.getParentNodeOperator());
        // On a leaf the count covers that node alone.
        assertEquals(1, cursor.getNodeCount());
    }
}
