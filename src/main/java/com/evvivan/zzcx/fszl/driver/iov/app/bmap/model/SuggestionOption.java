package com.evvivan.zzcx.fszl.driver.iov.app.bmap.model;

import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.cartrace.GpsLatLng;

/**
 * Input tips for a keyword in a city; location may be null.
 */
public class SuggestionOption {
	
	private String city;
	private String keyword;
	private GpsLatLng location;
	
	public String getCity() {
		return city;
	}
	
	public void setCity(String city) {
		this.city = city;
	}
	
	public String getKeyword() {
		return keyword;
	}
	
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	
	public void setLocation(GpsLatLng location) {
		this.location = location;
	}
	
}
