/*
 * Process-wide uncaught-exception handler kept as one eagerly created instance. init installs it
 * as the default handler and remembers whichever handler was default before, and each crash is
 * logged under TAG and then passed down that saved chain.
 */
package com.evvivan.zzcx.fszl.driver.iov.app;

import com.evvivan.zzcx.fszl.driver.iov.app.util.Log;

/**
 * 全局未捕获异常处理：记录日志后交给系统原来的处理器（它会结束进程）。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";
    /**
     * Created when the class loads, so getInstance needs no locking and every caller gets this
     * same object.
     */
    private static final CrashHandler INSTANCE = new CrashHandler();

    // 系统默认的异常处理器
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /**
     * 设置为默认的异常处理器. A second call keeps the handler saved by the first, so the chain
     * never points back at itself.
     */
    public void init() {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            // The previous default may be null, in which case a crash is only logged and nothing
            // else runs.
            mDefaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Logging comes first so the trace is written before the saved handler runs.
        Log.e(TAG, "uncaughtException in thread " + thread.getName(), ex);
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
