/*
 * Implements the database link for the DMC JDBC driver over one blocking TCP socket, speaking a
 * framed binary protocol in which every packet is a 19-byte head followed by attributes of the
 * form code, two-byte length and zero-terminated text. _open connects and then logs in;
 * executeUpdate, executeQuery and executePrepare each build one request packet, send it, then
 * block in receivePacket until a success or error status packet arrives. Row packets received
 * before that status are collected as children of the returned TransData. _channel, _charset and
 * _writeType are shared by all calls, and any send or receive failure closes the channel so later
 * calls report a closed connection.
 */
package dmc.jdbc;

import dmc.jdbc.utility.transdata.NoSuchItemException;
import dmc.jdbc.utility.transdata.TransData;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.SocketChannel;
import java.sql.SQLException;
import java.util.Random;

/**
 * DMC JDBC 连接驱动的数据库对象
 */
final class DMCDB extends DB {
	// 数据单元属性定义
	public final static int MAX_PACKET_LEN = 65535;             // 字节, 最大移动数据单元长度
	/**
	 * The head is the 1-byte packet code, the 2-byte big-endian total length and a 16-byte
	 * authentication block, 1 + 2 + 16 = 19; the block is never written, so it stays zero from the
	 * buffer allocation.
	 */
	public final static int PACKET_HEAD_LEN = 19;               // 字节, 头部固定长度
	/**
	 * Attribute lengths count this 3-byte head and the trailing zero byte, so a value "ab" is sent
	 * with length 3 + 2 + 1 = 6.
	 */
	public final static int ATTRIBUTE_HEAD_LEN = 3;             // 字节, 每组属性的固定头长度
	public final static int LEN_HEAD_CODE = 1;                  // 字节, 报文类型字段的长度
	public final static int LEN_HEAD_LENGTH = 2;                // 字节, 报文长度字段的长度
	public final static int LEN_HEAD_AUTHEN = 16;               // 字节, 认证框定长度
	public final static int LEN_ATTR_CODE = 1;                  // 字节, 属性类型字段的长度
	public final static int LEN_ATTR_LENGTH = 2;                // 字节, 属性长度字段的长度
	
	public final static int CODE_HEAD_REQUEST = 100;            // 报文类型 - 请求报文
	public final static int CODE_HEAD_RESPONSE = 101;           // 报文类型 - 响应报文
	
	public final static int CODE_ATTR_SELECT = 200;             // 属性代码 - SELECT语句
	public final static int CODE_ATTR_UPDATE = 201;             // 属性代码 - INSERT/UPDATE语句
	public final static int CODE_ATTR_SUCCESS = 202;            // 属性代码 - SQL语句执行成功
	public final static int CODE_ATTR_ERROR = 203;              // 属性代码 - SQL语句执行失败
	public final static int CODE_ATTR_SELECT_FIELD_NAME = 204;  // 属性代码 - SELECT语句结果集返回字段名列表
	public final static int CODE_ATTR_SELECT_FIELD_AND_ROW = 205; // 属性代码 - SELECT语句结果集返回字段名及行数据
	public final static int CODE_ATTR_PUSH_COMMAND = 206;       // 属性代码 - PUSH语句
	public final static int CODE_ATTR_LOGIN = 207;              // 属性代码 - 登录请求
	public final static int CODE_ATTR_BACKUP = 208;             // 属性代码 - 执行备份操作
	public final static int CODE_ATTR_SYNC_TASK = 209;          // 属性代码 - 执行同步操作
	public final static int CODE_ATTR_SYNC_JOB = 210;           // 属性代码 - 执行同步任务操作
	public final static int CODE_ATTR_RUN_JOB = 211;            // 属性代码 - 执行定时任务操作
	public final static int CODE_ATTR_GET_DMC_STATUS = 212;     // 属性代码 - 获取DMC状态
	public final static int CODE_ATTR_SYNC_DATABASE = 213;      // 属性代码 - 执行同步完整账套的操作
	public final static int CODE_ATTR_SELECT_FIELD_ROW_TYPE = 214; // 属性代码 - SELECT语句结果集返回字段名及行数据，字段值带字段类型
	
