package com.cyvonor.eIndex.active.util;

import com.cyvonor.eIndex.active.core.EnumSingleton;
import com.cyvonor.eIndex.active.core.SingletonRegistry;
import com.cyvonor.eIndex.active.person.EiConnection;
import com.cyvonor.eIndex.active.person.EiServer;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This is a general utility class.  It is a singleton, meaning there will be
 * one and only one instance of this class at a time in a JVM. Use the
 * <i>getInstance()</i> public constructor to instantiate an object of this type.
 */
public class Nickname
{
    static final String RCS_ID =
        "\nCopyright (c) 1996-2002 Example Software Inc."
        + "  All Rights Reserved.\n$Id: Nickname.java,v 1.2 2002/10/02 20:05:34 devuser1 Exp $";

    /** Formal name lookup */
    private Hashtable formalNameLookup;

    /** Nick name lookup */
    private Hashtable nickNameLookup;

    /**
     * Both tables are filled once from ui_nickname and only populateLookups writes them, so
     * changes to the table need a new instance.
     */
    private Nickname (EiServer eiServer)
        throws SQLException
    {
        formalNameLookup = new Hashtable();
        nickNameLookup = new Hashtable();

        EiConnection con = eiServer.getConnection();
        try
        {
            populateLookups(con);
        }
        finally
        {
            con.close();
        }
    }

    /**
     * Returns an instance of Nickname. Use this method to instantiate an object
     * of this type.
     * @param eiServer - eIndex server parenting hashMap
     * @return NickName
     * @exception SQLException
     */
    public static synchronized Nickname getInstance(EiServer eiServer)
        throws SQLException
    {
        SingletonRegistry  sr = SingletonRegistry.getInstance(eiServer);

        Nickname obj = (Nickname) sr.getSingletonObject(EnumSingleton.NICK_NAME);
        if (obj == null)
        {
            obj = new Nickname(eiServer);
            sr.registerSingletonObject(EnumSingleton.NICK_NAME, obj);
        }
        return obj;
    }

    /**
     * Translates a string to its formal name. If there is no nick name
     * for the intial string, <code>nickname</code> is returned.
     * @param nickname - Nick name to be translated
     * @return Formal name
     */
    public String getFormalName(String nickname)
    {
        // The lookup is exact and case sensitive. A formal name maps to itself, so it comes back
        // unchanged.
        String formalName = (String)formalNameLookup.get(nickname);
        return (formalName == null) ? nickname : formalName;
    }

    /**
     * Returns all nick names of a name. If there is no nick name for the
     * intial formal name, <code>name</code> is returned.
     * @param name - Nick name to be translated
     * @return Vector - all names of <code>name</code>
     */
    public Vector getAllNames(String name)
    {
        Vector allNameVector = new Vector();
        String formalName = (String)formalNameLookup.get(name);
        if (formalName == null)
        {
            allNameVector.addElement(name);
        }
        else
        {
            // Copy so the cached list is left unchanged
            allNameVector = new Vector((Vector)nickNameLookup.get(formalName));
            // The formal name is always last, after its nicknames in the order the rows were read.
            // For example, rows BOB to ROBERT and ROB to ROBERT give [BOB, ROB, ROBERT] for any of
            // the three names.
            allNameVector.add(formalName);
        }
        return allNameVector;
    } //getAllNames()

    /**
     * Populates the Hashtables into memory from the DB table
     * <i>ui_nickname.</i>
     * @exception SQLException
     */
    private void populateLookups(EiConnection con)
        throws SQLException
    {
        // The grouping below needs rows sorted by formal_name, so that all nicknames of one formal
        // name arrive together.
        String sql = "SELECT nick_name, formal_name FROM ui_nickname ORDER BY formal_name";
        Statement sqlStatement = con.createStatement();
        ResultSet rs = sqlStatement.executeQuery(sql);
        // first prevents a group from being stored under the starting placeholder name before any
        // row is read.
        boolean first = true;
        String previousFormalName = "";
        Vector formalNameVector = null;
        while (rs.next())
        {
            String nickName = rs.getString(1);
            String formalName = rs.getString(2);
            // A nickname listed under several formal names keeps the last one read.
            formalNameLookup.put(nickName, formalName);
            if (!previousFormalName.equals(formalName))
            {
                if (first) first = false;
                else nickNameLookup.put(previousFormalName, formalNameVector);
                formalNameVector = new Vector();
                // Each formal name also maps to itself, so formal names and nicknames resolve
                // alike.
                formalNameLookup.put(formalName, formalName);
                previousFormalName = formalName;
            }
            formalNameVector.add(nickName);
        }//while

        // The last group is stored here because no later name change stores it. formalNameVector
        // stays null only when the table had no rows.
        if (formalNameVector != null)
            nickNameLookup.put(previousFormalName, formalNameVector);
        rs.close();
        sqlStatement.close();
    }//populateLookups

}//Nickname
