package com.evvivan.zzcx.fszl.driver.com.zoom.android.geocoding.addressloader.util;

/**
 * Where a displayed address came from.
 */
public enum LoadedFrom {
    NETWORK, MEMORY_CACHE
}