	public final static int CODE_ATTR_AUTH_TYPE = 220;          // 属性代码 - 认证类型
	public final static int CODE_ATTR_USER = 221;               // 属性代码 - 认证类型为本地时，本属性代表用户名；认证类型为应用时，本属性代表应用授权Token
	public final static int CODE_ATTR_PASSWORD = 222;           // 属性代码 - 认证类型为本地时，本属性代表密码；认证类型为应用时，本属性代表应用授权Key
	public final static int CODE_ATTR_APP_NAME = 223;           // 属性代码 - 用户代理名称
	public final static int CODE_ATTR_APP_FLAG = 224;           // 属性代码 - 合法性标识（用于判断是否为合法应用）
	public final static int CODE_ATTR_WRITE_TYPE = 225;         // 属性代码 - 更新指令处理类型，详细属性值定义参照 VALUE_ATTR_WRITE_TYPE_ 系列
	public final static int CODE_ATTR_DATA_SPLIT_FLAG = 226;    // 属性代码 - 多个更新指令拼包的分隔标志串
	public final static int CODE_ATTR_FIELD_NAME = 227;         // 属性代码 - SQL语句元数据返回字段时，标记字段名
    public final static int CODE_ATTR_FIELD_TYPE = 228;         // 属性代码 - SQL语句元数据返回字段时，标记字段类型
    public final static int CODE_ATTR_FIELD_DECLTYPE = 229;     // 属性代码 - SQL语句元数据返回字段时，标记字段声明类型
    public final static int CODE_ATTR_DMC_NAME = 230;           // 属性代码 - DMC名称
    public final static int CODE_ATTR_DMC_USN = 231;            // 属性代码 - DMC连接标识
    
    public final static String VALUE_ATTR_AUTH_TYPE_LOCAL = "0";    // 属性值 - 认证类型 - 本地
    public final static String VALUE_ATTR_AUTH_TYPE_EXTERNAL = "1";    // 属性值 - 认证类型 - 外部应用
    
    public final static int VALUE_ATTR_WRITE_TYPE_NORMAL = 0;           // 属性值 - 更新指令处理类型 - 常规
    public final static int VALUE_ATTR_WRITE_TYPE_REPLICATION = 1;    // 属性值 - 更新指令处理类型 - 推送
    public final static int VALUE_ATTR_WRITE_TYPE_MAP = 2;    // 属性值 - 更新指令处理类型 - 映射
    public final static int VALUE_ATTR_WRITE_TYPE_DS = 3;    // 属性值 - 更新指令处理类型 - 数据源
    public final static int VALUE_ATTR_WRITE_TYPE_SYNC = 4;    // 属性值 - 更新指令处理类型 - 定时同步
    
    // 异常定义
    public final static String EXCEPTION_CONNECTION_TEXT = "connection error: ";    // 网络连接异常
    public final static String EXCEPTION_SQL_SYNTAX_TEXT = "syntax error: ";        // sql语句语法异常
    public final static String EXCEPTION_LOGIN_TEXT = "login error: ";        // 登录异常
    
    // 最大合法的移动单元长度
    public final static int MAX_REQUEST_PACKET_LENGTH = 65535;    // 占用位数为2个字节
	
	private Random _random;                           // 随机数生成器

	/**
	 * Null means closed; _isClosed tests only this field, and _close resets it to null even when
	 * close throws.
	 */
	private SocketChannel _channel = null;            // 网络连接通道
	/**
	 * Used both to encode outgoing text and to decode incoming attribute values; if the charset
	 * name is rejected, the platform default charset is used instead.
	 */
	private String _charset = "GBK";
	/**
	 * Sent to the server at login and replaced by the value the server returns in its login
	 * response; buildRequestPacket reads it to decide whether a map() flag string is extracted.
	 */
	private int _writeType = VALUE_ATTR_WRITE_TYPE_NORMAL;
	
	// constructor
	DMCDB() { }

	@Override
	protected void _open(String host, String port, String user, String password) throws SQLException
	{
		// A second open without a close is refused, so one DMCDB holds at most one socket.
		if (_channel != null)
			throw new SQLException("DB already open");

		InetSocketAddress sockAddr = null;
		try {
			sockAddr = new InetSocketAddress(host, Integer.parseInt(port));
			_channel = SocketChannel.open();
			// Disables Nagle batching so each small request packet is sent without waiting to be
			// coalesced.
			_channel.socket().setTcpNoDelay(true);
			// Blocking mode makes channel.read in receivePacket wait for data instead of returning
			// 0.
			_channel.configureBlocking(true);
			_channel.connect(sockAddr);
		} catch (Exception e) {
			// Also covers a port that is not a number, which fails in Integer.parseInt before any
			// socket is opened.
			_close();
			if (e.getMessage() != null)
				throw new SQLException(e.getMessage());
			else
				throw new SQLException(e.toString());
		}
		
		// Login runs on the fresh channel before any statement; if the server answers with an
		// error, executeLogin closes the channel.
		executeLogin(user, password);  // 登录
	}

	@Override
	protected void _close() {
		
		if (_channel == null)
			return;

		try {
			_channel.close();
			_channel = null;
		} catch (Exception e) {
			_channel = null;
		}
	}

	@Override
	protected boolean _isClosed() {
		if (_channel == null) {
			return true;
		} else {
			return false;
		}
	}
	
