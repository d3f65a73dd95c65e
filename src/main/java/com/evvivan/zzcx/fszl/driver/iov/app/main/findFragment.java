/*
 * Shows a map that follows the device location and marks nearby places found by keyword search. It
 * does this only when an auth flag reads "Y" and location permission is granted. Each location
 * update removes the previous markers and starts two asynchronous searches around the new fix, and
 * their results add markers to the shared markers list. Tapping a marker shows one of two info
 * panels, chosen by the marker's snippet text, and each panel has a close icon and a button that
 * hide it again. Location fixes and the settled camera centre are passed to AMapFunction for a
 * lookup, and the reverse-geocode result comes back through onRegeocodeSearched.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.main;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.RotateAnimation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.BaseCompatActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.config.Configs;
import com.evvivan.zzcx.fszl.driver.iov.app.home.map.AMapFunction;
import com.evvivan.zzcx.fszl.driver.iov.app.home.map.AMapUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.main.common.BaseFragment;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.AppHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.util.Log;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ToastUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.webview.WebViewController;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own location-change handler, and it registers as AMapFunction's
 * FunctionListener so that lookup results reach onRegeocodeSearched below.
 */
public class findFragment extends BaseFragment implements AMap.OnMyLocationChangeListener, AMapFunction.FunctionListener {
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private AMap aMap;
    private String                          mParam1;
    private String                          mParam2;
    private WebViewController               mWebViewController;
    /**
     * Default city name; it is replaced by onRegeocodeSearched when the geocoded point is the
     * current global fix.
     */
    private String                          mCity  = "重庆";
    private MapView mMapView = null;
    
    public  AMapLocationClientOption mlocationOption;
     public  AMapLocationClient       mlocationClient;
    private MapListener              mMapListener;
    /**
     * Holds the results of whichever POI search answered last; the two keyword searches both write
     * to it.
     */
    private  List<PoiItem> poiItems;
    /**
     * Every POI marker added by toSearch, kept so the next location update can remove them from
     * the map before new searches start.
     */
    private ArrayList<Marker>  markers   = new ArrayList<Marker>();
    private  AMapFunction  mAMapFunction;
    private    MyLocationStyle myLocationStyle;
    

    public findFragment() {
        // Required empty public constructor
    }
    
