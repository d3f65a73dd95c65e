/*
 * Gets the device position through the AMap location SDK, but only once a stored map-authorization
 * flag equals "Y". Until then, startLocation shows a prompt whose callback requests coarse and
 * fine location permission. On grant, that callback stores the flag, records privacy consent for
 * the map and search SDKs, and calls startLocation again. Each valid fix is saved to shared
 * preferences and passed to the optional listener, then reverse-geocoded so the resolved address
 * is stored too. When isRealTimeLoc is false, the first valid fix tears the client down through
 * cancelLocation, so the next startLocation builds a new one.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.bmap.location;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.services.core.ServiceSettings;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.evvivan.zzcx.fszl.driver.com.zoom.android.geocoding.addressloader.GeoCodingAddressDO;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.listener.OnDeviceLocationLoadedListener;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.model.RegeocodeAddress;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.model.RegeocodeQuery;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.search.ISearch;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.search.ZoomMapSearch;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.AppHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.util.Log;
import com.evvivan.zzcx.fszl.driver.iov.app.util.MyJsonUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.SharedPreferencesUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ToastUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.cartrace.GpsLatLng;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * 定位工具类,内部持有[AMapLocationClient]定位客户端对象
 */
public class LocationClient {

    /**
     * Created lazily in startLocation and set back to null by cancelLocation; while it is
     * non-null, a later startLocation reuses it with its existing options.
     */
    private AMapLocationClient mAMapLocationClient;
    private MyMapLocationListener myLocationListener;
    /**
     * Gets every valid fix and null on start failure or a rejected fix; when unset, results are
     * only written to preferences.
     */
    private OnDeviceLocationLoadedListener mDeviceLocationListener;
    /**
     * Activity-level context for the prompt, toasts, permission request and the class-name check;
     * mContext is its application context and is used for the SDK and preferences.
     */
    private Context activityContext;
    private final Context mContext;
    /**
     * When false, the first valid fix stops and destroys the client.
     */
    private boolean isRealTimeLoc;
    private final boolean needUpload;

    public void setOnDeviceLocationListener(OnDeviceLocationLoadedListener deviceLocationListener) {
        this.mDeviceLocationListener = deviceLocationListener;
    }

    /**
     * activityContext must be non-null, because getApplicationContext is called on it at once.
     */
    public LocationClient(Context activityContext, boolean needUpload, boolean isRealTimeLoc) {
        this.activityContext = activityContext;
        this.mContext = activityContext.getApplicationContext();
        this.needUpload = needUpload;
        this.isRealTimeLoc = isRealTimeLoc;
    }

