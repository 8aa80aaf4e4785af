package dmc.jdbc.utility.transdata.xml;

import java.io.UnsupportedEncodingException;

/**
 *          String 관련 Utilities
 */
public class StringUtils {

    //
    // PRIVATE CONST
    //
    /**
     * Low Bit Filter
     */
    private static final int _LOWBIT_FILTER = 0x000000ff;

    //
    // APIs
    //

    /**
     * String가 1byte static string인 경우 Hex String으로 변환하여 반환합니다.
     * @param str String
     * @return Hex String
     */
    public static String toHexString(String str) {
        // Uses the platform default charset, so the output for non-ASCII text differs between
        // machines; a null str throws NullPointerException.
        return getHexFromStringBytes(str.getBytes());
    }

    /**
     * byte[]을 Hex String으로 변환하여 반환합니다.
     * @param bytes byte[]
     * @return Hex String
     */
    private static String getHexFromStringBytes(byte[] bytes) {

        String s = null;
        if (bytes.length > 0) {

            StringBuffer result = new StringBuffer();

            // Each byte becomes "0x" plus its hex digits and a trailing space, with no leading
            // zero: bytes {0x0A, 0xFF} give "0xa 0xff ".
            for (int c = 0; c < bytes.length; c++) {
                // Masking with _LOWBIT_FILTER stops sign extension, so byte -1 prints "ff" rather
                // than "ffffffff".
                result.append("0x").append(
                        Integer.toHexString(bytes[c]
                                & _LOWBIT_FILTER));
                result.append(" ");
            }
            return result.toString();
        }
        // Empty input yields "", never null.
        return "";
    }//end getHexFromStringBytes()

    /**
     * String이 지정된 Encode의 값을 Hex String으로 변환하여 반환합니다.
     * @param str
     * @return UTF8 Hex String
     */
    public static final String toUTF8HexString(String str) {
        try {
            // Any failure, including an unknown charset or a null str, is swallowed and reported
            // as null.
            return toHexString(str, "UTF8");
        } catch (Exception e) {}
        return null;
    }

    /**
     * String이 지정된 Encode의 값을 Hex String으로 변환하여 반환합니다.
     * @param str
     * @return UTF16 Hex String
     */
    public static final String toUTF16HexString(String str) {
        try {
            // Java's "UTF16" encoder writes a byte-order mark first, so the output starts with
            // "0xfe 0xff ".
            return toHexString(str, "UTF16");
        } catch (Exception e) {}
        return null;
    }

    /**
     * String이 지정된 Encode의 값을 Hex String으로 변환하여 반환합니다.
     * @param str String 값
     * @param charsetName Encode 명
     * @return Hex String
     */
    public static String toHexString(
            String str,
            String charsetName) throws UnsupportedEncodingException {
        return getHexFromStringBytes(str.getBytes(charsetName));
    }

}//end StringUtils
