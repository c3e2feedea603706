package com.merant.datadirect.jdbc.extensions;

import java.sql.SQLException;

/**
 * A connection of a driver embedded in an application: the driver may be locked to that
 * application until unlocked.
 */
public interface ExtEmbeddedConnection
{
    /**
     * @return true when the connection is unlocked afterwards
     */
    boolean unlock(String licenseInput) throws SQLException;
}
