package cn.fenlador.baselib.utils;

import java.math.BigDecimal;

/**
 * Money and rate values for display.
 */
public class BigDecimalUtil {

    /**
     * The value without trailing zeros and without exponent, e.g. 12.500 gives "12.5", 3.00 gives
     * "3" and 1E+2 gives "100". Null gives "0".
     */
    public static String stripTrailingZeros(BigDecimal value) {
        if (value == null) {
            return "0";
        }
        if (value.signum() == 0) {
            return "0";
        }
        return value.stripTrailingZeros().toPlainString();
    }
}
