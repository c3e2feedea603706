/*
 * Records who made a change and from where: user id, system, source, department, terminal,
 * function and timestamp, all kept in a TransactionDef value object. Constructors require system
 * and user id and set the optional fields only when non-null; the function-taking variants run
 * that constructor and then set the function. startTransaction registers the record through
 * TransactionDAO and stores the id it returns, which getTransactionId needs. Equality compares
 * every stored field except the transaction id.
 */
package com.cyvonor.eIndex.active.person;

import com.cyvonor.eIndex.active.core.DataObject;
import com.cyvonor.eIndex.active.core.EnumTransactionFunction;
import com.cyvonor.eIndex.active.dao.TransactionDAO;
import com.cyvonor.eIndex.active.definition.TransactionDef;
import com.cyvonor.eIndex.active.exception.EiException;

import java.sql.SQLException;
import java.sql.Timestamp;

public class Transaction extends DataObject {

   	static final String RCS_ID =
		"\nCopyright (c) 1996-2002 Acme Systems Ltd.  All Rights Reserved.\n$Id: Transaction.java,v 1.4 2002/06/14 19:48:09 builder Exp $";

	Transaction() {
		super(TransactionDef.INSTANCE);
	}

	public Transaction(String userId, String system, String source,
		String department, String terminalId) throws EiException {

		super(TransactionDef.INSTANCE);

		// System is checked before any field is written; null raises InvalidParameter here, while
		// an empty string is caught by setSystem as EmptyString.
		if (system != null) {
			setSystem(system);
		}
		else
			throw new EiException.InvalidParameter("System can not be null.");

		if (source != null)
			setSource(source);

		if (terminalId != null)
			setTerminalId(terminalId);

		if (department != null)
			setDepartment(department);
		// The user id is set last and without a null guard, so setUserId rejects a null or empty
		// value only after the other fields were written.
		setUserId(userId);
	}
	
	Transaction(String userId, String system, String function,
		String source, String department, String terminalId) throws EiException {

		this(userId, system, source, department, terminalId);
		// The code string is turned into an EnumTransactionFunction before storing, the same
		// conversion setFunction(String) does.
		setFunction(EnumTransactionFunction.getEnumeration(function));
	}


	Transaction(String userId, String system, EnumTransactionFunction function,
		String source, String department, String terminalId) throws EiException {

		this(userId, system, source, department, terminalId);
		setFunction(function);
	}


	public String getUserId(){
		return (String)valObj.getFieldValue(TransactionDef.UPDATE_USERID);
	}

	public String getSystem(){
		return (String)valObj.getFieldValue(TransactionDef.SYSTEM);
	}

	public String getFunction(){

		EnumTransactionFunction func = (EnumTransactionFunction)valObj.getFieldValue(TransactionDef.UPDATE_FUNCTION);

		// The function stays unset when the five-argument constructor was used, so null is
		// returned instead of a code.
		if (func == null)
			return null;
		return func.getCode();
   	}


	public String getSource(){
		return (String)valObj.getFieldValue(TransactionDef.SOURCE);
	}

	public String getDepartment(){
		return (String)valObj.getFieldValue(TransactionDef.DEPT);
	}

	public String getTerminalId(){
		return (String)valObj.getFieldValue(TransactionDef.TERMINAL_ID);
	}

	public Timestamp getTimestamp(){
		return (Timestamp)valObj.getFieldValue(TransactionDef.UPDATE_DATE);
	}

	long getTransactionId(){
		// The stored Long is unboxed, so this must run only after setTransactionId, for example
		// via startTransaction; an unset id throws NullPointerException.
		return ((Long)valObj.getFieldValue(TransactionDef.TRANSACTION_ID)).longValue();
	}

	/**
	 * The person uid for which transactions are required.
	 */
	Uid getUid() throws EiException {
		// The uid is stored as its string form by setUid, and a new Uid is built on each call; an
		// unset uid makes the Uid constructor throw InvalidUid.
		return new Uid((String)valObj.getFieldValue(TransactionDef.UID));
	}

