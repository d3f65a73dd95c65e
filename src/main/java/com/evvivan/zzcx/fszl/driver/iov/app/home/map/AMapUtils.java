/*
 * Wraps AMap map and search calls in static helpers that accept the coordinate types the app uses:
 * AMap LatLng and LatLonPoint, and Android Location. Reverse geocoding, POI search and input tips
 * each build a query, attach the caller's listener and start an asynchronous request, so results
 * arrive only through that listener. The distance helpers convert both points to LatLng and pass
 * them to the library's straight-line distance. If either point is null they return
 * Integer.MAX_VALUE instead. The isSameLocation overloads also convert to LatLng and end in one
 * comparison with a fixed tolerance, and no state is kept between calls.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.home.map;

import android.content.Context;
import android.location.Location;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.poisearch.PoiSearch;

public class AMapUtils {

    /**
     * Reverse-geocodes a point with a search radius of 50 in AMap coordinates. It returns at once
     * if any argument is null, and any exception while building or starting the search is
     * swallowed, so the caller gets no error back.
     */
    public static void geocodeSearch(Context context, LatLonPoint latLonPoint, GeocodeSearch.OnGeocodeSearchListener geocodeSearchListener) {
        if (context == null || geocodeSearchListener == null || latLonPoint == null)
            return;
        try {
            GeocodeSearch geocodeSearch = new GeocodeSearch(context);
            RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 50f, GeocodeSearch.AMAP);
            geocodeSearch.setOnGeocodeSearchListener(geocodeSearchListener);
            geocodeSearch.getFromLocationAsyn(regeocodeQuery);

        } catch (Exception ignored) {
        }
    }

    /**
     * Behaves like the LatLonPoint overload after copying the LatLng's latitude and longitude into
     * a new LatLonPoint.
     */
    public static void geocodeSearch(Context context, LatLng latLonPoint, GeocodeSearch.OnGeocodeSearchListener geocodeSearchListener) {
        if (context == null || geocodeSearchListener == null || latLonPoint == null)
            return;
        try {
            GeocodeSearch geocodeSearch = new GeocodeSearch(context);
            RegeocodeQuery regeocodeQuery = new RegeocodeQuery(new LatLonPoint(latLonPoint.latitude, latLonPoint.longitude), 50f, GeocodeSearch.AMAP);
            geocodeSearch.setOnGeocodeSearchListener(geocodeSearchListener);
            geocodeSearch.getFromLocationAsyn(regeocodeQuery);

        } catch (Exception ignored) {
        }
    }

    /**
     * A null point yields Integer.MAX_VALUE widened to float (about 2.147e9), so a missing point
     * compares as farther than any distance the library returns.
     */
    public static float calculateLineDistance(LatLng latLng, LatLng latLng2) {
        if (latLng == null || latLng2 == null)
            return Integer.MAX_VALUE;
        // Fully qualified because this class shares the simple name AMapUtils with the library
        // class it calls.
        return com.amap.api.maps.AMapUtils.calculateLineDistance(latLng, latLng2);
    }

    /**
     * Converts both LatLonPoints to LatLng before measuring; null inputs are handled as in the
     * LatLng overload.
     */
    public static float calculateLineDistance(LatLonPoint latLonPoint, LatLonPoint latLonPoint2) {
        if (latLonPoint == null || latLonPoint2 == null)
            return Integer.MAX_VALUE;
        return com.amap.api.maps.AMapUtils.calculateLineDistance(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()),
                new LatLng(latLonPoint2.getLatitude(), latLonPoint2.getLongitude()));
    }

    /**
     * Only latitude and longitude of each Location are used; altitude and accuracy play no part in
     * the distance.
     */
    public static float calculateLineDistance(Location location, Location location2) {
        if (location == null || location2 == null)
            return Integer.MAX_VALUE;
        return com.amap.api.maps.AMapUtils.calculateLineDistance(new LatLng(location.getLatitude(), location.getLongitude()),
                new LatLng(location2.getLatitude(), location2.getLongitude()));
    }

    public static float calculateLineDistance(Location location, LatLng latLng) {
        if (location == null || latLng == null)
            return Integer.MAX_VALUE;
        return com.amap.api.maps.AMapUtils.calculateLineDistance(new LatLng(location.getLatitude(), location.getLongitude()), latLng);
    }

    public static float calculateLineDistance(Location location, LatLonPoint latLonPoint) {
        if (location == null || latLonPoint == null)
            return Integer.MAX_VALUE;
        return com.amap.api.maps.AMapUtils.calculateLineDistance(new LatLng(location.getLatitude(), location.getLongitude()),
                new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()));
    }

    /**
     * Only the listener is null-checked. The query gets the keyword, an empty category string and
     * the city code, and any exception is swallowed.
     */
    public static void poiSearch(Context context, String keyword, String cityCode, PoiSearch.OnPoiSearchListener poiSearchListener) {
        if (poiSearchListener == null)
            return;

        try {
            PoiSearch.Query query = new PoiSearch.Query(keyword, "", cityCode);
            PoiSearch poiSearch = new PoiSearch(context, query);
            poiSearch.setOnPoiSearchListener(poiSearchListener);
            poiSearch.searchPOIAsyn();
        } catch (Exception ignored) {
        }
    }

    /**
     * 关键字提示
     */
    public static void inputTipsQuery(LatLonPoint searchLatlonPoint, Context context, String keyWord, String city, Inputtips.InputtipsListener inputtipsListener) {
        // City limiting is always switched on, and the point is set only when it is non-null. No
        // other argument is null-checked here.
        InputtipsQuery inputquery = new InputtipsQuery(keyWord, city);
        inputquery.setCityLimit(true);
        if (null != searchLatlonPoint)
            inputquery.setLocation(searchLatlonPoint);
        Inputtips inputTips = new Inputtips(context, inputquery);
        inputTips.setInputtipsListener(inputtipsListener);
        inputTips.requestInputtipsAsyn();
    }

    /**
     * 关键字提示
     */
    public static void inputTipsQuery(Context context, String keyWord, String city, Inputtips.InputtipsListener inputtipsListener) {
        // Delegates with a null point, so the query carries only the keyword and the city.
        inputTipsQuery(null, context, keyWord, city, inputtipsListener);
    }

    /**
     * False when either argument is null; otherwise it compares latitude and longitude only,
     * through the LatLng overload.
     */
    public static boolean isSameLocation(Location locationA, Location locationB) {
        if (locationA == null || locationB == null)
            return false;
        return isSameLocation(new LatLng(locationA.getLatitude(), locationA.getLongitude()),
                new LatLng(locationB.getLatitude(), locationB.getLongitude()));
    }

    public static boolean isSameLocation(Location locationA, LatLng locationB) {
        if (locationA == null || locationB == null)
            return false;
        return isSameLocation(new LatLng(locationA.getLatitude(), locationA.getLongitude()), locationB);
    }


    public static boolean isSameLocation(LatLng locationA, LatLng locationB) {
        if (locationA == null || locationB == null)
            return false;
        // The tolerance is 0.00001 degrees on each axis, checked separately. For example,
        // 30.000000 and 30.000008 differ by 0.000008 and count as the same, but a difference of
        // 0.00002 on either axis does not.
        double distanceLatitude = Math.abs(locationA.latitude - locationB.latitude);
        double distanceLongitude = Math.abs(locationA.longitude - locationB.longitude);

        return locationA.equals(locationB) || (distanceLatitude <= 0.00001 && distanceLongitude <= 0.00001);
    }
}
