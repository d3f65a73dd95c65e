/*
 * Carries the point to reverse geocode. AMapSearch.requestRegeocode reads its latitude and
 * longitude, so latLng must be set first.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.bmap.model;

import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.cartrace.GpsLatLng;

public class RegeocodeQuery {
	
	private GpsLatLng latLng;
	
	public GpsLatLng getLatLng() {
		return latLng;
	}
	
	public void setLatLng(GpsLatLng latLng) {
		this.latLng = latLng;
	}

}
