/*
 * Registers a java.sql.Driver for URLs starting with "jdbc:dmc:" (matched case-insensitively) and
 * turns such a URL into a Conn. connect splits the text after the last '@' into host and port,
 * takes user and password from the properties or from the "user/password" part of the URL, and
 * returns null instead of throwing when a required piece is missing.
 */
package dmc.jdbc;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.util.Properties;

public class DMCDriver implements Driver {

	private static final String PREFIX = "jdbc:dmc:";  // 协议标识串
	
	// register itself with the {@link java.sql.DriverManager}
	static {
		try {
			// Runs once when the class is loaded, so loading the class is enough to make
			// DriverManager offer this driver.
			DriverManager.registerDriver(new DMCDriver());
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	// @see java.sql.Driver#getMajorVersion()
	@Override
	public int getMajorVersion() {
		return 1;
	}

	// @see java.sql.Driver#getMinorVersion()
	@Override
	public int getMinorVersion() {
		return 0;
	}

	// @see java.sql.Driver#jdbcCompliant()
	@Override
	public boolean jdbcCompliant() {
		return false;
	}

	// @see java.sql.Driver#acceptsURL(java.lang.String)
	@Override
	public boolean acceptsURL(String url) {
		
		if (url != null && url.toLowerCase().startsWith(PREFIX)) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) throws SQLException {

		// Only the shared_cache option is described, with a default of false, whatever the URL or
		// properties.
		DriverPropertyInfo sharedCache = new DriverPropertyInfo("shared_cache", "false");
			sharedCache.choices = new String[]{"true", "false"};
			sharedCache.description = "Enable Shared-Cache mode, native driver only.";
			sharedCache.required = false;
		
			return new DriverPropertyInfo[] { sharedCache };
	}

	@Override
	public java.util.logging.Logger getParentLogger() throws java.sql.SQLFeatureNotSupportedException {
		throw new java.sql.SQLFeatureNotSupportedException("not yet implemented by driver");
	}

	@Override
	public Connection connect(String url, Properties info) throws SQLException {
		
		if (acceptsURL(url) == false)
			return null;
		
		/**
		 * url 格式
		 * 
		 * 数据库连接串：
		 *   jdbc:dmc:用户名/口令@ip地址:端口号
		 * 
		 * 示例：
		 *   jdbc:dmc:user1/password@127.0.0.1:9524 
		 */

		int i = url.lastIndexOf("@");  // 口令中可含有@
		if (i == -1 || i == (url.length() - 1))
			return null;
		
		String hostUrl = url.substring(i + 1);
		// PREFIX.length() is used on the original URL, so a prefix in upper case is stripped just
		// the same.
		String userUrl = url.substring(PREFIX.length(), i);
		String host = null;
		String port = null;
		String arry[] = hostUrl.split(":");
		for(i = 0; i < arry.length; i++){
		    switch(i) {
			    case 0:
			    	host = arry[i].trim();
		    	    break;
			    case 1:
			    	port = arry[i].trim();
		    	    break;
		    }
		}
		if (host == null || host.equals(""))
			return null;
		// A missing port defaults to 9500; a port that is not numeric fails later, when the
		// connection is opened.
		if (port == null || port.equals(""))
			port = "9500";

		String user = null;
		String password = null;
		if (info != null) {
			user = info.getProperty("user");
			password = info.getProperty("password");
		}
		// URL credentials are used only when the properties give no user; a property user with no
		// password gets the empty password.
		if (user == null) {
			password = null;
			arry = userUrl.split("/");
			for(i = 0; i < arry.length; i++){
			    switch(i) {
				    case 0:
				    	user = arry[i].trim();
			    	    break;
				    case 1:
				    	password = arry[i].trim();
			    	    break;
			    }
			}
		}
		if (user == null || user.equals(""))
			return null;
		if (password == null)
			password = "";

		if (info != null)
			return new Conn(host, port, user, password, info);
		else
			return new Conn(host, port, user, password);

	}

}
