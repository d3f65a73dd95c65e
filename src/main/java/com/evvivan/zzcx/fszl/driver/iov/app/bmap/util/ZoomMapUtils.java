/*
 * Map helpers over GpsLatLng: bounding boxes for point lists, a box centred on a track's last
 * point, distance, coordinate conversion, and builders for AMap marker and circle options.
 * getCarDynamicMapRange builds on getMapRange and the point reflection in getLatLng. Both distance
 * methods return -1 when a location is missing. coordinateFromWgs84ToGaoDe writes the converted
 * values back into the object it is given.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.bmap.util;

import android.content.Context;
import android.support.annotation.NonNull;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.model.MapRange;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.model.ZoomMapMarker;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.AppHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.util.SharedPreferencesUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.cartrace.GpsLatLng;

import java.util.List;

public class ZoomMapUtils {


    /**
     * 求originLatLng关于latLng的对称点
     */
    private static GpsLatLng getLatLng(GpsLatLng latLng, GpsLatLng originLatLng) {
        // Reflects originLatLng through latLng as 2*center - origin. Center (30,120) with origin
        // (31,121) gives (29,119).
        if (latLng == null || originLatLng == null) {
            return null;
        }
        return new GpsLatLng(2 * latLng.latitude - originLatLng.latitude, 2 * latLng.longitude - originLatLng.longitude);
    }


    /**
     * Takes the bounding box of all points and picks the corner diagonally opposite the quadrant
     * the last point lies in. It then reflects that corner through the last point, giving a box
     * centred on the last point that still covers every point. With points (0,0),(10,10) and last
     * (10,10), the center is (5,5), the chosen corner is (0,0) and its reflection is (20,20). The
     * northeast field then holds (0,0), so which field holds the true north-east corner depends on
     * the quadrant.
     */
    public static  MapRange getCarDynamicMapRange(List<GpsLatLng> list){
        MapRange range = new MapRange();
        // Null or empty input returns null. A single point sets only the center and leaves both
        // corners null.
        if (list == null || list.size() < 1) {
            return null;
        }
        if (list.size() == 1) {
            range.centerLatLng =list.get(0);
        } else {
            MapRange rangeTemp = getMapRange(list);
            GpsLatLng northEast = rangeTemp.northeastLatLng;
            GpsLatLng southWest = rangeTemp.southwestLatLng;
            GpsLatLng center = rangeTemp.centerLatLng;
            // The last element is dereferenced directly, so it must be non-null, whereas
            // getMapRange skips null entries.
            GpsLatLng last = list.get(list.size() - 1);
            if (last.latitude < center.latitude) {
                if (last.longitude <= center.longitude) {
                    range.northeastLatLng = northEast;
                } else {
                    range.northeastLatLng = new GpsLatLng(northEast.latitude, southWest.longitude);
                }
            } else {
                if (last.longitude <= center.longitude) {
                    range.northeastLatLng = new GpsLatLng(southWest.latitude, northEast.longitude);
                } else {
                    range.northeastLatLng = southWest;
                }
            }
            // The second corner is the first one mirrored through the last point, so the last
            // point is the box's midpoint.
            range.southwestLatLng = getLatLng(last, range.northeastLatLng);
            range.centerLatLng = last;
        }
        return range;
    }



    /**
     * 地图范围计算
     */

    public static MapRange getMapRange(List<GpsLatLng> list) {
        MapRange range = new MapRange();
        if (list == null || list.size() < 1) {
            return null;
        }
        if (list.size() == 1) {
            range.centerLatLng =list.get(0);
        } else {
            // -Double.MAX_VALUE is the lowest double; Double.MIN_VALUE is positive and would break
            // the max search for negative coordinates.
            double maxLan = -Double.MAX_VALUE;
            double maxLon = -Double.MAX_VALUE;
            double minLan = Double.MAX_VALUE;
            double minLon = Double.MAX_VALUE;

            for (int i = 0; i < list.size(); i++) {
                GpsLatLng latLng = list.get(i);
                // Null entries are skipped. If every entry is null, the sentinels survive and the
                // corners hold plus and minus Double.MAX_VALUE.
                if (latLng == null) {
                    continue;
                }
                double currLan = latLng.latitude;
                double currLon = latLng.longitude;
                if (currLan > maxLan) {
                    maxLan = currLan;
                }
                if (currLan < minLan) {
                    minLan = currLan;
                }
                if (currLon > maxLon) {
                    maxLon = currLon;
                }
                if (currLon < minLon) {
                    minLon = currLon;
                }
            }
            range.northeastLatLng = new GpsLatLng(maxLan, maxLon);
            range.southwestLatLng = new GpsLatLng(minLan, minLon);
            // The midpoint is computed per axis; latitudes 30 and 32 give 31.
            range.centerLatLng = new GpsLatLng(minLan + (maxLan - minLan) / 2, minLon + (maxLon - minLon) / 2);
        }
        return range;
    }

    /**
     * Clears the shown flag on every other marker, compared by reference. The given marker's own
     * flag is left as it is, and null entries are skipped.
     */
    public static void resetMarkerInfoWindowShowState(List<ZoomMapMarker> list, ZoomMapMarker marker) {
        if (list == null || list.size() <= 0 || marker == null) {
            return;
        }
        for (ZoomMapMarker marker1 : list) {
            if (marker1 == null) {
                continue;
            }
            if (marker == marker1) {
                continue;
            }
            marker1.setHasInfoWindowShowed(false);
        }
    }


    /**
     * Measures from the last saved location; -1 means no location has been saved.
     */
    public static double getDistance(Context context, double lat, double lng) {
        GpsLatLng myLatLng = SharedPreferencesUtils.getLastLatlng(context);
        if (myLatLng == null) {
            return -1;
        }
        return getDistance(new GpsLatLng(myLatLng.latitude, myLatLng.longitude), new GpsLatLng(lat, lng));
    }

    /**
     * Returns -1 if either point is null, otherwise the straight-line distance from AMapUtils
     * between the two points.
     */
    public static double getDistance(GpsLatLng location, GpsLatLng latLng) {
        if (location == null || latLng == null) {
            return -1;
        }
        LatLng currentLatLng = new LatLng(location.latitude, location.longitude);
        LatLng otherLatLng = new LatLng(latLng.latitude, latLng.longitude);
        return AMapUtils.calculateLineDistance(currentLatLng, otherLatLng);
    }


    /**
     * 将GPS设备采集的原始GPS坐标转换成高德地图坐标
     */
    public static GpsLatLng coordinateFromWgs84ToGaoDe(GpsLatLng gpsLatLng) {
        // Converts in place: the passed object is changed and returned, so every holder of it sees
        // the new values, and converting twice shifts it twice. The converter uses the application
        // context from AppHelper, not a caller context.
        if (gpsLatLng == null) {
            return null;
        }
        LatLng sourceLatLng = new LatLng(gpsLatLng.latitude, gpsLatLng.longitude);
        // 当前类为坐标转换类  传入上下文context
        CoordinateConverter converter = new CoordinateConverter(AppHelper.getInstance().getContext());
        // CoordType.GPS 待转换坐标类型
        converter.from(CoordinateConverter.CoordType.GPS);
        // sourceLatLng待转换坐标点 LatLng类型
        converter.coord(sourceLatLng);
        // 执行转换操作
        LatLng desLatLng = converter.convert();
        gpsLatLng.latitude = desLatLng.latitude;
        gpsLatLng.longitude = desLatLng.longitude;
        return gpsLatLng;
    }

    /**
     * Returns null when the model has no position or no icon can be made, so callers must check
     * for null. The icon comes from the bitmap first, then the view, then the resource id.
     */
    public static MarkerOptions buildMarkerOptions(@NonNull ZoomMapMarker markerModel){
        MarkerOptions markerOptions = null;
        if (markerModel.getLatLng() != null) {
            LatLng latLng = new LatLng(markerModel.getLatLng().latitude, markerModel.getLatLng().longitude);
            markerOptions = new MarkerOptions().position(latLng).zIndex(markerModel.getZIndex()).title(markerModel.getTitle())
                    .anchor(markerModel.getAnchorX(), markerModel.getAnchorY()).perspective(markerModel.isPerspective()).setFlat(true);
            if (markerModel.getSnippet() != null) {
                markerOptions.snippet(markerModel.getSnippet());
            }
            BitmapDescriptor descriptor;
            if (markerModel.getMarkerBitmap() != null) {
                descriptor = BitmapDescriptorFactory.fromBitmap(markerModel.getMarkerBitmap());
            } else if (markerModel.getMarkerView() != null) {
                descriptor = BitmapDescriptorFactory.fromView(markerModel.getMarkerView());
            } else {
                descriptor = BitmapDescriptorFactory.fromResource(markerModel.getMarkerSrcId());
            }
            // A null descriptor discards the whole options object instead of keeping a marker
            // without an icon.
            if (descriptor != null) {
                markerOptions.icon(descriptor);
            } else {
                markerOptions = null;
            }
        }
        return markerOptions;
    }

    /**
     * Returns null when the location is null despite the annotation. Fill and stroke share one RGB
     * value, with the fill at low alpha and the stroke fully opaque, and the radius int is passed
     * through unchanged.
     */
    public static CircleOptions buildCircleOptions(@NonNull GpsLatLng locationGpsLatLng, int radius){
        CircleOptions circleOptions = null;
        if(locationGpsLatLng != null){
            LatLng latLng=new LatLng(locationGpsLatLng.latitude, locationGpsLatLng.longitude);
            circleOptions=new CircleOptions().fillColor(0x1400a0e9).center(latLng).strokeWidth(1).strokeColor(0xff00a0e9).radius(radius);
        }
        return circleOptions;
    }
}
