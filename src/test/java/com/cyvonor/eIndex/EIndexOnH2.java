package com.cyvonor.eIndex;

import com.cyvonor.eIndex.active.person.EiServer;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Properties;

import org.h2.tools.Server;

/**
 * eIndex on the database stand-in, for the test classes: an H2 TCP server on loopback (port 0)
 * in a temp dir, loaded with eIndex/schema.sql and eIndex/seed.sql, and one EiServer started from
 * eIndex/EiServer.properties on it.
 */
public class EIndexOnH2 {

    public final Server db;
    public final String url;
    public final Properties props = new Properties();
    public final EiServer eiServer;

    /**
     * @param setUpSql run after the seed, before EiServer starts (null for none)
     * @param settings pairs of EiServer settings that replace those of EiServer.properties
     */
    public EIndexOnH2(String setUpSql, String... settings) throws Exception {
        File dir = Files.createTempDirectory("eidx").toFile();
        db = Server.createTcpServer("-tcpPort", "0", "-baseDir", dir.getPath(), "-ifNotExists").start();
        url = "jdbc:h2:tcp://localhost:" + db.getPort() + "/eidx;MODE=Oracle";
        InputStream in = EIndexOnH2.class.getResourceAsStream("/eIndex/EiServer.properties");
        props.load(in);
        in.close();
        for (String script : new String[] { "schema", "seed" }) {
            Connection con = sql();
            con.createStatement().execute("RUNSCRIPT FROM 'classpath:/eIndex/" + script + ".sql'");
            con.close();
        }
        if (setUpSql != null) {
            Connection con = sql();
            con.createStatement().execute(setUpSql);
            con.close();
        }
        props.setProperty("databasePortNumber", "" + db.getPort());
        for (int i = 0; i < settings.length; i += 2) {
            props.setProperty(settings[i], settings[i + 1]);
        }
        eiServer = new EiServer(props);
    }

    public void stop() {
        eiServer.closeAllConnections();
        db.stop();
    }

    public Connection sql() throws Exception {
        return DriverManager.getConnection(url, props.getProperty("databaseUserId"), props.getProperty("databasePassword"));
    }

    /** The first column of the first row of a query with one parameter, or null. */
    public String one(String query, Object param) throws Exception {
        Connection con = sql();
        PreparedStatement ps = con.prepareStatement(query);
        ps.setObject(1, param);
        ResultSet rs = ps.executeQuery();
        String value = rs.next() ? rs.getString(1) : null;
        con.close();
        return value;
    }
}
