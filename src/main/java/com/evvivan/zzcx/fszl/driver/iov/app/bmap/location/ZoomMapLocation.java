/*
 * Acts as the AMap map's own location source: the map calls activate, which starts a high-accuracy
 * location client. Each fix is filtered, kept in fields and preferences, and pushed to the map's
 * location dot through setLocationData. An orientation sensor updates the heading and pushes the
 * same dot again with the new bearing. The first valid fix can center the map once, and each valid
 * fix also goes to the device-location callback and to Configs.globalLocation. startLocate and
 * stopLocate pause and resume the client and sensor; deactivate destroys the client.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.bmap.location;

import android.content.Context;
import android.location.Location;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.ZoomBaseMap;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.ZoomSensorManager;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.listener.OnDeviceLocationLoadedListener;
import com.evvivan.zzcx.fszl.driver.iov.app.config.Configs;
import com.evvivan.zzcx.fszl.driver.iov.app.util.SharedPreferencesUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.cartrace.GpsLatLng;

/**
 * desc   : 高德地图自定义定位源
 */
public class ZoomMapLocation implements LocationSource {

    private Context mContext = null;
    private AMap mAMap = null;
    private ZoomBaseMap mBaseMap = null;
    private AMapLocationClientOption mAMapLocationClientOption = null;
    private AMapLocationClient mAMapLocationClient = null;
    private ZoomSensorManager mSensorManager = null;
    private MyLocationListener mMyLocationListener = new MyLocationListener();
    private LocationSource.OnLocationChangedListener mOnLocationChangedListener;
    /**
     * The current position fields are shared by the location listener and the sensor callback, and
     * stay 0 until the first valid fix.
     */
    private double mCurLat;                                     //location纬度
    private double mCurLng;                                     //location经度
    private float mLocationAccuracy;                            //location精度
    private float mXDirection;                                  //location角度
    /**
     * Changed by showAccuracy; when false, the dot is sent with accuracy radius 0.
     */
    private boolean mIsShowAccuracy = true;                     //是否显示location精度的圈
    private GpsLatLng mCurrLocation = null;                     //定位获取的地址

    /**
     * 是否在定位第一次获取到地址的时候才将该地址设置为地图中心
     */
    private boolean mShouldDisplayInMapCenterFirst = true;
    /**
     * 设备定位成功监听器
     */
    private OnDeviceLocationLoadedListener mDeviceLocationCallback = null;

    /**
     * The sensor is created here but not started; startLocate starts it. With a null map, setUpMap
     * is skipped, so no map will call activate.
     */
    public ZoomMapLocation(Context context, AMap map, ZoomBaseMap baseMap, boolean shouldDisplayInCenterFirst) {
        mContext = context;
        mAMap = map;
        mBaseMap = baseMap;

        // 方向传感器，更新定位角度
        mSensorManager = new ZoomSensorManager(mContext);
        mSensorManager.setOnOrientationListener(new ZoomSensorManager.OnOrientationListener() {
            @Override
            public void onOrientationChanged(float x) {
                // Every heading change re-sends the last known fix with the new bearing; before
                // the first fix, the coordinate check in setLocationData skips it.
                mXDirection = x;
                setLocationData();
            }
        });

        mShouldDisplayInMapCenterFirst = shouldDisplayInCenterFirst;
        if (mAMap != null) {
            setUpMap();
        }
    }

