package sqlserver.standin;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Stands in for Microsoft SQL Server, which does not run here: a TDS 7.1 listener on loopback
 * that accepts the JDBC driver's login (checking the user and password it was started with),
 * hands every SQL batch and RPC it receives to an H2 database in MSSQLServer mode and answers
 * with the TDS tokens the driver reads. One H2 connection serves each TDS connection.
 *
 * Start: java sqlserver.standin.SQLServerStandIn [port [user [password [h2-url]]]]
 * (defaults 1433, sa, empty password, an in-memory H2 database).
 */
public class SQLServerStandIn implements Runnable {

    public static final String DEFAULT_H2_URL = "jdbc:h2:mem:standin;DB_CLOSE_DELAY=-1;MODE=MSSQLServer";

    private final int port;
    final String user;
    final String password;
    final String h2Url;
    private ServerSocket serverSocket;

    public SQLServerStandIn(int port, String user, String password, String h2Url) {
        this.port = port;
        this.user = user;
        this.password = password;
        this.h2Url = h2Url;
    }

    /** Binds to loopback (port 0 picks a free one) and starts accepting; returns the port. */
    public int start() throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this, "sqlserver-standin");
        t.setDaemon(true);
        t.start();
        return serverSocket.getLocalPort();
    }

    public void stop() throws IOException {
        serverSocket.close();
    }

    public void run() {
        try {
            while (true) {
                Socket socket = serverSocket.accept();
                Thread t = new Thread(new TdsSession(this, socket), "sqlserver-standin-session");
                t.setDaemon(true);
                t.start();
            }
        } catch (IOException closed) {
            // stop() closed the listener.
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 1433;
        String user = args.length > 1 ? args[1] : "sa";
        String password = args.length > 2 ? args[2] : "";
        String url = args.length > 3 ? args[3] : DEFAULT_H2_URL;
        SQLServerStandIn server = new SQLServerStandIn(port, user, password, url);
        System.out.println("SQL Server stand-in listening on 127.0.0.1:" + server.start() + " (H2: " + url + ")");
        Thread.currentThread().join();
    }
}
