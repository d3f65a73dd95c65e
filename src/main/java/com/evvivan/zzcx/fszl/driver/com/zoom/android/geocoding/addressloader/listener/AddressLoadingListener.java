package com.evvivan.zzcx.fszl.driver.com.zoom.android.geocoding.addressloader.listener;

import com.evvivan.zzcx.fszl.driver.com.zoom.android.geocoding.addressloader.CoordinateType;
import com.evvivan.zzcx.fszl.driver.com.zoom.android.geocoding.addressloader.TextAware;

/**
 * Listener for address loading. Started runs on the caller's thread; complete and cancelled run
 * where the display task runs.
 */
public interface AddressLoadingListener {

    void onLoadingStarted(double lat, double lng, CoordinateType coordinateType, TextAware textAware);

    /**
     * loadedAddress is never blank: a missing address arrives as AddressLoader.ADDRESS_UNKNOWN.
     */
    void onLoadingComplete(double lat, double lng, CoordinateType coordinateType, TextAware textAware, CharSequence loadedAddress);

    void onLoadingCancelled(double lat, double lng, CoordinateType coordinateType, TextAware textAware);
}
