package com.cyvonor.eIndex.active.util;

import com.cyvonor.eIndex.active.core.EnumSingleton;
import com.cyvonor.eIndex.active.core.SingletonRegistry;
import com.cyvonor.eIndex.active.exception.EiException;
import com.cyvonor.eIndex.active.person.EiConnection;
import com.cyvonor.eIndex.active.person.EiServer;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

/**
 * This class will find out what column is indexed in a user table.
 */
public class DbUtil
{
    static final String RCS_ID =
        "\nCopyright (c) 1996-2002 Example Software Inc."
        + "  All Rights Reserved.\n$Id: DbUtil.java,v 1.1 2002/06/07 22:44:45 devuser1 Exp $";

    private EiServer eiServer;
    private Hashtable hashIndex;

    /**
     *  Constructor for DbUtil.
     */
    private DbUtil(EiServer eiServer) throws SQLException, EiException
    {
        this.eiServer = eiServer;

        hashIndex = new Hashtable();
        // Only ui_person is loaded, so isIndexed returns false for every other table. If this
        // throws, no instance is registered and the next getInstance call tries again.
        loadIndexColumn("ui_person");
    }

    /**
     * Returns an instance of DbUtil.
     *
     * @return  DbUtil
     */
    public static synchronized DbUtil getInstance(EiServer eiServer)
        throws SQLException, EiException
    {
        // There is one instance per server, kept in that server's registry. The class lock makes
        // lookup and registration one step, so the index list is read once per server.
        SingletonRegistry sr = SingletonRegistry.getInstance(eiServer);

        DbUtil obj = (DbUtil) sr.getSingletonObject(EnumSingleton.DB_UTIL);
        if (obj == null)
        {
            obj = new DbUtil(eiServer);
            sr.registerSingletonObject(
                EnumSingleton.DB_UTIL,
                obj);
        }

        return obj;
    }

    /**
     * Loads the indexed columns from a table.
     *
     * @param tableName - table name
     */
    private void loadIndexColumn(String tableName)
        throws SQLException, EiException
    {
        // Get a connection.
        EiConnection con = eiServer.getConnection();
        ResultSet rs = null;
        try
        {
            // Null catalog and schema match any. The two false arguments ask for all indexes, not only
            // unique ones, and for exact rather than approximate data.
            DatabaseMetaData dbmd = con.getMetaData();

            // Retrieve the index info.
            rs =
                dbmd.getIndexInfo(
                    null,
                    null,
                    tableName.toUpperCase(),
                    false,
                    false);

            // Check the first row. Some DB has case sensitive table names.
            if (!rs.next())
            {
                // The lower-case name is tried because databases store table names in either case. If
                // neither form returns rows, the table counts as missing.
                rs.close();
                rs =
                    dbmd.getIndexInfo(
                        null,
                        null,
                        tableName.toLowerCase(),
                        false,
                        false);
                if (!rs.next())
                {
                    throw new EiException.DataNotFound(
                        "Index information of table "
                            + tableName
                            + " is not found.");
                }
            }

            // This is a do-while because the rs.next() above has already moved to the first row.
            do
            {
                // Consider only the first column of each index.
                String index = rs.getString(6);
                // Columns 6, 8 and 9 are INDEX_NAME, ORDINAL_POSITION and COLUMN_NAME.
                short position = rs.getShort(8);

                String column = rs.getString(9);

                // Rows with a null index name are skipped. A column counts only when it leads an
                // index, since position must be 1.
                if ((index != null) && (column != null) && (position == 1))
                {
                    // Save the columns with lowercase.
                    column = column.toLowerCase();
                    // The key is the lowercase table and column joined with no separator, so
                    // "ui_person" plus "dob" gives "ui_persondob".
                    hashIndex.put(tableName.toLowerCase() + column, column);
                }
            }
            while (rs.next());
        }
        finally
        {
            try
            {
                if (rs != null)
                    rs.close();
            }
            finally
            {
                con.close();
            }
        }
    }

    /**
     * Returns if a table's column is indexed.
     *
     * @return boolean.
     */
    public boolean isIndexed(String table, String column)
    {
        String idxColumn =
            (String) hashIndex.get(table.toLowerCase() + column.toLowerCase());
        // The stored value is lowercase and compared exactly, so only a lowercase column argument
        // returns true. The case of the table name does not matter.
        if ((idxColumn != null) && (idxColumn.equals(column)))
            return true;

        return false;
    }
}
