/*
 * Hands out numeric keys for each sequence from an in-memory range and only goes to the ui_seq_no
 * table when that range runs out. getSequenceNumBlock is synchronized, so callers of one instance
 * never receive overlapping cached values. Refills go through allocateSequenceNum, which raises
 * the stored seq_no by the shortfall and commits on the caller's connection.
 */
package com.cyvonor.eIndex.active.core;

import com.cyvonor.eIndex.active.exception.EiRuntimeException;
import com.cyvonor.eIndex.active.person.EiConnection;
import com.cyvonor.eIndex.active.person.EiServer;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * This class generates unique surrogate keys for tables of the schema.  Sequence numbers are
 * handed out from a cached block, and the database is only consulted when the current block
 * is exhausted.  The record for each sequence is kept in the ui_seq_no table.
 * 
 */
public class SequenceFactoryImpl extends AbstractSequenceFactory {

    static final String RCS_ID = "\nCopyright (c) 1996-2002 Example Software Inc.  All Rights Reserved.\n$Id: SequenceFactoryImpl.java,v 1.2 2002/08/19 23:08:35 asmith Exp $";

    /**
     * Parallel arrays indexed by EnumSequence.index. Values from currentSeqNo up to, but not
     * including, maxSeqNo are still free. Both start at zero, so the first request for a sequence
     * goes to the database.
     */
    private long[] currentSeqNo;
    private long[] maxSeqNo;
    private final EiServer eiServer;

    private static final PredefinedStatement SEQ_UPDATE = new PredefinedStatement("update ui_seq_no set seq_no = seq_no + ? where table_name = ?");
    private static final PredefinedStatement SEQ_SELECT = new PredefinedStatement("select seq_no from ui_seq_no where table_name=?");

    public SequenceFactoryImpl(EiServer eiServer) throws SQLException {
       this.currentSeqNo = new long[EnumSequence.getSequenceCount()];
       this.maxSeqNo = new long[EnumSequence.getSequenceCount()];
       this.eiServer = eiServer;
    }

    /**
     * Puts each stored seq_no into both arrays, which leaves an empty cached range. Table names
     * that EnumSequence.getEnumeration does not recognise are skipped.
     */
    private void initializeSequenceNum() throws SQLException {
        String sStmt = "select table_name, seq_no from ui_seq_no order by table_name";
        EiConnection con = eiServer.getConnection();
        Statement ps = con.createStatement();
        ResultSet rs = ps.executeQuery(sStmt);
        while (rs.next()) {
            EnumSequence enumeration = EnumSequence.getEnumeration(rs.getString(1));
            if (enumeration != null) {
                long seqVal = rs.getLong(2);
                currentSeqNo[enumeration.index] = seqVal;
                maxSeqNo[enumeration.index] = seqVal;
            }
        }
        rs.close();
        ps.close();
        con.close();
    }

    /**
     * Example: current 10, max 12, count 5. The cache yields 10 and 11. The remaining 3 are
     * reserved in the database, moving seq_no from 12 to 15, which yields 12, 13 and 14.
     * currentSeqNo ends at 15.
     */
    public synchronized  long[] getSequenceNumBlock(EiConnection con, EnumSequence sequence, int count)
        throws SQLException {

        long[] allocationBlock = new long[count];
		int allocationIndex = 0;
        long maxVal = maxSeqNo[sequence.index];
        long nextVal = currentSeqNo[sequence.index];
        for (; allocationIndex < count && nextVal < maxVal;) {
			allocationBlock[allocationIndex++] = nextVal++;
        }
        long unallocatedBlockSize = count - allocationIndex;
        if(unallocatedBlockSize > 0) {
            nextVal = allocateSequenceNum(con, sequence, unallocatedBlockSize);
            while(allocationIndex < count) {
    			allocationBlock[allocationIndex++] = nextVal++;
            }
        }
        // Stores the next free value. When the cache covers the whole request, this is the old
        // current value plus count.
        currentSeqNo[sequence.index] = nextVal;
        return allocationBlock;
    }

    private long allocateSequenceNum(EiConnection con, EnumSequence sequence, long allocationSize)
        throws SQLException {

        String tableName = sequence.getTableName();
        PreparedStatement ps = con.prepareStatement(SEQ_UPDATE);
        ps.setLong(1, allocationSize);
        ps.setString(2, tableName);
        int iRow = ps.executeUpdate();

        // Exactly one row must match the sequence's table name; otherwise the transaction on con
        // is rolled back before throwing.
        if (iRow != 1) {
            con.rollback();
            throw new EiRuntimeException("Update for ui_seq_no returned more than one row.  Sequence: " + sequence);
        }

        ps = con.prepareStatement(SEQ_SELECT);
        ps.setString(1, tableName);
        ResultSet rs = ps.executeQuery();
        if (rs.next()) {
            // maxSeqNo becomes the new seq_no. The returned start, new value minus allocationSize,
            // is the value before this update. The commit here also commits any other pending work
            // on con.
            maxSeqNo[sequence.index] = rs.getLong(1);
            con.commit();
            rs.close();
            return maxSeqNo[sequence.index] - allocationSize;
        }
        else {
            throw new EiRuntimeException("Select for ui_seq_no returned empty set.  Sequence: " + sequence);
        }
    }

   }
