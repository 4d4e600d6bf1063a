package cn.fenlador.baselib.utils;

import java.util.List;

/**
 * Null-safe checks on lists.
 */
public class ListUtils {

    /**
     * True when the list is non-null and holds at least one element.
     */
    public static boolean isNotEmpty(List<?> list) {
        return list != null && !list.isEmpty();
    }

    public static boolean isEmpty(List<?> list) {
        return !isNotEmpty(list);
    }
}
