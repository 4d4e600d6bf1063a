/*
 * Small string helpers: a validity check passed straight to BussinessUtil, concatenation that
 * skips nulls, GET URL assembly with URL-encoded values, and formatting of a string resource with
 * one argument. Each method is static and keeps no state.
 */
package cn.fenlador.baselib.utils;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Text helpers.
 */
public class StringUtil {

    public static boolean isValid(String text) {
        return BussinessUtil.isValid(text);
    }

    /**
     * The parts joined in order; null parts are skipped.
     */
    public static String appendWithStrings(String... parts) {
        StringBuilder sb = new StringBuilder();
        // A null array from a Java caller gives the empty string, as do all-null parts;
        // appendWithStrings("a", null, "b") gives "ab".
        if (parts != null) {
            for (String part : parts) {
                if (part != null) {
                    sb.append(part);
                }
            }
        }
        return sb.toString();
    }

    /**
     * url?k1=v1&k2=v2 with URL-encoded values; the url alone for no parameters.
     */
    public static String builGetUrl(String url, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        // A url that already has a query gets its parameters after '&' rather than a second '?':
        // "x?a=1" with {b: "c d"} becomes "x?a=1&b=c+d".
        sb.append(url.contains("?") ? '&' : '?');
        boolean first = true;
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (!first) {
                sb.append('&');
            }
            first = false;
            // Only values go through encode; keys are written as given, in the map's iteration
            // order.
            sb.append(e.getKey()).append('=').append(encode(e.getValue()));
        }
        return sb.toString();
    }

    private static String encode(String value) {
        // A null value becomes an empty value, giving "k=".
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * The string resource formatted with the argument.
     */
    public static String formatterWithSource(Context context, int stringRes, String arg) {
        return context.getString(stringRes, arg);
    }
}
