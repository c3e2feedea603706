/*
 * Builds parse trees from BaseParseInfoTreeNode objects linked by first-child, next-sibling and
 * parent references, and counts the nodes it creates. Every node comes from createNode, which goes
 * through the overridable createGenericNode so a subclass can supply its own node type; literal
 * and parent nodes build on it. The connect methods link only nodes that are not yet linked,
 * checking each link through UtilDebug.assert_. The root is set separately with setRootNode, and
 * BaseParseInfoTreeCursor starts from it.
 */
package com.JaldeLor.jdbc.base;

import com.JaldeLor.util.UtilDebug;

public class BaseParseInfoTree
{

    //--------------------------- begin footprint -------------------------
    private static String footprint = "$Revision:   3.0.1.0  $";
    //--------------------------- end footprint ---------------------------

    protected BaseParseInfoTreeNode rootNode;
    /**
     * Counts nodes made by createNode since the last reset; unlinking nodes never lowers it.
     */
    protected int                   nodesInTree = 0;

    /**
     * Only zeroes the counter; rootNode and the existing nodes are left as they are.
     */
    public void reset()
    {
        nodesInTree = 0;
    }

    // Returns an instance of BaseParseInfoTreeNode.
    // This method can be overridden in a derived tree to create its
    // own version of the node class if an extra field needs to be added.
    protected BaseParseInfoTreeNode createGenericNode()
    {
            return new BaseParseInfoTreeNode();
    }

    /**
     * Literal and parent nodes also pass through here, so nodesInTree counts them too.
     */
    public final BaseParseInfoTreeNode createNode(int op)
    {
        BaseParseInfoTreeNode newNode = createGenericNode();

        newNode.op = op;

        nodesInTree++;

        return newNode;
    }

    public final BaseParseInfoTreeNode createLiteralNode(int op, String literal)
    {
        BaseParseInfoTreeNode newNode = createNode(op);
        newNode.literal = literal;

        return newNode;
    }

    /**
     * The child may head a sibling chain; connectChild gives each node in that chain the new node
     * as parent.
     */
    public final BaseParseInfoTreeNode createParentNode(int op, BaseParseInfoTreeNode childNode)
    {
        BaseParseInfoTreeNode newNode = createNode(op);
        connectChild(newNode, childNode);

        return newNode;
    }

    public final void setNodeOperator(BaseParseInfoTreeNode node, int newOp)
    {
        node.op = newOp;

    }

    /**
     * Only the first child goes into node.child, but the while loop walks the whole sibling chain
     * because every child needs its parent link. For children A->B->C, all three get node as
     * parent.
     */
    public final void connectChild(BaseParseInfoTreeNode node, BaseParseInfoTreeNode childNode)
    {
        UtilDebug.assert_("Created dangling pointer", node.child == null);

        node.child = childNode;

        BaseParseInfoTreeNode tmpNode = childNode;

        while (tmpNode != null) {

            UtilDebug.assert_("Created dangling pointer",
                       tmpNode.parent == null);

            tmpNode.parent = node;
            tmpNode = tmpNode.sibling;
        }//end while

    }

    /**
     * Each overload chains its arguments left to right, so connectSiblings(a, b, c) gives a->b->c.
     * Only the last argument is checked for null, and each node gaining a sibling must not already
     * have one.
     */
    public final void connectSiblings(BaseParseInfoTreeNode node1, BaseParseInfoTreeNode node2)
    {
        UtilDebug.assert_("Missing sibling node.", node2 != null);

        UtilDebug.assert_("Created dangling pointer", node1.sibling == null);

        node1.sibling = node2;
    }

    public final void connectSiblings(BaseParseInfoTreeNode node1, BaseParseInfoTreeNode node2,
                                      BaseParseInfoTreeNode node3)
    {
        UtilDebug.assert_("Created dangling pointer", node1.sibling == null);

        node1.sibling = node2;

        UtilDebug.assert_("Missing sibling node.", node3 != null);

        UtilDebug.assert_("Created dangling pointer", node2.sibling == null);

        node2.sibling = node3;

    }

    public final void connectSiblings(BaseParseInfoTreeNode node1, BaseParseInfoTreeNode node2,
                                      BaseParseInfoTreeNode node3, BaseParseInfoTreeNode node4)
    {
        UtilDebug.assert_("Created dangling pointer", node1.sibling == null);
        node1.sibling = node2;

        UtilDebug.assert_("Created dangling pointer", node2.sibling == null);
        node2.sibling = node3;

        UtilDebug.assert_("Missing sibling node.", node4 != null);

        UtilDebug.assert_("Created dangling pointer", node3.sibling == null);
        node3.sibling = node4;
    }

    public final void connectSiblings(BaseParseInfoTreeNode node1, BaseParseInfoTreeNode node2,
                                      BaseParseInfoTreeNode node3, BaseParseInfoTreeNode node4,
                                      BaseParseInfoTreeNode node5)
    {
        UtilDebug.assert_("Created dangling pointer", node1.sibling == null);
        node1.sibling = node2;

        UtilDebug.assert_("Created dangling pointer", node2.sibling == null);
        node2.sibling = node3;

        UtilDebug.assert_("Created dangling pointer", node3.sibling == null);
        node3.sibling = node4;

        UtilDebug.assert_("Missing sibling node.", node5 != null);

        UtilDebug.assert_("Created dangling pointer", node4.sibling == null);
        node4.sibling = node5;
    }

    /**
     * Appends nodeToAdd after the last node of node1's sibling chain, so unlike connectSiblings,
     * node1 may already have siblings. Neither this method nor connectSiblings sets parent links.
     */
    public final void addSiblingToList(BaseParseInfoTreeNode node1, BaseParseInfoTreeNode nodeToAdd)
    {
        BaseParseInfoTreeNode tmpNode = node1;

        // Empty body: the loop only advances tmpNode to the end of the chain.
        for (; tmpNode.sibling != null; tmpNode = tmpNode.sibling)
        {

        }//end for

        UtilDebug.assert_("No Sibling node to add.", nodeToAdd != null);


        tmpNode.sibling = nodeToAdd;
    }

    final BaseParseInfoTreeNode getRootNode()
    {
        return rootNode;
    }

    /**
     * A cursor reads the root when it is constructed, so set the root before creating a cursor.
     */
    final void setRootNode(BaseParseInfoTreeNode rootNode)
    {
        this.rootNode = rootNode;
    }

    /**
     * Performs no check and returns true for any tree.
     */
    public final boolean validateNodes()
    {
        return true;
    }

}
