/*
 * Declares the map search operations: nearby, bounded and in-city POI lookups, keyword
 * suggestions, route planning, and forward and reverse geocoding. Each kind of result has its own
 * nested callback interface, and results come back through these callbacks rather than as return
 * values.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.bmap.search;

import com.evvivan.zzcx.fszl.driver.iov.app.bmap.model.GeoCodeOption;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.model.GeoCodeResult;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.model.PoiCityOption;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.model.PoiNearbyOption;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.model.PoiRangeSearchOption;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.model.PoiSearchResult;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.model.RegeocodeAddress;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.model.RegeocodeQuery;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.model.RoutePlanLine;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.model.RoutePlanOption;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.model.SuggestionOption;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.model.SuggestionSearchResult;

import java.util.List;

public interface ISearch {
	void destroy();
	
	void setOnPoiSearchListener(OnPoiSearchListener poiListener);
	
	public interface OnPoiSearchListener {
		void onPoiSearch(List<PoiSearchResult> results);
		void onPoiSearchFailed();
	}
	
	/**
	 * Takes its listener directly. requestBoundByPoi and requestInCityPoi take none, so
	 * setOnPoiSearchListener is the other way to register one.
	 */
	void requestNearbyPoi(PoiNearbyOption option, OnPoiSearchListener listener);
	
	boolean requestBoundByPoi(PoiRangeSearchOption option);
	
	boolean requestInCityPoi(PoiCityOption option);
	
	boolean requestRoutePlan(RoutePlanOption option);
	
	void setOnRoutePlanSearchListener(OnRoutePlanSearchListener listener);
	
	public interface OnRoutePlanSearchListener {
		/**
		 * Delivers one planned line per callback and has no failure method.
		 */
		void onRoutePlanSearch(RoutePlanLine result);
	}
	
	void setOnSuggestionSearchListener(
			OnSuggestionSearchListener suggestionListener);
	
	public interface OnSuggestionSearchListener {
		void onSuggestionSearch(List<SuggestionSearchResult> results);
		
		void onSuggestionSearchFailed();
	}
	
	void requestSuggestion(SuggestionOption option, OnSuggestionSearchListener listener);
	
	void setOnGeocodeListener(OnGeocodeListener listener);
	
	public interface OnGeocodeListener {
		void onGeoCodeResult(GeoCodeResult result);
		
		void onFail();
	}
	
	/**
	 * Takes no listener, so one must be registered through setOnGeocodeListener before this is
	 * called.
	 */
	void requestGeocode(GeoCodeOption option);
	
	void setOnReverseGeocodeListener(OnReverseGeocodeListener listener);
	
	public interface OnReverseGeocodeListener {
		void onReverseGeoCodeResult(RegeocodeAddress result);
		
		void onFail();
	}
	
	/**
	 * Likewise delivers its results only through the listener set by setOnReverseGeocodeListener.
	 */
	void requestRegeocode(RegeocodeQuery query);
	
}
