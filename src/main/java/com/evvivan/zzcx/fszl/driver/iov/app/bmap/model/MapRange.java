/*
 * Holds the northeast corner, southwest corner and centre points of a map area as public fields.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.bmap.model;

import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.cartrace.GpsLatLng;

public class MapRange {
	
	/** range area of map */
	public GpsLatLng northeastLatLng;
	public GpsLatLng southwestLatLng;
	public GpsLatLng centerLatLng;
	
}
