/*
 * Hosts a screen that shows a YWCarFragment in the operation_content container, refreshes it on
 * each resume while a user is logged in, and sends toBack clicks to the home screen. When the
 * stored auth flag is exactly "Y", it starts device location. A fix triggers a one-second delayed
 * read of the saved geocoded address, which passes the city to the map fragment and matches it
 * against the server's city list. A matching city with a new, non-empty code overwrites the saved
 * city code and name in shared preferences. The permission list is copied from AppHelper at the
 * end of setup, and fixed values answer the page, order and car-model queries.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.main;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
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
import com.evvivan.zzcx.fszl.driver.iov.app.home.fragment.YWCarFragment;
import com.evvivan.zzcx.fszl.driver.iov.app.home.fragment.mapOperationFragment;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.AppHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.IntentExtra;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.navi.ActivityNav;
import com.evvivan.zzcx.fszl.driver.iov.app.ui.BlockDialog;
import com.evvivan.zzcx.fszl.driver.iov.app.util.MyTextUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.SharedPreferencesUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ToastUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.UserWebService;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.cartrace.GpsLatLng;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.CityEntity;

import java.util.ArrayList;

public class operationActivity extends BaseCompatActivity implements IActivity {

    /**
     * Never returns null: a null perms field yields a fresh empty list that is not stored, and
     * otherwise the field itself is returned.
     */
    public ArrayList<Integer> getPerms() {
        return perms == null ? new ArrayList<Integer>() : perms;
    }

    private YWCarFragment mYWCarFragment;
    private mapOperationFragment mMapCarFragment;

    // 百度地图
    private LocationClient mLocationClient;
    /**
     * Starts empty and is replaced at the end of onCreate by whatever AppHelper holds, so reads
     * made before that see an empty list.
     */
    private ArrayList<Integer> perms = new ArrayList<Integer>();

    public int getPageType() {
        return 3;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operation);
        // Injection must follow setContentView so that toBack exists; it attaches the click
        // listener that calls userCenter.
        ButterKnife.inject(this);
        this.mBlockDialog = new BlockDialog(this.mActivity);
        mYWCarFragment = YWCarFragment.newInstance();
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace removes any fragment already in operation_content before adding this one.
        ft.replace(R.id.operation_content, mYWCarFragment);
        ft.commit();

        // Created without a transaction; the delayed location task later passes it the saved city.
        mMapCarFragment = mapOperationFragment.newInstance();

        // Must run after mMapCarFragment is assigned, because the delayed task calls setCity on
        // it.
        location();

        perms = AppHelper.getInstance().getPerms();
    }

    //定位展示地图
    private void location() {
        String s = AppHelper.getInstance().getYesAuth();
        // Any value other than exactly "Y", including null or empty, skips location entirely and
        // leaves mLocationClient null.
        if (TextUtils.isEmpty(s) || !s.equals("Y")) {
            return;

        }
        mLocationClient = new LocationClient(this.mActivity, false, false);

        mLocationClient.startLocation();
        // A null GpsLatLng only shows a toast; the saved address and city code are then left
        // alone.
        mLocationClient.setOnDeviceLocationListener(new OnDeviceLocationLoadedListener() {

            @Override
            public void onDeviceLocationLoaded(GpsLatLng gpsLatLng) {
                if (gpsLatLng == null) {
                    ToastUtils.show(mActivity, "定位失败");
                    return;
                }
                // A no-argument Handler binds to the looper of the thread delivering this
                // callback, so the task below runs on that thread about 1000 ms later.
                Handler mHandler = new Handler();

                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        // Reads the geocoded address from shared preferences, not the fix itself;
                        // if nothing is stored, the task ends without touching the map fragment or
                        // the city code.
                        final GeoCodingAddressDO locationData = SharedPreferencesUtils.getLocationData(mActivity);

                        if (locationData == null) {
                            return;
                        }

                        mMapCarFragment.setCity(locationData.addressCity);

                        UserWebService.getInstance()
                            .city(
                                true,
                                new MyAppServerCallBack<ArrayList<CityEntity>>() {

                                    @Override
                                    public void onSucceed(
                                            ArrayList<CityEntity> result) {
                                        // Matching is by substring in either direction, so a saved
                                        // city "Springfield" matches an entry "Springfield City"
                                        // and the reverse. The loop does not stop at a match and
                                        // re-reads the saved code each time, so the last matching
                                        // entry with a differing code is what remains saved. An
                                        // empty list changes nothing.
                                        for (CityEntity item : result) {
                                            if (item.cityName
                                                .contains(locationData.addressCity)
                                                    || locationData.addressCity
                                                    .contains(item.cityName)) {

                                                String cityCode = SharedPreferencesUtils.getCityCode(mActivity);

                                                // Both preferences are written only when the code is
                                                // non-empty and differs from the stored one, and the
                                                // code and name are always updated together.
                                                if (MyTextUtils
                                                    .isNotEmpty(item.cityCode)
                                                        && !item.cityCode
                                                        .equals(cityCode)) {
                                                    SharedPreferencesUtils.saveCityCode(
                                                        mActivity,
                                                        item.cityCode);
                                                    SharedPreferencesUtils
                                                        .saveCityName(
                                                            mActivity,
                                                            item.cityName);
                                                }
                                            }
                                        }
                                    }

                                    // Both failure paths are empty, so a failed city request
                                    // leaves the stored code and name unchanged.
                                    @Override
                                    public void onFailed(Throwable e) {

                                    }

                                    @Override
                                    public void onError(int errorCode,
                                                        String msg) {

                                    }
                                });
                    }
                }, 1000);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate, so the fragment is
        // refreshed on first display as well as on each return.
        refreshData();
    }

    @OnClick(R.id.toBack)
    void userCenter() {
        ActivityNav.home().startHomeFragment(mActivity);

    }


    private void refreshData() {
        // With no logged-in user the fragment is left as it was.
        if (AppHelper.getInstance().existLoginUser()) {
            mYWCarFragment.refresh();
        }
    }

    public String getOrderId() {
        // This screen supplies no order ID, so this always returns null.
        return null;
    }

    public int getOrderType() {
        return 3;
    }

    public String getCarModel() {
        // Read from the Intent that started this activity, on every call.
        return IntentExtra.getCarModel(getIntent());
    }
}
