/*
 * Holds the numeric codes that the TDS protocol handler classes share: message types and status
 * flags for packet headers, token bytes that label reply records, environment-change kinds, column
 * and COLINFO status bits, data-type bytes, RPC parameter and option flags, DONE status bits,
 * cursor option values for the sp_cursor procedures, statement types and aggregate operator codes.
 * There is no state or behaviour here. TDSCursorRequest, for example, ORs a scroll bit with
 * CURS_PARAMETERIZED_SQL into its sp_cursoropen parameter and compares info numbers against
 * INFO_EXECUTING_SQL_DIRECTLY_NO_CURSOR. Values repeat across groups, so the field a value was
 * read from decides what it means.
 */
package com.JaldeLor.jdbc.sqlserver.tds;

//@end brief:  Constants used for the jDriver TDS protocol handler

public class TDSConstants {

    private static String footprint = "$Revision:   3.1.1.0  $";

    
    // TDS Packet Type Codes
    public static final int TDS_MESSAGE_HEADER_SIZE             = 8;
    /**
     * Message type codes go into the packet header's type byte; TDSDTCRequest, for instance,
     * passes TDS_MESSAGE_TYPE_DTCREQUEST to its superclass. The codes are not contiguous (5, 8, 9,
     * 11, 12 and 15 are skipped), so validate an incoming type against these names rather than a
     * numeric range.
     */
    public static final int TDS_MESSAGE_TYPE_SQLBATCH           = 1;
    public static final int TDS_MESSAGE_TYPE_PRETDS7LOGIN       = 2;
    public static final int TDS_MESSAGE_TYPE_RPC                = 3;
    public static final int TDS_MESSAGE_TYPE_TABLERESPONSE      = 4;
    public static final int TDS_MESSAGE_TYPE_ATTENTION          = 6;
    public static final int TDS_MESSAGE_TYPE_BULKLOADDATA       = 7;
    public static final int TDS_MESSAGE_TYPE_PROTOCOLERROR      = 10;
    public static final int TDS_MESSAGE_TYPE_LOGOUT             = 13;
    public static final int TDS_MESSAGE_TYPE_DTCREQUEST         = 14;
    public static final int TDS_MESSAGE_TYPE_TDS7LOGIN          = 16;
    public static final int TDS_MESSAGE_TYPE_SSPIMESSAGE        = 17;
    
    /**
     * Header status values are bit flags that are ORed together; they are not an enumeration, so
     * test them with a mask.
     */
    public static final int TDS_STATUS_FLAG_ENDOFMESSAGE        = 0x01;
    public static final int TDS_STATUS_FLAG_ATTENTIONACK        = 0x02;
    /**
     * IGNOREEVENT shares bit 0x02 with ATTENTIONACK, so a bit test cannot tell the two apart; only
     * the context in which the status is read decides which one applies.
     */
    public static final int TDS_STATUS_FLAG_IGNOREEVENT         = 0x02;
    public static final int TDS_STATUS_FLAG_PARTOFBATCH         = 0x04;
    
    // TDS Token Type Codes
    public static final byte ALTMETADATA                        = (byte) 0x88;
    /**
     * Token codes are cast to byte, so every value from 0x80 up is stored as a negative number;
     * for example, DONE (byte) 0xFD is -3. Compare them with a signed byte read from the stream,
     * because an unsigned int in 0..255 never equals them.
     */
    public static final byte ALTROW                             = (byte) 0xD3;
    /**
     * COLINFO (0xA5) has the same byte as TDS_BIGVARBINARY, and LOGINACK (0xAD) has the same byte
     * as TDS_BIGBINARY, so where a byte sits in the stream decides whether it is a token or a data
     * type.
     */
    public static final byte COLINFO                            = (byte) 0xA5;
    public static final byte COLMETADATA                        = (byte) 0x81;
    /**
     * DONE, DONEPROC and DONEINPROC are the consecutive bytes 0xFD to 0xFF; the status word that
     * follows each of them is read with the DONE_ bits below.
     */
    public static final byte DONE                               = (byte) 0xFD;
    public static final byte DONEPROC                           = (byte) 0xFE;
    public static final byte DONEINPROC                         = (byte) 0xFF;
    public static final byte ENVCHANGE                          = (byte) 0xE3;
    public static final byte ERROR                              = (byte) 0xAA;
    public static final byte LOGINACK                           = (byte) 0xAD;
    public static final byte INFO                               = (byte) 0xAB;
    public static final byte OFFSET                             = (byte) 0x78;
    public static final byte ORDER                              = (byte) 0xA9;
    public static final byte RETURNVALUE                        = (byte) 0xAC;
    public static final byte RETURNSTATUS                       = (byte) 0x79;
    public static final byte ROW                                = (byte) 0xD1;
    public static final byte TABNAME                            = (byte) 0xA4;
    
