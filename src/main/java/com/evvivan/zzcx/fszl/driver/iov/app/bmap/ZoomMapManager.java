/*
 * Facade over one AMap instance. It routes calls either to a ZoomBaseMap (drawing, markers,
 * camera, gestures) or to a ZoomMapLocation (positioning), and both are built around the same AMap
 * at construction. The static create overloads look up the map fragment and pick a constructor;
 * the host then forwards onResume, onStop and onDestroy. Most methods check mBaseMap for null, and
 * onDestroy clears it, so afterwards they do nothing or return a default. Location calls and the
 * listener setters on mAMap still forward, because those fields are never cleared.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.bmap;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapFragment;
import com.amap.api.maps.TextureMapFragment;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.listener.OnDeviceLocationLoadedListener;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.listener.OnMapMarkerClickListener;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.listener.OnMapViewTouchListener;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.location.ZoomMapLocation;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.model.MapRange;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.model.ZoomMapLineOptions;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.model.ZoomMapMarker;
import com.evvivan.zzcx.fszl.driver.iov.app.util.Log;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ViewUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ui.MyFragmentUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.cartrace.GpsLatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 地图系统功能总控 <br>
 */
public class ZoomMapManager {
	/**
	 * Set to null by onDestroy; the null checks below use it to detect that the map has been
	 * destroyed.
	 */
	private ZoomBaseMap mBaseMap = null;
	private ZoomMapLocation mMapLocation = null;
	private AMap mAMap = null;

	private ArrayList<GpsLatLng> tempPoints = new ArrayList<GpsLatLng>();

	/**
	 * Bound to the main looper, so the retry runnable in onResume runs on the UI thread whichever
	 * thread calls onResume.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());
	private SmoothMoveMarker mSmoothMoveMarker;
	
	/********************* 内部逻辑方法，创建和生命周期方法 ***********************/

	public ZoomMapManager(@NonNull Context context, @NonNull MapFragment mapFmt, boolean isAutoShowLocation) {
		mAMap = mapFmt.getMap();
		mBaseMap = new ZoomBaseMap(context, mAMap); // 创建基于地图，仅提供基本操作
		// ZoomMapLocation receives both the AMap and mBaseMap, so mBaseMap must be built before
		// it.
		mMapLocation = new ZoomMapLocation(context, mAMap, mBaseMap, isAutoShowLocation); //创建定位模块
		mSmoothMoveMarker=new SmoothMoveMarker(mAMap);
		setMyLocationButton(false);
		setTiltGesturesEnabled(false);
	}

	/**
	 * Texture fragment variant: builds the same collaborators but does not touch the location
	 * button or tilt settings.
	 */
	public ZoomMapManager(@NonNull Context context, @NonNull TextureMapFragment mapFmt, boolean isAutoShowLocation) {
		mAMap = mapFmt.getMap();
		mBaseMap = new ZoomBaseMap(context, mAMap); // 创建基于地图，仅提供基本操作
		mMapLocation = new ZoomMapLocation(context,mAMap, mBaseMap, isAutoShowLocation); //创建定位模块
		
		mSmoothMoveMarker=new SmoothMoveMarker(mAMap);
	}
	
	/**
	 * Expects the fragment with fragmentId to be a ZoomMapFragment, or the cast throws
	 * ClassCastException. Because ZoomMapFragment is a TextureMapFragment, this always takes the
	 * texture constructor.
	 */
	public static ZoomMapManager create(@NonNull Context context, @NonNull FragmentManager fragmentManager, @NonNull int fragmentId,boolean isAutoShowLocation) {
		ZoomMapFragment mapFmt = (ZoomMapFragment)fragmentManager.findFragmentById(fragmentId);
		return new ZoomMapManager(context, mapFmt,isAutoShowLocation);
	}

	/**
	 * Same lookup, with automatic location display switched on.
	 */
	public static ZoomMapManager create(@NonNull Context context, @NonNull FragmentManager fragmentManager, @NonNull int fragmentId) {
		ZoomMapFragment mapFmt = (ZoomMapFragment)fragmentManager.findFragmentById(fragmentId);
		return new ZoomMapManager(context, mapFmt,true);
	}
	