	@Override
	protected int executeUpdate(String sql) throws SQLException
	{
		if (_isClosed() == true) {
			throw new SQLException(EXCEPTION_CONNECTION_TEXT + "closed");
		}

		// The response status, not the row count, is checked; the method returns 0 whether or not
		// the server reports affected rows.
		ByteBuffer buf = buildRequestPacket(sql, CODE_ATTR_UPDATE);
		int statusCode = sendPacket(_channel, buf);
		if (statusCode < 0) {
			throw new SQLException(EXCEPTION_CONNECTION_TEXT + "closed");
		}
		
		TransData resultSet = receivePacket(_channel, false);
		if (resultSet == null) {
			throw new SQLException(EXCEPTION_CONNECTION_TEXT + "closed");
		}

		try {			
			// StatusCode is stored as a decimal string by receivePacket; a missing property
			// surfaces as NoSuchItemException, which is wrapped as an SQLException.
			statusCode = Integer.parseInt((String) resultSet.getProperty("StatusCode"));
			if (statusCode == CODE_ATTR_ERROR) {
				String statusText = (String) resultSet.getProperty("StatusText");
				throw new SQLException(EXCEPTION_SQL_SYNTAX_TEXT + statusText);
			}
		} catch (RuntimeException | NoSuchItemException e) {
			throw new SQLException(e.toString());
		}

		return 0;
	}

	@Override
	protected TransData executeQuery(String sql) throws SQLException{
		
		if (_isClosed() == true) {
			throw new SQLException(EXCEPTION_CONNECTION_TEXT + "closed");
		}

		TransData resultSet;
		// Code 205 asks for field names together with row data; the row packets arrive as children
		// of resultSet.
		ByteBuffer buf = buildRequestPacket(sql, CODE_ATTR_SELECT_FIELD_AND_ROW);
		int rescode = sendPacket(_channel, buf);
		if (rescode < 0) {
			throw new SQLException(EXCEPTION_CONNECTION_TEXT + "closed");
		}

		resultSet = receivePacket(_channel, false);
		if (resultSet == null) {
			throw new SQLException(EXCEPTION_CONNECTION_TEXT + "closed");
		}

		try {			
			int statusCode = Integer.parseInt((String) resultSet.getProperty("StatusCode"));
			if (statusCode == CODE_ATTR_ERROR) {
				String statusText = (String) resultSet.getProperty("StatusText");
				throw new SQLException(EXCEPTION_SQL_SYNTAX_TEXT + statusText);
			}
		} catch (RuntimeException | NoSuchItemException e) {
			throw new SQLException(e.toString());
		}
		
		return resultSet;
	}

	@Override
	protected TransData executePrepare(String sql) throws SQLException {
		
		if (_isClosed() == true) {
			throw new SQLException(EXCEPTION_CONNECTION_TEXT + "closed");
		}

		TransData resultSet;
		// Code 204 asks only for the field-name list, which is used as statement metadata.
		ByteBuffer buf = buildRequestPacket(sql, CODE_ATTR_SELECT_FIELD_NAME);
		int rescode = sendPacket(_channel, buf);
		if (rescode < 0) {
			throw new SQLException(EXCEPTION_CONNECTION_TEXT + "closed");
		}

		resultSet = receivePacket(_channel, false);
		if (resultSet == null) {
			throw new SQLException(EXCEPTION_CONNECTION_TEXT + "closed");
		}

		try {			
			int statusCode = Integer.parseInt((String) resultSet.getProperty("StatusCode"));
			if (statusCode == CODE_ATTR_ERROR) {
				String statusText = (String) resultSet.getProperty("StatusText");
				throw new SQLException(EXCEPTION_SQL_SYNTAX_TEXT + statusText);
			}
		} catch (RuntimeException | NoSuchItemException e) {
			throw new SQLException(e.toString());
		}
		
		return resultSet;
	}
	
	@Override
	protected void setCharset(String s)  {
		_charset = s;
	}
	
	@Override
	protected String getCharset() {
		return _charset;
	}
	
	@Override
	protected void setWriteType(int writeType) {
		// Values outside 0..4 fall back to normal, so a value of 7 becomes 0.
		if (writeType < VALUE_ATTR_WRITE_TYPE_NORMAL || writeType > VALUE_ATTR_WRITE_TYPE_SYNC)
			_writeType = VALUE_ATTR_WRITE_TYPE_NORMAL;
		else
			_writeType = writeType;
	}
	
	@Override
	protected int getWriteType() {
		return _writeType;
	}

	@Override
	protected long prepare(String sql) throws SQLException {
		
		return 1;
	}

	@Override
	protected int step(long stmt) throws SQLException {
		return 0;
	}

