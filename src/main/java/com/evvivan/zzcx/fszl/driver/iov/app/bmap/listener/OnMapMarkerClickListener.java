/*
 * Callback that receives the ZoomMapMarker a user clicked on the map.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.bmap.listener;

import com.evvivan.zzcx.fszl.driver.iov.app.bmap.model.ZoomMapMarker;

/**
 * desc   : 地图对象点击监听器
 */
public interface OnMapMarkerClickListener {

    void onMapMarkerClick(ZoomMapMarker clickedMapMarker);
}
