/*
 * Forwards string-to-Float parsing unchanged to ConvertUtils.toFloat.
 */
package cn.fenlador.core.cache;

import cn.fenlador.baselib.utils.ConvertUtils;

/**
 * 工具类，字符串转Float类型
 */
public class FloatConvertUtils {

    public static Float parseFloat(String value) {
        return ConvertUtils.toFloat(value);
    }
}
