package com.cyvonor.eIndex.active.core;

import com.cyvonor.eIndex.active.exception.EiException;
import com.cyvonor.eIndex.active.person.EiConnection;

import java.sql.SQLException;

/**
 * A rule defintions fully specifies a set of validation rules corresponding to an object
 * in the eView schema.  On object to be CREATED must pass all validation rules.
 * An object to be UPDATED must pass update validation rules.
 * 
 */

public interface RuleDefinition {

   static final String RCS_ID = "\nCopyright (c) 1996-2002 Example Software Inc.  All Rights Reserved.\n$Id: RuleDefinition.java,v 1.1 2002/06/07 22:44:40 jdoe Exp $";

   /**
    * The transaction function lets one definition choose between the create and update rule sets
    * described above.
    */
   public void validateObject(DataObject dataObject, EiConnection con, EnumTransactionFunction function, boolean eMessageEnabled)
      throws SQLException, EiException;

}
