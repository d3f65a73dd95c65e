/*
 * Callback that receives a device position as a GpsLatLng; the location classes here may pass null
 * when a fix fails.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.bmap.listener;

import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.cartrace.GpsLatLng;

/**
 * desc   : 设备定位成功监听器
 */
public interface OnDeviceLocationLoadedListener {

    void onDeviceLocationLoaded(GpsLatLng location);
}
