/*
 * Serializable holder of one point's address, split into a formatted address plus province, city
 * code, city, district, street and street number, all plain strings. Every field stays null until
 * its setter runs, so readers must allow for parts being absent.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.bmap.model;

import java.io.Serializable;

/**
 * Address found for a point. AMapSearch fills it from the SDK's reverse geocode result.
 */
public class RegeocodeAddress implements Serializable {
	
	private String address;// 格式化地址
	private String province;
	/**
	 * Kept apart from city; both are set separately.
	 */
	private String cityCode;
	private String city;
	private String district;
	private String street;
	private String streetNumber;
	
	public String getAddress() {
		return address;
	}
	
	public void setAddress(String address) {
		this.address = address;
	}
	
	public String getProvince() {
		return province;
	}
	
	public void setProvince(String province) {
		this.province = province;
	}
	
	public String getCityCode() {
		return cityCode;
	}
	
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
	
	public String getCity() {
		return city;
	}
	
	public void setCity(String city) {
		this.city = city;
	}
	
	public String getDistrict() {
		return district;
	}
	
	public void setDistrict(String district) {
		this.district = district;
	}
	
	public String getStreet() {
		return street;
	}
	
	public void setStreet(String street) {
		this.street = street;
	}
	
	public String getStreetNumber() {
		return streetNumber;
	}
	
	public void setStreetNumber(String streetNumber) {
		this.streetNumber = streetNumber;
	}
	
}
