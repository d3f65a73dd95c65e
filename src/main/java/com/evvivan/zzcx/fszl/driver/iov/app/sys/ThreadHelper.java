/*
 * One Handler bound to the main looper is created when the class loads, so code on any thread can
 * post work to the UI thread through getMainHandler.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.sys;

import android.os.Handler;
import android.os.Looper;

/**
 * 线程帮助类.
 */
public final class ThreadHelper {

    private static final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * 获取主线程的Handler
     */
    public static Handler getMainHandler() {
        return mMainHandler;
    }

}