    // TDS Environment Change Types
    public static final int ENVCHANGE_DATABASE                  = 0x01;
    /**
     * Environment change kinds are plain values from 0x01 to 0x07, not bits, so compare them with
     * == rather than masking.
     */
    public static final int ENVCHANGE_LANG                      = 0x02;
    public static final int ENVCHANGE_CHARSET                   = 0x03;
    public static final int ENVCHANGE_PACKETSIZE                = 0x04;
    public static final int ENVCHANGE_UNICODELCID               = 0x05;
    public static final int ENVCHANGE_UNICODECOMP               = 0x06;
    public static final int ENVCHANGE_SQLCOLLATION              = 0x07;
    
    // Column status bits
    public static final int NULLABLE_BIT                        = 0x01;
    /**
     * Column status is a bit set: NULLABLE, CASESENSITIVE, IDENTITY and COMPUTED are single bits,
     * and UPDATABLE_BITS is a two-bit field. For example, status 0x09 is nullable, and 0x09 & 0x0C
     * gives 0x08, which is READWRITEUNKNOWN.
     */
    public static final int CASESENSITIVE_BIT                   = 0x02;
    public static final int UPDATABLE_BITS                      = 0x0C;
    public static final int IDENTITY_BIT                        = 0x10;
    public static final int COMPUTED_BIT                        = 0x20;
    /**
     * The masks 0x01, 0x02, 0x0C, 0x10, 0x20 and 0xC0 do not overlap and together cover all eight
     * bits of the status byte.
     */
    public static final int RESERVED_ODBC_BITS                  = 0xC0;
    
    // Updatable values
    public static final int READONLY                            = 0x00;
    /**
     * These are values of (status & UPDATABLE_BITS), not independent flags; a masked result of
     * 0x0C matches none of the three.
     */
    public static final int READWRITE                           = 0x04;
    public static final int READWRITEUNKNOWN                    = 0x08;
    
    // TDS Data Types
    public static final byte TDS_BIGBINARY                      = (byte) 0xAD;
    public static final byte TDS_BIGCHAR                        = (byte) 0xAF;
    /**
     * TDS_BIGINT and TDS_INT8 are both 0x7F, so either name matches the same type byte. Like the
     * tokens, every type byte from 0x80 up is stored negative.
     */
    public static final byte TDS_BIGINT                         = (byte) 0x7F;
    public static final byte TDS_BIGVARBINARY                   = (byte) 0xA5;
    public static final byte TDS_BIGVARCHAR                     = (byte) 0xA7;
    public static final byte TDS_BINARY                         = (byte) 0x2D;
    public static final byte TDS_BIT                            = (byte) 0x32;
    public static final byte TDS_BITN                           = (byte) 0x68;
    public static final byte TDS_CHAR                           = (byte) 0x2F;
    public static final byte TDS_DATETIME                       = (byte) 0x3D;
    public static final byte TDS_DATETIMEN                      = (byte) 0x6F;
    public static final byte TDS_DECIMAL                        = (byte) 0x37;
    public static final byte TDS_DECIMALN                       = (byte) 0x6A;
    public static final byte TDS_FLT8                           = (byte) 0x3E;
    public static final byte TDS_FLTN                           = (byte) 0x6D;
    public static final byte TDS_IMAGE                          = (byte) 0x22;
    public static final byte TDS_INT1                           = (byte) 0x30;
    public static final byte TDS_INT2                           = (byte) 0x34;
    public static final byte TDS_INT4                           = (byte) 0x38;
    public static final byte TDS_INT8                           = (byte) 0x7F;
    public static final byte TDS_INTN                           = (byte) 0x26;
    public static final byte TDS_MONEY                          = (byte) 0x3C;
    public static final byte TDS_MONEYN                         = (byte) 0x6E;
    public static final byte TDS_NUMERIC                        = (byte) 0x3F;
    public static final byte TDS_NUMERICN                       = (byte) 0x6C;
    public static final byte TDS_NCHAR                          = (byte) 0xEF;
    public static final byte TDS_NTEXT                          = (byte) 0x63;
    public static final byte TDS_NVARCHAR                       = (byte) 0xE7;
    public static final byte TDS_SMALLDATETIME                  = (byte) 0x3A;
    public static final byte TDS_SMALLFLOAT                     = (byte) 0x3B;
    public static final byte TDS_SMALLMONEY                     = (byte) 0x7A;
    public static final byte TDS_SQLVARIANT                     = (byte) 0x62;
    public static final byte TDS_TEXT                           = (byte) 0x23;
    public static final byte TDS_UNIQUEID                       = (byte) 0x24;
    public static final byte TDS_VARBINARY                      = (byte) 0x25;
    public static final byte TDS_VARCHAR                        = (byte) 0x27;
    public static final byte TDS_VOID                           = (byte) 0x1F;
    public static final byte UDT_TIMESTAMP                      = (byte) 0x50;

