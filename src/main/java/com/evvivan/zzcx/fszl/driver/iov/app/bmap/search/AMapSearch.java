/*
 * Adapts the AMap search SDK to ISearch, turning its POI, geocode and reverse-geocode callbacks
 * into the app's own result types with GpsLatLng points. Each POI or suggestion request builds a
 * new PoiSearch, stores it in mPoiSearch, attaches the matching listener and starts an
 * asynchronous search, so results arrive later. Geocode and reverse geocode share one
 * GeocodeSearch made in the constructor. Each of their setters replaces that client's single
 * listener, so only the most recently set one receives results. The POI, suggestion and
 * reverse-geocode callbacks judge success by comparing the SDK code with
 * Configs.AMAP_SUCCESS_CODE.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.bmap.search;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.RouteSearch;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.model.GeoCodeOption;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.model.GeoCodeResult;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.model.PoiCityOption;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.model.PoiNearbyOption;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.model.PoiRangeSearchOption;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.model.PoiSearchResult;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.model.RegeocodeAddress;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.model.RegeocodeQuery;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.model.RoutePlanOption;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.model.SuggestionOption;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.model.SuggestionSearchResult;
import com.evvivan.zzcx.fszl.driver.iov.app.config.Configs;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.AppHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.cartrace.GpsLatLng;

import java.util.ArrayList;
import java.util.List;

public class AMapSearch implements ISearch {
	private PoiSearch mPoiSearch;
	private GeocodeSearch mGeocodeSearch;
	private RouteSearch mRouteSearch;
	
	/**
	 * Only the geocode client is made here; if its construction throws, the exception is dropped
	 * and mGeocodeSearch stays null. The POI client is made per request instead.
	 */
	public AMapSearch() {
		try {
			mGeocodeSearch = new GeocodeSearch(AppHelper.getInstance().getContext());
		} catch (Exception e) {
		}
	}
	
	@Override
	public void setOnSuggestionSearchListener(final OnSuggestionSearchListener listener) {
		mPoiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
			
			@Override
			public void onPoiSearched(PoiResult result, int rCode) {
				// On success, each POI becomes a suggestion located at its entrance, else its
				// exit, else its main point; a POI with none of these is dropped. If the SDK
				// returns no POI list, the listener receives null rather than an empty list.
				if (rCode == Configs.AMAP_SUCCESS_CODE) {
					List<SuggestionSearchResult> poiResult = null;
					List<PoiItem> pois = result.getPois();
					if (pois != null) {
						poiResult = new ArrayList<SuggestionSearchResult>();
						for (PoiItem rp : pois) {
							SuggestionSearchResult r = new SuggestionSearchResult();
							r.setCity(rp.getAdName());
							r.setDistrict(rp.toString());
							r.setKeyString(rp.toString());
							if (rp.getEnter() != null) {
								r.setLocation(new GpsLatLng(rp.getEnter().getLatitude(), rp.getEnter().getLongitude()));
								poiResult.add(r);
								continue;
							}
							
							if (rp.getExit() != null) {
								r.setLocation(new GpsLatLng(rp.getExit().getLatitude(), rp.getExit().getLongitude()));
								poiResult.add(r);
								continue;
							}
							
							if (rp.getLatLonPoint() != null) {
								r.setLocation(new GpsLatLng(rp.getLatLonPoint().getLatitude(), rp.getLatLonPoint().getLongitude()));
								poiResult.add(r);
								continue;
							}
						}
					}
					if (listener != null) {
						listener.onSuggestionSearch(poiResult);
					}
				} else {
					if (listener != null) {
						listener.onSuggestionSearchFailed();
					}
				}
			}
			
			@Override
			public void onPoiItemSearched(PoiItem item, int rCode) {

			}
		});
	}
	
	@Override
	public boolean requestBoundByPoi(PoiRangeSearchOption option) {
		return false;
	}
	
	@Override
	public boolean requestInCityPoi(PoiCityOption option) {
		return false;
	}
	
	@Override
	public boolean requestRoutePlan(RoutePlanOption option) {
		return false;
	}
	
	@Override
	public void setOnRoutePlanSearchListener(OnRoutePlanSearchListener linstener) {
	
	}
	
	@Override
	public void setOnPoiSearchListener(final OnPoiSearchListener listener) {
		mPoiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
			
			@Override
			public void onPoiSearched(PoiResult result, int rCode) {
				// The list is built before the code check, so a success with no POIs reports an
				// empty list rather than null. Each item uses only the POI's main point.
				List<PoiSearchResult> poiResults = new ArrayList<PoiSearchResult>();
				if (rCode == Configs.AMAP_SUCCESS_CODE) {
					List<PoiItem> pois = result.getPois();
					if (pois != null) {
						for (PoiItem rp : pois) {
							PoiSearchResult r = new PoiSearchResult();
							r.setAddress(rp.getSnippet());
							r.setCity(rp.getCityName());
							r.setLocation(new GpsLatLng(rp.getLatLonPoint().getLatitude(), rp.getLatLonPoint().getLongitude()));
							r.setName(rp.getTitle());
							poiResults.add(r);
						}
					}
					if (listener != null) {
						listener.onPoiSearch(poiResults);
					}
				} else {
					if (listener != null) {
						listener.onPoiSearchFailed();
					}
				}
			}

			@Override
			public void onPoiItemSearched(PoiItem item, int rCode) {
				
			}
		});
	}
	
	@Override
	public void requestNearbyPoi(PoiNearbyOption option, final OnPoiSearchListener listener) {
		// Searches by keyword with empty type and city strings, asking for the first page of at
		// most ten results.
		PoiSearch.Query query = new PoiSearch.Query(option.getKeyword(), "", "");
		query.setPageSize(10); // 设置每页最多返回多少条poiitem
		query.setPageNum(0); // 设置查第一页
		
		// With no location, nothing is searched and neither listener method is called.
		if (option.getLocation() != null) {
			try {
				mPoiSearch = new PoiSearch(AppHelper.getInstance().getContext(), query);
				setOnPoiSearchListener(listener);
				// Bounds the search to a circle of the option's radius around the location; the
				// last argument is the SDK's sort-by-distance flag.
				mPoiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(option.getLocation().latitude,
						option.getLocation().longitude), option.getRadius(), true));
				// The search is asynchronous, so results reach the listener installed above. Only
				// exceptions thrown during setup are reported here as failures.
				mPoiSearch.searchPOIAsyn();
			} catch (Exception e) {
				if (listener != null) {
					listener.onPoiSearchFailed();
				}
			}
		}
	}
	
	@Override
	public void requestSuggestion(SuggestionOption option, final OnSuggestionSearchListener listener) {
		
		// Unlike the nearby search, this query is limited by the option's city and has no location
		// bound.
		PoiSearch.Query query = new PoiSearch.Query(option.getKeyword(), "", option.getCity());
		// 设置每页最多返回多少条poiitem
		query.setPageSize(10);
		// 设置查第一页
		query.setPageNum(0);
		try {
			mPoiSearch = new PoiSearch(AppHelper.getInstance().getContext(), query);
			setOnSuggestionSearchListener(listener);
			mPoiSearch.searchPOIAsyn(); // 异步搜索
		} catch (Exception e) {
			if (listener != null) {
				listener.onSuggestionSearchFailed();
			}
		}
	}
	
	@Override
	public void requestGeocode(GeoCodeOption option) {
		// The result arrives on the listener from setOnGeocodeListener, which must already be
		// installed on the shared geocode client.
		GeocodeQuery query = new GeocodeQuery(option.getAddress(), option.getCity());
		mGeocodeSearch.getFromLocationNameAsyn(query);
	}
	
	@Override
	public void setOnGeocodeListener(final OnGeocodeListener listener) {
		mGeocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
			
			// The result code is not checked here. A null result or an empty match list still
			// reaches the listener, as a GeoCodeResult whose address and point are null; otherwise
			// only the first match is used.
			@Override
			public void onGeocodeSearched(GeocodeResult result, int rCode) {
				GeoCodeResult code = new GeoCodeResult();
				if (result != null && !result.getGeocodeAddressList().isEmpty()) {
					GeocodeAddress address = result.getGeocodeAddressList().get(0);
					code.setAddress(address.getFormatAddress());
					code.setLatLng(new GpsLatLng(address.getLatLonPoint().getLatitude(), address.getLatLonPoint().getLongitude()));
				}
				if (listener != null) {
					listener.onGeoCodeResult(code);
				}
			}
			
			@Override
			public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
				
			}
		});
	}
	
	@Override
	public void requestRegeocode(RegeocodeQuery query) {
		// The AMap query uses a 200 search radius and the autonavi coordinate-type string, and its
		// answer goes to the listener from setOnReverseGeocodeListener.
		LatLonPoint latLonPoint = new LatLonPoint(query.getLatLng().latitude,
				query.getLatLng().longitude);
		com.amap.api.services.geocoder.RegeocodeQuery regeocodeQuery = new com.amap.api.services.geocoder.RegeocodeQuery(
				latLonPoint, 200,
				"autonavi");
		mGeocodeSearch.getFromLocationAsyn(regeocodeQuery);
	}
	
	@Override
	public void setOnReverseGeocodeListener(final OnReverseGeocodeListener listener) {
		// Replaces any geocode listener on the same client, and the geocode setter replaces this
		// one, so forward and reverse lookups cannot both be listened to at once.
		mGeocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
			
			@Override
			public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
				RegeocodeAddress address = null;
				// On success, the formatted address, province, city code, city, district, street
				// and street number are copied; otherwise the listener receives null.
				if (rCode == Configs.AMAP_SUCCESS_CODE) {
					address = new RegeocodeAddress();
					com.amap.api.services.geocoder.RegeocodeAddress amapAddress = result
							.getRegeocodeAddress();
					address.setAddress(amapAddress.getFormatAddress());
					address.setProvince(amapAddress.getProvince());
					address.setCityCode(amapAddress.getCityCode());
					address.setCity(amapAddress.getCity());
					address.setDistrict(amapAddress.getDistrict());
					address.setStreet(amapAddress.getStreetNumber().getStreet());
					address.setStreetNumber(amapAddress.getStreetNumber().getNumber());
				}
				if (listener != null) {
					listener.onReverseGeoCodeResult(address);
				}
			}
			
			@Override
			public void onGeocodeSearched(GeocodeResult result, int rCode) {
				
			}
		});
	}
	
	@Override
	public void destroy() {
		
	}
	
}
