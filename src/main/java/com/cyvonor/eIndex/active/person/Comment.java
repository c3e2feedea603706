package com.cyvonor.eIndex.active.person;

import com.cyvonor.eIndex.active.definition.CommentDef;
import com.cyvonor.eIndex.active.exception.EiException;

import java.sql.Date;
import java.sql.Timestamp;

/**
 * A comment attached to an EiPerson.
 */
class Comment extends PersonDependent
{
    /** @ignore */
    static final String RCS_ID =
    "\nCopyright (c) 1996-2002 Sample Systems Inc.  "+
    "All Rights Reserved.\n"+
    "$Id: Comment.java,v 1.2 2002/06/07 22:44:43 asmith Exp $";



    /**
     * Package-only constructor that leaves every field unset.
     */
    Comment() {super(CommentDef.INSTANCE);}

   /**
    * Constructor for new Comment objects.  After calling the constructor,
    * new field values can be set for this object.
    * @param type the type of comment
    * @param timestamp the comment date
    * @param text the comment text
    */
    Comment(String type, Date timestamp, String text) throws EiException
    {
	super(CommentDef.INSTANCE);
	// Field values go in type, date, text order. The comment id and Uid are filled later by the
	// package.
	valObj.setFieldValue(CommentDef.TYPE,type);
	valObj.setFieldValue(CommentDef.TIMESTAMP, timestamp == null ? null : new Timestamp(timestamp.getTime()));
	valObj.setFieldValue(CommentDef.COMMENT_TEXT,text);
    }


    /**
     * The constructor sets only type, date and text. The comment id stays unset until setCommentId
     * is called, and the Uid until setUid.
     */
    Long getCommentId()
    {
	return (Long) valObj.getFieldValue(CommentDef.COMMENT_ID);
    }


    String getType()
    {
	return (String) valObj.getFieldValue(CommentDef.TYPE);
    }
    
    protected Uid getUid()
    {
	return (Uid) valObj.getFieldValue(CommentDef.UID);
    }


    Timestamp getTimestamp()
    {
	return (Timestamp) valObj.getFieldValue(CommentDef.TIMESTAMP);
    }

    /**
     * Gets comments
     */
    String getCommentText()
    {
	return (String) valObj.getFieldValue(CommentDef.COMMENT_TEXT);
    }

    /**
     * @return null since this object does not have a transaction id associated with it.
     */
    protected Long getTransactionId()
    {
	// Comments keep no transaction number, so this always returns null.
	return null;
    }

    void setType(String newValue) throws EiException
    {
	valObj.setFieldValue(CommentDef.TYPE, newValue);
    }

    protected void setUid(Uid uid) throws EiException
    {
	valObj.setFieldValue(CommentDef.UID,uid);
    }


    void setTimestamp(Timestamp date) throws EiException
    {
	valObj.setFieldValue(CommentDef.TIMESTAMP, date);
    }


    void setCommentId(Long id) throws EiException
    {
	valObj.setFieldValue(CommentDef.COMMENT_ID, id);
    }

    void setCommentText(String text) throws EiException
    {
	valObj.setFieldValue(CommentDef.COMMENT_TEXT, text);
    }
}
