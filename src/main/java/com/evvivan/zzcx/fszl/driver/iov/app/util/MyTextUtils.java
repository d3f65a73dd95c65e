/*
 * Null-tolerant emptiness checks on CharSequence, where blank also counts whitespace-only text as
 * empty.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.util;

/**
 * 字符串判空工具
 */
public final class MyTextUtils {

    private MyTextUtils() {
    }

    /**
     * True for null or "".
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    /**
     * True for null, "" or only whitespace.
     */
    public static boolean isBlank(CharSequence str) {
        // trim strips every char up to the space character, so tabs and newlines count too; e.g. "
        // \t" is blank but not empty.
        return str == null || str.toString().trim().length() == 0;
    }

    public static boolean isNotBlank(CharSequence str) {
        return !isBlank(str);
    }

    /**
     * 所有字符串都不为空时返回true
     */
    public static boolean isAllNotEmpty(CharSequence... strs) {
        // Stops at the first null or empty value; with no arguments the loop never runs and true
        // is returned.
        for (CharSequence str : strs) {
            if (isEmpty(str)) {
                return false;
            }
        }
        return true;
    }
}
