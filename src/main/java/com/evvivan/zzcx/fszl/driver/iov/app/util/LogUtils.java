package com.evvivan.zzcx.fszl.driver.iov.app.util;

/**
 * 调试信息日志。Output is on until setLog(false) turns it off.
 */
public final class LogUtils {

    private static final String TAG = "LogUtils";
    // 是否输出调试日志
    private static boolean sLog = true;

    private LogUtils() {
    }

    /**
     * 打开或关闭调试日志
     */
    public static void setLog(boolean log) {
        sLog = log;
    }

    /**
     * Logs under the fixed tag "LogUtils".
     */
    public static void debugInfo(String msg) {
        debugInfo(TAG, msg);
    }

    public static void debugInfo(String tag, String msg) {
        if (sLog) {
            android.util.Log.d(tag, String.valueOf(msg));
        }
    }
}
