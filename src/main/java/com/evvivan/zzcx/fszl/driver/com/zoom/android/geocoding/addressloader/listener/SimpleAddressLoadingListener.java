/*
 * Adapter for AddressLoadingListener whose three callbacks all do nothing, so a subclass overrides
 * only the events it handles and inherits no-ops for the rest; for example, overriding
 * onLoadingComplete alone still leaves start and cancel events silently ignored.
 */
package com.evvivan.zzcx.fszl.driver.com.zoom.android.geocoding.addressloader.listener;

import com.evvivan.zzcx.fszl.driver.com.zoom.android.geocoding.addressloader.CoordinateType;
import com.evvivan.zzcx.fszl.driver.com.zoom.android.geocoding.addressloader.TextAware;

/**
 * Empty {@link AddressLoadingListener}; override only the callbacks you need.
 */
public class SimpleAddressLoadingListener implements AddressLoadingListener {

    @Override
    public void onLoadingStarted(double lat, double lng, CoordinateType coordinateType, TextAware textAware) {
    }

    @Override
    public void onLoadingComplete(double lat, double lng, CoordinateType coordinateType, TextAware textAware, CharSequence loadedAddress) {
    }

    @Override
    public void onLoadingCancelled(double lat, double lng, CoordinateType coordinateType, TextAware textAware) {
    }
}
