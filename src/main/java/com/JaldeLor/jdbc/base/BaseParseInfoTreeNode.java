/*
 * A parse tree node linked to its first child, next sibling and parent, with an operator code and
 * an optional literal.
 */
package com.JaldeLor.jdbc.base;

public class BaseParseInfoTreeNode {

    //--------------------------- begin footprint -------------------------
    private static String footprint = "$Revision:   3.0.1.0  $";
    //--------------------------- end footprint ---------------------------

    public BaseParseInfoTreeNode child = null;
    public BaseParseInfoTreeNode sibling = null;
    public BaseParseInfoTreeNode parent = null;
    public int op = BaseParseInfoTreeNode.NO_OP;
    public String literal = null;

    /**
     * Default operator for new nodes; it is static but not final.
     */
    public static int NO_OP = -1;

}//end class
