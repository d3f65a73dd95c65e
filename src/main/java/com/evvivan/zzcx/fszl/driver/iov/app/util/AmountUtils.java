/*
 * Formats amounts stored in fen as yuan strings.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.util;

import java.math.BigDecimal;

/**
 * 金额工具
 */

public class AmountUtils {
    public static final String CURRENCY_FEN_REGEX = "\\-?[0-9]+";

    /**
     * 将分为单位的转换为元（单位：元）
     *
     * @param amount 金额，以分为单位
     */
    public static String changeF2Y(String amount) {
        // "150" gives "1.5" and "-5" gives "-0.05"; anything that is not an optional minus sign
        // followed by digits, such as "1.50", gives "--".
        if (!MyTextUtils.isEmpty(amount) && amount.matches(CURRENCY_FEN_REGEX)) {
            return BigDecimal.valueOf(Long.valueOf(amount)).divide(new BigDecimal(100)).toString();
        } else {
            return "--";
        }
    }
}