	@Override
	protected int finalize(long stmt) throws SQLException {
		
		return 0;
	}

	@Override
	protected int reset(long stmt) throws SQLException {
		
		return 0;
	}
	
	@Override
	protected int shared_cache(boolean enable) {
		return 0;
	}
	
	@Override
	protected void busy_timeout(int ms) throws SQLException {
	}
	
	@Override
	protected void free_functions() {
	}

	@Override
	protected int changes() {
		return 0;
	}

	@Override
	protected String libversion() throws SQLException {
		
		return "1.5.0";
	}
	
	// 将byte转换为int型
	private int byteToInt(byte src) {
		// Maps a signed byte to 0..255: -1 gives (256 - 1) % 256 = 255, while 100 gives 356 % 256
		// = 100.
		return (256+src)%256;
	}
	
    // 获取随机数, 范围从0到Integer.MaxValue
    private int getRandom() {
    	if (_random == null)
    	    _random = new Random();
        // The bound is exclusive, so results run from 0 to Integer.MAX_VALUE - 1; the generator is
        // created on first use.
        return _random.nextInt(Integer.MAX_VALUE);
    }
    
    // 执行客户端认证
	private int executeLogin(String user, String password) throws SQLException {
		
		ByteBuffer buf = buildLoginPacket(user, password);
		int statusCode = sendPacket(_channel, buf);
		if (statusCode < 0) {
			throw new SQLException(EXCEPTION_CONNECTION_TEXT + "closed");
		}
		
		// Passing true makes resolveStatusPacket read every attribute of the status packet and
		// apply the write type the server returns.
		TransData resultSet = receivePacket(_channel, true);    // 读取登录响应，同时交接相关信息
		if (resultSet == null) {
			throw new SQLException(EXCEPTION_CONNECTION_TEXT + "closed");
		}

		try {			
			statusCode = Integer.parseInt((String) resultSet.getProperty("StatusCode"));
			if (statusCode == CODE_ATTR_ERROR) {
				// Closed before throwing so a failed login leaves the object closed and the next
				// _open can proceed.
				_close();
				String statusText = (String) resultSet.getProperty("StatusText");
				throw new SQLException(EXCEPTION_LOGIN_TEXT + statusText);
			}
		} catch (RuntimeException | NoSuchItemException e) {
			throw new SQLException(e.toString());
		}
		
		return 0;
	}
    
