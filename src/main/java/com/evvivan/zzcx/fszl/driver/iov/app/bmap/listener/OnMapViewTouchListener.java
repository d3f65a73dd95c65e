/*
 * Callback that forwards a raw touch MotionEvent from the map view.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.bmap.listener;

import android.view.MotionEvent;

/**
 * desc   : 地图触摸监听
 */
public interface OnMapViewTouchListener {

    void onTouch(MotionEvent e);
}
