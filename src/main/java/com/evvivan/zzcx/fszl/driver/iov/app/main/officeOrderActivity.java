/*
 * Hosts a MapCarFragment for an office car order, set up from the extras of the Intent that opened
 * it: pageDoing picks the page mode, and orderType and orderId describe the order. onCreate reads
 * the mode, installs the fragment with the order type, and, when the auth flag is "Y", starts a
 * device location whose result updates the saved city code. Each onResume, unless it follows
 * onActivityResult, checks orders in states "1,3" and then "2,4", hands the first non-empty set to
 * the fragment, and registers for location updates that keep nowCity current. onDestroy removes
 * that registration.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.main;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.com.zoom.android.geocoding.addressloader.GeoCodingAddressDO;
import com.evvivan.zzcx.fszl.driver.iov.app.BaseCompatActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.IActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.listener.OnDeviceLocationLoadedListener;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.location.LocationClient;
import com.evvivan.zzcx.fszl.driver.iov.app.home.fragment.MapCarFragment;
import com.evvivan.zzcx.fszl.driver.iov.app.main.common.LogUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.AppHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.IntentExtra;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.eventbus.EventBusManager;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.navi.ActivityNav;
import com.evvivan.zzcx.fszl.driver.iov.app.ui.BlockDialog;
import com.evvivan.zzcx.fszl.driver.iov.app.util.MyTextUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.SharedPreferencesUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ToastUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.UserWebService;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.cartrace.GpsLatLng;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.CityEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.OrderEntity;

import java.util.ArrayList;
import java.util.List;

public class officeOrderActivity extends BaseCompatActivity implements IActivity, LocationManager.LocationListener {

    private MapCarFragment mMapCarFragment;

    private LocationClient mLocationClient;
    /**
     * Starts as the saved city name and is then replaced by the location results in location() and
     * onLocationChanged.
     */
    private String nowCity;
    /**
     * Set by onActivityResult so that the next onResume skips its refresh once, then cleared
     * there.
     */
    private boolean isPhoto = false;
    private LocationManager mLocationManager;

    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    /**
     * shareOrder sets this to true each time it is about to reload orders in the fragment.
     */
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_office_order);
        ButterKnife.inject(this);
        mBlockDialog = new BlockDialog(mActivity);
        getPageType();
        mMapCarFragment = MapCarFragment.newInstance();

        // The fragment gets the order type before it is added, so it already has that value when
        // it first loads.
        mMapCarFragment.setOrderType(getOrderType());

        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.office_order_content, mMapCarFragment);
        ft.commit();
        nowCity = SharedPreferencesUtils.getCityName(mActivity);
        location();

    }

    /**
     * Does nothing unless the auth flag is exactly "Y". After a non-null fix, it waits 1000 ms,
     * reads the saved geocoded address (stopping if there is none), sets nowCity from it, and
     * fetches the city list to match against. A null fix only shows a toast.
     */
    private void location() {
        String isIdentifyAuth = AppHelper.getInstance().getYesAuth();
        if (!TextUtils.isEmpty(isIdentifyAuth)) {
            if (isIdentifyAuth.equals("Y")) {
                //可以获取位置
                mLocationClient = new LocationClient(mActivity, false, false);
                mLocationClient.startLocation();
                mLocationClient.setOnDeviceLocationListener(new OnDeviceLocationLoadedListener() {
                    @Override
                    public void onDeviceLocationLoaded(GpsLatLng deviceLatLng) {
                        if (deviceLatLng != null) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    GeoCodingAddressDO gcado = SharedPreferencesUtils.getLocationData(mActivity);
                                    if (gcado == null) {
                                        return;
                                    }
                                    nowCity = gcado.addressCity;
                                    final UserWebService userWebService = UserWebService.getInstance();
                                    userWebService.city(true, new MyAppServerCallBack<ArrayList<CityEntity>>() {

                                        @Override
                                        public void onFailed(Throwable ex) {
                                        }

                                        @Override
                                        public void onError(int state, String errorInfo) {
                                        }

                                        @Override
                                        public void onSucceed(ArrayList<CityEntity> cityEntities) {
                                            // Names match by substring in either direction, so
                                            // "Abc" and "Abc City" match each other. Every entry
                                            // is checked, so the stored code ends as that of the
                                            // last matching entry whose code is non-empty.
                                            for (CityEntity city : cityEntities) {
                                                if (city.cityName.contains(nowCity) || nowCity.contains(city.cityName)) {
                                                    String tempCode = SharedPreferencesUtils.getCityCode(mActivity);
                                                    // Preferences are written only when the code is
                                                    // non-empty and differs from the stored code, so
                                                    // repeating the same city writes nothing.
                                                    if (MyTextUtils.isNotEmpty(city.cityCode) && !city.cityCode.equals(tempCode)) {
                                                        SharedPreferencesUtils.saveCityCode(mActivity, city.cityCode);
                                                        SharedPreferencesUtils.saveCityName(mActivity, city.cityName);
                                                    }
                                                }
                                            }
                                        }
                                    });
                                }
                            }, 1000);


                        } else {
                            ToastUtils.show(mActivity, "定位失败");
                        }
                    }
                });
            }
        }
    }

    /**
     * The first update fills an empty nowCity. An update in the same city by a two-way substring
     * match leaves it unchanged, so "Abc City" is not replaced by "Abc". Any other city replaces
     * it.
     */
    @Override
    public void onLocationChanged(GeoCodingAddressDO gcado) {
        LogUtils.d("LHLog", "onLocationChanged 回调 " + gcado.addressCity);

        if (TextUtils.isEmpty(nowCity)) {//为空
            nowCity = gcado.addressCity;
            return;
        }
        if ((nowCity.contains(gcado.addressCity) || gcado.addressCity.contains(nowCity)))  //如果还是这个城市
            return;

        nowCity = gcado.addressCity;
    }

    /**
     * Page mode from the pageDoing extra, and 0 when that extra is absent or empty; mode 1 turns
     * off order refresh and mode 3 sends back to home.
     */
    private int todoing;

    /**
     * Requires the Intent to carry extras; a pageDoing value that is not numeric makes parseInt
     * throw.
     */
    public int getPageType() {
        Bundle bundle = getIntent().getExtras();
        String type = bundle.getString("pageDoing");
        if (!TextUtils.isEmpty(type))
            todoing = Integer.parseInt(type);
        return todoing;
    }

    /**
     * Reads the Intent again on each call; a missing or empty extra gives 2, while "4" gives 4.
     */
    public int getOrderType() {
        Bundle bundle = getIntent().getExtras();
        String type = bundle.getString("orderType");
        if (!TextUtils.isEmpty(type)) {
            return Integer.parseInt(type);
        }
        return 2;
    }

    /**
     * Can be null, because officeFragment adds orderId only when it has picked an application.
     */
    public String getOrderId() {
        Bundle bundle = getIntent().getExtras();
        String orderId = bundle.getString("orderId");
        return orderId;
    }

    public String getCarModel() {
        return IntentExtra.getCarModel(getIntent());
    }


    @OnClick(R.id.to_orderBack)
    void backActivity() {
        // Mode 3, which officeFragment sends for an approved application, leaves through the home
        // screen; every other mode uses the default back action.
        if (todoing == 3) {
            ActivityNav.home().startHomeFragment(mActivity);
        } else {
            onBackBtnClick();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.global().unregister(this);
        if (mLocationManager != null) {
            mLocationManager.removeLocationListener(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Returning from a result screen uses up the flag and skips both the order check and the
        // listener registration for this resume.
        if (isPhoto) {
            isPhoto = false;
            return;
        }
        shareOrder("1,3");// 查询进行中的订单（1,3）
        mLocationManager = LocationManager.getInstance(mActivity);
        mLocationManager.addLocationListener(this);
    }


    /**
     * Skipped in mode 1. It uses the same "1,3" then "2,4" chain as officeFragment but does
     * nothing when both are empty. A non-empty set marks isFirst and passes the matching states to
     * the fragment with false.
     */
    public void shareOrder(final String states) {
        if (todoing == 1)
            return;
        UserWebService.getInstance().order(states, new MyAppServerCallBack<List<OrderEntity>>() {
            @Override
            public void onFailed(Throwable ex) {
            }

            @Override
            public void onSucceed(List<OrderEntity> orders) {
                if (orders != null && orders.size() > 0) {
                    setFirst(true);
                    mMapCarFragment.order(false, states);
                } else {
                    if (states.equals("1,3")) {
                        shareOrder("2,4");
                    }
                }
            }

        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Set before forwarding because Android calls onActivityResult before the onResume that
        // follows, and that onResume checks this flag.
        isPhoto = true;
        if (mMapCarFragment != null)
            mMapCarFragment.onActivityResult(requestCode, resultCode, data);
    }
}
