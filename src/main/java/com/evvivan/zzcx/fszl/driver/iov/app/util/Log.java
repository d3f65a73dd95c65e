package com.evvivan.zzcx.fszl.driver.iov.app.util;

import android.content.Context;

/**
 * The app's own logger. It hands on to android.util.Log, and prints nothing until init has
 * turned output on.
 */
public final class Log {

    // 日志输出开关
    private static boolean sEnabled;

    private Log() {
    }

    /**
     * 初始化日志模块
     *
     * @param enabled 是否输出日志
     */
    public static void init(Context context, boolean enabled) {
        sEnabled = enabled;
    }

    public static void v(String tag, String msg) {
        if (sEnabled) {
            android.util.Log.v(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (sEnabled) {
            android.util.Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (sEnabled) {
            android.util.Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (sEnabled) {
            android.util.Log.w(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (sEnabled) {
            android.util.Log.e(tag, String.valueOf(msg));
        }
    }

    /**
     * Also prints the stack trace of tr.
     */
    public static void e(String tag, String msg, Throwable tr) {
        if (sEnabled) {
            android.util.Log.e(tag, String.valueOf(msg), tr);
        }
    }
}
