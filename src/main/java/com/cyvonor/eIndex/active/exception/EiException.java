package com.cyvonor.eIndex.active.exception;

import java.text.ParseException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The exception specific to eIndex application development.
 * The exception value object implemented as ExceptionDefinition,
 * contains the exception code and description.
 */
public abstract class EiException extends Exception {
	/**
	 * Registration order of the nested ExceptionDefinition constants fixes the order
	 * getDefinitions returns, independent of this field.
	 */
	static final String RCS_ID = "\nCopyright (c) 1996-2002 Example Vendor Inc.  All Rights Reserved.\n$Id: EiException.java,v 1.3 2002/06/07 22:41:58 userone Exp $";

	/**
	 * Set once by the constructor; each subclass passes one fixed definition, so the code
	 * identifies the kind of failure apart from the message text.
	 */
	ExceptionDefinition def;
	/**
	 * Only UpdateRow, DeleteRow and InvalidHistory assign this; every other subclass shown leaves
	 * it null.
	 */
	String table;
	String keyValue;
	String auxId;

	/**
	 * Constructor.
	 * @param def a value object of the exception code and description.
	 * @param msg the message.
	 */
	EiException(ExceptionDefinition def, String msg) {
		// Package-private, so only the nested subclasses in this package build these. The message
		// is the detail text each subclass composes; the definition's description is kept
		// separately and not merged into it.
		super(msg);
		this.def = def;
	}

	/**
	 * Gets the value of the indexed table.
	 * @return the value of the indexed table
	 */
	String getTable() {
		return table;
	}

	/**
	 * Gets the key value of the indexed table.
	 * @return the key value of the indexed table
	 */
	String getKeyValue() {
		return keyValue;
	}

	/**
	 * Gets the auxiliary id.
	 * @return the auxiliary id
	 */
	String getAuxId() {
		return auxId;
	}

	/**
	 * Gets the exception definition object.
	 * @return the exception definition object
	 */
	ExceptionDefinition getExceptionDefinition() {
		return def;
	}

	/**
	 * Creates exception definitions to describe all exceptions
	 * that can occur.
	 */
	static class ExceptionDefinition {

		/**
		 * Must stay declared above the registerException calls: static fields initialise in source
		 * order, and a registration running before this line would find the vector still null.
		 */
		private static final Vector exceptionDefinitions = new Vector();

		private final int code;
		private final String description;

		private ExceptionDefinition(final int code, final String description) {
			this.code = code;
			this.description = description;
		}

		/**
		 * The private constructor makes this the only way to obtain a definition, so every
		 * definition created also lands in the list.
		 */
		private static ExceptionDefinition registerException(final int code, final String description) {
			final ExceptionDefinition def = new ExceptionDefinition(code, description);
			exceptionDefinitions.add(def);
			return def;
		}

		/**
		 * Enumerates in registration order, which is the source order of the constants below, and
		 * reads the shared vector itself rather than a copy.
		 */
		static Enumeration getDefinitions() {
			return exceptionDefinitions.elements();
		}

		int getCode() {
			return code;
		}

		String getDescription() {
			return description;
		}

		/**
		 * Each constant registers itself when the class initialises, so getDefinitions lists all
		 * of them once ExceptionDefinition has been loaded.
		 */
		private static final ExceptionDefinition EXCEED_MAX_STRING_LENGTH =
			registerException(100, "Maximum string length exceeded");
		private static final ExceptionDefinition EMPTY_STRING =
			registerException(101, "String can not be empty");
		private static final ExceptionDefinition INVALID_LOCAL_ID_STATUS =
			registerException(102, "Invalid local id status");
		private static final ExceptionDefinition INVALID_PERSON_STATUS =
			registerException(103, "Invalid person status");
		private static final ExceptionDefinition INVALID_UID =
			registerException(104, "Invalid uid");
		private static final ExceptionDefinition UPDATE_ROW =
			registerException(105, "Incorrect number of rows updates where single row update expected.");
		private static final ExceptionDefinition INVALID_UNIQUE_KEY_QUERY =
			registerException(106, "Unique key query returned more than one object id.");
		private static final ExceptionDefinition INVALID_TIMESTAMP =
			registerException(107, "Timestamp could not be parsed.");
		private static final ExceptionDefinition DELETE_ROW =
			registerException(108, "Incorrect number of rows delete where single row delete expected.");
		private static final ExceptionDefinition INVALID_HISTORY =
			registerException(109, "No rows found for transaction id less than merge transaction id.");
		private static final ExceptionDefinition MATCH_EXCEPTION =
			registerException(110, "A match service exception has been thrown.");
		private static final ExceptionDefinition NON_UPDATEABLE_FIELD_MODIFIED =
            registerException(111, "A non updateable field has been modified.");
		private static final ExceptionDefinition REQUIRED_FIELD_IS_NULL =
            registerException(112, "A required field is null.");
		private static final ExceptionDefinition INVALID_PARAMETER =
            registerException(113, "Invalid parameter.");
        private static final ExceptionDefinition DATA_NOT_FOUND =
            registerException(114, "Data is not found.");
        private static final ExceptionDefinition INVALID_DATA =
            registerException(115, "Invalid Data.");
        private static final ExceptionDefinition GENERAL_EXCEPTION =
            registerException(116, "General Exception.");
        private static final ExceptionDefinition UNIQUE_KEY_EXCEPTION =
            registerException(116, "A unique has been violated.");
	}