    // RPC metadata
    final static int PARAM_IS_FOR_OUTPUT                        = 0x01;
    /**
     * Together with PARAM_IS_FOR_OUTPUT above, these are package-private bit flags for an RPC
     * parameter status; the cursor requests pass status 0, which sets neither flag.
     */
    final static int USE_DEFAULT_PARAM_VALUE                    = 0x02;

    // Done Status bits
    public static final int DONE_MORE                           = 0x001;
    /**
     * DONE status bits are single flags that are ORed into one word, so test each one with a mask.
     */
    public static final int DONE_ERROR                          = 0x002;
    public static final int DONE_INXACT                         = 0x004;
    public static final int DONE_PROC                           = 0x008;
    public static final int DONE_COUNT                          = 0x010;
    public static final int DONE_ATTN                           = 0x020;
    public static final int DONE_INPROC                         = 0x040;
    /**
     * As an int, -128 has bit 0x80 and every higher bit set, so it equals the 0x80 status bit only
     * once a status value has been sign-extended from a byte.
     */
    public static final int DONE_RPCINBATCH                     = -128;
    
    // Used to specify values in cursor related stored procedures
    final static int CURS_KEYSET_DRIVEN                         = 0x0001;
    /**
     * These scroll options are what TDSCursorRequest sends to sp_cursoropen: FORWARD_ONLY maps to
     * 0x0004, SCROLL_INSENSITIVE to 0x0008 and SCROLL_SENSITIVE to KEYSET_DRIVEN 0x0001. A
     * parameterized command also ORs in 0x1000, so an insensitive parameterized cursor sends
     * 0x1008.
     */
    final static int CURS_DYNAMIC                               = 0x0002;
    final static int CURS_FORWARD_ONLY                          = 0x0004;
    final static int CURS_INSENSITIVE                           = 0x0008;
    final static int CURS_FAST_FORWARD_ONLY                     = 0x0010; 
    final static int CURS_PARAMETERIZED_SQL                     = 0x1000; 
    final static int CURS_AUTO_FETCH                            = 0x2000; 
    final static int CURS_AUTO_CLOSE                            = 0x4000; 
    final static int CURS_CHECK_ACCEPTED_TYPES                  = 0x8000; 
    /**
     * The ACCEPTABLE values start at 0x010000, above the sixteen bits that the basic scroll
     * options and modifiers use, so they can be ORed into the same word.
     */
    final static int CURS_KEYSET_ACCEPTABLE                     = 0x010000;
    final static int CURS_DYNAMIC_ACCEPTABLE                    = 0x020000;
    final static int CURS_FORWARD_ONLY_ACCEPTABLE               = 0x040000;
    final static int CURS_STATIC_ACCEPTABLE                     = 0x080000;
    final static int CURS_FAST_FORWARD_ACCEPTABLE               = 0x100000;

    /**
     * Concurrency options travel in a separate parameter and reuse low values from the scroll
     * group; for example, READONLY and KEYSET_DRIVEN are both 0x0001. TDSCursorRequest sends
     * OPEN_ON_ANY_SQL | READONLY, which is 0x2001.
     */
    final static int CURS_READONLY                              = 0x0001;
    final static int CURS_LOCKCC                                = 0x0002;
    final static int CURS_OPTCC                                 = 0x0004;
    final static int CURS_OPTCCVAL                              = 0x0008;
    final static int CURS_OPEN_ON_ANY_SQL                       = 0x2000;
    final static int CURS_UPDATE_KEYSET_INPLACE                 = 0x4000;
    final static int CURS_READ_ONLY_ACCEPTABLE                  = 0x010000;
                                                                
    final static int CURS_LOCKS_ACCEPTABLE                      = 0x020000;
    final static int CURS_OPTIMISTIC_ACCEPTABLE                 = 0x040000;
    
