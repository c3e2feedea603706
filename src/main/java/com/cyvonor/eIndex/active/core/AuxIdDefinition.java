package com.cyvonor.eIndex.active.core;

import com.cyvonor.eIndex.active.definition.AuxIdDefinitionDef;
import com.cyvonor.eIndex.active.exception.EiException;
import com.cyvonor.eIndex.active.util.PBFormatString;

/**
 * AuxIdDefinition is an object representation of a row in the <code>ui_aux_id_def</code>
 * database table.
  */
public class AuxIdDefinition
	extends DataObject
{
	/**
	 * Copyright notice and CVS identification
	 */
	static final String RCS_ID =
		"\nCopyright (c) 1996-2002 Example Data Systems Inc.  All Rights Reserved.\n$Id: AuxIdDefinition.java,v 1.1 2002/06/07 22:44:40 user2 Exp $";

	// parsed form of the current format
	private PBFormatString pbFormatStr;

	/**
	 * Contructs an empty instance.
	 * @throws EiException If an exception occurs while creating the underlying data object.
	 */
	public AuxIdDefinition()
		throws EiException
	{
		// The field layout comes from AuxIdDefinitionDef.INSTANCE. Every getter and setter below
		// goes through valObj with those field keys, except the parsed format.
		super(AuxIdDefinitionDef.INSTANCE);
	}

	/**
	 * Get the aux_id_def.
	 * @return the aux_id_def.
	 */
	public long getAuxIdDef()
	{
		// Unboxing expects a Long. If the field value is null, this throws NullPointerException.
		return ((Long)valObj
			.getFieldValue(AuxIdDefinitionDef.AUX_ID_DEF))
				.longValue();
	}

	/**
	 * Get the id_type.
	 * @return the id_type.
	 */
	public String getIdType()
	{
		return (String)valObj.getFieldValue(AuxIdDefinitionDef.ID_TYPE);
	}

	/**
	 * Get the id_name.
	 * @return the id_name.
	 */
	public String getIdName()
	{
		return (String)valObj.getFieldValue(AuxIdDefinitionDef.ID_NAME);
	}

	/**
	 * Get the mask.
	 * @return the mask.
	 */
	public String getMask()
	{
		return (String)valObj.getFieldValue(AuxIdDefinitionDef.MASK);
	}

	/**
	 * Get the length of the aux id.
	 * @return the aux id length
	 */
	public long getIdLength()
	{
		return ((Long)valObj
			.getFieldValue(AuxIdDefinitionDef.ID_LENGTH))
				.longValue();
	}

	/**
	 * Get the aux id format.
	 * @return the aux id format.
	 */
	public String getFormat()
	{
		return (String)valObj.getFieldValue(AuxIdDefinitionDef.FORMAT);
	}

	/**
	 * Get the pb format.
	 * @return the pb format.
	 */
	public PBFormatString getPBFormat()
	{
		// Null until setFormat or setPBFormat has been called. It is never rebuilt from valObj.
		return pbFormatStr;
	}

	/**
	 * Get the variable length.
	 * @return the variable length.
	 */
	public String getVariableLength()
	{
		return (String)valObj
			.getFieldValue(AuxIdDefinitionDef.VARIABLE_LENGTH);
	}

	/**
	 * Set the aux_id_def.
	 * @param auxIdDef the aux_id_def
	 * @throws EiException 
	 */
	public void setAuxIdDef(long auxIdDef)
		throws EiException
	{
		valObj.setFieldValue(
			AuxIdDefinitionDef.AUX_ID_DEF,
			new Long(auxIdDef));
	}

	/**
	 * Set the id_type.
	 * @param idType the id_type
	 * @throws EiException 
	 */
	public void setIdType(String idType)
		throws EiException
	{
		valObj.setFieldValue(AuxIdDefinitionDef.ID_TYPE, idType);
	}

	/**
	 * Set the id_name.
	 * @param idName the id_name
	 * @throws EiException 
	 */
	public void setIdName(String idName)
		throws EiException
	{
		valObj.setFieldValue(AuxIdDefinitionDef.ID_NAME, idName);
	}

	/**
	 * Set the mask.
	 * @param mask the mask
	 * @throws EiException 
	 */
	public void setMask(String mask)
		throws EiException
	{
		valObj.setFieldValue(AuxIdDefinitionDef.MASK, mask);
	}

	/**
	 * Set the id_length.
	 * @param idLength the id_length
	 * @throws EiException 
	 */
	public void setIdLength(long idLength)
		throws EiException
	{
		valObj.setFieldValue(
			AuxIdDefinitionDef.ID_LENGTH,
			new Long(idLength));
	}

	/**
	 * Set the format.
	 * @param format the format
	 * @throws EiException 
	 */
	public void setFormat(String format)
		throws EiException
	{
		valObj.setFieldValue(AuxIdDefinitionDef.FORMAT, format);
		// Keeps the parsed form in step with the stored format string. A FORMAT value written to
		// valObj any other way leaves pbFormatStr unchanged.
		setPBFormat(format);
	}

	/**
	 * Set the pbFormat
	 * @param format the pbFormat
	 */
	public void setPBFormat(String format)
	{
		// Replaces only the parsed form. The FORMAT field in valObj is left as it was, so the two
		// can differ.
		pbFormatStr = new PBFormatString(format);
	}

	/**
	 * Set the variable length.
	 * @param variableLength the variable length
	 * @throws EiException 
	 */
	public void setVariableLength(String variableLength)
		throws EiException
	{
		valObj.setFieldValue(
			AuxIdDefinitionDef.VARIABLE_LENGTH,
			variableLength);
	}

	/**
	 * Returns whether the aux-id matches the format
	 *
	 * @param id the aux-id to match
	 * @param matchLessLength whether to match the number of digits
	 * @return true if the format matches for this aux-id; false, if not
	 */
	public boolean isFormatMatch(String id, boolean matchLessLength)
	{
		// If no format has been set, pbFormatStr is null and this throws NullPointerException.
		return pbFormatStr.isMatch(id, matchLessLength);
	}

	/**
	 * Return a printable string.
	 * 
	 * @return a printable string.
	 */
	public String toString()
	{
		// Goes through getAuxIdDef and getIdLength, which unbox, so this fails if either field is
		// null.
		return "["
			+ getAuxIdDef()
			+ ","
			+ getIdType()
			+ ","
			+ getIdName()
			+ ","
			+ getMask()
			+ ","
			+ getIdLength()
			+ ","
			+ getFormat()
			+ ","
			+ getVariableLength()
			+ "]";
	}
}