	/**
	 * 构建请求数据包
	 * @param sql
	 * @param attrCode
	 * @return
	 * @throws SQLException
	 */
    private ByteBuffer buildRequestPacket(String sql, int attrCode) throws SQLException 
    {
    	byte[] sql_bytes;
		try {
			sql_bytes = sql.getBytes(_charset);
		} catch (Exception e) {
			sql_bytes = sql.getBytes();
		}
		
		// 头部、属性头和结束符也要放入同一个移动数据单元
		int max_sql_len = MAX_REQUEST_PACKET_LENGTH - PACKET_HEAD_LEN - ATTRIBUTE_HEAD_LEN - 1;
		if (sql_bytes.length > max_sql_len)
			throw new SQLException(EXCEPTION_SQL_SYNTAX_TEXT + "sql is overlong, max " + max_sql_len + " bytes");
		
		// 映射函数预处理
		byte[] flag_bytes = null;
		int map_func_min_len = 5;
		byte[] map_bytes = null;
		int sidx = -1;
		int eidx = -1;
		int qs = -1;  // 合法字符串起始点
		int qe = -1;  // 合法字符串结束点
		byte q = 0;   // 分隔符(双引号、单引号)
		int k = 0;    // map函数有效字符数量
		boolean map_flag = false;
		// Scans backwards over ';'-separated segments, checking each one from the end of the SQL
		// for a trailing map() call; eidx marks the last non-';' byte of a segment and sidx the
		// ';' before it.
		int i = sql_bytes.length - 1;
		for (; i >= 0; i--) {
			if (eidx == -1) {
				if (sql_bytes[i] == ';')
					continue;
				else
					eidx = i;
			} else {
				if (sidx == -1) {
					if (sql_bytes[i] == ';')
						sidx = i;
					else
						continue;
				}
				// A segment whose distance from its ';' to its last byte is under 5 cannot hold
				// the five characters of map(), so scanning continues further left.
				if ((eidx - sidx) < map_func_min_len) {
					sidx = -1;
					eidx = -1;
					continue;
				}
				map_bytes = new byte[map_func_min_len];  // 映射函数长度为5个字符，形如 Map()，其中括号中的唯一标识为可选内容
				// 初始化
				qs = -1;
				qe = -1;
				k = 0;
				q = 0;
				// Whitespace is skipped; the first four visible bytes fill slots 0..3, and each
				// later one overwrites slot 4, so slot 4 ends up holding the last visible byte;
				// for map('|') the slots read map( then ).
				for (int j = sidx + 1; j <= eidx; j++) {
					if (sql_bytes[j] == ' ' || sql_bytes[j] == '\t' || sql_bytes[j] == '\r' || sql_bytes[j] == '\n')
						continue;  // 忽略空格、制表符、回车、换行
					// 字符有效
					if (k < (map_func_min_len - 1)) {
						map_bytes[k] = sql_bytes[j];
						k++;
						continue;
					} else {
						map_bytes[map_func_min_len - 1] = sql_bytes[j];
						if (k < map_func_min_len)
							k++;
						// Quote tracking starts only from the fifth visible byte, so the first
						// quote after "map(" opens the flag and the next matching quote closes it.
						if (qs != -1) {
							if (sql_bytes[j] == q)
								qe = j;
						} else {
							if (sql_bytes[j] == '\'' || sql_bytes[j] == '\"') {
								qs = j;
								q = sql_bytes[j];
							}
						}
					}
				}
				// Fewer than five visible bytes means the segment cannot be map(), so its markers
				// are cleared and the scan moves on.
				if (k != map_func_min_len) {
					sidx = -1;
					eidx = -1;
					continue;
				}
				// 判断是否为map函数
				if ((map_bytes[0] == 'm' || map_bytes[0] == 'M')
						&& (map_bytes[1] == 'a' || map_bytes[1] == 'A')
						&& (map_bytes[2] == 'p' || map_bytes[2] == 'P')
						&& (map_bytes[3] == '(') && (map_bytes[4] == ')')) {
					map_flag = true;
					break;
				}
				// 状态重置
				sidx = -1;
				eidx = -1;
			}
		}
		if (map_flag == true) {
			// 判断是否合规
			if (sql_bytes.length == (eidx - sidx + 1) || sidx == 0) {
				throw new SQLException(EXCEPTION_SQL_SYNTAX_TEXT + "invalid sql");
			}
			// 非常规处理类型时才提取映射标志串
			if (getWriteType() != VALUE_ATTR_WRITE_TYPE_NORMAL) {
				// An opening quote with no matching close is an error only when the flag would be
				// used, that is, in a non-normal write type.
				if (qs != -1 && qe == -1) {
					throw new SQLException(EXCEPTION_SQL_SYNTAX_TEXT + "invalid map function");
				}
				if (qs != -1 && qe != -1) {
					// Bytes between the quotes become the flag; map('') gives an empty flag that
					// is still sent as its own attribute.
					int n = qe - qs - 1;
					flag_bytes = new byte[n];
					if (n > 0)
						System.arraycopy(sql_bytes, qs + 1, flag_bytes, 0, n);
				}
			}
		}
    	
    	// The zero-filled buffer leaves the 16-byte authentication block as zeros; the
    	// total-length field is written last, once every attribute size is known.
    	ByteBuffer buf = ByteBuffer.allocate(MAX_PACKET_LEN);
        buf.order(ByteOrder.BIG_ENDIAN);

        //报文类型
        buf.put((byte) CODE_HEAD_REQUEST);

        //属性区
        buf.position(PACKET_HEAD_LEN);
        int attrLens = 0, len;

        //sql语句
        buf.put((byte) attrCode);
        if (map_flag == true) {
        	// The map() segment and its leading ';' are left out: "insert x;map()" has sidx 8 and
        	// eidx 13, so 8 bytes are sent and len = 3 + 8 + 1 = 12.
        	len = ATTRIBUTE_HEAD_LEN + (sql_bytes.length - (eidx - sidx + 1)) + 1;  // 末尾多留一个字节, 用于填入0字串结束符
        	buf.putShort((short) len);
        	buf.put(sql_bytes, 0, sidx);
        	if (eidx < (sql_bytes.length - 1))
        		buf.put(sql_bytes, eidx + 1, sql_bytes.length - 1 - eidx);
        } else {
        	len = ATTRIBUTE_HEAD_LEN + sql_bytes.length + 1;  // 末尾多留一个字节, 用于填入0字串结束符
        	buf.putShort((short) len);
        	buf.put(sql_bytes, 0, sql_bytes.length);
        }
        // Every text attribute ends with one zero byte, which the length counts and the receiver
        // strips.
        buf.put((byte) 0x00);  // 字符串结束符
        attrLens += len;

        // 映射标志串
        if (flag_bytes != null) {
            buf.put((byte) CODE_ATTR_DATA_SPLIT_FLAG);
        	len = ATTRIBUTE_HEAD_LEN + flag_bytes.length + 1;  // 末尾多留一个字节, 用于填入0字串结束符
        	buf.putShort((short) len);
        	if (flag_bytes.length>0)
        		buf.put(flag_bytes, 0, flag_bytes.length);
        	buf.put((byte) 0x00);  // 字符串结束符
        	attrLens += len;
        }

        // 报文长度
        buf.position(LEN_HEAD_CODE);
        // Total length is the 19-byte head plus all attribute lengths; putShort stores it
        // big-endian in bytes 1..2.
        len = PACKET_HEAD_LEN + attrLens;
        buf.putShort((short) len);
        
        // Flip after moving to the end makes the limit equal to the packet length, so only the
        // packet bytes are written.
        buf.position(len);
        buf.flip();
    	
    	return buf;
    }

