package com.cyvonor.eIndex.active.person;

import com.cyvonor.eIndex.active.exception.EiRuntimeException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Properties;

import javax.naming.Context;

import org.junit.Test;

import sqlserver.standin.SQLServerStandIn;

import static org.junit.Assert.*;

/**
 * eIndex on SQL Server: the start reaches the SQL Server stand-in through the project's
 * driver and stops at the driver's licence lock, which no key opens.
 */
public class EIndexOnSqlServerTest {

    @Test
    public void startStopsAtTheDriversLicenceLock() throws Exception {
        // ConnectionPoolDSFactory binds the data source as jdbc/<databaseName> in a file system
        // naming context, here a temporary folder.
        File naming = Files.createTempDirectory("naming").toFile();
        new File(naming, "jdbc").mkdir();
        String providerUrl = System.getProperty(Context.PROVIDER_URL);
        System.setProperty(Context.PROVIDER_URL, naming.toURI().toString());
        SQLServerStandIn sqlServer = new SQLServerStandIn(0, "eindex", "eindex",
            "jdbc:h2:mem:onsqlserver;DB_CLOSE_DELAY=-1;MODE=MSSQLServer");
        Properties props = new Properties();
        InputStream in = getClass().getResourceAsStream("/eIndex/EiServer.properties");
        props.load(in);
        in.close();
        props.setProperty("logicalName", "onsqlserver");
        props.setProperty("databaseVendor", "SQL_SERVER");
        props.setProperty("databasePortNumber", "" + sqlServer.start());
        PrintStream err = System.err;
        ByteArrayOutputStream report = new ByteArrayOutputStream();
        System.setErr(new PrintStream(report, true));
        try {
            new EiServer(props);
            fail("EiServer started past the licence lock");
        } catch (EiRuntimeException e) {
            // EiRuntimeException carries no message: it reports its cause on standard error.
            assertTrue(report.toString(), report.toString().contains("EiConnection: unable to unlock DataDirect driver."));
        } finally {
            System.setErr(err);
            if (providerUrl == null) System.clearProperty(Context.PROVIDER_URL);
            else System.setProperty(Context.PROVIDER_URL, providerUrl);
            sqlServer.stop();
        }
    }
}
