/*
 * Builds demographic search criteria by reusing the Demographics setters. Besides an empty and a
 * copying constructor, it offers one that fills only the arguments given, and a setter that writes
 * a person uid straight into the value object.
 */
package com.cyvonor.eIndex.active.person;

import com.cyvonor.eIndex.active.definition.PersonDef;
import com.cyvonor.eIndex.active.exception.EiException;

import java.sql.Date;

// ----------------------------------------------------------------------------
/**
 * Search Parameters.
 */
// ----------------------------------------------------------------------------
public class SearchParameters extends Demographics {

	static final String RCS_ID = "\nCopyright (c) 1996-2002 Acme Systems Ltd.  All Rights Reserved.\n$Id: SearchParameters.java,v 1.3 2002/06/07 22:44:43 jdoe Exp $";

   public SearchParameters() {

   }
   public SearchParameters(
      String lastName, String firstName, String middleName,
      String gender, Date dob,
      Ssn ssn, String motherMaidenName, String maidenName) throws EiException {

      // Each argument is applied only when non-null, so a null leaves that criterion unset instead
      // of passing null to its setter.
      if (lastName != null)
         setLastName(lastName);
      if (firstName != null)
         setFirstName(firstName);
      if (middleName != null)
         setMiddleName(middleName);
      if (gender != null)
         setGender(gender);
      if (dob != null)
         setDob(dob);
      if (ssn != null)
         setSsn(ssn);
      if (motherMaidenName != null)
         setMotherMaidenName(motherMaidenName);
      if (maidenName != null)
         setMaidenName(maidenName);

   }
   public SearchParameters (DemographicsRO demo) {
	   super(demo);
   }

   public void setUid(Uid uid) throws EiException{
		valObj.setFieldValue(PersonDef.UID, uid);
   }


}
