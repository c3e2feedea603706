package com.cyvonor.eIndex.active.core;

import com.cyvonor.eIndex.active.exception.EiException;

import java.sql.SQLException;

/**
 * This class represents a SQL statement that is custom-built at runtime.
 * Instances of this class or its subclasses are used to construct PreparedStatement and CallableStatement objects.
 * Subclasses represents SQL statements that vary depending on some parameter such as the
 * number of placeholders in an IN clause.
 *
 */
public abstract class RuntimeStatement {

	static final String RCS_ID = "\nCopyright (c) 1996-2002 Example Software Inc.  All Rights Reserved.\n$Id: RuntimeStatement.java,v 1.1 2002/06/07 22:44:40 jdoe Exp $";

	private boolean hashCodeInitialized = false;
	private int hashCode;
	protected String uniqueStatementName;

    /**
     * Instances with the same unique name are equal, even when they were built separately.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof RuntimeStatement)) return false;
        RuntimeStatement rs = (RuntimeStatement) obj;
        return uniqueStatementName.equals(rs.uniqueStatementName);
    }

    /**
     * The hash is cached on first use. uniqueStatementName must be non-null and set by the
     * subclass before the first hashCode or equals call, and it must not change afterwards.
     */
    public int hashCode() {
        if(!hashCodeInitialized) {
            hashCode = uniqueStatementName.hashCode();
            hashCodeInitialized = true;
        }
        return hashCode;
    }

    /**
     * Gets the unique name to identify the statement.
     */
    public abstract String getUniqueStatementName() throws SQLException, EiException;

    /**
     * Gets the SQL text for this instance.
     */
    public abstract String getSql() throws SQLException, EiException;

}
