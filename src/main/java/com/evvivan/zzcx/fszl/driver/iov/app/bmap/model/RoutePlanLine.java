/*
 * Plain holder for a planned route: its distance, time, start and end points, and the list of
 * points along the line.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.bmap.model;

import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.cartrace.GpsLatLng;

import java.util.List;

public class RoutePlanLine {
	
	public int distance;
	public int time;
	
	public GpsLatLng start;
	public GpsLatLng end;
	public List<GpsLatLng> line;
	
}
