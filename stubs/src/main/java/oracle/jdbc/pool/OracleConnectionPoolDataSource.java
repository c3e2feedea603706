package oracle.jdbc.pool;

import java.io.PrintWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.sql.ConnectionPoolDataSource;
import javax.sql.PooledConnection;

import org.h2.jdbcx.JdbcDataSource;

/**
 * Stand-in for the Oracle JDBC driver's oracle.jdbc.pool.OracleConnectionPoolDataSource: hands
 * each pooled connection on to the H2 database (Oracle mode) named by the settings. What H2 does
 * not take the way an Oracle server does is answered here: the session statement
 * ALTER SESSION SET NLS_DATE_FORMAT is accepted and changes nothing (H2 already shows dates as
 * YYYY-MM-DD HH24:MI:SS), and an equality predicate marked with Oracle's (+) outer join is turned
 * into the LEFT OUTER JOIN that Oracle reads it as. All other SQL reaches H2 unchanged.
 */
public class OracleConnectionPoolDataSource extends OracleDataSource implements ConnectionPoolDataSource {

	private static final Pattern ALTER_SESSION_DATE_FORMAT =
		Pattern.compile("\\s*ALTER\\s+SESSION\\s+SET\\s+NLS_DATE_FORMAT\\b.*", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

	// left.column = alias.column(+)
	private static final Pattern OUTER_JOIN_PREDICATE =
		Pattern.compile("(\\w+)\\.(\\w+)\\s*=\\s*(\\w+)\\.(\\w+)\\s*\\(\\+\\)");

	public PooledConnection getPooledConnection(String user, String password) throws SQLException {
		JdbcDataSource h2 = new JdbcDataSource();
		h2.setURL(getH2Url());
		h2.setLoginTimeout(loginTimeout);
		h2.setLogWriter(logWriter);
		final PooledConnection pooled = h2.getPooledConnection(user, password);
		return (PooledConnection) proxy(PooledConnection.class, pooled, new Handler(pooled) {
			Object answer(Method m, Object[] args) throws Throwable {
				Object result = call(m, args);
				if (m.getName().equals("getConnection")) {
					final Connection con = (Connection) result;
					return proxy(Connection.class, con, new Handler(con) {
						Object answer(Method m, Object[] args) throws Throwable {
							String name = m.getName();
							if ((name.equals("prepareStatement") || name.equals("prepareCall"))
									&& args[0] instanceof String) {
								args[0] = translate((String) args[0]);
							}
							Object result = call(m, args);
							if (name.equals("createStatement")) {
								result = proxy(Statement.class, result, new Handler(result) {
									Object answer(Method m, Object[] args) throws Throwable {
										if (m.getName().startsWith("execute") && args != null
												&& args[0] instanceof String) {
											Class r = m.getReturnType();
											if (r != ResultSet.class
													&& ALTER_SESSION_DATE_FORMAT.matcher((String) args[0]).matches()) {
												// Oracle answers the session statement with no rows and no result set.
												return r == boolean.class ? (Object) Boolean.FALSE
													: r == long.class ? (Object) Long.valueOf(0) : (Object) Integer.valueOf(0);
											}
											args[0] = translate((String) args[0]);
										}
										return call(m, args);
									}
								});
							}
							return result;
						}
					});
				}
				return result;
			}
		});
	}

	public PooledConnection getPooledConnection() throws SQLException {
		throw new SQLException("The database stand-in needs a user and password.");
	}

	// What javax.sql.ConnectionPoolDataSource requires besides the pooled connections.
	private int loginTimeout;
	private PrintWriter logWriter;

	public PrintWriter getLogWriter() {
		return logWriter;
	}

	public void setLogWriter(PrintWriter out) {
		logWriter = out;
	}

	public void setLoginTimeout(int seconds) {
		loginTimeout = seconds;
	}

	public int getLoginTimeout() {
		return loginTimeout;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}

	/**
	 * Moves each table marked with (+) out of the FROM list into a LEFT OUTER JOIN on the table
	 * it is compared with; the predicate itself becomes 1 = 1. One such predicate per marked
	 * table, as the callers use it.
	 */
	static String translate(String sql) {
		Matcher from = Pattern.compile("\\bFROM\\b", Pattern.CASE_INSENSITIVE).matcher(sql);
		if (sql.indexOf("(+)") < 0 || !from.find()) {
			return sql;
		}
		Matcher where = Pattern.compile("\\bWHERE\\b", Pattern.CASE_INSENSITIVE).matcher(sql);
		if (!where.find(from.end())) {
			return sql;
		}
		List items = new ArrayList(Arrays.asList(sql.substring(from.end(), where.start()).split(",")));
		StringBuffer predicates = new StringBuffer();
		Matcher m = OUTER_JOIN_PREDICATE.matcher(sql);
		m.region(where.end(), sql.length());
		while (m.find()) {
			int outer = findItem(items, m.group(3));
			String outerItem = (String) items.remove(outer);
			int left = findItem(items, m.group(1));
			items.set(left, items.get(left) + " LEFT OUTER JOIN " + outerItem.trim() + " ON "
				+ m.group(1) + "." + m.group(2) + " = " + m.group(3) + "." + m.group(4) + " ");
			m.appendReplacement(predicates, "1 = 1");
		}
		m.appendTail(predicates);
		StringBuffer list = new StringBuffer();
		for (int i = 0; i < items.size(); i++) {
			list.append(i == 0 ? "" : ",").append(items.get(i));
		}
		return sql.substring(0, from.end()) + list + " " + predicates.substring(where.start());
	}

	// The FROM list item "table alias" with the given alias (joins appended after it stay with it).
	private static int findItem(List items, String alias) {
		for (int i = 0; i < items.size(); i++) {
			String[] words = ((String) items.get(i)).trim().split("\\s+");
			if (words[words.length > 1 ? 1 : 0].equalsIgnoreCase(alias)) {
				return i;
			}
		}
		throw new IllegalArgumentException("No table [" + alias + "] in the FROM list of the (+) join.");
	}

	private static Object proxy(Class type, Object target, InvocationHandler handler) {
		return Proxy.newProxyInstance(OracleConnectionPoolDataSource.class.getClassLoader(),
			new Class[] {type}, handler);
	}

	private abstract static class Handler implements InvocationHandler {
		private final Object target;

		Handler(Object target) {
			this.target = target;
		}

		abstract Object answer(Method m, Object[] args) throws Throwable;

		Object call(Method m, Object[] args) throws Throwable {
			try {
				return m.invoke(target, args);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			}
		}

		public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
			return answer(m, args);
		}
	}
}
