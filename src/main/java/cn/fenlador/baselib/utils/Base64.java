package cn.fenlador.baselib.utils;

/**
 * Base64 text (standard alphabet, padded, no line breaks) of bytes, e.g. for request headers.
 */
public class Base64 {

    public static String encode(byte[] data) {
        if (data == null) {
            return "";
        }
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
