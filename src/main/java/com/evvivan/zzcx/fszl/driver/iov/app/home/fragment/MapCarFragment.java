/*
 * Shows the order map: the fragment inflates a layout holding a MapFunctionView, builds a
 * MapCarController over a ZoomMapManager and that view, and routes each view callback to the
 * controller. The order type comes from setOrderType or, when unset or zero, from the host
 * activity. A HomeActivity host supplies page type and car model with no order id, and any other
 * host is cast to officeOrderActivity, which also supplies its order id. After the map is built,
 * setCity asks the server for business varieties of the order type and passes the matching one and
 * the city to the controller. The controller exists only once onViewCreated has run, and onResume
 * relies on that.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.BaseFragment;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.ZoomMapManager;
import com.evvivan.zzcx.fszl.driver.iov.app.home.model.BusinessVariety;
import com.evvivan.zzcx.fszl.driver.iov.app.home.model.Result;
import com.evvivan.zzcx.fszl.driver.iov.app.home.HomeActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.main.officeOrderActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.AppHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.util.SharedPreferencesUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.Xutils;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.UserWebService;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.cartrace.GpsLatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Map page for an order. It wires MapFunctionView callbacks to a MapCarController and reads the
 * page settings from its host, an officeOrderActivity or HomeActivity (its time-share tab, with no
 * order id).
 */
public class MapCarFragment extends BaseFragment {
    @InjectView(R.id.map_function_view)
    MapFunctionView mMapFunctionView;
    private ZoomMapManager mMapManager;
    private String mCityCode;
    /**
     * Boxed so that null means not yet set. Null or 0 makes onCreateView take the host's order
     * type, and setCity sends 1 while it is still null.
     */
    private Integer mOrderType ;
    /**
     * Created in intiMap. onResume and the view callbacks use it without a null check, so they
     * depend on onViewCreated having run first.
     */
    private MapCarController mMapCarController;

    public MapCarFragment(){ }
    public String getCityCode() {
        return mCityCode;
    }


