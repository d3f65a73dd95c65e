/*
 * Wraps the AMap SDK map in a support fragment. It embeds the SDK's MapFragment, configures the
 * map once the view is ready, and forwards map events to a single MapListener. Camera moves,
 * location fixes and address lookups all end in reverse geocoding through AMapFunction.
 * AMapFunction reports back through onRegeocodeSearched, which relays the result to the listener
 * and keeps mCity up to date. Location fixes are also stored in Configs.globalLocation, which
 * queryAdress and toMyLocation read. Callers set the centering flags and the listener before the
 * map initialises, and must not use getAMapFunction until a location callback has arrived.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.home.map;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Point;
import android.location.Location;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.InjectView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapFragment;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.evvivan.zzcx.fszl.driver.BaseV4Fragment;
import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.config.Configs;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ViewUtils;

import java.util.List;

public class AMapFragment extends BaseV4Fragment implements AMap.OnMyLocationChangeListener, AMapFunction.FunctionListener {

    /**
     * Null until initMap runs, and stays null if the embedded MapFragment has no map yet.
     */
    AMap aMap;
    //地图定位样式
    MyLocationStyle myLocationStyle;
    private MapFragment mMapFragment;
    @InjectView(R.id.map_container)
    FrameLayout mapContainer;
    @InjectView(R.id.img_center)
    ImageView imgCenter;

    private AMapFunction mAMapFunction;
    private MapListener mMapListener;
    /**
     * When true, the centre pin is shown, and each time the camera stops the point under the
     * screen centre is reverse geocoded.
     */
    private boolean centerLocation = true;
    /**
     * When true, each location fix moves the camera to that fix after a one-second delay.
     */
    private boolean onLocationToCenter = true;
    /**
     * City used to scope input-tip queries. It is replaced by the reverse-geocoded city of the
     * device's own location.
     */
    private String mCity = "重庆市";
    /**
     * Time of the last accepted queryAdress call, in milliseconds since the epoch; 0 lets the
     * first call through.
     */
    private long preQueryTime = 0;

    public void setOnLocationToCenter(boolean onLocationToCenter) {
        this.onLocationToCenter = onLocationToCenter;
    }

    public void setCenterLocation(boolean centerLocation) {
        this.centerLocation = centerLocation;
    }

    public AMapFragment() {
        // Required empty public constructor
    }

    @Override
    public void onInitComplete() {
        // initMap is posted to the container's queue rather than called directly, so it runs after
        // the MapFragment transaction committed in initView has been queued.
        mapContainer.post(new Runnable() {
            @Override
            public void run() {
                initMap();
            }
        });
    }

    /**
     * Drops any call within 500 ms of the last accepted one; dropped calls do not reset the timer.
     * With an accepted call at t=1000, a call at 1300 is ignored and one at 1500 goes through. The
     * search is biased toward the last known location when there is one. Results arrive through
     * MapListener.onMapClick with a null point and result.
     */
    public void queryAdress(String keyword) {
        if (System.currentTimeMillis() - preQueryTime < 500)
            return;
        preQueryTime = System.currentTimeMillis();
        LatLonPoint latLonPoint = null;
        if (Configs.globalLocation != null)
            latLonPoint = new LatLonPoint(Configs.globalLocation.getLatitude(), Configs.globalLocation.getLongitude());
        AMapUtils.inputTipsQuery(latLonPoint, getContext(), keyword, mCity, new Inputtips.InputtipsListener() {
            @Override
            public void onGetInputtips(List<Tip> list, int i) {
                if (i == Configs.AMAP_SUCCESS_CODE && mMapListener != null) {
                    mMapListener.onMapClick(null, null, list);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_amap;
    }

    @Override
    public void initView(View view) {
        // The SDK MapFragment is a framework fragment, so it goes through the activity's framework
        // FragmentManager, not the support manager used elsewhere.
        mMapFragment = new MapFragment();
        FragmentManager fm = getActivity().getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.map_container, mMapFragment);
        transaction.commit();
    }

    public AMapFunction getAMapFunction() {
        return mAMapFunction;
    }

    /**
     * Applies the location style, builds AMapFunction and installs the camera and location
     * listeners. All of this, except the style, is skipped when getMap returns null, so
     * mAMapFunction then stays null.
     */
    private void initMap() {

        myLocationStyle = new MyLocationStyle();
        myLocationStyle.interval(2000);
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_SHOW);
        myLocationStyle.strokeColor(getResources().getColor(R.color.blue_01a9ff));
        myLocationStyle.radiusFillColor(getResources().getColor(R.color.half_transparent_blue));
        myLocationStyle.strokeWidth(ViewUtils.dip2px(getContext(), 1));
        aMap = mMapFragment.getMap();
        if (centerLocation)
            imgCenter.setVisibility(View.VISIBLE);
        if (aMap != null) {
            mAMapFunction = new AMapFunction(getActivity(), aMap);
            mAMapFunction.setFunctionListener(this);
            aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {
                    MarkerOptions markerOption = new MarkerOptions().position(cameraPosition.target);
                    Marker marker = aMap.addMarker(markerOption);
                    marker.remove();
                    if (mMapListener != null)
                        mMapListener.onCameraChange(cameraPosition);
                }

                @Override
                public void onCameraChangeFinish(CameraPosition cameraPosition) {
                    // Camera events can arrive after the fragment is destroyed, and the measured
                    // sizes and AMapFunction would then be stale.
                    if (isDestory())
                        return;
                    if (centerLocation) {
                        int width = mapContainer.getMeasuredWidth();
                        int height = mapContainer.getMeasuredHeight();
                        if (aMap != null && aMap.getProjection() != null) {
                            // Takes the map coordinate under the pixel centre of the container; a
                            // 1080×1920 container gives pixel (540, 960). It is reverse geocoded
                            // without moving the camera.
                            LatLng latLng = aMap.getProjection().fromScreenLocation(new Point(width / 2, height / 2));
                            mAMapFunction.onMapClick(latLng, false);
                        }
                    }
                    if (mMapListener != null)
                        mMapListener.onCameraChangeFinish(cameraPosition);
                }
            });
            // Clears any overlays before the map is configured.
            aMap.clear();
            aMap.setMyLocationStyle(myLocationStyle);
            aMap.getUiSettings().setMyLocationButtonEnabled(false);//设置默认定位按钮是否显示
            aMap.getUiSettings().setTiltGesturesEnabled(false);
            aMap.getUiSettings().setZoomControlsEnabled(false);
            aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
            aMap.showIndoorMap(false);
            aMap.setTrafficEnabled(false);
            aMap.showBuildings(true);
            aMap.getUiSettings().setLogoBottomMargin(100);
            // Registered last, after mAMapFunction exists, so onMyLocationChange can use it.
            aMap.setOnMyLocationChangeListener(this);
        }
        myLocationStyle.showMyLocation(true);
    }

    public void setMapListener(MapListener mapListener) {
        this.mMapListener = mapListener;
    }

    @Override
    public void onMyLocationChange(final Location location) {
        // Stored even when null, so toMyLocation and queryAdress see only the latest fix.
        Configs.globalLocation = location;
        if (location != null) {
            if (mMapListener != null)
                mMapListener.onLocation(location);
            if (mAMapFunction != null) {
                if (onLocationToCenter)
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mAMapFunction.moveCamera(location);
                        }
                    }, 1000);
                // Reverse geocodes every fix without moving the camera. The result comes back
                // through onRegeocodeSearched, where it may update mCity.
                mAMapFunction.onMapClick(location, false);
            }
        }
    }

    /**
     * Does nothing until a fix has been received and the map has been initialised.
     */
    public void toMyLocation() {
        if (Configs.globalLocation != null && mAMapFunction != null)
            mAMapFunction.moveCamera(Configs.globalLocation);
    }


    @Override
    public void onRegeocodeSearched(LatLng latlng, RegeocodeResult regeocodeResult) {
        if (mMapListener != null)
            mMapListener.onMapClick(latlng, regeocodeResult, null);
        // Only a lookup for the device's own location may change mCity. Lookups for other points,
        // such as the screen centre, are just forwarded.
        if (AMapUtils.isSameLocation(Configs.globalLocation, latlng))
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null)
                mCity = regeocodeResult.getRegeocodeAddress().getCity();
    }

    /**
     * onMapClick carries either a reverse-geocoded point with its result and a null tip list, or,
     * from queryAdress, a tip list with null point and result.
     */
    public interface MapListener {
        void onCameraChange(CameraPosition cameraPosition);

        void onCameraChangeFinish(CameraPosition cameraPosition);

        void onMapClick(LatLng latlng, RegeocodeResult regeocodeResult, List<Tip> list);

        void onLocation(Location location);
    }

}