	/**
	 * Looks up the fixed layout id R.id.mapFragment instead of a caller-supplied id.
	 */
	public static ZoomMapManager create(@NonNull Context context, @NonNull FragmentManager fragmentManager,boolean isAutoShowLocation) {
		ZoomMapFragment mapFmt = (ZoomMapFragment)fragmentManager.findFragmentById(R.id.mapFragment);
		return new ZoomMapManager(context, mapFmt,isAutoShowLocation);
	}

	public static ZoomMapManager create(@NonNull Context context, @NonNull FragmentManager fragmentManager) {
		ZoomMapFragment mapFmt = (ZoomMapFragment)fragmentManager.findFragmentById(R.id.mapFragment);
		return new ZoomMapManager(context, mapFmt,true);
	}
	
	/**
	 * Wraps an already obtained MapFragment, with automatic location display on.
	 */
	public static ZoomMapManager create(@NonNull Context context, @NonNull MapFragment mapFmt) {
		return new ZoomMapManager(context, mapFmt,true);
	}

	/**
	 * Looks the map up among the child fragments of frg and casts it to MapFragment. This selects
	 * the constructor that hides the location button and disables tilt.
	 */
	public static ZoomMapManager create(Context context, Fragment frg,
			int fragmentId,boolean isAutoShowLocation) {
		MapFragment mapFmt = (MapFragment) MyFragmentUtils.findChildFragmentById(
				frg, fragmentId);
		return new ZoomMapManager(context, mapFmt, isAutoShowLocation);
	}

	/**
	 * Same child lookup, but casts to TextureMapFragment and always passes false for
	 * isAutoShowLocation.
	 */
	public static ZoomMapManager create(Context context, Fragment frg,
			int fragmentId) {
		TextureMapFragment mapFmt = (TextureMapFragment) MyFragmentUtils.findChildFragmentById(
				frg, fragmentId);
		return new ZoomMapManager(context, mapFmt,false);
	}


	/**
	 * Defers startLocate to the main thread and retries it on failure. tryCount starts at 3 and is
	 * checked before it is decremented, so failures at counts 3, 2 and 1 each repost after 500 ms
	 * and a fourth failure stops, giving at most four attempts.
	 */
	public void onResume() {
		mHandler.post(new Runnable() {
			//失败时最多重试3次
			int tryCount = 3;

			@Override
			public void run() {
				try {
					startLocate();
				} catch (Throwable e) {
					if (tryCount-- >0) {
						// Reposting this same Runnable instance keeps the decremented tryCount
						// across attempts.
						mHandler.postDelayed(this, 500);
					}
				}
			}
		});

	}

	/**
	 * Only stops location updates; the map itself stays alive until onDestroy.
	 */
	public void onStop() {
		stopLocate();
	}
	

	/**
	 * Releases ZoomBaseMap and nulls it so later guarded calls become no-ops. mMapLocation is not
	 * released here, so stopLocate is issued only by onStop.
	 */
	public void onDestroy() {
		Log.i("location", "ZoomMapManager#onDestroy()");
		if (mBaseMap != null) {
			mBaseMap.onDestroy();
			mBaseMap = null;
		}
	}
	
	/********************* 地图基本UI操作 ***********************/
	public AMap getAMap(){
		// Raw AMap from the fragment; it stays reachable after onDestroy because mAMap is never
		// cleared.
		return mAMap;
	}

	public void setMyLocationButton(boolean isShow){
		if (mBaseMap != null){
			mBaseMap.setMyLocationButtonEnabled(isShow);
		}
	}

	public void setTiltGesturesEnabled(boolean isEnabled){
		if (mBaseMap != null){
			mBaseMap.setTiltGesturesEnabled(isEnabled);
		}
	}

	public void setTrafficEnabled(boolean isEnabled){
		if (mBaseMap != null){
			mBaseMap.setTrafficEnabled(isEnabled);
		}
	}

	public void zoomTo(float level){
		if (mBaseMap != null){
			mBaseMap.zoomTo(level);
		}
	}

	public void zoomAndCenterTo(float level, GpsLatLng latLng){
		if (mBaseMap != null){
			// Passes null as the completion callback.
			mBaseMap.zoomAndCenterTo(level, latLng, null);
		}
	}
	public void zoomAndCenterTo(float level, GpsLatLng latLng,AMap.CancelableCallback mCancelableCallback){
		if (mBaseMap != null){
			mBaseMap.zoomAndCenterTo(level, latLng, mCancelableCallback);
		}
	}

