/*
 * Immutable bundle of one request's inputs, built by AddressLoader.displayAddress and read field
 * by field by the tasks, such as DisplayAddressTask.
 */
package com.evvivan.zzcx.fszl.driver.com.zoom.android.geocoding.addressloader;

import com.evvivan.zzcx.fszl.driver.com.zoom.android.geocoding.addressloader.listener.AddressLoadingListener;

import java.util.concurrent.locks.ReentrantLock;

/** Memory cache key with the values needed to load and display an address */
final class AddressLoadingInfo {

    final double lat;
    final double lng;
    final CoordinateType coordinateType;
    /**
     * The target the request was registered for; its id is what the engine maps to memoryCacheKey.
     */
    final TextAware textAware;
    final DisplayAddressOptions options;
    final AddressLoadingListener listener;
    /**
     * Shared by every request with the same cache key while the engine keeps that lock entry.
     */
    final ReentrantLock loadFromUriLock;
    final String memoryCacheKey;

    public AddressLoadingInfo(double lat,double lng, CoordinateType coordinateType, TextAware textAware, String memoryCacheKey, DisplayAddressOptions options, AddressLoadingListener listener, ReentrantLock loadFromUriLock) {
        this.lat = lat;
        this.lng = lng;
        this.coordinateType = coordinateType;


        this.textAware = textAware;
        this.options = options;
        this.listener = listener;
        this.loadFromUriLock = loadFromUriLock;
        this.memoryCacheKey = memoryCacheKey;
    }
}
