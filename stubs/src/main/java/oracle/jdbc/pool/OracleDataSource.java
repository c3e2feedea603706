package oracle.jdbc.pool;

/**
 * Stand-in for the Oracle JDBC driver's oracle.jdbc.pool.OracleDataSource: holds the settings
 * ConnectionPoolDSFactory gives it and names the H2 database (Oracle mode) that stands in for the
 * Oracle server, served by an H2 TCP server (org.h2.tools.Server) at serverName:portNumber.
 */
public class OracleDataSource {

	private String serverName;
	private int portNumber;
	private String networkProtocol;
	private String driverType;
	private String databaseName;

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setPortNumber(int portNumber) {
		this.portNumber = portNumber;
	}

	public void setNetworkProtocol(String networkProtocol) {
		this.networkProtocol = networkProtocol;
	}

	/**
	 * Oracle's thin and oci drivers both reach the server over the network; the stand-in serves
	 * them alike.
	 */
	public void setDriverType(String driverType) {
		this.driverType = driverType;
	}

	public void setDatabaseName(String databaseName) {
		this.databaseName = databaseName;
	}

	/**
	 * The H2 URL of the stand-in database. Only the tcp protocol (the default) is served. VALUE, a
	 * column name in eIndex as Oracle allows, is read as a name rather than an H2 keyword.
	 */
	String getH2Url() throws java.sql.SQLException {
		if (networkProtocol != null && !networkProtocol.equalsIgnoreCase("tcp")) {
			throw new java.sql.SQLException("Network protocol [" + networkProtocol
				+ "] is not served by the database stand-in; use tcp.");
		}
		return "jdbc:h2:tcp://" + serverName + ":" + portNumber + "/" + databaseName + ";MODE=Oracle;NON_KEYWORDS=VALUE";
	}
}
