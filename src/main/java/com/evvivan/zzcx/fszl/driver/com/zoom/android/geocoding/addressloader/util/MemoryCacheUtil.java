package com.evvivan.zzcx.fszl.driver.com.zoom.android.geocoding.addressloader.util;

import android.util.LruCache;

import com.evvivan.zzcx.fszl.driver.com.zoom.android.geocoding.addressloader.CoordinateType;

/**
 * Memory cache of loaded addresses, keyed by point and coordinate type.
 */
public final class MemoryCacheUtil {

    // 最多缓存的地址条数
    private static final int MAX_SIZE = 100;

    private static final LruCache<String, String> sCache = new LruCache<String, String>(MAX_SIZE);

    private MemoryCacheUtil() {
    }

    /**
     * For example 30.5, 114.3 and GCJ02_LL give "30.5_114.3_GCJ02_LL".
     */
    public static String generateKey(double lat, double lng, CoordinateType coordinateType) {
        return lat + "_" + lng + "_" + coordinateType.getName();
    }

    /** Returns null when nothing is cached under the key. */
    public static String get(String key) {
        return sCache.get(key);
    }

    public static void put(String key, String address) {
        sCache.put(key, address);
    }
}
