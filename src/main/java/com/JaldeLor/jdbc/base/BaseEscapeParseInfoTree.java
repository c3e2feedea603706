package com.JaldeLor.jdbc.base;

/**
 * Overrides the tree's generic-node factory so that each generic node is an escape node.
 */
public class BaseEscapeParseInfoTree extends BaseParseInfoTree
{
   private static String footprint = "$Revision:   3.0.1.0  $";

   /**
    *
    * BaseEscapeParseInfoTree
    *
    */
   public BaseEscapeParseInfoTree()
   {
   }

   /**
    *
    * createGenericNode
    *
    * @return BaseParseInfoTreeNode
    */
   protected BaseParseInfoTreeNode createGenericNode()
   {
      // Returns a new node on every call.
      return new BaseEscapeParseInfoTreeNode();
   }
}
