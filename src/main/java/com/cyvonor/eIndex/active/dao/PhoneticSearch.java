package com.cyvonor.eIndex.active.dao;

import com.cyvonor.eIndex.active.core.ConfigurableQuery;
import com.cyvonor.eIndex.active.exception.EiException;
import com.cyvonor.eIndex.active.person.EiConnection;
import com.cyvonor.eIndex.active.person.EiServer;
import com.cyvonor.eIndex.active.person.SearchParameters;
import com.galmebex.jwr.MatchException;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * PhoneticSearch.
 * Phonetic search built on the configurable query.
 */
class PhoneticSearch extends AbstractSearch{
    static final String RCS_ID =
    "\n"+
    "Copyright (c) 1996-2002 Example Software Inc.  All Rights Reserved.\n"+
    "$Id: PhoneticSearch.java,v 1.1 2002/06/07 22:44:39 jdoe Exp $";

    public PhoneticSearch(EiServer eiServer,  SearchParameters sp, String aUseType) 
    throws MatchException, SQLException, EiException{
        super(eiServer, sp, aUseType);
    }

    public String getSql()
    throws EiException, SQLException{
        // The SQL is built once from the search parameters and then cached. Later changes to the
        // parameters are not reflected.
        if(sql == null){
            sql = configQuery.getSql(searchParameters);
        }
        return sql;
    }

    public String getUniqueStatementName()throws SQLException, EiException{
        // Only the parameter-derived part is cached; the prefix and use type are added on each
        // call. For example, "abc" with use type "X" gives "Phonetic_abc_X", so equal parameters
        // under different use types get different statement names.
        if(uniqueStatementName == null){
            uniqueStatementName =getUniqueName(searchParameters);
        }
        return "Phonetic_" + uniqueStatementName + "_" +
        useType;
    }

    /**
     * bindPreparedStatement.
     * Bind the search parameters to the prepared statement
     * which executes the search.
     * @param con the open connection to use.
     * @param ps the prepared statement to bind.
     */
    public void  bindPreparedStatement
    (EiConnection con, PreparedStatement ps)
    throws SQLException, EiException, MatchException{
       // The query is looked up again by server and use type. This local variable hides the
       // inherited configQuery used by getSql.
       ConfigurableQuery configQuery  = ConfigurableQuery.
       getInstance(eiServer,useType);

       configQuery.bindPreparedStatement(con,ps,searchParameters);

    }

}
