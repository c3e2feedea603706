package com.cyvonor.eIndex.active.definition;

import com.cyvonor.eIndex.active.core.AuxIdDefinition;
import com.cyvonor.eIndex.active.core.AuxIdDefinitionRegistry;
import com.cyvonor.eIndex.active.core.BasicRuleDefinition;
import com.cyvonor.eIndex.active.core.DataObject;
import com.cyvonor.eIndex.active.core.EnumTransactionFunction;
import com.cyvonor.eIndex.active.core.EnumValueClass;
import com.cyvonor.eIndex.active.exception.EiException;
import com.cyvonor.eIndex.active.person.AuxId;
import com.cyvonor.eIndex.active.person.EiConnection;

import java.sql.SQLException;

/**
 * AuxIdRuleDef is a rule for validating aux ID object.
 * This rule validates id length and format against registry.
 */

public class AuxIdRuleDef extends BasicRuleDefinition
{
	/** Header */
	static final String RCS_ID = "\nCopyright (c) 1996-2002 Example Software Corporation.  All Rights Reserved.\n" +
		"$Id: AuxIdRuleDef.java,v 1.1 2002/06/07 22:44:42 devuser Exp $";

	/** Aux ID reference data registry */
	private AuxIdDefinitionRegistry auxIdReg = null;

	/**
	 * Construction
	 */
	public AuxIdRuleDef(EiConnection con) throws SQLException, EiException
	{
		// Field-level rules come from the AUX_ID object definition of the connection's server, and
		// super.validateObject applies them.
		super(con, EnumValueClass.AUX_ID.getObjectDefinition(con.getEiServer()));
		// The registry is looked up once, for the server of the constructing connection, and
		// reused for every later validation.
		auxIdReg = AuxIdDefinitionRegistry.getInstance(con.getEiServer());
	}

	/**
	 * Validate a data object.
	 *
	 * @param valObj a data object to be validated
	 * @param con connection to DB
	 * @param func a transaction function.
	 * @param validatePrimaryKey whether the primary key is to be validated
	 * @throws SQLException
	 * @throws EiException
	 */
	public void validateObject(DataObject valObj, EiConnection con,
		EnumTransactionFunction func, boolean validatePrimaryKey) throws SQLException, EiException
	{
		// Checked before the inherited validation so that a null object gets this specific error.
		if (valObj == null) {
			throw new EiException.InvalidParameter("Aux id object is null, can not validate");
		}

		// do inherited validation
		super.validateObject(valObj, con, func, validatePrimaryKey);

		// do id length validation
		AuxId auxId = null;

		// get current id value
		auxId = (AuxId)valObj;
		// The aux ID type selects the definition that supplies the length and format rules.
		String idType = auxId.getAuxIdType();

		// make sure the registry is available
		if (auxIdReg == null) {
			throw new EiException.DataNotFound("Aux id definition registry is not initialized");
		}

		// get aux id definition
		AuxIdDefinition auxDef = auxIdReg.getAuxIdDefinition(idType);

		// An aux ID type with no registry entry is rejected before any length check.
		if (auxDef == null) {
			throw new EiException.InvalidData("Aux id type [" + idType + "] does not exists");
		}

		// The value is cast to int, and it serves as both the upper limit and the required exact
		// length.
		int maxLength = (int)auxDef.getIdLength();
		String id = auxId.getId();

		// get extra rules:
		boolean allowLessLength = auxDef.getVariableLength().equalsIgnoreCase("Y");

		// check id length
		if (id == null || id.length() == 0) {
			// An empty ID would otherwise pass the length test whenever variable length is
			// allowed, so it is rejected first.
			throw new EiException.RequiredFieldIsNull("id", "ui_aux_id");
		}

		if (id.length() > maxLength) {
			throw new EiException.ExceedMaxStringLength("id", "ui_aux_id", maxLength, id);
		}

		// For example, with a length of 9 and variable length not "Y", "12345678" fails here; with
		// "Y" it passes.
		if (id.length() < maxLength && !allowLessLength) {
			throw new EiException.InvalidData("Aux id length " + id + " is less than required length of " + maxLength);
		}

		// check format
		if (!auxDef.isFormatMatch(id, allowLessLength)) {
			// The format is checked last, so it only ever sees an ID between 1 and maxLength
			// characters long.
			throw new EiException.InvalidData("Aux id " + id + " does not match required format ["
				+ auxDef.getPBFormat().toString() + "]");
		}
	}
}