    /**
     * Storing the strings in the arguments bundle lets them be restored in onCreate when the
     * fragment is recreated.
     */
    public static findFragment newInstance(String param1, String param2) {
        findFragment fragment = new findFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Arguments are null when the fragment was made with the empty constructor instead of
        // newInstance, and both params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_find, container, false);
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The MapView must get onCreate with the saved state before getMap is used; onResume,
        // onPause, onSaveInstanceState and onDestroy forward the remaining lifecycle calls.
        mMapView = (MapView) view.findViewById(R.id.find_map);
        mMapView.onCreate(savedInstanceState);// 此方法必须重写

        // Both info panels are shown only by the marker click handler in initMap; the close icons
        // and buttons below only hide them.
        mView1 = view.findViewById(R.id.find_info1);
        mView2 = view.findViewById(R.id.find_info2);
        close1 = view.findViewById(R.id.find_close1);
        close1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mView1.setVisibility(View.GONE);
            }
        });
        close2 = view.findViewById(R.id.find_close2);
        close2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mView2.setVisibility(View.GONE);
            }
        });
        // btnTwo hides panel 2 and btnOne hides panel 1, the same effect as close2 and close1.
        Button  btnTwo = view.findViewById(R.id.btnTwo);
        btnTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mView2.setVisibility(View.GONE);
            }
        });
        Button  btnOne = view.findViewById(R.id.btnOne);
        btnOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mView1.setVisibility(View.GONE);
            }
        });

    

        // The map and the helper must exist before queryLocation, because initMap, run from the
        // permission callback, uses both.
        aMap = mMapView.getMap();
        mAMapFunction = new AMapFunction(getActivity(), aMap);
        // Without the "Y" auth flag and a permission grant, initMap never runs, so no location
        // layer, listeners or markers are set up.
        queryLocation();
        
    }
    public void initMap() {
        mAMapFunction.setFunctionListener(this);
        // Registers an anonymous listener that first calls the fragment's own onMyLocationChange
        // and then refreshes the POI markers for the new fix.
        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                findFragment.this.onMyLocationChange(location);
                Log.e("LHLog", location.toString());
                // Old markers are removed from the map and the list is emptied before the new
                // searches start, so only results for the latest fix are kept.
                for (Marker oldMarker : markers) {
                    oldMarker.remove();
                }
                markers.clear();
                // Each search gets its own icon, decoded from resources again on every location
                // update.
                toSearch(location, "充电站", BitmapFactory.decodeResource(getResources(),R.mipmap.find_selected));
                toSearch(location, "饭", BitmapFactory.decodeResource(getResources(),R.mipmap.mifan));
            }
        });
        
        
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                MarkerOptions markerOption = new MarkerOptions().position(cameraPosition.target);
                Marker marker = aMap.addMarker(markerOption);
                marker.remove();
                
                // Camera movement is forwarded only when a MapListener is set.
                if (mMapListener != null) {
                    mMapListener.onCameraChange(cameraPosition);
                }
            }
            
            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
        
                // The callback can fire after the host has gone or is finishing; in that case the
                // centre lookup is skipped.
                if (isDestory()) {
                    return;
                }
                
                // The centre of the view in pixels, e.g. 1080×1920 gives Point(540, 960), is
                // turned into a map coordinate and looked up as if it had been tapped.
                int width  = mMapView.getMeasuredWidth();
                int height = mMapView.getMeasuredHeight();
                
                // This guards against a map or projection that is not yet available, in which case
                // no lookup is made.
                if (aMap != null && aMap.getProjection() != null) {
                    mAMapFunction.onMapClick(aMap.getProjection().fromScreenLocation(new Point(width / 2, height / 2)), false);
                }
                if (mMapListener != null) {
                    mMapListener.onCameraChangeFinish(cameraPosition);
                }
            }
        });
    
        // 定位蓝点样式
         myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(4);
        myLocationStyle.interval(2000000);
    
        // 设置定位蓝点的Style
        aMap.setMyLocationStyle(myLocationStyle);
    
        // 开启定位图层
        aMap.setMyLocationEnabled(true);
        // Zoom is capped at 20, and the camera starts at 15.
        aMap.setMaxZoomLevel(20);// 设置最大放大比例
        aMap.moveCamera(CameraUpdateFactory.zoomTo((float) 15));// 设置放大比例
        aMap.getUiSettings().setZoomPosition(2);
        aMap.getUiSettings().setZoomControlsEnabled(false);
    
        AMap.OnMarkerClickListener listener = new AMap.OnMarkerClickListener(){
            // marker 对象被点击时回调的接口
            // 返回 true 则表示接口已响应事件，否则返回false
            @Override
            public boolean onMarkerClick(Marker marker) {
        
                // The snippet is the POI title set in toSearch. A title with 饭 or 餐 shows panel 1,
                // and one with 电 shows panel 2. The checks run in that order, so a title
                // containing both 饭 and 电 shows panel 1. Other markers show nothing. Returning
                // false leaves the map's default marker handling in place.
                if(marker.getSnippet().contains("饭") ||  marker.getSnippet().contains("餐")){
                    mView1.setVisibility(View.VISIBLE);
                }else  if(marker.getSnippet().contains("电")){
                    mView2.setVisibility(View.VISIBLE);
                }
        
                return false;
            }
        };
        aMap.setOnMarkerClickListener(listener);
    }
    
    /**
     * True when the fragment has no activity, because it is detached, or when its activity is
     * finishing.
     */
    public boolean isDestory() {
        return getActivity() == null || getActivity().isFinishing();
    }
    
    protected void postDelayed(Runnable runnable, long delayMillis) {
        // The host must be a BaseCompatActivity or this cast fails; when detached, the runnable is
        // dropped without running.
        BaseCompatActivity activity = (BaseCompatActivity) getActivity();
        if (activity != null) {
            activity.postDelayed(runnable, delayMillis);
        }
    }
    
    /****
     * 按关键字搜索附近的POI并添加标记，非阻塞方式
     */
    private void  toSearch(Location location, String keyName,Bitmap img){
       
        // 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域
        PoiSearch.Query query = new PoiSearch.Query(keyName, "", "重庆");
    
        // Only page 0 with up to 100 items is requested, so further results are never fetched.
        query.requireSubPois(true);    // true 搜索结果带有子 pois
    
        query.setPageSize(100);                // 设置每页最多返回多少条poiitem
        query.setPageNum(0);                //设置查询页码
        try {
            // If an AMapException is thrown here, it is logged below and no markers are added for
            // this keyword.
            PoiSearch poiSearch = new PoiSearch(getContext(), query);
            // The search is limited to a circle of radius 5000 around the given fix.
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(location.getLatitude(), location.getLongitude()), 5000));
            
            poiSearch.setOnPoiSearchListener(  new PoiSearch.OnPoiSearchListener(){
                @Override
                public void onPoiItemSearched(PoiItem poiItem, int resultCode) {
                    Log.e("LHLog", poiItem.toString());
                }
                @Override
                public void onPoiSearched(PoiResult poiResult, int resultCode) {
                    // A failed search or a null result leaves the current markers unchanged.
                    if (resultCode != AMapException.CODE_AMAP_SUCCESS || poiResult == null) {
                        return;
                    }
                    Log.e("LHLog", poiResult.toString());
                    poiItems= poiResult.getPois();
                    if (poiItems!=null&&!poiItems.isEmpty()){
    
                        for (PoiItem poiItem: poiItems
                             ) {
                           
    
                            LatLonPoint point = poiItem.getLatLonPoint();  // poi点
                            LatLng mlocation = null;  // 显示坐标点
                            LatLng llt1 = new LatLng(point.getLatitude(), point.getLongitude());
                            mlocation = llt1;
                            // The marker title is the district name and the snippet is the POI
                            // title, which the marker click handler inspects.
                            Marker marker   =  aMap.addMarker(new
                            MarkerOptions().position(mlocation).title(poiItem.getAdName()).snippet(poiItem.getTitle())
                                    .icon(BitmapDescriptorFactory.fromBitmap(img)));
    
                            Animation animation = new RotateAnimation(marker.getRotateAngle(),marker.getRotateAngle()+180,0,0,0);
                                    long duration = 1000L;
                            animation.setDuration(duration);
                            animation.setInterpolator(new LinearInterpolator());
                            
                            // Kept so the next location update can remove this marker.
                            markers.add( marker);
                        }
                      
                    }
                }
            }  );
            // Results arrive later in onPoiSearched; this call returns at once.
            poiSearch.searchPOIAsyn();
        } catch (AMapException e) {
            Log.e("LHLog", e.toString());
            e.printStackTrace();
        }
    }
    
    private RelativeLayout           mView1;
    private RelativeLayout           mView2;
    private ImageView                close1;
    private ImageView                close2;
    
    @Override
    public void onMyLocationChange(Location location) {
        // The fix is stored globally before the null check, so a null fix also clears it;
        // onRegeocodeSearched compares lookup points against this value.
        Configs.globalLocation = location;
        
        if (null != location) {
            
            if (mMapListener != null) {
                mMapListener.onLocation(location);
            }
            // The camera is moved after a 1000 ms delay through the host activity, while the
            // reverse lookup of the fix starts at once.
            if (mAMapFunction != null) {
                // 移动镜头.
                postDelayed(new Runnable() {
                    
                    @Override
                    public void run() {
                        // 移动镜头.
                        mAMapFunction.moveCamera(location);
                    }
                }, 1000);
                // 查询经纬度.
                mAMapFunction.onMapClick(location, false);
            }
        }
        
    }
    
    @Override
    public void onRegeocodeSearched(LatLng latlng, RegeocodeResult address) {
        if (mMapListener != null) {
            mMapListener.onMapClick(latlng, address, null);
        }
        
        // mCity is updated only when the geocoded point is the current global fix, so lookups of
        // other camera centres leave the city unchanged.
        if (AMapUtils.isSameLocation(Configs.globalLocation, latlng)) {
            // 当前定位点的逆地理结果，更新所在城市
            if (address != null && address.getRegeocodeAddress() != null) {
                mCity = address.getRegeocodeAddress().getCity();
            }
        }
    }
    
    public void queryLocation(){
        String yesAuth = AppHelper.getInstance( ).getYesAuth();
        // The flag must be exactly "Y"; otherwise no permission request is made and the map stays
        // uninitialised.
        if(!TextUtils.isEmpty(yesAuth) && yesAuth.equals("Y")){
            XXPermissions.with(getActivity() ).permission(Manifest.permission.ACCESS_COARSE_LOCATION , Manifest.permission.ACCESS_FINE_LOCATION)
                    .request(new OnPermissionCallback(){
        
                        @Override
                        public void onGranted(@NonNull List<String> permissions, boolean all) {
                            // The `all` flag is ignored, so a grant of only one of the two
                            // permissions still runs initMap.
                            initMap();
                           
                        }
        
                        @Override
                        public void onDenied(@NonNull List<String> permissions, boolean never) {
                            // The toast is shown only when the denial is not permanent.
                            if(!never){
                                ToastUtils.show(getActivity(), "缺少定位权限");
                            }
                        }
                    });
           
        }
    }
    
        @Override
    protected void initView() {
        
    }

    @Override
    protected int layoutId() {
        return 0;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        
        mMapView.onDestroy();
      
    }
    
    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        
    }
    
    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
     
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the map state into the same bundle that onViewCreated passes back to
        // mMapView.onCreate.
        mMapView.onSaveInstanceState(outState);
    }
    
    /**
     * Optional receiver for map lookups, location fixes and camera movement; each call site checks
     * for null first.
     */
    public interface MapListener {
        
        void onMapClick(LatLng latlng, RegeocodeResult address, List<Tip> tips);
        
        void onLocation(Location location);
        
        void onCameraChange(CameraPosition cameraPosition);
        
        void onCameraChangeFinish(CameraPosition cameraPosition);
    }
}
