package com.JaldeLor.jdbc.sqlserver.tds;

import com.JaldeLor.jdbc.base.BaseWarnings;
import com.JaldeLor.util.UtilByteOrderedDataReader;
import com.JaldeLor.util.UtilByteOrderedDataWriter;
import com.JaldeLor.util.UtilException;

import java.sql.SQLException;

//@end brief:  SQL batch request facilities for use with jDriver

public class TDSExecuteRequest extends TDSRequest {
    /**
     * Sends SQL text as a batch (message type 1). With returnsResults the reply is handed to the
     * caller one result at a time: processReply stops at each result set and row count. Without
     * it, processReply reads the whole reply (column metadata is still recorded).
     */
    String sql;
    boolean returnsResults;

    //---------------------------------------------------------------------------
    public TDSExecuteRequest(TDSConnection connection,
                             UtilByteOrderedDataReader rd,
                             UtilByteOrderedDataWriter wr,
                             String sql,
                             boolean returnsResults) {
        super(connection, rd, wr, TDSConstants.TDS_MESSAGE_TYPE_SQLBATCH);
        this.sql = sql;
        this.returnsResults = returnsResults;
    }

    //---------------------------------------------------------------------------
    public void submitRequest() throws SQLException {
        try {
            synchronized (conn) {
                reader.empty();
                conn.setMessageType(messageType);
                writer.writeString(sql);
                writer.send();
            }
            reader.receive();
        } catch (UtilException e) {
            throw conn.exceptions.getException(e);
        }
    }

    //---------------------------------------------------------------------------
    public boolean processReplyToken(byte tokenType, BaseWarnings warnings) throws SQLException {
        if (tokenType == TDSConstants.COLMETADATA) {
            try {
                processColMetaData(tokenType);
            } catch (UtilException e) {
                throw conn.exceptions.getException(e);
            }
            return !returnsResults;
        }
        boolean more = super.processReplyToken(tokenType, warnings);
        if (!returnsResults && (tokenType == TDSConstants.DONE || tokenType == TDSConstants.DONEPROC
                                || tokenType == TDSConstants.DONEINPROC)) {
            return true;
        }
        return more;
    }
}