    /**
     * Only the exact stored value "Y" enables the SDK path; any other value, including empty, goes
     * to the permission prompt.
     */
    public void startLocation() {
        String mapAuth = AppHelper.getInstance().getMapAuth();
        if (!TextUtils.isEmpty(mapAuth) && mapAuth.equals("Y")) {
            try {
                // Options are set only when the client is created: a single high-accuracy fix,
                // preferring the latest result.
                if (null == mAMapLocationClient) {
                    mAMapLocationClient = new AMapLocationClient(mContext.getApplicationContext());
                    AMapLocationClientOption mAMapLocationClientOption = new AMapLocationClientOption();
                    mAMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                    // 设置是否只定位一次
                    mAMapLocationClientOption.setOnceLocation(true);
                    // 优先返回最新的定位结果
                    mAMapLocationClientOption.setOnceLocationLatest(true);
                    mAMapLocationClient.setLocationOption(mAMapLocationClientOption);
                }

                if (null == myLocationListener) {
                    myLocationListener = new MyMapLocationListener();
                }

                // The listener is attached on every call, so a client kept from an earlier call
                // reports to the same listener object.
                mAMapLocationClient.setLocationListener(myLocationListener);
                mAMapLocationClient.startLocation();
            } catch (Exception e) {
                // Construction or start failures are logged and reported to the listener as null.
                Log.i("mAMapLocationClient 高德地图定位", "定位启动失败: " + e.getMessage());
                if (mDeviceLocationListener != null) {
                    mDeviceLocationListener.onDeviceLocationLoaded(null);
                }
            }
        } else {
            // 获取定位权限
            ToastUtils.showHuaWeiAuth(this.activityContext, "示例出行App可以提供基于位置的服务、定位导航、附近搜索等功能。\n", new Callable<Void>() {
                @Override
                public Void call() {
                    XXPermissions.with(activityContext)
                            // 申请定位权限
                            .permission("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
                            .request(new OnPermissionCallback() {
                                // The flag and consent calls happen before startLocation runs
                                // again, so the client created on that call is built after consent
                                // is recorded.
                                @Override
                                public void onGranted(@NonNull List<String> permissions, boolean all) {
                                    // 已获取定位权限
                                    AppHelper.getInstance().saveMapAuth("Y");
                                    MapsInitializer.updatePrivacyShow(mContext, true, true);
                                    MapsInitializer.updatePrivacyAgree(mContext, true);
                                    // 逆地理编码用的搜索SDK另有隐私合规设置
                                    ServiceSettings.updatePrivacyShow(mContext, true, true);
                                    ServiceSettings.updatePrivacyAgree(mContext, true);
                                    // 重新开始定位
                                    startLocation();
                                }

                                @Override
                                public void onDenied(@NonNull List<String> permissions, boolean never) {
                                    // When never is true nothing is shown and the flag stays
                                    // unset, so the next startLocation prompts again.
                                    if (never) {
                                    } else {
                                        ToastUtils.show(activityContext, "缺少定位权限");
                                    }
                                }
                            });
                    return null;
                }
            });
        }
    }

    /**
     * Acts only when both client and listener exist; nulling them afterwards makes the next
     * startLocation build a fresh client. Exceptions during teardown are swallowed.
     */
    public void cancelLocation() {
        if (mAMapLocationClient != null && myLocationListener != null) {
            try {
                mAMapLocationClient.unRegisterLocationListener(
                        myLocationListener);
                //停止定位
                mAMapLocationClient.stopLocation();
                mAMapLocationClient.onDestroy();
                myLocationListener = null;
                mAMapLocationClient = null;
            } catch (Exception e) {

            }

        }
    }

    /**
     * The listener is told before reverse geocoding finishes, so the address stored in preferences
     * may still be the previous one when the callback runs.
     */
    private void saveLocationData(AMapLocation aMapLocation) {
        double lat = aMapLocation.getLatitude();
        double lng = aMapLocation.getLongitude();
        float bearing = aMapLocation.getBearing();
        SharedPreferencesUtils.saveLastLoc(mContext, lat, lng, bearing, aMapLocation.getAddress());
        Log.e("saveLocationData Location=", lat + "," + lng + "," + aMapLocation.getAddress());
        GpsLatLng gpsLatLng = new GpsLatLng(lat, lng);
        if (mDeviceLocationListener != null) {
            mDeviceLocationListener.onDeviceLocationLoaded(gpsLatLng);
        }

        // A new search object is made for each fix and destroyed in both the result and failure
        // callbacks.
        ZoomMapSearch mZoomMapSearch = new ZoomMapSearch();
        mZoomMapSearch.setOnReverseGeocodeListener(new ISearch.OnReverseGeocodeListener() {
            @Override
            public void onReverseGeoCodeResult(RegeocodeAddress regeocodeAddress) {
                if (null != regeocodeAddress) {
                    // The record uses the lat/lng captured from this fix, not a later one.
                    SharedPreferencesUtils.saveLocationData(mContext, GeoCodingAddressDO.createGeocodingAddressDO(lat, lng, regeocodeAddress));
                    Log.d("Location", "从高德获取到地址数据  位置:（" + lat + ", " + lng + "） 信息:" + MyJsonUtils.beanToJson(SharedPreferencesUtils.getLocationData(mContext)));
                } else {
                    Log.d("Location", "从高德获取到地址数据  位置:（" + lat + ", " + lng + "） 失败！");
                }
                mZoomMapSearch.destroy();
            }

            @Override
            public void onFail() {
                mZoomMapSearch.destroy();
            }
        });
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery();
        regeocodeQuery.setLatLng(gpsLatLng);
        mZoomMapSearch.requestRegeocode(regeocodeQuery);
    }


    private class MyMapLocationListener implements AMapLocationListener {

        @Override
        public void onLocationChanged(AMapLocation location) {
            // Both coordinates must be greater than 1. For example, latitude 0.5 or any negative
            // longitude is handled as a failure, not saved.
            if (null != location && location.getLatitude() > 1 && location.getLongitude() > 1) {
                saveLocationData(location);
                // In real-time mode the client is kept; otherwise cancelLocation runs right after
                // the data is saved.
                if (!isRealTimeLoc) {
                    cancelLocation();
                }
            } else if (null != location && location.getErrorCode() == 12
                    && activityContext.getClass().getName().contains("MainActivity")) {
                // Error code 12 is retried only when the context's class name contains
                // "MainActivity". The stored flag is cleared first, so re-entering startLocation
                // shows the permission prompt again.
                AppHelper.getInstance().saveMapAuth("");
                startLocation();
            } else {
                // 定位失败，回调空位置
                if (mDeviceLocationListener != null) {
                    mDeviceLocationListener.onDeviceLocationLoaded(null);
                }
            }
        }
    }

}