	/**
		Get a comma delimited String, representing the fields of this object.
		@return String which is a comma delimited representation of this object
	*/
	public String toString() {
		return valObj.getCommaDelimitedFields();
	}

	void setTransactionId(long transaction_id) throws EiException {
		valObj.setFieldValue(TransactionDef.TRANSACTION_ID, new Long(transaction_id));
	}

	void setUid(Uid uid) throws EiException {
		valObj.setFieldValue(TransactionDef.UID, uid.toString());
	}

	void setFunction(String func) throws EiException {
		valObj.setFieldValue(TransactionDef.UPDATE_FUNCTION,
			EnumTransactionFunction.getEnumeration(func));
	}

	void setFunction(EnumTransactionFunction func) throws EiException {
		valObj.setFieldValue(TransactionDef.UPDATE_FUNCTION, func);
	}

	void setUserId(String userId) throws EiException {
		if ((userId == null) || (userId.length() == 0))
			throw new EiException.EmptyString("update_userid",
				valObj.getObjectDefinition().getObjectName());

		valObj.setFieldValue(TransactionDef.UPDATE_USERID, userId);
	}

	void setSystem(String system) throws EiException {
		if ((system == null) || (system.length() == 0))
			throw new EiException.EmptyString("system",
				valObj.getObjectDefinition().getObjectName());

		valObj.setFieldValue(TransactionDef.SYSTEM, system);
	}

	void setSource(String source) throws EiException {
		valObj.setFieldValue(TransactionDef.SOURCE, source);
	}

	void setDepartment(String department) throws EiException {
		valObj.setFieldValue(TransactionDef.DEPT, department);
	}

	void setTerminalId(String terminalId) throws EiException {
		valObj.setFieldValue(TransactionDef.TERMINAL_ID, terminalId);
	}

	void setTimestamp(Timestamp timestamp) throws EiException {
		valObj.setFieldValue(TransactionDef.UPDATE_DATE, timestamp);
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof Transaction)) return false;
		Transaction trans = (Transaction) obj;

		// UID and function are compared as the raw stored values rather than through getUid and
		// getFunction, since getUid would build a new Uid each time and throw when the field is
		// unset.
		if ( compareField(valObj.getFieldValue(TransactionDef.UID), trans.valObj.getFieldValue(TransactionDef.UID)) &&
			compareField(getSystem(), trans.getSystem()) &&
			compareField(getTimestamp(), trans.getTimestamp()) &&
			compareField(getSource(), trans.getSource()) &&
			compareField(getDepartment(), trans.getDepartment()) &&
			compareField(getTerminalId(), trans.getTerminalId()) &&
			compareField(getUserId(), trans.getUserId()) &&
			compareField(valObj.getFieldValue(TransactionDef.UPDATE_FUNCTION), trans.valObj.getFieldValue(TransactionDef.UPDATE_FUNCTION))
			)
			return true;
		else
			return false;
	}

	private boolean compareField(Object obj1, Object obj2) {

		// Two nulls count as equal and a single null as unequal, so optional fields left unset on
		// both sides do not break equality.
		if (obj1 == null) {
				if (obj2 == null)
					return true;
				else
					return false;
		}
		else {
			if (obj2 == null)
				return false;
			else
				return (obj1.equals(obj2));
		}
	}

	void startTransaction(EiConnection con) throws EiException, SQLException {

		// Start the transaction and keep the transaction id assigned to it
      	TransactionDAO transDAO = TransactionDAO.getInstance(con.getEiServer());
		// The DAO receives this object and returns the new transaction id, which is then written
		// into TRANSACTION_ID.
		long transactionId = transDAO.startTransaction(con, this);
		try {
			setTransactionId(transactionId);
		} catch (EiException e) {
			throw (EiException)e.fillInStackTrace();
		}

	}

}
