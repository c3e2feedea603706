package com.JaldeLor.jdbc.sqlserver.tds;

import com.JaldeLor.jdbc.base.BaseWarnings;
import com.JaldeLor.jdbc.sqlserver.SQLServerLookAheadDataReader;
import com.JaldeLor.util.UtilByteOrderedDataReader;
import com.JaldeLor.util.UtilByteOrderedDataWriter;
import com.JaldeLor.util.UtilException;
import com.JaldeLor.util.UtilTransliterator;

import java.sql.SQLException;
import java.util.Vector;

//@end brief:  RPC (stored procedure call) request facilities for use with jDriver

public class TDSRPCRequest extends TDSRequest {
    /**
     * Calls a stored procedure by name with a list of parameters (message type 3). Values of
     * output parameters come back in RETURNVALUE tokens, in the order of the output parameters.
     * Process mode 1 reads the whole reply in processReply; process mode 2 (the default) stops
     * at the start of each result set, so that getRow can read its rows.
     */
    String procedureName;
    int RPCOptions;
    int processMode;
    Vector parameters;

    // Number of RETURNVALUE tokens read from the current reply.
    private int returnValuesRead;

    //---------------------------------------------------------------------------
    public TDSRPCRequest(TDSConnection connection,
                         UtilByteOrderedDataReader rd,
                         UtilByteOrderedDataWriter wr,
                         String procName) {
        super(connection, rd, wr, TDSConstants.TDS_MESSAGE_TYPE_RPC);
        procedureName = procName;
        RPCOptions = TDSConstants.RPC_OPTION_NONE;
        processMode = 2;
        parameters = new Vector();
    }

    //---------------------------------------------------------------------------
    public void addParameter(TDSRPCParameter parameter) {
        parameters.addElement(parameter);
    }

    //---------------------------------------------------------------------------
    // The n-th (1-based) output parameter, or null.
    public TDSRPCParameter getOutputParam(int n) {
        for (int i = 0; i < parameters.size(); i++) {
            TDSRPCParameter p = (TDSRPCParameter) parameters.elementAt(i);
            if (p.isOutput && --n == 0) {
                return p;
            }
        }
        return null;
    }

    //---------------------------------------------------------------------------
    public void submitRequest() throws SQLException {
        try {
            synchronized (conn) {
                reader.empty();
                conn.setMessageType(messageType);
                writer.writeInt16(procedureName.length());
                writer.writeString(procedureName);
                writer.writeInt16(RPCOptions);
                for (int i = 0; i < parameters.size(); i++) {
                    ((TDSRPCParameter) parameters.elementAt(i)).write(writer, conn);
                }
                writer.send();
            }
            reader.receive();
            returnValuesRead = 0;
            resultType = 0;
            numRowsAffected = -1;
        } catch (UtilException e) {
            throw conn.exceptions.getException(e);
        }
    }

    //---------------------------------------------------------------------------
    public boolean processReplyToken(byte tokenType, BaseWarnings warnings) throws SQLException {
        try {
            switch (tokenType) {
            case TDSConstants.COLMETADATA:
                processColMetaData(tokenType);
                return processMode == 1;

            case TDSConstants.RETURNVALUE:
                processReturnValue();
                return true;

            case TDSConstants.ROW:
                if (processMode == 2) {
                    // Rows of a cursor fetch come without metadata: leave them to getRow.
                    ((SQLServerLookAheadDataReader) reader).backup(1);
                    resultType = 2;
                    return false;
                }
                break;

            default:
                break;
            }
        } catch (UtilException e) {
            throw conn.exceptions.getException(e);
        }
        boolean more = super.processReplyToken(tokenType, warnings);
        // In process mode 1 row counts do not stop the reading of the reply.
        if (processMode == 1 && (tokenType == TDSConstants.DONE || tokenType == TDSConstants.DONEPROC
                                 || tokenType == TDSConstants.DONEINPROC)) {
            return true;
        }
        return more;
    }

    //---------------------------------------------------------------------------
    // RETURNVALUE: ordinal, name, status, user type, flags, type info, value.
    void processReturnValue() throws UtilException, SQLException {
        reader.readUnsignedInt16();
        reader.readString(reader.readUnsignedInt8() * 2);
        reader.readUnsignedInt8();
        reader.readUnsignedInt16();
        reader.readUnsignedInt16();
        byte tdsType = reader.readInt8();
        int maxLength = 0;
        int scale = 0;
        switch (tdsType) {
        case -91:
        case -89:
        case -83:
        case -81:
        case -25:
        case -17:
            maxLength = reader.readUnsignedInt16();
            break;
        case 34:
        case 35:
        case 98:
        case 99:
            maxLength = (int) reader.readUnsignedInt32();
            break;
        case 36:
        case 38:
        case 104:
        case 106:
        case 108:
        case 109:
        case 110:
        case 111:
            maxLength = reader.readUnsignedInt8();
            break;
        default:
            break;
        }
        if (tdsType == 106 || tdsType == 108) {
            reader.readUnsignedInt8(); // precision
            scale = reader.readUnsignedInt8();
        }
        UtilTransliterator transliterator = conn.nonUnicodeTransliterator;
        if (conn.getTDSVersion() == TDSConnection.TDS_07010000
            && (tdsType == -89 || tdsType == -81 || tdsType == 35
                || tdsType == -25 || tdsType == -17 || tdsType == 99)) {
            byte[] collation = new byte[5];
            reader.readBytes(collation, 0, 5);
            if (tdsType == -89 || tdsType == -81 || tdsType == 35) {
                transliterator = conn.getTransliteratorForCodePage(conn.mapCollationToCodePage(collation));
            }
        }
        returnValueType[0] = -1;
        Object value = getReturnedValue(returnValueType, tdsType, transliterator, 0, maxLength, scale);
        TDSRPCParameter param = getOutputParam(++returnValuesRead);
        if (param != null) {
            param.value = value;
            param.baseDataType = returnValueType[0];
        }
    }
}
