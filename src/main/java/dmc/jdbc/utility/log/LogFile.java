/*
 * Static logger that writes timestamped lines to a file, or to standard output after
 * enableTestMode or a failed open. setLogging must run before the first println, which opens the
 * file in append mode and builds the rotator. After each file write, an oversized file is closed,
 * rotated and reopened under the same name.
 */
package dmc.jdbc.utility.log;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogFile {


	static final int  LOG_INIT    =  0;
	static final int  LOG_FILE    =  1;
	static final int  LOG_STDOUT  =  2;

	/**
	 * LOG_INIT only until the first println, then LOG_FILE or LOG_STDOUT.
	 */
	static int _logState    = LOG_INIT;
	static int _logLevel;   
	static int _logMaxCount;
	static long _logMaxSize;
	static String _logFilename;
	static PrintWriter _pw;

	static FileCircumrotate _rotator;
	static SimpleDateFormat _formatTime = new SimpleDateFormat ("[MM/dd HH:mm:ss] ");

	private LogFile (){}


	public static void enableTestMode() {
		_logState = LOG_STDOUT;
	}

	public static void setLogging
		(String logFilename, int logLevel, long logMaxSize, int logMaxCount) {

		_logFilename = logFilename;
		_logLevel = logLevel;
		_logMaxSize = logMaxSize;
		_logMaxCount = logMaxCount;
	}


	private static void init() {

		createPrintWriter();

		_rotator = new FileCircumrotate (_logFilename, _logMaxSize, _logMaxCount);

	}

	public static void createPrintWriter() {

		try {
			//ログファイルを追加モードで開く。
			_pw  = new PrintWriter(new FileWriter(_logFilename , true));
			_logState = LOG_FILE;
		} catch (IOException ioe) {
			System.out.println("Error: starting logging " + ioe.toString());
			_logState = LOG_STDOUT;
		}

	}

	public static PrintWriter getWriter() {

		return _pw;
	}
	
	public static void println (int level, Object str) {

		//ログモジュール初期化処理
		if (_logState == LOG_INIT) {
			init();
		}

		//ログレベル制御
		if(level > _logLevel){
			return;
		}

		//ログ出力
		switch (_logState) {

		case LOG_FILE:

			_pw.println (_formatTime.format (new Date()) + str.toString());
			// Flushing before needRotate makes the file length include this line.
			_pw.flush();

			if (_rotator.needRotate()) {
				_pw.close();
				_rotator.rotateFiles();

				try {
					_pw = new PrintWriter (new FileWriter(_logFilename, true));
				} catch (IOException ioe) {
					System.out.println("Error: starting logging " + ioe.toString());
					_logState = LOG_STDOUT;
				}
			}

			break;

		case LOG_STDOUT:

			System.out.println (_formatTime.format (new Date()) + str.toString());

			break;

		default:

			break;
		}
	}
	
}
