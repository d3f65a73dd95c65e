package com.evvivan.zzcx.fszl.driver.com.zoom.android.geocoding.addressloader;

/**
 * Defines queue processing type for task's executor: {@link #FIFO first-in-first-out} or {@link #LIFO last-in-first-out}
 */
public enum QueueProcessingType {
    /**
     * Passed to DefaultConfigurationFactory.createExecutor; the engine defaults to FIFO.
     */
    FIFO, LIFO
}
