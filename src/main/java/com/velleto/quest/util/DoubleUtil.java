/*
 * Rounds to two decimals, half up. BigDecimal.valueOf takes the double's shortest decimal form, so
 * 2.675 gives 2.68.
 */
package com.velleto.quest.util;

import java.math.BigDecimal;

/**
 * Rounding of amounts.
 */
public class DoubleUtil {

    /**
     * 保留两位小数，四舍五入
     */
    public static double reservedDecimal(double value) {
        return BigDecimal.valueOf(value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
