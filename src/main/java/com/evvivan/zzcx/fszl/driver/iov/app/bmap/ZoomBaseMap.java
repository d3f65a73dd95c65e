/*
 * Wraps an AMap instance to set the camera, gestures, location style, polylines, polygons, circles
 * and model-backed markers. Markers are built from ZoomMapMarker models and kept in a
 * Marker-to-model map, and click handling, icon updates, removal and pop-up windows all look
 * models up there by reference. Framing a range is a two-step animation: the camera first moves to
 * the range centre, then an internal Handler applies the bounds update 200 ms later and, when a
 * FrameCallBack was given, calls it later still. The Handler also delays info windows, and
 * onDestroy drops it so later framing and pop-up requests do nothing.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.bmap;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.Projection;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.listener.OnMapMarkerClickListener;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.listener.OnMapViewTouchListener;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.model.MapRange;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.model.ZoomMapLineOptions;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.model.ZoomMapMarker;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.util.ZoomMapUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.AppUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ImageUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.SharedPreferencesUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.cartrace.GpsLatLng;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ZoomBaseMap implements AMap.InfoWindowAdapter {

    /**
     * Stroke and fill of the my-location accuracy circle share one blue hue; the fill uses alpha
     * 38 of 255 so the map stays visible beneath it.
     */
    private static final int STROKE_COLOR = Color.argb(128, 0, 178, 255);
    private static final int FILL_COLOR = Color.argb(38, 0, 178, 255);
    /**
     * What-codes for messages handled by mHandler; types 3 and 4 are the two later steps of a
     * framing sequence that has a callback.
     */
    private final int MESSAGE_TYPE_INFO_WINDOW = 1;
    private final int MESSAGE_TYPE_ANIM_MAP_STATUS = 2;
    private final int MESSAGE_TYPE_ANIM_MAP_BEFORE_AGAIN = 3;
    private final int MESSAGE_TYPE_ANIM_MAP_AFTER_AGAIN = 4;

    private Context mContext = null;
    private AMap mAMap = null;
    private UiSettings mUiSettings;
    private List<Polyline> mPolylines = new ArrayList<>();
    /**
     * Links each map Marker back to the model it was built from; keys are the Markers, so finding
     * a model's marker means scanning the values and comparing them by reference.
     */
    private Map<Marker, ZoomMapMarker> mMapMarkerMap = new HashMap<>();
    /**
     * Marker whose info window the pending type 1 message shows; set by showPopUpInfoWindow.
     */
    private Marker mMarker;
    /**
     * The single view that getInfoWindow returns for whichever marker opens a window.
     */
    private View mPopUpInfoWindow;


    /**
     * Read when a type 4 message arrives, not when it was queued, so a later frame call replaces
     * the callback that an earlier pending sequence would fire.
     */
    private FrameCallBack mFrameCallBack;

    /**
     * Whole zoom levels from 21 down to 3; setMaxAccuracy uses the index of the bracket holding
     * the current zoom as the power of two that divides the measured distance.
     */
    public static final int[] SCALE_LEVEL = new int[]{21, 20, 19, 18, 17, 16, 15,
            14, 13, 12, 11, 10, 9, 8, 7, 6, 5, 4, 3};

    private OnMapViewTouchListener mOnMapViewTouchListener = null;

    /**
     * Stays 0 until setMaxAccuracy finds a zoom bracket; later calls that find none keep the
     * previous value.
     */
    private float mMaxAccuracy = 0f;

    public ZoomBaseMap(Context context, AMap aMap) {
        mContext = context;
        mAMap = aMap;
        mUiSettings = mAMap.getUiSettings();
        // mHandler is a field initializer, so although it is declared at the end of the class it
        // is already set when init runs here.
        init();
    }

    private void init() {
        // The last saved position is applied at zoom 13 only when latitude or longitude is above
        // 1; otherwise the camera stays where the map put it.
        GpsLatLng gpsLatLng = SharedPreferencesUtils.getLastLatlng(mContext);
        if (gpsLatLng.latitude > 1 || gpsLatLng.longitude > 1) {
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(gpsLatLng.latitude,
                    gpsLatLng.longitude), 13);
            mAMap.animateCamera(cameraUpdate);
        }
        setRotateGesturesEnabled(false);
        setOverlookingGesturesEnabled(false);
        showZoomControls(false);
        showScaleControl(false);
        mAMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                if (mOnMapViewTouchListener != null) {
                    mOnMapViewTouchListener.onTouch(motionEvent);
                }
            }
        });
        setMyLocationConfiguration();
    }

    /**
     * Called from init after the gesture and control settings; calling it again reapplies the same
     * style.
     */
    public void setMyLocationConfiguration() {
        MyLocationStyle style = new MyLocationStyle();
        style.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.map_location));
        style.strokeColor(STROKE_COLOR);// 设置圆形的边框颜色
        style.myLocationType(5);
        style.strokeWidth(2.0f);// 设置圆形的边框粗细
        style.radiusFillColor(FILL_COLOR);// 设置圆形的填充颜色
        mAMap.setMyLocationStyle(style);

        // Devices from these makers get the map logo raised 100 from the bottom edge; others keep
        // the default margin.
        if (AppUtils.isOppoDevice() || AppUtils.isOnePlusDevice() || AppUtils.isRealmeDevice()) {
            mAMap.getUiSettings().setLogoBottomMargin(100);
        }

    }

    public void setOnMapViewTouchListener(OnMapViewTouchListener onMapViewTouchListener) {
        mOnMapViewTouchListener = onMapViewTouchListener;
    }

    public void setOnMarkerClickListener(final OnMapMarkerClickListener listener) {
        if (mAMap != null) {
            // Returning true consumes the click; returning false, when there is no listener or
            // marker, leaves the click to the map's default handling.
            mAMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    if (listener != null && marker != null) {
                        // A marker with a snippet opens its window and still notifies the
                        // listener. Without a snippet, a click on a marker whose window is open
                        // only closes it and does not notify; any other click notifies. The model
                        // passed is null for markers not added through addOverlayItem.
                        if (marker.getSnippet() != null) {
                            marker.showInfoWindow();
                        } else if (marker.isInfoWindowShown()) {
                            marker.hideInfoWindow();
                            return true;
                        }
                        listener.onMapMarkerClick(mMapMarkerMap.get(marker));
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        }
    }

    public void setMyLocationButtonEnabled(boolean mEnable) {
        if (mUiSettings != null) {
            mUiSettings.setMyLocationButtonEnabled(mEnable);
        }

    }

    public void setTiltGesturesEnabled(boolean mEnable) {
        if (mUiSettings != null) {
            mUiSettings.setTiltGesturesEnabled(mEnable);
        }

    }

    public void setTrafficEnabled(boolean mEnable) {
        if (mAMap != null) {
            mAMap.setTrafficEnabled(mEnable);
        }
    }

    public void zoomTo(float mLevel) {
        CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo(mLevel);
        if (mAMap != null) {
            mAMap.animateCamera(cameraUpdate);
        }
    }

    /**
     * Does nothing for a null position; the callback, when given, is handed to the animation so it
     * hears when the animation finishes or is cancelled.
     */
    public void zoomAndCenterTo(float mLevel, GpsLatLng tmdtMapLatLng, AMap.CancelableCallback mCancelableCallback) {
        if (tmdtMapLatLng == null) {
            return;
        }
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                new LatLng(tmdtMapLatLng.latitude, tmdtMapLatLng.longitude), mLevel);
        if (mAMap != null) {
            if (mCancelableCallback != null) {
                mAMap.animateCamera(cameraUpdate, mCancelableCallback);
            } else {
                mAMap.animateCamera(cameraUpdate);
            }
        }
    }

    public void setRotateGesturesEnabled(boolean mEnable) {
        if (mAMap != null) {
            mUiSettings.setRotateGesturesEnabled(mEnable);
        }
    }

    public void setOverlookingGesturesEnabled(boolean mEnable) {
        // 不做任何设置
    }

    public void showZoomControls(boolean mEnable) {
        if (mAMap != null) {
            mUiSettings.setZoomControlsEnabled(mEnable);
        }
    }

    public void showScaleControl(boolean mEnable) {
        if (mAMap != null) {
            mUiSettings.setScaleControlsEnabled(mEnable);
        }
    }

    public void setMyLocationEnabled(boolean mEnable) {
        if (mAMap != null) {
            mAMap.setMyLocationEnabled(mEnable);
        }
    }

    public void setCenter(@NonNull GpsLatLng tmdtMapLatLng) {
        if (mAMap != null) {
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(new LatLng
                    (tmdtMapLatLng.latitude, tmdtMapLatLng.longitude));
            mAMap.animateCamera(cameraUpdate);
        }
    }

    /**
     * Returns null rather than a default when the map or camera position is missing, unlike
     * getZoom.
     */
    public GpsLatLng getTarget() {
        if (mAMap != null && mAMap.getCameraPosition() != null) {
            LatLng latLng = mAMap.getCameraPosition().target;
            return new GpsLatLng(latLng.latitude, latLng.longitude);
        }
        return null;
    }

    public Point getTargetScreen() {
        if (mAMap != null && mAMap.getProjection() != null) {
            if (mAMap.getCameraPosition() != null) {
                return mAMap.getProjection().
                        toScreenLocation(mAMap.getCameraPosition().target);
            }
        }
        return null;
    }

    public float getZoom() {
        if (mAMap != null && mAMap.getCameraPosition() != null) {
            return mAMap.getCameraPosition().zoom;
        }
        // The fallback 3 matches the lowest entry in SCALE_LEVEL.
        return 3;
    }

    public void drawLine(ZoomMapLineOptions tmdtMapLineOptions) {
        // Null or empty point lists draw nothing.
        if (tmdtMapLineOptions == null || tmdtMapLineOptions.points == null ||
                tmdtMapLineOptions.points.isEmpty()) {
            return;
        }
        // A single point is added a second time so the polyline gets two vertices, e.g. [A]
        // becomes [A, A]; this changes the caller's list in place.
        if (tmdtMapLineOptions.points.size() == 1) {
            GpsLatLng carLoc = tmdtMapLineOptions.points.get(0);
            tmdtMapLineOptions.points.add(carLoc);
        }
        List<LatLng> lineList = new ArrayList<>();
        for (GpsLatLng tmdtLatLng : tmdtMapLineOptions.points) {
            lineList.add(new LatLng(tmdtLatLng.latitude, tmdtLatLng.longitude));
        }
        // Each drawn line is kept in mPolylines so that clearLine can later remove it from the
        // map.
        Polyline traceTMDTPolyline = mAMap.addPolyline(
                new PolylineOptions().
                        setCustomTexture(BitmapDescriptorFactory //设置自定义路线纹理
                                .fromResource(R.drawable.map2))
                        .addAll(lineList)
                        .useGradient(true)
                        .width(25));
        if (mAMap != null) {
            mPolylines.add(traceTMDTPolyline);
        }
    }

    public void clearLine() {
        if (mPolylines != null) {
            // Removes each line from the map before emptying the list, so no drawn line is left
            // without a handle.
            for (Polyline polyline : mPolylines) {
                polyline.remove();
            }
            mPolylines.clear();
        }
    }

    public Polygon addPolygon(@NonNull PolygonOptions options) {
        // Overwrites any stroke and fill already set on the caller's options before the polygon is
        // added.
        options.strokeWidth(2f)
                .strokeColor(Color.argb(204, 0, 178, 255))
                .fillColor(Color.argb(38, 0, 178, 255));
        return mAMap.addPolygon(options);
    }


    /**
     * Null models, and models for which no options are built, are skipped; adding the same model
     * twice creates two markers that both map to it.
     */
    public void addOverlayItem(@NonNull ZoomMapMarker... mapMarkers) {
        for (ZoomMapMarker mapMarker : mapMarkers) {
            if (mapMarker == null) {
                continue;
            }
            MarkerOptions options = ZoomMapUtils.buildMarkerOptions(mapMarker);
            if (mAMap != null && options != null) {
                Marker marker = mAMap.addMarker(options);
                if (mapMarker.isTop()) {
                    marker.setToTop();
                }
                mMapMarkerMap.put(marker, mapMarker);
            }
        }
    }

    /**
     * Compares models by reference and updates only the first marker found; with no match nothing
     * changes. A bitmap is used before a view, and a view before the resource id.
     */
    public void updateIconForOverlay(ZoomMapMarker tmdtMapMarker) {

        Iterator iter = mMapMarkerMap.keySet().iterator();
        while (iter.hasNext()) {
            Marker key = (Marker) iter.next();
            ZoomMapMarker value = mMapMarkerMap.get(key);
            if (value != tmdtMapMarker) {
                continue;
            } else {
                BitmapDescriptor descriptor;
                if (tmdtMapMarker.getMarkerBitmap() != null) {
                    descriptor = BitmapDescriptorFactory.fromBitmap(tmdtMapMarker.getMarkerBitmap());
                } else if (tmdtMapMarker.getMarkerView() != null) {
                    descriptor = BitmapDescriptorFactory.fromView(tmdtMapMarker.getMarkerView());
                } else {
                    descriptor = BitmapDescriptorFactory.fromResource(tmdtMapMarker.getMarkerSrcId());
                }
                if (descriptor != null) {
                    key.setIcon(descriptor);
                }
                break;
            }
        }
    }

    public void updateOverlayItem(@NonNull ZoomMapMarker... mapMarkers) {
        reSetMarkers(mapMarkers);
    }

    /**
     * Each stored marker is checked against every given model by reference; on a match it gets
     * position (when present), z-index, title, anchor, flags and icon copied from the model.
     * Unlike updateIconForOverlay, a view icon is first turned into a bitmap through ImageUtils.
     */
    private void reSetMarkers(ZoomMapMarker... mapMarkers) {
        List<Marker> markerList = new ArrayList<>();
        boolean b = false;
        Iterator iter = mMapMarkerMap.keySet().iterator();
        while (iter.hasNext()) {
            Marker key = (Marker) iter.next();
            for (ZoomMapMarker mapMarker : mapMarkers) {
                ZoomMapMarker value = mMapMarkerMap.get(key);
                if (value != mapMarker) {
                    continue;
                } else {
                    if (mapMarker.getLatLng() != null) {
                        key.setPosition(new LatLng(mapMarker.getLatLng().latitude,
                                mapMarker.getLatLng().longitude));
                    }
                    key.setZIndex(mapMarker.getZIndex());
                    key.setTitle(mapMarker.getTitle());
                    key.setAnchor(mapMarker.getAnchorX(), mapMarker.getAnchorY());
                    key.setPerspective(mapMarker.isPerspective());
                    key.setInfoWindowEnable(mapMarker.isHasInfoWindowShowed());
                    key.setFlat(mapMarker.isFlat());
                    if (mapMarker.isTop()) {
                        key.setToTop();
                    }

                    BitmapDescriptor descriptor;
                    if (mapMarker.getMarkerBitmap() != null) {
                        descriptor = BitmapDescriptorFactory.fromBitmap(mapMarker.getMarkerBitmap());
                    } else if (mapMarker.getMarkerView() != null) {
                        descriptor = BitmapDescriptorFactory.fromBitmap(
                                ImageUtils.convertViewToBitmap(mapMarker.getMarkerView()));
                    } else {
                        descriptor = BitmapDescriptorFactory.fromResource(mapMarker.getMarkerSrcId());
                    }
                    key.setIcon(descriptor);
                    markerList.add(key);
                    b = true;
                }
            }
        }

        // New markers are created only when no given model matched any stored marker; if at least
        // one matched, the unmatched models are not added.
        if (!b) {
            addOverlayItem(mapMarkers);
        }
    }



    /**
     * Removes each marker from the map before clearing the lookup, so none stay drawn without a
     * model.
     */
    public void clearAllMapMarkers() {
        if (mMapMarkerMap != null && mMapMarkerMap.keySet().size() > 0) {
            Iterator iter = mMapMarkerMap.keySet().iterator();
            while (iter.hasNext()) {
                Object o = iter.next();
                if (o instanceof Marker) {
                    ((Marker) o).remove();
                }
            }
            mMapMarkerMap.clear();
        }
    }

    /**
     * Compares the model's type with equals, so the type argument must not be null.
     */
    public void clearAllMapMarkers(@NonNull String type) {
        List<Marker> markerList = new ArrayList<>();
        if (mMapMarkerMap != null && mMapMarkerMap.keySet().size() > 0) {
            Iterator iter = mMapMarkerMap.keySet().iterator();
            while (iter.hasNext()) {
                Object o = iter.next();
                if (o instanceof Marker) {
                    Marker marker = (Marker) o;
                    ZoomMapMarker mapMarker = mMapMarkerMap.get(marker);
                    if (type.equals(mapMarker.getType())) {
                        markerList.add(marker);
                    }
                }
            }
        }

        // Removal happens after the scan because removing keys from the map while its key-set
        // iterator is running would throw ConcurrentModificationException.
        for (Marker marker : markerList) {
            mMapMarkerMap.remove(marker);
            marker.remove();
        }

    }

    public void clearMapMarker(@NonNull ZoomMapMarker tmdtMapMarker) {
        if (mMapMarkerMap != null && mMapMarkerMap.keySet().size() > 0) {
            Iterator<Map.Entry<Marker, ZoomMapMarker>> iterator =
                    mMapMarkerMap.entrySet().iterator();
            Map.Entry<Marker, ZoomMapMarker> entry;
            Marker marker;
            while (iterator.hasNext()) {
                entry = iterator.next();
                marker = entry.getKey();
                ZoomMapMarker value = entry.getValue();
                // Stops right after removing, since going on with this iterator after a direct map
                // removal would throw ConcurrentModificationException; only the first marker found
                // for the model is removed.
                if (value == tmdtMapMarker) {
                    mMapMarkerMap.remove(marker);
                    marker.remove();
                    break;
                }
            }
        }
    }



    /**
     * Moves the camera at once, without animation, by the given pixel amount; scrollRight does the
     * same horizontally.
     */
    public void scrollDown(int scroll) {
        CameraUpdate cameraUpdate = CameraUpdateFactory.scrollBy(0, scroll);
        mAMap.moveCamera(cameraUpdate);
    }

    public void scrollRight(int scroll) {
        CameraUpdate cameraUpdate = CameraUpdateFactory.scrollBy(scroll, 0);
        mAMap.moveCamera(cameraUpdate);
    }


    /**
     * The int argument is passed as the padding of the bounds update, not used as a zoom level.
     */
    public void frameMap(List<GpsLatLng> latLngList, int zoom) {
        LatLngBounds.Builder latLngBounds = new LatLngBounds.Builder();
        for (GpsLatLng tmdtLatLng : latLngList) {
            latLngBounds.include(new LatLng(tmdtLatLng.latitude, tmdtLatLng.longitude));
        }
        mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds.build(), zoom));
    }


    /**
     * Both short overloads go to the public five-argument frameMap with no callback and zero
     * delay, so only the bounds update with the 150 margin follows, 200 ms later.
     */
    public void frameMap(MapRange range) {
        frameMap(range, 0, 0, null, 0);
    }

    public void frameMap(MapRange range, int paddingX, int paddingY) {
        frameMap(range, paddingX, paddingY, null, 0);
    }

    /**
     * Goes to the private variant, which subtracts bottomPadding from paddingY, with the callback
     * delay fixed at 200.
     */
    public void frameMap(MapRange range, int paddingX, int paddingY, final int bottomPadding,
                         FrameCallBack frameCallBack) {
        frameMap(range, paddingX, paddingY, bottomPadding, frameCallBack, 200);
    }

    public void frameMapByCallBack(MapRange range, int paddingX, int paddingY,
                                   FrameCallBack frameCallBack, int delay) {
        frameMap(range, paddingX, paddingY, frameCallBack, delay);
    }


    /**
     * The bounds update uses a fixed 150 margin whatever paddingX and paddingY are. With a
     * callback, the centre animation runs now, the bounds update 200 ms later and the callback
     * delay plus 200 ms after that; e.g. delay 200 fires the callback about 600 ms after the call.
     */
    public void frameMap(MapRange range, int paddingX, int paddingY, FrameCallBack frameCallBack,
                         int delay) {
        // A null range does nothing and the callback is not called.
        if (range == null) {
            return;
        }
        // Stored before the branches so both the delayed path and the immediate path fire this
        // callback.
        mFrameCallBack = frameCallBack;
        if (range.northeastLatLng != null && range.southwestLatLng != null) {
            LatLng northEast = new LatLng(range.northeastLatLng.latitude, range
                    .northeastLatLng.longitude);
            LatLng southWest = new LatLng(range.southwestLatLng.latitude, range
                    .southwestLatLng.longitude);
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(new LatLngBounds
                            .Builder().include(northEast).include(southWest).build(),
                    150);

            CameraUpdate dt = CameraUpdateFactory.newLatLng(new LatLng(range.centerLatLng.latitude,
                    range.centerLatLng.longitude));
            // Nothing is animated or queued once onDestroy has cleared mHandler.
            if (mAMap != null && mHandler != null) {
                mAMap.animateCamera(dt);
                Message message = new Message();
                if (mFrameCallBack != null) {
                    message.obj = cameraUpdate;
                    message.what = MESSAGE_TYPE_ANIM_MAP_BEFORE_AGAIN;
                    message.arg1 = delay;
                    mHandler.sendMessageDelayed(message, 200);
                } else {
                    message.obj = cameraUpdate;
                    message.what = MESSAGE_TYPE_ANIM_MAP_STATUS;
                    mHandler.sendMessageDelayed(message, 200);
                }
            }
        } else {
            // Without both corners the camera only recentres when a centre exists, and the
            // callback fires at once instead of after a delay.
            if (range.centerLatLng != null) {
                CameraUpdate dt = CameraUpdateFactory.newLatLng(new LatLng(range.centerLatLng
                        .latitude, range.centerLatLng.longitude));
                if (mAMap != null) {
                    mAMap.animateCamera(dt);
                }
                if (mFrameCallBack != null) {
                    mFrameCallBack.callBack();
                }
            } else {
                if (mFrameCallBack != null) {
                    mFrameCallBack.callBack();
                }
            }

        }
    }

    /**
     * Follows the same sequence as the public variant, but the bounds update is built from
     * paddingX and paddingY minus offset, with a 150 margin; e.g. paddingX 1080, paddingY 1920 and
     * offset 400 give 1080 and 1520.
     */
    private void frameMap(MapRange range, int paddingX, int paddingY, final int offset,
                          FrameCallBack frameCallBack, int delay) {
        if (range == null) {
            return;
        }
        mFrameCallBack = frameCallBack;
        if (range.northeastLatLng != null && range.southwestLatLng != null) {
            LatLng northEast = new LatLng(range.northeastLatLng.latitude, range
                    .northeastLatLng.longitude);
            LatLng southWest = new LatLng(range.southwestLatLng.latitude, range
                    .southwestLatLng.longitude);
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds
                    (new LatLngBounds.Builder().include(northEast).include(southWest).build(),
                            paddingX, paddingY - offset, 150);

            CameraUpdate dt = CameraUpdateFactory.newLatLng(new LatLng(
                    range.centerLatLng.latitude, range.centerLatLng.longitude));
            if (mAMap != null && mHandler != null) {
                mAMap.animateCamera(dt);
                Message message = new Message();
                if (mFrameCallBack != null) {
                    message.obj = cameraUpdate;
                    message.what = MESSAGE_TYPE_ANIM_MAP_BEFORE_AGAIN;
                    message.arg1 = delay;
                    mHandler.sendMessageDelayed(message, 200);
                } else {
                    message.obj = cameraUpdate;
                    message.what = MESSAGE_TYPE_ANIM_MAP_STATUS;
                    mHandler.sendMessageDelayed(message, 200);
                }
            }
        } else {
            if (range.centerLatLng != null) {
                CameraUpdate dt = CameraUpdateFactory.newLatLng(new LatLng(range.centerLatLng
                        .latitude, range.centerLatLng.longitude));
                if (mAMap != null) {
                    mAMap.animateCamera(dt);
                }
                if (mFrameCallBack != null) {
                    mFrameCallBack.callBack();
                }
            } else {
                if (mFrameCallBack != null) {
                    mFrameCallBack.callBack();
                }
            }

        }
    }

    /**
     * Converts a pixel position to coordinates through the current projection; toScreenLocation
     * below does the reverse.
     */
    private LatLng toGeoLocation(int x, int y) {
        Point point = new Point(x, y);
        return mAMap.getProjection().fromScreenLocation(point);
    }

    private Point toScreenLocation(LatLng latLng) {
        return mAMap.getProjection().toScreenLocation(latLng);
    }

    /**
     * 将范围显示在屏幕中，paddingX和paddingY都为0时留白20，否则留白150
     */
    public void frameMapBySize(MapRange range, int paddingX, int paddingY) {
        if (range == null) {
            return;
        }
        // Unlike frameMap, nothing moves when a corner is missing; there is no fallback to the
        // centre.
        if (range.northeastLatLng != null && range.southwestLatLng != null) {
            LatLng northEast = new LatLng(range.northeastLatLng.latitude,
                    range.northeastLatLng.longitude);
            LatLng southWest = new LatLng(range.southwestLatLng.latitude,
                    range.southwestLatLng.longitude);
            LatLngBounds latLngBounds = new LatLngBounds.Builder().include(northEast).include
                    (southWest).build();
            CameraUpdate cameraUpdate;
            if (paddingX == 0 && paddingY == 0) {
                cameraUpdate = CameraUpdateFactory.newLatLngBounds(latLngBounds, 20);
            } else {
                cameraUpdate = CameraUpdateFactory.newLatLngBounds(latLngBounds, 150);
            }
            if (mAMap != null) {
                mAMap.animateCamera(cameraUpdate);
            }
        }
    }

    /**
     * Does nothing for null arguments or after onDestroy.
     */
    public void showPopUpInfoWindow(View view, ZoomMapMarker marker) {
        if (view == null || marker == null) {
            return;
        }
        if (mHandler == null) {
            return;
        }
        mPopUpInfoWindow = view;
        // The whole map is scanned, so if several markers share the model the last one visited is
        // used; with no match mMarker keeps its earlier value.
        Iterator iter = mMapMarkerMap.keySet().iterator();
        while (iter.hasNext()) {
            Marker key = (Marker) iter.next();
            ZoomMapMarker value = mMapMarkerMap.get(key);
            if (value == marker) {
                mMarker = key;
            }
        }
        // Registering this class makes the map ask getInfoWindow, which returns the stored view
        // for any marker.
        mAMap.setInfoWindowAdapter(this);
        // The window is opened 300 ms later by the Handler rather than straight away.
        mHandler.sendEmptyMessageDelayed(MESSAGE_TYPE_INFO_WINDOW, 300);
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return mPopUpInfoWindow;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * Falls back to (0, 0) when there is no projection or no result, so callers cannot tell a
     * failure from a real point at those coordinates.
     */
    public GpsLatLng screenCoorToLatlng(@NonNull Point point) {
        Projection projection = mAMap.getProjection();
        LatLng latLng = null;
        if (projection != null) {
            latLng = projection.fromScreenLocation(point);
        }
        if (latLng != null) {
            return new GpsLatLng(latLng.latitude, latLng.longitude);
        }
        return new GpsLatLng(0, 0);
    }

    /**
     * Uses the same (0, 0) fallback for screen points.
     */
    public Point latlngToScreenCoor(@NonNull GpsLatLng gpsLatLng) {
        Projection projection = mAMap.getProjection();
        Point point = null;
        if (projection != null) {
            point = projection.toScreenLocation(
                    new LatLng(gpsLatLng.latitude, gpsLatLng.longitude));
        }
        if (point != null) {
            return point;
        }
        return new Point(0, 0);
    }

    void snapshotScope(AMap.OnMapScreenShotListener listener) {
        mAMap.getMapScreenShot(listener);
    }

    /**
     * Measures the ground distance from the camera target to the left screen edge at the same
     * height, then picks the zoom bracket that holds the current zoom. For zoom 15.5 the loop
     * stops at i = 6, where 16 >= 15.5 > 15, so index 5 is used and the distance is divided by 32.
     * Zoom exactly 3 uses the last index, 18; zoom above 21 or below 3 matches nothing and leaves
     * mMaxAccuracy unchanged.
     */
    void setMaxAccuracy() {
        GpsLatLng center = getTarget();
        GpsLatLng location1 = screenCoorToLatlng(new Point(0, getTargetScreen().y));
        double length = ZoomMapUtils.getDistance(location1, center);
        // A negative distance from ZoomMapUtils keeps the previous value.
        if (length < 0) {
            return;
        }
        float level = getZoom();
        if (level == SCALE_LEVEL[SCALE_LEVEL.length - 1]) {
            mMaxAccuracy = getAccuracy(length, SCALE_LEVEL.length - 1);
        } else {
            for (int i = 1; i < SCALE_LEVEL.length; i++) {
                if (level <= SCALE_LEVEL[i - 1] && level > SCALE_LEVEL[i]) {
                    mMaxAccuracy = getAccuracy(length, i - 1);
                    break;
                }
            }
        }
    }

    /**
     * Rounds length / 2^i to one decimal with Locale.ROOT, so the text always uses a dot that
     * Float.parseFloat accepts whatever the device locale. Results above 5 are reduced by 5; e.g.
     * length 1600 and i 5 give 50.0, returned as 45.0.
     */
    private float getAccuracy(double length, int i) {
        DecimalFormat df = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.ROOT));
        float accuracy = Float.parseFloat(df.format(length / (Math.pow(2, i))));
        if (accuracy > 5) {
            accuracy -= 5;
        }
        return accuracy;
    }

    float getMaxAccuracy() {
        return mMaxAccuracy;
    }

    /**
     * Returns null for a null location, a missing map, or when no circle options are built.
     */
    Circle addCarLocOverlay(GpsLatLng newCarLoc, int accuracy) {
        if (newCarLoc == null) {
            return null;
        }
        CircleOptions options = ZoomMapUtils.buildCircleOptions(newCarLoc, accuracy);
        if (mAMap != null && options != null) {
            return mAMap.addCircle(options);
        } else {
            return null;
        }
    }


    /**
     * Clears the model lookup without removing markers from the map. Dropping pending messages and
     * the Handler stops queued framing steps, callbacks and info windows, and makes later frameMap
     * and showPopUpInfoWindow calls do nothing.
     */
    public void onDestroy() {
        if (mMapMarkerMap != null) {
            mMapMarkerMap.clear();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    /**
     * Called when a framing request finishes: after the delayed bounds step, or at once when the
     * range lacks a corner.
     */
    public interface FrameCallBack {
        void callBack();
    }


    /**
     * Created without an explicit Looper, so its messages run on the thread that built this
     * object.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_TYPE_INFO_WINDOW:
                    if (mMarker != null) {
                        mMarker.showInfoWindow();
                    }
                    break;
                case MESSAGE_TYPE_ANIM_MAP_STATUS:
                    CameraUpdate cameraUpdate = (CameraUpdate) msg.obj;
                    if (mAMap != null && cameraUpdate != null) {
                        mAMap.animateCamera(cameraUpdate);
                    }
                    break;
                // Applies the bounds update, then schedules the callback step msg.arg1 + 200 ms
                // later.
                case MESSAGE_TYPE_ANIM_MAP_BEFORE_AGAIN:
                    CameraUpdate cameraUpdate1 = (CameraUpdate) msg.obj;
                    if (mAMap != null && cameraUpdate1 != null) {
                        mAMap.animateCamera(cameraUpdate1);
                    }
                    Message message = mHandler.obtainMessage(MESSAGE_TYPE_ANIM_MAP_AFTER_AGAIN);
                    mHandler.sendMessageDelayed(message, msg.arg1 + 200);
                    break;
                case MESSAGE_TYPE_ANIM_MAP_AFTER_AGAIN:
                    if (mFrameCallBack != null) {
                        mFrameCallBack.callBack();
                    }
                    break;
            }
        }
    };
}
