/*
 * Serializable result holder filled through setters only; serializing it at runtime also needs the
 * GpsLatLng in location to be serializable, or Java throws NotSerializableException.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.bmap.model;

import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.cartrace.GpsLatLng;

import java.io.Serializable;

/**
 * One POI hit: name, address, city and point.
 */
public class PoiSearchResult implements Serializable {
	
	private String name;
	private String address;
	private String city;
	private GpsLatLng location;
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setAddress(String address) {
		this.address = address;
	}
	
	public void setCity(String city) {
		this.city = city;
	}
	
	public void setLocation(GpsLatLng location) {
		this.location = location;
	}
	
}
