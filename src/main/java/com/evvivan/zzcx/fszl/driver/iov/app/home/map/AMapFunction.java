/*
 * Adds camera, marker and reverse-geocoding helpers to an AMap instance for AMapFragment. Camera
 * moves and lookups that take a Location first convert it to a LatLng. They accept it only when
 * both latitude and longitude are positive. Reverse-geocode results are passed to a single
 * FunctionListener and dropped once the activity is finishing. The last marker added is kept in
 * mMarker, so that addMarker can remove it when asked.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.home.map;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.config.Configs;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.AppHelper;

import java.util.List;

public class AMapFunction {
    private Activity mActivity;
    private FunctionListener mFunctionListener;
    /**
     * Zoom level used by moveCamera(LatLng) when none is given.
     */
    private int level = 14;
    private AMap aMap;
    /**
     * Most recently added marker, from either addMarker or addSendCarMarker.
     */
    private Marker mMarker;

    public AMapFunction(Activity activity, AMap aMap) {
        this.mActivity = activity;
        this.aMap = aMap;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * After this, any call that touches the map or the activity dereferences null, so no other
     * method may be used.
     */
    public void onDestroy() {
        mActivity = null;
        aMap = null;
    }

    /**
     * Builds bounds that contain every point and animates the camera to fit them, keeping padding
     * pixels from each edge. A null list leaves the camera where it is.
     */
    public void autoMoveCover(List<LatLng> lats, int padding) {
        if (lats == null)
            return;
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i < lats.size(); i++) {
            builder.include(lats.get(i));
        }
        aMap.animateCamera( CameraUpdateFactory.newLatLngBounds( builder.build(), padding));

    }

    public void moveCamera(Location location) {
        if (location == null)
            return;
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        // Only positive coordinates pass. (29.5, 106.5) moves the camera, but (-33.8, 151.2) or a
        // zeroed fix is ignored.
        if (latitude > 0 && longitude > 0) {
            LatLng latLng = new LatLng(latitude, longitude);
            moveCamera(latLng);
        }
    }

    public void moveCamera(LatLng latLng) {
        moveCamera(latLng, level);
    }

    public void moveCamera(LatLng latLng, int level) {
        if (latLng == null)
            return;
        CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(latLng, level);
        aMap.animateCamera(cu);
    }

    /**
     * Applies the same positive-coordinate filter as moveCamera(Location) before the lookup.
     */
    public void onMapClick(Location location, boolean loaddingEnable) {
        if (location == null)
            return;
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        if (latitude > 0 && longitude > 0) {
            LatLng latLng = new LatLng(latitude, longitude);
            onMapClick(latLng, loaddingEnable);
        }
    }

    public void onMapClick(final LatLng latLng, final boolean loaddingEnable) {
        // With loaddingEnable set, the camera moves to the point first. It goes through
        // moveCamera(Location), so the positive-coordinate filter applies there too.
        if (loaddingEnable) {
            Location location = new Location("search");
            location.setLatitude(latLng.latitude);
            location.setLongitude(latLng.longitude);
            moveCamera(location);
        }
        AMapUtils.geocodeSearch(mActivity, latLng, new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                // Results that arrive after the activity starts finishing are dropped.
                if (mActivity.isFinishing())
                    return;
                // Only a result with the SDK success code reaches the listener; failures are
                // silent.
                if (i == Configs.AMAP_SUCCESS_CODE && mFunctionListener != null)
                    mFunctionListener.onRegeocodeSearched(latLng, regeocodeResult);
                if (loaddingEnable) {
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });
    }


    public void setFunctionListener(FunctionListener functionListener) {
        this.mFunctionListener = functionListener;
    }

    public Marker addMarker(int resId, LatLng latLng) {
        return addMarker(resId, latLng, false);
    }

    /**
     * Places a marker whose icon is a rendered view showing msg. Any earlier marker is kept on the
     * map; only the mMarker reference moves to the new one.
     */
    public Marker addSendCarMarker(String msg, LatLng latLng) {
        if (latLng != null) {
            MarkerOptions markerOptions = new MarkerOptions();// 设置Marker覆盖物的属性
            markerOptions.position(latLng);//经纬度对象
            markerOptions.icon(getBitmapSendCarDescriptor(msg)); //图标
            mMarker = aMap.addMarker(markerOptions);
            mMarker.setObject(true);// 设置marker标识
            return mMarker;
        }
        return null;
    }

    /**
     * With remove set, only the previous mMarker is removed, and only if it is visible. Markers
     * added before it stay on the map.
     */
    public Marker addMarker(int resId, LatLng latLng, boolean remove) {
        if (latLng != null) {
            if (remove) {
                if (mMarker != null && mMarker.isVisible())
                    mMarker.remove();
            }
            MarkerOptions markerOptions = new MarkerOptions();// 设置Marker覆盖物的属性
            markerOptions.position(latLng);//经纬度对象
            markerOptions.icon(BitmapDescriptorFactory.fromResource(resId)); //图标
            mMarker = aMap.addMarker(markerOptions);
            mMarker.setObject(true);// 设置marker标识
            return mMarker;
        }
        return null;
    }

    /**
     * Inflates the car-marker layout with the application context, sets msg as its text and turns
     * the view into a marker bitmap.
     */
    public BitmapDescriptor getBitmapSendCarDescriptor(String msg) {
        Context context = AppHelper.getInstance().getContext();
        if (context != null) {
            View io_view = LayoutInflater.from(context).inflate(R.layout.layout_map_car_marker, null, false);
            ((TextView) io_view.findViewById(R.id.tv_content)).setText(msg);
            return BitmapDescriptorFactory.fromView(io_view);
        }
        // Without an application context, the marker falls back to the default marker image, and the
        // text is not shown.
        return BitmapDescriptorFactory.defaultMarker();
    }

    public interface FunctionListener {
        void onRegeocodeSearched(LatLng latLng, RegeocodeResult regeocodeResult);
    }
}
