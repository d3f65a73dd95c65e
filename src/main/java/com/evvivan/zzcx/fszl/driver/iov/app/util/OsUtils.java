/*
 * Compares the running device's API level with a given one.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.util;

import android.os.Build;

/**
 * 系统版本判断
 */
public final class OsUtils {

    private OsUtils() {
    }

    /**
     * 当前系统版本不低于sdkVersion时返回true
     */
    public static boolean isSdkVersionNoLessThan(int sdkVersion) {
        // The check is inclusive: on API 23, passing 23 gives true.
        return Build.VERSION.SDK_INT >= sdkVersion;
    }
}
