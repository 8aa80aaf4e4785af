import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * Connects to a DMC server, creates a table, inserts two rows (one through a PreparedStatement),
 * selects them and prints them.
 *
 * java -cp target/classes examples/DmcExample.java "jdbc:dmc:user1/password@127.0.0.1:9500"
 */
public class DmcExample
{
	public static void main(String[] args) throws Exception
	{
		String url = args.length > 0 ? args[0] : "jdbc:dmc:user1/password@127.0.0.1:9500";
		Class.forName("dmc.jdbc.DMCDriver");
		try(Connection conn = DriverManager.getConnection(url); Statement st = conn.createStatement())
		{
			st.executeUpdate("CREATE TABLE IF NOT EXISTS city (id INT PRIMARY KEY, name VARCHAR(40))");
			st.executeUpdate("DELETE FROM city");
			st.executeUpdate("INSERT INTO city VALUES (1, 'Beijing')");
			try(PreparedStatement ps = conn.prepareStatement("INSERT INTO city VALUES (?, ?)"))
			{
				ps.setInt(1, 2);
				ps.setString(2, "Shanghai");
				ps.executeUpdate();
			}
			ResultSet rs = st.executeQuery("SELECT id, name FROM city ORDER BY id");
			while(rs.next())
				System.out.println(rs.getInt("id") + " " + rs.getString("name"));
		}
	}
}
