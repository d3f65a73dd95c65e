/*
 * Runs address tasks and keeps the shared state they check: the cache key each target is currently
 * waiting for, one lock per cache key, and pause and network-deny flags. Submitted tasks first
 * pass through a cached distributor pool, which recreates the worker executor if stop() had shut
 * it down, and are then queued on that executor. Display tasks compare their own key against
 * cacheKeysForTextAwares. As a result, prepareDisplayTaskFor, cancelDisplayTaskFor and stop decide
 * whether a finished load still reaches its target.
 */
package com.evvivan.zzcx.fszl.driver.com.zoom.android.geocoding.addressloader;

import android.annotation.SuppressLint;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

class AddressLoaderEngine {

    public static final int DEFAULT_THREAD_POOL_SIZE = 3;
    public static final int DEFAULT_THREAD_PRIORITY = Thread.NORM_PRIORITY - 1;
    public static final QueueProcessingType DEFAULT_TASK_PROCESSING_TYPE = QueueProcessingType.FIFO;

    private int threadPoolSize = DEFAULT_THREAD_POOL_SIZE;
    private int threadPriority = DEFAULT_THREAD_PRIORITY;
    private QueueProcessingType tasksProcessingType = DEFAULT_TASK_PROCESSING_TYPE;

    /**
     * Keyed by TextAware.getId(), so wrappers reporting the same id share one slot and the latest
     * put wins.
     */
    @SuppressLint("UseSparseArrays")
    private final Map<Integer, String> cacheKeysForTextAwares = Collections.synchronizedMap(new HashMap<Integer, String>());
    /**
     * Weak keys let a lock entry drop once nothing else holds its key string.
     */
    private final Map<String, ReentrantLock> uriLocks = new WeakHashMap<String, ReentrantLock>();

    private final AtomicBoolean paused = new AtomicBoolean(false);
    private final AtomicBoolean networkDenied = new AtomicBoolean(false);

    private final Object pauseLock = new Object();

    private Executor taskExecutor;
    private ExecutorService taskDistributor;

    AddressLoaderEngine() {
        taskExecutor = createTaskExecutor();
        taskDistributor = Executors.newCachedThreadPool();
    }

    /**
     * The hop through taskDistributor runs initExecutorsIfNeed and the queueing off the caller's
     * thread.
     */
    void submit(final LoadAndDisplayAddressTask task) {
        taskDistributor.execute(new Runnable() {
            @Override
            public void run() {
                initExecutorsIfNeed();
                taskExecutor.execute(task);
            }
        });
    }

    private void initExecutorsIfNeed() {
        // Relies on the factory returning an ExecutorService; after stop() has shut it down, a
        // replacement is built so later submits still run.
        if (((ExecutorService) taskExecutor).isShutdown()) {
            taskExecutor = createTaskExecutor();
        }
    }

    private Executor createTaskExecutor() {
        return DefaultConfigurationFactory.createExecutor(threadPoolSize, threadPriority, tasksProcessingType);
    }

    String getCacheKeyForView(TextAware textAware) {
        return cacheKeysForTextAwares.get(textAware.getId());
    }

    void prepareDisplayTaskFor(TextAware textAware, String cacheKey) {
        cacheKeysForTextAwares.put(textAware.getId(), cacheKey);
    }

    void cancelDisplayTaskFor(TextAware textAware) {
        cacheKeysForTextAwares.remove(textAware.getId());
    }

    void denyNetworkDownloads(boolean denyNetworkDownloads) {
        networkDenied.set(denyNetworkDownloads);
    }

    void pause() {
        paused.set(true);
    }

    void resume() {
        // Clears the flag and wakes every thread waiting on the paused object's monitor.
        synchronized (paused) {
            paused.set(false);
            paused.notifyAll();
        }
    }

    /**
     * shutdownNow tries to interrupt running tasks and drops queued ones. Clearing the keys makes
     * any display task still in flight see a missing key and cancel.
     */
    void stop() {
        ((ExecutorService) taskExecutor).shutdownNow();
        cacheKeysForTextAwares.clear();
        uriLocks.clear();
    }

    ReentrantLock getLockForCacheKey(String cacheKey) {
        ReentrantLock lock = uriLocks.get(cacheKey);
        if (lock == null) {
            lock = new ReentrantLock();
            uriLocks.put(cacheKey, lock);
        }
        return lock;
    }

    /** Submits task to execution pool */
    void fireCallback(Runnable r) {
        taskDistributor.execute(r);
    }

    AtomicBoolean getPause() {
        return paused;
    }

    Object getPauseLock() {
        return pauseLock;
    }

    boolean isNetworkDenied() {
        return networkDenied.get();
    }
}
