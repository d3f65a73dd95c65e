/*
 * Shows a map page with a fixed page type and order type, built from a ZoomMapManager, a
 * MapCarController over it and an injected MapFunctionView whose callbacks all go to the
 * controller. The controller is made in onViewCreated. onResume and onActivityResult use the
 * controller and view without null checks, so they rely on the view having been created first.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.BaseFragment;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.ZoomMapManager;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.cartrace.GpsLatLng;

public class seeOfficeNetFragment extends BaseFragment {

    @InjectView(R.id.seeNet_view)
    MapFunctionView mMapFunctionView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.see_office_net_fragment, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        intiMap();
    }

    private ZoomMapManager mMapManager;
    private MapCarController mMapCarController;

    public static seeOfficeNetFragment newInstance() {
        return new seeOfficeNetFragment();
    }

    /*
        地图初始化
     */
    private void intiMap() {
        mMapManager = ZoomMapManager.create(mActivity, this, R.id.map_seeNet_view);
        mMapCarController = new MapCarController(mActivity,mMapManager,mMapFunctionView);
        // Page type 4 and order type 2 are fixed here, with no order id or car model, whereas
        // MapCarFragment reads these from its host.
        mMapCarController.setPageType(4,2,null,null);
        // View actions go one to one to the controller, and a refresh reloads the controller data.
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
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads controller data on every resume. No city or business variety is given to the
        // controller in this fragment.
        mMapCarController.getData();
        // As in MapCarFragment, the pages are built only when there are none yet, so a panel
        // waiting for its take-car photos is kept.
        mMapFunctionView.order(true,null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 取车照片等结果交给订单面板
        mMapFunctionView.onActivityResult(requestCode, resultCode, data);
    }
}