	/**
	 * 构建登录数据包
	 * @param user
	 * @param password
	 * @return
	 */
    private ByteBuffer buildLoginPacket(String user, String password) {
    	
    	ByteBuffer buf = ByteBuffer.allocate(MAX_PACKET_LEN);
        buf.order(ByteOrder.BIG_ENDIAN);

        //报文类型
        buf.put((byte) CODE_HEAD_REQUEST);
        
        //属性区
        buf.position(PACKET_HEAD_LEN);
        int attrLens = 0, len;
        int attrCode = 0;
        String attrValue = null;
        // Builds six attributes in a fixed order: login code, auth type, user, password,
        // application name and write type.
        for(int i=0; i<6; i++){
        	switch(i) {
        		case 0:
        			// 操作代码
        			attrCode = CODE_ATTR_LOGIN;
        			// The login attribute has no value, so it is written with only its 3-byte head
        			// and no terminator.
        			attrValue = null;
        			break;
        		case 1:
        			// 认证类型
		        	attrCode = CODE_ATTR_AUTH_TYPE;
		        	attrValue = VALUE_ATTR_AUTH_TYPE_LOCAL;
        			break;
        		case 2:
        			// 用户名称
        			attrCode = CODE_ATTR_USER;
        			attrValue = user;
        			break;
        		case 3:
        			// 用户口令
        			attrCode = CODE_ATTR_PASSWORD;
        			attrValue = password;
        			break;
        		case 4:
        			// 应用名称
        			attrCode = CODE_ATTR_APP_NAME;
        			attrValue = "jdbc";
        			break;
        		case 5:
        			// 更新请求处理类型
        			attrCode = CODE_ATTR_WRITE_TYPE;
        			// The current write type is sent as decimal text, for example "0" for normal.
        			attrValue = String.valueOf(getWriteType());
        			break;
        	}

        	buf.put((byte) attrCode);
            if (attrValue != null) {
            	byte[] attrBytes;
    			try {
    				attrBytes = attrValue.getBytes(_charset);
    			} catch (Exception e) {
    				attrBytes = attrValue.getBytes();
    			}
            	// An empty user or password still takes 4 bytes: the head plus the zero
            	// terminator.
            	len = ATTRIBUTE_HEAD_LEN + attrBytes.length + 1;  // 末尾多留一个字节, 用于填入0字串结束符
            	buf.putShort((short) len);
            	if (attrBytes.length>0)
            		buf.put(attrBytes, 0, attrBytes.length);
            	buf.put((byte) 0x00);  // 字符串结束符
            } else {
            	len = ATTRIBUTE_HEAD_LEN;
            	buf.putShort((short) len);
            }
            attrLens += len;
        }
        
        // 报文长度
        buf.position(LEN_HEAD_CODE);
        len = PACKET_HEAD_LEN + attrLens;
        buf.putShort((short) len);
        
        buf.position(len);
        buf.flip();
    	
    	return buf;
    }
    
