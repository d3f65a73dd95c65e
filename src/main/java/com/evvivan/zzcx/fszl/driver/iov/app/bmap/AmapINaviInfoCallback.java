/*
 * Receives callbacks from the AMap navigation component and reacts to just one of them: a
 * navigation initialisation failure shows a toast through the application context held by
 * AppHelper. Every other event, such as route calculation, arrival, speech and location changes,
 * is accepted and ignored. The three view hooks return null, so no custom view is supplied.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.bmap;

import android.view.View;

import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.AppHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ToastUtils;

public class AmapINaviInfoCallback implements INaviInfoCallback {

    @Override
    public void onInitNaviFailure() {
        // Only this failure reaches the user, and it does so through the application context, so
        // the toast does not need the screen that started navigation.
        ToastUtils.show(AppHelper.getInstance().getContext(), "导航初始化失败");
    }

    /**
     * Spoken guidance text arrives here but is discarded, so nothing in this class voices or logs
     * it.
     */
    @Override
    public void onGetNavigationText(String s) {

    }


    @Override
    public void onArriveDestination(boolean b) {

    }

    @Override
    public void onStartNavi(int i) {

    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {


    }

    @Override
    public void onCalculateRouteFailure(int i) {

    }

    @Override
    public void onStopSpeaking() {

    }

    @Override
    public void onReCalculateRoute(int i) {

    }

    @Override
    public void onExitPage(int i) {

    }

    @Override
    public void onStrategyChanged(int i) {

    }


    @Override
    public View getCustomNaviBottomView() {
        return null;
    }

    @Override
    public View getCustomNaviView() {
        return null;
    }

    @Override
    public View getCustomMiddleView() {
        return null;
    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onMapTypeChanged(int i) {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    // 以下四个为导航 SDK 10.0 接口新增的回调，这里不需处理
    @Override
    public void onNaviDirectionChanged(int i) {
    }

    @Override
    public void onDayAndNightModeChanged(int i) {
    }

    @Override
    public void onBroadcastModeChanged(int i) {
    }

    @Override
    public void onScaleAutoChanged(boolean b) {
    }
}