	public void setRotateGesturesEnabled(boolean isEnabled){
		if (mBaseMap != null){
			mBaseMap.setRotateGesturesEnabled(isEnabled);
		}
	}

	public void setOverlookingGesturesEnabled(boolean isEnabled){
		if (mBaseMap != null){
			mBaseMap.setOverlookingGesturesEnabled(isEnabled);
		}
	}

	public void showZoomControls(boolean isShowZoomCtrls){
		if (mBaseMap != null){
			mBaseMap.showZoomControls(isShowZoomCtrls);
		}
	}

	public void showScaleControl(boolean isShowScaleCtrl){
		if (mBaseMap != null){
			mBaseMap.showScaleControl(isShowScaleCtrl);
		}
	}

	public void setMyLocationEnabled(boolean isEnable) {
		mBaseMap.setMyLocationEnabled(isEnable);
	}

	/** 设置地图中心点 */
	public void setCenter(GpsLatLng latLng) {
		// A null latLng is ignored rather than passed on.
		if (mBaseMap != null && latLng != null){
	 		mBaseMap.setCenter(latLng);
		}
	}

    /** 获得中心点对应的经纬度 */
    public GpsLatLng getTarget() {
    	// Returns null once the map has been destroyed.
    	if (mBaseMap != null) {
    		return mBaseMap.getTarget();
    	}
    	return null;
    }
    
    /**
     * Screen position of the camera target, or null after destruction.
     */
    public Point getTargetScreen() {
    	if (mBaseMap != null) {
    		return mBaseMap.getTargetScreen();
    	}
    	return null;
    }
    /** 获得当前缩放比例 */
    public float getZoom() {
    	// Returns ZoomBaseMap's level while the map is alive; otherwise it returns the fixed level
    	// 3 below.
    	if (mBaseMap != null) {
    		return mBaseMap.getZoom();
    	}
    	
    	//default level
    	return 3f;
    }
    

	
	
	/***************************画图形相关方法******************************/
	/** 画线接口 */
	public void drawLine(@NonNull ZoomMapLineOptions options) {
		if (mBaseMap != null){
			 mBaseMap.drawLine(options);
		}
	}

	/** 清除图层的所有线段 */
	public void clearLine() {
		if (mBaseMap != null){
			mBaseMap.clearLine();
		}
	}
	
	public Polygon addPolygon(@NonNull PolygonOptions options){
		// Stays null if the map was destroyed, so callers must handle a null Polygon.
		Polygon polygon = null;
		if (mBaseMap != null){
			polygon = mBaseMap.addPolygon(options);
		}
		return polygon;
	}

	/***************************添加覆盖物的相关方法******************************/
	/**
	 * 添加大头针(图标覆盖物)接口, 可传参:ZoomMapMarker 数组
	 */
	public void addOverlayItem(@NonNull ZoomMapMarker... overlayItem) {
		if (mBaseMap != null){
			mBaseMap.addOverlayItem(overlayItem);
		}
	}

	/**
	 * 添加大头针(图标覆盖物)接口, 可传参:ZoomMapMarker 列表
	 */
	public void addOverlayItem(List<ZoomMapMarker> mapMarkers) {
		// A null list is ignored.
		if (mapMarkers==null) {
			return;
		}
		// Iterates a copy rather than the caller's list. Each marker goes through the varargs
		// overload on its own, so there is one ZoomBaseMap call per marker.
		List<ZoomMapMarker> copyToCheck = new ArrayList<ZoomMapMarker>();
		copyToCheck.addAll(mapMarkers);		
		for (ZoomMapMarker zoomMapMarker : copyToCheck) {
			addOverlayItem(zoomMapMarker);
		}
	}
	
	public void updateOverlayItem(@NonNull ZoomMapMarker... overlayItem) {
		if (mBaseMap != null){
			mBaseMap.updateOverlayItem(overlayItem);
		}
	}

	/**
	 * 修改覆盖物(大头针)图标
	 * 
	 * @param overlayItem
	 *            要修改的覆盖物
	 */
	public void updateIconForOverlay(@NonNull ZoomMapMarker overlayItem) {
		if (mBaseMap != null){
			mBaseMap.updateIconForOverlay(overlayItem);
		}
	}