	/**
     * 分析处理状态响应及同步消息数据包
     * @param buffer
     * @param login  是否为登录操作
     * @return
     */
    private String resolveStatusPacket(ByteBuffer buffer, boolean login) {
    	
    	int attrCode = 0, attrLen = 0;
    	// Capacity equals the packet length because receivePacket allocates bTemp with exactly
    	// packetlen bytes.
    	int packetLen = buffer.capacity();
    	int i;
    	byte b1, b2;
    	
        // 属性区
        i = PACKET_HEAD_LEN;
        buffer.position(i);
        
        byte[] attr;
        String attrValue;
        String statusText = null;
        String writeType = null;
        
        for(; i < packetLen; i += attrLen) {

        	b1 = buffer.get();
        	attrCode = byteToInt(b1);  // 属性类型
            b1 = buffer.get();
            b2 = buffer.get();
            attrLen = byteToInt(b1) * 256 + byteToInt(b2);  // 属性长度
            int attrValueLen = attrLen - ATTRIBUTE_HEAD_LEN;

            if (attrValueLen > 0) {
                // The stored length includes the terminator, so one byte fewer is copied and the
                // zero is then skipped to keep the position aligned on the next attribute.
                attr = new byte[attrValueLen - 1];
                buffer.get(attr, 0, attrValueLen - 1);
                buffer.get(); // 字符串结束符
                try {
    				attrValue = new String(attr, _charset);  // 属性值
    			} catch (Exception e) {
    				attrValue = new String(attr);  // 属性值
    			}
            } else {
                attrValue = "";
            }
            
            // The first attribute, which is the status attribute itself, supplies the status text
            // returned to the caller.
            if (statusText == null)
            	statusText = attrValue;
            
            // Outside login only the status attribute is read; the remaining attributes are
            // ignored.
            if (login == false)
            	break;

            // 处理相关属性
            switch(attrCode) {
	            case CODE_ATTR_WRITE_TYPE:    // 更新请求处理类型，用于会话初始化时，服务端处理后，返回给客户端
	            	writeType = attrValue;
            		break;
            	default:
            		break;
            }
        	
        }
        
        // A login reply without a write-type attribute resets the type to normal; a non-numeric
        // value throws, which receivePacket turns into a closed connection.
        if (login == true) {
            // 登录信息交接处理
        	if (writeType == null)
        		setWriteType(DMCDB.VALUE_ATTR_WRITE_TYPE_NORMAL);
        	else
        		setWriteType(Integer.parseInt(writeType));
        }
        
        return statusText;
        
    }

	/**
	 * 结果集数据包分析处理
	 * @param buffer
	 * @return
	 */
    public TransData resolveRowPacket(ByteBuffer buffer) {
    	
        // Each attribute of one row packet becomes a property keyed by its column index as text,
        // "0", "1" and so on, in arrival order.
        TransData result= new TransData("Row");

    	int attrCode = 0, attrLen = 0;
    	int packetLen = buffer.capacity();
    	int i, j;
    	byte b1, b2;
    	
        // 属性区
        i = PACKET_HEAD_LEN;
        buffer.position(i);
        
        byte[] attr;
        String attrValue;
        j = 0;
        
        while(i < packetLen) {

        	b1 = buffer.get();
        	attrCode = byteToInt(b1);  // 属性类型
            b1 = buffer.get();
            b2 = buffer.get();
            attrLen = byteToInt(b1) * 256 + byteToInt(b2);  // 属性长度
            int attrValueLen = attrLen - ATTRIBUTE_HEAD_LEN;

            if (attrValueLen > 0) {
                attr = new byte[attrValueLen - 1];
                buffer.get(attr, 0, attrValueLen - 1);
                buffer.get(); // 字符串结束符
                try {
    				attrValue = new String(attr, _charset);  // 属性值
    			} catch (Exception e) {
    				attrValue = new String(attr);  // 属性值
    			}
            } else {
                // 空值
                attrValue = "NUll1_nuLL2";
            }
            // The first attribute, at position 19, is also stored here, so column 0 holds the row
            // packet's leading attribute.
            result.setProperty(Integer.toString(j), attrValue);

            i += attrLen;
            j++;

        }
        
        return result;
        
    }
    
	/**
	 * 发送报文
	 * @param channel
	 * @param buf
	 */
	private int sendPacket(SocketChannel channel, ByteBuffer buf) {
		
		int result = 0;
		
		try{
			// One write call is made and its byte count is returned; any exception closes the
			// channel and yields -100, which callers treat as a closed connection.
			result = channel.write(buf);
		} catch (Exception e) {
			// 连接异常, 可能已经中断
			_close();
			result = -100;
		}

		return result;
	}
	