    /**
     * TEXTPTR_ONLY, CURSOR_NAME and TEXTDATA are the counting values 1 to 3 and not bits. The
     * group that starts with CURS_UPDATE is a bit set again.
     */
    final static int CURS_TEXTPTR_ONLY                          = 1;
    final static int CURS_CURSOR_NAME                           = 2;
    final static int CURS_TEXTDATA                              = 3;
    final static int CURS_UPDATE                                = 0x0001;
    final static int CURS_DELETE                                = 0x0002;
    final static int CURS_INSERT                                = 0x0004;
    final static int CURS_REFRESHPOS                            = 0x0008;
    final static int CURS_LOCK                                  = 0x0010;
    final static int CURS_SETPOSITION                           = 0x0020;
    final static int CURS_SETABSOLUTE                           = 0x0040;
    /**
     * Fetch types for sp_cursorfetch. TDSCursorRequest sends the caller's row number only with
     * ABSOLUTE or RELATIVE and sends 1 otherwise, so fetchAbsolute(5) sends type 0x0010 with row
     * 5. FIRST or LAST with n of 0 asks for zero rows, and INFO reads the position and the row
     * count back through a separate reader.
     */
    final static int CURS_FIRST                                 = 0x0001;
    final static int CURS_NEXT                                  = 0x0002;
    final static int CURS_PREV                                  = 0x0004;
    final static int CURS_LAST                                  = 0x0008;
    final static int CURS_ABSOLUTE                              = 0x0010;
    final static int CURS_RELATIVE                              = 0x0020;
    final static int CURS_BY_VALUE                              = 0x0040;
    final static int CURS_REFRESH                               = 0x0080;
    final static int CURS_INFO                                  = 0x0100;
    final static int CURS_PREV_NOADJUST                         = 0x0200;
    final static int CURS_SKIP_UPDT_CNCY                        = 0x0400;
    
    // Used to specify values in column info token
    public static final int COLINFO_EXPRESSION                  = 0x04;
    /**
     * COLINFO status values are single bits starting at 0x04, so test them with a mask.
     */
    public static final int COLINFO_KEY                         = 0x08;
    public static final int COLINFO_HIDDEN                      = 0x10;
    public static final int COLINFO_DIFFERENT_NAME              = 0x20;

    // Used to specify values in the option field for an RPC request
    public static final int RPC_OPTION_NONE                             = 0;
    /**
     * TDSCursorRequest uses NONE for sp_cursoropen and sp_cursorclose, and NO_METADATA_RETURNED
     * (2) for every sp_cursorfetch.
     */
    public static final int RPC_OPTION_SENT_WITH_RECOMPILE              = 1;
    public static final int RPC_OPTION_NO_METADATA_RETURNED             = 2;
    
    /**
     * ENDOFRESULTS is 0x000C, which includes the ENDOFKEYSET bit 0x0004, so a mask test for
     * ENDOFKEYSET is also true at end of results; compare with == to tell the two apart.
     */
    public static final int CURS_FETCH_SUCCEEDED                        = 0x0001;
    public static final int CURS_FETCH_MISSING                          = 0x0002;
    public static final int CURS_FETCH_ENDOFKEYSET                      = 0x0004;
    public static final int CURS_FETCH_ENDOFRESULTS                     = 0x000C;
    public static final int CURS_FETCH_ADDED                            = 0x0010;
    public static final int CURS_FETCH_UPDATED                          = 0x0020;
    
    // INFO return token numbers
    public static final int INFO_EXECUTING_SQL_DIRECTLY_NO_CURSOR       = 0x423A;

    // SQL STATEMENT TYPES
    static final int SQLCREATETABLE                                     = 0x00c6;
    /**
     * These package-private statement type codes are plain values; mixed-case hex such as 0x00c6
     * and 0x00C1 makes no difference to the value.
     */
    static final int SQLDROPTABLE                                       = 0x00c7;
    static final int SQLCREATEPROCEDURE                                 = 0x00de;
    static final int SQLDROPPROCEDURE                                   = 0x00df;
    static final int SQLCURSOR                                          = 0x00e0;
    static final int SQLFETCHCURSOR                                     = 0x0021;
    static final int SQLSELECT                                          = 0x00C1;
    static final int SQLALTERTABLE                                      = 0x00D8;
    static final int SQLPOSUPDATE                                       = 0x007D;
    static final int SQLPOSDELETE                                       = 0x007E;
    
    // AOP_* constants for aggregate functions:
    static final int AOPAVG                                             = 0x4F;
    /**
     * Aggregate operator codes are plain, non-contiguous values, so compare them with == and never
     * range-check or mask them.
     */
    static final int AOPCNT                                             = 0x4b;
    static final int AOPCNTB                                            = 0x09;
    static final int AOPMAX                                             = 0x52;
    static final int AOPMIN                                             = 0x51;
    static final int AOPSUM                                             = 0x4D;
    static final int AOPSTDEV                                           = 0x30;
    static final int AOPSTDEVP                                          = 0x31;
    static final int AOPVAR                                             = 0x32;
    static final int AOPVARP                                            = 0x33;
    static final int AOPANY                                             = 0x53;
    static final int AOPNOOP                                            = 0x56;
}