    public static MapCarFragment newInstance() {
        return new MapCarFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String yesAuth = AppHelper.getInstance().getYesAuth();
        if (!TextUtils.isEmpty(yesAuth)) {
            if (yesAuth.equals("Y")) {
                // 已认证
            } else {
                // 未认证
            }
        }
        View view = inflater.inflate(R.layout.map_car_fragment, container, false);
        ButterKnife.inject(this, view);
        // A value already set by setOrderType survives. For example, setOrderType(3) before
        // creation keeps 3, while setOrderType(0) or no call at all falls back to the host's order
        // type.
        if(mOrderType == null || mOrderType==0){
            mOrderType = mActivity instanceof HomeActivity ? ((HomeActivity) mActivity).getOrderType() : ((officeOrderActivity) mActivity).getOrderType();
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        intiMap();
    }

    /**
     * May be called before or after the view exists. The stored value is read again in
     * onCreateView and intiMap, and the view gets it at once only if it is already injected.
     */
    public void  setOrderType(int value){
        mOrderType = value;
        if(mMapFunctionView!=null){
            mMapFunctionView.setOrderType(mOrderType);
        }
    }

    private void intiMap() {
        mMapManager = ZoomMapManager.create(mActivity, this, R.id.mapFragment);
        mMapCarController =  new MapCarController(mActivity,mMapManager,mMapFunctionView);
        // Page type, order type and car model come from the host. Only an officeOrderActivity host
        // provides an order id; the home host passes null.
        if (mActivity instanceof HomeActivity) {
            mMapCarController.setPageType(((HomeActivity) mActivity).getPageType(), mOrderType, null, ((HomeActivity) mActivity).getCarModel());
        } else {
            mMapCarController.setPageType(((officeOrderActivity) mActivity).getPageType(),mOrderType, ((officeOrderActivity) mActivity).getOrderId(), ((officeOrderActivity) mActivity).getCarModel());
        }
        mMapFunctionView.setOrderType(mOrderType);
        // Each view action maps one to one onto the controller method with the same purpose, and a
        // refresh reloads the controller data.
        mMapFunctionView.setFunctionCallBack(new MapFunctionView.FunctionCallBack() {
            @Override
            public void onNetRefresh() {
                mMapCarController.getData();
            }

            @Override
            public void onPersonLocation() {
                mMapCarController.onPersonLocation();
            }

            @Override
            public void onCarMarker(GpsLatLng mCurrentLoc) {
                mMapCarController.onCarMarker(mCurrentLoc);
            }

            @Override
            public void removePolygon() {
                mMapCarController.removePolygon();
            }

            @Override
            public void onCarLocation(GpsLatLng mMyLatlng) {
                mMapCarController.onCarLocation(mMyLatlng);
            }
        });
        String mCityCode = SharedPreferencesUtils.getCityCode(mActivity);
        String mCityName = SharedPreferencesUtils.getCityName(mActivity);
        // A missing stored city code falls back to a fixed code, so setCity always receives a
        // non-null value.
        if(mCityCode == null){
            mCityCode = "50000";
        }
        this.setCity(mCityCode,false);
    }

    /**
     * Stores the city, then fetches business varieties for the current order type before the
     * controller is told the city. isFrame is passed through unchanged to the controller.
     */
    public void setCity(String cityCode,boolean isFrame) {
        mCityCode = cityCode;
        int bizType = mOrderType == null ? 1 : mOrderType;
        UserWebService.getInstance().getBusinesSvariety(bizType, new MyAppServerCallBack<Result<List<BusinessVariety>>>() {
            @Override
            public void onSucceed(Result<List<BusinessVariety>> bean) {
                //防止activity已经销毁
                if (mMapCarController == null) {
                    return;
                }
                // A null result or an empty list leaves the controller untouched, so on such a
                // success neither the variety nor the city is set.
                if (bean != null) {
                    if (!Xutils.isEmpty(bean.getData())){
                        ArrayList<BusinessVariety> netVarietyList = new ArrayList<>();
                        for (BusinessVariety netVariety : bean.getData()) {
                            netVarietyList.add(netVariety);
                            // Every matching variety is applied in turn, so with two matches the
                            // later one ends up set. With no match the controller's city is not
                            // updated, although the list is still saved.
                            if (netVariety.isMatchType(mOrderType)) {
                                mMapCarController.setBusinessVariety(netVariety);
                                mMapCarController.setCity(cityCode,isFrame);
                            }
                        }
                        // The full list, matching or not, is kept in the user data.
                        AppHelper.getInstance().getUserData().saveNetVariety(netVarietyList);
                    }
                }
            }
            @Override
            public void onFailed(Throwable e) {
                // On failure the city is still handed to the controller, which keeps whatever
                // variety it had before.
                mMapCarController.setCity(cityCode,isFrame);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads controller data on each return to the page, then asks the view to set up the
        // order panel as online with no token.
        mMapCarController.getData();
        order(true, null);
    }

    public void showTip() {
        if (mMapFunctionView != null) {
            mMapFunctionView.showUserTip();
        }
    }

    /**
     * This and the other forwarding methods act only while the view is injected, so calls made
     * before onCreateView do nothing.
     */
    public void order(boolean isOnLine, String token) {
        if (mMapFunctionView != null) {
            mMapFunctionView.order(isOnLine, token);
        }
    }

    public void hideTip(int count) {
        if (mMapFunctionView != null) {
            mMapFunctionView.hideTip(count);
        }
    }

    /**
     * Results of activities started from the panel are handed to the view, which decides what they
     * mean.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mMapFunctionView != null) {
            mMapFunctionView.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Reports false when the view is not injected; otherwise it returns the view's own answer.
     */
    public boolean hasOrder() {
        return mMapFunctionView != null && mMapFunctionView.hasOrder();
    }

    /**
     * Passes the destroy event on to the view, and skips that step if the view was never injected.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMapFunctionView != null) {
            mMapFunctionView.onDestroy();
        }
    }
}