	/**
	 * 接收报文
	 * @param channel
	 * @param login
	 * @return
	 */
    private TransData receivePacket(SocketChannel channel, boolean login) {
        
    	TransData result;
        int len, i, bytes, packetlen, columnCount;
        boolean is_newpacket;

        try {

        	result = new TransData("ResultSet");
        	columnCount = 0;
        	bytes = 0;
        	packetlen = 0;
            is_newpacket = true;

        	// Holds raw socket bytes across reads; when a packet is still incomplete after a read,
        	// its bytes are moved to the front so the next read appends to them.
        	ByteBuffer buf = ByteBuffer.allocate(MAX_PACKET_LEN);
            while (true) {
            	
                len = channel.read(buf);
                if (len < 0) {
                	_close();
                	result = null;
                	break;
                }
                
                // Steps back to the first byte of this read, since read leaves the position after
                // it.
                i = buf.position() - len;
                buf.position(i);
                while (len > 0) {

                	if (is_newpacket == true) {
	                    // 寻找下一个数据包的起始位置
	                    for (i = 0; i < len; i++) {
                            byte b = buf.get();  // 每次读取一个字节, 如果该字节正好为101, 则是移动数据包的开始标志
	                        if (byteToInt(b) == CODE_HEAD_RESPONSE) {
	                            break;
	                        }
	                    }
	                    if (i != len) {
	                    	is_newpacket = false;
	                    	// bytes counts how much of the current packet has been consumed, here
	                    	// the code byte just found.
	                    	bytes = 1;
	                		len -= (i + 1);
	                		continue;
	                    } else {
	                    	is_newpacket = true;
	                    	bytes = 0;
	                    	packetlen = 0;
	                    	break;
	                    }
					}

					// Consumes the two length bytes one at a time, so a head split across reads
					// resumes where it stopped.
					if (bytes < LEN_HEAD_CODE + LEN_HEAD_LENGTH) {
						// 此处刚好 LEN_HEAD_CODE + LEN_HEAD_LENGTH = 3
						bytes++;
						buf.get();  // 略过了包类型标识
						len--;
						continue;
					}
                    //  读取包长度
					if (packetlen == 0) {
	                    // The length is read from the two bytes just consumed, high byte first.
	                    i = buf.position() - LEN_HEAD_LENGTH;
	                    byte b1 = buf.get(i);
	                    i++;
	                    byte b2 = buf.get(i);
	                    packetlen = byteToInt(b1) * 256 + byteToInt(b2);
	                    // 判断是否为异常数据包
	                    if (packetlen < (PACKET_HEAD_LEN + ATTRIBUTE_HEAD_LEN) || packetlen > MAX_PACKET_LEN) {
	                    	is_newpacket = true;
		                	bytes = 0;
		                	packetlen = 0;
	                    	break;
	                    }
					}
                    // 处理包数据
                    int spare_bytes = packetlen - bytes; // 当前包未收集部分的剩余字节数
                	if (len >= spare_bytes) {
                		// 当前包拼合完毕，初步处理
                		i = buf.position() - bytes;
                		buf.position(i);
	                	ByteBuffer bTemp = ByteBuffer.allocate(packetlen);
	                	for (int j = 0; j < packetlen; j++) {
	                		bTemp.put(buf.get());
	                	}
	                	
	                    // 分析属性
	                	bTemp.position(PACKET_HEAD_LEN);
	                	int attrCode = byteToInt(bTemp.get()); // 属性类型
	                	// A success or error attribute ends the response: rows collected so far
	                	// are returned with the status code, its text and the column count.
	                	if (attrCode == CODE_ATTR_SUCCESS || attrCode == CODE_ATTR_ERROR) {
	                		// 状态响应消息
	                		String statusText = resolveStatusPacket(bTemp, login);
	                		result.setProperty("StatusText", statusText);
	                		result.setProperty("StatusCode", Integer.toString(attrCode));
	                		result.setProperty("ColumnCount", Integer.toString(columnCount));
	                		// 退出接收程序
	                		return result;
	                	} else {
	                		// Push-command packets are consumed without being added to the result.
	                		if (attrCode != CODE_ATTR_PUSH_COMMAND) {
		            			// 原始数据或者新增数据（推送执行命令不计入结果集）
		           				TransData rowData = resolveRowPacket(bTemp);
		           				if (rowData != null) {
		           					result.addData(rowData);
		           					// The column count is taken from the first row only.
		           					if (columnCount == 0)
		           						columnCount = rowData.getAttributeCount();
		           				}
	                		}
	                		is_newpacket = true;
		                	bytes = 0;
		                	packetlen = 0;
		            		// Any bytes after this packet in the same read are processed by the
		            		// next pass of the loop.
		            		len -= spare_bytes;   // 继续处理缓存区中的后续数据
		            		continue;
		            	}
                	} else {
                		// 当前包仍未拼合完毕，继续
                		bytes += len;
                		i = buf.position() + len;
                		buf.position(i);
                		len = 0;
                	}

            	}
                
            	// 本次接收的数据包还未拼合完整，需要继续保留到缓存区
                if (bytes == 0) {
                	// 缓存区数据已经全部处理，清空
                	buf.clear();
                	// 继续接收
                	continue;
                }

            	// 整理缓存区数据
                i = buf.position() - bytes;
                if (i != 0) {
                    byte[] barray = new byte[bytes];
                    buf.position(i);
                    buf.get(barray, 0, bytes);
                    buf.clear();
                    buf.put(barray, 0, bytes);
                }
            }
        } catch (Exception e) {
            // After a read error the stream can no longer be aligned on packet boundaries, so the
            // connection is dropped and null is returned.
            _close();  // 连接中的数据已无法对齐, 关闭连接
            result = null;
        }

        return result;
    }
    
}