	/**
	 * 清除所有标记覆盖物
	 */
	public void clearMapMarkers() {
		if (mBaseMap != null){
			mBaseMap.clearAllMapMarkers();
		}
	}

	/** 清空指定图层上标记 */
	public void clearMapMarkers(@NonNull String layer) {
		if (mBaseMap != null){
			mBaseMap.clearAllMapMarkers(layer);
		}
	}

	/** 从图层上删除一个标记 */
	public void clearMapMarker(@NonNull ZoomMapMarker marker) {
		if (mBaseMap != null){
			mBaseMap.clearMapMarker(marker);
		}
	}

	/***************************缩放地图到Range（可视范围）的方法******************************/
	/**
	 * 调整(缩放)地图到指定的对角
	 * 
	 * @param range 可见范围
	 */
	public void frameMap(@NonNull MapRange range) {
		if (mBaseMap != null) {
			mBaseMap.frameMap(range);
		}
	}
	
	/**
	 * 调整(缩放)地图到指定的对角
	 * 
	 * @param points 地图点集合
	 * @param zoom 初始缩放等级
	 */
	public void frameMap(@NonNull List<GpsLatLng> points, int zoom){
		if (mBaseMap != null){
			mBaseMap.frameMap(points, zoom);
		}
	}

	public void scrollDown(@NonNull int pixels){
		if (mBaseMap!=null) {
			mBaseMap.scrollDown(pixels);
		}
	}
	
	public void scrollRight(@NonNull int pixels){
		if (mBaseMap!=null) {
			mBaseMap.scrollRight(pixels);
		}
	}
	
	/**
	 * Fits range into a viewport of full screen width and screen height minus 48 dp, with 200 dp
	 * passed as a further pixel argument. For example, on a 1080×1920 screen where 48 dp is 144
	 * px, the viewport is 1080×1776.
	 */
	public void frameMapBySize(Context mContext,@NonNull MapRange range,ZoomBaseMap.FrameCallBack callBack){
		if (mBaseMap != null) {
			DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
			int selfWidth = metrics.widthPixels;
			int selfHeight = metrics.heightPixels - ViewUtils.dip2px(mContext, 48);
			mBaseMap.frameMap(range, selfWidth, selfHeight,
					ViewUtils.dip2px(mContext, 200), callBack);
		}
	}
	
	/**
	 * The caller supplies the viewport size directly instead of it being derived from the screen.
	 */
	public void frameMapBySize(@NonNull MapRange range,int selfWidth, int selfHeight){
		if (mBaseMap != null) {
			mBaseMap.frameMapBySize(range, selfWidth, selfHeight);
		}
	}

	/***************************自动优化地图位置和设置缩放层级******************************/
	/**
	 * 根据MapRange自动优化地图位置和设置缩放层级，使所有MapRange范围显示在界面内。
	 * 
	 * @param mContext
	 *            用于获取屏幕尺寸
	 * @param range
	 *            地理坐标可视范围
	 * @param minZoomLevel
	 *            最小地图缩放层级
	 * @param callBack
	 *            调整完成的回调
	 */
	public void frameMapByCallBack(Context mContext,@NonNull MapRange range, int minZoomLevel,ZoomBaseMap.FrameCallBack callBack) {
		if (mBaseMap != null) {
			DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
			// The viewport is screen width minus 60 dp and screen height minus 200 dp. For
			// example, 1080×1920 at 3 px per dp gives 900×1320, which is passed on together with
			// minZoomLevel.
			int selfWidth = metrics.widthPixels - ViewUtils.dip2px(mContext, 60);
			int selfHeight = metrics.heightPixels - ViewUtils.dip2px(mContext, 200);
			mBaseMap.frameMapByCallBack(range, selfWidth, selfHeight,
					callBack, minZoomLevel);
		}
	}

	/***************************界面UI位置调整相关方法******************************/
	public void showInfoWindow(@NonNull View view,@NonNull ZoomMapMarker marker){
		if (mBaseMap != null){
			mBaseMap.showPopUpInfoWindow(view, marker);
		}
	}

	/*************************** 触控事件 ******************************/
	public void setOnMapViewTouchListener(@NonNull OnMapViewTouchListener listener){
		if (mBaseMap != null){
			mBaseMap.setOnMapViewTouchListener(listener);
		}
	}

