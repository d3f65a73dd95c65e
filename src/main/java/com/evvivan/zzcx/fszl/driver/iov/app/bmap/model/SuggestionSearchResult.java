/*
 * Serializable suggestion entry holding a city, district, key string and location point.
 * AMapSearch fills city from a POI's ad name, and fills both district and key string from the
 * POI's toString text, so those two hold the same value there.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.bmap.model;

import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.cartrace.GpsLatLng;

import java.io.Serializable;

public class SuggestionSearchResult implements Serializable {

	private String mCity;
	private String mDistrict;
	private String mKeyString;
	private GpsLatLng mLocation;

	public GpsLatLng getLocation() {
		return mLocation;
	}

	public void setLocation(GpsLatLng mLocation) {
		this.mLocation = mLocation;
	}

	public String getCity() {
		return mCity;
	}

	public void setCity(String mCity) {
		this.mCity = mCity;
	}

	public String getKeyString() {
		return mKeyString;
	}

	public void setKeyString(String mKeyString) {
		this.mKeyString = mKeyString;
	}

	public String getDistrict() {
		return mDistrict;
	}

	public void setDistrict(String mDistrict) {
		this.mDistrict = mDistrict;
	}

}
