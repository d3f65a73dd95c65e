/*
 * Hosts the government-car screen by placing a GovernmentCarFragment in the office_content
 * container. That fragment is refreshed on each resume while a user is logged in, and it receives
 * forwarded activity results. When an auth flag reads "Y", a location client starts. After a fix
 * arrives and a one-second delay, the stored geocoded city is matched against the server's city
 * list, and a changed city code and name are saved to shared preferences. Public getters expose
 * the page type, order type, car model and permission list.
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
import com.evvivan.zzcx.fszl.driver.iov.app.home.fragment.GovernmentCarFragment;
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

import java.util.ArrayList;

public class officeActivity extends BaseCompatActivity implements IActivity {
    
    /**
     * Never returns null: an empty list is returned when perms is null.
     */
    public ArrayList<Integer> getPerms() {
        return perms == null ? new ArrayList<>() : perms;
    }
    
    /*-------------------- Views --------------------*/
    private GovernmentCarFragment mGovernmentCarFragment;
    /**
     * Starts empty and is replaced by AppHelper's list at the end of onCreate.
     */
    private ArrayList<Integer> perms = new ArrayList<>();
    private LocationClient         mLocationClient;
    /**
     * Read from the launching intent's type extra in onCreate.
     */
    private int mPageType;
     private int orderType;
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_office);
        // Must come after setContentView so that the toOfficeBack view exists when the click
        // binding looks it up.
        ButterKnife.inject(this);
        mBlockDialog = new BlockDialog(mActivity);
        mPageType = IntentExtra.getType(getIntent());
        mGovernmentCarFragment = GovernmentCarFragment.newInstance();
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // The fragment goes into office_content through replace and commit, and refreshData and
        // onActivityResult later call into it.
        transaction.replace(R.id.office_content, mGovernmentCarFragment);
        transaction.commit();

        // Location starts before perms is loaded; neither step depends on the other.
        location();
        perms  = AppHelper.getInstance( ).getPerms() ;
    }
    
    private void  location(){
        String yesAuth = AppHelper.getInstance( ).getYesAuth();
        // The location client is created only when the flag is exactly "Y", so otherwise no
        // location, city check or failure toast happens.
        if(!TextUtils.isEmpty(yesAuth) && yesAuth.equals("Y")){
            mLocationClient = new LocationClient(mActivity,false,false);
            mLocationClient.startLocation();
            mLocationClient.setOnDeviceLocationListener(
                    new com.evvivan.zzcx.fszl.driver.iov.app.bmap.listener.OnDeviceLocationLoadedListener(){
                        @Override
                        public void onDeviceLocationLoaded(GpsLatLng gpsLatLng){
                            if(gpsLatLng!= null){
                                // Waits 1000 ms and then reads the geocoded address stored in
                                // shared preferences; if none is stored, nothing more happens.
                                new Handler().postDelayed(new Runnable(){
                                    public void run(){
               
                                        GeoCodingAddressDO data = SharedPreferencesUtils.getLocationData(mActivity);
                        
                                        if(data == null){
                                            return;
                                        }
                                        UserWebService.getInstance().city(true,new MyAppServerCallBack<ArrayList<CityEntity>>(){
                                            @Override
                                            public void onSucceed(ArrayList<CityEntity>cityEntities){
                               
                                                for (CityEntity cityEntity : cityEntities) {
                                                            
                                                            // Matching is by substring in either direction: a
                                                            // stored "重庆市" matches a server "重庆" because the
                                                            // stored name contains it. Every matching entry is
                                                            // processed, so a later match with a different code
                                                            // can overwrite an earlier one.
                                                            if(cityEntity.cityName.contains(data.addressCity) || data.addressCity.contains(cityEntity.cityName)){
                                                         
                                                                String cityCode = SharedPreferencesUtils.getCityCode(mActivity);
                                                                // The code and name are saved only when the server
                                                                // code is non-empty and differs from the saved code,
                                                                // which keeps the pair consistent.
                                                                if(MyTextUtils.isNotEmpty(cityEntity.cityCode) && !cityEntity.cityCode.equals(cityCode)){
                                                                    SharedPreferencesUtils.saveCityCode(mActivity,cityEntity.cityCode);
                                                                    SharedPreferencesUtils.saveCityName(mActivity,cityEntity.cityName);
                                                                }
                                                            }
                                                           
                                                }
                                            }
                                            
                                            @Override
                                            public void onError(int i, String s){
                                    
                                            }
                                
                                            @Override
                                            public void onFailed(Throwable throwable){
                                
                                            }
                                        });
                                      
                                    }
                                },1000);
                                
                            }else{
                                // Shown when the location callback delivers a null position.
                                ToastUtils.show(mActivity, "定位失败");
                            }
                        }
                    });
            
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        
        refreshData();
    }
    
    /*-------------------- Data --------------------*/
    private void refreshData() {
        
        // Refreshing is skipped when no user is logged in, and it runs on every resume, including
        // the first.
        if(AppHelper.getInstance().existLoginUser()) {
            mGovernmentCarFragment.refresh();
        }
    }
    
    /**
     * Bound to the toOfficeBack view through the ButterKnife injector and opens the home fragment.
     */
    @OnClick(R.id.toOfficeBack)
    void userCenter() {
        ActivityNav.home().startHomeFragment(mActivity);
    }
    


    public  int getPageType(){
        return mPageType ;
    }
    public  int getOrderType(){
        return orderType;
    }
    public  String getCarModel(){
        // Read from the current intent on each call rather than cached.
        return IntentExtra.getCarModel(getIntent( ));
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        // Unregisters this activity from the global event bus when it is destroyed.
        EventBusManager.global().unregister(this);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 网点页订单面板的取车照片等结果交给公务用车页
        mGovernmentCarFragment.onActivityResult(requestCode, resultCode, data);
    }
}
