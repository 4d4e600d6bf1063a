package cn.fenlador.chatroom.helper;

import java.util.Map;

/**
 * Reading values of the loosely typed maps NIM hands over (member extensions).
 */
public class CommonUtils {

    private CommonUtils() {
    }

    /**
     * The value of the key as text: a string as is, a number in its plain form (a whole double
     * without ".0"), a boolean as "1"/"0", anything else by toString; "" for a null map, a missing
     * key or a null value.
     */
    public static String getString(Map<String, ?> map, String key) {
        if (map == null || key == null) {
            return "";
        }
        Object value = map.get(key);
        if (value == null) {
            return "";
        }
        if (value instanceof String) {
            return (String) value;
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? "1" : "0";
        }
        if (value instanceof Double || value instanceof Float) {
            double d = ((Number) value).doubleValue();
            if (d == Math.rint(d) && !Double.isInfinite(d)) {
                return String.valueOf((long) d);
            }
            return String.valueOf(d);
        }
        return String.valueOf(value);
    }
}