	/**
	 * Exception thrown when string specified is longer than defined value.
	 */
	public static class ExceedMaxStringLength extends EiException {

		public ExceedMaxStringLength(
			final String fieldName,
			final String tableName,
			final int maxLength,
			final String value) {
			// With fieldName NAME, tableName PERSON and maxLength 40 the message reads "Field
			// [NAME] for table [PERSON] can not be more than 40 characters.  String content is
			// [...]". A null argument appears as the text null.
			super(
				ExceptionDefinition.EXCEED_MAX_STRING_LENGTH,
				new StringBuffer().append("Field [")
					.append(fieldName)
					.append("] for table ")
					.append("[")
					.append(tableName)
					.append("] can not be more than ")
					.append(maxLength)
					.append(" characters. ")
					.append(" String content is [")
					.append(value)
					.append("]")
					.toString());
		}
	}

	/**
	 * Exception thrown when string specified is empty.
	 */
	public static class EmptyString extends EiException {

		public EmptyString(final String fieldName, final String tableName) {
			super(
				ExceptionDefinition.EMPTY_STRING,
				new StringBuffer().append("Field [")
					.append(fieldName)
					.append("] for table ")
					.append("[")
					.append(tableName)
					.append("] can not be an empty string")
					.toString());
		}
	}

	/**
	 * Exception thrown for an invalid local id status code.
	 */
	public static class InvalidLocalIdStatus extends EiException {

		/**
		 * The rejected code is echoed in the message; a null code shows as the text null.
		 */
		public InvalidLocalIdStatus(final String code) {
			super(
				ExceptionDefinition.INVALID_LOCAL_ID_STATUS,
				new StringBuffer().append("Invalid local id status code: ")
					.append(code)
					.toString());
		}
	}

	/**
	 * Exception thrown for an invalid person status code.
	 */
	public static class InvalidPersonStatus extends EiException {

		public InvalidPersonStatus(final String code) {
			super(
				ExceptionDefinition.INVALID_PERSON_STATUS,
				new StringBuffer().append("Invalid person status code: ")
					.append(code)
					.toString());
		}
	}

	/**
	 * Exception thrown for an invalid uid.
	 */
	public static class InvalidUid extends EiException {

		public InvalidUid(final String uid) {
			super(
				ExceptionDefinition.INVALID_UID,
				new StringBuffer().append("Invalid uid: ")
					.append(uid)
					.toString());
		}
	}

	/**
	 * Exception thrown when an update does not affect exactly one row.
	 */
	public static class UpdateRow extends EiException {

		public UpdateRow(final String tableName, final int rowCount) {
			super(
				ExceptionDefinition.UPDATE_ROW,
				new StringBuffer().append("Update resulted in ")
					.append(rowCount)
					.append(" rows updated for table ")
					.append(tableName)
					.toString());
			// Exposed through getTable; the row count appears only in the message.
			this.table = tableName;
		}
	}

	/**
	 * Exception thrown when a unique key query returns more than one object id.
	 */
	public static class InvalidUniqueKeyQuery extends EiException {

		public InvalidUniqueKeyQuery(final String tableName) {
			super(
				ExceptionDefinition.INVALID_UNIQUE_KEY_QUERY,
				new StringBuffer().append("Unique key query returned more than one object id for table ")
					.append(tableName)
					.toString());
		}
	}

	/**
	 * Exception thrown when a timestamp can not be parsed.
	 */
	public static class InvalidTimestamp extends EiException {

