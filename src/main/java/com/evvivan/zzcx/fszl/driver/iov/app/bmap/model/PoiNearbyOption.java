/*
 * Request data for a keyword search around a GpsLatLng centre. Each field starts at its default
 * (null or 0) until set.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.bmap.model;

import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.cartrace.GpsLatLng;

/**
 * Keyword search in a circle around a point; radius is in metres.
 */
public class PoiNearbyOption {
	
	private String keyword;
	private GpsLatLng location;
	private int radius;
	/**
	 * Can be set but has no getter.
	 */
	private int pageCapacity;// 每页条数
	
	public String getKeyword() {
		return keyword;
	}
	
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	
	public GpsLatLng getLocation() {
		return location;
	}
	
	public void setLocation(GpsLatLng location) {
		this.location = location;
	}
	
	public int getRadius() {
		return radius;
	}
	
	public void setRadius(int radius) {
		this.radius = radius;
	}
	
	public void setPageCapacity(int pageCapacity) {
		this.pageCapacity = pageCapacity;
	}
	
}