	public void setOnMarkerClickListener(@NonNull OnMapMarkerClickListener listener){
		if (mBaseMap != null){
			mBaseMap.setOnMarkerClickListener(listener);
		}
	}


	/*************************** gps  screen point 转换 ****************************/
	public GpsLatLng screenCoorToLatlng(@NonNull Point point){
		if (mBaseMap != null){
			return mBaseMap.screenCoorToLatlng(point);
		}

		// After destruction, a GpsLatLng of (0, 0) is returned rather than null.
		return new GpsLatLng(0, 0);
	}

	/**
	 * Although it shares the name of the overload above, this one converts the other way, from a
	 * coordinate to a screen Point, and falls back to (0, 0).
	 */
	public Point screenCoorToLatlng(@NonNull GpsLatLng gpsLatlng){
		if (mBaseMap != null){
			return mBaseMap.latlngToScreenCoor(gpsLatlng);
		}

		return new Point(0, 0);
	}

	/*************************** 设置和获取地图定位精度信息 ****************************/
    /** 设置最大定位精度 */
    public void setMaxAccuracy() {
    	if (mBaseMap != null) {
    		mBaseMap.setMaxAccuracy();
    	}
    }
    
    public float getMaxAccuracy(){
    	if (mBaseMap != null) {
    		return mBaseMap.getMaxAccuracy();
    	}
    	// Returns 0 once the map has been destroyed.
    	return 0.0f;
    }

	public void showAccuracy(float value){
		// Accuracy display goes through the location module, not ZoomBaseMap, so it still runs
		// after onDestroy.
		if (mMapLocation != null){
			mMapLocation.showAccuracy(value);
		}
	}

	public Circle addCarLocOverlay(GpsLatLng latlng, int radius) {
		if (mBaseMap != null) {
			// Returns the Circle drawn by ZoomBaseMap, or null after destruction.
			return mBaseMap.addCarLocOverlay(latlng, radius);
		}
		return null;
	}

	/*************************** 其他操作 ****************************/
	public void startLocate(){
		if (mMapLocation != null){
			// Also called by the onResume retry loop; exceptions propagate so that loop can catch
			// them and retry.
			mMapLocation.startLocate();
		}
	}

	public void stopLocate(){
		if (mMapLocation != null){
			mMapLocation.stopLocate();
		}
	}

	public void addDeviceLocationListener(@NonNull OnDeviceLocationLoadedListener locationCallback){
		if (mMapLocation != null){
			mMapLocation.addDeviceLocationCallback(locationCallback);
		}
	}

	public GpsLatLng getCurrLocation(){
		if (mMapLocation != null){
			return mMapLocation.getCurrDeviceLocation();
		}

		return null;
	}

	public float getCurrLocationDirection(){
		if (mMapLocation != null){
			// Heading as reported by ZoomMapLocation's getXDirection, with 0 as the fallback.
			return mMapLocation.getXDirection();
		}

		return 0;
	}

	/** 获取截图地图 */
	public void captureMap(AMap.OnMapScreenShotListener mapScreenShotListener) {
		if (mBaseMap != null) {
			// The screenshot arrives through mapScreenShotListener, not as a return value.
			mBaseMap.snapshotScope(mapScreenShotListener);
		}
    }

	public void setOnCameraChangeListener(AMap.OnCameraChangeListener onCameraChangeListener) {
		// This setter and the ones below go straight to AMap and guard only mAMap, so they still
		// reach the map after onDestroy.
		if (mAMap != null) {
			mAMap.setOnCameraChangeListener(onCameraChangeListener);
		}
    }

	public void setOnMapLoadedCallback(AMap.OnMapLoadedListener loadedCallback) {
		if (mAMap != null) {
			mAMap.setOnMapLoadedListener(loadedCallback);
		}
    }

	public void setOnMapTouchListener(AMap.OnMapTouchListener touchListener) {
		if (mAMap != null) {
			mAMap.setOnMapTouchListener(touchListener);
		}
    }

	public void setOnMapClickListener(AMap.OnMapClickListener mapClickListener) {
	    if (mAMap != null) {
	        mAMap.setOnMapClickListener(mapClickListener);
	    }
	}
	
	
}