		public InvalidTimestamp(final String tableName, final String timestamp, final ParseException parseException) {
			super(
				ExceptionDefinition.INVALID_TIMESTAMP,
				new StringBuffer().append("Invalid timestamp: ")
					.append(timestamp)
					.toString());
		}
	}

	/**
	 * Exception thrown when a delete does not affect exactly one row.
	 */
	public static class DeleteRow extends EiException {

		public DeleteRow(final String tableName, final int rowCount) {
			super(
				ExceptionDefinition.DELETE_ROW,
				new StringBuffer().append("Delete resulted in ")
					.append(rowCount)
					.append(" rows deleted for table ")
					.append(tableName)
					.toString());
			this.table = tableName;
		}
	}

	/**
	 * Exception thrown when no history rows are found before the merge transaction.
	 */
	public static class InvalidHistory extends EiException {

		/**
		 * The comment follows the table name on its own line.
		 */
		public InvalidHistory(final String tableName, final String comment) {
			super(
				ExceptionDefinition.INVALID_HISTORY,
				new StringBuffer().append("Table: ")
					.append(tableName)
					.append("\n")
					.append(comment)
					.toString());
			this.table = tableName;
		}
	}

	/**
	 * Exception wrapping a match service exception.
	 */
	public static class MatchException extends EiException {

		/**
		 * Only the match service exception's message is carried over; if it has none, the detail
		 * message is null.
		 */
		public MatchException(final com.galmebex.jwr.MatchException matchException) {
			super(
			    ExceptionDefinition.MATCH_EXCEPTION,
                matchException.getMessage());
		}
	}

	/**
	 * Exception thrown when a non updateable field has been modified.
	 */
	public static class NonUpdateableFieldModified extends EiException {

		public NonUpdateableFieldModified(final String databaseColumn, final String tableName) {
			super(
				ExceptionDefinition.NON_UPDATEABLE_FIELD_MODIFIED,
				new StringBuffer().append("Field [")
					.append(databaseColumn)
                    .append("] for table ")
                    .append("[")
                    .append(tableName)
                    .append("]")
					.append(" can not be modified.")
					.toString());
		}
	}

	/**
	 * Exception thrown when a required field is null.
	 */
	public static class RequiredFieldIsNull extends EiException {

		public RequiredFieldIsNull(final String databaseColumn, final String tableName) {
			super(
				ExceptionDefinition.REQUIRED_FIELD_IS_NULL,
				new StringBuffer().append("Field [")
					.append(databaseColumn)
                    .append("] for table ")
                    .append("[")
                    .append(tableName)
                    .append("]")
					.append(" can not be null ")
					.toString());
		}
	}

    /**
	 * Exception thrown for an invalid parameter.
	 */
	public static class InvalidParameter extends EiException {

		/**
		 * The comment becomes the whole message, with nothing added.
		 */
		public InvalidParameter(final String comment) {
			super(
				ExceptionDefinition.INVALID_PARAMETER,
                comment);
		}
	}

    /**
	 * Exception thrown when data is not found.
	 */
	public static class DataNotFound extends EiException {

		public DataNotFound(final String msg) {
			super(
				ExceptionDefinition.DATA_NOT_FOUND,
                msg);
		}
	}

    /**
	 * Exception thrown for invalid data.
	 */
	public static class InvalidData extends EiException {

		public InvalidData(final String msg) {
			super(
				ExceptionDefinition.INVALID_DATA,
                msg);
		}
	}

    /**
	 * General purpose exception.
	 */
	public static class GeneralException extends EiException {

		public GeneralException(final String msg) {
			super(
				ExceptionDefinition.GENERAL_EXCEPTION,
                msg);
		}

        /**
         * Appending a Class uses its toString, so a SQLException with message "timeout" gives
         * "class java.sql.SQLException: timeout".
         */
        public GeneralException(final Exception exception) {
            super(
				ExceptionDefinition.GENERAL_EXCEPTION,
                new StringBuffer().append(exception.getClass())
                .append(": ")
                .append(exception.getMessage())
                .toString());
		}
	}

    /**
	 * Exception thrown when a unique key is violated.
	 */
	public static class UniqueKeyException extends EiException {

		/**
		 * The message names only the table.
		 */
		public UniqueKeyException(final String table) {
			super(
				ExceptionDefinition.UNIQUE_KEY_EXCEPTION,
                new StringBuffer().append("Table: ")
					.append(table)
					.toString());
		}
	}
}
