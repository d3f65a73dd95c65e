/*
 * Implements ISearch by passing every request and listener setter straight to one AMapSearch
 * instance created along with the wrapper, so all suggestion, POI, route plan, geocode and reverse
 * geocode work runs through that delegate. Requests that take a listener argument hand it over
 * with the call. Requests that take none rely on the listener registered through the matching
 * setter. The builder methods at the end fill option objects with fixed paging so callers only
 * supply keyword and location data.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.bmap.search;

import com.evvivan.zzcx.fszl.driver.iov.app.bmap.model.GeoCodeOption;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.model.PoiCityOption;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.model.PoiNearbyOption;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.model.PoiRangeSearchOption;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.model.RegeocodeQuery;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.model.RoutePlanOption;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.model.SuggestionOption;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.model.ZoomLatLngBounds;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.cartrace.GpsLatLng;

/**
 * 地图搜索、路线规划等API封装
 */

public class ZoomMapSearch implements ISearch {

    /**
     * One delegate per wrapper and no method replaces it, so calls made after destroy() still
     * reach the same instance that was destroyed.
     */
    private ISearch mSearch = new AMapSearch();

    @Override
    public void destroy() {
        mSearch.destroy();
    }

    @Override
    public void requestSuggestion(SuggestionOption option, OnSuggestionSearchListener listener) {
        mSearch.requestSuggestion(option, listener);
    }

    @Override
    public void setOnSuggestionSearchListener(OnSuggestionSearchListener listener) {
        mSearch.setOnSuggestionSearchListener(listener);
    }


    @Override
    public void requestNearbyPoi(PoiNearbyOption option, OnPoiSearchListener listener) {
        mSearch.requestNearbyPoi(option, listener);
    }


    /**
     * The boolean is whatever the delegate returns for the request; nothing is added here.
     */
    @Override
    public boolean requestInCityPoi(PoiCityOption option) {
        return mSearch.requestInCityPoi(option);
    }


    @Override
    public boolean requestBoundByPoi(PoiRangeSearchOption option) {
        return mSearch.requestBoundByPoi(option);
    }


    @Override
    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        mSearch.setOnPoiSearchListener(listener);
    }

    @Override
    public void setOnRoutePlanSearchListener(OnRoutePlanSearchListener listener) {
        mSearch.setOnRoutePlanSearchListener(listener);
    }


    @Override
    public boolean requestRoutePlan(RoutePlanOption routePlanOption) {
        return mSearch.requestRoutePlan(routePlanOption);
    }


    @Override
    public void requestGeocode(GeoCodeOption option) {
        mSearch.requestGeocode(option);
    }

    @Override
    public void setOnGeocodeListener(OnGeocodeListener listener) {
        mSearch.setOnGeocodeListener(listener);
    }


    @Override
    public void requestRegeocode(RegeocodeQuery regeocodeQuery) {
        mSearch.requestRegeocode(regeocodeQuery);
    }

    @Override
    public void setOnReverseGeocodeListener(OnReverseGeocodeListener listener) {
        mSearch.setOnReverseGeocodeListener(listener);
    }


    /********************************  API的封装接口   ******************************************/

    public PoiNearbyOption getPoiNearbyOption(String keyword, GpsLatLng latLng) {
        // Asks for 50 results per page within a radius of 150000 as PoiNearbyOption reads it.
        // Unlike the city and bound builders, no page number is set, so the option's own default
        // page applies.
        PoiNearbyOption option = new PoiNearbyOption();
        option.setLocation(latLng);
        option.setKeyword(keyword);
        option.setPageCapacity(50);
        option.setRadius(150000);
        return option;
    }

    public PoiCityOption getPoiCityOption(String keyword, String cityName) {
        PoiCityOption option = new PoiCityOption();
        option.setCity(cityName);
        option.setKeyword(keyword);
        option.setPageCapacity(50);
        // Page 0 is the first page requested; later pages need a new option with a higher number.
        option.setPageNum(0);
        return option;
    }

    public PoiRangeSearchOption getPoiBoundOption(String keyWord, GpsLatLng northeast,
                                                  GpsLatLng southwest) {
        // A null corner is skipped rather than stored, leaving that side of ZoomLatLngBounds at
        // its own default.
        ZoomLatLngBounds bounds = new ZoomLatLngBounds();
        if (northeast != null) {
            bounds.setNortheast(northeast);
        }
        if (southwest != null) {
            bounds.setSouthwest(southwest);
        }

        PoiRangeSearchOption option = new PoiRangeSearchOption();
        option.setLatLngBounds(bounds);
        option.setKeyword(keyWord);
        option.setPageCapacity(50);
        option.setPageNum(0);

        return option;
    }


    public SuggestionOption getSuggestionOption(String keyWord, String cityName, GpsLatLng latLng) {
        SuggestionOption option = new SuggestionOption();
        // Null city or keyword becomes an empty string so the option never holds null text; latLng
        // is passed through even when null.
        option.setCity(cityName == null ? "" : cityName);
        option.setKeyword(keyWord == null ? "" : keyWord);
        option.setLocation(latLng);
        return option;
    }
}
