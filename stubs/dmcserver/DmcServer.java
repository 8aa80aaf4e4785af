/*
 * Stand-in for the DMC server, which can't be had here. It speaks the DMC packet protocol as
 * dmc.jdbc.DMCDB writes and reads it, over TCP on 127.0.0.1 only, and hands the SQL on to one
 * in-memory H2 database that lives as long as the stand-in.
 *
 * Start: mvn -q test-compile exec:java -Dexec.args="port user password [charset]"
 */
package dmcserver;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class DmcServer implements AutoCloseable
{
	// packet types and attribute codes, as in DMCDB
	static final int REQUEST = 100, RESPONSE = 101;
	static final int UPDATE = 201, SUCCESS = 202, ERROR = 203, FIELD_NAMES = 204, SELECT = 205, LOGIN = 207;
	static final int USER = 221, PASSWORD = 222, WRITE_TYPE = 225, SPLIT_FLAG = 226, FIELD_NAME = 227;
	static final int HEAD_LEN = 19, MAX_PACKET_LEN = 65535;

	private static final AtomicInteger databases = new AtomicInteger();

	private final String user, password, charset, url;
	private final Connection keeper;
	private final ServerSocket socket;

	public DmcServer(int port, String user, String password, String charset) throws IOException, SQLException
	{
		this.user = user;
		this.password = password;
		this.charset = charset;
		url = "jdbc:h2:mem:dmc" + databases.incrementAndGet();
		// the database lives while this connection is open
		keeper = DriverManager.getConnection(url);
		socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		Thread t = new Thread(this::accept, "dmc-accept");
		t.setDaemon(true);
		t.start();
	}

	public int getPort()
	{
		return socket.getLocalPort();
	}

	public void close() throws IOException, SQLException
	{
		socket.close();
		keeper.close();
	}

	private void accept()
	{
		while(!socket.isClosed())
		{
			try
			{
				Socket client = socket.accept();
				Thread t = new Thread(() -> serve(client), "dmc-client");
				t.setDaemon(true);
				t.start();
			}
			catch(IOException e)
			{
				// the socket was closed
			}
		}
	}

	/**
	 * One attribute of a request: its code and its text, null where it has no value.
	 */
	private static final class Attr
	{
		final int code;
		final String value;

		Attr(int code, String value)
		{
			this.code = code;
			this.value = value;
		}
	}

	private void serve(Socket client)
	{
		try(Socket s = client; Connection db = DriverManager.getConnection(url))
		{
			DataInputStream in = new DataInputStream(s.getInputStream());
			DataOutputStream out = new DataOutputStream(s.getOutputStream());
			boolean loggedIn = false;
			while(true)
			{
				List<Attr> request = read(in);
				if(request == null) return;
				int op = request.get(0).code;
				ByteArrayOutputStream reply = new ByteArrayOutputStream();
				if(op == LOGIN)
				{
					loggedIn = user.equals(value(request, USER)) && password.equals(value(request, PASSWORD));
					String writeType = value(request, WRITE_TYPE);
					if(loggedIn) reply.write(packet(new int[] { SUCCESS, WRITE_TYPE }, "login ok", writeType == null ? "0" : writeType));
					else         reply.write(status(ERROR, "invalid user or password"));
				}
				else if(!loggedIn)
					reply.write(status(ERROR, "not logged in"));
				else
				{
					try
					{
						run(db, op, request, reply);
						reply.write(status(SUCCESS, "ok"));
					}
					catch(SQLException | IllegalArgumentException e)
					{
						reply.reset();
						reply.write(status(ERROR, e.getMessage()));
					}
				}
				reply.writeTo(out);
				out.flush();
			}
		}
		catch(IOException | SQLException e)
		{
			// the client went away
		}
	}

	private void run(Connection db, int op, List<Attr> request, ByteArrayOutputStream reply) throws SQLException, IOException
	{
		String sql = request.get(0).value;
		if(op == UPDATE)
		{
			String flag = value(request, SPLIT_FLAG);
			String[] parts = flag == null || flag.isEmpty() ? new String[] { sql } : sql.split(java.util.regex.Pattern.quote(flag));
			try(Statement st = db.createStatement())
			{
				for(String part : parts)
					if(!part.trim().isEmpty()) st.execute(part);
			}
		}
		else if(op == SELECT)
		{
			try(Statement st = db.createStatement(); ResultSet rs = st.executeQuery(sql))
			{
				ResultSetMetaData md = rs.getMetaData();
				reply.write(labels(md));
				while(rs.next())
				{
					String[] row = new String[md.getColumnCount()];
					for(int i = 0; i < row.length; i++)
						row[i] = cell(rs, md.getColumnType(i + 1), i + 1);
					reply.write(packet(codes(SELECT, row.length), row));
				}
			}
		}
		else if(op == FIELD_NAMES)
		{
			try(java.sql.PreparedStatement ps = db.prepareStatement(sql))
			{
				ResultSetMetaData md = ps.getMetaData();
				if(md != null && md.getColumnCount() > 0) reply.write(labels(md));
			}
		}
		else
			throw new IllegalArgumentException("unknown request " + op);
	}

	/**
	 * Dates and times go out as seconds since the epoch, as the driver reads them.
	 */
	private static String cell(ResultSet rs, int type, int col) throws SQLException
	{
		if(type != Types.DATE && type != Types.TIME && type != Types.TIMESTAMP && type != Types.TIMESTAMP_WITH_TIMEZONE)
			return rs.getString(col);
		java.sql.Timestamp t = rs.getTimestamp(col);
		return t == null ? null : BigDecimal.valueOf(t.getTime(), 3).stripTrailingZeros().toPlainString();
	}

	private byte[] labels(ResultSetMetaData md) throws SQLException, IOException
	{
		String[] names = new String[md.getColumnCount()];
		for(int i = 0; i < names.length; i++) names[i] = md.getColumnLabel(i + 1);
		return packet(codes(FIELD_NAME, names.length), names);
	}

	private static int[] codes(int code, int n)
	{
		int[] codes = new int[n];
		java.util.Arrays.fill(codes, code);
		return codes;
	}

	private byte[] status(int code, String text) throws IOException
	{
		return packet(new int[] { code }, text == null ? "" : text);
	}

	/**
	 * A response packet: type, length, 16 zero bytes of authenticator, then one attribute per
	 * value, each ended by a 0 byte; a null value is an attribute without one.
	 */
	private byte[] packet(int[] codes, String... values) throws IOException
	{
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.writeByte(RESPONSE);
		d.writeShort(0);
		d.write(new byte[16]);
		for(int i = 0; i < values.length; i++)
		{
			d.writeByte(codes[i]);
			if(values[i] == null)
			{
				d.writeShort(3);
				continue;
			}
			byte[] v = values[i].getBytes(charset);
			d.writeShort(3 + v.length + 1);
			d.write(v);
			d.writeByte(0);
		}
		byte[] p = b.toByteArray();
		if(p.length > MAX_PACKET_LEN)
			throw new IllegalArgumentException("row too long for one packet");
		p[1] = (byte)(p.length >> 8);
		p[2] = (byte)p.length;
		return p;
	}

	/**
	 * Reads one whole request packet; null at the end of the stream or on a packet that is not a
	 * request.
	 */
	private List<Attr> read(DataInputStream in) throws IOException
	{
		int type = in.read();
		if(type != REQUEST) return null;
		byte[] p = new byte[in.readUnsignedShort() - 3];
		in.readFully(p);
		List<Attr> attrs = new ArrayList<>();
		for(int i = HEAD_LEN - 3; i + 3 <= p.length; )
		{
			int code = p[i] & 0xff, len = ((p[i + 1] & 0xff) << 8) | (p[i + 2] & 0xff);
			if(len < 3) return null;
			attrs.add(new Attr(code, len > 3 ? new String(p, i + 3, len - 4, charset) : null));
			i += len;
		}
		return attrs.isEmpty() ? null : attrs;
	}

	private static String value(List<Attr> attrs, int code)
	{
		for(Attr a : attrs)
			if(a.code == code) return a.value;
		return null;
	}

	/**
	 * Arguments: port, user, password and, optionally, the charset of the driver's charset
	 * property (GBK by default).
	 */
	public static void main(String[] args) throws Exception
	{
		if(args.length < 3)
		{
			System.err.println("usage: DmcServer port user password [charset]");
			System.exit(2);
		}
		DmcServer server = new DmcServer(Integer.parseInt(args[0]), args[1], args[2], args.length > 3 ? args[3] : "GBK");
		System.out.println("DMC server stand-in (H2 behind it) listening on 127.0.0.1:" + server.getPort());
		Thread.currentThread().join();
	}
}
