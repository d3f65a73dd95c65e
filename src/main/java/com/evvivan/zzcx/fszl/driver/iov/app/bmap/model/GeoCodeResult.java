/*
 * Serializable result of forward geocoding. AMapSearch fills the formatted address and point from
 * the first match, and leaves both null when no match comes back.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.bmap.model;

import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.cartrace.GpsLatLng;

import java.io.Serializable;

public class GeoCodeResult implements Serializable{
	
	private String address;
	private GpsLatLng latLng;
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public GpsLatLng getLatLng() {
		return latLng;
	}
	public void setLatLng(GpsLatLng latLng) {
		this.latLng = latLng;
	}
	
}
