// Stand-in for Oracle's JDBC driver: hands the thin URL's HOST, PORT and SERVICE_NAME on to
// PostgreSQL's driver, which connects to the stand-in server that stubs/oracle-db.sh starts.
package oracle.jdbc.driver;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OracleDriver extends org.postgresql.Driver {

	static {
		try {
			DriverManager.registerDriver(new OracleDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	@Override
	public Connection connect(String url, Properties info) throws SQLException {
		Matcher m = Pattern.compile("jdbc:oracle:thin:@.*\\(HOST=([^)]*)\\)\\(PORT=([^)]*)\\).*\\(SERVICE_NAME=([^)]*)\\).*").matcher(url);
		return m.matches() ? super.connect("jdbc:postgresql://" + m.group(1) + ":" + m.group(2) + "/" + m.group(3), info) : null;
	}
}
