package com.cyvonor.eIndex.active.core;

/**
 * This class represents a SQL statement that is predefined before runtime and is used repeatedly at runtime.
 * Instances of this class is used to construct PreparedStatement and CallableStatement objects.
 */
public class PredefinedStatement {

	static final String RCS_ID = "\nCopyright (c) 1996-2002 Example Software Inc.  All Rights Reserved.\n$Id: PredefinedStatement.java,v 1.1 2002/06/07 22:44:40 jdoe Exp $";

	private String sql;
	private int hashCode;
	private static int hashCodeGenerator = 0;

/**
 * Creates an object that represents a static SQL statement.
 * @param   sql       text representation of a SQL statement
 */
	public PredefinedStatement(String sql) {
		this.sql = sql;
		hashCode = getNextStatementId();
	}

/**
 * Gets the SQL text for this instance.
 */
	public String getSql() {
		return sql;
	}

	/**
	 * This is synchronized so that concurrent constructors never receive the same id.
	 */
	private static synchronized int getNextStatementId() {
		return hashCodeGenerator++;
	}

    public int hashCode() {
        return hashCode;
    }

    /**
     * Equality is by generated id, not by SQL text, so two instances with identical SQL are
     * unequal.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof PredefinedStatement)) return false;
        PredefinedStatement ps = (PredefinedStatement) obj;
        return hashCode == ps.hashCode;
    }

    public String toString() {
        return sql;
    }
	
    
}
