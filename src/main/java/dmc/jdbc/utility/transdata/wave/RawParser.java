package dmc.jdbc.utility.transdata.wave;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Recursive-descent parser of the WAVE text that WAVEDataStorer writes:
 * <pre>
 * file      := statement*
 * statement := node [ '{' statement* '}' ]
 * node      := [ name ] [ '(' [ argument ( ',' argument )* ] ')' ]
 * argument  := name '=' value
 * value     := quoted string | integer | word
 * </pre>
 * White space and line ends only separate tokens. A name or word is a run of any characters
 * other than white space and <code>(){},="</code>, so row keys such as "0" are names too.
 */
public class RawParser {

	private final Reader _input;
	private String _text;
	private int _pos;

	public RawParser(Reader input) {
		_input = input;
	}

	/**
	 * Reads the stream in the platform default charset, as WAVEDataStorer writes it.
	 */
	public RawParser(InputStream input) {
		this(new InputStreamReader(input));
	}

	/**
	 * Parses the whole input.
	 *
	 * @return the file node
	 * @exception IOException if the input can't be read or is not WAVE text
	 */
	public SimpleNode parseTree() throws IOException {
		StringBuilder sb = new StringBuilder();
		char[] buf = new char[4096];
		int n;
		// The whole input is read into memory first, because error() counts line ends up to _pos
		// and value() cuts substrings from the text.
		while ((n = _input.read(buf)) != -1) {
			sb.append(buf, 0, n);
		}
		_text = sb.toString();
		_pos = 0;

		SimpleNode file = new SimpleNode(SimpleNode.FILE, null);
		while (peek() != -1) {
			file.add(statement());
		}
		return file;
	}

	private SimpleNode statement() throws IOException {
		SimpleNode statement = new SimpleNode(SimpleNode.STATEMENT, null);
		SimpleNode node = new SimpleNode(SimpleNode.NODE, null);
		statement.add(node);
		// A node may have no name, so a statement can start straight with "(" or "{".
		if (peek() != '(' && peek() != '{') {
			node.add(new SimpleNode(SimpleNode.NAME, word()));
		}
		if (accept('(')) {
			node.add(arguments());
		}
		if (accept('{')) {
			// Without this check, end of input inside braces would fail in word() as "name
			// expected"; this reports the missing '}' instead.
			while (!accept('}')) {
				if (peek() == -1) {
					throw error("'}' expected");
				}
				statement.add(statement());
			}
		}
		return statement;
	}

	private SimpleNode arguments() throws IOException {
		SimpleNode list = new SimpleNode(SimpleNode.ARGUMENT_LIST, null);
		// "()" gives an empty argument list. A trailing comma, as in "(a=1,)", fails in word()
		// with "name expected".
		if (accept(')')) {
			return list;
		}
		do {
			SimpleNode argument = new SimpleNode(SimpleNode.ARGUMENT, null);
			argument.add(new SimpleNode(SimpleNode.NAME, word()));
			if (!accept('=')) {
				throw error("'=' expected");
			}
			argument.add(value());
			list.add(argument);
		} while (accept(','));
		if (!accept(')')) {
			throw error("')' expected");
		}
		return list;
	}

	private SimpleNode value() throws IOException {
		if (peek() != '"') {
			String word = word();
			// Only an optional minus and decimal digits make an INTEGER, e.g. "-42". "1.5" or
			// "0x10" stay STRING. The text is kept as is, so no range is checked here.
			return new SimpleNode(word.matches("-?[0-9]+") ? SimpleNode.INTEGER : SimpleNode.STRING, word);
		}
		// A backslash takes the next character with it, so an escaped quote doesn't end the string.
		int start = _pos;
		// A backslash as the last character steps past the end, so the length check below still
		// reports the string as unterminated.
		for (_pos++; _pos < _text.length() && _text.charAt(_pos) != '"'; _pos++) {
			if (_text.charAt(_pos) == '\\') {
				_pos++;
			}
		}
		if (_pos >= _text.length()) {
			// Moves back to the opening quote so the error gives the line where the string starts,
			// not the last line.
			_pos = start;
			throw error("unterminated string");
		}
		_pos++;
		// The substring keeps both quotes and every backslash; unescaping is left to whoever reads
		// the tree.
		return new SimpleNode(SimpleNode.STRING, _text.substring(start, _pos));
	}

	private String word() throws IOException {
		// Skips white space so the word starts at its first character.
		peek();
		int start = _pos;
		while (_pos < _text.length() && !Character.isWhitespace(_text.charAt(_pos))
				&& "(){},=\"".indexOf(_text.charAt(_pos)) == -1) {
			_pos++;
		}
		if (_pos == start) {
			throw error("name expected");
		}
		return _text.substring(start, _pos);
	}

	/**
	 * Skips white space; returns the next character, or -1 at the end.
	 */
	private int peek() {
		while (_pos < _text.length() && Character.isWhitespace(_text.charAt(_pos))) {
			_pos++;
		}
		return _pos < _text.length() ? _text.charAt(_pos) : -1;
	}

	private boolean accept(char c) {
		if (peek() != c) {
			return false;
		}
		_pos++;
		return true;
	}

	/**
	 * Lines count from 1 and only '\n' ends a line, so a lone '\r' does not move the count.
	 */
	private IOException error(String message) {
		int line = 1;
		for (int i = 0; i < _pos; i++) {
			if (_text.charAt(i) == '\n') {
				line++;
			}
		}
		return new IOException("line " + line + ": " + message);
	}
}
