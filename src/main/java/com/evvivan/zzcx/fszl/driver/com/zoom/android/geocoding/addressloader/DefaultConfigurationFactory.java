package com.evvivan.zzcx.fszl.driver.com.zoom.android.geocoding.addressloader;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Builds the default executor of the address loader.
 */
class DefaultConfigurationFactory {

    /**
     * Fixed pool of threadPoolSize threads. LIFO runs the newest waiting task first. The result is
     * always a ThreadPoolExecutor, which AddressLoaderEngine casts to ExecutorService.
     */
    static Executor createExecutor(int threadPoolSize, int threadPriority, QueueProcessingType tasksProcessingType) {
        boolean lifo = tasksProcessingType == QueueProcessingType.LIFO;
        BlockingQueue<Runnable> taskQueue = lifo ? new LIFOLinkedBlockingDeque() : new LinkedBlockingQueue<Runnable>();
        return new ThreadPoolExecutor(threadPoolSize, threadPoolSize, 0L, TimeUnit.MILLISECONDS, taskQueue,
                new DefaultThreadFactory(threadPriority));
    }

    /** Queue that hands out the most recently added task first. */
    private static class LIFOLinkedBlockingDeque extends LinkedBlockingDeque<Runnable> {

        @Override
        public boolean offer(Runnable runnable) {
            return super.offerFirst(runnable);
        }
    }

    /** Names threads "address-pool-N-thread-M" and gives them the requested priority. */
    private static class DefaultThreadFactory implements ThreadFactory {

        private static final AtomicInteger poolNumber = new AtomicInteger(1);

        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final String namePrefix;
        private final int threadPriority;

        DefaultThreadFactory(int threadPriority) {
            this.threadPriority = threadPriority;
            namePrefix = "address-pool-" + poolNumber.getAndIncrement() + "-thread-";
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, namePrefix + threadNumber.getAndIncrement());
            t.setPriority(threadPriority);
            return t;
        }
    }
}
