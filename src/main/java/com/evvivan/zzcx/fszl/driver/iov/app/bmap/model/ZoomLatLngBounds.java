/*
 * Rectangle given by its southwest and northeast corner points, reachable either through the
 * public fields or through the matching getters and setters.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.bmap.model;

import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.cartrace.GpsLatLng;

public class ZoomLatLngBounds {
	
	public GpsLatLng southwest;
	public GpsLatLng northeast;
	
	public GpsLatLng getNortheast() {
		return northeast;
	}
	
	public void setNortheast(GpsLatLng northeast) {
		this.northeast = northeast;
	}
	
	public GpsLatLng getSouthwest() {
		return southwest;
	}
	
	public void setSouthwest(GpsLatLng southwest) {
		this.southwest = southwest;
	}
	
	public boolean contains(GpsLatLng mapCenterGps) {
		return false;
	}

	public GpsLatLng getCenter() {
		return null;
	}

}
