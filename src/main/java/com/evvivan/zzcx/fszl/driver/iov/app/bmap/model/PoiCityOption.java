package com.evvivan.zzcx.fszl.driver.iov.app.bmap.model;

/**
 * Keyword search within one city, one page at a time; pages start at 0.
 */
public class PoiCityOption {
	
	private String city;
	private String keyword;
	private int pageCapacity;// 每页条数
	private int pageNum;// 页码
	
	public void setCity(String city) {
		this.city = city;
	}
	
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	
	public void setPageCapacity(int pageCapacity) {
		this.pageCapacity = pageCapacity;
	}
	
	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}
	
}
