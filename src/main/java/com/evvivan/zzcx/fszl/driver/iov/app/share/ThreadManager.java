package com.evvivan.zzcx.fszl.driver.iov.app.share;

import android.os.Handler;
import android.os.Looper;

/**
 * Gives the share code a way onto the main thread.
 */
public class ThreadManager {

    private static Handler sMainHandler;

    /**
     * One Handler on the main Looper, created on first use.
     */
    public static synchronized Handler getMainHandler() {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        return sMainHandler;
    }
}
