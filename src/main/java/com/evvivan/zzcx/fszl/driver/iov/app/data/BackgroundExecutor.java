package com.evvivan.zzcx.fszl.driver.iov.app.data;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * 后台任务执行器：任务在共享的后台线程池里运行，不占用主线程。
 */
public final class BackgroundExecutor {

    private static final ScheduledExecutorService EXECUTOR = Executors.newScheduledThreadPool(
            Runtime.getRuntime().availableProcessors(), new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "BackgroundExecutor");
                    // 后台线程不阻止进程退出
                    thread.setDaemon(true);
                    return thread;
                }
            });

    private BackgroundExecutor() {
    }

    /**
     * 执行任务, after task's delay in milliseconds (0 runs it as soon as a thread is free).
     */
    public static void execute(Task task) {
        EXECUTOR.schedule(task, task.delay, TimeUnit.MILLISECONDS);
    }

    /**
     * 后台任务. id and serial only name the task; tasks are not grouped by them.
     */
    public abstract static class Task implements Runnable {

        final String id;
        final long delay;
        final String serial;

        public Task(String id, long delay, String serial) {
            this.id = id;
            this.delay = delay;
            this.serial = serial;
        }

        @Override
        public void run() {
            execute();
        }

        /**
         * 在后台线程执行
         */
        public abstract void execute();
    }
}
