package com.evvivan.zzcx.fszl.driver.iov.app.bmap.model;

/**
 * Address to turn into a point, searched within the given city.
 */
public class GeoCodeOption {
	
	private String address;
	private String city;
	
	public String getAddress() {
		return address;
	}
	
	public void setAddress(String address) {
		this.address = address;
	}
	
	public String getCity() {
		return city;
	}
	
	public void setCity(String city) {
		this.city = city;
	}
	
}
