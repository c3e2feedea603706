/*
 * Walks a BaseParseInfoTree one node at a time, holding the tree and a current node. The cursor
 * starts at the tree's root, reads the current node's links, operator and literal, and moves along
 * the child, sibling or parent link. A move returns false and leaves the cursor in place when that
 * link is null, and the get...NodeOperator methods return NO_OP instead of following a null link.
 * The navigation and read methods dereference currentNode, so a cursor made from a tree with no
 * root throws NullPointerException on such a call.
 */
package com.JaldeLor.jdbc.base;

public class BaseParseInfoTreeCursor
{

    //--------------------------- begin footprint -------------------------
    private static String footprint = "$Revision:   3.0.1.0  $";
    //--------------------------- end footprint ---------------------------

    protected BaseParseInfoTreeNode currentNode;
    protected BaseParseInfoTree     parseInfoTree;

    /**
     * Copies the root reference once; a later setRootNode on the tree does not move this cursor.
     */
    BaseParseInfoTreeCursor(BaseParseInfoTree tree)
    {
        parseInfoTree = tree;
        currentNode = parseInfoTree.getRootNode();
    }

    /**
     * Creates an independent cursor at the same position; moving one does not move the other.
     */
    BaseParseInfoTreeCursor(BaseParseInfoTreeCursor cursor)
    {
        parseInfoTree = cursor.parseInfoTree;
        currentNode = cursor.currentNode;
    }

    public void copy(BaseParseInfoTreeCursor cursor)
    {
        currentNode = cursor.currentNode;
        parseInfoTree = cursor.parseInfoTree;
    }

    /**
     * Overloads Object.equals rather than overriding it, so calls through an Object reference
     * still use identity. Two cursors are equal only when they reference the same node object of
     * the same tree.
     */
    public boolean equals(BaseParseInfoTreeCursor cursor)
    {
        return ((cursor.currentNode == currentNode) &&
                (cursor.parseInfoTree == parseInfoTree));
    }

    public final BaseParseInfoTreeNode getParentNode()
    {
        return currentNode.parent;
    }

    public final BaseParseInfoTreeNode getChildNode()
    {
        return currentNode.child;
    }

    public final BaseParseInfoTreeNode getSiblingNode()
    {
        return currentNode.sibling;
    }

    public final String getNodeLiteral()
    {
        return currentNode.literal;
    }

    public final int getNodeOperator()
    {
        return currentNode.op;
    }

    public final int getParentNodeOperator()
    {
        int result = BaseParseInfoTreeNode.NO_OP;

        if (currentNode.parent != null) {
            result = getParentNode().op;
        }
        return result;
    }

    public final int getChildNodeOperator()
    {
        int result = BaseParseInfoTreeNode.NO_OP;

        if (currentNode.child != null) {
            result = getChildNode().op;
        }

        return result;
    }

    public final int getSiblingNodeOperator()
    {
        int result = BaseParseInfoTreeNode.NO_OP;

        if (currentNode.sibling != null) {
            result = getSiblingNode().op;
        }

        return result;
    }

    public final boolean moveToChild()
    {
        boolean moved = false;

        if (currentNode.child != null) {
            currentNode = currentNode.child;
            moved = true;
        }

        return moved;
    }

    public final boolean moveToSibling()
    {
        boolean moved = false;

        if (currentNode.sibling != null) {
            currentNode = currentNode.sibling;
            moved = true;
        }

        return moved;
    }

    public final boolean moveToParent()
    {
        boolean moved = false;

        if (currentNode.parent != null) {
            currentNode = currentNode.parent;
            moved = true;
        }

        return moved;
    }

    // Counts the nodes of the subtree rooted at the current node,
    // the current node included.
    public final int getNodeCount()
    {
        // Walks depth first: down child links, then across siblings, then back up parents until a
        // node with a sibling is reached. Siblings of the starting node are not counted. Example:
        // start at R with child A, A's sibling B, and B's child C. R, A, B and C give 4; C then
        // climbs to B, which has no sibling, then to R, which is the start, so the result is 4.
        int numberOfNodes = 0;

        BaseParseInfoTreeNode currentNode1 = currentNode;

        while (true) {
            numberOfNodes++;

            if (currentNode1.child != null) {
                currentNode1 = currentNode1.child;
                continue;
            }

            // No child/sibling of the first node.
            if (currentNode1 == currentNode){
                return numberOfNodes;
            }

            if (currentNode1.sibling != null) {
                currentNode1 = currentNode1.sibling;
                continue;
            }

            // Climb back up until a node with a sibling is found, or
            // all the nodes have been covered from the current node.
            do {
                // Stopping when the climb reaches the start node keeps the walk inside the
                // subtree; this relies on parent links such as those connectChild sets.
                currentNode1 = currentNode1.parent;
                if (currentNode1 == currentNode) {
                    return numberOfNodes;
                }
            } while (currentNode1.sibling == null);

            currentNode1 = currentNode1.sibling;
        } //end while
    } //end method
}
