/*
 * Two tests that need no eIndex server. One captures what EIndexVersion.main prints. The other
 * writes a ui_audit row into an in-memory H2 table through the field binders that AuditDef
 * declares, reads it back, and checks how each binder converts nulls, empty strings and Uids.
 */
package com.cyvonor.eIndex;

import com.cyvonor.eIndex.active.core.FieldDefinition;
import com.cyvonor.eIndex.active.definition.AuditDef;
import com.cyvonor.eIndex.active.person.Uid;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;

import org.junit.Test;

import static org.junit.Assert.*;

public class EIndexWithoutDatabaseTest {

    @Test
    public void versionMainPrintsTheFourParts() {
        // System.out is swapped for a buffer and restored in finally, so output goes back to the
        // console even if main throws.
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            EIndexVersion.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // Each %n is replaced by the platform line separator, which matches what println writes on
        // any system.
        assertEquals("MAJOR = 4%nMINOR = 5%nPATCH = 3%nBUILD = 1070%n".replace("%n", System.lineSeparator()),
                buf.toString());
    }

    /** A ui_audit row goes in and comes back through the binders AuditDef declares. */
    @Test
    public void auditBindersWriteAndReadTheirValueClasses() throws Exception {
        // NON_KEYWORDS=TIMESTAMP lets H2 accept a column named timestamp.
        Connection con = DriverManager.getConnection("jdbc:h2:mem:binders;NON_KEYWORDS=TIMESTAMP");
        con.createStatement().execute("CREATE TABLE ui_audit (ui_audit_id NUMERIC(10), user_id VARCHAR(20),"
                + " timestamp TIMESTAMP, uid1 VARCHAR(15), uid2 VARCHAR(15), funct VARCHAR(40), detail VARCHAR(150))");
        FieldDefinition[] fields = AuditDef.INSTANCE.getFieldArray();
        Timestamp when = Timestamp.valueOf("2003-04-05 06:07:08");
        // The values follow the order of getFieldArray, the same order that gives the column list
        // and placeholders, because each value is bound by position i + 1.
        Object[] values = { new Long(42), "clerk", when, new Uid("1001"), null, "ADD", "" };
        PreparedStatement ps = con.prepareStatement("INSERT INTO ui_audit (" + AuditDef.INSTANCE.getCommaDelimitedColumns()
                + ") VALUES (" + AuditDef.INSTANCE.generatePlaceHolders(fields.length) + ")");
        for (int i = 0; i < fields.length; i++) {
            fields[i].getFieldBinder().setParameter(null, ps, "ui_audit", i + 1, fields[i], values[i]);
        }
        ps.executeUpdate();

        ResultSet rs = con.createStatement().executeQuery("SELECT " + AuditDef.INSTANCE.getCommaDelimitedColumns()
                + " FROM ui_audit");
        assertTrue(rs.next());
        Object[] read = new Object[fields.length];
        for (int i = 0; i < fields.length; i++) {
            read[i] = fields[i].getFieldBinder().getParameter(null, rs, i + 1);
        }
        assertEquals(new Long(42), read[0]);
        assertEquals(when, read[2]);
        assertTrue(read[3] instanceof Uid);
        assertEquals("1001", read[3].toString());
        assertNull("a NULL uid column gives no Uid", read[4]);
        // The null uid2 and the empty detail string both come back as null.
        assertNull("an empty string is stored as NULL", read[6]);
        // The match value of a timestamp keeps only the date, as yyyyMMdd: 2003-04-05 06:07:08
        // gives 20030405.
        assertEquals("20030405", AuditDef.TIMESTAMP.getFieldBinder().getMatchValue(read[2]));

        con.createStatement().execute("UPDATE ui_audit SET ui_audit_id = NULL");
        rs = con.createStatement().executeQuery("SELECT ui_audit_id FROM ui_audit");
        rs.next();
        // getParameter maps a SQL NULL numeric to 0 rather than to null.
        assertEquals("a NULL numeric reads back as 0", new Long(0), fields[0].getFieldBinder().getParameter(null, rs, 1));
        con.close();
    }
}