    /**
     * Registering this object as the source and enabling the location layer is what leads the map
     * to call activate and deactivate.
     */
    private void setUpMap() {
        mAMap.setLocationSource(this);// 设置定位资源
        mAMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        mAMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        mAMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        // 设置定位的类型为定位模式，有定位、跟随或地图根据面向方向旋转几种
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        // setLocationData pushes every dot update through this listener.
        mOnLocationChangedListener = listener;
        // The client is created once per activation, and deactivate nulls it. No once-only option
        // is set, so updates continue until stopped. Creation errors are logged, which leaves
        // the client null.
        if (mAMapLocationClient == null) {
            try {
                mAMapLocationClient = new AMapLocationClient(mContext.getApplicationContext());
                mAMapLocationClientOption = new AMapLocationClientOption();
                //设置定位监听
                mAMapLocationClient.setLocationListener(mMyLocationListener);
                //设置高精度定位模式
                mAMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                mAMapLocationClient.setLocationOption(mAMapLocationClientOption);
                mAMapLocationClient.startLocation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 要实现deactivate方法。当去掉地图定位层或退出地图时会执行此方法，
     * 在这个方法中调用对定位的停止方法、释放定位等资源。
     */
    @Override
    public void deactivate() {
        // The listener is cleared first, so fixes that arrive late are dropped by the guard in
        // onLocationChanged.
        mOnLocationChangedListener = null;
        if (mAMapLocationClient != null) {
            mAMapLocationClient.stopLocation();
            mAMapLocationClient.onDestroy();
        }
        mAMapLocationClient = null;
    }

    /**
     * 开启定位
     */
    public void startLocate() {
        // Restarts only a client that already exists; before activate or after deactivate, only
        // the sensor starts.
        if (mAMapLocationClient != null) {
            mAMapLocationClient.startLocation();
        }
        if (mSensorManager != null) {
            mSensorManager.start();
        }
    }

    /**
     * 停止定位
     */
    public void stopLocate() {
        if (mAMapLocationClient != null) {
            mAMapLocationClient.stopLocation();
        }
        if (mSensorManager != null) {
            mSensorManager.stop();
        }
    }

    /**
     * 获取当前定位的地点
     */
    public GpsLatLng getCurrDeviceLocation() {
        // Null until the first fix that passes all the checks in onLocationChanged.
        return mCurrLocation;
    }

    /**
     * 获取当前定位的视野方向
     */
    public float getXDirection() {
        return mXDirection;
    }

    /**
     * Holds one callback; a new call replaces the previous one.
     */
    public void addDeviceLocationCallback(OnDeviceLocationLoadedListener deviceLocationCallback) {
        mDeviceLocationCallback = deviceLocationCallback;
    }


    private class MyLocationListener implements AMapLocationListener {

        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (mOnLocationChangedListener == null || amapLocation == null) {
                return;
            }
            // Coordinates below 1 are rejected; for example latitude 0.8 or any negative longitude
            // never updates state.
            if (amapLocation.getLatitude() < 1 || amapLocation.getLongitude() < 1) {
                return;
            }
            if (mAMap == null || mBaseMap == null) {
                return;
            }

            // The SDK bearing goes only to preferences; the dot uses the sensor heading
            // mXDirection.
            float bearing = amapLocation.getBearing();
            mCurLat = amapLocation.getLatitude();
            mCurLng = amapLocation.getLongitude();
            mLocationAccuracy = amapLocation.getAccuracy();
            //获取设备当前位置
            mCurrLocation = new GpsLatLng(mCurLat, mCurLng);
            SharedPreferencesUtils.saveLastLoc(mContext, mCurLat, mCurLng, bearing, amapLocation.getAddress());

            // The flag is cleared only if setCenter does not throw, so a failed centering is tried
            // again on the next fix.
            if (mShouldDisplayInMapCenterFirst) {
                try {
                    mBaseMap.setCenter(mCurrLocation);
                    mShouldDisplayInMapCenterFirst = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            setLocationData();

            //将获取的地址告诉外面
            if (mDeviceLocationCallback != null) {
                mDeviceLocationCallback.onDeviceLocationLoaded(mCurrLocation);
            }

            //定位成功,更新全局位置
            Configs.globalLocation = new Location("aMapLocation");
            Configs.globalLocation.setLatitude(amapLocation.getLatitude());
            Configs.globalLocation.setLongitude(amapLocation.getLongitude());
        }
    }

    /**
     * 设置location的位置和精度
     */
    private void setLocationData() {
        if (mBaseMap == null) {
            return;
        }
        // Fields start at 0.0, so nothing is pushed until one coordinate has moved away from zero
        // by more than 0.000001.
        if (Math.abs(mCurLat) > 0.000001 || Math.abs(mCurLng) > 0.000001) {
            //地图上定位蓝点，不显示精度时精度圈半径为0
            float radius = (mIsShowAccuracy == true) ? mLocationAccuracy : 0;

            // A new AMapLocation is built on each call, from the stored fix and the latest sensor
            // heading.
            AMapLocation l = new AMapLocation("gps");
            l.setAccuracy(radius);
            l.setBearing(mXDirection);
            l.setLatitude(mCurLat);
            l.setLongitude(mCurLng);
            try {
                // Any exception from the map listener is caught and printed, so it does not reach
                // the sensor or location callbacks.
                mOnLocationChangedListener.onLocationChanged(l);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 设置是否显示精度:在定位成功后，适用于定位过程中地图的缩放等
     *
     * @param showAccuracy 精度值，不小于16时显示精度圈
     */
    public void showAccuracy(float showAccuracy) {
        // For example, 16 shows the accuracy circle and 15.9 hides it; the dot is then re-sent at
        // once with the new radius.
        mIsShowAccuracy = (showAccuracy >= 16) ? true : false;
        setLocationData();
    }
}
