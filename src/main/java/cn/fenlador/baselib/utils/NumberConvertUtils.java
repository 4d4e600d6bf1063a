/*
 * Each converter takes a Number through its narrowing conversion, otherwise parses the trimmed
 * toString() text; null, blank or unparsable text gives the default, which is 0 for toLong since
 * it has no default overload. The int and long parsers fall back to parsing a double and
 * truncating it.
 */
package cn.fenlador.baselib.utils;

/**
 * Numbers from server text (or numbers) with a default for missing or malformed values.
 */
public class NumberConvertUtils {

    private static String text(Object value) {
        return value == null ? null : value.toString().trim();
    }

    public static int toInt(Object value) {
        return toInt(value, 0);
    }

    public static int toInt(Object value, int defaultValue) {
        if (value instanceof Number) {
            // A Long is narrowed by wrapping, so 3000000000L becomes -1294967296 rather than the
            // default.
            return ((Number) value).intValue();
        }
        String s = text(value);
        if (s == null || s.isEmpty()) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            // "12.0" and the like: the whole part.
            try {
                // The cast truncates toward zero and clamps out-of-range values: "-1.5" gives -1,
                // "1e10" gives Integer.MAX_VALUE.
                return (int) Double.parseDouble(s);
            } catch (NumberFormatException e2) {
                return defaultValue;
            }
        }
    }

    public static long toLong(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        String s = text(value);
        if (s == null || s.isEmpty()) {
            return 0L;
        }
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(s);
            } catch (NumberFormatException e2) {
                return 0L;
            }
        }
    }

    public static float toFloat(Object value) {
        return toFloat(value, 0f);
    }

    public static float toFloat(Object value, float defaultValue) {
        if (value instanceof Number) {
            return ((Number) value).floatValue();
        }
        String s = text(value);
        if (s == null || s.isEmpty()) {
            return defaultValue;
        }
        try {
            // Float.parseFloat also accepts forms such as "1e3", "NaN" or a trailing "f".
            return Float.parseFloat(s);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
